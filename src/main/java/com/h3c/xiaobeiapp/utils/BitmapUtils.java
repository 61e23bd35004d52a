/*
 * Crops the picture that a web page shares to WeChat. The page sends its crop setting as JSON
 * ({"isCorp": true, "corpType": "top"}): getXbJsonBean reads it, crop cuts the largest square out
 * of the bitmap when isCorp is true, taken from the top, the bottom (left or right for wide
 * pictures) or, for any other corpType, the middle. Without a setting the picture is kept.
 */
package com.h3c.xiaobeiapp.utils;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.xiaobeiapp.bean.XbJsonBean;

public class BitmapUtils {

    /**
     * @return the crop setting, or null when the text is empty or not JSON
     */
    public static XbJsonBean getXbJsonBean(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new Gson().fromJson(json, XbJsonBean.class);
        } catch (Exception e) {
            LogUtil.e("BitmapUtils", "crop setting: " + e.getMessage());
            return null;
        }
    }

    public static Bitmap crop(XbJsonBean setting, Bitmap bitmap) {
        if (bitmap == null || setting == null || !Boolean.TRUE.equals(setting.getIsCorp())) {
            return bitmap;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int size = Math.min(width, height);
        if (size <= 0 || width == height) {
            return bitmap;
        }
        String type = setting.getCorpType();
        int x;
        int y;
        if ("top".equals(type) || "left".equals(type)) {
            x = 0;
            y = 0;
        } else if ("bottom".equals(type) || "right".equals(type)) {
            x = width - size;
            y = height - size;
        } else {
            x = (width - size) / 2;
            y = (height - size) / 2;
        }
        return Bitmap.createBitmap(bitmap, x, y, size, size);
    }
}

/*
 * Glide target for the thumbnail requested by ShareRunnable: when the bitmap loads it calls
 * WXShareUtil.shareWeb with the runnable's title, base URL plus path, description and link, and
 * when loading fails it only shows a share-failure toast, so nothing is shared.
 */
package com.h3c.oasis.other.activity.impl;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.transition.Transition;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.listener.OasisTarget;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.utils.wuwei.wxapi.WXShareUtil;

/**
 * 分享图片处理
 */
public final class ShareTarget extends OasisTarget {
    public final ShareRunnable runnable;

    public ShareTarget(ShareRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        super.onLoadFailed(errorDrawable);
        ToastUtil.showToastBottom(R.string.oasis_share_failure);
    }

    @Override
    public void onResourceReady(Object resource, Transition transition) {
        // The request was built with asBitmap, so the resource is a Bitmap.
        Bitmap bitmap = (Bitmap) resource;
        WXShareUtil.shareWeb(runnable.bridge.host, runnable.shareTitle, CommonConstants.getItBaseUrl() + runnable.shareUrlPath, runnable.shareDesc,
                runnable.shareLink, bitmap);
    }
}

/*
 * Shares a page through WXShareUtil.shareWeb when run, which JsBridge.shareWeb posts to the UI
 * thread. Without an image path it shares at once with no bitmap; otherwise Glide loads the image
 * as a bitmap into a ShareTarget, which shares the same fields once it arrives. The shared URL is
 * CommonConstants.getItBaseUrl() followed by shareUrlPath.
 */
package com.h3c.oasis.other.activity.impl;

import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.other.utils.wuwei.wxapi.WXShareUtil;

/**
 * 页面分享类，来源 {@link OtherWebActivity}
 */
public final class ShareRunnable implements Runnable {

    public final OtherWebActivity.JsBridge bridge;

    public final String imagePath;

    public final String shareTitle;

    public final String shareUrlPath;

    public final String shareDesc;

    public final String shareLink;

    public ShareRunnable(OtherWebActivity.JsBridge bridge, String imagePath, String shareTitle, String shareUrlPath, String shareDesc, String shareLink) {
        this.bridge = bridge;
        this.imagePath = imagePath;
        this.shareTitle = shareTitle;
        this.shareUrlPath = shareUrlPath;
        this.shareDesc = shareDesc;
        this.shareLink = shareLink;
    }

    @Override
    public final void run() {
        if (TextUtils.isEmpty(imagePath)) {
            WXShareUtil.shareWeb(bridge.host, shareTitle, CommonConstants.getItBaseUrl() + shareUrlPath, shareDesc, shareLink, null);
        } else {
            Glide.with(bridge.host).asBitmap().load("https://" + imagePath).into(new ShareTarget(this));
        }
    }
}

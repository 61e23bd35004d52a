/*
 * Glide bitmap target whose subclasses only handle the loaded bitmap, because clearing the request
 * does nothing here.
 */
package com.h3c.oasis.base.listener;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;

/**
 * description：Target
 */

public abstract class OasisTarget<T> extends CustomTarget<T> {
    @Override
    public void onLoadCleared(Drawable placeholder) {
        //这里是不去实现
    }
}

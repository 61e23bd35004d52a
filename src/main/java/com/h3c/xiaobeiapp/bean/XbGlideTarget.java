/*
 * Glide bitmap target whose onLoadCleared does nothing, leaving subclasses to handle only the
 * loaded bitmap.
 */
package com.h3c.xiaobeiapp.bean;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;

public abstract class XbGlideTarget extends CustomTarget<Bitmap> {
    @Override
    public void onLoadCleared(Drawable placeholder) { }
}

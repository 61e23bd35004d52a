package com.h3c.oasis.other.activity.fragment.shop_manage.impl;

import android.animation.AnimatorListenerAdapter;

/**
 * <p>动画监听</p >
 */
public final class RotationAnimatorListener extends AnimatorListenerAdapter {
}

package com.h3c.oasis.other.activity.fragment.ble_new.cloudnet.impl;

import android.animation.AnimatorListenerAdapter;

/**
 * 扫描图标旋转动画的监听器
 *
 * @see CloudNetScanBleDeviceFragment#initView(android.os.Bundle)
 * @see AnimatorListenerAdapter
 */
public final class SpinAnimatorListener extends AnimatorListenerAdapter {
}

/*
 * Animator listener that overrides nothing, so every callback stays a no-op.
 */
package com.h3c.oasis.other.activity.fragment.ble_new.cloudnet.impl;

import android.animation.AnimatorListenerAdapter;

public final class RotationAnimatorListener extends AnimatorListenerAdapter {
}

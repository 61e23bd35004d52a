/*
 * Shows an AP serial number in capitals, whatever case it was typed or stored in.
 */
package com.h3c.oasis.other.activity.fragment.shop_manage.impl;

import android.text.method.ReplacementTransformationMethod;

final class ApSnTransformationMethod extends ReplacementTransformationMethod {
    private static final char[] LOWER = "abcdefghijklmnopqrstuvwxyz".toCharArray();
    private static final char[] UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    @Override
    protected char[] getOriginal() {
        return LOWER;
    }

    @Override
    protected char[] getReplacement() {
        return UPPER;
    }
}

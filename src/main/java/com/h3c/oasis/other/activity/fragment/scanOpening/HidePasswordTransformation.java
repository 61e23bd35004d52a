/*
 * Display transformation for the serial, name, type and model fields of ScanOpeningFragment: the
 * text is never masked as a password, and letters are shown in capitals like the serial numbers
 * and models that the screen presets.
 */
package com.h3c.oasis.other.activity.fragment.scanOpening;

import android.text.method.ReplacementTransformationMethod;

final class HidePasswordTransformation extends ReplacementTransformationMethod {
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

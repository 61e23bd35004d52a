package com.h3c.oasis.testing;

import android.widget.TextView;
import android.widget.Toast;

import com.h3c.oasis.other.R;

import org.robolectric.shadows.ShadowToast;

/** The text of the last toast that the app's ToastUtil showed (its own view, R.id.text). */
public final class LastToast {

    private LastToast() {
    }

    public static String text() {
        Toast t = ShadowToast.getLatestToast();
        return t == null || t.getView() == null ? "" : String.valueOf(((TextView) t.getView().findViewById(R.id.text)).getText());
    }
}

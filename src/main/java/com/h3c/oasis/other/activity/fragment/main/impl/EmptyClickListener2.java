/*
 * A second click listener that does nothing when clicked.
 */
package com.h3c.oasis.other.activity.fragment.main.impl;

import android.view.View;

public final class EmptyClickListener2 implements View.OnClickListener {
    @Override
    public void onClick(View v) {

    }
}

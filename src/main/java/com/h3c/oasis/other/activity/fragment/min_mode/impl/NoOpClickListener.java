/*
 * Empty click listener; assigning it makes a click do nothing.
 */
package com.h3c.oasis.other.activity.fragment.min_mode.impl;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
    }
}

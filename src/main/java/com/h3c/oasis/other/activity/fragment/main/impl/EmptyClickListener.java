/*
 * Click listener whose onClick ignores the click and changes nothing.
 */
package com.h3c.oasis.other.activity.fragment.main.impl;

import android.view.View;

public final class EmptyClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {

    }
}

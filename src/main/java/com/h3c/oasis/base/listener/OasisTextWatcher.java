/*
 * TextWatcher with empty before/on-change callbacks, so listeners only write afterTextChanged.
 */
package com.h3c.oasis.base.listener;

import android.text.Editable;
import android.text.TextWatcher;

public abstract class OasisTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public abstract void afterTextChanged(Editable s);
}

/*
 * Focus listener base that keeps the watched view, typed V, in a public field for a subclass's
 * onFocusChange to use.
 */
package com.h3c.oasis.base.listener;

import android.view.View;

/**
 * description：View焦点的监听
 */

public abstract class OasisOnFocusChangeListener<V extends View> implements View.OnFocusChangeListener {

    public V view;

    public OasisOnFocusChangeListener(V v) {
        super();
        this.view = v;
    }

}

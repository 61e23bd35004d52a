/*
 * Abstract base that holds an Activity for JavaScript helper subclasses; setActivity replaces the
 * one given to the constructor.
 */
package com.h3c.oasis.base.xb_bridge;

import android.app.Activity;

public abstract class XBBaseJavaScriptUtil{
    public Activity activity;
    public XBBaseJavaScriptUtil(Activity activity) {
        this.activity = activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}

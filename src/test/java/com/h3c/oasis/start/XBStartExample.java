package com.h3c.oasis.start;

import com.h3c.xiaobeiapp.XBApp;

import org.robolectric.annotation.Config;

/**
 * The start example of the second program: its launcher (XBSplashActivity in the manifest) with
 * its own Application, XBApp. Run it with the command in README.md.
 */
@Config(application = XBApp.class)
public class XBStartExample extends StartExample {

    @Override
    protected String app() {
        return "xb";
    }
}

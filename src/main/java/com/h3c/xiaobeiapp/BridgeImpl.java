/*
 * Implements XBBridge by mapping the integer ids it receives onto WebType constants and passing
 * web view setup, lookup and teardown to ITWebViewUtil. It also supplies a click listener for the
 * home alarm entry, which hands a NextXBWebMessage to XBWebActivity through a sticky EventBus
 * post.
 */
package com.h3c.xiaobeiapp;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.xb_bridge.WebViewBean;
import com.h3c.oasis.base.xb_bridge.XBBridge;
import com.h3c.xiaobeiapp.activity.XBWebActivity;
import com.h3c.xiaobeiapp.utils.it_web.ITWebViewUtil;
import com.h3c.xiaobeiapp.utils.it_web.WebType;

import org.greenrobot.eventbus.EventBus;

public class BridgeImpl implements XBBridge {
    @Override
    public void initITWebView(String h5Url, String message) {
        ITWebViewUtil.initITWebView(h5Url, message);
    }

    /**
     * Scans every WebType constant for one whose id equals index and returns null when none
     * matches, so callers must handle a missing view.
     */
    @Override
    public WebViewBean getITWebView(int index) {
        WebType[] webTypes = WebType.class.getEnumConstants();
        for (WebType webType : webTypes) {
            if (index == webType.getId()) {
                return ITWebViewUtil.getWebView(webType);
            }
        }

        return null;
    }

    /**
     * A null or empty argument goes to the no-argument destroyWebView. Otherwise only the first id
     * is used, and an id that matches no WebType does nothing.
     */
    @Override
    public void destroyITWebView(int... index) {
        if (index == null || index.length == 0) {
            ITWebViewUtil.destroyWebView();
            return;
        }

        int value = index[0];
        WebType[] webTypes = WebType.class.getEnumConstants();
        for (WebType webType : webTypes) {
            if (value == webType.getId()) {
                ITWebViewUtil.destroyWebView(webType);
                return;
            }
        }
    }

    private static String encodeParam(String value) {
        return value == null ? "" : Uri.encode(value);
    }

    @Override
    public View.OnClickListener onHomeAlarmEvent() {
        return view -> {
            // Builds the message center address from H5_BASE_URL, adding the user's name and phone
            // as query parameters.
            String url = String.format("%s?user_name=%s&phone=%s", BuildConfig.H5_BASE_URL + "/messageCenter", encodeParam(UserManager.getMspName()), encodeParam(UserManager.getMspPhone()));
            if (TextUtils.isEmpty(url)) {
                return;
            }

            NextXBWebMessage message = new NextXBWebMessage();
            message.setStatusBarColor(0xFF000000);
            message.setStatusTextColor(0x0100);
            message.setUrl(url);
            message.setLogFile("min_mode_scheme.log");
            message.setHardware(true);
            // The message is posted sticky before the activity starts, so XBWebActivity can still
            // receive it when it subscribes after launch.
            EventBus.getDefault().postSticky(message);

            Intent intent = new Intent(view.getContext(), XBWebActivity.class);
            view.getContext().startActivity(intent);
        };
    }
}

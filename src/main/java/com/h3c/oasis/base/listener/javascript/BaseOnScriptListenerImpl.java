/*
 * Default script listener. Most callbacks only log, the saved-data lookup returns an empty string,
 * and app-sent requests report false. Opening the system browser is the one callback with real
 * behavior.
 */
package com.h3c.oasis.base.listener.javascript;

import android.content.Intent;
import android.net.Uri;

import com.h3c.oasis.base.app.OasisConstruct;
import com.h3c.oasis.base.utils.LogUtil;

public class BaseOnScriptListenerImpl implements BaseOnScriptListener {

    public final String TAG = "ScriptListener";

    @Override
    public String onGetWebSaveData(String key) {
        LogUtil.i(TAG, "调用 onGetWebSaveData");
        return "";
    }

    @Override
    public void onCookieInvalid() {
        LogUtil.i(TAG, "调用 onCookieInvalid");
    }

    @Override
    public void onWebBackEvent(String action) {
        LogUtil.i(TAG, "调用 onWebBackEvent");
    }

    @Override
    public void onWebOpenPhoneBrowser(String url) {
        LogUtil.i(TAG, "调用 onWebOpenPhoneBrowser");

        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
            return;
        }
        // The BROWSABLE category limits the ACTION_VIEW match to activities that accept links from
        // a browser. The activity is started from the context held by OasisConstruct.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setData(uri);
        OasisConstruct.getContext().startActivity(intent);
    }

    @Override
    public void onWebSaveData(String jsonStr) {
        LogUtil.i(TAG, "调用 onWebSaveData");
    }

    @Override
    public boolean onWebSendRequestByApp(WebReqBean webReqBean) {
        LogUtil.i(TAG, "调用 onWebSendRequestByApp");
        // Returning false hands the page a "not handled" answer through the bridge.
        return false;
    }

    @Override
    public void onSetStatusBarColor(int color) {
        // 客户端处理
    }

    @Override
    public void disableBack(boolean disable) {
        LogUtil.i(TAG, "调用 disableBack");
    }
}

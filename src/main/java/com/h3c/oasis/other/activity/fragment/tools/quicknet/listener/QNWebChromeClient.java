/*
 * Sends JavaScript console output from the quick-network web view into the app. Each message goes
 * to the error log under the QuickNet tag, and again, together with its source id, to the
 * quick-network log through QNUtil. The return value comes from the default WebChromeClient
 * handling.
 */
package com.h3c.oasis.other.activity.fragment.tools.quicknet.listener;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.other.utils.QNUtil;

/**
 * WebView ChromeClient  --  在此打印日志
 */
public class QNWebChromeClient extends WebChromeClient {

    /**
     * 当 WebView 内部发送 JS 类型的消息时，回调给应用去进行处理，常用于调试 JavaScript 的错误提示。
     * 可以通过message获取该提示信息。
     *
     * @param consoleMessage     consoleMessage.message()
     * @return boolean
     */
    @Override
    public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        LogUtil.e("QuickNet", "message : " + consoleMessage.message());
        String log = "message : " + consoleMessage.message() + "\n" +
                "source : " + consoleMessage.sourceId();
        QNUtil.writeQuickNetLog(log);
        // Returning the superclass result keeps the platform's default behaviour. Returning true
        // here would instead mark the message as handled.
        return super.onConsoleMessage(consoleMessage);
    }
}

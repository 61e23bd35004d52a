/*
 * Logs every WebView console message under a tag and also writes it, with its source id, to a
 * named log file. Page progress updates are ignored.
 */
package com.h3c.oasis.base.listener;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.h3c.oasis.base.utils.FileUtil;
import com.h3c.oasis.base.utils.LogUtil;

import mivitia.text.StringAppender;

public class OasisWebChromeClient extends WebChromeClient {

    private final String logFileName;
    private String TAG = "ConsoleMessage";

    /**
     * Only the first extra tag is used; with none given, the default tag stays.
     */
    public OasisWebChromeClient(String logFileName, String... TAGs) {
        this.logFileName = logFileName;
        if (TAGs != null && TAGs.length > 0) {
            this.TAG = TAGs[0];
        }
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {

    }

    /**
     * The file entry spans two lines, for example "message : x" then "source : y". Returning the
     * base result leaves WebView's default console handling in place.
     */
    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        LogUtil.e(TAG, StringAppender.append("message : ").append(consoleMessage.message()).toString());
        FileUtil.writeLog(logFileName, StringAppender.append("message : ").append(consoleMessage.message())
                .append("\n")
                .append("source : ").append(consoleMessage.sourceId()).toString(), true);
        return super.onConsoleMessage(consoleMessage);
    }
}

/*
 * Exposes methods to JavaScript running in a WebView. Each @JavascriptInterface method first
 * checks that the listener is not null, then forwards its arguments unchanged to that listener,
 * cast to OasisOnScriptListener. The constructor passes the listener to BaseScriptInterface; the
 * listener field read here comes from that base class. When no listener is set, void calls do
 * nothing, getScanRes returns "" and checkExternalStoragePermission returns false. Android runs
 * these methods on a WebView background thread rather than the main thread, so any listener method
 * that touches views has to switch threads itself.
 */
package fenbevel.webscript;

import android.webkit.JavascriptInterface;

import com.h3c.oasis.base.listener.javascript.BaseScriptInterface;
import com.h3c.oasis.other.listener.script_listener.OasisOnScriptListener;

public final class OasisScriptInterface extends BaseScriptInterface {
    public OasisScriptInterface(OasisOnScriptListener scriptListener) {
        super(scriptListener);
    }

    @JavascriptInterface
    public void scanQRCode() {
        if (this.listener != null) {
            ((OasisOnScriptListener) this.listener).onScanQRCode();
        }
    }

    @JavascriptInterface
    public String getScanRes() {
        if (this.listener != null) {
            return ((OasisOnScriptListener) this.listener).onGetScanRes();
        }
        return "";
    }

    @JavascriptInterface
    public void exportExcel(String title, String header, String body, String fileName) {
        if (this.listener != null) {
            ((OasisOnScriptListener) this.listener).onExportExcel(title, header, body, fileName);
        }
    }

    @JavascriptInterface
    public void download(String url, int isBase64, String mimetype, String contentDisposition) {
        if (this.listener != null) {
            ((OasisOnScriptListener) this.listener).onDownload(url, isBase64, mimetype, contentDisposition);
        }
    }

    @JavascriptInterface
    public void shareUrl(String url, String ext, String title, String utm_source, String path) {
        if (this.listener != null) {
            ((OasisOnScriptListener) this.listener).onShareUrl(url, ext, title, utm_source, path);
        }
    }

    @JavascriptInterface
    public void goBackWifiOpenSource(String url) {
        if (this.listener != null) {
            ((OasisOnScriptListener) this.listener).onGoBackWifiOpenSource(url);
        }
    }

    @JavascriptInterface
    public void notifyAppAfterBindPhone(String phone) {
        if (this.listener != null) {
            ((OasisOnScriptListener) this.listener).onNotifyAppAfterBindPhone(phone);
        }
    }

    @JavascriptInterface
    public void onWebCallAppEvent(String eventName) {
        if (this.listener != null) {
            ((OasisOnScriptListener) this.listener).onWebCallAppEvent(eventName);
        }
    }

    @Override
    @JavascriptInterface
    public void blobDownFile(String dataString) {
        if (this.listener != null) {
            ((OasisOnScriptListener) this.listener).onBlobDownFile(dataString);
        }
    }

    @JavascriptInterface
    public boolean checkExternalStoragePermission() {
        if (this.listener != null) {
            return ((OasisOnScriptListener) this.listener).onCheckExternalStoragePermission();
        }
        return false;
    }

    @JavascriptInterface
    public void disableBack(boolean disableBack) {
        // The flag from the page is passed through unchanged; what it disables is left to the
        // listener.
        if (this.listener != null) {
            ((OasisOnScriptListener) this.listener).disableBack(disableBack);
        }
    }

    @JavascriptInterface
    public void webBackEventToHome() {
        if (this.listener != null) {
            ((OasisOnScriptListener) this.listener).onWebBackEventToHome();
        }
    }

    @JavascriptInterface
    public void shareWeb(String url, String ext, String title, String utm_source, String path) {
        if (this.listener != null) {
            ((OasisOnScriptListener) this.listener).onShareWeb(url, ext, title, utm_source, path);
        }
    }

    /**
     * The name pages call is onWebSaveTopologyImage, with the on prefix, the same as the listener
     * method; onWebCallAppEvent works the same way.
     */
    @JavascriptInterface
    public void onWebSaveTopologyImage(String content) {
        if (this.listener != null) {
            ((OasisOnScriptListener) this.listener).onWebSaveTopologyImage(content);
        }
    }
}

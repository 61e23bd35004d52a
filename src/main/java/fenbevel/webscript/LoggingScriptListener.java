/*
 * Implements every script callback by writing one info log line, tagged "ScriptListener", that
 * names the method called, and does nothing else. The arguments, such as URLs, file names and
 * share fields, are neither used nor logged. The two methods that return a value give fixed
 * results: onGetScanRes returns an empty string and onCheckExternalStoragePermission returns
 * false. A caller that forwards those results therefore always sees no scan result and no storage
 * permission.
 */
package fenbevel.webscript;

import com.h3c.oasis.base.listener.javascript.BaseOnScriptListenerImpl;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.other.listener.script_listener.OasisOnScriptListener;

public class LoggingScriptListener extends BaseOnScriptListenerImpl implements OasisOnScriptListener {
    @Override
    public void onScanQRCode() {
        LogUtil.i("ScriptListener","调用 onScanQRCode");
    }

    @Override
    public String onGetScanRes() {
        LogUtil.i("ScriptListener","调用 onGetScanRes");
        // The empty string is the same value the script interface returns for getScanRes when it
        // has no listener.
        return "";
    }

    @Override
    public void onExportExcel(String title, String header, String body, String fileName) {
        LogUtil.i("ScriptListener","调用 onExportExcel");
    }

    @Override
    public void onDownload(String url, int isBase64, String mimetype, String contentDisposition) {
        LogUtil.i("ScriptListener","调用 onDownload");
    }

    @Override
    public void onShareUrl(String url, String ext, String title, String utm_source, String path) {
        LogUtil.i("ScriptListener","调用 onShareUrl");
    }

    @Override
    public void onGoBackWifiOpenSource(String url) {
        LogUtil.i("ScriptListener","调用 onGoBackWifiOpenSource");
    }

    @Override
    public void onNotifyAppAfterBindPhone(String phone) {
        LogUtil.i("ScriptListener","调用 onNotifyAppAfterBindPhone");
    }

    @Override
    public void onWebCallAppEvent(String eventName) {
        LogUtil.i("ScriptListener","调用 onWebCallAppEvent");
    }

    @Override
    public void onBlobDownFile(String dataString) {
        LogUtil.i("ScriptListener","调用 onBlobDownFile");
    }

    @Override
    public boolean onCheckExternalStoragePermission() {
        LogUtil.i("ScriptListener","调用 onCheckExternalStoragePermission");
        // Returning false is the same value the script interface gives for
        // checkExternalStoragePermission when it has no listener.
        return false;
    }

    @Override
    public void onWebBackEventToHome() {
        LogUtil.i("ScriptListener","调用 onWebBackEventToHome");
    }

    @Override
    public void onShareWeb(String url, String ext, String title, String utm_source, String path) {
        LogUtil.i("ScriptListener","调用 onShareWeb");
    }

    @Override
    public void onWebSaveTopologyImage(String content) {
        LogUtil.i("ScriptListener","调用 onWebSaveTopologyImage");
    }
}

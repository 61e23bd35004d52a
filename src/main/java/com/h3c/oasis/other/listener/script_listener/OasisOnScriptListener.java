/*
 * Declares the callbacks that a script bridge can call into the app, extending
 * BaseOnScriptListener. Implementations carry out actions such as scanning, downloading, sharing,
 * exporting and navigation.
 */
package com.h3c.oasis.other.listener.script_listener;

import com.h3c.oasis.base.listener.javascript.BaseOnScriptListener;

public interface OasisOnScriptListener extends BaseOnScriptListener
{

    void onScanQRCode();

    /**
     * Returns a value to the caller, so implementations must answer synchronously rather than
     * deliver the scan result later through another callback.
     */
    String onGetScanRes();

    void onDownload(String path,int width,String fileName,String playFlag);

    void onShareUrl(String title, String content, String Encript, String ImgName, String chanel);

    void onGoBackWifiOpenSource(String source);

    void onExportExcel(String title,String content,String sheetName,String path);


    void onWebCallAppEvent(String event);

    void onShareWeb(String title,String content,String shareUrl,String webtType,String shareIcon);

    /**
     * Returns whether the permission is held, so the caller can branch on the answer directly.
     */
    boolean onCheckExternalStoragePermission();

    void onWebBackEventToHome();

    void onWebSaveTopologyImage(String data);

    void onNotifyAppAfterBindPhone(String mobile);

    void onBlobDownFile(final String blob);
}

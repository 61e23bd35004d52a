/*
 * Copies a text (a link, an authorization code) to the system clipboard. The callers show their
 * own "copied" toast.
 */
package com.h3c.oasis.other.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class CopyLinkTextHelper {

    private static CopyLinkTextHelper instance;
    private final Context context;

    private CopyLinkTextHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized CopyLinkTextHelper getInstance(Context context) {
        if (instance == null) {
            instance = new CopyLinkTextHelper(context);
        }
        return instance;
    }

    /** Puts text on the clipboard as plain text. */
    public void CopyText(String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }
}

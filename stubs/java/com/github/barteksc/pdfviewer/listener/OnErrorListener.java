// Stand-in for the AndroidPdfViewer 3.x library (not served): called when the document cannot be opened.
package com.github.barteksc.pdfviewer.listener;

public interface OnErrorListener {
    void onError(Throwable t);
}

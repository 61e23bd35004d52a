// Stand-in for the AndroidPdfViewer 3.x library (not served): how pages are fitted into the view.
package com.github.barteksc.pdfviewer.util;

public enum FitPolicy {
    WIDTH, HEIGHT, BOTH
}

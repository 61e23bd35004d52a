// Stand-in for the AndroidPdfViewer 3.x library (not served): a view that shows a PDF file. fromFile gives a
// Configurator with the fluent settings; load() opens the file with android.graphics.pdf.PdfRenderer
// and shows the default page (page one unless set) in an ImageView child, fitted to the view's
// width or height. If the file cannot be opened or rendered, onError gets the exception.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.scroll.ScrollHandle;
import com.github.barteksc.pdfviewer.util.FitPolicy;

import java.io.File;

public class PDFView extends RelativeLayout {
    private static final String TAG = "PDFView";

    private final ImageView pageView;
    private int pageCount;
    private int currentPage;
    private boolean recycled = true;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pageView = new ImageView(context);
        pageView.setAdjustViewBounds(true);
        addView(pageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public boolean isRecycled() {
        return recycled;
    }

    public void recycle() {
        pageView.setImageDrawable(null);
        pageCount = 0;
        currentPage = 0;
        recycled = true;
    }

    /**
     * Opens the file and renders only the default page, on the calling thread, when the
     * Configurator's load() is called. The library instead decodes in the background and lays out
     * every page for scrolling and zoom.
     */
    private void load(Configurator c) {
        recycle();
        // The password is never used, so a protected file ends in onError here, unlike the
        // library, which opens it with that password.
        try (ParcelFileDescriptor fd = ParcelFileDescriptor.open(c.file, ParcelFileDescriptor.MODE_READ_ONLY);
             PdfRenderer renderer = new PdfRenderer(fd)) {
            pageCount = renderer.getPageCount();
            if (pageCount <= 0) {
                throw new IllegalStateException("the document has no pages: " + c.file);
            }
            int index = Math.max(0, Math.min(c.defaultPage, pageCount - 1));
            try (PdfRenderer.Page page = renderer.openPage(index)) {
                // A view with no size yet keeps the page at its own size (scale 1). The library
                // instead waits for the view's size before loading.
                float scale = 1f;
                if (c.pageFitPolicy == FitPolicy.WIDTH && getWidth() > 0) {
                    scale = getWidth() / (float) page.getWidth();
                } else if (c.pageFitPolicy == FitPolicy.HEIGHT && getHeight() > 0) {
                    scale = getHeight() / (float) page.getHeight();
                } else if (c.pageFitPolicy == FitPolicy.BOTH && getWidth() > 0 && getHeight() > 0) {
                    scale = Math.min(getWidth() / (float) page.getWidth(), getHeight() / (float) page.getHeight());
                }
                int w = Math.max(1, Math.round(page.getWidth() * scale));
                int h = Math.max(1, Math.round(page.getHeight() * scale));
                Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(Color.WHITE);
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                pageView.setImageBitmap(bitmap);
                currentPage = index;
            }
            pageView.setColorFilter(c.nightMode ? new ColorMatrixColorFilter(new ColorMatrix(new float[]{
                    -1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0})) : null);
            // Spacing becomes pixel padding above and below the single page, not a gap between
            // pages as in the library.
            setPadding(0, c.spacing, 0, c.spacing);
            recycled = false;
            if (c.scrollHandle != null) {
                c.scrollHandle.setupLayout(this);
                c.scrollHandle.setPageNum(currentPage + 1);
            }
        } catch (Exception | LinkageError e) {
            recycle();
            if (c.onErrorListener != null) {
                c.onErrorListener.onError(e);
            } else {
                Log.e(TAG, "load pdf error", e);
            }
        }
    }

    /** The settings of one load, set by chained calls and applied by load(). */
    public class Configurator {
        private final File file;
        /**
         * The swipe, double-tap, annotation, antialiasing, auto-spacing, fit-each-page, snap and
         * fling settings are stored but never read in this stub, unlike the library.
         */
        private boolean enableSwipe = true;
        private boolean swipeHorizontal;
        private boolean enableDoubletap = true;
        private int defaultPage;
        private OnErrorListener onErrorListener;
        private boolean annotationRendering;
        private String password;
        private ScrollHandle scrollHandle;
        private boolean antialiasing = true;
        private int spacing;
        private boolean autoSpacing;
        private FitPolicy pageFitPolicy = FitPolicy.WIDTH;
        private boolean fitEachPage;
        private boolean pageSnap;
        private boolean pageFling;
        private boolean nightMode;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator enableSwipe(boolean enable) {
            enableSwipe = enable;
            return this;
        }

        public Configurator swipeHorizontal(boolean horizontal) {
            swipeHorizontal = horizontal;
            return this;
        }

        public Configurator enableDoubletap(boolean enable) {
            enableDoubletap = enable;
            return this;
        }

        public Configurator defaultPage(int page) {
            defaultPage = page;
            return this;
        }

        public Configurator onError(OnErrorListener listener) {
            onErrorListener = listener;
            return this;
        }

        public Configurator enableAnnotationRendering(boolean enable) {
            annotationRendering = enable;
            return this;
        }

        public Configurator password(String password) {
            this.password = password;
            return this;
        }

        public Configurator scrollHandle(ScrollHandle handle) {
            scrollHandle = handle;
            return this;
        }

        public Configurator enableAntialiasing(boolean enable) {
            antialiasing = enable;
            return this;
        }

        public Configurator spacing(int spacing) {
            this.spacing = spacing;
            return this;
        }

        public Configurator autoSpacing(boolean autoSpacing) {
            this.autoSpacing = autoSpacing;
            return this;
        }

        public Configurator pageFitPolicy(FitPolicy policy) {
            pageFitPolicy = policy;
            return this;
        }

        public Configurator fitEachPage(boolean fitEachPage) {
            this.fitEachPage = fitEachPage;
            return this;
        }

        public Configurator pageSnap(boolean pageSnap) {
            this.pageSnap = pageSnap;
            return this;
        }

        public Configurator pageFling(boolean pageFling) {
            this.pageFling = pageFling;
            return this;
        }

        public Configurator nightMode(boolean nightMode) {
            this.nightMode = nightMode;
            return this;
        }

        public void load() {
            PDFView.this.load(this);
        }
    }
}

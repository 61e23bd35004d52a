/*
 * Handles a tap on a report row: it holds the adapter and the row's file, and passes the file to
 * the adapter's listener.
 */
package com.h3c.oasis.other.adapter.min_mode;

import android.view.View;

import java.io.File;

public final class ReportItemClickListener implements View.OnClickListener {
    public final AdapterMinModeReport adapterMinModeReport;
    public final File file;

    public ReportItemClickListener(AdapterMinModeReport adapterMinModeReport, File file) {
        this.adapterMinModeReport = adapterMinModeReport;
        this.file = file;
    }

    @Override
    public final void onClick(View view) {
        // The listener is read only at tap time, so setOnClick must have been called by then.
        adapterMinModeReport.listener.click(file);
    }
}

/*
 * When the view it is set on is tapped, opens AdapterMinModeReport's operate menu for the File and
 * ImageView captured at construction. The tapped view itself is ignored in favour of the stored
 * image.
 */
package fenbevel.adapter4;

import android.view.View;
import android.widget.ImageView;

import com.h3c.oasis.other.adapter.min_mode.AdapterMinModeReport;

import java.io.File;

public final class ReportImageClickListener implements View.OnClickListener {
    public final AdapterMinModeReport report;
    public final ImageView image;
    public final File file;

    public ReportImageClickListener(AdapterMinModeReport report, ImageView view, File file) {
        this.report = report;
        this.image = view;
        this.file = file;
    }

    @Override
    public final void onClick(View v) {
        report.showOperateMenu(file,image);
    }
}

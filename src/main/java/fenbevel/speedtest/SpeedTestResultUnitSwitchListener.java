/*
 * Converts the download and upload speeds already shown on SpeedTestResActivity into the unit
 * picked from the popup, rewriting the text in place. Each handler first records the choice in the
 * static SpeedTestResActivity.unitMode (0 Mbps, 1 MB/s, 2 KB/s) and relabels unitView. It then
 * parses the number before the current unit suffix, rescales it, and writes it back through
 * TextFormatUtils with the shared format. Finally it calls changeTextSize on both views. The
 * current unit is read from the download text alone.
 */
package fenbevel.speedtest;

import android.widget.TextView;

import com.h3c.oasis.other.activity.fragment.wifi.speedtest.SpeedTestResActivity;
import com.h3c.oasis.other.activity.fragment.wifi.view.SpeedTestPopupwindow;
import fenbevel.holder.DecimalUtils;
import fenbevel.holder.TextFormatUtils;

import java.math.BigDecimal;
import java.math.MathContext;
import java.text.DecimalFormat;

public final class SpeedTestResultUnitSwitchListener implements SpeedTestPopupwindow.OnPopwindowItemClick {

    public final SpeedTestResActivity activity;
    public final TextView unitView;
    /**
     * Shared by all three handlers, so every rewritten value is formatted with the same
     * DecimalFormat.
     */
    public final DecimalFormat format;

    public SpeedTestResultUnitSwitchListener(SpeedTestResActivity activity, TextView tv, DecimalFormat format) {
        this.activity =activity;
        unitView = tv;
        this.format = format;
    }

    @Override
    public final void mbps() {
        SpeedTestResActivity.unitMode = 0;
        unitView.setText("Mbps");

        String downloadStr = activity.downloadText.getText().toString();
        String uploadStr = activity.uploadText.getText().toString();
        // If the text already ends in Mbps or carries no known suffix, neither branch runs, and
        // only the label and text size change.
        if (downloadStr.contains("MB/s")) {
            String[] split = downloadStr.split("MB/s");
            // MB/s to Mbps uses a factor of 8 through DecimalUtils.multiply; for example, 2.5 MB/s
            // becomes 20 Mbps.
            BigDecimal upload = DecimalUtils.multiply(8, new BigDecimal(split[0]));
            TextFormatUtils.setFormattedText(format, upload, new StringBuilder(),
                    "Mbps", activity.downloadText);

            // The upload text is split on the suffix found in the download text, so both must show
            // the same unit. Otherwise split[0] keeps the other suffix and new BigDecimal throws
            // NumberFormatException.
            String[] split2 = uploadStr.split("MB/s");
            BigDecimal upload2 = DecimalUtils.multiply(8, new BigDecimal(split2[0]));
            TextFormatUtils.setFormattedText(format, upload2, new StringBuilder(),
                    "Mbps", activity.uploadText);
        } else if (downloadStr.contains("KB/s")) {
            String[] split = downloadStr.split("KB/s");
            BigDecimal upload = new BigDecimal(split[0]);
            // 128 KB/s counts as 1 Mbps, and the quotient keeps one decimal place with HALF_DOWN
            // rounding. For example, 200 KB/s gives 1.5625, stored as 1.6.
            upload = upload.divide(new BigDecimal(128), 1, BigDecimal.ROUND_HALF_DOWN);
            TextFormatUtils.setFormattedText(format, upload, new StringBuilder(),
                    "Mbps", activity.downloadText);

            String[] split2 = uploadStr.split("KB/s");
            BigDecimal upload2 = new BigDecimal(split2[0]);
            upload2 = upload2.divide(new BigDecimal(128), 1, BigDecimal.ROUND_HALF_DOWN);
            TextFormatUtils.setFormattedText(format, upload2, new StringBuilder(),
                    "Mbps", activity.uploadText);
        }
        SpeedTestResActivity.changeTextSize(activity.uploadText);
        SpeedTestResActivity.changeTextSize(activity.downloadText);
    }

    @Override
    public final void mbs() {
        SpeedTestResActivity.unitMode = 1;
        unitView.setText("MB/s");

        String downloadStr = activity.downloadText.getText().toString();
        String uploadStr = activity.uploadText.getText().toString();
        if (downloadStr.contains("Mbps")) {
            String[] split = downloadStr.split("Mbps");
            BigDecimal upload = new BigDecimal(split[0]);
            // 0.125 is exact in binary, so new BigDecimal(0.125) holds exactly one eighth; for
            // example, 20 Mbps becomes 2.5 MB/s.
            upload = upload.multiply(new BigDecimal(0.125));
            TextFormatUtils.setFormattedText(format, upload, new StringBuilder(),
                    "MB/s", activity.downloadText);

            String[] split2 = uploadStr.split("Mbps");
            BigDecimal upload2 = new BigDecimal(split2[0]);
            upload2 = upload2.multiply(new BigDecimal(0.125));
            TextFormatUtils.setFormattedText(format, upload2, new StringBuilder(),
                    "MB/s", activity.uploadText);
        } else if (downloadStr.contains("KB/s")) {
            String[] split = downloadStr.split("KB/s");
            BigDecimal upload = new BigDecimal(split[0]);
            // KB/s reaches MB/s through Mbps: divide by 128 without rounding to one decimal, then
            // multiply by 0.125. So 2048 KB/s gives 16 and then 2 MB/s, and 100 KB/s gives
            // 0.78125 and then 0.09765625 MB/s.
            upload = upload.divide(new BigDecimal(128), MathContext.DECIMAL64);
            upload = upload.multiply(new BigDecimal(0.125));
            TextFormatUtils.setFormattedText(format, upload, new StringBuilder(),
                    "MB/s", activity.downloadText);

            String[] split2 = uploadStr.split("KB/s");
            BigDecimal upload2 = new BigDecimal(split2[0]);
            upload2 = upload2.divide(new BigDecimal(128), MathContext.DECIMAL64);
            upload2 = upload2.multiply(new BigDecimal(0.125));
            TextFormatUtils.setFormattedText(format, upload2, new StringBuilder(),
                    "MB/s", activity.uploadText);
        }
        SpeedTestResActivity.changeTextSize(activity.uploadText);
        SpeedTestResActivity.changeTextSize(activity.downloadText);
    }

    @Override
    public final void kbs() {
        SpeedTestResActivity.unitMode = 2;
        unitView.setText("KB/s");

        String downloadStr = activity.downloadText.getText().toString();
        String uploadStr = activity.uploadText.getText().toString();
        if (downloadStr.contains("Mbps")) {

            String[] split = downloadStr.split("Mbps");
            BigDecimal upload = new BigDecimal(split[0]);
            // Mbps to KB/s uses a factor of 128, the inverse of the division above; for example,
            // 1.5 Mbps becomes 192 KB/s.
            upload = DecimalUtils.multiply(128, upload);
            TextFormatUtils.setFormattedText(format, upload, new StringBuilder(),
                    "KB/s", activity.downloadText);

            String[] split2 = uploadStr.split("Mbps");
            BigDecimal upload2 = new BigDecimal(split2[0]);
            upload2 = DecimalUtils.multiply(128, upload2);
            TextFormatUtils.setFormattedText(format, upload2, new StringBuilder(),
                    "KB/s", activity.uploadText);
        } else if (downloadStr.contains("MB/s")) {

            String[] split = downloadStr.split("MB/s");
            // MB/s to KB/s goes through Mbps with factors 8 and then 128, so 2 MB/s gives 16 and
            // then 2048 KB/s.
            BigDecimal upload = DecimalUtils.multiply(8, new BigDecimal(split[0]));
            upload = DecimalUtils.multiply(128, upload);
            TextFormatUtils.setFormattedText(format, upload, new StringBuilder(),
                    "KB/s", activity.downloadText);

            String[] split2 = uploadStr.split("MB/s");
            BigDecimal upload2 = DecimalUtils.multiply(8, new BigDecimal(split2[0]));
            upload2 = DecimalUtils.multiply(128, upload2);
            TextFormatUtils.setFormattedText(format, upload2, new StringBuilder(),
                    "KB/s", activity.uploadText);
        }
        // Resizing runs after the text is rewritten so it sees the new strings. It also runs when
        // no conversion took place.
        SpeedTestResActivity.changeTextSize(activity.uploadText);
        SpeedTestResActivity.changeTextSize(activity.downloadText);
    }
}

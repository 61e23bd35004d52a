/*
 * Converts the current and average speed texts of SpeedTestNewTestActivity when a unit is picked
 * in the popup. Each handler sets the unit mode and writes the unit label into textView. For each
 * of the two views it then reads the text, checks which unit suffix it carries, strips the suffix,
 * parses the number as a BigDecimal, converts it and writes it back through TextFormatUtils with
 * the new suffix. changeTextSize runs after each view, and the chosen mode is stored under
 * "speed_test_currrnt_key" in activity.historyPrefs.
 */
package fenbevel.speedtest;

import android.widget.TextView;

import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.other.activity.fragment.wifi.speedtest.SpeedTestNewTestActivity;
import com.h3c.oasis.other.activity.fragment.wifi.view.SpeedTestPopupwindow;

import java.math.BigDecimal;
import java.math.MathContext;
import java.text.DecimalFormat;

import fenbevel.holder.DecimalUtils;
import fenbevel.holder.TextFormatUtils;

public final class SpeedUnitSwitchListener implements SpeedTestPopupwindow.OnPopwindowItemClick {
    public final SpeedTestNewTestActivity activity;
    public final TextView textView;
    /**
     * The format that TextFormatUtils uses for every converted value; all three handlers share it.
     */
    public final DecimalFormat decimalFormat;

    public SpeedUnitSwitchListener(SpeedTestNewTestActivity activity, TextView textView, DecimalFormat decimalFormat) {
        this.activity = activity;
        this.textView = textView;
        this.decimalFormat = decimalFormat;
    }

    /**
     * Switches to Mbps. MB/s values go with factor 8 to DecimalUtils.multiply. KB/s values are
     * divided by 128 at scale 1 with rounding mode 5 (ROUND_HALF_DOWN), so 256 KB/s becomes 2.0
     * Mbps. Text already in Mbps, or with no known suffix, is left as it is.
     */
    @Override
    public void mbps() {
        // The mode set here is read back through getUnitMode when it is stored at the end.
        SpeedTestNewTestActivity.resetUnitMode();
        textView.setText("Mbps");
        String downloadSpeedText = SpeedTestNewTestActivity.getDownloadSpeedView().getText().toString();
        LogUtil.d("SpeedTestActivity", "mbps: ");
        if (downloadSpeedText.contains("MB/s")) {
            LogUtil.d("SpeedTestActivity", "mbps: ");
            // Everything before the first "MB/s" is parsed, so "12.5MB/s" yields 12.5. A prefix
            // that is not a plain number, such as one with spaces, makes new BigDecimal throw
            // NumberFormatException.
            downloadSpeedText = downloadSpeedText.split("MB/s")[0];
            BigDecimal downloadSpeed = DecimalUtils.multiply(8, new BigDecimal(downloadSpeedText));
            TextFormatUtils.setFormattedText(decimalFormat, downloadSpeed, new StringBuilder(), "Mbps", SpeedTestNewTestActivity.getDownloadSpeedView());
        } else if (downloadSpeedText.contains("KB/s")) {
            LogUtil.d("SpeedTestActivity", "mbps: ");
            downloadSpeedText = downloadSpeedText.split("KB/s")[0];
            BigDecimal downloadSpeed = (new BigDecimal(downloadSpeedText)).divide(new BigDecimal(128), 1, 5);
            TextFormatUtils.setFormattedText(decimalFormat, downloadSpeed, new StringBuilder(), "Mbps", SpeedTestNewTestActivity.getDownloadSpeedView());
        }

        // Runs even when the text was not converted, so the size is refreshed on every selection.
        SpeedTestNewTestActivity.changeTextSize(SpeedTestNewTestActivity.getDownloadSpeedView());
        String uploadSpeedText = SpeedTestNewTestActivity.getUploadSpeedView().getText().toString();
        LogUtil.d("SpeedTestActivity", "mbps: ");
        if (uploadSpeedText.contains("MB/s")) {
            LogUtil.d("SpeedTestActivity", "mbps: ");
            uploadSpeedText = uploadSpeedText.split("MB/s")[0];
            BigDecimal uploadSpeed = DecimalUtils.multiply(8, new BigDecimal(uploadSpeedText));
            TextFormatUtils.setFormattedText(decimalFormat, uploadSpeed, new StringBuilder(), "Mbps", SpeedTestNewTestActivity.getUploadSpeedView());
        } else if (uploadSpeedText.contains("KB/s")) {
            LogUtil.d("SpeedTestActivity", "mbps: ");
            uploadSpeedText = uploadSpeedText.split("KB/s")[0];
            BigDecimal uploadSpeed = (new BigDecimal(uploadSpeedText)).divide(new BigDecimal(128), 1, 5);
            TextFormatUtils.setFormattedText(decimalFormat, uploadSpeed, new StringBuilder(), "Mbps", SpeedTestNewTestActivity.getUploadSpeedView());
        }

        SpeedTestNewTestActivity.changeTextSize(SpeedTestNewTestActivity.getUploadSpeedView());
        activity.historyPrefs.put("speed_test_currrnt_key", SpeedTestNewTestActivity.getUnitMode());
    }

    /**
     * Switches to MB/s and stores mode 1. Mbps values are multiplied by 0.125, which a double
     * holds exactly, so 16 Mbps gives 2.000 before formatting. KB/s values first go to Mbps by
     * dividing by 128 without rounding, then by 0.125: 256 KB/s gives 2 and then 0.250.
     */
    @Override
    public void mbs() {
        SpeedTestNewTestActivity.avgUnitChange = 1;
        textView.setText("MB/s");
        String currentSpeedVal = SpeedTestNewTestActivity.download.getText().toString();
        if (currentSpeedVal.contains("Mbps")) {
            currentSpeedVal = currentSpeedVal.split("Mbps")[0];
            BigDecimal currentspeed = (new BigDecimal(currentSpeedVal)).multiply(new BigDecimal(0.125D));
            TextFormatUtils.setFormattedText(decimalFormat, currentspeed, new StringBuilder(), "MB/s", SpeedTestNewTestActivity.download);
        } else if (currentSpeedVal.contains("KB/s")) {
            currentSpeedVal = currentSpeedVal.split("KB/s")[0];
            // The division is not rounded before the factor is applied, so 100 KB/s gives
            // 0.78125 and then about 0.098 MB/s.
            BigDecimal currentspeed = ((new BigDecimal(currentSpeedVal)).divide(new BigDecimal(128), MathContext.DECIMAL64)).multiply(new BigDecimal(0.125D));
            TextFormatUtils.setFormattedText(decimalFormat, currentspeed, new StringBuilder(), "MB/s", SpeedTestNewTestActivity.download);
        }

        SpeedTestNewTestActivity.changeTextSize(SpeedTestNewTestActivity.download);
        String averageSpeedVal = SpeedTestNewTestActivity.uploadView.getText().toString();
        if (averageSpeedVal.contains("Mbps")) {
            averageSpeedVal = averageSpeedVal.split("Mbps")[0];
            BigDecimal averageSpeed = (new BigDecimal(averageSpeedVal)).multiply(new BigDecimal(0.125D));
            TextFormatUtils.setFormattedText(decimalFormat, averageSpeed, new StringBuilder(), "MB/s", SpeedTestNewTestActivity.uploadView);
        } else if (averageSpeedVal.contains("KB/s")) {
            averageSpeedVal = averageSpeedVal.split("KB/s")[0];
            BigDecimal averageSpeed = ((new BigDecimal(averageSpeedVal)).divide(new BigDecimal(128), MathContext.DECIMAL64)).multiply(new BigDecimal(0.125D));
            TextFormatUtils.setFormattedText(decimalFormat, averageSpeed, new StringBuilder(), "MB/s", SpeedTestNewTestActivity.uploadView);
        }

        SpeedTestNewTestActivity.changeTextSize(SpeedTestNewTestActivity.uploadView);
        // Reads the static unitMode directly, whereas mbps goes through getUnitMode.
        activity.historyPrefs.put("speed_test_currrnt_key", SpeedTestNewTestActivity.avgUnitChange);
    }

    /**
     * Switches to KB/s and stores mode 2. Mbps values go with factor 128 to DecimalUtils.multiply.
     * MB/s values first get factor 8 and then 128, so 2 MB/s passes through 16 on the way. Unlike
     * the KB/s branches of mbps, these branches have no rounding step.
     */
    @Override
    public void kbs() {
        SpeedTestNewTestActivity.avgUnitChange = 2;
        textView.setText("KB/s");
        String currentSpeedVal = SpeedTestNewTestActivity.download.getText().toString();
        if (currentSpeedVal.contains("Mbps")) {
            currentSpeedVal = currentSpeedVal.split("Mbps")[0];
            BigDecimal currentspeed = DecimalUtils.multiply(128, new BigDecimal(currentSpeedVal));
            TextFormatUtils.setFormattedText(decimalFormat, currentspeed, new StringBuilder(), "KB/s", SpeedTestNewTestActivity.download);
        } else if (currentSpeedVal.contains("MB/s")) {
            currentSpeedVal = currentSpeedVal.split("MB/s")[0];
            BigDecimal currentspeed = DecimalUtils.multiply(128, DecimalUtils.multiply(8, new BigDecimal(currentSpeedVal)));
            TextFormatUtils.setFormattedText(decimalFormat, currentspeed, new StringBuilder(), "KB/s", SpeedTestNewTestActivity.download);
        }

        SpeedTestNewTestActivity.changeTextSize(SpeedTestNewTestActivity.download);
        String averageSpeedVal = SpeedTestNewTestActivity.uploadView.getText().toString();
        if (averageSpeedVal.contains("Mbps")) {
            averageSpeedVal = averageSpeedVal.split("Mbps")[0];
            BigDecimal averageSpeed = DecimalUtils.multiply(128, new BigDecimal(averageSpeedVal));
            TextFormatUtils.setFormattedText(decimalFormat, averageSpeed, new StringBuilder(), "KB/s", SpeedTestNewTestActivity.uploadView);
        } else if (averageSpeedVal.contains("MB/s")) {
            averageSpeedVal = averageSpeedVal.split("MB/s")[0];
            BigDecimal averageSpeed = DecimalUtils.multiply(128, DecimalUtils.multiply(8, new BigDecimal(averageSpeedVal)));
            TextFormatUtils.setFormattedText(decimalFormat, averageSpeed, new StringBuilder(), "KB/s", SpeedTestNewTestActivity.uploadView);
        }

        SpeedTestNewTestActivity.changeTextSize(SpeedTestNewTestActivity.uploadView);
        activity.historyPrefs.put("speed_test_currrnt_key", SpeedTestNewTestActivity.avgUnitChange);
    }
}

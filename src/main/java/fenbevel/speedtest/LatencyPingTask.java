/*
 * Pings the test endpoint, shows the delay, then starts the speed test against testUrl. send runs
 * the command through CommandUtil and returns the last output line, or "0" when no list comes
 * back. receive shows that line's fifth slash field with one decimal in the static pingView, or
 * the overtime string.
 */
package fenbevel.speedtest;

import android.text.TextUtils;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.speedtest.SpeedTestNewTestActivity;
import com.h3c.oasis.other.utils.CommandUtil;
import com.h3c.oasis.other.utils.wuwei.RxUtiles;

import io.reactivex.disposables.Disposable;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

public final class LatencyPingTask implements RxUtiles.RxWork {
    public final SpeedTestNewTestActivity activity;
    public final String command;

    public LatencyPingTask(SpeedTestNewTestActivity activity, String command) {
        this.activity = activity;
        this.command = command;
    }

    @Override
    public void cancel(Disposable disposable) {
        activity.pingDisposable = disposable;
    }

    @Override
    public Object send() {
        List<String> result = CommandUtil.execute(command);
        return result == null ? "0" : result.get(result.size() - 1);
    }

    @Override
    public void receive(Object t) {
        String info = (String) t;
        if (TextUtils.isEmpty(info) || info.equals("0")) {
            SpeedTestNewTestActivity.delayView.setText(activity.getString(R.string.overtime));
        } else {
            // Fewer than five fields counts as overtime; a fifth field that is not a number makes
            // parseDouble throw NumberFormatException.
            String[] delays = info.split("/");
            NumberFormat format = new DecimalFormat("0.0");
            if (delays.length < 5) {
                SpeedTestNewTestActivity.delayView.setText(activity.getString(R.string.overtime));
            } else {
                SpeedTestNewTestActivity.delayView.setText(format.format(Double.parseDouble(delays[4])) + "ms");
            }
        }
        // Runs on every path, so the test goes ahead even after a timeout; testUrl is trimmed of
        // surrounding whitespace first.
        SpeedTestNewTestActivity.startTest(activity, SpeedTestNewTestActivity.mDefUrl.trim());
    }
}

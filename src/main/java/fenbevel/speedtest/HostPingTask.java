/*
 * Measures latency to the test host, then starts the speed test. send runs the command via
 * CommandUtil and returns its last output line, or "0" when it gets no list. receive writes the
 * delay with one decimal, or the overtime string, into the activity's ping view. The test starts
 * after the ping in every case, whether the ping timed out or not.
 */
package fenbevel.speedtest;

import android.text.TextUtils;

import com.h3c.oasis.base.utils.StringUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.speedtest.SpeedTestNewTestActivity;
import com.h3c.oasis.other.utils.CommandUtil;
import com.h3c.oasis.other.utils.wuwei.RxUtiles;

import io.reactivex.disposables.Disposable;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

public final class HostPingTask implements RxUtiles.RxWork {
    public final SpeedTestNewTestActivity activity;
    public final String command;

    public HostPingTask(SpeedTestNewTestActivity activity, String command) {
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
            SpeedTestNewTestActivity.getPingView().setText(activity.getString(R.string.overtime));
        } else {
            // For a last line such as "rtt min/avg/max/mdev = 10.1/12.36/15.0/1.2 ms", index 4 is
            // "12.36", shown as "12.4ms"; fewer than five fields counts as overtime.
            String[] delays = info.split("/");
            NumberFormat format = new DecimalFormat("0.0");
            if (delays.length < 5) {
                SpeedTestNewTestActivity.getPingView().setText(activity.getString(R.string.overtime));
            } else {
                SpeedTestNewTestActivity.getPingView().setText(format.format(Double.parseDouble(delays[4])) + "ms");
            }
        }
        String url = SpeedTestNewTestActivity.getTestServer().getHost();
        // A blank host from getTestServer falls back to the fixed address below.
        if (StringUtil.isBlank(url)) {
            url = "https://speedtest.example";
        }
        SpeedTestNewTestActivity.startTest(activity, url);
    }
}

/*
 * Pings one target for a row of the ping list and writes the result into that row. send runs the
 * command through CommandUtil and returns its last output line, or "0" when no list comes back;
 * receive turns that line into a delay text on the entry at index, or into the overtime string.
 * cancel hands the subscription's Disposable to the activity.
 */
package fenbevel.speedtest;

import android.text.TextUtils;

import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.speedtest.SpeedTestNetPingActivity;
import com.h3c.oasis.other.utils.CommandUtil;
import com.h3c.oasis.other.utils.wuwei.RxUtiles;

import io.reactivex.disposables.Disposable;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

public final class NetPingTask implements RxUtiles.RxWork {
    public final SpeedTestNetPingActivity activity;
    public final String command;
    /**
     * Position of the entry in SpeedTestNetPingActivity.getPings that this task updates; get fails
     * if it is out of range when receive runs.
     */
    public final int index;

    public NetPingTask(SpeedTestNetPingActivity activity, String command, int index) {
        this.activity = activity;
        this.command = command;
        this.index = index;
    }

    @Override
    public void cancel(Disposable disposable) {
        activity.disposable = disposable;
    }

    @Override
    public Object send() {
        List<String> result = CommandUtil.execute(command);
        return result == null ? "0" : result.get(result.size() - 1);
    }

    @Override
    public void receive(Object t) {
        String info = (String) t;
        LogUtil.d("SpeedTestNetPingActivit", "receive: " + info);
        if (TextUtils.isEmpty(info) || info.equals("0")) {
            SpeedTestNetPingActivity.getPings(activity).get(index).setDelay(activity.getString(R.string.overtime));
        } else {
            // For a last line such as "rtt min/avg/max/mdev = 10.1/12.346/15.0/1.2 ms", index 4 is
            // "12.346", shown as "12.35ms".
            String[] delays = info.split("/");
            NumberFormat format = new DecimalFormat("0.00");
            if (delays.length < 5) {
                SpeedTestNetPingActivity.getPings(activity).get(index).setDelay(activity.getString(R.string.overtime));
            } else {
                // the fifth slash-separated field of the ping summary is the average delay
                SpeedTestNetPingActivity.getPings(activity).get(index).setDelay(format.format(Double.parseDouble(delays[4])) + "ms");
            }
        }
    }
}

/*
 * Handles the reply to the CPU, memory and traffic request for a
 * MinModeLocalDeviceMonitorFragment. With mode 0 it only stores the upstream and downstream totals
 * through the fragment's setCpuUsage and setMemUsage. It then pushes a new, unfilled
 * DeviceRunInfoBean to the screen and posts message 1 to the fragment's handler for five seconds
 * later. Any other mode turns the growth of the totals over five seconds into bit rates with bps
 * to Gbps units, and stores them in a new bean with the CPU and memory numbers. Every path first
 * returns if the fragment is destroyed.
 */
package fenbevel.minmode;

import com.h3c.oasis.base.model.callback.MinModeCallback;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.other.activity.fragment.min_mode.impl.MinModeLocalDeviceMonitorFragment;
import com.h3c.oasis.other.activity.impl.MinModeActivity;
import com.h3c.oasis.other.domain.response.device_monitor.DeviceRunInfoBean;

import java.math.RoundingMode;
import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上下行实时速率，cpu占比，内存占比回调
 */
public final class FlowInfoCallback extends MinModeCallback<String> {

    /**
     * Owning fragment; all state is read and written through its static accessors, and nothing
     * here runs once it reports destroyed.
     */
    public final MinModeLocalDeviceMonitorFragment fragment;
    /**
     * 0 marks the first sample, which only records the baseline totals; any other value computes
     * rates against the stored baseline.
     */
    public final int mode;

    public FlowInfoCallback(MinModeLocalDeviceMonitorFragment fragment, String tag, int mode) {
        super(tag);
        this.fragment = fragment;
        this.mode = mode;
    }

    /**
     * On failure the error is logged under the host activity's tag and the screen is refreshed
     * from the fragment's current run info; unlike the mode 0 success path, no delayed message is
     * posted here.
     */
    @Override
    public void onFailure(int code, String msg) {
        if (MinModeLocalDeviceMonitorFragment.isViewDestroyed(fragment)) {
            return;
        }
        LogUtil.e(MinModeLocalDeviceMonitorFragment.getHostActivity(fragment).getTAG(),
                "getCpuMemUsageFlowInfo B : code : " + code + "   reason : " + msg);
        MinModeLocalDeviceMonitorFragment.refreshDeviceInfo(fragment);
    }

    @Override
    public void onSuccess(String result) {
        if (MinModeLocalDeviceMonitorFragment.isViewDestroyed(fragment)) {
            return;
        }
        JSONObject jsonObject;
        double up_speed;
        double up_flow;
        double down_flow;
        double down_speed;
        try {
            // A non-JSON reply, or a missing "data", "upflow", "downflow", "cpu" or "mem" key,
            // throws JSONException. That skips the rest of the branch, including the five-second
            // repost in mode 0, while the log call after the catch still runs.
            JSONObject jsonObj = new JSONObject(result);
            jsonObject = jsonObj.getJSONObject("data");
            DeviceRunInfoBean runInfoBean = new DeviceRunInfoBean();
            if (mode == 0) {
                // The upstream total goes into the field behind setCpuUsage and the downstream
                // total into the one behind setMemUsage; getCpuUsage and getMemUsage later read
                // them back as the baseline.
                MinModeLocalDeviceMonitorFragment.setCpuUsage(fragment, jsonObject.getDouble("upflow")); // 记录初始上行总流量
                MinModeLocalDeviceMonitorFragment.setMemUsage(fragment, jsonObject.getDouble("downflow"));// 记录初始下行总流量
                // The bean is passed on exactly as created, with no field set; refreshDeviceInfo
                // runs before setRunInfo stores it.
                MinModeLocalDeviceMonitorFragment.replaceRunInfo(fragment,
                        MinModeLocalDeviceMonitorFragment.getRunInfo(fragment), runInfoBean);
                // 数据同步到界面
                MinModeLocalDeviceMonitorFragment.refreshDeviceInfo(fragment);
                MinModeLocalDeviceMonitorFragment.setRunInfo(fragment, runInfoBean);
                // 5s后再次获取
                fragment.flowInfoHandler.sendEmptyMessageDelayed(1, 5000L);
            } else {
                // 上下行流量是不断累加的，与5s前的值相减得到5s的速率即为实时速率
                up_flow = jsonObject.getDouble("upflow"); // 上行总流量
                // Example: upflow 1,000,000 against a stored 360,000 gives 640,000 / 5 * 8 =
                // 1,024,000 bit/s, which lands in the second band below and shows as 1000.0 Kbps.
                // A total below the baseline gives a negative speed, which takes the bps branch.
                down_flow = jsonObject.getDouble("downflow"); // 下行总流量
                // 算出5s上传流量，根据字节单位算出上传的网速
                up_speed = (up_flow - MinModeLocalDeviceMonitorFragment.getCpuUsage(fragment)) / 5 * 8;
                // 5s下载流量，算出下载的网速
                down_speed = (down_flow - MinModeLocalDeviceMonitorFragment.getMemUsage(fragment)) / 5 * 8;

                // CPU and memory are read as ints and stored as decimal strings, so 37 becomes
                // "37".
                runInfoBean.setCpuRatio(jsonObject.getInt("cpu") + "");
                runInfoBean.setMemoryRatio(jsonObject.getInt("mem") + "");
                // One decimal place with half-up rounding: 12.25 formats as "12.3".
                DecimalFormat df = new DecimalFormat("0.0");
                df.setRoundingMode(RoundingMode.HALF_UP);

                // 设置格式 格式化速度，设置单位
                if (up_speed < 1024) {
                    // Bands step by 1024 with inclusive upper bounds: exactly 1024 becomes 1.0
                    // Kbps, exactly 1,048,576 stays 1024.0 Kbps, and anything above 1,073,741,824
                    // is shown in Gbps.
                    runInfoBean.setUpUnit("bps");
                } else if (up_speed >= 1024 && up_speed <= 1024 * 1024) {
                    up_speed /= 1024;
                    runInfoBean.setUpUnit("Kbps");
                } else if (up_speed > 1024 * 1024 && up_speed <= 1024 * 1024 * 1024) {
                    runInfoBean.setUpSpeed(up_speed / 1024 * 1024 + "");
                    up_speed /= 1024 * 1024;
                    runInfoBean.setUpUnit("Mbps");
                } else {
                    up_speed /= 1024 * 1024 * 1024;
                    runInfoBean.setUpUnit("Gbps");
                }
                runInfoBean.setUpSpeed(df.format(up_speed));

                // Download speed uses the same bands, boundaries and rounding as upload.
                if (down_speed < 1024) {
                    runInfoBean.setDownUnit("bps");
                } else if (down_speed >= 1024 && down_speed <= 1024 * 1024) {
                    down_speed /= 1024;
                    runInfoBean.setDownUnit("Kbps");
                } else if (down_speed > 1024 * 1024 && down_speed <= 1024 * 1024 * 1024) {
                    down_speed /= 1024 * 1024;
                    runInfoBean.setDownUnit("Mbps");
                } else {
                    down_speed /= 1024 * 1024 * 1024;
                    runInfoBean.setDownUnit("Gbps");
                }
                runInfoBean.setDownSpeed(df.format(down_speed));
                // 数据同步到界面
                MinModeLocalDeviceMonitorFragment.replaceRunInfo(fragment,
                        MinModeLocalDeviceMonitorFragment.getRunInfo(fragment), runInfoBean);
                // Unlike mode 0, this branch neither calls refreshDeviceInfo nor posts a new
                // message.
                MinModeLocalDeviceMonitorFragment.setRunInfo(fragment, runInfoBean);
            }
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
        // Runs even when parsing failed, so every reply is logged with the host activity's tag.
        LogHelper.log("getCpuMemUsageFlowInfo B : ", result,
                MinModeLocalDeviceMonitorFragment.getHostActivity(fragment).getTAG());
    }

}

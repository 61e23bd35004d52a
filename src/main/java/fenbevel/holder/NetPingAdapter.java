/*
 * Binds ping results so that each row shows a label chosen from the ping's url and a delay
 * coloured by whether it reaches 100. Known urls map to their own string resources, and every
 * other url falls back to ping_gateway.
 */
package fenbevel.holder;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.adapter.BaseAdapter;
import com.h3c.oasis.other.activity.fragment.wifi.bean.NetPing;

import java.util.List;

public final class NetPingAdapter extends BaseAdapter {
    public NetPingAdapter(Context context, List list, int i) {
        super(context, list, i);
    }

    @Override
    public void onBind(CommonViewHolder commonViewHolder, Object data, int position) {
        int nameRes;
        NetPing netPing = (NetPing) data;
        TextView nameText = (TextView) commonViewHolder.getView(R.id.net_ping_name);
        TextView delayText = (TextView) commonViewHolder.getView(R.id.net_ping_delay);
        String url = netPing.getUrl();
        // A switch on a String throws NullPointerException for a null url, so getUrl must not
        // return null; matching is exact, so a url with a scheme or a path lands in the default.
        switch (url) {
            case "www.youku.com":
                nameRes = R.string.oasis_speed_test_app_youku;
                break;
            case "www.iqiyi.com":
                nameRes = R.string.oasis_speed_test_app_aiqiyi;
                break;
            case "www.tmall.com":
                nameRes = R.string.oasis_speed_test_app_taobao;
                break;
            case "www.jd.com":
                nameRes = R.string.oasis_speed_test_app_jingdong;
                break;
            case "www.baidu.com":
                nameRes = R.string.oasis_speed_test_app_baidu;
                break;
            case "www.douyin.com":
                nameRes = R.string.oasis_speed_test_app_douyin;
                break;
            case "weixin.qq.com":
                nameRes = R.string.oasis_speed_test_app_weixin;
                break;
            case "weibo.com":
                nameRes = R.string.oasis_speed_test_app_weibo;
                break;
            case "im.qq.com":
                nameRes = R.string.oasis_speed_test_app_qq;
                break;
            case "www.vip.com":
                nameRes = R.string.oasis_speed_test_app_weipinhui;
                break;
            default:
                nameRes = R.string.ping_gateway;
                break;
        }
        nameText.setText(getContext().getString(nameRes));
        // Only a non-empty delay containing ms is parsed: the text before the first ms is shown
        // without the unit, e.g. 23.5ms shows 23.5 in color_46FFA6 and 150ms shows 150 in
        // color_FF4646; non-numeric text there makes parseDouble throw NumberFormatException.
        if (!TextUtils.isEmpty(netPing.getDelay()) && netPing.getDelay().contains("ms")) {
            String delayValue = netPing.getDelay().split("ms")[0];
            if (Double.valueOf(Double.parseDouble(delayValue)).doubleValue() >= 100.0d) {
                delayText.setTextColor(getContext().getResources().getColor(R.color.color_FF4646));
            } else {
                delayText.setTextColor(getContext().getResources().getColor(R.color.color_46FFA6));
            }
            delayText.setText(delayValue);
            return;
        }
        // An empty delay shows timeout, and a non-empty delay without ms is shown as it is; both
        // use color_FF4646.
        if (TextUtils.isEmpty(netPing.getDelay())) {
            delayText.setText(R.string.timeout);
        } else {
            delayText.setText(netPing.getDelay());
        }
        delayText.setTextColor(getContext().getResources().getColor(R.color.color_FF4646));
    }
}

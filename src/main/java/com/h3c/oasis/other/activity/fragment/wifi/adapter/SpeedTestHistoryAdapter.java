/*
 * Binds speed-test results into swipeable history rows. Each row shows SSID, BSSID, a time split
 * over two lines, and upload and download speeds as plain numbers in Mbps. Taps on the content go
 * to SpeedTestHistoryClickListener and delete to SpeedTestHistoryDeleteListener, both built from
 * this adapter and the position. swipeListener has the HistoryAdapter interface type, not the
 * interface declared here.
 */
package com.h3c.oasis.other.activity.fragment.wifi.adapter;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.bean.SpeedTestResBean;
import com.h3c.oasis.other.activity.fragment.wifi.view.SwipeMenuLayout;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

import fenbevel.holder.CommonViewHolder;
import fenbevel.holder.DecimalUtils;
import fenbevel.holder.TextFormatUtils;
import fenbevel.util.JsonBodyBuilder;

/**
 * 历史记录Adapter
 */
public final class SpeedTestHistoryAdapter extends BaseAdapter {
    public SpeedTestHistoryAdapter(Context context, List list, int layId) {
        super(context,list,layId);
    }

    public HistoryAdapter.onSwipeListener swipeListener;

    @Override
    public final void onBind(CommonViewHolder holder, Object data,int position) {
        SpeedTestResBean speedTestRes = (SpeedTestResBean) data;
        LinearLayout delete = (LinearLayout)holder.getView(R.id.item_history_delete);
        SwipeMenuLayout menuLayout = (SwipeMenuLayout)holder.getView(R.id.item_history_swipe);
        LinearLayout linearLayout = (LinearLayout)holder.getView(R.id.speed_test_history_content);
        TextView ssid = (TextView)holder.getView(R.id.speed_test_history_ssid);
        TextView bssid = (TextView)holder.getView(R.id.speed_test_history_bssid);
        TextView time1 = (TextView)holder.getView(R.id.speed_test_history_time_1);
        TextView time2 = (TextView)holder.getView(R.id.speed_test_history_time_2);
        TextView up = (TextView)holder.getView(R.id.speed_test_history_up);
        TextView down = (TextView)holder.getView(R.id.speed_test_history_down);

        ssid.setText(speedTestRes.getSsid());
        bssid.setText(speedTestRes.getBssid());
        // The date (up to the last space) goes on the first line, the time of day on the second.
        String time = speedTestRes.getTime();
        time1.setText(time.substring(0, time.lastIndexOf(' ')));
        time2.setText(time.substring(time.lastIndexOf(' ') + 1));

        // A one-decimal pattern passed to TextFormatUtils for converted values; the Mbps branch
        // shows the stored number as is.
        DecimalFormat format = new DecimalFormat("0.0");
        // The unit is chosen from the download string alone, and the upload string is assumed to
        // use the same one.
        if (speedTestRes.getDownload().contains("Mbps")) {
            up.setText(speedTestRes.getUpload().split("Mbps")[0]);
            down.setText(speedTestRes.getDownload().split("Mbps")[0]);
        } else {
            // MB/s is converted to Mbps by multiplying by 8; for example, 2.5MB/s becomes 20.0.
            if (speedTestRes.getDownload().contains("MB/s")) {
                String[] split = speedTestRes.getUpload().split("MB/s");
                TextFormatUtils.setFormattedText(format, DecimalUtils.multiply(8, new BigDecimal(split[0])), new StringBuilder(), "", up);
                String[] split1 = speedTestRes.getDownload().split("MB/s");
                TextFormatUtils.setFormattedText(format, DecimalUtils.multiply(8, new BigDecimal(split1[0])), new StringBuilder(), "", down);

            } else {
                // Anything that is neither Mbps nor MB/s is treated as KB/s and divided by 128
                // (1024 / 8) to one decimal, rounding half down; for example, 640KB/s becomes 5.0.
                String[] split = speedTestRes.getUpload().split("KB/s");
                TextFormatUtils.setFormattedText(format, new BigDecimal(split[0]).divide(new BigDecimal(128), 1, BigDecimal.ROUND_HALF_DOWN), new StringBuilder(), "", up);
                String[] split2 = speedTestRes.getDownload().split("KB/s");
                TextFormatUtils.setFormattedText(format, new BigDecimal(split2[0]).divide(new BigDecimal(128), 1, BigDecimal.ROUND_HALF_DOWN), new StringBuilder(), "", down);

            }
        }

        linearLayout.setOnClickListener(new SpeedTestHistoryClickListener(this,position));
        delete.setOnClickListener(new SpeedTestHistoryDeleteListener(this,position,menuLayout));
    }

    public interface onSwipeListener{
        void click(int position);
        void del(int position);
        void share(int position);
    }
}

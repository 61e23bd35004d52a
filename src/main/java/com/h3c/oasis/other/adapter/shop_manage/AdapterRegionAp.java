/*
 * Binds Room items into region cards: area name, AP and client counts, upload and download rates,
 * and a health badge with a matching coloured line. Rates are scaled by powers of 1024 into Kbps,
 * Mbps or Gbps. A non-zero alarm overrides the health badge and tints the card. The root layout of
 * each card gets a RoomClickListener built from this adapter and that card's room.
 */
package com.h3c.oasis.other.adapter.shop_manage;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.Room;
import com.h3c.oasis.other.activity.fragment.wifi.adapter.BaseAdapter;
import fenbevel.holder.CommonViewHolder;

import java.text.DecimalFormat;

public final class AdapterRegionAp extends BaseAdapter {

    /**
     * The listener set through setListener; RoomClickListener calls it with the tapped room.
     */
    public Onclick listener;

    public AdapterRegionAp(BaseStacksFragmentActivity activity, int itemRes) {
        // Passes no data list to the base adapter.
        super(activity, null, itemRes);
    }

    public final void setListener(Onclick listener) {
        this.listener = listener;
    }

    @Override
    public final void onBind(CommonViewHolder holder, Object bean, int position) {
        Room room = (Room) bean;
        TextView regionNameView = (TextView) holder.getView(R.id.region_name);
        TextView apCountView = (TextView) holder.getView(R.id.ap_count);
        TextView staCountView = (TextView) holder.getView(R.id.sta_count);
        TextView upload = (TextView) holder.getView(R.id.upload);
        TextView down = (TextView) holder.getView(R.id.down);
        TextView tvStatus = (TextView) holder.getView(R.id.region_status);
        CardView cardView = (CardView) holder.getView(R.id.card_view);
        ConstraintLayout layout = (ConstraintLayout) holder.getView(R.id.root_layout);
        View line = holder.getView(R.id.line);

        regionNameView.setText(room.getArea());
        apCountView.setText("AP：" + room.getApCount());
        staCountView.setText(context.getString(R.string.new_home_client_colon) + room.getStaCount());
        // "#.#" keeps at most one decimal and drops a trailing zero: 1536 / 1024 gives "1.5", and
        // 2048 / 1024 gives "2".
        DecimalFormat decimalFormat = new DecimalFormat("#.#");
        double uploadValue = room.getUploadRate();
        double downLoadValue = room.getDownloadRate();
        // Rates below 1048576 are divided by 1024 and shown as Kbps, and rates below 1073741824
        // are shown as Mbps; for example 5242880 becomes "5Mbps". Zero is written as "0Kbps"
        // directly.
        if (downLoadValue < 1024 * 1024) {
            if (downLoadValue == 0) {
                down.setText("0Kbps");
            } else {
                down.setText(decimalFormat.format(downLoadValue / 1024) + "Kbps");
            }
        } else if (downLoadValue < 1024 * 1024 * 1024) {
            down.setText(decimalFormat.format(downLoadValue / (1024 * 1024)) + "Mbps");
        } else {
            down.setText(decimalFormat.format(downLoadValue / (1024 * 1024 * 1024)) + "Gbps");
        }
        // Upload uses the same thresholds and units as download.
        if (uploadValue < 1024 * 1024) {
            if (uploadValue == 0) {
                upload.setText("0Kbps");
            } else {
                upload.setText(decimalFormat.format(uploadValue / 1024) + "Kbps");
            }
        } else if (uploadValue < 1024 * 1024 * 1024) {
            upload.setText(decimalFormat.format(uploadValue / (1024 * 1024)) + "Mbps");
        } else {
            upload.setText(decimalFormat.format(uploadValue / (1024 * 1024 * 1024)) + "Gbps");
        }

        // The four checks are independent. A non-empty health value other than good, normal, bad
        // or offline changes neither the badge nor the line, so a reused card keeps what its
        // previous binding set.
        if (!TextUtils.isEmpty(room.getHealth())) {
            if (room.getHealth().equals("good")) {
                tvStatus.setText(R.string.shop_manager_health_level_1);
                tvStatus.setBackground(getContext().getDrawable(R.drawable.rounded_rectangle_bg_26b281_radius_2));
                line.setBackgroundColor(getContext().getColor(R.color.color_26b281));
            }
            if (room.getHealth().equals("normal")) {
                tvStatus.setText(R.string.shop_manager_health_level_2);
                tvStatus.setBackground(getContext().getDrawable(R.drawable.rounded_rectangle_bg_627fee_radius_2));
                line.setBackgroundColor(getContext().getColor(R.color.color_627fee));
            }
            if (room.getHealth().equals("bad")) {
                tvStatus.setText(R.string.shop_manager_health_level_3);
                tvStatus.setBackground(getContext().getDrawable(R.drawable.rounded_rectangle_bg_ff7a0f_radius_2));
                line.setBackgroundColor(getContext().getColor(R.color.color_ff7a0f));
            }
            if (room.getHealth().equals("offline")) {
                tvStatus.setText(R.string.new_home_offline);
                tvStatus.setBackground(getContext().getDrawable(R.drawable.rounded_rectangle_bg_999999_radius_2));
                line.setBackgroundColor(getContext().getColor(R.color.text_color_999));
            }
        } else {
            // A null or empty health value is shown the same way as "offline".
            tvStatus.setText(R.string.new_home_offline);
            tvStatus.setBackground(getContext().getDrawable(R.drawable.rounded_rectangle_bg_999999_radius_2));
            line.setBackgroundColor(getContext().getColor(R.color.text_color_999));
        }
        // The card is reset to white on every bind before the alarm check, so a reused card does
        // not keep an earlier alarm tint.
        cardView.setBackgroundColor(getContext().getColor(R.color.white));
        // Any non-zero alarm count replaces the health text and colours set above, whatever the
        // health value.
        if (room.getAlarm() != 0) {
            tvStatus.setText(R.string.shop_manager_chart_label_alarm);
            tvStatus.setBackground(getContext().getDrawable(R.drawable.rounded_rectangle_bg_ff4a4a_radius_2));
            line.setBackgroundColor(getContext().getColor(R.color.oasis_color_ff4a4a));
            cardView.setBackgroundColor(getContext().getColor(R.color.color_fff0f0));
        }

        // A new listener is made on each bind, so a click always carries the room currently bound
        // to this card.
        layout.setOnClickListener(new RoomClickListener(this,room));
    }

    /**
     * Callback that receives the tapped room.
     */
    public interface Onclick {
        void onClick(Room room);
    }

}

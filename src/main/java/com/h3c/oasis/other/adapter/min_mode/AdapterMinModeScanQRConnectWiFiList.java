/*
 * Binds ConnectNetwork items into a single-choice network list. Each row's status marker is drawn
 * from its config status and validity, and the row shows the configured and disabled labels. A row
 * tap is handled by WifiItemClickListener, which repeats the same status test, reports the choice
 * through OnClick and refreshes the check flags of the whole list. No data list is passed to
 * BaseAdapter at construction.
 */
package com.h3c.oasis.other.adapter.min_mode;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.adapter.BaseAdapter;
import com.h3c.oasis.other.domain.min_mode.ConnectNetwork;

import fenbevel.holder.CommonViewHolder;

public final class AdapterMinModeScanQRConnectWiFiList extends BaseAdapter {
    public OnClick listener;

    public AdapterMinModeScanQRConnectWiFiList(BaseStacksFragmentActivity context, int layoutId) {
        super(context, null, layoutId);
    }

    public final void setOnClick(OnClick listener) {
        this.listener = listener;
    }

    @Override
    public final void onBind(CommonViewHolder viewHolder, Object obj, int position) {
        ConnectNetwork bean =  (ConnectNetwork)obj;

        TextView status = viewHolder.getView(R.id.status);
        TextView name = viewHolder.getView(R.id.name);
        ConstraintLayout layout = viewHolder.getView(R.id.layout);
        TextView configured = viewHolder.getView(R.id.configured);
        TextView wifiStatus = viewHolder.getView(R.id.wifi_status) ;

        // Status 1, or a validity of "invalidAuto" or "invalidManual", gets the grey marker. Only
        // status 100 can show the selected icon or the white marker, and every other value falls
        // through to grey.
        int bValue = bean.getConfigStatus();
        String validity = bean.getConfigValid();
        //设置选中图标或者其他图标。单选效果
        if (1 == bValue || (!TextUtils.isEmpty(validity) && (validity.equals("invalidAuto") || validity.equals("invalidManual")))) {
            status.setBackground(getContext().getResources().getDrawable(R.drawable.rounded_rectangle_bg_999999_line_cc_radius_55));
        } else if (bValue == 100) {
            if (bean.isCheck()) {
                status.setBackgroundResource(R.mipmap.select_true);
            }else{
                status.setBackground(getContext().getResources().getDrawable(R.drawable.rounded_rectangle_bg_ffffff_line_d3_radius_55));
            }
        } else if (3 == bValue) {
            status.setBackground(getContext().getResources().getDrawable(R.drawable.rounded_rectangle_bg_999999_line_cc_radius_55));
        } else {
            status.setBackground(getContext().getResources().getDrawable(R.drawable.rounded_rectangle_bg_999999_line_cc_radius_55));
        }

        // A configured network is forced to the grey marker even when the status branch above
        // chose the selected or white one, so this check must stay after that branch.
        if (bean.isConfig()){
            configured.setVisibility(View.VISIBLE);
            status.setBackground(getContext().getResources().getDrawable(R.drawable.rounded_rectangle_bg_999999_line_cc_radius_55));
        }else{
            configured.setVisibility(View.GONE);
        }

        if (bean.isEnable()){
            wifiStatus.setVisibility(View.GONE);
        }else{
            wifiStatus.setVisibility(View.VISIBLE);
        }

        name.setText(bean.getSSID());
        // The status and validity read here are captured so that the click test matches what this
        // row displays.
        layout.setOnClickListener(new WifiItemClickListener(this, bean, bValue, validity));
    }

    public interface OnClick {
        void click(ConnectNetwork model);
    }
}

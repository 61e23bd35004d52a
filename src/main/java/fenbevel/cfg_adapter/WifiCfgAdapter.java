/*
 * Shows a device's WiFi configuration as a row with up to two SSID slots and a scan-more control,
 * and turns taps on them into callbacks. getLayoutResource picks the WiFi layout only for
 * DevMntWifiCfg beans, and createViewHolder matches that same layout id as the view type to build
 * WifiCfgViewHolder, so the two methods must name the same layout. Any other bean maps to the
 * placeholder layout, and its holder comes from the superclass. The SSIDs come from the bean's
 * getAcWiFiList, which is read again on each bind and each click.
 */
package fenbevel.cfg_adapter;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.h3c.oasis.base.adapter.BaseRecyclerAdapter;
import com.h3c.oasis.base.adapter.holder.BaseRecyclerViewHolder;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.monitor_new.bean.DevMntWifiCfg;
import com.h3c.oasis.other.domain.min_mode.WiFiBean;

import java.util.List;

public final class WifiCfgAdapter extends DevMntPanelAdapter
{
    public WifiCfgAdapter(BaseStacksFragmentActivity context, List itemBeanList)
    {
        super(context, itemBeanList);
    }

    @Override
    public final int getLayoutResource(Object dataBean)
    {
        return dataBean instanceof DevMntWifiCfg ? R.layout.list_new_dev_mnt_cfg_wifi : R.layout.list_placeholder_layout;
    }

    @Override
    public final BaseRecyclerViewHolder createViewHolder(int viewType, View itemView)
    {
        if (viewType == R.layout.list_new_dev_mnt_cfg_wifi) {
            return new WifiCfgViewHolder(itemView);
        }
        return super.createViewHolder(viewType, itemView);
    }

    public final class WifiCfgViewHolder extends BaseRecyclerAdapter<Object, Object>.ClickViewHolder
    {
        /**
         * Index 0 is the left slot and index 1 the right; both arrays are filled in initView and
         * walked by the same two-step loop in onBind.
         */
        public ConstraintLayout[] wifiLayouts;
        public TextView[] wifiTextViews;

        public WifiCfgViewHolder(View itemView)
        {
            super(itemView);
        }

        @Override
        public void initView()
        {
            // Both slot layouts and the scan-more view use this holder as their listener, and
            // onClick tells them apart by view id.
            wifiLayouts = new ConstraintLayout[2];
            wifiLayouts[0] = (ConstraintLayout) findViewById(R.id.wifi_left_layout);
            wifiLayouts[0].setOnClickListener(this);
            wifiLayouts[1] = (ConstraintLayout) findViewById(R.id.wifi_right_layout);
            wifiLayouts[1].setOnClickListener(this);

            wifiTextViews = new TextView[2];
            wifiTextViews[0] = (TextView) findViewById(R.id.left_wifi_view);
            wifiTextViews[1] = (TextView) findViewById(R.id.right_wifi_view);

            findViewById(R.id.wifi_scan_more_view).setOnClickListener(this);
        }

        @Override
        public void onBind(int position)
        {
            DevMntWifiCfg cfg = (DevMntWifiCfg) mBeanList.get(position);

            // Up to two WiFi entries are shown; unused slots are hidden
            List<WiFiBean> list = cfg.getAcWiFiList();
            // A null list counts as empty, so both slots hide. For example, one entry gives count
            // 1, so slot 0 shows its SSID and slot 1 is hidden.
            int count = list == null ? 0 : list.size();
            for (int i = 0; i < 2; i++) {
                if (i >= count) {
                    wifiLayouts[i].setVisibility(View.GONE);
                    // Resetting the text keeps a recycled holder from carrying a previous row's
                    // SSID in a slot that is now hidden.
                    wifiTextViews[i].setText(R.string.default_count_1);
                } else {
                    WiFiBean bean = list.get(i);
                    wifiLayouts[i].setVisibility(View.VISIBLE);
                    ViewUtil.setTextViewText(wifiTextViews[i], bean.getSsid());
                }
            }
        }

        @Override
        public final void onClick(View view, int position)
        {
            Object bean = mBeanList.get(position);
            // Returns early when the bean at this position is not a WiFi config, so the cast below
            // cannot fail.
            if (!(bean instanceof DevMntWifiCfg)) {
                return;
            }

            DevMntWifiCfg cfg = (DevMntWifiCfg) bean;
            int id = view.getId();
            if (id == R.id.wifi_scan_more_view) {
                // Scan-more sends only its view id and the position, with a null payload.
                mOtherClickListener.onOtherClickListener(R.id.wifi_scan_more_view, position, null);
            } else if (id == R.id.wifi_left_layout) {
                List<WiFiBean> list = cfg.getAcWiFiList();
                // The size checks follow the same rule as onBind: the left slot reports list item
                // 0 only when the list has at least one entry, and the right slot reports item 1
                // only with at least two; the tapped WiFiBean is the payload.
                if (list != null && list.size() > 0) {
                    mOtherClickListener.onOtherClickListener(R.id.wifi_left_layout, position, list.get(0));
                }
            } else if (id == R.id.wifi_right_layout) {
                List<WiFiBean> list = cfg.getAcWiFiList();
                if (list != null && list.size() > 1) {
                    mOtherClickListener.onOtherClickListener(R.id.wifi_right_layout, position, list.get(1));
                }
            }
        }
    }
}

/*
 * Puts the WiFi row and the radio row in one list. DevMntWifiCfg beans use the WiFi layout and
 * DevMntCfgRadio beans use the radio layout, and each layout id doubles as the view type that
 * createViewHolder matches. Other beans get the placeholder layout and a holder from the
 * superclass. Unlike WifiCfgAdapter, the WiFi entries come from getCgWiFiList as CGWiFiBean
 * objects. WiFi taps go to mOtherClickListener with the tapped entry; the radio row adds an
 * optional placeholder view and registers no click listeners.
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
import com.h3c.oasis.other.activity.fragment.monitor_new.bean.DevMntCfgRadio;
import com.h3c.oasis.other.activity.fragment.monitor_new.bean.DevMntWifiCfg;
import com.h3c.oasis.other.activity.fragment.monitor_new.bean.RespRadioBean;
import com.h3c.oasis.other.domain.cloud_gateway.CGWiFiBean;

import java.util.List;

public final class CombinedCfgAdapter extends DevMntPanelAdapter
{
    public CombinedCfgAdapter(BaseStacksFragmentActivity context, List itemBeanList)
    {
        super(context, itemBeanList);

    }

    /**
     * The returned id is used both as the layout and as the view type, so each branch here needs a
     * matching branch in createViewHolder.
     */
    @Override
    public final int getLayoutResource(Object dataBean)
    {
        if (dataBean instanceof DevMntWifiCfg) {
            return R.layout.list_new_dev_mnt_cfg_wifi;
        } else if (dataBean instanceof DevMntCfgRadio) {
            return R.layout.list_new_dev_mnt_cfg_radio;
        } else {
            return R.layout.list_placeholder_layout;
        }
    }

    @Override
    public final BaseRecyclerViewHolder createViewHolder(int viewType, View itemView)
    {
        if (viewType == R.layout.list_new_dev_mnt_cfg_wifi) {
            return new CombinedWifiViewHolder(itemView);
        } else if (viewType == R.layout.list_new_dev_mnt_cfg_radio) {
            return new CombinedRadioViewHolder(itemView);
        } else {
            return super.createViewHolder(viewType, itemView);
        }
    }

    public final class CombinedWifiViewHolder extends BaseRecyclerAdapter<Object, Object>.ClickViewHolder
    {
        /**
         * Index 0 is the left slot and index 1 the right, matching wifi_left_view/wifi_left_layout
         * and right_wifi_view/wifi_right_layout.
         */
        public TextView[] wifiTextViews;
        public ConstraintLayout[] wifiLayouts;

        public CombinedWifiViewHolder(View itemView)
        {
            super(itemView);
        }

        @Override
        public void initView()
        {
            wifiLayouts = new ConstraintLayout[2];
            wifiLayouts[0] = (ConstraintLayout) findViewById(R.id.wifi_left_layout);
            // This holder listens for both slots and for scan-more, and onClick tells them apart
            // by view id.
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
            List<CGWiFiBean> list = cfg.getCgWiFiList();
            // A null list is treated like an empty one. For example, two entries give count 2 and
            // both slots show, while zero entries hide both slots.
            int count = list == null ? 0 : list.size();
            for (int i = 0; i < 2; i++) {
                if (i >= count) {
                    wifiLayouts[i].setVisibility(View.GONE);
                    // Resetting the text stops a recycled holder from keeping an older SSID in the
                    // hidden slot.
                    wifiTextViews[i].setText(R.string.default_count_1);
                } else {
                    CGWiFiBean bean = list.get(i);
                    wifiLayouts[i].setVisibility(View.VISIBLE);
                    ViewUtil.setTextViewText(wifiTextViews[i], bean.getSSID());
                }
            }
        }

        @Override
        public final void onClick(View view, int position)
        {
            Object bean = mBeanList.get(position);
            // Skips positions whose bean is not a WiFi config, so the cast below cannot fail.
            if (!(bean instanceof DevMntWifiCfg)) {
                return;
            }

            DevMntWifiCfg cfg = (DevMntWifiCfg) bean;
            int id = view.getId();
            if (id == R.id.wifi_scan_more_view) {
                // Scan-more sends only its view id and the position, with a null payload.
                mOtherClickListener.onOtherClickListener(R.id.wifi_scan_more_view, position, null);
            } else if (id == R.id.wifi_left_layout) {
                List<CGWiFiBean> list = cfg.getCgWiFiList();
                // Follows onBind's rule: the left slot reports list item 0 only when the list has
                // at least one entry, and the right slot reports item 1 only with at least two. So
                // a click never indexes past the list.
                if (list != null && list.size() > 0) {
                    mOtherClickListener.onOtherClickListener(R.id.wifi_left_layout, position, list.get(0));
                }
            } else if (id == R.id.wifi_right_layout) {
                List<CGWiFiBean> list = cfg.getCgWiFiList();
                if (list != null && list.size() > 1) {
                    mOtherClickListener.onOtherClickListener(R.id.wifi_right_layout, position, list.get(1));
                }
            }
        }
    }

    public final class CombinedRadioViewHolder extends BaseRecyclerAdapter<Object, Object>.ClickViewHolder
    {
        public ConstraintLayout contentLayout;
        public TextView leftTypeView, leftStateView, leftChannelView, leftBandwidthView, leftPowerView;
        public ConstraintLayout rightLayout;
        public TextView rightTypeView, rightStateView, rightChannelView, rightBandwidthView, rightPowerView;
        /**
         * Shown or hidden for each bean through isShowPlaceholder.
         */
        public View placeholderView;

        public CombinedRadioViewHolder(View itemView)
        {
            super(itemView);
        }

        @Override
        public final void initView()
        {
            contentLayout = (ConstraintLayout) findViewById(R.id.content_layout);
            leftTypeView = (TextView) findViewById(R.id.left_radio_type_view);
            leftStateView = (TextView) findViewById(R.id.left_radio_state_view);
            leftChannelView = (TextView) findViewById(R.id.left_channel_view);
            leftBandwidthView = (TextView) findViewById(R.id.left_bandwidth_view);
            leftPowerView = (TextView) findViewById(R.id.left_power_view);
            rightLayout = (ConstraintLayout) findViewById(R.id.right_layout);
            rightTypeView = (TextView) findViewById(R.id.right_radio_type_view);
            rightStateView = (TextView) findViewById(R.id.right_radio_state_view);
            rightChannelView = (TextView) findViewById(R.id.right_channel_view);
            rightBandwidthView = (TextView) findViewById(R.id.right_bandwidth_view);
            rightPowerView = (TextView) findViewById(R.id.right_power_view);
            placeholderView = findViewById(R.id.placeholder_view);
        }

        @Override
        public final void onBind(int position)
        {
            DevMntCfgRadio radioCfg = (DevMntCfgRadio) mBeanList.get(position);
            // Set on every bind so that a recycled holder does not keep the previous row's
            // placeholder state.
            placeholderView.setVisibility(radioCfg.isShowPlaceholder() ? View.VISIBLE : View.GONE);
            contentLayout.setBackgroundResource(radioCfg.getBgRes());
            // The left radio is used without a check, so each bound DevMntCfgRadio needs one.
            RespRadioBean bean = radioCfg.getLeftRadioBean();

            ViewUtil.setTextViewText(leftTypeView, bean.getType());
            // Status 1 maps to the on label; every other value maps to the off label.
            leftStateView.setText(bean.getStatus() == 1 ?
                    R.string.oasis_app_bracket_on : R.string.oasis_app_bracket_off);
            ViewUtil.setTextViewText(leftChannelView, bean.getChannel());
            ViewUtil.setTextViewText(leftBandwidthView, bean.getBandwidth());
            ViewUtil.setTextViewText(leftPowerView, bean.getPower());

            bean = radioCfg.getRightRadioBean();
            // A missing right radio hides the right half and ends binding early, leaving the old
            // text in the right views out of sight.
            if (bean == null) {
                rightLayout.setVisibility(View.GONE);
                return;
            }
            // Made visible again because a recycled holder may have hidden this half earlier.
            rightLayout.setVisibility(View.VISIBLE);
            ViewUtil.setTextViewText(rightTypeView, bean.getType());
            rightStateView.setText(bean.getStatus() == 1 ?
                    R.string.oasis_app_bracket_on : R.string.oasis_app_bracket_off);
            ViewUtil.setTextViewText(rightChannelView, bean.getChannel());
            ViewUtil.setTextViewText(rightBandwidthView, bean.getBandwidth());
            ViewUtil.setTextViewText(rightPowerView, bean.getPower());
        }

        @Override
        public final void onClick(View view, int position)
        {
        }
    }
}

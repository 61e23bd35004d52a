/*
 * Extends the panel adapter with two more row kinds: a Wi-Fi row that shows up to two SSIDs from a
 * DevMntWifiCfg, and a radio row that shows one or two RespRadioBean columns from a
 * DevMntCfgRadio. getLayoutResource maps each bean to a layout id, and createViewHolder turns that
 * same id back into the matching holder, so the two methods must stay in step. Holders read their
 * bean from the shared mBeanList by position. Clicks on the SSID cells or the scan-more view go to
 * mOtherClickListener with the clicked view id, the adapter position and, for SSID cells, the
 * chosen WiFiBean.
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
import com.h3c.oasis.other.domain.min_mode.WiFiBean;

import java.util.List;

/**
 * WIFI 和射频适配器
 */
public final class WifiRadioAdapter extends DevMntPanelAdapter {
    public WifiRadioAdapter(BaseStacksFragmentActivity activity, List beanList) {
        super(activity, beanList);
    }

    @Override
    public final int getLayoutResource(Object bean) {
        // Beans of any other type get the placeholder layout, which createViewHolder does not
        // match and so hands on to the superclass.
        if (bean instanceof DevMntWifiCfg) {
            return R.layout.list_new_dev_mnt_cfg_wifi;
        }
        if (bean instanceof DevMntCfgRadio) {
            return R.layout.list_new_dev_mnt_cfg_radio;
        }
        return R.layout.list_placeholder_layout;
    }

    @Override
    public final BaseRecyclerViewHolder createViewHolder(int layoutId, View view) {
        // Keyed on the same layout ids that getLayoutResource returns; a new id added there needs
        // a matching branch here, or it falls through to super.
        if (layoutId == R.layout.list_new_dev_mnt_cfg_wifi) {
            return new WifiViewHolder(view);
        }
        if (layoutId == R.layout.list_new_dev_mnt_cfg_radio) {
            return new RadioViewHolder(view);
        }
        return super.createViewHolder(layoutId, view);
    }

    /**
     * Holder for the Wi-Fi row. Index 0 of each array is the left cell and index 1 the right, and
     * the holder itself is the click listener for both cells and the scan-more view.
     */
    public final class WifiViewHolder extends BaseRecyclerAdapter<Object, Object>.ClickViewHolder {
        public TextView[] ssidViews;
        public ConstraintLayout[] wifiLayouts;

        public WifiViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initView() {
            // The arrays are sized 2 to match the two fixed cells in the layout; onBind and
            // onClick both assume exactly these indices.
            wifiLayouts = new ConstraintLayout[2];
            wifiLayouts[0] = (ConstraintLayout) findViewById(R.id.wifi_left_layout);
            wifiLayouts[0].setOnClickListener(this);
            wifiLayouts[1] = (ConstraintLayout) findViewById(R.id.wifi_right_layout);
            wifiLayouts[1].setOnClickListener(this);
            ssidViews = new TextView[2];
            ssidViews[0] = (TextView) findViewById(R.id.left_wifi_view);
            ssidViews[1] = (TextView) findViewById(R.id.right_wifi_view);
            View scanMoreView = findViewById(R.id.wifi_scan_more_view);
            scanMoreView.setOnClickListener(this);
        }

        @Override
        public void onBind(int position) {
            DevMntWifiCfg bean = (DevMntWifiCfg) mBeanList.get(position);
            List<WiFiBean> wiFiBeanList = bean.getAcWiFiList();
            // A null list counts as empty, so both cells are hidden.
            int size = wiFiBeanList == null ? 0 : wiFiBeanList.size();

            // Only the first two entries are shown. With one SSID, slot 0 is visible and slot 1 is
            // hidden with its text reset to the default_count_1 string, so a recycled holder does
            // not keep an old SSID.
            for (int i = 0; i < 2; i++) {
                if (i >= size) {
                    wifiLayouts[i].setVisibility(View.GONE);
                    ssidViews[i].setText(R.string.default_count_1);
                } else {
                    WiFiBean wiFiBean = wiFiBeanList.get(i);
                    wifiLayouts[i].setVisibility(View.VISIBLE);
                    ViewUtil.setTextViewText(ssidViews[i], wiFiBean.getSsid());
                }
            }
        }

        @Override
        public final void onClick(View v, int bindingAdapterPosition) {
            // Reads the bean again at click time and ignores the click if that position no longer
            // holds a DevMntWifiCfg.
            Object bean = mBeanList.get(bindingAdapterPosition);
            if (!(bean instanceof DevMntWifiCfg)) {
                return;
            }
            DevMntWifiCfg wifiCfg = (DevMntWifiCfg) bean;

            int id = v.getId();
            if (id == R.id.wifi_scan_more_view) {
                // Scan-more carries no payload, so the listener receives null.
                mOtherClickListener.onOtherClickListener(R.id.wifi_scan_more_view, bindingAdapterPosition, null);
            } else if (id == R.id.wifi_left_layout) {
                List<WiFiBean> wiFiBeanList = wifiCfg.getAcWiFiList();
                // The size checks mirror onBind: the left cell needs at least one entry and the
                // right cell at least two, so a click on an emptied cell sends nothing.
                if (wiFiBeanList != null && wiFiBeanList.size() > 0) {
                    mOtherClickListener.onOtherClickListener(R.id.wifi_left_layout, bindingAdapterPosition, wiFiBeanList.get(0));
                }
            } else if (id == R.id.wifi_right_layout) {
                List<WiFiBean> wiFiBeanList = wifiCfg.getAcWiFiList();
                if (wiFiBeanList != null && wiFiBeanList.size() > 1) {
                    mOtherClickListener.onOtherClickListener(R.id.wifi_right_layout, bindingAdapterPosition, wiFiBeanList.get(1));
                }
            }
        }
    }

    /**
     * Holder for the radio row: a left column that is always filled, and a right column shown only
     * when the bean has a second radio.
     */
    public final class RadioViewHolder extends BaseRecyclerAdapter<Object, Object>.ClickViewHolder {
        public ConstraintLayout contentLayout;

        public TextView leftTypeView;
        public TextView leftStateView;
        public TextView leftChannelView;
        public TextView leftBandwidthView;
        public TextView leftPowerView;

        public ConstraintLayout rightLayout;
        public TextView rightTypeView;
        public TextView rightStateView;
        public TextView rightChannelView;
        public TextView rightBandwidthView;
        public TextView rightPowerView;

        public View placeholderView;

        public RadioViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public final void initView() {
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
        public final void onClick(View v, int bindingAdapterPosition) {

        }

        @Override
        public final void onBind(int position) {
            DevMntCfgRadio bean = (DevMntCfgRadio) mBeanList.get(position);

            // Background drawable and placeholder visibility both come from the bean, so whoever
            // builds the DevMntCfgRadio decides how this row joins its neighbours.
            contentLayout.setBackgroundResource(bean.getBgRes());

            placeholderView.setVisibility(bean.isShowPlaceholder() ? View.VISIBLE : View.GONE);

            RespRadioBean leftRadioBean = bean.getLeftRadioBean();
            ViewUtil.setTextViewText(leftTypeView, leftRadioBean.getType());
            // Status 1 shows the on text; any other value, whether 0 or an unknown code, shows the
            // off text. The right column uses the same rule.
            leftStateView.setText(leftRadioBean.getStatus() == 1 ? R.string.oasis_app_bracket_on : R.string.oasis_app_bracket_off);
            ViewUtil.setTextViewText(leftChannelView, leftRadioBean.getChannel());
            ViewUtil.setTextViewText(leftBandwidthView, leftRadioBean.getBandwidth());
            ViewUtil.setTextViewText(leftPowerView, leftRadioBean.getPower());

            RespRadioBean rightRadioBean = bean.getRightRadioBean();
            // A null right bean hides the whole right layout, so any text left in its views from
            // an earlier bind is not shown.
            if (rightRadioBean == null) {
                rightLayout.setVisibility(View.GONE);
            } else {
                rightLayout.setVisibility(View.VISIBLE);
                ViewUtil.setTextViewText(rightTypeView, rightRadioBean.getType());
                rightStateView.setText(rightRadioBean.getStatus() == 1 ? R.string.oasis_app_bracket_on : R.string.oasis_app_bracket_off);
                ViewUtil.setTextViewText(rightChannelView, rightRadioBean.getChannel());
                ViewUtil.setTextViewText(rightBandwidthView, rightRadioBean.getBandwidth());
                ViewUtil.setTextViewText(rightPowerView, rightRadioBean.getPower());
            }
        }
    }
}

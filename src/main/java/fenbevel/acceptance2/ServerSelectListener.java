/*
 * Applies a speed-test server picked from the popup list to the criteria being edited, closing the
 * popup first.
 */
package fenbevel.acceptance2;

import com.h3c.oasis.other.activity.fragment.wifi.bean.Server;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.WirelessAcceptanceCriteriaActivity;
import com.h3c.oasis.other.adapter.shop_manage.wirelessAcceptance.AdapterWirelessAcceptanceServerList;

/**
 * 选择测速服务器
 */
public final class ServerSelectListener implements AdapterWirelessAcceptanceServerList.Onclick {

    public final WirelessAcceptanceCriteriaActivity activity;

    public ServerSelectListener(WirelessAcceptanceCriteriaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void click(Server value) {
        activity.popupWindow.dismiss();

        // The stored value joins url and host with "----", so url U and host H give "U----H",
        // while the text view shows only the url.
        activity.criteria.setSpeedTestUrl(value.getUrl() + "----" + value.getHost());
        activity.speedTestUrlView.setText(value.getUrl());
    }
}

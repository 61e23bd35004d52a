/*
 * Forwards a click to AdapterWirelessAcceptanceCriteriaList.showPopupWindow, together with the
 * clicked view and the device index given at construction.
 */
package fenbevel.wirelessacceptance;

import android.view.View;

import com.h3c.oasis.other.adapter.shop_manage.wirelessAcceptance.AdapterWirelessAcceptanceCriteriaList;

/**
 * 将点击事件连同位置交给无线验收标准列表适配器处理
 * */
public final class WirelessCriteriaClickListener implements View.OnClickListener {
    public final AdapterWirelessAcceptanceCriteriaList adapter;
    public final int deviceIndex;

    public WirelessCriteriaClickListener(AdapterWirelessAcceptanceCriteriaList adapter, int deviceIndex) {
        this.adapter = adapter;
        this.deviceIndex = deviceIndex;
    }

    /**
     * The index is fixed when the listener is built, so a row whose device index changes needs a
     * new listener.
     */
    @Override
    public final void onClick(View v) {
        adapter.showPopupWindow(deviceIndex, v);
    }
}

/*
 * Toggles one location test's check between 0 and 1, refreshes its own list, then refreshes the
 * parent UploadAdapter so the group's tri-state check is recounted.
 */
package fenbevel.holder;

import android.view.View;

import com.h3c.oasis.other.activity.fragment.wifi.bean.OasisMultiPointTestLocationTestBean;

public final class LocationCheckClickListener implements View.OnClickListener {
    public final OasisMultiPointTestLocationTestBean bean;
    public final LocationTestAdapter adapter;

    public LocationCheckClickListener(LocationTestAdapter adapter, OasisMultiPointTestLocationTestBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        // Any value other than 0, including 2, becomes 0.
        bean.setCheck(bean.getCheck() == 0 ? 1 : 0);
        adapter.notifyDataSetChanged();
        adapter.uploadAdapter.notifyDataSetChanged();
    }
}

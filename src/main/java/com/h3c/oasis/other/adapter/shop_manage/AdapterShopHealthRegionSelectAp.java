/*
 * Lists the APs that can be chosen for a floor-plan point: name and serial number. A tap on a row
 * hands its AP to the Onclick listener.
 */
package com.h3c.oasis.other.adapter.shop_manage;

import android.text.TextUtils;
import android.widget.TextView;

import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.CurrentApInfo;
import com.h3c.oasis.other.activity.fragment.wifi.adapter.BaseAdapter;

import fenbevel.holder.CommonViewHolder;

public final class AdapterShopHealthRegionSelectAp extends BaseAdapter<CurrentApInfo> {

    /**
     * Public and reassignable; while it is null, row taps do nothing.
     */
    public Onclick listener;

    public AdapterShopHealthRegionSelectAp(BaseStacksFragmentActivity activity, int itemRes) {
        super(activity, itemRes);
    }

    public void setClickListener(Onclick listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null data list counts as zero rows, so the list shows empty instead of failing.
        return data == null ? 0 : data.size();
    }

    @Override
    public void onBind(CommonViewHolder holder, final CurrentApInfo ap, int position) {
        TextView nameView = holder.getView(R.id.ap_name);
        TextView snView = holder.getView(R.id.ap_sn);
        // A null or empty AP name falls back to the serial, so that row shows the serial in both
        // text views.
        nameView.setText(TextUtils.isEmpty(ap.getApName()) ? ap.getApSN() : ap.getApName());
        snView.setText(ap.getApSN());
        // A new click listener is set on every bind, so a recycled row reports its current AP.
        holder.getView(R.id.item_layout).setOnClickListener(v -> {
            // The listener is read at tap time, so one set after binding still gets the tap.
            if (listener != null) {
                listener.click(ap);
            }
        });
    }

    public interface Onclick {
        void click(CurrentApInfo ap);
    }
}

/*
 * Adapter for AP location rows that passes a null list and the given layout id to BaseAdapter;
 * onBind casts each bean to LocationApInfo and sets no view from it.
 */
package fenbevel.shop_adapter;

import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.LocationApInfo;
import com.h3c.oasis.other.activity.fragment.wifi.adapter.BaseAdapter;
import fenbevel.holder.CommonViewHolder;

/**
 * AP定位的apAdapter
 */
public final class LocationApAdapter extends BaseAdapter {

    public LocationApAdapter(BaseStacksFragmentActivity activity, int layoutId) {
        super(activity, null, layoutId);
    }

    @Override
    public void onBind(CommonViewHolder holder, Object bean, int position) {
        LocationApInfo apInfo = (LocationApInfo) bean;

    }
}

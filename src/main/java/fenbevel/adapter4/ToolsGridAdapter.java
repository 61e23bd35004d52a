/*
 * Renders each SettingItem as a row that holds its own RecyclerView: a four-column grid of that
 * item's ToolsBean entries, filled by a ToolsAdapter. Clicks inside the nested grid pass through a
 * ToolClickForwarder to this adapter's mOtherClickListener.
 */
package fenbevel.adapter4;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.adapter.BeanRecyclerAdapter;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.adapter.BaseAdapter;
import com.h3c.oasis.other.domain.ToolsBean;
import com.h3c.oasis.other.domain.min_mode.SettingItem;

import java.util.ArrayList;

import fenbevel.holder.CommonViewHolder;

public final class ToolsGridAdapter extends BaseAdapter {
    public ToolsGridAdapter(BaseStacksFragmentActivity activity,
                            ArrayList<SettingItem> list,
                            int layoutId) {
        super(activity, list, layoutId);
    }

    @Override
    public void onBind(CommonViewHolder holder, Object dataBean, int position) {
        SettingItem bean = (SettingItem) dataBean;
        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recycler_view);
        // A new layout manager and nested adapter are built on every bind, so a recycled row drops
        // the previous item's tools.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        recyclerView.setLayoutManager(gridLayoutManager);
        BeanRecyclerAdapter<ToolsBean> adapter = new ToolsAdapter(getContext(), bean.getToolsBeans());
        recyclerView.setAdapter(adapter);
        adapter.setOtherClickListener(new ToolClickForwarder(this));
    }
}

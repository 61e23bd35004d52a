/*
 * Binds a list of SwitchGeBean switch interfaces to rows that show the name, the link type and a
 * state label. Row views are recycled through a ViewHolder kept in the view tag. Row taps and
 * delete-button taps go to an OnItemActionListener along with the row position.
 */
package com.h3c.oasis.other.activity.fragment.ble_old.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.ble_old.bean.SwitchGeBean;

import java.util.List;

import fenbevel.adapter3.BaseListAdapter;
import fenbevel.jsonbuild.StringBuilderUtil;

/**
 * 交换机 Vlan接口列表 适配器
 */
public final class SwitchVlanInterfaceListAdapter extends BaseListAdapter<SwitchGeBean> {

    /**
     * May be null, in which case taps are ignored.
     */
    public OnItemActionListener listener;

    public SwitchVlanInterfaceListAdapter(Context context, List<SwitchGeBean> items, OnItemActionListener listener) {
        super(context, items);
        this.listener = listener;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when there is no recycled view; recycled rows reuse the
        // holder stored in their tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.list_switch_vlan_interface, null);
            holder.mainView = convertView.findViewById(R.id.main);
            holder.interfaceName = (TextView) convertView.findViewById(R.id.interface_name);
            holder.linkType = (TextView) convertView.findViewById(R.id.link_type);
            holder.stateText = (TextView) convertView.findViewById(R.id.state);
            holder.deleteButton = (Button) convertView.findViewById(R.id.delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SwitchGeBean bean = items.get(position);
        holder.interfaceName.setText(bean.getName());
        // Reset to visible on every bind, because a recycled row may have been hidden by the
        // default branch.
        holder.linkType.setVisibility(View.VISIBLE);
        // Link types 1, 2 and 3 map to ACCESS, TRUNK and HYBRID, and any other value hides both
        // labels. Each branch sets the state label's visibility explicitly, so no stale state
        // survives from a recycled row.
        switch (bean.getLinkType()) {
            case 1:
                holder.linkType.setText("ACCESS");
                holder.stateText.setVisibility(View.GONE);
                break;
            case 2:
                holder.linkType.setText("TRUNK");
                if (bean.isPvid()) {
                    // Example: a TRUNK bean with isPvid true and a pvid number of 10 shows
                    // PVID：10.
                    holder.stateText.setText(StringBuilderUtil.startBuilder("PVID：").append(bean.getPvidNumber()).toString());
                    holder.stateText.setVisibility(View.VISIBLE);
                } else {
                    holder.stateText.setVisibility(View.GONE);
                }
                break;
            case 3:
                holder.linkType.setText("HYBRID");
                // HYBRID always shows the state label, choosing TAGGED or UNTAGGED by isTagged.
                if (bean.isTagged()) {
                    holder.stateText.setText("TAGGED");
                    holder.stateText.setVisibility(View.VISIBLE);
                } else {
                    holder.stateText.setText("UNTAGGED");
                    holder.stateText.setVisibility(View.VISIBLE);
                }
                break;
            default:
                holder.linkType.setVisibility(View.GONE);
                holder.stateText.setVisibility(View.GONE);
                break;
        }
        // Listeners are replaced on every bind, so a recycled row reports its current position and
        // not the one it was first built for. The view argument passed on is always null.
        holder.mainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(null, position);
                }
            }
        });
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (listener != null) {
                    listener.onItemDelete(null, position);
                }
            }
        });
        return convertView;
    }

    public final class ViewHolder {
        public View mainView;
        public TextView interfaceName;
        public TextView linkType;
        public TextView stateText;
        public Button deleteButton;
    }

    public interface OnItemActionListener {
        /**
         * 点击Item回调
         */
        void onItemClick(View view, int position);

        /**
         * 删除操作
         */
        void onItemDelete(View view, int position);
    }

}

/*
 * Shows a list of Integer VLAN numbers as rows labelled VLAN followed by the number, each with a
 * delete button. Rows are recycled through a ViewHolder kept in the view tag. Taps on the name and
 * on delete go to an OnItemActionListener along with the row position.
 */
package com.h3c.oasis.other.activity.fragment.ble_old.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.h3c.oasis.other.R;

import java.util.List;

import fenbevel.adapter3.BaseListAdapter;
import fenbevel.jsonbuild.StringBuilderUtil;

/**
 * 交换机 Vlan列表 适配器
 */
public final class SwitchVlanListAdapter extends BaseListAdapter<Integer> {

    public OnItemActionListener listener;

    public SwitchVlanListAdapter(Context context, List<Integer> items, OnItemActionListener listener) {
        super(context, items);
        this.listener = listener;
    }

    @Override
    public final int getCount() {
        // A null list counts as empty, so the list shows no rows instead of throwing.
        return items == null ? 0 : items.size();
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.list_switch_vlan, null);
            holder.mainView = convertView.findViewById(R.id.main);
            holder.vlanName = (TextView) convertView.findViewById(R.id.vlan_name);
            holder.rightArrow = convertView.findViewById(R.id.right_arrow);
            holder.operateLayout = convertView.findViewById(R.id.operate_layout);
            holder.deleteButton = (Button) convertView.findViewById(R.id.delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Background, operate layout and arrow are set on every bind, so each row looks the same
        // whichever view it recycled.
        holder.mainView.setBackgroundColor(context.getColor(R.color.oasis_color_0fff));
        holder.operateLayout.setVisibility(View.VISIBLE);
        holder.rightArrow.setVisibility(View.VISIBLE);
        // Example: item 100 is labelled VLAN100.
        holder.vlanName.setText(StringBuilderUtil.startBuilder("VLAN").append(items.get(position)).toString());
        // Only the name text takes item taps, not the whole row. Listeners are rebuilt on each
        // bind to capture the current position, and a null listener turns taps into no-ops.
        holder.vlanName.setOnClickListener(new View.OnClickListener() {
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
        public TextView vlanName;
        public View rightArrow;
        public View operateLayout;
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

/*
 * Binds each StaffInfo to a row that shows its name, phone and email, falling back to a default
 * string when the phone or email is empty. It also hides the divider on the last row and attaches
 * a delete listener built from this adapter and the row's item. The callback reached on delete is
 * whatever setOnClick last stored in onClick.
 */
package com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.xtcs;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.StaffInfo;
import com.h3c.oasis.other.activity.fragment.wifi.adapter.BaseAdapter;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.WirelessAcceptanceRoleActivity;

import fenbevel.holder.CommonViewHolder;
import fenbevel.jsonbuild.StringBuilderUtil;

public final class AdapterRole extends BaseAdapter {
    public OnClick onClick;

    public AdapterRole(Context context, int layoutRes) {
        super(context, null, layoutRes);
    }

    public final void setOnClick(OnClick onClick) {
        this.onClick = onClick;
    }

    @Override
    public final void onBind(CommonViewHolder holder, Object data, int position) {
        // Every item must be a StaffInfo, because any other type throws ClassCastException here.
        StaffInfo info = (StaffInfo) data;
        TextView name = (TextView) holder.getView(R.id.name);
        TextView des = (TextView) holder.getView(R.id.des);
        TextView email = (TextView) holder.getView(R.id.email);
        View line = holder.getView(R.id.line);
        ImageView iv_delete = (ImageView) holder.getView(R.id.delete_role);
        name.setText(info.getStaffName());
        if (TextUtils.isEmpty(info.getPhoneNumber())) {
            des.setText(getContext().getString(R.string.default_count_2));
        } else {
            des.setText(info.getPhoneNumber());
        }
        if (TextUtils.isEmpty(info.getEmail())) {
            // The email always gets a spaced separator prefix so it reads after the phone text,
            // and an empty email still shows the separator before the default text.
            email.setText(StringBuilderUtil.startBuilder("  |  ").append(getContext().getString(R.string.default_count_2)).toString());
        } else {
            email.setText(StringBuilderUtil.startBuilder("  |  ").append(info.getEmail()).toString());
        }
        // hide the divider under the last item
        if (position == getData().size() - 1) {
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
        }
        // A new listener is attached on every bind and carries the StaffInfo for this position, so
        // a reused view never keeps the listener of a previous item.
        iv_delete.setOnClickListener(new AdapterStaffClickListener(this, info));
    }

    public interface OnClick {
        void OnClick(StaffInfo info);
    }
}

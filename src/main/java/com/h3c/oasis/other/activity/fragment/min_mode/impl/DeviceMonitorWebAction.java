/*
 * Reacts to the local H5 page signalling it is ready by opening the device's wireless list page in
 * a separate web screen. It reads the shop and device from the monitor fragment through its static
 * accessors and builds a hash route from them. It posts that route as a sticky OasisWebMessage,
 * then starts OtherStacksActivity, naming OasisWebFragment as the fragment to show.
 */
package com.h3c.oasis.other.activity.fragment.min_mode.impl;

import android.content.Intent;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.OasisWebFragment;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.message.OasisWebMessage;

import org.greenrobot.eventbus.EventBus;

import fenbevel.cloudnet2.StringConcatenator;
import fenbevel.jsonbuild.StringBuilderUtil;
import fenbevel.webcallback.LocalWebH5Callback;

public final class DeviceMonitorWebAction extends LocalWebH5Callback {
    public final MinModeDeviceMonitorFragment.DeviceMonitorCallback holder;

    public DeviceMonitorWebAction(MinModeDeviceMonitorFragment.DeviceMonitorCallback holder, MinModeDeviceMonitorFragment fragment) {
        super(fragment);
        this.holder = holder;
    }

    @Override
    public void onLocalH5Ready() {
        // Nothing is opened while the fragment is stopped for a switch.
        if (MinModeDeviceMonitorFragment.isStoppedForSwitch(holder.fragment)) {
            return;
        }

        OasisWebMessage message = new OasisWebMessage();
        // Shop and device names are URL-encoded; the shop id and serial are not. For shop id 12,
        // name "Cafe", serial "SN1" and alias "ap1" (names that encoding leaves unchanged), the
        // route is "#/cfg/wirelessList/12/Cafe/SN1/ap1".
        StringBuilder builder = StringBuilderUtil.startBuilder("#/cfg/wirelessList/")
            .append(MinModeDeviceMonitorFragment.getShopInfo(holder.fragment).getShopId())
            .append("/")
            .append(CommonConstants.urlEncode(MinModeDeviceMonitorFragment.getShopInfo(holder.fragment).getShopName()))
            .append("/")
            .append(MinModeDeviceMonitorFragment.getDeviceBean(holder.fragment).getDevSn())
            .append("/")
            .append(CommonConstants.urlEncode(MinModeDeviceMonitorFragment.getDeviceBean(holder.fragment).getDevAlias()));
        String url = builder.toString();

        // Trail project type "1" adds a trailing "/1", giving ".../SN1/ap1/1". The type is
        // expected to be non-null here.
        if (MinModeDeviceMonitorFragment.getShopInfo(holder.fragment).getTrailProjectType().equals("1")) {
            url = StringConcatenator.concat(url, "/1");
        }

        message.setUrl(CommonConstants.getLocalWebHtmlPath(url, "is_local" + "=false"));
        // Posted sticky before the activity starts, so a subscriber that registers later still
        // receives the URL.
        EventBus.getDefault().postSticky(message);
        Intent jumpNextIntent = new Intent(MinModeDeviceMonitorFragment.getStackActivity(holder.fragment), OtherStacksActivity.class);
        jumpNextIntent.putExtra(holder.fragment.getString(R.string.param_fragment_name), OasisWebFragment.class.getName());
        holder.fragment.startActivity(jumpNextIntent);
    }
}

/*
 * Lists the client detail metrics, each with a fixed index from 0 to 10 and a display name. The
 * display names are read from string resources through CommonConstants.getString once, when the
 * enum class is first loaded. getName(int) scans the constants in declaration order and returns
 * the name of the first one whose index matches, logging as it goes.
 */
package com.h3c.oasis.other.activity.fragment.shop_manage.bean;

import android.util.Log;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.other.R;

public enum ClientDetail {
    HEALTH_DEGREE(0, CommonConstants.getString(R.string.oasis_distribution_client_score)),
    RSSI(1, CommonConstants.getString(R.string.oasis_distribution_client_rssi)),
    PACKET_LOSS_RATE(2, CommonConstants.getString(R.string.oasis_distribution_client_lose)),
    RETRANSMISSION_RATE(3, CommonConstants.getString(R.string.oasis_distribution_client_upload)),
    TIME_DELAY(4, CommonConstants.getString(R.string.oasis_distribution_client_latency)),
    UPLINK_SPEED_SELECTION(5, CommonConstants.getString(R.string.oasis_distribution_client_upspeed)),
    DOWNLINK_SPEED_SELECTION(6, CommonConstants.getString(R.string.oasis_distribution_client_downspeed)),
    NEGOTIATION_RATE(7, CommonConstants.getString(R.string.oasis_distribution_client_negotiation_rate)),
    RATE(8, CommonConstants.getString(R.string.oasis_distribution_client_speed)),
    FLOW(9, CommonConstants.getString(R.string.oasis_distribution_client_flow)),
    FLOW_IN_RECENT_5_MINUTES(10, CommonConstants.getString(R.string.oasis_distribution_client_flow_in_5m));

    private int index;
    private String name;
    private static final String TAG = "ClientDetail";

    ClientDetail(int index, String name) {
        this.name = name;
        this.index = index;
    }

    /**
     * Returns null when no constant has the index, for example getName(11) or getName(-1);
     * getName(4) returns the name of TIME_DELAY.
     */
    public static String getName(int index) {
        Log.d(TAG, "index: " + index);
        for (ClientDetail c : ClientDetail.values()) {
            Log.d(TAG, "index: " + index);
            Log.d(TAG, "name: " + c.name);
            if (c.getIndex() == index) {
                return c.name;
            }
        }
        return null;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Each constant is a single shared instance, so setIndex and setName change the value every
     * user sees. getName(int) then matches on the current index, not the declared one.
     */
    public void setIndex(int index) {
        this.index = index;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}

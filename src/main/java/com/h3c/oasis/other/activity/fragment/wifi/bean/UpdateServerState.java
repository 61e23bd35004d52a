/*
 * Three update states; ordinals follow declaration order, so reordering changes ordinal().
 */
package com.h3c.oasis.other.activity.fragment.wifi.bean;

public enum UpdateServerState {

    not_update,
    update_oasis,
    update_app
}

/*
 * Handles the lower-version check that save starts and, when the check passes, builds the
 * power-level request from the fragment's current mode and seek bars and sends it. Data reporting
 * a lower version ends with result 1, and any non-zero code ends with -1. Otherwise the write
 * continues in RoamingSmartSaveObserver. Errors map to -1 or -2 after a network
 * availability check.
 */
package com.h3c.oasis.other.activity.fragment.min_mode.impl;

import com.h3c.oasis.base.rxjava.OasisObserver;
import com.h3c.oasis.base.utils.NetworkUtil;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;
import com.h3c.oasis.other.activity.fragment.wifi.net.methods.EngineeringMethods;
import com.h3c.oasis.other.domain.min_mode.RadioWnm;
import com.h3c.oasis.other.domain.min_mode.RequestSetPowerLevel;

import java.net.UnknownHostException;

@SuppressWarnings("unused")
public final class RoamingSmartVersionObserver extends HttpObserverImpl<BaseJsonResponse<RadioWnm>> {
    public final MinModeRoamingOptimizeSmartFragment fragment;

    public RoamingSmartVersionObserver(MinModeRoamingOptimizeSmartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(final Throwable throwable) {
        // Base handling runs before the destroyed check, so it happens even after the view is torn
        // down.
        super.onError(throwable);
        if (MinModeRoamingOptimizeSmartFragment.isDestroyedOnLowerVersionError(this.fragment)) {
            return;
        }

        // Network up with an unknown host gives -2, network up with any other error gives -1, and
        // no network gives -2.
        NetworkUtil.checkNetworkIsAvailable(new OasisObserver() {
            @Override
            public void onNext(Object o) {
                if ((Boolean) o) {
                    //连接异常
                    if (throwable instanceof UnknownHostException) {
                        MinModeRoamingOptimizeSmartFragment.setResult(RoamingSmartVersionObserver.this.fragment, -2);
                    } else {
                        MinModeRoamingOptimizeSmartFragment.setResult(RoamingSmartVersionObserver.this.fragment, -1);
                    }
                } else {
                    MinModeRoamingOptimizeSmartFragment.setResult(RoamingSmartVersionObserver.this.fragment, -2);
                }
            }
        });
    }

    @Override
    public void onNext(BaseJsonResponse<RadioWnm> response) {
        if (!MinModeRoamingOptimizeSmartFragment.isDestroyedOnLowerVersion(fragment)) {
            if (response.getCode() == 0) {
                // Null data counts as not a lower version, so the write goes ahead.
                if (response.getData() != null && response.getData().isLowerVersion()) {
                    MinModeRoamingOptimizeSmartFragment.setResult(fragment, 1);
                } else {
                    RequestSetPowerLevel powerLevel = new RequestSetPowerLevel();
                    // The scene mode is sent as the power level, the same field a load reads back
                    // into selectedMode.
                    powerLevel.setPowerLevel(fragment.selectedMode);
                    powerLevel.setShopId(fragment.shopInfo.getShopId() + "");
                    powerLevel.setShopName(fragment.shopInfo.getShopName());

                    // 防漫游
                    if (fragment.roamingSensitivity2SeekBar.getProgress() == 0) {
                        fragment.power.getPowerItem2G().setAntiStickyStatus("0");
                    } else {
                        fragment.power.getPowerItem2G().setAntiStickyStatus("1");
                    }
                    fragment.power.getPowerItem2G().setRssi(fragment.roamingSensitivity2SeekBar.getProgress() + "");
                    // Coverage progress plus 3 is stored, reversing the minus 3 applied on load,
                    // so progress 2 is stored as 5.
                    fragment.power.getPowerItem2G().setCfgMaxPowerPercent(fragment.signalCoverScope2SeekBar.getProgress() + 3);
                    // Both 5G items get identical values from the single pair of 5G bars.
                    if (fragment.roamingSensitivity5SeekBar.getProgress() == 0) {
                        fragment.power.getPowerItem5G1().setAntiStickyStatus("0");
                        fragment.power.getPowerItem5G2().setAntiStickyStatus("0");
                    } else {
                        fragment.power.getPowerItem5G1().setAntiStickyStatus("1");
                        fragment.power.getPowerItem5G2().setAntiStickyStatus("1");
                    }
                    fragment.power.getPowerItem5G1().setRssi(fragment.roamingSensitivity5SeekBar.getProgress() + "");
                    fragment.power.getPowerItem5G1().setCfgMaxPowerPercent(fragment.signalCoverScope5SeekBar.getProgress() + 3);
                    fragment.power.getPowerItem5G2().setRssi(fragment.roamingSensitivity5SeekBar.getProgress() + "");
                    fragment.power.getPowerItem5G2().setCfgMaxPowerPercent(fragment.signalCoverScope5SeekBar.getProgress() + 3);
                    // The fragment's own power object, now changed in place, is sent as the
                    // customize payload. It keeps these values even if the write fails.
                    powerLevel.setCustomize(fragment.power);
                    EngineeringMethods.setPowerLevel(powerLevel, new RoamingSmartSaveObserver(this));
                }
            } else {
                MinModeRoamingOptimizeSmartFragment.setResult(this.fragment, -1);
            }
        }
    }
}

/*
 * Handles the result of the setWanMode request sent from URLanWanSwitchFragment. A reply is
 * dropped if the fragment's view is gone; otherwise loading stops. Code 0 shows a confirmation
 * that cannot be dismissed, and its OK button posts the success events and closes the fragment.
 * Code 1 with a message shows that message, and any other reply shows a save-failure toast. On an
 * error, a socket timeout while the network is up is treated like success, because the
 * configuration may already have been sent; every other error shows the toast. It reads the
 * fragment's state only through the fragment's static accessors.
 */
package com.h3c.oasis.other.activity.fragment.monitor_ur;

import android.text.TextUtils;

import com.h3c.oasis.base.rxjava.OasisObserver;
import com.h3c.oasis.base.ui.NewNoticeDialog;
import com.h3c.oasis.base.utils.NetworkUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.message.device_monitor.InterfaceConfigBackMessage;
import com.h3c.oasis.other.domain.message.device_monitor.URLanWanSwitchSuccessMessage;
import com.h3c.oasis.other.domain.min_mode.URWanConfig;

import java.net.SocketTimeoutException;

import org.greenrobot.eventbus.EventBus;

public final class SetWanModeObserver extends HttpObserverImpl<BaseJsonResponse<URWanConfig>> {
    /**
     * The fragment that sent the request; it is needed to stop its loading, get dialog activities
     * and close it.
     */
    public final URLanWanSwitchFragment fragment;

    public SetWanModeObserver(URLanWanSwitchFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onNext(BaseJsonResponse<URWanConfig> urWanConfigBaseJsonResponse) {
        // The reply can arrive after the user has left the screen; in that case no dialog or toast
        // is shown.
        if (URLanWanSwitchFragment.isFragmentDestroyed(this.fragment)) {
            return;
        }
        URLanWanSwitchFragment.stopLoadingFor(this.fragment);
        if (urWanConfigBaseJsonResponse.getCode() == 0) {
            // The dialog cannot be cancelled, by back or by touching outside, so OK is the only
            // way out. The success event is posted sticky, so a subscriber that registers later
            // still receives it, before the fragment is closed.
            NewNoticeDialog.getInstance(URLanWanSwitchFragment.getDialogActivity(this.fragment)).setMessage(R.string.configuration_has_been_issued_and_will_take_effect_in_1_minute)
                    .setHideCancelView(true).setCanceledOnTouchOutside(false).setCancelable(false).setSureView((view) -> {
                        EventBus.getDefault().postSticky(new URLanWanSwitchSuccessMessage());
                        EventBus.getDefault().post(new InterfaceConfigBackMessage(true));
                        ((OtherStacksActivity) URLanWanSwitchFragment.getConfirmActivity(this.fragment)).finishCurrFragment();
                    }).show();
        } else if (urWanConfigBaseJsonResponse.getCode() == 1 && !TextUtils.isEmpty(urWanConfigBaseJsonResponse.getMessage())) {
            NewNoticeDialog.getInstance(URLanWanSwitchFragment.getMessageDialogActivity(this.fragment)).setMessage(urWanConfigBaseJsonResponse.getMessage())
                    .setHideCancelView(true).show();
        } else {
            ToastUtil.showToastBottom(R.string.oasis_save_failure);
        }
    }

    @Override
    public final void onError(Throwable throwable) {
        super.onError(throwable);
        // Loading is stopped only after the network check reports back, so the indicator stays up
        // until the outcome is known.
        NetworkUtil.checkNetworkIsAvailable(new OasisObserver<Boolean>() {
            @Override
            public final void onNext(Boolean networkAvailable) {
                if (URLanWanSwitchFragment.isFragmentDestroyed(SetWanModeObserver.this.fragment)) {
                    return;
                }
                URLanWanSwitchFragment.stopLoadingFor(SetWanModeObserver.this.fragment);
                if (networkAvailable) {
                    // A timeout with the network up is reported with the same success dialog and
                    // events, since the device may have received the configuration without
                    // replying.
                    if (throwable instanceof SocketTimeoutException) {
                        NewNoticeDialog.getInstance(URLanWanSwitchFragment.getRetryDialogActivity(SetWanModeObserver.this.fragment)).setMessage(R.string.configuration_has_been_issued_and_will_take_effect_in_1_minute)
                                .setHideCancelView(true).setCanceledOnTouchOutside(false).setCancelable(false).setSureView((view) -> {
                                    EventBus.getDefault().postSticky(new URLanWanSwitchSuccessMessage());
                                    EventBus.getDefault().post(new InterfaceConfigBackMessage(true));
                                    ((OtherStacksActivity) URLanWanSwitchFragment.getRetryConfirmActivity(SetWanModeObserver.this.fragment)).finishCurrFragment();
                                }).show();
                    } else {
                        ToastUtil.showToastBottom(R.string.oasis_save_failure);
                    }
                } else {
                    ToastUtil.showToastBottom(R.string.oasis_save_failure);
                }
            }
        });
    }
}

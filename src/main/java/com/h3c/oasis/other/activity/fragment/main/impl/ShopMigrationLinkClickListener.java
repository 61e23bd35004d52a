/*
 * Handles the confirm button of the dialog that requests a shop-migration link for a recipient
 * account. It rejects an empty input, or the current user's own user name or MSP phone, then shows
 * a progress HUD and requests a link for the shop's name and id. On success the dialog closes, the
 * keyboard is hidden and a QR code for the returned migration URL is shown. On failure a toast
 * shows the server's error text or, after a network check, a generic or network-error message.
 */
package com.h3c.oasis.other.activity.fragment.main.impl;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.rxjava.OasisObserver;
import com.h3c.oasis.base.utils.NetworkUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.tools.network_handover.bean.NetWorkHttpCode;
import com.h3c.oasis.other.activity.fragment.tools.network_handover.bean.ShopMigrationLink;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;
import com.h3c.oasis.other.activity.fragment.wifi.net.methods.EngineeringMethods;
import com.h3c.oasis.other.activity.fragment.wifi.view.kprogresshud.KProgressHUD;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.utils.wuwei.ProgressUtil;

public final class ShopMigrationLinkClickListener implements View.OnClickListener {
    public final EditText editTextEmail;
    public final ShopInfoBean shopInfo;
    public final AlertDialog alertDialog;
    public final MinModeHomeFragment fragment;

    public ShopMigrationLinkClickListener(MinModeHomeFragment fragment, EditText editTextEmail, ShopInfoBean shopInfo, AlertDialog alertDialog) {
        this.fragment = fragment;
        this.editTextEmail = editTextEmail;
        this.shopInfo = shopInfo;
        this.alertDialog = alertDialog;
    }

    @Override
    public final void onClick(View v) {
        String inputStr = editTextEmail.getText().toString();
        // TextUtils.isEmpty is true for "" and null, so a blank field only shows a prompt and
        // sends nothing. Input made only of spaces is not empty and passes.
        if (TextUtils.isEmpty(inputStr)) {
            ToastUtil.showToastBottom(R.string.please_enter_recipient_xiaobei_account_phone_number_email);
        } else {
            // 自己不能给自己申请账号迁移
            if (inputStr.equals(UserManager.getUserName()) || inputStr.equals(UserManager.getMspPhone())) {
                // The input is compared with both the logged-in user name and the MSP phone, so
                // either form of the user's own account is refused before any request is sent.
                ToastUtil.showToastBottom(R.string.network_receiver_cant_self);
            } else {
                // 申请生成迁移链接
                final KProgressHUD hud = ProgressUtil.showHud(MinModeHomeFragment.getHostActivity(fragment),
                        fragment.getString(R.string.oasis_loading));
                // The HUD is final so both callbacks can dismiss it. It is shown before the
                // request, so progress stays visible until a callback runs.
                hud.show();
                // The typed text is sent as the recipient. The same text is later passed to
                // showHandoverQrFor, so the QR screen gets the recipient the link was made for.
                EngineeringMethods.getShopMigrationLink(shopInfo.getShopName(), shopInfo.getShopId(), inputStr,
                    new HttpObserverImpl() {
                        @Override
                        public final void onError(Throwable e) {
                            NetworkUtil.checkNetworkIsAvailable(new OasisObserver() {
                                @Override
                                public final void onNext(Object o) {
                                    Boolean isNetworkAvailable = (Boolean) o;
                                    // This runs after an asynchronous network check. If the view
                                    // check holds, the method returns before dismissing the HUD or
                                    // showing a toast.
                                    if (MinModeHomeFragment.isViewDestroyed(fragment)) {
                                        return;
                                    }
                                    hud.dismiss();
                                    if (isNetworkAvailable) {
                                        ToastUtil.showToastBottom(fragment.getString(R.string.oasis_get_failure));
                                    } else {
                                        ToastUtil.showToastBottom(fragment.getString(R.string.oasis_network_error));
                                    }
                                }
                            });
                        }

                        @Override
                        public final void onNext(Object o) {
                            BaseJsonResponse response = (BaseJsonResponse) o;
                            if (MinModeHomeFragment.isViewDestroyed(fragment)) {
                                return;
                            }
                            hud.dismiss();
                            // Code 0 means the link was made, and the data is cast to
                            // ShopMigrationLink to read the migration URL. Any other code becomes
                            // its error text through NetWorkHttpCode.errorStr, and the dialog
                            // stays open for another try.
                            if (response.getCode() == 0) {
                                alertDialog.dismiss();
                                MinModeHomeFragment.hideKeyboardFrom(fragment);
                                MinModeHomeFragment.showHandoverQrFor(fragment, shopInfo, inputStr, ((ShopMigrationLink)response.getData()).getMigrateUrl());
                            } else {
                                ToastUtil.showToastBottom(NetWorkHttpCode.errorStr(response.getCode(), MinModeHomeFragment.getHostActivity(fragment)));
                            }
                        }
                    }
                );
            }
        }
    }
}

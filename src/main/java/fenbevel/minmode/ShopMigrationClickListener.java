/*
 * Handles the confirm click of the dialog where the receiving account for a shop migration is
 * entered. It checks the typed account, shows a loading HUD and requests a migration link for the
 * fragment's shop. The anonymous observer closes the HUD first. On code 0 it closes the dialog,
 * notifies the fragment and shows a share QR dialog with the link; otherwise it hands the code to
 * NetWorkHttpCode.error.
 */
package fenbevel.minmode;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.min_mode.impl.MinModeShopManageFragment;
import com.h3c.oasis.other.activity.fragment.tools.network_handover.bean.NetWorkHttpCode;
import com.h3c.oasis.other.activity.fragment.tools.network_handover.bean.ShopMigrationLink;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;
import com.h3c.oasis.other.activity.fragment.wifi.net.methods.EngineeringMethods;
import com.h3c.oasis.other.activity.fragment.wifi.view.kprogresshud.KProgressHUD;
import com.h3c.oasis.other.utils.wuwei.ProgressUtil;

/**
 * 迁移链接监听事件
 */
public final class ShopMigrationClickListener implements View.OnClickListener {

    public final MinModeShopManageFragment fragment;
    /**
     * Source of the receiving account, read fresh on each click.
     */
    public final EditText text;
    /**
     * Closed only after a successful reply, so the user can correct the input and retry after a
     * validation failure or an error.
     */
    public final AlertDialog dialog;

    public ShopMigrationClickListener(MinModeShopManageFragment fragment,
                                      EditText text, AlertDialog dialog) {
        this.fragment = fragment;
        this.text = text;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String account = this.text.getText().toString();
        // Text of only spaces passes this check, since TextUtils.isEmpty rejects only null or
        // zero-length text.
        if (TextUtils.isEmpty(account)) {
            ToastUtil.showToastBottom(R.string.please_enter_recipient_xiaobei_account_phone_number_email);
            return;
        }
        // 过滤自己
        if (account.equals(UserManager.getUserName()) || account.equals(UserManager.getMspPhone())) {
            // The match against the logged-in user name and phone is exact and case-sensitive,
            // with no trimming, so " name" is not treated as the user.
            ToastUtil.showToastBottom(R.string.network_receiver_cant_self);
            return;
        }
        KProgressHUD hud = ProgressUtil.showHud(MinModeShopManageFragment.getHostActivity(fragment),
                fragment.getString(R.string.oasis_loading));
        hud.show();
        // Shop name and id come from the fragment's shop bean at click time; the typed account is
        // the third argument.
        EngineeringMethods.getShopMigrationLink(
                MinModeShopManageFragment.getShopBean(fragment).getShopName(),
                MinModeShopManageFragment.getShopBean(fragment).getShopId(), account, new HttpObserverImpl() {
                    @Override
                    public void onError(Throwable error) {
                        // Both callbacks dismiss the HUD before anything else, so it does not stay
                        // up after a reply or an error.
                        hud.dismiss();
                        ToastUtil.showToastBottom(fragment.getString(R.string.oasis_get_failure));
                    }

                    @Override
                    @SuppressWarnings("unchecked")
                    public void onNext(Object o) {
                        BaseJsonResponse<ShopMigrationLink> response =
                                (BaseJsonResponse<ShopMigrationLink>) o;
                        hud.dismiss();
                        if (response.getCode() == 0) {
                            dialog.dismiss();
                            // The fragment is notified before the QR dialog opens with the account
                            // and the returned migrate URL.
                            MinModeShopManageFragment.onMigrationLinkReceived(fragment);
                            fragment.showShareQrDialog(account,
                                    response.getData().getMigrateUrl());
                        } else {
                            NetWorkHttpCode.error(response.getCode(),
                                    MinModeShopManageFragment.getHostActivity(fragment));
                        }
                    }
                });
    }
}

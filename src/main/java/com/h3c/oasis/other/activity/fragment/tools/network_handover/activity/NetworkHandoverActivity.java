/*
 * Screen for handing a shop's network over to another user. The shop arrives as a sticky
 * ShopDiagnosisOrHealthDetailsMessage. The user enters the receiver's name, phone or mail, and
 * either button asks the server for a migration link. Type 1 passes the link, receiver and shop on
 * as a sticky NetworkHandoverQRMessage and opens NetworkHandoverQRActivity to show them as a QR
 * code. Type 2 shares an invitation text with the link through WXShareUtil.
 */
package com.h3c.oasis.other.activity.fragment.tools.network_handover.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.OasisActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.tools.network_handover.bean.NetWorkHttpCode;
import com.h3c.oasis.other.activity.fragment.tools.network_handover.bean.NetworkHandoverQRMessage;
import com.h3c.oasis.other.activity.fragment.tools.network_handover.bean.ShopMigrationLink;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;
import com.h3c.oasis.other.activity.fragment.wifi.net.methods.EngineeringMethods;
import com.h3c.oasis.other.activity.fragment.wifi.view.kprogresshud.KProgressHUD;
import com.h3c.oasis.other.domain.message.shop.ShopDiagnosisOrHealthDetailsMessage;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.utils.wuwei.ProgressUtil;
import com.h3c.oasis.other.utils.wuwei.wxapi.WXShareUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *
 * Description：
 *          转交工程
 */
public class NetworkHandoverActivity extends OasisActivity<IBasePresenter> implements View.OnClickListener {

    public TextView userNameView;
    /**
     * Filled by onOpenParamsEvent. getShopMigrationLink reads its name and id, so the sticky event
     * must have been delivered before a button is pressed.
     */
    public ShopInfoBean shopInfo;
    public KProgressHUD progressHud;

    @Override
    public int getContentView() {
        return R.layout.activity_network_handover;
    }

    /**
     * A type of 1 means show a QR code; any other value means share as text. onClick passes 1 or
     * 2.
     */
    public void getShopMigrationLink(int type) {
        String migrantName = userNameView.getText().toString().trim();
        if (TextUtils.isEmpty(migrantName)) {
            ToastUtil.showToastBottom(R.string.input_user_name_phone_mail);
            return;
        }
        // The trimmed entry is compared exactly against the logged-in user's name and
        // MSP phone.
        if (migrantName.equals(UserManager.getUserName()) || migrantName.equals(UserManager.getMspPhone())) {
            ToastUtil.showToastBottom(R.string.network_receiver_cant_self);
            return;
        }
        if (shopInfo == null) {
            ToastUtil.showToastBottom(getString(R.string.oasis_get_failure));
            return;
        }
        // The current hud is passed to showHud and the returned one is stored, so both callbacks
        // below dismiss the same instance.
        progressHud = ProgressUtil.showHud(this, progressHud);
        EngineeringMethods.getShopMigrationLink(shopInfo.getShopName(), shopInfo.getShopId(), migrantName, new HttpObserverImpl() {
            @Override
            public final void onError(Throwable throwable) {
                ProgressUtil.hudDismiss(progressHud);
                ToastUtil.showToastBottom(getString(R.string.oasis_get_failure));
            }

            @Override
            public final void onNext(Object value) {
                BaseJsonResponse<ShopMigrationLink> baseResponse = (BaseJsonResponse<ShopMigrationLink>) value;
                ProgressUtil.hudDismiss(progressHud);
                // Code 0 means success; any other code is handed to NetWorkHttpCode.error together
                // with this activity.
                if (baseResponse.getCode() == 0) {
                    if (type == 1) {
                        NetworkHandoverQRMessage message = new NetworkHandoverQRMessage();
                        message.setCode(baseResponse.getData().getMigrateUrl());
                        message.setName(migrantName.trim());
                        message.setShopInfoBean(shopInfo);
                        // Posted as sticky before the next activity starts, so that activity's
                        // subscriber, which registers in its onCreate, still receives the message.
                        EventBus.getDefault().postSticky(message);
                        Intent intent = new Intent(NetworkHandoverActivity.this, NetworkHandoverQRActivity.class);
                        startActivity(intent);
                    } else {
                        // The invitation text is filled with the shop name, the migration URL and
                        // the current user name, in that order, and then passed to shareTextToWx
                        // with argument 0.
                        String shareContents = String.format(getString(R.string.invite_you_to_co_manage), shopInfo.getShopName(), baseResponse.getData().getMigrateUrl(), UserManager.getUserName());
                        WXShareUtil.getInstance().shareTextToWx(shareContents, 0);
                    }
                } else {
                    NetWorkHttpCode.error(baseResponse.getCode(),NetworkHandoverActivity.this);
                }
            }
        });
    }

    @Override
    public void initView() {
        TextView titleView = findViewById(R.id.title_view);
        userNameView = findViewById(R.id.user_name);
        titleView.setText(R.string.network_handover);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.start_scan).setOnClickListener(this);
        findViewById(R.id.weixin_handover).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Returns early when ViewUtil.isClickIllegal says the click should be ignored.
        if (ViewUtil.isClickIllegal()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.start_scan) {
            getShopMigrationLink(1);
        } else if (id == R.id.weixin_handover) {
            getShopMigrationLink(2);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Clears any sticky shop message still pending, so it is not delivered to a later
        // subscriber.
        EventBus.getDefault().removeStickyEvent(ShopDiagnosisOrHealthDetailsMessage.class);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onOpenParamsEvent(ShopDiagnosisOrHealthDetailsMessage event) {
        // Removes the sticky copy once it is consumed, so a later registration does not receive it
        // again.
        EventBus.getDefault().removeStickyEvent(event);
        shopInfo = event.getShopInfoBean();
    }

    @Override
    public IBasePresenter initPresenter() {
        return null;
    }
}

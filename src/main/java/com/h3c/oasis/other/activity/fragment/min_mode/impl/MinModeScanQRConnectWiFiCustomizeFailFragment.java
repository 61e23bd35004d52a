/*
 * Lets the user adjust a Wi-Fi QR page whose customization failed, by choosing a replacement
 * failure picture and, for a secured network with no stored password, typing a custom password.
 * The shop and network come from a sticky EventBus message delivered when onCreate registers,
 * before initView binds the views. The picked image path and the typed password are written into
 * the shared network object, which is forwarded in a sticky result message to
 * MinModeScanQRConnectWiFiCustomizeResultFragment.
 */
package com.h3c.oasis.other.activity.fragment.min_mode.impl;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.message.min_mode.MinModeScanQRConnectWiFiCustomizeFailMessage;
import com.h3c.oasis.other.domain.message.min_mode.MinModeScanQRConnectWiFiCustomizeResultMessage;
import com.h3c.oasis.other.domain.min_mode.ConnectNetwork;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.utils.RealPathFromUriUtil;
import com.h3c.oasis.other.utils.permission.XXPermissions;
import com.zhihu.matisse.Matisse;

import java.util.List;

import fenbevel.minmode.ImagePickClickListener;
import fenbevel.minmode.ImagePickPermissionCallback;
import fenbevel.minmode.TextInputChecker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MinModeScanQRConnectWiFiCustomizeFailFragment extends BaseStacksFragment<IBasePresenter, OtherStacksActivity> implements View.OnClickListener {
    public static final byte STORAGE_PERMISSION_CODE = 0x65;
    public ShopInfoBean shopInfoBean;
    public ConnectNetwork network;
    /**
     * Although named for a slogan, it holds the custom Wi-Fi password and is only shown when the
     * network has no stored password.
     */
    public EditText sloganInput;
    public ImageView errorImage;

    @Override
    public int getContentView() {
        return R.layout.fragment_min_mode_scan_qr_connect_wifi_customize_fail;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        //qr code customized failed
        if (shopInfoBean == null) {
            return;
        }
        initBackView(this);
        initTitleView(R.string.qr_code_page_customization_fail);
        findViewById(R.id.change_pic).setOnClickListener(this);
        findViewById(R.id.oasis_app_pre_step).setOnClickListener(this);
        findViewById(R.id.oasis_app_next_step).setOnClickListener(this);
        errorImage = findViewById(R.id.connect_wifi_error);
        TextView wifiNameView = findViewById(R.id.wifi_name_network);
        TextView wifiPasswordView = findViewById(R.id.wifi_password_network);
        sloganInput = findViewById(R.id.please_enter_the_slogan);
        // 设置wifi相关信息
        wifiNameView.setText(network.getSSID());
        // With no stored password, akmMode 0 is shown as unencrypted and the input stays hidden,
        // while any other mode shows the input, prefilled with a custom password saved earlier.
        if (TextUtils.isEmpty(network.getPassword())) {
            if (network.getAkmMode() ==0) {
                wifiPasswordView.setText(getString(R.string.unencrypted));
                wifiPasswordView.setVisibility(View.VISIBLE);
                sloganInput.setVisibility(View.GONE);
            } else {
                if (!TextUtils.isEmpty(network.getCustomPassword())) {
                    sloganInput.setText(network.getCustomPassword());
                }
                wifiPasswordView.setVisibility(View.GONE);
                sloganInput.setVisibility(View.VISIBLE);
            }
        } else {
            wifiPasswordView.setText(network.getPassword());
            wifiPasswordView.setVisibility(View.VISIBLE);
            sloganInput.setVisibility(View.GONE);
        }
        wifiPasswordView.setText(TextUtils.isEmpty(network.getPassword()) ?
                getString(R.string.unencrypted) :
                        network.getPassword());
        // 判断是否后台配置了故障图标
        if (!TextUtils.isEmpty(network.getFailImage())) {
            // A failure image configured for the network replaces the layout's default picture;
            // the user can change it later through change_pic.
            Glide.with(mActivity).load(network.getFailImage()).into(errorImage);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks change nothing.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Request code 11 is the one whose result is read back through Matisse.obtainResult.
        if (11 == requestCode) {
            List<Uri> mSelected = Matisse.obtainResult(data);
            if (ArrayUtil.isEmpty(mSelected)) {
                return;
            }
            // Only the first selection is used, even when several images come back.
            Uri uri = mSelected.get(0);
            String filePath = RealPathFromUriUtil.getRealPathFromUri(mActivity, uri);
            ViewUtil.glideLoadImage(mActivity, errorImage, filePath, ViewUtil.getDefaultImgRes());
            // The local file path, not the content URI, is stored on the network and travels with
            // it to the next page.
            network.setFailImage(filePath);

        }
    }

    @Override
    public void onClick(View v) {
        if (isClickIllegal()) return;
        int vId = v.getId();
        // Back and the previous-step button both just close this page, and nothing entered here is
        // kept.
        if (vId == R.id.back || vId == R.id.oasis_app_pre_step) {
            mActivity.finishCurrFragment();
        } else if (vId == R.id.change_pic) {
            // Storage and camera access are both requested; when getPermission returns true, a
            // notice is shown before the picker opens.
            if (XXPermissions.getPermission(mActivity, new ImagePickPermissionCallback(this),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)) {
                String text = getString(R.string.cae_plan_only_supports);
                ViewUtil.showNoticeDialog(mActivity, text,true, new ImagePickClickListener(this));
            }
        } else if (vId == R.id.oasis_app_next_step) {
            // An empty input skips the length check, so the user can continue without a custom
            // password.
            if (!TextInputChecker.isEmpty(sloganInput)) {
                String nya = sloganInput.getText().toString();
                // The length must be 8 to 63 characters, the WPA passphrase range; for example, a
                // 7-character entry shows the toast and the page stays open.
                if (nya.length()>63||nya.length()<8)
                {
                    ToastUtil.showToastBottom(R.string.scan_wifi_password_limit);
                    return;
                }
                network.setCustomPassword(nya);
            } else if (sloganInput.getVisibility() == View.VISIBLE) {
                network.setCustomPassword(null);
            }
            // Posted sticky before navigating so the result fragment can read the updated network
            // when it registers.
            EventBus.getDefault().postSticky(new MinModeScanQRConnectWiFiCustomizeResultMessage(shopInfoBean, network, false));
            mActivity.nextFragment(MinModeScanQRConnectWiFiCustomizeResultFragment.class);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate delivers the sticky parameters before initView runs.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onParamsEvent(MinModeScanQRConnectWiFiCustomizeFailMessage event) {
        // Clears the sticky copy so the same parameters are not delivered a second time.
        EventBus.getDefault().removeStickyEvent(event);
        this.shopInfoBean = event.getShopInfoBean();
        this.network = event.getNetwork();
        // A message with isFinish set closes this page instead of only updating its data.
        if (event.isFinish()) {
            mActivity.finishCurrFragment();
        }
    }

    /**
     * Static accessor so ImagePickPermissionCallback can reach the hosting activity.
     */
    public static OtherStacksActivity activityOf(MinModeScanQRConnectWiFiCustomizeFailFragment fragment) {
        return fragment.mActivity;
    }
}

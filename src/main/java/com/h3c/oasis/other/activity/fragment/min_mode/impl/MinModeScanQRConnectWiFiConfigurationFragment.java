/*
 * Shows a preview of the page a guest scans to join a shop's Wi-Fi: a styled card with a
 * background, a logo, a tagline and a QR code. The shop and network arrive in a sticky EventBus
 * message that onCreate's registration delivers before initView runs, and initView then binds the
 * views and calls refreshView. refreshView styles the card, then calls loadQrCode, which encodes
 * the connect link on a worker thread and posts the bitmap back to the UI thread. The bottom
 * popup's share and save actions call fetchWirelessNetwork, which hands the fragment and an action
 * code to QrCodeConfigObserver; checkNetworkAndShare sends a snapshot of shareLayout to the chat
 * app.
 */
package com.h3c.oasis.other.activity.fragment.min_mode.impl;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.rxjava.OasisObserver;
import com.h3c.oasis.base.utils.NetworkUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.net.methods.EngineeringMethods;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.message.min_mode.MinModeScanQRConnectWiFiConfigurationMessage;
import com.h3c.oasis.other.domain.message.min_mode.MinModeScanQRConnectWiFiCostomizeMessage;
import com.h3c.oasis.other.domain.min_mode.ConnectNetwork;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.utils.ZXingUtil;
import com.h3c.oasis.other.utils.permission.OnPermissionCallback;
import com.h3c.oasis.other.utils.permission.XXPermissions;
import com.h3c.oasis.other.utils.wuwei.ImageUtils;
import com.h3c.oasis.other.utils.wuwei.wxapi.WXShareUtil;

import java.util.List;

import fenbevel.minmode.QrCodeConfigObserver;
import fenbevel.minmode.ShopIdAppender;
import fenbevel.popup.PopupWindowUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MinModeScanQRConnectWiFiConfigurationFragment extends BaseStacksFragment<IBasePresenter, OtherStacksActivity> implements View.OnClickListener {
    /**
     * Set only by onParamsEvent, together with network; every method below reads both without a
     * null check, so they must be filled before initView.
     */
    public ShopInfoBean shopInfoBean;
    public ConnectNetwork network;
    public ImageView qrCodeView, logoView;
    public ImageView connectWifiBgView;
    public TextView propagandaView;
    public ConstraintLayout shareLayout;
    /**
     * Built on the first generate-QR click by showDownloadPopup and reused afterwards, so its
     * listeners are attached only once.
     */
    public PopupWindow downloadPopup;

    public static final byte STORAGE_PERMISSION_CODE = 0x65;

    @Override
    public int getContentView() {
        return R.layout.fragment_min_mode_scan_qr_connect_wifi_configuration;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        //扫码连WiFi相关配置
        if (shopInfoBean == null) {
            return;
        }
        initBackView(this);
        initTitleView(R.string.scan_qr_connect_wifi_related_configurations);
        //我要自定义
        findViewById(R.id.i_want_to_customize).setOnClickListener(this);
        //生成二维码
        findViewById(R.id.generate_qr_code).setOnClickListener(this);
        qrCodeView = findViewById(R.id.qr_code_view);
        propagandaView = findViewById(R.id.connect_wifi_propaganda);
        connectWifiBgView = findViewById(R.id.connect_wifi_bg);
        shareLayout = findViewById(R.id.share_layout);
        logoView = findViewById(R.id.logo);
        // Runs last because refreshView writes to the view fields assigned just above.
        refreshView();
    }

    @Override
    public void onClick(View v) {
        // Drops clicks that isClickIllegal rejects before any navigation or popup work starts.
        if (isClickIllegal()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.back) {
            mActivity.finishCurrFragment();

        } else if (id == R.id.i_want_to_customize) {
            // Posted sticky before navigating, so the customize fragment still receives it when it
            // registers during its own onCreate.
            EventBus.getDefault().postSticky(new MinModeScanQRConnectWiFiCostomizeMessage(shopInfoBean, network, false));
            mActivity.nextFragment(MinModeScanQRConnectWiFiCustomizeFragment.class);
        } else if (id == R.id.generate_qr_code) {
            if (downloadPopup == null) {
                showDownloadPopup();
            }
            // Dims the whole window to 70% opacity while the popup is open; the popup's dismiss
            // listener restores it to 1.
            WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
            lp.alpha = 0.7f;
            mActivity.getWindow().setAttributes(lp);
            View hostView = findViewById(R.id.main_layout);
            // Anchored to the root layout with Gravity.BOTTOM and no offset, so the sheet sits
            // along the bottom edge.
            downloadPopup.showAtLocation(hostView, Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here, before initView, lets the sticky message fill shopInfoBean and network
        // before the views are bound.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onParamsEvent(MinModeScanQRConnectWiFiConfigurationMessage event) {
        // Removes the sticky copy so a later registration does not receive the same parameters
        // again.
        EventBus.getDefault().removeStickyEvent(event);
        this.shopInfoBean = event.getShopInfoBean();
        this.network = event.getNetwork();
        // With isRefresh set, a message that reaches a page already on screen redraws the card and
        // the QR code with the new network.
        if (event.isRefresh()) {
            refreshView();
        }
    }

    public final void loadQrCode() {
        // The string building and bitmap encoding run off the UI thread; only the final view
        // update goes back through runOnUiThread.
        final int size = getResources().getDimensionPixelSize(R.dimen.x310);
        new Thread(() -> {
            //拼接二维码文案
            StringBuilder builder = new StringBuilder()
                    .append("http://portal.example/connectwifi?env=")
                    .append(MinModeScanQRConnectWiFiStartFragment.getEnv())
                    .append("&serviceTemplate=")
                    .append(CommonConstants.urlEncode(network.getServiceTemplateName()))
                    .append("&shopId=");
            // ShopIdAppender receives the builder plus the next separator, and the chain then adds
            // the URL-encoded SSID and the password that
            // MinModeScanQRConnectWiFiStartFragment.getPassword returns.
            String text = ShopIdAppender.appendShopId(shopInfoBean, builder, "&ssid=")
                    .append(CommonConstants.urlEncode(network.getSSID()))
                    .append("&password=")
                    .append(MinModeScanQRConnectWiFiStartFragment.getPassword(network))
                    .toString();
            // The bitmap is square, with both sides taken from the x310 dimension.
            Bitmap bitmap = ZXingUtil.generateBitmap(text, size, size, null);
            mActivity.runOnUiThread(() -> {
                // The view may be torn down while encoding runs; returning here keeps the result
                // from touching released views.
                if (isDestroyView) {
                    return;
                }
                // Ends the loading state that refreshView started, whether or not encoding
                // succeeded.
                hideLoadingView();
                //生成二维码
                if (bitmap == null) {
                    ToastUtil.showToastBottom("生成二维码失败");
                } else {
                    qrCodeView.setImageBitmap(bitmap);
                }
            });
        }).start();
    }

    public final void showDownloadPopup() {
        View popupView = View.inflate(getActivity(), R.layout.popup_layout_connect_wifi_download, null);
        // -1 and -2 are the match-parent width and wrap-content height, and true makes the popup
        // focusable.
        downloadPopup = new PopupWindow(popupView, -1, -2,
                true);

        ImageView img = popupView.findViewById(R.id.close_view);
        img.setColorFilter(getColor(R.color.text_color_333));
        img.setOnClickListener(v -> downloadPopup.dismiss());

        //生成二维码分享给业主
        popupView.findViewById(R.id.share_owner).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same action runs in the callback's onGranted and directly when getPermission
                // returns true, so both paths need to stay in step.
                if (XXPermissions.getPermission(mActivity, new OnPermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                //判断所安装的应用是否可分享微信信息
                                if (WXShareUtil.getInstance().isWeiXinAppInstall()) {
                                    showLoadingView();
                                    // Action code 1 selects sharing in QrCodeConfigObserver;
                                    // nothing happens when the chat app check fails.
                                    fetchWirelessNetwork(MinModeScanQRConnectWiFiConfigurationFragment.this, 1);
                                    // Only the share action closes the sheet; the save action
                                    // leaves it open.
                                    downloadPopup.dismiss();
                                }
                            }
                        }, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    //判断所安装的应用是否可分享微信信息
                    if (WXShareUtil.getInstance().isWeiXinAppInstall()) {
                        showLoadingView();
                        fetchWirelessNetwork(MinModeScanQRConnectWiFiConfigurationFragment.this, 1);
                        downloadPopup.dismiss();
                    }
                }
            }


        });
        //保存二维码至相册
        popupView.findViewById(R.id.save_qr_code_to_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (XXPermissions.getPermission(mActivity, new OnPermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                showLoadingView();
                                // Action code 2 selects saving the code to the album.
                                fetchWirelessNetwork(MinModeScanQRConnectWiFiConfigurationFragment.this, 2);
                            }
                        }, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    showLoadingView();
                    fetchWirelessNetwork(MinModeScanQRConnectWiFiConfigurationFragment.this, 2);
                }
            }


        });

        // The popup can be dismissed after the fragment has detached, so the activity is looked up
        // again and may be null.
        downloadPopup.setOnDismissListener(() -> {
            Activity activity = getActivity();
            if (null != activity) {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.alpha = 1f;
                activity.getWindow().setAttributes(lp);
            }
        });
        PopupWindowUtil.setBackgroundColor(Color.WHITE, downloadPopup);
    }

    public final void refreshView() {
        TextView scanView = findViewById(R.id.wx_scan_connect_wifi);
        // Types 0 and 1 get the blue background with white text and no card border; every other
        // type gets a bordered white card with dark text.
        if (network.getType() == 0 ||
                network.getType() == 1) {
            connectWifiBgView.setImageResource(R.mipmap.connect_wifi_bg_blue);
            scanView.setTextColor(getColor(R.color.white));
            propagandaView.setTextColor(getColor(R.color.white));
            shareLayout.setBackground(null);
        } else {
            connectWifiBgView.setImageBitmap(null);
            shareLayout.setBackground(mActivity.getDrawable(R.drawable.rounded_rectangle_bg_ffffff_line));
            logoView.setImageResource(R.mipmap.connect_wifi_logo_white);
            propagandaView.setTextColor(getColor(R.color.text_color_333));
            scanView.setTextColor(getColor(R.color.text_color_333));
        }
        // An empty tagline keeps whatever text the layout already has.
        if (!TextUtils.isEmpty(network.getTagline())) {
            propagandaView.setText(network.getTagline());
        }
        if (!TextUtils.isEmpty(network.getLogoImage())) {
            Glide.with(mActivity).load(network.getLogoImage()).into(logoView);
        } else {
            // With no configured logo, type 2 uses the white logo and all other types use the
            // default one.
            Glide.with(mActivity).load(network.getType() == 2 ? R.mipmap.connect_wifi_logo_white : R.mipmap.connect_wifi_logo).into(logoView);
        }

        initLoadingView();
        // The loading view stays up until loadQrCode's UI callback hides it.
        showLoadingView();
        loadQrCode();
    }

    /**
     * 获取网络信息
     *
     * @param type 1 分享，2 保存
     */
    public static void fetchWirelessNetwork(MinModeScanQRConnectWiFiConfigurationFragment fragment, int type) {
        // Type 0 is rewritten to 1 on the shared network object before the request, so later
        // styling treats it as type 1.
        if (fragment.network.getType() == 0) {
            fragment.network.setType(1);
        }
        // The result and the action code go to QrCodeConfigObserver, which works on this fragment
        // instance.
        EngineeringMethods.getWirelessNetwork(fragment.shopInfoBean.getShopId(),
                fragment.network.getNetworkID(), // 无线网络id
                new QrCodeConfigObserver(fragment, type));
    }

    /**
     * 分享二维码给微信好友
     */
    public static void checkNetworkAndShare(MinModeScanQRConnectWiFiConfigurationFragment fragment) {
        Activity activity = fragment.getActivity();
        // Returns quietly when the fragment has detached, and the loading view is then left as it
        // was.
        if (null == activity) return;
        NetworkUtil.checkNetworkIsAvailable(new OasisObserver<Boolean>() {
            @Override
            public void onNext(Boolean isAvailable) {
                // The loading view is hidden as soon as the network check reports, before the
                // outcome is known.
                fragment.hideLoadingView();
                // On success, shareLayout is captured as an image, so the shared picture matches
                // the card as drawn on screen.
                if (isAvailable) {
                    //分享二维码给微信好友
                    WXShareUtil.getInstance().sharePic(ImageUtils.testViewSnapshot(fragment.shareLayout), 0);
                } else {
                    ToastUtil.showToastBottom(R.string.oasis_share_failure_by_network);
                }
            }
        });
    }

    /**
     * Static accessors for QrCodeConfigObserver, ShareQrWiFiObserver and SaveQrPictureTask.
     */
    public static ConnectNetwork getNetwork(MinModeScanQRConnectWiFiConfigurationFragment fragment) {
        return fragment.network;
    }

    public static ShopInfoBean getShopInfo(MinModeScanQRConnectWiFiConfigurationFragment fragment) {
        return fragment.shopInfoBean;
    }

    public static PopupWindow getDownloadPopup(MinModeScanQRConnectWiFiConfigurationFragment fragment) {
        return fragment.downloadPopup;
    }

    public static OtherStacksActivity getActivityForSave(MinModeScanQRConnectWiFiConfigurationFragment fragment) {
        return fragment.mActivity;
    }

    public static OtherStacksActivity getActivityForUi(MinModeScanQRConnectWiFiConfigurationFragment fragment) {
        return fragment.mActivity;
    }
}

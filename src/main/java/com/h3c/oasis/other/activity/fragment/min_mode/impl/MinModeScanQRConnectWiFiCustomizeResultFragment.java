/*
 * Shows the final scan-to-connect page built from the sticky message's settings and saves it on
 * Complete. A screenshot of the share layout is uploaded, along with any locally picked logo,
 * success and fail images, each compressed and sent as its own request. pendingUploads counts the
 * outstanding requests, and onUploadFinished must be called once per request. After the last one
 * it either fetches the wireless network through QrConnectSaveObserver or reports failure. The QR
 * image is drawn on a background thread, as on the customize page.
 */
package com.h3c.oasis.other.activity.fragment.min_mode.impl;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.net.methods.EngineeringMethods;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.message.min_mode.MinModeScanQRConnectWiFiCustomizeResultMessage;
import com.h3c.oasis.other.domain.min_mode.ConnectNetwork;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.utils.ImageCompressUtil;
import com.h3c.oasis.other.utils.ZXingUtil;
import com.h3c.oasis.other.utils.wuwei.ImageUtils;

import java.io.File;

import fenbevel.jsonbuild.StringBuilderUtil;
import fenbevel.minmode.QrConnectSaveObserver;
import fenbevel.minmode.QrImageObserver;
import fenbevel.minmode.ShopIdAppender;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 页面预览
 */
public class MinModeScanQRConnectWiFiCustomizeResultFragment extends BaseStacksFragment<IBasePresenter, OtherStacksActivity>
        implements View.OnClickListener {
    public ImageView qrCodeView;
    public ImageView logoView;//logo
    public TextView propagandaText;
    /**
     * This layout is captured as a bitmap on Complete and uploaded as the page screenshot.
     */
    public ConstraintLayout shareLayout;
    public ImageView connectWifiBgView;

    public ShopInfoBean shopInfo;
    public ConnectNetwork connectNetwork;//入网配置信息
    /**
     * Copied from the message's preview flag and exposed through isPreview.
     */
    public boolean preview;
    /**
     * Reset to 0 on each Complete and raised once before each upload starts.
     */
    public int pendingUploads; // How many uploads are pending.
    /**
     * Reset on Complete and read only when the last upload finishes; any nonzero value turns the
     * save into a failure toast.
     */
    public int failCount;

    /**
     * Static accessors so helper classes outside this class can read the fragment's state.
     */
    public static ConnectNetwork getConnectNetwork(MinModeScanQRConnectWiFiCustomizeResultFragment fragment) {
        return fragment.connectNetwork;
    }

    public static boolean isPreview(MinModeScanQRConnectWiFiCustomizeResultFragment fragment) {
        return fragment.preview;
    }

    public static BaseStacksFragmentActivity getBaseActivity(MinModeScanQRConnectWiFiCustomizeResultFragment fragment) {
        return fragment.mActivity;
    }

    /**
     * Counts down one finished upload. Example: four uploads give pending 4, three calls bring it
     * to 1, and the fourth call takes the else branch. That call sets 0 and, if failCount is still
     * 0, requests the wireless network by shop and network ID. A call when the count is already 0
     * also takes that branch.
     */
    public static void onUploadFinished(MinModeScanQRConnectWiFiCustomizeResultFragment fragment) {
        int pending = fragment.pendingUploads;
        if (pending > 1) {
            // Another pending request is in flight.
            fragment.pendingUploads = pending - 1;
        } else {
            fragment.pendingUploads = 0;
            if (fragment.failCount == 0) {
                EngineeringMethods.getWirelessNetwork(fragment.shopInfo.getShopId(), fragment.connectNetwork.getNetworkID(),
                        new QrConnectSaveObserver(fragment));
            } else {
                // The loading view shown on Complete is hidden here or on the early error paths;
                // on success the observer receives the result.
                fragment.hideLoadingView();
                ToastUtil.showToastBottom(R.string.oasis_save_failure);
            }
        }
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_min_mode_scan_qr_connect_wifi_customize_result;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // shopInfo is null when no sticky message arrived; the page then stays without listeners
        // or content.
        if (shopInfo==null){
            return;
        }
        initBackView(this);
        initTitleView(R.string.scan_qr_connect_wifi_related_configurations);
        findViewById(R.id.complete).setOnClickListener(this);
        findViewById(R.id.oasis_app_pre_step).setOnClickListener(this);

        qrCodeView = findViewById(R.id.qr_code_view);
        propagandaText = findViewById(R.id.connect_wifi_propaganda);
        shareLayout = findViewById(R.id.share_layout);
        logoView = findViewById(R.id.logo);
        connectWifiBgView = findViewById(R.id.connect_wifi_bg);
        // Types 0 and 1 use the blue style, anything else the white one.
        if (connectNetwork.getType() == 0 || connectNetwork.getType() == 1) {
            connectWifiBgView.setImageResource(R.mipmap.connect_wifi_bg_blue);
        } else {
            connectWifiBgView.setImageBitmap(null);
            shareLayout.setBackground(mActivity.getDrawable(R.drawable.rounded_rectangle_bg_ffffff_line));
            logoView.setImageResource(R.mipmap.connect_wifi_logo_white);
            propagandaText.setTextColor(getColor(R.color.text_color_333));
            TextView wxScanConnectWifi = findViewById(R.id.wx_scan_connect_wifi);
            wxScanConnectWifi.setTextColor(getColor(R.color.text_color_333));
        }
        // An empty tagline keeps the layout's default text.
        if (!TextUtils.isEmpty(connectNetwork.getTagline())){
            propagandaText.setText(connectNetwork.getTagline());
        }
        // The stored logo may be a URL or a local file path; Glide loads either into the logo
        // view.
        if (!TextUtils.isEmpty(connectNetwork.getLogoImage())){
            Glide.with(mActivity).load(connectNetwork.getLogoImage()).into(logoView);
        }
        // The loading view stays up until the background QR render returns to the main thread.
        initLoadingView();
        showLoadingView();
        generateQrCode();
    }

    @Override
    public void onClick(View v) {
        if (isClickIllegal()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.back || id == R.id.oasis_app_pre_step) {
            mActivity.finishCurrFragment();
        } else if (id == R.id.complete) {

            showLoadingView();
            // Both counters are reset so a repeated Complete does not inherit counts from an
            // earlier attempt.
            pendingUploads = 0;
            failCount = 0;
            File screenshot;
            // Any exception while capturing or saving the screenshot, or a null file, aborts
            // before any upload starts.
            try {
                Bitmap bitmap = ImageUtils.createBitmapFromView(shareLayout);
                //静态方法保存图片
                screenshot = ImageUtils.saveBitmap2SelfDirectroy(mActivity, bitmap, "image.jpeg");
            } catch (Exception e) {
                hideLoadingView();
                ToastUtil.showToastBottom(R.string.oasis_save_failure);
                return;
            }
            if (screenshot == null) {
                hideLoadingView();
                ToastUtil.showToastBottom(R.string.oasis_save_failure);
                return;
            }
            // The counter is raised before each upload begins, so a callback that completes early
            // never sees fewer pending uploads than have been started.
            pendingUploads++;
            // Index 0 marks the screenshot, 1 the logo, 2 the success image and 3 the fail image;
            // each index goes to its QrImageObserver.
            compressAndUpload(0, screenshot.getPath());

            // Values starting with "http" are already remote and are skipped. Example: a local
            // logo, a remote success image and no fail image give pendingUploads 2.
            if (!TextUtils.isEmpty(connectNetwork.getLogoImage()) && !connectNetwork.getLogoImage().startsWith("http")) {
                pendingUploads++;
                compressAndUpload(1, connectNetwork.getLogoImage());
            }
            if (!TextUtils.isEmpty(connectNetwork.getSuccessImage()) && !connectNetwork.getSuccessImage().startsWith("http")) {
                pendingUploads++;
                compressAndUpload(2, connectNetwork.getSuccessImage());
            }
            if (!TextUtils.isEmpty(connectNetwork.getFailImage()) && !connectNetwork.getFailImage().startsWith("http")) {
                pendingUploads++;
                compressAndUpload(3, connectNetwork.getFailImage());
            }
        }
    }

    /**
     * Compresses the file first, then uploads the compressed path. If the view was destroyed
     * before compression returned, the upload is not started.
     */
    public final void compressAndUpload(int index, String compressPath) {
        ImageCompressUtil.compressImage(mActivity, compressPath, (key, path) -> {
            if (isDestroyView) {
                return;
            }
            EngineeringMethods.uploadImage(path, new QrImageObserver(this, index));
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onParamsEvent(MinModeScanQRConnectWiFiCustomizeResultMessage message) {
        // The sticky event is removed once read, so a later registration does not receive it
        // again.
        EventBus.getDefault().removeStickyEvent(message);
        shopInfo = message.getShopInfoBean();
        connectNetwork = message.getNetwork();
        preview = message.isPreview();
    }

    /**
     * 生成二维码
     */
    public final void generateQrCode() {

        // Builds the same connect URL as the customize page and renders it into qrCodeView off the
        // main thread.
        final int size = getResources().getDimensionPixelSize(R.dimen.x310);
        new Thread(() -> {
            StringBuilder builder = StringBuilderUtil.newBuilder("http://wifiauth.example/connectwifi?env=")
                    .append(MinModeScanQRConnectWiFiStartFragment.getEnv()).append("&serviceTemplate=")
                    .append(CommonConstants.urlEncode(connectNetwork.getServiceTemplateName())).append("&shopId=");
            final String url = ShopIdAppender.appendShopId(shopInfo, builder, "&ssid=")
                    .append(CommonConstants.urlEncode(connectNetwork.getSSID()))
                    .append("&password=")
                    .append(MinModeScanQRConnectWiFiStartFragment.getPassword(connectNetwork)).toString();
            Bitmap bitmap = ZXingUtil.generateBitmap(url, size, size, null);
            mActivity.runOnUiThread(() -> {
                // The UI update is dropped if the view was destroyed while rendering.
                if (isDestroyView) {
                    return;
                }
                hideLoadingView();
                if (bitmap == null) {
                    ToastUtil.showToastBottom("生成二维码失败");
                } else {
                    qrCodeView.setImageBitmap(bitmap);
                }
            });
        }).start();
    }

    public static ShopInfoBean getShopInfo(MinModeScanQRConnectWiFiCustomizeResultFragment fragment) {
        return fragment.shopInfo;
    }

}

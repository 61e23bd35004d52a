/*
 * Lets the user style the scan-to-connect QR page. It takes shop info and network settings from a
 * sticky EventBus message and draws the QR code in both the blue and the white style. The user can
 * then pick a style, type a slogan and add or remove a logo. The message reaches onParamsEvent
 * when onCreate registers, before initView runs; without it the view setup is skipped. Edits are
 * written into connectNetwork. Preview forwards them to the result page and Next to the
 * success-image page, each by a new sticky message.
 */
package com.h3c.oasis.other.activity.fragment.min_mode.impl;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.message.min_mode.MinModeScanQRConnectWiFiCostomizeMessage;
import com.h3c.oasis.other.domain.message.min_mode.MinModeScanQRConnectWiFiCustomizeResultMessage;
import com.h3c.oasis.other.domain.message.min_mode.MinModeScanQRConnectWiFiCustomizeSuccessMessage;
import com.h3c.oasis.other.domain.min_mode.ConnectNetwork;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.utils.RealPathFromUriUtil;
import com.h3c.oasis.other.utils.ZXingUtil;
import com.h3c.oasis.other.utils.permission.XXPermissions;
import com.zhihu.matisse.Matisse;

import java.util.List;

import fenbevel.jsonbuild.StringBuilderUtil;
import fenbevel.minmode.ImagePickerClickListener;
import fenbevel.minmode.ImageSelectPermissionCallback;
import fenbevel.minmode.ShopIdAppender;
import fenbevel.minmode.TextInputChecker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 页面定制
 */
public class MinModeScanQRConnectWiFiCustomizeFragment extends BaseStacksFragment<IBasePresenter, OtherStacksActivity>
        implements View.OnClickListener {
    /**
     * Permission request codes, kept as bytes; the success-image fragment declares the same two
     * values.
     */
    public static final byte CAMERA_PERMISSION_CODE = 102;
    public static final byte STORAGE_PERMISSION_CODE = 101;
    /**
     * The visibility of logoView doubles as the "logo is set" flag: Preview and Next clear the
     * stored logo path whenever it is GONE.
     */
    public ImageView logoView;//logo
    public ImageView logoDeleteView;//删除logo
    public ImageView whiteQrCodeView;
    public ImageView blueQrCodeView;
    /**
     * Shown exactly when logoView is hidden; initView, the delete click and onActivityResult swap
     * the two together.
     */
    public LinearLayout uploadLayout;
    public EditText sloganEdit;

    /**
     * Set only by onParamsEvent, together with connectNetwork; null until the sticky message has
     * been received.
     */
    public ShopInfoBean shopInfo;
    public ConnectNetwork connectNetwork;

    /**
     * Static accessor so code outside this class can reach the hosting activity.
     */
    public static BaseStacksFragmentActivity getBaseActivity(MinModeScanQRConnectWiFiCustomizeFragment fragment) {
        return fragment.mActivity;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_min_mode_scan_qr_connect_wifi_customize;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // shopInfo is null when no sticky message arrived, so setup stops here and the page gets
        // no listeners or QR codes.
        if (shopInfo==null){
            return;
        }
        initBackView(this);
        initTitleView(R.string.qr_code_page_customization);

        findViewById(R.id.oasis_app_next_step).setOnClickListener(this);
        findViewById(R.id.preview).setOnClickListener(this);

        uploadLayout = findViewById(R.id.add_upload_layout);
        sloganEdit = findViewById(R.id.please_enter_the_slogan);
        blueQrCodeView = findViewById(R.id.qr_code_view_blue);
        whiteQrCodeView = findViewById(R.id.qr_code_view_white);
        uploadLayout.setOnClickListener(this);
        ImageView addUploadView = findViewById(R.id.add_upload);
        logoView = findViewById(R.id.brand_logo);
        logoDeleteView = findViewById(R.id.brand_logo_delete);
        addUploadView.setColorFilter(getColor(R.color.text_color_333));

        findViewById(R.id.share_layout_blue).setOnClickListener(this);
        findViewById(R.id.share_layout_white).setOnClickListener(this);
        logoDeleteView.setOnClickListener(this);

        // The loading view is shown before two independent background renders start; whichever
        // finishes first hides it.
        initLoadingView();
        showLoadingView();
        generateQrCode(blueQrCodeView);
        generateQrCode(whiteQrCodeView);
        // Types 0 and 1 use the blue style, anything else the white one.
        if (connectNetwork.getType() == 0 || connectNetwork.getType() == 1) {
            findViewById(R.id.select_true_blue).setVisibility(View.VISIBLE);
            findViewById(R.id.select_true_white).setVisibility(View.GONE);
        } else {
            findViewById(R.id.select_true_white).setVisibility(View.VISIBLE);
            findViewById(R.id.select_true_blue).setVisibility(View.GONE);
        }
        // An empty tagline leaves the field blank and shows the default slogan as a hint instead.
        if (!TextUtils.isEmpty(connectNetwork.getTagline())){
            sloganEdit.setText(connectNetwork.getTagline());
        } else {
            sloganEdit.setHint(getContext().getString(R.string.connect_wifi_propaganda));
        }
        // A logo that is already stored, as a URL or a local path, is loaded and replaces the
        // upload button, matching the state after a pick.
        if (!TextUtils.isEmpty(connectNetwork.getLogoImage())){
            Glide.with(mActivity).load(connectNetwork.getLogoImage()).into(logoView);
            logoView.setVisibility(View.VISIBLE);
            logoDeleteView.setVisibility(View.VISIBLE);
            uploadLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (isClickIllegal()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.back) {
            mActivity.finishCurrFragment();
        } else if (id == R.id.preview) {
            // A blank slogan is stored as an empty string. The result page then falls back to its
            // own default text, because it checks for emptiness.
            if (!TextInputChecker.isEmpty(sloganEdit)) {
                connectNetwork.setTagline(sloganEdit.getText().toString());
            } else {
                connectNetwork.setTagline("");
            }
            // Deleting a logo only hides the views, so the stored path is cleared here. The result
            // page then neither shows it nor uploads it.
            if (logoView.getVisibility() == View.GONE) {
                connectNetwork.setLogoImage("");
            }
            // The true flag is read by the result page as its preview flag.
            EventBus.getDefault().postSticky(new MinModeScanQRConnectWiFiCustomizeResultMessage(shopInfo, connectNetwork, true));
            mActivity.nextFragment(MinModeScanQRConnectWiFiCustomizeResultFragment.class);
        } else if (id == R.id.oasis_app_next_step) {
            if (!TextInputChecker.isEmpty(sloganEdit)) {
                connectNetwork.setTagline(sloganEdit.getText().toString());
            } else {
                connectNetwork.setTagline("");
            }
            if (logoView.getVisibility() == View.GONE){
                connectNetwork.setLogoImage("");
            }
            // The false flag means the success page's isFinish check does not close it on arrival.
            EventBus.getDefault().postSticky(new MinModeScanQRConnectWiFiCustomizeSuccessMessage(shopInfo, connectNetwork, false));
            mActivity.nextFragment(MinModeScanQRConnectWiFiCustomizeSuccessFragment.class);
        } else if (id == R.id.add_upload_layout) {
            if (XXPermissions.getPermission(mActivity, new ImageSelectPermissionCallback(this),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)) {
                String notice = getString(R.string.cae_plan_only_supports);
                ViewUtil.showNoticeDialog(mActivity, notice, true, new ImagePickerClickListener(this));
            }
        } else if (id == R.id.brand_logo_delete) {
            // Only the views change here; the stored logo path is cleared later, when Preview or
            // Next reads logoView's visibility.
            logoView.setVisibility(View.GONE);
            logoDeleteView.setVisibility(View.GONE);
            uploadLayout.setVisibility(View.VISIBLE);
        } else if (id == R.id.share_layout_blue) {
            // Blue is stored as 1 and white as 2; initView and the result page treat 0 and 1 as
            // blue and anything else as white.
            connectNetwork.setType(1);
            findViewById(R.id.select_true_blue).setVisibility(View.VISIBLE);
            findViewById(R.id.select_true_white).setVisibility(View.GONE);
        } else if (id == R.id.share_layout_white) {
            connectNetwork.setType(2);
            findViewById(R.id.select_true_white).setVisibility(View.VISIBLE);
            findViewById(R.id.select_true_blue).setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results with request code 11 are handled. Of the returned Uris only the
        // first is used, and an empty list changes nothing.
        if (resultCode == Activity.RESULT_OK && requestCode == 11) {
            List<Uri> Uris = Matisse.obtainResult(data);
            if (!ArrayUtil.isEmpty(Uris)) {
                Uri uri = Uris.get(0);
                logoView.setVisibility(View.VISIBLE);
                logoDeleteView.setVisibility(View.VISIBLE);
                uploadLayout.setVisibility(View.GONE);
                // The Uri is turned into a file path and stored as the logo. Because it does not
                // start with "http", the result page uploads it on Complete.
                String filePath = RealPathFromUriUtil.getRealPathFromUri(getActivity(), uri);
                ViewUtil.glideLoadImage(mActivity, logoView, filePath, ViewUtil.getDefaultImgRes());
                connectNetwork.setLogoImage(filePath);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here delivers any pending sticky message straight away, which is why
        // shopInfo is already set when initView runs.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onParamsEvent(MinModeScanQRConnectWiFiCostomizeMessage message) {
        // The sticky event is removed once consumed, so a later registration does not receive the
        // same settings again.
        EventBus.getDefault().removeStickyEvent(message);
        shopInfo = message.getShopInfoBean();
        connectNetwork = message.getNetwork();
        // When the message carries the finish flag, this page closes as soon as it receives it.
        if (message.isFinish()) {
            mActivity.finishCurrFragment();
        }
    }

    /**
     * 生成二维码
     */
    public final void generateQrCode(ImageView whiteQrCodeView) {

        // The URL and bitmap are built off the main thread. The parameter is simply the target
        // view and receives the bitmap for both the blue and white calls. The URL holds env, the
        // URL-encoded service template, shop id, the URL-encoded SSID and the password from the
        // start fragment.
        final int size = getResources().getDimensionPixelSize(R.dimen.x310);
        final Activity activity = mActivity;
        new Thread(() -> {
            StringBuilder builder = StringBuilderUtil.newBuilder("http://wifiauth.example/connectwifi?env=")
                    .append(MinModeScanQRConnectWiFiStartFragment.getEnv()).append("&serviceTemplate=")
                    .append(CommonConstants.urlEncode(connectNetwork.getServiceTemplateName())).append("&shopId=");
            // appendShopId gets the builder and the next separator; its returned builder is then
            // extended with the SSID and password parts.
            final String url = ShopIdAppender.appendShopId(shopInfo, builder, "&ssid=")
                    .append(CommonConstants.urlEncode(connectNetwork.getSSID()))
                    .append("&password=")
                    .append(MinModeScanQRConnectWiFiStartFragment.getPassword(connectNetwork)).toString();
            Bitmap bitmap = ZXingUtil.generateBitmap(url, size,
                    size, null);
            activity.runOnUiThread(() -> {
                // The view may have been destroyed while the thread ran, so the UI update is
                // skipped in that case.
                if (isDestroyView) {
                    return;
                }
                hideLoadingView();
                // A null bitmap means rendering failed; a toast reports it and the view keeps its
                // previous image.
                if (bitmap == null) {
                    ToastUtil.showToastBottom("生成二维码失败");
                } else {
                    whiteQrCodeView.setImageBitmap(bitmap);
                }
            });
        }).start();
    }


}

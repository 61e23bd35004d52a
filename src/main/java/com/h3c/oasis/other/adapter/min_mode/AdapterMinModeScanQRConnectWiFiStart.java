/*
 * Binds each ConnectNetwork into a shareable connect-to-Wi-Fi card with its name, tagline, logo,
 * styling and a QR code built on the fly, and forwards the card's buttons to an OnItemClick
 * callback. On every bind, generateQrCode runs on a background thread. It builds the connect URL
 * from the environment, service template, shop, SSID and password, renders it with ZXingUtil and
 * posts the bitmap back to the UI thread. The download, customization, whole-card and delete taps
 * go through small listener classes that read itemClickListener at tap time, so setOnItemClick
 * must be called before the user can tap.
 */
package com.h3c.oasis.other.adapter.min_mode;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.min_mode.impl.MinModeScanQRConnectWiFiStartFragment;
import com.h3c.oasis.other.activity.fragment.wifi.adapter.BaseAdapter;
import com.h3c.oasis.other.domain.min_mode.ConnectNetwork;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.utils.ZXingUtil;

import fenbevel.holder.CommonViewHolder;
import fenbevel.jsonbuild.StringBuilderUtil;
import fenbevel.minmode.ShopIdAppender;

public final class AdapterMinModeScanQRConnectWiFiStart extends BaseAdapter {
    /**
     * Shop details written into every generated QR URL through ShopIdAppender.
     */
    public ShopInfoBean shopInfo;

    public OnItemClick itemClickListener;

    public AdapterMinModeScanQRConnectWiFiStart(BaseStacksFragmentActivity ctx, int layoutId, ShopInfoBean shopInfo) {
        super(ctx, null, layoutId);
        this.shopInfo = shopInfo;
    }

    /**
     * Builds the connect URL and its QR bitmap on a new thread, then sets the image on the UI
     * thread. If the activity is already destroyed the result is dropped, and a null bitmap shows
     * a failure toast instead.
     */
    public final void generateQrCode(ConnectNetwork mModel, ImageView imgQrCode) {
        final Object qrToken = new Object();
        imgQrCode.setTag(R.id.qr_code_view_blue, qrToken);
        new Thread(() -> {
            //生成二维码前完整字符串
            StringBuilder builder = StringBuilderUtil.startBuilder("http://wifiauth.example/connectwifi?env=")
                    .append(MinModeScanQRConnectWiFiStartFragment.getEnv())
                    .append("&serviceTemplate=")
                    .append(CommonConstants.urlEncode(mModel.getServiceTemplateName()))
                    .append("&shopId=");
            // ShopIdAppender appends the shop part and is given the builder and the next
            // separator; the chain continues on whatever builder it returns. The service template
            // and the SSID go through CommonConstants.urlEncode here.
            String jsonStr_other = ShopIdAppender.appendShopId(shopInfo, builder, "&ssid=")
                    .append(CommonConstants.urlEncode(mModel.getSSID()))
                    .append("&password=")
                    .append(MinModeScanQRConnectWiFiStartFragment.getPassword(mModel))
                    .toString();

            //获取二维码图片的宽高
            int qrImageWidth = getContext().getResources().getDimensionPixelSize(R.dimen.x164);
            // Width and height both come from x164, so the code is square at that dimension's
            // pixel size.
            int qrImageHeight = getContext().getResources().getDimensionPixelSize(R.dimen.x164);

            //获取二维码图片
            Bitmap codeBitmap = ZXingUtil.generateBitmap(jsonStr_other, qrImageWidth, qrImageHeight, null);

            ((Activity) getContext()).runOnUiThread(() -> {
                // The work can finish after the screen has closed, so the callback checks for a
                // destroyed activity before it touches the view. This check and the casts rely on
                // getContext() returning an Activity.
                if (((Activity) (getContext())).isDestroyed()) {
                    return;
                }
                // A recycled card has been rebound to another item; drop this older result.
                if (imgQrCode.getTag(R.id.qr_code_view_blue) != qrToken) {
                    return;
                }
                if (codeBitmap != null) {
                    imgQrCode.setImageBitmap(codeBitmap);
                } else {
                    ToastUtil.showToastBottom("生成二维码失败");
                }
            });

        }).start();
    }

    @Override
    public final void onBind(CommonViewHolder viewHolder, Object obj, int position) {
        ConnectNetwork mModel = (ConnectNetwork) obj;
        TextView name = viewHolder.getView(R.id.name);
        ImageView connectWifi_bg = viewHolder.getView(R.id.connect_wifi_bg_blue);
        ImageView qr_code = viewHolder.getView(R.id.qr_code_view_blue);
        ImageView logo = viewHolder.getView(R.id.logo_blue);
        TextView propaganda = viewHolder.getView(R.id.connect_wifi_propaganda_blue);
        TextView download = viewHolder.getView(R.id.download);
        TextView customization = viewHolder.getView(R.id.customization);
        TextView delete = viewHolder.getView(R.id.oasis_app_delete);
        TextView wifiStatus = viewHolder.getView(R.id.wifi_status);

        ConstraintLayout shareLayout = viewHolder.getView(R.id.share_layout);
        TextView wxConnectTextView = viewHolder.getView(R.id.wx_scan_connect_wifi_blue);

        name.setText(mModel.getSSID());
        // Types 0 and 1 get the blue background with white text and no share frame. Any other type
        // clears the background image and uses the white bordered frame with dark text and the
        // white logo.
        if (mModel.getType() == 0 || mModel.getType() == 1) {
            connectWifi_bg.setImageResource(R.mipmap.connect_wifi_bg_blue);
            propaganda.setTextColor(getContext().getColor(R.color.white));
            logo.setImageResource(R.mipmap.connect_wifi_logo);
            wxConnectTextView.setTextColor(getContext().getColor(R.color.white));
            shareLayout.setBackground(null);
        } else {
            connectWifi_bg.setImageBitmap(null);
            shareLayout.setBackground(getContext().getDrawable(R.drawable.rounded_rectangle_bg_ffffff_line));
            logo.setImageResource(R.mipmap.connect_wifi_logo_white);
            propaganda.setTextColor(getContext().getColor(R.color.text_color_333));
            wxConnectTextView.setTextColor(getContext().getColor(R.color.text_color_333));
        }
        // An empty tagline falls back to the default propaganda string, so a recycled card never
        // keeps the previous item's text.
        if (!TextUtils.isEmpty(mModel.getTagline())) {
            propaganda.setText(mModel.getTagline());
        } else {
            propaganda.setText(getContext().getString(R.string.connect_wifi_propaganda));
        }

        // The remote logo replaces the default only when a URL is set; otherwise the resource
        // chosen above stays.
        if (!TextUtils.isEmpty(mModel.getLogoImage())) {
            //第三方库 Glide 加载网络图片
            Glide.with(getContext()).load(mModel.getLogoImage()).into(logo);
        }

        if (mModel.isEnable()) {
            wifiStatus.setVisibility(View.GONE);
        } else {
            wifiStatus.setVisibility(View.VISIBLE);
        }

        // A new thread is started on every bind, including rebinds after scrolling.
        generateQrCode(mModel, qr_code);
        download.setOnClickListener(new DownloadClickListener(this, mModel, shareLayout));
        customization.setOnClickListener(new CustomizationClickListener(this, mModel));
        // Through LayoutClickListener, a tap on the whole card goes to the same customization
        // callback as the customization button.
        viewHolder.getView(R.id.layout).setOnClickListener(new LayoutClickListener(this, mModel));
        delete.setOnClickListener(new ConnectNetworkDeleteListener(this, mModel));
    }

    public final void setOnItemClick(OnItemClick listener) {
        itemClickListener = listener;
    }

    /**
     * Implemented by the fragment's NetworkItemClickListener; download also receives the card's
     * share layout.
     */
    public interface OnItemClick{
        void download(ConnectNetwork mModel, ConstraintLayout shareView);
        void customization(ConnectNetwork mModel);
        void delete(ConnectNetwork mModel);
    }
}

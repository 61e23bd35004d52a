/*
 * Screen that shows the handover QR code. It gets the shop, the migration URL and the receiver
 * name from a sticky NetworkHandoverQRMessage, then builds the view: a sentence with the shop and
 * receiver names coloured, and a QR code of the invitation text. The QR bitmap is made on a
 * background thread and set on the UI thread, which skips the update if the activity is already
 * destroyed.
 */
package com.h3c.oasis.other.activity.fragment.tools.network_handover.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.utils.DisplayUtil;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.view.activity.OasisActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.tools.network_handover.bean.NetworkHandoverQRMessage;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.utils.ZXingUtil;

import fenbevel.min_mode.format.TextViewUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *
 * Description：
 *          派发网络转交二维码
 */
public class NetworkHandoverQRActivity extends OasisActivity<IBasePresenter> {

    public TextView shopNameView;
    public TextView timeView;
    public ImageView qrCodeView;
    public int qrSize;
    public ShopInfoBean shopInfo;
    public String migrateUrl;
    public String receiverName;

    @Override
    public int getContentView() {
        return R.layout.activity_network_handover_qr;
    }

    @Override
    public void initView() {
        // Guards against calls made before the sticky event has filled shopInfo. onOpenParamsEvent
        // sets the fields and then calls initView again.
        if (shopInfo == null) {
            return;
        }
        TextView titleView = findViewById(R.id.title_view);
        titleView.setText(R.string.network_handover);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                finish();
            }
        });

        LinearLayout qrCodeLayout = findViewById(R.id.qr_code_layout);
        shopNameView = findViewById(R.id.shop_name_view);

        String format = String.format(getString(com.h3c.oasis.base.R.string.the_project_handover2), shopInfo.getShopName(), receiverName);
        try {
            // indexOf finds the first occurrence of each name in the formatted text. If a name is
            // missing, it returns -1, setSpan then throws, and the catch shows the text without
            // colour.
            int shopLanguageIndex = format.indexOf(shopInfo.getShopName());
            int receiveLanguageIndex = format.indexOf(receiverName);

            SpannableStringBuilder builder = new SpannableStringBuilder(format);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getColor(R.color.colorPrimary));
            // Each span runs from a name's start to that start plus the name's length; for a
            // 4-character name found at index 3, the colour covers indices 3 to 6.
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge from being coloured.
            builder.setSpan(foregroundColorSpan, shopLanguageIndex, shopLanguageIndex + shopInfo.getShopName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(getColor(R.color.colorPrimary)), receiveLanguageIndex, receiveLanguageIndex + receiverName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            shopNameView.setText(builder);
        } catch (Exception e) {
            shopNameView.setText(format);
        }

        timeView = findViewById(R.id.time_view);
        qrCodeView = findViewById(R.id.qr_code_view);

        DisplayUtil.getScreenWidthPixel(this);

        // The QR edge length comes from the x385 dimension resource and is used for the width and
        // height of both the image view and the generated bitmap.
        qrSize = getResources().getDimensionPixelSize(R.dimen.x385);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) qrCodeView.getLayoutParams();
        layoutParams.width = qrSize;
        layoutParams.height = qrSize;
        qrCodeView.setLayoutParams(layoutParams);
        generateQrCode();
    }

    public final void generateQrCode() {
        new Thread(() -> {
            // Encodes the same invitation text as the text share on the handover screen: the shop
            // name, the migration URL and the current user name.
            String format = String.format(getString(R.string.invite_you_to_co_manage), shopInfo.getShopName(), migrateUrl, UserManager.getUserName());
            LogUtil.i("QRCode", format);
            Bitmap logo = BitmapFactory.decodeResource(getResources(), R.mipmap.app_icon_round);
            // The round app icon is passed in as a logo, and a null bitmap from createQRImage is
            // treated as a failure.
            Bitmap bitmap = ZXingUtil.createQRImage(format, qrSize, qrSize, logo);
            runOnUiThread(() -> {
                // The thread can finish after the user has left the screen; checking isDestroyed
                // keeps it from touching the views of a destroyed activity.
                if (isDestroyed()) {
                    return;
                }
                if (bitmap == null) {
                    ToastUtil.showToastBottom("生成二维码失败");
                } else {
                    // The receiver line in timeView is filled in only when the code was generated.
                    TextViewUtil.appendAndShow(new StringBuilder().append(getString(R.string.hand_over_to)), receiverName, timeView);
                    qrCodeView.setImageBitmap(bitmap);
                }
            });
        }).start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().removeStickyEvent(NetworkHandoverQRMessage.class);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onOpenParamsEvent(NetworkHandoverQRMessage event) {
        // Consumes the sticky message so it is not delivered again; onDestroy also removes any
        // leftover message of this class.
        EventBus.getDefault().removeStickyEvent(event);
        shopInfo = event.getShopInfoBean();
        migrateUrl = event.getCode();
        receiverName = event.getName();
        initView();
    }

    @Override
    public IBasePresenter initPresenter() {
        return null;
    }
}

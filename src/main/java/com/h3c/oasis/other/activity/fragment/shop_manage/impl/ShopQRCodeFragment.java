/*
 * Shows the QR code of a shop. The shop arrives as a sticky ShopQRCodeMessage. The code holds
 * "shop:" followed by the JSON of a Bean (shop id, name, custom type and region id), which the
 * health task center's scanner turns back into the shop and opens its management screen. The
 * shop picture shows whether the shop has devices: QrRowCountCallback reads the device count of
 * one device-list request and switches to the empty picture when it is 0.
 */
package com.h3c.oasis.other.activity.fragment.shop_manage.impl;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.utils.OkHttpUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.message.shop.ShopQRCodeMessage;
import com.h3c.oasis.other.domain.requset.device_manage.DeviceListOfShopRequest;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.utils.ZXingUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import fenbevel.shophealth.QrRowCountCallback;

public class ShopQRCodeFragment extends BaseStacksFragment<IBasePresenter, OtherStacksActivity> implements View.OnClickListener {

    /**
     * Prefix that marks a scanned text as a shop code.
     */
    public static final String SHOP_PREFIX = "shop:";

    public ShopInfoBean shopInfo;
    public ImageView shopImageView;
    public ImageView qrCodeView;
    public TextView shopNameView;

    public static OtherStacksActivity getFragmentActivity(ShopQRCodeFragment fragment) {
        return fragment.mActivity;
    }

    public static boolean isDestroyViewFlag(ShopQRCodeFragment fragment) {
        return fragment.isDestroyView;
    }

    public static boolean isViewDestroyed(ShopQRCodeFragment fragment) {
        return fragment.isDestroyView;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_shop_qr_code;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Without a shop there is nothing to show, so the fragment closes itself.
        if (shopInfo == null) {
            mActivity.finishCurrFragment();
            return;
        }
        initBackView(this);
        initTitleView(R.string.shop_qr_code_title);
        shopImageView = findViewById(R.id.shop_image_view);
        qrCodeView = findViewById(R.id.qr_code_view);
        shopNameView = findViewById(R.id.shop_name_view);
        ViewUtil.setTextViewText(shopNameView, shopInfo.getShopName());

        Bean bean = new Bean();
        bean.setShopId(shopInfo.getShopId());
        bean.setShopName(shopInfo.getShopName());
        bean.setCustomType(shopInfo.getCustomType());
        bean.setRegionId(shopInfo.getRegionId());
        int size = getResources().getDisplayMetrics().widthPixels * 2 / 3;
        Bitmap qrBitmap = ZXingUtil.createQRImage(SHOP_PREFIX + new Gson().toJson(bean), size, size, null);
        if (qrBitmap != null) {
            qrCodeView.setImageBitmap(qrBitmap);
        }

        // One row is enough: only the reply's rowCount is read.
        String url = CommonConstants.getReqUrl(R.string.get_device_of_shop);
        OkHttpUtil.asyncRequest(OkHttpUtil.createPostRequest(url, UserManager.getCookie(),
                new DeviceListOfShopRequest(shopInfo.getShopId(), 1, 1))).enqueue(new QrRowCountCallback(this));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            mActivity.finishCurrFragment();
        }
    }

    @Override
    public IBasePresenter initPresenter() {
        return null;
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
    public void onParamsEvent(ShopQRCodeMessage message) {
        EventBus.getDefault().removeStickyEvent(message);
        shopInfo = message.getShopInfoBean();
    }

    /**
     * What a shop QR code carries.
     */
    public static class Bean {
        private long shopId;
        private String shopName;
        private int customType;
        private long regionId;

        public long getShopId() {
            return shopId;
        }

        public void setShopId(long shopId) {
            this.shopId = shopId;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public int getCustomType() {
            return customType;
        }

        public void setCustomType(int customType) {
            this.customType = customType;
        }

        public long getRegionId() {
            return regionId;
        }

        public void setRegionId(long regionId) {
            this.regionId = regionId;
        }
    }
}

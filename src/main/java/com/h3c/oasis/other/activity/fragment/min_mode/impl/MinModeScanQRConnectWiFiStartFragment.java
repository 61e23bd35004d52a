/*
 * Shows a shop's scan-to-connect Wi-Fi QR configurations in a pull-to-refresh list and lets the
 * user customize, delete, save or share each QR card, or open the list screen from "use now". The
 * shop arrives as a sticky EventBus message that is consumed once during registration in onCreate,
 * which fills shopInfo before initView reads it. Queries and deletes go through EngineeringMethods
 * with observers that receive this fragment. The refreshing flag decides whether progress is shown
 * as the loading view or as the pull-to-refresh header, and stopRefreshOrLoading clears whichever one is
 * active.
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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.rxjava.OasisObserver;
import com.h3c.oasis.base.utils.NetworkUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.net.methods.EngineeringMethods;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.adapter.min_mode.AdapterMinModeScanQRConnectWiFiStart;
import com.h3c.oasis.other.domain.message.min_mode.MinModeScanQRConnectWiFiConfigurationMessage;
import com.h3c.oasis.other.domain.message.min_mode.MinModeScanQRConnectWiFiListMessage;
import com.h3c.oasis.other.domain.message.min_mode.MinModeScanQRConnectWiFiMessage;
import com.h3c.oasis.other.domain.min_mode.ConnectNetwork;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.utils.permission.OnPermissionCallback;
import com.h3c.oasis.other.utils.permission.XXPermissions;
import com.h3c.oasis.other.utils.wuwei.ImageUtils;
import com.h3c.oasis.other.utils.wuwei.wxapi.WXShareUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import fenbevel.minmode.DeleteResultObserver;
import fenbevel.minmode.ScanQRWiFiObserver;
import fenbevel.popup.PopupWindowUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MinModeScanQRConnectWiFiStartFragment extends BaseStacksFragment<IBasePresenter, OtherStacksActivity>
        implements View.OnClickListener, OnRefreshListener {

    /**
     * Request code constant kept with the fragment; the permission calls below pass callbacks
     * instead of a request code.
     */
    public static final byte STORAGE_PERMISSION_CODE = 0x65;
    /**
     * Set only by onParamsEvent; every query, delete and adapter here reads its shop id, so
     * initView returns early while it is still null.
     */
    private ShopInfoBean shopInfo;
    private TextView psView;
    private ImageView qrCodeView;
    /**
     * Recreated on each download tap by showDownloadPopup, so it always refers to the most
     * recently opened popup.
     */
    private PopupWindow popupWindow;
    private SmartRefreshLayout refreshLayout;
    private TextView useNowView;
    /**
     * True only from onRefresh until stopRefreshOrLoading; while set, loads skip the loading view because
     * the refresh header already shows progress.
     */
    private boolean refreshing;
    private RecyclerView recyclerView;
    private AdapterMinModeScanQRConnectWiFiStart adapter;

    @Override
    public int getContentView() {
        return R.layout.fragment_min_mode_scan_qr_connect_wifi_start;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Without shop info no query can be built, so the screen is left uninitialized instead of
        // failing on getShopId.
        if (shopInfo == null) {
            return;
        }

        initBackView(this);
        initTitleView(R.string.scan_qr_connect_wifi);
        useNowView = (TextView) findViewById(R.id.use_now);
        useNowView.setOnClickListener(this);

        initLoadingView();
        showLoadingView();
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        qrCodeView = (ImageView) findViewById(R.id.scan_qr_connect_wifi);
        psView = (TextView) findViewById(R.id.scan_qr_connect_wifi_ps);
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        // The adapter gets the same shopInfo so each item is bound against the current shop.
        adapter = new AdapterMinModeScanQRConnectWiFiStart(mActivity, R.layout.item_min_mode_scan_qr_connect_wifi_start, shopInfo);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter.setOnItemClick(new AdapterMinModeScanQRConnectWiFiStart.OnItemClick() {
            @Override
            public void customization(ConnectNetwork connectNetwork) {
                // The configuration screen reads its input from this sticky message, so it must be
                // posted before nextFragment pushes that screen; the false flag is passed through
                // unchanged.
                EventBus.getDefault().postSticky(new MinModeScanQRConnectWiFiConfigurationMessage(shopInfo, connectNetwork, false));
                mActivity.nextFragment(MinModeScanQRConnectWiFiConfigurationFragment.class);
            }

            @Override
            public void delete(ConnectNetwork connectNetwork) {
                // The SSID fills the placeholder in the delete_qr_code text, and the delete
                // request is only sent from the dialog's confirm callback.
                String delete = String.format(getString(R.string.delete_qr_code), connectNetwork.getSSID());
                ViewUtil.showNoticeDialog(mActivity, delete, true, view -> deleteQrcode(connectNetwork));
            }

            @Override
            public void download(ConnectNetwork connectNetwork, ConstraintLayout constraintLayout) {
                // showDownloadPopup must run first because it assigns the popupWindow field that
                // showAtLocation uses a few lines below.
                MinModeScanQRConnectWiFiStartFragment.this.showDownloadPopup(connectNetwork, constraintLayout);
                WindowManager.LayoutParams params = mActivity.getWindow().getAttributes();
                //调节透明度
                params.alpha = 0.7f;
                // The 0.7 dimming stays in place until the popup's dismiss listener sets alpha
                // back to 1.
                mActivity.getWindow().setAttributes(params);
                View view = MinModeScanQRConnectWiFiStartFragment.this.findViewById(R.id.main_layout);
                popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
            }
        });

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        // Only pull-down refresh is enabled; the query returns every configuration at once, so
        // there is nothing to load more.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(this);

        // On the first load refreshing is false, so the loading view with the oasis_loading text
        // is shown before the query starts.
        if (!refreshing) {
            showLoadingView(R.string.oasis_loading);
        }
        loadQrcodeConfigs();
    }

    /**
     * 加载二维码配置
     */
    private void loadQrcodeConfigs() {
        EngineeringMethods.queryQrcodeCfgs(shopInfo.getShopId(), new ScanQRWiFiObserver(this));
    }

    /**
     * 显示加载框（下拉刷新时除外）并加载二维码配置
     */
    public static void loadQrcodeConfigs(MinModeScanQRConnectWiFiStartFragment fragment) {
        if (!fragment.refreshing) {
            fragment.showLoadingView(R.string.oasis_loading);
        }
        EngineeringMethods.queryQrcodeCfgs(fragment.shopInfo.getShopId(), new ScanQRWiFiObserver(fragment));
    }

    /**
     * 结束下拉刷新，或隐藏加载框
     */
    public static void stopRefreshOrLoading(MinModeScanQRConnectWiFiStartFragment fragment) {
        if (fragment.refreshing) {
            fragment.refreshing = false;
            fragment.refreshLayout.finishRefresh();
        } else {
            fragment.hideLoadingView();
        }
    }

    @Override
    public void onClick(View view) {
        // Returns early when isClickIllegal reports true, so neither navigation runs for that
        // click.
        if (isClickIllegal()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.back) {
            mActivity.finishCurrFragment();
        } else if (id == R.id.use_now) {
            // The list screen takes its shop from this sticky message; the false flag is passed
            // through unchanged.
            EventBus.getDefault().postSticky(new MinModeScanQRConnectWiFiListMessage(shopInfo, false));
            mActivity.nextFragment(MinModeScanQRConnectWiFiListFragment.class);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering delivers any pending sticky MinModeScanQRConnectWiFiMessage right away,
        // which is how shopInfo is set before the view is built.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy so no further events reach a fragment that is being
        // torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onParamsEvent(MinModeScanQRConnectWiFiMessage message) {
        // The sticky message is removed as soon as it is consumed, so a later registration does
        // not receive the same shop again.
        EventBus.getDefault().removeStickyEvent(message);
        shopInfo = message.getShopInfoBean();
        boolean refresh = message.isRefresh();
        // Only messages marked refresh start a new query here; otherwise the load in initView
        // fetches the configurations.
        if (refresh) {
            if (!refreshing) {
                showLoadingView(R.string.oasis_loading);
            }
            EngineeringMethods.queryQrcodeCfgs(shopInfo.getShopId(), new ScanQRWiFiObserver(this));
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Set before the query so the loading view is skipped and stopRefreshOrLoading later collapses the
        // refresh header instead.
        refreshing = true;
        loadQrcodeConfigs();
    }

    /**
     * 删除二维码
     *
     * @param connectNetwork 被删除的二维码
     */
    private void deleteQrcode(ConnectNetwork connectNetwork) {
        // The loading view stays up until DeleteResultObserver handles the result; the
        // configuration is identified by its service template name within the shop.
        showLoadingView();
        EngineeringMethods.deleteQrcodeCfg(shopInfo.getShopId(), connectNetwork.getServiceTemplateName(),
                new DeleteResultObserver(MinModeScanQRConnectWiFiStartFragment.this));
    }

    /**
     * 构造密码
     *
     * @param network 配置
     * @return 构造密码
     */
    public static String getPassword(ConnectNetwork network) {
        String password = "";
        if (!TextUtils.isEmpty(network.getPassword())) {
            password = CommonConstants.urlEncode(network.getPassword());
        } else {
            if (!TextUtils.isEmpty(network.getCustomPassword())) {
                password = CommonConstants.urlEncode(network.getCustomPassword());
            }
        }
        return password;
    }

    /**
     * 显示下载对话框
     *
     * @param network        连接对象
     * @param constraintLayout 界面对象
     */
    private void showDownloadPopup(ConnectNetwork network, ConstraintLayout constraintLayout) {
        View contentView = View.inflate(getActivity(), R.layout.popup_layout_connect_wifi_download, null);
        // The final true makes the popup focusable, so it receives touches and the back key while
        // it is open.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        ImageView closeView = contentView.findViewById(R.id.close_view);
        // Tints the close icon with the text_color_333 color.
        closeView.setColorFilter(getColor(R.color.text_color_333));
        closeView.setOnClickListener(v -> popupWindow.dismiss());
        // Sharing is handled by ShareClickListener, which holds a reference to the card view so
        // the snapshot is taken from it.
        contentView.findViewById(R.id.share_owner).setOnClickListener(new ShareClickListener(this, constraintLayout));
        contentView.findViewById(R.id.save_qr_code_to_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The save steps appear twice, once in onGranted and once in the branch taken when
                // getPermission returns true, so both paths do the same work.
                if (XXPermissions.getPermission(mActivity, new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        showLoadingView();
                        // The bitmap is created on the main thread and the file written off it; the
                        // popup dismissal, toast and hiding the loading view are posted back
                        // through runOnUiThread.
                        //1. 生成bitmap
                        final Bitmap bitmap = ImageUtils.createBitmapFromView(constraintLayout);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                String path = network.getSSID();
                                ImageUtils.saveFile(mActivity, bitmap, path);
                                //2. 保存图片返回主线程
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        popupWindow.dismiss();
                                        ToastUtil.showToastBottom(R.string.picture_saved_successfully);
                                        hideLoadingView();
                                    }
                                });
                            }
                        }).start();
                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    showLoadingView();
                    //1. 生成bitmap
                    final Bitmap bitmap = ImageUtils.createBitmapFromView(constraintLayout);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            String path = network.getSSID();
                            ImageUtils.saveFile(mActivity, bitmap, path);
                            //2. 保存图片返回主线程
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    popupWindow.dismiss();
                                    ToastUtil.showToastBottom(R.string.picture_saved_successfully);
                                    hideLoadingView();
                                }
                            });
                        }
                    }).start();
                }
            }
        });
        // Restores full window opacity however the popup closes; the null check covers dismissal
        // after the fragment has detached from its activity.
        popupWindow.setOnDismissListener(() -> {
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.alpha = 1f;
            activity.getWindow().setAttributes(lp);
        });
        PopupWindowUtil.setBackgroundColor(Color.WHITE, popupWindow);
    }

    /**
     * 监测网络并分享
     *
     * @param constraintLayout 分享的界面
     */
    private static void checkNetworkAndShare(MinModeScanQRConnectWiFiStartFragment fragment, ConstraintLayout constraintLayout) {
        // Skipped when the fragment is detached; in that case no network check runs and no result
        // reaches ShareResultObserver.
        if (fragment.getActivity() != null) {
            NetworkUtil.checkNetworkIsAvailable(new ShareResultObserver(fragment, constraintLayout));
        }
    }

    /**
     * 当前接入你的环境
     *
     * @return 环境变量
     */
    public static String getEnv() {
        // Returns "release", "at" or "intl" when the current domain equals the matching
        // oasis_domain string resource, and "rd" for any other domain.
        String type;
        String domain = CommonConstants.getDomain();
        if (CommonConstants.getString(R.string.oasis_domain_oasis).equals(domain)) {
            type = "release";
        } else if (CommonConstants.getString(R.string.oasis_domain_oasis_at).equals(domain)) {
            type = "at";
        } else if (CommonConstants.getString(R.string.oasis_domain_oasis_cloud).equals(domain)) {
            type = "intl";
        } else {
            type = "rd";
        }
        return type;
    }

    /**
     * Receives the network check result; it hides the loading view that the share click showed
     * before the check started.
     */
    static class ShareResultObserver extends OasisObserver {

        private final MinModeScanQRConnectWiFiStartFragment fragment;
        private final ConstraintLayout constraintLayout;

        public ShareResultObserver(MinModeScanQRConnectWiFiStartFragment fragment, ConstraintLayout constraintLayout) {
            this.fragment = fragment;
            this.constraintLayout = constraintLayout;
        }

        @Override
        public void onNext(Object o) {
            // The emitted value must be a Boolean; any other type fails at this cast before the
            // loading view is hidden.
            boolean internet = (boolean) o;
            fragment.hideLoadingView();
            if (internet) {
                //分享图片
                Bitmap b = ImageUtils.testViewSnapshot(constraintLayout);
                WXShareUtil.getInstance().sharePic(b, 0);
            } else {
                // Without a network connection nothing is shared, and only the failure toast is
                // shown.
                ToastUtil.showToastBottom(R.string.oasis_share_failure_by_network);
            }
        }
    }

    public static final class ShareClickListener implements View.OnClickListener {

        private final MinModeScanQRConnectWiFiStartFragment fragment;
        private final ConstraintLayout layout;

        public ShareClickListener(MinModeScanQRConnectWiFiStartFragment fragment, ConstraintLayout layout) {
            this.fragment = fragment;
            this.layout = layout;
        }

        @Override
        public void onClick(View v) {
            // Continues at once when getPermission returns true; otherwise SharePermissionCallback
            // repeats the same steps after permission is granted.
            if (XXPermissions.getPermission(fragment.mActivity, new SharePermissionCallback(this), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // When isWeiXinAppInstall reports false, nothing happens and the popup stays open.
                if (WXShareUtil.getInstance().isWeiXinAppInstall()) {
                    fragment.showLoadingView();
                    checkNetworkAndShare(fragment, layout);
                    // The popup is dismissed right after the network check starts, so its dismiss
                    // listener restores window opacity while the check is still running.
                    fragment.popupWindow.dismiss();
                }
            }
        }
    }

    /**
     * Reads the fragment and layout through the listener it wraps, so the granted path shares the
     * same card view as the direct path.
     */
    public static final class SharePermissionCallback implements OnPermissionCallback {

        private final ShareClickListener clickListener;

        public SharePermissionCallback(ShareClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public void onGranted(List<String> permissions, boolean all) {
            if (WXShareUtil.getInstance().isWeiXinAppInstall()) {
                clickListener.fragment.showLoadingView();
                checkNetworkAndShare(clickListener.fragment, clickListener.layout);
                clickListener.fragment.popupWindow.dismiss();
            }
        }
    }

    /**
     * Static accessors for the extracted observers (ScanQRWiFiObserver, WirelessNetworkObserver,
     * QrcodeNetworkObserver, DeleteResultObserver).
     */
    public static ShopInfoBean getShopInfo(MinModeScanQRConnectWiFiStartFragment fragment) {
        return fragment.shopInfo;
    }

    public static AdapterMinModeScanQRConnectWiFiStart getAdapter(MinModeScanQRConnectWiFiStartFragment fragment) {
        return fragment.adapter;
    }

    public static ImageView getQrCodeView(MinModeScanQRConnectWiFiStartFragment fragment) {
        return fragment.qrCodeView;
    }

    public static TextView getPsView(MinModeScanQRConnectWiFiStartFragment fragment) {
        return fragment.psView;
    }

    public static RecyclerView getRecyclerView(MinModeScanQRConnectWiFiStartFragment fragment) {
        return fragment.recyclerView;
    }

    public static TextView getUseNowView(MinModeScanQRConnectWiFiStartFragment fragment) {
        return fragment.useNowView;
    }

    public static boolean isRefreshing(MinModeScanQRConnectWiFiStartFragment fragment) {
        return fragment.refreshing;
    }

    /**
     * Ends the pull-to-refresh header; stopRefreshOrLoading then clears the flag or the loading
     * view.
     */
    public static void resetRefreshState(MinModeScanQRConnectWiFiStartFragment fragment) {
        fragment.refreshLayout.finishRefresh();
    }
}

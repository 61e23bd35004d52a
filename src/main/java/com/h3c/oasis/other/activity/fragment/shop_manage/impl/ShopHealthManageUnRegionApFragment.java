/*
 * Lists a shop's access points received from another screen, lets the user filter them by name or
 * by serial number, and opens a detail screen for a tapped one. onCreate registers with EventBus,
 * and the sticky ShopHealthUnRegionApMessage then fills apList and shopInfo. initView binds apList
 * to the adapter and adds a text watcher that rebuilds the shown list on every edit. Tapping an AP
 * calls requestApInfo, which fetches its details and posts a sticky message before pushing
 * CAPDetailFragment or MinModeApDetailFragment, so the pushed fragment reads that message when it
 * registers. showSearchPopup switches searchMode between name and serial matching.
 */
package com.h3c.oasis.other.activity.fragment.shop_manage.impl;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.common.LoginState;
import com.h3c.oasis.base.listener.OasisTextWatcher;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.rxjava.OasisObserver;
import com.h3c.oasis.base.utils.DisplayUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.min_mode.impl.MinModeApDetailFragment;
import com.h3c.oasis.other.activity.fragment.monitor_new.impl.CAPDetailFragment;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.ApInfo;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.ApInfoRequest;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.ApInfoResponse;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.CurrentApInfo;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.ShopHealthMessage;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.ShopHealthUnRegionApMessage;
import com.h3c.oasis.other.activity.fragment.wifi.net.methods.ApiMethods;
import com.h3c.oasis.other.activity.fragment.wifi.view.kprogresshud.KProgressHUD;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.adapter.shop_manage.AdapterShopHealthRegionAp;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.message.min_mode.MinModeApDetailMessage;
import com.h3c.oasis.other.domain.message.min_mode.MinModeDeviceMonitorMessage;
import com.h3c.oasis.other.domain.min_mode.ApInfoBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.utils.wuwei.ProgressUtil;

import java.util.ArrayList;
import java.util.List;

import fenbevel.minmode.UrlBuilder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShopHealthManageUnRegionApFragment extends BaseStacksFragment<IBasePresenter, OtherStacksActivity> implements View.OnClickListener {
    public EditText etSearch;
    public ImageView ivSearchCancel;
    public AdapterShopHealthRegionAp adapter;
    public RecyclerView recyclerView;
    /**
     * Full list from the sticky message. The search always filters from this list, never from what
     * the adapter shows now, so deleting characters widens the results again.
     */
    public List<CurrentApInfo> apList;
    /**
     * Spinner shown while requestApInfo waits for the server. It is built once in initView and
     * reused by every request.
     */
    public KProgressHUD progressHud;
    /**
     * Shop that the AP list belongs to. requestApInfo reads its shop id when it builds the message
     * for the next screen, so it must be set before an AP is tapped.
     */
    public ShopInfoBean shopInfo;
    /**
     * 弹窗视图
     */
    public PopupWindow popupWindow;
    /**
     * 顶部小三角视图
     */
    public ImageView topTriangleView;
    /**
     * 底部小三角视图
     */
    public ImageView bottomTriangleView;
    /**
     * 按AP名称搜索
     */
    public TextView editProjectView;
    /**
     * 按AP序列号搜索
     */
    public TextView deleteProjectView;
    /**
     * Label beside the search box that names the current search mode. Only the popup choices
     * change it.
     */
    public TextView searchName;

    public LinearLayout searchTypeLayout;

    /**
     * 0 - ap name
     * 1 - ap sn
     */
    public int searchMode;

    public int getContentView() {
        return R.layout.fragment_shop_health_un_region_ap;
    }

    public IBasePresenter initPresenter() {
        return null;
    }

    public boolean isStatusBarWhite() {
        return false;
    }

    public void initView(Bundle savedInstanceState) {
        this.initBackView(this);
        this.initTitleView(R.string.ap_monitor_ap_list);
        this.etSearch = (EditText) this.findViewById(R.id.find_ap);
        this.ivSearchCancel = (ImageView) this.findViewById(R.id.find_ap_cancel);
        this.recyclerView = (RecyclerView) this.findViewById(R.id.region_list);
        this.progressHud = KProgressHUD.create(this.mActivity)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(this.mActivity.getString(R.string.device_replace_get_info))
                .setCancellable(true).setAnimationSpeed(2)
                .setDimAmount(0.5F);
        this.searchTypeLayout = (LinearLayout) this.findViewById(R.id.search_type);
        this.searchName = (TextView) this.findViewById(R.id.search_name);
        this.adapter = new AdapterShopHealthRegionAp(this.mActivity, R.layout.item_region_ap);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.mActivity));
        this.recyclerView.setAdapter(this.adapter);
        // Shows the full list at start. Filtering later replaces it with the matching subsets.
        this.adapter.setData(this.apList);
        ((ImageView) this.findViewById(R.id.siyecao)).setOnClickListener(this);
        this.searchTypeLayout.setOnClickListener(this);
        // Clearing the text fires afterTextChanged, which restores the full list. The icon is
        // hidden here as well.
        this.ivSearchCancel.setOnClickListener((view) -> {
            this.etSearch.setText("");
            this.ivSearchCancel.setVisibility(View.GONE);
        });
        this.etSearch.addTextChangedListener(new OasisTextWatcher() {
            public void afterTextChanged(Editable s) {
                // Visibility follows the untrimmed text. A field that holds only spaces therefore
                // shows the cancel icon, while the trimmed search is empty and the full list is
                // shown.
                if (ShopHealthManageUnRegionApFragment.this.etSearch.getText().toString().length() > 0) {
                    ShopHealthManageUnRegionApFragment.this.ivSearchCancel.setVisibility(View.VISIBLE);
                } else {
                    ShopHealthManageUnRegionApFragment.this.ivSearchCancel.setVisibility(View.GONE);
                }

                synchronized (ShopHealthManageUnRegionApFragment.this) {
                    // Matching is a case-insensitive substring test on the trimmed input. For
                    // example, typing " Ab " in serial mode gives "ab", which keeps an AP with
                    // serial "XAB12" and drops one with "X1B2".
                    String searchText = ShopHealthManageUnRegionApFragment.this.etSearch.getText().toString().trim().toLowerCase();
                    if (TextUtils.isEmpty(searchText)) {
                        ShopHealthManageUnRegionApFragment.this.adapter.setData(ShopHealthManageUnRegionApFragment.this.apList);
                    } else {
                        List<CurrentApInfo> tempList = new ArrayList<>();

                        // Builds a new list on each edit. Entries whose name (mode 0) or serial
                        // (mode 1) is empty are skipped and never match.
                        for (CurrentApInfo info : ShopHealthManageUnRegionApFragment.this.apList) {
                            if (ShopHealthManageUnRegionApFragment.this.searchMode == 0) {
                                if (!TextUtils.isEmpty(info.getApName()) && info.getApName().toLowerCase().contains(searchText)) {
                                    tempList.add(info);
                                }
                            } else if (!TextUtils.isEmpty(info.getApSN()) && info.getApSN().toLowerCase().contains(searchText)) {
                                tempList.add(info);
                            }
                        }

                        ShopHealthManageUnRegionApFragment.this.adapter.setData(tempList);
                    }
                }
            }
        });
        // Each tap starts a network request, and navigation happens only when the response
        // arrives.
        this.adapter.setClickListener(ap -> requestApInfo(ap));
    }

    public void onClick(View view) {
        // Returns early when isClickIllegal reports true. Otherwise each view id is checked on its
        // own.
        if (!this.isClickIllegal()) {
            if (view.getId() == R.id.back) {
                this.mActivity.finishCurrFragment();
            }

            // The siyecao control pushes ShopHealthManageReportFragment onto the activity's stack.
            if (view.getId() == R.id.siyecao) {
                this.mActivity.nextFragment(ShopHealthManageReportFragment.class);
            }

            if (view.getId() == R.id.search_type) {
                this.showSearchPopup(this.searchTypeLayout);
            }

        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subscriber is sticky, so a ShopHealthUnRegionApMessage posted before this fragment
        // existed is delivered as soon as it registers here, and apList and shopInfo are set from
        // it.
        EventBus.getDefault().register(this);
    }

    public void onDestroy() {
        EventBus.getDefault().removeStickyEvent(ShopHealthMessage.class);
        // Unregistering here pairs with the register call in onCreate, so the subscription lasts
        // for the fragment's whole life.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(
            sticky = true,
            threadMode = ThreadMode.MAIN
    )
    public void onParamsEvent(ShopHealthUnRegionApMessage event) {
        // Removes the sticky event after it is read, so a fragment that subscribes to the same
        // type later does not receive this list again.
        EventBus.getDefault().removeStickyEvent(event);
        this.apList = event.getAp().getApList();
        this.shopInfo = event.getShopInfoBean();
    }

    private void requestApInfo(CurrentApInfo ap) {
        // Shows the spinner only if it is not already showing, so repeated taps do not call show
        // again.
        if (!this.progressHud.isShowing()) {
            this.progressHud.show();
        }

        ApInfoRequest requestBean = new ApInfoRequest();
        requestBean.setApSN(ap.getApSN());
        // The request carries the AP serial and the signed-in user's name. The cookie sent with
        // the call is read from UserManager under the key "NM.Maintain.DeviceReplace".
        requestBean.setUserName(LoginState.getInstance().getUserName());
        String postUrl = UrlBuilder.appendBaseUrl(new StringBuilder(), "/v3/apmonitor/version/2.0/web/getApInfoByApSN");
        ApiMethods.getApInfoByApSN(new OasisObserver() {
            public void onError(Throwable e) {
                ProgressUtil.hudDismiss(ShopHealthManageUnRegionApFragment.this.progressHud);
                ToastUtil.showToastBottom(R.string.oasis_get_failure);
            }

            public void onNext(Object o) {
                ApInfoResponse resultBean = (ApInfoResponse) o;
                ProgressUtil.hudDismiss(ShopHealthManageUnRegionApFragment.this.progressHud);
                // Result codes are checked in order. Codes 18181 and 17 each show their own toast.
                // Code 0 with a non-null first data entry opens a detail screen. Anything else,
                // including code 0 with empty data, shows the not-obtained toast.
                if (resultBean.getCode() == 18181) {
                    ToastUtil.showToastBottom(R.string.oasis_lack_license);
                } else if (resultBean.getCode() == 17) {
                    ToastUtil.showToastBottom(R.string.oasis_no_permission);
                } else if (resultBean.getCode() == 0 && resultBean.getData() != null && resultBean.getData().size() > 0 && resultBean.getData().get(0) != null) {
                    ApInfo data = resultBean.getData().get(0);
                    // The first entry's custom type picks the screen. "cloudap" leads to
                    // CAPDetailFragment with a device message flagged as health; any other value,
                    // including null, leads to MinModeApDetailFragment.
                    if ("cloudap".equals(data.getCustomType())) {
                        MinModeDeviceMonitorMessage msg = new MinModeDeviceMonitorMessage();
                        msg.setShopInfoBean(ShopHealthManageUnRegionApFragment.this.shopInfo);
                        DeviceBean device = new DeviceBean();
                        device.setDevSn(ap.getApSN());
                        device.setCustomType(data.getCustomType());
                        device.setShopId(ShopHealthManageUnRegionApFragment.this.shopInfo.getShopId());
                        device.setUpAc(data.getAcName());
                        msg.setDeviceBean(device);
                        msg.setHealth(true);
                        // Posted as sticky before nextFragment, so the next fragment receives it
                        // when it registers even though it does not exist yet.
                        EventBus.getDefault().postSticky(msg);
                        ShopHealthManageUnRegionApFragment.this.mActivity.nextFragment(CAPDetailFragment.class);
                    } else {
                        MinModeApDetailMessage msg = new MinModeApDetailMessage();
                        msg.setShopInfoBean(ShopHealthManageUnRegionApFragment.this.shopInfo);
                        ApInfoBean apInfo = new ApInfoBean();
                        apInfo.setApType(data.getApTy());
                        // The serial comes from the tapped list entry; type, AC and name come from
                        // the response.
                        apInfo.setApSN(ap.getApSN());
                        apInfo.setCustomType(data.getCustomType());
                        apInfo.setShopId(ShopHealthManageUnRegionApFragment.this.shopInfo.getShopId() + "");
                        apInfo.setAcSN(data.getAcSN());
                        apInfo.setApName(data.getApName());
                        apInfo.setAcName(data.getAcName());
                        msg.setApInfoBean(apInfo);
                        // Uses the same sticky-then-navigate order as the cloudap branch above.
                        EventBus.getDefault().postSticky(msg);
                        ShopHealthManageUnRegionApFragment.this.mActivity.nextFragment(MinModeApDetailFragment.class);
                    }
                } else {
                    ToastUtil.showToastBottom(R.string.oasis_not_obtain_ap_info);
                }

                ProgressUtil.hudDismiss(ShopHealthManageUnRegionApFragment.this.progressHud);
            }
        }, postUrl, UserManager.getCookie("NM.Maintain.DeviceReplace"), requestBean);

    }

    public final void showSearchPopup(LinearLayout rootView) {
        Resources res = this.getResources();
        int yoffOrg = res.getDimensionPixelSize(R.dimen.x30);
        int xoff = res.getDimensionPixelSize(R.dimen.x200);
        int popHeight = res.getDimensionPixelSize(R.dimen.x90);
        // The popup and its views are inflated once and kept in fields. Later calls reuse them and
        // only set the listeners and the position again.
        if (this.popupWindow == null) {
            View popupView = View.inflate(this.mActivity, R.layout.popup_search_ap, null);
            // -2 is WRAP_CONTENT for both width and height, and true makes the popup focusable.
            this.popupWindow = new PopupWindow(popupView, -2, -2, true);
            this.topTriangleView = (ImageView) popupView.findViewById(R.id.top_triangle_view);
            this.bottomTriangleView = (ImageView) popupView.findViewById(R.id.bottom_triangle_view);
            this.editProjectView = (TextView) popupView.findViewById(R.id.edit_project_view);
            this.deleteProjectView = (TextView) popupView.findViewById(R.id.delete_project_view);
        }

        // Dismisses the popup first. If the click is allowed, it switches to name search and
        // clears the field, which also resets the list through the text watcher.
        this.editProjectView.setOnClickListener((v) -> {
            this.popupWindow.dismiss();
            if (!this.isClickIllegal()) {
                this.searchMode = 0;
                this.etSearch.setText("");
                this.ivSearchCancel.setVisibility(View.GONE);
                this.searchName.setText(R.string.oasis_by_ap_name);
            }
        });
        // Same as the name option, but selects serial-number search.
        this.deleteProjectView.setOnClickListener((v) -> {
            this.popupWindow.dismiss();
            if (!this.isClickIllegal()) {
                this.searchMode = 1;
                this.etSearch.setText("");
                this.ivSearchCancel.setVisibility(View.GONE);
                this.searchName.setText(R.string.oasis_by_ap_sn);
            }
        });
        int[] loc = new int[2];
        rootView.getLocationOnScreen(loc);
        int y = loc[1];
        // Horizontal offset measured from the layout's center. For example, with xoff 200, yoffOrg
        // 30 and a layout 100 pixels wide, x1 = -(200 - 30 - 15 - 50) = -105, which moves the
        // popup 105 pixels left.
        int x1 = -(xoff - yoffOrg - yoffOrg / 2 - rootView.getWidth() / 2);
        int screenHeight = DisplayUtil.getScreenHeightPixel(this.mActivity);
        // By default the popup is pulled up by half the layout height plus x5, so it overlaps the
        // lower half of the layout with the top triangle shown.
        int y1 = -(rootView.getHeight() / 2 + this.getResources().getDimensionPixelSize(R.dimen.x5));
        // When the layout's top lies in the bottom fifth of the screen, the popup is moved above
        // it instead. For example, a 2000-pixel screen with y at 1700 gives 300 < 400, so y1 also
        // subtracts two row heights and x10, and the bottom triangle is shown.
        if (screenHeight - y < screenHeight / 5) {
            y1 = -(rootView.getHeight() / 2 + yoffOrg / 2 + popHeight * 2 + getResources().getDimensionPixelSize(R.dimen.x10));
            this.topTriangleView.setVisibility(View.GONE);
            this.bottomTriangleView.setVisibility(View.VISIBLE);
        } else {
            this.topTriangleView.setVisibility(View.VISIBLE);
            this.bottomTriangleView.setVisibility(View.GONE);
        }

        // Both offsets are applied relative to the anchor's bottom-left corner, as showAsDropDown
        // defines them.
        this.popupWindow.showAsDropDown(rootView, x1, y1);
    }
}

/*
 * Weak-signal detail page of a shop, opened from the weak-signal banner of the shop dashboard and
 * of the area page. The shop arrives as a sticky WeakSignalMessage. It asks for the APs whose
 * signal was weak in the last full five-minute slot (the same request the area pages send) and
 * lists them with their area and client count, with the totals on top. The area entry opens the
 * shop's areas, where the weak APs can be placed on the floor plans.
 */
package com.h3c.oasis.other.activity.fragment.shop_manage.impl;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.common.LoginState;
import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.utils.TimeUtil2;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.RequestWeakSignalAPBean;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.ShopHealthMessage;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.WeakSignalAPDetail;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.WeakSignalAp;
import com.h3c.oasis.other.activity.fragment.wifi.adapter.BaseAdapter;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;
import com.h3c.oasis.other.activity.fragment.wifi.net.methods.EngineeringMethods;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.message.shop.WeakSignalMessage;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import fenbevel.holder.CommonViewHolder;
import fenbevel.minmode.UrlBuilder;

/**
 * Registering in onCreate means EventBus hands over any pending sticky WeakSignalMessage at that
 * point, so shopInfo is normally set before initView reads it.
 */
public class WeakSignalFragment extends BaseStacksFragment<IBasePresenter, OtherStacksActivity> implements View.OnClickListener {

    /**
     * Set only by onParamsEvent; if it is still null when the view is built, the page closes
     * itself.
     */
    public ShopInfoBean shopInfo;
    /**
     * The adapter is built over this list, so responses clear and refill it in place and then call
     * notifyDataSetChanged instead of assigning a new list.
     */
    public List<WeakSignalAp> weakSignalAps = new ArrayList<>();
    public TextView weakApCountView;
    public TextView weakClientCountView;
    public View nothingLayout;
    public BaseAdapter<WeakSignalAp> apAdapter;

    @Override
    public int getContentView() {
        return R.layout.fragment_weak_signal;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Without a shop there is nothing to ask for, and loadWeakSignalAps would dereference
        // shopInfo, so the page finishes before any view is looked up.
        if (shopInfo == null) {
            mActivity.finishCurrFragment();
            return;
        }
        initLoadingView();
        initBackView(this);
        initTitleView(R.string.weak_signal_title);
        weakApCountView = findViewById(R.id.weak_ap_count_view);
        weakClientCountView = findViewById(R.id.weak_client_count_view);
        nothingLayout = findViewById(R.id.nothing_layout);
        findViewById(R.id.region_manage_view).setOnClickListener(this);
        RecyclerView apList = findViewById(R.id.weak_ap_list);
        apList.setLayoutManager(new LinearLayoutManager(mActivity));
        apAdapter = new BaseAdapter<WeakSignalAp>(mActivity, weakSignalAps, R.layout.item_weak_signal_ap) {
            @Override
            public void onBind(CommonViewHolder holder, WeakSignalAp ap, int position) {
                TextView nameView = holder.getView(R.id.ap_name);
                TextView snView = holder.getView(R.id.ap_sn);
                TextView areaView = holder.getView(R.id.area_name);
                TextView staCountView = holder.getView(R.id.sta_count);
                // The AP name falls back to the serial number when the device name is empty, so a
                // row never shows a blank title.
                nameView.setText(TextUtils.isEmpty(ap.getDevName()) ? ap.getApSN() : ap.getDevName());
                snView.setText(ap.getApSN());
                // "-" stands for an AP that belongs to no area yet.
                areaView.setText(TextUtils.isEmpty(ap.getArea()) || "-".equals(ap.getArea())
                        ? getString(R.string.weak_signal_no_area) : ap.getArea());
                staCountView.setText(String.valueOf(ap.getStaCount()));
            }
        };
        apList.setAdapter(apAdapter);
        // Runs on the still-empty list, so the totals read 0 and 0 and the empty layout shows
        // until the response arrives.
        showCounts();
        loadWeakSignalAps();
    }

    /**
     * Asks for the weak-signal APs of the previous full five-minute slot, start and end alike.
     */
    public final void loadWeakSignalAps() {
        RequestWeakSignalAPBean request = new RequestWeakSignalAPBean();
        request.setShopId(shopInfo.getShopId() + "");
        request.setDevSN("");
        request.setType("rssi");
        request.setTimeType("pointTime");
        request.setSubType("rssiLow");
        // Integer division floors the current time to a five-minute boundary, and one slot is then
        // subtracted. For example, 12:07:30 floors to 12:05:00 and becomes 12:00:00, the start of
        // the last slot that has fully ended.
        long slot = System.currentTimeMillis() / (5 * 60 * 1000) * 5 * 60 * 1000 - 5 * 60 * 1000;
        String time = TimeUtil2.formatTimeStampToUtc(slot);
        // Start and end are the same instant because the request uses the pointTime type, which
        // names a single slot rather than a range.
        request.setStartTime(time);
        request.setEndTime(time);
        showLoadingView(R.string.oasis_loading);
        EngineeringMethods.getProblemAPDetail(new HttpObserverImpl() {
            @Override
            public void onNext(Object o) {
                // The reply can arrive after the view is gone; returning here keeps the callback
                // from touching views of a destroyed layout.
                if (isDestroyView) {
                    return;
                }
                hideLoadingView();
                BaseJsonResponse response = (BaseJsonResponse) o;
                // The list is cleared before the checks, so a non-zero code, a null response or
                // missing data all end with an empty list and the empty layout.
                weakSignalAps.clear();
                if (response != null && response.getCode() == 0 && response.getData() != null
                        && ((WeakSignalAPDetail) response.getData()).getDetail() != null) {
                    weakSignalAps.addAll(((WeakSignalAPDetail) response.getData()).getDetail());
                }
                apAdapter.notifyDataSetChanged();
                showCounts();
            }

            @Override
            public void onError(Throwable e) {
                if (isDestroyView) {
                    return;
                }
                hideLoadingView();
                // A failure shows "-" in both totals and hides the empty layout, so it does not
                // look like a shop with no weak APs; the list keeps what it held before.
                weakApCountView.setText("-");
                weakClientCountView.setText("-");
                nothingLayout.setVisibility(View.GONE);
            }
        }, UrlBuilder.build(new StringBuilder(), "/v3/yw_problemanalysismonitor/version/1.0/web/getProblemAPDetail"),
                LoginState.getInstance().getCookie(), request);
    }

    /**
     * Weak AP count and the clients connected to them.
     */
    public final void showCounts() {
        // Sums the client count of every listed AP; an empty list gives 0.
        int clients = 0;
        for (WeakSignalAp ap : weakSignalAps) {
            clients += ap.getStaCount();
        }
        weakApCountView.setText(String.valueOf(weakSignalAps.size()));
        weakClientCountView.setText(String.valueOf(clients));
        nothingLayout.setVisibility(weakSignalAps.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            mActivity.finishCurrFragment();
        } else if (id == R.id.region_manage_view) {
            if (isClickIllegal()) {
                return;
            }
            // The sticky post comes before nextFragment, so the region page can pick up the shop
            // when it registers.
            EventBus.getDefault().postSticky(new ShopHealthMessage(shopInfo));
            mActivity.nextFragment(ShopHealthManageRegionFragment.class);
        }
    }

    @Override
    public IBasePresenter initPresenter() {
        // No presenter is used; the request is sent directly through EngineeringMethods.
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
    public void onParamsEvent(WeakSignalMessage message) {
        // Removing the sticky event consumes it once, so a later page that registers without a new
        // post does not pick up this shop.
        EventBus.getDefault().removeStickyEvent(message);
        shopInfo = message.getShopInfoBean();
    }
}

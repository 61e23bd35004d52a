/*
 * Shows the per-AP detail of one click-optimize record. A sticky ClickOptimizeDetailMessage
 * supplies the RegionBean when onCreate registers with EventBus, so it is set before initView
 * reads it. initView then requests the detail, groups the returned radio entries by APSN into
 * sorted RegionAPRes rows for ApInterferenceAdapter, and fills the count label. On failure the
 * summary layouts are hidden and the toast is chosen after a network check.
 */
package com.h3c.oasis.other.activity.fragment.shop_manage.impl;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.rxjava.OasisObserver;
import com.h3c.oasis.base.utils.NetworkUtil;
import com.h3c.oasis.base.utils.TimeUtil2;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;
import com.h3c.oasis.other.activity.fragment.wifi.net.methods.EngineeringMethods;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.message.shop.ClickOptimizeDetailMessage;
import com.h3c.oasis.other.domain.min_mode.RegionAPRes;
import com.h3c.oasis.other.domain.response.shop_manage.click_optimize.RegionBean;
import com.h3c.oasis.other.domain.response.shop_manage.click_optimize.RegionRes;
import com.h3c.oasis.other.domain.response.shop_manage.click_optimize.RegionResAp;

import fenbevel.click_optimize.ApInterferenceAdapter;
import fenbevel.excel.ListSorter;
import fenbevel.jsonbuild.StringBuilderUtil;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClickOptimizeDetailFragment extends BaseStacksFragment<IBasePresenter, OtherStacksActivity>
        implements View.OnClickListener {
    public RecyclerView recyclerView;
    public TextView descriptionView;
    public TextView apCountView;
    public TextView finishTimeView;
    public ApInterferenceAdapter adapter;
    public RegionBean regionBean;

    @Override
    public int getContentView() {
        return R.layout.fragment_click_optimize_detail;
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        initBackView(this);
        initLoadingView();
        descriptionView = (TextView) findViewById(R.id.layout_3_top_description_view);
        apCountView = (TextView) findViewById(R.id.tuning_ap_count_number);
        finishTimeView = (TextView) findViewById(R.id.oasis_optimize_finish_time);
        // clbDur is formatted by TimeUtil2, with the localized minute unit string passed in.
        descriptionView.setText(TimeUtil2.transDurationMillisecondToMinuteString(getString(R.string.unit_minute), regionBean.getClbDur()));
        finishTimeView.setText(TimeUtil2.transUtcTimeToZoneTime(regionBean.getUPT()));
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        //设置管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

        adapter = new ApInterferenceAdapter(mActivity, R.layout.item_click_optimize_detail);
        recyclerView.setAdapter(adapter);
        showLoadingView();
        EngineeringMethods.getDetailClbHistinfo(regionBean, new HttpObserverImpl() {
            @Override
            public void onNext(Object obj) {
                BaseJsonResponse jsonResponse = (BaseJsonResponse) obj;
                // The response can arrive after the view is gone, when the view and adapter calls
                // below would act on a destroyed view, so the callback stops here; onError does
                // the same.
                if (isDestroyView) {
                    return;
                }
                hideLoadingView();
                // Success needs code 0, non-null data and a non-null ApClbList. An empty list
                // still counts as success and shows a count of 0.
                if (jsonResponse.getCode() == 0
                        && jsonResponse.getData() != null
                        && ((RegionRes) jsonResponse.getData()).getApClbList() != null) {


                    // Keyed by APSN, so each access point becomes one row however many radio
                    // entries the response holds for it.
                    HashMap<String, RegionAPRes> apresMap = new HashMap<>();
                    for (int i = 0; i < ((RegionRes) jsonResponse.getData()).getApClbList().size(); i++) {
                        RegionResAp resAp = ((RegionRes) jsonResponse.getData()).getApClbList().get(i);
                        // The first entry for an APSN creates the row. The row's own TP keeps that
                        // entry's raw value because it is copied before any relabelling.
                        if (apresMap.get(resAp.getAPSN()) == null) {
                            RegionAPRes regionAp = new RegionAPRes();
                            regionAp.setAPN(resAp.getAPN());
                            regionAp.setAPSN(resAp.getAPSN());
                            regionAp.setCST(resAp.getCST());
                            regionAp.setGN(resAp.getGN());
                            regionAp.setDevName(resAp.getDevName());
                            regionAp.setDevSN(resAp.getDevSN());
                            regionAp.setShopId(resAp.getShopId());
                            regionAp.setRI(resAp.getRI());
                            regionAp.setRgnId(resAp.getRgnId());
                            regionAp.setTP(resAp.getTP());

                            // The band check against "5GHz" ignores case. A match is relabelled
                            // "5G", and any other TP value goes to the 2G slot.
                            if (resAp.getTP().equalsIgnoreCase("5GHz")) {
                                resAp.setTP("5G");
                                regionAp.setRegionResAp5G(resAp);
                            } else {
                                regionAp.setRegionResAp2G(resAp);
                            }
                            apresMap.put(resAp.getAPSN(), regionAp);
                        } else {
                            RegionAPRes regionAp = apresMap.get(resAp.getAPSN());
                            // For a repeated APSN, a first 5GHz entry fills the empty 5G slot. A
                            // second one relabels the stored entry "5G-1" and goes into the 5G1
                            // slot as "5G-2". For example, entries 2.4GHz, 5GHz, 5GHz for one APSN
                            // fill the 2G, 5G and 5G1 slots as 2.4GHz, 5G-1 and 5G-2.
                            if (resAp.getTP().equalsIgnoreCase("5GHz")) {
                                if (regionAp.getRegionResAp5G() == null) {
                                    resAp.setTP("5G");
                                    regionAp.setRegionResAp5G(resAp);
                                } else {
                                    regionAp.getRegionResAp5G().setTP("5G-1");
                                    resAp.setTP("5G-2");
                                    regionAp.setRegionResAp5G1(resAp);
                                }
                            } else {
                                // A later non-5GHz entry replaces whatever the 2G slot held, so
                                // only the last such entry per APSN is kept.
                                regionAp.setRegionResAp2G(resAp);
                            }
                        }
                    }
                    // HashMap values have no fixed order, so sorting by APSN gives the rows a
                    // stable display order.
                    List<RegionAPRes> apList = new ArrayList<>(apresMap.values());
                    ListSorter.sortByField("APSN", apList);
                    adapter.setData(apList);
                    // The label is ": " plus the row count plus the unit_tai string, so three
                    // access points give ": 3" followed by that unit.
                    apCountView.setText(StringBuilderUtil.startBuilder(": ").append(apList.size()).append(getString(R.string.unit_tai)).toString());
                    findViewById(R.id.layout_3_top_description_layout).setVisibility(View.VISIBLE);
                    findViewById(R.id.layout_4_top_description_layout).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.layout_3_top_description_layout).setVisibility(View.GONE);
                    findViewById(R.id.layout_4_top_description_layout).setVisibility(View.GONE);
                    ToastUtil.showToastBottom(R.string.oasis_get_failure);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (isDestroyView) {
                    return;
                }
                hideLoadingView();
                findViewById(R.id.layout_3_top_description_layout).setVisibility(View.GONE);
                findViewById(R.id.layout_4_top_description_layout).setVisibility(View.GONE);
                // With the network up, an UnknownHostException still reports a network error and
                // any other failure reports a load failure. With the network down, a network error
                // is reported.
                NetworkUtil.checkNetworkIsAvailable(new OasisObserver() {
                    @Override
                    public void onNext(Object isAvailable) {
                        if ((Boolean) isAvailable) {
                            if (e instanceof UnknownHostException) {
                                ToastUtil.showToastBottom(R.string.oasis_network_error);
                            } else {
                                ToastUtil.showToastBottom(R.string.oasis_get_failure);
                            }
                        } else {
                            ToastUtil.showToastBottom(R.string.oasis_network_error);
                        }
                    }
                });

            }
        });
    }

    @Override
    public void onClick(View v) {
        if (isClickIllegal()) {
            return;
        }
        if (v.getId() == R.id.back) {
            mActivity.finishCurrFragment();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here, before initView runs, delivers the sticky ClickOptimizeDetailMessage
        // that initView needs.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onParamsEvent(ClickOptimizeDetailMessage message) {
        // Removing the sticky event consumes it, so a later registration for this message type
        // does not receive the same RegionBean again.
        EventBus.getDefault().removeStickyEvent(message);
        this.regionBean = message.getRegionBean();

    }

}

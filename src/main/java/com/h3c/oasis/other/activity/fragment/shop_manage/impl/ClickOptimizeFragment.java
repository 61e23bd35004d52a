/*
 * Drives a one-tap wireless tuning flow for one shop region across three panels: a start panel
 * (layout1), a progress panel (layout2) with a five-row step list, and a result panel (layout3).
 * The shop arrives as a sticky event in onCreate. initView then asks the presenter for the switch
 * state, and each presenter callback below issues the next request, in the order switch, region
 * list, clb flag, verbose region info, updateRegion, startClb. While the progress panel is
 * visible, a Timer polls the region, and refreshStepStatus maps each returned stat onto the steps,
 * icons, buttons and the next poll. The flags enableSwitchPending, pendingRegionLoad and
 * startRequested let shared callbacks tell the initial load apart from a tap on the start button.
 */
package com.h3c.oasis.other.activity.fragment.shop_manage.impl;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.h3c.oasis.base.app.OasisConstruct;
import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.ui.NoticeDialog;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.DisplayUtil;
import com.h3c.oasis.base.utils.TimeUtil2;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.shop_manage.IClickOptimizeFragmentView;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;
import com.h3c.oasis.other.activity.fragment.wifi.net.methods.EngineeringMethods;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.message.shop.ClickOptimizeDetailMessage;
import com.h3c.oasis.other.domain.message.shop.ClickOptimizeMessage;
import com.h3c.oasis.other.domain.message.shop.FactoryDefaultMessage;
import com.h3c.oasis.other.domain.response.shop_manage.click_optimize.Cfg2g;
import com.h3c.oasis.other.domain.response.shop_manage.click_optimize.Cfg5g;
import com.h3c.oasis.other.domain.response.shop_manage.click_optimize.ClickOptimizeLoading;
import com.h3c.oasis.other.domain.response.shop_manage.click_optimize.RegionBean;
import com.h3c.oasis.other.domain.response.shop_manage.click_optimize.RegionClbBean;
import com.h3c.oasis.other.domain.response.shop_manage.click_optimize.RegionInfo;
import com.h3c.oasis.other.domain.response.shop_manage.click_optimize.RegionRes;
import com.h3c.oasis.other.domain.response.shop_manage.click_optimize.RegionResAp;
import com.h3c.oasis.other.domain.response.shop_manage.click_optimize.RequestRegionInfo;
import com.h3c.oasis.other.domain.response.shop_manage.click_optimize.ResponseRegionInfo;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.presenter.shop_manage.IClickOptimizeFragmentPresenter;
import com.h3c.oasis.other.utils.SPUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import fenbevel.click_optimize.ClickOptimizeAdapter;
import fenbevel.min_mode.format.IntBuilderUtil;
import fenbevel.monitor2.ShopIdJoiner;
import fenbevel.shophealth.ViewVisibilityAnimatorListener;
import fenbevel.shopmanage.ClickOptimizePresenter;

/****************************************************************************
 * 一键调优
 */
public class ClickOptimizeFragment extends BaseStacksFragment<IClickOptimizeFragmentPresenter, OtherStacksActivity>
        implements IClickOptimizeFragmentView, View.OnClickListener {
    /**
     * Set only by onParamsEvent from the sticky FactoryDefaultMessage; initView closes the
     * fragment when it is still null, so the event must be delivered during onCreate's register
     * call.
     */
    public ShopInfoBean shopInfo;
    /**
     * Chooses the title string used by all three panels' title views.
     */
    public boolean minMode;

    /**
     * Screen width in pixels, read in onCreate; it is the off-screen translationX that panels
     * slide in from or out to.
     */
    public float screenWidth;
    public LinearLayout layout1/*调优初始页面*/;
    public TextView startButton;
    public FrameLayout layout2/*调优流程*/;
    public ImageView loadingIcon;
    public TextView topTitleView;
    public TextView topDescriptionView;
    public RecyclerView stepRecyclerView;
    /**
     * Always five rows in a fixed order (start, check config, collect info, execute, finish);
     * showOptimizingProgress and refreshStepStatus address them by index 0 to 4.
     */
    public ArrayList<Layout2DataBean> stepDataList;
    public ClickOptimizeAdapter stepAdapter;
    /**
     * Spins the progress image; showOptimizingProgress and refreshStepStatus start, pause, resume
     * or end it depending on the stat.
     */
    public ObjectAnimator rotationAnimator;
    /**
     * Kept so refreshStepStatus can close a still-open stop confirmation once the run reaches stat
     * 0 or 100.
     */
    public NoticeDialog noticeDialog;
    public TextView cancelButton;    // 优化中_停止优化
    public TextView cancelButtonNew; // 优化结束_再次优化
    public ConstraintLayout layout3;// 调优结果页面
    public TextView tuningApCountView;// 已调优AP数量
    public TextView interferenceReductionView;// 干扰减少率
    public TextView finishTimeView;// 调优结束时间
    public TextView finishTime1View;// 调优结束时间
    public TextView scanDetailView;// 扫描详情
    public TextView retryView;// 重试
    public TextView exitView;// 退出
    /**
     * Cleared before results are shown and when the user taps retry or optimize again.
     */
    public ArrayList optimizeApList;
    /**
     * Latest region state, replaced by getDefaultRegionBeanSuccess and by every poll result; null
     * until a region list load succeeds, which onClick and getEnableSwitchSuccess test to pick the
     * next request.
     */
    public RegionBean regionBean;
    /**
     * Set true in onCreate and false by the start button; getEnableSwitchSuccess clears it on the
     * first result, so only the first switch query counts as initial.
     */
    public boolean enableSwitchPending; // 查询一键调优开关服务标记，用于标记当前“开关开启状态查询”请求中是否内部请求（true为内部请求即初始化请求，false为非内部请求即外部调用）
    /**
     * getDefaultRegionBeanSuccess stays on the start panel unless this is 1; written on the
     * initial query and when a later query finds the switch on but no region loaded.
     */
    public int enableSwitchState; // 存储一键调优开关的状态，1开0关
    /**
     * Together with startRequested, lets getDefaultRegionBeanSuccess continue to getClbFlag
     * instead of stopping at the start panel; both are reset at the end of that method.
     */
    public boolean pendingRegionLoad; // 开关开启后重新获取区域信息的标记
    public boolean startRequested; // 点击开始一键调优的标记
    /**
     * Created lazily by scheduleProgressPoll; cancelled and nulled when a poll finds the progress
     * panel hidden, on stop success, at stat 100 and in onDestroyView.
     */
    public Timer timer;
    /**
     * Attempt counter for getRegionList, starting at 1; reset to 1 after success or after the
     * final failure.
     */
    public int defaultRegionRetryCount = 1;
    /**
     * Attempt counter for getClbFlag, starting at 1; reset to 1 by both clb flag callbacks.
     */
    public int regionCheckRetryCount = 1;

    /**
     * Error codes other than 5 and 6 get exactly one retry: the first failure moves the counter
     * from 1 to 2 and calls getClbFlag again, and the second failure sees 2 and falls through.
     * Codes 5 and 6 skip the retry and go straight to the toast.
     */
    @Override
    public void checkOptimizeRegionFailure(int errCode, String errMsg) {
        if (5 != errCode && 6 != errCode) {
            if (regionCheckRetryCount < 2) {
                ++regionCheckRetryCount;
                mPresenter.getClbFlag(shopInfo.getShopId(), regionBean.getRgnId());
                return;
            }
        }
        regionCheckRetryCount = 1;
        hideLoadingView();
        ToastUtil.showToastBottom(errMsg);
    }

    /**
     * true means a run is already active, so the progress panel opens without a start time. false
     * continues the start chain with the verbose region info, which leads to updateRegion and then
     * startClb.
     */
    @Override
    public void checkOptimizeRegionStatus(boolean checkOptimizeRegionStatus) {
        regionCheckRetryCount = 1;
        if (checkOptimizeRegionStatus) { // 已在优化
            showOptimizingProgress(null);
        } else {
            mPresenter.getRegionVerboseInfo(shopInfo.getShopId(), regionBean.getRgnId());
        }
    }

    /**
     * Shows the failure layout on the result panel; its retry and exit buttons are wired in
     * initView.
     */
    @Override
    public void getClbInfoFailure(int errCode, String errMsg) {
        hideLoadingView();
        findViewById(R.id.fail_layout).setVisibility(View.VISIBLE);
        ToastUtil.showToastBottom(errMsg);
    }

    /**
     * Fills the result panel. A null bean means there is nothing to show, so the empty state
     * appears with the best available time. Otherwise the panel shows the finish time, an
     * asynchronous count of tuned APs and the interference reduction rate.
     */
    @Override
    public void getClbInfoSuccess(RegionClbBean optimizeStringBean) {
        findViewById(R.id.fail_layout).setVisibility(View.GONE);
        // AP优化列表
        optimizeApList.clear();
        if (null == optimizeStringBean){
            hideLoadingView();
            findViewById(R.id.tuning_ap_layout).setVisibility(View.INVISIBLE);
            findViewById(R.id.layout_complete).setVisibility(View.INVISIBLE);
            findViewById(R.id.layout_empty_status).setVisibility(View.VISIBLE);
            findViewById(R.id.oasis_scan_detail).setVisibility(View.GONE);
            //更新平台时间
            if (TextUtils.isEmpty(regionBean.getUPT())){
                if (TextUtils.isEmpty(regionBean.getLST())){
                    findViewById(R.id.oasis_optimize_finish_time_layout).setVisibility(View.GONE);
                    return;
                }
                findViewById(R.id.oasis_optimize_finish_time_layout).setVisibility(View.VISIBLE);
                finishTime1View.setText(TimeUtil2.transUtcTimeToZoneTime(regionBean.getLST()));
            }else{
                findViewById(R.id.oasis_optimize_finish_time_layout).setVisibility(View.VISIBLE);
                finishTime1View.setText(TimeUtil2.transUtcTimeToZoneTime(regionBean.getUPT()));
                return;
            }
        }else{
            findViewById(R.id.tuning_ap_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.layout_complete).setVisibility(View.VISIBLE);
            findViewById(R.id.layout_empty_status).setVisibility(View.GONE);
            findViewById(R.id.oasis_scan_detail).setVisibility(View.VISIBLE);
            // Stored back so regionBean carries the latest update time to later empty results and
            // to the detail page opened from oasis_scan_detail.
            regionBean.setUPT(optimizeStringBean.getUPT());
            // 更新时间
            finishTimeView.setText(TimeUtil2.transUtcTimeToZoneTime(optimizeStringBean.getUPT()));
            // 调优AP数量计算
            EngineeringMethods.getDetailClbHistinfo(regionBean, new HttpObserverImpl() {
                @Override
                public void onError(Throwable throwable) {
                    super.onError(throwable);
                    // The response can arrive after the view is gone; touching views then is
                    // skipped.
                    if (ClickOptimizeFragment.this.isDestroyView) return;
                    hideLoadingView();
                }

                @Override
                public void onNext(Object o) {
                    // The cast relies on the observer being given a BaseJsonResponse of RegionRes
                    // by getDetailClbHistinfo.
                    BaseJsonResponse<RegionRes> response = (BaseJsonResponse<RegionRes>) o;
                    if (ClickOptimizeFragment.this.isDestroyView){
                        return;
                    }
                    hideLoadingView();
                    // A non-zero code or a missing list leaves the previous AP count text in
                    // place.
                    if (0 == response.getCode() && null != response.getData() && null != response.getData().getApClbList()) {
                        // Counts distinct AP serials, not history entries: entries with serials A,
                        // A, B show "2".
                        Set<String> apSns = new HashSet<>();
                        for (int i = 0; i < response.getData().getApClbList().size(); i++) {
                            apSns.add(response.getData().getApClbList().get(i).getAPSN());
                        }
                        tuningApCountView.setText("" + apSns.size());
                    }
                }
            });
            // 干扰减少计算
            if (optimizeStringBean.getReCA() != null){
                int totalInterfRdCnt_Af = optimizeStringBean.getReCA().getTotalInterfRdCnt_Af();
                int totalInterfRdCnt_Bf = optimizeStringBean.getReCB().getTotalInterfRdCnt_Bf();
                // A before count of zero shows "0%" and avoids dividing by zero.
                if (totalInterfRdCnt_Bf == 0) {
                    interferenceReductionView.setText("0%");
                } else {
                    // Before minus after, clamped at 0 so an increase in interference shows 0%.
                    // Example: before 200, after 150 gives differ 50 and 50/200 = 0.25.
                    int differ = totalInterfRdCnt_Bf - totalInterfRdCnt_Af;
                    if (differ < 0) {
                        differ = 0;
                    }

                    // The percent pattern turns the ratio into two decimals: 0.25 becomes "25.00%"
                    // and 1/3 becomes "33.33%".
                    DecimalFormat format = new DecimalFormat("#0.00%");
                    String differStr = format.format(new BigDecimal(1.0f * differ / totalInterfRdCnt_Bf * 1.0f));
                    // Drops a whole-number ".00", so "25.00%" is shown as "25%" while "33.33%" is
                    // left as is.
                    if (differStr.contains(".00")) {
                        differStr = differStr.replace(".00", "");
                    }
                    interferenceReductionView.setText(differStr);
                }
            }
        }
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_click_optimize;
    }

    /**
     * Codes 4, 5 and 6 are not retried. Other codes reload the region list while the counter is
     * below 4: attempts 1, 2 and 3 each retry, so there are at most four requests. Afterwards the
     * start button is enabled again so the user can try manually.
     */
    @Override
    public void getDefaultRegionBeanFailure(int errCode, String errMsg) {
        if (5 != errCode && 6 != errCode && 4 != errCode && defaultRegionRetryCount < 4) {
            ++defaultRegionRetryCount;
            mPresenter.getRegionList(shopInfo.getShopId());
            return;
        }
        defaultRegionRetryCount = 1;
        hideLoadingView();
        startButton.setEnabled(true);
        ToastUtil.showToastBottom(errMsg);
    }

    @Override
    public void getDefaultRegionBeanSuccess(RegionBean regionBean) {
        defaultRegionRetryCount = 1;
        this.regionBean = regionBean;
        // With the switch off, the start panel stays; tapping start queries the switch again and
        // turns it on through setEnableSwitch.
        if (enableSwitchState != 1) {
            hideLoadingView();
            startButton.setEnabled(true);
            return;
        }
        // Stat 0 means no active run. With no last start time (LaCST), or a last run whose FailRsn
        // is 1, the start panel is shown, or the start chain continues when the start button set
        // both flags. Any other stat-0 region shows the progress panel with the previous run's
        // outcome.
        if (this.regionBean.getStat() == 0) {
            if (TextUtils.isEmpty(this.regionBean.getLaCST()) || this.regionBean.getFailRsn() == 1) {
                if (pendingRegionLoad && startRequested) { // 准备开启一键调优操作
                    mPresenter.getClbFlag(shopInfo.getShopId(), this.regionBean.getRgnId());
                } else {
                    hideLoadingView();
                    startButton.setEnabled(true);
                }
            } else {
                // The panel swap waits one second on the main looper and is skipped if the view
                // has been destroyed in the meantime.
                new Handler().postDelayed(() -> {
                    if (isDestroyView) return;
                    hideLoadingView();
                    showLayout3(layout2, layout1);
                }, 1000);
                // Steps are filled right away, before the delayed swap. The poll fires after 3 s,
                // by which time the panel is visible, so its visibility check passes.
                refreshStepStatus();
                scheduleProgressPoll(3000);
            }
        } else if (this.regionBean.getStat() == 100) {
            // 显示结果页面
            new Handler().postDelayed(() -> {
                if (isDestroyView) return;
                // 清除本地存储的调优记录
                SPUtils mSPUtils = new SPUtils(OasisConstruct.getContext(), "click_optimize");
                // The record is read by shop id. When its status is 1, an empty
                // ClickOptimizeLoading is written under the key that ShopIdJoiner.join builds.
                ClickOptimizeLoading clickOptimizeLoading = mSPUtils.getData("" + shopInfo.getShopId(), ClickOptimizeLoading.class);
                if (clickOptimizeLoading != null && !TextUtils.isEmpty(clickOptimizeLoading.getShopId())) {
                    if (clickOptimizeLoading.getStatus() == 1){
                        StringBuilder prefixShopKey = new StringBuilder();
                        mSPUtils.setData(ShopIdJoiner.join(shopInfo, prefixShopKey, ""), new ClickOptimizeLoading());
                    }
                }
                showLayout3(layout3, layout1);
                showLoadingView(R.string.oasis_loading);
                mPresenter.getClbInfo(shopInfo.getShopId(), this.regionBean.getRgnId());
            }, 1000);
        } else {
            // Any other stat is a run in progress. refreshStepStatus schedules the poll itself for
            // these stats, so no extra poll is scheduled here.
            new Handler().postDelayed(() -> {
                if (isDestroyView) return;
                hideLoadingView();
                showLayout3(layout2, layout1);
            }, 1000);
            refreshStepStatus();
        }
        // The flags are consumed whichever branch ran, so later region loads from polls or switch
        // queries will not start a run again.
        pendingRegionLoad = false;
        startRequested = false;
    }

    /**
     * During the initial load a failed switch query counts as switch off (0), so the region still
     * loads and the start panel appears. After a start tap it only reports the error.
     */
    @Override
    public void getEnableSwitchFailure(int errCode, String errMsg) {
        if (enableSwitchPending) {
            getEnableSwitchSuccess(0);
        } else {
            hideLoadingView();
            ToastUtil.showToastBottom(errMsg);
        }
    }

    /**
     * On the initial query, stores the state and loads the region. After a start tap, a switch
     * that is on (1) continues to the region load or the clb flag check; any other value turns the
     * switch on first, and setEnableSwitchSuccess resumes the chain.
     */
    @Override
    public void getEnableSwitchSuccess(int getEnableSwitchSuccess) {
        if (enableSwitchPending) {
            enableSwitchPending = false;
            enableSwitchState = getEnableSwitchSuccess;
            mPresenter.getRegionList(shopInfo.getShopId());
        } else {
            if (getEnableSwitchSuccess == 1) {
                if (regionBean == null) {
                    // No region is loaded yet, so the state and pendingRegionLoad are set to let
                    // getDefaultRegionBeanSuccess carry on to getClbFlag together with
                    // startRequested.
                    enableSwitchState = getEnableSwitchSuccess;
                    pendingRegionLoad = true;
                    mPresenter.getRegionList(shopInfo.getShopId());
                } else {
                    mPresenter.getClbFlag(shopInfo.getShopId(), regionBean.getRgnId());
                }
            } else {
                mPresenter.setEnableSwitch(shopInfo.getShopId(), shopInfo.getShopName());
            }
        }
    }

    /**
     * Codes 4, 5 and 6 show the server message; every other code shows the generic start failure
     * text. startClickOptimizeFailure and updateRegionFailure follow the same rule.
     */
    @Override
    public void getRegionVerboseInfoFailure(int errCode, String errMsg) {
        hideLoadingView();
        if (errCode == 6 || errCode == 4 || errCode == 5) {
            ToastUtil.showToastBottom(errMsg);
        } else {
            ToastUtil.showToastBottom(R.string.click_optimize_toast_start_optimize_failure);
        }
    }

    @Override
    public void getRegionVerboseInfoSuccess(BaseJsonResponse<ResponseRegionInfo> getRegionVerboseInfoBaseJsonResponse) {
        if (0 == getRegionVerboseInfoBaseJsonResponse.getCode()) {
            ResponseRegionInfo responseRegionInfo = getRegionVerboseInfoBaseJsonResponse.getData();
            if (null == responseRegionInfo) {
                hideLoadingView();
                ToastUtil.showToastBottom(R.string.click_optimize_toast_start_optimize_failure);
                return;
            }
            RegionInfo regionInfo = responseRegionInfo.getRegionInfo();
            if (null == regionInfo) {
                hideLoadingView();
                ToastUtil.showToastBottom(R.string.click_optimize_toast_start_optimize_failure);
                return;
            }
            RequestRegionInfo requestRegionInfo = new RequestRegionInfo();
            // AGL and AP are sent as JSON text: null or empty becomes the literal "[]", and
            // anything else is serialized with Gson.
            if (null == regionInfo.getAGL() || 0 == regionInfo.getAGL().length) {
                requestRegionInfo.setAGL("[]");
            } else {
                String json = new Gson().toJson(regionInfo.getAGL());
                requestRegionInfo.setAGL(json);
            }
            requestRegionInfo.setSwType(regionInfo.getSwType());
            requestRegionInfo.setRgnId(regionInfo.getRgnId());
            requestRegionInfo.setRgnName(regionInfo.getRgnName());
            requestRegionInfo.setShopId(regionInfo.getShopId());
            requestRegionInfo.setShopName(shopInfo.getShopName());
            if (null == regionInfo.getAP() || 0 == regionInfo.getAP().size()) {
                requestRegionInfo.setAP("[]");
            } else {
                String json = new Gson().toJson(regionInfo.getAP());
                requestRegionInfo.setAP(json);
            }
            requestRegionInfo.setClbSce(regionInfo.getClbSce());
            // Region is always sent as an empty JSON array.
            requestRegionInfo.setRegion("[]");
            // The 5 GHz config is changed in place: a power bound of 0 counts as unset and becomes
            // 11 (lower) or 20 (upper), and an empty channel list is replaced by the fixed list
            // below.
            Cfg5g cfg5g = regionInfo.getCfg5g();
            if (cfg5g.getPwLw() == 0) {
                cfg5g.setPwLw(11);
            }
            if (cfg5g.getPwUp() == 0) {
                cfg5g.setPwUp(20);
            }
            if (null == cfg5g.getChList() || 0 == cfg5g.getChList().length) {
                cfg5g.setChList(new String[]{"36", "40", "44", "48", "52", "56", "60", "64", "149", "153", "157", "161", "165"});
            }
            requestRegionInfo.setCfg5g(cfg5g);
            Cfg2g cfg2g = regionInfo.getCfg2g();
            // Unlike 5 GHz, the 2.4 GHz channel list is always replaced with 1, 6 and 11 whatever
            // the server sent; only the power bounds keep their non-zero values, with defaults 6
            // and 20.
            String[] with2gChannelArray = {"1", "6", "11"};
            if (cfg2g.getPwLw() == 0) {
                cfg2g.setPwLw(6);
            }
            if (cfg2g.getPwUp() == 0) {
                cfg2g.setPwUp(20);
            }
            cfg2g.setChList(with2gChannelArray);
            requestRegionInfo.setCfg2g(cfg2g);
            mPresenter.updateRegion(requestRegionInfo);
        } else {
            hideLoadingView();
            ToastUtil.showToastBottom(R.string.click_optimize_toast_start_optimize_failure);
        }
    }

    /**
     * Needs shopInfo from the sticky event, so it closes the fragment when that is missing. It
     * builds all three panels, then sends the initial switch query, which onCreate marked as
     * initial through enableSwitchPending.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        if (null == shopInfo) {
            mActivity.finishCurrFragment();
            return;
        }

        initLoadingView();

        layout1 = (LinearLayout) findViewById(R.id.layout_1);
        initBackView(this);
        initTitleView(minMode ? R.string.channel_optimization : R.string.click_optimize_title);
        startButton = (TextView) findViewById(R.id.start_click_optimize_view);
        startButton.setOnClickListener(this);

        layout2 = (FrameLayout) findViewById(R.id.layout_2);
        // Only the start panel is visible at first; showLayout3 and showLayout2 make the others
        // visible when they slide in.
        layout2.setVisibility(View.GONE);
        ((TextView) layout2.findViewById(R.id.layout_2_title_view)).setText(minMode ? R.string.channel_optimization : R.string.click_optimize_title);
        findViewById(R.id.layout_2_back).setOnClickListener(this);
        ImageView loadingImageView = (ImageView) findViewById(R.id.layout_2_loading_img_view);
        loadingIcon = (ImageView) findViewById(R.id.layout_2_loading_icon_view);
        topTitleView = (TextView) findViewById(R.id.layout_2_top_title_view);
        topDescriptionView = (TextView) findViewById(R.id.layout_2_top_description_view);

        stepRecyclerView = (RecyclerView) findViewById(R.id.layout_2_recycler_view);
        stepRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        stepRecyclerView.setItemAnimator(null);
        stepDataList = new ArrayList<>();
        // Row order sets the indexes that showOptimizingProgress and refreshStepStatus use: 0
        // start, 1 check config, 2 collect info, 3 execute, 4 finish.
        stepDataList.add(new Layout2DataBean(R.mipmap.click_optimize_layout_2_start_optimize_false, R.mipmap.click_optimize_layout_2_start_optimize_true, R.string.click_optimize_start_optimize));
        stepDataList.add(new Layout2DataBean(R.mipmap.click_optimize_layout_2_check_config_false, R.mipmap.click_optimize_layout_2_check_config_true, R.string.click_optimize_check_config));
        stepDataList.add(new Layout2DataBean(R.mipmap.click_optimize_layout_2_collect_info_false, R.mipmap.click_optimize_layout_2_collect_info_true, R.string.click_optimize_collect_info));
        stepDataList.add(new Layout2DataBean(R.mipmap.click_optimize_layout_2_execute_optimize_false, R.mipmap.click_optimize_layout_2_execute_optimize_true, R.string.click_optimize_execute_optimize));
        stepDataList.add(new Layout2DataBean(R.mipmap.click_optimize_layout_2_finish_optimize_false, R.mipmap.click_optimize_layout_2_finish_optimize_true, R.string.click_optimize_optimize_finish));
        stepAdapter = new ClickOptimizeAdapter(mActivity, stepDataList);
        stepRecyclerView.setAdapter(stepAdapter);

        findViewById(R.id.return_look_result_view).setOnClickListener(this);

        cancelButton = (TextView) findViewById(R.id.cancel_click_optimize_view);
        cancelButtonNew = (TextView) findViewById(R.id.cancel_click_optimize_view_new);

        cancelButton.setOnClickListener(this);
        cancelButtonNew.setOnClickListener(this);
        // Turns from 360 to 0 degrees, one turn per 1.5 s. A null interpolator gives linear
        // motion, and 20000 repeats last about 30000 s, roughly 8.3 hours.
        rotationAnimator = ObjectAnimator.ofFloat(loadingImageView, "rotation", 360.0f, 0.0f);
        rotationAnimator.setInterpolator(null);
        rotationAnimator.setDuration(1500);
        rotationAnimator.setRepeatCount(20000);

        layout3 = (ConstraintLayout) findViewById(R.id.layout_3);
        layout3.setVisibility(View.GONE);
        ((TextView) layout3.findViewById(R.id.layout_3_title_view)).setText(minMode ? R.string.channel_optimization : R.string.click_optimize_title);
        findViewById(R.id.layout_3_back).setOnClickListener(this);
        // 已调优AP数量
        tuningApCountView = (TextView) findViewById(R.id.tuning_ap_count_number);
        // 干扰减少率
        interferenceReductionView = (TextView) findViewById(R.id.Interference_reduction_number);
        // 调优结束时间
        finishTimeView = (TextView) findViewById(R.id.oasis_optimize_finish_time);
        finishTime1View = (TextView) findViewById(R.id.oasis_optimize_finish_time_1);
        // 扫描详情
        scanDetailView = (TextView) findViewById(R.id.oasis_scan_detail);
        // 重试
        retryView=(TextView) findViewById(R.id.retry);
        // 退出
        exitView=(TextView) findViewById(R.id.oasis_app_exit);
        scanDetailView.setOnClickListener(this);
        retryView.setOnClickListener(this);
        exitView.setOnClickListener(this);
        optimizeApList = new ArrayList();
        findViewById(R.id.click_optimize_again_view).setOnClickListener(this);
        // 初始化对应的优化信息
        pendingRegionLoad = false;
        startRequested = false;
        mPresenter.getEnableSwitch(shopInfo.getShopId());
        showLoadingView(R.string.oasis_loading);
    }

    /**
     * True whenever the progress or result panel covers the start panel; false before initView has
     * bound layout1.
     */
    @Override
    public boolean isStatusBarWhite() {
        return layout1 != null && layout1.getVisibility() != View.VISIBLE;
    }

    /**
     * Returns early when isClickIllegal reports true; each branch then routes one button.
     */
    @Override
    public void onClick(View v) {
        if (isClickIllegal()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.back || id == R.id.layout_2_back || id == R.id.layout_3_back
                || id == R.id.return_look_result_view) {
            mActivity.finishCurrFragment();
        } else if (id == R.id.start_click_optimize_view) {
            // The loading text says "starting" only when a region is already known; otherwise the
            // region still has to be loaded first.
            if (regionBean == null) {
                showLoadingView(R.string.oasis_loading);
            } else {
                showLoadingView(R.string.click_optimize_loading_start_optimize);
            }
            // Marks the coming switch query as the start path, so getEnableSwitchSuccess proceeds
            // toward starting instead of only loading the region.
            enableSwitchPending = false;
            startRequested = true;
            mPresenter.getEnableSwitch(shopInfo.getShopId());
        } else if (id == R.id.cancel_click_optimize_view || id == R.id.cancel_click_optimize_view_new) {
            // Stat 0 or 100 means nothing is running, so the button just slides back to the start
            // panel; any other stat asks for confirmation and then calls stopClb.
            if (regionBean.getStat() == 0 || regionBean.getStat() == 100) {
                // layout2 到 layout1 无需进行数据验证
                showLayout2(layout1, layout2);
                return;
            }
            noticeDialog = ViewUtil.showNoticeDialog(mActivity,
                    getString(R.string.click_optimize_dialog_if_stop_optimize),
                    true,
                    v1 -> {
                        showLoadingView(R.string.click_optimize_loading_stop_optimize);
                        mPresenter.stopClb(shopInfo.getShopId(), regionBean.getRgnId(), shopInfo.getShopName());
                    });
        } else if (id == R.id.click_optimize_again_view) {
            // 再次优化
            showLayout2(layout1,layout3);
            if (!ArrayUtil.isEmpty(optimizeApList)){
                optimizeApList.clear();
            }
        } else if (id == R.id.oasis_scan_detail) {
            // The region is posted as a sticky event before the detail fragment opens, so it is
            // there when that fragment registers.
            ClickOptimizeDetailMessage clickOptimizeDetailMessage=new ClickOptimizeDetailMessage(regionBean);
            EventBus.getDefault().postSticky(clickOptimizeDetailMessage);
            mActivity.nextFragment(ClickOptimizeDetailFragment.class);
        } else if (id == R.id.retry) {
            showLayout2(layout1, layout3);
            if (!ArrayUtil.isEmpty(optimizeApList)){
                optimizeApList.clear();
            }
        } else if (id == R.id.oasis_app_exit) {
            mActivity.finishCurrFragment();
        }
    }

    /**
     * Registering here delivers the sticky FactoryDefaultMessage before initView reads shopInfo.
     * enableSwitchPending marks the first switch query as the initial one.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        screenWidth = DisplayUtil.getScreenWidthPixel(mActivity);
        enableSwitchPending = true;
    }

    /**
     * Removes any leftover parameter event, posts a sticky ClickOptimizeMessage for listeners
     * after this screen, unregisters, and cancels the timer so no poll runs after the view is
     * gone.
     */
    @Override
    public void onDestroyView() {
        EventBus.getDefault().removeStickyEvent(FactoryDefaultMessage.class);
        ClickOptimizeMessage message = new ClickOptimizeMessage();
        EventBus.getDefault().postSticky(message);
        EventBus.getDefault().unregister(this);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (rotationAnimator != null) {
            rotationAnimator.cancel();
        }
        super.onDestroyView();
    }

    /**
     * The sticky event is removed once consumed, so a later registration does not receive the same
     * shop again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onParamsEvent(FactoryDefaultMessage message) {
        EventBus.getDefault().removeStickyEvent(message);
        shopInfo = message.getShopInfoBean();
        minMode = message.isMinMode();
    }

    @Override
    public void setEnableSwitchFailure(int errCode, String errMsg) {
        hideLoadingView();
        ToastUtil.showToastBottom(errMsg);
    }

    /**
     * The switch is now on: the chain resumes with a region load when none is known, or with the
     * clb flag check for the known region.
     */
    @Override
    public void setEnableSwitchSuccess() {
        if (regionBean == null) {
            enableSwitchState = 1;
            pendingRegionLoad = true;
            mPresenter.getRegionList(shopInfo.getShopId());
        } else {
            mPresenter.getClbFlag(shopInfo.getShopId(), regionBean.getRgnId());
        }
    }

    @Override
    public void startClickOptimizeFailure(int errCode, String errMsg) {
        hideLoadingView();
        if (errCode == 6 || errCode == 4 || errCode == 5) {
            ToastUtil.showToastBottom(errMsg);
        } else {
            ToastUtil.showToastBottom(R.string.click_optimize_toast_start_optimize_failure);
        }
    }

    @Override
    public void startClickOptimizeSuccess(IntStrBean startClickOptimizeBean) {
        int code = startClickOptimizeBean.getIntValue();
        if (0 == code || 6 == code) {
            // 本地存储记录正在优化的shopId和rgnId
            SPUtils mSPUtils = new SPUtils(OasisConstruct.getContext(), "click_optimize");
            ClickOptimizeLoading clickOptimizeLoading = new ClickOptimizeLoading();
            clickOptimizeLoading.setShopId("" + shopInfo.getShopId());
            clickOptimizeLoading.setRgnId(regionBean.getRgnId());
            mSPUtils.setData("" + shopInfo.getShopId(), clickOptimizeLoading);
            showOptimizingProgress(startClickOptimizeBean.getStrValue());
            return;
        }
        hideLoadingView();
        switch (code) {
            case 1:
                ToastUtil.showToastBottom(getString(R.string.click_optimize_toast_start_optimize_failure) + "：" + getString(R.string.click_optimize_toast_start_optimize_parameter_failure));
                break;
            case 3:
                ToastUtil.showToastBottom(getString(R.string.click_optimize_toast_start_optimize_failure) + "：" + getString(R.string.click_optimize_toast_start_optimize_sql_failure));
                break;
            case 4:
                ToastUtil.showToastBottom(getString(R.string.click_optimize_toast_start_optimize_failure) + "：" + getString(R.string.click_optimize_toast_start_optimize_no_ap_failure));
                break;
            case 5:
                ToastUtil.showToastBottom(getString(R.string.click_optimize_toast_start_optimize_failure) + "：" + getString(R.string.click_optimize_toast_start_optimize_no_adjustment_failure));
                break;
            default:
                ToastUtil.showToastBottom(getString(R.string.click_optimize_toast_start_optimize_failure) + "(" + code + ")");
                break;
        }
    }

    @Override
    public void stopClickOptimizeFailure(int errCode, String errMsg) {
        hideLoadingView();
        // An empty server message falls back to the generic stop failure text.
        if (TextUtils.isEmpty(errMsg)) {
            ToastUtil.showToastBottom(getString(R.string.click_optimize_toast_stop_optimize_failure));
        } else {
            ToastUtil.showToastBottom(errMsg);
        }
    }

    @Override
    public void stopClickOptimizeSuccess(IntStrBean intStrBean) {
        hideLoadingView();
        int code = intStrBean.getIntValue();
        if (0 == code || 6 == code) {
            ToastUtil.showToastBottom(R.string.click_optimize_toast_stop_optimize_success);
            showLayout2(layout1, layout2);
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            return;
        }
        switch (code) {
            case 1:
                ToastUtil.showToastBottom(getString(R.string.click_optimize_toast_stop_optimize_failure) + "：" + getString(R.string.click_optimize_toast_start_optimize_parameter_failure));
                break;
            case 3:
                ToastUtil.showToastBottom(getString(R.string.click_optimize_toast_stop_optimize_failure) + "：" + getString(R.string.click_optimize_toast_start_optimize_sql_failure));
                break;
            case 4:
                ToastUtil.showToastBottom(getString(R.string.click_optimize_toast_stop_optimize_failure) + "：" + getString(R.string.click_optimize_toast_end_optimize_failure_1));
                break;
            case 5:
                ToastUtil.showToastBottom(getString(R.string.click_optimize_toast_stop_optimize_failure) + "：" + getString(R.string.click_optimize_toast_end_optimize_failure_2));
                break;
            default:
                ToastUtil.showToastBottom(getString(R.string.click_optimize_toast_stop_optimize_failure) + "(" + code + ")");
                break;
        }
    }

    /**
     * A failed poll never ends polling: code 4 shows a network error and waits 5 s, and any other
     * code retries after 3 s without a toast.
     */
    @Override
    public void timerGetOptimizeProgressFailure(int errCode, String errMsg) {
        if (errCode == 4) {
            ToastUtil.showToastBottom(R.string.oasis_network_error);
            scheduleProgressPoll(5000);
        } else {
            scheduleProgressPoll(3000);
        }
    }

    @Override
    public void timerGetOptimizeProgressSuccess(RegionBean regionBean) {
        this.regionBean = regionBean;
        refreshStepStatus();
    }

    @Override
    public void updateRegionFailure(int errCode, String errMsg) {
        hideLoadingView();
        if (errCode == 6 || errCode == 4 || errCode == 5) {
            ToastUtil.showToastBottom(errMsg);
        } else {
            ToastUtil.showToastBottom(R.string.click_optimize_toast_start_optimize_failure);
        }
    }

    @Override
    public void updateRegionSuccess(IntStrBean intStrBean) {
        if (0 == intStrBean.getIntValue()) {
            mPresenter.startClb(shopInfo.getShopId(), regionBean.getRgnId(), shopInfo.getShopName());
        } else {
            hideLoadingView();
            ToastUtil.showToastBottom(R.string.click_optimize_toast_start_optimize_failure);
        }
    }

    /****************************************************************************
     * 初始化Presenter
     */
    @Override
    public IClickOptimizeFragmentPresenter initPresenter() {
        return new ClickOptimizePresenter(this);
    }

    /**
     * Reveals the first view (here always the start panel) by fading it in from fully transparent,
     * while the second slides right by one screen width and ends GONE; both animations last 150
     * ms.
     */
    public final void showLayout2(final LinearLayout layout2, final ViewGroup layout3) {
        layout2.setAlpha(0f);
        layout2.setTranslationX(0f);
        layout2.setVisibility(View.VISIBLE);

        animateProperty(layout2, "alpha", 0f, 1f, View.VISIBLE);
        animateProperty(layout3, "translationX", 0f, screenWidth, View.GONE);
        // The status bar flag value changes with the panel; showLayout3 applies the other value.
        DisplayUtil.setStatusBarFontIcon(mActivity, 0x2400);
    }

    /**
     * The first view enters from the right edge (translationX from screenWidth to 0), while the
     * second fades out and ends GONE; it is used to bring in the progress or result panel.
     */
    public final void showLayout3(final ViewGroup layout2, final ViewGroup layout3) {
        layout2.setAlpha(1f);
        layout2.setTranslationX(screenWidth);
        layout2.setVisibility(View.VISIBLE);

        animateProperty(layout3, "alpha", 1f, 0f, View.GONE);
        animateProperty(layout2, "translationX", screenWidth, 0f, View.VISIBLE);
        DisplayUtil.setStatusBarFontIcon(mActivity, 0x500);
    }

    /**
     * Runs a 150 ms float animation on one property; the listener is given the view and
     * endVisibility, which the callers set to the state the view should end in.
     */
    public static void animateProperty(final ViewGroup view, final String propertyName,
                                       final float startVal, final float endVal, final int endVisibility) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, propertyName, startVal, endVal);
        animator.setDuration(150);
        animator.addListener(new ViewVisibilityAnimatorListener(view, endVisibility));
        animator.start();
    }

    /**
     * Schedules a single task after ms milliseconds on the Timer's own thread. The task polls the
     * region only while the progress panel is visible; otherwise it cancels and drops the timer.
     * Repeated polling comes from the callbacks scheduling again.
     */
    public final void scheduleProgressPoll(long ms) {
        if (timer == null) {
            timer = new Timer();
        }
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (layout2.getVisibility() == View.VISIBLE) {
                    mPresenter.getRegionList(shopInfo.getShopId(), regionBean.getRgnId());
                } else {
                    new Handler(Looper.getMainLooper()).post(() -> {
                        if (timer != null && layout2.getVisibility() != View.VISIBLE) {
                            timer.cancel();
                            timer = null;
                        }
                    });
                }
            }
        }, ms);
    }

    /**
     * Only click_optimize_optimize_again is checked: it shows the "optimize again" button and
     * hides the stop button and the result link, and every other id does the opposite.
     */
    public final void updateActionButtons(final int text) {
        if (text == R.string.click_optimize_optimize_again) {
            cancelButton.setVisibility(View.GONE);
            cancelButtonNew.setVisibility(View.VISIBLE);
            findViewById(R.id.return_look_result_view).setVisibility(View.GONE);
        } else {
            cancelButton.setVisibility(View.VISIBLE);
            cancelButtonNew.setVisibility(View.GONE);
            findViewById(R.id.return_look_result_view).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Resets the steps for a run that has just started or is already running. Check config is
     * done; the start row is done with its time, or in progress (2) when none is given, as in the
     * already-running case. Collect info starts at 0 percent, and execute and finish go back to
     * pending (3), the constructor's default. The first poll follows after 10 ms.
     */
    public final void showOptimizingProgress(String startClb) {
        updateActionButtons(R.string.click_optimize_stop_optimize);
        hideLoadingView();
        showLayout3(layout2, layout1);
        stepDataList.get(1).setStatus(1);
        Layout2DataBean layout2DataBean = stepDataList.get(0);
        if (TextUtils.isEmpty(startClb)) {
            layout2DataBean.setStatus(2);
        } else {
            layout2DataBean.setDescription(TimeUtil2.transUtcTimeToZoneTime(startClb));
            layout2DataBean.setStatus(1);
        }
        layout2DataBean = stepDataList.get(2);
        layout2DataBean.setStatus(2);
        layout2DataBean.setDescription(getString(R.string.click_optimize_curr_progress) + 0 + getString(R.string.unit_percent));
        layout2DataBean = stepDataList.get(3);
        layout2DataBean.setStatus(3);
        layout2DataBean.setDescription(null);
        layout2DataBean = stepDataList.get(4);
        layout2DataBean.setStatus(3);
        layout2DataBean.setDescription(null);
        stepAdapter.notifyDataSetChanged();
        // A first call starts the spinner, and a spinner paused at stat 0 is resumed instead.
        if (!rotationAnimator.isStarted()) {
            rotationAnimator.start();
        } else {
            if (rotationAnimator.isPaused()) {
                rotationAnimator.resume();
            }
        }
        topTitleView.setText(R.string.click_optimize_collecting_info);
        // Shows 0 minutes until the first poll writes the real duration through refreshStepStatus.
        topDescriptionView.setText(IntBuilderUtil.toStringBuilder(0).append(getString(R.string.unit_minute)).toString());
        loadingIcon.setImageResource(R.mipmap.click_optimize_layout_2_loading_icon_collect_info);
        scheduleProgressPoll(10);
    }

    /**
     * Maps the region stat onto rows 2 to 4, the top title and icon, the action buttons, the
     * spinner and the next poll. It then makes sure rows 0 and 1 are done and redraws the list
     * once.
     */
    public final void refreshStepStatus() {
        Layout2DataBean layout2DataBean = stepDataList.get(2);   // 收集入网信息 === scan
        Layout2DataBean layout2DataBean1 = stepDataList.get(3);  // 执行优化 === clb
        Layout2DataBean layout2DataBean2 = stepDataList.get(4);  // 优化完成 === finish
        // 更新优化耗时
        topDescriptionView.setText(TimeUtil2.transDurationMillisecondToMinuteString(getString(R.string.unit_minute), regionBean.getClbDur()));
        switch (regionBean.getStat()) {
            case 0:
                updateActionButtons(R.string.click_optimize_optimize_again);
                // For stat 0, a LaStat of 10 means the run ended during collection, so collect,
                // execute and finish all show cancelled (FailRsn 1) or failed. With any other
                // LaStat, collection shows success and only execute and finish get the outcome;
                // for example FailRsn 3 labels execute as failed with "(3)".
                int start = regionBean.getLaStat();
                int failureReason = regionBean.getFailRsn();
                if (start == 10) {
                    loadingIcon.setImageResource(R.mipmap.click_optimize_layout_2_loading_icon_collect_info);
                    if (failureReason == 1) {
                        layout2DataBean.setStatus(5); // 取消
                        layout2DataBean1.setStatus(5); // 取消
                        layout2DataBean2.setStatus(5); // 取消
                        topTitleView.setText(R.string.click_optimize_cancel_optimize);
                        layout2DataBean.setDescription(getString(R.string.click_optimize_cancel_optimize));
                    } else {
                        layout2DataBean.setStatus(4); // 失败
                        layout2DataBean1.setStatus(4); // 失败
                        layout2DataBean2.setStatus(4); // 失败
                        layout2DataBean.setDescription(getString(R.string.click_optimize_collect_info_failure) + "(" + failureReason + ")");
                        topTitleView.setText(R.string.click_optimize_collect_info_failure);
                    }
                } else {
                    loadingIcon.setImageResource(R.mipmap.click_optimize_layout_2_loading_icon_execute_optimize);
                    layout2DataBean.setStatus(1); // 成功
                    layout2DataBean.setDescription(getString(R.string.click_optimize_collect_info_success));
                    if (failureReason == 1) {
                        layout2DataBean1.setStatus(5); // 取消
                        layout2DataBean2.setStatus(5); // 取消
                        topTitleView.setText(R.string.click_optimize_cancel_optimize);
                        layout2DataBean1.setDescription(getString(R.string.click_optimize_cancel_optimize));
                    } else {
                        layout2DataBean1.setStatus(4); // 失败
                        layout2DataBean2.setStatus(4); // 失败
                        topTitleView.setText(R.string.click_optimize_execute_optimize_failure);
                        layout2DataBean1.setDescription(getString(R.string.click_optimize_execute_optimize_failure) + "(" + failureReason + ")");
                    }
                }
                // 暂停旋转动画
                if (rotationAnimator.isRunning()) {
                    rotationAnimator.pause();
                }
                if (null != noticeDialog && noticeDialog.isShowed()) {
                    noticeDialog.dismiss();
                }
                // 设置轮询
                scheduleProgressPoll(3000);
                break;
            case 10:
                // 收集信息中
                updateActionButtons(R.string.click_optimize_stop_optimize);
                loadingIcon.setImageResource(R.mipmap.click_optimize_layout_2_loading_icon_collect_info);
                layout2DataBean.setStatus(2);
                layout2DataBean.setDescription(getString(R.string.click_optimize_curr_progress) + regionBean.getScanSche() + getString(R.string.unit_percent));
                topTitleView.setText(R.string.click_optimize_collecting_info);
                // The execute and finish rows are reset to pending only when they are not already
                // pending, so repeated stat-10 polls leave them alone.
                if (layout2DataBean1.getStatus() != 3) {
                    layout2DataBean1.setStatus(3);
                    layout2DataBean2.setStatus(3);
                    layout2DataBean1.setDescription(null);
                }
                if (!rotationAnimator.isStarted()) {
                    rotationAnimator.start();
                } else {
                    if (rotationAnimator.isPaused()) {
                        rotationAnimator.resume();
                    }
                }
                scheduleProgressPoll(3000);
                break;
            // Stat 100 is the finish: rows are marked done, the local run record is cleared,
            // polling and the spinner stop, and the result panel slides over the progress panel
            // while the result info loads.
            case 100:
                updateActionButtons(R.string.click_optimize_stop_optimize);
                loadingIcon.setImageResource(R.mipmap.click_optimize_layout_2_loading_icon_finish_optimize);
                topTitleView.setText(R.string.click_optimize_optimize_finish);
                if (null != noticeDialog && noticeDialog.isShowed()) {
                    noticeDialog.dismiss();
                }

                SPUtils mSPUtils = new SPUtils(OasisConstruct.getContext(), "click_optimize");
                ClickOptimizeLoading clickOptimizeLoading = mSPUtils.getData("" + shopInfo.getShopId(), ClickOptimizeLoading.class);
                if (clickOptimizeLoading != null && !TextUtils.isEmpty(clickOptimizeLoading.getShopId())) {
                    if (clickOptimizeLoading.getStatus() == 1){
                        StringBuilder prefixShopKey = new StringBuilder();
                        mSPUtils.setData(ShopIdJoiner.join(shopInfo, prefixShopKey, ""), new ClickOptimizeLoading());
                    }
                }

                // 设置3个图标全部完成
                layout2DataBean2.setStatus(1);
                layout2DataBean.setStatus(1);
                layout2DataBean2.setDescription(TimeUtil2.transUtcTimeToZoneTime(regionBean.getLST()));
                // 优化执行状态的信息获取
                if (layout2DataBean1.getStatus() != 1) {
                    layout2DataBean1.setStatus(1);
                    layout2DataBean1.setDescription(getString(R.string.click_optimize_curr_progress) + regionBean.getClbSche() + getString(R.string.unit_percent));
                }
                // 关闭定时器轮询
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                // end() finishes the animation rather than pausing it, so the next
                // showOptimizingProgress finds it not started and starts it again.
                rotationAnimator.end();

                showLayout3(layout3, layout2);
                showLoadingView(R.string.oasis_loading);

                mPresenter.getClbInfo(shopInfo.getShopId(), regionBean.getRgnId());

                break;
            // Every other stat is treated as the execution phase: the execute row is in progress
            // with clbSche, and the collect row is marked successful once, with its last scan
            // percentage.
            default:
                updateActionButtons(R.string.click_optimize_stop_optimize);
                loadingIcon.setImageResource(R.mipmap.click_optimize_layout_2_loading_icon_execute_optimize);
                topTitleView.setText(R.string.click_optimize_executing_optimize);
                layout2DataBean1.setStatus(2); // 设置执行中优化
                layout2DataBean1.setDescription(getString(R.string.click_optimize_curr_progress) + regionBean.getClbSche() + getString(R.string.unit_percent));
                if (layout2DataBean.getStatus() != 1) {
                    layout2DataBean.setStatus(1); // 设置收集成功
                    layout2DataBean.setDescription(getString(R.string.click_optimize_curr_progress) + regionBean.getScanSche() + getString(R.string.unit_percent));
                }
                if (!rotationAnimator.isStarted()) {
                    rotationAnimator.start();
                } else {
                    if (rotationAnimator.isPaused()) {
                        rotationAnimator.resume();
                    }
                }
                scheduleProgressPoll(3000);
                break;
        }
        // Rows 0 and 1 are forced to done after any stat. Row 0 takes CST as its description only
        // when it was not already done, so a start time set by showOptimizingProgress is kept.
        Layout2DataBean layout2DataBean3 = stepDataList.get(1);
        if (layout2DataBean3.getStatus() != 1) {
            layout2DataBean3.setStatus(1);
        }
        layout2DataBean3 = stepDataList.get(0);
        if (layout2DataBean3.getStatus() != 1) {
            layout2DataBean3.setDescription(TimeUtil2.transUtcTimeToZoneTime(regionBean.getCST()));
            layout2DataBean3.setStatus(1);
        }
        stepAdapter.notifyDataSetChanged();
    }

    /**
     * Data for one step row: the two icon resource ids, the title string id, and the status and
     * description that change. The status values written here follow the inline comments: 1
     * success, 2 in progress, 3 pending, 4 failure, 5 cancelled.
     */
    public static class Layout2DataBean {
        private final int imgResFalse;
        private final int imgResTrue;
        private final int title;
        private int status;
        private String description;

        /**
         * Status starts at 3, the value showOptimizingProgress also gives rows not yet reached;
         * the description starts as null.
         */
        public Layout2DataBean(int imgResFalse, int imgResTrue, int title) {
            this.imgResFalse = imgResFalse;
            this.imgResTrue = imgResTrue;
            this.title = title;
            status = 3;
        }

        public String getDescription() {
            return description;
        }

        public int getImgResFalse() {
            return imgResFalse;
        }

        public int getImgResTrue() {
            return imgResTrue;
        }

        public int getStatus() {
            return status;
        }

        public int getTitle() {
            return title;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}

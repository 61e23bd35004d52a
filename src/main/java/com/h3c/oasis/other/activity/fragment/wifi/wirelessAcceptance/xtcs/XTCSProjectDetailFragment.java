/*
 * Shows one project's areas and test points as a single flat list. The project's creator can add,
 * rename and delete areas and points, and can produce a PDF report that is downloaded and shared.
 * The project arrives in a sticky EventBus event before initView runs. The presenter then loads
 * the detail into areaPointList, where entry 0 is the project object and every later entry is an
 * area with its points. setDisplayAreaAndPoint flattens and filters that list into displayItemList
 * for the adapter, and every successful change reloads the whole detail. Report creation chains a
 * shop lookup, a key request and status polling through the Handler before DownloadManager takes
 * over. runTestFrom walks displayItemList and uploads each point's test records, one point at a
 * time.
 */
package com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.xtcs;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.common.LoginState;
import com.h3c.oasis.base.listener.OnItemClickListener;
import com.h3c.oasis.base.listener.OnOtherClickListener;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.rxjava.OasisObserver;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.StringUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.bean.ReportConfig;
import com.h3c.oasis.other.activity.fragment.wifi.bean.RequestPdfKey;
import com.h3c.oasis.other.activity.fragment.wifi.bean.RequestPdfStatus;
import com.h3c.oasis.other.activity.fragment.wifi.bean.ResponsePdfHtml;
import com.h3c.oasis.other.activity.fragment.wifi.bean.ResponsePdfKey;
import com.h3c.oasis.other.activity.fragment.wifi.bean.UploadResponse;
import com.h3c.oasis.other.activity.fragment.wifi.event.DownloadEvent;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;
import com.h3c.oasis.other.activity.fragment.wifi.net.methods.ApiMethods;
import com.h3c.oasis.other.activity.fragment.wifi.net.methods.EngineeringMethods;
import com.h3c.oasis.other.activity.fragment.wifi.receiver.DownloadBroadcast;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.WirelessAcceptancePointActivity;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.WirelessAcceptanceRoleActivity;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.bean.RequestPointTestResult;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.bean.WireAcceptanceRecord;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.bean.WireAcceptanceResMessage;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.xtcs.bean.MessageCreateAreaPoint;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.xtcs.bean.MessageEditArea;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.xtcs.bean.MessageXTCSProjectDetail;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.xtcs.bean.RequestXTCSCreateAreaPointBean;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.xtcs.bean.XTCSAreaBean;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.xtcs.bean.XTCSAreaPointBean;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.xtcs.bean.XTCSPointBean;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.xtcs.bean.XTCSProjectBean;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.presenter.xtcs.IXTCSProjectDetailFragmentPresenter;
import com.h3c.oasis.other.utils.wuwei.DialogManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import fenbevel.minmode.UrlBuilder;
import fenbevel.popup.EditTextUtil;
import fenbevel.popup.RecyclerViewUtil;
import fenbevel.xtcs2.XtcsAreaPointAdapter;
import fenbevel.xtcs2.XtcsDetailScrollListener;
import fenbevel.xtcs3.ProjectDetailPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the presenter's view and also receives pull-to-refresh, adapter item clicks and
 * inner-view clicks, plain view clicks and its own Handler's messages, so all of these callbacks
 * run on the main thread against the shared fields below.
 */
public class XTCSProjectDetailFragment extends BaseStacksFragment<IXTCSProjectDetailFragmentPresenter, OtherStacksActivity>
        implements IXTCSProjectDetailFragmentView, OnRefreshListener,
        OnOtherClickListener<Object>, OnItemClickListener<Object>, View.OnClickListener, Handler.Callback{
    /**
     * Message code that starts the PDF key request; the message's obj carries the shop name
     * fetched just before.
     */
    public static final int HANDLER_MESSAGE = 1001;
    /**
     * Message code for one status poll of a report task; the message's obj carries the key
     * returned by the key request.
     */
    public static final int HANDLER_MESSAGE_STATUS = 1002;
    public SmartRefreshLayout refreshLayout;
    /**
     * Raw detail from the presenter: index 0 is the project entry and indexes from 1 up are
     * XTCSAreaPointBean, which is why every loop over it starts at 1 and casts.
     */
    public ArrayList<Object> areaPointList;
    /**
     * The adapter holds this same instance, so it is only cleared and refilled in place, followed
     * by a notify call.
     */
    public ArrayList<Object> displayItemList;
    public XtcsAreaPointAdapter displayAdapter;
    public XTCSProjectBean projectBean;
    public LinearLayout nothingLayout;
    public LinearLayout bottomLayout;
    public TextView addAreaView,generatingReportsView;
    public FrameLayout addOrEditPointLayout;
    public TextView addOrEditPointTitleView;
    public EditText pointNameEditView;

    /**
     * isEditingPoint chooses between rename and add when the point dialog is confirmed;
     * isRefreshing tells the load callbacks whether to end the pull indicator or hide the loading
     * view.
     */
    public boolean isEditingPoint, isRefreshing;
    /**
     * Point being renamed; it is set only when edit mode is entered and cleared on reload.
     */
    public XTCSPointBean editingPointBean;
    /**
     * Area that receives a new point; it is set by the per-area add button and cleared again when
     * that area is already full.
     */
    public XTCSAreaBean selectedAreaBean;
    /**
     * Non-null only while a download's receiver is registered, so the cleanup in onDestroy and in
     * the DownloadEvent handler unregisters it at most once.
     */
    public DownloadBroadcast downloadBroadcast;
    /**
     * Carries the report-generation steps, with this fragment as its callback.
     */
    public Handler handler;
    /**
     * Area name of the most recent area row that runTestFrom passed; it is used as the prefix of
     * each uploaded addrName.
     */
    public String currentAreaName = "";


    @Override
    public int getContentView() {
        return R.layout.fragment_xtcs_project_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The project is expected to have come from the sticky event handled in onOpenParamsEvent;
        // without it there is nothing to show, so the fragment closes itself.
        if (projectBean == null) {
            mActivity.finishCurrFragment();
            return;
        }

        initBackView(this);
        initTitleView(projectBean.getProjectName());
        addAreaView = initTextOperateView(R.string.oasis_xtcs_add_area, this);
        // Stays hidden until a non-empty detail has loaded, which makes it visible in
        // getProjectDetailSuccess.
        addAreaView.setVisibility(View.GONE);
        //初始化加载中view
        initLoadingView();

        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(this);

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        // The list returned here becomes the raw detail store that is refilled in
        // getProjectDetailSuccess.
        areaPointList = RecyclerViewUtil.attachLayoutManager(recyclerView, new LinearLayoutManager(mActivity));
        displayItemList = new ArrayList<>();
        projectBean.getCreatorId();
        UserManager.getOasisUserId();
        // The adapter renders displayItemList, not the raw list, so filtering never changes the
        // raw data.
        displayAdapter = new XtcsAreaPointAdapter(mActivity, displayItemList);
        displayAdapter.setOnItemClickListener(this);
        displayAdapter.setOtherClickListener(this);
        recyclerView.setAdapter(displayAdapter);
        recyclerView.addOnScrollListener(new XtcsDetailScrollListener(this));

        nothingLayout = findViewById(R.id.nothing_layout);
        generatingReportsView = findViewById(R.id.generating_reports);
        bottomLayout = findViewById(R.id.bottom_layout);
        nothingLayout.setVisibility(View.GONE);
        findViewById(R.id.add_point_view).setOnClickListener(this);
        addOrEditPointLayout = findViewById(R.id.add_or_edit_point_layout);
        addOrEditPointLayout.setVisibility(View.GONE);
        addOrEditPointLayout.setOnClickListener(this);
        addOrEditPointTitleView = findViewById(R.id.add_or_edit_point_title_view);
        pointNameEditView = findViewById(R.id.point_name_edit_view);
        findViewById(R.id.point_cancel_view).setOnClickListener(this);
        findViewById(R.id.point_sure_view).setOnClickListener(this);
        // Only the project's creator gets the bottom bar with the add-point and report controls.
        if (projectBean.getCreatorId() == UserManager.getOasisUserId()) {
            bottomLayout.setVisibility(View.VISIBLE);
        } else {
            bottomLayout.setVisibility(View.GONE);
        }
        generatingReportsView.setOnClickListener(this);
        findViewById(R.id.role_list).setOnClickListener(this);

        // A pull-to-refresh already shows its own indicator, so the full loading view is shown
        // only for a normal load.
        if (!isRefreshing) {
            showLoadingView(R.string.oasis_loading);
        }
        mPresenter.getProjectDetail(projectBean.getProjectId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddAreaSuccessBack(RequestXTCSCreateAreaPointBean event) {
        //重新加载数据
        reloadProjectDetail();
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler and the EventBus registration are set up in onCreate. On registration,
        // EventBus delivers the waiting sticky MessageXTCSProjectDetail, so projectBean is already
        // set when initView checks it.
        handler = new Handler(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Drops any project event that was never consumed, so a later instance of this screen does
        // not pick up a stale project.
        EventBus.getDefault().removeStickyEvent(MessageXTCSProjectDetail.class);
        EventBus.getDefault().unregister(this);
        if (downloadBroadcast != null) {
            // A download that is still pending leaves its receiver registered; it is released here
            // so the receiver does not outlive the fragment.
            mActivity.unregisterReceiver(downloadBroadcast);
        }
        super.onDestroy();
    }

    @Override
    public boolean onBackPressedEvent() {
        // While the point-name dialog is open, Back closes it through the same path as the cancel
        // button and consumes the event.
        if (addOrEditPointLayout.getVisibility() == View.VISIBLE) {
            onClick(findViewById(R.id.point_cancel_view));
            return true;
        } else {
            return super.onBackPressedEvent();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onOpenParamsEvent(MessageXTCSProjectDetail event) {
        // The sticky event is removed once it is read, so each opening of this screen takes the
        // project exactly once.
        EventBus.getDefault().removeStickyEvent(event);
        projectBean = event.getProjectBean();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent (WireAcceptanceResMessage event) {
        reloadProjectDetail();
    }


    @Override
    public void onOtherClickListener(int viewId, int position, @NonNull Object object) {
        // Both the "only failed" toggle and the search box just rebuild the displayed rows from
        // the raw list, using the adapter's current filter state.
        if (viewId == R.id.only_display_unpass_layout || viewId == R.id.search_edit_view) {
            setDisplayAreaAndPoint();
        } else if (viewId == R.id.edit_area_view) {
            //编辑区域
            if (object instanceof XTCSAreaBean) {
                XTCSAreaBean areaBean = (XTCSAreaBean) object;
                XTCSAreaPointBean areaPointBean = null;
                ArrayList<XTCSAreaBean> areaBeanList = new ArrayList<>();
                // Finds the raw entry of the area being edited and collects every other area. If
                // the same id appeared twice, the last match would win.
                for (int i = 1; i < areaPointList.size(); i++) {
                    XTCSAreaPointBean tempAreaPointBean = (XTCSAreaPointBean) areaPointList.get(i);
                    if (areaBean.getAreaId().equals(tempAreaPointBean.getAreaBean().getAreaId())) {
                        areaPointBean = tempAreaPointBean;
                    } else { //除了要编辑的
                        areaBeanList.add(tempAreaPointBean.getAreaBean());
                    }
                }

                // An area row with no matching raw entry cannot be edited; the user gets a generic
                // error instead.
                if (areaPointBean == null) {
                    ToastUtil.showToastBottom(R.string.oasis_system_error);
                    return;
                }

                MessageEditArea messageEditArea = new MessageEditArea();
                messageEditArea.setProjectBean(projectBean);
                messageEditArea.setAreaPointBean(areaPointBean);
                messageEditArea.setAreaBeanList(areaBeanList);
                // A sticky post is used because XTCSEditAreaFragment is created only after this
                // call and picks the message up when it registers.
                EventBus.getDefault().postSticky(messageEditArea);
                mActivity.nextFragment(XTCSEditAreaFragment.class);
            }
        } else if (viewId == R.id.delete_area_view) {
            //删除区域
            if (object instanceof XTCSAreaBean) {
                XTCSAreaBean areaBean = (XTCSAreaBean) object;
                String message = String.format(getString(R.string.oasis_xtcs_dialog_msg_delete_area), areaBean.getAreaName());
                // Deletion runs only from the dialog's confirm callback; the result returns
                // through deleteAreaSuccess or deleteAreaFailure.
                ViewUtil.showNoticeDialog(mActivity, message, true,
                        view -> {
                            showLoadingView(R.string.ap_position_loading_delete);
                            mPresenter.deleteArea(projectBean.getProjectId(), areaBean.getAreaId());
                        });
            }
        } else if (viewId == R.id.add_point_view) {
            //添加点位
            if (object instanceof XTCSAreaBean) {
                selectedAreaBean = (XTCSAreaBean) object;
                // An area that already has 10 or more points rejects a new one. The selection is
                // cleared, so a confirm in the dialog cannot target that area.
                if (selectedAreaBean.getPointCount() >= 10) {
                    ToastUtil.showToastBottom(R.string.oasis_xtcs_add_point_count_10);
                    selectedAreaBean = null;
                    return;
                }
                // Enters add mode. The dialog opens empty, and the confirm handler will use
                // selectedAreaBean as the target.
                isEditingPoint = false;
                addOrEditPointLayout.setVisibility(View.VISIBLE);
                addOrEditPointTitleView.setText(R.string.oasis_xtcs_add_point);
                pointNameEditView.setText("");
                // Focus is requested in a post so it runs after the dialog has become visible and
                // been laid out.
                pointNameEditView.post(()->pointNameEditView.requestFocus());
            }
        } else if (viewId == R.id.delete_point_view) {
            //删除点位
            if (object instanceof XTCSPointBean) {
                XTCSPointBean pointBean = (XTCSPointBean) object;
                String message = String.format(getString(R.string.oasis_xtcs_dialog_msg_delete_point), pointBean.getPointName());
                ViewUtil.showNoticeDialog(mActivity, message, true,
                        view -> {
                            showLoadingView(R.string.ap_position_loading_delete);
                            mPresenter.deletePoint(projectBean.getProjectId(), pointBean.getAreaId(), pointBean.getPointId());
                        });
            }
        } else if (viewId == R.id.edit_point_view) {
            //编辑点位
            if (object instanceof XTCSPointBean) {
                // Enters rename mode for this point; the confirm handler uses editingPointBean for
                // its area id and point id.
                isEditingPoint = true;
                editingPointBean = (XTCSPointBean) object;
                addOrEditPointLayout.setVisibility(View.VISIBLE);
                addOrEditPointTitleView.setText(R.string.edit_position);
                String pointName = editingPointBean.getPointName();
                // A missing name becomes an empty string, so setText and the cursor placement
                // below both get a usable value.
                if (pointName == null) {
                    pointName = "";
                }
                pointNameEditView.setText(pointName);
                String finalPointName = pointName;
                // After layout, the cursor is placed at the end of the existing name.
                pointNameEditView.post(()-> {
                    pointNameEditView.requestFocus();
                    pointNameEditView.setSelection(finalPointName.length());
                });
            }
        }
    }

    /**
     * Rebuilds displayItemList from the raw list and the adapter's filter state. Unfiltered, it
     * shows every area followed by its points. Filtered, it shows only areas that have at least
     * one matching point, each followed by just those points.
     */
    public void setDisplayAreaAndPoint() {
        // With no raw data the current rows are left as they are; reloadProjectDetail clears both
        // lists itself.
        if (ArrayUtil.isEmpty(areaPointList)) {
            return;
        }
        displayItemList.clear();
        //项目区域List中 第一个是项目对象，直接保留，区域从下标1开始
        displayItemList.add(areaPointList.get(0));
        String searchKeyword = displayAdapter.getSearchKeyword();
        boolean onlyDisplayUnpass = displayAdapter.isOnlyDisplayUnpass();
        //未筛选时显示全部区域和点位
        if (!onlyDisplayUnpass && TextUtils.isEmpty(searchKeyword)) {
            for (int i = 1; i < areaPointList.size(); i++) {
                XTCSAreaPointBean areaPointBean = (XTCSAreaPointBean) areaPointList.get(i);
                displayItemList.add(areaPointBean.getAreaBean());
                List<XTCSPointBean> pointBeanList = areaPointBean.getPointBeanList();
                if (!ArrayUtil.isEmpty(pointBeanList)) {
                    displayItemList.addAll(pointBeanList);
                }
            }
        } else {
            // This buffer is reused for each area and emptied at the start of each pass; addAll
            // copies its contents into displayItemList before the next clear.
            ArrayList<XTCSPointBean> pointList = new ArrayList<>();
            for (int i = 1; i < areaPointList.size(); i++) {
                pointList.clear();
                XTCSAreaPointBean areaPointBean = (XTCSAreaPointBean) areaPointList.get(i);
                List<XTCSPointBean> pointBeanList = areaPointBean.getPointBeanList();
                if (!ArrayUtil.isEmpty(pointBeanList)) {
                    for (XTCSPointBean pointBean : pointBeanList) {
                        if (onlyDisplayUnpass) {
                            if (TextUtils.isEmpty(searchKeyword)) {
                                // "Only failed" keeps points that were tested and did not pass;
                                // untested points are left out.
                                if (pointBean.isTest() && !pointBean.isTestPassed()) {
                                    pointList.add(pointBean);
                                }
                            } else {
                                // The keyword matches as a case-insensitive substring. For
                                // example, keyword "ap" keeps "AP-1" and drops "Hall".
                                if (pointBean.getPointName().toLowerCase().contains(searchKeyword.toLowerCase())
                                        && pointBean.isTest() && !pointBean.isTestPassed()) {
                                    pointList.add(pointBean);
                                }
                            }
                        } else {
                            if (pointBean.getPointName().toLowerCase().contains(searchKeyword.toLowerCase())) {
                                pointList.add(pointBean);
                            }
                        }
                    }
                    // An area with no surviving points is left out entirely in filtered mode, so
                    // no empty headers appear.
                    if (pointList.size() > 0) {
                        displayItemList.add(areaPointBean.getAreaBean());
                        displayItemList.addAll(pointList);
                    }
                }
            }
        }
        // One full refresh, because rows can be both added and removed in a single rebuild.
        displayAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClickListener(int position, Object o) {
        // The clicked item is treated as a point. Its area is looked up in the raw list by area id
        // and passed along; if no area matches, that extra is simply left out.
        hideSoftKeyboard();
        XTCSPointBean pointBean = (XTCSPointBean) o;
        Intent intent = new Intent(mActivity,WirelessAcceptancePointActivity.class);
        intent.putExtra("XTCSPointBean",pointBean);
        intent.putExtra("XTCSProjectBean",projectBean);
        intent.putExtra("shopid",projectBean.getShopId());
        for (int i = 1; i < areaPointList.size(); i++) {
            XTCSAreaPointBean tempAreaPointBean = (XTCSAreaPointBean) areaPointList.get(i);
            if (pointBean.getAreaId().equals(tempAreaPointBean.getAreaBean().getAreaId())) {
                intent.putExtra("XTCSAreaBean",tempAreaPointBean.getAreaBean());
            }
        }
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // A click that isClickIllegal rejects is dropped before any other step, including hiding
        // the keyboard.
        if (isClickIllegal()) {
            return;
        }

        hideSoftKeyboard();

        if (v.getId() == R.id.back) {
            //返回
            mActivity.finishCurrFragment();
        } else if (v.getId() == R.id.operate_text_view || v.getId() == R.id.add_point_view) {
            //添加区域或 添加点位
            if (isRefreshing) {
                return;
            }

            // Index 0 holds the project entry, so a size of 301 means 300 areas are already
            // present. In that case the area-count error is shown and no create screen opens.
            if (areaPointList.size() == 301) {
                ToastUtil.showToastBottom(R.string.oasis_xtcs_input_area_count_error_3);
                return;
            }

            // The current areas are handed to the create screen in a sticky message, which that
            // screen reads after it is pushed.
            ArrayList<XTCSAreaBean> areaBeanList = new ArrayList<>();
            for (int i = 1; i < areaPointList.size(); i++) {
                areaBeanList.add(((XTCSAreaPointBean)areaPointList.get(i)).getAreaBean());
            }
            //创建添加区域和点位的 fragment
            EventBus.getDefault().postSticky(new MessageCreateAreaPoint(projectBean, areaBeanList));
            mActivity.nextFragment(XTCSCreatePointFragment.class);
        } else if (v.getId() == R.id.point_sure_view) {
            //输入点位名称后 确定点击事件
            String pointName = EditTextUtil.getTrimmedText(pointNameEditView);
            // Checks run in this order: empty name, name rule, unchanged name (rename only),
            // duplicate in the same area. The first check that fails shows a toast and nothing is
            // sent.
            if (TextUtils.isEmpty(pointName)) {
                ToastUtil.showToastBottom(R.string.please_enter_point_name);
            } else {

                // 判断点位名称是否合法
                if (StringUtil.isIllegalApPositionName(pointName)) {
                    ToastUtil.showToastBottom(R.string.ap_position_toast_position_name_rule);
                    return;
                }

                if (isEditingPoint && editingPointBean != null) {
                    // Renaming to the same name is rejected here, so the duplicate scan below only
                    // ever meets the other points of the area.
                    if (pointName.equals(editingPointBean.getPointName())) {
                        ToastUtil.showToastBottom(R.string.oasis_xtcs_point_name_same_before_after);
                        return;
                    }
                    //判断当前区域是否已经存在同名的点
                    for (int i = 1; i < areaPointList.size(); i++) {
                        XTCSAreaPointBean tempAreaPointBean = (XTCSAreaPointBean) areaPointList.get(i);
                        if (editingPointBean.getAreaId().equals(tempAreaPointBean.getAreaBean().getAreaId())) {
                            List<XTCSPointBean> pointBeanList = tempAreaPointBean.getPointBeanList();
                            if (ArrayUtil.isEmpty(pointBeanList)) {
                                break;
                            } else {
                                for (XTCSPointBean pointBean : pointBeanList) {
                                    if (pointName.equals(pointBean.getPointName())) {
                                        ToastUtil.showToastBottom(String.format(
                                                getString(R.string.oasis_xtcs_the_point_exist_area),
                                                pointName));
                                        return;
                                    }
                                }
                            }
                        }
                    }
                } else {
                    //判断当前区域是否已经存在同名的点
                    for (int i = 1; i < areaPointList.size(); i++) {
                        XTCSAreaPointBean tempAreaPointBean = (XTCSAreaPointBean) areaPointList.get(i);
                        if (selectedAreaBean.getAreaId().equals(tempAreaPointBean.getAreaBean().getAreaId())) {
                            List<XTCSPointBean> pointBeanList = tempAreaPointBean.getPointBeanList();
                            if (ArrayUtil.isEmpty(pointBeanList)) {
                                break;
                            } else {
                                for (XTCSPointBean pointBean : pointBeanList) {
                                    if (pointName.equals(pointBean.getPointName())) {
                                        ToastUtil.showToastBottom(String.format(
                                                getString(R.string.oasis_xtcs_the_point_exist_area),
                                                pointName
                                        ));
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }


                // The server call runs behind the loading view; its outcome comes back through the
                // matching Success or Failure callback, and success leads to a full reload.
                if (isEditingPoint) {
                    //编辑点位
                    showLoadingView(R.string.edit_position);
                    mPresenter.editPointInfo(projectBean.getProjectId(),
                            editingPointBean.getAreaId(),
                            editingPointBean.getPointId(),
                            pointName);
                } else {
                    //添加点位
                    showLoadingView(R.string.oasis_xtcs_add_point);
                    mPresenter.addPointInfo(projectBean.getProjectId(),
                            selectedAreaBean.getAreaId(),
                            pointName);
                }
            }
        } else if (v.getId() == R.id.point_cancel_view) {
            //取消输入点位名称
            addOrEditPointLayout.setVisibility(View.GONE);
            pointNameEditView.setText("");
        }else if (v.getId() == R.id.role_list) {
            // The project is passed along with the project type value "3" to the role screen.
            Intent intent=new Intent(mActivity,WirelessAcceptanceRoleActivity.class);
            intent.putExtra("XTCSProjectBean",projectBean);
            intent.putExtra("projectType","3");
            startActivity(intent);
        } else if (v.getId() == R.id.generating_reports) {
            // Step one of the report: the shop is fetched by the project's shop id. The loading
            // view stays up through every later step until one of them fails or the share starts.
            showLoadingView(getString(R.string.oasis_getting));
            EngineeringMethods.getShopInfoById(new HttpObserverImpl() {

                @Override
                public void onNext(Object o) {
                    BaseJsonResponse<ShopInfoBean> response = (BaseJsonResponse<ShopInfoBean>)o;
                    // Response code 17 gets its own toast, the shop-deleted message. Any other
                    // response with a non-empty shop name continues the chain.
                    if(response.getCode() == 17){
                        hideLoadingView();
                        ToastUtil.showToastBottom(R.string.oasis_shop_deleted_message);
                    } else if(response.getData() != null&&!TextUtils.isEmpty(response.getData().getShopName())){
                        // The shop name is sent to handleMessage after a 5000 ms delay as
                        // HANDLER_MESSAGE, which starts the PDF key request.
                        Message msg = new Message();
                        msg.obj = response.getData().getShopName();
                        msg.what = HANDLER_MESSAGE;
                        handler.sendMessageDelayed(msg,5000);
                    } else {
                        hideLoadingView();
                        ToastUtil.showToastBottom(R.string.oasis_get_failure);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    hideLoadingView();
                    ToastUtil.showToastBottom(R.string.oasis_get_failure);
                }
            },CommonConstants.getBaseUrl() +
                    CommonConstants.getString(R.string.get_shop_info_by_shop_id)+projectBean.getShopId());


        }

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // The flag routes the load result to finishRefresh instead of the loading view. Clearing
        // the search keyword means the reloaded list is no longer filtered by it.
        isRefreshing = true;
        displayAdapter.searchKeyword = "";
        mPresenter.getProjectDetail(projectBean.getProjectId());
        hideSoftKeyboard();
    }

    @Override
    public void getProjectDetailSuccess(List<Object> projectDetailList) {
        // The raw list is emptied before it is refilled, so an empty result leaves no old areas
        // behind.
        areaPointList.clear();
        // An empty result switches to the empty-state layout and hides the add-area action.
        if (ArrayUtil.isEmpty(projectDetailList)) { //说明名下没有添加区域
            refreshLayout.setVisibility(View.GONE);
            nothingLayout.setVisibility(View.VISIBLE);
            addAreaView.setVisibility(View.GONE);
        } else {
            areaPointList.addAll(projectDetailList);
            setDisplayAreaAndPoint();
            addAreaView.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.VISIBLE);
            nothingLayout.setVisibility(View.GONE);
        }

        // Exactly one progress UI is closed, chosen by how the load was started.
        if (isRefreshing) {
            isRefreshing = false;
            refreshLayout.finishRefresh();
        } else {
            hideLoadingView();
        }
    }

    @Override
    public void getProjectDetailFailure(int code, String msg) {
        // A failed pull-to-refresh only marks the refresh as failed; a failed normal load also
        // shows the server message.
        if (isRefreshing) {
            isRefreshing = false;
            refreshLayout.finishRefresh(false);
        } else {
            hideLoadingView();
            ToastUtil.showToastBottom(msg);
        }
    }

    @Override
    public void deleteAreaSuccess() {
        //重新加载数据
        hideLoadingView();
        // The reload runs from the dialog's button callback, so the list refreshes only after the
        // user acknowledges the result.
        ViewUtil.showNoticeDialog(mActivity, R.string.oasis_delete_success, view -> reloadProjectDetail());
    }

    @Override
    public void deleteAreaFailure(int code, String msg) {
        hideLoadingView();
        ToastUtil.showToastBottom(msg);
    }

    @Override
    public void addPointInfoSuccess() {
        hideLoadingView();
        //重新加载数据
        ViewUtil.showNoticeDialog(mActivity, R.string.oasis_add_success, view -> reloadProjectDetail());
    }

    @Override
    public void addPointInfoFailure(int code, String msg) {
        hideLoadingView();
        ToastUtil.showToastBottom(msg);
    }

    @Override
    public void editPointInfoSuccess() {
        hideLoadingView();
        //重新加载数据
        ViewUtil.showNoticeDialog(mActivity, R.string.oasis_modify_success, view -> reloadProjectDetail());
    }

    @Override
    public void editPointInfoFailure(int code, String msg) {
        hideLoadingView();
        ToastUtil.showToastBottom(msg);
    }

    @Override
    public void deletePointSuccess() {
        hideLoadingView();
        //重新加载数据
        ViewUtil.showNoticeDialog(mActivity, R.string.oasis_delete_success, view -> reloadProjectDetail());
    }

    @Override
    public void deletePointFailure(int code, String msg) {
        hideLoadingView();
        ToastUtil.showToastBottom(msg);
    }

    @Override
    public IXTCSProjectDetailFragmentPresenter initPresenter() {
        // Supplies the presenter whose calls produce the Success and Failure callbacks in this
        // class.
        return new ProjectDetailPresenter(this);
    }

    /**
     * Resets every list and dialog state and shows the loading view, then fetches the detail again
     * after 100 ms. A fresh Handler posts the fetch, and it is skipped if the view is destroyed or
     * the presenter is gone by then.
     */
    public final void reloadProjectDetail() {
        areaPointList.clear();
        displayItemList.clear();
        displayAdapter.notifyDataSetChanged();
        hideSoftKeyboard();
        isEditingPoint = false;
        addOrEditPointTitleView.setText("");
        addAreaView.setVisibility(View.GONE);
        addOrEditPointLayout.setVisibility(View.GONE);
        nothingLayout.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
        editingPointBean = null;
        showLoadingView(R.string.oasis_loading);
        new Handler().postDelayed(() -> {
            // The delayed task can run after the view has been torn down, so both fields are
            // checked before the presenter is used.
            if(!isDestroyView && mPresenter != null){
                mPresenter.getProjectDetail(projectBean.getProjectId());
            }
        },100);

    }

    /**
     * pdf下载完成后分享
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DownloadEvent event) {
        // The share uses the same file path that download() wrote to, built from the project name.
        // It then ends the report's loading state and releases the receiver.
        String fileName = projectBean.getProjectName()+".pdf";
        File pdfFile = new File(mActivity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName);
        DialogManager.share(mActivity, "", "", 3, pdfFile.getPath());
        hideLoadingView();
        // The receiver is cleared here, so onDestroy does not unregister it a second time.
        if (downloadBroadcast != null) {
            mActivity.unregisterReceiver(downloadBroadcast);
            downloadBroadcast = null;
        }
    }

    public void download(String url){

        // The file name is the project name plus ".pdf"; the same name is rebuilt in the
        // DownloadEvent handler, so the two must stay identical.
        String fileName = projectBean.getProjectName()+".pdf";
        DownloadManager downloadManager = (DownloadManager) mActivity.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setTitle(fileName);
        request.setMimeType("application/pdf");

        File pdfFile = new File(mActivity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),fileName);
        // Any earlier report with the same name is deleted first, so the new download is written
        // to exactly this path, the one the receiver and the share step use.
        if (pdfFile.exists()){
            pdfFile.delete();
        }
        request.setDestinationInExternalFilesDir(mActivity,Environment.DIRECTORY_DOWNLOADS,fileName);
        request.setVisibleInDownloadsUi(true);

        downloadManager.enqueue(request);

        // The receiver listens for completion, notification clicks and download-view actions, and
        // is given the target file.
        IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        intentFilter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);
        intentFilter.addAction(DownloadManager.ACTION_VIEW_DOWNLOADS);
        downloadBroadcast = new DownloadBroadcast(pdfFile);
        mActivity.registerReceiver(downloadBroadcast, intentFilter);
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        // Delayed or polling messages can arrive after the view is gone; they are swallowed, and
        // this stops the report chain.
        if(isDestroyView){
            return true;
        }
        // HANDLER_MESSAGE builds the PDF request from the project, the shop name in msg.obj, a
        // fixed report module config and a seven-day time window.
        if(msg.what == HANDLER_MESSAGE){
            RequestPdfKey request = new RequestPdfKey();
            request.setProjectName(projectBean.getProjectName());
            request.setReportName(projectBean.getProjectName());
            request.setShopName((String) msg.obj);
            request.setShopId(projectBean.getShopId()+"");
            // The end is the current time and the start is seven calendar days earlier, both
            // written in UTC with a literal Z, for example 2xxx-xx-xxT08:30:00.000Z.
            Date date = new Date();
            SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            utc.setTimeZone(TimeZone.getTimeZone("UTC"));
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.add(Calendar.DATE, -7);
            request.setStartTime(utc.format(calendar.getTime()));
            request.setEndTime(utc.format(date));
            ReportConfig reportConfig = new ReportConfig();
            reportConfig.setTitle("module4");
            reportConfig.setModIds(new int[]{405, 406, 407, 408});
            request.setReportConfig(new ReportConfig[]{reportConfig});
            request.setProjectNameApp(projectBean.getProjectName());

           ApiMethods.getPdfKey(new OasisObserver<ResponsePdfKey>() {

               @Override
               public void onNext(ResponsePdfKey responsePdfKey) {
                   // Code 0 carries the key. It is passed back through the handler as a status
                   // poll, so the polling runs on the main thread.
                   if(responsePdfKey.getCode() == 0){
                       String key = responsePdfKey.getData();
                       Message message = new Message();
                       message.obj = key;
                       message.what = HANDLER_MESSAGE_STATUS;
                       getHandler(XTCSProjectDetailFragment.this).sendMessage(message);
                   } else {
                       hideLoadingView();
                       ToastUtil.showToastBottom(responsePdfKey.getMessage());
                   }
               }

               @Override
               public void onError(Throwable e) {
                  hideLoadingView();
                  ToastUtil.showToastBottom(R.string.oasis_get_failure);
               }

           },CommonConstants.getBaseUrl()+"/v3/ace/oasis/oasis-rest-summary/export/pdf?user_name="+ LoginState.getInstance().getUserName()+"&local=cn",
                       UserManager.getCookie(),
                       request);

        }else if(msg.what == HANDLER_MESSAGE_STATUS){
            // Each poll sends the key to the long-task status endpoint; the key is captured so a
            // re-poll can reuse it.
            String  key = (String) msg.obj;
            RequestPdfStatus request = new RequestPdfStatus();
            request.setKey(key);
            ApiMethods.getPdfStatus(new OasisObserver<ResponsePdfHtml>() {

                @Override
                public void onNext(ResponsePdfHtml responsePdfHtml) {
                    if(responsePdfHtml.getCode() == 0 ){
                        // Status 0 means the value holds the download URL; status 1 schedules the
                        // same poll again after 3000 ms; any other status ends with a failure
                        // toast.
                        if(responsePdfHtml.getData().getStatus() == 0){
                            download(responsePdfHtml.getData().getValue());
                        } else if(responsePdfHtml.getData().getStatus() == 1){
                            Message message = new Message();
                            message.obj = key;
                            message.what = HANDLER_MESSAGE_STATUS;
                            getHandler(XTCSProjectDetailFragment.this).sendMessageDelayed(message,3000);
                        }else {
                            hideLoadingView();
                            ToastUtil.showToastBottom(R.string.oasis_get_failure);
                        }
                    } else {
                        hideLoadingView();
                        ToastUtil.showToastBottom(responsePdfHtml.getMessage());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    hideLoadingView();
                    ToastUtil.showToastBottom(getString(R.string.oasis_get_failure));
                }

            },UrlBuilder.appendBaseUrl(new StringBuilder(),"/v3/longtimetask/getstatus"),UserManager.getCookie(),request);
        }
        return true;
    }

    public static void hideKeyboardFor(XTCSProjectDetailFragment fragment){
        // Static helper that hides the soft keyboard through the given fragment.
        fragment.hideSoftKeyboard();
    }

    public static Handler getHandler(XTCSProjectDetailFragment fragment){
       // Static accessor that the observers use to reach this fragment's handler.
       return fragment.handler;
    }

    @Override
    public boolean isStatusBarWhite() {
        return false;
    }

    /**
     * 从position开始依次获取点位测试记录并上传
     */
    public final void runTestFrom(int position){
        Log.d("Aaa","onNext: "+position+"   "+displayItemList.size());
        if(position >= displayItemList.size()){
            return;
        }
        Object object = displayItemList.get(position);
        // An area row always comes before its points in displayItemList, so the name stored here
        // is the area of the points that follow.
        if(object instanceof XTCSAreaBean){
            currentAreaName = ((XTCSAreaBean)object).getAreaName();
            runTestFrom(position+1);
        }else if(object instanceof XTCSPointBean){
            XTCSPointBean pointBean = (XTCSPointBean)object;
            RequestPointTestResult request = new RequestPointTestResult();
            request.setPointId(pointBean.getPointId());
            request.setUserId(UserManager.getOasisUserId());
            request.setProjectId(projectBean.getProjectId());
            // Records are requested per point for the current user and project; the walk continues
            // only from inside the response handler.
            EngineeringMethods.getPointTestInfo(new HttpObserverImpl(){
                @Override
                public void onNext(Object o) {

                    BaseJsonResponse<List<WireAcceptanceRecord>> response = (BaseJsonResponse<List<WireAcceptanceRecord>>)o;
                    Log.d("Aaa","onNext: "+position);
                    // A point with no records is skipped right away.
                    if(response.getData() == null || response.getData().size() == 0){
                        runTestFrom(position+1);
                    } else {
                        // Every record is uploaded, and only the call for the final record carries
                        // isLastRecord=true; that call is the one that advances the walk.
                        for (int i = 0;i<response.getData().size();i++){
                            WireAcceptanceRecord record = response.getData().get(i);

                            uploadPointTestRecord(XTCSProjectDetailFragment.this,
                                    record,
                                    pointBean.getPointName(),
                                    i == response.getData().size()-1,
                                    position);

                        }
                    }
                }

           },UrlBuilder.appendBaseUrl(new StringBuilder(),"/v3/lvzhoujingling/togetherTestWifi/getPointTestInfo"), LoginState.getInstance().getCookie(),request);
       }else {
            runTestFrom(position+1);
        }

    }

    /**
     * 组装点位测试记录请求参数并上传，最后一条上传成功后继续下一个位置
     */
    public static void uploadPointTestRecord(XTCSProjectDetailFragment fragment,WireAcceptanceRecord record,String pointName,boolean isLastRecord,int position){
        // Builds one upload body per record: a root object with shop id, "area-point" address
        // name, project name and a one-element record array. Most fields are copied when their
        // criterion is enabled and are otherwise empty or zero.
        JsonArray array = new JsonArray();
        JsonObject jsonRoot = new JsonObject();
        JsonObject jsonRecord = new JsonObject();
        // SSID and BSSID are both written only when the SSID is non-empty.
        if(!TextUtils.isEmpty(record.getSSID()))jsonRecord.addProperty("SSID",record.getSSID());
        if(!TextUtils.isEmpty(record.getSSID()))jsonRecord.addProperty("BSSID",formatMacAddress(record.getBSSID()));
        jsonRecord.addProperty("TIME",record.getTestTime());
        jsonRecord.addProperty("netIP",record.getNetIP());
        jsonRecord.addProperty("network",record.getNetwork());

        // The test count starts at 3 and adds one for each of the 13 enabled criteria, giving a
        // range of 3 to 16; it is the denominator of the pass percentage.
        int alltimes = 3;
        if(record.getAcceptanceCriteria().isNegotiationRateOpen()){
            alltimes = alltimes+1;
        }
        if(record.getAcceptanceCriteria().isSignalIntensityOpen()){
            alltimes = alltimes+1;
        }
        if(record.getAcceptanceCriteria().isInterferenceAnalysisOpen()){
            alltimes = alltimes+1;
        }
        if(record.getAcceptanceCriteria().isGatewayConnectivityOpen()){
            alltimes = alltimes+1;
        }
        if(record.getAcceptanceCriteria().isDnsConnectivityOpen()){
            alltimes = alltimes+1;
        }
        if(record.getAcceptanceCriteria().isDnsAnalysisOpen()){
            alltimes = alltimes+1;
        }
        if(record.getAcceptanceCriteria().isDhcpOpen()){
            alltimes = alltimes+1;
        }
        if(record.getAcceptanceCriteria().isSpeedTestOpen()){
            alltimes = alltimes+1;
        }
        if(record.getAcceptanceCriteria().isWebTestOpen()){
            alltimes = alltimes+1;
        }
        if(record.getAcceptanceCriteria().isGameTestOpen()){
            alltimes = alltimes+1;
        }
        if(record.getAcceptanceCriteria().isAppTestOpen()){
            alltimes = alltimes+1;
        }
        if(record.getAcceptanceCriteria().isLiveTestOpen()){
            alltimes = alltimes+1;
        }

        if(record.getAcceptanceCriteria().isSecurityOpen()){
            alltimes = alltimes+1;
        }


        // The passed count starts equal to the total and loses one for each failed check below;
        // only the DNS and negotiation-rate checks deduct.
        double costom = alltimes;
        Float dnsPinf = 0f;
        // Empty ping and loss strings count as 0; non-empty strings must parse as floats, or the
        // exception leaves this method before any upload.
        if(!TextUtils.isEmpty(record.getDnsPing())){
            dnsPinf = Float.parseFloat(record.getDnsPing());
        }
        Float dnsPingLose = 0f;
        if(!TextUtils.isEmpty(record.getDnsPingLose())){
            dnsPingLose = Float.parseFloat(record.getDnsPingLose());
        }
        // DNS fails if the ping reaches the time limit, if the DNS result is "error", or if the
        // loss reaches the loss limit. For example, a limit of 100 with a ping of 120 deducts one.
        if(dnsPinf>=record.getAcceptanceCriteria().getDnsConnectivityTime()||
                (!TextUtils.isEmpty(record.getDns())&&record.getDns().equals("error"))||
                dnsPingLose >= record.getAcceptanceCriteria().getDnsConnectivityLose()){
            costom = costom-1;
        }

        // The rate must parse as an integer. A rate at or below the criterion fails; for example,
        // "72" against 100 deducts one.
        if(Integer.parseInt(record.getNegotiationRate()) <= record.getAcceptanceCriteria().getNegotiationRate()){
            costom = costom-1;
        }

        // For example, a total of 5 with one deduction gives 4/5 = 0.8, formatted as "80.00%" and
        // sent as "80.00"; a clean pass gives "100.00".
        DecimalFormat df = new DecimalFormat("##.00%");
        jsonRecord.addProperty("percent",df.format((costom/alltimes)).replace("%","").trim());
        // When signal strength is not enabled, the value 1 is sent in its place.
        if(record.getAcceptanceCriteria().isSignalIntensityOpen()){
            jsonRecord.addProperty("aveSignal",record.getRSSI());
        }else {
            jsonRecord.addProperty("aveSignal",1);
        }


        if(!TextUtils.isEmpty(record.getVendor())){
            jsonRecord.addProperty("vendor",record.getVendor());
        }else {
            jsonRecord.addProperty("vendor","");
        }
        if(record.getAcceptanceCriteria().isDnsConnectivityOpen()){
            jsonRecord.addProperty("DNS","202.103.24.68");
        }else {
            jsonRecord.addProperty("DNS",  "");
        }
        if(record.getAcceptanceCriteria().isDhcpOpen()){
            jsonRecord.addProperty("dhcpServer","192.168.64.254");
        }else {
            jsonRecord.addProperty("dhcpServer","");
        }
        if(record.getAcceptanceCriteria().isGatewayConnectivityOpen()){
            jsonRecord.addProperty("GWIP","192.168.64.254");
        }else {
            jsonRecord.addProperty("GWIP","");
        }
        if(!TextUtils.isEmpty(record.getStaModelNum())){
            jsonRecord.addProperty("staModelNum",record.getStaModelNum());
        }else {
            jsonRecord.addProperty("staModelNum","");
        }
        if(!TextUtils.isEmpty(record.getLocalIP())){
            jsonRecord.addProperty("localIP",record.getLocalIP());
        }else {
            jsonRecord.addProperty("localIP","");
        }
        if(!TextUtils.isEmpty(record.getStaVendor())){
            jsonRecord.addProperty("staVendor",record.getStaVendor());
        }else {
            jsonRecord.addProperty("staVendor","");
        }
        if(!TextUtils.isEmpty(record.getStaMAC())){
            jsonRecord.addProperty("staMAC",formatMacAddress(record.getStaMAC()));
        }else {
            jsonRecord.addProperty("staMAC","");
        }
        if(record.getAcceptanceCriteria().isNegotiationRateOpen()){
            jsonRecord.addProperty("rate",record.getNegotiationRate());
        }else {
            jsonRecord.addProperty("rate","");
        }

        // For each ping, loss and speed value, a positive parsed number is sent as is; zero, a
        // negative value, null or unparsable text are all sent as 0, so a bad value never aborts
        // the upload.
        if(record.getAcceptanceCriteria().isGatewayConnectivityOpen()){
            try {
                float value = Float.parseFloat(record.getGWPing());
                if(value > 0){
                    jsonRecord.addProperty("GWPing",value);
                }else {
                    jsonRecord.addProperty("GWPing",0);
                }
            }catch (Exception e){
                jsonRecord.addProperty("GWPing",0);
            }


            try {
                float value = Float.parseFloat(record.getGWPingLose());
                if(value > 0){
                    jsonRecord.addProperty("GWPingLose",value);
                }else {
                    jsonRecord.addProperty("GWPingLose",0);
                }
            }catch (Exception e){
                jsonRecord.addProperty("GWPingLose",0);
            }


        }
        if(record.getAcceptanceCriteria().isDnsConnectivityOpen()){


            try {
                float value = Float.parseFloat(record.getDnsPing());
                if(value > 0){
                    jsonRecord.addProperty("dnsPing",value);
                }else {
                    jsonRecord.addProperty("dnsPing",0);
                }
            }catch (Exception e){
                jsonRecord.addProperty("dnsPing",0);
            }

            try {
                float value = Float.parseFloat(record.getDnsPingLose());
                if(value > 0){
                    jsonRecord.addProperty("dnsPingLose",value);
                }else {
                    jsonRecord.addProperty("dnsPingLose",0);
                }
            }catch (Exception e){
                jsonRecord.addProperty("dnsPingLose",0);
            }

        }
        if(record.getAcceptanceCriteria().isSpeedTestOpen()){
            try {
                double downSpeed = Double.parseDouble(record.getDownSpeed());
                if(downSpeed > 0){
                    jsonRecord.addProperty("downSpeed",downSpeed);
                }else {
                    jsonRecord.addProperty("downSpeed",0);
                }
            }catch (Exception e){
                jsonRecord.addProperty("downSpeed",0);
            }


            try {
                double uploadSpeed = Double.parseDouble(record.getUploadSpeed());
                if(uploadSpeed > 0){
                    jsonRecord.addProperty("uploadSpeed",uploadSpeed);
                }else {
                    jsonRecord.addProperty("uploadSpeed",0);
                }
            }catch (Exception e){
                jsonRecord.addProperty("uploadSpeed",0);
            }

        }
        if(record.getAcceptanceCriteria().isWebTestOpen()){
            jsonRecord.addProperty("netPing",record.getUrlPing());
            jsonRecord.addProperty("netPingLose",record.getUrlPingLose());
        } else {
            jsonRecord.addProperty("netPing","");
        }
        jsonRecord.addProperty("RI",2);
        if(record.getAcceptanceCriteria().isInterferenceAnalysisOpen()){
            // With interference analysis enabled, a fixed list of five channel entries is sent,
            // with only the first marked as having one SSID, and chIFNum set to 1.
            JsonArray chlist = new JsonArray();
            int[] data = {149,153,157,161,165};
            int chIFNum = 0;
            for (int i = 0;i<data.length;i++){
                JsonObject chot = new JsonObject();
                chot.addProperty("CH","" + data[i]);
                chot.addProperty("ssidListLen",i == 0 ? 1 : 0);
                chlist.add(chot);
                chIFNum = 1;

            }
            if (chlist.size() != 0){
                jsonRecord.add("chList",chlist);
            }
            jsonRecord.addProperty("chIFNum",chIFNum);
        }

        array.add(jsonRecord);

        jsonRoot.addProperty("shopId",fragment.projectBean.getShopId());
        // The address name joins the area and point names with a dash, for example "Lobby-P1",
        // using the area name that runTestFrom last stored.
        jsonRoot.addProperty("addrName",fragment.currentAreaName+"-"+pointName);
        jsonRoot.addProperty("projectName",fragment.projectBean.getProjectName());
        jsonRoot.add("record",array);
        ApiMethods.uploadMultiPointTest(new Observer<UploadResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(UploadResponse uploadResponse) {
                // Only the final record's upload restarts the walk at the next row. The error
                // handler does the same, so a failed upload does not stop the walk.
                if(isLastRecord){
                    fragment.runTestFrom(position+1);
                }
            }

            @Override
            public void onError(Throwable e) {
                if(isLastRecord){
                    fragment.runTestFrom(position+1);
                }
            }

            @Override
            public void onComplete() {

            }
        },UrlBuilder.appendBaseUrl(new StringBuilder(),"/v3/lvzhouwuwei/app/upload"), LoginState.getInstance().getCookie(),jsonRoot);

    }

    /**
     * A 17-character MAC is split on ':' into six pairs, joined as three dash-separated groups and
     * lowercased; "AA:BB:CC:DD:EE:FF" becomes "aabb-ccdd-eeff". A value of any other length is
     * returned unchanged and not lowercased.
     */
    public static String formatMacAddress(String mac){
        if(mac.length() == 17){
            String[] strings = mac.split(":");
            return (strings[0]+strings[1]+"-"+strings[2]+strings[3]+"-"+strings[4]+strings[5]).toLowerCase();
        }else {
            return mac;
        }
    }

}

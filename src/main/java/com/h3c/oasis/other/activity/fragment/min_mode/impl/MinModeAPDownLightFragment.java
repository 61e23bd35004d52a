/*
 * Lets a user pick which access points of one shop take part in a timed light-off task, choose
 * between mode 0 and a custom open/close time window, and submit the result. The shop arrives as a
 * sticky EventBus message before the view is built. initView then wires the views, builds the
 * hour/minute picker popup and starts loadApList. That request's presenter callback fills apList
 * and then asks for the shop's cron devices through ApDownLightCronObserver. On confirm, the
 * saved* fields are compared with the screen so that an unchanged setting only shows a success
 * toast; otherwise a RequestSwitchCronTask is sent with ApFlashUpdateObserver handling the reply.
 */
package com.h3c.oasis.other.activity.fragment.min_mode.impl;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.min_mode.IMinModeAPDownLightFragmentView;
import com.h3c.oasis.other.activity.fragment.monitor_new.impl.CAPDetailFragment;
import com.h3c.oasis.other.activity.fragment.wifi.net.methods.EngineeringMethods;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.message.min_mode.MinModeApDetailMessage;
import com.h3c.oasis.other.domain.message.min_mode.MinModeApFlashDownLightMessage;
import com.h3c.oasis.other.domain.message.min_mode.MinModeDeviceMonitorMessage;
import com.h3c.oasis.other.domain.min_mode.ApInfoBean;
import com.h3c.oasis.other.domain.min_mode.RequestShopId;
import com.h3c.oasis.other.domain.min_mode.RequestSwitchCronTask;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.presenter.min_mode.IMinModeAPDownLightFragmentPresenter;
import com.h3c.oasis.other.ui.wheelview.WheelView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import fenbevel.minmode.ApFlashUpdateObserver;
import fenbevel.minmode.ApDownLightCronObserver;
import fenbevel.adapter4.ApListAdapter;
import fenbevel.presenter.MinModeApDownLightPresenter;
import fenbevel.min_mode.format.IntBuilderUtil;
import fenbevel.popup.PopupWindowUtil;
import fenbevel.cloudnet2.StringConcatenator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MinModeAPDownLightFragment extends BaseStacksFragment<IMinModeAPDownLightFragmentPresenter, OtherStacksActivity> implements IMinModeAPDownLightFragmentView, View.OnClickListener, OnRefreshListener {
    /**
     * Set only by onParamsEvent. initView closes the fragment when it is still null, and every
     * request below reads its shop id, so it must be present before loadApList runs.
     */
    public ShopInfoBean shopInfo;
    public RecyclerView recyclerView;
    /**
     * Raw list of ApInfoBean items, cast on each read; a successful load clears it and refills it
     * in full.
     */
    public ArrayList apList;
    public ApListAdapter adapter;
    public LinearLayout noDeviceLayout;
    public TextView portionTakeEffectView, noDeviceTextView;
    /**
     * True only while a pull-to-refresh is in flight, so loadApList skips the full-screen loading
     * view and finishLoading ends the refresh gesture instead.
     */
    public boolean refreshing;
    /**
     * mode is 0 for the dark-mode option and 1 for the custom time window, and is sent as the task
     * type. On confirm, savedMode is matched against mode, and savedPartial against 1 when all
     * devices are selected or 0 otherwise.
     */
    public int mode, savedMode, savedPartial;
    public ConstraintLayout darkModeLayout, customLayout, customModeLayout;
    public SmartRefreshLayout refreshLayout;
    public ImageView darkModeSelect, customSelect;
    public WheelView hourWheel, minuteWheel;
    public ArrayList<String> hourItems, minuteItems;
    public ArrayList<List<String>> minuteGroups, hourGroups = new ArrayList<>();
    public ArrayList<List<List<String>>> wheelData = new ArrayList<>();
    public TextView startTimeView, endTimeView, popupTitleView;
    public PopupWindow timePopup;
    public String savedStartTime, savedEndTime;
    public ArrayList<String> savedSns;
    public int pickerTarget;// 0 on/1 off
    /**
     * Timestamp of the latest list request; the failure callback drops replies carrying any other
     * value.
     */
    public long requestTime;

    @Override
    public int getContentView() {
        return R.layout.fragment_min_mode_ap_down_light;
    }

    @Override
    public IMinModeAPDownLightFragmentPresenter initPresenter() {
        return new MinModeApDownLightPresenter(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Without a shop every request would fail on shopInfo.getShopId(), so the fragment closes
        // itself before any view is wired.
        if (shopInfo == null) {
            mActivity.finishCurrFragment();
            return;
        }

        findViewById(R.id.back).setOnClickListener(this);
        TextView titleView = (TextView) findViewById(R.id.title_view);
        titleView.setText(R.string.time_off_light);

        initLoadingView();
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        apList = new ArrayList();
        noDeviceLayout = (LinearLayout) findViewById(R.id.no_device_layout);
        noDeviceTextView = (TextView) findViewById(R.id.no_device_text_view);
        portionTakeEffectView = (TextView) findViewById(R.id.portion_take_effect);
        adapter = new ApListAdapter(getActivity(), apList, R.layout.item_ap_down_light_list);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        findViewById(R.id.sure).setOnClickListener(this);

        customLayout = (ConstraintLayout) findViewById(R.id.custom_layout);
        darkModeLayout = (ConstraintLayout) findViewById(R.id.dark_mode_layout);
        darkModeSelect = (ImageView) findViewById(R.id.dark_mode_select);
        customModeLayout = (ConstraintLayout) findViewById(R.id.custom_mode_layout);
        startTimeView = (TextView) findViewById(R.id.start_time_res);
        endTimeView = (TextView) findViewById(R.id.end_time_res);
        customSelect = (ImageView) findViewById(R.id.custom_select);
        darkModeLayout.setOnClickListener(this);
        customLayout.setOnClickListener(this);
        startTimeView.setOnClickListener(this);
        endTimeView.setOnClickListener(this);
        portionTakeEffectView.setOnClickListener(this);
        // The popup must exist before the time views can be clicked, since their handlers use
        // hourWheel, minuteWheel and timePopup.
        initTimePopup();
        mode = 0;
        apList.clear();
        loadApList();

        // Row callback: type 0 removes an AP from the task and forces the label back to partial,
        // since the set is no longer all devices. Type 1 adds the AP back without changing the
        // label. Any other type opens a detail page.
        adapter.setOtherClickListener((type, pos, o) -> {
            ApInfoBean bean = (ApInfoBean) o;
            if (type == 0) {// excluded from timed light-off
                bean.setLightOffTiming(false);
                portionTakeEffectView.setText(R.string.portion_take_effect);
                adapter.notifyItemChanged(pos);
            } else if (type == 1) {// included in timed light-off
                bean.setLightOffTiming(true);
                adapter.notifyItemChanged(pos);
            } else {
                hideSoftKeyboard();
                // Non-cloud APs go to MinModeApDetailFragment; cloud APs go to CAPDetailFragment
                // with a DeviceBean built from the row. In both cases the sticky message is posted
                // before nextFragment, so the next fragment can read it when it registers.
                if (!"cloudap".equals(bean.getApType())) {
                    MinModeApDetailMessage message = new MinModeApDetailMessage();
                    message.setShopInfoBean(shopInfo);
                    message.setApInfoBean(bean);
                    EventBus.getDefault().postSticky(message);
                    mActivity.nextFragment(MinModeApDetailFragment.class);
                } else {
                    MinModeDeviceMonitorMessage deviceMessage = new MinModeDeviceMonitorMessage();
                    deviceMessage.setShopInfoBean(shopInfo);
                    DeviceBean deviceBean = new DeviceBean();
                    deviceBean.setDevSn(bean.getApSN());
                    deviceBean.setCustomType(bean.getApType());
                    deviceBean.setShopId(shopInfo.getShopId());
                    deviceBean.setUpAc(bean.getAcName());
                    deviceMessage.setDeviceBean(deviceBean);
                    EventBus.getDefault().postSticky(deviceMessage);
                    mActivity.nextFragment(CAPDetailFragment.class);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // A click rejected by ViewUtil.isClickIllegal returns before the keyboard or any state is
        // touched.
        if (ViewUtil.isClickIllegal()) {
            return;
        }
        hideSoftKeyboard();
        if (R.id.back == v.getId()) {
            mActivity.finishCurrFragment();
        } else if (R.id.sure == v.getId()) {
            // The label text is the only record of the scope: it reads portion_take_effect in
            // partial mode, so any other text means all devices.
            boolean isAllDevices = !portionTakeEffectView.getText().toString().equals(getString(R.string.portion_take_effect));
            ArrayList<String> offLightSNs = new ArrayList<>();
            for (int i = 0; i < apList.size(); i++) {
                if (((ApInfoBean) apList.get(i)).isLightOffTiming()) {
                    offLightSNs.add(((ApInfoBean) apList.get(i)).getApSN());
                }
            }

            // Short-circuit when mode and scope match the saved task. If no times are saved, or
            // the shown times equal the saved ones, an all-devices task or an identical device set
            // gives a success toast and no request.
            if (savedMode == mode && savedPartial == (isAllDevices ? 1 : 0)) {
                if (TextUtils.isEmpty(savedStartTime) || TextUtils.isEmpty(savedEndTime)) {
                    if (isAllDevices) {
                        ToastUtil.showToastBottom(R.string.opera_success);
                        return;
                    }
                    if (savedSns == null) {
                        savedSns = new ArrayList<>();
                    }
                    // Sets match when sizes are equal and every saved SN is in the current list,
                    // so order does not matter. For example, saved [A, B] and current [B, A]
                    // return early, while saved [A, B] and current [A, C] fall through to send.
                    if (savedSns.size() == offLightSNs.size()) {
                        boolean matched = true;
                        for (String sn : savedSns) {
                            if (!offLightSNs.contains(sn)) {
                                matched = false;
                                break;
                            }
                        }
                        if (matched) {
                            ToastUtil.showToastBottom(R.string.opera_success);
                            return;
                        }
                    }
                } else if (savedStartTime.equalsIgnoreCase(startTimeView.getText().toString()) && savedEndTime.equalsIgnoreCase(endTimeView.getText().toString())) {//暗灯时间都没变化
                    if (isAllDevices) {
                        ToastUtil.showToastBottom(R.string.opera_success);
                        return;
                    }
                    if (savedSns != null && savedSns.size() == offLightSNs.size()) {
                        boolean matched = true;
                        for (String sn : savedSns) {
                            if (!offLightSNs.contains(sn)) {
                                matched = false;
                                break;
                            }
                        }
                        if (matched) {
                            ToastUtil.showToastBottom(R.string.opera_success);
                            return;
                        }
                    }
                }
            }

            // Also checked in mode 0, where the times are not sent, so equal times block
            // submission in either mode.
            if (startTimeView.getText().toString().equalsIgnoreCase(endTimeView.getText().toString())) {
                ToastUtil.showToastBottom(R.string.start_time_equals_end_time);
                return;
            }

            showLoadingView();
            RequestSwitchCronTask task = new RequestSwitchCronTask();
            task.setUserName(UserManager.getUserName());
            task.setShopId(shopInfo.getShopId());
            task.setTaskType(mode);
            // Only the custom mode carries a window; the start view maps to the open time and the
            // end view to the close time.
            if (mode == 1) {
                task.setCloseTime(endTimeView.getText().toString());
                task.setOpenTime(startTimeView.getText().toString());
            }
            // In partial scope only the SNs of APs flagged for light-off are sent; in all scope
            // the request carries isAllDevices 1 and no SN list.
            if (portionTakeEffectView.getText().toString().equals(getString(R.string.portion_take_effect))) {
                task.setIsAllDevices(0);
                task.setDevSns(offLightSNs);
            } else {
                task.setIsAllDevices(1);
            }
            EngineeringMethods.switchCronTask(task, new ApFlashUpdateObserver(this));
        } else if (R.id.portion_take_effect == v.getId()) {
            // Switching to all marks every AP as included and redraws the list. Switching back to
            // partial leaves the flags as they are, so the user starts from everything included.
            if (portionTakeEffectView.getText().toString().equals(getString(R.string.portion_take_effect))) {
                portionTakeEffectView.setText(R.string.all_take_effect);
                for (int i = 0; i < apList.size(); i++) {
                    ((ApInfoBean) apList.get(i)).setLightOffTiming(true);
                }
                adapter.notifyDataSetChanged();
            } else {
                portionTakeEffectView.setText(R.string.portion_take_effect);
            }
        } else if (R.id.start_time_res == v.getId()) {
            pickerTarget = 0;
            // Expects the text in HH:mm form; a value without a colon throws here. The minute
            // wheel holds 5-minute steps, so its index is minutes divided by 5. For example,
            // "07:35" selects hour index 7 and minute index 7, and "07:38" also lands on 35.
            String startTime = startTimeView.getText().toString();
            String hStr = startTime.split(":")[0];
            String mStr = startTime.split(":")[1];
            int h = Integer.parseInt(hStr);
            int m = Integer.parseInt(mStr) / 5;
            hourWheel.setSelectedItem(h, true);
            minuteWheel.setSelectedItem(m, true);
            timePopup.showAtLocation((View) findViewById(R.id.root_view), Gravity.BOTTOM, 0, 0);
            popupTitleView.setText(R.string.start_time);
        } else if (R.id.end_time_res == v.getId()) {
            // Same parsing as the start time, but the popup's confirm writes into endTimeView
            // because pickerTarget is 1.
            pickerTarget = 1;
            String endTime = endTimeView.getText().toString();
            String hStr = endTime.split(":")[0];
            String mStr = endTime.split(":")[1];
            int h = Integer.parseInt(hStr);
            int m = Integer.parseInt(mStr) / 5;
            hourWheel.setSelectedItem(h, true);
            minuteWheel.setSelectedItem(m, true);
            timePopup.showAtLocation((View) findViewById(R.id.root_view), Gravity.BOTTOM, 0, 0);
            popupTitleView.setText(R.string.end_time);
        } else if (R.id.dark_mode_layout == v.getId()) {
            // Choosing mode 0 hides the custom time block, but its times stay in the views and are
            // still compared on confirm.
            mode = 0;
            darkModeSelect.setImageResource(R.mipmap.select_true);
            customSelect.setImageResource(R.mipmap.msg_unselected);
            darkModeLayout.setBackground(getResources().getDrawable(R.drawable.rounded_rectangle_bg_4f7eff_line_4f7eff_radius_10, null));
            customLayout.setBackground(getResources().getDrawable(R.drawable.rounded_rectangle_bg_ffffff_line_ddd_radius_10, null));
            customModeLayout.setVisibility(View.GONE);
        } else if (R.id.custom_layout == v.getId()) {
            mode = 1;
            customSelect.setImageResource(R.mipmap.select_true);
            darkModeSelect.setImageResource(R.mipmap.msg_unselected);
            customModeLayout.setVisibility(View.VISIBLE);
            customLayout.setBackground(getResources().getDrawable(R.drawable.rounded_rectangle_bg_4f7eff_line_4f7eff_radius_10, null));
            darkModeLayout.setBackground(getResources().getDrawable(R.drawable.rounded_rectangle_bg_ffffff_line_ddd_radius_10, null));
        }
    }

    /**
     * sticky = true delivers a message posted before this fragment registered; removing it at once
     * keeps the same shop from reaching a later instance.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onParamsEvent(MinModeApFlashDownLightMessage message) {
        EventBus.getDefault().removeStickyEvent(message);
        shopInfo = message.getShopInfoBean();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registering first means the sticky shop message is delivered during this call, ahead of
        // the view callbacks that need shopInfo.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Clears any message of this type still pending, by class, so it cannot feed a later
        // fragment.
        EventBus.getDefault().removeStickyEvent(MinModeApFlashDownLightMessage.class);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Sends one request for up to 500 online APs of the shop, first page, with empty sort and
     * filter fields.
     */
    public final void loadApList() {
        if (!refreshing) {
            showLoadingView();
        }
        // Stamped before the request so the failure callback can tell this call's reply from one
        // belonging to an earlier call.
        requestTime = System.currentTimeMillis();
        JSONObject jsonObject = new JSONObject();
        JSONObject findOpt = new JSONObject();
        try {
            jsonObject.put("shopId", shopInfo.getShopId() + "");
            jsonObject.put("devSN", "");
            jsonObject.put("user", UserManager.getUserName());
            jsonObject.put("type", "online");
            jsonObject.put("active", "firstPage");
            jsonObject.put("limit", 500);
            jsonObject.put("sortName", "");
            jsonObject.put("sortRule", "");
            jsonObject.put("findOpt", findOpt);
            jsonObject.put("isInvalid", false);
            jsonObject.putOpt("advancedFilter", new JSONArray());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mPresenter.getAllTypeApListOfShop(requestTime, jsonObject.toString());
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Setting the flag before loading makes loadApList skip the loading view and lets
        // finishLoading close the refresh header.
        refreshing = true;
        loadApList();
    }

    // Ends a pull-to-refresh, or hides the loading view for a normal load
    public void finishLoading() {
        if (refreshing) {
            refreshing = false;
            refreshLayout.finishRefresh();
        } else {
            hideLoadingView();
        }
    }

    @Override
    public void getAllTypeApListOfShopSuccess(long requestTime, List<ApInfoBean> list) {
        // Replaces the list in full; an empty result shows the no-device message built from the
        // online label plus "AP". The cron device lookup follows in both cases, so its observer
        // always runs after the list has been replaced.
        apList.clear();
        if (ArrayUtil.isEmpty(list)) {
            adapter.notifyDataSetChanged();
            noDeviceLayout.setVisibility(View.VISIBLE);
            noDeviceTextView.setText(String.format(getString(R.string.oasis_no_s_in_shop), getString(R.string.oasis_app_online) + "AP"));
            refreshLayout.setEnableLoadMore(false);
        } else {
            apList.addAll(list);
        }
        RequestShopId requestShopId = new RequestShopId();
        requestShopId.setShopId(shopInfo.getShopId());
        EngineeringMethods.getCronDevices(requestShopId, new ApDownLightCronObserver(this));
    }

    @Override
    public void getAllTypeApListOfShopFailure(long requestTime, int code, String msg) {
        // A failure whose timestamp differs from the latest loadApList call is ignored entirely,
        // with no toast and no cron lookup.
        if (this.requestTime != requestTime) {
            return;
        }
        // The failure message replaces the empty-state text only when nothing is listed, so
        // existing rows stay visible; the message is still shown as a toast, and the cron lookup
        // still runs.
        if (ArrayUtil.isEmpty(apList)) {
            noDeviceLayout.setVisibility(View.VISIBLE);
            noDeviceTextView.setText(msg);
        }
        RequestShopId requestShopId = new RequestShopId();
        requestShopId.setShopId(shopInfo.getShopId());
        EngineeringMethods.getCronDevices(requestShopId, new ApDownLightCronObserver(this));
        ToastUtil.showToastBottom(msg);
    }

    /**
     * Builds the focusable bottom popup once. The two wheels are reused for both start and end
     * times, and pickerTarget decides which view receives the choice.
     */
    public final void initTimePopup() {
        View view = View.inflate(mActivity, R.layout.popup_select_start_time, null);
        timePopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        PopupWindowUtil.setBackgroundColor(Color.WHITE, timePopup);
        timePopup.setAnimationStyle(R.style.popu_animation);
        hourWheel = view.findViewById(R.id.hour);
        minuteWheel = view.findViewById(R.id.min);
        //初始化时间轮
        hourItems = new ArrayList<>();
        minuteGroups = new ArrayList<>();
        // Each of the 24 hours gets its own 12-entry minute list of 0, 5, …, 55. minuteItems ends
        // up as the last list built, and that list is the one shown on the minute wheel.
        for (int i = 0; i < 24; i++) {
            hourItems.add(IntBuilderUtil.toStringBuilder(i).append(getString(R.string.hour_time)).toString());
            minuteItems = new ArrayList<>();
            for (int j = 0; j < 60; j += 5) {
                minuteItems.add(IntBuilderUtil.toStringBuilder(j).append(getString(R.string.dialog_min)).toString());
            }
            minuteGroups.add(minuteItems);
        }
        wheelData.add(minuteGroups);
        hourGroups.add(hourItems);
        hourWheel.setItems(hourItems, 0);
        minuteWheel.setItems(minuteItems, 0);
        popupTitleView = view.findViewById(R.id.start_time);

        // Strips the unit suffixes and pads single digits, so hour "7" and minute "5" become
        // "07:05". This gives the HH:mm form that the click handlers parse.
        view.findViewById(R.id.sure).setOnClickListener(v -> {
            timePopup.dismiss();
            String hour = hourWheel.getSelectedItem().toString().replace(getString(R.string.hour_time), "");
            if (hour.length() == 1) {
                hour = StringConcatenator.concat("0", hour);
            }
            String min = minuteWheel.getSelectedItem().toString().replace(getString(R.string.dialog_min), "");
            if (min.length() == 1) {
                min = StringConcatenator.concat("0", min);
            }
            if (pickerTarget == 0) {
                startTimeView.setText(hour + ":" + min);
            } else {
                endTimeView.setText(hour + ":" + min);
            }
        });

        // Closing discards the wheel choice; the time views keep their previous text.
        view.findViewById(R.id.close).setOnClickListener(v -> timePopup.dismiss());
    }

    /**
     * Static accessors for the extracted observers (ApDownLightCronObserver, CronDetailObserver,
     * ApFlashUpdateObserver), which read and change this fragment's state through them.
     */
    public static ArrayList getApList(MinModeAPDownLightFragment fragment) {
        return fragment.apList;
    }

    public static ApListAdapter getAdapter(MinModeAPDownLightFragment fragment) {
        return fragment.adapter;
    }

    public static ShopInfoBean getShopInfo(MinModeAPDownLightFragment fragment) {
        return fragment.shopInfo;
    }

    public static TextView getPortionTakeEffectView(MinModeAPDownLightFragment fragment) {
        return fragment.portionTakeEffectView;
    }

    public static ImageView getDarkModeSelect(MinModeAPDownLightFragment fragment) {
        return fragment.darkModeSelect;
    }

    public static ImageView getCustomSelect(MinModeAPDownLightFragment fragment) {
        return fragment.customSelect;
    }

    public static ConstraintLayout getDarkModeLayout(MinModeAPDownLightFragment fragment) {
        return fragment.darkModeLayout;
    }

    public static ConstraintLayout getCustomLayout(MinModeAPDownLightFragment fragment) {
        return fragment.customLayout;
    }

    public static ConstraintLayout getCustomModeLayout(MinModeAPDownLightFragment fragment) {
        return fragment.customModeLayout;
    }

    public static int getMode(MinModeAPDownLightFragment fragment) {
        return fragment.mode;
    }

    public static void setMode(MinModeAPDownLightFragment fragment, int mode) {
        fragment.mode = mode;
    }

    public static void setSavedMode(MinModeAPDownLightFragment fragment, int savedMode) {
        fragment.savedMode = savedMode;
    }

    public static void setSavedPartial(MinModeAPDownLightFragment fragment, int savedPartial) {
        fragment.savedPartial = savedPartial;
    }

    public static void setSavedSns(MinModeAPDownLightFragment fragment, ArrayList<String> savedSns) {
        fragment.savedSns = savedSns;
    }

    public static void refreshOrHideLoading(MinModeAPDownLightFragment fragment) {
        fragment.finishLoading();
    }

    public static void reloadApList(MinModeAPDownLightFragment fragment) {
        fragment.loadApList();
    }

    public static boolean isViewDestroyed(MinModeAPDownLightFragment fragment) {
        return fragment.isDestroyView;
    }

    public static boolean isFragmentViewGone(MinModeAPDownLightFragment fragment) {
        return fragment.isDestroyView;
    }

    public static boolean isFragmentViewDestroyed(MinModeAPDownLightFragment fragment) {
        return fragment.isDestroyView;
    }

    public static boolean isViewReleased(MinModeAPDownLightFragment fragment) {
        return fragment.isDestroyView;
    }

    public static boolean isViewTornDown(MinModeAPDownLightFragment fragment) {
        return fragment.isDestroyView;
    }
}

/*
 * Shows one shop's alarm list with pull-to-refresh, page-by-page loading, a filter popup, and
 * per-row and bulk actions. The shop arrives as a sticky EventBus event, which is delivered when
 * the fragment registers in onCreate, so initView can read it. Filters live in two copies. The
 * popup edits the pending copy, and requests read the confirmed copy. Sure copies pending into
 * confirmed and reloads; any other dismiss rolls pending back. Presenter callbacks update the
 * shared alarm list and the empty view, and the isRefreshing and isLoadingMore flags tell each
 * callback which progress indicator to finish.
 */
package com.h3c.oasis.other.activity.fragment.msg.impl;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.listener.OnOtherClickListener;
import com.h3c.oasis.base.ui.NewNoticeDialog;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.TimeUtil2;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.msg.IShopMsgFragmentView;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.message.msg.ShopAlarmMessage;
import com.h3c.oasis.other.domain.response.msg.AlarmMessage;
import com.h3c.oasis.other.domain.response.msg.AlarmReadMessage;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.presenter.msg.IShopMsgFragmentPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import fenbevel.message.ShopMsgPresenter;
import fenbevel.msg_list.AlarmMessageAdapter;
import fenbevel.popup.ListUtil;
import fenbevel.popup.PopupWindowUtil;
import fenbevel.popup.RecyclerViewUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 门店告警
 */
public class ShopMsgFragment extends BaseStacksFragment<IShopMsgFragmentPresenter, OtherStacksActivity> implements IShopMsgFragmentView, View.OnClickListener, OnRefreshListener, OnLoadMoreListener, OnOtherClickListener<AlarmMessage> {
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public AlarmMessageAdapter adapter;
    /**
     * The list returned by RecyclerViewUtil.attachLayoutManager and handed to the adapter. Success
     * callbacks clear it or append to it before notifying the adapter.
     */
    public ArrayList<AlarmMessage> alarmList;
    /**
     * Query window bounds in epoch milliseconds, recomputed only by loadAlarms. Load-more and
     * mark-all-read reuse the last values, so later pages and the bulk read cover the same window
     * as page 1.
     */
    public long startTime;
    public long endTime;

    /**
     * Tell the result callbacks which indicator to close: the pull-down header, the load-more
     * footer, or, when neither flag is set, the full-screen loading view. Each callback clears the
     * flag it consumes.
     */
    public boolean isRefreshing;
    public boolean isLoadingMore;
    public LinearLayout noAlarmLayout;

    public PopupWindow filterPopup;
    public TextView readAllButton;
    public TextView readYesButton;
    public TextView readNoButton;
    public TextView todayButton;
    public TextView sevenDayButton;
    public TextView thirtyDayButton;
    public TextView allLevelButton;
    public TextView deadlyButton;
    public TextView urgencyButton;
    public TextView seriousnessButton;
    public TextView attentionButton;
    public TextView hintButton;

    /**
     * 0 全部
     * 1 已读
     * 2 未读
     */
    public int pendingReadStatus;
    /**
     * 0 今天
     * 1 一周内
     * 2 一月内
     */
    public int pendingTimeType;
    /**
     * 0 全部，1~5 各告警级别；值为1表示选中
     */
    public HashMap<Integer, Integer> pendingLevels;

    /**
     * Set true only by the sure button, and set false when the popup opens or close is tapped. The
     * dismiss listener reads it to decide whether pending filters are rolled back, so a dismissal
     * by touching outside or pressing back counts as cancel.
     */
    public boolean isConfirmed;

    /**
     * 0 全部
     * 1 已读
     * 2 未读
     */
    public int confirmedReadStatus;
    /**
     * 0 今天
     * 1 一周内
     * 2 一月内
     */
    public int confirmedTimeType;
    /**
     * 0 全部，1~5 各告警级别；值为1表示选中
     */
    public HashMap<Integer, Integer> confirmedLevels;

    public ImageView markAllReadImage;
    public ShopInfoBean shopInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here delivers any sticky ShopAlarmMessage to onParamsEvent on the main
        // thread, which sets shopInfo before initView reads it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onParamsEvent(ShopAlarmMessage shopAlarmMessage) {
        // Removing the sticky event consumes it, so a later subscriber does not receive this shop
        // again.
        EventBus.getDefault().removeStickyEvent(shopAlarmMessage);
        shopInfo = shopAlarmMessage.getShopInfoBean();
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_shop_msg;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Without a shop there is no id for any request, so the fragment closes itself instead of
        // building the screen.
        if (shopInfo == null){
            mActivity.finishCurrFragment();
            return;
        }
        initBackView(this);
        initTitleView(shopInfo.getShopName());
        initImageOperateView(R.mipmap.screen, this);
        initLoadingView();
        findViewById(R.id.operate_image_view).setOnClickListener(this);
        markAllReadImage = (ImageView) findViewById(R.id.operate_image_view_1);
        markAllReadImage.setImageResource(R.mipmap.all_read);
        markAllReadImage.setOnClickListener(this);

        noAlarmLayout = (LinearLayout) findViewById(R.id.no_alarm_layout);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        // Load-more starts disabled and is switched on only by getAlarmMessageSuccess when a full
        // page arrives.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        alarmList = (ArrayList<AlarmMessage>) RecyclerViewUtil.attachLayoutManager(recyclerView, new LinearLayoutManager(mActivity));
        adapter = new AlarmMessageAdapter(mActivity, alarmList);
        adapter.setOtherClickListener(this);
        recyclerView.setAdapter(adapter);

        // Must run before loadAlarms, because it creates confirmedLevels, which loadAlarms
        // unboxes.
        initFilterPopup();

        confirmedTimeType = 0;
        loadAlarms();

    }

    @Override
    public void onClick(View v) {
        // Repeated taps rejected by ViewUtil.isClickIllegal are ignored, so a double tap opens one
        // dialog or popup.
        if (ViewUtil.isClickIllegal()){
            return;
        }
        int id = v.getId();
        if (id == R.id.back) {
            mActivity.finishCurrFragment();
        } else if (id == R.id.operate_image_view_1) {
            // Asks for confirmation, then sends a bulk read request for this shop with the last
            // query window and the confirmed levels. The outcome returns through
            // changeAlarmAllReadStatusSuccess or changeAlarmAllReadStatusFailure.
            NewNoticeDialog.getInstance(mActivity).setMessage(R.string.mark_all_as_read).setSureView(view -> {
                showLoadingView(R.string.oasis_executing);
                ArrayList<Long> shopIds = new ArrayList<>();
                shopIds.add(shopInfo.getShopId());
                AlarmReadMessage alarmReadMessage = new AlarmReadMessage();
                alarmReadMessage.setShopIds(shopIds);
                alarmReadMessage.setStartTime(startTime);
                alarmReadMessage.setEndTime(endTime);
                ArrayList<Integer> alarmTypes = new ArrayList<>();
                // Example: confirmedLevels {0:0, 1:1, 2:0, 3:1, 4:0, 5:0} gives [1, 3]. Key 0,
                // meaning all, is never sent.
                for (int i = 1; i < confirmedLevels.size(); i++) {
                    if (confirmedLevels.get(i) == 1) {
                        alarmTypes.add(i);
                    }
                }
                alarmReadMessage.setLevels(alarmTypes);
                // Only today maps to "today". Both the 7-day and the 30-day choices send
                // "lastManyDay", and startTime carries the difference.
                alarmReadMessage.setTimeType(confirmedTimeType == 0 ? "today" : "lastManyDay");
                mPresenter.changeAlarmAllReadStatus(alarmReadMessage);
            }).show();
        } else if (id == R.id.operate_image_view) {
            // Repaints the popup from the pending state, which matches the confirmed state after
            // any earlier rollback, so the popup reopens showing the active filter.
            updateTimeButtons(pendingTimeType);
            updateReadStatusButtons(pendingReadStatus);
            setLevel();

            isConfirmed = false;
            WindowManager.LayoutParams lp2 = mActivity.getWindow().getAttributes();
            // Dims the activity window behind the popup; the dismiss listener restores alpha to 1.
            lp2.alpha = 0.7f;
            mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            mActivity.getWindow().setAttributes(lp2);
            filterPopup.showAtLocation((View) findViewById(R.id.root_view), Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Always requests page 1 with the confirmed filter. Visibility is set from the current list
     * before the request, so a list that callers emptied shows the empty view while the request
     * runs.
     */
    public final void loadAlarms() {
        if (alarmList != null && alarmList.size() > 0) {
            noAlarmLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            markAllReadImage.setVisibility(View.VISIBLE);
        } else {
            noAlarmLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            markAllReadImage.setVisibility(View.GONE);
        }
        // During pull-to-refresh the header already shows progress, so the full-screen loader is
        // skipped.
        if (!isRefreshing) {
            showLoadingView();
        }
        endTime = System.currentTimeMillis();
        String timeType;

        // Example: type 1 sets startTime to TimeUtil2's 7-day start and endTime to now. Any value
        // other than 1 or 2 falls back to the start of today.
        if (confirmedTimeType == 1) {
            startTime = TimeUtil2.getPre7DayStartTimeMillisecond();
            timeType = "lastManyDay";
        } else if (confirmedTimeType == 2) {
            startTime = TimeUtil2.getPre30DayStartTimeMillisecond();
            timeType = "lastManyDay";
        } else {
            startTime = TimeUtil2.getTodayStartTimeMillisecond();
            timeType = "today";
        }

        int pageNum = 1;
        ArrayList<Integer> levels = new ArrayList<>();
        for (int i = 1; i < confirmedLevels.size(); i++) {
            if (confirmedLevels.get(i) == 1) {
                levels.add(i);
            }
        }
        mPresenter.getAlarmMessage(shopInfo.getShopId(), pageNum, levels, startTime, endTime, timeType);
    }

    @Override
    public void getAlarmMessageFailure(int code, String message) {
        ToastUtil.showToastBottom(message);
        if (isRefreshing) {
            isRefreshing = false;
            refreshLayout.finishRefresh(false);
        } else if (isLoadingMore) {
            isLoadingMore = false;
            refreshLayout.finishLoadMore(false);
        } else {
            hideLoadingView();
        }
        if (alarmList == null || alarmList.size() == 0) {
            noAlarmLayout.setVisibility(View.VISIBLE);
            markAllReadImage.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        } else {
            noAlarmLayout.setVisibility(View.GONE);
            markAllReadImage.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getAlarmMessageSuccess(List<AlarmMessage> data) {
        // An empty page turns load-more off. On refresh, old rows are dropped so the result shows
        // as empty; on load-more, existing rows stay and paging stops.
        if (ArrayUtil.isEmpty(data)) {
            refreshLayout.setEnableLoadMore(false);
            if (isRefreshing && alarmList.size() > 0) {
                alarmList.clear();
                adapter.notifyDataSetChanged();
            }
            if (isRefreshing) {
                isRefreshing = false;
                refreshLayout.finishRefresh(true);
            } else if (isLoadingMore) {
                isLoadingMore = false;
                refreshLayout.finishLoadMore(true);
            } else {
                hideLoadingView();
            }
        } else {
            if (isRefreshing) {
                // Refresh replaces the rows. Other page-1 loads append, so those callers expect
                // the list to be empty already.
                alarmList.clear();
            }
            alarmList.addAll(data);
            // Load-more stays on only after a full page. With appRequestLimit 20, a 20-row page
            // enables it and a 12-row page disables it. The limit is read from the first returned
            // item.
            refreshLayout.setEnableLoadMore(data.size() >= data.get(0).getAppRequestLimit());
            adapter.notifyDataSetChanged();
            if (isRefreshing) {
                isRefreshing = false;
                refreshLayout.finishRefresh(true);
            } else if (isLoadingMore) {
                isLoadingMore = false;
                refreshLayout.finishLoadMore(true);
            } else {
                hideLoadingView();
            }
        }
        // Runs after either branch, so the empty view and the mark-all-read icon always match the
        // final list size.
        if (alarmList.size() == 0) {
            noAlarmLayout.setVisibility(View.VISIBLE);
            markAllReadImage.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        } else {
            noAlarmLayout.setVisibility(View.GONE);
            markAllReadImage.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The flag is set before loading so that loadAlarms skips the full-screen loader and the
        // success callback clears the old rows.
        isRefreshing = true;
        loadAlarms();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // With no rows there is no page to continue from, so the footer closes straight away
        // without a request.
        if (ArrayUtil.isEmpty(alarmList)) {
            refreshLayout.finishLoadMore();
            return;
        }
        isLoadingMore = true;
        // Uses startTime and endTime from the last page-1 load instead of recomputing them, so
        // every page comes from one fixed window even as time passes.
        String timeType = confirmedTimeType == 0 ? "today" : "lastManyDay";

        // The next page is the last row's appRequestPage plus one. For example, a last row from
        // page 2 requests page 3.
        int pageNum = ((AlarmMessage) ListUtil.getFromEnd(alarmList, 1)).getAppRequestPage() + 1;

        ArrayList<Integer> levels = new ArrayList<>();
        for (int i = 1; i < confirmedLevels.size(); i++) {
            if (confirmedLevels.get(i) == 1) {
                levels.add(i);
            }
        }
        mPresenter.getAlarmMessage(shopInfo.getShopId(), pageNum, levels, startTime, endTime, timeType);

    }

    @Override
    public void changeAlarmReadStatusFailure(int code, String message) {

    }

    @Override
    public void changeAlarmReadStatusSuccess(AlarmMessage data) {
        // Applies read status 0 to the object the presenter returned, then redraws the first row
        // in alarmList with the same id.
        data.setReadStatus(0);
        for (int i = 0; i < alarmList.size(); i++) {
            if (data.getId().equals(alarmList.get(i).getId())) {
                adapter.notifyItemChanged(i);
                break;
            }
        }
    }

    @Override
    public void deleteAlarmAllReadStatusFailure(int code, String message) {
        hideLoadingView();
        ToastUtil.showToastBottom(message);
    }

    @Override
    public void deleteAlarmAllReadStatusSuccess() {
        ToastUtil.showToastBottom(R.string.oasis_delete_success);
        // After a delete succeeds, the list is cleared and page 1 is reloaded with the same
        // confirmed filters.
        adapter.clearBeanList();
        showLoadingView();
        loadAlarms();
    }

    @Override
    public void changeAlarmAllReadStatusFailure(int code, String message) {
        hideLoadingView();
        ToastUtil.showToastBottom(message);
    }

    @Override
    public void changeAlarmAllReadStatusSuccess() {
        // After a bulk read succeeds, page 1 is reloaded under the same filters, so rows show
        // their new read status.
        adapter.clearBeanList();
        showLoadingView();
        loadAlarms();
    }

    @Override
    public void deleteAlarmTypeFailure(int code, String message) {
        hideLoadingView();
        ToastUtil.showToastBottom(message);
    }

    @Override
    public void deleteAlarmTypeSuccess() {
        // Deleting an alarm type only closes the loader and shows a toast; the list is not
        // reloaded here.
        hideLoadingView();
        ToastUtil.showToastBottom(R.string.oasis_cancel_success);
    }

    @Override
    public IShopMsgFragmentPresenter initPresenter() {
        return new ShopMsgPresenter(this);
    }

    @Override
    public void onOtherClickListener(int otherId, int position, AlarmMessage data) {
        if (ViewUtil.isClickIllegal()) {
            return;
        }
        if (otherId == R.id.msg_delete) {
            String msg = getString(R.string.are_you_sure_to_delete_the_selected_record);
            NewNoticeDialog.getInstance(mActivity).setMessage(msg).setSureView(view -> {
                showLoadingView(R.string.ap_position_loading_delete);
                mPresenter.deleteAlarm(data);
            }).show();
        } else if (otherId == R.id.msg_type_delete_layout) {
            String msg = getString(R.string.are_you_sure_to_delete_the_alarm_type);
            NewNoticeDialog.getInstance(mActivity).setMessage(msg).setSureView(view -> {
                showLoadingView(R.string.oasis_app_commit);
                mPresenter.deleteAlarmType(data.getAlarmType());
            }).show();

        } else {
            // The alarm is posted sticky before navigating, so AlarmMsgFragment can receive it
            // when it registers. A row with read status 1 is then sent to the presenter, and the
            // success callback redraws that row.
            EventBus.getDefault().postSticky(data);
            mActivity.nextFragment(AlarmMsgFragment.class);
            if (data.getReadStatus() == 1) {
                mPresenter.changeAlarmReadStatus(data);
            }

        }
    }

    public final void initFilterPopup() {
        // Both maps start with only key 0, meaning all, selected. All six keys must exist, because
        // later code unboxes get(i), and a missing key would throw a NullPointerException.
        pendingLevels = new HashMap<>();
        pendingLevels.put(0, 1);
        pendingLevels.put(1, 0);
        pendingLevels.put(2, 0);
        pendingLevels.put(3, 0);
        pendingLevels.put(4, 0);
        pendingLevels.put(5, 0);

        confirmedLevels = new HashMap<>();
        confirmedLevels.put(0, 1);
        confirmedLevels.put(1, 0);
        confirmedLevels.put(2, 0);
        confirmedLevels.put(3, 0);
        confirmedLevels.put(4, 0);
        confirmedLevels.put(5, 0);

        View menuView = View.inflate(this.mActivity, R.layout.popup_select_alarm_type, null);
        // A focusable popup receives touches and the back key. Closing it either way still runs
        // the dismiss listener below.
        filterPopup = new PopupWindow(menuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        readAllButton = menuView.findViewById(R.id.read_all);
        readYesButton = menuView.findViewById(R.id.read_yes);
        readNoButton = menuView.findViewById(R.id.read_no);

        todayButton = menuView.findViewById(R.id.alarm_today);
        sevenDayButton = menuView.findViewById(R.id.alarm_7_day);
        thirtyDayButton = menuView.findViewById(R.id.alarm_30_day);

        allLevelButton = menuView.findViewById(R.id.level_all);
        deadlyButton = menuView.findViewById(R.id.alarm_deadly);
        urgencyButton = menuView.findViewById(R.id.alarm_urgency);
        seriousnessButton = menuView.findViewById(R.id.alarm_seriousness);
        attentionButton = menuView.findViewById(R.id.alarm_attention);
        hintButton = menuView.findViewById(R.id.alarm_hint);

        // These handlers change only the pending state and its highlighting; nothing is requested
        // until sure.
        readAllButton.setOnClickListener(v -> updateReadStatusButtons(0));
        readYesButton.setOnClickListener(v -> updateReadStatusButtons(1));
        readNoButton.setOnClickListener(v -> updateReadStatusButtons(2));

        todayButton.setOnClickListener(v -> updateTimeButtons(0));
        sevenDayButton.setOnClickListener(v -> updateTimeButtons(1));
        thirtyDayButton.setOnClickListener(v -> updateTimeButtons(2));

        allLevelButton.setOnClickListener(v -> {
            // Tapping all while it is already selected does nothing. Otherwise it clears every
            // individual level.
            if (pendingLevels.get(0) == 1) {
                return;
            }
            pendingLevels.put(0, 1);
            pendingLevels.put(1, 0);
            pendingLevels.put(2, 0);
            pendingLevels.put(3, 0);
            pendingLevels.put(4, 0);
            pendingLevels.put(5, 0);
            setLevel();
        });
        deadlyButton.setOnClickListener(v -> {
            // Each level button flips its key between 0 and 1, and setLevel then recomputes the
            // all key.
            if (pendingLevels.get(1) == 0) {
                pendingLevels.put(1, 1);
            } else {
                pendingLevels.put(1, 0);
            }
            setLevel();
        });
        urgencyButton.setOnClickListener(v -> {
            if (pendingLevels.get(2) == 0) {
                pendingLevels.put(2, 1);
            } else {
                pendingLevels.put(2, 0);
            }
            setLevel();
        });
        seriousnessButton.setOnClickListener(v -> {
            if (pendingLevels.get(3) == 0) {
                pendingLevels.put(3, 1);
            } else {
                pendingLevels.put(3, 0);
            }
            setLevel();
        });
        attentionButton.setOnClickListener(v -> {
            if (pendingLevels.get(4) == 0) {
                pendingLevels.put(4, 1);
            } else {
                pendingLevels.put(4, 0);
            }
            setLevel();
        });
        hintButton.setOnClickListener(v -> {
            if (pendingLevels.get(5) == 0) {
                pendingLevels.put(5, 1);
            } else {
                pendingLevels.put(5, 0);
            }
            setLevel();
        });

        // Reset restores only the pending defaults; the confirmed filter is unchanged until sure
        // is tapped.
        menuView.findViewById(R.id.reset).setOnClickListener(v -> {
            updateReadStatusButtons(0);
            updateTimeButtons(0);
            pendingLevels.put(0, 1);
            pendingLevels.put(1, 0);
            pendingLevels.put(2, 0);
            pendingLevels.put(3, 0);
            pendingLevels.put(4, 0);
            pendingLevels.put(5, 0);
            setLevel();
        });

        menuView.findViewById(R.id.sure).setOnClickListener(v -> {
            // isConfirmed is set before dismiss, because the dismiss listener reads it and would
            // otherwise roll the pending values back.
            isConfirmed = true;
            filterPopup.dismiss();
            confirmedReadStatus = pendingReadStatus;
            confirmedTimeType = pendingTimeType;

            // Copies keys 0 to 5 into the existing confirmedLevels map, so the two maps stay
            // separate objects.
            for (int i = 0; i < pendingLevels.size(); i++) {
                confirmedLevels.put(i, pendingLevels.get(i));
            }
            // The adapter is cleared before the page-1 reload, because loadAlarms appends when no
            // refresh is running.
            adapter.clearBeanList();
            showLoadingView();
            loadAlarms();
        });

        menuView.findViewById(R.id.close).setOnClickListener(v -> {
            isConfirmed = false;
            filterPopup.dismiss();
        });
        filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // 如果没有点击确定，则在消失的时候进行回滚
                if (!isConfirmed) {
                    // Rollback keeps pending equal to confirmed, so the next popup opening shows
                    // the filter that is actually in effect.
                    pendingReadStatus = confirmedReadStatus;
                    pendingTimeType = confirmedTimeType;
                    for (int i = 0; i < pendingLevels.size(); i++) {
                        pendingLevels.put(i, confirmedLevels.get(i));
                    }
                }
                // Restores full window opacity after the dim applied when the popup opened.
                WindowManager.LayoutParams lp2 = mActivity.getWindow().getAttributes();
                lp2.alpha = 1f;

                mActivity.getWindow().setAttributes(lp2);
            }
        });
        PopupWindowUtil.setBackgroundColor(0, filterPopup);
        filterPopup.setAnimationStyle(R.style.popu_animation);
    }

    /**
     * Stores the choice in pendingTimeType and highlights exactly one of the three time buttons: 0
     * for today, 1 for seven days, 2 for thirty days.
     */
    public final void updateTimeButtons(int position) {
        pendingTimeType = position;
        todayButton.setBackgroundResource(position == 0 ? R.drawable.rounded_rectangle_bg_280076cc__ling_0076ccr36 : R.drawable.rectangle_background_f7f8fa_r36);
        todayButton.setTextColor(getResources().getColor(position == 0 ? R.color.color_0176cc : R.color.text_color_666));

        sevenDayButton.setBackgroundResource(position == 1 ? R.drawable.rounded_rectangle_bg_280076cc__ling_0076ccr36 : R.drawable.rectangle_background_f7f8fa_r36);
        sevenDayButton.setTextColor(getResources().getColor(position == 1 ? R.color.color_0176cc : R.color.text_color_666));

        thirtyDayButton.setBackgroundResource(position == 2 ? R.drawable.rounded_rectangle_bg_280076cc__ling_0076ccr36 : R.drawable.rectangle_background_f7f8fa_r36);
        thirtyDayButton.setTextColor(getResources().getColor(position == 2 ? R.color.color_0176cc : R.color.text_color_666));

    }

    /**
     * Stores the choice in pendingReadStatus and highlights exactly one of all, read or unread,
     * for positions 0, 1 and 2.
     */
    public final void updateReadStatusButtons(int position) {
        pendingReadStatus = position;
        readAllButton.setBackgroundResource(position == 0 ? R.drawable.rectangle_background_3d68f3_r10 : R.drawable.rectangle_background_f6f6f6_r10);
        readAllButton.setTextColor(getResources().getColor(position == 0 ? R.color.color_3d68f3 : R.color.text_color_666));

        readYesButton.setBackgroundResource(position == 1 ? R.drawable.rectangle_background_3d68f3_r10 : R.drawable.rectangle_background_f6f6f6_r10);
        readYesButton.setTextColor(getResources().getColor(position == 1 ? R.color.color_3d68f3 : R.color.text_color_666));

        readNoButton.setBackgroundResource(position == 2 ? R.drawable.rectangle_background_3d68f3_r10 : R.drawable.rectangle_background_f6f6f6_r10);
        readNoButton.setTextColor(getResources().getColor(position == 2 ? R.color.color_3d68f3 : R.color.text_color_666));

    }

    /**
     * Paints the five level buttons from pendingLevels, then derives key 0. Example: with levels 1
     * and 3 set, the sum is 2, so key 0 becomes 0. With all five set, the sum is 5, so all lights
     * up while the five individual keys stay 1, and requests then send [1, 2, 3, 4, 5].
     */
    public void setLevel() {
        setLevel(deadlyButton, pendingLevels.get(1));
        setLevel(urgencyButton, pendingLevels.get(2));
        setLevel(seriousnessButton, pendingLevels.get(3));
        setLevel(attentionButton, pendingLevels.get(4));
        setLevel(hintButton, pendingLevels.get(5));

        // 全选或全不选时，“全部”处于选中状态
        if (pendingLevels.get(1) + pendingLevels.get(2) + pendingLevels.get(3) + pendingLevels.get(4) + pendingLevels.get(5) == 5) {
            pendingLevels.put(0, 1);
        } else if (pendingLevels.get(1) + pendingLevels.get(2) + pendingLevels.get(3) + pendingLevels.get(4) + pendingLevels.get(5) == 0) {
            pendingLevels.put(0, 1);
        } else {
            pendingLevels.put(0, 0);
        }

        setLevel(allLevelButton, pendingLevels.get(0));

    }

    /**
     * A signal of 1 shows the button as selected, and any other value shows it unselected. The
     * signal is returned unchanged.
     */
    public int setLevel(TextView button, int signal) {
        button.setBackgroundResource((signal == 1) ? R.drawable.rounded_rectangle_bg_280076cc__ling_0076ccr36 : R.drawable.rectangle_background_f7f8fa_r36);
        button.setTextColor(getResources().getColor((signal == 1) ? R.color.color_0176cc : R.color.text_color_666));
        return signal;
    }

}

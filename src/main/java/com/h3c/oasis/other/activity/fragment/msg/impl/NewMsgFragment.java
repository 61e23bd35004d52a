/*
 * Shows the app's alarm messages and operation logs in one screen, with a tab row to switch
 * between them and a code path for web notifications, all behind one pull-to-refresh layout. Tab
 * switches, filter popups and refresh or load-more gestures all call reloadCurrentTab or
 * onLoadMore, which send requests through the presenter. The presenter answers through the success
 * and failure callbacks, which merge each page into a per-list cached bean and push its rows into
 * the matching adapter. The refreshing and loadingMore flags, the page counters and the pending
 * versus committed filter fields are shared between requests and callbacks. This sharing is why
 * their update order matters.
 */
package com.h3c.oasis.other.activity.fragment.msg.impl;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.common.RequestStatus;
import com.h3c.oasis.base.ui.NewNoticeDialog;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.TimeUtil;
import com.h3c.oasis.base.utils.TimeUtil2;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.msg.INewMsgFragmentView;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.message.msg.ToNewMsgFragmentMessge;
import com.h3c.oasis.other.domain.requset.msg.MessageAlarmRequest;
import com.h3c.oasis.other.domain.requset.msg.MessageAlarmRequestLevel;
import com.h3c.oasis.other.domain.requset.msg.MessageOperationRequest;
import com.h3c.oasis.other.domain.requset.msg.MessageWebNotifyRequest;
import com.h3c.oasis.other.domain.response.msg.AlarmMessage;
import com.h3c.oasis.other.domain.response.msg.AlarmReadMessage;
import com.h3c.oasis.other.domain.response.msg.MessageAlarmBean;
import com.h3c.oasis.other.domain.response.msg.MessageOperationBean;
import com.h3c.oasis.other.domain.response.msg.MessageWebNotifyBean;
import com.h3c.oasis.other.presenter.msg.INewMsgFragmentPresenter;
import com.h3c.oasis.other.ui.wheelview.WheelView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import fenbevel.msg.AlarmItemClickListener;
import fenbevel.msg.NotifyItemClickListener;
import fenbevel.message.NewMsgPresenter;
import fenbevel.msg_list.AlarmMessageAdapter;
import fenbevel.msg_list.OperationLogAdapter;
import fenbevel.msg_list.WebNotifyAdapter;
import fenbevel.popup.PopupWindowUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Both the request side and the callback side read the current msgType and operationType. A
 * response is therefore filed into whichever cache matches the tab that is selected when it
 * arrives.
 */
public class NewMsgFragment extends BaseStacksFragment<INewMsgFragmentPresenter, OtherStacksActivity> implements
        INewMsgFragmentView, View.OnClickListener, OnRefreshListener,
        OnLoadMoreListener {

    /**
     * The two tab labels; showOperationTab and showAlarmTab enlarge and bold the selected one.
     */
    public TextView operationTab, alarmTab;
    public View alarmIndicatorView, operationIndicatorView;

    public TextView titleView;
    public LinearLayout noAlarmLayout;
    public ImageView operateImageView1;

    public SmartRefreshLayout refreshLayout;

    public RecyclerView alarmRecyclerView, operationRecyclerView;
    public AlarmMessageAdapter alarmAdapter;

    public OperationLogAdapter operationAdapter;

    /**
     * Holds a layout resource id, not a small index: R.id.msg_operation_layout,
     * R.id.msg_warning_layout or R.id.msg_web_notify_layout. Every branch that chooses a request
     * or a callback target compares against these ids.
     */
    public int msgType;//区分当前的item布局的类型
    /**
     * refreshing is set by a pull-down and loadingMore by a pull-up. The success callbacks treat
     * refreshing as the signal to drop the cached bean so page 1 replaces the list, and
     * finishRefreshing clears both flags.
     */
    public boolean refreshing, loadingMore;

    /**
     * Accumulated alarm pages; later pages are appended to its history list, and its
     * appRequestPage drives the next load-more page number.
     */
    public MessageAlarmBean alarmBean;

    /**
     * Set only by the time wheel popup from TimeBean ids (0, 2 or 4). The request builders read
     * appliedTimeType instead.
     */
    public int timeFilterId = 0;// 时间筛选对应的id,默认今天
    public int levelFilterId = 0;// 告警等级筛选对应的index,默认全部
    /**
     * Committed alarm time filter (0 today, 1 seven days, 2 thirty days). It is copied from
     * timeFilterType only when the filter popup is confirmed, and it selects both startTime and
     * the request tag.
     */
    public int appliedTimeType;

    /**
     * Backing items for the two wheel popups; their toString labels come from string resources.
     */
    public ArrayList<TimeBean> timeBeans;
    public ArrayList<LevelBean> levelBeans;

    public PopupWindow timeWheelPopup, levelWheelPopup;
    public WheelView timeWheelView,levelWheelView;

    public PopupWindow alarmFilterPopup;
    public TextView readAllView, readNoView, readYesView;
    public TextView alarmTodayView, alarm7DayView, alarm30DayView;
    public TextView levelAllView, alarmDeadlyView, alarmUrgencyView,
            alarmSeriousnessView, alarmHintView, alarmAttentionView;

    /**
     * Pending read-state choice (0 all, 1 read, 2 unread) while the filter popup is open. The
     * dismiss listener resets it to committedTimeType when the popup closes without confirmation.
     */
    public int readFilterType;// 告警筛选类型对应的index,默认全部
    /**
     * Committed read-state filter, copied from readFilterType on confirm; despite its name it
     * stores the read index, not a time value.
     */
    public int committedTimeType;

    /**
     * Pending time choice (0, 1 or 2) while the filter popup is open; committed into
     * appliedTimeType on confirm.
     */
    public int timeFilterType;// 告警时间筛选对应的index,默认今天
    /**
     * Both maps use key 0 for "all levels" and keys 1 to 5 for single levels, with value 1 meaning
     * selected. levelStates is the pending selection shown in the popup. initialLevels is the
     * committed one that requests read.
     */
    public HashMap<Integer, Integer> initialLevels, levelStates;
    /**
     * Every key that levelStates must hold; the "all" click handler walks it to clear all six
     * entries.
     */
    public static final int[] LEVEL_INDICES = new int[]{0, 1, 2, 3, 4, 5};

    /**
     * Epoch milliseconds of the alarm window, recomputed by reloadCurrentTab. Load-more and
     * mark-all-read reuse them, so every page and the mark-all call cover the same window as the
     * first page.
     */
    public long startTime,endTime;

    // WebNotify相关变量
    public int webNotifyPage = 1;//当前对应的页码数
    /**
     * Saved before each web notify request so getWebNotifyMessageFailure can restore
     * webNotifyPage; for example page 2 becomes 3 for load-more, and a failure puts it back to 2.
     */
    public int webNotifyPrevPage = 1;//前一个页码数（当加载数据失败时需要重新赋值给上面那个值）
    public MessageWebNotifyBean webNotifyBean;
    public WebNotifyAdapter webNotifyAdapter;
    /**
     * Notifications selected for a read-status change; changeNotifyReadStatusSuccess marks each
     * one read and then clears and nulls this list.
     */
    public List<MessageWebNotifyBean.MessageWebNotify> webNotifyList;
    public int pendingNotifyCount;

    // 供外部的监听器访问本页面的状态
    public static OtherStacksActivity getHostActivity(NewMsgFragment fragment) {
        return fragment.mActivity;
    }

    public static INewMsgFragmentPresenter getHostPresenter(NewMsgFragment fragment) {
        return fragment.mPresenter;
    }

    public static WebNotifyAdapter getWebNotifyAdapter(NewMsgFragment fragment) {
        return fragment.webNotifyAdapter;
    }

    public static List<MessageWebNotifyBean.MessageWebNotify> getWebNotifyList(NewMsgFragment fragment) {
        return fragment.webNotifyList;
    }

    public static void setWebNotifyList(NewMsgFragment fragment, List<MessageWebNotifyBean.MessageWebNotify> list) {
        fragment.webNotifyList = list;
    }

    public static void incrementPendingNotifyCount(NewMsgFragment fragment) {
        fragment.pendingNotifyCount++;
    }

    public static void decrementPendingNotifyCount(NewMsgFragment fragment) {
        fragment.pendingNotifyCount--;
    }

    // 操作日志相关变量
    public int allLogPage = 1;//当前对应的页码数
    /**
     * Each operation log status keeps its own page counter, so switching between all, success and
     * failure does not disturb the others' paging.
     */
    public int failurePage = 1;//当前对应的页码数
    public int successPage = 1;//当前对应的页码数
    public int allLogPrevPage = 1;//前一个页码数（当加载数据失败时需要重新赋值给上面那个值）
    public int failurePrevPage = 1;//前一个页码数（当加载数据失败时需要重新赋值给上面那个值）
    public int successPrevPage = 1;//前一个页码数（当加载数据失败时需要重新赋值给上面那个值）
    /**
     * Formatted date range for operation log requests. Load-more reuses the range from the last
     * reload so later pages match the first.
     */
    public String startDate,endDate;

    /**
     * Per-status caches let the operation popup switch back to a status without a new request when
     * its cache already has rows.
     */
    public MessageOperationBean allLogBean;//全部日志Bean(缓存)
    public MessageOperationBean failureBean;//操作失败日志Bean(缓存)
    public MessageOperationBean successBean;//操作成功日志Bean(缓存)
    /**
     * 1 means all logs, 2 successful logs and 3 failed logs. Every branch treats any value other
     * than 1 or 2 as the failure list.
     */
    public int operationType;//当前被选中的具体状态类型
    public PopupWindow operationPopup;
    public TextView allLogTab, successTab, failureTab;
    /**
     * Status chosen in the operation popup but not yet applied; the popup's sure button copies it
     * into operationType.
     */
    public int pendingOperationType;
    /**
     * Tells the alarm filter dismiss listener whether the popup closed through its sure button, so
     * pending choices are kept, or any other way, so they are rolled back.
     */
    public boolean filterConfirmed;

    /**
     * Registering here lets a sticky ToNewMsgFragmentMessge posted before this fragment existed
     * set msgType, which initView later reads to pick the starting tab.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Drops any leftover sticky message so a later instance of this fragment does not start on
        // a stale tab.
        EventBus.getDefault().removeStickyEvent(ToNewMsgFragmentMessge.class);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    /**
     * Sticky and delivered on the main thread. The event is removed at once so it is consumed only
     * once, and a null event leaves msgType at its previous value.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onParamsEvent(ToNewMsgFragmentMessge event) {
        EventBus.getDefault().removeStickyEvent(event);
        if (event != null) {
            msgType = event.getMsgType();
        }
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_main_msg;
    }

    /**
     * The presenter receives this fragment as its view, so every request started here is answered
     * through the callback methods further down.
     */
    @Override
    public INewMsgFragmentPresenter initPresenter() {
        return new NewMsgPresenter(this);
    }

    /**
     * Builds the views, adapters, wheel items and three popups before choosing a tab. The popups
     * must exist first, because the tab methods and click handlers use their views and state maps.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        initBackView(this);
        titleView = (TextView) findViewById(R.id.title_view);
        noAlarmLayout = (LinearLayout) findViewById(R.id.no_alarm_layout);

        operateImageView1 = (ImageView) findViewById(R.id.operate_image_view_1);
        operateImageView1.setOnClickListener(this);
        findViewById(R.id.operate_image_view).setOnClickListener(this);

        operationTab = (TextView) findViewById(R.id.msg_list_msg_operation);
        operationTab.setOnClickListener(this);
        alarmTab = (TextView) findViewById(R.id.msg_list_msg_alarm);
        alarmTab.setOnClickListener(this);

        alarmIndicatorView = findViewById(R.id.show_view_1);
        operationIndicatorView = findViewById(R.id.show_view_2);

        initLoadingView();
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);

        alarmRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        operationRecyclerView = (RecyclerView) findViewById(R.id.recycler_view_operation);
        // Both lists scroll vertically. The operation list sits inside
        // recycler_view_operation_layout, and that container is what the code shows or hides.
        alarmRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        operationRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

        webNotifyAdapter = new WebNotifyAdapter(mActivity);
        webNotifyAdapter.setOnItemClickListener(new NotifyItemClickListener(this));
        operationAdapter = new OperationLogAdapter(mActivity);
        // The alarm adapter starts with a null list; rows arrive through setBeanList from
        // getAlarmMessageSuccess.
        alarmAdapter = new AlarmMessageAdapter(mActivity, null);
        alarmAdapter.setOtherClickListener(new AlarmItemClickListener(NewMsgFragment.this));

        // Time wheel ids are 0, 2 and 4, as the comment below lists, while the filter popup uses
        // 0, 1 and 2 for the same three ranges.
        timeBeans = new ArrayList<>();
        // 时间筛选 0今天 2近7天 4近30天
        timeBeans.add(new TimeBean(0, getString(R.string.msg_list_today)));
        timeBeans.add(new TimeBean(2, getString(R.string.msg_list_last_7_day)));
        timeBeans.add(new TimeBean(4, getString(R.string.msg_list_last_30_day)));

        levelBeans = new ArrayList<>();

        // Level ids 0 to 5 match the keys of levelStates and initialLevels, with 0 standing for
        // all levels.
        levelBeans.add(new LevelBean(0, getString(R.string.msg_list_alarm_level_all)));
        levelBeans.add(new LevelBean(1, getString(R.string.msg_list_alarm_level_deadly)));
        levelBeans.add(new LevelBean(2, getString(R.string.msg_list_alarm_level_urgent)));
        levelBeans.add(new LevelBean(3, getString(R.string.msg_list_alarm_level_serious)));
        levelBeans.add(new LevelBean(4, getString(R.string.msg_list_alarm_level_follow)));
        levelBeans.add(new LevelBean(5, getString(R.string.msg_list_alarm_level_notice)));

        initWheelPopups();
        initAlarmFilterPopup();
        initOperationPopup();

        // Loading is shown first. A tab whose cache already has rows skips the request, and with
        // this fresh instance every cache is empty, so a request always follows.
        showLoadingView(R.string.oasis_loading);

        // Only the operation layout id opens the operation tab; every other msgType value,
        // including the default 0, opens the alarm tab.
        if (msgType == R.id.msg_operation_layout) {
            showOperationTab();
        } else {
            showAlarmTab();
        }
    }

    /**
     * Creates the time and level wheel popups, each full width, wrap-content height and focusable
     * (the -1, -2 and true arguments).
     */
    public final void initWheelPopups() {
        View popupView = View.inflate(mActivity, R.layout.popup_layout_wheelview, null);
        timeWheelPopup = new PopupWindow(popupView, -1, -2, true);
        popupView.findViewById(R.id.cancel).setOnClickListener(view ->
                timeWheelPopup.dismiss()
        );
        // The selected item is cast to TimeBean, so this wheel must hold TimeBean items. Nothing
        // is reloaded when the id equals the current one. On a change the alarm list and alarmBean
        // are cleared first, so the reload response replaces the list instead of being appended to
        // old rows.
        popupView.findViewById(R.id.sure).setOnClickListener(view -> {
            timeWheelPopup.dismiss();
            TimeBean timeBean = (TimeBean) timeWheelView.getSelectedItem();
            if (timeFilterId != timeBean.getId()) {
                timeFilterId = timeBean.getId();
                showLoadingView(R.string.oasis_loading);
                alarmAdapter.setBeanList(null);
                alarmBean = null;
                reloadCurrentTab();
            }
        });
        timeWheelView = (WheelView) popupView.findViewById(R.id.wheel_view);
        PopupWindowUtil.setBackgroundColor(-1, timeWheelPopup);
        timeWheelPopup.setAnimationStyle(R.style.popu_animation);

        View popupView1 = View.inflate(mActivity, R.layout.popup_layout_wheelview, null);
        levelWheelPopup = new PopupWindow(popupView1, -1, -2, true);
        popupView1.findViewById(R.id.cancel).setOnClickListener(view ->
                levelWheelPopup.dismiss()
        );
        // Same flow as the time wheel, keyed by LevelBean ids; an unchanged level skips the
        // reload.
        popupView1.findViewById(R.id.sure).setOnClickListener(view -> {
            levelWheelPopup.dismiss();
            LevelBean levelId = (LevelBean) levelWheelView.getSelectedItem();
            if (levelFilterId != levelId.getId()) {
                levelFilterId = levelId.getId();

                showLoadingView(R.string.oasis_loading);
                alarmAdapter.setBeanList(null);
                alarmBean = null;
                reloadCurrentTab();
            }

        });
        levelWheelView = (WheelView) popupView1.findViewById(R.id.wheel_view);
        PopupWindowUtil.setBackgroundColor(-1, levelWheelPopup);
        levelWheelPopup.setAnimationStyle(R.style.popu_animation);



    }

    /**
     * Starts both level maps with only "all" (key 0) selected, then wires the read, time and level
     * choices of the alarm filter popup to change only the pending state. Requests change only
     * when sure copies that state into the committed fields.
     */
    public final void initAlarmFilterPopup() {
        levelStates = new HashMap<>();
        levelStates.put(0, 1);
        levelStates.put(1, 0);
        levelStates.put(2, 0);
        levelStates.put(3, 0);
        levelStates.put(4, 0);
        levelStates.put(5, 0);
        initialLevels = new HashMap<>();
        initialLevels.put(0, 1);
        initialLevels.put(1, 0);
        initialLevels.put(2, 0);
        initialLevels.put(3, 0);
        initialLevels.put(4, 0);
        initialLevels.put(5, 0);
        View popupView = View.inflate(mActivity, R.layout.popup_select_alarm_type,
                null);
        alarmFilterPopup = new PopupWindow(popupView, -1, -2, true);
        readAllView = (TextView) popupView.findViewById(R.id.read_all);
        readYesView = (TextView) popupView.findViewById(R.id.read_yes);
        readNoView = (TextView) popupView.findViewById(R.id.read_no);
        alarmTodayView = (TextView) popupView.findViewById(R.id.alarm_today);
        alarm7DayView = (TextView) popupView.findViewById(R.id.alarm_7_day);
        alarm30DayView = (TextView) popupView.findViewById(R.id.alarm_30_day);
        levelAllView = (TextView) popupView.findViewById(R.id.level_all);
        alarmDeadlyView = (TextView) popupView.findViewById(R.id.alarm_deadly);
        alarmUrgencyView = (TextView) popupView.findViewById(R.id.alarm_urgency);
        alarmSeriousnessView = (TextView) popupView.findViewById(R.id.alarm_seriousness);
        alarmAttentionView = (TextView) popupView.findViewById(R.id.alarm_attention);
        alarmHintView = (TextView) popupView.findViewById(R.id.alarm_hint);

        // Read and time choices just record the pending index and restyle their three tabs;
        // indices are 0 to 2 in view order.
        readAllView.setOnClickListener(v -> {
            updateReadFilterTabs(0);
        });
        readYesView.setOnClickListener(v -> {
            updateReadFilterTabs(1);
        });
        readNoView.setOnClickListener(v -> {
            updateReadFilterTabs(2);
        });
        alarmTodayView.setOnClickListener(v -> {
            updateTimeFilterTabs(0);
        });
        alarm7DayView.setOnClickListener(v -> {
            updateTimeFilterTabs(1);
        });
        alarm30DayView.setOnClickListener(v -> {
            updateTimeFilterTabs(2);
        });
        // Choosing "all" while it is already selected does nothing. Otherwise every level is
        // cleared and key 0 set to 1, so picking "all" always discards single-level choices.
        levelAllView.setOnClickListener(v -> {
            // The handler needs all six keys; a map with fewer entries makes it throw rather than
            // leave some level in an unknown state.
            if (levelStates == null) {
                throw new IllegalArgumentException("Old levels cannot be null.");
            } else if (levelStates.size() < 6) {
                throw new IllegalArgumentException(
                        "Old levels must contain mappings for at least 6 indices.");
            }

            if (levelStates.getOrDefault(0, 0) == 1) {
                return;
            }

            for (int levelIndex : LEVEL_INDICES) {
                levelStates.put(levelIndex, 0);
            }

            levelStates.put(0, 1);

            setLevel();

        });
        // Each single-level view flips its own key between 0 and 1; setLevel then recomputes key 0
        // and restyles every level view.
        alarmDeadlyView.setOnClickListener(v -> {
            if (levelStates.get(1) == 0) {
                levelStates.put(1, 1);
            } else {
                levelStates.put(1, 0);
            }
            setLevel();

        });
        alarmUrgencyView.setOnClickListener(v -> {
            if (levelStates.get(2) == 0) {
                levelStates.put(2, 1);
            } else {
                levelStates.put(2, 0);
            }

            setLevel();
        });
        alarmSeriousnessView.setOnClickListener(v -> {
            if (levelStates.get(3) == 0) {
                levelStates.put(3, 1);
            } else {
                levelStates.put(3, 0);
            }
            setLevel();
        });
        alarmAttentionView.setOnClickListener(v -> {
            if (levelStates.get(4) == 0) {
                levelStates.put(4, 1);
            } else {
                levelStates.put(4, 0);
            }
            setLevel();
        });
        alarmHintView.setOnClickListener(v -> {
            if (levelStates.get(5) == 0) {
                levelStates.put(5, 1);
            } else {
                levelStates.put(5, 0);
            }
            setLevel();
        });

        // Reset sets only pending values: read and time back to index 0 and levels back to "all".
        // Nothing is committed until sure is pressed.
        popupView.findViewById(R.id.reset).setOnClickListener(v -> {
            updateReadFilterTabs(0);
            updateTimeFilterTabs(0);
            levelStates.put(0, 1);
            levelStates.put(1, 0);
            levelStates.put(2, 0);
            levelStates.put(3, 0);
            levelStates.put(4, 0);
            levelStates.put(5, 0);
            setLevel();

        });
        // filterConfirmed is set before dismiss because the dismiss listener checks it; with it
        // true, the listener keeps the pending choices instead of restoring the committed ones.
        popupView.findViewById(R.id.sure).setOnClickListener(v -> {
            filterConfirmed = true;
            alarmFilterPopup.dismiss();
            // Commits the pending choices: the read index goes into committedTimeType, the time
            // index into appliedTimeType, and each level key 0 to 5 into initialLevels.
            committedTimeType = readFilterType;
            appliedTimeType = timeFilterType;
            for (int i = 0; i < levelStates.size(); i++) {
                initialLevels.put(i, levelStates.get(i));
            }
            // 清除内存中数据
            alarmAdapter.clearBeanList();
            // Rows were cleared above, and reloadCurrentTab now sends a first-page request built
            // from the newly committed filter.
            showLoadingView();
            reloadCurrentTab();
        });
        // Close marks the popup unconfirmed, so its dismiss listener rolls back any pending
        // choices.
        popupView.findViewById(R.id.close).setOnClickListener(v -> {
            filterConfirmed = false;
            alarmFilterPopup.dismiss();
        });
        // The listener restores pending filter state after an unconfirmed close and always undims
        // the window that onClick dimmed.
        alarmFilterPopup.setOnDismissListener(new PopdismissListener());
        PopupWindowUtil.setBackgroundColor(0, alarmFilterPopup);
        alarmFilterPopup.setAnimationStyle(R.style.popu_animation);
    }

    /**
     * Styles the five single-level views and then derives key 0. "All" becomes selected when all
     * five levels are selected or when none are. For example, levels 1 and 3 selected give a sum
     * of 2, so key 0 becomes 0; selecting all five gives 5, so key 0 becomes 1 again.
     */
    public void setLevel() {

        setLevel(alarmDeadlyView, levelStates.get(1));
        setLevel(alarmUrgencyView, levelStates.get(2));
        setLevel(alarmSeriousnessView, levelStates.get(3));
        setLevel(alarmAttentionView, levelStates.get(4));
        setLevel(alarmHintView, levelStates.get(5));

        // Key 0 is recomputed here rather than trusted from the caller, so the "all" highlight
        // always matches the five single-level states.
        if ((levelStates.get(1) + levelStates.get(2) + levelStates.get(3)
                + levelStates.get(4) + levelStates.get(5)) == 5) {
            levelStates.put(0, 1);
        } else if ((levelStates.get(1) + levelStates.get(2)
                + levelStates.get(3) + levelStates.get(4) + levelStates.get(5)) == 0) {
            levelStates.put(0, 1);
        } else {
            levelStates.put(0, 0);
        }

        setLevel(levelAllView, levelStates.get(0));
    }

    /**
     * Rolls back pending filter state on an unconfirmed close and resets window dimming on every
     * close.
     */
    class PopdismissListener implements PopupWindow.OnDismissListener {
        public PopdismissListener() {

        }

        @Override
        public void onDismiss() {
            // Copies committed values back into pending ones, so reopening the popup after a close
            // shows what requests actually use.
            if (!filterConfirmed) {
                readFilterType = committedTimeType;
                timeFilterType = appliedTimeType;
                for (int i = 0; i < levelStates.size(); i++) {
                    levelStates.put(i, initialLevels.get(i));
                }
            }

            // Undoes the 0.7 alpha set when the popup opened; without this the screen would stay
            // dimmed after any close.
            WindowManager.LayoutParams params = mActivity
                    .getWindow().getAttributes();
            params.alpha = 1.0f;
            mActivity.getWindow()
                    .setAttributes(params);

        }
    }

    /**
     * Builds the operation status popup. Tab clicks only change pendingOperationType and its
     * highlight; sure applies it; close and reset both just dismiss.
     */
    public final void initOperationPopup() {
        View popupView = View.inflate(mActivity, R.layout.popup_select_operation_type, null);
        operationPopup = new PopupWindow(popupView, -1, -2, true);
        popupView.findViewById(R.id.close).setOnClickListener(v -> {
            operationPopup.dismiss();
        });
        allLogTab = popupView.findViewById(R.id.all_log);
        successTab = popupView.findViewById(R.id.oasis_operate_success);
        failureTab = popupView.findViewById(R.id.oasis_operate_failure);
        // Starts at 0. onClick seeds it with the current operationType before each opening, so
        // sure normally applies 1, 2 or 3.
        pendingOperationType = 0;
        allLogTab.setOnClickListener(v -> {
            pendingOperationType = 1;
            updateOperationTypeTabs(1);
        });
        successTab.setOnClickListener(v -> {
            pendingOperationType = 2;
            updateOperationTypeTabs(2);
        });
        failureTab.setOnClickListener(v -> {
            pendingOperationType = 3;
            updateOperationTypeTabs(3);
        });
        popupView.findViewById(R.id.reset).setOnClickListener(v -> {
            operationPopup.dismiss();
        });
        // Applies the chosen status. "All" delegates to showOperationTab, which also resets
        // operationType to 1. Success or failure reuses its cached rows when present, and
        // otherwise resets that status's paging and requests page 1 filtered by the status string.
        popupView.findViewById(R.id.sure).setOnClickListener(v -> {
            operationPopup.dismiss();
            operationType = pendingOperationType;
            if (operationType == 1) {
                showOperationTab();
            } else if (operationType == 2) {
                operationType = 2;
                // An empty cache counts as missing, so a status that returned no rows is requested
                // again each time it is chosen.
                if (successBean == null || ArrayUtil.isEmpty(successBean.getRows())) {
                    operationAdapter.setBeanList(null);
                    successPage = 1;
                    successPrevPage = 1;
                    showLoadingView(R.string.oasis_loading);
                    refreshLayout.setEnableLoadMore(false);
                    endDate = TimeUtil.getCurrentTime();
                    // The start date is a fixed span in milliseconds before now, and the end date
                    // is the current time, the same range reloadCurrentTab uses.
                    startDate = TimeUtil.getTimeFormat(System.currentTimeMillis() - 15552000000L);
                    mPresenter.initOperationMessage(new MessageOperationRequest(startDate, endDate, "成功", successPage));
                } else {
                    // Load-more stays enabled only while cached rows are fewer than the server
                    // total; for example 20 rows of 45 enables it, and 45 of 45 disables it.
                    refreshLayout.setEnableLoadMore(successBean.getRows().size() >= successBean.getTotal() ? false : true);
                    operationAdapter.setBeanList(successBean.getRows());
                }
            } else {
                operationType = 3;
                if (failureBean == null || ArrayUtil.isEmpty(failureBean.getRows())) {
                    operationAdapter.setBeanList(null);
                    failurePage = 1;
                    failurePrevPage = 1;
                    showLoadingView(R.string.oasis_loading);
                    refreshLayout.setEnableLoadMore(false);
                    endDate = TimeUtil.getCurrentTime();
                    startDate = TimeUtil.getTimeFormat(System.currentTimeMillis() - 15552000000L);
                    mPresenter.initOperationMessage(new MessageOperationRequest(startDate, endDate, "失败", failurePage));
                } else {
                    refreshLayout.setEnableLoadMore(failureBean.getRows().size() >= failureBean.getTotal() ? false : true);
                    operationAdapter.setBeanList(failureBean.getRows());
                }
            }
        });
        // Restores the window alpha that onClick lowered to 0.7 before showing this popup.
        operationPopup.setOnDismissListener(() -> {
            WindowManager.LayoutParams params = mActivity.getWindow().getAttributes();
            params.alpha = 1.0f;
            mActivity.getWindow().setAttributes(params);
        });
        PopupWindowUtil.setBackgroundColor(0, operationPopup);
        operationPopup.setAnimationStyle(R.style.popu_animation);

    }

    /**
     * Handles back, the two tabs, mark-all-read and the filter icon. The filter icon opens the
     * popup that matches the current msgType.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.back) {
            mActivity.finishCurrFragment();
        } else if (id == R.id.msg_list_msg_operation) {// 操作记录的tab
            showOperationTab();
        } else if (id == R.id.msg_list_msg_alarm) {// 告警信息的tab
            showAlarmTab();
        } else if (id == R.id.operate_image_view_1) {//告警消息中的图标
            // Asks for confirmation first; markAllAlarmsRead runs only from the dialog's sure
            // view.
            NewNoticeDialog.getInstance(mActivity).setMessage(
                    R.string.mark_all_as_read).setSureView(this::markAllAlarmsRead).show();
        } else if (id == R.id.operate_image_view) {//筛选图标
            // Before showing either popup, its highlights are synced to the current state, and the
            // window is dimmed to 0.7 alpha with FLAG_DIM_BEHIND. The dismiss listeners restore
            // the alpha.
            if (msgType == R.id.msg_operation_layout) {
                updateOperationTypeTabs(operationType);
                pendingOperationType = operationType;
                WindowManager.LayoutParams params = mActivity
                        .getWindow().getAttributes();
                params.alpha = 0.7f;
                mActivity.getWindow()
                        .addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                mActivity.getWindow().setAttributes(params);
                operationPopup.showAtLocation((View) findViewById(R.id.root_view),
                        Gravity.BOTTOM, 0, 0);
            } else {
                // filterConfirmed is cleared on each opening so a close without sure rolls back.
                // The tabs and levels are restyled from pending state, which the last dismiss
                // already reset to the committed values.
                filterConfirmed = false;
                updateTimeFilterTabs(timeFilterType);
                updateReadFilterTabs(readFilterType);
                setLevel();
                WindowManager.LayoutParams params = mActivity
                        .getWindow().getAttributes();
                params.alpha = 0.7f;
                mActivity.getWindow()
                        .addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                mActivity.getWindow().setAttributes(params);
                alarmFilterPopup.showAtLocation((View) findViewById(R.id.root_view),
                        Gravity.BOTTOM, 0, 0);
            }
        }
    }

    /**
     * Requests the next page for the current list. The page counter is saved and then incremented,
     * so a failure callback can restore it and the same page is requested on the next pull.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        loadingMore = true;
        if (msgType == R.id.msg_web_notify_layout) {//WEB通知页面加载更多
            webNotifyPrevPage = webNotifyPage;
            // Pre-increment sends the new page number; for example, page 1 becomes 2 in the
            // request and in webNotifyPage.
            mPresenter.initWebNotifyMessage(new MessageWebNotifyRequest(++webNotifyPage));
        } else if (msgType == R.id.msg_operation_layout) {//操作日志页面加载更多
            if (operationType == 1) {
                allLogPrevPage = allLogPage;
                mPresenter.initOperationMessage(new MessageOperationRequest(startDate, endDate, ++allLogPage));
            } else if (operationType == 2) {
                successPrevPage = successPage;
                mPresenter.initOperationMessage(new MessageOperationRequest(startDate, endDate, "成功", ++successPage));
            } else {
                failurePrevPage = failurePage;
                mPresenter.initOperationMessage(new MessageOperationRequest(startDate, endDate, "失败", ++failurePage));
            }
        } else if (msgType == R.id.msg_warning_layout) {//告警消息加载更多
            // The alarm page comes from the server-echoed appRequestPage of the cached bean plus
            // one. With no cache it falls back to page 2.
            int page = alarmBean != null ? alarmBean.getAppRequestPage() + 1 : 2;
            // Collects the committed single levels (keys 1 to 5 with value 1); for example, {1:1,
            // 3:1, others 0} gives [1, 3]. Key 0 is never sent.
            ArrayList<Integer> levelsFilter = new ArrayList<>();
            for (int i = 1; i < initialLevels.size(); i++) {
                if (initialLevels.get(i) == 1) {
                    levelsFilter.add(i);
                }
            }
            MessageAlarmRequest request;
            String tag = null;
            // An empty level list sends the plain request. Otherwise MessageAlarmRequestLevel
            // carries the levels. appliedTimeType 0 gives tag "today", 2 gives "lastManyDay", and
            // 1 leaves the tag null.
            if (levelsFilter.size() == 0) {
                //请求参数
                if (appliedTimeType == 0) {
                    tag = "today";
                } else if (appliedTimeType == 2) {
                    tag = "lastManyDay";
                }
                request = new MessageAlarmRequest(startTime, endTime,page,tag);
            } else {
                if (appliedTimeType == 0) {
                    tag = "today";
                } else if (appliedTimeType == 2) {
                    tag = "lastManyDay";
                }
                request = new MessageAlarmRequestLevel(startTime, endTime,page, levelsFilter,tag);
            }
            mPresenter.getAlarmMessage(request);
        }
    }

    /**
     * A pull-down sets refreshing before reloading, so the success callback drops the cached bean
     * and page 1 replaces the list instead of being appended to it.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refreshing = true;
        reloadCurrentTab();
    }

    /**
     * Highlights a filter view when flag is 1 and uses the plain style for any other value. It
     * returns the flag unchanged.
     */
    public int setLevel(TextView view, int flag) {
        view.setBackgroundResource(flag == 1 ? R.drawable.rounded_rectangle_bg_280076cc__ling_0076ccr36
                : R.drawable.rectangle_background_f7f8fa_r36);
        view.setTextColor(getResources().getColor(
                flag == 1 ? R.color.color_0176cc : R.color.text_color_666));
        return flag;
    }

    /**
     * Records the pending time index and highlights exactly one of today, seven days and thirty
     * days (flag 0, 1 or 2); any other value leaves all three plain.
     */
    public final void updateTimeFilterTabs(int flag) {
        timeFilterType = flag;
        alarmTodayView.setBackgroundResource(
                flag == 0 ? R.drawable.rounded_rectangle_bg_280076cc__ling_0076ccr36
                        : R.drawable.rectangle_background_f7f8fa_r36);
        alarmTodayView.setTextColor(getResources().getColor(
                flag == 0 ? R.color.color_0176cc : R.color.text_color_666));
        alarm7DayView.setBackgroundResource(
                flag == 1 ? R.drawable.rounded_rectangle_bg_280076cc__ling_0076ccr36
                        : R.drawable.rectangle_background_f7f8fa_r36);
        alarm7DayView.setTextColor(getResources().getColor(
                flag == 1 ? R.color.color_0176cc : R.color.text_color_666));

        alarm30DayView.setBackgroundResource(
                flag == 2 ? R.drawable.rounded_rectangle_bg_280076cc__ling_0076ccr36
                        : R.drawable.rectangle_background_f7f8fa_r36);
        alarm30DayView.setTextColor(getResources().getColor(
                flag == 2 ? R.color.color_0176cc : R.color.text_color_666));

    }

    /**
     * Records the pending read index and highlights one of all, read and unread (flag 0, 1 or 2).
     */
    public final void updateReadFilterTabs(int flag) {
        readFilterType = flag;
        readAllView.setBackgroundResource(
                flag == 0 ? R.drawable.rounded_rectangle_bg_280076cc__ling_0076ccr36
                        : R.drawable.rectangle_background_f7f8fa_r36);
        readAllView.setTextColor(getResources().getColor(
                flag == 0 ? R.color.color_0176cc : R.color.text_color_666));
        readYesView.setBackgroundResource(
                flag == 1 ? R.drawable.rounded_rectangle_bg_280076cc__ling_0076ccr36
                        : R.drawable.rectangle_background_f7f8fa_r36);
        readYesView.setTextColor(getResources().getColor(
                flag == 1 ? R.color.color_0176cc : R.color.text_color_666));

        readNoView.setBackgroundResource(
                flag == 2 ? R.drawable.rounded_rectangle_bg_280076cc__ling_0076ccr36
                        : R.drawable.rectangle_background_f7f8fa_r36);
        readNoView.setTextColor(getResources().getColor(
                flag == 2 ? R.color.color_0176cc : R.color.text_color_666));

    }

    /**
     * Only restyles the three status tabs (flag 1, 2 or 3). Callers set pendingOperationType
     * themselves.
     */
    public final void updateOperationTypeTabs(int flag) {
        allLogTab.setBackgroundResource(
                flag == 1 ? R.drawable.rounded_rectangle_bg_280076cc__ling_0076ccr36
                        : R.drawable.rectangle_background_f7f8fa_r36);
        allLogTab.setTextColor(getResources().getColor(
                flag == 1 ? R.color.color_0176cc : R.color.text_color_666));

        successTab.setBackgroundResource(
                flag == 2 ? R.drawable.rounded_rectangle_bg_280076cc__ling_0076ccr36
                        : R.drawable.rectangle_background_f7f8fa_r36);
        successTab.setTextColor(getResources().getColor(
                flag == 2 ? R.color.color_0176cc : R.color.text_color_666));

        failureTab.setBackgroundResource(
                flag == 3 ? R.drawable.rounded_rectangle_bg_280076cc__ling_0076ccr36
                        : R.drawable.rectangle_background_f7f8fa_r36);
        failureTab.setTextColor(getResources().getColor(
                flag == 3 ? R.color.color_0176cc : R.color.text_color_666));

    }

    /**
     * Called first by every list callback, so the loading view closes and any active refresh or
     * load-more gesture ends with the given result. Both flags are cleared so the next response is
     * not treated as part of that gesture.
     */
    public final void finishRefreshing(boolean isSuccess) {
        hideLoadingView();
        if (refreshing) {
            refreshing = false;
            refreshLayout.finishRefresh(isSuccess);
        }
        if (loadingMore) {
            loadingMore = false;
            refreshLayout.finishLoadMore(isSuccess);
        }
    }

    /**
     * Switches to the operation list. It always resets operationType to 1, so re-entering this tab
     * shows all logs whatever status was picked before.
     */
    public final void showOperationTab() {
        titleView.setText(R.string.msg_list_msg_operation);


        msgType = R.id.msg_operation_layout;
        operationRecyclerView.setAdapter(operationAdapter);

        findViewById(R.id.recycler_view_operation_layout).setVisibility(View.VISIBLE);
        alarmRecyclerView.setVisibility(View.GONE);
        operationType = 1;
        findViewById(R.id.operate_image_view_1).setVisibility(View.GONE);

        // msgType is already set above, so these ternaries make the operation tab large and bold
        // and the alarm tab small and plain.
        operationTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, msgType == R.id.msg_operation_layout ? getResources().getDimensionPixelSize(R.dimen.x32)
                : getResources().getDimensionPixelSize(R.dimen.x28));
        operationTab.getPaint().setFakeBoldText(msgType == R.id.msg_operation_layout);

        alarmTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, msgType == R.id.msg_warning_layout ? getResources().getDimensionPixelSize(R.dimen.x32)
                : getResources().getDimensionPixelSize(R.dimen.x28));
        alarmTab.getPaint().setFakeBoldText(msgType == R.id.msg_warning_layout);

        alarmIndicatorView.setVisibility(msgType == R.id.msg_warning_layout ? View.VISIBLE : View.INVISIBLE);
        operationIndicatorView.setVisibility(msgType == R.id.msg_operation_layout ? View.VISIBLE : View.INVISIBLE);

        // With no cached all-log rows, paging restarts at page 1 and a fresh request is sent.
        // Otherwise the cached rows are shown at once and load-more depends on rows versus total.
        if (allLogBean == null || ArrayUtil.isEmpty(allLogBean.getRows())) {
            showLoadingView(R.string.oasis_loading);
            refreshLayout.setEnableLoadMore(false);
            operationAdapter.setBeanList(null);
            allLogPage = 1;
            reloadCurrentTab();
        } else {
            noAlarmLayout.setVisibility(View.GONE);
            operateImageView1.setVisibility(View.GONE);

            findViewById(R.id.recycler_view_operation_layout).setVisibility(View.VISIBLE);
            alarmRecyclerView.setVisibility(View.GONE);
            operationAdapter.setBeanList(allLogBean.getRows());
            refreshLayout.setEnableLoadMore(allLogBean.getRows().size() >= allLogBean.getTotal() ? false : true);
        }
    }

    /**
     * Switches to the alarm list and reloads only when no alarm rows are cached. With rows cached,
     * load-more is enabled while history size is below the server count.
     */
    public final void showAlarmTab() {
        titleView.setText(R.string.msg_list_msg_alarm);
        msgType = R.id.msg_warning_layout;
        alarmRecyclerView.setAdapter(alarmAdapter);

        findViewById(R.id.recycler_view_operation_layout).setVisibility(View.GONE);
        alarmRecyclerView.setVisibility(View.VISIBLE);
        findViewById(R.id.operate_image_view_1).setVisibility(View.VISIBLE);

        operationTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, msgType == R.id.msg_operation_layout ? getResources().getDimensionPixelSize(R.dimen.x32)
                : getResources().getDimensionPixelSize(R.dimen.x28));
        operationTab.getPaint().setFakeBoldText(msgType == R.id.msg_operation_layout);

        alarmTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, msgType == R.id.msg_warning_layout ? getResources().getDimensionPixelSize(R.dimen.x32)
                : getResources().getDimensionPixelSize(R.dimen.x28));
        alarmTab.getPaint().setFakeBoldText(msgType == R.id.msg_warning_layout);

        alarmIndicatorView.setVisibility(msgType == R.id.msg_warning_layout ? View.VISIBLE : View.INVISIBLE);
        operationIndicatorView.setVisibility(msgType == R.id.msg_operation_layout ? View.VISIBLE : View.INVISIBLE);

        // An empty history list counts as no cache, so an alarm tab that showed nothing asks again
        // on every visit.
        if (alarmBean == null || ArrayUtil.isEmpty(alarmBean.getHistoryList())) {
            showLoadingView(R.string.oasis_loading);
            refreshLayout.setEnableLoadMore(false);
            reloadCurrentTab();
        } else {
            refreshLayout.setEnableLoadMore(alarmBean.getHistoryList().size() >= alarmBean.getCount() ? false : true);
        }
    }

    /**
     * Starts page 1 of the current list. Each branch saves the old page counter before resetting
     * it, and also resets the list's visible containers.
     */
    public final void reloadCurrentTab() {
        noAlarmLayout.setVisibility(View.GONE);
        if (msgType == R.id.msg_web_notify_layout) {//web通知消息模块请求数据
            webNotifyPrevPage = webNotifyPage;
            // The assignment inside the constructor call resets the counter to 1 and passes that 1
            // as the requested page.
            mPresenter.initWebNotifyMessage(new MessageWebNotifyRequest(webNotifyPage = 1));
        } else if (msgType == R.id.msg_operation_layout) {//操作日志模块请求数据
            findViewById(R.id.recycler_view_operation_layout).setVisibility(View.VISIBLE);
            alarmRecyclerView.setVisibility(View.GONE);
            operateImageView1.setVisibility(View.GONE);
            //获取当前时间
            endDate = TimeUtil.getCurrentTime();
            // Both operation dates are recomputed on every reload, so load-more requests reuse the
            // range from the latest reload.
            startDate = TimeUtil.getTimeFormat(System.currentTimeMillis() - 15552000000L);

            // Only the counter of the active status is reset; the other statuses keep their page
            // numbers and caches.
            if (operationType == 1) {
                allLogPrevPage = allLogPage;
                mPresenter.initOperationMessage(new MessageOperationRequest(startDate, endDate, allLogPage = 1));
            } else if (operationType == 2) {
                successPrevPage = successPage;
                mPresenter.initOperationMessage(new MessageOperationRequest(startDate, endDate, "成功", successPage = 1));
            } else {
                failurePrevPage = failurePage;
                mPresenter.initOperationMessage(new MessageOperationRequest(startDate, endDate, "失败", failurePage = 1));
            }

        } else if (msgType == R.id.msg_warning_layout) {//告警消息模块请求数据
            findViewById(R.id.recycler_view_operation_layout).setVisibility(View.GONE);
            alarmRecyclerView.setVisibility(View.VISIBLE);
            operateImageView1.setVisibility(View.VISIBLE);
             // Committed level keys 1 to 5 with value 1 become the level filter, exactly as in
             // onLoadMore.
             ArrayList<Integer> levelsFilter = new ArrayList<>();
              for (int i = 1; i < initialLevels.size(); i++) {
                     if (initialLevels.get(i) == 1) {
                         levelsFilter.add(i);
                     }
              }
               //请求参数
               endTime = System.currentTimeMillis();
               // endTime is the current moment. startTime is the start of today, of the period
               // seven days back, or of the period thirty days back. Any other appliedTimeType
               // leaves the previous startTime unchanged.
               switch (appliedTimeType) {
                   case 0:
                       startTime = TimeUtil2.getTodayStartTimeMillisecond();
                       break;
                    case 1:
                       startTime = TimeUtil2.getPre7DayStartTimeMillisecond();
                       break;
                    case 2:
                       startTime = TimeUtil2.getPre30DayStartTimeMillisecond();
                       break;
              }
              // Without selected levels the plain request is sent; otherwise the level request
              // carries them. The tag is "today" for type 0, "lastManyDay" for type 2 and null for
              // type 1.
              String tag = null;
              if (levelsFilter.size() == 0) {
                  //请求参数
                  if (appliedTimeType == 0) {
                      tag = "today";
                  } else if (appliedTimeType == 2) {
                      tag = "lastManyDay";
                   }
                   mPresenter.getAlarmMessage(new MessageAlarmRequest(startTime, endTime,tag));
              } else {
                   if (appliedTimeType == 0) {
                       tag = "today";
                   } else if (appliedTimeType == 2) {
                       tag = "lastManyDay";
                    }
                    mPresenter.getAlarmMessage(new MessageAlarmRequestLevel(startTime, endTime, levelsFilter,tag));
             }

        }
    }

    /********************************** 数据回调接口 start ***************************************/
    @Override
    public void getWebNotifyMessageSuccess(MessageWebNotifyBean data) {
        // A refresh drops the old bean so the new page replaces it. A load-more response is
        // appended to the existing rows, and the server row count is updated. When nothing is
        // cached, the response itself becomes the cache.
        if (refreshing) {
            webNotifyBean = null;
        }
        finishRefreshing(true);
        if (webNotifyBean != null && !ArrayUtil.isEmpty(webNotifyBean.getData())) {//说明当前已经存在条目信息
            if (data != null) {
                if (data.getData() != null) {
                    webNotifyBean.getData().addAll(data.getData());
                }
                webNotifyBean.setRowCount(data.getRowCount());
            }
        } else {
            webNotifyBean = data;
        }
        if (msgType == R.id.msg_web_notify_layout) {

            // Load-more is disabled when the list is empty or already holds every row; for
            // example, 40 of 40 rows disables it and 20 of 40 keeps it on.
            refreshLayout.setEnableLoadMore(ArrayUtil.isEmpty(webNotifyBean.getData())
                    || webNotifyBean.getData().size() >= webNotifyBean.getRowCount() ? false : true);
            webNotifyAdapter.setBeanList(webNotifyBean.getData());
        }
    }

    @Override
    public void getWebNotifyMessageFailure(int code, String errMsg) {
        // Restores the page saved before the request so the next load-more asks for the same page
        // again.
        webNotifyPage = webNotifyPrevPage;
        finishRefreshing(false);
        ToastUtil.showToastBottom(errMsg);
    }

    /**
     * Expects webNotifyList to hold the notifications whose status was changed. Each is set to
     * read status 1 and deselected, then the list is emptied and nulled.
     */
    @Override
    public void changeNotifyReadStatusSuccess() {
        for (MessageWebNotifyBean.MessageWebNotify messageWebNotify : webNotifyList) {
            messageWebNotify.setRead_status(1);
            messageWebNotify.setSelected(false);
        }
        pendingNotifyCount = 0;
        webNotifyList.clear();
        // Nulling the list ends the selection. Refresh is enabled again and load-more is
        // recomputed from the cached notify bean.
        webNotifyList = null;
        webNotifyAdapter.exitSelectMode();
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore((ArrayUtil.isEmpty(webNotifyBean.getData())
                || webNotifyBean.getData().size() >= webNotifyBean.getRowCount()) ? false : true);
        hideLoadingView();
    }

    /**
     * Codes that RequestStatus treats as special show the server's message; all others show a
     * generic mark-read failure string.
     */
    @Override
    public void changeNotifyReadStatusFailure(int status, String errMsg) {
        hideLoadingView();
        if (RequestStatus.isSpecialErrorCode(status)) {
            ToastUtil.showToastBottom(errMsg);
        } else {
            ToastUtil.showToastBottom(R.string.msg_list_toast_mark_read_failure);
        }

    }

    /**
     * Files the response by the operationType current when it arrives. For that status: drop the
     * cache on refresh, append on load-more, or adopt the response, then update the adapter only
     * while the operation tab is visible.
     */
    @Override
    public void getOperationMessageSuccess(MessageOperationBean data) {
        // All three branches follow the same steps, differing only in which cached bean they
        // update.
        if (operationType == 1) {
            if (refreshing) {
                allLogBean = null;
            }
            finishRefreshing(true);
            // Rows are appended only to a non-empty cache. An empty cache is replaced by the
            // response, so a first page that returned no rows does not block later pages.
            if (allLogBean != null && !ArrayUtil.isEmpty(allLogBean.getRows())) {//说明当前已经存在条目信息
                if (data != null) {
                    if (data.getRows() != null) {
                        allLogBean.getRows().addAll(data.getRows());
                    }
                    allLogBean.setTotal(data.getTotal());
                }
            } else {
                allLogBean = data;
            }
            if (msgType == R.id.msg_operation_layout) {
                refreshLayout.setEnableLoadMore(ArrayUtil.isEmpty(allLogBean.getRows())
                        || allLogBean.getRows().size() >= allLogBean.getTotal() ? false : true);
                operationAdapter.setBeanList(allLogBean.getRows());
            }
        } else if (operationType == 2) {
            if (refreshing) {
                successBean = null;
            }
            finishRefreshing(true);
            if (successBean != null && !ArrayUtil.isEmpty(successBean.getRows())) {//说明当前已经存在条目信息
                if (data != null) {
                    if (data.getRows() != null) {
                        successBean.getRows().addAll(data.getRows());
                    }
                    successBean.setTotal(data.getTotal());
                }
            } else {
                successBean = data;
            }
            if (msgType == R.id.msg_operation_layout) {
                refreshLayout.setEnableLoadMore(ArrayUtil.isEmpty(successBean.getRows())
                        || successBean.getRows().size() >= successBean.getTotal() ? false : true);
                operationAdapter.setBeanList(successBean.getRows());
            }
        } else {
            if (refreshing) {
                failureBean = null;
            }
            finishRefreshing(true);
            if (failureBean != null && !ArrayUtil.isEmpty(failureBean.getRows())) {//说明当前已经存在条目信息
                if (data != null) {
                    if (data.getRows() != null) {
                        failureBean.getRows().addAll(data.getRows());
                    }
                    failureBean.setTotal(data.getTotal());
                }
            } else {
                failureBean = data;
            }
            if (msgType == R.id.msg_operation_layout) {
                refreshLayout.setEnableLoadMore(ArrayUtil.isEmpty(failureBean.getRows())
                        || failureBean.getRows().size() >= failureBean.getTotal() ? false : true);
                operationAdapter.setBeanList(failureBean.getRows());
            }
        }

    }

    /**
     * Restores the page counter of the active status from its saved copy; for example, load-more
     * moved page 3 to 4, and a failure returns it to 3.
     */
    @Override
    public void getOperationMessageFailure(int code, String errMsg) {
        if (operationType == 1) {
            allLogPage = allLogPrevPage;
        } else if (operationType == 2) {
            successPage = successPrevPage;
        } else {
            failurePage = failurePrevPage;
        }
        finishRefreshing(false);
        ToastUtil.showToastBottom(errMsg);
    }

    /**
     * A refresh discards alarmBean first. The early return after finishRefreshing leaves the cache
     * and views untouched when the response is null.
     */
    @Override
    public void getAlarmMessageSuccess(MessageAlarmBean data) {
        if (refreshing) {
            alarmBean = null;
        }
        finishRefreshing(true);
        if (data == null) return;
        // Appending also copies the server count and appRequestPage, so onLoadMore asks for the
        // page after the one just received.
        if (alarmBean != null && !ArrayUtil.isEmpty(alarmBean.getHistoryList())) {//说明当前已经存在条目信息
            if (data.getHistoryList() != null) {
                alarmBean.getHistoryList().addAll(data.getHistoryList());
            }
            alarmBean.setCount(data.getCount());
            alarmBean.setAppRequestPage(data.getAppRequestPage());
        } else {
            alarmBean = data;
        }
        if (msgType == R.id.msg_warning_layout) {
            // Load-more follows the size of the page just received, not the total. With a limit of
            // 20, a full page of 20 keeps it on and a page of 7 turns it off.
            refreshLayout.setEnableLoadMore(ArrayUtil.isEmpty(data.getHistoryList()) ||
                    data.getHistoryList().size() < data.getAppRequestLimit() ? false : true);
            alarmAdapter.setBeanList(alarmBean.getHistoryList());
            // An empty merged list shows the no-alarm layout and hides the mark-all icon and both
            // lists; otherwise the alarm list and icon are shown.
            if (alarmBean.getHistoryList() == null || alarmBean.getHistoryList().size() == 0) {
                noAlarmLayout.setVisibility(View.VISIBLE);
                operateImageView1.setVisibility(View.GONE);

                alarmRecyclerView.setVisibility(View.GONE);
                findViewById(R.id.recycler_view_operation_layout).setVisibility(View.GONE);
            } else {
                noAlarmLayout.setVisibility(View.GONE);
                operateImageView1.setVisibility(View.VISIBLE);

                alarmRecyclerView.setVisibility(View.VISIBLE);
                findViewById(R.id.recycler_view_operation_layout).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Existing rows stay visible after a failed request. Only when nothing is cached does the
     * screen switch to the empty layout.
     */
    @Override
    public void getAlarmMessageFailure(int code, String errMsg) {
        finishRefreshing(false);
        ToastUtil.showToastBottom(errMsg);
        if (msgType != R.id.msg_warning_layout) return;
        if (alarmBean != null && alarmBean.getHistoryList() != null && alarmBean.getHistoryList().size() != 0) {
            noAlarmLayout.setVisibility(View.GONE);
            operateImageView1.setVisibility(View.VISIBLE);
            alarmRecyclerView.setVisibility(View.VISIBLE);
            findViewById(R.id.recycler_view_operation_layout).setVisibility(View.GONE);
        } else {
            noAlarmLayout.setVisibility(View.VISIBLE);
            operateImageView1.setVisibility(View.GONE);
            alarmRecyclerView.setVisibility(View.GONE);
            findViewById(R.id.recycler_view_operation_layout).setVisibility(View.GONE);
        }
    }

    /**
     * Sets readStatus to 0 on the given message and redraws the first cached row with an equal id.
     * The passed message's id must be non-null because equals is called on it.
     */
    @Override
    public void changeAlarmReadStatusSuccess(AlarmMessage alarmMessage) {
        alarmMessage.setReadStatus(0);
        for (int i = 0; i < alarmBean.getHistoryList().size(); i++) {
            if (alarmMessage.getId().equals(alarmBean.getHistoryList().get(i).getId())) {
                alarmAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * A failure leaves the row and its read state as they were.
     */
    @Override
    public void changeAlarmReadStatusFailure(int status, String errMsg) {

    }

    /**
     * Clears the visible rows and, if the alarm tab is still shown, shows loading and requests
     * page 1 with the committed filter.
     */
    @Override
    public void changeAlarmAllReadStatusSuccess() {
        alarmAdapter.clearBeanList();
        if (msgType == R.id.msg_warning_layout) {
            showLoadingView();
            reloadCurrentTab();
        }
    }

    /**
     * Hides the executing indicator that markAllAlarmsRead showed and reports the server message.
     */
    @Override
    public void changeAlarmAllReadStatusFailure(int status, String errMsg) {
        hideLoadingView();
        ToastUtil.showToastBottom(errMsg);
    }

    /**
     * Only closes loading and confirms; the alarm list itself is not reloaded here.
     */
    @Override
    public void deleteAlarmTypeSuccess() {
        hideLoadingView();
        ToastUtil.showToastBottom(R.string.oasis_cancel_success);
    }

    @Override
    public void deleteAlarmTypeFailure(int status, String errMsg) {
        hideLoadingView();
        ToastUtil.showToastBottom(errMsg);
    }

    /**
     * Same reload flow as marking all read: clear the rows, then request page 1 again if the alarm
     * tab is visible.
     */
    @Override
    public void deleteAlarmAllReadStatusSuccess() {
        ToastUtil.showToastBottom(R.string.oasis_delete_success);
        alarmAdapter.clearBeanList();
        if (msgType == R.id.msg_warning_layout) {
            showLoadingView();
            reloadCurrentTab();
        }
    }

    @Override
    public void deleteAlarmAllReadStatusFailure(int status, String errMsg) {
        hideLoadingView();
        ToastUtil.showToastBottom(errMsg);
    }
    /********************************** 数据回调接口 end ***************************************/

    private void markAllAlarmsRead(View view) {
        // Builds the mark-all-read request from the committed filter state and the startTime and
        // endTime of the last alarm load. The shop id list is sent empty.
        showLoadingView(R.string.oasis_executing);
        ArrayList<Long> shopIds = new ArrayList<>();
        AlarmReadMessage alarmReadMessage = new AlarmReadMessage();
        alarmReadMessage.setShopIds(shopIds);
        alarmReadMessage.setStartTime(startTime);
        alarmReadMessage.setEndTime(endTime);

        // Levels and time tag are derived exactly as in reloadCurrentTab, so the mark-all request
        // covers the same set of alarms the list was loaded with.
        ArrayList<Integer> levelsFilter = new ArrayList<>();
        for (int i = 1; i < initialLevels.size(); i++) {
            if (initialLevels.get(i) == 1) {
                levelsFilter.add(i);
            }
        }
        alarmReadMessage.setLevels(levelsFilter);
        // The tag is "today" for type 0 and "lastManyDay" for type 2, with an explicit null for
        // type 1.
        String tag;
        //请求参数
         if (appliedTimeType == 0) {
              tag = "today";
         } else if (appliedTimeType == 2) {
             tag = "lastManyDay";
         } else {
             tag = null;
         }
         alarmReadMessage.setTimeType(tag);
         mPresenter.changeAlarmAllReadStatus(alarmReadMessage);
    }

    /**
     * Item of the level wheel. id matches the level keys 0 to 5, and toString returns the label so
     * anything that renders the item as text shows the level name.
     */
    public static class LevelBean {
        private int id;
        private String levelName;

        public LevelBean() {
            super();
        }

        public LevelBean(int id, String levelName) {
            super();
            this.id = id;
            this.levelName = levelName;
        }

        public int getId() {
            return id;
        }

        public String getLevelName() {
            return levelName;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLevelName(String levelName) {
            this.levelName = levelName;
        }

        @Override
        public String toString() {
            return levelName;
        }
    }

    /**
     * Item of the time wheel. id is 0, 2 or 4 as built in initView, and discr is the label
     * returned by toString.
     */
    public static class TimeBean {
        private int id;
        private String discr;

        public TimeBean() {
            super();
        }

        public TimeBean(int id, String discr) {
            super();
            this.id = id;
            this.discr = discr;
        }

        public String getDiscr() {
            return discr;
        }

        public int getId() {
            return id;
        }

        public void setDiscr(String discr) {
            this.discr = discr;
        }

        public void setId(int id) {
            this.id = id;
        }

        @Override
        public String toString() {
            return discr;
        }
    }
}

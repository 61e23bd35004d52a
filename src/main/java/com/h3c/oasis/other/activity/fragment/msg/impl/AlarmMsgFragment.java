/*
 * Shows one alarm's details in a stacked fragment, taking the alarm either from a sticky EventBus
 * AlarmMessage or from a push payload in the arguments. An alarm that came from the list is
 * rendered at once. A push alarm carries only a few fields, so the presenter is asked to mark it
 * read and fetch the full record, and the result callbacks render it. Pull-to-refresh stays
 * disabled except after a failed fetch, when it becomes the way to retry.
 */
package com.h3c.oasis.other.activity.fragment.msg.impl;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.h3c.oasis.base.push.PushAlarmMessage;
import com.h3c.oasis.base.utils.TimeUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.msg.IAlarmMsgFragmentView;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.response.msg.AlarmMessage;
import com.h3c.oasis.other.presenter.msg.IAlarmMsgFragmentPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import fenbevel.message.AlarmMsgFragmentPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AlarmMsgFragment extends BaseStacksFragment<IAlarmMsgFragmentPresenter, OtherStacksActivity> implements IAlarmMsgFragmentView, View.OnClickListener, OnRefreshListener {
    public SmartRefreshLayout refreshLayout;

    /**
     * Set to 2 in onCreate only when the arguments hold a push alarm; initView uses it to choose
     * between fetching details and rendering what is already held.
     */
    public int entryType = 1;//1.从消息进入；2.从远程推送进入

    /**
     * Supplied before initView by onParamsEvent or onCreate; initView closes the fragment when it
     * is still null, so the later methods work on a non-null alarm.
     */
    public AlarmMessage alarmMessage;

    @Override
    public int getContentView() {
        return R.layout.fragment_alarm_msg;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        if (alarmMessage == null) {
            mActivity.finishCurrFragment();
            return;
        }

        initBackView(this);
        initTitleView(R.string.alarm_msg_title_1);
        initLoadingView();

        refreshLayout = findViewById(R.id.refresh_layout);
        // Both gestures start off; only a failed detail fetch turns refresh on.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnRefreshListener(this);

        // A push alarm holds only id, level, message and shop id, so the full record is fetched;
        // the fields stay unfilled until getAlarmDetailByIdSuccess calls showAlarmDetail.
        if (entryType == 2) {
            mPresenter.changeAlarmReadStatus(alarmMessage.getId());
            mPresenter.getAlarmDetailById(alarmMessage.getId());
        } else {
            showAlarmDetail();
        }
    }

    /**
     * Rewrites every field from the current alarmMessage, so calling it again after a refetch
     * replaces the whole display.
     */
    public final void showAlarmDetail() {
        //告警类型
        TextView tv = findViewById(R.id.type);
        ViewUtil.setTextViewText(tv, alarmMessage.getAlarmTypeName());

        //告警状态
        tv = findViewById(R.id.status);
        // Status 2 shows the relieved text; every other value, including 0, shows not relieved.
        if (alarmMessage.getStatus() == 2) {
            tv.setText(R.string.alarm_msg_relieved);
        } else {
            tv.setText(R.string.alarm_msg_not_relieved);
        }

        //告警级别
        tv = findViewById(R.id.level);
        // Levels 1 to 4 each get their own label and badge background; any other level, for
        // example 0 or 5, falls through to the notice style.
        switch (alarmMessage.getLevel()) {
            case 1:
                tv.setText(R.string.alarm_msg_the_msg_level_deadly);
                tv.setBackgroundResource(R.drawable.rounded_rectangle_bg_e7655c_r10);
                break;
            case 2:
                tv.setText(R.string.alarm_msg_the_msg_level_urgent);
                tv.setBackgroundResource(R.drawable.rounded_rectangle_bg_ff8a00_r10);
                break;
            case 3:
                tv.setText(R.string.alarm_msg_the_msg_level_serious);
                tv.setBackgroundResource(R.drawable.rounded_rectangle_bg_f7b500_r10);
                break;
            case 4:
                tv.setText(R.string.alarm_msg_the_msg_level_follow);
                tv.setBackgroundResource(R.drawable.rounded_rectangle_bg_0076cc_r10);
                break;
            default:
                tv.setText(R.string.alarm_msg_the_msg_level_notice);
                tv.setBackgroundResource(R.drawable.rounded_rectangle_bg_22835a_r10);
                break;
        }

        //告警门店
        tv = findViewById(R.id.shop);
        ViewUtil.setTextViewText(tv, alarmMessage.getShopName());

        //告警设备
        tv = findViewById(R.id.device);
        ViewUtil.setTextViewText(tv, alarmMessage.getDevName());

        //告警时间
        tv = findViewById(R.id.time);
        ViewUtil.setTextViewText(tv, TimeUtil.getTimeFormat(alarmMessage.getAlarmTime()));

        //告警内容
        tv = findViewById(R.id.content);
        ViewUtil.setTextViewText(tv, alarmMessage.getDetail());
    }

    @Override
    public IAlarmMsgFragmentPresenter initPresenter() {
        return new AlarmMsgFragmentPresenter(this);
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
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here lets a pending sticky AlarmMessage reach onParamsEvent; because the
        // push check runs afterwards, a push alarm in the arguments takes precedence over it.
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The parcelable's key is the param_bundle_type string resource, so senders must put
            // the push alarm under that same key.
            PushAlarmMessage pushAlarmMessage = bundle.getParcelable(getString(R.string.param_bundle_type));
            if (pushAlarmMessage != null) {
                //2.从远程推送进入
                entryType = 2;
                alarmMessage = new AlarmMessage();
                alarmMessage.setId(pushAlarmMessage.getId());
                alarmMessage.setLevel(pushAlarmMessage.getLevel());
                alarmMessage.setMessage(pushAlarmMessage.getMessage());
                alarmMessage.setShopId(pushAlarmMessage.getShopId());
            }
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onParamsEvent(AlarmMessage temp) {
        // Removing the sticky event stops it being delivered again to the next fragment that
        // registers for AlarmMessage.
        EventBus.getDefault().removeStickyEvent(temp);
        alarmMessage = temp;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Only reachable after a failed fetch, since refresh is otherwise disabled; it repeats the
        // same id lookup.
        mPresenter.getAlarmDetailById(alarmMessage.getId());
    }

    @Override
    public void getAlarmDetailByIdFailure(int code, String msg) {
        hideLoadingView();

        // Turning refresh on before finishing it lets the user pull to retry, and
        // finishRefresh(false) marks this attempt as failed.
        refreshLayout.setEnableRefresh(true);
        refreshLayout.finishRefresh(false);
        ToastUtil.showToastBottom(msg);
    }

    @Override
    public void getAlarmDetailByIdSuccess(AlarmMessage alarmMessage) {
        // A null body is treated as the alarm having been deleted; the previous alarmMessage and
        // the current display are kept.
        if (alarmMessage == null) {
            ToastUtil.showToastBottom(R.string.oasis_alarm_deleted);
        } else {
            this.alarmMessage = alarmMessage;
            showAlarmDetail();
        }

        hideLoadingView();

        // Refresh is switched off again after success, returning to the no-gesture state set in
        // initView.
        refreshLayout.finishRefresh();
        refreshLayout.setEnableRefresh(false);
    }
}

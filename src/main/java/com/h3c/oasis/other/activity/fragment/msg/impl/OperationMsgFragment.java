/*
 * Shows one operation log entry: operator name, IP address, time and operation text. The entry
 * arrives as a sticky EventBus event, which MsgFindFragment posts when a result is tapped, and
 * initView closes the fragment if none was received. It has no presenter and makes no requests.
 */
package com.h3c.oasis.other.activity.fragment.msg.impl;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.utils.TimeUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.response.msg.MessageOperationBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OperationMsgFragment extends BaseStacksFragment<IBasePresenter, OtherStacksActivity> implements View.OnClickListener {
    /**
     * Set only by onParamsEvent, and null until a matching sticky event is delivered after
     * registration.
     */
    public MessageOperationBean.MessageOperation messageOperation;

    @Override
    public int getContentView() {
        return R.layout.fragment_operation_msg;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        if (messageOperation == null) {
            mActivity.finishCurrFragment();
            return;
        }

        initBackView(this);
        initTitleView(R.string.operation_msg_title);

        TextView textView;

        textView = findViewById(R.id.user_name);
        ViewUtil.setTextViewText(textView, messageOperation.getOperator_name());

        textView = findViewById(R.id.ip_address);
        ViewUtil.setTextViewText(textView, messageOperation.getIp());

        textView = findViewById(R.id.time);
        // TimeUtil receives the datetime together with a full date-time pattern and a date-only
        // pattern.
        ViewUtil.setTextViewText(textView, TimeUtil.getTimeFormat(messageOperation.getDatetime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));

        textView = findViewById(R.id.content);
        String operation = messageOperation.getOperation();
        // A null operation is shown as empty text rather than left untouched.
        textView.setText(operation == null ? "" : operation);
    }

    @Override
    public IBasePresenter initPresenter() {
        // No presenter is needed, because everything shown comes from the sticky event.
        return null;
    }

    @Override
    public boolean isStatusBarWhite() {
        return false;
    }

    @Override
    public void onClick(View v) {
        // Any click reaching this listener closes the fragment, without checking which view was
        // clicked.
        mActivity.finishCurrFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate lets the pending sticky entry reach onParamsEvent before
        // initView reads the field.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onParamsEvent(MessageOperationBean.MessageOperation temp) {
        // Removing the event stops the same entry being delivered to a later instance.
        EventBus.getDefault().removeStickyEvent(temp);
        messageOperation = temp;
    }
}

/*
 * Shows one network notice's details: its title, the date part of its creation time and its
 * content. The notice arrives as a sticky EventBus event, which is delivered when the fragment
 * registers in onCreate. initView then reads it and closes the fragment if none was received. No
 * presenter is created, and the back view's clicks simply pop this fragment.
 */
package com.h3c.oasis.other.activity.fragment.msg.impl;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.response.msg.MessageWebNotifyBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 网络通告消息详情
 */
public class WebNotifyMsgFragment extends BaseStacksFragment<IBasePresenter,
        OtherStacksActivity> implements View.OnClickListener {
    /**
     * Set only by onParamsEvent and stays null until a sticky notice has been delivered; initView
     * depends on it.
     */
    public MessageWebNotifyBean.MessageWebNotify webNotify;

    @Override
    public int getContentView() {
        return R.layout.fragment_web_notify_msg;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        if (webNotify == null) {
            mActivity.finishCurrFragment();
            return;
        }
        initBackView(this);
        initTitleView(R.string.webNotify_msg_title);
        // 标题
        ViewUtil.setTextViewText(findViewById(R.id.title),
                webNotify.getTitle());
        // 时间
        TextView timeView = findViewById(R.id.time);
        // Only the text before the first space of the creation time is shown. A null time throws
        // here, and the exception is logged, leaving the time view as the layout left it.
        try {
            ViewUtil.setTextViewText(timeView,
                    webNotify.getCreateDateTime().split(" ")[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 详情
        TextView contentView = findViewById(R.id.content);
        String content = webNotify.getWebnotifyContent();
        // Null content is shown as an empty string, so the view is cleared rather than left
        // holding layout text.
        if (content == null) {
            content = "";
        }
        contentView.setText(content);
    }

    @Override
    public void onClick(View v) {
        mActivity.finishCurrFragment();
    }

    @Override
    public IBasePresenter initPresenter() {
        return null;
    }

    @Override
    public boolean isStatusBarWhite() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Unregistering here pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Removing the sticky notice once it is received keeps it from being delivered again to a
     * later registrant. If several arrive, the last one wins.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onParamsEvent(MessageWebNotifyBean.MessageWebNotify webNotify) {
        EventBus.getDefault().removeStickyEvent(webNotify);
        this.webNotify = webNotify;
    }
}

/*
 * Runs an authentication or logout request through the presenter and shows each step as a line of
 * text in a list. initView builds the list and immediately starts an authentication. After that,
 * the radio group lets the user run authentication again or switch to logout; each choice clears
 * the log and adds a starting line before calling the presenter. Every success or failure
 * callback, including online-status queries, just appends its message through addMessage.
 */
package com.h3c.oasis.other.activity.impl;

import android.view.View;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.OasisActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.IAuthView;
import com.h3c.oasis.other.presenter.IAuthActivityPresenter;

import java.util.ArrayList;

import fenbevel.adapter5.TextAdapter;
import fenbevel.presenters.AuthPresenter;

public class AuthActivity extends OasisActivity<IAuthActivityPresenter>
        implements IAuthView, View.OnClickListener,
        RadioGroup.OnCheckedChangeListener {

    /**
     * The adapter is given this same list, so it shows new entries only after
     * notifyDataSetChanged; it is created in initView, which must run before any callback reaches
     * addMessage.
     */
    public ArrayList logs;
    public TextAdapter adapter;

    /**
     * Refreshes the whole list for each appended line; because notifyDataSetChanged touches views,
     * this must run on the main thread.
     */
    public final void addMessage(String log) {
        logs.add(log);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void authRequestFailure(String msg) {
        addMessage(msg);
    }

    @Override
    public void authRequestSuccess(String msg) {
        addMessage(msg);
    }

    @Override
    public IAuthActivityPresenter initPresenter() {
        return new AuthPresenter(this);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_auth;
    }

    @Override
    public void initView() {
        findViewById(R.id.back).setOnClickListener(this);
        RadioGroup radioGroup = findViewById(R.id.radio_group);
        radioGroup.setOnCheckedChangeListener(this);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        logs = new ArrayList<String>();
        adapter = new TextAdapter(this, logs);
        recyclerView.setAdapter(adapter);
        logs.clear();
        logs.add("开始认证");
        adapter.notifyDataSetChanged();
        mPresenter.authRequest();
    }

    @Override
    public void offlineRequestFailure(String msg) {
        addMessage(msg);
    }

    @Override
    public void offlineRequestSuccess(String msg) {
        addMessage(msg);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // When ViewUtil.isClickIllegal reports the event should be ignored, the checked button
        // still changes, but no request starts and the old log stays.
        if (ViewUtil.isClickIllegal()) {
            return;
        }
        // Any checked id other than auth_request is treated as logout.
        if (checkedId == R.id.auth_request) {
            logs.clear();
            logs.add("开始认证");
            adapter.notifyDataSetChanged();
            mPresenter.authRequest();
        } else {
            logs.clear();
            logs.add("注销");
            adapter.notifyDataSetChanged();
            mPresenter.offlineRequest();
        }
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    public void onDestroy() {
        // The presenter is released before the superclass teardown and dropped afterwards, so it
        // cannot be used past this point.
        mPresenter.release();
        super.onDestroy();
        mPresenter = null;
    }

    @Override
    public void queryOnlineRequestFailure(String msg) {
        addMessage(msg);
    }

    @Override
    public void queryOnlineRequestSuccess(String msg) {
        addMessage(msg);
    }
}

/*
 * Lists the members of a project, lets the user remove one after a confirmation dialog, and starts
 * an invite flow from the bottom button. initView wires the views, reads the project bean from the
 * intent, shows the progress HUD and sends the first role-list request. Results arrive in observer
 * classes that are handed this activity. Those observers and listeners reach its state through the
 * public fields and the static helpers, which also carry a refreshing flag between other classes.
 */
package com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.OasisActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.StaffInfo;
import com.h3c.oasis.other.activity.fragment.wifi.net.methods.EngineeringMethods;
import com.h3c.oasis.other.activity.fragment.wifi.view.kprogresshud.KProgressHUD;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.bean.RequestRoleList;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.xtcs.AdapterRole;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.xtcs.bean.XTCSProjectBean;
import com.h3c.oasis.other.utils.wuwei.ProgressUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import fenbevel.jsonbuild.StringBuilderUtil;
import fenbevel.acceptance2.RoleDeleteObserver;
import fenbevel.acceptance2.RoleListObserver;
import fenbevel.acceptance2.RoleCloseListener;
import fenbevel.acceptance2.RoleRefreshListener;

/**
 * 角色管理
 */
public class WirelessAcceptanceRoleActivity extends OasisActivity implements OnRefreshListener {

    public TextView mTitleView;
    public RecyclerView rv_roleList;
    public TextView emailView;
    public TextView create_des;
    public TextView create_name;
    public AdapterRole adapterRole;

    public XTCSProjectBean xtcsProjectBean;
    public SmartRefreshLayout refreshLayout;
    public KProgressHUD hud;

    /**
     * This class never writes the flag itself; isRefreshing and setRefreshing let other classes
     * record and read a refresh state on this activity.
     */
    public boolean refreshing;
    public TextView deleteView;

    //重新加载成员列表
    public static void loadRoleList(WirelessAcceptanceRoleActivity activity) {
        RequestRoleList requestRoleList = new RequestRoleList();
        requestRoleList.setProjectId(activity.xtcsProjectBean.getProjectId());
        requestRoleList.setProjectType(activity.getIntent().getStringExtra("projectType"));
        EngineeringMethods.getRoleList(requestRoleList, new RoleListObserver(activity));
    }

    public static boolean isRefreshing(WirelessAcceptanceRoleActivity activity) {
        return activity.refreshing;
    }

    public static SmartRefreshLayout getRefreshLayout(WirelessAcceptanceRoleActivity activity) {
        return activity.refreshLayout;
    }

    @Override
    public int getContentView() {
        return R.layout.activity_wireless_acceptance_role;
    }

    @Override
    public void initView() {
        mTitleView = (TextView) findViewById(R.id.activity_title_title);
        create_name = (TextView) findViewById(R.id.create_name);
        create_des = (TextView) findViewById(R.id.create_des);
        emailView = (TextView) findViewById(R.id.email);
        mTitleView.setText(getString(R.string.acceptance_criteria_role));
        rv_roleList = (RecyclerView) findViewById(R.id.role_list_recycler_view);
        deleteView = findViewById(R.id.delete_layout);
        findViewById(R.id.activity_title_back).setOnClickListener(new RoleCloseListener(this));
        adapterRole = new AdapterRole(WirelessAcceptanceRoleActivity.this, R.layout.item_role);
        rv_roleList.setLayoutManager(new LinearLayoutManager(WirelessAcceptanceRoleActivity.this));
        rv_roleList.setAdapter(adapterRole);

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.role_list_refresh_layout);
        // Load-more is off, so from this screen the list is only reloaded, never appended to.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(new RoleRefreshListener(this));

        // Must run before the initial request and before any delete click, since both call
        // xtcsProjectBean.getProjectId() and would throw if the extra were absent and this stayed
        // null.
        xtcsProjectBean = (XTCSProjectBean) getIntent().getSerializableExtra("XTCSProjectBean");
        // The HUD is shown before the first request and reused later by the delete and invite
        // actions.
        hud = ProgressUtil.showHud(this, getString(R.string.oasis_getting));
        hud.show();
        adapterRole.setOnClick(new AdapterRole.OnClick() {
            @Override
            public void OnClick(StaffInfo info) {
                ViewUtil.showNoticeDialog(WirelessAcceptanceRoleActivity.this, StringBuilderUtil.startBuilder("确定移除成员").append(info.getStaffName()).append("?").toString(), view -> {
                    // The guard avoids calling show() on a HUD that is still visible from an
                    // earlier request.
                    if (!hud.isShowing()) {
                        hud.show();
                    }
                    RequestRoleList requestRoleList = new RequestRoleList();
                    requestRoleList.setProjectId(xtcsProjectBean.getProjectId());
                    requestRoleList.setProjectType(getIntent().getStringExtra("projectType"));
                    // Unlike the list request, the delete request also carries the chosen member's
                    // user id; RoleDeleteObserver gets the activity so it can act on the result.
                    requestRoleList.setUserId(info.getUserId());
                    EngineeringMethods.deleteRole(requestRoleList, new RoleDeleteObserver(WirelessAcceptanceRoleActivity.this));
                }, view -> {
                });
            }
        });
        //加载数据
        RequestRoleList requestRoleList = new RequestRoleList();
        requestRoleList.setProjectId(xtcsProjectBean.getProjectId());
        requestRoleList.setProjectType(getIntent().getStringExtra("projectType"));
        EngineeringMethods.getRoleList(requestRoleList, new RoleListObserver(WirelessAcceptanceRoleActivity.this));

        // The bottom delete_layout view is reused as the invite button: its text, colour and click
        // handler are replaced here.
        deleteView.setText("邀请加入");
        deleteView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        deleteView.setOnClickListener(new InviteClickListener(this));
    }

    public static void setRefreshing(WirelessAcceptanceRoleActivity activity, boolean refreshing) {
        activity.refreshing = refreshing;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

    }
}

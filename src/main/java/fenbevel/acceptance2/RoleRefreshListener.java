/*
 * Starts a fresh person-list request when the user pulls to refresh on
 * WirelessAcceptanceRoleActivity, and passes the result to a new RoleListObserver.
 */
package fenbevel.acceptance2;

import com.h3c.oasis.other.activity.fragment.wifi.net.methods.EngineeringMethods;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.WirelessAcceptanceRoleActivity;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.bean.RequestRoleList;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * 下拉刷新监听器
 */
public final class RoleRefreshListener implements OnRefreshListener {

    public final WirelessAcceptanceRoleActivity activity;

    public RoleRefreshListener(WirelessAcceptanceRoleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The flag must be set before the request goes out, because RoleListObserver reads it to
        // decide whether to clear it and call finishRefresh on the refresh layout.
        activity.refreshing = true;
        RequestRoleList request = new RequestRoleList();
        request.setProjectId(activity.xtcsProjectBean.getProjectId());
        request.setProjectType(activity.getIntent().getStringExtra("projectType"));
        EngineeringMethods.getRoleList(request, new RoleListObserver(activity));
    }
}

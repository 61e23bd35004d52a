/*
 * Shows a searchable list of the signed-in user's own organization, the tenants it manages and the
 * tenants applying to it, and lets the user switch the managed tenant or accept or refuse an
 * application. Loading starts in initView, and pull-to-refresh takes the same path: the presenter
 * checks the user's status, then reloadTenants asks for one or two lists. Each list callback
 * replaces manageTenantList or applyTenantList and rebuilds itemList through filterTenants.
 * onLoadFinished counts pendingLoadCount down and clears the loading view or refresh header only
 * after the last reply. The refreshing and changingTenant flags block clicks and back navigation
 * while a request is running.
 */
package com.h3c.oasis.other.activity.fragment.tools.tenant_manage.impl;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.common.LoginState;
import com.h3c.oasis.base.domain.UserInfoBean;
import com.h3c.oasis.base.listener.OasisTextWatcher;
import com.h3c.oasis.base.listener.OnItemClickListener;
import com.h3c.oasis.base.listener.OnOtherClickListener;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.tools.tenant_manage.INewMspManageFragmentView;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.response.msp.AuthorizeTenantBean;
import com.h3c.oasis.other.domain.response.msp.TenantUserInfoBean;
import com.h3c.oasis.other.presenter.tenant_manage.INewMspManageFragmentPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import fenbevel.popup.RecyclerViewUtil;
import fenbevel.tenant.TenantAdapter;
import fenbevel.tenant_manage.NewMspManagePresenter;

public class NewMspManageFragment extends BaseStacksFragment<INewMspManageFragmentPresenter, OtherStacksActivity>
        implements OnRefreshListener, OnItemClickListener<AuthorizeTenantBean>,
        View.OnClickListener, INewMspManageFragmentView, OnOtherClickListener<AuthorizeTenantBean> {

    public TenantAdapter adapter;

    /**
     * Entry for the user's own organization; it always comes after the first header whenever its
     * section is shown.
     */
    public AuthorizeTenantBean selfTenant;
    /**
     * Full, unfiltered results of the last load; itemList is always rebuilt from these, so they
     * keep their placeholder entries even when a search hides them.
     */
    public ArrayList<AuthorizeTenantBean> manageTenantList, applyTenantList;
    /**
     * Raw list that mixes header Strings with AuthorizeTenantBean rows in display order; the
     * adapter receives it again after every rebuild.
     */
    public ArrayList itemList;

    /**
     * Tenant chosen for the pending switch; changeMspManageTenantSuccess reads its name and
     * enterprise name when the reply arrives.
     */
    public AuthorizeTenantBean targetTenant;
    public EditText searchEditText;
    public ImageView clearSearchButton;
    public SmartRefreshLayout refreshLayout;
    /**
     * refreshing decides whether callbacks end the pull-to-refresh header or hide the loading
     * view; changingTenant holds back navigation until a switch reply arrives.
     */
    public boolean refreshing, changingTenant;
    /**
     * Number of list replies still expected: 1 or 2, set by reloadTenants before its requests go
     * out.
     */
    public int pendingLoadCount;

    @Override
    public int getContentView() {
        return R.layout.fragment_new_msp_manage;
    }

    @Override
    public INewMspManageFragmentPresenter initPresenter() {
        return new NewMspManagePresenter(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initBackView(this);
        initTitleView(R.string.fragment_msp_manage_title);
        initLoadingView();

        searchEditText = (EditText) findViewById(R.id.search_tenant_condition);
        clearSearchButton = (ImageView) findViewById(R.id.search_tenant_condition_delete);
        // Hidden at first because the search box starts empty; the text watcher toggles it
        // afterwards.
        clearSearchButton.setVisibility(View.GONE);
        clearSearchButton.setOnClickListener(this);
        // 监听EditText文本变化以修改筛选条件
        searchEditText.addTextChangedListener(new OasisTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                if(editable.length() > 0) {
                    clearSearchButton.setVisibility(View.VISIBLE);
                } else {
                    clearSearchButton.setVisibility(View.GONE);
                }
                // Every edit rebuilds the visible list at once, so an empty box restores all
                // sections.
                filterTenants(NewMspManageFragment.this.searchEditText.getText().toString());
            }
        });

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        // Only pull-to-refresh is used, because each load replaces whole lists and never appends
        // pages.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(this);

        // 设置界面适配器数据
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        itemList = RecyclerViewUtil.attachLayoutManager(recyclerView, new LinearLayoutManager(mActivity));
        // 初始化tenant列表
        itemList.add(getString(R.string.oasis_mine_username));
        // Until data arrives the list holds the first header, the self entry, and the manage and
        // apply headers with empty sections. The self entry counts as managed only when no other
        // tenant is being managed.
        boolean isManageTenant = UserManager.isManageTenant();
        // An existing selfTenant object is reused, and only its fields are overwritten.
        if (selfTenant == null) {
            selfTenant = new AuthorizeTenantBean();
        }
        selfTenant.setTenantName(UserManager.getMspName());
        selfTenant.setSelf(true);
        selfTenant.setManaged(!isManageTenant);
        itemList.add(selfTenant);

        manageTenantList = new ArrayList<>();
        applyTenantList = new ArrayList<>();
        itemList.add(getString(R.string.oasis_manage_tenant_username));
        itemList.add(getString(R.string.oasis_apply_tenant_username));
        adapter = new TenantAdapter(mActivity, itemList);
        adapter.setOnItemClickListener(this);
        adapter.setOtherClickListener(this);
        recyclerView.setAdapter(adapter);

        findViewById(R.id.frame_layout).setOnClickListener(this);

        // The first load goes through the same status check as a refresh. refreshing is false
        // here, so the callbacks hide this loading view.
        showLoadingView(R.string.oasis_loading);
        mPresenter.checkCurrUserIsMsp();
    }

    /**
     * Returns true to consume the back event. While a switch is pending it shows a toast and
     * stays. If neither the self entry nor any managed-list entry is marked managed, a dialog
     * offers to switch back to self and the page stays open. Example: self managed=false and every
     * list entry managed=false opens the dialog and returns true.
     */
    @Override
    public boolean onBackPressedEvent() {
        if (changingTenant) {
            ToastUtil.showToastBottom(R.string.oasis_changing_manage_tenant);
            return true;
        }
        boolean interrupt = false;

        // 检查自己或管理tenant中是否有处于管理状态的, 如果都没有则弹窗提示, 确认后切换管理tenant为自己
        boolean isBeingManaged = selfTenant.isManaged();
        // The loop stops at the first managed entry it finds.
        for (int i = 0; !isBeingManaged && i < manageTenantList.size(); i++) {
            isBeingManaged = manageTenantList.get(i).isManaged();
        }
        if (!isBeingManaged) {
            ViewUtil.showNoticeDialog(mActivity, getString(R.string.oasis_change_manage_self), true,
                    view -> {
                        // 切换为管理自己所属的单位tenant
                        targetTenant = selfTenant;
                        changingTenant = true;
                        // 显示加载动画
                        showLoadingView(R.string.oasis_change_tenant);
                        mPresenter.changeMspManageTenant(selfTenant.getTenantName());
                    });
            interrupt = true;
        }
        return interrupt;
    }

    @Override
    public void onClick(View view) {
        // Repeated clicks rejected by isClickIllegal are dropped before any branch runs.
        if (ViewUtil.isClickIllegal()) {
            return;
        }
        if (view.getId() == R.id.back) {
            hideSoftKeyboard();
            // The toolbar back button passes through onBackPressedEvent, so it gets the same
            // checks as the system back key.
            if (!onBackPressedEvent()) {
                mActivity.finishCurrFragment();
            }
        } else if (view.getId() == R.id.search_tenant_condition_delete) {
            // Emptying the text fires the watcher, which hides this button and restores the
            // unfiltered list.
            searchEditText.setText("");
        } else {
            // Any other click, such as one on the frame layout, only dismisses the keyboard.
            hideSoftKeyboard();
        }
    }

    /************************************* refreshLayout *******************************************/
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Set before the request so the status and list callbacks close the refresh header instead
        // of hiding the loading view.
        refreshing = true;
        mPresenter.checkCurrUserIsMsp();
    }

    /************************************* NewMspManageFragmentView *******************************************/
    @Override
    public void checkCurrUserIsMspSuccess(int isMsp) {
        // A value of 1 stops loading and shows a dialog. Confirming it logs out, clears the stored
        // user and closes the fragment with a logout bundle. Any other value goes on to load the
        // lists.
        if (isMsp == 1) {
            if (refreshing) {
                refreshing = false;
                refreshLayout.finishRefresh(true);
            } else {
                hideLoadingView();
            }
            ViewUtil.showNoticeDialog(mActivity, getString(R.string.tenant_authorize_dialog_the_user_not_msp_and_logout),
                    view -> {
                        // 执行注销操作
                        mPresenter.userLogout();
                        // 清空当前用户信息
                        UserManager.notifyLoggedChanged(false, new UserInfoBean());
                        // 回到云管理首页
                        Bundle bundle = new Bundle();
                        bundle.putInt(getString(R.string.param_bundle_type), R.string.bundle_type_logout);
                        bundle.putBoolean(CommonConstants.SP_KEY_LOGIN_STATE, false);
                        mActivity.onCurrFragmentFinish(bundle);
                    });
        } else {
            // 当前管理员成功登录并拥有多租户管理权限, 刷新tenant列表
            reloadTenants();
        }
    }

    @Override
    public void checkCurrUserIsMspFailure(int errorCode, String msg) {
        // On failure no list is loaded: the header closes with a failed state, or the loading view
        // is hidden, and the message is shown.
        if(refreshing) {
            refreshing = false;
            refreshLayout.finishRefresh(false);
        } else {
            hideLoadingView();
        }
        ToastUtil.showToastBottom(msg);
    }

    @Override
    public void getMspManageTenantListSuccess(List<AuthorizeTenantBean> tenantBeans) {
        // An empty reply gets one placeholder bean that carries a reason text. It is added to the
        // list the presenter passed in, so the section always has a row.
        if (tenantBeans.size() == 0) {
            AuthorizeTenantBean tenant = new AuthorizeTenantBean();
            tenant.setNoTenant(true);
            tenant.setNoTenantReason(getString(R.string.oasis_no_manage_tenant));
            tenantBeans.add(tenant);
        } else if (UserManager.isManageTenant()) {
            String name = UserManager.getManageTenantName();
            for (AuthorizeTenantBean tenant : tenantBeans) {
                String tenantName = tenant.getTenantName();
                if (tenantName != null && tenantName.equalsIgnoreCase(name)) {
                    tenant.setManaged(true);
                    break;
                }
            }
        }
        // Locks the same monitor as the synchronized public filterTenants, so replacing a list and
        // rebuilding itemList happen as one step.
        synchronized (this) {
            // 初始化管理tenant列表
            manageTenantList.clear();
            manageTenantList.addAll(tenantBeans);
            filterTenants(searchEditText.getText().toString());
        }
        // Called after the list is rebuilt, so the loading view closes only when the data is
        // already shown.
        onLoadFinished();
    }

    @Override
    public void getMspManageTenantListFailure(int errorCode, String msg) {
        // The failure counts as a finished load. The section then shows one placeholder whose
        // reason is the server message.
        onLoadFinished();
        ArrayList<AuthorizeTenantBean> tenantBeans = new ArrayList<>();
        AuthorizeTenantBean noTenantBean = new AuthorizeTenantBean();
        noTenantBean.setNoTenant(true);
        noTenantBean.setNoTenantReason(msg);
        tenantBeans.add(noTenantBean);
        synchronized (this) {
            manageTenantList.clear();
            manageTenantList.addAll(tenantBeans);
            filterTenants(searchEditText.getText().toString());
        }
    }

    @Override
    public void getMspApplyTenantListSuccess(List<AuthorizeTenantBean> tenantBeans) {
        // Same placeholder rule as the managed list, with the empty-apply reason text.
        if (tenantBeans.size() == 0) {
            AuthorizeTenantBean tenant = new AuthorizeTenantBean();
            tenant.setNoTenant(true);
            tenant.setNoTenantReason(getString(R.string.oasis_no_apply_tenant));
            tenantBeans.add(tenant);
        }
        synchronized (this) {
            // 初始化申请tenant列表
            applyTenantList.clear();
            applyTenantList.addAll(tenantBeans);
            filterTenants(searchEditText.getText().toString());
        }
        onLoadFinished();
    }

    @Override
    public void getMspApplyTenantListFailure(int errorCode, String msg) {
        // As with the managed list, a failure counts as a finished load and leaves an error
        // placeholder in the apply section.
        onLoadFinished();
        ArrayList<AuthorizeTenantBean> tenantBeans = new ArrayList<>();
        AuthorizeTenantBean noTenantBean = new AuthorizeTenantBean();
        noTenantBean.setNoTenant(true);
        noTenantBean.setNoTenantReason(msg);
        tenantBeans.add(noTenantBean);
        synchronized (this) {
            applyTenantList.clear();
            applyTenantList.addAll(tenantBeans);
            filterTenants(searchEditText.getText().toString());
        }
    }

    @Override
    public void changeMspManageTenantSuccess(TenantUserInfoBean tenantUserInfoBean) {
        // The flag is cleared first, so back navigation works again even while the dialog below is
        // open.
        changingTenant = false;
        hideLoadingView();
        // A case-insensitive match with the MSP name means the user switched back to self, so the
        // cached tenant info is cleared instead of written.
        String tenantName = targetTenant.getTenantName();
        String msg;
        // 将用户管理信息缓存到本地
        if (UserManager.getMspName().equalsIgnoreCase(tenantName)) {
            // 切换为自己, 清空管理tenant信息
            LoginState.getInstance().clearTenantInfo();
            msg = getString(R.string.fragment_msp_manage_dialog_change_manage_self_success);
        } else {
            LoginState.getInstance().cacheTenantInfo(tenantUserInfoBean.getUserId(), tenantName,
                    targetTenant.getEnterpriseName(), tenantUserInfoBean.getRegionId(), tenantUserInfoBean.getTenantRoleCode());
            // Example message: the prefix followed by "T1", then "(Corp)" appended when the
            // enterprise name is not empty.
            msg = getString(R.string.fragment_msp_manage_dialog_change_msp_manage_tenant) + tenantName;
            if (!TextUtils.isEmpty(targetTenant.getEnterpriseName())) {
                msg = new StringBuilder(msg).append("(")
                        .append(targetTenant.getEnterpriseName())
                        .append(")")
                        .toString();
            }
        }
        // 更新管理状态并显示切换成功提示
        for (Object item : itemList) {
            if (item instanceof AuthorizeTenantBean) {
                ((AuthorizeTenantBean) item).setManaged(false);
            }
        }
        targetTenant.setManaged(true);
        adapter.setBeanList(itemList);
        // Confirming the dialog closes the fragment with a change-tenant bundle.
        ViewUtil.showNoticeDialog(mActivity, msg,
                view -> {
                    // 切换tenant后结束当前界面
                    Bundle bundle = new Bundle();
                    bundle.putInt(getString(R.string.param_bundle_type), R.string.bundle_type_change_tenant);
                    mActivity.onCurrFragmentFinish(bundle);
                });
    }

    @Override
    public void changeMspManageTenantFailure(int errorCode, String msg) {
        changingTenant = false;
        hideLoadingView();
        ToastUtil.showToastBottom(msg);
    }

    @Override
    public void agreeTenantAuthorizeSuccess() {
        hideLoadingView();
        // Confirming starts a full reload. refreshing is false on this path, so onLoadFinished
        // hides the plain loading view shown here.
        ViewUtil.showNoticeDialog(mActivity, R.string.oasis_agree_authorize_success, view -> {
            showLoadingView();
            reloadTenants();
        });
    }

    @Override
    public void agreeTenantAuthorizeFailure(int errorCode, String msg) {
        hideLoadingView();
        ToastUtil.showToastBottom(msg);
    }

    @Override
    public void refuseTenantAuthorizeSuccess() {
        hideLoadingView();
        // Same reload flow as after agreeing, so the refused entry disappears from the apply
        // section.
        ViewUtil.showNoticeDialog(mActivity, R.string.oasis_refuse_authorize_success, view -> {
            showLoadingView();
            reloadTenants();
        });
    }

    @Override
    public void refuseTenantAuthorizeFailure(int errorCode, String msg) {
        hideLoadingView();
        ToastUtil.showToastBottom(msg);
    }

    /************************************* OnItemClickListener *******************************************/
    @Override
    public void onItemClickListener(int position, AuthorizeTenantBean bean) {
        // Switching is blocked during a refresh, because the lists, and the bean clicked, are
        // about to be replaced.
        if (refreshing) {
            ToastUtil.showToastBottom(R.string.oasis_app_refreshing);
            return;
        }
        targetTenant = bean;
        // Marks a switch as pending, so back is refused until one of the change callbacks clears
        // the flag.
        changingTenant = true;
        showLoadingView(R.string.oasis_change_tenant);
        mPresenter.changeMspManageTenant(bean.getTenantName());
    }

    /************************************* OnOtherClickListener *******************************************/
    @Override
    public void onOtherClickListener(int type, int position, AuthorizeTenantBean bean) {
        // type is the string resource id of the tapped action. It picks the branch and also serves
        // as the loading text.
        if (refreshing) {
            ToastUtil.showToastBottom(R.string.oasis_app_refreshing);
            return;
        }
        if (type == R.string.oasis_agree_tenant_apply) {
            // 同意授权
            ViewUtil.showNoticeDialog(mActivity, R.string.oasis_if_agree_authorize, true, view -> {
                // 显示加载动画
                showLoadingView(type);
                // The request sends the bean's id, not its tenant name.
                mPresenter.agreeTenantAuthorize((int) bean.getId());
            });
        } else if (type == R.string.oasis_refuse_tenant_apply) {
            // 拒绝授权
            ViewUtil.showEditDialog(mActivity, R.string.oasis_refuse_reason,
                    R.string.oasis_input_less_100_char, text -> {
                        // 显示加载动画
                        showLoadingView(type);
                        // 拒绝授权
                        mPresenter.refuseTenantAuthorize(text, (int) bean.getId());
                        return true;
                    })
                    .setInputMaxLength(100);
        }
    }

    /************************************* private methods *******************************************/
    public final synchronized void filterTenants(String filter) {
        // 把输入框中的字符串进行首尾去空格
        filter = filter.trim();
        // A blank or whitespace-only filter restores every header, placeholders included.
        // Otherwise the filter is lowercased; the self section appears only when its name contains
        // the filter, and each other header only when its section has matches. Example: " Ab "
        // becomes "ab"; managed {"Abc","Xyz"} gives header plus Abc; an apply list holding only a
        // placeholder adds no header.
        if (TextUtils.isEmpty(filter)) {
            itemList.clear();
            itemList.add(getString(R.string.oasis_mine_username));
            itemList.add(selfTenant);
            itemList.add(getString(R.string.oasis_manage_tenant_username));
            itemList.addAll(manageTenantList);
            itemList.add(getString(R.string.oasis_apply_tenant_username));
            itemList.addAll(applyTenantList);
        } else {
            filter = filter.toLowerCase();
            List<AuthorizeTenantBean> filterManageList = filterTenants(manageTenantList, filter);
            List<AuthorizeTenantBean> filterApplyList = filterTenants(applyTenantList, filter);
            itemList.clear();
            if(selfTenant.getTenantName().toLowerCase().contains(filter)) {
                itemList.add(getString(R.string.oasis_mine_username));
                itemList.add(selfTenant);
            }
            if (filterManageList.size() > 0) {
                itemList.add(getString(R.string.oasis_manage_tenant_username));
                itemList.addAll(filterManageList);
            }
            if (filterApplyList.size() > 0) {
                itemList.add(getString(R.string.oasis_apply_tenant_username));
                itemList.addAll(filterApplyList);
            }
        }
        adapter.setBeanList(itemList);
    }

    /**
     * Keeps the real tenants whose enterprise name or tenant name contains the already-lowercased
     * filter. Placeholder beans are skipped, so a search never shows them, and a null name never
     * matches.
     */
    private List<AuthorizeTenantBean> filterTenants(List<AuthorizeTenantBean> tenantBeanList, String filter) {
        List<AuthorizeTenantBean> filterList = new ArrayList<>();
        for (AuthorizeTenantBean tenant : tenantBeanList) {
            if (tenant.isNoTenant()) {
                continue;
            }
            String tenantName = tenant.getTenantName();
            String enterpriseName = tenant.getEnterpriseName();
            // 根据单位名称或者租户名称进行过滤
            if ((enterpriseName != null && enterpriseName.toLowerCase().contains(filter))
                    || tenantName != null && tenantName.toLowerCase().contains(filter)) {
                filterList.add(tenant);
            }
        }
        return filterList;
    }

    /**
     * Counts replies down and closes the spinner only on the last one. Example: with a count of 2,
     * the first call leaves 1 and the second resets it to 0 and ends the load. A count of 0 or 1
     * ends the load at once.
     */
    public final void onLoadFinished() {
        if (pendingLoadCount > 1) {
            --pendingLoadCount;
        } else {
            // 当前只剩下最后一个请求, 把计数重置为0
            pendingLoadCount = 0;
            if (refreshing) {
                refreshing = false;
                refreshLayout.finishRefresh();
            } else {
                hideLoadingView();
            }
        }
    }

    /**
     * The managed list is always requested. While a tenant is being managed, the apply list is not
     * fetched: its section becomes a placeholder with the being-managed reason, and one reply is
     * expected. Otherwise two replies are expected. The count is set before any request goes out,
     * so callbacks cannot see a stale value.
     */
    public final void reloadTenants() {
        if (UserManager.isManageTenant()) {
            pendingLoadCount = 1;
            ArrayList<AuthorizeTenantBean> tenantBeans = new ArrayList<>();
            AuthorizeTenantBean noTenantBean = new AuthorizeTenantBean();
            noTenantBean.setNoTenant(true);
            noTenantBean.setNoTenantReason(getString(R.string.oasis_being_manage_tenant));
            tenantBeans.add(noTenantBean);
            synchronized (this) {
                applyTenantList.clear();
                applyTenantList.addAll(tenantBeans);
                filterTenants(searchEditText.getText().toString());
            }
        } else {
            pendingLoadCount = 2;
            mPresenter.getMspApplyTenantList();
        }
        mPresenter.getMspManageTenantList();
    }

}

/*
 * Lets an MSP account choose which tenant it manages. On start it either checks the account's MSP
 * status or loads the tenant list directly, then builds a sectioned list with the account itself
 * first. A row tap asks the presenter to switch, and the new identity is recorded in LoginState.
 * The presenter answers through the view callbacks, and fromPage, taken from a sticky EventBus
 * message, decides both the first request and how the screen closes (activity result, fragment
 * result or plain pop); search swaps in a filtered copy of the list.
 */
package com.h3c.oasis.other.activity.fragment.me.msp.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.common.LoginState;
import com.h3c.oasis.base.domain.UserInfoBean;
import com.h3c.oasis.base.listener.OasisTextWatcher;
import com.h3c.oasis.base.listener.OnItemClickListener;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.BaseFragmentActivity;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.me.msp.IMspManageFragmentView;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.message.mine.ToMspManageFragmentMessage;
import com.h3c.oasis.other.domain.response.msp.AuthorizeTenantBean;
import com.h3c.oasis.other.domain.response.msp.TenantUserInfoBean;
import com.h3c.oasis.other.presenter.msp.IMspManageFragmentPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import fenbevel.popup.EditTextUtil;
import fenbevel.cloudnet2.ConcatBuilderFactory;
import fenbevel.tenant.TenantAdapter;
import fenbevel.popup.RecyclerViewUtil;
import fenbevel.msp2.MspManagePresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 切换租户fragment
 **/
public class MspManageFragment extends BaseStacksFragment<IMspManageFragmentPresenter, OtherStacksActivity> implements IMspManageFragmentView, View.OnClickListener, OnRefreshListener, OnItemClickListener<AuthorizeTenantBean>, BaseFragmentActivity.KeyBackEventListener, TextView.OnEditorActionListener {
    public EditText searchInput;
    public ImageView clearButton;
    public SmartRefreshLayout refreshLayout;
    public TenantAdapter adapter;
    /**
     * Shared with the adapter and mixing String section headers with AuthorizeTenantBean rows, so
     * every reader filters with instanceof; it is cleared and refilled in place rather than
     * replaced, so the adapter keeps seeing it.
     */
    public ArrayList beanList;
    /**
     * Set only from the sticky ToMspManageFragmentMessage: 0 starts with the MSP check, 1 makes
     * back offer a switch to self, 2 and 3 close the activity with a login result, and any other
     * value just pops the fragment.
     */
    public int fromPage;
    /**
     * Tenant whose switch is in flight; changeMspManageTenantSuccess reads it, so it must be set
     * before changeMspManageTenant is called.
     */
    public AuthorizeTenantBean selectedTenant;
    /**
     * True while a pull-to-refresh load runs, so each callback finishes the refresh animation
     * instead of hiding the loading view; every completion path resets it.
     */
    public boolean refreshing;

    @Override
    public int getContentView() {
        return R.layout.fragment_msp_manage;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initBackView(this);
        initTitleView(R.string.fragment_msp_manage_title);

        searchInput = (EditText) findViewById(R.id.search_tenant_condition);
        clearButton = (ImageView) findViewById(R.id.search_tenant_condition_delete);
        clearButton.setVisibility(View.GONE);
        clearButton.setOnClickListener(this);
        searchInput.setOnEditorActionListener(this);
        searchInput.addTextChangedListener(new OasisTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the box restores the full list, because a search replaces the adapter's
                // data with a filtered copy.
                if (s.length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                    adapter.setBeanList(beanList);
                }
            }
        });

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        // The whole list comes from one request, so only pull-down refresh is enabled and
        // load-more stays off.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(this);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // The returned list becomes both beanList and the adapter's data, which is why later code
        // mutates beanList and then only calls notifyDataSetChanged.
        beanList = RecyclerViewUtil.attachLayoutManager(recyclerView, new LinearLayoutManager(mActivity));
        adapter = new TenantAdapter(mActivity, beanList);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);

        initLoadingView();
        showLoadingView(R.string.oasis_loading);
        // fromPage must already hold the sticky message's value here; with 0 the MSP check runs
        // first and chains to the list request on success.
        if (fromPage == 0) {
            mPresenter.checkCurrUserIsMsp();
        } else {
            mPresenter.getMspTenantListDetailInfo();
        }
    }

    @Override
    public IMspManageFragmentPresenter initPresenter() {
        return new MspManagePresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registering in onCreate delivers a pending sticky ToMspManageFragmentMessage straight to
        // onParamsEvent, which is how fromPage gets its value before the first request is chosen.
        super.onCreate(savedInstanceState);
        // 注册事件处理参数
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        // 移除事件绑定
        EventBus.getDefault().removeStickyEvent(ToMspManageFragmentMessage.class);
        // Unregistering pairs with the register in onCreate; the sticky message class is removed
        // just before, so a later instance cannot receive this screen's stale fromPage.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onParamsEvent(ToMspManageFragmentMessage event) {
        // 事件消费完后注意移除事件
        EventBus.getDefault().removeStickyEvent(event);
        // The message was removed above, so it is consumed once; its from value drives all later
        // branching.
        fromPage = event.getFrom();
    }

    @Override
    public void checkCurrUserIsMspSuccess(int isMsp) {
        // A value of 1 ends here with a notice whose confirm logs the user out; any other value
        // goes on to the tenant list request, which then owns ending the loading state.
        if (isMsp == 1) {
            // 不是msp用户，提示后登出
            if (refreshing) {
                refreshing = false;
                refreshLayout.finishRefresh(true);
            } else {
                hideLoadingView();
            }

            ViewUtil.showNoticeDialog(mActivity, getString(R.string.tenant_authorize_dialog_the_user_not_msp_and_logout), view -> {
                // 注销
                mPresenter.userLogout();
                // Local login state is reset to an empty user right after the presenter logout
                // call, then the activity receives a logout-type bundle to close this fragment.
                LoginState.getInstance().loginStatueChanged(false, new UserInfoBean());
                Bundle bundle = new Bundle();
                bundle.putInt(getString(R.string.param_bundle_type), R.string.bundle_type_logout);
                bundle.putBoolean(CommonConstants.SP_KEY_LOGIN_STATE, false);
                mActivity.onCurrFragmentFinish(bundle);
            });
            return;
        }

        mPresenter.getMspTenantListDetailInfo();
    }

    @Override
    public void checkCurrUserIsMspFailure(int errorCode, String msg) {
        if (refreshing) {
            refreshing = false;
            refreshLayout.finishRefresh(false);
        } else {
            hideLoadingView();
        }

        ToastUtil.showToastBottom(msg);
    }

    @Override
    public void getMspTenantListDetailInfoSuccess(List<AuthorizeTenantBean> beans) {
        // Rebuilt in place: with two tenants the result is [mine header, self, managed header, t1,
        // t2], and with none only the first two rows remain.
        beanList.clear();

        // 自己
        beanList.add(getString(R.string.oasis_mine_username));
        boolean isManageTenant = LoginState.getInstance().isManageTenant();
        AuthorizeTenantBean selfTenant = new AuthorizeTenantBean();
        selfTenant.setTenantName(LoginState.getInstance().getMspName());
        selfTenant.setSelf(true);
        // Self is the managed row when LoginState reports no tenant being managed; otherwise the
        // first tenant whose name equals the cached managed tenant name is marked.
        if (!isManageTenant) {
            selfTenant.setManaged(true);
        }
        beanList.add(selfTenant);

        if (!ArrayUtil.isEmpty(beans)) {
            beanList.add(getString(R.string.oasis_manage_tenant_username));
            beanList.addAll(beans);

            // 当前管理的是租户
            if (isManageTenant) {
                String currentManageTenantName = LoginState.getInstance().getManageTenantName();
                for (AuthorizeTenantBean bean : beans) {
                    if (currentManageTenantName.equals(bean.getTenantName())) {
                        bean.setManaged(true);
                        break;
                    }
                }
            }
        }

        adapter.notifyDataSetChanged();

        if (refreshing) {
            refreshing = false;
            refreshLayout.finishRefresh(true);
        } else {
            hideLoadingView();
        }
    }

    @Override
    public void getMspTenantListDetailInfoFailure(int errorCode, String msg) {
        if (refreshing) {
            refreshing = false;
            refreshLayout.finishRefresh(false);
        } else {
            hideLoadingView();
        }

        ToastUtil.showToastBottom(msg);
    }

    @Override
    public void changeMspManageTenantSuccess(TenantUserInfoBean bean) {
        hideLoadingView();

        // selectedTenant was set by the tap or back handler that started this switch; a name equal
        // to the MSP name means switching back to the account itself, which clears cached tenant
        // info instead of caching new values.
        String tenantName = selectedTenant.getTenantName();
        String msg;
        // 切换租户名称
        if (LoginState.getInstance().getMspName().equals(tenantName)) {
            // 切换为msp登录账号,清除租户信息
            LoginState.getInstance().clearTenantInfo();
            // 切换msp成功
            msg = getString(R.string.fragment_msp_manage_dialog_change_manage_self_success);
        } else {
            // 保存租户管理身份信息
            LoginState.getInstance().cacheTenantInfo(bean.getUserId(), tenantName, selectedTenant.getEnterpriseName(), bean.getRegionId(), bean.getTenantRoleCode());

            // Example: for tenant t1 with enterprise E1 the notice reads the change-tenant prefix
            // followed by t1(E1); without an enterprise name it ends at t1.
            msg = getString(R.string.fragment_msp_manage_dialog_change_msp_manage_tenant) + tenantName;
            // 有企业名称，切换完租户，弹出框显示用户名(企业名称)
            if (!TextUtils.isEmpty(selectedTenant.getEnterpriseName())) {
                msg = ConcatBuilderFactory
                        .newConcatBuilder(msg, "(")
                        .append(selectedTenant.getEnterpriseName())
                        .append(")")
                        .toString();
            }
        }

        // 刷新状态
        for (Object temp : beanList) {
            // Only one row stays managed: every bean is cleared, then the selected one is marked.
            if (temp instanceof AuthorizeTenantBean) {
                ((AuthorizeTenantBean) temp).setManaged(false);
            }
        }
        selectedTenant.setManaged(true);
        adapter.notifyDataSetChanged();

        String finalMsg = msg;
        // 成功后弹出提示框
        ViewUtil.showNoticeDialog(mActivity, finalMsg, view -> {
            // 关闭页面，返回上个页面
            Bundle bundle = new Bundle();
            // From pages 2 and 3 the whole activity ends with RESULT_OK and a login-type bundle
            // under the param_bundle key; otherwise only this fragment finishes, with a
            // change-tenant bundle.
            if (fromPage == 2 || fromPage == 3) {
                // 重新登录msp事件
                bundle.putInt(getString(R.string.param_bundle_type), R.string.bundle_type_login);
                bundle.putBoolean(CommonConstants.SP_KEY_LOGIN_STATE, true);
                Intent i = new Intent();
                i.putExtra(getString(R.string.param_bundle), bundle);
                mActivity.setResult(Activity.RESULT_OK, i);
                mActivity.finish();
            } else {
                // 换租户事件
                bundle.putInt(getString(R.string.param_bundle_type), R.string.bundle_type_change_tenant);
                mActivity.onCurrFragmentFinish(bundle);
            }
        });
    }

    @Override
    public void changeMspManageTenantFailure(int errorCode, String msg) {
        hideLoadingView();
        ToastUtil.showToastBottom(msg);
    }

    @Override
    public void onClick(View v) {
        if (isClickIllegal()) {
            return;
        }

        // The back arrow hides the keyboard first, then follows the same path as the hardware back
        // key.
        if (v.getId() == R.id.back) {
            // 点击了左上角返回按钮
            mActivity.hideSoftKeyboard(mActivity.getCurrentFocus());
            onBackKeyDown();
        } else if (v.getId() == R.id.search_tenant_condition_delete) {
            // Clearing the text also fires the watcher, which hides this button and restores the
            // full list.
            searchInput.setText("");
        }
    }

    @Override
    public void onBackKeyDown() {
        // 点击了返回键/左上角返回按钮
        if (fromPage == 2 || fromPage == 3) {
            // msp未选择租户
            // 重新登录msp事件
            Bundle bundle = new Bundle();
            // Pages 2 and 3 close the activity with the same login result that a successful switch
            // sends.
            bundle.putInt(getString(R.string.param_bundle_type), R.string.bundle_type_login);
            bundle.putBoolean(CommonConstants.SP_KEY_LOGIN_STATE, true);
            Intent i = new Intent();
            i.putExtra(getString(R.string.param_bundle), bundle);
            mActivity.setResult(Activity.RESULT_OK, i);
            mActivity.finish();
        } else if (fromPage == 1) {
            // 从我的界面点击切换租户界面而来
            ViewUtil.showNoticeDialog(mActivity, getString(R.string.oasis_change_manage_self), true, view1 -> {
                // After confirmation the self row is found by matching the MSP name, since it was
                // built from getMspName; the switch then uses the same presenter call as a tap.
                for (Object temp : beanList) {
                    if (temp instanceof AuthorizeTenantBean) {
                        AuthorizeTenantBean temp1 = (AuthorizeTenantBean) temp;
                        if (temp1.getTenantName().equals(LoginState.getInstance().getMspName())) {
                            selectedTenant = temp1;
                            break;
                        }
                    }
                }

                // Null only when no row matched and no earlier tap set selectedTenant, such as
                // when the list is still empty; the user then gets a system-error toast.
                if (selectedTenant == null) {
                    ToastUtil.showToastBottom(R.string.oasis_system_error);
                    return;
                }

                // 切换租户
                showLoadingView(R.string.oasis_change_tenant);
                mPresenter.changeMspManageTenant(selectedTenant.getTenantName());
            });
        } else {
            // Any other origin simply pops this fragment without switching.
            mActivity.finishCurrFragment();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The back key listener is held only between onStart and onStop, so hardware back reaches
        // onBackKeyDown only while the screen is visible.
        mActivity.registerKeyBackEventListener(this);
    }

    @Override
    public void onStop() {
        mActivity.unregisterKeyBackEventListener();
        super.onStop();
    }

    @Override
    public void onItemClickListener(int position, AuthorizeTenantBean bean) {
        if (isClickIllegal()) {
            return;
        }

        // Tapping the row already managed sends no request; from pages 2 and 3 it closes with the
        // login result, and elsewhere it does nothing.
        if (bean.isManaged()) {
            if (fromPage == 2 || fromPage == 3) {
                // msp未选择租户
                // 重新登录msp事件
                Bundle bundle = new Bundle();
                bundle.putInt(getString(R.string.param_bundle_type), R.string.bundle_type_login);
                bundle.putBoolean(CommonConstants.SP_KEY_LOGIN_STATE, true);
                Intent i = new Intent();
                i.putExtra(getString(R.string.param_bundle), bundle);
                mActivity.setResult(Activity.RESULT_OK, i);
                mActivity.finish();
            }
            return;
        }

        // Stored before the request because the success callback reads its tenant name and
        // enterprise name.
        selectedTenant = bean;
        // 切换租户
        showLoadingView(R.string.oasis_change_tenant);
        mPresenter.changeMspManageTenant(bean.getTenantName());
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Set before the request so whichever callback answers finishes the refresh animation
        // rather than hiding the loading view.
        refreshing = true;
        mPresenter.getMspTenantListDetailInfo();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // 3 is EditorInfo.IME_ACTION_SEARCH; other actions return false so default handling
        // proceeds.
        if (3 == actionId) {
            hideSoftKeyboard();
            String filterCondition = EditTextUtil.getTrimmedText(searchInput);
            // The trimmed text is written back, and the cursor move is posted so it runs after
            // this handler returns, placing the cursor at the end of the new text.
            searchInput.setText(filterCondition);
            // 将光标移动至回车后输入内容位置
            searchInput.post(() -> searchInput.setSelection(filterCondition.length()));

            // An empty query shows a prompt but still consumes the action, leaving the current
            // list unchanged.
            if (TextUtils.isEmpty(filterCondition)) {
                ToastUtil.showToastBottom(R.string.fragment_msp_manage_toast_input_search_condition);
                return true;
            }

            if (ArrayUtil.isEmpty(beanList)) {
                return true;
            }

            // Filtering reads beanList, not the adapter's current list, so each search starts from
            // the full data.
            List<Object> tempList = new ArrayList<>();
            boolean isFirst = true;
            // Matching is a case-insensitive substring test on tenant name or enterprise name, and
            // header strings are skipped; for example, query AB over self M and tenants abx and zz
            // yields [managed header, abx], while a self match adds the mine header before the
            // self row.
            for (Object temp : beanList) {
                if (temp instanceof AuthorizeTenantBean) {
                    AuthorizeTenantBean beanTemp = (AuthorizeTenantBean) temp;
                    // 搜索用户名/企业名称
                    if ((!TextUtils.isEmpty(beanTemp.getTenantName()) && beanTemp.getTenantName().toLowerCase().contains(filterCondition.toLowerCase())) || (!TextUtils.isEmpty(beanTemp.getEnterpriseName()) && beanTemp.getEnterpriseName().toLowerCase().contains(filterCondition.toLowerCase()))) {
                        // 查询到的结果
                        if (beanTemp.getTenantName().equals(LoginState.getInstance().getMspName())) {
                            // 自己的账户
                            tempList.add(getString(R.string.oasis_mine_username));
                        } else if (isFirst) {
                            // 管理的租户
                            isFirst = false;
                            // isFirst makes the managed header appear once, before the first
                            // matching tenant.
                            tempList.add(getString(R.string.oasis_manage_tenant_username));
                        }

                        tempList.add(beanTemp);
                    }
                }
            }

            // The adapter now shows tempList, while beanList keeps the full data for later
            // refreshes and for clearing the search.
            adapter.setBeanList(tempList);
            return true;
        }
        return false;
    }
}

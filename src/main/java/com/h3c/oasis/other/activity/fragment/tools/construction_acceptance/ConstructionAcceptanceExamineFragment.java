/*
 * Shows the user's construction-acceptance projects in a pull-to-refresh list with four tabs: all,
 * unchecked, passed and failed. loadProjects builds a project-list request and hands it to
 * ProjectListObserver. The observer sorts the projects and their entries, fills the four shared
 * lists with a project name followed by its matching entries, prunes headings left without
 * entries, and shows the list that currentTab selects. The isHealth intent flag decides whether
 * only entries with a shop id or only entries without one are kept. Tapping an entry opens the
 * detail fragment and posts a sticky DetailMessage, and a CAEDetailOutMessage event triggers a
 * silent reload.
 */
package com.h3c.oasis.other.activity.fragment.tools.construction_acceptance;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.common.LoginState;
import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.rxjava.OasisObserver;
import com.h3c.oasis.base.utils.NetworkUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.adapter.AdapterConstructionAcceptanceExamine;
import com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.bean.CAEDetailOutMessage;
import com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.bean.CAEProject;
import com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.bean.CAEProjectBean;
import com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.bean.DetailMessage;
import com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.bean.RequestProjectList;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;
import com.h3c.oasis.other.activity.fragment.wifi.net.methods.EngineeringMethods;
import com.h3c.oasis.other.activity.fragment.wifi.view.kprogresshud.KProgressHUD;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.ui.SwipeItemLayout;
import com.h3c.oasis.other.utils.wuwei.RxUtiles;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import fenbevel.minmode.UrlBuilder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 施工验收-项目检验
 */
public class ConstructionAcceptanceExamineFragment extends BaseStacksFragment<IBasePresenter, OtherStacksActivity>
        implements View.OnClickListener {

    public LinearLayout emptyLayout;
    public LinearLayout contentLayout;
    public TextView allTab;
    public TextView noCheckTab;
    public TextView checkOkTab;
    public TextView checkErrorTab;
    public View allTabLine;
    public View noCheckTabLine;
    public View checkOkTabLine;
    public View checkErrorTabLine;
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    /**
     * 0 全部 1 未校验 2 通过 3 不通过
     */
    public int currentTab;

    /**
     * Read from the hosting activity's intent and false when absent; when true only entries with a
     * non-empty shop id are listed, otherwise only entries without one.
     */
    public boolean isHealth;

    /**
     * Each list mixes String project names, used as group headings, with the CAEProjectBean
     * entries that follow them; all four stay null until the first successful load, and every load
     * replaces them with new lists.
     */
    public List<Object> allList;
    public List<Object> noCheckList;
    public List<Object> checkOkList;
    public List<Object> checkErrorList;

    public KProgressHUD hud;
    public AdapterConstructionAcceptanceExamine adapter;

    /**
     * Subscription of the latest project-list request, stored by ProjectListObserver.onSubscribe
     * and cleared when the progress dialog is dismissed, so cancelling the dialog drops the
     * request.
     */
    public Disposable disposable;

    @Override
    public int getContentView() {
        return R.layout.fragment_construction_acceptance_examine;
    }

    @Override
    public IBasePresenter initPresenter() {
        return null;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initBackView(this);
        initTitleView(R.string.construction_acceptance);
        isHealth = mActivity.getIntent().getBooleanExtra("isHealth", false);
        emptyLayout = (LinearLayout) findViewById(R.id.nothing_layout);
        contentLayout = (LinearLayout) findViewById(R.id.view_layout);
        allTab = (TextView) findViewById(R.id.construction_acceptance_all);
        noCheckTab = (TextView) findViewById(R.id.construction_acceptance_no_check);
        checkOkTab = (TextView) findViewById(R.id.construction_acceptance_check_ok);
        checkErrorTab = (TextView) findViewById(R.id.construction_acceptance_check_error);
        allTabLine = findViewById(R.id.construction_acceptance_all_line);
        noCheckTabLine = findViewById(R.id.construction_acceptance_no_check_line);
        checkOkTabLine = findViewById(R.id.construction_acceptance_check_ok_line);
        checkErrorTabLine = findViewById(R.id.construction_acceptance_check_error_line);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);

        allTab.setOnClickListener(this);
        noCheckTab.setOnClickListener(this);
        checkOkTab.setOnClickListener(this);
        checkErrorTab.setOnClickListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new AdapterConstructionAcceptanceExamine(getContext(), new int[]{R.layout.item_construction_acceptance_examine, R.layout.item_construction_acceptance_examine_project});
        SwipeItemLayout.OnSwipeItemTouchListener onSwipeItemTouchListener = new SwipeItemLayout.OnSwipeItemTouchListener(getContext());
        recyclerView.addOnItemTouchListener(onSwipeItemTouchListener);
        recyclerView.setAdapter(adapter);

        // Cancellable, so the user can close it while loading; the dismiss handler set below then
        // clears the pending request.
        hud = KProgressHUD.create(getContext()).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(getString(R.string.oasis_loading)).setCancellable(true)
                .setDimAmount(0f).setAnimationSpeed(1);
        loadProjects(true);
        // If the response has not arrived yet, this check sees the adapter's earlier data;
        // ProjectListObserver sets both layouts again once the result comes in.
        if (adapter.getData() != null) {
            emptyLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
        }

        refreshLayout.setEnableLoadMore(false);
        // Refreshing reloads without the progress dialog and ends the refresh animation at once,
        // without waiting for the response.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            loadProjects(false);
            this.refreshLayout.finishRefresh(true);
        });

        // Starts on the All tab; the observer reads this value after each load to pick the list to
        // show.
        currentTab = 0;

        // The detail fragment is pushed before the event is posted; because the event is sticky,
        // the project id still reaches the detail fragment if it registers with EventBus after the
        // post.
        adapter.setOnClick((bean, position) -> {
            mActivity.nextFragment(ConstructionAcceptanceExamineDetailFragment.class);
            //发送粘性事件
            EventBus.getDefault().postSticky(new DetailMessage(bean.getProjectId()));
        });

        // Closing the dialog, including by cancelling it, clears the in-flight request so its
        // result is not applied.
        hud.setOnDismiss(dialogInterface -> RxUtiles.clear(disposable));

        // Registration lets onOpenParamsEvent receive CAEDetailOutMessage; it is undone in
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onClick(View v) {
        if (isClickIllegal()) return;

        int vId = v.getId();
        if (vId == R.id.back) {
            getActivity().finish();
        } else if (vId == R.id.construction_acceptance_all) {
            currentTab = 0;
            allTab.setTextColor(this.getResources().getColor(R.color.color_587edc));
            allTabLine.setVisibility(View.VISIBLE);
            noCheckTab.setTextColor(this.getResources().getColor(R.color.text_color_333));
            noCheckTabLine.setVisibility(View.INVISIBLE);
            checkOkTab.setTextColor(this.getResources().getColor(R.color.text_color_333));
            checkOkTabLine.setVisibility(View.INVISIBLE);
            checkErrorTab.setTextColor(this.getResources().getColor(R.color.text_color_333));
            checkErrorTabLine.setVisibility(View.INVISIBLE);

            adapter.setData(allList);
        } else if (vId == R.id.construction_acceptance_no_check) {
            currentTab = 1;
            allTab.setTextColor(this.getResources().getColor(R.color.text_color_333));
            allTabLine.setVisibility(View.INVISIBLE);
            noCheckTab.setTextColor(this.getResources().getColor(R.color.color_587edc));
            noCheckTabLine.setVisibility(View.VISIBLE);
            checkOkTab.setTextColor(this.getResources().getColor(R.color.text_color_333));
            checkOkTabLine.setVisibility(View.INVISIBLE);
            checkErrorTab.setTextColor(this.getResources().getColor(R.color.text_color_333));
            checkErrorTabLine.setVisibility(View.INVISIBLE);

            adapter.setData(noCheckList);
        } else if (vId == R.id.construction_acceptance_check_ok) {
            currentTab = 2;
            allTab.setTextColor(this.getResources().getColor(R.color.text_color_333));
            allTabLine.setVisibility(View.INVISIBLE);
            noCheckTab.setTextColor(this.getResources().getColor(R.color.text_color_333));
            noCheckTabLine.setVisibility(View.INVISIBLE);
            checkOkTab.setTextColor(this.getResources().getColor(R.color.color_587edc));
            checkOkTabLine.setVisibility(View.VISIBLE);
            checkErrorTab.setTextColor(this.getResources().getColor(R.color.text_color_333));
            checkErrorTabLine.setVisibility(View.INVISIBLE);

            adapter.setData(checkOkList);
        } else if (vId == R.id.construction_acceptance_check_error) {
            currentTab = 3;
            allTab.setTextColor(this.getResources().getColor(R.color.text_color_333));
            allTabLine.setVisibility(View.INVISIBLE);
            noCheckTab.setTextColor(this.getResources().getColor(R.color.text_color_333));
            noCheckTabLine.setVisibility(View.INVISIBLE);
            checkOkTab.setTextColor(this.getResources().getColor(R.color.text_color_333));
            checkOkTabLine.setVisibility(View.INVISIBLE);
            checkErrorTab.setTextColor(this.getResources().getColor(R.color.color_587edc));
            checkErrorTabLine.setVisibility(View.VISIBLE);

            adapter.setData(checkErrorList);
        }
    }

    @Override
    public boolean isStatusBarWhite() {
        return false;
    }

    /**
     * needToast only decides whether the progress dialog is shown; the first attempt always passes
     * fromCookieCheck false, so one resend after re-login is allowed.
     */
    public final void loadProjects(boolean needToast) {
        if(needToast)
            hud.show();
        RequestProjectList requestProjectList = new RequestProjectList();
        requestProjectList.setUserName(LoginState.getInstance().getUserName());
        requestProjectList.setUserType(1);
        String projectListUrl = UrlBuilder.appendBaseUrl(new StringBuilder(), "/feedback/healthTreasure/getProjectList");
        String cookie = LoginState.getInstance().getCookie();
        requestProjectList(projectListUrl, cookie, requestProjectList, false);
    }

    /**
     * A new ProjectListObserver per call carries the request and the resend flag, so
     * onBackLoginSuccess can send the same request body again.
     */
    private void requestProjectList(String url, String cookie, RequestProjectList list, boolean fromCookieCheck) {
        EngineeringMethods.getProjectList(new ProjectListObserver(this, fromCookieCheck, list), url, cookie, list);
    }

    /**
     * Drops group titles (strings) that are followed directly by another title or end the list.
     */
    private List removeEmptyGroups(List list) {
        if (list != null && list.size() > 0) {
            // Lists built by the observer always start with a project name, so a one-item list is
            // a heading with no entries and is emptied.
            if (list.size() == 1) {
                list.clear();
            } else {
                List<Integer> emptyIndexes = new ArrayList<>();
                // Marks a heading when the next item is also a heading, and marks the last item
                // when it is a heading; for example [A, B, x, C] marks A and C, leaving [B, x].
                for (int i = 1; i < list.size(); i++) {
                    if (list.get(i) instanceof String) {
                        if (list.get(i - 1) instanceof String) {
                            emptyIndexes.add(i - 1);
                        }
                    }
                    if (i == (list.size() - 1)) {
                        if (list.get(i) instanceof String) {
                            emptyIndexes.add(i);
                        }
                    }
                }
                // Removes from the highest index down so the remaining indexes stay valid;
                // intValue() selects remove(int) rather than remove(Object).
                for (int i = emptyIndexes.size() - 1; i >= 0; i--) {
                    list.remove(emptyIndexes.get(i).intValue());
                }
            }
        }
        // The same list is returned after being changed in place; null input comes back as null.
        return list;
    }

    /**
     * Runs on the main thread whenever a CAEDetailOutMessage is posted and reloads without the
     * dialog, keeping the selected tab.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpenParamsEvent(CAEDetailOutMessage messageInfo) {
        loadProjects(false);
    }

    @Override
    public void onDestroy() {
        RxUtiles.clear(disposable);
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Handles the result of one project-list request; fromCookieCheck marks a request already
     * resent after re-login, and requestList is kept so it can be resent unchanged.
     */
    private static final class ProjectListObserver extends HttpObserverImpl {
        private final ConstructionAcceptanceExamineFragment fragment;
        private final boolean fromCookieCheck;
        private final RequestProjectList requestList;

        private ProjectListObserver(ConstructionAcceptanceExamineFragment fragment, boolean fromCookieCheck, RequestProjectList requestList) {
            this.fragment = fragment;
            this.fromCookieCheck = fromCookieCheck;
            this.requestList = requestList;
        }

        @Override
        public void onNext(Object o) {
            BaseJsonResponse response = (BaseJsonResponse) o;
            Log.d("ConstructionAcceptanceExamineFragment", "onNext: ");
            // Dismissed on every response, even after a refresh where the dialog was never shown.
            fragment.hud.dismiss();
            // A result counts as success only with code 0 and a non-empty data list, which is cast
            // to a list of CAEProject.
            if (response.getCode() == 0 && response.getData() != null && ((List) response.getData()).size() > 0) {
                fragment.allList = new ArrayList<>();
                fragment.checkErrorList = new ArrayList<>();
                fragment.checkOkList = new ArrayList<>();
                fragment.noCheckList = new ArrayList<>();
                // Projects here, and each project's entries below, are sorted by natural ordering,
                // so both types must be Comparable or the sort throws.
                Collections.sort(((List) response.getData()));
                for (CAEProject project : (List<CAEProject>) response.getData()) {
                    // Every list gets the project name as a heading even if none of its entries
                    // lands there; removeEmptyGroups drops such headings later.
                    fragment.allList.add(project.getName());
                    fragment.checkErrorList.add(project.getName());
                    fragment.checkOkList.add(project.getName());
                    fragment.noCheckList.add(project.getName());
                    Collections.sort((project.getProjectList()));
                    for (CAEProjectBean bean : project.getProjectList()) {
                        // Both branches classify the same way and differ only in the shop-id test:
                        // empty status goes to unchecked, "unpass" to failed, "pass" to passed,
                        // and any other status appears only under All.
                        if (fragment.isHealth) {
                            if (!TextUtils.isEmpty(bean.getShopId())) {
                                fragment.allList.add(bean);
                                if (TextUtils.isEmpty(bean.getStatus()))
                                    fragment.noCheckList.add(bean);
                                else if (bean.getStatus().equals("unpass"))
                                    fragment.checkErrorList.add(bean);
                                else if (bean.getStatus().equals("pass"))
                                    fragment.checkOkList.add(bean);
                            }
                        } else {
                            if (TextUtils.isEmpty(bean.getShopId())) {
                                fragment.allList.add(bean);
                                if (TextUtils.isEmpty(bean.getStatus()))
                                    fragment.noCheckList.add(bean);
                                else if (bean.getStatus().equals("unpass"))
                                    fragment.checkErrorList.add(bean);
                                else if (bean.getStatus().equals("pass"))
                                    fragment.checkOkList.add(bean);
                            }
                        }
                    }

                }
                // Pruning runs after all projects are added, because a heading is only known to be
                // empty once the next heading or the end of the list follows it.
                fragment.allList = fragment.removeEmptyGroups(fragment.allList);
                fragment.noCheckList = fragment.removeEmptyGroups(fragment.noCheckList);
                fragment.checkErrorList = fragment.removeEmptyGroups(fragment.checkErrorList);
                fragment.checkOkList = fragment.removeEmptyGroups(fragment.checkOkList);

                // Shows the list for the selected tab so a reload keeps the user's tab; a value
                // outside 0 to 3 leaves the adapter unchanged.
                switch (fragment.currentTab) {
                    case 0:
                        fragment.adapter.setData(fragment.allList);
                        break;
                    case 1:
                        fragment.adapter.setData(fragment.noCheckList);
                        break;
                    case 2:
                        fragment.adapter.setData(fragment.checkOkList);
                        break;
                    case 3:
                        fragment.adapter.setData(fragment.checkErrorList);
                        break;
                }
                // Content is shown after a successful load even when the selected tab's list was
                // pruned to empty.
                fragment.emptyLayout.setVisibility(View.GONE);
                fragment.contentLayout.setVisibility(View.VISIBLE);
            } else {
                // Null or empty data shows the no-data view; a non-zero code that still carries
                // data keeps the content visible with a failure toast.
                if (response.getData() == null || ((List) response.getData()).size() == 0) {
                    ToastUtil.showToastBottom(R.string.oasis_no_data);
                    fragment.emptyLayout.setVisibility(View.VISIBLE);
                    fragment.contentLayout.setVisibility(View.GONE);
                } else {
                    fragment.emptyLayout.setVisibility(View.GONE);
                    fragment.contentLayout.setVisibility(View.VISIBLE);
                    ToastUtil.showToastBottom(R.string.oasis_get_failure);
                }
            }
        }

        @Override
        public void onSubscribe(Disposable disposable) {
            fragment.disposable = disposable;
        }

        @Override
        public void onError(Throwable e) {
            Log.d("ConstructionAcceptanceExamineFragment", "onError: " + e.getMessage());
            fragment.hud.dismiss();
            // On error the content area stays visible with whatever list the adapter already
            // holds.
            fragment.emptyLayout.setVisibility(View.GONE);
            fragment.contentLayout.setVisibility(View.VISIBLE);
            // Network availability decides whether the user sees a generic failure or a network
            // error toast.
            NetworkUtil.checkNetworkIsAvailable(new OasisObserver() {
                @Override
                public void onNext(Object o) {
                    boolean isAvailable = (boolean) o;
                    if (isAvailable) {
                        ToastUtil.showToastBottom(R.string.oasis_get_failure);
                    } else {
                        ToastUtil.showToastBottom(R.string.oasis_network_error);
                    }
                }
            });
        }

        @Override
        public void onCookieInvalid() {
            // Handling of an invalid cookie is left to the fragment's onUserCookieInvalid.
            fragment.hud.dismiss();
            fragment.onUserCookieInvalid();
        }

        @Override
        public void onBackLoginSuccess() {
            fragment.hud.dismiss();
            // A request already resent after re-login is not resent again, so a second cookie
            // failure ends in onUserCookieInvalid instead of looping.
            if (fromCookieCheck) {
                fragment.onUserCookieInvalid();
            } else {
                // The cookie is read again from LoginState so the resend uses the session from the
                // re-login.
                String projectListUrl = UrlBuilder.appendBaseUrl(new StringBuilder(), "/feedback/healthTreasure/getProjectList");
                String cookie = LoginState.getInstance().getCookie();
                fragment.requestProjectList(projectListUrl, cookie, requestList, true);
            }
        }
    }
}

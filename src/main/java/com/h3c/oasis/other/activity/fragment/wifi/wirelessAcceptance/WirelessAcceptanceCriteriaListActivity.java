/*
 * Lists the acceptance criteria of one project and lets the user add, view, edit or delete them.
 * initView binds the views, reads the project from the launching intent, starts the first load and
 * registers with EventBus. loadCriteriaList posts a request carrying the project id and user id,
 * and WirelessAcceptanceListObserver receives the reply. Item taps open
 * WirelessAcceptanceCriteriaActivity in read-only or edit mode. Deletion goes through a
 * confirmation dialog and DeleteCriteriaObserver, which reloads the list on success.
 */
package com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.common.LoginState;
import com.h3c.oasis.base.listener.OasisOnTouchListener;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.ui.LoadingView;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.OasisActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.net.methods.EngineeringMethods;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.bean.AcceptanceCriteria;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.bean.AcceptanceCriteriaMessage;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.bean.RequestAcceptanceCriteriaList;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.bean.RequestDeleteAccpetanceCriteria;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.xtcs.bean.XTCSProjectBean;
import com.h3c.oasis.other.adapter.shop_manage.wirelessAcceptance.AdapterWirelessAcceptanceCriteriaList;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

import fenbevel.minmode.UrlBuilder;
import fenbevel.acceptance2.WirelessAcceptanceListObserver;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WirelessAcceptanceCriteriaListActivity extends OasisActivity implements
        View.OnClickListener, OnRefreshListener,
        AdapterWirelessAcceptanceCriteriaList.OnItemClick {

    public TextView titleView;
    public TextView rightTitleView;
    public LoadingView mLoadingView;
    public SmartRefreshLayout refreshLayout;
    public LinearLayout nothingLayout;
    public FrameLayout addEditLayout;

    public AdapterWirelessAcceptanceCriteriaList adapter;

    /**
     * 添加、编辑标题view
     */
    public TextView createModifyTitle;

    /**
     * 工程名称输入框view
     */
    public EditText projectNameEdit;

    /**
     * 工程描述输入框view
     */
    public EditText projectDescEdit;

    /**
     * True while a pull-to-refresh load runs. In this class it is set only in onRefresh and
     * cleared only by clearRefreshing; while it stays true, loadCriteriaList skips the loading
     * view.
     */
    public boolean refreshing;
    /**
     * Item most recently opened by click or edit; it is passed on as the acceptanceCriteria extra.
     */
    public AcceptanceCriteria selectedCriteria;
    /**
     * List instance given to the adapter in initView. The add action reads its size to enforce the
     * 16-item limit.
     */
    public ArrayList criteriaList;
    /**
     * Project whose criteria are shown, read from the XTCSProjectBean intent extra. It must be
     * present, because every load and delete reads its project id.
     */
    public XTCSProjectBean projectBean;

    /**
     * These static accessors let other classes that hold this activity reach its views and refresh
     * state.
     */
    public static SmartRefreshLayout getRefreshLayout(WirelessAcceptanceCriteriaListActivity activity) {
        return activity.refreshLayout;
    }

    public static LinearLayout getNothingLayout(WirelessAcceptanceCriteriaListActivity activity) {
        return activity.nothingLayout;
    }

    public static TextView getRightTitleView(WirelessAcceptanceCriteriaListActivity activity) {
        return activity.rightTitleView;
    }

    public static boolean isRefreshing(WirelessAcceptanceCriteriaListActivity activity) {
        return activity.refreshing;
    }

    /**
     * Ends refresh mode, so the next load shows the loading view again.
     */
    public static void clearRefreshing(WirelessAcceptanceCriteriaListActivity activity) {
        activity.refreshing = false;
    }

    /**
     * DeleteCriteriaObserver calls this to refetch the list after a successful delete.
     */
    public static void reloadCriteriaList(WirelessAcceptanceCriteriaListActivity activity) {
        activity.loadCriteriaList();
    }

    @Override
    public int getContentView() {
        return R.layout.activity_wireless_acceptance_criteria_list;
    }

    /**
     * 隐藏加载视图
     */
    public void hideLoadingView() {
        mLoadingView.hideLoading();
    }

    public void initLoadingView() {
        this.mLoadingView = (LoadingView) findViewById(R.id.loading_view);
        mLoadingView.setOnTouchListener(new OasisOnTouchListener());
    }

    /**
     * Must finish before any load: it sets mLoadingView, the adapter and projectBean, then calls
     * loadCriteriaList, which needs all of them.
     */
    @Override
    public void initView() {
        this.titleView = (TextView) findViewById(R.id.activity_title_title);
        this.rightTitleView = (TextView) findViewById(R.id.activity_title_right_tv);
        // The right-hand title text acts as an add button and shares its click branch with
        // immediately_add_view.
        rightTitleView.setText(R.string.main_shop_add_shop);
        rightTitleView.setVisibility(View.VISIBLE);
        titleView.setText(getString(R.string.acceptance_criteria_list_of_acceptance_criteria));
        initLoadingView();

        this.refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        this.nothingLayout = (LinearLayout) findViewById(R.id.nothing_layout);

        this.addEditLayout = (FrameLayout) findViewById(R.id.add_edit_project_layout);
        addEditLayout.setOnClickListener(this);
        rightTitleView.setOnClickListener(this);

        nothingLayout.setVisibility(View.GONE);
        addEditLayout.setVisibility(View.GONE);

        findViewById(R.id.immediately_add_view).setOnClickListener(this);

        createModifyTitle = findViewById(R.id.create_modify_title_view);
        projectNameEdit = findViewById(R.id.project_name_edit_view);
        projectDescEdit = findViewById(R.id.project_description_edit_view);
        findViewById(R.id.add_or_edit_project_cancel_view).setOnClickListener(this);
        findViewById(R.id.add_or_edit_project_sure_view).setOnClickListener(this);

        findViewById(R.id.activity_title_back).setOnClickListener(this);

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        // Only pull-to-refresh is enabled. The list request carries no paging values, so there is
        // nothing more to load.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(this);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets this list instance. Item callbacks index adapter.getData(), while the
        // add limit reads criteriaList.
        criteriaList = new ArrayList();
        adapter = new AdapterWirelessAcceptanceCriteriaList(this, criteriaList, R.layout.item_wireless_acceptance_mode);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);

        projectBean = (XTCSProjectBean) getIntent().getSerializableExtra("XTCSProjectBean");
        loadCriteriaList();
        // Registered here and unregistered in onDestroy. While registered, every
        // AcceptanceCriteriaMessage triggers a fresh load.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onClick(View v) {
        // Any click that ViewUtil.isClickIllegal rejects is ignored before any branch runs.
        if (ViewUtil.isClickIllegal()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.activity_title_back) {
            finish();
        } else if (id == R.id.immediately_add_view || id == R.id.activity_title_right_tv) { //添加验收标准
            // Caps the list at 16 items: with 16 loaded, the add action only shows a toast, and
            // with 15 it proceeds. A null list skips the check.
            if (criteriaList != null && criteriaList.size() >= 16) {
                ToastUtil.showToastBottom(R.string.construction_project_max_16);
                return;
            }
            // Clears the title and both inputs before the editor opens for a new item.
            createModifyTitle.setText(R.string.ap_position_add_project);
            projectNameEdit.setText("");
            projectDescEdit.setText("");
            // No acceptanceCriteria extra is sent. That absence marks a new item, since click and
            // edit both send one.
            Intent intent = new Intent(this, WirelessAcceptanceCriteriaActivity.class);
            intent.putExtra("xtcsProjectBean", projectBean);
            startActivity(intent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so a destroyed activity gets no more events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Marks refresh mode first, so loadCriteriaList skips the loading view while the pull
     * indicator shows.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refreshing = true;
        loadCriteriaList();
    }

    /**
     * Opens the chosen criterion with isEdit false; edit below differs only by passing true.
     */
    @Override
    public void click(int position) {
        selectedCriteria = (AcceptanceCriteria) adapter.getData().get(position);
        Intent intent = new Intent(this, WirelessAcceptanceCriteriaActivity.class);
        intent.putExtra("acceptanceCriteria", selectedCriteria);
        intent.putExtra("xtcsProjectBean", projectBean);
        intent.putExtra("isEdit", false);
        startActivity(intent);
    }

    @Override
    public void edit(int position) {
        selectedCriteria = (AcceptanceCriteria) adapter.getData().get(position);
        Intent intent = new Intent(this, WirelessAcceptanceCriteriaActivity.class);
        intent.putExtra("acceptanceCriteria", selectedCriteria);
        intent.putExtra("xtcsProjectBean", projectBean);
        intent.putExtra("isEdit", true);
        startActivity(intent);
    }

    @Override
    public void delete(int position) {
        String msg = getString(R.string.acceptance_criteria_dialog_delete_acceptance_criteria);
        // Fills the criterion's name into the format placeholder of the confirmation text.
        msg = String.format(msg, ((AcceptanceCriteria) adapter.getData().get(position)).getAcceptanceCriteriaName());

        // The request holds the criterion id, project id and user id. It is built now but sent
        // only from the dialog callback once the user confirms.
        RequestDeleteAccpetanceCriteria request = new RequestDeleteAccpetanceCriteria();
        request.setAcceptanceCriteriaId(((AcceptanceCriteria) adapter.getData().get(position)).getAcceptanceCriteriaId());
        request.setProjectId(projectBean.getProjectId());
        request.setUserId(UserManager.getOasisUserId());
        ViewUtil.showNoticeDialog(this, msg, true, view -> {
            // Shows the deleting message, then posts the request. DeleteCriteriaObserver hides the
            // view again on both reply and error.
            showLoadingView(R.string.ap_position_loading_delete);
            EngineeringMethods.deleteAcceptanceCriteria(new DeleteCriteriaObserver(this),
                    UrlBuilder.appendBaseUrl(new StringBuilder(), "/v3/lvzhoujingling/togetherTestWifi/deleteAcceptanceCriteria"),
                    LoginState.getInstance().getCookie(), request);
        });
    }

    /**
     * 显示加载view
     *
     * @param msg 加载框显示的信息
     */
    public void showLoadingView(String msg) {
        mLoadingView.setLoadingMsg(msg);
        mLoadingView.showLoading();
    }

    public void showLoadingView(int msgId) {
        showLoadingView(getString(msgId));
    }


    /**
     * ThreadMode.MAIN delivers this on the main thread, so the reload can touch views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpenParamsEvent(AcceptanceCriteriaMessage bean) {
        loadCriteriaList();
    }

    /**
     * Fetches the full criteria list of projectBean's project and passes this activity to the
     * observer that handles the reply. It reads mLoadingView and projectBean, so it must not run
     * before initView.
     */
    public final void loadCriteriaList() {
        // During pull-to-refresh, the refresh indicator is the only progress shown.
        if (!refreshing) {
            showLoadingView(R.string.oasis_loading);
        }
        RequestAcceptanceCriteriaList request = new RequestAcceptanceCriteriaList();
        request.setUserId(UserManager.getOasisUserId());
        request.setProjectId(projectBean.getProjectId());
        EngineeringMethods.getAcceptanceCriteriaList(new WirelessAcceptanceListObserver(this),
                UrlBuilder.appendBaseUrl(new StringBuilder(), "/v3/lvzhoujingling/togetherTestWifi/getAcceptanceCriteriaList"),
                LoginState.getInstance().getCookie(), request);
    }
}

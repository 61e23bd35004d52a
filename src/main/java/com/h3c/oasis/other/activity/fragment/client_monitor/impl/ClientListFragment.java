/*
 * Lists online or history clients of one shop ten at a time, and lets the user filter by relevance
 * or portal type, narrow history to today, search, open details and edit a client note.
 * onParamsEvent takes the list type and shop from a sticky ClientListMessage, initView builds the
 * screen and sends the first-page request, and later pages use the last loaded client as their
 * cursor. The refreshing and loadingMore flags record which indicator a request started, so the
 * result callbacks close that same one. Changing the type or today filter cancels the pending
 * request, resets count and list, and loads again from the first page.
 */
package com.h3c.oasis.other.activity.fragment.client_monitor.impl;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.listener.OnItemClickListener;
import com.h3c.oasis.base.listener.OnOtherClickListener;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.TimeUtil2;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.client_monitor.IClientListFragmentView;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.message.client_monitor.ClientInfoMessage;
import com.h3c.oasis.other.domain.message.client_monitor.ClientListMessage;
import com.h3c.oasis.other.domain.message.client_monitor.ClientSearchMessage;
import com.h3c.oasis.other.domain.requset.client_monitor.ClientListRequest;
import com.h3c.oasis.other.domain.requset.client_monitor.ClientNoteRequest;
import com.h3c.oasis.other.domain.response.client_monitor.ClientInfoBean;
import com.h3c.oasis.other.domain.response.client_monitor.ClientListBeanData;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.presenter.client_monitor.IClientListFragmentPresenter;
import com.h3c.oasis.other.ui.switch_button.SwitchButton;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import fenbevel.client_monitor.ClientListAdapter;
import fenbevel.client_monitor3.ClientListFragmentPresenter;
import fenbevel.jsonbuild.StringBuilderUtil;
import fenbevel.min_mode.format.IntBuilderUtil;
import fenbevel.min_mode.format.TextViewUtil;
import fenbevel.monitor2.ShopIdJoiner;
import fenbevel.popup.PopupWindowUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * [终端监控]
 * [在线终端/历史终端列表]
 */
public class ClientListFragment extends BaseStacksFragment<IClientListFragmentPresenter, OtherStacksActivity>
        implements IClientListFragmentView, OnLoadMoreListener,
        OnRefreshListener, OnItemClickListener<ClientInfoBean>,
        View.OnClickListener, CompoundButton.OnCheckedChangeListener,
        OnOtherClickListener<ClientInfoBean> {

    public View titleLayout;
    public TextView countDescription;
    public TextView countView;

    public SmartRefreshLayout refreshLayout;

    /**
     * Either R.id.client_online or a history value, taken from ClientListMessage; it picks the
     * online or history request and whether the today switch is shown.
     */
    public int listType;
    /**
     * R.id.client_type_relevance or R.id.client_type_portal; getAuthType maps it to the auth type
     * sent with every request.
     */
    public int selectedTypeId;
    public PopupWindow popupWindow;
    public ImageView relevanceImage;
    public ImageView portalImage;
    public boolean todayOnly; // 是否是查询今日历史(为历史终端界面)
    public ShopInfoBean shopInfo;
    /**
     * Owns the list instance shared with ClientListAdapter, so adding or clearing rows in
     * getInfo() changes what the adapter shows after notifyDataSetChanged.
     */
    public ClientListBeanData listData;
    public ClientListAdapter adapter;

    /**
     * These mark a request started by pull-to-refresh or load-more, so callbacks finish that
     * indicator instead of hiding the loading dialog.
     */
    public boolean refreshing;
    public boolean loadingMore;

    @Override
    public int getContentView() {
        return R.layout.fragment_client_list;
    }

    @Override
    public void getOnlineListFailure(int code, String msg) {
        // 获取列表失败(码:4,5,6 需要Toast提示用户)
        if (refreshing) {
            // The indicator is finished with a failure result; rows already loaded stay in the
            // list.
            refreshing = false;
            refreshLayout.finishRefresh(false);
        } else if (loadingMore) {
            loadingMore = false;
            refreshLayout.finishLoadMore(false);
        } else {
            hideLoadingView();
        }

        // Only codes 4, 5 and 6 show the message; any other failure just ends the indicator
        // silently.
        if (code == 4 || code == 5 || code == 6) {
            ToastUtil.showToastBottom(msg);
        }
    }

    @Override
    public void getOnlineListSuccess(ClientListBeanData clientListBeanData) {
        // 获取列表成功(需要setTotalPage(); 下拉刷新需要清空列表, 上拉更新需要关闭动画)
        listData.setTotalPage(clientListBeanData.getTotalPage());

        // The count shows getTotalPage() followed by the localized unit, which is empty in the
        // English version.
        TextViewUtil.appendAndShow(new StringBuilder().append(listData.getTotalPage()),
                CommonConstants.isEnglishVersion() ? "" : getString(R.string.unit_ge),
                countView);

        if (refreshing) {
            refreshing = false;
            // A refresh clears old rows only once new data has arrived, so a failed refresh keeps
            // the previous list.
            listData.getInfo().clear();
            refreshLayout.finishRefresh();
        } else if (loadingMore) {
            loadingMore = false;
            refreshLayout.finishLoadMore();
        } else {
            hideLoadingView();
        }

        List<ClientInfoBean> tempList = clientListBeanData.getInfo();

        // An empty page ends paging. Otherwise getTotalPage() is compared with the loaded row
        // count, so it serves as a total row count: with 25 in total, two pages give 20 rows and
        // load-more stays on; the third page adds 5 and turns it off.
        if (ArrayUtil.isEmpty(tempList)) {
            refreshLayout.setEnableLoadMore(false);
        } else {
            listData.getInfo().addAll(tempList);

            boolean hasMoreData = listData.getInfo().size() < listData.getTotalPage();
            refreshLayout.setEnableLoadMore(hasMoreData);
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // shopInfo comes from the sticky ClientListMessage; without it the fragment closes before
        // any view or request is set up.
        if(shopInfo==null){
            mActivity.finishCurrFragment();
            return;
        }

        initLoadingView();
        initBackView(this);
        initChangeLayout(this);
        TextView titleView = initTitleView(R.string.client_list_title);
        initChangeImageView(R.mipmap.img_title_arrow_down); // 展开列表
        initImageOperateView(R.mipmap.img_title_search_black, this);

        titleLayout = findViewById(R.id.title_layout);
        countDescription = findViewById(R.id.client_count_description);
        countView = findViewById(R.id.client_count);
        SwitchButton switchButton = findViewById(R.id.switch_button);

        // History mode starts with todayOnly true and shows the switch; onCheckedChanged later
        // sets todayOnly to the inverse of the switch state.
        if (listType == R.id.client_online) {
            // 在线终端界面,不展示"仅看今天"按钮
            titleView.setText(R.string.client_list_client_type_online);
            switchButton.setVisibility(View.GONE);
        } else {
            // 历史上线/今日上线
            // 历史终端界面,展示"仅看今天"按钮
            titleView.setText(R.string.client_list_client_type_history);
            todayOnly = true;
            switchButton.setVisibility(View.VISIBLE);
            switchButton.setOnCheckedChangeListener(this);
        }

        // 设置终端描述和数量(默认选择的是关联终端，需要提前设置好)
        countDescription.setText(R.string.client_list_all_relevance_client);
        // The count reads 0 until the first response replaces it.
        TextViewUtil.appendAndShow(IntBuilderUtil.toStringBuilder(0),
                CommonConstants.isEnglishVersion() ? "" : getString(R.string.unit_ge),
                countView);

        refreshLayout = findViewById(R.id.refresh_layout);

        // 开启下拉刷新,关闭加载更多(保证下拉刷新完成前,不会有加载更多事件,后面由请求返回结果控制)
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
        // 设置下拉刷新/上来加载更多监听
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        // 创建列表适配器,包括布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(layoutManager);
        listData = new ClientListBeanData();
        listData.setInfo(new ArrayList<>());

        adapter = new ClientListAdapter(mActivity, listData.getInfo());
        // 设置列表类型
        adapter.setOnlineFilter(listType);
        adapter.setOnItemClickListener(this);
        adapter.setOtherClickListener(this);
        recyclerView.setAdapter(adapter);

        // 弹出终端标记菜单
        View layout = View.inflate(mActivity, R.layout.popup_layout_client_auth_type, null);
        // Focusable popup holding the relevance and portal choices; both rows report to onClick.
        popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        View relevance = layout.findViewById(R.id.client_type_relevance);
        View portal = layout.findViewById(R.id.client_type_portal);
        relevance.setOnClickListener(this);
        portal.setOnClickListener(this);
        relevanceImage = layout.findViewById(R.id.client_type_relevance_image);
        portalImage = layout.findViewById(R.id.client_type_portal_image);
        // 设置菜单背景色
        PopupWindowUtil.setBackgroundColor(Color.WHITE, popupWindow);

        // 默认选择关联终端,提前设置
        selectedTypeId = R.id.client_type_relevance;

        // 进入界面时,自动获取网络数据
        requestList();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // 当用户点击历史终端界面的"仅看今天"切换按钮时
        // 只有历史客户端需要设置该点击事件
        // isChecked = false 则 todayOnly设置为true(即只查看今天终端),反之只查看历史终端
        // 数据清空后,再进行请求
        // 取消正在执行的网络请求
        mPresenter.requestCancel();

        // Whichever indicator was running is finished and its flag cleared, so the new request
        // below counts as a normal load and shows the loading dialog.
        if (loadingMore) {
            loadingMore = false;
            refreshLayout.finishLoadMore();
        } else if (refreshing) {
            refreshing = false;
            refreshLayout.finishRefresh(false);
        }

        // Unchecked means today only: isChecked false gives todayOnly true, which requestList
        // turns into the today start-to-end window.
        todayOnly = !isChecked;
        TextViewUtil.appendAndShow(StringBuilderUtil.startBuilder("0"),
                CommonConstants.isEnglishVersion() ? "" : getString(R.string.unit_ge),
                countView);

        // Total, rows and load-more are reset before reloading so no rows of the previous filter
        // remain and load-more cannot fire on stale data.
        listData.setTotalPage(0);
        listData.getInfo().clear();
        adapter.notifyDataSetChanged();

        refreshLayout.setEnableLoadMore(false);

        requestList();
    }

    @Override
    public void onClick(View v) {
        if (isClickIllegal()) {
            return;
        }
        int viewId = v.getId();
        if (viewId == R.id.change_layout) {
            // 展开所能选择的终端分类
            popupWindow.showAsDropDown(titleLayout);
        } else if (viewId == R.id.client_type_relevance || viewId == R.id.client_type_portal) {
            // Choosing the type already selected only closes the popup; a new choice swaps the two
            // icons, stores the id, then resets and reloads the same way onCheckedChanged does.
            popupWindow.dismiss();
            // 已选过的内容不再处理
            if (selectedTypeId != viewId) {
                // 切换了菜单,则修改选择框的图片
                if (R.id.client_type_relevance == viewId) {
                    relevanceImage.setImageResource(R.mipmap.client_type_relevance_enable);
                    portalImage.setImageResource(R.mipmap.client_type_portal_unable);
                } else {
                    relevanceImage.setImageResource(R.mipmap.client_type_relevance_unable);
                    portalImage.setImageResource(R.mipmap.client_type_portal_enable);
                }

                selectedTypeId = viewId;

                // 取消正在执行的网络请求
                mPresenter.requestCancel();

                if (loadingMore) {
                    loadingMore = false;
                    refreshLayout.finishLoadMore();
                } else if (refreshing) {
                    refreshing = false;
                    refreshLayout.finishRefresh(false);
                }

                // 清空列表数据
                if (selectedTypeId == R.id.client_type_relevance) {
                    countDescription.setText(R.string.client_list_all_relevance_client);
                } else {
                    countDescription.setText(R.string.client_list_all_auth_client);
                }

                TextViewUtil.appendAndShow(StringBuilderUtil.startBuilder("0"),
                        CommonConstants.isEnglishVersion() ? "" : getString(R.string.unit_ge),
                        countView);

                listData.setTotalPage(0);
                listData.getInfo().clear();
                adapter.notifyDataSetChanged();
                refreshLayout.setEnableLoadMore(false);

                requestList();
            }
        } else if (viewId == R.id.operate_image_view) {
            // 创建传参bean
            ClientSearchMessage clientSearchMessage;
            // The search message carries the shop, whether the list is online, the current auth
            // type and whether only today is shown; the online list always passes false for that
            // last value.
            if (listType == R.id.client_online) {
                // 在线终端界面
                clientSearchMessage = new ClientSearchMessage(
                        shopInfo, true, getAuthType(), false);
            } else if (todayOnly) {
                // 历史终端界面(今日上线)
                clientSearchMessage = new ClientSearchMessage(
                        shopInfo, false, getAuthType(), true);
            } else {
                // 历史终端(历史上线)
                clientSearchMessage = new ClientSearchMessage(
                        shopInfo, false, getAuthType(), false);
            }

            // postSticky keeps the message for later registrations, so ClientSearchFragment can
            // still receive it although it is opened before the post.
            mActivity.nextFragment(ClientSearchFragment.class, null);
            // 使用粘性事件传参
            EventBus.getDefault().postSticky(clientSearchMessage);
        } else if (viewId == R.id.back) {
            mActivity.finishCurrFragment();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 注册事件
        EventBus.getDefault().register(this);
    }

    /**
     * Only unregisters: the ClientListMessage was already removed in onParamsEvent.
     */
    @Override
    public void onDestroyView() {
        // 取消事件注册
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Set before building the request so the result callback finishes the load-more indicator
        // rather than the loading dialog.
        loadingMore = true;

        String shopId = ShopIdJoiner.appendShopId(shopInfo, new StringBuilder(), "");

        List<ClientInfoBean> listInfo = listData.getInfo();
        // The last loaded client is the paging cursor for the nextPage request. Load-more is
        // enabled only after a non-empty page has been added, so the list holds at least one row
        // here.
        ClientInfoBean lastBean = listInfo.get(listInfo.size() - 1);

        // Online pages have no time range; history pages use today's start to end when todayOnly
        // is true, otherwise getPre6DayStartTimeMillisecond() to today's end, always ten rows per
        // page.
        if (listType == R.id.client_online) {
            ClientListRequest request = new ClientListRequest(
                    "nextPage", new String[]{shopId}, getAuthType(), 10,
                    isPortalCustomType(), lastBean);

            mPresenter.getOnlineList(request);
        } else {
            // 历史客户端列表(区分"今日上线"和"历史上线")
            ClientListRequest request;

            if (todayOnly) {
                // 仅看今天
                request = new ClientListRequest(
                        "nextPage", new String[]{shopId}, getAuthType(), 10,
                        isPortalCustomType(), lastBean,
                        TimeUtil2.getTodayStartTimeMillisecond(), TimeUtil2.getTodayEndTimeMillisecond());
            } else {
                // 历史上线
                request = new ClientListRequest(
                        "nextPage", new String[]{shopId}, getAuthType(), 10,
                        isPortalCustomType(), lastBean,
                        TimeUtil2.getPre6DayStartTimeMillisecond(), TimeUtil2.getTodayEndTimeMillisecond());
            }

            mPresenter.getHistoryList(request);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onParamsEvent(ClientListMessage message) {
        // 清除粘性事件
        EventBus.getDefault().removeStickyEvent(message);
        // Consumed once; these two values decide initView's mode and every later request.
        listType = message.getType();
        shopInfo = message.getShopInfoBean();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // With refreshing set, requestList skips the loading dialog and the success callback
        // clears the old rows before adding the new page.
        refreshing = true;

        requestList();
    }

    @Override
    public void updateClientNotesFailure(int code, String msg) {
        // 接口调用失败
        if (editingClient != null) {
            // The note was changed on the bean before the request was sent; on failure it is put
            // back to the value saved in originalNote.
            editingClient.setNote1(originalNote);
            adapter.notifyDataSetChanged();
        }

        hideLoadingView();
        ToastUtil.showToastBottom(msg);
    }

    @Override
    public void updateClientNotesSuccess(ClientInfoBean bean) {
        // 接口正常返回
        try {
            // Replaces the edited bean with the server's one at the same position: with [A,B,C]
            // and B edited, add gives [A,B',B,C] and remove(B) leaves [A,B',C], provided B' is not
            // equal to B. If B is no longer in the list, indexOf returns -1, add throws and the
            // catch leaves the list unchanged.
            List<ClientInfoBean> list = listData.getInfo();
            int index = list.indexOf(editingClient);
            list.add(index, bean);
            list.remove(editingClient);
        } catch (Exception e) {
        }

        adapter.notifyDataSetChanged();
        hideLoadingView();
    }

    public final void requestList() {
        // 不是下拉刷新获取数据,则显示请求等待框
        if (!refreshing) {
            // Pull-to-refresh has its own indicator, so the dialog shows only for the first load
            // and after a filter change.
            showLoadingView(R.string.oasis_loading);
        }

        String shopId = ShopIdJoiner.appendShopId(shopInfo, new StringBuilder(), "");

        // First-page requests carry no cursor; the time-range choice matches onLoadMore.
        if (listType == R.id.client_online) {
            // 在线客户端列表
            ClientListRequest request = new ClientListRequest(
                    "firstPage", new String[]{shopId}, getAuthType(), 10, isPortalCustomType());

            mPresenter.getOnlineList(request);
        } else {
            // 历史客户端列表(区分"今日上线"和"历史上线")
            ClientListRequest request;

            if (todayOnly) {
                // 仅看今天
                request = new ClientListRequest(
                        "firstPage", new String[]{shopId}, getAuthType(), 10, isPortalCustomType(),
                        TimeUtil2.getTodayStartTimeMillisecond(), TimeUtil2.getTodayEndTimeMillisecond());
            } else {
                // 历史上线
                request = new ClientListRequest(
                        "firstPage", new String[]{shopId}, getAuthType(), 10, isPortalCustomType(),
                        TimeUtil2.getPre6DayStartTimeMillisecond(), TimeUtil2.getTodayEndTimeMillisecond());
            }
            mPresenter.getHistoryList(request);
        }
    }

    /**
     * 是否是portal客户类型
     *
     * @return boolean
     */
    public final boolean isPortalCustomType() {
        // True only when getCustomType() equals 16; the result is sent with every list request.
        return 16 == shopInfo.getCustomType();
    }

    /**
     * Only two values come back: any selected id other than the relevance row counts as portal.
     */
    public final String getAuthType() {
        // 当选择的是关联终端时,authType为"relevance",反之为"portal"
        if (selectedTypeId == R.id.client_type_relevance) {
            return "relevance";
        }
        return "portal";
    }

    @Override
    public IClientListFragmentPresenter initPresenter() {
        return new ClientListFragmentPresenter(this);
    }

    @Override
    public void onItemClickListener(int position, ClientInfoBean bean) {
        if (isClickIllegal()) {
            return;
        }

        // Reaches ClientInfoFragment as its flag, turning the detail adapter's footer on only for
        // online clients under the portal type.
        boolean isOnlineAndPortal = listType == R.id.client_online
                && selectedTypeId == R.id.client_type_portal;

        // 创建传递信息
        ClientInfoMessage clientInfoMessage = new ClientInfoMessage(
                bean, shopInfo, isOnlineAndPortal);

        // Posted before opening the detail page so the sticky message is waiting when
        // ClientInfoFragment registers in onCreate.
        EventBus.getDefault().postSticky(clientInfoMessage);
        // 跳转到目标界面
        mActivity.nextFragment(ClientInfoFragment.class, null);
    }

    /**
     * Hold one note edit for rollback: the bean being edited and its note before the edit; a
     * second edit started before the first returns overwrites both.
     */
    public ClientInfoBean editingClient;
    public String originalNote;

    @Override
    public void onOtherClickListener(int position, int viewId, ClientInfoBean clientInfoBean) {
        // 修改终端备注
        ViewUtil.showEditDialog(mActivity, getString(R.string.client_list_modify_note),
                clientInfoBean.getNote1(), getString(R.string.client_list_note_rule),
                note -> {
                    note = note.trim();

                    // The limit applies after trimming; text over 16 characters shows the rule and
                    // returns false, while a valid note returns true after the request is sent.
                    if (note.length() > 16) {
                        ToastUtil.showToastBottom(R.string.client_list_note_rule);
                        return false;
                    }

                    // 执行对接
                    // 展示等待框
                    showLoadingView(R.string.client_list_modify_note);

                    // 保存原始数据
                    originalNote = clientInfoBean.getNote1();
                    // editingClient lets the success callback find this row and the failure
                    // callback undo the note change made next, which shows in the list before the
                    // server answers.
                    editingClient = clientInfoBean;

                    // 修改数据源中该bean的内容
                    clientInfoBean.setNote1(note);

                    // 构建请求体
                    ClientNoteRequest request = new ClientNoteRequest();
                    request.setClientInfos(clientInfoBean);
                    request.setClientMAC(clientInfoBean.getClientMAC());
                    // The request carries the whole edited bean, its MAC, the shop id as text and
                    // the current user name.
                    request.setShopId(shopInfo.getShopId() + "");
                    request.setUserName(UserManager.getUserName());

                    // 发起修改请求
                    mPresenter.updateClientNotes(request);
                    return true;
                }
        ).setInputMaxLength(16);
    }
}

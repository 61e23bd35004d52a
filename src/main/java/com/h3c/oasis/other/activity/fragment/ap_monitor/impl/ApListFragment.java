/*
 * Shows one shop's access points as a paged list under all, online and offline tabs with
 * per-status counts, and supports pull to refresh, loading further pages, switching shop from a
 * wheel popup, searching and picking an item. Registering with the event bus in onCreate delivers
 * the sticky ToApListMessage, which sets shopInfo and from before initView reads them. Every load
 * sends a count request plus a ten-item page request through the presenter, whose answer comes
 * back to getApInfoDetailSuccess or getApInfoDetailFailure. The flags refreshing, loadingMore,
 * tabChanging and reloadAfterDelete tell those callbacks whether to replace or extend the list,
 * stop an animation or hide the loading view.
 */
package com.h3c.oasis.other.activity.fragment.ap_monitor.impl;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.listener.OnItemClickListener;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.ap_monitor.IApListFragmentView;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.message.ap_monitor.ApDeleteMessage;
import com.h3c.oasis.other.domain.message.ap_monitor.ApInfoDetailMessage;
import com.h3c.oasis.other.domain.message.ap_monitor.BackToApReplaceMessage;
import com.h3c.oasis.other.domain.message.ap_monitor.BackToNewApReplaceMessage;
import com.h3c.oasis.other.domain.message.ap_monitor.ToApListMessage;
import com.h3c.oasis.other.domain.message.ap_monitor.ToApSearchMessage;
import com.h3c.oasis.other.domain.requset.ap_monitor.ApListInfoDetailRequest;
import com.h3c.oasis.other.domain.requset.ap_monitor.ApStatusSearchRequest;
import com.h3c.oasis.other.domain.requset.ap_monitor.CurrentApCountRequest;
import com.h3c.oasis.other.domain.response.ap_monitor.ApInfoDetailBean;
import com.h3c.oasis.other.domain.response.ap_monitor.ApListInfoDetailBeanData;
import com.h3c.oasis.other.domain.response.ap_monitor.CurrentApCountBeanData;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.presenter.ap_monitor.IApListFragmentPresenter;
import com.h3c.oasis.other.ui.wheelview.WheelView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import fenbevel.ap_adapter.ApListAdapter;
import fenbevel.ap_monitor.ApListPresenter;
import fenbevel.monitor2.ShopIdJoiner;
import fenbevel.popup.ListUtil;
import fenbevel.popup.PopupWindowUtil;
import fenbevel.popup.RecyclerViewUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ApListFragment extends BaseStacksFragment<IApListFragmentPresenter, OtherStacksActivity>
        implements IApListFragmentView, View.OnClickListener, OnItemClickListener<ApInfoDetailBean>, OnRefreshListener, OnLoadMoreListener {

    public View rootView;
    public TextView titleView;
    public ShopInfoBean shopInfo;
    /**
     * Set from the sticky message: 2 and 3 hide the shop switcher, and together with 1 they decide
     * which message an item click posts back before closing.
     */
    public int from;

    /**
     * View ids of the tabs; lastTabId keeps the previous tab so that a failed tab switch can be
     * rolled back.
     */
    public int selectedTabId, lastTabId;
    public TextView totalCountView, onlineCountView, offlineCountView;

    public SmartRefreshLayout refreshLayout;
    public ApListAdapter apListAdapter;
    /**
     * Backing list returned by RecyclerViewUtil and handed to the adapter; it is always cleared
     * and refilled in place, so the adapter keeps seeing the same list object.
     */
    public ArrayList apList;
    /**
     * Mark the kind of load in flight; the success and failure callbacks read and reset them, so
     * each must be set before its request is sent.
     */
    public boolean refreshing, loadingMore, tabChanging, reloadAfterDelete;

    /**
     * Latest counts, used to decide whether another page exists; set to null when the shop
     * changes.
     */
    public CurrentApCountBeanData countData;

    public PopupWindow shopPopup;
    public WheelView shopWheelView;
    /**
     * Cached after the first successful fetch so later taps on the switcher open the popup without
     * a request.
     */
    public List<ShopInfoBean> shopList;

    @SuppressWarnings("unchecked")
    @Override
    public void initView(Bundle savedInstanceState) {
        // Without a delivered parameter message there is no shop, and every request builds its
        // shop id from shopInfo, so the fragment closes before building any view.
        if (shopInfo == null) {
            mActivity.finishCurrFragment();
            return;
        }
        //根布局
        rootView = findViewById(R.id.root_view);
        //返回图片
        initBackView(this);
        //标题
        titleView = initTitleView(R.string.ap_list_title);
        ViewUtil.setTextViewText(titleView, shopInfo.getShopName());
        //切换图片
        ImageView changeView = initChangeImageView(R.mipmap.img_title_change);
        // With from equal to 2 or 3 the shop switch icon is hidden and gets no click listener.
        if (from == 2 || from == 3) changeView.setVisibility(View.GONE);
        else initChangeLayout(this);
        //搜索图片
        initImageOperateView(R.mipmap.img_title_search_black, this);

        //所有AP
        selectedTabId = lastTabId = R.id.ap_all;
        // The all tab starts selected, so the first load requests the whole list.
        findViewById(selectedTabId).setOnClickListener(this);
        totalCountView = (TextView) findViewById(R.id.ap_all_count);
        //在线
        findViewById(R.id.ap_online).setOnClickListener(this);
        onlineCountView = (TextView) findViewById(R.id.ap_online_count);
        //下线
        findViewById(R.id.ap_offline).setOnClickListener(this);
        offlineCountView = (TextView) findViewById(R.id.ap_offline_count);

        //加载进度条
        initLoadingView();

        //下拉刷新和上拉加载
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        //不使用上拉加载
        refreshLayout.setEnableLoadMore(false);
        // Load more stays off until a successful page shows that fewer items are listed than the
        // count for the selected tab.
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        //AP数据
        final RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // The returned list becomes the adapter's data; loads change this same object.
        apList = RecyclerViewUtil.attachLayoutManager(recyclerView, new LinearLayoutManager(mActivity));
        apListAdapter = new ApListAdapter(mActivity, apList);
        apListAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(apListAdapter);

        //切换门店弹窗
        initShopPopup();

        //加载数据
        loadApList();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onParamsEvent(ToApListMessage message) {
        // The parameters are taken only while the fragment is visible; removing the sticky event
        // stops it being delivered again to a later registration.
        if (!isHidden()) {
            shopInfo = message.getShopInfoBean();
            from  = message.getFrom();
            EventBus.getDefault().removeStickyEvent(message);
        }
    }

    //事件总线回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteAp(ApDeleteMessage message) {
        // After a delete the server is given three seconds on a background thread before the first
        // page of the current tab is reloaded on the main thread; the isDestroyView check skips the
        // request if the view went away meanwhile.
        if (message.isDelete()) {
            showLoadingView(R.string.oasis_loading);
            new Thread() {
                @Override
                public void run() {
                    try {
                        //等待3秒
                        sleep(3000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    new Handler(Looper.getMainLooper()).post(() -> {
                    if (!isDestroyView) {
                        //当前AP总数
                        reloadAfterDelete = true;
                        // The shop id string built by ShopIdJoiner is sent as a one-element array,
                        // the same way every other request here builds it.
                        String[] shopIds = new String[] { ShopIdJoiner.appendShopId(shopInfo, new StringBuilder(), "") };
                        CurrentApCountRequest apCountRequest = new CurrentApCountRequest(shopIds, isCustomType());
                        if (selectedTabId == R.id.ap_all) {
                            //获取所有AP列表
                            mPresenter.getApInfoDetail(apCountRequest, new ApListInfoDetailRequest(
                                    shopIds, isCustomType(), 10, "firstPage"));
                        } else if (selectedTabId == R.id.ap_online) {
                            //获取AP在线列表
                            mPresenter.getApInfoDetail(apCountRequest, new ApStatusSearchRequest(
                                    shopIds, isCustomType(), 10, "firstPage", "1"));
                        } else if (selectedTabId == R.id.ap_offline) {
                            //获取AP离线列表
                            mPresenter.getApInfoDetail(apCountRequest, new ApStatusSearchRequest(
                                    shopIds, isCustomType(), 10, "firstPage", "2"));
                        }
                    }
                    });
                }
            }.start();
        }
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_ap_list;
    }

    @Override
    public void onClick(View v) {
        //重复点击判断
        if (isClickIllegal()) return;
        //点击事件
        int id = v.getId();
        if (id == R.id.back) {
            //返回
            mActivity.finishCurrFragment();
        } else if (id == R.id.operate_image_view) {
            //搜索
            EventBus.getDefault().postSticky(new ToApSearchMessage(from, shopInfo));
            mActivity.nextFragment(ApSearchFragment.class);
        } else if (id == R.id.ap_all || id == R.id.ap_online || id == R.id.ap_offline) {
            // Tabs are ignored while a refresh or page load runs, so the flags never describe two
            // loads at once.
            if (refreshing || loadingMore) return;
            int currentTabId = v.getId();
            // The old tab is re-enabled and the tapped one disabled, so the selected tab cannot be
            // tapped again; lastTabId keeps the old one for rollback.
            findViewById(selectedTabId).setEnabled(true);
            v.setEnabled(false);
            lastTabId = selectedTabId;
            selectedTabId = currentTabId;
            tabChanging = true;
            loadApList();
        } else if (id == R.id.change_layout) {
            //加载数据中,禁用切换门店
            if (refreshing || loadingMore) return;
            //切换门店
            if (ArrayUtil.isEmpty(shopList)) {
                // The first tap fetches the shops; getShopListSuccess then opens the popup.
                showLoadingView(R.string.oasis_loading);
                mPresenter.getShopList();
            } else {
                shopWheelView.setItems(shopList, 0);
                shopPopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
            }
        }
    }

    @Override
    public void getShopListSuccess(List<ShopInfoBean> shops) {
        //隐藏进度条
        hideLoadingView();
        // An empty answer leaves shopList unset, so the next tap fetches again.
        if (!ArrayUtil.isEmpty(shops)) {
            shopList = shops;
            shopWheelView.setItems(shops, 0);
            shopPopup.showAtLocation(refreshLayout, Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    public void getShopListFailure(int code, String msg) {
        //隐藏进度条
        hideLoadingView();
        //吐司消息
        ToastUtil.showToastBottom(msg);
    }

    @Override
    public void getApInfoDetailSuccess(ApListInfoDetailBeanData data) {
        //AP数量信息
        countData = data.getCurrentApCountBeanData();
        // The counts are ints, and appending an empty string turns them into text rather than
        // having setText read them as resource ids.
        totalCountView.setText(countData.getTotal() + "");
        onlineCountView.setText(countData.getOnline() + "");
        offlineCountView.setText(countData.getOffline() + "");
        //操作状态
        List<ApInfoDetailBean> pageList = data.getApList();
        // A refresh replaces the list with the new first page; a page load appends to it; a plain
        // load only hides the spinner.
        if (refreshing) {
            refreshing = false;
            //清除历史数据
            apList.clear();
            refreshLayout.finishRefresh();
        } else if (loadingMore) {
            loadingMore = false;
            refreshLayout.finishLoadMore();
        } else {
            //隐藏进度条
            hideLoadingView();
        }
        // A tab switch or post-delete reload also starts from an empty list, since the new first
        // page belongs to a different filter or changed data.
        if (tabChanging || reloadAfterDelete) {
            //清除历史数据
            tabChanging = false;
            reloadAfterDelete = false;
            apList.clear();
        }
        //列表数据加载
        if (ArrayUtil.isEmpty(pageList)) refreshLayout.setEnableLoadMore(false);
        else {
            apList.addAll(pageList);
            int currAp;
            if (selectedTabId == R.id.ap_all) currAp = countData.getTotal();
            else if (selectedTabId == R.id.ap_online) currAp = countData.getOnline();
            else currAp = countData.getOffline();
            // Example: with an online count of 25, the first page leaves 10 items and 10 < 25
            // enables load more; after the third page 25 < 25 fails and load more is switched off.
            refreshLayout.setEnableLoadMore(apList.size() < currAp);
        }
        //通知适配器改变数据
        apListAdapter.notifyDataSetChanged();
    }

    @Override
    public void getApInfoDetailFailure(int code, String msg) {
        // The animation of the failed load is stopped in its failed state, mirroring the branches
        // of the success callback.
        if (refreshing) {
            refreshing = false;
            refreshLayout.finishRefresh(false);
        } else if (loadingMore) {
            loadingMore = false;
            refreshLayout.finishLoadMore(false);
        } else {
            //隐藏进度条
            hideLoadingView();
        }
        // A failed tab switch restores the previous tab's enabled state and selection; the list
        // still holds that tab's items because nothing was cleared.
        if (tabChanging) {
            //清空标志位
            tabChanging = false;
            findViewById(selectedTabId).setEnabled(true);
            findViewById(lastTabId).setEnabled(false);
            selectedTabId = lastTabId;
        }
        // Cleared so that a later successful load is not taken for a post-delete reload.
        reloadAfterDelete = false;
        //吐司消息
        if (code == 4 || code == 6 || code == 5) ToastUtil.showToastBottom(msg);
    }

    @Override
    public void onItemClickListener(int position, ApInfoDetailBean bean) {
        //重复点击判断
        if (isClickIllegal()) return;
        //点击事件
        if (from == 2) {
            //往ap替换返回
            EventBus.getDefault().post(new BackToApReplaceMessage(bean));
            // From 1 and 2 the tapped item is posted as BackToApReplaceMessage, from 3 as
            // BackToNewApReplaceMessage, and in each case the fragment closes; any other value
            // opens the detail screen with a sticky message.
            mActivity.finishCurrFragment();
        } else if (from == 3) {
            //往新增ap替换返回
            EventBus.getDefault().post(new BackToNewApReplaceMessage(bean));
            mActivity.finishCurrFragment();
        } else if (from == 1) {
            //往ap替换返回
            EventBus.getDefault().post(new BackToApReplaceMessage(bean));
            mActivity.finishCurrFragment();
        } else {
            //进入AP详情页
            EventBus.getDefault().postSticky(new ApInfoDetailMessage(shopInfo, bean));
            mActivity.nextFragment(ApInfoDetailFragment.class);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Set before loadApList so that it skips the spinner and the success callback replaces the
        // list.
        refreshing = true;
        loadApList();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        loadingMore = true;
        String[] shopIds = new String[] { ShopIdJoiner.appendShopId(shopInfo, new StringBuilder(), "") };
        // Same test as isCustomType, written inline here.
        CurrentApCountRequest apCountRequest = new CurrentApCountRequest(shopIds, shopInfo.getCustomType() == 16);
        // The last listed item is sent as the cursor for the next page; load more is enabled only
        // after a non-empty page was added, so the list is not empty here.
        ApInfoDetailBean lastBean = (ApInfoDetailBean) ListUtil.getFromEnd(apList, 1);
        if (selectedTabId == R.id.ap_all) {
            //获取所有AP列表
            mPresenter.getApInfoDetail(apCountRequest, new ApListInfoDetailRequest(
                    shopIds, isCustomType(), 10, "nextPage", lastBean));
        } else if (selectedTabId == R.id.ap_online) {
            //获取AP在线列表
            mPresenter.getApInfoDetail(apCountRequest, new ApStatusSearchRequest(
                    shopIds, isCustomType(), 10, "nextPage", lastBean, "1"));
        } else if (selectedTabId == R.id.ap_offline) {
            //获取AP离线列表
            mPresenter.getApInfoDetail(apCountRequest, new ApStatusSearchRequest(
                    shopIds, isCustomType(), 10, "nextPage", lastBean, "2"));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //注册事件总线
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        //清除粘性事件
        EventBus.getDefault().removeStickyEvent(ToApListMessage.class);
        //取消事件总线注册
        EventBus.getDefault().unregister(this);
        //释放资源
        super.onDestroyView();
    }

    @Override
    public IApListFragmentPresenter initPresenter() {
        return new ApListPresenter(this);
    }

    public final void initShopPopup() {
        //初始化Popup
        View popupView = View.inflate(mActivity, R.layout.popup_layout_wheelview, null);
        // Full width, content height and focusable, so taps outside dismiss it.
        shopPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //设置"取消"按钮点击事件监听器
        popupView.findViewById(R.id.cancel).setOnClickListener(v -> shopPopup.dismiss());
        //设置"确定"按钮点击事件监听器
        popupView.findViewById(R.id.sure).setOnClickListener(v -> {
            shopPopup.dismiss();
            //获取选中存储的门店对象
            ShopInfoBean shopInfoBean = (ShopInfoBean) shopWheelView.getSelectedItem();
            // Choosing the current shop again does nothing; a different shop resets all list state
            // and loads its first page.
            if (shopInfoBean != null && shopInfoBean.getShopId() != shopInfo.getShopId()) {
                //设置选择门店
                shopInfo = shopInfoBean;
                //门店标题
                ViewUtil.setTextViewText(titleView, shopInfoBean.getShopName());
                //终止请求
                mPresenter.requestCancel();
                // The presenter's pending request is cancelled and any refresh or page load
                // animation is stopped with its flag cleared, so the reload below runs as a plain
                // first load with the spinner.
                if (refreshing) {
                    refreshing = false;
                    refreshLayout.finishRefresh();
                }
                if (loadingMore) {
                    loadingMore = false;
                    refreshLayout.finishLoadMore();
                }
                //清除列表数据
                apList.clear();
                apListAdapter.notifyDataSetChanged();
                //禁用加载更多
                refreshLayout.setEnableLoadMore(false);
                //清除AP数量信息
                countData = null;
                // Placeholder text until the new shop's counts arrive.
                totalCountView.setText(R.string.default_count_2);
                onlineCountView.setText(R.string.default_count_2);
                offlineCountView.setText(R.string.default_count_2);
                //重新加载ap列表信息
                loadApList();
            }
        });
        shopWheelView = (WheelView) popupView.findViewById(R.id.wheel_view);
        //设置PopupWindow背景色
        PopupWindowUtil.setBackgroundColor(Color.WHITE, shopPopup);
        //设置弹出动画效果
        shopPopup.setAnimationStyle(R.style.popu_animation);
    }

    /**
     * Builds the first-page request for the selected tab; status "1" requests online and "2"
     * offline items, and the spinner is shown only when the refresh layout is not already showing
     * its own indicator.
     */
    public final void loadApList() {
        String[] shopIds = new String[] { ShopIdJoiner.appendShopId(shopInfo, new StringBuilder(), "") };
        if (!refreshing) showLoadingView(R.string.oasis_loading);
        //当前AP总数
        CurrentApCountRequest apCountRequest = new CurrentApCountRequest(shopIds, isCustomType());
        if (selectedTabId == R.id.ap_all) {
            //获取所有AP列表
            mPresenter.getApInfoDetail(apCountRequest, new ApListInfoDetailRequest(
                    shopIds, isCustomType(), 10, "firstPage"));
        } else if (selectedTabId == R.id.ap_online) {
            //获取AP在线列表
            mPresenter.getApInfoDetail(apCountRequest, new ApStatusSearchRequest(
                    shopIds, isCustomType(), 10, "firstPage", "1"));
        } else if (selectedTabId == R.id.ap_offline) {
            //获取AP离线列表
            mPresenter.getApInfoDetail(apCountRequest, new ApStatusSearchRequest(
                    shopIds, isCustomType(), 10, "firstPage", "2"));
        }
    }

    public final boolean isCustomType() {
        // Flag sent with every request; true only when the shop's custom type equals 16.
        return shopInfo.getCustomType() == 16;
    }
}

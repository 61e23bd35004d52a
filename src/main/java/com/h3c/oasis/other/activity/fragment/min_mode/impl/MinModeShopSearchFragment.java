/*
 * Runs a shop keyword search with paged results and a search-history grid. A search, started from
 * the keyboard's search action or by tapping a history entry, cancels the pending request and
 * stamps requestTime. It then asks the presenter for page 1; results replace or extend shopList,
 * and health scores and device counts are fetched afterwards to fill in the cards. EventBus
 * messages about shops and devices changed on other screens patch the same list in place. History
 * entries go through ConditionModel, and each save or update reloads the grid through the callback
 * classes.
 */
package com.h3c.oasis.other.activity.fragment.min_mode.impl;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.listener.OasisTextWatcher;
import com.h3c.oasis.base.listener.OnItemClickListener;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.DisplayUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.min_mode.IMinModeShopSearchFragmentView;
import com.h3c.oasis.other.activity.fragment.shop_manage.impl.ModifyShopFragment;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.adapter.min_mode.AdapterMinModeHome;
import com.h3c.oasis.other.domain.ConditionBean;
import com.h3c.oasis.other.domain.message.device_manage.DeviceAddMessage;
import com.h3c.oasis.other.domain.message.device_manage.DeviceDeleteMessage;
import com.h3c.oasis.other.domain.message.min_mode.MinModeShopManageMessage;
import com.h3c.oasis.other.domain.message.shop.ModifyShopInfoMessage;
import com.h3c.oasis.other.domain.message.shop.ShopAddMessage;
import com.h3c.oasis.other.domain.message.shop.ShopDeleteMessage;
import com.h3c.oasis.other.domain.requset.shop_manage.ModifyShopRequest;
import com.h3c.oasis.other.domain.shop.ShopBean;
import com.h3c.oasis.other.domain.shop.ShopHealthBean;
import com.h3c.oasis.other.model.database.BaseDatabaseCallback;
import com.h3c.oasis.other.model.database.ConditionModel;
import com.h3c.oasis.other.presenter.min_mode.IMinModeShopSearchFragmentPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import fenbevel.home2.ClassExtraHelper;
import fenbevel.minmode2.ShopSearchPresenter;
import fenbevel.popup.EditTextUtil;
import fenbevel.popup.RecyclerViewUtil;
import fenbevel.shop_adapter.ConditionHistoryAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * description：极简-商家搜索
 */

public class MinModeShopSearchFragment extends BaseStacksFragment<IMinModeShopSearchFragmentPresenter, OtherStacksActivity>
        implements IMinModeShopSearchFragmentView, View.OnClickListener, TextView.OnEditorActionListener,
        OnLoadMoreListener, OnItemClickListener<ShopBean>{

    public static final int defaultInt = 0;

    public SmartRefreshLayout refreshLayout;
    /**
     * 关键字
     */
    public EditText searchEditText;
    /**
     * 清空（搜索）
     */
    public ImageView deleteImageView;
    /**
     * 搜索结果适配器
     */
    public AdapterMinModeHome<ShopBean> adapter;
    /**
     * 搜索结果集合
     */
    public ArrayList<ShopBean> shopList;
    /**
     * 当前搜索关键字
     */
    public String searchCondition;
    /**
     * 当前是否正在加载更多（分页加载）
     */
    public boolean loadingMore;
    /**
     * 搜索条件
     */
    public LinearLayout emptyLayout;

    /**
     * 历史搜索列表
     */
    public ArrayList<ConditionBean> conditionList;
    /**
     * Shows conditionList in the history grid; tapping an entry runs searchByCondition, so it must
     * share the same list instance that the load callback refills.
     */
    public ConditionHistoryAdapter conditionAdapter;
    /**
     * 历史记录一行可放的跨度值
     */
    public int spanWidth;
    /**
     * Sized to the x20 dimension and used only by the span lookup to measure how wide each history
     * keyword is.
     */
    public Paint textPaint;

    /**
     * 是否需要忽略关键字变化
     */
    public boolean ignoreTextChange;
    /**
     * 当前请求时间
     */
    public long requestTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here and unregistration in onDestroy keep the @Subscribe handlers live for
        // the whole fragment lifetime, including while other screens post changes.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_min_mode_shop_search;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initBackView(this);

        searchEditText = findViewById(R.id.condition_edit_text);
        searchEditText.setHint(R.string.main_shop_hint_search_shop);
        deleteImageView = findViewById(R.id.condition_delete_image_view);
        deleteImageView.setOnClickListener(this);
        deleteImageView.setVisibility(View.GONE);
        searchEditText.addTextChangedListener(new OasisTextWatcher() {
            // Any edit, typed or programmatic, cancels the in-flight search first, so a response
            // for the old keyword never lands after the text changed.
            @Override
            public void afterTextChanged(Editable s) {
                //取消上一次请求
                mPresenter.requestCancel();
                //显示清空按钮
                deleteImageView.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                //自动清除搜索状态
                if(!ignoreTextChange) {

                    // A manual edit drops the current results and keyword and shows the history
                    // layout again; only searchByCondition sets ignoreTextChange to skip this.
                    clearSearchState();
                } else {
                    // The flag is consumed by a single change, so only the one setText from a
                    // history tap is ignored and later typing clears state again.
                    ignoreTextChange = false;
                }
            }
        });
        searchEditText.setOnEditorActionListener(this);

        initLoadingView();
        refreshLayout = findViewById(R.id.refresh_layout);
        // Load-more stays off until a search returns a full page; pull-to-refresh is never enabled
        // on this screen.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(this);

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        // The adapter is built on this same list, so every add, clear or remove on shopList must
        // be followed by a matching notify call.
        shopList = RecyclerViewUtil.attachLayoutManager(recyclerView, layoutManager);
        adapter = new AdapterMinModeHome<>(mActivity, shopList);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);

        //历史搜索
        emptyLayout = findViewById(R.id.search_condition_layout);
        emptyLayout.setOnClickListener(this);
        initConditionList();

        //底部清除搜索历史
        findViewById(R.id.clear_history_condition_view).setOnClickListener(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddShopMessage(ShopAddMessage message) {

        // A new shop may match the keyword, but the search is not re-run: the results are dropped
        // and the history layout is shown instead.
        if (!ArrayUtil.isEmpty(shopList)) {
            int originSize = shopList.size();
            //添加商铺 集合全部删除
            shopList.clear();
            adapter.notifyItemRangeRemoved(0, originSize);
        }
        emptyLayout.setVisibility(View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteShopMessage(ShopDeleteMessage message) {
        //不是局部删除，更新数据和界面
        if (!getClass().getSimpleName().equals(message.getMsgFrom())) {

            for (int i = 0; i < shopList.size(); i++) {
                ShopBean shopBean = shopList.get(i);
                // Matches by shop id and stops at the first hit, so index i is still the removed
                // row's position when notifyItemRemoved runs.
                if (message.getShopId() == shopBean.getShopId()) {
                    shopList.remove(shopBean);
                    adapter.notifyItemRemoved(i);
                    break;
                }
            }
        }
        if(ArrayUtil.isEmpty(shopList)){
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditShopMessage(ModifyShopRequest bean) {
        // Finds the edited shop by id, copies the edited fields onto the existing item and redraws
        // only that row; a shop not in the results is ignored.
        for (int i = 0; i < shopList.size(); i++) {
            ShopBean item = shopList.get(i);
            if (item.getShopId() != bean.getId()) {
                continue;
            }

            item.setAddress(bean.getAddress());
            item.setProvince(bean.getProvince());
            item.setCity(bean.getCity());
            item.setDistrict(bean.getDistrict());

            item.setShopName(bean.getShopName());
            item.setRegionId(bean.getRegionId());
            item.setScenarioId(bean.getScenarioId());
            item.setIndustryId(bean.getIndustryId());

            item.setLatitude(bean.getLatitude());
            item.setLongitude(bean.getLongitude());
            item.setPhone(bean.getPhone());

            item.setShopDesc(bean.getShopDesc());
            item.setColumns(bean.getColumns());

            adapter.notifyItemChanged(i);
            break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddDeviceMessage(DeviceAddMessage message) {

        // A device added on another screen changes this shop's device count and health score, so
        // both are requested again for that one shop id.
        if (!getClass().getSimpleName().equals(message.getMsgFrom())) {
            //刷新设备数
            mPresenter.getDeviceCountOfShop(message.getShopId());
            //刷新健康分
            ArrayList<Long> shopIdList = new ArrayList<>();
            shopIdList.add(message.getShopId());
            mPresenter.getShopCardHealthScore(shopIdList);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteDeviceMessage(DeviceDeleteMessage message) {

        // Same refresh as for an added device: a new device count and a single-id health score
        // request.
        if (!getClass().getSimpleName().equals(message.getMsgFrom())) {
            //刷新设备数
            mPresenter.getDeviceCountOfShop(message.getShopId());
            //刷新健康分
            ArrayList<Long> shopIdList = new ArrayList<>();
            shopIdList.add(message.getShopId());
            mPresenter.getShopCardHealthScore(shopIdList);
        }
    }

    @Override
    public void onClick(View v) {

        if (ViewUtil.isClickIllegal()) {
            return;
        }

        if (v.getId() == R.id.back) {

            mActivity.finishCurrFragment();

        } else if (v.getId() == R.id.condition_delete_image_view) {
            //清除关键字
            searchEditText.setText("");

        } else if (v.getId() == R.id.clear_history_condition_view) {
            //清除历史搜索
            if (!ArrayUtil.isEmpty(conditionList)) {
                ConditionModel.deleteConditions(new ShopSearchOperateListener(this));
            }

        } else if (v.getId() == R.id.search_condition_layout) {

            hideSoftKeyboard();
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        // Only the keyboard's search action starts a search; returning false for other actions
        // leaves them to the default handling.
        if (EditorInfo.IME_ACTION_SEARCH == actionId) {

            hideSoftKeyboard();
            String condition = EditTextUtil.getTrimmedText(searchEditText);
            // Writing the trimmed text back fires afterTextChanged, which clears the old state;
            // this happens before searchCondition is set and the request is sent, so the new
            // search survives.
            searchEditText.setText(condition);
            // Selection is posted so that the cursor moves to the end after setText has been
            // processed.
            searchEditText.post(() -> searchEditText.setSelection(condition.length()));
            if (TextUtils.isEmpty(condition)) {
                //无搜索条件，不搜索
                ToastUtil.showToastBottom(R.string.main_shop_toast_input_search_condition);
                // Returning true consumes the action even when nothing is searched, after the
                // toast asks for a keyword.
                return true;
            }

            searchCondition = condition;
            // Every submitted keyword is recorded in history before the request goes out.
            saveCondition(searchCondition);

            mPresenter.requestCancel();
            showLoadingView();
            // The millisecond timestamp tags this request; responses carrying any other value are
            // treated as stale and dropped.
            requestTime = System.currentTimeMillis();
            mPresenter.searchShopCardList(1, searchCondition, requestTime);
            return true;
        }
        return false;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Load-more needs a current keyword and at least one row to take the page from; otherwise
        // the footer is closed and load-more switched off.
        if (ArrayUtil.isEmpty(shopList) || TextUtils.isEmpty(searchCondition)) {
            //非正常情况，关闭上拉
            loadingMore = false;
            refreshLayout.finishLoadMore();
            refreshLayout.setEnableLoadMore(false);
            return;
        }

        loadingMore = true;
        // The next page comes from the last row's appRequestPage, e.g. a last row from page 2 asks
        // for page 3. loadingMore tells the success handler to append rather than replace.
        int index = shopList.size() - 1;
        ShopBean shopBean = shopList.get(index);
        requestTime = System.currentTimeMillis();
        mPresenter.searchShopCardList(shopBean.getAppRequestPage() + 1, searchCondition, requestTime);
    }

    @Override
    public void searchShopCardListSuccess(long requestTime, List<ShopBean> list) {
        //新的搜索，已经取消上次的
        if (this.requestTime != requestTime) {
            return;
        }

        //处理加载结果
        if (ArrayUtil.isEmpty(list)) {
            // An empty page while loading more just ends the footer; an empty first page hides the
            // loader and shows a no-result toast. Either way there is nothing further to page.
            if (loadingMore) {
                loadingMore = false;
                refreshLayout.finishLoadMore();
            } else {
                hideLoadingView();
                //无数据
                ToastUtil.showToastBottom(R.string.main_shop_toast_search_nothing);
            }
            refreshLayout.setEnableLoadMore(false);
            return;
        }

        //加载成功
        if (loadingMore) {
            loadingMore = false;
            refreshLayout.finishLoadMore();
        } else {
            hideLoadingView();
            // A fresh search replaces the list, while a load-more page is appended after the rows
            // already shown.
            shopList.clear();
        }

        emptyLayout.setVisibility(View.GONE);
        // Whether more pages exist is judged by page size: with a limit of 20, a page of 20
        // enables load-more and a page of 13 disables it. An empty page never reaches this point.
        shopList.addAll(list);
        //判断是不是还有下一页数据
        refreshLayout.setEnableLoadMore(list.size() >= list.get(0).getAppRequestLimit());

        //获取健康分
        ArrayList<Long> shopIdList = new ArrayList<>();
        // Health scores are requested only for the ids in this page; rows from earlier pages keep
        // the scores they already have.
        for (ShopBean bean : list) {

            shopIdList.add(bean.getShopId());
        }
        //获取多个商铺的健康分
        mPresenter.getShopCardHealthScore(shopIdList);
        // The list is redrawn now without scores; getShopCardHealthScoreSuccess redraws again when
        // they arrive.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void searchShopCardListFailure(long requestTime, int status, String error) {
        // Failures of a superseded request are dropped the same way as stale successes.
        if (this.requestTime != requestTime) {
            return;
        }

        if (loadingMore) {
            loadingMore = false;
            refreshLayout.finishLoadMore();
        } else {
            hideLoadingView();
        }

        ToastUtil.showToastBottom(error);
    }

    @Override
    public void getShopCardHealthScoreSuccess(List<ShopHealthBean> list) {
        // Each returned score is attached to the first row with the same shop id; scores for shops
        // no longer listed are ignored.
        if (!ArrayUtil.isEmpty(shopList) && !ArrayUtil.isEmpty(list)) {
            for (ShopHealthBean healthBean : list) {
                for (ShopBean item : shopList) {
                    if (item.getShopId() == healthBean.getShopId()) {
                        item.setShopHealthBean(healthBean);
                        break;
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getDeviceCountOfShopSuccess(long id, int deviceCount) {

        for (int i = 0; i < shopList.size(); i++) {
            ShopBean item = shopList.get(i);
            if (id == item.getShopId()) {
                // The count is stored on the row as text and only that row is redrawn.
                item.setDeviceCount(String.valueOf(deviceCount));
                adapter.notifyItemChanged(i);
                break;
            }
        }
    }

    @Override
    public void deleteShopByShopIdSuccess(ShopBean shopBean) {
        //主动发通知
        ShopDeleteMessage message = new ShopDeleteMessage();
        // Tagging the message with this class's name makes this fragment's own onDeleteShopMessage
        // skip it, while other subscribers still update.
        message.setMsgFrom(getClass().getSimpleName());
        message.setShopId(shopBean.getShopId());
        message.setRegionId(shopBean.getRegionId());
        EventBus.getDefault().post(message);
        //直接更新数据和界面
        for (int i = 0; i < shopList.size(); i++) {
            ShopBean item = shopList.get(i);
            // Here the row is found by equals on the bean passed to the delete call, not by shop
            // id as in onDeleteShopMessage.
            if (shopBean.equals(item)) {
                shopList.remove(item);
                adapter.notifyItemRemoved(i);
                break;
            }
        }
        if(ArrayUtil.isEmpty(shopList)){

            emptyLayout.setVisibility(View.VISIBLE);
        }
        // Hides the delete loader that the confirm dialog's handler showed.
        hideLoadingView();
    }

    @Override
    public void deleteShopByShopIdFailure(int status, String error) {
        hideLoadingView();
        ToastUtil.showToastBottom(error);
    }

    @Override
    public void onItemClickListener(int position, ShopBean shopInfoBean) {
        hideSoftKeyboard();
        // 根据点击的控件进行跳转或删除
        if (R.id.frame_layout == position) {
            Class<MinModeShopManageFragment> fragmentClass = MinModeShopManageFragment.class;
            Intent intent = new Intent(getActivity(), OtherStacksActivity.class);
            // The target fragment class name goes into the intent, and the shop travels as a
            // sticky message that the opened screen can read after it starts.
            ClassExtraHelper.putClassNameExtra(fragmentClass,
                    intent, getString(R.string.param_fragment_name))
                    .postSticky(new MinModeShopManageMessage(shopInfoBean));
            startActivity(intent);

        } else if (R.id.edit_shop_view == position) {
            //进入编辑商铺信息页面
            Class<ModifyShopFragment> fragmentClass = ModifyShopFragment.class;
            Intent intent = new Intent(getActivity(), OtherStacksActivity.class);
            ClassExtraHelper.putClassNameExtra(fragmentClass,
                    intent, getString(R.string.param_fragment_name))
                    .postSticky(new ModifyShopInfoMessage(shopInfoBean));
            startActivity(intent);

        } else if (R.id.delete_shop_view == position) {
            //删除商铺
            StringBuilder builder = new StringBuilder();
            builder.append(getString(R.string.main_shop_dialog_if_delete_shop)).append(shopInfoBean.getShopName());
            // Deletion starts only from the dialog's confirm handler, which shows a loader that
            // either delete result hides.
            ViewUtil.showNoticeDialog(getActivity(), builder.toString(),
                    true, view -> {

                        showLoadingView(R.string.main_shop_loading_delete_shop);
                        mPresenter.deleteShopByShopId(shopInfoBean);
                    });
        }
    }

    @Override
    public IMinModeShopSearchFragmentPresenter initPresenter() {
        return new ShopSearchPresenter(this);
    }

    private void clearSearchState() {

        // Real requests are stamped with the current time, so 0 makes every pending response fail
        // the stale check.
        requestTime = 0;
        searchCondition = "";
        if (loadingMore) {
            loadingMore = false;
            refreshLayout.finishLoadMore();
        }
        hideLoadingView();
        if (!ArrayUtil.isEmpty(shopList)) {

            shopList.clear();
            adapter.notifyDataSetChanged();
        }
        // With the results gone there is nothing to page, and the history layout takes the list's
        // place.
        refreshLayout.setEnableLoadMore(false);
        emptyLayout.setVisibility(View.VISIBLE);
    }

    private void searchByCondition(int position, ConditionBean conditionBean) {
        hideSoftKeyboard();
        searchCondition = conditionBean.getCondition();
        // Set before setText so the afterTextChanged it triggers does not run clearSearchState on
        // this search.
        ignoreTextChange = true;
        searchEditText.setText(searchCondition);
        searchEditText.post(() -> searchEditText.setSelection(searchCondition.length()));
        saveCondition(searchCondition);

        mPresenter.requestCancel();
        showLoadingView();
        requestTime = System.currentTimeMillis();
        mPresenter.searchShopCardList(1, searchCondition, requestTime);
    }

    /**
     * New entries get one more than the highest index, e.g. indices 3, 7 and 5 give 8; an existing
     * keyword is re-indexed the same way to move it to the front. condition must not be null.
     */
    public final void saveCondition(String condition) {
        ConditionBean targetBean = null;
        ConditionBean firstBean = null;
        int maxIndex = 0;
        for (ConditionBean bean : conditionList) {
            maxIndex = Math.max(maxIndex, bean.getIndex());
            if (condition.equals(bean.getCondition())) {
                //相同
                targetBean = bean;
            }
        }
        if(targetBean == null){
            targetBean = new ConditionBean();
            targetBean.setCondition(condition);
            targetBean.setType(1);
            targetBean.setIndex(maxIndex + 1);
            targetBean.setUserName(UserManager.getUserName());
            targetBean.setDomain(CommonConstants.getDomain());
            //满10个时删除列表中最后一个
            if(conditionList.size() == 10){
                firstBean = conditionList.get(9);
            }
            // Both save and update callbacks reload history on success and on failure, so the grid
            // always reflects what is stored.
            ConditionModel.saveConditions(targetBean, firstBean, new SaveConditionCallback(this));
        } else {
            targetBean.setIndex(maxIndex + 1); //先使用最新的排序
            ConditionModel.updateCondition(targetBean, new UpdateConditionCallback(this));
        }
    }

    public final void loadConditionHistory() {
        ConditionModel.queryConditions(new LoadConditionCallback(this));
    }

    public final void initConditionList() {

        RecyclerView conditionRecyclerView = findViewById(R.id.condition_recycler_view);
        // The grid has ten columns across the screen minus two x20 margins, e.g. a 1080 px width
        // with x20 = 20 px gives (1080 - 40) / 10 = 104 px per span.
        spanWidth = (DisplayUtil.getScreenWidthPixel(mActivity) - 2 * getResources().getDimensionPixelSize(R.dimen.x20)) / 10;
        GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 10);
        conditionRecyclerView.setLayoutManager(layoutManager);
        conditionList = new ArrayList<>();
        textPaint = new Paint();
        textPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.x20));
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {

                // Positions outside the current list fall back to a single span.
                if(i < 0 || i >= conditionList.size()){
                    return 1;
                }
                ConditionBean bean = conditionList.get(i);
                String condition = bean.getCondition();
                int textWidth = Math.round(textPaint.measureText(condition) + 0.5f);
                // The span count is the text width plus two x50 paddings divided by spanWidth,
                // plus one, capped at the column count; e.g. 120 px of text, x50 = 50 px and
                // spanWidth 104 give 220 / 104 + 1 = 3.
                int spanCount = (textWidth + 2 * getResources().getDimensionPixelSize(R.dimen.x50)) / spanWidth + 1;
                return Math.min(spanCount, layoutManager.getSpanCount());
            }
        });
        conditionAdapter = new ConditionHistoryAdapter(mActivity, conditionList);
        conditionAdapter.setOnItemClickListener(this::searchByCondition);
        conditionRecyclerView.setAdapter(conditionAdapter);

        // Runs last, after the adapter and span lookup are attached to conditionList, which the
        // load callback refills.
        loadConditionHistory();
    }

    /**
     * 页面销毁后不再回调的数据库回调
     */
    public abstract class FragmentDatabaseCallback<T> implements BaseDatabaseCallback<T> {

        @Override
        public final boolean isFragmentDestroy() {
            // Reports the enclosing fragment's isDestroyView to BaseDatabaseCallback; as an inner
            // class, each subclass needs a fragment instance to construct it.
            return isDestroyView;
        }
    }


}

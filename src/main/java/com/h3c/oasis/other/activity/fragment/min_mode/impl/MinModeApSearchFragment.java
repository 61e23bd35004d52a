/*
 * Shows a search screen for the access points of one shop. The shop comes from a sticky
 * MinModeApSearchMessage, which arrives when onCreate registers with EventBus, so initView can
 * read it. The user picks a search type in a popup and types a keyword, and results show in a
 * RecyclerView whose rows live in the shared apList. Changing the search type, or submitting a
 * keyword, empties apList and hands it back to DeviceApAdapter; submitting also cancels the
 * presenter's pending request and shows the loading view. Tapping a row posts a sticky message
 * with the shop and the tapped item, then opens the matching detail fragment.
 */
package com.h3c.oasis.other.activity.fragment.min_mode.impl;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.listener.OasisTextWatcher;
import com.h3c.oasis.base.listener.OnItemClickListener;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.min_mode.IMinModeApListFragmentView;
import com.h3c.oasis.other.activity.fragment.monitor_new.impl.CAPDetailFragment;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.message.min_mode.MinModeApDetailMessage;
import com.h3c.oasis.other.domain.message.min_mode.MinModeApSearchMessage;
import com.h3c.oasis.other.domain.message.min_mode.MinModeDeviceListMessage;
import com.h3c.oasis.other.domain.message.min_mode.MinModeDeviceMonitorMessage;
import com.h3c.oasis.other.domain.min_mode.ApInfoBean;
import com.h3c.oasis.other.domain.requset.device_manage.ModifyDeviceRequest;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.presenter.min_mode.IMinModeApListFragmentPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import fenbevel.adapter4.DeviceApAdapter;
import fenbevel.minmode.RecyclerViewUtil;
import fenbevel.minmode2.MinModeApListPresenter;
import fenbevel.popup.EditTextUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MinModeApSearchFragment extends BaseStacksFragment<IMinModeApListFragmentPresenter, OtherStacksActivity> implements IMinModeApListFragmentView, View.OnClickListener, OnItemClickListener<Object>, TextView.OnEditorActionListener {

    /**
     * Set only by onParamsEvent; if it is still null when initView runs, the fragment closes
     * itself.
     */
    public ShopInfoBean shopInfoBean;

    public DeviceApAdapter apAdapter;
    /**
     * Raw list returned by RecyclerViewUtil.setupRecyclerView and shared with apAdapter; rows may
     * be DeviceBean or ApInfoBean objects, which onItemClickListener tells apart.
     */
    public ArrayList apList;

    public TextView searchTypeView;
    /**
     * Compared against IntStrBean int values, which equal array positions because initView builds
     * each bean from its loop index.
     */
    public int searchTypeIndex;
    public ArrayList searchTypeList;
    /**
     * Created on the first tap of searchTypeView and reused for later taps.
     */
    public SearchTypePopup searchTypePopup;

    public ImageView deleteConditionView;
    public EditText conditionEditView;

    @Override
    public int getContentView() {
        return R.layout.fragment_min_mode_ap_search;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        // Without a shop there is nothing to search, so the fragment pops itself and skips all
        // view setup, leaving the view fields null.
        if (shopInfoBean == null) {
            mActivity.finishCurrFragment();
            return;
        }

        initBackView(this);
        initLoadingView();

        searchTypeView = findViewById(R.id.search_type_view);
        searchTypeView.setOnClickListener(this);
        String[] typeArray = getResources().getStringArray(R.array.oasis_ap_search_type);
        // Always starts on the first type; with a three-entry array, for example, the label shows
        // typeArray[0] and the popup items carry 0, 1 and 2.
        searchTypeIndex = 0;
        searchTypeView.setText(typeArray[searchTypeIndex]);
        searchTypeList = new ArrayList<>();
        for (int i = 0; i < typeArray.length; i++) {
            searchTypeList.add(new IntStrBean(i, typeArray[i]));
        }

        conditionEditView = findViewById(R.id.condition_edit_view);
        conditionEditView.setOnEditorActionListener(this);

        deleteConditionView = findViewById(R.id.delete_condition_view);
        deleteConditionView.setOnClickListener(this);
        // Keeps the clear button in step with the text: it is visible for any non-empty text and
        // gone at length 0, including after setText("").
        conditionEditView.addTextChangedListener(new OasisTextWatcher(){
            @Override
            public void afterTextChanged(Editable s) {
                if(s.length()>0){
                    deleteConditionView.setVisibility(View.VISIBLE);
                }else{
                    deleteConditionView.setVisibility(View.GONE);
                }
            }
        });

        SmartRefreshLayout refreshLayout = findViewById(R.id.refresh_layout);
        // Both pull gestures are off, so the list changes only through the search action or a
        // change of search type.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        apList = RecyclerViewUtil.setupRecyclerView(recyclerView, null, layoutManager);
        apAdapter = new DeviceApAdapter(mActivity, apList);
        recyclerView.setAdapter(apAdapter);
        apAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // Clicks that ViewUtil.isClickIllegal rejects are dropped before any branch runs.
        if (ViewUtil.isClickIllegal()) {
            return;
        }

        if (v.getId() == R.id.back) {
            mActivity.finishCurrFragment();

        } else if (v.getId() == R.id.delete_condition_view) {
            // Emptying the text also triggers the watcher above, which hides this button again.
            conditionEditView.setText("");

        } else if (v.getId() == R.id.search_type_view) {
            if (searchTypePopup == null) {
                initSearchTypePopup();
            }

            int offsetX = getResources().getDimensionPixelSize(R.dimen.x60);  // 向右偏移60
            int offsetY = 0;
            // The popup is anchored at the tapped label, shifted right by the x60 dimension and
            // not shifted down.
            searchTypePopup.showPopupWindow(v, offsetX, offsetY);
        }
    }

    public final void initSearchTypePopup() {
        searchTypePopup = new SearchTypePopup(mActivity);
        searchTypePopup.setPopupWindowWidth(getResources().getDimensionPixelSize(R.dimen.x170));
        searchTypePopup.setDataList(searchTypeList);
        searchTypePopup.setListener((position, selected) -> {
            IntStrBean item = (IntStrBean) selected;
            // Choosing the type already in use returns early, so the keyword and the current
            // results are kept.
            if (searchTypeIndex == item.getIntValue()) {
                return;
            }
            searchTypeIndex = item.getIntValue();
            searchTypeView.setText(item.getStrValue());
            // A new type makes the old keyword and results meaningless, so both are cleared and
            // the emptied list is handed back to the adapter to redraw.
            conditionEditView.setText("");
            apList.clear();
            apAdapter.setBeanList(apList);
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 注册EventBus
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onParamsEvent(MinModeApSearchMessage msg) {
        // Removing the consumed sticky event stops it from reaching any later subscriber.
        EventBus.getDefault().removeStickyEvent(msg);
        shopInfoBean = msg.getShopInfoBean();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (EditorInfo.IME_ACTION_SEARCH == actionId) {

            hideSoftKeyboard();
            // The keyword with surrounding spaces cut off; for example, "  ap1 " becomes "ap1".
            String condition = EditTextUtil.getTrimmedText(conditionEditView);

            // 处理完输入的查询关键字后，需要调用此方法将裁剪后的输入关键字显示上
            conditionEditView.setText(condition);
            // The cursor move is posted so it runs after the new text is applied, putting it at
            // the end of the trimmed keyword, index 3 for "ap1".
            conditionEditView.post(() -> conditionEditView.setSelection(condition.length()));

            // An empty or all-space keyword only shows a toast; the list and any pending request
            // stay as they were.
            if (TextUtils.isEmpty(condition)) {
                ToastUtil.showToastBottom(R.string.ap_search_toast_input_search_condition);

            } else {
                apList.clear();
                apAdapter.setBeanList(apList);
                // Any outstanding presenter request is cancelled before the loading view is shown
                // over the cleared list.
                mPresenter.requestCancel();
                showLoadingView();
            }

            // Returning true consumes the search action; other IME actions return false and keep
            // their default handling.
            return true;
        }
        return false;
    }

    @Override
    public void onItemClickListener(int position, Object obj) {
        // Rows are routed by type: DeviceBean opens CAPDetailFragment, ApInfoBean opens
        // MinModeApDetailFragment, and any other object is ignored.
        if (obj instanceof DeviceBean) {
            // Posted sticky before nextFragment so the next fragment receives it whenever it
            // registers.
            EventBus.getDefault().postSticky(new MinModeDeviceMonitorMessage(shopInfoBean, (DeviceBean) obj));
            mActivity.nextFragment(CAPDetailFragment.class);

        } else if (obj instanceof ApInfoBean) {
            MinModeApDetailMessage msg = new MinModeApDetailMessage();
            msg.setShopInfoBean(shopInfoBean);
            msg.setApInfoBean((ApInfoBean) obj);
            // 发送EventBus事件
            EventBus.getDefault().postSticky(msg);
            mActivity.nextFragment(MinModeApDetailFragment.class);
        }
    }

    @Override
    public void onDestroy() {
        // Drops any sticky MinModeDeviceListMessage still held by the bus, then unregisters so no
        // events reach this fragment after destruction.
        EventBus.getDefault().removeStickyEvent(MinModeDeviceListMessage.class);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public IMinModeApListFragmentPresenter initPresenter() {
        // The presenter gets this fragment as its view, and it answers through the
        // IMinModeApListFragmentView callbacks below.
        return new MinModeApListPresenter(this);
    }

    @Override
    public void getFitApListOfShopSuccess(long shopId, List<ApInfoBean> list) {

    }

    @Override
    public void getFitApListOfShopFailure(long shopId, int errCode, String errMsg) {

    }

    @Override
    public void getCloudApListOfShopSuccess(long shopId, List<DeviceBean> list) {

    }

    @Override
    public void getCloudApListOfShopFailure(long shopId, int errCode, String errMsg) {

    }


    @Override
    public void modifyCloudApSuccess(ModifyDeviceRequest modifyInfo) {

    }

    @Override
    public void modifyCloudApFailure(int errCode, String errMsg) {

    }

    @Override
    public void deleteCloudApSuccess(DeviceBean deviceBean) {

    }

    @Override
    public void deleteCloudApFailure(int errCode, String errMsg) {

    }


}

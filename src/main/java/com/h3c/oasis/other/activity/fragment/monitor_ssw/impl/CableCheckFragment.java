/*
 * Shows a switch's port panel for cable checking and lets the user pick ports on it. The shop and
 * device come from a sticky CableCheckMessage, which EventBus delivers on registration in onCreate
 * if one was posted. initView closes the fragment if either is missing; otherwise it builds a
 * horizontal panel list and asks the presenter for the panel. The panel callbacks fill panelData
 * from the first board of the first panel. Selection state lives on each port's PhyIfStatusBean,
 * and select-all and item clicks keep it, the select-all icon and the selected-ports text in step.
 */
package com.h3c.oasis.other.activity.fragment.monitor_ssw.impl;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.listener.OnItemClickListener;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.monitor_ssw.ICableCheckFragmentView;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.message.min_mode.CableCheckMessage;
import com.h3c.oasis.other.domain.min_mode.CableInfoBean;
import com.h3c.oasis.other.domain.min_mode.PanelPortBean;
import com.h3c.oasis.other.domain.min_mode.SwitchPanel;
import com.h3c.oasis.other.domain.min_mode.SwitchPanelBean;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.PhyIfStatusBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.presenter.monitor_ssw.ICableCheckFragmentPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import fenbevel.popup.RecyclerViewUtil;
import fenbevel.adapter4.PanelPortAdapter;
import fenbevel.monitor3.CableCheckPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CableCheckFragment extends BaseStacksFragment<ICableCheckFragmentPresenter, OtherStacksActivity>
        implements ICableCheckFragmentView, View.OnClickListener, OnRefreshListener, OnItemClickListener<Object> {

    // 数据
    public ShopInfoBean shopInfo;
    /**
     * Set together with shopInfo only by onParamsEvent. initView treats either being null as
     * missing input and closes the fragment.
     */
    public DeviceBean deviceBean;

    public SmartRefreshLayout refreshLayout;
    /**
     * True from onRefresh until the next panel callback, which clears it. It tells that callback
     * to finish the pull-to-refresh animation instead of hiding the loading view.
     */
    public boolean refreshing;

    // 全选
    public ImageView selectAllImage;
    /**
     * Mirrors the select-all checkbox icon. onClick flips it and onItemClickListener recomputes it
     * from the port beans.
     */
    public boolean allSelected;

    // 面板
    public RecyclerView panelRecyclerView;
    public PanelPortAdapter panelAdapter;
    /**
     * Raw list that may hold entries other than port beans, so every loop over it skips anything
     * that is not a PanelPortBean. The same list reference is passed to panelAdapter in initView.
     */
    public ArrayList panelData;
    public TextView panelTextView;

    // 已选端口
    public TextView selectedPortTextView;

    @Override
    public int getContentView() {
        return R.layout.fragment_cable_check;
    }

    @Override
    public ICableCheckFragmentPresenter initPresenter() {
        return new CableCheckPresenter(this);
    }

    @Override
    public void getSwitchPortPanelSuccess(SwitchPanelBean panelBean) {
        // A pull-to-refresh owns this response only when refreshing is set; otherwise the loading
        // view shown in initView is still up.
        if (refreshing) {
            refreshing = false;
            refreshLayout.finishRefresh(true);
        } else {
            hideLoadingView();
        }
        // Cleared before every branch, so a no-data or unsupported result leaves the panel empty
        // rather than showing earlier ports.
        panelData.clear();
        if (panelBean == null) {
            panelTextView.setText(R.string.oasis_no_data);
            panelTextView.setVisibility(View.VISIBLE);
        } else {
            List<SwitchPanel> panelList = panelBean.getSwitchPanelList();
            // Only the first board of the first panel is shown. A missing panel list, board list
            // or port data there counts as unsupported, which is a different message from the
            // null-bean no-data case.
            if (ArrayUtil.isEmpty(panelList) || ArrayUtil.isEmpty(panelList.get(0).getBoardList())
                    || ArrayUtil.isEmpty(panelList.get(0).getBoardList().get(0).getPanelDataList())) {
                panelTextView.setText(R.string.oasis_card_not_support);
                panelTextView.setVisibility(View.VISIBLE);
            } else {
                panelTextView.setVisibility(View.GONE);
                SwitchPanel.Board board = panelList.get(0).getBoardList().get(0);
                panelData.addAll(board.getPanelDataList());
                int onePortSize = board.getOneSidePort();
                // The cast requires the recycler view's parent in the layout to be a FrameLayout.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) panelRecyclerView.getLayoutParams();
                // A one-side port value of 2 gets the x15 top margin and any other value resets it
                // to 0. The same value also sets the adapter's mode.
                if (onePortSize == 2) {
                    layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.x15);
                } else {
                    layoutParams.topMargin = 0;
                }
                panelAdapter.setMode(onePortSize);
            }
        }

        // Pull-to-refresh is switched off after any successful response, even one with no data.
        // Refreshing is therefore only offered after a failure.
        refreshLayout.setEnableRefresh(false);
        // Resets the selection text to zero ports without reading the newly loaded beans.
        selectedPortTextView.setText(R.string.oasis_select_0_port);
        panelAdapter.notifyDataSetChanged();
    }

    @Override
    public void getSwitchPortPanelFailure(int errorCode, String message) {
        if (refreshing) {
            refreshing = false;
            refreshLayout.finishRefresh(false);
        } else {
            hideLoadingView();
        }
        // Enabling refresh here is the only retry path: the user pulls down, and onRefresh sets
        // refreshing and repeats the request.
        refreshLayout.setEnableRefresh(true);
        panelTextView.setText(message);
        panelTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // If either input is missing, the fragment closes before any view, listener or request is
        // set up, so the handlers attached below can rely on both values.
        if (shopInfo == null || deviceBean == null) {
            mActivity.finishCurrFragment();
            return;
        }
        initBackView(this);
        initTitleView("线缆检查");
        initLoadingView();

        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setEnableLoadMore(false);
        // Refresh starts disabled and is enabled only by a failed panel load.
        refreshLayout.setEnableRefresh(false);
        // Attached only after the null check above, so onRefresh can dereference deviceBean and
        // shopInfo.
        refreshLayout.setOnRefreshListener(this);

        panelRecyclerView = findViewById(R.id.panel_recycler_view);
        LinearLayoutManager panelLayoutManager = new LinearLayoutManager(mActivity);
        panelLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        panelRecyclerView.setItemAnimator(null);// 不加闪烁
        // The returned list becomes panelData and is handed to the adapter below. All later panel
        // changes go through this list, followed by an adapter notify call.
        panelData = RecyclerViewUtil.attachLayoutManager(panelRecyclerView, panelLayoutManager);
        panelAdapter = new PanelPortAdapter(mActivity, panelData);
        panelRecyclerView.setAdapter(panelAdapter);
        panelAdapter.setOnItemClickListener(this);

        findViewById(R.id.select_all_layout).setOnClickListener(this);
        selectAllImage = findViewById(R.id.select_all_image_view);
        panelTextView = findViewById(R.id.panel_text_view);
        selectedPortTextView = findViewById(R.id.selected_port_text_view);

        // Whichever panel callback runs first, with refreshing still false, hides this loading
        // view.
        showLoadingView();
        mPresenter.getSimpleSwitchPortPanel(deviceBean.getDevSn(), shopInfo.getShopId());
    }

    @Override
    public void onClick(View view) {
        if (ViewUtil.isClickIllegal()) {
            return;
        }
        int viewId = view.getId();
        if (viewId == R.id.back) {
            mActivity.finishCurrFragment();
        } else if (viewId == R.id.select_all_layout) {
            // There is nothing to toggle before a panel has loaded.
            if (ArrayUtil.isEmpty(panelData)) {
                return;
            }
            // The flag is flipped first so the icon and every eligible bean receive the same new
            // value.
            allSelected = !allSelected;
            selectAllImage.setImageResource(
                    allSelected ? R.mipmap.check_box_2_true : R.mipmap.check_box_false);

            for (Object obj : panelData) {
                if (!(obj instanceof PanelPortBean))
                    continue;
                PanelPortBean portBean = ((PanelPortBean) obj);
                PhyIfStatusBean upBean = portBean.getUpBean();
                PhyIfStatusBean downBean = portBean.getDownBean();
                // Beans whose isNotSelected() is true keep their current state, and either side of
                // a port pair may be null.
                if (upBean != null && !upBean.isNotSelected()) {
                    upBean.setSnoopingSelected(allSelected);
                }
                if (downBean != null && !downBean.isNotSelected()) {
                    downBean.setSnoopingSelected(allSelected);
                }
            }
            updateSelectedPortText();
            // Redraws every row because any bean may have changed.
            panelAdapter.notifyItemRangeChanged(0, panelData.size());
        }
    }

    // 更新已选择端口显示
    public final void updateSelectedPortText() {
        // 设置已经选的端口显示
        StringBuilder builder = new StringBuilder();
        // Walks the pairs in list order, upper bean before lower, counting the selected ones and
        // joining their names with a comma and space. Example: if only upper A and lower B of one
        // pair are selected, the count is 2 and the text is "A, B", and both are passed as format
        // arguments to oasis_select_d_port.
        int selectedPortSize = 0;
        for (Object obj : panelData) {
            if (!(obj instanceof PanelPortBean))
                continue;
            PanelPortBean portBean = ((PanelPortBean) obj);
            PhyIfStatusBean upBean = portBean.getUpBean();
            PhyIfStatusBean downBean = portBean.getDownBean();
            if (upBean != null && upBean.isSnoopingSelected()) {
                if (selectedPortSize > 0) {
                    builder.append(", ");
                }
                builder.append(upBean.getName());
                selectedPortSize++;
            }
            if (downBean != null && downBean.isSnoopingSelected()) {
                if (selectedPortSize > 0) {
                    builder.append(", ");
                }
                builder.append(downBean.getName());
                selectedPortSize++;
            }
        }
        // With zero selections the fixed string is used instead of the format.
        if (selectedPortSize == 0) {
            selectedPortTextView.setText(getString(R.string.oasis_select_0_port));
        } else {
            selectedPortTextView.setText(String.format(getString(R.string.oasis_select_d_port), selectedPortSize, builder));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here lets a previously posted sticky CableCheckMessage reach onParamsEvent,
        // whose values initView depends on.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Removes any sticky message still pending so a later instance does not pick up this shop
        // and device, then unregisters.
        EventBus.getDefault().removeStickyEvent(CableCheckMessage.class);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onItemClickListener(int position, Object obj) {
        // Clicks that report anything other than a PhyIfStatusBean are ignored.
        if (obj instanceof PhyIfStatusBean) {
            PhyIfStatusBean ifStatusBean = (PhyIfStatusBean) obj;
            boolean isSelected = ifStatusBean.isSnoopingSelected();
            // 判断是否全部选择
            for (int i = 0; isSelected && i < panelData.size(); i++) {
                Object o = panelData.get(i);
                if (!(o instanceof PanelPortBean))
                    continue;

                PanelPortBean portBean = (PanelPortBean) o;
                PhyIfStatusBean upBean = portBean.getUpBean();
                PhyIfStatusBean downBean = portBean.getDownBean();
                if (upBean != null && !upBean.isNotSelected()) {
                    isSelected = upBean.isSnoopingSelected();
                }
                if (downBean != null && !downBean.isNotSelected()) {
                    isSelected = isSelected && downBean.isSnoopingSelected();
                }
            }
            // Keeps the flag in step with the icon, so the next select-all click flips from the
            // correct state.
            allSelected = isSelected;
            selectAllImage.setImageResource(
                    isSelected ? R.mipmap.check_box_2_true : R.mipmap.check_box_false);

            updateSelectedPortText();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onParamsEvent(CableCheckMessage message) {
        // Removed once read, so the event is not delivered again to a later registration.
        EventBus.getDefault().removeStickyEvent(message);
        shopInfo = message.getShopInfoBean();
        deviceBean = message.getDeviceBean();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Set before the request so the result callback ends the refresh animation rather than
        // hiding the loading view.
        refreshing = true;
        mPresenter.getSimpleSwitchPortPanel(deviceBean.getDevSn(), shopInfo.getShopId());
    }

    @Override
    public void getCableInfoSuccess(List<CableInfoBean> beans) {

    }

    @Override
    public void getCableInfoFailure(int errorCode, String message) {

    }

    @Override
    public void requestCheckCableSuccess() {

    }

    @Override
    public void requestCheckCableFailure(int errorCode, String message) {

    }
}

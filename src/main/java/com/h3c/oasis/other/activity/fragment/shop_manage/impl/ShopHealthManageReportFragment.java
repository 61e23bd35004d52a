/*
 * Shows a fixed health-kit report for a shop. initView builds one list in which each header row
 * (BoolStrBean) is followed by its label/value rows (StrStrBean), and binds that list to a
 * vertical RecyclerView through ShopHealthReportAdapter. The back control closes the fragment
 * through the hosting activity. Every other click the adapter reports shows only a
 * not-yet-developed toast. No presenter is used, and nothing is loaded from outside; every row
 * comes from literals in initView.
 */
package com.h3c.oasis.other.activity.fragment.shop_manage.impl;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.domain.common.BoolStrBean;
import com.h3c.oasis.base.domain.common.StrStrBean;
import com.h3c.oasis.base.listener.OnOtherClickListener;
import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;

import java.util.ArrayList;

import fenbevel.shop_adapter.ShopHealthReportAdapter;

public class ShopHealthManageReportFragment extends BaseStacksFragment<IBasePresenter, OtherStacksActivity> implements View.OnClickListener, OnOtherClickListener<BoolStrBean> {

    /**
     * Raw list that mixes BoolStrBean header rows and StrStrBean label/value rows. The list order
     * is the screen order, so a header must come before the rows that belong to it.
     */
    public ArrayList items;
    public ShopHealthReportAdapter adapter;

    @Override
    public int getContentView() {
        return R.layout.fragment_shop_health_manage_report;
    }

    @Override
    public IBasePresenter initPresenter() {
        return null;
    }

    @Override
    public boolean isStatusBarWhite() {
        return false;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The fragment itself is passed as the listener, which is how taps on R.id.back reach
        // onClick below.
        initBackView(this);
        initTitleView(R.string.oasis_health_kit);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // Each group is one header followed by its rows. Inserting a row after the wrong header
        // moves it under that section on screen.
        items = new ArrayList<>();
        items.add(new BoolStrBean(true, "AP点位地图"));
        items.add(new StrStrBean("当前状态：", "已上传 | 2022-03-02 24:59:59"));
        items.add(new StrStrBean("最近更新：", "张三"));
        items.add(new BoolStrBean(true, "施工检查"));
        items.add(new StrStrBean("当前状态：", "已完成 | 2022-03-02 24:59:59"));
        items.add(new StrStrBean("检查结果：", "审核通过"));
        items.add(new StrStrBean("现场人员：", "张三"));
        items.add(new StrStrBean("审核人员：", "李四"));
        items.add(new BoolStrBean(true, "无线验收"));
        items.add(new StrStrBean("当前状态：", "已完成 | 2022-03-02 24:59:59"));
        items.add(new StrStrBean("检查结果：", "审核通过"));
        items.add(new StrStrBean("现场人员：", "张三"));
        items.add(new BoolStrBean(true, "运维日报"));
        items.add(new StrStrBean("当前状态：", "已开启"));
        items.add(new StrStrBean("接收人员1：", "李雷（微信）"));
        items.add(new StrStrBean("验收人员2：", "user@mail.example(邮箱)"));
        items.add(new StrStrBean("最近一次推送：", "2022-03-02 24:59:59"));
        items.add(new BoolStrBean(true, "网络体检"));
        items.add(new StrStrBean("最近体检：", "已完成"));
        items.add(new StrStrBean("体检结果：", "不通过"));
        items.add(new StrStrBean("操作人员：", "张三"));


        // Stacks the rows vertically in list order.
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new ShopHealthReportAdapter(getActivity(), items);
        // Every click the adapter reports arrives in onOtherClickListener. That method ignores
        // position, type and item and shows the same toast for all of them.
        adapter.setOtherClickListener(this);
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void onClick(View v) {
        // Returns early when isClickIllegal reports true, so such a tap does not pop the fragment.
        if (isClickIllegal()) {
            return;
        }

        if (v.getId() == R.id.back) {
            mActivity.finishCurrFragment();
        }
    }

    @Override
    public void onOtherClickListener(int position, int type, BoolStrBean item) {
        ToastUtil.showToastBottom(R.string.oasis_wait_develop);
    }
}

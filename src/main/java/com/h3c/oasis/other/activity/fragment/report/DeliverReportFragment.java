/*
 * Lets the user choose between one-click and custom report creation for a shop. The shop arrives
 * as a sticky DeliverReportMessage handled by onParamsEvent. Each button forwards it as a sticky
 * CreateReportMessage or EditReportMessage and pushes the matching fragment.
 */
package com.h3c.oasis.other.activity.fragment.report;

import android.os.Bundle;
import android.view.View;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.report.message.CreateReportMessage;
import com.h3c.oasis.other.activity.fragment.report.message.DeliverReportMessage;
import com.h3c.oasis.other.activity.fragment.report.message.EditReportMessage;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description: 创建报告
 */
public class DeliverReportFragment extends BaseStacksFragment<IBasePresenter,
        OtherStacksActivity> implements View.OnClickListener {

    /**
     * Set only by onParamsEvent; if it is still null, no message arrived, and initView then closes
     * the fragment.
     */
    public ShopInfoBean shopBean;

    @Override
    public int getContentView() {
        return R.layout.fragment_deliver_report;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        if(shopBean == null) {
            mActivity.finishCurrFragment();
            return;
        }
        initBackView(this);
        initTitleLayout(R.color.oasis_color_0000, R.string.acceptance_report);

        // 一键创建报告
        findViewById(R.id.create_view).setOnClickListener(this);
        findViewById(R.id.custom_create_view).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks that ViewUtil.isClickIllegal rejects are dropped before any navigation.
        if(ViewUtil.isClickIllegal())
            return;
        int id = v.getId();
        if (id == R.id.back) {
            mActivity.finishCurrFragment();
        }
        else if (id == R.id.create_view) {
            // 传递参数
            CreateReportMessage reportMessage = new CreateReportMessage();
            reportMessage.setShopBean(shopBean);
            // Posted sticky before nextFragment, so the message is still held when the next
            // fragment registers, as CreateReportFragment does in onCreate.
            EventBus.getDefault().postSticky(reportMessage);
            mActivity.nextFragment(CreateReportFragment.class);
        }
        else if (id == R.id.custom_create_view) {
            // 传递参数
            EditReportMessage reportMessage = new EditReportMessage();
            reportMessage.setShopBean(shopBean);
            EventBus.getDefault().postSticky(reportMessage);
            mActivity.nextFragment(EditReportFragment.class);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 初始化消息
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        // Clears any leftover DeliverReportMessage so a later subscriber does not pick up this
        // shop.
        EventBus.getDefault().removeStickyEvent(DeliverReportMessage.class);
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * @param reportMessage 参数
     */
    @SuppressWarnings("unused")
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onParamsEvent(DeliverReportMessage reportMessage) {
        // Removing the sticky event once it is consumed keeps it from being redelivered to later
        // subscribers.
        EventBus.getDefault().removeStickyEvent(reportMessage);
        this.shopBean = reportMessage.getShopBean();
    }
}

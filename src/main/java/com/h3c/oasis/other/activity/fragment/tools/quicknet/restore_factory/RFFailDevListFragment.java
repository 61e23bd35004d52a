/*
 * Lists the devices whose factory reset failed, each with the status and message set on it, and
 * offers only a way to close the flow. The list arrives as a sticky RFFailDevListMessage read on
 * registration in onCreate, and initView closes the host activity if none came. Both the back
 * press and the acknowledge button finish the whole activity instead of returning to the device
 * list.
 */
package com.h3c.oasis.other.activity.fragment.tools.quicknet.restore_factory;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.BaseQNFragment;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.domain.QNDeviceBean;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.message.RFFailDevListMessage;

import java.util.List;

import fenbevel.quicknet2.RfFailDeviceAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RFFailDevListFragment extends BaseQNFragment<IBasePresenter> implements View.OnClickListener {

    /**
     * Set only by onParamsEvent; null means no message arrived before the view was built.
     */
    public List<QNDeviceBean> deviceList;

    @Override
    public int getContentView() {
        return R.layout.fragment_rf_fail_dev_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        if (deviceList == null) {
            mActivity.finish();
            return;
        }

        initStatusBarView().setVisibility(View.GONE);
        // The back view is hidden, so leaving goes through the acknowledge button or a back press.
        initBackView(this).setVisibility(View.GONE);
        initTitleView(R.string.device_list_title);

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setItemAnimator(null);
        RfFailDeviceAdapter adapter = new RfFailDeviceAdapter(mActivity, deviceList);
        recyclerView.setAdapter(adapter);

        findViewById(R.id.oasis_me_known_view).setOnClickListener(this);
    }

    @Override
    public boolean onBackPressedEvent() {
        // Consumes the back press and finishes the host activity, so the device list behind this
        // screen is not shown again.
        mActivity.finish();
        return true;
    }

    @Override
    public void onClick(View v) {
        if (ViewUtil.isClickIllegal()) {
            return;
        }

        if (v.getId() == R.id.oasis_me_known_view) {
            mActivity.finish();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here delivers the sticky failure list before initView checks deviceList.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onParamsEvent(RFFailDevListMessage message) {
        // Consumes the sticky event so it is not delivered again to a later registration.
        EventBus.getDefault().removeStickyEvent(message);

        this.deviceList = message.getDeviceList();
    }

}

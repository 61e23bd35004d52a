/*
 * Shows one migration's per-item status list, identified by the "uuid" extra, with the "shopName"
 * extra as its title. getShopMigrationStatus fetches the data, and a MigrationStatusObserver
 * handles the reply and reaches the HUD and adapter through the static accessors. The only click
 * this screen acts on is back.
 */
package com.h3c.oasis.other.activity.fragment.tools.network_handover.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.OasisActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.net.methods.EngineeringMethods;
import com.h3c.oasis.other.activity.fragment.wifi.view.kprogresshud.KProgressHUD;
import com.h3c.oasis.other.utils.wuwei.ProgressUtil;

import fenbevel.network_handover.MigrationStatusObserver;
import fenbevel.networkhandover.ServiceNameAdapter;

public class NetworkReceiverListActivity extends OasisActivity<IBasePresenter> implements View.OnClickListener {

    public RecyclerView recyclerView;
    public ServiceNameAdapter adapter;
    public KProgressHUD progressHud;
    /**
     * Migration id from the intent; sent unchanged with the status request.
     */
    public String uuid;
    public TextView titleView;

    public static KProgressHUD getProgressHud(NetworkReceiverListActivity activity) {
        return activity.progressHud;
    }

    public static ServiceNameAdapter getAdapter(NetworkReceiverListActivity activity) {
        return activity.adapter;
    }

    @Override
    public int getContentView() {
        return R.layout.activity_network_receiver_list;
    }

    @Override
    public void initView() {
        titleView =  findViewById(R.id.title_view);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.add_all_end).setOnClickListener(this);
        uuid = getIntent().getStringExtra("uuid");
        // The title comes only from the extra; NetworkReceiverStatusActivity passes its own title
        // text here.
        titleView.setText(getIntent().getStringExtra("shopName"));
        recyclerView = findViewById(R.id.recycler);
        adapter = new ServiceNameAdapter(this, R.layout.item_network_receiver_list);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts the HUD and the request only while the activity is not destroyed.
        if (!isDestroyed()) {
            progressHud = ProgressUtil.showHud(this, progressHud);
            EngineeringMethods.getShopMigrationStatus(UserManager.getUserName(), uuid, new MigrationStatusObserver(this));
        }
    }


    @Override
    public IBasePresenter initPresenter() {
        return null;
    }


    @Override
    public void onClick(View v) {
        // Ignores clicks that ViewUtil.isClickIllegal rejects; add_all_end has a listener but no
        // branch here, so clicking it does nothing.
        if (ViewUtil.isClickIllegal()) {
            return;
        }
        if (v.getId() == R.id.back) {
            finish();
        }
    }
}

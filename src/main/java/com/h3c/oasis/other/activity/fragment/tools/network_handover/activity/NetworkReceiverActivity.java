/*
 * Lists the current user's incoming shop migrations in a pull-to-refresh list and starts accepting
 * a new one from a scanned invitation or from a "code" intent extra. Every path ends in an
 * EngineeringMethods call: shopMigrationList is answered by a NetworkReceiverObserver, and
 * shopMigrationDispose by a ReceiverStartObserver. Both observers are given this activity. The
 * refreshing flag tells a user pull-refresh apart from other loads, so the progress HUD is only
 * shown when the refresh layout is not already showing its own indicator. The public static
 * accessors give outside code access to the HUD, adapter, shop name and refresh state.
 */
package com.h3c.oasis.other.activity.fragment.tools.network_handover.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.OasisActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.net.methods.EngineeringMethods;
import com.h3c.oasis.other.activity.fragment.wifi.speedtest.ScanActivity;
import com.h3c.oasis.other.activity.fragment.wifi.view.kprogresshud.KProgressHUD;
import com.h3c.oasis.other.utils.permission.XXPermissions;
import com.h3c.oasis.other.utils.wuwei.ProgressUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import fenbevel.network_handover.NetworkReceiverObserver;
import fenbevel.network_handover.ReceiverStartObserver;
import fenbevel.network_handover.ScanPermissionCallback;
import fenbevel.networkhandover.ShopMigrationAdapter;

public class NetworkReceiverActivity extends OasisActivity<IBasePresenter> implements View.OnClickListener, OnRefreshListener {

    public RecyclerView recyclerView;
    public ShopMigrationAdapter adapter;
    public KProgressHUD progressHud;
    public String shopName;
    /**
     * Request code for the scanner screen; its result carries the scanned text under "result".
     */
    public static final int REQUEST_CODE_SN = 1001;
    /**
     * Request code whose RESULT_OK reloads the list.
     */
    public static final int REFRESH = 1002;
    public SmartRefreshLayout refreshLayout;
    /**
     * Set to true only in onRefresh; within this class only stopRefreshing sets it back to false.
     */
    public boolean refreshing;
    /**
     * Filled only from a scanned invitation; reset to "" before each parse.
     */
    public String contact;

    public static boolean isRefreshing(NetworkReceiverActivity activity) {
        return activity.refreshing;
    }

    /**
     * The only way this class turns refreshing off, so a load that followed a pull-refresh leaves
     * the flag set until this is called.
     */
    public static void stopRefreshing(NetworkReceiverActivity activity) {
        activity.refreshing = false;
    }

    public static SmartRefreshLayout getRefreshLayout(NetworkReceiverActivity activity) {
        return activity.refreshLayout;
    }

    public static KProgressHUD getProgressHud(NetworkReceiverActivity activity) {
        return activity.progressHud;
    }

    public static ShopMigrationAdapter getAdapter(NetworkReceiverActivity activity) {
        return activity.adapter;
    }

    public static String getShopName(NetworkReceiverActivity activity) {
        return activity.shopName;
    }

    @Override
    public int getContentView() {
        return R.layout.activity_network_reciver;
    }

    @Override
    public void initView() {
        TextView title_view = findViewById(R.id.title_view);
        title_view.setText(R.string.network_receiver);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.add_all_end).setOnClickListener(this);
        recyclerView = findViewById(R.id.recycler);
        refreshLayout = findViewById(R.id.refresh_layout);
        adapter = new ShopMigrationAdapter(this, R.layout.item_network_receiver);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(this);
        // refreshing is still false on first creation, so the initial load always shows the HUD.
        if (!refreshing) {
            progressHud = ProgressUtil.showHud(this, progressHud);
        }
        // The list is always requested first; a "code" extra then also starts accepting that
        // migration straight away, without a scan.
        EngineeringMethods.shopMigrationList(UserManager.getUserName(), new NetworkReceiverObserver(this));
        String code = getIntent().getStringExtra("code");
        shopName = getIntent().getStringExtra("shopName");
        if (!TextUtils.isEmpty(code)) {
            progressHud = ProgressUtil.showHud(this, progressHud);
            EngineeringMethods.shopMigrationDispose(code, new ReceiverStartObserver(this));
        }
    }


    @Override
    public IBasePresenter initPresenter() {
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored for both request codes.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_SN) {
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                String result = bundle.getString("result");
                Log.d("onActivityResult: ", result);
                // Text without the first invitation marker is rejected before any substring work.
                if (result == null || !result.contains(getString(R.string.invite_you_to_co_manage_1))) {
                    ToastUtil.showToastBottom(R.string.network_toast_qr_error);
                } else {
                    String code = "";
                    // Cut shop name, migration code and contact out of the scanned invitation text
                    try {
                        // contact and code both start empty, so an exception at any of the three
                        // cuts leaves at least one of them empty and ends in the error toast
                        // below.
                        contact = "";
                        // Each field runs from a fixed offset past its marker up to the next
                        // delimiter; a missing marker leaves its field empty, and a missing
                        // delimiter makes substring throw into the empty catch.
                        shopName = result.substring(result.indexOf(getString(R.string.invite_you_to_co_manage_1)) + 11, result.indexOf("@】,"));
                        int codeStart = result.indexOf(getString(R.string.invite_you_to_co_manage_4));
                        code = codeStart < 0 ? "" : result.substring(codeStart + 6, result.indexOf(getString(R.string.invite_you_to_co_manage_2)));
                        // contact runs to the end of the text, minus its last two characters.
                        int contactStart = result.indexOf(getString(R.string.invite_you_to_co_manage_3));
                        contact = contactStart < 0 ? "" : result.substring(contactStart + 6, result.length() - 2);
                    } catch (Exception e) {

                    }

                    // All three fields must be non-empty before the migration code is sent;
                    // shopName is kept in the field for later use by outside code.
                    if (TextUtils.isEmpty(shopName) || TextUtils.isEmpty(code) || TextUtils.isEmpty(contact)) {
                        ToastUtil.showToastBottom(R.string.network_toast_qr_error);
                        return;
                    }
                    progressHud = ProgressUtil.showHud(this, progressHud);
                    EngineeringMethods.shopMigrationDispose(code, new ReceiverStartObserver(this));
                }

            } else if (requestCode == REFRESH) {
                // Skips the HUD while a pull-refresh is in progress.
                if (!refreshing) {
                    progressHud = ProgressUtil.showHud(this, progressHud);
                }
                EngineeringMethods.shopMigrationList(UserManager.getUserName(), new NetworkReceiverObserver(this));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Ignores clicks that ViewUtil.isClickIllegal rejects.
        if (ViewUtil.isClickIllegal()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.add_all_end) {
            // The scanner opens only when the current activity has a class name without
            // "ScanActivity", so a second scanner is not stacked on top of one already open.
            if (OasisActivity.getCurrentActivity() != null &&
                    !TextUtils.isEmpty(OasisActivity.getCurrentActivity().getLocalClassName()) &&
                    !OasisActivity.getCurrentActivity().getLocalClassName().contains("ScanActivity")) {

                // The scanner starts here only when getPermission returns true; when it returns
                // false, nothing is started in this method.
                if (XXPermissions.getPermission(this, new ScanPermissionCallback(this), Manifest.permission.CAMERA)) {
                    Intent intent = new Intent(this, ScanActivity.class);
                    intent.putExtra("tip_text", getString(R.string.oasis_scan_project_tips));
                    startActivityForResult(intent, REQUEST_CODE_SN);
                }
            } else {
                Log.d("onClick:", OasisActivity.getCurrentActivity().getLocalClassName());
            }
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refreshing = true;
        EngineeringMethods.shopMigrationList(UserManager.getUserName(), new NetworkReceiverObserver(this));
    }
}

/*
 * Preparation screen that shows three step images in a horizontal list and decides where setup
 * continues. Its button opens QuickNetWebFragment directly when the activity already reports the
 * expected SSID. Otherwise it opens MinModeLocalManageFragment, which walks the user through
 * joining that network. Like that fragment, it requests location permission in onStart on Android
 * O and later and, on Q and later, prompts for location services. checkSsidIsLegal is shared with
 * it.
 */
package com.h3c.oasis.other.activity.fragment.min_mode.impl;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.utils.PermissionUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.adapter.BaseAdapter;
import com.h3c.oasis.other.activity.impl.MinModeActivity;
import com.h3c.oasis.other.utils.WiFiUtiles;
import fenbevel.holder.CommonViewHolder;
import fenbevel.popup.RecyclerViewUtil;

import java.util.ArrayList;

public class MinModeLocalManageFragment1 extends BaseMinModeFragment implements View.OnClickListener {


    public RecyclerView stepRecycler;


    @Override
    public int getContentView() {
        return R.layout.fragment_min_mode_local_manage_2;
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        initBackView(this);
        initTitleView(getString(R.string.open_prepare));
        mActivity.setActivity_type(1);

        TextView connectInternetButton = findViewById(R.id.ready_to_go_go_connect_to_the_internet);
        findViewById(R.id.ready_to_go_go_connect_to_the_internet).setOnClickListener(this);
        connectInternetButton.setOnClickListener(this);
        mActivity.registerWiFiStateReceiver();


        stepRecycler = findViewById(R.id.step_2_recycler);
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // The list from RecyclerViewUtil.attachLayoutManager is filled with mipmap resource ids.
        // Their order is the order in which the steps appear.
        ArrayList stepList = RecyclerViewUtil.attachLayoutManager(stepRecycler, manager);
        stepList.add(R.mipmap.step_2_1);
        stepList.add(R.mipmap.step_2_2);
        stepList.add(R.mipmap.step_2_3);
        StepImageAdapter adapter = new StepImageAdapter(mActivity, stepList, R.layout.item_minmode_local_manage);
        stepRecycler.setAdapter(adapter);
    }

    /**
     * Exact, case-sensitive match against one fixed SSID. Calling equals on the literal means null
     * returns false instead of throwing, and a name that differs only in letter case also returns
     * false.
     */
    public static boolean checkSsidIsLegal(String sssid) {
        if ("H3C_QuickNet".equals(sssid)) {
            return true;
        }
        return false;
    }


    @Override
    public void onClick(View v) {
        if (ViewUtil.isClickIllegal()) {
            return;
        }
        int i = v.getId();
        if (i == R.id.back) {
            mActivity.finishCurrFragment();
            return;
        }
        if (i == R.id.ready_to_go_go_connect_to_the_internet) {
            // The activity's current SSID decides the route: a match skips the Wi-Fi joining
            // screen.
            if (checkSsidIsLegal(mActivity.getConnectedSSID())) {
                mActivity.nextFragment(QuickNetWebFragment.class);
            } else {
                mActivity.nextFragment(MinModeLocalManageFragment.class);
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 101 is the code onStart passes to requestPermissions; the handling mirrors
        // MinModeLocalManageFragment.
        if (requestCode == 101) {
            if (PermissionUtil.isHasThePermission(mActivity, Build.VERSION_CODES.M, Manifest.permission.ACCESS_FINE_LOCATION)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (!WiFiUtiles.isLocationEnabled(mActivity)) {
                        mActivity.showLocationServiceDialog();
                    }
                }
            } else {
                mActivity.showLocalPermissionDialog();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so permission and location state are rechecked whenever the screen
        // returns. Below Android O nothing is checked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (PermissionUtil.isHasThePermission(mActivity, Build.VERSION_CODES.M, Manifest.permission.ACCESS_FINE_LOCATION)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (!WiFiUtiles.isLocationEnabled(mActivity)) {
                        mActivity.showLocationServiceDialog();
                    }
                }
            } else {
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 101);
            }
        }
    }

    /**
     * Binds each resource id in the list to the row's image view.
     */
    public static final class StepImageAdapter extends BaseAdapter {
        public StepImageAdapter(BaseStacksFragmentActivity mActivity, ArrayList datas, int itemId) {
            super(mActivity, datas, itemId);
        }

        @Override
        public void onBind(CommonViewHolder holder, Object item, int position) {
            // Items must be drawable resource ids; any other type fails this cast with
            // ClassCastException.
            Integer res = (Integer) item;
            ((ImageView) holder.getView(R.id.img)).setImageResource(res);

        }
    }


}

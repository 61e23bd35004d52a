/*
 * Shows the preparation guide: a title, three step texts with highlighted parts and a horizontal
 * strip of step images. When the ready view is tapped, it checks for location permission and, from
 * Android Q on, whether location services are on, then moves to QNOpenTipFragment. The same check
 * runs once in onCreate, so the prompt appears as soon as the screen opens, but that path only
 * shows the location-service dialog and never navigates. After layout it hands its content height
 * to WifiOpeningActivity, and QNOpenProjectFragment reads that value back. The host must be a
 * WifiOpeningActivity, because several calls cast mActivity to it.
 */
package com.h3c.oasis.other.activity.fragment.tools.quicknet.quicknet_open;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.BaseQNFragment;
import com.h3c.oasis.other.activity.fragment.wifi.adapter.BaseAdapter;
import com.h3c.oasis.other.activity.impl.WifiOpeningActivity;
import com.h3c.oasis.other.utils.SpannableUtil;
import com.h3c.oasis.other.utils.WiFiUtiles;
import com.h3c.oasis.other.utils.permission.XXPermissions;

import java.util.ArrayList;

import fenbevel.holder.CommonViewHolder;

public class QNOpenGuideFragment extends BaseQNFragment<IBasePresenter> implements View.OnClickListener {
    // region 生命周期
    @Override
    public int getContentView() {
        // This layout must contain ready_view, step_2_recycler, text_view_1 to text_view_3 and
        // content_layout, because initView looks each of them up and casts it.
        return R.layout.fragment_qn_open_guide;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        initStatusBarView().setVisibility(View.GONE);
        // initBackView receives this fragment as the listener, and onClick handles taps on
        // R.id.back.
        initBackView(this);

        initTitleView(getString(R.string.open_prepare));

        findViewById(R.id.ready_view).setOnClickListener(this);
        findViewById(R.id.ready_view).setOnClickListener(this);

        RecyclerView stepRecycler = (RecyclerView) findViewById(R.id.step_2_recycler);
        // Horizontal orientation lays the step images side by side in one scrolling row.
        LinearLayoutManager ml = new LinearLayoutManager(mActivity);
        ml.setOrientation(RecyclerView.HORIZONTAL);
        stepRecycler.setLayoutManager(ml);
        // The images appear in the order they are added here, and the adapter treats the last
        // entry differently from the others.
        ArrayList<Integer> stepImages = new ArrayList<>();
        stepImages.add(R.mipmap.step_2_1);
        stepImages.add(R.mipmap.step_2_2);
        stepImages.add(R.mipmap.step_2_3);
        StepImageAdapter stepImageAdapter = new StepImageAdapter(mActivity, stepImages, R.layout.list_qn_open_guide);
        stepRecycler.setAdapter(stepImageAdapter);

        // One highlight colour is shared by all three step texts; each call passes the full step
        // string and a second, shorter string to SpannableUtil.
        int highLightColor = getColor(R.color.color_0176cc);
        SpannableUtil.setTextViewSpan((TextView) findViewById(R.id.text_view_1), getString(R.string.step_1), getString(R.string.step_1_a), highLightColor);
        SpannableUtil.setTextViewSpan((TextView) findViewById(R.id.text_view_2), getString(R.string.step_2), getString(R.string.step_2_a), highLightColor);
        SpannableUtil.setTextViewSpan((TextView) findViewById(R.id.text_view_3), getString(R.string.step_3_2), getString(R.string.step_3_2_a), highLightColor);
        ViewGroup ll = (ViewGroup) findViewById(R.id.content_layout);
        // post waits until layout has finished, so getHeight returns the measured height and not
        // 0. The host stores the value, and QNOpenProjectFragment later uses it as a minimum
        // height.
        ll.post(() -> mActivity.setContentLayoutHeight(ll.getHeight()));
    }
    // endregion

    // region 事件监听
    @Override
    public void onClick(View v) {
        // Returns before any id is checked when ViewUtil.isClickIllegal says the tap should be
        // ignored.
        if (ViewUtil.isClickIllegal()) {
            return;
        }
        int resId = v.getId();
        if (resId == R.id.back) {
            mActivity.finishCurrFragment();
        } else if (resId == R.id.ready_view) {
            // Hides any permission dialog the host already shows before asking again.
            mActivity.hideLocalPermissionDialog();
            // Two paths lead to the same result. The lambda runs when XXPermissions reports back,
            // and the inline block runs when getPermission returns true. Both hide the dialog,
            // then either show the location-service dialog or move on to QNOpenTipFragment.
            if (XXPermissions.getPermission(mActivity, (permissions, all) -> {
                        mActivity.hideLocalPermissionDialog();
                        // 判断定位服务是否开启
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !WiFiUtiles.isLocationEnabled(mActivity)) {
                            mActivity.showLocationServiceDialog();
                        } else {
                            mActivity.nextFragment(QNOpenTipFragment.class);
                        }
                    },
                    new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})) {
                // Example: on Android 10 with location turned off, the service dialog is shown and
                // navigation waits; on Android 9, navigation goes ahead even if location is off.
                mActivity.hideLocalPermissionDialog();
                // 判断定位服务是否开启
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !WiFiUtiles.isLocationEnabled(mActivity)) {
                    mActivity.showLocationServiceDialog();
                } else {
                    mActivity.nextFragment(QNOpenTipFragment.class);
                }
            }
        }
    }
    // endregion

    public static final class StepImageAdapter extends BaseAdapter{

        public StepImageAdapter(BaseStacksFragmentActivity activity, ArrayList data, int layoutResId) {
            super(activity, data, layoutResId);
        }

        @Override
        public void onBind(CommonViewHolder holder, Object item, int position) {
            // Each item is a drawable resource id taken from stepImages in initView.
            Integer src = (Integer) item;
            ((ImageView) holder.getView(R.id.image_view)).setImageResource(src);
            View placeholderView = holder.getView(R.id.placeholder_view);
            // The placeholder works as a gap after every image except the last. With three images,
            // positions 0 and 1 show it and position 2 hides it.
            if (position < data.size() - 1) {
                placeholderView.setVisibility(View.VISIBLE);
            } else {
                placeholderView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Asks for location permission as soon as the fragment is created, before initView runs.
        // Unlike onClick, neither path here navigates; both only show the location-service dialog
        // on Android Q or later when location is off.
        mActivity.hideLocalPermissionDialog();
        if (XXPermissions.getPermission(mActivity, (permissions, all) -> {
                    mActivity.hideLocalPermissionDialog();
                    // 判断定位服务是否开启
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !WiFiUtiles.isLocationEnabled(mActivity)) {
                        mActivity.showLocationServiceDialog();
                    }
                },
                new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})) {
            // 判断定位服务是否开启
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !WiFiUtiles.isLocationEnabled(mActivity)) {
                mActivity.showLocationServiceDialog();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Whenever the host shows this fragment again after hiding it, the host's Wi-Fi status
        // timer is stopped. The label passed is the class name plus " onHiddenChanged", for
        // example "QNOpenGuideFragment onHiddenChanged".
        if (!hidden) {
            mActivity.stopWiFiStatusTimer(getClass().getSimpleName() + " onHiddenChanged");
        }
    }
}

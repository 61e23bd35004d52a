/*
 * Builds the Wi-Fi creation form: it wires the back, finish, password-type, transfer-mode and
 * advanced-config clicks, and animates the advanced panel. Tapping the advanced row flips
 * advancedExpanded and starts either the expand or the collapse ValueAnimator, together with the
 * matching arrow rotation. Both value animators report to onAnimationUpdate, which turns their
 * fraction into the panel height. The password-type and transfer-mode rows share one lazily
 * created BoolIntPopup whose data list is swapped before each show, and a chosen entry comes back
 * through onItemClickListener.
 */
package com.h3c.oasis.other.activity.fragment.min_mode.impl;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.h3c.oasis.base.domain.common.BoolIntBean;
import com.h3c.oasis.base.listener.OnItemClickListener;
import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.utils.AnimatorUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.min_mode.IMinModeCreateWiFiFragmentView;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.ui.SwitchView;

import java.util.ArrayList;

import fenbevel.minmode.BoolIntPopup;

/**
 * 实现高级配置的伸缩
 */
public class MinModeCreateWiFiFragment extends BaseStacksFragment<IBasePresenter, OtherStacksActivity> implements IMinModeCreateWiFiFragmentView,
        View.OnClickListener, OnItemClickListener<BoolIntBean>, ValueAnimator.AnimatorUpdateListener {

    /**
     * 无线名输入框
     */
    public EditText wifiNameEdit;

    /**
     * 指示高级配置状态箭头
     */
    public ImageView arrowImage;

    /**
     * 高级配置展开状态
     */
    public boolean advancedExpanded;

    /**
     * 高级配置面板
     */
    public LinearLayout advancedLayout;

    /**
     * 高级配置面板height
      */
    public int expandedHeight;

    /**
     * 高级配置展开/收起动画
     */
    public ValueAnimator expandAnimator, collapseAnimator;
    // 箭头旋转动画
    public ObjectAnimator rotateUpAnimator,rotateDownAnimator;

    /**
     * 页面布局
     *
     * @return 布局id
     */
    @Override
    public int getContentView() {
        return R.layout.fragment_min_mode_create_wifi;
    }

    @Override
    public void initView(final Bundle bundle) {
        this.initBackView(this);
        this.initTitleView(R.string.shop_manager_operation_wireless_config);
        this.initLoadingView();

        this.wifiNameEdit = this.findViewById(R.id.wifi_name_edit_view);
        this.<TextView>findViewById(R.id.psw_type_view).setOnClickListener(this);

        EditText wifiPswEdit = this.findViewById(R.id.wifi_psw_edit_view);
        this.findViewById(R.id.advanced_config_view).setOnClickListener(this);

        this.arrowImage = this.findViewById(R.id.image_view);
        this.advancedLayout = this.findViewById(R.id.advanced_config_layout);
        // This is the fully opened panel height in pixels, nine times the x102 dimension; if x102
        // resolved to 100 px, the panel would open to 900 px, and onAnimationUpdate scales this
        // value.
        this.expandedHeight = 9*this.getResources().getDimensionPixelSize(R.dimen.x102);
        // 高级设置
        EditText netNameEdit = this.findViewById(R.id.net_name_edit_view);

        SwitchView serviceStatusView = this.findViewById(R.id.service_status_view);
        SwitchView hideSsidView = this.findViewById(R.id.hide_ssid_view);

        EditText vlanIdEdit = this.findViewById(R.id.vlan_id_edit_view);

        SwitchView bandwidthControlView = this.findViewById(R.id.bandwidth_control_view);

        EditText upSpeedEdit = this.findViewById(R.id.up_speed_edit_view);
        EditText downSpeedEdit = this.findViewById(R.id.down_speed_edit_view);

        SwitchView layer2IsolationView = this.findViewById(R.id.layer_2_isolation_view);

        this.<TextView>findViewById(R.id.transfer_model_view).setOnClickListener(this);


        // 展开动画
        this.expandAnimator = AnimatorUtil.getValueAnimator(300, new DecelerateInterpolator(), this,
                0.f, 1.f);
        // 收起动画
        this.collapseAnimator = AnimatorUtil.getValueAnimator(300, new DecelerateInterpolator(), this,
                1.f, 0.f);

        // The arrow turns from 0 to 90 degrees on expanding and back on collapsing, over the same
        // 300 ms and interpolator as the height animators, so both finish together.
        this.rotateDownAnimator = AnimatorUtil.getObjectAnimator(this.arrowImage,"rotation",300,new DecelerateInterpolator(),
                0.f,90.f);
        this.rotateUpAnimator = AnimatorUtil.getObjectAnimator(this.arrowImage,"rotation",300,new DecelerateInterpolator(),
                90.f,0.f);

        // 完成
        this.findViewById(R.id.sure_view).setOnClickListener(this);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator's current value runs from 0 to 1 when expanding and from 1 to 0 when
        // collapsing.
        final float value = (float) animation.getAnimatedValue();
        // This cast requires the panel to sit inside a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.advancedLayout.getLayoutParams();
        // For example, value 0.5 with expandedHeight 900 gives a height of 450; at 0 the panel is
        // fully closed.
        params.height = Math.round(this.expandedHeight * value);
        // Setting the params back requests a new layout, which is what makes the height change
        // show.
        this.advancedLayout.setLayoutParams(params);
    }

    /**
     * @param view 点击view
     */
    @Override
    public void onClick(View view) {
        // Clicks that ViewUtil rejects as too quick are ignored.
        if (ViewUtil.isClickIllegal()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.back) {
            this.mActivity.finishCurrFragment();
        } else if (id == R.id.sure_view) {
            // Blank input in wifiNameEdit stops here with a hint.
            if (TextUtils.isEmpty(this.wifiNameEdit.getText().toString().trim())) {
                ToastUtil.showToastBottom(R.string.oasis_input_wifi_name);
                return;
            }
            throw null;
        } else if (id == R.id.psw_type_view) {
            // The password-type choices are built once, on the first tap, and reused afterwards.
            if (null == this.pswTypeItems) {
                this.pswTypeItems = new ArrayList<>();
                this.pswTypeItems.add(new BoolIntBean(R.string.oasis_app_edit));
                this.pswTypeItems.add(new BoolIntBean(R.string.oasis_app_delete));
            }
            // One popup serves both selector rows; it is created on first use with this fragment
            // as its listener.
            if (this.listPopup == null) {
                this.listPopup = new BoolIntPopup(this.mActivity);
                this.listPopup.setListener(this);
            }
            // The data list is replaced before every show, since the other row may have loaded
            // different entries.
            this.listPopup.setDataList(this.pswTypeItems);
            this.listPopup.showPopupWindow(view);
        } else if (id == R.id.advanced_config_view) {
            // Each tap flips the state, so taps alternate between expanding and collapsing.
            this.advancedExpanded = !this.advancedExpanded;
            if (this.advancedExpanded) {
                this.expandAnimator.start();
                this.rotateDownAnimator.start();
            } else {
                this.collapseAnimator.start();
                this.rotateUpAnimator.start();
            }
        } else if (id == R.id.transfer_model_view) {
            // Transfer-mode choices are likewise built on the first tap and kept.
            if (null == this.transferModeItems) {
                this.transferModeItems = new ArrayList<>();
                this.transferModeItems.add(new BoolIntBean(R.string.oasis_app_cancel));
                this.transferModeItems.add(new BoolIntBean(R.string.oasis_app_save));
                this.transferModeItems.add(new BoolIntBean(R.string.oasis_app_scan));
                this.transferModeItems.add(new BoolIntBean(R.string.oasis_app_apply));
                this.transferModeItems.add(new BoolIntBean(R.string.oasis_app_close));
                this.transferModeItems.add(new BoolIntBean(R.string.oasis_app_sure));
            }
            if (this.listPopup == null) {
                this.listPopup = new BoolIntPopup(this.mActivity);
                this.listPopup.setListener(this);
            }
            this.listPopup.setDataList(this.transferModeItems);
            this.listPopup.showPopupWindow(view);
        }
    }

    @Override
    public void onItemClickListener(int position, BoolIntBean item) {
        // The chosen entry's value is only shown as a toast; nothing is stored.
        ToastUtil.showToastBottom(item.getValue());
    };

    /**
     * Choice lists for the two selector rows, filled on first use.
     */
    public ArrayList pswTypeItems;
    public ArrayList transferModeItems;
    /**
     * Shared popup for both lists; it is null until the first selector tap.
     */
    public BoolIntPopup listPopup;


    @Override
    public IBasePresenter initPresenter() {
        // No presenter is created; nothing in this class calls mPresenter.
        return null;
    }

    @Override
    public boolean isStatusBarWhite() {
        return false;
    }
}

/*
 * Screen for tuning roaming on a shop's network. It loads the shop's net plan configuration and
 * shows it as a selected scene mode plus roaming-sensitivity and signal-coverage seek bars for the
 * 2.4G and 5G bands, and on save it writes the user's choices back. The shop comes from a sticky
 * MinModeRoamingSmartMessage delivered over EventBus, and initView does nothing until shopInfo is
 * set. Loading goes through RoamingSmartLoadObserver, which stores selectedMode and
 * power and then calls updatePowerViews. Saving runs RoamingSmartVersionObserver
 * (version check, then write) and RoamingSmartSaveObserver, and every save outcome
 * ends in setResult. The static helpers let those callback classes read and change the fragment's
 * state, and check isDestroyView before they touch views.
 */
package com.h3c.oasis.other.activity.fragment.min_mode.impl;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.utils.DisplayUtil;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.net.methods.EngineeringMethods;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.message.min_mode.MinModeRoamingSmartMessage;
import com.h3c.oasis.other.domain.min_mode.Power;
import com.h3c.oasis.other.domain.min_mode.PowerItem;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.utils.wuwei.DialogManager;

import fenbevel.minmode.RoamingOptimizeResultTask;
import fenbevel.minmode.RoamingSeekBarListener;
import fenbevel.minmode.RoamingSeekOffListener;
import fenbevel.minmode.RoamingSeekOnListener;
import fenbevel.minmode.SmartSeekBarListener;
import fenbevel.monitor2.ShopIdJoiner;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fields are public so the callback classes and seek bar listeners can read and change the views,
 * the selected mode and the loaded configuration directly.
 */
@SuppressWarnings("unused")
public class MinModeRoamingOptimizeSmartFragment extends BaseStacksFragment<IBasePresenter, OtherStacksActivity>
        implements View.OnClickListener {

    /**
     * Current scene mode, set in onClick as 1 high density, 2 hotel, 3 administration building, 4
     * roam shop, 5 general or 6 custom. A successful load replaces it with the loaded power level,
     * and save sends it as the power level.
     */
    public int selectedMode;
    public TextView hotelTv;
    public TextView roamShopTv;
    public TextView highDensityTv;
    public TextView administrationBuildingTv;
    public TextView customTv;
    public TextView signalCoverScope2View1;
    public TextView signalCoverScope2View2;
    public TextView signalCoverScope2View3;
    public TextView signalCoverScope2View4;
    public TextView signalCoverScope2View5;
    public TextView signalCoverScope2View6;
    public TextView signalCoverScope5View1;
    public TextView signalCoverScope5View2;
    public TextView signalCoverScope5View3;
    public TextView signalCoverScope5View4;
    public TextView signalCoverScope5View5;
    public TextView signalCoverScope5View6;
    public TextView roamingSensitivity2View1;
    public TextView roamingSensitivity2View2;
    public TextView roamingSensitivity2View3;
    public TextView roamingSensitivity2View4;
    public TextView roamingSensitivity2View5;
    public TextView roamingSensitivity5View1;
    public TextView roamingSensitivity5View2;
    public TextView roamingSensitivity5View3;
    public TextView roamingSensitivity5View4;
    public TextView roamingSensitivity5View5;
    public TextView shopTypePs;
    public ConstraintLayout roamingSensitivityLayout;
    public ConstraintLayout signalCoverLayout;
    public SeekBar signalCoverScope2SeekBar;
    public TextView signalCoverScope2Price;
    public SeekBar roamingSensitivity2SeekBar;
    public SeekBar roamingSensitivity5SeekBar;
    public SeekBar signalCoverScope5SeekBar;
    public TextView signalCoverScope5Price;
    public LinearLayout highDensityLayout;
    public LinearLayout hotelLayout;
    public LinearLayout roamShopLayout;
    public LinearLayout generalLayout;
    public LinearLayout administrationBuildingLayout;
    public LinearLayout customLayout;
    public ImageView generalIm;
    public ImageView hotelIm;
    public ImageView roamShopIm;
    public ImageView highDensityIm;
    public ImageView administrationBuildingIm;
    public ImageView customIm;
    public ImageView roamingSensitivity2Recommend;
    public ImageView roamingSensitivity5Recommend;
    public TextView generalTv;
    /**
     * Configuration filled by RoamingSmartLoadObserver. It stays null until a load
     * succeeds, which is why save reloads instead of writing while it is null. A save changes its
     * items in place before sending it.
     */
    public Power power;

    /**
     * Set only by onParamsEvent. Both initView and every request depend on it.
     */
    public ShopInfoBean shopInfo;

    public static final int ZERO_VALUE = 0;

    /**
     * Each of the isDestroyed* helpers returns the same isDestroyView flag. The different names
     * only mark which callback path is checking before it touches views.
     */
    public static boolean isDestroyedOnLowerVersion(MinModeRoamingOptimizeSmartFragment fragment) {
        return fragment.isDestroyView;
    }

    public static void setSelectedMode(MinModeRoamingOptimizeSmartFragment fragment, int selectedMode) {
        fragment.selectedMode = selectedMode;
    }

    public static boolean isDestroyedOnPowerLevelError(MinModeRoamingOptimizeSmartFragment fragment) {
        return fragment.isDestroyView;
    }

    public static boolean isDestroyedOnLowerVersionError(MinModeRoamingOptimizeSmartFragment fragment) {
        return fragment.isDestroyView;
    }

    public static boolean isDestroyedOnNetPlanConfig(MinModeRoamingOptimizeSmartFragment fragment) {
        return fragment.isDestroyView;
    }

    /**
     * Shows the loaded power configuration on the mode selection and the seek bars.
     */
    public static void updatePowerViews(MinModeRoamingOptimizeSmartFragment fragment) {
        // selectMode runs first because it resets both sensitivity bars to the mode's defaults.
        // The loaded values applied below must overwrite those defaults, so this order cannot be
        // swapped.
        fragment.selectMode(fragment.selectedMode);
        PowerItem powerItem2G = fragment.power.getPowerItem2G();
        int value2G;
        try {
            // Rssi is stored as a string. When it does not parse, including when it is null, the
            // bar falls back to 0 if antiStickyStatus is "0" and to 2 otherwise, so a null status
            // also gives 2.
            value2G = Integer.parseInt(powerItem2G.getRssi());
        } catch (Exception e) {
            if ("0".equalsIgnoreCase(powerItem2G.getAntiStickyStatus())) {
                value2G = 0;
            } else {
                value2G = 2;
            }
        }
        fragment.updateSensitivityBar(fragment.roamingSensitivity2SeekBar, value2G, true);
        // Only the first 5G item is read back, while save writes the same values into both 5G
        // items.
        PowerItem powerItem5G = fragment.power.getPowerItem5G1();
        int value5G;
        try {
            value5G = Integer.parseInt(powerItem5G.getRssi());
        } catch (Exception e) {
            if ("0".equalsIgnoreCase(powerItem5G.getAntiStickyStatus())) {
                value5G = 0;
            } else {
                value5G = 2;
            }
        }
        fragment.updateSensitivityBar(fragment.roamingSensitivity5SeekBar, value5G, false);

        //2.4G信号覆盖范围
        int cfgMaxPowerPercent2G = powerItem2G.getCfgMaxPowerPercent();
        // The stored percent is offset by 3 from the bar progress, the inverse of the +3 that save
        // applies. For example, a stored 7 gives progress 4.
        fragment.updateSignalCoverBar(fragment.signalCoverScope2SeekBar, cfgMaxPowerPercent2G - 3, true);
        // The label shows the stored value times ten. A stored 7 gives "70%", which is the same
        // text updateSignalCoverBar writes for progress 4 (4*10+30).
        fragment.signalCoverScope2Price.setText((cfgMaxPowerPercent2G * 10) + "%");

        //5G信号覆盖范围
        int cfgMaxPowerPercent5G = powerItem5G.getCfgMaxPowerPercent();
        fragment.signalCoverScope5Price.setText((cfgMaxPowerPercent5G * 10) + "%");
        // updateSignalCoverBar rewrites the label just set from the progress, which gives the same
        // text whenever the stored value is used unchanged.
        fragment.updateSignalCoverBar(fragment.signalCoverScope5SeekBar, cfgMaxPowerPercent5G - 3, false);
    }

    public static boolean isDestroyedOnNetPlanConfigError(MinModeRoamingOptimizeSmartFragment fragment) {
        return fragment.isDestroyView;
    }

    public static boolean isViewDestroyedUnchecked(MinModeRoamingOptimizeSmartFragment fragment) {
        return fragment.isDestroyView;
    }

    public static BaseStacksFragmentActivity getHostActivity(MinModeRoamingOptimizeSmartFragment fragment) {
        return fragment.mActivity;
    }

    /**
     * Shows the result of the roaming optimization after a short delay.
     */
    public static void setResult(MinModeRoamingOptimizeSmartFragment fragment, int result) {
        // new Handler() binds to the calling thread's Looper, so this must be called from a looper
        // thread. The callbacks pass 0 on a successful write, 1 when the lower-version check
        // reports true, -1 on a failed response or other error, and -2 for an unknown host or no
        // network.
        new Handler().postDelayed(new RoamingOptimizeResultTask(fragment, result), 1000L);
    }

    public static boolean isDestroyedOnPowerLevel(MinModeRoamingOptimizeSmartFragment fragment) {
        return fragment.isDestroyView;
    }

    public static void setPower(MinModeRoamingOptimizeSmartFragment fragment, Power power) {
        fragment.power = power;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_roaming_optimize_smart;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Without a shop from the sticky message, no view is bound, no click listener is attached
        // and no request is sent, so the screen stays inert.
        if (shopInfo == null) {
            return;
        }
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.general_layout).setOnClickListener(this);
        findViewById(R.id.high_density_layout).setOnClickListener(this);
        findViewById(R.id.hotel_layout).setOnClickListener(this);
        findViewById(R.id.roam_shop_layout).setOnClickListener(this);
        findViewById(R.id.save).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.shop_choice_wenhao).setOnClickListener(this);
        findViewById(R.id.signal_cover_scope_wenhao).setOnClickListener(this);
        findViewById(R.id.roaming_sensitivity_wenhao).setOnClickListener(this);
        TextView tv = (TextView) findViewById(R.id.title_view);
        tv.setText(R.string.oasis_roaming_tuning);
        highDensityLayout = (LinearLayout) findViewById(R.id.high_density_layout);
        hotelLayout = (LinearLayout) findViewById(R.id.hotel_layout);
        roamShopLayout = (LinearLayout) findViewById(R.id.roam_shop_layout);
        generalLayout = (LinearLayout) findViewById(R.id.general_layout);
        administrationBuildingLayout = (LinearLayout) findViewById(R.id.administration_building_layout);
        customLayout = (LinearLayout) findViewById(R.id.custom_layout);
        generalIm = (ImageView) findViewById(R.id.general_im);
        hotelIm = (ImageView) findViewById(R.id.hotel_im);
        roamShopIm = (ImageView) findViewById(R.id.roam_shop_im);
        highDensityIm = (ImageView) findViewById(R.id.highDensity_im);
        administrationBuildingIm = (ImageView) findViewById(R.id.administration_building_im);
        customIm = (ImageView) findViewById(R.id.custom_im);
        generalTv = (TextView) findViewById(R.id.general_tv);
        hotelTv = (TextView) findViewById(R.id.hotel_tv);
        roamShopTv = (TextView) findViewById(R.id.roam_shop_tv);
        highDensityTv = (TextView) findViewById(R.id.highDensity_tv);
        administrationBuildingTv = (TextView) findViewById(R.id.administration_building_tv);
        customTv = (TextView) findViewById(R.id.custom_tv);
        roamingSensitivityLayout = (ConstraintLayout) findViewById(R.id.roaming_sensitivity_layout);
        signalCoverLayout = (ConstraintLayout) findViewById(R.id.signal_cover_layout);
        shopTypePs = (TextView) findViewById(R.id.shop_type_ps);
        // The loading view is prepared here so that showLoadingView can be used at the end of this
        // method and again from save.
        initLoadingView();
        roamingSensitivity2View1 = (TextView) findViewById(R.id.roaming_sensitivity_2seekBar_view1);
        roamingSensitivity2View2 = (TextView) findViewById(R.id.roaming_sensitivity_2seekBar_view2);
        roamingSensitivity2View3 = (TextView) findViewById(R.id.roaming_sensitivity_2seekBar_view3);
        roamingSensitivity2View4 = (TextView) findViewById(R.id.roaming_sensitivity_2seekBar_view4);
        roamingSensitivity2View5 = (TextView) findViewById(R.id.roaming_sensitivity_2seekBar_view5);
        roamingSensitivity2SeekBar = (SeekBar) findViewById(R.id.roaming_sensitivity_2seekBar);
        TextView roamingSensitivity2Price = (TextView) findViewById(R.id.roaming_sensitivity_2_price);
        roamingSensitivity2Recommend = (ImageView) findViewById(R.id.roaming_sensitivity_2seekBar_recommend);
        // Sensitivity bars span progress 0 to 6. Save turns 0 into antiStickyStatus "0" and any
        // other value into "1".
        roamingSensitivity2SeekBar.setMax(6);
        roamingSensitivity2SeekBar.setOnSeekBarChangeListener(new RoamingSeekOnListener(this));
        roamingSensitivity5SeekBar = (SeekBar) findViewById(R.id.roaming_sensitivity_5seekBar);
        TextView roamingSensitivity5Price = (TextView) findViewById(R.id.roaming_sensitivity_5_price);
        roamingSensitivity5Recommend = (ImageView) findViewById(R.id.roaming_sensitivity_5seekBar_recommend);
        roamingSensitivity5SeekBar.setMax(6);
        roamingSensitivity5View1 = (TextView) findViewById(R.id.roaming_sensitivity_5seekBar_view1);
        roamingSensitivity5View2 = (TextView) findViewById(R.id.roaming_sensitivity_5seekBar_view2);
        roamingSensitivity5View3 = (TextView) findViewById(R.id.roaming_sensitivity_5seekBar_view3);
        roamingSensitivity5View4 = (TextView) findViewById(R.id.roaming_sensitivity_5seekBar_view4);
        roamingSensitivity5View5 = (TextView) findViewById(R.id.roaming_sensitivity_5seekBar_view5);
        roamingSensitivity5SeekBar.setOnSeekBarChangeListener(new RoamingSeekOffListener(this));
        signalCoverScope2SeekBar = (SeekBar) findViewById(R.id.signal_cover_scope_2seekBar);
        signalCoverScope2Price = (TextView) findViewById(R.id.signal_cover_scope_2_price);
        signalCoverScope2View1 = (TextView) findViewById(R.id.signal_cover_scope_2seekBar_view1);
        signalCoverScope2View2 = (TextView) findViewById(R.id.signal_cover_scope_2seekBar_view2);
        signalCoverScope2View3 = (TextView) findViewById(R.id.signal_cover_scope_2seekBar_view3);
        signalCoverScope2View4 = (TextView) findViewById(R.id.signal_cover_scope_2seekBar_view4);
        signalCoverScope2View5 = (TextView) findViewById(R.id.signal_cover_scope_2seekBar_view5);
        signalCoverScope2View6 = (TextView) findViewById(R.id.signal_cover_scope_2seekBar_view6);
        // The second tick mark of each coverage bar stays hidden, since updateSignalCoverBar never
        // changes tick visibility.
        signalCoverScope2View2.setVisibility(View.GONE);
        // Coverage bars span 0 to 7. Save stores this as a percent of 3 to 10, and the label shows
        // it as 30% to 100%.
        signalCoverScope2SeekBar.setMax(7);
        // Both the field bar and signalCoverScope2Price must be bound before this call, because
        // updateSignalCoverBar writes to them. Progress 2 shows "50%" until the loaded
        // configuration replaces it.
        updateSignalCoverBar(signalCoverScope2SeekBar, 2, true);
        signalCoverScope2SeekBar.setOnSeekBarChangeListener(new SmartSeekBarListener(this));
        signalCoverScope5SeekBar = (SeekBar) findViewById(R.id.signal_cover_scope_5seekBar);
        signalCoverScope5Price = (TextView) findViewById(R.id.signal_cover_scope_5_price);
        signalCoverScope5View1 = (TextView) findViewById(R.id.signal_cover_scope_5seekBar_view1);
        signalCoverScope5View2 = (TextView) findViewById(R.id.signal_cover_scope_5seekBar_view2);
        signalCoverScope5View3 = (TextView) findViewById(R.id.signal_cover_scope_5seekBar_view3);
        signalCoverScope5View4 = (TextView) findViewById(R.id.signal_cover_scope_5seekBar_view4);
        signalCoverScope5View5 = (TextView) findViewById(R.id.signal_cover_scope_5seekBar_view5);
        signalCoverScope5View6 = (TextView) findViewById(R.id.signal_cover_scope_5seekBar_view6);
        signalCoverScope5View2.setVisibility(View.GONE);
        signalCoverScope5SeekBar.setMax(7);
        // Same default for the 5G coverage bar; signalCoverScope5Price is bound above for the same
        // reason.
        updateSignalCoverBar(signalCoverScope5SeekBar, 2, false);
        signalCoverScope5SeekBar.setOnSeekBarChangeListener(new RoamingSeekBarListener(this));
        generalLayout.setOnClickListener(this);
        highDensityLayout.setOnClickListener(this);
        hotelLayout.setOnClickListener(this);
        roamShopLayout.setOnClickListener(this);
        administrationBuildingLayout.setOnClickListener(this);
        customLayout.setOnClickListener(this);
        // The initial load shows the loading view. RoamingSmartLoadObserver hides it
        // again and fills selectedMode, power and all bars. The shop id is sent as its decimal
        // string.
        showLoadingView();
        EngineeringMethods.getNetPlanConfig("" + shopInfo.getShopId(),
                new RoamingSmartLoadObserver(this));
    }

    /**
     * this method is that update the SeekBar progress
     */
    public final void updateSensitivityBar(SeekBar bar, int value, boolean isOfBluetooth) {
        // Progress 0 gets the gray thumb with no offset, and any other value gets the normal thumb
        // offset by 19dp.
        if (value == 0) {
            bar.setThumb(getResources().getDrawable(R.mipmap.seek_bar_gray));
            bar.setThumbOffset(DisplayUtil.dp2Px(getActivity(), 0f));
        } else {
            bar.setThumb(getResources().getDrawable(R.mipmap.seekbar_thumb));
            bar.setThumbOffset(DisplayUtil.dp2Px(getActivity(), 19f));
        }
        bar.setProgress(value);
        bar.setPadding(0, 0, 0, 0);
        // true drives the roamingSensitivity2 tick views and false drives the roamingSensitivity5
        // ones.
        if (isOfBluetooth) {
            // Tick k is white when value exceeds k, gray otherwise, and hidden when value equals
            // k. For value 3, ticks 1 and 2 are white, 3 is hidden, and 4 and 5 are gray. For 0
            // all five are gray and visible; for 6 all five are white and visible.
            roamingSensitivity2View1.setBackgroundResource(value > 1 ? R.drawable.white_radius : R.drawable.color_999_radius);
            roamingSensitivity2View1.setVisibility(value == 1 ? View.GONE : View.VISIBLE);
            roamingSensitivity2View2.setBackgroundResource(value > 2 ? R.drawable.white_radius : R.drawable.color_999_radius);
            roamingSensitivity2View2.setVisibility(value == 2 ? View.GONE : View.VISIBLE);
            roamingSensitivity2View3.setBackgroundResource(value > 3 ? R.drawable.white_radius : R.drawable.color_999_radius);
            roamingSensitivity2View3.setVisibility(value == 3 ? View.GONE : View.VISIBLE);
            roamingSensitivity2View4.setBackgroundResource(value > 4 ? R.drawable.white_radius : R.drawable.color_999_radius);
            roamingSensitivity2View4.setVisibility(value == 4 ? View.GONE : View.VISIBLE);
            roamingSensitivity2View5.setBackgroundResource(value > 5 ? R.drawable.white_radius : R.drawable.color_999_radius);
            roamingSensitivity2View5.setVisibility(value == 5 ? View.GONE : View.VISIBLE);
        } else {
            roamingSensitivity5View1.setBackgroundResource(value > 1 ? R.drawable.white_radius : R.drawable.color_999_radius);
            roamingSensitivity5View1.setVisibility(value == 1 ? View.GONE : View.VISIBLE);
            roamingSensitivity5View2.setBackgroundResource(value > 2 ? R.drawable.white_radius : R.drawable.color_999_radius);
            roamingSensitivity5View2.setVisibility(value == 2 ? View.GONE : View.VISIBLE);
            roamingSensitivity5View3.setBackgroundResource(value > 3 ? R.drawable.white_radius : R.drawable.color_999_radius);
            roamingSensitivity5View3.setVisibility(value == 3 ? View.GONE : View.VISIBLE);
            roamingSensitivity5View4.setBackgroundResource(value > 4 ? R.drawable.white_radius : R.drawable.color_999_radius);
            roamingSensitivity5View4.setVisibility(value == 4 ? View.GONE : View.VISIBLE);
            roamingSensitivity5View5.setBackgroundResource(value > 5 ? R.drawable.white_radius : R.drawable.color_999_radius);
            roamingSensitivity5View5.setVisibility(value == 5 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * this method is that update the SeekBar progress
     */
    public final void updateSignalCoverBar(SeekBar seekBar, int signal, boolean isOfBluetooth) {
        // The flag alone decides which field bar and label are updated, whatever seekBar is
        // passed. The callers here always pass the matching bar.
        if (isOfBluetooth) {
            // The label is progress*10+30, so 0 shows "30%" and 7 shows "100%".
            signalCoverScope2Price.setText((signal * 10 + 30) + "%");
            signalCoverScope2SeekBar.setProgress(signal);
        } else {
            signalCoverScope5Price.setText((signal * 10 + 30) + "%");
            signalCoverScope5SeekBar.setProgress(signal);
        }
        seekBar.setPadding(0, 0, 0, 0);
        seekBar.setThumb(getResources().getDrawable(R.mipmap.seekbar_thumb));
        // The thumb offset depends on progress: 1 to 3 use 19dp, exactly 4 uses -19dp, and 0 or 5
        // to 7 use no offset.
        if (signal > 0 && signal < 4) {
            seekBar.setThumbOffset(DisplayUtil.dp2Px(getActivity(), 19f));
        } else if (signal == 4) {
            seekBar.setThumbOffset(DisplayUtil.dp2Px(getActivity(), -19f));
        } else {
            seekBar.setThumbOffset(0);
        }
    }

    @Override
    public void onClick(View v) {

        // Returns at once whenever the base class isClickIllegal check is true, so no branch below
        // runs for that click.
        if (isClickIllegal()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.back) {
            mActivity.finishCurrFragment();
        } else if (id == R.id.high_density_layout) {
            // Each scene tile only stores its mode number and restyles the screen. Nothing is sent
            // until save is tapped.
            selectedMode = 1;
            selectMode(selectedMode);
        } else if (id == R.id.hotel_layout) {
            selectedMode = 2;
            selectMode(selectedMode);
        } else if (id == R.id.administration_building_layout) {
            selectedMode = 3;
            selectMode(selectedMode);
        } else if (id == R.id.roam_shop_layout) {
            selectedMode = 4;
            selectMode(selectedMode);
        } else if (id == R.id.general_layout) {
            selectedMode = 5;
            selectMode(selectedMode);
        } else if (id == R.id.custom_layout) {
            selectedMode = 6;
            selectMode(selectedMode);
        } else if (id == R.id.save) {

            //先获取配置 然后判断配置状态
            if (power == null) {

                showLoadingView();
                EngineeringMethods.getNetPlanConfig(ShopIdJoiner.appendShopId(shopInfo, new StringBuilder(), ""),
                        new RoamingSmartLoadObserver(this));
            } else {
                // With power loaded, it first asks for the lower-version check.
                // RoamingSmartVersionObserver then either reports result 1 or writes the
                // values taken from the bars.
                showLoadingView(R.string.configuration_issuing_in_progress);
                EngineeringMethods.getLowerVersion(ShopIdJoiner.appendShopId(shopInfo, new StringBuilder(), ""),
                        new RoamingSmartVersionObserver(this));
            }
        } else if (id == R.id.shop_choice_wenhao) {
            // The three question-mark buttons each open an info dialog with an empty confirm
            // callback.
            DialogManager.showSureDialog(mActivity, getString(R.string.shop_choice), getString(R.string.shop_choice_wenhao),
                    getString(R.string.oasis_app_known), dialogView -> {
                    });
        } else if (id == R.id.signal_cover_scope_wenhao) {
            DialogManager.showSureDialog(mActivity, getString(R.string.signal_cover_scope), getString(R.string.signal_cover_scope_wenhao),
                    getString(R.string.oasis_app_known), dialogView -> {
                    });
        } else if (id == R.id.roaming_sensitivity_wenhao) {
            DialogManager.showSureDialog(mActivity, getString(R.string.roaming_sensitivity), getString(R.string.roaming_sensitivity_wenhao),
                    getString(R.string.oasis_app_known), dialogView -> {
                    });
        }
    }

    public final void selectMode(int mode) {
        // Only the tile matching mode gets the selected background, checked icon and white text;
        // the rest get the unselected style. A mode outside 1 to 6 leaves every tile unselected
        // and the description empty.
        highDensityLayout.setBackground(getResources().getDrawable(mode == 1 ? R.drawable.rectangle_background_5a7df8_r18 : R.drawable.rectangle_background_f6f7fb_r18));
        highDensityIm.setImageResource(mode == 1 ? R.mipmap.roaming_high_density_check : R.mipmap.roaming_high_density_uncheck);
        highDensityTv.setTextColor(getResources().getColor(mode == 1 ? R.color.white : R.color.text_color_666));
        hotelLayout.setBackground(getResources().getDrawable(mode == 2 ? R.drawable.rectangle_background_5a7df8_r18 : R.drawable.rectangle_background_f6f7fb_r18));
        hotelIm.setImageResource(mode == 2 ? R.mipmap.roaming_hotel_check : R.mipmap.roaming_hotel_uncheck);
        hotelTv.setTextColor(getResources().getColor(mode == 2 ? R.color.white : R.color.text_color_666));
        administrationBuildingLayout.setBackground(getResources().getDrawable(mode == 3 ? R.drawable.rectangle_background_5a7df8_r18 : R.drawable.rectangle_background_f6f7fb_r18));
        administrationBuildingIm.setImageResource(mode == 3 ? R.mipmap.administration_building_check : R.mipmap.administration_building_uncheck);
        administrationBuildingTv.setTextColor(getResources().getColor(mode == 3 ? R.color.white : R.color.text_color_666));
        roamShopLayout.setBackground(getResources().getDrawable(mode == 4 ? R.drawable.rectangle_background_5a7df8_r18 : R.drawable.rectangle_background_f6f7fb_r18));
        roamShopIm.setImageResource(mode == 4 ? R.mipmap.roaming_roam_shop_check : R.mipmap.roaming_roam_shop_uncheck);
        roamShopTv.setTextColor(getResources().getColor(mode == 4 ? R.color.white : R.color.text_color_666));
        generalLayout.setBackground(getResources().getDrawable(mode == 5 ? R.drawable.rectangle_background_5a7df8_r18 : R.drawable.rectangle_background_f6f7fb_r18));
        generalIm.setImageResource(mode == 5 ? R.mipmap.roaming_general_check : R.mipmap.roaming_general_uncheck);
        generalTv.setTextColor(getResources().getColor(mode == 5 ? R.color.white : R.color.text_color_666));
        customLayout.setBackground(getResources().getDrawable(mode == 6 ? R.drawable.rectangle_background_5a7df8_r18 : R.drawable.rectangle_background_f6f7fb_r18));
        customIm.setImageResource(mode == 6 ? R.mipmap.custom_check : R.mipmap.custom_uncheck);
        customTv.setTextColor(getResources().getColor(mode == 6 ? R.color.white : R.color.text_color_666));
        // Choosing a mode discards any sensitivity the user set. Mode 1 resets both bars to 3 and
        // centres the recommendation marker (bias 0.5); every other mode resets them to 2 with the
        // marker at bias 0.31.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) roamingSensitivity2Recommend.getLayoutParams();
        if (mode == 1) {
            layoutParams.horizontalBias = 0.5f;
            updateSensitivityBar(roamingSensitivity2SeekBar, 3, true);
        } else {
            updateSensitivityBar(roamingSensitivity2SeekBar, 2, true);
            layoutParams.horizontalBias = 0.31f;
        }
        roamingSensitivity2Recommend.setLayoutParams(layoutParams);
        ConstraintLayout.LayoutParams layoutParams5 = (ConstraintLayout.LayoutParams) roamingSensitivity5Recommend.getLayoutParams();

        if (mode == 1) {
            updateSensitivityBar(roamingSensitivity5SeekBar, 3, false);
            layoutParams5.horizontalBias = 0.5f;
        } else {
            updateSensitivityBar(roamingSensitivity5SeekBar, 2, false);
            layoutParams5.horizontalBias = 0.31f;
        }
        roamingSensitivity5Recommend.setLayoutParams(layoutParams5);
        // The sensitivity section is shown in every mode, and the coverage section only in mode 6.
        // Save still sends the coverage progress in any mode.
        if (mode == 6) {
            roamingSensitivityLayout.setVisibility(View.VISIBLE);
            signalCoverLayout.setVisibility(View.VISIBLE);
        } else {
            roamingSensitivityLayout.setVisibility(View.VISIBLE);
            signalCoverLayout.setVisibility(View.GONE);
        }

        // Stays empty for an unknown mode, which clears the description text.
        String ps = "";
        switch (mode) {
            case 1:
                ps = getString(R.string.shop_type_ps_1);
                break;
            case 2:
                ps = getString(R.string.shop_type_ps_2);
                break;
            case 3:
                ps = getString(R.string.shop_type_ps_3);
                break;
            case 4:
                ps = getString(R.string.shop_type_ps_4);
                break;
            case 5:
                ps = getString(R.string.shop_type_ps_5);
                break;
            case 6:
                ps = getString(R.string.shop_type_ps_6);
                break;
            default:
        }
        shopTypePs.setText(ps);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here lets EventBus deliver a pending sticky MinModeRoamingSmartMessage,
        // which sets shopInfo.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Unregistering in onDestroy matches the registration in onCreate, so the bus stops
        // delivering events to this fragment once it is gone.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Runs on the main thread. Removing the sticky event stops it being delivered again to a later
     * registration, so each posted message sets up one fragment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onParamsEvent(MinModeRoamingSmartMessage netWorkMessage) {
        EventBus.getDefault().removeStickyEvent(netWorkMessage);
        shopInfo = netWorkMessage.getShopInfoBean();
    }

}

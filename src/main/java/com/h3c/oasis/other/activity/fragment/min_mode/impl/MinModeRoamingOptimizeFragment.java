/*
 * Shows one shop's current roaming optimization type and offers a tuning switch and a link to a
 * second screen. The shop arrives as a sticky MinModeRoamingTuningMessage, delivered when the
 * fragment registers with EventBus in onCreate, which runs before initView. initView then binds
 * the views and requests the shop's network plan config, handing it to a RoamingConfigObserver
 * built around this fragment. The same request runs again whenever a
 * MinModeRoamingOptimizeSmartMessage is posted. Static accessors and setters take the fragment as
 * an argument, so code outside the class can read its views and flags and store power and mode.
 */
package com.h3c.oasis.other.activity.fragment.min_mode.impl;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.net.methods.EngineeringMethods;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.message.min_mode.MinModeRoamingOptimizeSmartMessage;
import com.h3c.oasis.other.domain.message.min_mode.MinModeRoamingSmartMessage;
import com.h3c.oasis.other.domain.message.min_mode.MinModeRoamingTuningMessage;
import com.h3c.oasis.other.domain.min_mode.Power;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.ui.SwitchView;

import fenbevel.minmode.RoamingConfigObserver;
import fenbevel.minmode.RoamingPowerObserver;
import fenbevel.monitor2.ShopIdJoiner;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @package: com.h3c.oasis.other.activity.fragment.min_mode.impl
 * @Description: 漫游优化
 */
public class MinModeRoamingOptimizeFragment extends BaseStacksFragment<IBasePresenter, OtherStacksActivity> implements View.OnClickListener {
    /**
     * View references are assigned in initView. They stay null if initView returned early because
     * no shop had been received.
     */
    public ConstraintLayout startLayout;
    public ConstraintLayout stopLayout;
    public ImageView roamingTypeImage;
    public TextView roamingTypeText;
    public ConstraintLayout tuningLayout;
    public SwitchView tuningSwitch;

    /**
     * Written only by the sticky-event handler below. Every config, power and navigation call
     * builds its shop identifier from it.
     */
    public ShopInfoBean shopInfo;

    /**
     * Stored through setPower and read back through getCustomize. Nothing else in this class uses it.
     */
    public Power power;

    /**
     * The power level, stored through setPowerLevel and read back through getPowerLevel.
     */
    public int mode;

    // Static accessors for the fragment state
    public static boolean isViewDestroyedOnConfig(MinModeRoamingOptimizeFragment fragment) {
        return fragment.isDestroyView;
    }

    public static ConstraintLayout getEnabledLayout(MinModeRoamingOptimizeFragment fragment) {
        return fragment.stopLayout;
    }

    public static ConstraintLayout getDisabledLayout(MinModeRoamingOptimizeFragment fragment) {
        return fragment.startLayout;
    }

    public static SwitchView getAntiStickySwitch(MinModeRoamingOptimizeFragment fragment) {
        return fragment.tuningSwitch;
    }

    public static boolean isViewDestroyedOnConfigResult(MinModeRoamingOptimizeFragment fragment) {
        return fragment.isDestroyView;
    }

    /**
     * Issues the same request as initView and the event handler: it shows the loading view, then
     * fetches the plan config for this shop with a fresh RoamingConfigObserver bound to the given
     * fragment.
     */
    public static void finishConfig(MinModeRoamingOptimizeFragment fragment) {
        fragment.showLoadingView();
        EngineeringMethods.getNetPlanConfig(ShopIdJoiner.appendShopId(fragment.shopInfo, new StringBuilder(), ""),
                new RoamingConfigObserver(fragment));
    }

    public static int getPowerLevel(MinModeRoamingOptimizeFragment fragment) {
        return fragment.mode;
    }

    public static ShopInfoBean getShopInfo(MinModeRoamingOptimizeFragment fragment) {
        return fragment.shopInfo;
    }

    public static Power getCustomize(MinModeRoamingOptimizeFragment fragment) {
        return fragment.power;
    }

    public static boolean isViewDestroyedOnNet(MinModeRoamingOptimizeFragment fragment) {
        return fragment.isDestroyView;
    }

    public static boolean isViewDestroyedOnPower(MinModeRoamingOptimizeFragment fragment) {
        return fragment.isDestroyView;
    }

    public static boolean isViewDestroyedOnPowerLevel(MinModeRoamingOptimizeFragment fragment) {
        return fragment.isDestroyView;
    }

    public static boolean isViewDestroyedOnRadioWnm(MinModeRoamingOptimizeFragment fragment) {
        return fragment.isDestroyView;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_roaming_optimize;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Without a shop no request identifier can be built. In that case nothing is bound, no
        // listener is set, and no config is requested.
        if (shopInfo == null) {
            return;
        }
        findViewById(R.id.back).setOnClickListener(this);
        TextView tvTitle = findViewById(R.id.title_view);
        findViewById(R.id.specialist_model_check).setOnClickListener(this);
        initLoadingView();

        startLayout = findViewById(R.id.layout_start);
        stopLayout = findViewById(R.id.layout_stop);
        roamingTypeImage = findViewById(R.id.roaming_type_img);
        roamingTypeText = findViewById(R.id.roaming_configuration_type);
        tuningLayout = findViewById(R.id.layout_oasis_roaming_tuning);
        tuningSwitch = findViewById(R.id.oasis_roaming_tuning_switch);
        // A toggle changes no local state. Either direction starts setTuningEnabled, which sends
        // the requested on or off value along to RoamingPowerObserver.
        tuningSwitch.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {
                setTuningEnabled(MinModeRoamingOptimizeFragment.this, true);
            }

            @Override
            public void toggleToOff(SwitchView view) {
                setTuningEnabled(MinModeRoamingOptimizeFragment.this, false);
            }
        });
        // Tapping the tuning row opens the same smart screen as the specialist-mode check (see
        // onClick).
        tuningLayout.setOnClickListener(this);
        tvTitle.setText(R.string.oasis_roaming_tuning);

        // Initial load of the current configuration, using the shopInfo already filled in by the
        // sticky event.
        showLoadingView();
        EngineeringMethods.getNetPlanConfig(ShopIdJoiner.appendShopId(shopInfo, new StringBuilder(), ""),
                new RoamingConfigObserver(this));
    }

    @Override
    public void onClick(View view) {
        // Clicks rejected by isClickIllegal are dropped before any navigation or event is posted.
        if (isClickIllegal()) {
            return;
        }

        int id = view.getId();
        if (id == R.id.back) {
            mActivity.finishCurrFragment();
        } else if (id == R.id.specialist_model_check) {
            // The message is posted sticky before nextFragment creates the next screen, so that
            // screen still receives the shop when it registers later.
            EventBus.getDefault().postSticky(new MinModeRoamingSmartMessage(shopInfo));
            mActivity.nextFragment(MinModeRoamingOptimizeSmartFragment.class);
        } else if (id == R.id.layout_oasis_roaming_tuning) {
            EventBus.getDefault().postSticky(new MinModeRoamingSmartMessage(shopInfo));
            mActivity.nextFragment(MinModeRoamingOptimizeSmartFragment.class);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here, before initView runs, makes EventBus deliver a pending sticky
        // MinModeRoamingTuningMessage at once, so shopInfo is set in time for initView.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Unregistering is paired with the registration in onCreate so that no further events
        // reach this fragment after it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * This subscription is not sticky, so it fires only for messages posted while this fragment is
     * registered. Each one shows the loading view and reloads the config.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onParamsEvent(MinModeRoamingOptimizeSmartMessage message) {
        showLoadingView();
        EngineeringMethods.getNetPlanConfig(ShopIdJoiner.appendShopId(shopInfo, new StringBuilder(), ""),
                new RoamingConfigObserver(this));
    }

    public static void setPower(MinModeRoamingOptimizeFragment fragment, Power power) {
        fragment.power = power;
    }

    public static void setPowerLevel(MinModeRoamingOptimizeFragment fragment, int mode) {
        fragment.mode = mode;
    }

    /**
     * Asks for the lower version for this shop. The requested switch state b goes to
     * RoamingPowerObserver together with the fragment.
     */
    public static void setTuningEnabled(MinModeRoamingOptimizeFragment fragment, boolean b) {
        fragment.showLoadingView();
        EngineeringMethods.getLowerVersion(ShopIdJoiner.appendShopId(fragment.shopInfo, new StringBuilder(), ""),
                new RoamingPowerObserver(fragment, b));
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onParamsEvent(MinModeRoamingTuningMessage message) {
        // The sticky event is removed once consumed, so a subscriber registering later does not
        // receive the same shop again.
        EventBus.getDefault().removeStickyEvent(message);
        shopInfo = message.getShopInfoBean();
    }

    /**
     * Maps a power level code to a label and an image. For example, 2 selects the hotel string and
     * the hotel image. Codes outside 1–6 leave the image and the label as they were.
     */
    public static void selectPowerLevel(MinModeRoamingOptimizeFragment fragment, int powerLevel) {
        int resId = 0;
        switch (powerLevel) {
            case 1:
                resId = R.string.high_density;
                fragment.roamingTypeImage.setImageResource(R.mipmap.roaming_high_densit_start);
                break;
            case 2:
                resId = R.string.hotel;
                fragment.roamingTypeImage.setImageResource(R.mipmap.roaming_hotel_start);
                break;
            case 3:
                resId = R.string.administration_building;
                fragment.roamingTypeImage.setImageResource(R.mipmap.administration_building_start);
                break;
            case 4:
                resId = R.string.roam_shop;
                fragment.roamingTypeImage.setImageResource(R.mipmap.roaming_roam_shop_start);
                break;
            case 5:
                resId = R.string.general;
                fragment.roamingTypeImage.setImageResource(R.mipmap.roaming_general_start);
                break;
            case 6:
                resId = R.string.custom;
                fragment.roamingTypeImage.setImageResource(R.mipmap.custom_start);
                break;
            default:
                break;
        }
        // The label is appended to the configuration-type prefix string. For code 5, the text is
        // the prefix followed by the general string.
        if (resId != 0) {
            fragment.roamingTypeText.setText(fragment.getString(R.string.roaming_configuration_type) + fragment.getString(resId));
        }
    }
}

/*
 * Lets the user pick one of five roaming presets for a shop and save it as a power level. The shop
 * arrives as a sticky MinModeRoamingTuningMessage, delivered when the fragment registers in
 * onCreate, before initView binds the views and asks RoamingTuningLoadObserver to load the shop's
 * current plan config. Each option's layout or radio button checks that button, clears the others
 * and records a level code from 1 to 5. Save sends that code, the shop's id and name, and the
 * stored power in a RequestSetPowerLevel, which RoamingTuningSaveObserver handles. Static
 * accessors let code outside the class read the radios and level and set powerLevel and power.
 */
package com.h3c.oasis.other.activity.fragment.min_mode.impl;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.net.methods.EngineeringMethods;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.message.min_mode.MinModeRoamingTuningMessage;
import com.h3c.oasis.other.domain.min_mode.Power;
import com.h3c.oasis.other.domain.min_mode.RequestSetPowerLevel;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;

import fenbevel.minmode.RoamingTuningLoadObserver;
import fenbevel.minmode.RoamingTuningSaveObserver;
import fenbevel.monitor2.ShopIdJoiner;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @package: com.h3c.oasis.other.activity.fragment.min_mode.impl
 * @Description: 漫游调优
 */
public class MinModeRoamingTuningFragment extends BaseStacksFragment<IBasePresenter, OtherStacksActivity> implements View.OnClickListener {
    /**
     * The five option buttons are kept mutually exclusive by hand in onClick. The save check reads
     * their checked states.
     */
    public RadioButton highDensityRadio;
    public RadioButton hotelRadio;
    public RadioButton independentOfficeRadio;
    public RadioButton commercialStoresRadio;
    public RadioButton defaultRadio;

    /**
     * Filled only by the sticky-event handler. It supplies the shop id and name for both loading
     * and saving.
     */
    public ShopInfoBean shopInfo;

    /**
     * Set through setPower and sent unchanged as the request's customize value when saving.
     */
    public Power power;
    /**
     * Level code sent on save: 1 for high density, 2 for hotel, 3 for independent office, 4 for
     * commercial stores, 5 for default. It stays 0 until a choice is made or setPowerLevel is
     * called.
     */
    public int powerLevel;

    // Static accessors for the fragment state
    public static boolean isViewDestroyed(MinModeRoamingTuningFragment fragment) {
        return fragment.isDestroyView;
    }

    public static boolean isDestroyView(MinModeRoamingTuningFragment fragment) {
        return fragment.isDestroyView;
    }

    public static boolean hasDestroyedView(MinModeRoamingTuningFragment fragment) {
        return fragment.isDestroyView;
    }

    public static boolean viewDestroyed(MinModeRoamingTuningFragment fragment) {
        return fragment.isDestroyView;
    }

    public static int getPowerLevel(MinModeRoamingTuningFragment fragment) {
        return fragment.powerLevel;
    }

    public static RadioButton getHighDensityRadio(MinModeRoamingTuningFragment fragment) {
        return fragment.highDensityRadio;
    }

    public static RadioButton getHotelRadio(MinModeRoamingTuningFragment fragment) {
        return fragment.hotelRadio;
    }

    public static RadioButton getIndependentOfficeRadio(MinModeRoamingTuningFragment fragment) {
        return fragment.independentOfficeRadio;
    }

    public static RadioButton getCommercialStoresRadio(MinModeRoamingTuningFragment fragment) {
        return fragment.commercialStoresRadio;
    }

    public static RadioButton getDefaultRadio(MinModeRoamingTuningFragment fragment) {
        return fragment.defaultRadio;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_roaming_tuning;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Without a shop there is nothing to load or save, so the screen is left unbound.
        if (shopInfo == null) {
            return;
        }
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.high_density_coverage_layout).setOnClickListener(this);
        findViewById(R.id.hotel_layout).setOnClickListener(this);
        findViewById(R.id.independent_office_layout).setOnClickListener(this);
        findViewById(R.id.commercial_stores_layout).setOnClickListener(this);
        findViewById(R.id.default_layout).setOnClickListener(this);
        findViewById(R.id.save).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);

        TextView tvTitle = findViewById(R.id.title_view);
        tvTitle.setText(R.string.oasis_roaming_tuning);

        highDensityRadio = findViewById(R.id.high_density_coverage_radio);
        hotelRadio = findViewById(R.id.hotel_radio);
        independentOfficeRadio = findViewById(R.id.independent_office_radio);
        commercialStoresRadio = findViewById(R.id.commercial_stores_radio);
        defaultRadio = findViewById(R.id.default_radio);

        // Each radio also receives clicks directly, so tapping the button or its surrounding
        // layout takes the same branch in onClick.
        defaultRadio.setOnClickListener(this);
        highDensityRadio.setOnClickListener(this);
        hotelRadio.setOnClickListener(this);
        independentOfficeRadio.setOnClickListener(this);
        commercialStoresRadio.setOnClickListener(this);

        // The current config is loaded without showing a loading view. The observer receives this
        // fragment to apply the result.
        EngineeringMethods.getNetPlanConfig(ShopIdJoiner.appendShopId(shopInfo, new StringBuilder(), ""),
                new RoamingTuningLoadObserver(this));
    }

    @Override
    public void onClick(View view) {
        if (isClickIllegal()) {
            return;
        }

        // Every option branch checks one radio, unchecks the rest and stores its code. For
        // example, tapping the hotel layout leaves only hotelRadio checked and sets powerLevel to
        // 2.
        int id = view.getId();
        if (id == R.id.back) {
            mActivity.finishCurrFragment();
        } else if (id == R.id.high_density_coverage_layout || id == R.id.high_density_coverage_radio) {
            highDensityRadio.setChecked(true);
            hotelRadio.setChecked(false);
            independentOfficeRadio.setChecked(false);
            commercialStoresRadio.setChecked(false);
            defaultRadio.setChecked(false);

            powerLevel = 1;
        } else if (id == R.id.hotel_layout || id == R.id.hotel_radio) {
            highDensityRadio.setChecked(false);
            hotelRadio.setChecked(true);
            independentOfficeRadio.setChecked(false);
            commercialStoresRadio.setChecked(false);
            defaultRadio.setChecked(false);

            powerLevel = 2;
        } else if(id == R.id.independent_office_layout || id == R.id.independent_office_radio) {
            highDensityRadio.setChecked(false);
            hotelRadio.setChecked(false);
            independentOfficeRadio.setChecked(true);
            commercialStoresRadio.setChecked(false);
            defaultRadio.setChecked(false);

            powerLevel = 3;
        } else if (id == R.id.commercial_stores_layout || id == R.id.commercial_stores_radio) {
            highDensityRadio.setChecked(false);
            hotelRadio.setChecked(false);
            independentOfficeRadio.setChecked(false);
            commercialStoresRadio.setChecked(true);
            defaultRadio.setChecked(false);

            powerLevel = 4;
        } else if (id == R.id.custom_layout || id == R.id.custom_radio) {
            highDensityRadio.setChecked(false);
            hotelRadio.setChecked(false);
            independentOfficeRadio.setChecked(false);
            commercialStoresRadio.setChecked(false);

            throw null;
        } else if (id == R.id.default_layout || id == R.id.default_radio) {
            highDensityRadio.setChecked(false);
            hotelRadio.setChecked(false);
            independentOfficeRadio.setChecked(false);
            commercialStoresRadio.setChecked(false);
            defaultRadio.setChecked(true);

            powerLevel = 5;
        } else if (id == R.id.save) {
            // Saving requires one checked option. If none is checked, only a toast is shown and no
            // request is sent.
            if (highDensityRadio.isChecked() || hotelRadio.isChecked() ||
                    independentOfficeRadio.isChecked() || commercialStoresRadio.isChecked() || defaultRadio.isChecked()) {
                RequestSetPowerLevel req = new RequestSetPowerLevel();
                req.setPowerLevel(powerLevel);
                // Appending an empty string turns the shop id into the string the request field
                // takes.
                req.setShopId(shopInfo.getShopId() + "");
                req.setShopName(shopInfo.getShopName());
                req.setCustomize(power);
                EngineeringMethods.setPowerLevel(req, new RoamingTuningSaveObserver(this));
            } else {
                ToastUtil.showToastBottom(getString(R.string.please_select_configuration));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens before initView, so a pending sticky MinModeRoamingTuningMessage
        // sets shopInfo before the views are bound.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Unregistering is paired with the registration in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onParamsEvent(MinModeRoamingTuningMessage message) {
        // Removing the sticky event means the same shop is consumed once and not redelivered to
        // later subscribers.
        EventBus.getDefault().removeStickyEvent(message);
        shopInfo = message.getShopInfoBean();
    }

    /**
     * Lets outside code set the level to save without changing the radio states. The save check
     * still requires a checked radio.
     */
    public static void setPowerLevel(MinModeRoamingTuningFragment fragment, int powerLevel) {
        fragment.powerLevel = powerLevel;
    }

    public static void setPower(MinModeRoamingTuningFragment fragment, Power power) {
        fragment.power = power;
    }

    /**
     * The customize value from a loaded config is kept in power, like setPower.
     */
    public static void setCustomize(MinModeRoamingTuningFragment fragment, Power power) {
        fragment.power = power;
    }

    public static int getSelectedPowerLevel(MinModeRoamingTuningFragment fragment) {
        return fragment.powerLevel;
    }

    public static boolean isDestroyedForLoad(MinModeRoamingTuningFragment fragment) {
        return fragment.isDestroyView;
    }

    public static boolean isDestroyedForLoadError(MinModeRoamingTuningFragment fragment) {
        return fragment.isDestroyView;
    }

    public static boolean isDestroyedForSave(MinModeRoamingTuningFragment fragment) {
        return fragment.isDestroyView;
    }

    public static boolean isDestroyedForError(MinModeRoamingTuningFragment fragment) {
        return fragment.isDestroyView;
    }
}

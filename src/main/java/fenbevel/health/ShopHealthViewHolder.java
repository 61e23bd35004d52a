/*
 * Renders one shop-health summary card from a HealthTopBean: a loading bar, the shop score gauge
 * and five text rows (online rate, firmware version, run time, alarms, system use). initView must
 * run first to look up and cache every child view, because bindData writes to those fields
 * directly. bindData fills the rows in a fixed order and stops early when the shop reports no
 * devices, so that the "no device" text set on every row is not overwritten by later rows. Any
 * other data object resets the five text rows to the placeholder string.
 */
package fenbevel.health;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.min_mode.health.DeviceCountBean;
import com.h3c.oasis.other.domain.min_mode.health.DeviceVersionBean;
import com.h3c.oasis.other.domain.min_mode.health.HealthTopBean;
import com.h3c.oasis.other.domain.shop.ShopHealthBean;
import com.h3c.oasis.other.ui.ShopHealthView;

public final class ShopHealthViewHolder extends BaseHealthViewHolder {
    public TextView alarmCountView;
    public ProgressBar loadingProgressBar;
    public TextView onlineRateView;
    public TextView runTimeView;
    public ShopHealthView shopHealthView;
    public TextView systemUseRateView;
    public TextView versionView;

    public ShopHealthViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Until this runs the view fields are null, and bindData dereferences them without checks.
     */
    @Override
    public void initView() {
        shopHealthView = (ShopHealthView) findViewById(R.id.shop_health_view);
        onlineRateView = (TextView) findViewById(R.id.device_online_rate_view);
        versionView = (TextView) findViewById(R.id.device_version_view);
        runTimeView = (TextView) findViewById(R.id.run_time_view);
        alarmCountView = (TextView) findViewById(R.id.alarm_count_view);
        systemUseRateView = (TextView) findViewById(R.id.system_use_rate_view);
        loadingProgressBar = (ProgressBar) findViewById(R.id.loading_progress_bar);
    }

    @Override
    public void bindData(Object data) {
        // A null or non-HealthTopBean argument takes the else branch, which resets only the text
        // rows; the gauge and the loading bar keep whatever state a previous bind left them in.
        if (data instanceof HealthTopBean) {
            // 数据
            HealthTopBean topBean = (HealthTopBean) data;
            // loading条
            boolean requestFinish = topBean.isRequestFinish();
            // The bar stays visible while isRequestFinish() is false, so partial results are drawn
            // under a spinner and the bar is hidden once the request completes.
            loadingProgressBar.setVisibility(requestFinish ? View.GONE : View.VISIBLE);
            // 门店分数
            ShopHealthBean shopHealthBean = topBean.getShopHealthBean();
            // A missing bean and a negative score are both treated as a failed request; 0 is
            // passed only to fill the argument, and the failure flag decides what is shown.
            if (shopHealthBean == null || shopHealthBean.getScenaroScore() < 0) {
                shopHealthView.setRequestFailure(true, 0);
            } else {
                int scenaroScore = shopHealthBean.getScenaroScore();
                shopHealthView.setRequestFailure(false, scenaroScore);
            }
            DeviceCountBean deviceCountBean = topBean.getDeviceCountBean();
            String onlineRateStr;
            // 设备在线率
            boolean noDevice;
            // A missing count bean shows the placeholder but leaves noDevice false, so the
            // version and description rows are still filled in below.
            if (deviceCountBean == null) {
                onlineRateView.setText(R.string.default_count_2);
                noDevice = false;
            } else {
                // 设备总数、离线设备数
                int allCount = deviceCountBean.getAllCount();
                int offCount = deviceCountBean.getOffCount();
                // 无设备时各项均显示无设备
                noDevice = false;
                // A total of 0 or less marks every row "no device" and sets the flag that makes
                // the method return before the remaining rows are touched.
                if (allCount <= 0) {
                    onlineRateView.setText(R.string.shop_health_no_device);
                    noDevice = true;
                    versionView.setText(R.string.shop_health_no_device);
                    runTimeView.setText(R.string.shop_health_no_device);
                    alarmCountView.setText(R.string.shop_health_no_device);
                    systemUseRateView.setText(R.string.shop_health_no_device);
                } else if (offCount <= 0) {
                    onlineRateView.setText(R.string.shop_health_all_device_online);
                } else {
                    // The offline count is formatted into the resource text, e.g. offCount 3
                    // yields the "some devices offline" message carrying 3.
                    onlineRateStr = String.format(BaseHealthViewHolder.getString(R.string.shop_health_some_device_offline), offCount);
                    onlineRateView.setText(onlineRateStr);
                }
            }
            // 无设备时不再设置后面各项
            if (noDevice) {
                return;
            }
            // 设备版本
            DeviceVersionBean versionBean = topBean.getVersionBean();
            String upgradeStr;
            if (versionBean == null) {
                versionView.setText(R.string.default_count_2);
            } else {
                // 设备总数：可升级、无需升级、未知升级状态的设备数量之和
                int upgradedCount = versionBean.getUpgradeAble();
                int nonUpgradedCount = versionBean.getUpgradeNeedless();
                int unknownCount = versionBean.getUnknown();
                // The total is the sum of the three buckets, e.g. 2 upgradeable + 5 up to date + 1
                // unknown = 8; because 8 is positive and upgradedCount 2 is positive, the "need
                // upgrade" text is shown with 2.
                int totalCount = upgradedCount + nonUpgradedCount + unknownCount;
                if (totalCount <= 0) {
                    versionView.setText(R.string.shop_health_no_device);
                } else if (upgradedCount <= 0) {
                    versionView.setText(R.string.shop_health_all_new_version);
                } else {
                    upgradeStr = String.format(BaseHealthViewHolder.getString(R.string.shop_health_some_need_upgrade_version), upgradedCount);
                    versionView.setText(upgradeStr);
                }
            }
            // 设备运行时间
            ViewUtil.setTextViewText(runTimeView, topBean.getRunTimeDesc(), R.string.default_count_2);
            // 告警数量
            ViewUtil.setTextViewText(alarmCountView, topBean.getAlarmDesc(), R.string.default_count_2);
            // 系统资源
            ViewUtil.setTextViewText(systemUseRateView, topBean.getSystemRateDesc(), R.string.default_count_2);
        } else {
            onlineRateView.setText(R.string.default_count_2);
            versionView.setText(R.string.default_count_2);
            runTimeView.setText(R.string.default_count_2);
            alarmCountView.setText(R.string.default_count_2);
            systemUseRateView.setText(R.string.default_count_2);
        }
    }
}

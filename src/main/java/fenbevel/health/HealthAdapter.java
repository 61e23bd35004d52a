/*
 * RecyclerView adapter for the health details list: getItemViewType maps position 0 to the shop
 * top layout and every other bean, by its class, to a layout resource id, onCreateViewHolder
 * inflates that id and picks the matching holder, and onBindViewHolder hands each bean to its
 * holder's bindData. Layout ids double as view types, so the two methods must keep the same
 * mapping. The nested holders read the adapter's mBeanList; DeviceRunStatusViewHolder also
 * forwards row clicks to the adapter's mListener.
 */
package fenbevel.health;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.h3c.oasis.base.adapter.BeanRecyclerAdapter;
import com.h3c.oasis.base.adapter.holder.BaseRecyclerViewHolder;
import com.h3c.oasis.base.adapter.holder.PlaceholderViewHolder;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.adapter.min_mode.health.ApHealthTrendViewHolder;
import com.h3c.oasis.other.adapter.min_mode.health.ApOfflineRestartViewHolder;
import com.h3c.oasis.other.adapter.min_mode.health.ClientExceptionViewHolder;
import com.h3c.oasis.other.adapter.min_mode.health.ClientHealthTrendViewHolder;
import com.h3c.oasis.other.adapter.min_mode.health.ClientLinkDurationViewHolder;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.min_mode.health.Ap24OnOffBean;
import com.h3c.oasis.other.domain.min_mode.health.ApCensusBean;
import com.h3c.oasis.other.domain.min_mode.health.ApOfflineRestartBean;
import com.h3c.oasis.other.domain.min_mode.health.ClientCountBean;
import com.h3c.oasis.other.domain.min_mode.health.ClientExceptionBean;
import com.h3c.oasis.other.domain.min_mode.health.ClientLinkDurationBean;
import com.h3c.oasis.other.domain.min_mode.health.DeviceStatusBean;
import com.h3c.oasis.other.domain.min_mode.health.ModularTitleBean;
import com.h3c.oasis.other.domain.trend.TrendApHealthBean;
import com.h3c.oasis.other.domain.trend.TrendClientHealthBean;

import java.util.List;

/**
 * Rows can be any mix of the bean classes tested in getItemViewType; a bean of any other class
 * still renders, as a placeholder row.
 */
public final class HealthAdapter extends BeanRecyclerAdapter {

    public HealthAdapter(BaseStacksFragmentActivity activity, List beanList) {
        super(activity, beanList);
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the shop summary header, whatever bean sits at index 0, and that
        // bean is never inspected here.
        if (position == 0) {
            return R.layout.list_min_mode_shop_health_details_top;
        }
        // Checks run in order and the first match wins, so if one bean class ever extends another,
        // the subclass test has to come first.
        Object bean = mBeanList.get(position);
        if (bean instanceof ModularTitleBean) {
            return R.layout.list_min_mode_health_module_title;
        }
        if (bean instanceof DeviceStatusBean) {
            return R.layout.list_min_mode_health_device_status;
        }
        if (bean instanceof DeviceBean) {
            return R.layout.list_min_mode_health_device_run_status;
        }
        if (bean instanceof ApCensusBean) {
            return R.layout.list_min_mode_health_ap_census;
        }
        if (bean instanceof Ap24OnOffBean) {
            return R.layout.list_min_mode_health_ap_24_on_off;
        }
        if (bean instanceof TrendApHealthBean) {
            return R.layout.list_min_mode_health_ap_health_trend;
        }
        if (bean instanceof ApOfflineRestartBean) {
            return R.layout.list_min_mode_health_ap_offline_restart;
        }
        if (bean instanceof ClientCountBean) {
            return R.layout.list_min_mode_health_client_census;
        }
        if (bean instanceof TrendClientHealthBean) {
            return R.layout.list_min_mode_health_client_health_trend;
        }
        if (bean instanceof ClientLinkDurationBean) {
            return R.layout.list_min_mode_health_client_link_duration;
        }
        if (bean instanceof ClientExceptionBean) {
            return R.layout.list_min_mode_health_client_exception;
        }
        // Unrecognised or null beans get the placeholder layout rather than an exception, since
        // instanceof is false for null.
        return R.layout.list_placeholder_layout;
    }

    @NonNull
    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is a layout resource id from getItemViewType, so it can be inflated directly;
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = mLayoutInflater.inflate(viewType, parent, false);
        // Each branch mirrors one return in getItemViewType; a new row kind needs a layout in both
        // methods or it lands on the placeholder holder.
        if (viewType == R.layout.list_min_mode_shop_health_details_top) {
            return new ShopHealthViewHolder(view);
        }
        if (viewType == R.layout.list_min_mode_health_module_title) {
            return new ModularTitleViewHolder(view);
        }
        if (viewType == R.layout.list_min_mode_health_device_status) {
            return new DeviceStatusViewHolder(view);
        }
        if (viewType == R.layout.list_min_mode_health_device_run_status) {
            return new DeviceRunStatusViewHolder(view);
        }
        if (viewType == R.layout.list_min_mode_health_ap_census) {
            return new ApCensusViewHolder(view);
        }
        if (viewType == R.layout.list_min_mode_health_ap_24_on_off) {
            return new ApOnOffViewHolder(view);
        }
        if (viewType == R.layout.list_min_mode_health_ap_health_trend) {
            return new ApHealthTrendViewHolder(view);
        }
        if (viewType == R.layout.list_min_mode_health_ap_offline_restart) {
            return new ApOfflineRestartViewHolder(view);
        }
        if (viewType == R.layout.list_min_mode_health_client_census) {
            return new ClientCensusViewHolder(view);
        }
        if (viewType == R.layout.list_min_mode_health_client_health_trend) {
            return new ClientHealthTrendViewHolder(view);
        }
        if (viewType == R.layout.list_min_mode_health_client_link_duration) {
            return new ClientLinkDurationViewHolder(view);
        }
        if (viewType == R.layout.list_min_mode_health_client_exception) {
            return new ClientExceptionViewHolder(view);
        }
        // Any id not listed above, including list_placeholder_layout itself, gets a
        // PlaceholderViewHolder.
        return new PlaceholderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerViewHolder holder, int position) {
        // Health holders are filled from the bean at this position; all other holders get only the
        // position through onBind.
        if (holder instanceof BaseHealthViewHolder) {
            ((BaseHealthViewHolder) holder).bindData(mBeanList.get(position));
        } else {
            holder.onBind(position);
        }
    }

    /**
     * 模块名称
     */
    public static final class ModularTitleViewHolder extends BaseHealthViewHolder {
        public TextView titleView;
        public View placeholderView;
        public ProgressBar loadingBar;
        /**
         * titleLayout wraps the title row and is hidden as a whole when the bean's showTitle is
         * -1.
         */
        public LinearLayout titleLayout;

        public ModularTitleViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void initView() {
            titleView = findViewById(R.id.title_name_view);
            placeholderView = findViewById(R.id.placeholder_view);
            loadingBar = findViewById(R.id.loading_progress_bar);
            titleLayout = findViewById(R.id.title_layout);
        }

        @Override
        public void bindData(Object bean) {
            if (bean instanceof ModularTitleBean) {
                ModularTitleBean modularTitleBean = (ModularTitleBean) bean;
                // A showTitle of -1 hides the whole title row; any other value shows it and
                // refreshes the text, placeholder view and loading bar.
                if (modularTitleBean.getShowTitle() == -1) {
                    titleLayout.setVisibility(View.GONE);
                } else {
                    titleLayout.setVisibility(View.VISIBLE);
                    titleView.setText(modularTitleBean.getTitle());

                    // The placeholder view's colour is only set while it is shown, so a hidden one
                    // keeps whatever colour an earlier bind gave it.
                    placeholderView.setVisibility(modularTitleBean.isShowView() ? View.VISIBLE : View.GONE);
                    if (modularTitleBean.isShowView()) {
                        placeholderView.setBackgroundColor(modularTitleBean.getViewBgColor());
                    }
                    // The loading bar shows while isRequestFinish is false and hides once it is
                    // true.
                    loadingBar.setVisibility(modularTitleBean.isRequestFinish() ? View.GONE : View.VISIBLE);
                }
            } else {
                // A bean of another type clears the text and hides the placeholder view and
                // loading bar; titleLayout visibility is left as it was.
                titleView.setText("");
                placeholderView.setVisibility(View.GONE);
                loadingBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设备的运行状态
     */
    public final class DeviceRunStatusViewHolder extends BaseHealthViewHolder implements View.OnClickListener {
        public TextView deviceNameView;
        public TextView customTypeView;
        public TextView durationView;
        public TextView versionView;
        public TextView canUpgradeView;

        public DeviceRunStatusViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void initView() {
            deviceNameView = findViewById(R.id.device_name_view);
            customTypeView = findViewById(R.id.custom_type_view);
            durationView = findViewById(R.id.device_duration_view);
            versionView = findViewById(R.id.device_version_view);
            canUpgradeView = findViewById(R.id.can_upgrade_view);

            // The whole row is clickable with the holder as its own listener; as a non-static
            // inner class it reaches the adapter's mBeanList and mListener in onClick.
            itemView.setOnClickListener(this);
        }

        @Override
        public void bindData(Object bean) {
            if (bean instanceof DeviceBean) {
                DeviceBean deviceBean = (DeviceBean) bean;
                ViewUtil.setTextViewText(deviceNameView, deviceBean.getDevAlias());

                String customTypeStr = deviceBean.getCustomTypeStr();
                // Only the custom type text is given a resource argument,
                // R.string.oasis_app_unknown; the other texts use the two-argument form.
                ViewUtil.setTextViewText(customTypeView, customTypeStr, R.string.oasis_app_unknown);
                ViewUtil.setTextViewText(durationView, deviceBean.getPowerOnDurationStr());
                ViewUtil.setTextViewText(versionView, deviceBean.getSoftVer());
                // The upgrade hint shows only when getVersionList is non-empty according to
                // ArrayUtil.isEmpty.
                canUpgradeView.setVisibility(ArrayUtil.isEmpty(deviceBean.getVersionList()) ?
                        View.GONE : View.VISIBLE);

                // Status 1 gets the 5a7df8 rounded background and every other status value the
                // cccccc one.
                if (deviceBean.getStatus() != 1) {
                    customTypeView.setBackgroundResource(R.drawable.rounded_rectangle_bg_cccccc);
                } else {
                    customTypeView.setBackgroundResource(R.drawable.rounded_rectangle_bg_5a7df8);
                }
            } else {
                // Non-device beans clear the texts but leave customTypeView's background from the
                // last bind.
                deviceNameView.setText("");
                customTypeView.setText("");
                durationView.setText("");
                versionView.setText("");
                canUpgradeView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            // Clicks that ViewUtil.isClickIllegal rejects are dropped before any position lookup.
            if (ViewUtil.isClickIllegal()) {
                return;
            }
            // getAdapterPosition returns -1 when the holder is no longer tied to an adapter item,
            // and the list may have shrunk since binding, so both ends are checked before
            // indexing.
            int position = getAdapterPosition();
            if (position < 0 || position >= mBeanList.size()) {
                return;
            }
            // The listener gets both the position and the bean at that position.
            mListener.onItemClickListener(position, mBeanList.get(position));
        }
    }

}

/*
 * Renders a device's monitoring page as a short RecyclerView list. Every row reads the same
 * DeviceMonitorCache, which sits at index 0 of mBeanList. The device type decides how many rows
 * exist. The row position doubles as the view type, so rows 0 to 2 are always the name,
 * running-info and base-info cards, and any rows from 3 on are action rows. Header taps on the two
 * info cards toggle their expansion through the shared expandHolder. Taps on the name row and the
 * action rows go to operationListener, which must be set before the user can click.
 */
package com.h3c.oasis.other.adapter.device_monitor;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.adapter.BeanRecyclerAdapter;
import com.h3c.oasis.base.adapter.holder.BaseRecyclerViewHolder;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.TimeUtil2;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.device_monitor.impl.DeviceMonitorFragment;
import com.h3c.oasis.other.domain.ConfigBackupInfo;
import com.h3c.oasis.other.domain.DeviceVersion;
import com.h3c.oasis.other.domain.device.DeviceInfoBean;
import com.h3c.oasis.other.domain.response.device_monitor.ApCountOfDeviceBean;
import com.h3c.oasis.other.domain.response.device_monitor.ClientCountOfDeviceBean;
import com.h3c.oasis.other.domain.response.device_monitor.DeviceBaseInfoBean;
import com.h3c.oasis.other.domain.response.device_monitor.DeviceRunInfoBean;
import com.h3c.oasis.other.ui.item_anim.ExpandableViewHolder;
import com.h3c.oasis.other.ui.item_anim.KeepOneHolder;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 设备监控列表
 */
public final class AdapterDeviceMonitorFragment extends BeanRecyclerAdapter {
    /**
     * Compared against viewType minus 3, so position 0 maps to -3 (name row), 1 to -2 (run info)
     * and 2 to -1 (base info); any position from 3 up falls to the default action-row holder.
     */
    private static final int VIEW_TYPE_DEVICE_NAME = -3;
    private static final int VIEW_TYPE_RUN_INFO = -2;
    private static final int VIEW_TYPE_BASE_INFO = -1;

    /**
     * Receives every expandable holder on bind and on header tap, so expansion state is managed in
     * one place for the whole list rather than per holder.
     */
    public final KeepOneHolder<ExpandableViewHolder> expandHolder = new KeepOneHolder<>();

    /**
     * Dereferenced without a null check by the name and action-row click handlers, so it must be
     * assigned, here or via setOperationListener, before those rows can be tapped.
     */
    public OperationListener operationListener;


    /**
     * The list is expected to hold the DeviceMonitorCache as its first element; every method below
     * casts mBeanList.get(0), so an empty list would throw IndexOutOfBoundsException.
     */
    public AdapterDeviceMonitorFragment(BaseStacksFragmentActivity context, ArrayList beanList) {
        super(context, beanList);
    }

    /**
     * Three fixed rows plus zero to two action rows. ROUTER gets two (5); SWITCH gets two only
     * when cache.supportVersion is true (5), else one (4); CLOUD_AP and AC get one (4); other
     * types or a null deviceInfo get none (3). OtherHolder.onBind and onClick branch the same way,
     * so the three must be changed together.
     */
    @Override
    public final int getItemCount() {
        DeviceMonitorFragment.DeviceMonitorCache cache = (DeviceMonitorFragment.DeviceMonitorCache) mBeanList.get(0);
        DeviceInfoBean bean = cache.deviceInfo;
        if (bean != null) {
            DeviceInfoBean.DeviceType deviceType = bean.getDeviceType();
            switch (deviceType) {
                case ROUTER:
                    return 5;
                case SWITCH:
                    if (cache.supportVersion) {
                        return 5;
                    } else {
                        return 4;
                    }
                case CLOUD_AP:
                case AC:
                    return 4;
                default:
                    return 3;
            }
        } else {
            return 3;
        }
    }

    /**
     * Each position gets its own view type, so RecyclerView never recycles one row's holder into
     * another row; onCreateViewHolder turns the number back into a holder kind.
     */
    @Override
    public final int getItemViewType(int position) {
        return position;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Shifting by 3 aligns positions with the negative constants. For example, position 4
        // gives 1, which matches no constant and yields an OtherHolder, as position 3 does.
        switch (viewType - 3) {
            case VIEW_TYPE_DEVICE_NAME:
                return new DeviceNameHolder(
                        LayoutInflater.from(mContext).inflate(R.layout.list_device_monitor_recycler_device_name, parent, false));
            case VIEW_TYPE_RUN_INFO:
                return new RunInfoHolder(
                        LayoutInflater.from(mContext).inflate(R.layout.list_device_monitor_recycler_run_info, parent, false));
            case VIEW_TYPE_BASE_INFO:
                return new BaseInfoHolder(
                        LayoutInflater.from(mContext).inflate(R.layout.list_device_monitor_recycler_base_info, parent, false));
            default:
                return new OtherHolder(
                        LayoutInflater.from(mContext).inflate(R.layout.list_device_monitor_recycler_other, parent, false));
        }
    }

    /**
     * Bridges RecyclerView's untyped callback to the BaseRecyclerViewHolder overload below; every
     * holder this adapter creates extends that class, so the cast holds.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        //noinspection unchecked
        onBindViewHolder((BaseRecyclerViewHolder) holder, position);
    }

    @Override
    public final void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        // Expandable holders are handed to expandHolder with their position before their own
        // onBind runs, so the shared state is updated for the holder now showing that position.
        if (holder instanceof ExpandableViewHolder) {
            expandHolder.bind((ExpandableViewHolder) holder, position);
        }
        holder.onBind(position);
    }

    public final void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    /**
     * Top row showing the device alias, with an edit icon whose tap asks the listener to rename
     * the device.
     */
    public final class DeviceNameHolder extends BaseRecyclerViewHolder implements View.OnClickListener {
        public TextView deviceNameView;

        public DeviceNameHolder(View itemView) {
            super(itemView);
        }

        @Override
        public final void initView() {
            deviceNameView = (TextView) findViewById(R.id.device_name_view);
            findViewById(R.id.edit_image_view).setOnClickListener(this);
        }

        @Override
        public final void onBind(int position) {
            // With no device info yet, the default_count_2 placeholder is shown; otherwise the
            // alias is passed with that same resource as the fallback argument.
            DeviceInfoBean bean = ((DeviceMonitorFragment.DeviceMonitorCache) mBeanList.get(0)).getDeviceInfo();
            if (bean == null) {
                deviceNameView.setText(R.string.default_count_2);
            } else {
                ViewUtil.setTextViewText(deviceNameView, bean.getDevAlias(), R.string.default_count_2);
            }
        }

        @Override
        public final void onClick(View v) {
            operationListener.onModifyDeviceName();
        }
    }

    /**
     * Expandable card of live metrics: CPU, memory, up/down rates, uptime, online/offline
     * duration, software version, update badge, last config backup, and AP and client counts. Its
     * header tap toggles the content_layout returned by getExpandView.
     */
    public final class RunInfoHolder extends ExpandableViewHolder implements View.OnClickListener {
        public View contentLayout;

        public TextView cpu;
        public TextView memory;
        public TextView upRate;
        public TextView upRateUnit;
        public TextView downRate;
        public TextView downRateUnit;
        public TextView runTime;
        public TextView onOffLineDesc;
        public TextView onOffLineTime;
        public TextView deviceVersion;
        public TextView versionStatus;
        public TextView backupDate;
        public View apOnlineTotalCountLayout;
        public TextView apOnlineTotalCount;
        public View clientCountLayout;
        public TextView clientCount;
        public TextView deviceStatus;

        public RunInfoHolder(View itemView) {
            super(itemView);
        }

        @Override
        public final void initView() {
            findViewById(R.id.header_layout).setOnClickListener(this);
            contentLayout = findViewById(R.id.content_layout);

            imageView = (ImageView) findViewById(R.id.image_view);
            cpu = (TextView) findViewById(R.id.cpu);
            memory = (TextView) findViewById(R.id.memory);
            upRate = (TextView) findViewById(R.id.up_rate);
            upRateUnit = (TextView) findViewById(R.id.up_rate_unit);
            downRate = (TextView) findViewById(R.id.down_rate);
            downRateUnit = (TextView) findViewById(R.id.down_rate_unit);
            runTime = (TextView) findViewById(R.id.run_time);
            onOffLineDesc = (TextView) findViewById(R.id.on_off_line_desc);
            onOffLineTime = (TextView) findViewById(R.id.on_off_line_time);
            deviceVersion = (TextView) findViewById(R.id.device_version);
            versionStatus = (TextView) findViewById(R.id.version_status);
            backupDate = (TextView) findViewById(R.id.backup_date);
            apOnlineTotalCountLayout = findViewById(R.id.ap_online_total_count_layout);
            apOnlineTotalCount = (TextView) findViewById(R.id.ap_online_total_count);
            clientCountLayout = findViewById(R.id.client_count_layout);
            clientCount = (TextView) findViewById(R.id.client_count);
            deviceStatus = (TextView) findViewById(R.id.device_status);
        }

        @Override
        public final View getExpandView() {
            return contentLayout;
        }

        @Override
        public final void onBind(int position) {
            // Rate and usage fields come from the run-info bean, and everything else from
            // deviceInfo. The two are checked for null separately, because the cache can hold one
            // without the other.
            DeviceMonitorFragment.DeviceMonitorCache cache = (DeviceMonitorFragment.DeviceMonitorCache) mBeanList.get(0);
            DeviceRunInfoBean runInfoBean = cache.getRunInfo();
            if (runInfoBean == null) {
                cpu.setText(R.string.default_count_2);
                memory.setText(R.string.default_count_2);
                upRate.setText(R.string.default_count_2);
                downRate.setText(R.string.default_count_2);
                // Units are reset to Mbps in the empty case, because this holder may have shown
                // another unit earlier.
                upRateUnit.setText(R.string.unit_mbps);
                downRateUnit.setText(R.string.unit_mbps);
            } else {
                cpu.setText(runInfoBean.getCpuRatio());
                memory.setText(runInfoBean.getMemoryRatio());

                upRate.setText(runInfoBean.getUpSpeed());
                upRateUnit.setText(runInfoBean.getUpUnit());

                downRate.setText(runInfoBean.getDownSpeed());
                downRateUnit.setText(runInfoBean.getDownUnit());
            }
            DeviceInfoBean deviceInfo = cache.getDeviceInfo();
            if (deviceInfo == null) {
                deviceStatus.setText(R.string.default_count_2);
                runTime.setText(R.string.default_count_2);
                // Without device info, the label falls back to the generic online_time string,
                // since it is unknown which duration applies.
                onOffLineDesc.setText(R.string.online_time);
                onOffLineTime.setText(R.string.default_count_2);
                deviceVersion.setText(R.string.default_count_2);
                backupDate.setText(R.string.default_count_2);
                clientCount.setText(R.string.default_count_2);

                versionStatus.setVisibility(View.GONE);
            } else {
                ViewUtil.setTextViewText(runTime, deviceInfo.getPowerOnDurationStr(), R.string.default_count_2);
                // Here deviceVersion is still the TextView field; inside the version-list branch
                // below, a local DeviceVersion of the same name shadows it.
                ViewUtil.setTextViewText(deviceVersion, deviceInfo.getSoftVer(), R.string.default_count_2);
                //非在线状态均按离线显示
                if (deviceInfo.getStatus() == 1) {
                    deviceStatus.setText(R.string.oasis_status_online);
                    onOffLineDesc.setText(R.string.oasis_online_duration);
                    ViewUtil.setTextViewText(onOffLineTime, deviceInfo.getOnlineDurationStr(), R.string.default_count_2);
                } else {
                    deviceStatus.setText(R.string.oasis_status_offline);
                    onOffLineDesc.setText(R.string.oasis_offline_duration);
                    ViewUtil.setTextViewText(onOffLineTime, deviceInfo.getOfflineDurationStr(), R.string.default_count_2);
                }
                if (ArrayUtil.isEmpty(deviceInfo.getVersionList())) {
                    versionStatus.setVisibility(View.GONE);
                } else {
                    // Sorts the bean's own list in place using DeviceVersion's ordering, then
                    // reads element 0. Which version ends up first depends on that compareTo, not
                    // on this adapter.
                    Collections.sort(deviceInfo.getVersionList());
                    DeviceVersion deviceVersion = deviceInfo.getVersionList().get(0);
                    // The badge shows only if the device's version number is below element 0's
                    // parsed number, the device has a positive first-online time, and its version
                    // is positive. Example: device 7.1 against entry "7.2" gives visible; an empty
                    // entry string parses as "0", so 7.1 < 0 is false and the badge is hidden.
                    if (deviceInfo.getVersionNum() < Double.parseDouble(TextUtils.isEmpty(deviceVersion.getVersionNum()) ? "0" : deviceVersion.getVersionNum())
                            && deviceInfo.getFirstOnlineTime() > 0
                            && deviceInfo.getVersionNum() > 0) {
                        versionStatus.setVisibility(View.VISIBLE);
                    } else {
                        versionStatus.setVisibility(View.GONE);
                    }
                }
                if (deviceInfo.getDeviceType() == DeviceInfoBean.DeviceType.XXB) {
                    // XXB devices take their backup time from a dedicated cache value instead of a
                    // ConfigBackupInfo. Negative means unknown (placeholder), 0 means never backed
                    // up, and any positive stamp is formatted.
                    long backupDateStamp = cache.getXxbBackupTime();
                    if (backupDateStamp < 0) {
                        backupDate.setText(R.string.default_count_2);
                    } else if (backupDateStamp == 0) {
                        backupDate.setText(R.string.device_monitor_never_config_backup);
                    } else {
                        ViewUtil.setTextViewText(backupDate, TimeUtil2.formatTimeStampToString(backupDateStamp));
                    }

                    // XXB rows show a client count but no AP count.
                    apOnlineTotalCountLayout.setVisibility(View.GONE);
                    clientCountLayout.setVisibility(View.VISIBLE);
                } else {
                    // Non-XXB devices use the last backup record's preformatted creation time, or
                    // the placeholder when there is no record.
                    ConfigBackupInfo backupInfoBean = cache.getLastBackup();
                    if (backupInfoBean == null) {
                        backupDate.setText(R.string.default_count_2);
                    } else {
                        backupDate.setText(backupInfoBean.getCreateTimeStr());
                    }
                    // Switches hide both count sections. Every other non-XXB type shows both, and
                    // visibility is set explicitly each time because this holder is reused across
                    // binds.
                    if (deviceInfo.getDeviceType() == DeviceInfoBean.DeviceType.SWITCH) {
                        apOnlineTotalCountLayout.setVisibility(View.GONE);
                        clientCountLayout.setVisibility(View.GONE);
                    } else {
                        apOnlineTotalCountLayout.setVisibility(View.VISIBLE);
                        clientCountLayout.setVisibility(View.VISIBLE);

                        ApCountOfDeviceBean apCountBean = cache.getApCount();
                        // A negative first-online time is treated like missing data. Otherwise the
                        // count shows as online/total, e.g. 3 of 5 APs gives "3/5".
                        if (apCountBean == null || deviceInfo.getFirstOnlineTime() < 0) {
                            apOnlineTotalCount.setText(R.string.default_count_2_2);
                        } else {
                            apOnlineTotalCount.setText(apCountBean.getOnline() + "/" + apCountBean.getTotal());
                        }
                    }
                }

                // Runs for XXB and every other non-switch type; for a switch the client count text
                // is left untouched, since its layout was hidden above.
                if (deviceInfo.getDeviceType() != DeviceInfoBean.DeviceType.SWITCH) {
                    ClientCountOfDeviceBean clientCountOfDeviceBean = cache.getClientCount();
                    // The same negative first-online rule as the AP count applies. The total is
                    // appended to an empty string to turn the number into text rather than a
                    // resource id.
                    if (deviceInfo.getFirstOnlineTime() < 0 || clientCountOfDeviceBean == null) {
                        clientCount.setText(R.string.default_count_2);
                    } else {
                        clientCount.setText(clientCountOfDeviceBean.getTotalCount() + "");
                    }
                }
            }
        }

        @Override
        public final void onClick(View v) {
            expandHolder.toggle(this);
        }
    }

    /**
     * Expandable card of static details: shop, device type, model, serial, MAC and IP. Its header
     * tap toggles content_layout through expandHolder.
     */
    public final class BaseInfoHolder extends ExpandableViewHolder implements View.OnClickListener {
        public View contentLayout;

        public TextView shopType;
        public TextView deviceType;
        public TextView deviceModel;
        public TextView deviceSn;
        public TextView mac;
        public TextView ip;


        public BaseInfoHolder(View itemView) {
            super(itemView);
        }

        @Override
        public final void initView() {
            findViewById(R.id.header_layout).setOnClickListener(this);
            contentLayout = findViewById(R.id.content_layout);

            imageView = (ImageView) findViewById(R.id.image_view);
            shopType = (TextView) findViewById(R.id.shop_type);
            deviceType = (TextView) findViewById(R.id.device_type);
            deviceModel = (TextView) findViewById(R.id.device_model);
            deviceSn = (TextView) findViewById(R.id.device_sn);
            mac = (TextView) findViewById(R.id.mac);
            ip = (TextView) findViewById(R.id.ip);
        }

        @Override
        public final View getExpandView() {
            return contentLayout;
        }

        @Override
        public final void onBind(int position) {
            // deviceInfo and baseInfo are read independently. MAC may come from either bean, and
            // IP only ever from baseInfo.
            DeviceMonitorFragment.DeviceMonitorCache cache = (DeviceMonitorFragment.DeviceMonitorCache) mBeanList.get(0);
            DeviceInfoBean deviceInfo = cache.getDeviceInfo();
            DeviceBaseInfoBean baseInfo = cache.getBaseInfo();
            if (deviceInfo == null) {
                shopType.setText(R.string.default_count_2);
                deviceType.setText(R.string.default_count_2);
                deviceModel.setText(R.string.default_count_2);
                deviceSn.setText(R.string.default_count_2);
                // Even without device info, the MAC can still be filled from the base-info bean.
                if (baseInfo == null) {
                    mac.setText(R.string.default_count_2);
                } else {
                    ViewUtil.setTextViewText(mac, baseInfo.getMAC(), R.string.default_count_2);
                }
            } else {
                ViewUtil.setTextViewText(shopType, deviceInfo.getShopName(), R.string.default_count_2);
                ViewUtil.setTextViewText(this.deviceType, deviceInfo.getDeviceTypeStr(), R.string.default_count_2);
                ViewUtil.setTextViewText(deviceModel, deviceInfo.getDevModel(), R.string.default_count_2);
                ViewUtil.setTextViewText(deviceSn, deviceInfo.getDevSn(), R.string.default_count_2);
                // The device record's own MAC is preferred; only when it is null or empty does the
                // base-info MAC, or else the placeholder, fill in.
                if (TextUtils.isEmpty(deviceInfo.getMacAddr())) {
                    if (baseInfo == null) {
                        mac.setText(R.string.default_count_2);
                    } else {
                        ViewUtil.setTextViewText(mac, baseInfo.getMAC(), R.string.default_count_2);
                    }
                } else {
                    ViewUtil.setTextViewText(mac, deviceInfo.getMacAddr(), R.string.default_count_2);
                }
            }
            // IP depends only on baseInfo, so it is set outside the deviceInfo branch and is shown
            // even when device info is missing.
            if (baseInfo == null) {
                ip.setText(R.string.default_count_2);
            } else {
                ViewUtil.setTextViewText(ip, baseInfo.getIP(), R.string.default_count_2);
            }
        }

        @Override
        public final void onClick(View v) {
            expandHolder.toggle(this);
        }
    }

    /**
     * Action row at positions 3 and up; its label and tap target depend on device type and switch
     * support, matching the row count from getItemCount.
     */
    public final class OtherHolder extends BaseRecyclerViewHolder implements View.OnClickListener {
        public TextView textView;

        public OtherHolder(View itemView) {
            super(itemView);
        }

        @Override
        public final void initView() {
            textView = (TextView) findViewById(R.id.text_view);
            findViewById(R.id.other_layout).setOnClickListener(this);
        }

        @Override
        public final void onBind(int position) {
            DeviceMonitorFragment.DeviceMonitorCache cache = (DeviceMonitorFragment.DeviceMonitorCache) mBeanList.get(0);
            // With no device info the text is left as-is; getItemCount returns 3 in that case, so
            // no action row exists to bind.
            DeviceInfoBean deviceInfo = cache.deviceInfo;
            if (deviceInfo != null) {
                DeviceInfoBean.DeviceType type = deviceInfo.getDeviceType();
                // Positions are rebased so the first action row is 0. A router's row 3 is
                // interface status and row 4 is flow sorting.
                if (type == DeviceInfoBean.DeviceType.ROUTER) {
                    position = position - 3;
                    if (position == 0) {
                        textView.setText(R.string.device_monitor_interface_status);
                    } else {
                        textView.setText(R.string.device_monitor_flow_sort);
                    }
                } else if (type == DeviceInfoBean.DeviceType.SWITCH && cache.supportVersion) {
                    position = position - 3;
                    if (position == 0) {
                        textView.setText(R.string.interface_manage_title);
                    } else {
                        textView.setText(R.string.vlan_manage_title);
                    }
                } else {
                    textView.setText(R.string.device_monitor_interface_status);
                }
            }
        }

        @Override
        public final void onClick(View v) {
            // Reads the holder's current adapter position instead of the one passed to onBind,
            // then branches exactly like onBind so the tapped label and the fired callback agree.
            int position = getAdapterPosition();
            DeviceMonitorFragment.DeviceMonitorCache cache = (DeviceMonitorFragment.DeviceMonitorCache) mBeanList.get(0);
            DeviceInfoBean deviceInfo = cache.deviceInfo;
            if (deviceInfo != null) {
                DeviceInfoBean.DeviceType type = deviceInfo.getDeviceType();
                if (type == DeviceInfoBean.DeviceType.ROUTER) {
                    position = position - 3;
                    if (position == 0) {
                        operationListener.onInterfaceStatusEvent();
                    } else {
                        operationListener.onRateRankingEvent();
                    }
                } else if (type == DeviceInfoBean.DeviceType.SWITCH && cache.supportVersion) {
                    position = position - 3;
                    if (position == 0) {
                        operationListener.onInterfaceManageEvent();
                    } else {
                        operationListener.onVlanConfigEvent();
                    }
                } else {
                    operationListener.onInterfaceStatusEvent();
                }
            }
        }
    }

    /**
     * Callbacks the host implements for the actions this list exposes. Each event method
     * corresponds to one row action above; onCommonOperationEvent is not invoked by this adapter.
     */
    public interface OperationListener {
        void onModifyDeviceName();

        void onRateRankingEvent();

        void onInterfaceStatusEvent();

        void onInterfaceManageEvent();

        void onVlanConfigEvent();

        void onCommonOperationEvent(int id);
    }
}

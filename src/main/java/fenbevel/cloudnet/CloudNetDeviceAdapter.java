/*
 * Shows one list that mixes group headers, cloudNet devices and topology devices, choosing the row
 * type from each item's class. A String becomes a header row, a CloudNetDeviceBean becomes a
 * device row with status and upgrade text, and every other item becomes a topology row. All
 * holders read their item from mBeanList by position. Device rows send clicks on the edit button
 * and the notice icon to mOtherClickListener with the view ID, position and item.
 */
package fenbevel.cloudnet;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.adapter.BeanRecyclerAdapter;
import com.h3c.oasis.base.adapter.holder.BaseRecyclerViewHolder;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.response.cloudnet.CloudNetDeviceBean;
import com.h3c.oasis.other.domain.response.cloudnet.CloudNetTopoDeviceBean;

import java.util.List;

/**
 * cloudNet设备列表：分组标题、设备、拓扑设备
 */
public final class CloudNetDeviceAdapter extends BeanRecyclerAdapter {
    /**
     * View type codes. TEXT_HEADER_DOUBLE_LINE is the type used for topology rows.
     */
    private static final int VIEW_TYPE_TEXT_HEADER = 1;
    private static final int VIEW_TYPE_IOT_DEVICE = 2;
    private static final int VIEW_TYPE_TEXT_HEADER_DOUBLE_LINE = 3;

    public CloudNetDeviceAdapter(BaseStacksFragmentActivity activity, List objects) {
        super(activity, objects);
    }

    @Override
    public int getItemViewType(final int position) {
        // Every item that is neither a String nor a CloudNetDeviceBean must be a
        // CloudNetTopoDeviceBean, because TopoHolder casts it without checking.
        if (mBeanList.get(position) instanceof String) {
            return VIEW_TYPE_TEXT_HEADER;
        } else if (mBeanList.get(position) instanceof CloudNetDeviceBean) {
            return VIEW_TYPE_IOT_DEVICE;
        } else {
            return VIEW_TYPE_TEXT_HEADER_DOUBLE_LINE;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            @NonNull final ViewGroup parent, int viewType) {
        // Each view type maps to its own layout; any type other than 1 or 2 uses the topology
        // layout.
        if (viewType == VIEW_TYPE_TEXT_HEADER) {
            return new TextHolder(mLayoutInflater.inflate(R.layout.list_text_view_header, parent, false));
        } else if (viewType == VIEW_TYPE_IOT_DEVICE) {
            return new DeviceHolder(mLayoutInflater.inflate(R.layout.list_cloud_net_device_list_new, parent, false));
        } else {
            return new TopoHolder(mLayoutInflater.inflate(R.layout.list_cloud_net_device_list_new_2, parent, false));
        }
    }

    /**
     * ViewHolder for a topology device
     */
    public final class TopoHolder extends BaseRecyclerViewHolder {
        /**
         * The fields are filled by initView through findViewById and reused on each bind.
         */
        public ImageView statusImage;
        public TextView aliasView;
        public TextView snView;

        public TopoHolder(View itemView) {
            super(itemView);
        }

        @Override
        public final void onBind(int position) {
            // The item at this position is expected to be a topology device, as getItemViewType
            // sends only non-String, non-CloudNetDeviceBean items here.
            CloudNetTopoDeviceBean device = (CloudNetTopoDeviceBean) mBeanList.get(position);
            // 设备名称
            ViewUtil.setTextViewText(aliasView, device.getDevAlias());
            // 设备图标状态
            if (device.getChannelStatus() == 1) {
                // Only a channel status of 1 selects image level 1; any other value selects level
                // 0.
                statusImage.setImageLevel(1);
            } else {
                statusImage.setImageLevel(0);
            }
            // 设备SN
            if (TextUtils.isEmpty(device.getDevSn())) {
                // An empty or null SN sets the text to an empty string instead of a bare "SN："
                // prefix. Setting it explicitly also clears text left from a recycled row.
                snView.setText("");
            } else {
                snView.setText(new StringBuilder("SN：").append(device.getDevSn()).toString());
            }
        }

        @Override
        public final void initView() {
            statusImage = (ImageView) findViewById(R.id.device_image_status);
            aliasView = (TextView) findViewById(R.id.device_name);
            snView = (TextView) findViewById(R.id.device_sn);
        }
    }

    /**
     * ViewHolder for a cloudNet device
     */
    public final class DeviceHolder extends BaseRecyclerViewHolder implements View.OnClickListener {
        public ImageView statusImage;
        public TextView nameView;
        public TextView statusView;
        public TextView snView;
        public ImageView noticeImage;

        public DeviceHolder(View itemView) {
            super(itemView);
        }

        @Override
        public final void onBind(int position) {
            // The notice icon is hidden on every bind because holders are recycled; only the
            // abnormal offline branches make it visible again.
            CloudNetDeviceBean device = (CloudNetDeviceBean) mBeanList.get(position);
            // 设备名称
            ViewUtil.setTextViewText(nameView, device.getDevAlias());
            // 设备sn
            ViewUtil.setTextViewText(snView, new StringBuilder("SN：").append(device.getDevSn()).toString());
            //设备多久离线提示
            noticeImage.setVisibility(View.GONE);
            // 状态
            if (device.getStatus() == 1) {  //已连线
                // For online devices the operate status decides the text first, and the version
                // status is consulted only when the operate status is neither 1 nor 2.
                statusImage.setImageLevel(1);

                // 升级状态描述
                switch (device.getOperateStatus()) {
                    // Upgrade status 2 means success, 3 means failure and any other value means in
                    // progress. All three use the same red background.
                    case 1: // 正在升级中
                        if (device.getUpgradeStatus() == 2) {// 升级成功
                            statusView.setText(R.string.cloud_net_device_list_status_upgrade_success);
                            statusView.setBackgroundResource(R.drawable.rounded_rectangle_bg_fe6868);
                        } else if (device.getUpgradeStatus() == 3) { // 升级失败
                            statusView.setText(R.string.cloud_net_device_list_status_upgrade_failure);
                            statusView.setBackgroundResource(R.drawable.rounded_rectangle_bg_fe6868);
                        } else { // 升级进行中或等待中
                            statusView.setText(R.string.cloud_net_device_list_status_upgrading);
                            statusView.setBackgroundResource(R.drawable.rounded_rectangle_bg_fe6868);
                        }
                        break;
                    // statusView is cleared so that a recycled holder does not keep the text and
                    // background of the row it last showed.
                    case 2: // 清空状态文本
                        statusView.setText("");
                        statusView.setBackgroundResource(0);
                        break;
                    default:
                        // 版本状态
                        switch (device.getVersionStatus()) {
                            // Version status 3 means an upgrade is needed, 1 and 2 both mean no
                            // version, and any other value means the version is satisfied. The
                            // satisfied case is the only one with the primary-colour background.
                            case 3: // 当前版本非最新版本
                                statusView.setText(R.string.cloud_net_device_list_status_need_upgrade);
                                statusView.setBackgroundResource(R.drawable.rounded_rectangle_bg_fe6868);
                                break;
                            case 1:
                            case 2: // 没有版本信息
                                statusView.setText(R.string.cloud_net_device_list_status_no_version);
                                statusView.setBackgroundResource(R.drawable.rounded_rectangle_bg_fe6868);
                                break;
                            default: // 当前版本满足要求
                                statusView.setText(R.string.cloud_net_device_list_status_version_satisfy);
                                statusView.setBackgroundResource(R.drawable.rounded_rectangle_bg_colorprimary);
                        }
                        break;
                }
            } else { // 离线/异常
                // An offline device is judged by its offline timestamp when one is present, and
                // otherwise by its reported duration.
                statusImage.setImageLevel(0);

                // offlineTime is compared with System.currentTimeMillis as milliseconds. For
                // example, going offline 500000 ms ago passes the 480000 ms (8 minute) limit and
                // shows abnormal with the notice icon, while 100000 ms ago shows plain offline.
                if (device.getOfflineTime() > 0L) {
                    long offline = device.getOfflineTime();
                    long currTime = System.currentTimeMillis();
                    if (currTime - offline >= 480000L) {//设备离线8分钟离线，设备名称后添加感叹号，引导用户点击查看原因
                        statusView.setText(R.string.cloud_net_device_list_status_abnormal);
                        noticeImage.setVisibility(View.VISIBLE);
                    } else {
                        statusView.setText(R.string.cloud_net_device_list_status_offline);
                    }
                } else if (device.getDuration() >= 180000L) { //离线3分钟
                    statusView.setText(R.string.cloud_net_device_list_status_abnormal);
                    noticeImage.setVisibility(View.VISIBLE);
                } else {
                    statusView.setText(R.string.cloud_net_device_list_status_offline);
                }
                // All offline outcomes share the grey background, whether the text says offline or
                // abnormal.
                statusView.setBackgroundResource(R.drawable.rounded_rectangle_bg_cccccc);
            }
        }

        @Override
        public final void initView() {
            statusImage = (ImageView) findViewById(R.id.device_image_status);
            nameView = (TextView) findViewById(R.id.device_name);
            statusView = (TextView) findViewById(R.id.device_text_status);
            // The edit button and the notice icon share this holder's onClick and are told apart
            // by view ID.
            findViewById(R.id.device_name_edit).setOnClickListener(this);
            snView = (TextView) findViewById(R.id.device_sn);
            noticeImage = (ImageView) findViewById(R.id.notice_image);
            noticeImage.setOnClickListener(this);
        }

        @Override
        public final void onClick(View v) {
            // getAdapterPosition is -1 while the holder is not bound to a position, and the upper
            // bound guards against a list that has shrunk, so a stale click is dropped.
            final int position = getAdapterPosition();
            if (position < 0 || position >= mBeanList.size()) {
                return;
            }
            // Passing the view ID lets the listener tell an edit click from a notice click on the
            // same device.
            mOtherClickListener.onOtherClickListener(v.getId(), position, mBeanList.get(position));
        }
    }

    /**
     * ViewHolder for a text header
     */
    public final class TextHolder extends BaseRecyclerViewHolder {
        /**
         * Unlike the other holders, the title view is looked up in the constructor rather than in
         * initView.
         */
        public TextView titleView;

        public TextHolder(View itemView) {
            super(itemView);
            titleView = (TextView) findViewById(R.id.name);
        }

        @Override
        public final void onBind(int position) {
            // A failed cast or lookup is only printed, so the header keeps whatever text it had
            // before.
            try {
                final String text = (String) mBeanList.get(position);
                ViewUtil.setTextViewText(titleView, text);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

/*
 * Lists discovered QNDeviceBean devices, each with its serial number (or MAC), model and type
 * image. In scan mode 1 it caps the list at seven device rows followed by one scan-button row.
 * Clicking that button switches the mode to 2 and refreshes, after which every device is shown.
 * The mutable scanMode field is the shared state read by getItemCount, getItemViewType and the
 * device holder's corner styling.
 */
package fenbevel.quicknet2;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.adapter.BeanRecyclerAdapter;
import com.h3c.oasis.base.adapter.holder.BaseRecyclerViewHolder;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.domain.QNDeviceBean;
import com.h3c.oasis.other.domain.device.DeviceUtil;

import java.util.List;

// 新增设备列表

public final class RfDeviceListAdapter extends BeanRecyclerAdapter {
    // 扫描模式
    public int scanMode;

    public RfDeviceListAdapter(BaseStacksFragmentActivity baseActivity,
                               List beanList, int scanMode) {
        super(baseActivity, beanList);
        // Besides the constructor, scanMode is also changed by ScanButtonViewHolder's click, and
        // every count and view-type decision reads it at call time.
        this.scanMode = scanMode;
    }

    @Override
    public final int getItemCount() {
        int itemCount = super.getItemCount();
        // In mode 1 the count is capped at 8 when more than 7 beans exist. For example, 10 beans
        // give 8 rows (seven devices and a button), and exactly 8 beans also give 8, with the
        // eighth device replaced by the button; 5 beans give 5 rows and no button.
        if (this.scanMode == 1) {
            // 扫描
            if (itemCount > 7) {
                itemCount = 8;
            }
        }
        return itemCount;
    }

    @Override
    public final int getItemViewType(int position) {
        if (this.scanMode == 1) {
            // Position 7 can only exist in mode 1 when the count was capped, so this is the single
            // scan-button row; all other positions and modes use the device layout.
            if (position >= 7) {
                return R.layout.list_rf_device_list_scan;
            }
        }
        return R.layout.list_rf_device_list;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                            int viewType) {
        View rootView = this.mLayoutInflater
                .inflate(viewType, parent, false);
        // The view type is the layout id, so the same id comparison picks the holder class after
        // inflation.
        if (viewType == R.layout.list_rf_device_list_scan) {
            return new ScanButtonViewHolder(rootView);
        } else {
            return new DeviceViewHolder(rootView);
        }
    }

    /**
     * 设备信息视图持有者
     */
    public final class DeviceViewHolder extends BaseRecyclerViewHolder {
        public ImageView deviceImageView;
        public TextView deviceModelView;
        public TextView deviceSnView;
        public View lineView;
        public LinearLayout deviceInfoLayout;
        public View placeholderView;

        public DeviceViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public final void initView() {
            this.deviceInfoLayout = (LinearLayout) this.findViewById(R.id.dev_info_layout);
            this.deviceImageView = (ImageView) this
                    .findViewById(R.id.device_image_view);
            this.deviceSnView = (TextView) this
                    .findViewById(R.id.device_sn_view);
            this.deviceModelView = (TextView) this
                    .findViewById(R.id.device_model_view);
            this.lineView = this.findViewById(R.id.line_view);
            this.placeholderView = this.findViewById(R.id.placeholder_view);
        }

        @Override
        public final void onBind(int position) {
            // 圆角显示
            if (mBeanList.size() == 1) {
                this.deviceInfoLayout.setBackgroundResource(R.drawable.rounded_rectangle_bg_fff_r24);
                this.lineView.setVisibility(View.GONE);
                this.placeholderView.setVisibility(View.GONE);
            } else {
                if (position == 0) {
                    this.deviceInfoLayout.setBackgroundResource(R.drawable.rounded_rectangle_bg_fff_t_r24);
                    this.lineView.setVisibility(View.VISIBLE);
                    this.placeholderView.setVisibility(View.GONE);
                } else if (position == mBeanList.size() - 1 || (scanMode == 1 && position == 6)) {
                    this.deviceInfoLayout.setBackgroundResource(R.drawable.rr_bg_fff_b_r24);
                    this.lineView.setVisibility(View.GONE);
                    this.placeholderView.setVisibility(View.VISIBLE);
                } else {
                    this.deviceInfoLayout.setBackgroundColor(RfDeviceListAdapter.this.getColor(R.color.white));
                    this.lineView.setVisibility(View.VISIBLE);
                    this.placeholderView.setVisibility(View.GONE);
                }
            }
            QNDeviceBean deviceBean = (QNDeviceBean) mBeanList.get(position);
            String serialNum = deviceBean.getSerial_number();
            // An empty or null serial number falls back to the MAC address, with unknown_device_sn
            // passed as the fallback string resource.
            if (TextUtils.isEmpty(serialNum)) {
                ViewUtil.setTextViewText(this.deviceSnView, deviceBean.getMac_address(),
                        R.string.unknown_device_sn);
            } else {
                this.deviceSnView.setText(serialNum);
            }
            ViewUtil.setTextViewText(this.deviceModelView,
                    deviceBean.getModel(), R.string.unknown_device_model);
            this.deviceImageView.setImageResource(DeviceUtil
                    .getQNDeviceImage(deviceBean.getDevice_type()));
        }
    }

    /**
     * 扫描按钮视图持有者
     */
    public final class ScanButtonViewHolder extends BaseRecyclerViewHolder
            implements View.OnClickListener {
        public ScanButtonViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public final void initView() {
            this.findViewById(R.id.text_view).setOnClickListener(this);
        }

        @Override
        public final void onClick(View v) {
            // Switching to mode 2 removes the cap in getItemCount and getItemViewType, and the
            // full refresh rebinds every row so the former button position becomes a device row.
            scanMode = 2;
            notifyDataSetChanged();
        }
    }
}

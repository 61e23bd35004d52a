/*
 * Shows devices that were not added, each with its serial number or MAC, a prefixed model label, a
 * type image and, when present, a failure reason. All rows share one layout, so onCreateViewHolder
 * always builds a FailDeviceViewHolder. That holder finds its views in initView and fills them
 * from the QNDeviceBean at the bound position in onBind.
 */
package fenbevel.quicknet2;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

// 新增失败设备列表

public final class RfFailDeviceAdapter extends BeanRecyclerAdapter {
    public RfFailDeviceAdapter(BaseStacksFragmentActivity baseActivity,
                               List beanList) {
        super(baseActivity, beanList);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                            int viewType) {
        // The viewType argument is ignored because every row uses the same layout and holder.
        View rootView = inflateLayout(R.layout.list_rf_fail_dev_list, parent);
        return new FailDeviceViewHolder(rootView);
    }

    /**
     * 设备信息视图持有者
     */
    public final class FailDeviceViewHolder extends BaseRecyclerViewHolder {
        public ImageView deviceImageView;
        public TextView deviceModelView;
        public TextView deviceSnView;
        public TextView failReasonView;

        public FailDeviceViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public final void initView() {
            this.deviceImageView = (ImageView) this
                    .findViewById(R.id.device_image_view);
            this.deviceSnView = (TextView) this
                    .findViewById(R.id.device_sn_view);
            this.deviceModelView = (TextView) this
                    .findViewById(R.id.device_model_view);
            this.failReasonView = (TextView) this
                    .findViewById(R.id.fail_reason_view);
        }

        @Override
        public final void onBind(int position) {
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

            // The label is the model prefix string followed by the model, or by
            // unknown_device_model when the model is empty or null.
            String model = new StringBuilder(RfFailDeviceAdapter.this.getString(R.string.oasis_device_model_colon))
                    .append(TextUtils.isEmpty(deviceBean.getModel()) ? RfFailDeviceAdapter.this.getString(R.string.unknown_device_model) : deviceBean.getModel()).toString();
            this.deviceModelView.setText(model);
            this.deviceImageView.setImageResource(DeviceUtil
                    .getQNDeviceImage(deviceBean.getDevice_type()));
            // Only an RF status of exactly 2 reveals the reason view; its text is the reason
            // prefix string joined directly to the bean's failure message.
            if (deviceBean.getAppRFStatus() == 2) {
                // 有失败信息
                this.failReasonView.setVisibility(View.VISIBLE);
                String failMessage = RfFailDeviceAdapter.this.getString(R.string.qn_fail_reason_colon) + deviceBean.getAppRFFailMsg();
                this.failReasonView.setText(failMessage);
            } else {
                // Both hiding and clearing the text are needed because holders are recycled, so a
                // row that showed a reason must not carry it over to a device without one.
                this.failReasonView.setVisibility(View.GONE);
                this.failReasonView.setText("");
            }
        }
    }
}

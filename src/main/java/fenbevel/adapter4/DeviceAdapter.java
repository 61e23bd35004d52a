/*
 * Lists devices as cards, each showing an image for the device kind, the serial number as the name
 * and a model line. Each bind picks the image from getDeviceCustomType(), and a getCustomType() of
 * "ap" then overrides it. A tap on the card's frame layout reports the row position and its
 * DeviceBean to mListener.
 */
package fenbevel.adapter4;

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
import com.h3c.oasis.other.domain.device.DeviceBean;

import java.util.List;

/**
 * 最小模式--设备列表
 *
 */
public final class DeviceAdapter extends BeanRecyclerAdapter<DeviceBean> {
    public DeviceAdapter(BaseStacksFragmentActivity activity, List<DeviceBean> beanList) {
        super(activity, beanList);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        @SuppressWarnings("all")
        View itemView = mLayoutInflater.inflate(R.layout.list_min_mode_ap_list_cloudap, parent, false);
        return new DeviceViewHolder(itemView);
    }

    public final class DeviceViewHolder extends BaseRecyclerViewHolder implements View.OnClickListener {
        public ImageView deviceImageView;

        public TextView nameView;
        public TextView typeView;
        public TextView modelView;
        public DeviceViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initView() {
            deviceImageView = findViewById(R.id.device_image_view);
            nameView = findViewById(R.id.device_name_view);
            typeView = findViewById(R.id.device_type_view);
            modelView = findViewById(R.id.device_model_view);
            View operateView = findViewById(R.id.device_operate_view);
            // The operate view in this row layout is hidden once, when the holder's views are
            // looked up, so it stays hidden for every bound device.
            operateView.setVisibility(View.GONE);
            View frameLayout = findViewById(R.id.frame_layout);
            frameLayout.setOnClickListener(this);
        }

        @Override
        public void onBind(int position) {
            DeviceBean deviceBean = mBeanList.get(position);
            // The type label is hidden on every bind, although its background and text are still
            // set further down.
            typeView.setVisibility(View.GONE);
            int deviceImage;
            // Each listed device kind maps to its own image; any kind not listed falls to
            // min_mode_router_img.
            switch (deviceBean.getDeviceCustomType()) {
                case AC:
                    deviceImage = R.mipmap.min_mode_ac_img;
                    break;
                case MER_ROUTER:
                    deviceImage= R.mipmap.min_mode_mer_img;
                    break;
                case UR_ROUTER:
                  deviceImage = R.mipmap.min_mode_ur_router;
                    break;
                case CLOUD_GATEWAY:
                    deviceImage = R.mipmap.min_mode_cloudgateway_img;
                    break;
                case XIAO_BEI_FW:
                    deviceImage = R.mipmap.min_mode_xiaobei_fw;
                    break;
                case XIAO_XIAO_BEI:
                    deviceImage = R.mipmap.min_mode_xxb_img;
                    break;
                case CLOUD_AP:
                    deviceImage = R.mipmap.min_mode_ap_img;
                    break;
                case ROVER_AP:
                    deviceImage = R.mipmap.min_mode_rover_ap_img;
                    break;
                case ACG:
                    deviceImage = R.mipmap.min_mode_acg_img;
                    break;
                case SWITCH:
                    deviceImage = R.mipmap.min_mode_switches_img;
                    break;
                case SIMPLE_SWITCH:
                    deviceImage = R.mipmap.min_mode_simple_switch;
                    break;
                default:
                    deviceImage = R.mipmap.min_mode_router_img;
                    break;
            }
            deviceImageView.setImageResource(deviceImage);
            // Runs after the switch and overrides its image: any bean whose getCustomType() is
            // "ap" shows min_mode_ap_img, whatever getDeviceCustomType() returned. getCustomType()
            // is dereferenced directly, so it must not return null here.
            if(deviceBean.getCustomType().equals("ap")){
                deviceImageView.setImageResource(R.mipmap.min_mode_ap_img);
            }
            String devSn = deviceBean.getDevSn();
            if (TextUtils.isEmpty(devSn)) {
                // A null or empty serial number is shown as the R.string.default_count_2 text
                // instead.
                devSn = DeviceAdapter.this.getString(R.string.default_count_2);
            }
            ViewUtil.setTextViewText(nameView, devSn);

            //设置状态
            if (deviceBean.getStatus() == 1) {
                typeView.setBackgroundResource(R.drawable.rounded_rectangle_bg_26b481);
            } else {
                typeView.setBackgroundResource(R.drawable.rounded_rectangle_bg_cccccc);
            }
            ViewUtil.setTextViewText(typeView, deviceBean.getCustomTypeStr());

            String model = deviceBean.getDevModel();
            // A null model becomes an empty string, so the label is the oasis_model_colon prefix
            // alone rather than ending in "null".
            if (model == null) {
                model = "";
            }
            ViewUtil.setTextViewText(modelView, DeviceAdapter.this.getString(R.string.oasis_model_colon) + model);
        }

        @Override
        public void onClick(View v) {
            if (ViewUtil.isClickIllegal()) {
                return;
            }

            int position = getAdapterPosition();
            if (position < 0 || position >= mBeanList.size()) {
                return;
            }

            // Unlike NetworkAdapter, this reports the row position itself along with the bean;
            // stale or detached positions are dropped by the check above.
            mListener.onItemClickListener(position, mBeanList.get(position));
        }
    }
}

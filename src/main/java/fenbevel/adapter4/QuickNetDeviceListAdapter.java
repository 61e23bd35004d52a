/*
 * Lists RetrieveDevBean rows, each wrapping an XiaobeiOpeningDevice, with
 * list_min_mode_quick_net_list_device for every row. onBind picks a device picture from the custom
 * type that DeviceUtil derives from the device's type string. It then fills in the serial number,
 * the bean's model and an optional reason line. The adapter starts by passing a null list to its
 * base class.
 */
package fenbevel.adapter4;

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
import com.h3c.oasis.other.domain.device.DeviceUtil;
import com.h3c.oasis.other.domain.min_mode.RetrieveDevBean;
import com.h3c.oasis.other.domain.min_mode.XiaobeiOpeningDevice;

public final class QuickNetDeviceListAdapter extends BeanRecyclerAdapter {

    public QuickNetDeviceListAdapter(BaseStacksFragmentActivity activity) {
        super(activity, null);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = mLayoutInflater.inflate(R.layout.list_min_mode_quick_net_list_device, parent, false);
        return new DeviceViewHolder(root);
    }

    /**
     * Holder whose views are looked up once in initView and refilled on every onBind.
     */
    public final class DeviceViewHolder extends BaseRecyclerViewHolder {
        public ImageView deviceImage;
        public TextView nameView;
        public TextView typeView;

        public LinearLayout reasonLayout;
        public TextView reasonView;

        public DeviceViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public final void initView() {
            deviceImage = (ImageView) findViewById(R.id.device_image_view);
            nameView = (TextView) findViewById(R.id.device_name_view);
            typeView = (TextView) findViewById(R.id.device_type_view);
            reasonLayout = (LinearLayout) findViewById(R.id.reason_layout);
            reasonView = (TextView) findViewById(R.id.reason);
        }

        @Override
        public final void onBind(int position) {
            RetrieveDevBean retrieveDevBean = (RetrieveDevBean) mBeanList.get(position);
            XiaobeiOpeningDevice device = retrieveDevBean.getDevice();

            // Families of types share one picture: all AP variants, both switch types, the router
            // and gateway types, and the security, firewall and ACG types. Any type not listed
            // gets quick_net_other_img.
            switch (DeviceUtil.getDeviceCustomType(device.getDevType())) {
                case AC:
                    deviceImage.setImageResource(R.mipmap.quick_net_ac_img);
                    break;
                case AP:
                case ROVER_AP:
                case FAT_AP:
                case FIT_AP:
                case CLOUD_AP:
                    deviceImage.setImageResource(R.mipmap.quick_net_ap_img);
                    break;
                case SWITCH:
                case SIMPLE_SWITCH:
                    deviceImage.setImageResource(R.mipmap.quick_net_switch_img);
                    break;
                case ROUTER:
                case ER_G3_ROUTER:
                case MER_ROUTER:
                case UR_ROUTER:
                case XIAO_XIAO_BEI:
                case CLOUD_GATEWAY:
                    deviceImage.setImageResource(R.mipmap.quick_net_gateway_img);
                    break;
                case SECURITY:
                case XIAO_BEI_FW:
                case ACG:
                    deviceImage.setImageResource(R.mipmap.quick_net_acg_img);
                    break;

                default:
                    deviceImage.setImageResource(R.mipmap.quick_net_other_img);
                    break;
            }

            // The name line shows the serial number from getDevSn(), not a device name. The type
            // line shows RetrieveDevBean.getDevModel().
            ViewUtil.setTextViewText(nameView, device.getDevSn());
            String model = device.getDevType();
            if(model !=null){
                model = model.toUpperCase();
            }
            ViewUtil.setTextViewText(typeView, retrieveDevBean.getDevModel());
            // The reason layout is hidden for a null or empty reason and shown otherwise. Both
            // sides are set because holders are recycled.
            if (TextUtils.isEmpty(device.getReason())) {
                reasonLayout.setVisibility(View.GONE);
            } else {
                reasonLayout.setVisibility(View.VISIBLE);
                ViewUtil.setTextViewText(reasonView, device.getReason());
            }
        }
    }
}

/*
 * Fills a device row with an icon chosen from the device's custom type, the serial number as its
 * name and a model label. The operate view and the type label are always hidden.
 * DeviceUtil.getDeviceCustomType maps the raw type string to a category. The switch then picks a
 * small icon for each category and falls back to a generic router icon for any unmatched category.
 */
package fenbevel.adapter5;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.adapter.BaseAdapter;
import com.h3c.oasis.other.domain.device.DeviceUtil;
import com.h3c.oasis.other.domain.response.upgrade_assistant.DeviceBean;

import java.util.List;

import fenbevel.holder.CommonViewHolder;

public final class DeviceAdapter extends BaseAdapter<DeviceBean> {

    public DeviceAdapter(Context context, List<DeviceBean> dataList, int layoutId) {
        super(context, dataList, layoutId);
    }

    @Override
    public final void onBind(CommonViewHolder holder, DeviceBean data,
                          int position) {
        ImageView deviceImageView = (ImageView) holder.getView(R.id.device_image_view);
        TextView deviceNameView = (TextView) holder.getView(R.id.device_name_view);
        TextView typeTextView = (TextView) holder.getView(R.id.device_type_view);
        TextView modelTextView = (TextView) holder.getView(R.id.device_model_view);
        View deviceOperateView = holder.getView(R.id.device_operate_view);

        // Rows are recycled, so the operate control is hidden again on every bind to reset any
        // earlier state.
        deviceOperateView.setVisibility(View.GONE);

        // The switch always overwrites this value, because the default branch covers every
        // category not listed.
        int imageRes = 0;

        switch (DeviceUtil.getDeviceCustomType(data.getCustomType())) {
            case MER_ROUTER:
                imageRes = R.mipmap.min_mode_mer_img;
                break;

            case UR_ROUTER:
                imageRes = R.mipmap.min_mode_ur_router;
                break;

            case AC:
                imageRes = R.mipmap.min_mode_ac_img;
                break;

            case XIAO_XIAO_BEI:
                imageRes = R.mipmap.min_mode_xxb_img;
                break;
            case CLOUD_GATEWAY:
                imageRes = R.mipmap.min_mode_cloudgateway_img;

                break;

            case CLOUD_AP:
                imageRes = R.mipmap.min_mode_ap_img;
                break;

            case ROVER_AP:
                imageRes = R.mipmap.min_mode_rover_ap_img;
                break;

            case SWITCH:
                imageRes = R.mipmap.min_mode_switches_img;
                break;

            case SIMPLE_SWITCH:
                imageRes = R.mipmap.min_mode_simple_switch;
                break;

            case ACG:
                imageRes = R.mipmap.min_mode_acg_img;
                break;
            case XIAO_BEI_FW:
                imageRes = R.mipmap.min_mode_xiaobei_fw;
                break;

            // Any category without its own icon, including unknown types, shows the generic router
            // image.
            default:
                imageRes = R.mipmap.min_mode_router_img;
                break;
        }

        deviceImageView.setImageResource(imageRes);
        // A raw type of exactly "ap" (case-sensitive) gets the AP icon after the switch, whatever
        // category it mapped to.
        if(data.getCustomType().equals("ap")){
            deviceImageView.setImageResource(R.mipmap.min_mode_ap_img);
        }
        //1.设置设备名
        ViewUtil.setTextViewText(deviceNameView, TextUtils.isEmpty(data.getDevSn()) ?
                getContext().getString(R.string.default_count_2) : data.getDevSn());
        // The type label is hidden on every bind, even though its text is filled just below.
        typeTextView.setVisibility(View.GONE);
            ViewUtil.setTextViewText(typeTextView, data.getCustomType());


        // A null model leaves only the label text. Any other model is appended straight after the
        // label.
        ViewUtil.setTextViewText(modelTextView, getContext().getString(R.string.oasis_model_colon) +
                (data.getDevModel() == null ? "" : data.getDevModel()));

    }

}

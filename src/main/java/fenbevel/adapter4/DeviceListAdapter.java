/*
 * Shows DeviceBean rows from list_min_mode_device_list_device, each with an image chosen by device
 * custom type, an alias, a type tag coloured by status, and a model line. A tap on the row's frame
 * goes straight to the item listener with the position and bean. A tap on the operate button
 * stores that bean in selectedDevice and opens a shared edit/remove popup. The popup is built once
 * and reused. Its choice is reported through mOtherClickListener with the chosen string resource
 * id, the device's current index and the device, after which selectedDevice is cleared.
 */
package fenbevel.adapter4;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.adapter.BeanRecyclerAdapter;
import com.h3c.oasis.base.adapter.holder.BaseRecyclerViewHolder;
import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.device.DeviceInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备列表adapter
 *
 */
public final class DeviceListAdapter extends BeanRecyclerAdapter {

    /**
     * 弹窗
     */
    public DeviceMenuPopup popupMenu;
    /**
     * 选中操作的设备
     */
    public DeviceBean selectedDevice;

    /**
     * @param activity BaseStacksFragmentActivity
     * @param beanList List data
     */
    public DeviceListAdapter(BaseStacksFragmentActivity activity, List beanList) {
        super(activity, beanList);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated with parent supplied but not attached, so RecyclerView can add them
        // itself.
        View view = mLayoutInflater.inflate(R.layout.list_min_mode_device_list_device, parent, false);
        return new DeviceViewHolder(view);
    }

    public final class DeviceViewHolder extends BaseRecyclerViewHolder implements View.OnClickListener{

        public ImageView deviceImage;
        public TextView deviceNameText;
        public TextView deviceTypeText;
        public TextView deviceModelText;

        /**
         * @param itemView item view
         */
        public DeviceViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initView() {
            deviceImage = (ImageView) findViewById(R.id.device_image_view);
            deviceNameText = (TextView) findViewById(R.id.device_name_view);
            deviceTypeText = (TextView) findViewById(R.id.device_type_view);
            deviceModelText = (TextView) findViewById(R.id.device_model_view);
            // frame_layout is the row body and device_operate_view the menu button. onClick
            // separates the two by id, so both must keep those ids in the layout.
            findViewById(R.id.frame_layout).setOnClickListener(this);
            findViewById(R.id.device_operate_view).setOnClickListener(this);
        }

        @Override
        public void onBind(int position) {
            // Entries must be DeviceBean, but only the DeviceInfoBean getters are used while
            // binding.
            DeviceInfoBean deviceInfo = (DeviceBean) mBeanList.get(position);
            // Each listed custom type gets its own image. Any type not listed, including a
            // null-free unmatched value, gets min_mode_router_img.
            switch (deviceInfo.getDeviceCustomType()) {
                case MER_ROUTER:
                    deviceImage.setImageResource(R.mipmap.min_mode_mer_img);
                    break;
                case UR_ROUTER:
                    deviceImage.setImageResource(R.mipmap.min_mode_ur_router);
                    break;
                case AC:
                    deviceImage.setImageResource(R.mipmap.min_mode_ac_img);
                    break;
                case CLOUD_GATEWAY:
                    deviceImage.setImageResource(R.mipmap.min_mode_cloudgateway_img);
                    break;
                case XIAO_XIAO_BEI:
                    deviceImage.setImageResource(R.mipmap.min_mode_xxb_img);
                    break;
                case CLOUD_AP:
                    deviceImage.setImageResource(R.mipmap.min_mode_ap_img);
                    break;
                case ROVER_AP:
                    deviceImage.setImageResource(R.mipmap.min_mode_rover_ap_img);
                    break;
                case SWITCH:
                    deviceImage.setImageResource(R.mipmap.min_mode_switches_img);
                    break;
                case SIMPLE_SWITCH:
                    deviceImage.setImageResource(R.mipmap.min_mode_simple_switch);
                    break;
                case ACG:
                    deviceImage.setImageResource(R.mipmap.min_mode_acg_img);
                    break;
                case XIAO_BEI_FW:
                    deviceImage.setImageResource(R.mipmap.min_mode_xiaobei_fw);
                    break;
                default:
                    deviceImage.setImageResource(R.mipmap.min_mode_router_img);
                    break;
            }
            ViewUtil.setTextViewText(deviceNameText, deviceInfo.getDevAlias());
            // Status 1 picks the bg_26b481 tag background and any other status the cccccc one. It
            // is set on every bind because holders are reused.
            deviceTypeText
                    .setBackgroundResource(deviceInfo.getStatus() == 1 ? R.drawable.rounded_rectangle_bg_26b481
                            : R.drawable.rounded_rectangle_bg_cccccc);
            String typeStr = deviceInfo.getCustomTypeStr();
            ViewUtil.setTextViewText(deviceTypeText, typeStr);
            // A null model leaves only the label. Without this check, string concatenation would
            // show the word "null".
            String modelStr = getString(R.string.oasis_model_colon) + (deviceInfo.getDevModel() == null ? "" : deviceInfo.getDevModel());
            ViewUtil.setTextViewText(deviceModelText, modelStr);
        }

        @Override
        public void onClick(View v) {
            // Rejected taps are dropped first, the same as in the other adapters' holders.
            if(ViewUtil.isClickIllegal()){
                return;
            }
            int position = getAdapterPosition();
            // A stale or out-of-range adapter position is ignored so mBeanList is never indexed
            // past its end.
            if(position < 0 || position >= mBeanList.size()) {
                return;
            }
            DeviceBean item = (DeviceBean) mBeanList.get(position);
            // The operate button must record the device before the popup opens, because the popup
            // callback reads selectedDevice rather than the tapped position.
            if (v.getId() == R.id.device_operate_view) {
                selectedDevice = item;
                showPopupMenu(v);
            } else {
                // Any other wired view, which here means only frame_layout, reports a normal item
                // click with the position.
                mListener.onItemClickListener(position, item);
            }
        }
    }

    /**
     * 显示编辑、删除弹窗
     *
     * @param view view
     */
    public void showPopupMenu(View view) {
        // Built lazily on first use. Its two entries carry string resource ids, edit then remove,
        // which DeviceMenuPopup renders as text and the callback forwards as the action code.
        if(popupMenu == null) {
            List<IntStrBean> dataList = new ArrayList<>();
            dataList.add(new IntStrBean(R.string.oasis_app_edit));
            dataList.add(new IntStrBean(R.string.oasis_app_remove));
            popupMenu = new DeviceMenuPopup(mContext);
            popupMenu.setDataList(dataList);
            popupMenu.setListener((position, bean) -> {
                // The index is looked up again with indexOf when the choice is made, so it follows
                // the device if rows moved while the menu was open. selectedDevice is then
                // cleared, so every later choice needs a fresh tap on the operate button.
                mOtherClickListener.onOtherClickListener(bean.getIntValue(), mBeanList.indexOf(selectedDevice), selectedDevice);
                selectedDevice = null;
            });
        }
        // The same popup instance is anchored to whichever operate button was tapped this time.
        popupMenu.showPopupWindow(view);
    }
}

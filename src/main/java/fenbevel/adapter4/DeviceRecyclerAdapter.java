/*
 * Shows device beans as rows with a name, a status-coloured type label, a model line and an icon.
 * Tapping the row body reports the device through the adapter's item listener. Tapping the operate
 * view stores that device in selectedDevice and opens a shared popup with edit and remove entries.
 * When an entry is picked, the other-click listener receives the entry's string resource id, the
 * device's current index and the device, and selectedDevice is then cleared. Because the popup
 * callback reads selectedDevice when the entry is chosen, the field must be set before
 * showPopupMenu runs.
 */
package fenbevel.adapter4;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.adapter.BeanRecyclerAdapter;
import com.h3c.oasis.base.adapter.holder.BaseRecyclerViewHolder;
import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.device.DeviceCustomType;

import java.util.ArrayList;
import java.util.List;

public final class DeviceRecyclerAdapter extends BeanRecyclerAdapter {

    /**
     * Created on the first showPopupMenu call and reused for every later row, so it is never
     * rebuilt per device.
     */
    public OperatePopupWindow popupWindow;
    /**
     *  当前选中的设备
     */
    public DeviceBean selectedDevice;

    public DeviceRecyclerAdapter(BaseStacksFragmentActivity context,
                                 List beanList) {
        super(context, beanList);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attach set to false lets the parent's layout params apply while
        // RecyclerView attaches the view itself.
        View itemView = mLayoutInflater.inflate(R.layout.list_min_mode_device_list_device, parent, false);
        return new DeviceViewHolder(itemView);
    }

    /**
     * Item空间封装
     */
    public final class DeviceViewHolder extends BaseRecyclerViewHolder implements View.OnClickListener {

        public ImageView iconView;
        public TextView nameView;
        public TextView typeView;
        public TextView modelView;

        public DeviceViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initView() {
            iconView = (ImageView) findViewById(R.id.device_image_view);
            nameView = (TextView) findViewById(R.id.device_name_view);
            typeView = (TextView) findViewById(R.id.device_type_view);
            modelView = (TextView) findViewById(R.id.device_model_view);
            // Both views share this holder as listener; onClick tells them apart by view id, and
            // anything other than the operate view counts as a row tap.
            findViewById(R.id.frame_layout).setOnClickListener(this);
            findViewById(R.id.device_operate_view).setOnClickListener(this);
        }

        @Override
        public void onBind(int position) {
            DeviceBean bean = (DeviceBean) mBeanList.get(position);
            ViewUtil.setTextViewText(nameView, bean.getDevAlias());
            // Status 1 gets the 26b481 background; any other status value, including 0, gets the
            // cccccc one.
            typeView.setBackgroundResource(bean.getStatus() == 1? R.drawable.rounded_rectangle_bg_26b481:
                    R.drawable.rounded_rectangle_bg_cccccc);
            ViewUtil.setTextViewText(typeView, bean.getCustomTypeStr());
            // A null model leaves only the label text, so the word null is never appended by the
            // string concatenation.
            String model =  DeviceRecyclerAdapter.this.getString(R.string.oasis_model_colon) +
                    (bean.getDevModel() == null ? "" : bean.getDevModel());
            ViewUtil.setTextViewText(modelView, model);
            // Only SIMPLE_SWITCH gets the simple switch icon; every other custom type, and a null
            // one, falls to the generic switches image.
            if(bean.getDeviceCustomType() == DeviceCustomType.SIMPLE_SWITCH){
                iconView.setImageResource(R.mipmap.min_mode_simple_switch);
            } else {
                iconView.setImageResource(R.mipmap.min_mode_switches_img);
            }

        }

        @Override
        public void onClick(View v) {
            if(ViewUtil.isClickIllegal()) {
                return;
            }
            // getAdapterPosition returns a negative value while the holder is detached or a layout
            // is pending, and the list may have shrunk since binding, so both ends are checked
            // before indexing.
            int position = getAdapterPosition();
            if (position < 0 || position >= mBeanList.size()) {
                return;
            }
            DeviceBean bean = (DeviceBean) mBeanList.get(position);
            if (v.getId() == R.id.device_operate_view) {
                // Set before the popup opens because the reused popup callback looks up the device
                // from this field instead of capturing it.
                selectedDevice = bean;
                showPopupMenu(v);
            } else {
                mListener.onItemClickListener(position, bean);
            }
        }
    }

    public void showPopupMenu(View relyView){
        if(popupWindow == null){
            ArrayList<IntStrBean> popupList = new ArrayList<>();
            popupList.add(new IntStrBean(R.string.oasis_app_edit));
            popupList.add(new IntStrBean(R.string.oasis_app_remove));
            popupWindow = new OperatePopupWindow(mContext);
            popupWindow.setDataList(popupList);
            popupWindow.setListener((position, bean) -> {
                int value = ((IntStrBean) bean).getIntValue();
                // The value is the chosen entry's string resource id, for example
                // R.string.oasis_app_remove. indexOf finds the device's position at choice time
                // and gives -1 if it has left the list.
                mOtherClickListener.onOtherClickListener(value, mBeanList.indexOf(selectedDevice) , selectedDevice);
                selectedDevice = null;
            });
        }
        // Shown anchored to the tapped operate view on every call, whether the popup was just
        // built or reused.
        popupWindow.showPopupWindow(relyView);
    }
}

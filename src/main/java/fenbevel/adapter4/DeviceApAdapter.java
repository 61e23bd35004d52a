/*
 * Lists devices and access points in one mixed list, binding each row from either a DeviceBean or
 * an ApInfoBean into the same name, status, type and model views. Only DeviceBean rows show the
 * operate icon. Tapping that icon stores the bean in selectedDevice and opens a popup offering
 * edit and remove, and the chosen entry goes to mOtherClickListener as its string id along with
 * the device's current index. Any other tap on a row in range goes to mListener as a plain item
 * click.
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
import com.h3c.oasis.other.domain.min_mode.ApInfoBean;

import java.util.ArrayList;
import java.util.List;

public final class DeviceApAdapter extends BeanRecyclerAdapter {
    /**
     * Created on first use and then reused. selectedDevice holds the DeviceBean whose operate icon
     * was tapped, until a menu choice clears it.
     */
    public MoreMenuPopup morePopup;
    public DeviceBean selectedDevice;

    public DeviceApAdapter(BaseStacksFragmentActivity baseStacksFragmentActivity, List list) {
        super(baseStacksFragmentActivity, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new DeviceApViewHolder(mLayoutInflater.inflate(R.layout.list_min_mode_ap_list_cloudap, viewGroup, false));
    }

    /**
     * Only the first call builds the menu and its listener. The listener reads selectedDevice when
     * an entry is chosen, so one popup serves every row.
     */
    public final void showOperateMenu(View view) {
        if (morePopup == null) {
            ArrayList menuItems = new ArrayList();
            menuItems.add(new IntStrBean(R.string.oasis_app_edit));
            menuItems.add(new IntStrBean(R.string.oasis_app_remove));
            morePopup = new MoreMenuPopup(mContext);
            morePopup.setDataList(menuItems);
            morePopup.setListener((position, item) -> {
                IntStrBean intStrBean = (IntStrBean) item;
                // The entry's int value, the oasis_app_edit or oasis_app_remove string id, is the
                // action code. indexOf finds the device's position at choice time and returns -1
                // if it is no longer in the list.
                mOtherClickListener.onOtherClickListener(intStrBean.getIntValue(), mBeanList.indexOf(selectedDevice), selectedDevice);
                // Cleared after each menu choice.
                selectedDevice = null;
            });
        }
        morePopup.showPopupWindow(view);
    }

    public final class DeviceApViewHolder extends BaseRecyclerViewHolder implements View.OnClickListener {
        public TextView deviceModelView;
        public TextView deviceNameView;
        public ImageView operateView;
        public TextView deviceTypeView;

        public DeviceApViewHolder(View view) {
            super(view);
        }

        @Override
        public void initView() {
            deviceNameView = (TextView) findViewById(R.id.device_name_view);
            deviceTypeView = (TextView) findViewById(R.id.device_type_view);
            deviceModelView = (TextView) findViewById(R.id.device_model_view);
            // Taps on the row frame and on the operate icon both go to onClick, which tells them
            // apart by view id.
            findViewById(R.id.frame_layout).setOnClickListener(this);
            operateView = (ImageView) findViewById(R.id.device_operate_view);
            operateView.setOnClickListener(this);
        }

        @Override
        public void onBind(int i) {
            Object obj = DeviceApAdapter.this.mBeanList.get(i);
            if (obj instanceof DeviceBean) {
                DeviceBean deviceBean = (DeviceBean) obj;
                ViewUtil.setTextViewText(deviceNameView, deviceBean.getDevAlias());
                // Status 1 uses the rounded_rectangle_bg_26b481 background, and any other status
                // uses the cccccc one.
                deviceTypeView.setBackgroundResource(deviceBean.getStatus() == 1 ? R.drawable.rounded_rectangle_bg_26b481 : R.drawable.rounded_rectangle_bg_cccccc);
                operateView.setVisibility(View.VISIBLE);
                deviceTypeView.setText(deviceBean.getDeviceCustomType().getCustomTypeStr());
                // A null model shows the default_count_2 string after the model prefix.
                ViewUtil.setTextViewText(deviceModelView, DeviceApAdapter.this.getString(R.string.oasis_model_colon) + (deviceBean.getDevModel() == null ? DeviceApAdapter.this.getString(R.string.default_count_2) : deviceBean.getDevModel()));
            } else if (obj instanceof ApInfoBean) {
                ApInfoBean apInfoBean = (ApInfoBean) obj;
                ViewUtil.setTextViewText(deviceNameView, apInfoBean.getApName());
                deviceTypeView.setBackgroundResource(apInfoBean.getStatus() == 1 ? R.drawable.rounded_rectangle_bg_26b481 : R.drawable.rounded_rectangle_bg_cccccc);
                // AP rows hide the operate icon, and onClick also requires a DeviceBean before it
                // opens the menu.
                operateView.setVisibility(View.GONE);
                deviceTypeView.setText(apInfoBean.getDeviceType().getCustomTypeStr());
                ViewUtil.setTextViewText(deviceModelView, DeviceApAdapter.this.getString(R.string.oasis_model_colon) + (apInfoBean.getApModel() == null ? DeviceApAdapter.this.getString(R.string.default_count_2) : apInfoBean.getApModel()));
            }
        }

        @Override
        public void onClick(View view) {
            // Clicks that ViewUtil.isClickIllegal() rejects are dropped entirely.
            if (!ViewUtil.isClickIllegal()) {
                int adapterPosition = getAdapterPosition();
                // getAdapterPosition() can be -1 or stale while the list changes, so out-of-range
                // positions are ignored.
                if (adapterPosition >= 0 && adapterPosition < DeviceApAdapter.this.mBeanList.size()) {
                    Object obj = DeviceApAdapter.this.mBeanList.get(adapterPosition);
                    // An operate-icon tap on a device opens the menu instead of an item click. AP
                    // rows and taps elsewhere fall through to mListener.
                    if (view.getId() == R.id.device_operate_view && (obj instanceof DeviceBean)) {
                        selectedDevice = (DeviceBean) obj;
                        showOperateMenu(view);
                        return;
                    }
                    DeviceApAdapter.this.mListener.onItemClickListener(adapterPosition, obj);
                }
            }
        }
    }
}

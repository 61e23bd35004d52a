/*
 * Shows a mixed list whose entries are either DeviceBean or ApInfoBean, rendered into the same row
 * layout, and routes taps to listeners. onBind fills the shared views from whichever type the
 * entry is, and only DeviceBean rows show the operate icon. Tapping that icon stores the bean in
 * selectedBean and opens a lazily built edit/remove popup, whose choice is reported with that bean
 * before it is cleared. Tapping elsewhere on the row goes to mListener with the position and the
 * entry.
 */
package fenbevel.adapter4;

import android.text.TextUtils;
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
import com.h3c.oasis.other.domain.device.DeviceInfoBean;
import com.h3c.oasis.other.domain.min_mode.ApInfoBean;

import java.util.ArrayList;
import java.util.List;

public final class DeviceMixedAdapter extends BeanRecyclerAdapter<Object> {

    /**
     * Built on the first showPopupMenu call and reused afterwards, so its data list and item
     * listener are set only once.
     */
    public MixedActionPopupWindow menuPopup;
    /**
     * Set just before the popup opens, then read and reset to null by the popup's item listener.
     * It is the only link between the tapped row and the menu choice.
     */
    public DeviceBean selectedBean;

    public DeviceMixedAdapter(BaseStacksFragmentActivity activity, List<Object> beanList) {
        super(activity, beanList);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            @NonNull ViewGroup parent, int viewType) {
        View itemView = mLayoutInflater.inflate(R.layout.list_new_device_list_device, parent, false);
        return new DeviceMixedViewHolder(itemView);
    }

    public final class DeviceMixedViewHolder extends BaseRecyclerViewHolder implements View.OnClickListener {

        public View placeholderView;
        public ImageView deviceImageView;
        public ImageView operateView;
        public TextView nameView;
        public TextView statusView;
        public TextView snView;
        public TextView modelView;
        public TextView customTypeView;

        public DeviceMixedViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initView() {
            placeholderView = findViewById(R.id.placeholder_view);
            deviceImageView = (ImageView) findViewById(R.id.device_image_view);
            nameView = (TextView) findViewById(R.id.device_name_view);
            statusView = (TextView) findViewById(R.id.device_status_view);
            snView = (TextView) findViewById(R.id.device_sn_view);
            modelView = (TextView) findViewById(R.id.device_model_view);
            customTypeView = (TextView) findViewById(R.id.device_custom_type_view);
            findViewById(R.id.frame_layout).setOnClickListener(this);
            operateView = (ImageView) findViewById(R.id.device_operate_view);
            operateView.setOnClickListener(this);
        }

        @Override
        public void onBind(int position) {
            // Only position 0 shows the placeholder view; the reset for other positions matters
            // because holders are recycled.
            placeholderView.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            Object bean = mBeanList.get(position);
            // Entries of any other type fall through both branches and keep whatever the recycled
            // views last held.
            if (bean instanceof DeviceBean) {
                DeviceInfoBean deviceBean = (DeviceBean) bean;
                // Visibility is set in both branches because a holder recycled from an AP row
                // would otherwise keep the operate icon hidden.
                operateView.setVisibility(View.VISIBLE);
                deviceImageView.setImageResource(R.mipmap.min_mode_ap_img);
                ViewUtil.setTextViewText(nameView, deviceBean.getDevAlias());
                statusView.setVisibility(deviceBean.getStatus() == 1 ?
                        View.GONE : View.VISIBLE);
                String snStr = DeviceMixedAdapter.this.getString(R.string.oasis_sn_colon_2)
                        + deviceBean.getDevSn();
                snView.setText(snStr);
                String customTypeStr = deviceBean.getCustomTypeStr();
                ViewUtil.setTextViewText(customTypeView, customTypeStr, R.string.oasis_app_unknown);
                // A null or empty model is replaced by the unknown_device_model string, so the
                // label is always followed by some text.
                String modelStr = DeviceMixedAdapter.this.getString(R.string.oasis_model_colon)
                        + (TextUtils.isEmpty(deviceBean.getDevModel())
                        ? DeviceMixedAdapter.this.getString(R.string.unknown_device_model) : deviceBean.getDevModel());
                modelView.setText(modelStr);
            } else if (bean instanceof ApInfoBean) {
                ApInfoBean deviceBean = (ApInfoBean) bean;
                operateView.setVisibility(View.GONE);
                deviceImageView.setImageResource(R.mipmap.min_mode_ap_img);
                ViewUtil.setTextViewText(nameView, deviceBean.getApName());
                statusView.setVisibility(deviceBean.getStatus() == 1 ?
                        View.GONE : View.VISIBLE);
                String snStr = DeviceMixedAdapter.this.getString(R.string.oasis_sn_colon_2)
                        + deviceBean.getApSN();
                snView.setText(snStr);
                String devModel = deviceBean.getApModel();
                String modelStr = DeviceMixedAdapter.this.getString(R.string.oasis_model_colon)
                        + (TextUtils.isEmpty(devModel)
                        ? DeviceMixedAdapter.this.getString(R.string.unknown_device_model) : devModel);
                modelView.setText(modelStr);
                // AP rows take the type text from the AP's device type rather than from a
                // custom-type string on the bean, with no fallback for a missing value.
                customTypeView.setText(deviceBean.getDeviceType().getCustomTypeStr());
            }
        }

        @Override
        public void onClick(View v) {
            // The keyboard is hidden before the isClickIllegal check, so even an ignored tap
            // dismisses it.
            DeviceMixedAdapter.this.hideSoftKeyboard();
            if (ViewUtil.isClickIllegal()) {
                return;
            }
            int position = getAdapterPosition();
            if (position < 0 || position >= mBeanList.size()) {
                return;
            }
            Object object = mBeanList.get(position);
            // Only DeviceBean entries open the menu, so an operate tap on any other entry does
            // nothing.
            if (v.getId() == R.id.device_operate_view) {
                if (object instanceof DeviceBean) {
                    selectedBean = (DeviceBean) object;
                    showPopupMenu(v);
                }
            } else {
                // Frame taps pass the position and the raw entry, which may be either bean type.
                mListener.onItemClickListener(position, object);
            }
        }

    }

    public final void showPopupMenu(View anchorView) {
        if (menuPopup == null) {
            List<IntStrBean> beans = new ArrayList<>();
            beans.add(new IntStrBean(R.string.oasis_app_edit));
            beans.add(new IntStrBean(R.string.oasis_app_remove));
            menuPopup = new MixedActionPopupWindow(mContext);
            menuPopup.setDataList(beans);
            // Each entry's int value is the string resource id it was built from, so the code sent
            // upward is oasis_app_edit or oasis_app_remove.
            menuPopup.setListener((position, data) -> {
                int actionResId = ((IntStrBean) data).getIntValue();
                mOtherClickListener.onOtherClickListener(
                        actionResId, mBeanList.indexOf(selectedBean), selectedBean);
                // Cleared after reporting, so the next choice refers only to a bean picked by a
                // fresh operate tap.
                selectedBean = null;
            });
        }
        menuPopup.showPopupWindow(anchorView);
    }

}

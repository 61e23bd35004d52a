/*
 * Binds a list of DeviceBean rows, each with an icon, name, status label, type-and-model line, an
 * on/off SwitchView and a config-sync error icon, and reports user actions upward. Each
 * DeviceSwitchViewHolder finds its child views once in initView and registers itself as the
 * listener for the switch and the error icon. onBind then refreshes those views for whichever bean
 * is at the position. Switch flips go to mOtherClickListener with open_all_view or close_all_view
 * as the code, and error-icon taps go to mListener with the tapped view's id.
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
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.device.DeviceCustomType;
import com.h3c.oasis.other.ui.SwitchView;

import java.util.List;

public final class DeviceSwitchAdapter extends BeanRecyclerAdapter<DeviceBean> {

    public DeviceSwitchAdapter(BaseStacksFragmentActivity activity, List<DeviceBean> beanList) {
        super(activity, beanList);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DeviceSwitchViewHolder(getItemView(R.layout.list_anti_loop, parent));
    }

    public final class DeviceSwitchViewHolder extends BaseRecyclerViewHolder
            implements SwitchView.OnStateChangedListener, View.OnClickListener {

        public ImageView deviceImageView;
        public TextView nameView;
        public TextView statusView;
        public TextView typeView;
        public SwitchView switchView;
        public ImageView syncErrorView;
        public View lineView;

        public DeviceSwitchViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initView() {
            deviceImageView = (ImageView) findViewById(R.id.device_image_view);
            nameView = (TextView) findViewById(R.id.device_name_view);
            statusView = (TextView) findViewById(R.id.device_status_view);
            typeView = (TextView) findViewById(R.id.device_type_view);
            switchView = (SwitchView) findViewById(R.id.device_switch_view);
            syncErrorView = (ImageView) findViewById(R.id.sync_config_error_view);
            lineView = findViewById(R.id.line);
            // Listeners are registered once per holder rather than on every bind. The callbacks
            // find their row later through getAdapterPosition.
            switchView.setOnStateChangedListener(this);
            syncErrorView.setOnClickListener(this);
        }

        @Override
        public void onBind(int position) {
            DeviceBean deviceBean = mBeanList.get(position);
            // Only the SIMPLE_SWITCH custom type gets its own icon; every other type, null
            // included, falls back to the shared switches image.
            if (deviceBean.getDeviceCustomType() == DeviceCustomType.SIMPLE_SWITCH) {
                deviceImageView.setImageResource(R.mipmap.min_mode_simple_switch);
            } else {
                deviceImageView.setImageResource(R.mipmap.min_mode_switches_img);
            }
            ViewUtil.setTextViewText(nameView, deviceBean.getDevAlias());
            // Status 1 hides the status label and is also the only status that leaves the switch
            // enabled.
            statusView.setVisibility(deviceBean.getStatus() == 1 ? View.GONE : View.VISIBLE);
            switchView.setOpened(deviceBean.isOpen_L_S());
            switchView.setEnabled(deviceBean.getStatus() == 1);

            // An online device whose config sync did not succeed shows an error icon and cannot be toggled
            if (deviceBean.getStatus() == 1 && deviceBean.getSyncConfigStatus() != 0) {
                syncErrorView.setVisibility(View.VISIBLE);
                // A sync status of 100 picks the not-support icon; any other nonzero value picks
                // the failure icon.
                syncErrorView.setImageResource(deviceBean.getSyncConfigStatus() == 100
                        ? R.mipmap.sync_config_not_support : R.mipmap.sync_config_failure);
                // This must run after the setEnabled call above, otherwise that call would
                // re-enable the switch for a device with a sync error.
                switchView.setEnabled(false);
            } else {
                syncErrorView.setVisibility(View.GONE);
            }
            ViewUtil.setTextViewText(typeView, deviceBean.getCustomTypeStr());
            String devModel = deviceBean.getDevModel();
            if (!TextUtils.isEmpty(devModel)) {
                // The prefix is read back from the view, so it is whatever setTextViewText left
                // there. For example, type text "Switch" and model "X1" give "Switch | X1", and an
                // empty or null model leaves the type text untouched.
                String stringBuilder = typeView.getText() + " | " + devModel;
                typeView.setText(stringBuilder);
            }

            // The last row hides its divider; with a single row, position 0 equals size minus 1,
            // so that row has none either.
            if (position == mBeanList.size() - 1) {
                lineView.setVisibility(View.GONE);
            } else {
                lineView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onClick(View v) {
            if (ViewUtil.isClickIllegal()) {
                return;
            }
            // getAdapterPosition returns NO_POSITION (-1) while the holder is being laid out or
            // removed, so the bounds check drops clicks that cannot be mapped to a bean.
            int position = getAdapterPosition();
            if (position < 0 || position >= mBeanList.size()) {
                return;
            }
            // In this holder only the sync-error icon registers this handler, so the id passed is
            // that icon's.
            mListener.onItemClickListener(v.getId(), mBeanList.get(position));
        }

        @Override
        public void toggleToOn(SwitchView v) {
            int position = getAdapterPosition();
            if (position < 0 || position >= mBeanList.size()) {
                return;
            }
            // open_all_view marks a flip to on and toggleToOff sends close_all_view, so one
            // listener tells direction by code; the bean itself is not changed here.
            mOtherClickListener.onOtherClickListener(R.id.open_all_view, position, mBeanList.get(position));
        }

        @Override
        public void toggleToOff(SwitchView v) {
            int position = getAdapterPosition();
            if (position < 0 || position >= mBeanList.size()) {
                return;
            }
            mOtherClickListener.onOtherClickListener(R.id.close_all_view, position, mBeanList.get(position));
        }
    }

}

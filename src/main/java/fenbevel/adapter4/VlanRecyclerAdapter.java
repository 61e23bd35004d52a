/*
 * Lists VLAN beans whose layout and selection rules depend on the device type given at
 * construction. For SIMPLE_SWITCH a row shows only the VLAN title and hides the IP line and next
 * arrow; other types also show the IPv4 address with a converted mask when one exists. In select
 * mode some rows cannot be chosen: VLAN 1 always, VLAN 100 on AC and VLANs above 4000 on
 * CLOUD_GATEWAY. For types other than SIMPLE_SWITCH a tap flips the bean's appSelected flag,
 * redraws the row and reports it; for SIMPLE_SWITCH the tap is only reported. Outside select mode
 * taps go to the item listener. setSelectMode clears every flag and rebinds all rows.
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
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.StringUtil;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.device.DeviceCustomType;
import com.h3c.oasis.other.domain.response.device_monitor.vlan_manage.IPv4Bean;
import com.h3c.oasis.other.domain.response.device_monitor.vlan_manage.VlanInfoBean;

import java.util.List;

public final class VlanRecyclerAdapter extends BeanRecyclerAdapter {

    /**
     * Read directly in the SIMPLE_SWITCH branch and through isSelectMode elsewhere; both see the
     * same value.
     */
    public boolean selectMode;

    /**
     * Only assigned in the constructor, so every row of one adapter takes the same branch in
     * onBind and onClick.
     */
    public DeviceCustomType deviceType ;

    public VlanRecyclerAdapter(BaseStacksFragmentActivity context,
                               List beanList, DeviceCustomType deviceType) {
        super(context, beanList);
        this.deviceType = deviceType;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = getItemView(R.layout.list_min_mode_vlan_manage, parent);
        return new VlanViewHolder(itemView);
    }

    /**
     * Item空间封装
     */
    public final class VlanViewHolder extends BaseRecyclerViewHolder implements View.OnClickListener {

        public TextView vlanIdView;
        public TextView ipMaskView;
        public ImageView selectStatusView;
        public View lineView;

        public VlanViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initView() {
            vlanIdView = (TextView) findViewById(R.id.vlan_id_view);
            ipMaskView = (TextView) findViewById(R.id.ip_mask_address_view);
            selectStatusView = (ImageView) findViewById(R.id.select_status_view);
            lineView = findViewById(R.id.line_view);
            // Only the item layout has the listener, so v.getId() in onClick is always
            // R.id.vlan_item_layout.
            findViewById(R.id.vlan_item_layout).setOnClickListener(this);
        }

        @Override
        public void onBind(int position) {
            if (deviceType == DeviceCustomType.SIMPLE_SWITCH){
                VlanInfoBean bean = (VlanInfoBean) mBeanList.get(position);
                // A zero or negative VLAN id shows a fixed string resource instead of the VLAN
                // label plus the id.
                if (bean.getVLANID() <= 0){
                    vlanIdView.setText(R.string.default_count_1);
                } else {
                    String titleString = VlanRecyclerAdapter.this.getString(R.string.vlan_manage_VLAN) + bean.getVLANID();
                    vlanIdView.setText(titleString);
                }
                ipMaskView.setVisibility(View.GONE);
                // VLAN 1 never shows a selector, even in select mode; this matches the first guard
                // in onClick.
                if (selectMode && bean.getVLANID() != 1) {
                    selectStatusView.setVisibility(View.VISIBLE);
                } else {
                    selectStatusView.setVisibility(View.GONE);
                }
                // The image is set even when the selector is hidden, so a recycled row shows the
                // right state once it becomes visible.
                selectStatusView.setImageResource(bean.isAppSelected() ? R.mipmap.radio_button_2_check_true : R.mipmap.radio_button_check_false);
                // The first row hides its divider and every other row shows it.
                lineView.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
                // deviceType is fixed per adapter, so the other branch never has to make the next
                // arrow visible again on a recycled view.
                findViewById(R.id.next_image_view).setVisibility(View.GONE);
            }else {
                VlanInfoBean bean = (VlanInfoBean) mBeanList.get(position);
                if (bean.getVLANID() <= 0){
                    vlanIdView.setText(R.string.default_count_1);
                }else {
                    String titleString = VlanRecyclerAdapter.this.getString(R.string.vlan_manage_VLAN) + bean.getVLANID();
                    vlanIdView.setText(titleString);
                }
                IPv4Bean iPv4Bean = bean.getIPv4();
                // No IPv4 object, or an empty address, hides the address line completely.
                if (iPv4Bean == null || TextUtils.isEmpty(iPv4Bean.getIPv4Address())){
                    ipMaskView.setVisibility(View.GONE);
                }else {
                    String mask = iPv4Bean.getIPv4Mask();
                    ipMaskView.setVisibility(View.VISIBLE);
                    // The text is the address, a slash, and whatever transMaskToInt returns for
                    // the mask. The char is appended as text because the left operand is already a
                    // String.
                    String maskAddress = iPv4Bean.getIPv4Address() + '/' + StringUtil.transMaskToInt(mask);
                    ipMaskView.setText(maskAddress);
                }
                // These three exclusions must stay identical to the guards in onClick; otherwise a
                // row with a hidden selector could be toggled, or a visible one could ignore taps.
                if (isSelectMode()){
                    if (bean.getVLANID() == 1){
                        selectStatusView.setVisibility(View.GONE);
                    } else if (deviceType == DeviceCustomType.AC && bean.getVLANID() == 100) {
                        selectStatusView.setVisibility(View.GONE);
                    } else if (deviceType == DeviceCustomType.CLOUD_GATEWAY && bean.getVLANID() > 4000) {
                        selectStatusView.setVisibility(View.GONE);
                    }else {
                        selectStatusView.setVisibility(View.VISIBLE);
                    }
                }else {
                    selectStatusView.setVisibility(View.GONE);
                }
                selectStatusView.setImageResource(bean.isAppSelected() ? R.mipmap.radio_button_2_check_true : R.mipmap.radio_button_check_false);
                lineView.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            }

        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            if (position < 0 || position >= mBeanList.size()) {
                return;
            }
            VlanInfoBean bean = (VlanInfoBean) mBeanList.get(position);
            // The early returns repeat the onBind exclusions, so excluded VLANs are neither
            // toggled nor reported.
            if (isSelectMode()){
                if (bean.getVLANID() == 1){
                    return;
                }
                if (deviceType == DeviceCustomType.AC && bean.getVLANID() == 100){
                    return;
                }
                if (deviceType == DeviceCustomType.CLOUD_GATEWAY && bean.getVLANID() > 4000){
                    return;
                }

                // The flag is flipped and the row redrawn before reporting, so the listener reads
                // the new state from bean.isAppSelected(). For SIMPLE_SWITCH the bean is reported
                // unchanged.
                if(deviceType != DeviceCustomType.SIMPLE_SWITCH) {
                    bean.setAppSelected(!bean.isAppSelected());
                    notifyItemChanged(position);
                    mOtherClickListener.onOtherClickListener(v.getId(), position, bean);
                }else {
                    mOtherClickListener.onOtherClickListener(v.getId(), position, bean);
                }
            }else {
                // Outside select mode no exclusion applies, so VLAN 1 and the other excluded ids
                // still reach the item listener.
                mListener.onItemClickListener(position, bean);
            }

        }
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        // Every mode change clears all selection flags, so both entering and leaving select mode
        // start with nothing selected.
        if (!ArrayUtil.isEmpty(mBeanList)){
            for (Object item : mBeanList){
                ((VlanInfoBean) item).setAppSelected(false);
            }
            // Rebinding every row updates selector visibility, which onBind derives from the mode.
            notifyItemRangeChanged(0, mBeanList.size());
        }
    }

    public boolean isSelectMode() {
        return selectMode;
    }
}

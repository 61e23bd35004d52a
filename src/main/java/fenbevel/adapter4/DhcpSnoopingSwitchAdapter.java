/*
 * Shows one row per DeviceBean with the device icon, name, offline tag, serial number and a
 * SwitchView that mirrors isOpen_L_S. Under that, an open device shows its trusted ports and a
 * closed device with no uplink ports shows a hint. Every row uses the list_dhcp_snooping layout
 * and one holder type. Taps on the sync-error icon, the trust port layout and the hint go to
 * mListener with the view id and bean. Switch toggles go to mOtherClickListener under
 * open_all_view or close_all_view.
 */
package fenbevel.adapter4;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.adapter.BeanRecyclerAdapter;
import com.h3c.oasis.base.adapter.holder.BaseRecyclerViewHolder;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.device.DeviceCustomType;
import com.h3c.oasis.other.domain.min_mode.TrustFarPortBean;
import com.h3c.oasis.other.ui.SwitchView;

import java.util.List;

/**
 * 介绍：交换机列表 adapter
 */
public final class DhcpSnoopingSwitchAdapter extends BeanRecyclerAdapter {
	
	public DhcpSnoopingSwitchAdapter(BaseStacksFragmentActivity activity, List beanList) {
		super(activity, beanList);
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View rootView = getItemView(R.layout.list_dhcp_snooping, parent);
		return new DeviceSwitchViewHolder(rootView);
	}
	
	@SuppressWarnings("ConstantConditions")
	public final class DeviceSwitchViewHolder extends BaseRecyclerViewHolder implements View.OnClickListener,
		SwitchView.OnStateChangedListener {
		
		public ImageView deviceImage;
		public ImageView syncConfigError;
		public TextView deviceName;
		public TextView offlineView;
		public TextView deviceSn;
		public SwitchView deviceSwitch;
		
		public FrameLayout clickOperateLayout;
		public LinearLayout trustPortLayout;
		public TextView trustPortView;
		public TextView noUplinkPortView;
		
		public DeviceSwitchViewHolder(View itemView) {
			super(itemView);
		}
		
		@Override
		public void initView() {
			deviceImage = findViewById(R.id.device_image_view);
			deviceName = findViewById(R.id.device_name_view);
			offlineView = findViewById(R.id.offline_view);
			deviceSn = findViewById(R.id.device_sn_view);
			deviceSwitch = findViewById(R.id.device_switch_view);
			// The holder listens to its own switch, so toggles arrive at toggleToOn and
			// toggleToOff below.
			deviceSwitch.setOnStateChangedListener(this);
			syncConfigError = findViewById(R.id.sync_config_error_view);
			
			syncConfigError.setOnClickListener(this);
			clickOperateLayout = findViewById(R.id.click_operate_layout);
			trustPortLayout = findViewById(R.id.trust_port_layout);
			trustPortView = findViewById(R.id.trust_port_view);
			findViewById(R.id.trust_port_layout).setOnClickListener(this);
			noUplinkPortView = findViewById(R.id.no_uplink_port_view);
			noUplinkPortView.setOnClickListener(this);
		}
		
		@SuppressWarnings("unchecked")
		@Override
		public void onBind(int rawPo) {
			// Every item is cast to DeviceBean; the list must hold nothing else.
			DeviceBean item = (DeviceBean) mBeanList.get(rawPo);
			
			//-------------------------------------- 交换机
			DeviceCustomType deviceCustomType = item.getDeviceCustomType();
			if(deviceCustomType == DeviceCustomType.SIMPLE_SWITCH){
				deviceImage.setImageResource(R.mipmap.min_mode_simple_switch);
			}else{
				deviceImage.setImageResource(R.mipmap.min_mode_switches_img);
			}
			ViewUtil.setTextViewText(deviceName, item.getDevAlias());
			// Status 1 counts as online. It hides the offline tag, and the switch is enabled only
			// in that state.
			offlineView.setVisibility(item.getStatus() == 1 ? View.GONE : View.VISIBLE);
			deviceSn.setText(getString(R.string.oasis_sn_colon_2) + item.getDevSn());
			
			deviceSwitch.setOpened(item.isOpen_L_S());
			// This must stay before the sync check, which can disable the switch again. Swapping
			// the order would re-enable a switch on a row whose sync failed.
			deviceSwitch.setEnabled(item.getStatus() == 1);
			
			//-------------------------------------- 同步配置
			if (item.getStatus() == 1 && item.getSyncConfigStatus() != 0) {
				syncConfigError.setVisibility(View.VISIBLE);
				int resId = item.getSyncConfigStatus() == 100 ? R.mipmap.sync_config_not_support :
					R.mipmap.sync_config_failure;
				syncConfigError.setImageResource(resId);
				deviceSwitch.setEnabled(false);
			} else {
				syncConfigError.setVisibility(View.GONE);
			}
			
			//-------------------------------------- 信任端口 / 无上联端口提示
			if (item.isOpen_L_S()) {
				clickOperateLayout.setVisibility(View.VISIBLE);
				trustPortLayout.setVisibility(View.VISIBLE);
				noUplinkPortView.setVisibility(View.GONE);
				List<TrustFarPortBean> trustPortList = item.getTrustFarPortList();
				// An empty or missing list sets empty text, so a recycled row does not show a
				// previous device's ports.
				if (ArrayUtil.isEmpty(trustPortList)) {
					trustPortView.setText("");
				} else {
					StringBuilder sb = new StringBuilder();
					// Joins abbreviated names with ", ". For example, ports abbreviated A and B
					// read "A, B".
					for (TrustFarPortBean bean : trustPortList) {
						if (sb.length() > 0) {
							sb.append(", ");
						}
						sb.append(bean.getAbbreviateName());
					}
					ViewUtil.setTextViewText(trustPortView, sb.toString());
				}
			} else {
				// When the device is closed and has uplink ports, the whole operate area is
				// hidden. Without uplink ports, the area stays visible with only the no-uplink
				// hint.
				if (ArrayUtil.isNotEmpty(item.getUpPortBeanList())) {
					clickOperateLayout.setVisibility(View.GONE);
					noUplinkPortView.setVisibility(View.GONE);
				} else {
					clickOperateLayout.setVisibility(View.VISIBLE);
					noUplinkPortView.setVisibility(View.VISIBLE);
				}
				trustPortLayout.setVisibility(View.GONE);
			}
		}
		
		@Override
		public void onClick(View v) {
			if (ViewUtil.isClickIllegal())
				return;
			
			int adapterPosition = getAdapterPosition();
			// Rejects -1, which getAdapterPosition returns while the holder has no valid position.
			if (adapterPosition >= 0 && adapterPosition < mBeanList.size()) {
				mListener.onItemClickListener(v.getId(), ((DeviceBean) mBeanList.get(adapterPosition)));
			}
		}
		
		@Override
		public void toggleToOn(SwitchView switchView) {
			// Only reports the toggle with the bean; nothing here changes isOpen_L_S, so the next
			// bind shows whatever the bean then holds.
			int adapterPosition = getAdapterPosition();
			if (adapterPosition >= 0 && adapterPosition < mBeanList.size())
				mOtherClickListener.onOtherClickListener(R.id.open_all_view, adapterPosition, (DeviceBean) mBeanList.get(adapterPosition));
			
		}
		
		@Override
		public void toggleToOff(SwitchView switchView) {
			int adapterPosition = getAdapterPosition();
			if (adapterPosition >= 0 && adapterPosition < mBeanList.size())
				mOtherClickListener.onOtherClickListener(R.id.close_all_view, adapterPosition, (DeviceBean) mBeanList.get(adapterPosition));
		}
	}
}

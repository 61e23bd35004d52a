/*
 * Shows a RecyclerView of panel ports where each row can hold an upper port and a lower port, each
 * drawn as an icon and a label. getItemViewType returns a layout id as the view type.
 * onCreateViewHolder inflates that id directly and compares it to choose the holder, so
 * PanelPortBean rows get port views and every other item gets a bare placeholder. Call setMode and
 * setCustomType before binding, because onBind reads both fields on every row: they choose how
 * ports are labelled, how icons are rotated and which empty layout collapses. Taps on a port icon
 * go to mOtherClickListener together with that port's PhyIfStatusBean.
 */
package fenbevel.adapter4;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.adapter.BeanRecyclerAdapter;
import com.h3c.oasis.base.adapter.holder.BaseRecyclerViewHolder;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.device.DeviceCustomType;
import com.h3c.oasis.other.domain.min_mode.PanelPortBean;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.PhyIfStatusBean;

/**
 * 介绍：面板端口列表 adapter，每项显示上联端口和下联端口
 */
public final class DeviceMonitorPanelPortAdapter extends BeanRecyclerAdapter {
	
	/**
	 * Read on every bind. In mode 1 an upper optical icon stays upright and a row with no lower
	 * port collapses the whole lower layout. Any other value turns the upper optical icon 180
	 * degrees. Only mode 2 collapses the upper layout when there is no upper port.
	 */
	public int mode;
	/**
	 * SIMPLE_SWITCH labels ports with getIfIndex and treats getType() == 1 as optical. Any other
	 * value, including null, labels with getPanelPortNumber and uses isSFPPort.
	 */
	public DeviceCustomType customType;
	
	public DeviceMonitorPanelPortAdapter(Context context) {
		// No list is passed here, so mBeanList must be filled before the RecyclerView asks for
		// item types or binds rows.
		super(context, null);
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// The view type is itself a layout resource id, so it can be inflated without a lookup.
		View rootView = mLayoutInflater.inflate(viewType, parent, false);
		return viewType == R.layout.list_min_mode_panel_switch ?
			new PanelPortViewHolder(rootView) : new PlaceholderViewHolder(rootView);
	}
	
	/**
	 * 设置面板模式，取值 1 或 2。
	 */
	public final void setMode(int mode) {
		this.mode = mode;
	}
	
	public final void setCustomType(DeviceCustomType customType) {
		this.customType = customType;
	}
	
	@Override
	public int getItemViewType(int position) {
		// Only PanelPortBean items get the port layout. Anything else maps to the placeholder
		// layout, and PlaceholderViewHolder adds no binding of its own.
		Object bean = mBeanList.get(position);
		return bean instanceof PanelPortBean ? R.layout.list_min_mode_panel_switch
			: R.layout.list_min_mode_panel_switch_placeholder;
	}
	
	public final class PanelPortViewHolder extends BaseRecyclerViewHolder implements View.OnClickListener {
		public View leftPlaceholder;
		public View rightPlaceholder;
		
		public FrameLayout upPortLayout;
		public ImageView upPortImage;
		public TextView upPortText;
		
		public FrameLayout downPortLayout;
		public ImageView downPortImage;
		public TextView downPortText;
		
		public PanelPortViewHolder(View itemView) {
			super(itemView);
		}
		
		@Override
		public void initView() {
			upPortLayout = findViewById(R.id.up_port_layout);
			downPortLayout = findViewById(R.id.down_port_layout);
			
			upPortText = findViewById(R.id.up_port_text_view);
			downPortText = findViewById(R.id.down_port_text_view);
			
			upPortImage = findViewById(R.id.up_port_image_view);
			downPortImage = findViewById(R.id.down_port_image_view);
			// Only the two icons take clicks; the surrounding layouts and labels do not.
			upPortImage.setOnClickListener(this);
			downPortImage.setOnClickListener(this);
			
			leftPlaceholder = findViewById(R.id.left_placeholder_view);
			rightPlaceholder = findViewById(R.id.right_placeholder_view);
		}
		
		@Override
		public void onBind(int rawPo) {
			// Shared by both port blocks. Each block sets it again before use, so no tint carries
			// over from one port to the other.
			int color;
			if (customType ==  DeviceCustomType.SIMPLE_SWITCH) {
				Object item = mBeanList.get(rawPo);
				// The edge spacers pad the strip. The left one shows only on the first row and the
				// right one only on the last, so a list with one item shows both.
				leftPlaceholder.setVisibility(rawPo == 0 ? View.VISIBLE : View.GONE);
				rightPlaceholder.setVisibility(rawPo == mBeanList.size() - 1 ? View.VISIBLE : View.GONE);
				if (item instanceof PanelPortBean) {
					PanelPortBean bean = (PanelPortBean) item;
					
					//-------------------- 上联端口
					PhyIfStatusBean upBean = bean.getUpBean();
					if (upBean == null) {
						// With no upper port, mode 2 removes the whole upper layout. Other modes
						// keep the layout and only hide its contents, so the row keeps its height.
						upPortLayout.setVisibility(mode == 2 ? View.GONE : View.VISIBLE);
						upPortText.setVisibility(View.GONE);
						upPortImage.setVisibility(View.GONE);
					} else {
						// Holders are recycled, so every view is set VISIBLE again in case an
						// earlier row hid it.
						upPortLayout.setVisibility(View.VISIBLE);
						upPortText.setVisibility(View.VISIBLE);
						upPortImage.setVisibility(View.VISIBLE);
						upPortText.setText(String.valueOf(upBean.getIfIndex()));
						// Type 1 gives the optical icon, which is upright in mode 1 and turned 180
						// degrees otherwise. Any other type gives the electrical icon, always
						// upright.
						if (upBean.getType() == 1) {
							upPortImage.setImageResource(R.mipmap.interface_manage_type_guangkou);
							if (mode == 1) {
								upPortImage.setRotation(0);
							} else {
								upPortImage.setRotation(180);
							}
						} else {
							upPortImage.setImageResource(R.mipmap.interface_manage_type_diankou);
							upPortImage.setRotation(0);
						}
						// An oper status of exactly 1 tints the icon with oasis_color_26b481; any
						// other value, such as 0 or 2, uses text_color_333.
						color = upBean.getOperStatus() == 1 ? getColor(R.color.oasis_color_26b481) : getColor(R.color.text_color_333);
						upPortImage.setColorFilter(color);
					}
					
					//-------------------- 下联端口
					PhyIfStatusBean downBean = bean.getDownBean();
					if (downBean == null) {
						// Mirrors the upper case: only mode 1 removes the whole lower layout when
						// there is no lower port.
						downPortLayout.setVisibility(mode == 1 ? View.GONE : View.VISIBLE);
						downPortText.setVisibility(View.GONE);
						downPortImage.setVisibility(View.GONE);
					} else {
						downPortLayout.setVisibility(View.VISIBLE);
						downPortText.setVisibility(View.VISIBLE);
						downPortImage.setVisibility(View.VISIBLE);
						downPortText.setText(String.valueOf(downBean.getIfIndex()));
						// Lower icons use the opposite rotation to the upper ones. Optical stays
						// at 0 in every mode, and electrical is turned 180 degrees.
						if (downBean.getType() == 1) {
							downPortImage.setImageResource(R.mipmap.interface_manage_type_guangkou);
							downPortImage.setRotation(0);
						} else {
							downPortImage.setImageResource(R.mipmap.interface_manage_type_diankou);
							downPortImage.setRotation(180);
						}
						color = downBean.getOperStatus() == 1 ? getColor(R.color.oasis_color_26b481) : getColor(R.color.text_color_333);
						downPortImage.setColorFilter(color);
					}
				} else {
					// Hides only the labels and icons; the layouts and spacers keep the state set
					// above.
					upPortText.setVisibility(View.GONE);
					downPortText.setVisibility(View.GONE);
					upPortImage.setVisibility(View.GONE);
					downPortImage.setVisibility(View.GONE);
				}
			} else {
				// This branch never changes the visibility of either port layout. It only shows or
				// hides labels and icons.
				Object item = mBeanList.get(rawPo);
				leftPlaceholder.setVisibility(rawPo == 0 ? View.VISIBLE : View.GONE);
				rightPlaceholder.setVisibility(rawPo == mBeanList.size() - 1 ? View.VISIBLE : View.GONE);
				if (item instanceof PanelPortBean) {
					PanelPortBean bean = (PanelPortBean) item;
					
					//-------------------- 上联端口
					PhyIfStatusBean upBean = bean.getUpBean();
					if (upBean == null) {
						upPortText.setVisibility(View.GONE);
						upPortImage.setVisibility(View.GONE);
					} else {
						upPortText.setVisibility(View.VISIBLE);
						upPortImage.setVisibility(View.VISIBLE);
						// Labels with the panel port number rather than the interface index used
						// in the SIMPLE_SWITCH branch.
						ViewUtil.setTextViewText(upPortText, String.valueOf(upBean.getPanelPortNumber()));
						if (upBean.isSFPPort()) {
							upPortImage.setImageResource(R.mipmap.interface_manage_type_guangkou);
							if (mode == 1) {
								upPortImage.setRotation(0);
							} else {
								upPortImage.setRotation(180);
							}
						} else {
							upPortImage.setImageResource(R.mipmap.interface_manage_type_diankou);
							upPortImage.setRotation(0);
						}
						color = upBean.getOperStatus() == 1 ? getColor(R.color.oasis_color_26b481) : getColor(R.color.text_color_333);
						upPortImage.setColorFilter(color);
					}
					
					//-------------------- 下联端口
					PhyIfStatusBean downBean = bean.getDownBean();
					if (downBean == null) {
						downPortText.setVisibility(View.GONE);
						downPortImage.setVisibility(View.GONE);
					} else {
						downPortText.setVisibility(View.VISIBLE);
						downPortImage.setVisibility(View.VISIBLE);
						ViewUtil.setTextViewText(downPortText, String.valueOf(downBean.getPanelPortNumber()));
						if (downBean.isSFPPort()) {
							downPortImage.setImageResource(R.mipmap.interface_manage_type_guangkou);
							downPortImage.setRotation(0);
						} else {
							downPortImage.setImageResource(R.mipmap.interface_manage_type_diankou);
							downPortImage.setRotation(180);
						}
						color = downBean.getOperStatus() == 1 ? getColor(R.color.oasis_color_26b481) : getColor(R.color.text_color_333);
						downPortImage.setColorFilter(color);
					}
				} else {
					upPortText.setVisibility(View.GONE);
					downPortText.setVisibility(View.GONE);
					upPortImage.setVisibility(View.GONE);
					downPortImage.setVisibility(View.GONE);
				}
			}
		}
		
		@Override
		public void onClick(View v) {
			// Clicks that ViewUtil.isClickIllegal rejects are dropped before any position lookup.
			if (ViewUtil.isClickIllegal())
				return;
			
			int adapterPosition = getAdapterPosition();
			// getAdapterPosition returns -1 while the holder is detached or the layout is
			// changing, so the range check keeps the list lookup in bounds.
			if (adapterPosition >= 0 && adapterPosition < mBeanList.size()) {
				Object item = mBeanList.get(adapterPosition);
				if (item instanceof PanelPortBean) {
					PanelPortBean bean = (PanelPortBean) item;
					// Forwards only when the tapped side actually has a port. The listener
					// receives the view id so it can tell an upper tap from a lower one.
					if (R.id.up_port_image_view == v.getId() && bean.getUpBean() != null) {
						mOtherClickListener.onOtherClickListener(v.getId(), adapterPosition, bean.getUpBean());
					} else if (R.id.down_port_image_view == v.getId() && bean.getDownBean() != null) {
						mOtherClickListener.onOtherClickListener(v.getId(), adapterPosition, bean.getDownBean());
					}
				}
			}
		}
	}
	
	public final static class PlaceholderViewHolder extends BaseRecyclerViewHolder {
		
		public PlaceholderViewHolder(View itemView) {
			super(itemView);
		}
	}
}

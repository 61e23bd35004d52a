/*
 * Feeds a RecyclerView with one header row of port filters and counts, followed by one row per
 * InterfaceManageBean in mBeanList. Position 0 is always the header (view type 10), and list index
 * i appears at position i+1 (view type 20), so item count, binding and click handling all shift by
 * one. The public fields are state shared with both holders: setCounts, setCheckedFilterId and
 * setSelectMode only store values, which appear on the next bind. Header filter clicks and
 * restart-PoE clicks go to OnOtherEventListener, while plain row clicks and long clicks go to the
 * base adapter's mListener and mLongListener.
 */
package com.h3c.oasis.other.adapter.device_monitor;

import android.animation.ObjectAnimator;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.adapter.BeanRecyclerAdapter;
import com.h3c.oasis.base.adapter.holder.BaseRecyclerViewHolder;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.InterfaceManageBean;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.PhyIfStatusBean;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.PhyInterfaceBean;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.PoePortsBean;

import fenbevel.jsonbuild.StringBuilderUtil;

import java.util.List;

/**
 * 接口管理主界面
 */
public final class AdapterInterfaceManageFragment
		extends BeanRecyclerAdapter<InterfaceManageBean> {
	// 缓存头部view
	public View headerView;

	// 端口总数
	public int allCount;

	// 端口Up总数
	public int upCount;

	// 端口PoE总数
	public int poeCount;

	/**
	 * 当前选中过滤条件的id
	 */
	public int checkedFilterId;

	/**
	 * 是否选择模式
	 * <p>选择模式才显示勾选按钮</p>
	 */
	public boolean selectMode = false;

	public AdapterInterfaceManageFragment(BaseStacksFragmentActivity activity, List<InterfaceManageBean> beanList) {
		super(activity, beanList);
	}

	/**
	 * Adds one header row to the bean rows, so 5 beans give 6 rows. An empty list still yields the
	 * lone header unless the checked filter is the all-interface layout, in which case nothing is
	 * shown. checkedFilterId starts at 0, so an empty list shows the header until the
	 * all-interface id has been stored.
	 */
	@Override
	public int getItemCount() {
		int itemCount = super.getItemCount();
		if (itemCount > 0) {
			return itemCount + 1;
		} else {
			if (checkedFilterId != R.id.all_interface_layout) {
				return 1;
			} else {
				return itemCount;
			}
		}
	}

	/**
	 * Only position 0 is the header; every later position is an interface row. onCreateViewHolder
	 * relies on these two values.
	 */
	@Override
	public int getItemViewType(int position) {
		if (position == 0) {
			return 10;
		} else {
			return 20;
		}
	}

	/**
	 * The header layout has a separate English variant chosen by
	 * CommonConstants.isEnglishVersion(); interface rows use a single layout.
	 */
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (viewType == 10) {
			if (CommonConstants.isEnglishVersion()) {
				return new HeaderViewHolder(
						mLayoutInflater.inflate(R.layout.list_interface_manage_interface_list_header_en, parent, false));
			} else {
				return new HeaderViewHolder(
						mLayoutInflater.inflate(R.layout.list_interface_manage_interface_list_header, parent, false));
			}
		} else {
			return new InterfaceViewHolder(mLayoutInflater.inflate(R.layout.list_interface_manage_interface_list, parent, false));
		}
	}

	/**
	 * The cast holds because both holder types created here extend BaseRecyclerViewHolder, and
	 * each one reads its own data in onBind.
	 */
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		BaseRecyclerViewHolder baseRecyclerViewHolder = (BaseRecyclerViewHolder) holder;
		baseRecyclerViewHolder.onBind(position);
	}

	@Override
	public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
		holder.onBind(position);
	}

	/**
	 * 设置各个类型端口的条数
	 *
	 * @param allCount all
	 * @param upCount  up
	 * @param poeCount poe
	 */
	public void setCounts(int allCount, int upCount, int poeCount) {
		// Only stores the counts; the header TextViews show them when the header is next bound.
		this.allCount = allCount;
		this.upCount = upCount;
		this.poeCount = poeCount;
	}

	/**
	 * 设置当前选中过滤条件
	 *
	 * @param checkedFilterId 当前选中过滤条件的id
	 */
	public void setCheckedFilterId(int checkedFilterId) {
		// Stores the id that getItemCount compares against when the list is empty. The header's
		// onClick also writes this field directly.
		this.checkedFilterId = checkedFilterId;
	}

	/**
	 * 设置选择模式
	 *
	 * @param selectMode 是否是选择模式
	 */
	public void setSelectMode(boolean selectMode) {
		// Read during row binding to show the checkbox and hide the restart-PoE layout. Existing
		// rows change only after they are rebound.
		this.selectMode = selectMode;
	}

	/**
	 * 其他事件监听
	 */
	public interface OnOtherEventListener {
		/**
		 * 分类发生改变事件
		 *
		 * @param currentId 当前选中分类id
		 */
		void onDisplayChanged(int currentId);

		/**
		 * 重启PoE事件
		 *
		 * @param position 所在位置
		 * @param item 实体对象
		 */
		void onRestartPoeEvent(int position, InterfaceManageBean item);
	}

	/**
	 * Called from both holders without a null check, so it must be set before the header or a
	 * restart-PoE layout is clicked.
	 */
	public OnOtherEventListener otherEventListener;

	public void setOnOtherEventListener(OnOtherEventListener otherEventListener) {
		this.otherEventListener = otherEventListener;
	}

	/**
	 * Does nothing until a HeaderViewHolder has been created and has stored its view in
	 * headerView. Otherwise it animates alpha from 0 to 1 over 150 ms.
	 */
	public void fadeIn() {
		if (headerView == null) {
			return;
		}

		ObjectAnimator animator = ObjectAnimator.ofFloat(headerView, "alpha", 0f, 1.0f);
		animator.setDuration(150);
		animator.start();
	}

	/**
	 * Mirror of fadeIn, animating the header's alpha from 1 to 0 over 150 ms, with the same no-op
	 * before a header exists.
	 */
	public void fadeOut() {
		if (headerView == null) {
			return;
		}

		ObjectAnimator animator = ObjectAnimator.ofFloat(headerView, "alpha", 1.0f, 0f);
		animator.setDuration(150);
		animator.start();
	}

	/**
	 * 头部Holder
	 */
	public final class HeaderViewHolder extends BaseRecyclerViewHolder implements View.OnClickListener {
		/**
		 * 端口总数
		 */
		public TextView allCountView;

		/**
		 * 端口Up总数
		 */
		public TextView upCountView;

		/**
		 * 端口PoE总数
		 */
		public TextView poeCountView;

		public View allLineTrueView;

		public View allLineFalseView;

		public View upLineTrueView;

		public View poeLineTrueView;

		public View upLineFalseView;

		public View poeLineFalseView;

		/**
		 * Stores its root view in the adapter-level headerView, so fadeIn and fadeOut act on the
		 * most recently created header.
		 */
		public HeaderViewHolder(View itemView) {
			super(itemView);
			headerView = itemView;
		}

		/**
		 * The three filter layouts share this holder as their click listener, so onClick tells
		 * them apart by view id.
		 */
		@Override
		public void initView() {
			allCountView = findViewById(R.id.all_count_view);
			upCountView = findViewById(R.id.up_count_view);
			poeCountView = findViewById(R.id.poe_count_view);

			allLineTrueView = findViewById(R.id.all_line_status_false_view);
			allLineFalseView = findViewById(R.id.all_line_status_true_view);

			upLineTrueView = findViewById(R.id.up_line_status_false_view);
			upLineFalseView = findViewById(R.id.up_line_status_true_view);

			poeLineTrueView = findViewById(R.id.poe_line_status_false_view);
			poeLineFalseView = findViewById(R.id.poe_line_status_true_view);

			findViewById(R.id.all_interface_layout).setOnClickListener(this);
			findViewById(R.id.up_interface_layout).setOnClickListener(this);
			findViewById(R.id.poe_interface_layout).setOnClickListener(this);

			ImageView upView = findViewById(R.id.up_interface_image_view);
			ImageView poeView = findViewById(R.id.poe_interface_image_view);
			upView.setImageResource(R.mipmap.interface_manage_type_diankou);
			poeView.setImageResource(R.mipmap.interface_manage_type_diankou);
			// Both header icons use the same mipmap image and are told apart only by their colour
			// filters.
			upView.setColorFilter(AdapterInterfaceManageFragment.this.getColor(R.color.oasis_color_26b481));
			poeView.setColorFilter(AdapterInterfaceManageFragment.this.getColor(R.color.oasis_color_ff7c0f));
		}

		/**
		 * Only the counts are refreshed on bind; the filter indicator views change only inside
		 * onClick.
		 */
		@Override
		public void onBind(int position) {
			allCountView.setText(allCount + "");
			upCountView.setText(upCount + "");
			poeCountView.setText(poeCount + "");
		}

		/**
		 * Writes the adapter-wide checkedFilterId before switching the indicator views, so
		 * getItemCount sees the new filter on the next layout pass. Every click comes from one of
		 * the three layouts registered in initView, so exactly one branch runs.
		 */
		@Override
		public void onClick(View v) {
			checkedFilterId = v.getId();
			if (checkedFilterId == R.id.all_interface_layout) {
				allLineTrueView.setVisibility(View.GONE);
				allLineFalseView.setVisibility(View.VISIBLE);

				upLineTrueView.setVisibility(View.VISIBLE);
				upLineFalseView.setVisibility(View.GONE);

				poeLineTrueView.setVisibility(View.VISIBLE);
				poeLineFalseView.setVisibility(View.GONE);
			} else if (checkedFilterId == R.id.up_interface_layout) {
				allLineTrueView.setVisibility(View.VISIBLE);
				allLineFalseView.setVisibility(View.GONE);

				upLineTrueView.setVisibility(View.GONE);
				upLineFalseView.setVisibility(View.VISIBLE);

				poeLineTrueView.setVisibility(View.VISIBLE);
				poeLineFalseView.setVisibility(View.GONE);
			} else if (checkedFilterId == R.id.poe_interface_layout) {
				allLineTrueView.setVisibility(View.VISIBLE);
				allLineFalseView.setVisibility(View.GONE);

				upLineTrueView.setVisibility(View.VISIBLE);
				upLineFalseView.setVisibility(View.GONE);

				poeLineTrueView.setVisibility(View.GONE);
				poeLineFalseView.setVisibility(View.VISIBLE);
			}

			// Reports the chosen layout id after the indicators are updated, whichever filter was
			// picked.
			otherEventListener.onDisplayChanged(checkedFilterId);
		}
	}

	/**
	 * 接口信息的Holder对象
	 */
	public final class InterfaceViewHolder extends BaseRecyclerViewHolder
			implements View.OnClickListener, View.OnLongClickListener {
		/**
		 * 选择状态显示
		 */
		public ImageView selectStatusView;

		/**
		 * 类型状态显示
		 */
		public ImageView typeStatusView;

		/**
		 * poe状态显示
		 */
		public ImageView poeStatusView;

		/**
		 * 闪烁动画
		 */
		public ObjectAnimator blinkAnimator;

		/**
		 * 简写的接口名称
		 */
		public TextView nameView;
		/**
		 * Shown only when the full interface name contains a colon.
		 */
		public ImageView splitView;

		/**
		 * PVID显示
		 */
		public TextView pvidView;

		/**
		 * 端口类型显示
		 */
		public TextView linkTypeView;

		/**
		 * Duplex显示
		 */
		public TextView duplexTypeView;

		/**
		 * 重启PoE端口布局
		 */
		public LinearLayout restartPoeLayout;

		/**
		 * View lookups and listener wiring happen in initView, which is called through
		 * BaseRecyclerViewHolder.
		 */
		public InterfaceViewHolder(View itemView) {
			super(itemView);
		}

		/**
		 * The combo view is looked up into a local variable and is not used afterwards.
		 */
		@Override
		public void initView() {
			selectStatusView = findViewById(R.id.interface_select_status_view);
			typeStatusView = findViewById(R.id.interface_type_status_view);
			poeStatusView = findViewById(R.id.interface_poe_status_view);
			splitView = findViewById(R.id.interface_chaifen_view);
			ImageView comboView = findViewById(R.id.interface_combo_view);

			nameView = findViewById(R.id.interface_name_view);
			pvidView = findViewById(R.id.pvid_view);
			linkTypeView = findViewById(R.id.link_type_view);
			duplexTypeView = findViewById(R.id.duplex_type_view);
			restartPoeLayout = findViewById(R.id.restart_poe_layout);
			restartPoeLayout.setOnClickListener(this);

			itemView.setOnClickListener(this);
			itemView.setOnLongClickListener(this);

			// One animator per holder, reused across binds. It fades the type icon out and back in
			// over 500 ms per cycle and is started only for the loop state in onBind.
			blinkAnimator = ObjectAnimator.ofFloat(typeStatusView, "alpha", 1f, 0f, 1f);
			blinkAnimator.setDuration(500);
			blinkAnimator.setRepeatCount(50000);
		}

		/**
		 * Subtracts one from the position because position 0 is the header. getPhyIfStatusBean()
		 * is dereferenced without a null check, so every bean must carry one.
		 */
		@Override
		public void onBind(int position) {
			InterfaceManageBean bean = mBeanList.get(position - 1);
			if (selectMode) {
				selectStatusView.setVisibility(View.VISIBLE);
				if (bean.isSelectStatus()) {
					selectStatusView.setImageResource(R.mipmap.check_box_2_true);
				} else {
					selectStatusView.setImageResource(R.mipmap.check_box_false);
				}
			} else {
				selectStatusView.setVisibility(View.GONE);
			}
			PhyIfStatusBean phyIfStatusBean = bean.getPhyIfStatusBean();
			PhyInterfaceBean phyInterfaceBean = bean.getPhyInterfaceBean();
			PoePortsBean poePortsBean = bean.getPoePortsBean();

			// Recycled holders can still be blinking from a previous bean, so the animator is
			// ended before the status is worked out again.
			typeStatusView.setImageResource(R.mipmap.interface_manage_type_diankou);
			// The colour cascade below takes the first match. For example, operStatus 1,
			// adminStatus 1, loop true and low rate false fails the first three tests and reaches
			// the loop branch, which colours and starts the blink. Loop true with low rate true
			// matches nothing and falls to the last colour.
			if (blinkAnimator.isStarted() || blinkAnimator.isRunning()) {
				blinkAnimator.end();
			}
            //UP状态
            if (phyIfStatusBean.getOperStatus() == 1 && phyIfStatusBean.getAdminStatus() == 1 && !bean.isLoop() && !phyIfStatusBean.isLowRate()) {
                typeStatusView.setColorFilter(AdapterInterfaceManageFragment.this.getColor(R.color.oasis_color_26b481));
                //down 物理状态
            } else if (phyIfStatusBean.getOperStatus() == 2 && phyIfStatusBean.getAdminStatus() == 1) {
                typeStatusView.setColorFilter(AdapterInterfaceManageFragment.this.getColor(R.color.text_color_333));
                //close
            } else if (phyIfStatusBean.getAdminStatus() == 2) {
                typeStatusView.setColorFilter(AdapterInterfaceManageFragment.this.getColor(R.color.oasis_color_ff2a27));
                //loop
            } else if (bean.isLoop() && !phyIfStatusBean.isLowRate()) {
                typeStatusView.setColorFilter(AdapterInterfaceManageFragment.this.getColor(R.color.oasis_color_26b481));
                blinkAnimator.start();
            } else if (!bean.isLoop() && phyIfStatusBean.isLowRate()) {
                typeStatusView.setColorFilter(AdapterInterfaceManageFragment.this.getColor(R.color.oasis_color_ff7c0f));
                //其他(Up未使用)
            } else {
                typeStatusView.setColorFilter(AdapterInterfaceManageFragment.this.getColor(R.color.oasis_color_5a7df8));
            }

            // getName() may be empty or null; TextUtils.isEmpty covers both before contains is
            // called.
            ViewUtil.setTextViewText(nameView, phyIfStatusBean.getAbbreviatedName());
            String name = phyIfStatusBean.getName();
            if (!TextUtils.isEmpty(name) && name.contains(":")) {
                splitView.setVisibility(View.VISIBLE);
            } else {
                splitView.setVisibility(View.GONE);
            }

            // Without a PhyInterfaceBean, the PVID shows a placeholder string and the link-type
            // and duplex views are hidden. When rebinding, they are made visible again in the
            // other branch.
            if (phyInterfaceBean != null) {
                pvidView.setText(StringBuilderUtil.startBuilder("").append(phyInterfaceBean.getPVID()).toString());
                linkTypeView.setVisibility(View.VISIBLE);
                // Link type 2 maps to trunk and 3 to hybrid; every other value, including 0, shows
                // access.
                if (phyInterfaceBean.getLinkType() == 2) {
                    linkTypeView.setText(R.string.oasis_interface_link_type_trunk);
                } else if (phyInterfaceBean.getLinkType() == 3) {
                    linkTypeView.setText(R.string.oasis_interface_link_type_hybrid);
                } else {
                    linkTypeView.setText(R.string.oasis_interface_link_type_access);
                }

                duplexTypeView.setVisibility(View.VISIBLE);
                // Duplex 1 maps to full and 2 to half; any other value shows the consult string.
                if (phyInterfaceBean.getConfigDuplex() == 1) {
                    duplexTypeView.setText(R.string.oasis_interface_duplex_type_full);
                } else if (phyInterfaceBean.getConfigDuplex() == 2) {
                    duplexTypeView.setText(R.string.oasis_interface_duplex_type_half);
                } else {
                    duplexTypeView.setText(R.string.oasis_interface_duplex_type_consult);
                }
            } else {
                pvidView.setText(R.string.default_count_2);
                linkTypeView.setVisibility(View.GONE);
                duplexTypeView.setVisibility(View.GONE);
            }

			// Order matters here. Enabled with detection status 2 or 5 shows kaiqi. Any disabled
			// port shows guanbi, whatever its status. Then status 3 shows gongdian, and 4, 6 or 7
			// show guzhang. Everything else, and a missing PoePortsBean, shows buzhichi.
			if (poePortsBean != null) {
				int dStatus = poePortsBean.getDetectionStatus();
				boolean ifEnable = poePortsBean.isIfEnable();

				if (ifEnable && (dStatus == 2 || dStatus == 5)) {
					poeStatusView.setImageResource(R.mipmap.interface_manage_legend_white_poe_kaiqi);
				} else if (!ifEnable) {
					poeStatusView.setImageResource(R.mipmap.interface_manage_legend_white_poe_guanbi);
				} else if (dStatus == 3) {
					poeStatusView.setImageResource(R.mipmap.interface_manage_legend_white_poe_gongdian);
				} else if (dStatus == 4 || dStatus == 6 || dStatus == 7) {
					poeStatusView.setImageResource(R.mipmap.interface_manage_legend_white_poe_guzhang);
				} else {
					if (poePortsBean.getPseId() == -1 || poePortsBean.getPseId() == 0) {
						poeStatusView.setImageResource(R.mipmap.interface_manage_legend_white_poe_buzhichi);
					} else {
						poeStatusView.setImageResource(R.mipmap.interface_manage_legend_white_poe_buzhichi);
					}
				}
			} else {
				poeStatusView.setImageResource(R.mipmap.interface_manage_legend_white_poe_buzhichi);
			}

			// The restart layout is visible only for a port with PoE data that is enabled, and
			// never in select mode.
			if (poePortsBean == null || !poePortsBean.isIfEnable() || selectMode) {
				restartPoeLayout.setVisibility(View.GONE);
			} else {
				restartPoeLayout.setVisibility(View.VISIBLE);
			}
		}

		/**
		 * Passes the header-inclusive adapter position to both listeners, while the bean is read
		 * from index position minus one.
		 */
		@Override
		public void onClick(View v) {
			int adapterPosition = getAdapterPosition();
			// getAdapterPosition() can be -1 or out of range for a row that is being removed; the
			// bounds test drops such clicks, and it also excludes the header at 0.
			if (adapterPosition >= 1 && adapterPosition <= mBeanList.size()) {
				InterfaceManageBean bean = mBeanList.get(adapterPosition - 1);
				if (v.getId() == R.id.restart_poe_layout) {
					otherEventListener.onRestartPoeEvent(adapterPosition, bean);
				} else {
					mListener.onItemClickListener(adapterPosition, bean);
				}
			}
		}

		/**
		 * Returns false in select mode, so the long press is not consumed and no long-click
		 * listener is called.
		 */
		@Override
		public boolean onLongClick(View v) {
			if (selectMode) {
				return false;
			}

			// Unlike onClick, the long-click listener receives the list index (adapter position
			// minus one); an index outside the list is not consumed.
			int position = getAdapterPosition() - 1;
			if (position < 0 || position >= mBeanList.size()) {
				return false;
			}
			InterfaceManageBean bean = mBeanList.get(position);
			mLongListener.onItemLongClickListener(position, bean);
			return true;
		}
	}
}

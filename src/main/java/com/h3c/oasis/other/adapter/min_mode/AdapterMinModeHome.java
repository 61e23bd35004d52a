/*
 * Drives a home-screen list whose rows are either shop summaries (ShopBean) or project-opening
 * progress entries (XiaobeiOpeningBean), and opens a popup operate menu anchored to a row's menu
 * button. getItemViewType returns a layout resource id chosen from the app flavour and the bean
 * class, and onCreateViewHolder inflates that id and picks one of two holders for it. Each holder
 * fills its views in onBind and, on a click, either reports the bean to mListener or stores it in
 * selectedBean and calls showOperateMenu. The menu's items, its background image and its dismiss
 * callback all read the shared selectedBean, popupWindow, background and popupListener fields, so
 * selectedBean must be set before the menu is shown and popupListener must be set before the menu
 * is dismissed or a home row's menu button is tapped.
 */
package com.h3c.oasis.other.adapter.min_mode;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.h3c.oasis.base.adapter.BeanRecyclerAdapter;
import com.h3c.oasis.base.adapter.holder.BaseRecyclerViewHolder;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.DisplayUtil;
import com.h3c.oasis.base.utils.TimeUtil2;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.BaseActivity;
import com.h3c.oasis.base.view.activity.OasisActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.min_mode.XiaobeiOpeningBean;
import com.h3c.oasis.other.domain.min_mode.XiaobeiOpeningDevice;
import com.h3c.oasis.other.domain.min_mode.health.DeviceTyepCountBean;
import com.h3c.oasis.other.domain.shop.ShopBean;
import com.h3c.oasis.other.domain.shop.ShopHealthBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import fenbevel.jsonbuild.StringBuilderUtil;
import fenbevel.popup.PopupWindowUtil;
import fenbevel.js.StringConcat;

/**
 * Generic in Bean, but the holders cast each list item to ShopBean or XiaobeiOpeningBean, so the
 * list may only hold those two kinds.
 */
public final class AdapterMinModeHome<Bean> extends BeanRecyclerAdapter<Bean> {

	/**
	 * 是否正在执行点击
	 */
	public static boolean clickInProgress = false;

	/**
	 * A new window is built on every showOperateMenu call; the item click lambdas dismiss
	 * whichever window this holds at click time.
	 */
	public PopupWindow popupWindow;

	/**
	 * Written by a holder's onClick just before showOperateMenu; it decides the menu layout and is
	 * the bean passed back to mListener by every menu item.
	 */
	public Bean selectedBean;

	/**
	 * Arrow-shaped background of the current popup; it is mirrored vertically when the menu has to
	 * open above its anchor.
	 */
	public ImageView background;

	/**
	 * Asked for permission before the home row menu opens (onShow) and told when any menu closes
	 * (onDismiss); used without a null check in both places.
	 */
	public OnPopupListener popupListener;

	/**
	 * Device-type keys summed into the gateway group; the same strings are compared with devType
	 * for opening beans. A type listed in none of these arrays is counted in no group, though it
	 * is still part of the "total" entry.
	 */
	public String[] GATEWAY_TYPES = {"router", "merrouter",
			"erg3router", "urrouter", "cloudgateway", "xiaoxiaobei"};

	public String[] FW_TYPES = {"acg", "security", "xiaobeifw"};

	public String[] SW_TYPES = {"switch", "simpswitch"};

	/**
	 * Keys summed into the AP group by countDeviceTypes.
	 */
	public String[] AP_TYPES = {"cpe5g", "cloudap", "roverap", "fatap", "ap", "fitap"};

	public String[] AC_TYPES = {"ac"};

	public AdapterMinModeHome(BaseActivity context, List<Bean> beanList) {
		super(context, beanList);
	}

	/**
	 * The view type is the layout resource id itself, so onCreateViewHolder can inflate it
	 * directly. Outside the cloud-net app every row uses the _xb layout whatever the bean; in the
	 * cloud-net app only ShopBean rows get list_min_mode_home_shop and all other beans get _xb.
	 */
	@Override
	public int getItemViewType(int position) {
		if (!CommonConstants.isCloudNetApp()) {
			return R.layout.list_min_mode_home_shop_xb;
		}
		Object bean = mBeanList.get(position);
		if (bean instanceof ShopBean) {
			return R.layout.list_min_mode_home_shop;
		} else {
			return R.layout.list_min_mode_home_shop_xb;
		}
	}

	/**
	 * The _xb layout always gets ShopHomeViewHolder; list_min_mode_home_shop gets
	 * ShopCardViewHolder in the cloud-net app and ShopHomeViewHolder otherwise.
	 */
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = mLayoutInflater.inflate(viewType, parent, false);
		RecyclerView.ViewHolder viewHolder = null;
		if (viewType == R.layout.list_min_mode_home_shop_xb) {
			viewHolder = new ShopHomeViewHolder(view);
		} else {
			if (CommonConstants.isCloudNetApp()) {
				viewHolder = new ShopCardViewHolder(view);
			} else {
				viewHolder = new ShopHomeViewHolder(view);
			}
		}
		return viewHolder;
	}

	/**
	 * Builds and shows the operate menu for selectedBean next to anchor. mSize is the number of
	 * menu rows and only feeds the estimate of the popup height used when the menu must open
	 * upward; dimen_x280 is the assumed popup width used for the horizontal offset.
	 */
	public void showOperateMenu(View anchor) {
		int dimen_x30 = mContext.getResources().getDimensionPixelSize(R.dimen.x30);
		int dimen_x280 = mContext.getResources().getDimensionPixelSize(R.dimen.x280);
		int dimen_x90 = mContext.getResources().getDimensionPixelSize(R.dimen.x90);
		int mSize = 4;
		View popupView = null;
		LinearLayout editShopViewAyout = null;
		// The compact layout, a narrower assumed width (x200) and two rows are used in the
		// cloud-net app or for an opening bean; otherwise the full layout with four rows and a
		// separate edit-row container is used.
		if (CommonConstants.isCloudNetApp() || (selectedBean instanceof XiaobeiOpeningBean)) {
			dimen_x280 = mContext.getResources().getDimensionPixelSize(R.dimen.x200);
			popupView = View.inflate(mContext, R.layout.popup_shop_operate_new1, null);
			mSize = 2;
		} else {
			popupView = View.inflate(mContext, R.layout.popup_shop_operate_new, null);
			editShopViewAyout = popupView.findViewById(R.id.edit_shop_view_ayout);
		}
		popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		background = popupView.findViewById(R.id.background);
		View line_view = popupView.findViewById(R.id.line_view);

		TextView editShopView = popupView.findViewById(R.id.edit_shop_view);
		TextView deleteShopView = popupView.findViewById(R.id.delete_shop_view);

		// In the cloud-net app only the two shared items are relabelled. The extra items are wired
		// only for a ShopBean outside the cloud-net app, a case in which the full layout was
		// inflated above, since a ShopBean is never an opening bean.
		if (CommonConstants.isCloudNetApp()) {
			editShopView.setText(R.string.oasis_app_edit);
			deleteShopView.setText(R.string.oasis_app_delete);
		} else if (selectedBean instanceof ShopBean) {
			TextView deleteDev = popupView.findViewById(R.id.delete_shop_dev);
			// Every menu item dismisses the popup first and then reports its own view id with
			// selectedBean, so the listener tells the actions apart by id.
			deleteDev.setOnClickListener(v -> {
				popupWindow.dismiss();
				mListener.onItemClickListener(v.getId(), selectedBean);
			});

			// 	网络交接
			TextView network_handover = popupView.findViewById(R.id.network_handover);
			network_handover.setOnClickListener(v -> {
				popupWindow.dismiss();
				mListener.onItemClickListener(v.getId(), selectedBean);
			});
		}

		editShopView.setOnClickListener(v -> {
			popupWindow.dismiss();
			mListener.onItemClickListener(v.getId(), selectedBean);
		});
		deleteShopView.setOnClickListener(v -> {
			popupWindow.dismiss();
			mListener.onItemClickListener(v.getId(), selectedBean);
		});
		// For a ShopBean with custom type 45 the edit item, its row container and the divider are
		// hidden, and mSize drops by one so the upward offset below matches the shorter menu.
		if ((selectedBean instanceof ShopBean) && ((ShopBean) selectedBean).getCustomType() == 45) {
			mSize = mSize - 1;
			editShopView.setVisibility(View.GONE);
			if (editShopViewAyout != null) {
				editShopViewAyout.setVisibility(View.GONE);
			}
			line_view.setVisibility(View.GONE);
		}
		PopupWindowUtil.setBackgroundColor(0, popupWindow);
		// Every dismissal, by item click or by touching outside the focusable window, is forwarded
		// to popupListener.
		popupWindow.setOnDismissListener(() -> popupListener.onDismiss());
		int[] loc = new int[2];
		// 获取在整个屏幕内的绝对坐标
		anchor.getLocationOnScreen(loc);
		// Only the anchor's top y on screen is used to decide whether there is room below it.
		int yLocation = loc[1];
		int dimen_x1 = mContext.getResources().getDimensionPixelSize(R.dimen.x1);
		// Example with x30=30, x280=280, x90=90, x1=1 px, an anchor 40x40 and mSize 4:
		// mightLeftOffset = (90+40)/2 = 65, leftOffset = -round(280-65) = -215, so the popup is
		// pulled left of the anchor; mightTopOffset = 91*4 + 30/2 = 379.
		float mightLeftOffset = (dimen_x30 * 3 + anchor.getWidth()) / 2.0f;
		int mightTopOffset = (dimen_x90 + dimen_x1) * mSize + dimen_x30 / 2;
		int availableHeight = DisplayUtil.getScreenHeightPixel(mContext);
		int leftOffset = -Math.round(dimen_x280 - mightLeftOffset);
		int topOffset = -dimen_x30 / 2;
		// When less than a quarter of the screen height lies below the anchor's top, the menu
		// opens upward. With a 2000 px screen, maxHeight is 500, so an anchor at y=1600 gets
		// topOffset = -(379-1+40) = -418 and a flipped background, while one at y=800 keeps
		// topOffset = -15 and drops down.
		int maxHeight = availableHeight / 4;
		if (availableHeight - yLocation < maxHeight) {
			topOffset = -(mightTopOffset - dimen_x1 + anchor.getHeight());
			background.setScaleY(-1);
		} else {
			background.setRotation(0);
		}
		popupWindow.showAsDropDown(anchor, leftOffset, topOffset);
	}

	public void setPopupListener(OnPopupListener popupListener) {
		this.popupListener = popupListener;
	}

	public interface OnPopupListener {
		boolean onShow();

		void onDismiss();
	}

	/**
	 * Card row for a ShopBean; getItemViewType only creates its layout in the cloud-net app.
	 */
	public final class ShopCardViewHolder extends BaseRecyclerViewHolder implements View.OnClickListener {
		public ImageView shopImageView;
		public TextView shopNameView;
		public TextView experienceProjectView;
		public TextView summaryText;
		public TextView deviceCountView;
		public TextView apClientCountView;

		public ShopCardViewHolder(View itemView) {
			super(itemView);
		}

		/**
		 * The per-type count views are looked up but not kept; in the cloud-net app the
		 * oasis_layout block is shown and xb_layout hidden.
		 */
		@Override
		public void initView() {
			shopImageView = findViewById(R.id.shop_image_view);
			shopNameView = findViewById(R.id.shop_name_view);
			TextView hasAlarmView = findViewById(R.id.has_alarm_view);
			experienceProjectView = findViewById(R.id.experience_project);
			summaryText = findViewById(R.id.text);
			findViewById(R.id.shop_operate_view).setOnClickListener(this);
			findViewById(R.id.frame_layout).setOnClickListener(this);

			TextView gatewayCountView = findViewById(R.id.gateway_count_view);
			TextView switchesCountView = findViewById(R.id.switches_count_view);
			TextView apCountView = findViewById(R.id.ap_count_view);
			TextView clientCountView = findViewById(R.id.client_count_view);
			deviceCountView = findViewById(R.id.device_count_view);
			apClientCountView = findViewById(R.id.ap_client_count_view);
			if (CommonConstants.isCloudNetApp()) {
				findViewById(R.id.oasis_layout).setVisibility(View.VISIBLE);
				findViewById(R.id.xb_layout).setVisibility(View.GONE);
			}
		}

		/**
		 * The cast holds because this holder's layout is only chosen for ShopBean items. The shop
		 * image depends only on the health score: an empty shop gets the empty image, a score
		 * below 70 the problem image, and anything else, including a missing health bean, the
		 * normal image.
		 */
		@Override
		public void onBind(int position) {
			ShopBean shopBean = (ShopBean) mBeanList.get(position);
			ViewUtil.setTextViewText(shopNameView, shopBean.getShopName());
			if (CommonConstants.isCloudNetApp()) {
				ShopHealthBean shopHealthBean = shopBean.getShopHealthBean();
				if (shopBean.isEmptyShop()) {
					shopImageView.setImageResource(R.mipmap.shop_health_manage_empty_img);
				} else {
					if (shopHealthBean != null && shopHealthBean.getScenaroScore() < 70) {
						shopImageView.setImageResource(R.mipmap.shop_health_manage_problem_img);
					} else {
						shopImageView.setImageResource(R.mipmap.shop_health_manage_normal_img);
					}
				}

				ViewUtil.setTextViewText(deviceCountView, shopBean.getDeviceCount());
				if (shopHealthBean != null) {
					// AP and client counts are shown as "ap/clients", for example 3 APs and 25
					// clients give "3/25"; without a health bean a default string is used instead.
					String apClientCount = shopHealthBean.getApNum() + "/" + shopHealthBean.getClientCount();
					apClientCountView.setText(apClientCount);
				} else {
					apClientCountView.setText(R.string.default_count_1_1);
				}
			} else {
				// Health text by score: no devices gives none_device, below 70 average, 70 to 84
				// good, 85 and up pe, and a missing health bean the default text. For example a
				// score of 80 fails both the below-70 and the 85 checks and lands on good.
				String healthEvaluation = "";
				ShopHealthBean shopHealthBean = shopBean.getShopHealthBean();
				if (shopBean.isEmptyShop()) {
					shopImageView.setImageResource(R.mipmap.shop_health_manage_empty_img);
					healthEvaluation = AdapterMinModeHome.this.getString(R.string.none_device);
				} else {
					if (shopHealthBean != null && shopHealthBean.getScenaroScore() < 70) {
						shopImageView.setImageResource(R.mipmap.shop_health_manage_problem_img);
						healthEvaluation = AdapterMinModeHome.this.getString(R.string.network_health_average);
					} else {
						shopImageView.setImageResource(R.mipmap.shop_health_manage_normal_img);
						if (shopHealthBean == null) {
							healthEvaluation = AdapterMinModeHome.this.getString(R.string.network_health_default);
						} else if (shopHealthBean.getScenaroScore() >= 85) {
							healthEvaluation = AdapterMinModeHome.this.getString(R.string.network_health_pe);
						} else if (shopHealthBean.getScenaroScore() >= 70) {
							healthEvaluation = AdapterMinModeHome.this.getString(R.string.network_health_good);
						}
					}
				}
				// The trial-project badge is shown only for type "1".
				if (shopBean.getTrailProjectType().equals("1")) {
					experienceProjectView.setVisibility(View.VISIBLE);
				} else {
					experienceProjectView.setVisibility(View.GONE);
				}

				ViewUtil.setTextViewText(deviceCountView, shopBean.getDeviceCount());
				if (shopHealthBean != null) {
					String apClientCount = shopHealthBean.getApNum() + "/" + shopHealthBean.getClientCount();
					apClientCountView.setText(apClientCount);
				} else {
					apClientCountView.setText(R.string.default_count_1_1);
				}
				String createdTime = AdapterMinModeHome.this.getString(R.string.created_on);
				// The created time is a numeric timestamp string; if it is null or does not parse,
				// the default placeholder text is appended after the prefix instead of a date.
				try {
					createdTime += TimeUtil2.formatTimeStampToString(Long.parseLong(shopBean.getCreatedTime()), "yyyy-MM-dd");
				} catch (Exception e) {
					createdTime = StringBuilderUtil.startBuilder(createdTime).append(AdapterMinModeHome.this.getString(R.string.default_count_2)).toString();
				}
				// Final summary reads "<created prefix + date>  |  <health text>".
				String summary = StringConcat.concat(createdTime, "  |  ", healthEvaluation);
				summaryText.setText(summary);
			}
		}

		/**
		 * Returns early when ViewUtil.isClickIllegal reports true. The position check drops clicks
		 * while the holder has no adapter position (NO_POSITION is -1) or the list has shrunk
		 * since binding.
		 */
		@Override
		public void onClick(View v) {
			if (ViewUtil.isClickIllegal()) {
				return;
			}
			int position = getAdapterPosition();
			if (position < 0 || position >= mBeanList.size()) {
				return;
			}
			Bean shopBean = mBeanList.get(position);
			int id = v.getId();
			if (id == R.id.shop_operate_view) {
				if (mContext instanceof OasisActivity) {
					Activity activity = (Activity) mContext;
					((OasisActivity) mContext).hideSoftKeyboard(activity.getCurrentFocus());
				}
				// Unlike the home row holder, this one shows the menu without asking
				// popupListener.onShow first.
				selectedBean = shopBean;
				showOperateMenu(v);
			} else if (id == R.id.frame_layout) {
				// A tap on the card body is reported with the frame id and the raw list item.
				mListener.onItemClickListener(v.getId(), shopBean);
			}
		}
	}

	/**
	 * Row used for both ShopBean and XiaobeiOpeningBean items; because holders are recycled
	 * between the two kinds, onBind must set every view's visibility again for each kind.
	 */
	public final class ShopHomeViewHolder extends BaseRecyclerViewHolder implements View.OnClickListener {

		public TextView shopNameView;
		public TextView experienceProjectView;
		public LinearLayout devOfflineLayout;
		public TextView createTimeView;
		public LinearLayout localNetStatusLayout;
		public ImageView localNetStatusImage;
		public TextView localNetStatusText;
		public TextView textViewDetails;
		public ConstraintLayout textViewDetailsLayout;
		public HorizontalScrollView scrollView;
		public TextView noDeviceTextView;

		//头部
		public ImageView netStatusImageView;
		public TextView netStatusTextView;

		//网关
		public LinearLayout homeGatewayLayout;
		public TextView onlineHomeGatewayText;
		public TextView homeGatewayText;
		public ImageView homeGatewayImage;

		//防火墙
		public LinearLayout homeFwLayout;
		public TextView onlineHomeFwText;
		public TextView homeFwText;
		public ImageView homeFwImage;

		//交换机
		public LinearLayout homeSwitchLayout;
		public TextView onlineHomeSwitchText;
		public TextView homeSwitchText;
		public ImageView homeSwitchImage;

		//AP
		public LinearLayout homeApLayout;
		public TextView onlineHomeApText;
		public TextView homeApText;
		public ImageView homeApImage;

		//AC
		public LinearLayout homeAcLayout;
		public TextView onlineHomeAcText;
		public TextView homeAcText;
		public ImageView homeAcImage;

		public ShopHomeViewHolder(View itemView) {
			super(itemView);
		}

		/**
		 * Four click targets: the menu button, two body areas that onClick reports with one
		 * and the same id, and the failure-details area.
		 */
		@Override
		public void initView() {
			shopNameView = findViewById(R.id.shop_name_view);
			experienceProjectView = findViewById(R.id.experience_project_view);
			devOfflineLayout = findViewById(R.id.dev_offline_layout);
			createTimeView = findViewById(R.id.create_time_view);
			localNetStatusLayout = findViewById(R.id.local_net_status_layout);
			localNetStatusImage = findViewById(R.id.local_net_status_img);
			localNetStatusText = findViewById(R.id.local_net_status_text);
			scrollView = findViewById(R.id.scroll_view);

			//头部
			netStatusImageView = findViewById(R.id.net_status_image_view);
			netStatusTextView = findViewById(R.id.net_status_text_view);

			//网关
			homeGatewayLayout = findViewById(R.id.home_gateway);
			onlineHomeGatewayText = findViewById(R.id.online_home_gateway_txt);
			homeGatewayText = findViewById(R.id.home_gateway_txt);
			homeGatewayImage = findViewById(R.id.home_gateway_img);

			//防火墙
			homeFwLayout = findViewById(R.id.home_fw);
			onlineHomeFwText = findViewById(R.id.online_home_fw_txt);
			homeFwText = findViewById(R.id.home_fw_txt);
			homeFwImage = findViewById(R.id.home_fw_img);

			//交换机
			homeSwitchLayout = findViewById(R.id.home_switch);
			onlineHomeSwitchText = findViewById(R.id.online_home_switch_txt);
			homeSwitchText = findViewById(R.id.home_switch_txt);
			homeSwitchImage = findViewById(R.id.home_switch_img);

			//AP
			homeApLayout = findViewById(R.id.home_ap);
			onlineHomeApText = findViewById(R.id.online_home_ap_txt);
			homeApText = findViewById(R.id.home_ap_txt);
			homeApImage = findViewById(R.id.home_ap_img);

			//AC
			homeAcLayout = findViewById(R.id.home_ac);
			onlineHomeAcText = findViewById(R.id.online_home_ac_txt);
			homeAcText = findViewById(R.id.home_ac_txt);
			homeAcImage = findViewById(R.id.home_ac_img);

			noDeviceTextView = findViewById(R.id.no_device_text_view);
			textViewDetailsLayout = findViewById(R.id.text_view_details_layout);
			textViewDetailsLayout.setOnClickListener(this);
			textViewDetails = findViewById(R.id.text_view_details);
			findViewById(R.id.shop_operate_view).setOnClickListener(this);
			findViewById(R.id.frame_layout).setOnClickListener(this);
			findViewById(R.id.linear_layout).setOnClickListener(this);
		}

		/**
		 * clearAnimation drops any animation left on the status image from the view's previous
		 * binding.
		 */
		@Override
		public void onBind(int position) {
			Object o = mBeanList.get(position);
			netStatusImageView.clearAnimation();
			if (o instanceof ShopBean) {
				ShopBean shopBean = (ShopBean) o;
				// Shop rows never show the opening progress or failure details.
				localNetStatusLayout.setVisibility(View.GONE);
				textViewDetailsLayout.setVisibility(View.GONE);
				ViewUtil.setTextViewText(shopNameView, shopBean.getShopName());
				if ("1".equals(shopBean.getTrailProjectType())) {
					experienceProjectView.setVisibility(View.VISIBLE);
					experienceProjectView.setText(R.string.experience_project);
				} else {
					experienceProjectView.setVisibility(View.GONE);
				}

				//创建时间
				long time = 0;
				try {
					time = Long.parseLong(shopBean.getCreatedTime());
				} catch (Exception e) {
					time = 0;
				}
				if (time == 0) {
					createTimeView.setText(R.string.default_count_2);
				} else {
					String ctime = TimeUtil2.formatTimeStampToString(time, "yyyy/MM/dd");
					createTimeView.setText(ctime);
				}

				// res maps a device-type key, or "total", to a two-element list of total count and
				// online count. Device blocks are shown only when "total" exists, has exactly two
				// values and a total above zero; every other case shows the no-device text.
				DeviceTyepCountBean deviceTyepCountBean = shopBean.getDeviceTyepCountBean();
				if (deviceTyepCountBean != null && !ArrayUtil.isEmpty(deviceTyepCountBean.getRes())) {
					Map<String, ArrayList<Integer>> data = deviceTyepCountBean.getRes();
					if (!data.containsKey("total")) {
						devOfflineLayout.setVisibility(View.GONE);
						scrollView.setVisibility(View.GONE);
						noDeviceTextView.setVisibility(View.VISIBLE);
					} else {
						ArrayList<Integer> total = data.get("total");
						//当整体不为空并且设备总数大于0时 才显示设备相关信息
						if (total == null || total.size() != 2 || total.get(0) <= 0) {
							devOfflineLayout.setVisibility(View.GONE);
							scrollView.setVisibility(View.GONE);
							noDeviceTextView.setVisibility(View.VISIBLE);
						} else {
							noDeviceTextView.setVisibility(View.GONE);
							scrollView.setVisibility(View.VISIBLE);

							// Any online device marks the shop connected. For example total [5,2]
							// shows connected and hides the offline banner, while [5,0] shows
							// unconnected with the offline banner.
							if (total.get(1) > 0) {
								devOfflineLayout.setVisibility(View.GONE);
								netStatusImageView.setImageResource(R.mipmap.net_status_img_new_3);
								netStatusTextView.setText(R.string.oasis_connected);
								netStatusTextView.setTextColor(AdapterMinModeHome.this.getColor(R.color.oasis_color_02B47A));
								netStatusTextView.setBackgroundResource(R.drawable.rounded_rectangle_bg_1a02b47a_r16);
							} else {
								devOfflineLayout.setVisibility(View.VISIBLE);
								netStatusImageView.setImageResource(R.mipmap.net_status_img_new_1);
								netStatusTextView.setText(R.string.oasis_unconnected);
								netStatusTextView.setTextColor(AdapterMinModeHome.this.getColor(R.color.oasis_color_FF8A00));
								netStatusTextView.setBackgroundResource(R.drawable.rounded_rectangle_bg_1aff8a00_r16);
							}

							//网关数量 //0：数量 1：在线数量
							int[] gatewayCountArray = countDeviceTypes(data, GATEWAY_TYPES);
							if (gatewayCountArray[0] == 0) {
								homeGatewayLayout.setVisibility(View.GONE);
							} else {
								homeGatewayLayout.setVisibility(View.VISIBLE);
								homeGatewayText.setText(String.valueOf(gatewayCountArray[0]));
								if (gatewayCountArray[1] == 0) {
									homeGatewayImage.setImageResource(R.mipmap.home_gateway_offline);
									onlineHomeGatewayText.setTextColor(AdapterMinModeHome.this.getColor(R.color.text_color_999));
								} else {
									homeGatewayImage.setImageResource(R.mipmap.home_gateway);
									onlineHomeGatewayText.setTextColor(AdapterMinModeHome.this.getColor(R.color.oasis_color_02B47A));
								}
								onlineHomeGatewayText.setText(String.valueOf(gatewayCountArray[1]));
							}

							//防火墙数量
							int[] fwCountArray = countDeviceTypes(data, FW_TYPES);
							if (fwCountArray[0] == 0) {
								homeFwLayout.setVisibility(View.GONE);
							} else {
								homeFwLayout.setVisibility(View.VISIBLE);
								homeFwText.setText(String.valueOf(fwCountArray[0]));
								if (fwCountArray[1] == 0) {
									homeFwImage.setImageResource(R.mipmap.home_fw_offline);
									onlineHomeFwText.setTextColor(AdapterMinModeHome.this.getColor(R.color.text_color_999));
								} else {
									homeFwImage.setImageResource(R.mipmap.home_fw);
									onlineHomeFwText.setTextColor(AdapterMinModeHome.this.getColor(R.color.oasis_color_02B47A));
								}
								onlineHomeFwText.setText(String.valueOf(fwCountArray[1]));
							}

							//交换机数量
							int[] swCountArray = countDeviceTypes(data, SW_TYPES);
							if (swCountArray[0] == 0) {
								homeSwitchLayout.setVisibility(View.GONE);
							} else {
								homeSwitchLayout.setVisibility(View.VISIBLE);
								homeSwitchText.setText(String.valueOf(swCountArray[0]));
								if (swCountArray[1] == 0) {
									homeSwitchImage.setImageResource(R.mipmap.home_sw_offline);
									onlineHomeSwitchText.setTextColor(AdapterMinModeHome.this.getColor(R.color.text_color_999));
								} else {
									homeSwitchImage.setImageResource(R.mipmap.home_switch);
									onlineHomeSwitchText.setTextColor(AdapterMinModeHome.this.getColor(R.color.oasis_color_02B47A));
								}
								onlineHomeSwitchText.setText(String.valueOf(swCountArray[1]));
							}

							//AP数量
							int[] apCountArray = countDeviceTypes(data, AP_TYPES);
							if (apCountArray[0] == 0) {
								homeApLayout.setVisibility(View.GONE);
							} else {
								homeApLayout.setVisibility(View.VISIBLE);
								homeApText.setText(String.valueOf(apCountArray[0]));
								if (apCountArray[1] == 0) {
									homeApImage.setImageResource(R.mipmap.home_ap_offline);
									onlineHomeApText.setTextColor(AdapterMinModeHome.this.getColor(R.color.text_color_999));
								} else {
									homeApImage.setImageResource(R.mipmap.home_ap);
									onlineHomeApText.setTextColor(AdapterMinModeHome.this.getColor(R.color.oasis_color_02B47A));
								}
								onlineHomeApText.setText(String.valueOf(apCountArray[1]));
							}

							//AC数量
							int[] acCountArray = countDeviceTypes(data, AC_TYPES);
							if (acCountArray[0] == 0) {
								homeAcLayout.setVisibility(View.GONE);
							} else {
								homeAcLayout.setVisibility(View.VISIBLE);
								homeAcText.setText(String.valueOf(acCountArray[0]));
								if (acCountArray[1] == 0) {
									homeAcImage.setImageResource(R.mipmap.home_ac_offline);
									onlineHomeAcText.setTextColor(AdapterMinModeHome.this.getColor(R.color.text_color_999));
								} else {
									homeAcImage.setImageResource(R.mipmap.home_ac);
									onlineHomeAcText.setTextColor(AdapterMinModeHome.this.getColor(R.color.oasis_color_02B47A));
								}
								onlineHomeAcText.setText(String.valueOf(acCountArray[1]));
							}
						}
					}
				} else {
					devOfflineLayout.setVisibility(View.GONE);
					scrollView.setVisibility(View.GONE);
					noDeviceTextView.setVisibility(View.VISIBLE);
				}

				textViewDetailsLayout.setVisibility(View.GONE);
			} else if (o instanceof XiaobeiOpeningBean) {
				XiaobeiOpeningBean bean = (XiaobeiOpeningBean) o;
				experienceProjectView.setVisibility(View.GONE);
				devOfflineLayout.setVisibility(View.GONE);
				noDeviceTextView.setVisibility(View.GONE);
				scrollView.setVisibility(View.VISIBLE);

				homeGatewayLayout.setVisibility(View.GONE);
				homeFwLayout.setVisibility(View.GONE);
				homeSwitchLayout.setVisibility(View.GONE);
				homeApLayout.setVisibility(View.GONE);
				homeAcLayout.setVisibility(View.GONE);

				ViewUtil.setTextViewText(shopNameView, bean.getShopName());

				// The time here is already a long; 0 shows the placeholder.
				long time = bean.getTime();
				if (time == 0) {
					createTimeView.setText(R.string.default_count_2);
				} else {
					String ctime = TimeUtil2.formatTimeStampToString(time, "yyyy/MM/dd");
					createTimeView.setText(ctime);
				}

				localNetStatusLayout.setVisibility(View.VISIBLE);
				ImageView ivImage = localNetStatusImage;

				/** 设置加载gif*/
				Glide.with(mContext).asGif().load(R.mipmap.loading).into(ivImage);

				String msg = String.format(AdapterMinModeHome.this.getString(R.string.the_project_loading), bean.getCount());
				localNetStatusText.setText(msg);

				// The failure details are shown only for a non-empty reason, with the fail_reason
				// text put in front.
				String reason = bean.getReason();
				if (TextUtils.isEmpty(reason)) {
					textViewDetailsLayout.setVisibility(View.GONE);
				} else {
					textViewDetailsLayout.setVisibility(View.VISIBLE);
					reason = AdapterMinModeHome.this.getString(R.string.fail_reason) + reason;
					textViewDetails.setText(reason);
				}

				//设备数统计
				List<XiaobeiOpeningDevice> devList = bean.getDevList();
				//网关
				if (devList != null && devList.size() > 0) {
					// Counts entries whose devType equals any gateway key; other device types are
					// not counted. For example router, switch, cloudgateway give 2. The group
					// shows that number as both total and online count, with the offline icon and
					// grey text.
					int gatewayNum = 0;
					for (int i = 0; i < devList.size(); i++) {
						String devType = devList.get(i).getDevType();
						for (String type : GATEWAY_TYPES) {
							if (devType.equals(type)) {
								gatewayNum++;
							}
						}
					}
					if (gatewayNum > 0) {
						homeGatewayLayout.setVisibility(View.VISIBLE);
						homeGatewayImage.setImageResource(R.mipmap.home_gateway_offline);
						homeGatewayText.setText(String.valueOf(gatewayNum));
						onlineHomeGatewayText.setText(String.valueOf(gatewayNum));
						onlineHomeGatewayText.setTextColor(AdapterMinModeHome.this.getColor(R.color.text_color_999));
					}
				}
			}
		}

		@Override
		public void onClick(View v) {
			if (ViewUtil.isClickIllegal()) {
				return;
			}
			int position = getAdapterPosition();
			if (position < 0 || position >= mBeanList.size()) {
				return;
			}
			// Set on every click that passes the checks above, but cleared again only in the
			// menu-button branch.
			clickInProgress = true;
			Bean shopBean = mBeanList.get(position);
			int id = v.getId();
			if (id == R.id.shop_operate_view) {
				if (mContext instanceof OasisActivity) {
					Activity activity = (Activity) mContext;
					((OasisActivity) mContext).hideSoftKeyboard(activity.getCurrentFocus());
				}
				selectedBean = shopBean;
				// The menu opens only if popupListener.onShow returns true; selectedBean is set
				// either way.
				if (popupListener.onShow()) {
					showOperateMenu(v);
				}
				clickInProgress = false;
			} else if (id == R.id.frame_layout || id == R.id.linear_layout) {
				// Both body areas report the frame id, so the listener handles them as one action.
				mListener.onItemClickListener(R.id.frame_layout, shopBean);
			} else if (id == R.id.text_view_details_layout) {
				// Details taps are reported with their own id.
				mListener.onItemClickListener(v.getId(), shopBean);
			}
		}

		/**
		 * 累加countType中各类型的设备数量，[0]为总数，[1]为在线数
		 */
		public int[] countDeviceTypes(Map<String, ArrayList<Integer>> data, String[] countType) {
			// Keys absent from data, or whose list is null or not exactly two long, add nothing.
			// Example: switch [4,3] plus simpswitch [1,0] give [5,3].
			int[] resultArray = new int[]{0, 0};
			for (int i = 0; i < countType.length; i++) {
				if (data.containsKey(countType[i])) {
					ArrayList<Integer> typeCounts = data.get(countType[i]);
					if (typeCounts != null && typeCounts.size() == 2) {
						resultArray[0] += typeCounts.get(0);
						resultArray[1] += typeCounts.get(1);
					}
				}
			}
			// Returns [0,0] when no key matches, which callers take as a reason to hide the group.
			return resultArray;
		}
	}
}

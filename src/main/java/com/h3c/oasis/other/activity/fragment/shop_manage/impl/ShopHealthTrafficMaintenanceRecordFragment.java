/*
 * Shows, for one shop, the construction-acceptance project whose shop id matches, with its status,
 * checker, auditor and creation time. The shop arrives as a sticky EventBus message picked up when
 * the fragment registers in onCreate. initView then wires the views and fetches the current user's
 * project list. The response callback searches for the shop's project and either fills the card or
 * shows the empty layout, and finishPendingRequest closes the loading view or the pull-to-refresh
 * animation depending on the refreshing flag. Tapping the card forwards the stored project to a
 * detail screen through another sticky event.
 */
package com.h3c.oasis.other.activity.fragment.shop_manage.impl;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.h3c.oasis.base.common.LoginState;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.utils.TimeUtil2;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.ConstructionAcceptanceExamineDetailFragment;
import com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.bean.CAEProject;
import com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.bean.CAEProjectBean;
import com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.bean.DetailMessage;
import com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.bean.RequestProjectList;
import com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.impl.ProjectItemDetailFragment;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;
import com.h3c.oasis.other.activity.fragment.wifi.net.methods.EngineeringMethods;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.message.shop.ShopHealthTrafficMaintenanceRecordMessage;
import com.h3c.oasis.other.domain.message.shop.ShopManageMessage;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import fenbevel.minmode.UrlBuilder;
import fenbevel.shophealth.MaintenanceRecordClickListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShopHealthTrafficMaintenanceRecordFragment extends BaseStacksFragment<IBasePresenter, OtherStacksActivity> implements View.OnClickListener, OnRefreshListener {
	/**
	 * Project matched to the shop by a load; null until one matches, and while it is null the card
	 * click does nothing.
	 */
	public CAEProjectBean projectBean;
	/**
	 * Set only by onOpenParamsEvent; the project search compares its shop id.
	 */
	public ShopInfoBean shopInfo;
	public TextView statusTextView;
	public TextView nameTextView;
	public TextView checkerTextView;
	public TextView timeTextView;
	public FrameLayout layoutFrame;
	public LinearLayout nothingLayout;
	public SmartRefreshLayout refreshLayout;

	@Override
	public int getContentView() {
		return R.layout.fragment_shop_manage_traffic_maintenance_record;
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		// shopInfo comes from the sticky message delivered during registration in onCreate; if
		// none was posted, the fragment closes itself instead of loading.
		if (shopInfo == null) {
			mActivity.finishCurrFragment();
			return;
		}
		initLoadingView();
		initBackView(this);
		initTitleView(R.string.shop_manage_traffic_maintenance_record);
		refreshLayout = (SmartRefreshLayout)findViewById(R.id.refresh_layout);
		nothingLayout = (LinearLayout)findViewById(R.id.nothing_layout);
		// Pull-to-refresh only; there is no paging, so load-more stays off.
		refreshLayout.setEnableRefresh(true);
		refreshLayout.setEnableLoadMore(false);
		refreshLayout.setOnRefreshListener(this);
		statusTextView = findViewById(R.id.cae).findViewById(R.id.status_text_view);
		nameTextView = findViewById(R.id.cae).findViewById(R.id.name_view);
		checkerTextView = findViewById(R.id.cae).findViewById(R.id.checker_name_view);
		timeTextView = findViewById(R.id.cae).findViewById(R.id.time_view);
		layoutFrame = (FrameLayout)findViewById(R.id.layout);
		ImageView apStatusImage = findViewById(R.id.ap_position).findViewById(R.id.status_image_view);
		TextView apStatusText = findViewById(R.id.ap_position).findViewById(R.id.status_text_view);
		TextView apNameText = findViewById(R.id.ap_position).findViewById(R.id.name_view);
		TextView apTimeText = findViewById(R.id.ap_position).findViewById(R.id.time_view);
		findViewById(R.id.cae).setOnClickListener(this);
		findViewById(R.id.ap_position).setOnClickListener(this);
		loadProjectList();
		// The empty layout is the starting state; fillProjectViews swaps it for the card when a
		// matching project is found.
		nothingLayout.setVisibility(View.VISIBLE);
		refreshLayout.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.back) {
			mActivity.finishCurrFragment();
		} else if (id == R.id.cae) {
			if (projectBean == null) {
				return;
			}
			// Master accounts open the examine-detail screen keyed by project id, and other
			// accounts get the whole bean. Both are posted sticky, so the next fragment still
			// receives them after it registers.
			if (UserManager.isMasterAccount()) {
				mActivity.nextFragment(ConstructionAcceptanceExamineDetailFragment.class);
				EventBus.getDefault().postSticky(new DetailMessage(projectBean.getProjectId()));
			} else {
				EventBus.getDefault().postSticky(projectBean);
				mActivity.nextFragment(ProjectItemDetailFragment.class);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroy() {
		// Clears a ShopManageMessage left sticky so it is not redelivered to later subscribers.
		EventBus.getDefault().removeStickyEvent(ShopManageMessage.class);
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
	public void onOpenParamsEvent(ShopHealthTrafficMaintenanceRecordMessage msg) {
		// Removing the sticky event keeps a later instance from picking up this shop again.
		EventBus.getDefault().removeStickyEvent(msg);
		shopInfo = msg.getShopInfoBean();
	}

	// Number of outstanding requests; the loading or refresh indicator ends when it drops to zero
	public int pendingRequests;
	/**
	 * Counts down one finished request. At a count of one or less it resets to zero and ends
	 * whichever indicator loadProjectList started. For example, a count of 1 after onError becomes
	 * 0 and hides the loading view, or stops the refresh animation if refreshing is set.
	 */
	private synchronized void finishPendingRequest() {
		if (pendingRequests > 1) {
			--pendingRequests;
		} else {
			pendingRequests = 0;
			if (refreshing) {
				refreshing = false;
				refreshLayout.finishRefresh(true);
			} else {
				hideLoadingView();
			}
		}
	}

	@Override
	public void onRefresh(RefreshLayout refreshLayout) {
		// Setting refreshing first makes loadProjectList skip the loading overlay, leaving the
		// pull-down animation as the only indicator.
		refreshing = true;
		loadProjectList();
	}

	private void fillProjectViews(CAEProjectBean project) {
		// The checker goes into nameTextView and the auditor into checkerTextView; an empty value
		// shows the default placeholder string.
		if (!TextUtils.isEmpty(project.getChecker())) {
			nameTextView.setText(project.getChecker());
		} else {
			nameTextView.setText(R.string.default_count_2);
		}
		if (!TextUtils.isEmpty(project.getAuditor())) {
			checkerTextView.setText(project.getAuditor());
		} else {
			checkerTextView.setText(R.string.default_count_2);
		}
		// Only the exact strings pass and unpass have their own labels; any other status, null
		// included, shows the pending-review label.
		if ("pass".equals(project.getStatus())) {
			statusTextView.setText("已通过");
		} else if ("unpass".equals(project.getStatus())) {
			statusTextView.setText("未通过");
		} else {
			statusTextView.setText("待审核");
		}

		// createTime is a numeric timestamp string; when it is empty, the time view keeps its
		// previous text.
		if (!TextUtils.isEmpty(project.getCreateTime())) {
			timeTextView.setText(TimeUtil2.formatTimeStampToString(Long.parseLong(project.getCreateTime())));
		}
		layoutFrame.setOnClickListener(new MaintenanceRecordClickListener(this));

		nothingLayout.setVisibility(View.GONE);
		refreshLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * True between onRefresh and the end of its request; it decides which indicator is shown and
	 * later closed.
	 */
	public boolean refreshing;
	public final void loadProjectList() {
		// Exactly one request is made, so the counter is reset to one and its single callback ends
		// the indicator.
		pendingRequests = 1;
		if (!refreshing) {
			showLoadingView();
		}
		RequestProjectList requestProjectList = new RequestProjectList();
		requestProjectList.setUserName(LoginState.getInstance().getUserName());
		// The user type sent is 1 for a master account and 2 otherwise.
		requestProjectList.setUserType(UserManager.isMasterAccount() ? 1 : 2);
		EngineeringMethods.getProjectList(new HttpObserverImpl() {
			@Override
			public void onError(Throwable e) {
				finishPendingRequest();
			}

			@Override
			public void onNext(Object o) {
				@SuppressWarnings("unchecked")
				BaseJsonResponse<List<CAEProject>> response = (BaseJsonResponse<List<CAEProject>>)o;
				boolean found = false;
				// Only a code of 0 with non-empty data is searched; anything else falls through to
				// the empty layout.
				if (response.getCode() == 0 && response.getData() != null && response.getData().size() > 0) {
					for (int i = 0; i < response.getData().size(); i++) {
						CAEProject parent = response.getData().get(i);
						if (parent != null && parent.getProjectList() != null && parent.getProjectList().size() > 0) {
							List<CAEProjectBean> projectList = parent.getProjectList();
							for (int j = 0; j < projectList.size(); j++) {
								CAEProjectBean project = projectList.get(j);
								// The shop id string is parsed to a long for comparison, so a
								// non-numeric id throws here. The break only leaves the inner
								// list, so a match in a later group overwrites the views and
								// projectBean. For example, matches in groups 0 and 2 leave group
								// 2's project shown.
								if (project.getShopId() != null && Long.parseLong(project.getShopId()) == shopInfo.getShopId()) {
									fillProjectViews(project);
									projectBean = project;
									found = true;
									break;
								}
							}
						}
					}
				}
				if (!found) {
					nothingLayout.setVisibility(View.VISIBLE);
					refreshLayout.setVisibility(View.GONE);
				}
				// Runs on both the found and the not-found path, so a successful response always
				// ends the indicator, just as onError does on failure.
				finishPendingRequest();
			}
		}, UrlBuilder.appendBaseUrl(new StringBuilder(), "/feedback/healthTreasure/getProjectList"), LoginState.getInstance().getCookie(), requestProjectList);
	}

	/**
	 * Used by MaintenanceRecordClickListener.
	 */
	public static BaseStacksFragmentActivity getStacksActivity(ShopHealthTrafficMaintenanceRecordFragment fragment) {
		return fragment.mActivity;
	}

	public static BaseStacksFragmentActivity getParentActivity(ShopHealthTrafficMaintenanceRecordFragment fragment) {
		return fragment.mActivity;
	}

	public static CAEProjectBean getProjectBean(ShopHealthTrafficMaintenanceRecordFragment fragment) {
		return fragment.projectBean;
	}
}

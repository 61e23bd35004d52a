/*
 * Lets a tenant grant authorization for a chosen term, either by applying to a suggested MSP or by
 * generating an invite code that is shared through WeChat. The screen's parameters arrive as a
 * sticky AuthorizeFragmentMessage, which EventBus normally delivers during register in onCreate.
 * That happens before initView runs, and initView closes the fragment if no message came. A popup
 * lets the user pick the term from a string-array resource. When the user starts, the digits in
 * the chosen label become the term sent to the presenter. The presenter answers through the
 * IAuthorizeFragmentView callbacks below, and each callback hides the loading view first.
 */
package com.h3c.oasis.other.activity.fragment.tools.tenant_manage.impl;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.utils.OasisWXUtil;
import com.h3c.oasis.base.utils.StringUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.tools.tenant_manage.IAuthorizeFragmentView;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.message.tenant_manage.AuthorizeFragmentMessage;
import com.h3c.oasis.other.domain.message.tenant_manage.AuthorizeSuccessMessage;
import com.h3c.oasis.other.domain.tenant_manage.DefaultMspBean;
import com.h3c.oasis.other.presenter.tenant_manage.IAuthorizeFragmentPresenter;

import java.util.ArrayList;

import fenbevel.tenant_manage.AuthorizeFragmentPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @ClassName AuthorizeFragment
 * @Description 用户授权
 */
public class AuthorizeFragment extends BaseStacksFragment<IAuthorizeFragmentPresenter, OtherStacksActivity> implements
		IAuthorizeFragmentView, View.OnClickListener {
	
	public TextView dueTimeView;
	
	public DueTimePopupWindow dueTimePopup;
	
	/**
	 * Holds raw IntStrBean items in which item i carries index i and the i-th label of the array
	 * resource. The same list is handed to the popup as its data.
	 */
	public ArrayList dueTimeList;
	public IntStrBean selectedDueTime;
	
	/**
	 * Only onParamsEvent sets this field. It is null when no parameters were posted.
	 */
	public AuthorizeFragmentMessage authorizeMessage;
	
	@Override
	public IAuthorizeFragmentPresenter initPresenter() {
		return new AuthorizeFragmentPresenter(this);
	}
	
	@Override
	public int getContentView() {
		return R.layout.fragment_authorize;
	}
	
	@Override
	public void initView(Bundle savedInstanceState) {
		// onClick reads this message's authorize type and MSP bean, so the screen cannot work
		// without it.
		if (authorizeMessage == null) {
			mActivity.finishCurrFragment();
			return;
		}
		initBackView(this);
		initTitleView(R.string.oasis_account_manage);
		initLoadingView();
		
		dueTimeView = (TextView) findViewById(R.id.authorize_due_time_view);
		dueTimeView.setOnClickListener(this);
		
		findViewById(R.id.start_authorize_view).setOnClickListener(this);
		
		// 授权期限列表
		dueTimeList = new ArrayList();
		String[] dueTimeArray = getResources().getStringArray(R.array.array_authorize_due_time);
		for (int i = 0; i < dueTimeArray.length; i++) {
			IntStrBean dueTimeBean = new IntStrBean(i, dueTimeArray[i]);
			dueTimeList.add(dueTimeBean);
		}
		// Defaults to the first array entry, so selectedDueTime is set once initView completes. An
		// empty array resource would throw here.
		selectedDueTime = (IntStrBean) dueTimeList.get(0);
		dueTimeView.setText(selectedDueTime.getStrValue());
	}
	
	@Override
	public void onClick(View v) {
		if (ViewUtil.isClickIllegal()) {
			return;
		}
		
		int id = v.getId();
		if (id == R.id.back) {
			mActivity.finishCurrFragment();
		} else if (id == R.id.authorize_due_time_view) {
			// The popup is built on the first open and then reused, along with its listener and
			// data list.
			if (dueTimePopup == null) {
				createDueTimePopup();
			}
			dueTimePopup.scrollToPosition(0);
			
			int xOff = getResources().getDimensionPixelSize(R.dimen.x10);
			dueTimePopup.showPopupWindow(dueTimeView, xOff, 0);
		} else if (id == R.id.start_authorize_view) {
			// 取出授权期限数字字符串
			String dueTimeVal = StringUtil.getNeedStr(selectedDueTime.getStrValue(), "[0-9]+");
			int dueTime;
			if (TextUtils.isEmpty(dueTimeVal)) {
				dueTime = -1;
			} else {
				dueTime = Integer.parseInt(dueTimeVal);
			}
			
			// The authorize type holds a view id. suggest_msp_layout means the suggested MSP was
			// chosen, and any other value leads to generating an invite code.
			if (authorizeMessage.getAuthorizeType() == R.id.suggest_msp_layout) {
				// 给默认提供的MSP申请授权
				DefaultMspBean defaultMspBean = authorizeMessage.getDefaultMspBean();
				String authorizeText = String.format(getString(R.string.oasis_if_sure_authorize_2),
						defaultMspBean.getMspName(), defaultMspBean.getMspCompany());
				ViewUtil.showNoticeDialog(mActivity, authorizeText, true, v1 -> {
					// 申请授权
					showLoadingView(R.string.tenant_authorize_apply_authorize);
					// The MSP name is sent as the MSP id.
					String mspId = defaultMspBean.getMspName();
					mPresenter.requestApplyTenantAuthorize(mspId, dueTime);
				});
				
			} else {
				// 生成邀请码
				ViewUtil.showNoticeDialog(mActivity, getString(R.string.oasis_if_sure_authorize), true, v1 -> {
					showLoadingView(R.string.oasis_xtcs_loading_invite_code);
					mPresenter.requestGenerateInviteCode(dueTime);
				});
			}
		}
	}
	
	/**
	 * Choosing an entry replaces selectedDueTime and the label, and the next start click uses that
	 * value.
	 */
	public final void createDueTimePopup() {
		dueTimePopup = new DueTimePopupWindow(mActivity);
		dueTimePopup.setListener((position, data) -> {
			selectedDueTime = (IntStrBean) data;
			dueTimeView.setText(selectedDueTime.getStrValue());
		});
		dueTimePopup.setDataList(dueTimeList);
	}
	
	@Override
	public void requestApplyTenantAuthorizeSuccess() {
		hideLoadingView();
		// The steps inside run only after the user dismisses the notice. They post
		// AuthorizeSuccessMessage to subscribers and then call the activity's
		// finishLastFragment(2).
		ViewUtil.showNoticeDialog(mActivity, R.string.oasis_apply_authorize_success, v -> {
			EventBus.getDefault().post(new AuthorizeSuccessMessage());
			OtherStacksActivity stacksActivity = mActivity;
			stacksActivity.finishLastFragment(2);
		});
	}
	
	@Override
	public void requestApplyTenantAuthorizeFailure(int code, String msg) {
		hideLoadingView();
		ToastUtil.showToastBottom(msg);
	}
	
	@Override
	public void requestGenerateInviteCodeSuccess(String inviteCode) {
		hideLoadingView();
		String currTenantName = UserManager.getUserName();
		// The share text is formatted from the current user name and the invite code.
		String shareMsg = String.format(getString(R.string.oasis_msp_invite_code), currTenantName, inviteCode);
		
		// 微信分享
		OasisWXUtil wxUtil = OasisWXUtil.getInstance(mActivity);
		// When WeChat is not installed, nothing is shared and no message is shown.
		if (wxUtil.isWeiXinAppInstall(mActivity)) {
			wxUtil.shareTextToWx(mActivity, shareMsg);
		}
	}
	
	@Override
	public void requestGenerateInviteCodeFailure(int code, String msg) {
		hideLoadingView();
		ToastUtil.showToastBottom(msg);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
	}
	
	@Override
	public void onDestroyView() {
		// A sticky event stays until it is removed, so this clears any leftover parameters before
		// a later instance registers.
		EventBus.getDefault().removeStickyEvent(AuthorizeFragmentMessage.class);
		EventBus.getDefault().unregister(this);
		super.onDestroyView();
	}
	
	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void onParamsEvent(AuthorizeFragmentMessage msg) {
		// Removing the event right away means only this registration consumes it.
		EventBus.getDefault().removeStickyEvent(msg);
		authorizeMessage = msg;
	}
	
}

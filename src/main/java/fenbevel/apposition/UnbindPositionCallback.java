/*
 * Handles the result of unbinding the cloud position. A true result sets the fragment's cloud
 * project, building, floor and room list to null and refreshes the list. A false result or
 * onOperateFailure shows the unbind failure message. It follows ClearPositionCallback but works on
 * the cloud fields instead of the local ones, and it hides the loading view on every path.
 */
package fenbevel.apposition;

import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.shop_manage.EngineeringSurvey.EngineeringSurveyListFragment;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.ApPositionBaseFragment;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionBuildingBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionFloorBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionProjectBean;
import com.h3c.oasis.other.activity.impl.ApPositionActivity;

import java.util.ArrayList;

public final class UnbindPositionCallback extends ApPositionBaseFragment<ApPositionActivity>.OperateCallback<Boolean>
{
	public final EngineeringSurveyListFragment fragment;

	public UnbindPositionCallback(EngineeringSurveyListFragment fragment, ApPositionBaseFragment.OperateType operateType)
	{
		// Binds this inner OperateCallback to the fragment as its enclosing instance.
		fragment.super(operateType);
		this.fragment = fragment;
	}

	@Override
	public void onOperateFailure()
	{
		super.onOperateFailure();
		fragment.hideLoadingView();
		ToastUtil.showToastBottom(R.string.engineering_survey_unbind_failure);
	}

	@Override
	public void onOperateSuccess(Boolean result)
	{
		super.onOperateSuccess(result);
		if (result)
		{
			// All four cloud values are cleared together, and the casts give each null the
			// setter's parameter type.
			EngineeringSurveyListFragment.setCloudProject(fragment, (ApPositionProjectBean) null);
			EngineeringSurveyListFragment.setCloudBuilding(fragment, (ApPositionBuildingBean) null);
			EngineeringSurveyListFragment.setCloudFloor(fragment, (ApPositionFloorBean) null);
			EngineeringSurveyListFragment.setCloudRooms(fragment, (ArrayList) null);
			EngineeringSurveyListFragment.refreshPlanList(fragment);
			ToastUtil.showToastBottom(R.string.engineering_survey_unbind_success);
		}
		else
		{
			ToastUtil.showToastBottom(R.string.engineering_survey_unbind_failure);
		}
		fragment.hideLoadingView();
	}
}

/*
 * Handles the result of clearing the local position. A true result sets the fragment's local
 * project, building, floor and room list all to null and refreshes the list. A false result or
 * onOperateFailure only shows the delete failure message. The loading view is hidden in every
 * path.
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

public final class ClearPositionCallback extends ApPositionBaseFragment<ApPositionActivity>.OperateCallback<Boolean>
{
	public final EngineeringSurveyListFragment fragment;

	public ClearPositionCallback(EngineeringSurveyListFragment fragment, ApPositionBaseFragment.OperateType operateType)
	{
		fragment.super(operateType);
		this.fragment = fragment;
	}

	@Override
	public void onOperateFailure()
	{
		super.onOperateFailure();
		fragment.hideLoadingView();
		ToastUtil.showToastBottom(R.string.oasis_delete_failure);
	}

	@Override
	public void onOperateSuccess(Boolean result)
	{
		super.onOperateSuccess(result);
		if (result)
		{
			// The casts give each null the setter's parameter type, and all four values are reset
			// together so no part of the old position remains.
			EngineeringSurveyListFragment.setLocalProject(fragment, (ApPositionProjectBean) null);
			EngineeringSurveyListFragment.setLocalBuilding(fragment, (ApPositionBuildingBean) null);
			EngineeringSurveyListFragment.setLocalFloor(fragment, (ApPositionFloorBean) null);
			EngineeringSurveyListFragment.setLocalRooms(fragment, (ArrayList) null);
			// The refresh runs before the success toast, which is the reverse of the add
			// callbacks.
			EngineeringSurveyListFragment.refreshPlanList(fragment);
			ToastUtil.showToastBottom(R.string.oasis_delete_success);
		}
		else
		{
			ToastUtil.showToastBottom(R.string.oasis_delete_failure);
		}
		fragment.hideLoadingView();
	}
}

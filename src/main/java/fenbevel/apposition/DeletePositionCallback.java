/*
 * Handles the result of deleting one room position and, on success, removes it from the fragment's
 * local room list. Unlike the add callbacks it carries its own fragment and position values rather
 * than a task. On success it only refreshes the list and does not change the hint, add or list
 * view visibility. The loading view is hidden after either outcome, including onOperateFailure.
 */
package fenbevel.apposition;

import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.shop_manage.EngineeringSurvey.EngineeringSurveyListFragment;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.ApPositionBaseFragment;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionBuildingBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionFloorBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionProjectBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionRoomBean;
import com.h3c.oasis.other.activity.impl.ApPositionActivity;

import java.util.Collections;

public final class DeletePositionCallback extends ApPositionBaseFragment<ApPositionActivity>.OperateCallback<Boolean>
{
	public final EngineeringSurveyListFragment fragment;
	public final ApPositionProjectBean project;
	public final ApPositionBuildingBean building;
	public final ApPositionFloorBean floor;
	public final ApPositionRoomBean room;

	public DeletePositionCallback(EngineeringSurveyListFragment fragment, ApPositionBaseFragment.OperateType operateType, ApPositionProjectBean project, ApPositionBuildingBean building, ApPositionFloorBean floor, ApPositionRoomBean room)
	{
		// The qualified super call binds this inner OperateCallback to the given fragment as its
		// enclosing instance.
		fragment.super(operateType);
		this.fragment = fragment;
		this.project = project;
		this.building = building;
		this.floor = floor;
		this.room = room;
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
			EngineeringSurveyListFragment.setLocalProject(fragment, project);
			EngineeringSurveyListFragment.setLocalBuilding(fragment, building);
			EngineeringSurveyListFragment.setLocalFloor(fragment, floor);
			// List.remove(Object) drops the first element equal to room and leaves the list
			// unchanged when none matches.
			EngineeringSurveyListFragment.getLocalRooms(fragment).remove(room);
			// Sorting again keeps the remaining rooms in ApPositionRoomBean's natural order before
			// refreshList redraws them.
			Collections.sort(EngineeringSurveyListFragment.getLocalRooms(fragment));
			ToastUtil.showToastBottom(R.string.oasis_delete_success);
			EngineeringSurveyListFragment.refreshPlanList(fragment);
		}
		else
		{
			ToastUtil.showToastBottom(R.string.oasis_delete_failure);
		}
		fragment.hideLoadingView();
	}
}

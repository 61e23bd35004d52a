/*
 * Handles the result of saving a position when the fragment already had a local project, adding
 * the saved room to the existing local rooms and sorting them again. Project, building and floor
 * are overwritten with the task's values, then the list, hint and add views are set and the list
 * refreshed. The loading view is hidden on every outcome.
 */
package fenbevel.apposition;

import android.view.View;

import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.shop_manage.EngineeringSurvey.EngineeringSurveyListFragment;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.ApPositionBaseFragment;
import com.h3c.oasis.other.activity.impl.ApPositionActivity;

import java.util.ArrayList;
import java.util.Collections;

public final class AddPositionSortCallback extends ApPositionBaseFragment<ApPositionActivity>.OperateCallback<Boolean>
{
	public final AddPositionTask task;

	public AddPositionSortCallback(AddPositionTask task, ApPositionBaseFragment.OperateType operateType)
	{
		task.fragment.super(operateType);
		this.task = task;
	}

	@Override
	public void onOperateFailure()
	{
		super.onOperateFailure();
		task.fragment.hideLoadingView();
		ToastUtil.showToastBottom(R.string.oasis_add_failure);
	}

	@Override
	public void onOperateSuccess(Boolean result)
	{
		super.onOperateSuccess(result);
		if (result)
		{
			EngineeringSurveyListFragment.setLocalProject(task.fragment, task.project);
			EngineeringSurveyListFragment.setLocalBuilding(task.fragment, task.building);
			EngineeringSurveyListFragment.setLocalFloor(task.fragment, task.floor);
			// The list is created only when it is absent, so rooms already held are kept.
			if (EngineeringSurveyListFragment.getLocalRooms(task.fragment) == null)
			{
				EngineeringSurveyListFragment.setLocalRooms(task.fragment, new ArrayList<>());
			}
			EngineeringSurveyListFragment.getLocalRooms(task.fragment).add(task.room);
			// Sorts by ApPositionRoomBean's natural order. For example, two held rooms plus the
			// new one end as one list of three in compareTo order, not with the new room last.
			Collections.sort(EngineeringSurveyListFragment.getLocalRooms(task.fragment));
			ToastUtil.showToastBottom(R.string.oasis_add_success);
			EngineeringSurveyListFragment.getNothingLayout(task.fragment).setVisibility(View.GONE);
			EngineeringSurveyListFragment.getAddPlanLayout(task.fragment).setVisibility(View.GONE);
			EngineeringSurveyListFragment.getPlanListLayout(task.fragment).setVisibility(View.VISIBLE);
			EngineeringSurveyListFragment.refreshPlanList(task.fragment);
		}
		else
		{
			ToastUtil.showToastBottom(R.string.oasis_add_failure);
		}
		task.fragment.hideLoadingView();
	}
}

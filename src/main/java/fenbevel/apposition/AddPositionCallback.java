/*
 * Handles the result of saving a position when the fragment had no local project, and makes the
 * saved room the only entry of a new local room list. Both outcomes end by hiding the loading
 * view, and only a true result changes fragment state and views.
 */
package fenbevel.apposition;

import android.view.View;

import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.shop_manage.EngineeringSurvey.EngineeringSurveyListFragment;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.ApPositionBaseFragment;
import com.h3c.oasis.other.activity.impl.ApPositionActivity;

import java.util.ArrayList;

public final class AddPositionCallback extends ApPositionBaseFragment<ApPositionActivity>.OperateCallback<Boolean>
{
	public final AddPositionTask task;

	public AddPositionCallback(AddPositionTask task, ApPositionBaseFragment.OperateType operateType)
	{
		// OperateCallback is an inner class of ApPositionBaseFragment, so the qualified super call
		// makes the task's fragment the enclosing instance of this callback.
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
			// A fresh list replaces any earlier rooms, so after success the list holds exactly
			// task.room.
			EngineeringSurveyListFragment.setLocalRooms(task.fragment, new ArrayList<>());
			EngineeringSurveyListFragment.getLocalRooms(task.fragment).add(task.room);
			ToastUtil.showToastBottom(R.string.oasis_add_success);
			// The hint and add views are hidden and the list view shown before refreshList redraws
			// it, so the new room is visible at once.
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

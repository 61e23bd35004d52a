/*
 * Applies a successful room sync to the fragment's cloud state: the task's project, building and
 * floor become the cloud values, and a fresh cloud room list is built from task.roomList. Failure
 * or a false result only shows the sync failure message. Every path hides the loading view.
 */
package fenbevel.apposition;

import android.view.View;

import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.shop_manage.EngineeringSurvey.EngineeringSurveyListFragment;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.ApPositionBaseFragment;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.RoomMapBean;
import com.h3c.oasis.other.activity.impl.ApPositionActivity;

import java.util.ArrayList;
import java.util.List;

public final class SyncRoomsCallback extends ApPositionBaseFragment<ApPositionActivity>.OperateCallback<Boolean>
{
	public final SyncRoomsTask task;

	public SyncRoomsCallback(SyncRoomsTask task, ApPositionBaseFragment.OperateType operateType)
	{
		task.fragment.super(operateType);
		this.task = task;
	}

	@Override
	public void onOperateFailure()
	{
		super.onOperateFailure();
		task.fragment.hideLoadingView();
		ToastUtil.showToastBottom(R.string.engineering_survey_syc_failure);
	}

	@Override
	public void onOperateSuccess(Boolean result)
	{
		super.onOperateSuccess(result);
		if (result)
		{
			EngineeringSurveyListFragment.setCloudProject(task.fragment, task.project);
			EngineeringSurveyListFragment.setCloudBuilding(task.fragment, task.building);
			EngineeringSurveyListFragment.setCloudFloor(task.fragment, task.floor);
			// A new list replaces the earlier cloud rooms, so only the synced rooms remain.
			EngineeringSurveyListFragment.setCloudRooms(task.fragment, new ArrayList<>());
			// The raw roomList is cast to RoomMapBean entries, and each entry contributes its
			// getRoomBean value. An empty roomList leaves an empty cloud list.
			for (RoomMapBean roomMapBean : (List<RoomMapBean>) task.roomList)
			{
				EngineeringSurveyListFragment.getCloudRooms(task.fragment).add(roomMapBean.getRoomBean());
			}
			ToastUtil.showToastBottom(R.string.engineering_survey_syc_success);
			// The project picker closes here; refreshPlanList then shows the list or the empty layout.
			EngineeringSurveyListFragment.getSelectProjectLayout(task.fragment).setVisibility(View.GONE);
			EngineeringSurveyListFragment.refreshPlanList(task.fragment);
		}
		else
		{
			ToastUtil.showToastBottom(R.string.engineering_survey_syc_failure);
		}
		task.fragment.hideLoadingView();
	}
}

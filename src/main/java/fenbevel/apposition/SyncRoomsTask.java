/*
 * Runs a room sync for a project, building and floor and hands the outcome to SyncRoomsCallback.
 * run returns early when isViewDestroyedOnSync reports the view gone. Otherwise it calls
 * addProjectWithRooms when the fragment has no cloudProject, or replaceProjectRooms from the
 * existing cloud project to the given one. The raw roomList is passed through unchanged, and
 * the callback later reads it as RoomMapBean entries.
 */
package fenbevel.apposition;

import com.h3c.oasis.other.activity.fragment.shop_manage.EngineeringSurvey.EngineeringSurveyListFragment;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.ApPositionBaseFragment;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionBuildingBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionFloorBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionProjectBean;
import com.h3c.oasis.other.model.database.EngineeringSurveyModel;

import java.util.ArrayList;
import java.util.List;

public final class SyncRoomsTask implements Runnable
{
	public final EngineeringSurveyListFragment fragment;
	public final ApPositionProjectBean project;
	public final ApPositionBuildingBean building;
	public final ApPositionFloorBean floor;
	public final List roomList;

	public SyncRoomsTask(EngineeringSurveyListFragment fragment, ApPositionProjectBean project, ApPositionBuildingBean building, ApPositionFloorBean floor, ArrayList roomList)
	{
		this.fragment = fragment;
		this.project = project;
		this.building = building;
		this.floor = floor;
		this.roomList = roomList;
	}

	@Override
	public void run()
	{
		if (EngineeringSurveyListFragment.isDestroyedView(fragment))
		{
			return;
		}
		// One callback serves both branches and is always tagged OPERATE_ADD.
		SyncRoomsCallback callback = new SyncRoomsCallback(this, ApPositionBaseFragment.OperateType.OPERATE_ADD);
		ApPositionProjectBean cloudProject = fragment.cloudProject;
		if (cloudProject == null)
		{
			EngineeringSurveyModel.addProjectWithRooms(project, building, floor, roomList, callback);
		}
		else
		{
			EngineeringSurveyModel.replaceProjectRooms(cloudProject, project, building, floor, roomList, callback);
		}
	}
}

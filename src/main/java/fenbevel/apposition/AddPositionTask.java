/*
 * Saves one project, building, floor and room position through
 * EngineeringSurveyModel.addProjectWithRoom
 * and hands the outcome to a callback that updates the fragment's local position list. The
 * constructor only captures the five values, and run does the work. It first returns early when
 * isViewDestroyedOnSearch reports the fragment's view gone, then picks AddPositionCallback or
 * AddPositionSortCallback by whether fragment.localProject is null. Both callbacks read these
 * public final fields back through their task reference.
 */
package fenbevel.apposition;

import com.h3c.oasis.other.activity.fragment.shop_manage.EngineeringSurvey.EngineeringSurveyListFragment;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.ApPositionBaseFragment;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionBuildingBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionFloorBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionProjectBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionRoomBean;
import com.h3c.oasis.other.model.database.EngineeringSurveyModel;

public final class AddPositionTask implements Runnable
{
	public final EngineeringSurveyListFragment fragment;
	public final ApPositionProjectBean project;
	public final ApPositionBuildingBean building;
	public final ApPositionFloorBean floor;
	public final ApPositionRoomBean room;

	public AddPositionTask(EngineeringSurveyListFragment fragment, ApPositionProjectBean project, ApPositionBuildingBean building, ApPositionFloorBean floor, ApPositionRoomBean room)
	{
		this.fragment = fragment;
		this.project = project;
		this.building = building;
		this.floor = floor;
		this.room = room;
	}

	@Override
	public void run()
	{
		// This check runs before any save, so nothing is written when the view is already gone.
		if (EngineeringSurveyListFragment.isDestroyedView(fragment))
		{
			return;
		}
		// Without a local project the room list starts over; otherwise the room is added and the list sorted
		if (fragment.localProject == null)
		{
			EngineeringSurveyModel.addProjectWithRoom(project, building, floor, room, new AddPositionCallback(this, ApPositionBaseFragment.OperateType.OPERATE_ADD));
		}
		else
		{
			EngineeringSurveyModel.addRoom(project, building, floor, room, new AddPositionSortCallback(this, ApPositionBaseFragment.OperateType.OPERATE_ADD));
		}
	}
}

/*
 * Handles the result of loading a tapped room's AP positions. On success it searches the shared
 * room list backwards from the tapped row for that room's floor header, then stores building,
 * floor and room on the host activity and opens ApPositionDesFragment. On failure, or when no
 * floor matches, it shows an error toast and sets the host's current room map to null.
 */
package com.h3c.oasis.other.activity.fragment.tools.ap_position;

import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionFloorBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.RoomMapBean;
import com.h3c.oasis.other.activity.impl.ApPositionActivity;

import java.util.List;

public final class RoomMapQueryCallback extends ApPositionBaseFragment<ApPositionActivity>.OperateCallback<List<ApPositionBean>> {
    public final RoomMapItemClickListener itemListener;
    public final int position;
    public final RoomMapBean roomMapBean;

    public RoomMapQueryCallback(RoomMapItemClickListener listener, int position, RoomMapBean roomMapBean) {
        // OperateCallback is an inner class of ApPositionBaseFragment, so its constructor needs an
        // enclosing fragment instance, here the listener's fragment.
        listener.fragment.super();
        this.itemListener = listener;
        this.position = position;
        this.roomMapBean = roomMapBean;
    }

    @Override
    public final void onOperateFailure() {
        super.onOperateFailure();
        this.itemListener.fragment.hideLoadingView();
        ToastUtil.showToastBottom(R.string.oasis_system_error);
        ApPositionProjectFragment.hostActivity(this.itemListener.fragment).setCurrRoomMapBean(null);
    }

    @Override
    public final void onOperateSuccess(List<ApPositionBean> result) {
        super.onOperateSuccess(result);
        // 查找出楼层
        ApPositionFloorBean floorBean = null;
        Object item;
        // Starts just above the tapped row and takes the nearest earlier floor entry whose id
        // equals the room's floor id. For example, with the tapped room (floor id 5) at index 4
        // and a floor of id 5 at index 3, the first check at i = 3 matches. A position of 0 skips
        // the loop and leaves floorBean null.
        for (int i = this.position - 1; i >= 0; i--) {
            item = ApPositionProjectFragment.roomListOf(this.itemListener.fragment).get(i);
            if (item instanceof ApPositionFloorBean) {
                ApPositionFloorBean candidate = (ApPositionFloorBean) item;
                if (this.roomMapBean.getRoomBean().getFloorId() == candidate.getId()) {
                    floorBean = candidate;
                    break;
                }
            }
        }
        if (floorBean == null) {
            this.itemListener.fragment.hideLoadingView();
            ToastUtil.showToastBottom(R.string.oasis_system_error);
            ApPositionProjectFragment.hostActivityOnMissingFloor(this.itemListener.fragment).setCurrRoomMapBean(null);
        } else {
            this.itemListener.fragment.hideLoadingView();
            // 保存选中的楼栋、楼层和房间，并跳转到下一界面
            ApPositionProjectFragment.hostActivityForBuilding(this.itemListener.fragment)
                    .setCurrBuildingBean(ApPositionProjectFragment.selectedBuildingOf(this.itemListener.fragment).getBuildingBean());
            ApPositionProjectFragment.hostActivityForFloor(this.itemListener.fragment).setCurrFloorBean(floorBean);
            // The query result is attached to the room bean before the bean is stored on the host.
            roomMapBean.setPositionBeanList(result);
            ApPositionProjectFragment.hostActivityForRoomMap(this.itemListener.fragment).setCurrRoomMapBean(roomMapBean);
            ApPositionProjectFragment.hostActivityForNavigation(this.itemListener.fragment).nextFragment(ApPositionDesFragment.class);
        }
    }
}

/*
 * Decides how many grid columns each item of the building edit list takes, reading item types from
 * floorRoomAdapter. Type 10 items span 4 columns. Type 20 room items span 1 or 2 depending on the
 * measured width of the room name, and anything else takes 1.
 */
package fenbevel.ap_position_listeners;

import android.graphics.Rect;

import androidx.recyclerview.widget.GridLayoutManager;

import com.h3c.oasis.other.activity.fragment.tools.ap_position.ApPositionBuildingEditFragment;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.RoomMapBean;

/**
 * 建筑项显示一个全排
 */
public final class BuildingSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final ApPositionBuildingEditFragment fragment;
    public BuildingSpanSizeLookup(ApPositionBuildingEditFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public int getSpanSize(int position){
        int type = fragment.floorRoomAdapter.getItemViewType(position);
        if (type == 10) {
            return 4;
        } else if (type == 20) {
            Object object = fragment.floorRoomAdapter.getBeanList().get(position);
            // A type-20 entry that is not a RoomMapBean falls through to the default of 1.
            if (object instanceof RoomMapBean) {
                RoomMapBean bean = (RoomMapBean) object;
                String text = bean.getRoomBean().getRoomName();
                Rect bounds = new Rect();
                fragment.textPaint.getTextBounds(text, 0, text.length(), bounds);
                // The name is measured with textPaint. With fixedWidth 100, an 80 px name gets 1
                // column and a 120 px name gets 2; a width equal to fixedWidth still gets 1.
                return (bounds.width() <= fragment.fixedWidth) ? 1 : 2;
            }
        }
        return 1;
    }
}

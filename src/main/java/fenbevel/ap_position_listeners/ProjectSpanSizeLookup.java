/*
 * Decides how many grid columns each item of the project room list takes, using roomAdapter's item
 * types. Type 10 items take 3 columns. Room items take 2 when their name is wider than
 * roomItemHeight, else 1, and other items take 1.
 */
package fenbevel.ap_position_listeners;

import android.graphics.Rect;

import androidx.recyclerview.widget.GridLayoutManager;

import com.h3c.oasis.other.activity.fragment.tools.ap_position.ApPositionProjectFragment;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.RoomMapBean;

/**
 * 获取项目或者场景列表某一项占多少item
 */
public final class ProjectSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final ApPositionProjectFragment fragment;

    public ProjectSpanSizeLookup(final ApPositionProjectFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public int getSpanSize(int itemPosition) {
        if (fragment.roomAdapter.getItemViewType(itemPosition) == 10) {
            return 3;
        } else {
            // Every type other than 10 reaches this lookup. Entries that are not RoomMapBean still
            // end at 1.
            Object object = fragment.roomAdapter.getBeanList().get(itemPosition);
            if (object instanceof RoomMapBean) {
                RoomMapBean bean = (RoomMapBean) object;
                String text = bean.getRoomBean().getRoomName();
                Rect bounds = new Rect();
                fragment.textPaint.getTextBounds(text, 0, text.length(), bounds);
                // The name's pixel width is compared with roomItemHeight. With roomItemHeight 90,
                // a 100 px name gets 2 spans and a 90 px name gets 1.
                return (bounds.width() > fragment.roomViewHeight) ? 2 : 1;
            }
        }
        return 1;
    }
}

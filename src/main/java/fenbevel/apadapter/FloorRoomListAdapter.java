/*
 * Feeds one RecyclerView with a mixed list in which ApPositionFloorBean items become floor header
 * rows and every other item becomes a room row. getItemViewType tags each position, and
 * onCreateViewHolder picks the holder and layout from that tag. Each holder's onBind checks the
 * item's type again and falls back to placeholder strings when the item is not the bean it
 * expects. Only room names react to taps, and they forward the RoomMapBean to mListener.
 */
package fenbevel.apadapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.adapter.BaseRecyclerAdapter;
import com.h3c.oasis.base.adapter.holder.BaseRecyclerViewHolder;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionFloorBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionRoomBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.RoomMapBean;

import java.util.List;

/**
 * 位置项目的楼层列表和房间列表的适配器
 */
public final class FloorRoomListAdapter extends BaseRecyclerAdapter {
    public FloorRoomListAdapter(BaseStacksFragmentActivity context, List<?> beanList) {
        super(context, beanList);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is the only link between a position and its holder, so the values here
        // must stay equal to those returned by getItemViewType.
        RecyclerView.ViewHolder holder = null;
        // 10 为楼层，其余为房间
        if (viewType == 10) {
            holder = new FloorViewHolder(mLayoutInflater.inflate(R.layout.list_ap_position_floor, parent, false));
        } else {
            holder = new RoomViewHolder(mLayoutInflater.inflate(R.layout.list_ap_position_room, parent, false));
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // Anything that is not a floor bean, null included, is tagged as a room; for example, a
        // RoomMapBean at position 3 yields 20.
        Object object = mBeanList.get(position);
        if (object instanceof ApPositionFloorBean) {
            return 10;
        }
        return 20;
    }

    /**
     * This floor header row registers no click listener, so taps on floors are not forwarded.
     */
    public final class FloorViewHolder extends BaseRecyclerViewHolder {

        // 楼层名称
        public TextView floorNameView;
        // 房间总数量
        public TextView roomCountView;
        // 非空房间数量
        public TextView notEmptyRoomCountView;
        // 位置总数量
        public TextView positionCountView;
        // 绑定指向点数量
        public TextView bindApPositionCountView;

        public FloorViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initView() {
            floorNameView = (TextView) findViewById(R.id.floor_name_view);
            roomCountView = (TextView) findViewById(R.id.room_count_view);
            notEmptyRoomCountView = (TextView) findViewById(R.id.not_empty_room_count_view);
            positionCountView = (TextView) findViewById(R.id.position_count_view);
            bindApPositionCountView = (TextView) findViewById(R.id.bind_ap_position_count_view);
        }

        @Override
        public void onBind(int position) {
            if (position < 0 || position >= mBeanList.size()) {
                return;
            }
            Object object = mBeanList.get(position);
            // The else branch fills every view with placeholder strings, so a row bound to any
            // other item shows no stale floor data.
            if (object instanceof ApPositionFloorBean) {
                ApPositionFloorBean bean = (ApPositionFloorBean) object;
                // 楼层名称
                floorNameView.setText(bean.getFloorPrefix() + Math.abs(bean.getFloor()));
                // 房间数量
                ViewUtil.setTextViewInt(roomCountView, bean.getRoomCount());
                // 非空房间数
                ViewUtil.setTextViewInt(notEmptyRoomCountView, bean.getNotEmptyRoomCount());
                // 位置总数量
                ViewUtil.setTextViewInt(positionCountView, bean.getPositionCount());
                // 绑定指向位置数量
                ViewUtil.setTextViewInt(bindApPositionCountView, bean.getBindApPositionCount());
            } else {
                // 楼层名称
                floorNameView.setText(R.string.default_count_2);
                // 房间数量
                roomCountView.setText(R.string.default_count_1);
                // 非空房间数
                notEmptyRoomCountView.setText(R.string.default_count_1);
                // 位置总数量
                positionCountView.setText(R.string.default_count_1);
                // 绑定指向位置数量
                bindApPositionCountView.setText(R.string.default_count_1);
            }
        }
    }
    // 房间列表
    public final class RoomViewHolder extends BaseRecyclerViewHolder implements View.OnClickListener {
        // 房间名称
        public TextView roomNameView;
        // 位置总数
        public TextView positionCountView;
        // 绑定指向位置数量
        public TextView bindApPositionCountView;

        public RoomViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initView() {
            roomNameView = (TextView) findViewById(R.id.room_name_view);
            // Only the name view is clickable in a room row.
            roomNameView.setOnClickListener(this);
            positionCountView = (TextView) findViewById(R.id.position_count_view);
            bindApPositionCountView = (TextView) findViewById(R.id.bind_ap_position_count_view);
        }

        @Override
        public void onBind(int position) {
            if (position < 0 || position >= mBeanList.size()) {
                return;
            }
            Object object = mBeanList.get(position);
            // Every non-floor item reaches this holder, so the cast is guarded, and other types
            // get placeholders with the grey background.
            if (object instanceof RoomMapBean) {
                RoomMapBean roomMapBean = (RoomMapBean) object;
                ApPositionRoomBean roomBean = roomMapBean.getRoomBean();
                // 房间名
                ViewUtil.setTextViewText(roomNameView, roomBean.getRoomName());
                // 位置总数大于0时是蓝底，否则是灰底
                if (roomBean.getPositionCount() > 0) {
                    // Both branches set the background because a recycled holder would otherwise
                    // keep the previous room's colour; for example, positionCount 0 takes the
                    // f7f7f7 drawable.
                    roomNameView.setBackgroundResource(R.drawable.rounded_rectangle_bg_f0f8fe);
                } else {
                    roomNameView.setBackgroundResource(R.drawable.rounded_rectangle_bg_f7f7f7);
                }
                // 位置总数
                ViewUtil.setTextViewInt(positionCountView, roomBean.getPositionCount());
                // 绑定指向位置数量
                ViewUtil.setTextViewInt(bindApPositionCountView, roomBean.getBindApPositionCount());
            } else {
                // 房间名
                roomNameView.setText(R.string.default_count_2);
                // The placeholder row uses the same grey background as a room with no positions.
                roomNameView.setBackgroundResource(R.drawable.rounded_rectangle_bg_f7f7f7);
                // 位置总数
                positionCountView.setText(R.string.default_count_1);
                // 绑定指向位置数量
                bindApPositionCountView.setText(R.string.default_count_1);
            }
        }

        @Override
        public void onClick(View v) {
            // The position is read again at tap time and range-checked, since it can be -1 while
            // the row is being removed.
            int position = getAdapterPosition();
            if (position < 0 || position >= mBeanList.size()) {
                return;
            }

            Object object = mBeanList.get(position);

            // Taps on placeholder rows are ignored because only RoomMapBean items reach the
            // listener.
            if (object instanceof RoomMapBean) {
                RoomMapBean bean = (RoomMapBean) object;
                mListener.onItemClickListener(position, bean);
            }
        }
    }
}

/*
 * Lists project beans in swipe rows, showing each project's name, its creation time and six
 * counts. If a project has no buildings, every count shows a placeholder string instead. A tap on
 * the row body goes to the base adapter's item listener. The delete and modify actions first close
 * the swipe row and then go to OnOperateEventListener.
 */
package com.h3c.oasis.other.activity.fragment.tools.ap_position.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.adapter.BeanRecyclerAdapter;
import com.h3c.oasis.base.adapter.holder.BaseRecyclerViewHolder;
import com.h3c.oasis.base.utils.TimeUtil2;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionProjectBean;
import com.h3c.oasis.other.ui.SwipeItemLayout;

import java.util.List;

public final class AdapterApPositionProject extends BeanRecyclerAdapter {

    /**
     * Optional: when it is null, delete and modify taps do nothing and the row stays open.
     */
    public OnOperateEventListener onOperateEventListener;

    public AdapterApPositionProject(FragmentActivity activity, List list) {
        super(activity, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is one view type only; the item layout's root must be a SwipeItemLayout, because
        // onClick casts itemView to it.
        return new ProjectViewHolder(mLayoutInflater.inflate(R.layout.list_ap_position_project_list, parent, false));
    }

    public final class ProjectViewHolder extends BaseRecyclerViewHolder implements View.OnClickListener {

        public TextView projectNameView;
        public TextView createTimeView;
        public TextView notEmptyRoomCountView;
        public TextView totalRoomCountView;
        public TextView bindApPositionCountView;
        public TextView totalPositionCountView;
        public TextView buildingCountView;
        public TextView floorCountView;

        public ProjectViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public final void initView() {
            projectNameView = (TextView) findViewById(R.id.project_name_view);
            createTimeView = (TextView) findViewById(R.id.create_time_view);
            notEmptyRoomCountView = (TextView) findViewById(R.id.not_empty_room_count_view);
            totalRoomCountView = (TextView) findViewById(R.id.total_room_count_view);
            bindApPositionCountView = (TextView) findViewById(R.id.bind_ap_position_count_view);
            totalPositionCountView = (TextView) findViewById(R.id.total_position_count_view);
            // The row body and both swipe actions share this listener, and onClick dispatches by
            // view id.
            findViewById(R.id.main).setOnClickListener(this);
            findViewById(R.id.delete).setOnClickListener(this);
            findViewById(R.id.modify).setOnClickListener(this);
            buildingCountView = (TextView) findViewById(R.id.building_count_view);
            floorCountView = (TextView) findViewById(R.id.floor_count_view);
        }

        @Override
        public final void onBind(int position) {
            // Ignores positions outside the list so get cannot throw.
            if (position < 0 || position >= mBeanList.size()) {
                return;
            }
            ApPositionProjectBean projectBean = (ApPositionProjectBean) mBeanList.get(position);
            ViewUtil.setTextViewText(projectNameView, projectBean.getProjectName());
            // The timestamp is shown with minute precision as year-month-day hour:minute.
            createTimeView.setText(TimeUtil2.formatTimeStampToString(projectBean.getCreateTime(), "yyyy-MM-dd HH:mm"));
            // When the building count is zero or negative, all six fields show the default
            // placeholder, even if the other counts are nonzero.
            if (projectBean.getBuildingCount() <= 0) {
                notEmptyRoomCountView.setText(R.string.default_count_1);
                totalRoomCountView.setText(R.string.default_count_1);
                bindApPositionCountView.setText(R.string.default_count_1);
                totalPositionCountView.setText(R.string.default_count_1);
                buildingCountView.setText(R.string.default_count_1);
                floorCountView.setText(R.string.default_count_1);
            } else {
                // Concatenating with an empty string turns each integer into text, so setText does
                // not treat it as a resource id.
                notEmptyRoomCountView.setText("" + projectBean.getNotEmptyRoomCount());
                totalRoomCountView.setText("" + projectBean.getTotalRoomCount());
                bindApPositionCountView.setText("" + projectBean.getBindApPositionCount());
                totalPositionCountView.setText("" + projectBean.getTotalPositionCount());
                buildingCountView.setText("" + projectBean.getBuildingCount());
                floorCountView.setText("" + projectBean.getFloorCount());
            }
        }

        @Override
        public final void onClick(View v) {
            // getAdapterPosition can be negative or stale during layout changes, so such taps are
            // dropped.
            int position = getAdapterPosition();
            if (position < 0 || position >= mBeanList.size()) {
                return;
            }
            int id = v.getId();
            if (id == R.id.main) {
                // mListener comes from the base adapter and may be unset, hence the null check.
                if (mListener != null) {
                    mListener.onItemClickListener(position, (ApPositionProjectBean) mBeanList.get(position));
                }
            } else if (id == R.id.delete) {
                if (onOperateEventListener != null) {
                    ((SwipeItemLayout) itemView).close();
                    onOperateEventListener.onDeleteEvent(position, (ApPositionProjectBean) mBeanList.get(position));
                }
            } else if (id == R.id.modify) {
                if (onOperateEventListener != null) {
                    ((SwipeItemLayout) itemView).close();
                    onOperateEventListener.onModifyEvent(position, (ApPositionProjectBean) mBeanList.get(position));
                }
            }

        }
    }

    public void setOnOperateEventListener(OnOperateEventListener onOperateEventListener) {
        this.onOperateEventListener = onOperateEventListener;
    }

    /**
     * Both callbacks receive the adapter position and the project bean of the tapped row.
     */
    public interface OnOperateEventListener {
        void onDeleteEvent(int position, ApPositionProjectBean projectBean);

        void onModifyEvent(int position, ApPositionProjectBean projectBean);
    }
}

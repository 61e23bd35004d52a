/*
 * Shows one row per building with its selection state and its floor, room, position and
 * bound-position counts, all taken from the ApPositionBuildingBean inside each BuildingMapBean.
 * The adapter creates BuildingViewHolder, which finds its views once in initView and fills them
 * for a position in onBind. Taps on its frame area go to the base adapter's mListener together
 * with that row's bean. Rows are read from mBeanList, which the base adapter holds.
 */
package fenbevel.apadapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.adapter.BeanRecyclerAdapter;
import com.h3c.oasis.base.adapter.holder.BaseRecyclerViewHolder;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionBuildingBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.BuildingMapBean;

import java.util.List;

/**
 * 位置项目列表适配器
 */

public final class BuildingListAdapter extends BeanRecyclerAdapter<BuildingMapBean> {
    public BuildingListAdapter(BaseStacksFragmentActivity context, List<BuildingMapBean> beanList) {
        super(context, beanList);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout; passing false to inflate leaves attaching the view to
        // RecyclerView.
        return new BuildingViewHolder(mLayoutInflater.inflate(R.layout.list_ap_position_building_list, parent, false));
    }

    /**
     * 空间列表项目列表
     */
    public final class BuildingViewHolder extends BaseRecyclerViewHolder implements View.OnClickListener {
        // 状态指示
        public View statusView;
        // 空间名称
        public TextView buildingNameView;
        // 切换
        public FrameLayout frameLayout;
        // 楼层数量
        public TextView floorCountView;
        // 房间总数量
        public TextView roomCountView;
        // 非空房间数量
        public TextView notEmptyRoomCountView;
        // 位置总数量
        public TextView positionCountView;
        // 绑定指向位置的数量
        public TextView bindApPositionCountView;

        public BuildingViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initView() {
            statusView = findViewById(R.id.status_view);
            buildingNameView = (TextView) findViewById(R.id.building_name_view);
            frameLayout = (FrameLayout) findViewById(R.id.frame_layout);
            // Only this frame gets the holder as its click listener.
            frameLayout.setOnClickListener(this);
            floorCountView = (TextView) findViewById(R.id.floor_count_view);
            roomCountView = (TextView) findViewById(R.id.room_count_view);
            notEmptyRoomCountView = (TextView) findViewById(R.id.not_empty_room_count_view);
            positionCountView = (TextView) findViewById(R.id.position_count_view);
            bindApPositionCountView = (TextView) findViewById(R.id.bind_ap_position_count_view);
        }

        @Override
        public void onBind(int position) {
            // An out-of-range position leaves the views untouched.
            if (position < 0 || position >= mBeanList.size()) {
                return;
            }
            BuildingMapBean bean = mBeanList.get(position);
            ApPositionBuildingBean buildingBean = bean.getBuildingBean();
            // 名称
            ViewUtil.setTextViewText(buildingNameView, buildingBean.getBuildingName());
            // 选择状态
            if (bean.isSelected()) {
                // A selected row shows the indicator and a background rounded on the left, and an
                // unselected one hides the indicator without keeping its space and uses a plain
                // colour. Both branches set both views, so a recycled holder never keeps the
                // previous row's state.
                statusView.setVisibility(View.VISIBLE);
                frameLayout.setBackgroundResource(R.drawable.rounded_rectangle_bg_ffffff_left_r_15);
            } else {
                statusView.setVisibility(View.GONE);
                frameLayout.setBackgroundColor(BuildingListAdapter.this.getColor(R.color.oasis_color_0fff));
            }
            // 楼层数量
            floorCountView.setText(buildingBean.getFloorCount()+"");
            // 房间总数
            roomCountView.setText(buildingBean.getTotalRoomCount()+"");
            // 非空房间数量
            notEmptyRoomCountView.setText(buildingBean.getNotEmptyRoomCount()+"");
            // 位置总数
            positionCountView.setText(buildingBean.getTotalPositionCount()+"");
            // 绑定指向位置的数量
            bindApPositionCountView.setText(buildingBean.getBindApPositionCount()+"");
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can return -1 while the row is being removed or rebound, which is
            // why the range is checked before the bean is read.
            int position = getAdapterPosition();
            if (position < 0 || position >= mBeanList.size()) {
                return;
            }
            mListener.onItemClickListener(position, mBeanList.get(position));
        }
    }
}

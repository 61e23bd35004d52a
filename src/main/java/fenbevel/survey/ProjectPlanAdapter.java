/*
 * Shows project rows and plan rows in one RecyclerView and picks each row's layout from the type
 * of its bean. Tapping a project row's operate control saves that row's position and project in
 * adapter fields, then opens one shared popup. The popup's edit, delete and select buttons report
 * those saved values through mOtherClickListener. Plan rows report their own taps straight to the
 * same listener. The popup is built on first use and reused after that, and showPopup depends on
 * position and project being set before it runs.
 */
package fenbevel.survey;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.adapter.BeanRecyclerAdapter;
import com.h3c.oasis.base.adapter.holder.BaseRecyclerViewHolder;
import com.h3c.oasis.base.utils.DisplayUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionProjectBean;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionRoomBean;

import fenbevel.popup.PopupWindowUtil;

/**
 * @desc 工程项目
 */
public final class ProjectPlanAdapter extends BeanRecyclerAdapter {

    /**
     * 编辑工程项目弹窗
     **/
    public PopupWindow popupWindow;
    /**
     * 顶部的三角指示
     **/
    public ImageView topTriangleView;
    /**
     * 底部的三角指示
     **/
    public ImageView bottomTriangleView;
    /**
     * 编辑项目
     **/
    public TextView editView;
    /**
     * 删除项目
     **/
    public TextView deleteView;
    /**
     * 选择项目
     **/
    public TextView selectView;
    /**
     * RecyclerView位置 与工程项目
     */
    public int position;
    /**
     * Read by the popup's listeners when a button is clicked, so it always holds the project of
     * the most recent row that opened the popup; showPopup dereferences it, so it must be set
     * before showPopup is called.
     */
    public ApPositionProjectBean project;
    /**
     * 分割线
     */
    public View lineView;


    public ProjectPlanAdapter(BaseStacksFragmentActivity context) {
        // No bean list is given to the base adapter at construction.
        super(context, null);
    }

    @Override
    public int getItemViewType(int position) {
        // The layout resource id itself serves as the view type, so onCreateViewHolder can inflate
        // viewType directly; any bean that is not an ApPositionProjectBean gets the plan layout.
        if (mBeanList.get(position) instanceof ApPositionProjectBean) {
            return R.layout.list_adapter_engineering_project;
        }

        return R.layout.list_adapter_engineering_plan;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type other than the plan layout gets a ProjectViewHolder.
        if (viewType == R.layout.list_adapter_engineering_plan) {
            return new PlanViewHolder(mLayoutInflater.inflate(viewType, parent, false));
        }

        return new ProjectViewHolder(mLayoutInflater.inflate(viewType, parent, false));
    }

    /**
     * 显示编辑工程项目
     */
    public void showPopup(View anchor) {
        // ml is used as a margin in the offset math, width is the popup width used for horizontal
        // placement, and height is the estimated height of one popup row.
        int ml = mContext.getResources().getDimensionPixelSize(R.dimen.x30);
        int width = mContext.getResources().getDimensionPixelSize(R.dimen.x200);
        int height = mContext.getResources().getDimensionPixelSize(R.dimen.x90);
        // Views and listeners are created only on the first call; later calls only update texts,
        // visibility and position.
        if (popupWindow == null) {
            View view = View.inflate(mContext, R.layout.popup_engineering_project_operate, null);
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            topTriangleView = view.findViewById(R.id.top_triangle_view);
            bottomTriangleView = view.findViewById(R.id.bottom_triangle_view);
            lineView = view.findViewById(R.id.line_view);
            editView = view.findViewById(R.id.edit_project_view);
            // The popup is dismissed before the click check, so it closes even when isClickIllegal
            // rejects the click.
            editView.setOnClickListener(v -> {
                popupWindow.dismiss();
                if (ViewUtil.isClickIllegal()) {
                    return;
                }
                mOtherClickListener.onOtherClickListener(R.id.edit_project_view, position, project);
            });

            deleteView = view.findViewById(R.id.delete_project_view);
            deleteView.setOnClickListener(v -> {
                popupWindow.dismiss();
                if (ViewUtil.isClickIllegal()) {
                    return;
                }
                mOtherClickListener.onOtherClickListener(R.id.delete_project_view, position, project);
            });

            selectView = view.findViewById(R.id.select_project_view);
            selectView.setOnClickListener(v -> {
                popupWindow.dismiss();
                if (ViewUtil.isClickIllegal()) {
                    return;
                }
                mOtherClickListener.onOtherClickListener(R.id.select_project_view, position, project);
            });

            PopupWindowUtil.setBackgroundColor(0, popupWindow);
        }

        // 云端工程项目和本地的编辑弹窗的显示文字不同
        if (TextUtils.isEmpty(project.getEngineeringProjectId())) {
            selectView.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
            editView.setText(R.string.engineering_survey_add_plan);
            deleteView.setText(R.string.engineering_survey_delete_project);
        } else {
            editView.setText(R.string.engineering_survey_syc_project);
            deleteView.setText(R.string.engineering_survey_unbind_project);

            selectView.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
        }

        // 一直显示在cell(RecyclerView中的每一项)的右上角
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int initY = location[1];
        // This shifts the popup left so it lines up near the anchor's right edge; for example,
        // with width 200, ml 30 and an anchor 40 wide, xOffset = -(200 - 30 - 15 - 20) = -135.
        int xOffset = -(width - ml - ml / 2 - anchor.getWidth() / 2);

        // 根据弹窗高度动态设置箭头指示与弹窗位置
        int screenHeight = DisplayUtil.getScreenHeightPixel(mContext);
        int arrowYOffset = anchor.getHeight()/2 + mContext.getResources().getDimensionPixelSize(R.dimen.x5);
        // A negative offset raises the popup from the anchor's bottom edge to just above its
        // vertical middle, so the top arrow points at the control.
        int yOffset = -arrowYOffset;

        // The popup height is estimated as the number of visible rows times height, giving 2 rows
        // for a local project and 3 for a cloud one; it relies on selectView's visibility having
        // been set above.
        int popHeight = height * 2;

        if (selectView.getVisibility() == View.VISIBLE) {
            popHeight = height * 3;
        }

        // 底部区域  底部显示区域小于屏幕高度的五分之一
        if (screenHeight - initY < screenHeight / 5) {
            popHeight += ml / 2;
            arrowYOffset = anchor.getHeight() / 2 + popHeight + mContext.getResources().getDimensionPixelSize(R.dimen.x10);
            yOffset = -arrowYOffset;
            topTriangleView.setVisibility(View.GONE);
            bottomTriangleView.setVisibility(View.VISIBLE);
        } else {
            topTriangleView.setVisibility(View.VISIBLE);
            bottomTriangleView.setVisibility(View.GONE);
        }

        // showAsDropDown measures from the anchor's bottom-left corner, so both offsets are
        // relative to that point.
        popupWindow.showAsDropDown(anchor, xOffset, yOffset);

    }

    public final class ProjectViewHolder extends BaseRecyclerViewHolder implements View.OnClickListener {

        public TextView projectNameView;
        public TextView projectTypeView;

        public ProjectViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initView() {
            projectNameView = findViewById(R.id.project_name_view);
            projectTypeView = findViewById(R.id.project_type_view);
            findViewById(R.id.operate_view).setOnClickListener(this);
        }

        @Override
        public void onBind(int position) {
            // Guards against a stale position after the list has changed.
            if (position < 0 || position >= mBeanList.size()) {
                return;
            }

            Object object = mBeanList.get(position);
            if (object instanceof ApPositionProjectBean) {
                ApPositionProjectBean project = (ApPositionProjectBean) object;
                ViewUtil.setTextViewText(projectNameView, project.getEngineeringProjectName());

                // The local or cloud label uses the same empty-id rule as the popup texts.
                if (TextUtils.isEmpty(project.getEngineeringProjectId())) {
                    projectTypeView.setText(R.string.engineering_survey_local);
                } else {
                    projectTypeView.setText(R.string.engineering_survey_cloud);
                }
            }
        }

        /**
         * 显示编辑项目
         */
        @Override
        public void onClick(View v) {
            // Throttles repeated taps before the popup is shown.
            if (ViewUtil.isClickIllegal()) {
                return;
            }

            int position = getAdapterPosition();
            if (position < 0 || position >= mBeanList.size()) {
                return;
            }

            Object object = mBeanList.get(position);
            if (object instanceof ApPositionProjectBean) {
                // The outer fields must be assigned before showPopup, because the popup texts and
                // button listeners read them.
                ProjectPlanAdapter.this.position = position;
                project = (ApPositionProjectBean) object;
                showPopup(v);
            }
        }
    }

    public final class PlanViewHolder extends BaseRecyclerViewHolder implements View.OnClickListener {

        public TextView planNameView;
        public TextView pointCountView;
        public TextView operateView;

        public PlanViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initView() {
            planNameView = findViewById(R.id.plan_name_view);
            pointCountView = findViewById(R.id.point_count_view);
            // The whole row and the operate view share this onClick, which tells them apart by
            // view id.
            findViewById(R.id.plan_layout).setOnClickListener(this);
            operateView = findViewById(R.id.operate_view);
            operateView.setOnClickListener(this);
        }

        @Override
        public void onBind(int position) {
            if (position < 0 || position >= mBeanList.size()) {
                return;
            }

            Object object = mBeanList.get(position);
            if (object instanceof ApPositionRoomBean) {
                ApPositionRoomBean plan = (ApPositionRoomBean) object;
                ViewUtil.setTextViewText(planNameView, plan.getRoomName());
                // The count is shown as tested/total; for example, 3 tested of 10 gives "3/10".
                String positionCount = plan.getTestedEngineeringPositionCount() + "/" + plan.getTotalEngineeringPositionCount();
                pointCountView.setText(positionCount);

                // The operate control is shown only for a plan without a plan id and is hidden
                // once it has one.
                if (TextUtils.isEmpty(plan.getEngineeringPlanId())) {
                    operateView.setVisibility(View.VISIBLE);
                } else {
                    operateView.setVisibility(View.GONE);
                }

            }
        }

        @Override
        public void onClick(View v) {
            if (ViewUtil.isClickIllegal()) {
                return;
            }

            int position = getAdapterPosition();
            if (position < 0 || position >= mBeanList.size()) {
                return;
            }

            Object object = mBeanList.get(position);
            if (object instanceof ApPositionRoomBean) {
                ApPositionRoomBean plan = (ApPositionRoomBean) object;
                // Reports operate_view for the operate control and plan_layout for any other tap,
                // along with the position and the plan bean.
                if (v.getId() == R.id.operate_view) {
                    mOtherClickListener.onOtherClickListener(R.id.operate_view, position, plan);
                } else {
                    mOtherClickListener.onOtherClickListener(R.id.plan_layout, position, plan);
                }
            }
        }
    }
}

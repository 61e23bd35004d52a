/*
 * Feeds a RecyclerView list of projects. Each row shows the name, an optional description, and
 * then either a status view and operate button (when the current user created the project) or a
 * "created by" label. Tapping the row goes to mListener; tapping the operate button records the
 * row's position and project in adapter fields and opens a popup menu anchored to the button. The
 * popup is built once on first use and reused. Its three entries dismiss it and report to
 * mOtherClickListener with their own id plus the recorded position and project, so those fields
 * carry the selection from the button tap to the menu choice.
 */
package fenbevel.xtcs2;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.adapter.BeanRecyclerAdapter;
import com.h3c.oasis.base.adapter.holder.BaseRecyclerViewHolder;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.utils.DisplayUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.xtcs.bean.XTCSProjectBean;

import java.util.List;

import fenbevel.popup.PopupWindowUtil;

/**
 * 工程列表的适配器
 */
public final class ProjectListAdapter extends BeanRecyclerAdapter<XTCSProjectBean> {
    // 工程的操作菜单
    public PopupWindow popup;
    /**
     * Triangles at the top and bottom of the popup; showProjectOperateMenu shows exactly one,
     * depending on whether the menu opens below or above the button.
     */
    public ImageView topTriangle;
    public ImageView bottomTriangle;
    /**
     * Set just before the menu opens and read by the menu's listeners when an entry is tapped.
     */
    public int clickedPosition;
    public XTCSProjectBean selectedProject;

    public ProjectListAdapter(BaseStacksFragmentActivity context, List<XTCSProjectBean> projectList) {
        super(context, projectList);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only one row layout exists, so viewType is ignored.
        return new ProjectViewHolder(mLayoutInflater.inflate(R.layout.list_xtcs_project_list, parent, false));
    }

    /**
     * 工程列表的 ViewHolder
     */
    public final class ProjectViewHolder extends BaseRecyclerViewHolder implements View.OnClickListener {
        public TextView nameView;
        public TextView statusView;
        public TextView creatorView;
        public View operateView;
        public TextView descView;
        public View lineView;

        public ProjectViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public final void initView() {
            nameView = (TextView) findViewById(R.id.project_name_view);
            statusView = (TextView) findViewById(R.id.project_status_view);
            creatorView = (TextView) findViewById(R.id.creator_name_view);
            descView = (TextView) findViewById(R.id.project_desc_view);
            lineView = findViewById(R.id.line_view);
            operateView = findViewById(R.id.project_operate_view);
            operateView.setOnClickListener(this);
            findViewById(R.id.xtcs_project_layout).setOnClickListener(this);
        }

        @Override
        public final void onBind(int position) {
            // Out-of-range positions leave the holder as it was.
            if (position < 0 || position >= mBeanList.size()) {
                return;
            }

            // 如果是最后一个，则隐藏分割线
            if (position == mBeanList.size() - 1) {
                // The divider is hidden on the last row; both branches set visibility because
                // holders are recycled.
                lineView.setVisibility(View.GONE);
            } else {
                lineView.setVisibility(View.VISIBLE);
            }

            XTCSProjectBean projectBean = mBeanList.get(position);
            ViewUtil.setTextViewText(nameView, projectBean.getProjectName());
            // 根据是否有描述信息来设置是否显示描述这一块内容
            String projectDesc = projectBean.getProjectDesc();
            if (TextUtils.isEmpty(projectDesc)) {
                descView.setVisibility(View.GONE);
                // The text is cleared as well as hidden so a recycled holder cannot keep an
                // earlier project's description.
                descView.setText("");
            } else {
                descView.setVisibility(View.VISIBLE);
                descView.setText(projectDesc);
            }
            // 根据是否是自己创建的工程，来设置是否显示创建人和操作按钮
            if (UserManager.getOasisUserId() == projectBean.getCreatorId()) {
                // Projects created by the current user show status and the operate button; all
                // others hide both and show the creator instead.
                statusView.setVisibility(View.VISIBLE);
                creatorView.setVisibility(View.GONE);
                creatorView.setText("");
                operateView.setVisibility(View.VISIBLE);
            } else {
                statusView.setVisibility(View.GONE);
                creatorView.setVisibility(View.VISIBLE);
                operateView.setVisibility(View.GONE);
                // The label is joined directly to the creator name, and an unknown-name string is
                // used when the name is null or empty.
                String userName = ProjectListAdapter.this.getString(R.string.oasis_xtcs_create_user);
                String creatorName = projectBean.getCreatorName();
                if (TextUtils.isEmpty(creatorName)) {
                    creatorName = ProjectListAdapter.this.getString(R.string.single_point_unknown);
                }
                creatorView.setText(userName + creatorName);
            }
        }

        @Override
        public final void onClick(View v) {
            // 判断是否是非法的点击事件
            if (ViewUtil.isClickIllegal()) {
                return;
            }

            // A negative or stale position is ignored so a click never reads outside mBeanList.
            int position = getAdapterPosition();
            if (position < 0 || position >= mBeanList.size()) {
                // 判断position的合理性
                return;
            }
            XTCSProjectBean projectBean = mBeanList.get(position);
            // Only the operate button opens the menu; a click anywhere else on the row layout
            // counts as a row click.
            if (v.getId() == R.id.project_operate_view) {
                clickedPosition = position;
                selectedProject = projectBean;
                // Position and project must be stored before the menu opens, because the menu's
                // listeners read these fields rather than receiving them.
                showProjectOperateMenu(v);
            } else {
                mListener.onItemClickListener(position, projectBean);
            }
        }
    }

    /**
     * 展示工程的操作菜单
     */
    public final void showProjectOperateMenu(View clickView) {
        // Sizes are read on every call, so they stay correct even when the popup itself is reused.
        int topTriangleHeight = mContext.getResources().getDimensionPixelSize(R.dimen.x30);
        int popupWidth = mContext.getResources().getDimensionPixelSize(R.dimen.x200);
        int itemHeight = mContext.getResources().getDimensionPixelSize(R.dimen.x90);

        // Built on the first call only; its listeners read clickedPosition and selectedProject, so
        // they always act on the latest selection.
        if (popup == null) {
            View projectOperateView = View.inflate(mContext, R.layout.popup_xtcs_project_operate, null);
            // Created focusable, so the popup takes focus while it is shown.
            popup = new PopupWindow(projectOperateView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

            topTriangle = (ImageView) projectOperateView.findViewById(R.id.top_triangle_view);
            bottomTriangle = (ImageView) projectOperateView.findViewById(R.id.bottom_triangle_view);

            projectOperateView.findViewById(R.id.edit_project_view).setOnClickListener(v -> {
                popup.dismiss();
                mOtherClickListener.onOtherClickListener(R.id.edit_project_view, clickedPosition, selectedProject);
            });
            projectOperateView.findViewById(R.id.delete_project_view).setOnClickListener(v -> {
                popup.dismiss();
                mOtherClickListener.onOtherClickListener(R.id.delete_project_view, clickedPosition, selectedProject);
            });
            projectOperateView.findViewById(R.id.invite_code_view).setOnClickListener(v -> {
                popup.dismiss();
                mOtherClickListener.onOtherClickListener(R.id.invite_code_view, clickedPosition, selectedProject);
            });


            PopupWindowUtil.setBackgroundColor(0, popup);
        }

        // 获取控件相对于屏幕的位置
        int[] location = new int[2];
        // location[1] is the button's top edge in screen coordinates and feeds the near-bottom
        // test below.
        clickView.getLocationOnScreen(location);
        int y = location[1];
        // Shifts the popup left so that the point 1.5 triangle heights in from its right edge
        // lines up with the button's centre. For example, with popupWidth 200, triangle 30 and
        // button width 60, xOff is -(200 - 30 - 15 - 30) = -125.
        int xOff = -(popupWidth - topTriangleHeight - topTriangleHeight / 2 - clickView.getWidth() / 2);
        // showAsDropDown measures from the button's bottom edge, so this raises the popup to just
        // above the button's vertical centre.
        int yOff = -(clickView.getHeight() / 2 + mContext.getResources().getDimensionPixelSize(R.dimen.x5));

        // 如果 操作按钮的 到屏幕底部的距离 < 屏幕高度的(1/5)
        if (DisplayUtil.getScreenHeightPixel(mContext) - y < (DisplayUtil.getScreenHeightPixel(mContext) / 5)) {
            // 则显示在操作按钮的上方
            yOff = -(clickView.getHeight() / 2 + topTriangleHeight / 2 + itemHeight * 3 + mContext.getResources().getDimensionPixelSize(R.dimen.x10));
            // Taken when the button's top lies within the bottom fifth of the screen; for example,
            // on a 2000 px screen with y = 1700, 300 < 400. The offset then lifts the menu above
            // the button by half the button, half a triangle, three item heights and a small gap,
            // and the bottom triangle replaces the top one.
            topTriangle.setVisibility(View.GONE);
            bottomTriangle.setVisibility(View.VISIBLE);
        } else {
            topTriangle.setVisibility(View.VISIBLE);
            bottomTriangle.setVisibility(View.GONE);
        }
        // Shown relative to the button's bottom-left corner, using the offsets chosen above.
        popup.showAsDropDown(clickView, xOff, yOff);
    }
}

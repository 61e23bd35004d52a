/*
 * Lists acceptance projects, each showing a name, an optional description and a status badge, with
 * the divider hidden under the last row. Tapping the row body forwards the project to
 * mOtherClickListener. Tapping the operate view stores that project and its position in adapter
 * fields and opens a shared popup anchored to the view. The popup's edit and delete entries
 * dismiss it and forward the stored selection. The popup is built on the first call and reused,
 * and each showing works out its offset and opens upward when the anchor is near the bottom of the
 * screen.
 */
package fenbevel.construction_acceptance2;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.adapter.BeanRecyclerAdapter;
import com.h3c.oasis.base.adapter.holder.BaseRecyclerViewHolder;
import com.h3c.oasis.base.utils.DisplayUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.bean.CAEProjectBean;

import java.util.List;

import fenbevel.popup.PopupWindowUtil;

/**
 * 工程验收项目适配器
 */
public final class ProjectAdapter extends BeanRecyclerAdapter {

    /**
     * Created on the first showPopup and reused afterwards. The two triangle views come from its
     * layout and are toggled on each showing to point at the anchor.
     */
    public PopupWindow popupWindow;
    public ImageView topTriangleView, bottomTriangleView;

    /**
     * Written just before the popup opens and read by the popup's click handlers, so they always
     * refer to the last operate tap.
     */
    public CAEProjectBean selectedProject;
    public int selectedPosition;

    public ProjectAdapter(BaseStacksFragmentActivity activity, @Nullable List list) {
        super(activity, list);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.list_sub_account_project_list, parent, false);
        return new ProjectViewHolder(view);
    }

    public final class ProjectViewHolder extends BaseRecyclerViewHolder implements View.OnClickListener {
        public TextView nameView, statusView, descView;
        public View lineView;

        public ProjectViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void initView() {
            nameView = (TextView) findViewById(R.id.project_name_view);
            statusView = (TextView) findViewById(R.id.project_status_view);
            descView = (TextView) findViewById(R.id.project_desc_view);
            lineView = findViewById(R.id.line_view);

            findViewById(R.id.project_operate_view).setOnClickListener(this);
            findViewById(R.id.sub_account_project_layout).setOnClickListener(this);
        }

        @Override
        public void onBind(int position) {
            if (position < 0 || position >= mBeanList.size()) {
                return;
            }

            if (position == mBeanList.size() - 1) {
                lineView.setVisibility(View.GONE);
            } else {
                lineView.setVisibility(View.VISIBLE);
            }

            CAEProjectBean projectBean = (CAEProjectBean) mBeanList.get(position);

            ViewUtil.setTextViewText(nameView, projectBean.getName());
            String desc = projectBean.getDesc();
            // A null or empty description hides the view and clears its text, so a recycled row
            // never shows an earlier project's description.
            if (TextUtils.isEmpty(desc)) {
                descView.setVisibility(View.GONE);
                descView.setText("");
            } else {
                descView.setVisibility(View.VISIBLE);
                descView.setText(desc);
            }

            // Only "pass" and "unpass" get their own badge. Null or any other status shows the
            // waiting style.
            if ("pass".equals(projectBean.getStatus())) {
                statusView.setText(R.string.construction_approved);
                statusView.setTextColor(ProjectAdapter.this.getColor(R.color.color_26b281));
                statusView.setBackgroundResource(R.drawable.rounded_rectangle_bg_26b281_alpha_90);
            } else if ("unpass".equals(projectBean.getStatus())) {
                statusView.setText(R.string.construction_not_approved);
                statusView.setTextColor(ProjectAdapter.this.getColor(R.color.color_FF2928));
                statusView.setBackgroundResource(R.drawable.rounded_rectangle_bg_ff2928_alpha_90);
            } else {
                statusView.setText(R.string.construction_wait_approved);
                statusView.setTextColor(ProjectAdapter.this.getColor(R.color.text_color_666));
                statusView.setBackgroundResource(R.drawable.rounded_rectangle_bg_333333_alpha_90);
            }
        }

        @Override
        public void onClick(View v) {
            if (ViewUtil.isClickIllegal()) {
                return;
            }

            int position = getAdapterPosition();
            if (position >= 0 && position < mBeanList.size()) {
                CAEProjectBean projectBean = (CAEProjectBean) mBeanList.get(position);

                // Only the operate view and the row layout use this listener, so the else branch
                // is a row tap and always forwards the layout id.
                if (v.getId() == R.id.project_operate_view) {
                    selectedPosition = position;
                    selectedProject = projectBean;

                    showPopup(v);
                } else {
                    mOtherClickListener.onOtherClickListener(R.id.sub_account_project_layout,
                            position, projectBean);
                }
            }
        }
    }

    @SuppressLint("InflateParams")
    public void showPopup(View clickView) {
        // Pixel sizes from dimension resources feed the offset arithmetic below. Only the width
        // and height describe the popup, since it is created with WRAP_CONTENT.
        int normalMargin = mContext.getResources().getDimensionPixelSize(R.dimen.x30);
        int popupWidth = mContext.getResources().getDimensionPixelSize(R.dimen.x200);
        int popupHeight = mContext.getResources().getDimensionPixelSize(R.dimen.x90);

        // Built once. Later calls reuse the same window and handlers, which read the selection
        // fields at tap time.
        if (null == popupWindow) {
            View rootView = View.inflate(mContext, R.layout.popup_sub_account_project_operate,
                    null);

            // The true flag makes the popup focusable, so it takes input focus from the list while
            // it is shown.
            popupWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);

            topTriangleView = (ImageView) rootView.findViewById(R.id.top_triangle_view);
            rootView.findViewById(R.id.line_view_1).setVisibility(View.GONE);
            rootView.findViewById(R.id.invite_code_view).setVisibility(View.GONE);
            bottomTriangleView = (ImageView) rootView.findViewById(R.id.bottom_triangle_view);

            rootView.findViewById(R.id.edit_project_view).setOnClickListener(v -> {
                popupWindow.dismiss();

                mOtherClickListener.onOtherClickListener(v.getId(), selectedPosition, selectedProject);
            });
            rootView.findViewById(R.id.delete_project_view).setOnClickListener(v -> {
                popupWindow.dismiss();

                mOtherClickListener.onOtherClickListener(v.getId(), selectedPosition, selectedProject);
            });
            rootView.findViewById(R.id.invite_code_view).setOnClickListener(v -> {
                popupWindow.dismiss();

                mOtherClickListener.onOtherClickListener(v.getId(), selectedPosition, selectedProject);
            });

            // The background is set through PopupWindowUtil with a transparent colour.
            PopupWindowUtil.setBackgroundColor(Color.TRANSPARENT, popupWindow);
        }

        int[] location = new int[2];
        // Only the vertical screen position is used, to decide whether the popup fits below the
        // anchor.
        clickView.getLocationOnScreen(location);

        int yOff, xOff;
        int locationY = location[1];
        // Shifts the popup left so its triangle lines up under the anchor's centre. For example,
        // with a 200 popup width, a 30 margin and an anchor 40 wide, xOff is -(200 - 30 - 15 - 20)
        // = -135.
        xOff = -(popupWidth - normalMargin - normalMargin / 2
                - clickView.getWidth() / 2);
        int height = DisplayUtil.getScreenHeightPixel(mContext);
        // By default the popup is raised by half the anchor height plus the x5 size, so it starts
        // inside the anchor's lower half.
        yOff = -(clickView.getHeight() / 2
                + mContext.getResources().getDimensionPixelSize(R.dimen.x5));

        // Near the bottom of the screen the popup opens upwards
        if ((height - locationY) < (height / 5)) {
            // The upward case applies when less than a fifth of the screen lies below the anchor's
            // top. For example, with a screen height of 2000 and the anchor at y 1700, 300 is less
            // than 400. The sum of half the margin, three popup heights, half the anchor height
            // and the x10 size is then negated, which lifts the popup above the anchor.
            int offY = +(normalMargin / 2 + popupHeight * 3 + clickView.getHeight() / 2 + mContext.getResources().getDimensionPixelSize(R.dimen.x10));
            yOff = -offY;
            topTriangleView.setVisibility(View.GONE);
            bottomTriangleView.setVisibility(View.VISIBLE);
        } else {
            topTriangleView.setVisibility(View.VISIBLE);
            bottomTriangleView.setVisibility(View.GONE);
        }
        // showAsDropDown measures both offsets from the anchor's bottom-left corner, so the
        // negative values move the popup left and up from there.
        popupWindow.showAsDropDown(clickView, xOff, yOff);
    }
}

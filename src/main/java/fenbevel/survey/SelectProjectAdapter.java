/*
 * Shows a single-choice list of EngineeringProject beans with a checkbox icon and a
 * current-binding label on each row. Tapping a row sets the bean's selected flag, clears the flag
 * on the previously chosen bean, saves the choice in selectedProject and redraws the list.
 * setBeanList takes the saved choice from the first bean in the new list that is already flagged
 * selected, and the bean flags keep whatever values they already had.
 */
package fenbevel.survey;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.adapter.BeanRecyclerAdapter;
import com.h3c.oasis.base.adapter.holder.BaseRecyclerViewHolder;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.shop_manage.EngineeringSurvey.bean.EngineeringProject;

import java.util.List;

public final class SelectProjectAdapter extends BeanRecyclerAdapter {

    /**
     * Compared by reference, not by equals, to decide whether a tap changes the choice.
     */
    public EngineeringProject selectedProject;

    public SelectProjectAdapter(BaseStacksFragmentActivity context) {
        super(context, null);
    }

    @Override
    public void setBeanList(List beanList) {
        // Cleared before the new list is installed, so no stale bean from an old list counts as
        // selected; a bean in the new list that is already flagged becomes the saved choice.
        selectedProject = null;
        super.setBeanList(beanList);
        if (beanList != null) {
            for (Object bean : beanList) {
                if (bean instanceof EngineeringProject && ((EngineeringProject) bean).isSelected()) {
                    selectedProject = (EngineeringProject) bean;
                    break;
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectProjectHolder(mLayoutInflater.inflate(R.layout.list_adapter_engineering_select_project, parent, false));
    }

    public EngineeringProject getSelectedProject() {
        return selectedProject;
    }

    public final class SelectProjectHolder extends BaseRecyclerViewHolder implements View.OnClickListener {

        public ImageView selectStatusView;
        public TextView projectNameView;
        public TextView currProjectView;
        public View lineView;

        public SelectProjectHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initView() {
            lineView = findViewById(R.id.line_view);
            selectStatusView = findViewById(R.id.select_status_view);
            projectNameView = findViewById(R.id.project_name_view);
            currProjectView = findViewById(R.id.curr_project_view);
            findViewById(R.id.item_layout).setOnClickListener(this);
        }

        @Override
        public void onBind(int position) {
            if (position < 0 || position >= mBeanList.size()) {
                return;
            }

            lineView.setVisibility(View.VISIBLE);
            // The first row hides its divider and every other row shows one; visibility is reset
            // first because holders are recycled.
            if (position == 0) {
                lineView.setVisibility(View.GONE);
            }

            // Every bean is cast to EngineeringProject, so the list must hold only that type.
            EngineeringProject project = (EngineeringProject) mBeanList.get(position);
            ViewUtil.setTextViewText(projectNameView, project.getProjectName());

            if (project.isSelected()) {
                selectStatusView.setImageResource(R.mipmap.check_box_2_true);
            } else {
                selectStatusView.setImageResource(R.mipmap.check_box_false);
            }

            if (project.isCurrBind()) {
                currProjectView.setVisibility(View.VISIBLE);
            } else {
                currProjectView.setVisibility(View.GONE);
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

            EngineeringProject project = (EngineeringProject) mBeanList.get(position);
            // Tapping the row that is already chosen does nothing, so a selection can be changed
            // but never cleared by a tap.
            if (selectedProject != project) {
                if (selectedProject != null) {
                    selectedProject.setSelected(false);
                }
                project.setSelected(true);
                selectedProject = project;

                // A full refresh redraws both the old and the new row's checkbox in one step.
                SelectProjectAdapter.this.notifyDataSetChanged();
            }
        }
    }
}

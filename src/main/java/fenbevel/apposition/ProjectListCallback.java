/*
 * Callback for the project-list query of the engineering survey list fragment. On failure it shows
 * an unknown-error toast and closes the current fragment of the hosting activity. On success it
 * sorts projects into local and cloud by whether an engineering project ID is set. It then queries
 * local plans if a local project was found, and cloud plans otherwise.
 */
package fenbevel.apposition;

import android.text.TextUtils;
import android.view.View;

import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.shop_manage.EngineeringSurvey.EngineeringSurveyListFragment;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.ApPositionBaseFragment;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionProjectBean;
import com.h3c.oasis.other.activity.impl.ApPositionActivity;

import java.util.List;

public final class ProjectListCallback extends ApPositionBaseFragment<ApPositionActivity>.OperateCallback<List<ApPositionProjectBean>> {
    public final EngineeringSurveyListFragment fragment;

    public ProjectListCallback(EngineeringSurveyListFragment fragment, ApPositionBaseFragment.OperateType operateType) {
        // The qualified super call binds this inner-class callback to the fragment as its
        // enclosing instance.
        fragment.super(operateType);
        this.fragment = fragment;
    }

    @Override
    public final void onOperateFailure() {
        super.onOperateFailure();
        ToastUtil.showToastBottom(R.string.oasis_unknown_error);
        ((ApPositionActivity) EngineeringSurveyListFragment.getHostActivity(this.fragment)).finishCurrFragment();
    }

    @Override
    public final void onOperateSuccess(List<ApPositionProjectBean> projectList) {
        super.onOperateSuccess(projectList);
        // An empty list only shows the nothing layout, and no plan query follows.
        if (ArrayUtil.isEmpty(projectList)) {
            EngineeringSurveyListFragment.getNothingLayout(this.fragment).setVisibility(View.VISIBLE);
        } else {
            for (ApPositionProjectBean project : projectList) {
                // Each match overwrites the previous one, so with several local or several cloud
                // projects the last one wins.
                if (TextUtils.isEmpty(project.getEngineeringProjectId())) {
                    EngineeringSurveyListFragment.setLocalProject(this.fragment, project);
                    continue;
                }
                EngineeringSurveyListFragment.setCloudProject(this.fragment, project);
            }
            if (EngineeringSurveyListFragment.getLocalProject(this.fragment) == null) {
                EngineeringSurveyListFragment.loadCloudProjectBuildings(this.fragment);
            } else {
                EngineeringSurveyListFragment.loadLocalProjectBuildings(this.fragment);
            }
        }
    }
}

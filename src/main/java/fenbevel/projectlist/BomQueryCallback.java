/*
 * Fills the scan activity's BOM model map from a query result, then hides the progress HUD on the
 * UI thread. The map is created on first use and cleared on later calls, so each result replaces
 * the previous one. On failure only the progress HUD is hidden.
 */
package fenbevel.projectlist;

import com.h3c.oasis.base.domain.BomModelBean;
import com.h3c.oasis.base.model.callback.MinModeCallback;
import com.h3c.oasis.other.activity.fragment.tools.project_list.ProjectListScanActivity;

import java.util.HashMap;
import java.util.List;

public final class BomQueryCallback extends MinModeCallback {
    public final ProjectListScanActivity activity;

    public BomQueryCallback(ProjectListScanActivity activity) {
        super("");
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        List<BomModelBean> beanList = (List<BomModelBean>) o;
        if(ProjectListScanActivity.getBomModels(activity) == null) {
            ProjectListScanActivity.setBomModels(activity, new HashMap());
        } else {
            ProjectListScanActivity.getBomModels(activity).clear();
        }
        for (BomModelBean bean : beanList) {
            // Keys are lower-cased, so BOM values differing only in case share one entry and the
            // last bean wins.
            ProjectListScanActivity.getBomModels(activity).put(bean.getBom().toLowerCase(), bean);
        }
        // The HUD is hidden on both the success and failure paths.
        activity.runOnUiThread(new HideProgressRunnable(this));
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {
        activity.runOnUiThread(new HideProgressRunnable(this));
    }
}

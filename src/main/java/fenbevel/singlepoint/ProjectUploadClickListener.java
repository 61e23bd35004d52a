/*
 * Handles the upload entry of the project popup: it closes the popup, then opens
 * OasisMultiPointTestUploadActivity for the current project. Both activity.popupWindow and
 * activity.project must be set before a click.
 */
package fenbevel.singlepoint;

import android.content.Intent;
import android.view.View;

import com.h3c.oasis.other.activity.fragment.wifi.engineerGeology.OasisMultiPointTestProjectActivity;
import com.h3c.oasis.other.activity.fragment.wifi.engineerGeology.OasisMultiPointTestUploadActivity;

public final class ProjectUploadClickListener implements View.OnClickListener {
    public final OasisMultiPointTestProjectActivity activity;

    public ProjectUploadClickListener(OasisMultiPointTestProjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.popupWindow.dismiss();
        Intent intent = new Intent(activity, OasisMultiPointTestUploadActivity.class);
        // The project's id is read at click time and sent under the key "multi_point_test_upload".
        intent.putExtra("multi_point_test_upload", activity.project.getId());
        activity.startActivity(intent);
    }
}

/*
 * Handles the settings entry of the project popup: it closes the popup first, so it is not left
 * over the screen, then opens OasisMultiPointTestSettingActivity for the current project. Both
 * activity.popupWindow and activity.project must be set before a click.
 */
package fenbevel.singlepoint;

import android.content.Intent;
import android.view.View;

import com.h3c.oasis.other.activity.fragment.wifi.engineerGeology.OasisMultiPointTestProjectActivity;
import com.h3c.oasis.other.activity.fragment.wifi.engineerGeology.OasisMultiPointTestSettingActivity;

public final class ProjectSettingClickListener implements View.OnClickListener {
    public final OasisMultiPointTestProjectActivity activity;

    public ProjectSettingClickListener(OasisMultiPointTestProjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.popupWindow.dismiss();
        Intent intent = new Intent(activity, OasisMultiPointTestSettingActivity.class);
        // The project's id is read at click time and sent under the key
        // "multi_point_test_project".
        intent.putExtra("multi_point_test_project", activity.project.getId());
        activity.startActivity(intent);
    }
}

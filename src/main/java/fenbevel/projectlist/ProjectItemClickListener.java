package fenbevel.projectlist;

import android.view.View;
import android.widget.ImageView;

import com.h3c.oasis.other.activity.fragment.tools.project_list.AdapterProjectList;

/**
 * Group and image view are bound at construction, so each row needs its own listener instance.
 */
public final class ProjectItemClickListener implements View.OnClickListener {
    public final AdapterProjectList adapter;
    public final ImageView imageView;
    public final ProjectGroup group;

    public ProjectItemClickListener(AdapterProjectList adapter, ImageView imageView, ProjectGroup group) {
        this.adapter = adapter;
        this.imageView = imageView;
        this.group = group;
    }

    @Override
    public void onClick(View v) {
        // Opens the adapter's operation popup for this row's group, passing the captured
        // ImageView; the clicked view is ignored.
        adapter.showOperatePopup(group, imageView);
    }
}

/*
 * Forwards a click on a project row to the adapter's onClick handler, passing the ProjectGroup
 * that was captured when the listener was created.
 */
package com.h3c.oasis.other.activity.fragment.tools.project_list;

import android.view.View;

import fenbevel.projectlist.ProjectGroup;

public final class ProjectListClickListener implements View.OnClickListener {
   public final AdapterProjectList adapter;
   public final ProjectGroup item;

   @Override
   public final void onClick(View it) {
      adapter.onClick.click(item);
   }

   public ProjectListClickListener(AdapterProjectList adapter, ProjectGroup item) {
      this.adapter = adapter;
      this.item = item;
   }
}

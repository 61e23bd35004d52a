/*
 * Looks up one project row by the id fixed at construction using LitePal.find, and returns it, or
 * null when no row has that id.
 */
package com.h3c.oasis.other.model.database;

import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionProjectBean;

import org.litepal.LitePal;

class LoadProjectSource extends BaseDatabaseSource {

    public final int projectId;
    public LoadProjectSource(int projectId) {
        super();
        this.projectId = projectId;
    }

    @Override
    public final Object load() throws Exception {
        ApPositionProjectBean project = LitePal.find(ApPositionProjectBean.class, projectId);
        return project;
    }
}

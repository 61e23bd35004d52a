package com.h3c.oasis.other.model.database;

import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionProjectBean;

class UpdateProjectSource extends BaseDatabaseSource {
    public UpdateProjectSource(ApPositionProjectBean apPositionProjectBean) {
        this.project = apPositionProjectBean;
    }

    public final ApPositionProjectBean project;

    @Override
    public final Object load() throws Exception {
        // Yields the project only when exactly one row was updated, otherwise null.
        return this.project.update(this.project.getId()) == 1 ? this.project : null;
    }
}

/*
 * Saves the given project through LitePal and returns that same instance when save reports true,
 * otherwise null.
 */
package com.h3c.oasis.other.model.database;

import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionProjectBean;

/**
 * 添加项目
 */
class AddProjectSource extends BaseDatabaseSource {
    public final ApPositionProjectBean projectBean;

    public AddProjectSource(ApPositionProjectBean projectBean) {
        this.projectBean = projectBean;
    }

    @Override
    public final Object load() throws Exception {
        boolean isSuccess = projectBean.save();
        return isSuccess ? projectBean : null;
    }
}

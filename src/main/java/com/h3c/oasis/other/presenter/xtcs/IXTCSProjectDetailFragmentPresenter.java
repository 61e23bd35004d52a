/*
 * Declares presenter calls for one collaborative acceptance project: its detail, and removing an
 * area or adding, editing and removing a point of an area.
 */
package com.h3c.oasis.other.presenter.xtcs;

import com.h3c.oasis.base.presenter.IBasePresenter;

public interface IXTCSProjectDetailFragmentPresenter extends IBasePresenter {
    void getProjectDetail(String projectId);

    void deleteArea(String projectId, String areaId);

    void addPointInfo(String projectId, String areaId, String json);

    void editPointInfo(String projectId, String areaId, String pointId, String json);

    void deletePoint(String projectId, String areaId, String pointId);
}

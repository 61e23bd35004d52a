/*
 * Declares asynchronous calls to load a project's check list by string id and to submit project
 * details.
 */
package com.h3c.oasis.other.model.construction_acceptance;

import com.h3c.oasis.base.model.IBaseHttpModel;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.bean.SubGetCheckListBean;
import com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.bean.SubmitProjectRequest;

public interface IProjectItemDetailFragmentModel extends IBaseHttpModel {
    void submitProjectDetail(SubmitProjectRequest submitProjectRequest, OasisCallback<Object> callback);

    void getProjectDetail(String projectId, OasisCallback<SubGetCheckListBean> callback);
}

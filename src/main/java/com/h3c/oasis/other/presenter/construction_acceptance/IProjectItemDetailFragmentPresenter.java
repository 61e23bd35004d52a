/*
 * Declares presenter calls to fetch a project detail by its String id and to submit it. Submission
 * uses the same SubmitProjectRequest type as IItemEnclosureFragmentPresenter.
 */
package com.h3c.oasis.other.presenter.construction_acceptance;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.bean.SubmitProjectRequest;

public interface IProjectItemDetailFragmentPresenter extends IBasePresenter {
    void getProjectDetail(String projectDetailId);

    void submitProjectDetail(SubmitProjectRequest request);
}

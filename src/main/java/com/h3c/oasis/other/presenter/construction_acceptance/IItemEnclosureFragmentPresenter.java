/*
 * Declares presenter calls to upload enclosure files for a project item and to submit that item.
 */
package com.h3c.oasis.other.presenter.construction_acceptance;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.bean.EnclosureBean;
import com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.bean.SubmitProjectRequest;

public interface IItemEnclosureFragmentPresenter extends IBasePresenter {
    void submitProjectDetail(SubmitProjectRequest request);
    /**
     * The isImage flag is passed apart from the EnclosureBean, so the caller decides how the file
     * is treated.
     */
    void uploadFile(boolean isImage, EnclosureBean enclosureBean);
}

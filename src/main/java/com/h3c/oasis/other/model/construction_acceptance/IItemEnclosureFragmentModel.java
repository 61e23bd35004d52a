/*
 * Declares asynchronous calls for construction-acceptance attachments: uploading one enclosure and
 * submitting the project detail.
 */
package com.h3c.oasis.other.model.construction_acceptance;

import com.h3c.oasis.base.model.IBaseHttpModel;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.bean.EnclosureBean;
import com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.bean.SubmitProjectRequest;

public interface IItemEnclosureFragmentModel extends IBaseHttpModel {
    /**
     * The isImage flag tells the upload whether the enclosure is an image; the callback returns an
     * EnclosureBean.
     */
    void uploadFile(boolean isImage, EnclosureBean enclosureBean, OasisCallback<EnclosureBean> callback);

    void submitProjectDetail(SubmitProjectRequest submitProjectRequest, OasisCallback<Object> callback);
}

/*
 * Callbacks a view implements to learn whether uploading a file, which yields an EnclosureBean,
 * and submitting project details succeeded or failed with a code and message.
 */
package com.h3c.oasis.other.activity.fragment.tools.construction_acceptance;

import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.bean.EnclosureBean;

public interface IItemEnclosureFragmentView extends IBaseView {

    void uploadFileSuccess(EnclosureBean data);

    void uploadFileFailure(int code, String errorMessage);

    void submitProjectDetailSuccess();
    void submitProjectDetailFailure(int code, String errorMessage);
}

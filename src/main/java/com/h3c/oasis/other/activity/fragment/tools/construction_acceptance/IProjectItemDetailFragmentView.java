/*
 * Callbacks a view implements for loading a project's check details as a SubGetCheckListBean and
 * for submitting them, each reporting success or failure with a code and message.
 */
package com.h3c.oasis.other.activity.fragment.tools.construction_acceptance;

import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.bean.SubGetCheckListBean;

public interface IProjectItemDetailFragmentView extends IBaseView {


    void getProjectDetailSuccess(SubGetCheckListBean data);

    void getProjectDetailFailure(int code, String errorMessage);

    void submitProjectDetailSuccess();

    void submitProjectDetailFailure(int code, String errorMessage);
}

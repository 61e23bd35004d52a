/*
 * View callbacks for a project's detail screen. Loading the detail list and adding, editing or
 * deleting points and deleting areas each get a success and failure pair, and every failure
 * carries a return code and message.
 */
package com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.xtcs;

import com.h3c.oasis.base.view.IBaseView;

import java.util.List;

public interface IXTCSProjectDetailFragmentView extends IBaseView {
    void getProjectDetailSuccess(List<Object> data);

    void getProjectDetailFailure(int returnCode, String msg);

    void addPointInfoSuccess();

    void addPointInfoFailure(int returnCode, String msg);

    void editPointInfoSuccess();

    void editPointInfoFailure(int returnCode, String msg);

    void deletePointSuccess();

    void deletePointFailure(int returnCode, String msg);

    void deleteAreaSuccess();

    void deleteAreaFailure(int returnCode, String msg);
}

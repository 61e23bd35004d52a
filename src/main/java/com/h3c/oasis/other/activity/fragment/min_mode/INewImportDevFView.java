/*
 * Declares the results of a device import flow in steps. It validates devices, lists the validated
 * ones, starts discovery, polls its result and lists the found devices. It then imports them,
 * polls the import result, and also handles deleting validated entries, reading validation logs
 * and enabling automatic registration.
 */
package com.h3c.oasis.other.activity.fragment.min_mode;

import com.h3c.oasis.base.domain.common.BoolStrBean;
import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.domain.min_mode.DiscoverDeviceBean;
import com.h3c.oasis.other.domain.min_mode.ImportDevResultBean;
import com.h3c.oasis.other.domain.min_mode.ValidateDevBean;
import com.h3c.oasis.other.domain.min_mode.ValidateLogBean;

import java.util.List;

public interface INewImportDevFView extends IBaseView {

    /**
     * Validation starts with a BoolStrBean acknowledgement; the validated devices come later
     * through getValidateDevListSuccess.
     */
    void reqValidateDevSuccess(BoolStrBean jsonBean);

    void reqValidateDevFailure(int code, String msg);

    void getValidateDevListSuccess(List<ValidateDevBean> validateDevAddShopBeanList);

    void getValidateDevListFailure(int code, String msg);

    /**
     * Starting discovery returns a string, while the discovery result arrives as an int through
     * reqDiscoverResultSuccess.
     */
    void reqDiscoverDevSuccess(String boolStr);

    void reqDiscoverDevFailure(int code, String msg);

    void getImportDevListSuccess(List<DiscoverDeviceBean> devices);

    void getImportDevListFailure(int code, String msg);

    void reqDiscoverResultSuccess(int boolInt);

    void reqDiscoverResultFailure(int code, String msg);

    /**
     * Starting an import returns a string; the detailed outcome comes separately as an
     * ImportDevResultBean.
     */
    void reqImportDevSuccess(String saveStr);

    void reqImportDevFailure(int code, String msg);

    void reqImportResultSuccess(ImportDevResultBean importResult);

    void reqImportResultFailure(int code, String msg);

    /**
     * Deleting a validated device reports its result as a BoolStrBean.
     */
    void deleteValidateDevSuccess(BoolStrBean deleteResult);

    void deleteValidateDevFailure(int code, String msg);

    void reqValidateLogSuccess(List<ValidateLogBean> normalSaveLogList);

    void reqValidateLogFailure(int code, String msg);

    /**
     * Enabling automatic registration reports success with no data.
     */
    void enableAutoRegisterTempSuccess();

    void enableAutoRegisterTempFailure(int code, String msg);
}

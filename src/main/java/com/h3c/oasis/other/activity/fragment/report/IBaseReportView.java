/*
 * Callbacks a presenter uses to report back to report screens. Each request (device list, device
 * descriptions, management IPs) has a success method that carries its data and a failure method
 * that carries an error code and a message.
 */
package com.h3c.oasis.other.activity.fragment.report;

import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.activity.fragment.report.bean.RespReportDevBean;
import com.h3c.oasis.other.activity.fragment.report.bean.RespReportDevInfoBean;

import java.util.List;

/**
 * @Description: 报告父类
 */
public interface IBaseReportView extends IBaseView {
    void getDeviceListOfShopSuccess(RespReportDevBean respReportDevBean);
    void getDeviceListOfShopFailure(int errorCode, String msg);
    void getDeviceDescSuccess(List<RespReportDevInfoBean> devInfoBeanList);
    void getDeviceDescFailure(int errorCode, String msg);
    void getDeviceManageIPSuccess(List<RespReportDevInfoBean> devIPBeanList);
    void getDeviceManageIPFailure(int errorCode, String msg);
}

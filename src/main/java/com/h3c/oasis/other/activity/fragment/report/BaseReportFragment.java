/*
 * Drives report creation for a shop as a chain of presenter calls whose callbacks land back here.
 * It fetches the shop's device list, then management IPs when there are device details, then
 * device descriptions when there is a bom list, and merges each reply into the shared lists. The
 * export request, built from those lists by startRequestCreateReport, returns a task key that is
 * polled until a PDF URL is ready, and that URL is then downloaded. Steps wait a few seconds on
 * handler between calls, and failures retry through onRequestFailure until requestTimes reaches 3.
 * shopId, shopBean and topologyData are not set here and must be filled before the first request.
 */
package com.h3c.oasis.other.activity.fragment.report;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.h3c.oasis.base.common.RequestStatus;
import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.activity.fragment.report.bean.ReportDevDetailBean;
import com.h3c.oasis.other.activity.fragment.report.bean.ReportDevListBean;
import com.h3c.oasis.other.activity.fragment.report.bean.RespReportDevBean;
import com.h3c.oasis.other.activity.fragment.report.bean.RespReportDevInfoBean;
import com.h3c.oasis.other.activity.fragment.report.request.ReqAddReportDevDetail;
import com.h3c.oasis.other.activity.fragment.report.request.ReqAddReportDevList;
import com.h3c.oasis.other.activity.fragment.report.request.ReqExportReport;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.presenter.report.ICreateReportPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import fenbevel.editreport.CreateReportPresenter;

import okhttp3.Request;

/**
 * State for one report run lives in public fields shared by the callbacks below: requestTimes
 * counts attempts of the current step, and once isCreateFailure is set every guarded step and
 * retry stops.
 */
public abstract class BaseReportFragment extends BaseStacksFragment<ICreateReportPresenter, OtherStacksActivity> implements ICreateReportView {

    public final String TAG = "Report";

    /**
     * Created in onCreate, so delayedRequest must not be called before it; all delays, retries and
     * polls post to this handler.
     */
    public Handler handler;

    /**
     * 项目id
     */
    public long shopId;
    /**
     * 项目信息
     */
    public ShopInfoBean shopBean;
    /**
     * bomList
     */
    public List<String> bomList;

    /**
     * 设备列表
     */
    public List<ReportDevListBean> devListBeanList;
    /**
     * 设备明细
     */
    public List<ReportDevDetailBean> devDetailBeanList;

    /**
     * 当前累计请求次数
     */
    public int requestTimes;

    /**
     * 请求进度
     */
    public int requestProgress;

    /**
     * 是否生成报告失败
     */
    public boolean isCreateFailure;

    /**
     * 拓扑数据
     */
    public String topologyData;

    /**
     * 任务key
     */
    public String taskKey;

    /**
     * 报告地址
     */
    public String pdfPath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        handler = new Handler();
        // Within this class the lists are created once here and later cleared and refilled, never
        // replaced.
        devListBeanList = new ArrayList<>();
        devDetailBeanList = new ArrayList<>();
    }

    @Override
    public ICreateReportPresenter initPresenter() {
        return new CreateReportPresenter(this);
    }

    /**
     * 得到随机数
     */
    public int getRandomInt() {
        // Delegates to getRandomInt(3, 3): nextInt(3) gives 0 to 2, plus 3, so callers get 3, 4 or
        // 5 seconds of delay.
        return getRandomInt(3, 3);
    }

    /**
     * 得到随机数
     */
    public int getRandomInt(int min, int max) {
        Random random = new Random();
        // The result spans min to min + max - 1, because max is the bound passed to nextInt; for
        // example (7, 3) yields 7, 8 or 9. max must be positive or nextInt throws.
        return random.nextInt(max) + min;
    }

    /**
     * 延迟请求
     */
    public void delayedRequest(Runnable runnable) {
        // A fixed two-second delay, used by every retry and by polling of the export result.
        delayedRequest(2, runnable);
    }

    /**
     * 延迟请求
     */
    public void delayedRequest(int second, final Runnable runnable) {
        // The guard runs when the delay ends, not when the task is posted, so a runnable queued
        // before the view was destroyed or the run failed is dropped. Seconds become milliseconds
        // as a long; for example, 4 becomes 4000.
        handler.postDelayed(() -> {
            if (!isDestroyView && !isCreateFailure) {
                runnable.run();
            }
        }, second * 1000L);
    }

    /**
     * 请求失败
     */
    public void onRequestFailure(int code, String message, Runnable runnable) {
        // A failure that arrives after the view is gone or the run has failed is ignored entirely:
        // no toast and no retry.
        if (!isDestroyView && !isCreateFailure) {
            if (RequestStatus.isSpecialErrorCode(code)) {
                ToastUtil.showToastBottom(message);
            }
            // The retry runnables raise requestTimes before calling again. A step started at 1
            // fails at 1 and 2 and is retried each time, then fails at 3 and ends the run. The
            // counter is reset so a later run starts from zero.
            if (requestTimes >= 3) {
                requestTimes = 0;
                onCreateReportFailure();
            } else {
                delayedRequest(runnable);
            }
        }
    }

    /**
     * 获取设备列表-失败
     */
    @Override
    public void getDeviceListOfShopFailure(int code, String message) {
        LogUtil.i(TAG, "项目下设备——失败：" + message);
        onRequestFailure(code, message, () -> {
            requestTimes++;
            mPresenter.getDeviceListOfShop(shopBean.getShopId());
        });
    }

    /**
     * 获取设备列表-成功
     */
    @Override
    public void getDeviceListOfShopSuccess(RespReportDevBean reportDevBean) {
        // A reply resets the counter; each later step sets it back to 1 when it issues its own
        // call.
        requestTimes = 0;
        if (!isCreateFailure) {
            // Clearing first makes a repeated fetch replace earlier data instead of appending to
            // it.
            devListBeanList.clear();
            if (ArrayUtil.isNotEmpty(reportDevBean.getDevListBeans())) {
                devListBeanList.addAll(reportDevBean.getDevListBeans());
            }
            devDetailBeanList.clear();
            if (ArrayUtil.isNotEmpty(reportDevBean.getDevDetailBeans())) {
                devDetailBeanList.addAll(reportDevBean.getDevDetailBeans());
            }
            // Keeps the reply's own list reference, with no copy.
            bomList = reportDevBean.getBomList();

            setRequestProgress(getRandomInt(7, 3));

            // 延迟请求
            delayedRequest(getRandomInt(), () -> {
                // Management IPs are fetched only when there are device details, since they are
                // merged into those details. With no details but a bom list, descriptions come
                // next. With neither, the export starts at once with requestTimes 1.
                if (ArrayUtil.isNotEmpty(devDetailBeanList)) {
                    requestTimes = 1;
                    mPresenter.getDeviceManageIP(shopBean.getShopId());
                } else if (ArrayUtil.isNotEmpty(bomList)) {
                    requestTimes = 1;
                    mPresenter.getDeviceDesc(bomList);
                } else {
                    startRequestCreateReport(1);
                }
            });
        }
    }

    /**
     * 获取设备-管理ip地址-失败
     */
    @Override
    public void getDeviceManageIPFailure(int code, String message) {
        LogUtil.i(TAG, "管理IP地址——失败：" + message);
        onRequestFailure(code, message, () -> {
            requestTimes++;
            mPresenter.getDeviceManageIP(shopBean.getShopId());
        });
    }

    /**
     * 获取设备-管理ip地址-成功
     */
    @Override
    public void getDeviceManageIPSuccess(List<RespReportDevInfoBean> devInfoBeans) {
        requestTimes = 0;
        if (!isCreateFailure) {
            // Each reply entry updates the first detail whose serial matches, ignoring case, so
            // "ab12" matches "AB12". Later details with the same serial keep their old MAC and IP,
            // and reply entries with no match are dropped.
            for (RespReportDevInfoBean respDevInfoBean : devInfoBeans) {
                for (ReportDevDetailBean devDetailBean : devDetailBeanList) {
                    if (devDetailBean.getDevSN().equalsIgnoreCase(respDevInfoBean.getDevSN())) {
                        devDetailBean.setDevMac(respDevInfoBean.getDevMac());
                        devDetailBean.setDevIP(respDevInfoBean.getManageIP());
                        break;
                    }
                }
            }

            setRequestProgress(getRandomInt(7, 3));

            // 延迟请求
            delayedRequest(getRandomInt(), () -> {
                // In this path, descriptions always follow the IP step, started at requestTimes 1.
                requestTimes = 1;
                mPresenter.getDeviceDesc(bomList);
            });
        }
    }

    /**
     * 获取设备-简介-失败
     */
    @Override
    public void getDeviceDescFailure(int code, String message) {
        LogUtil.i(TAG, "设备描述——失败：" + message);
        onRequestFailure(code, message, () -> {
            requestTimes++;
            mPresenter.getDeviceDesc(bomList);
        });
    }

    /**
     * 获取设备-简介-成功
     */
    @Override
    public void getDeviceDescSuccess(List<RespReportDevInfoBean> devInfoBeans) {
        requestTimes = 0;
        if (!isCreateFailure) {
            for (RespReportDevInfoBean respDevInfoBean : devInfoBeans) {
                // Matches on bom, ignoring case; only the first list entry with a given bom
                // receives the description.
                for (ReportDevListBean devListBean : devListBeanList) {
                    if (devListBean.getDevBom().equalsIgnoreCase(respDevInfoBean.getDevBom())) {
                        devListBean.setDevDesc(respDevInfoBean.getDevDesc());
                        break;
                    }
                }
            }

            // This callback ends with the progress update and does not start the export itself.
            setRequestProgress(getRandomInt(7, 3));
        }
    }

    /**
     * 生成报告-单次请求-失败
     */
    @Override
    public void requestExportReportPDFFailure(int code, String message) {
        LogUtil.i(TAG, "生成报告——失败：" + message);
        onRequestFailure(code, message, () -> {
            // The pre-increment passes the raised count to startRequestCreateReport, which stores
            // it back before resending; a failure at 1 retries with 2.
            startRequestCreateReport(++requestTimes);
        });
    }

    /**
     * 生成报告-单次请求-成功
     */
    @Override
    public void requestExportReportPDFSuccess(String taskKey) {
        requestTimes = 0;
        if (!isCreateFailure) {
            // An empty key ends the run at once with no retry, since there would be nothing to
            // poll.
            if (TextUtils.isEmpty(taskKey)) {
                onCreateReportFailure();
            } else {
                this.taskKey = taskKey;

                setRequestProgress(getRandomInt(7, 3));

                // 延迟请求
                delayedRequest(() -> {
                    requestTimes = 1;
                    mPresenter.getExportReportPDFResult(this.taskKey);
                });
            }
        }
    }

    /**
     * 生成报告-结果-失败
     */
    @Override
    public void getExportReportPDFResultFailure(int code, String message) {
        LogUtil.i(TAG, "生成报告结果——失败：" + message);
        onRequestFailure(code, message, () -> {
            requestTimes++;
            mPresenter.getExportReportPDFResult(this.taskKey);
        });
    }

    /**
     * 生成报告-结果-成功
     */
    @Override
    public void getExportReportPDFResultSuccess(IntStrBean intStrBean) {
        requestTimes = 0;
        if (!isCreateFailure) {
            // Status 0 leads to a download of the URL in strValue, and 2 ends the run. Any other
            // value is polled again after two seconds without changing requestTimes.
            int status = intStrBean.getIntValue();
            if (status == 0) {
                final String url = intStrBean.getStrValue();
                // OkHttp's Request.Builder.url throws when the URL cannot be parsed, so building a
                // throwaway request screens it. Any exception here ends the run instead of
                // starting a download.
                try {
                    // 判断url是否正常
                    new Request.Builder().url(url).build();

                    setRequestProgress(getRandomInt(7, 3));
                    requestTimes = 1;
                    // The URL is kept before downloading so a failed download can be retried with
                    // the same address.
                    pdfPath = url;
                    mPresenter.downLoadReportPDF(url);
                } catch (Exception ignored) {
                    onCreateReportFailure();
                }
            } else if (status == 2) {
                // 生成报告失败
                onCreateReportFailure();
            } else {
                // 延迟请求
                delayedRequest(() -> {
                    mPresenter.getExportReportPDFResult(this.taskKey);
                });
            }
        }
    }

    /**
     * 下载报告-失败
     */
    @Override
    public void downLoadReportPDFFailure(int code, String message) {
        LogUtil.i(TAG, "下载报告——失败：" + message);
        onRequestFailure(code, message, () -> {
            requestTimes++;
            mPresenter.downLoadReportPDF(this.pdfPath);
        });
    }

    /**
     * 下载报告-成功
     */
    @Override
    public void downLoadReportPDFSuccess(String filePath) {
        // Hands the local file path to onCreateReportSuccess; pdfPath still holds the source URL.
        requestTimes = 0;
        onCreateReportSuccess(filePath);
    }

    /**
     * 生成报告失败
     */
    public abstract void onCreateReportFailure();

    /**
     * 生成报告成功
     */
    public abstract void onCreateReportSuccess(String filePath);

    /**
     * 开始请求创建报告
     */
    public void startRequestCreateReport(int requestTimes) {
        // Builds the export body from the current lists: one row per ReportDevListBean and one per
        // ReportDevDetailBean, in list order. Every text field goes through nonNull, while the
        // device count is copied directly.
        final ReqExportReport reportBean = new ReqExportReport();

        final ArrayList<ReqAddReportDevList> devListReqBeans = new ArrayList<>();
        for (ReportDevListBean listBean : devListBeanList) {
            ReqAddReportDevList reqAddDevBean = new ReqAddReportDevList();
            reqAddDevBean.setDeviceCategory(nonNull(listBean.getTypeName()));
            reqAddDevBean.setDeviceModel(nonNull(listBean.getDevModel()));
            reqAddDevBean.setCount(listBean.getDevCount());
            reqAddDevBean.setProductIntroduction(nonNull(listBean.getDevDesc()));
            devListReqBeans.add(reqAddDevBean);
        }

        final ArrayList<ReqAddReportDevDetail> devDetailReqBeans = new ArrayList<>();
        for (ReportDevDetailBean detailBean : devDetailBeanList) {
            ReqAddReportDevDetail reqAddDevBean = new ReqAddReportDevDetail();
            reqAddDevBean.setDeviceName(nonNull(detailBean.getDevName()));
            reqAddDevBean.setDeviceCategory(nonNull(detailBean.getDevType()));
            reqAddDevBean.setSerialNumber(nonNull(detailBean.getDevSN()));
            reqAddDevBean.setDeviceModel(nonNull(detailBean.getDevModel()));
            reqAddDevBean.setMacAddress(nonNull(detailBean.getDevMac()));
            reqAddDevBean.setIpAddress(nonNull(detailBean.getDevIP()));
            reqAddDevBean.setWebAccount(nonNull(detailBean.getWebAccount()));
            reqAddDevBean.setWebPassword(nonNull(detailBean.getWebPassword()));
            reqAddDevBean.setTelnetAccount(nonNull(detailBean.getTelnetAccount()));
            reqAddDevBean.setTelnetPassword(nonNull(detailBean.getTelnetPassword()));
            devDetailReqBeans.add(reqAddDevBean);
        }

        // shopId comes from the field but shopName comes from shopBean, so both must be set;
        // topologyData is sent as the topology URL.
        reportBean.setShopId(shopId);
        reportBean.setShopName(nonNull(shopBean.getShopName()));
        reportBean.setTopoUrl(nonNull(topologyData));
        reportBean.setDeviceInfo(devListReqBeans);
        reportBean.setDeviceDetailInfo(devDetailReqBeans);

        // The count is stored just before the call, so onRequestFailure judges a failure of this
        // request against it.
        this.requestTimes = requestTimes;
        mPresenter.requestExportReportPDF(reportBean);
    }

    /**
     * Every step replaces the value with a fresh 7 to 9 rather than adding to it.
     */
    public synchronized void setRequestProgress(int requestProgress) {
        this.requestProgress = requestProgress;
    }
}

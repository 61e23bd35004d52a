/*
 * Shows a generated acceptance report PDF and lets the user edit it, save and share a copy, or
 * regenerate it after a failure. Input arrives as a sticky PreviewReportMessage that fills
 * shopBean, shopId, reportPath and topologyData before the view is built; initView then renders
 * reportPath in the PDFView. Regeneration runs as a chain: the presenter's getDeviceListOfShop
 * leads to getDeviceDescSuccess, which starts report creation, and the result comes back through
 * onCreateReportSuccess or onCreateReportFailure. Those two callbacks switch between the PDF views
 * and the failure layout. Saving copies the PDF on a worker thread and then hands the copy to
 * WeChat on the UI thread.
 */
package com.h3c.oasis.other.activity.fragment.report;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.util.FitPolicy;
import com.h3c.oasis.base.utils.FileUtil;
import com.h3c.oasis.base.utils.OasisWXUtil;
import com.h3c.oasis.base.utils.StreamUtil;
import com.h3c.oasis.base.utils.TimeUtil2;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.report.bean.RespReportDevInfoBean;
import com.h3c.oasis.other.activity.fragment.report.message.EditReportMessage;
import com.h3c.oasis.other.activity.fragment.report.message.PreviewReportMessage;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PreviewReportFragment extends BaseReportFragment implements View.OnClickListener {

    public PDFView pdfView;
    public View lineView;
    public ConstraintLayout bottomLayout;
    /**
     * Path of the PDF that is displayed and copied on download. It is first set from the sticky
     * message and later replaced by onCreateReportSuccess.
     */
    public String reportPath;

    @Override
    public int getContentView() {
        return R.layout.fragment_preview_report;
    }

    /**
     * Final step of the regeneration chain: once the base class has handled the device
     * descriptions, it requests the report with argument 1. The outcome arrives in
     * onCreateReportSuccess or onCreateReportFailure.
     */
    @Override
    public void getDeviceDescSuccess(List<RespReportDevInfoBean> dataList) {
        super.getDeviceDescSuccess(dataList);

        // 请求pdf文件
        startRequestCreateReport(1);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Both values come only from onParamsEvent. Without them there is nothing to render and no
        // shop to regenerate for, so the fragment closes itself.
        if (TextUtils.isEmpty(reportPath) || shopBean == null) {
            mActivity.finishCurrFragment();
            return;
        }

        initBackView(this);
        initTitleLayout(R.color.oasis_color_0000, R.string.acceptance_report);

        // 显示加载布局
        initLoadingView();

        // Views are looked up before loadPdf because it dereferences pdfView. The other two views
        // are toggled later by retry and the create callbacks.
        pdfView = (PDFView) findViewById(R.id.preview_pdf_view);
        lineView = findViewById(R.id.line_view);
        bottomLayout = (ConstraintLayout) findViewById(R.id.bottom_layout);
        findViewById(R.id.edit_view).setOnClickListener(this);
        findViewById(R.id.download_view).setOnClickListener(this);
        findViewById(R.id.retry_view).setOnClickListener(this);

        // 显示pdf文件
        loadPdf();
    }

    /**
     * Copies reportPath to a new PDF named as the report title, a dash, a yyyy-MM-dd-HH-mm-ss
     * timestamp and ".pdf". The copy goes into the "DeliveryReport" location returned by FileUtil,
     * so each save gets a distinct name down to the second. A missing source file only produces a
     * toast.
     */
    public final void saveReportFile() {
        // 源文件路径
        File sourceReportFile = new File(reportPath);
        if (!sourceReportFile.exists()) {
            // 源文件不存在
            ToastUtil.showToastBottom(R.string.oasis_app_download_failure);
            return;
        }

        // 获取当前时间
        String timeStr = TimeUtil2.formatCurrentTimeFormatToString("yyyy-MM-dd-HH-mm-ss");
        // 目标文件名称
        String fileName = getString(R.string.acceptance_report) + "-" + timeStr + ".pdf";
        // 目标文件路径
        File targetReportFile = FileUtil.createFileInFiles(fileName, "DeliveryReport");

        // The byte copy runs off the main thread. Any UI work, whether the failure toast or the
        // share, is posted back through runOnUiThread on the hosting OtherStacksActivity.
        new Thread(() -> {
            InputStream is = null;
            OutputStream os = null;
            try {
                // 开启输入流
                is = new FileInputStream(sourceReportFile);
                // 开启输出流
                os = new FileOutputStream(targetReportFile);
                // 定义字节数组
                byte[] buffer = new byte[1024];
                int len;
                // Only len bytes are written from each read of up to 1024, and -1 marks end of
                // file. For example, a 2500-byte file is read as 1024, 1024 and 452 bytes, then -1
                // ends the loop.
                while ((len = is.read(buffer)) != -1) {
                    os.write(buffer, 0, len);
                    os.flush();
                }
            } catch (Exception e) {
                mActivity.runOnUiThread(() -> {
                    // The worker can finish after the view is gone, so the toast is skipped once
                    // isDestroyView is set.
                    if (isDestroyView)
                        return;

                    ToastUtil.showToastBottom(R.string.oasis_app_download_failure);
                });
                return;
            } finally {
                // Runs in finally, so both streams are closed whether the copy succeeds or throws;
                // the output is closed first.
                StreamUtil.closeStream(os);
                StreamUtil.closeStream(is);
            }

            mActivity.runOnUiThread(() -> shareToWeChat(targetReportFile));
        }).start();
    }

    /**
     * Renders the file at reportPath with vertical scrolling starting at page 0. Pages are fitted
     * to the view width with 12 dp between them; there is no password and no scroll handle. It is
     * called from initView, from retry, after returning from editing, and from
     * onCreateReportSuccess.
     */
    public final void loadPdf() {
        pdfView.fromFile(new File(reportPath))
                .enableSwipe(true) // allows to block changing pages using swipe

                // 页面是否水平显示
                .swipeHorizontal(false)

                // 启用双击缩放
                .enableDoubletap(true)

                // 启动默认页面
                .defaultPage(0)

                .onError(t -> {
                    // The error toast appears whenever the file fails to load while the view
                    // still exists.
                    if (!isDestroyView) {
                        ToastUtil.showToastBottom(getString(R.string.oasis_data_error));
                    }
                })

                // 是否渲染注释
                .enableAnnotationRendering(false)

                .password(null)

                .scrollHandle(null)

                // improve rendering a little bit on low-res screens
                // 启用抗锯齿状态。
                .enableAntialiasing(true)

                // space between pages, in dp
                .spacing(12)

                // add dynamic spacing to fit each page on its own
                .autoSpacing(false)

                // set fit policy
                // 不论页的大小设置此页面的显示策略
                .pageFitPolicy(FitPolicy.WIDTH)

                // fit each page to the view, else smaller pages are scaled relative to largest page.
                .fitEachPage(false)

                // snap pages to screen boundaries
                .pageSnap(false)

                // make a smooth transition between pages
                .pageFling(false)

                // toggle night mode
                // 设置夜间模式 背景偏黑，字体偏白
                .nightMode(false)

                .load();
    }

    @Override
    public void onClick(View v) {
        // Clicks that ViewUtil.isClickIllegal rejects are dropped before any branch runs.
        if (ViewUtil.isClickIllegal())
            return;

        int id = v.getId();
        if (id == R.id.back) {
            // 关闭当前页面
            mActivity.finishCurrFragment();
        } else if (id == R.id.edit_view) {
            // 编辑，跳转编辑页面
            EditReportMessage editReportMessage = new EditReportMessage();
            editReportMessage.setShopBean(shopBean);
            // Posted as sticky so that EditReportFragment still receives shopBean even though it
            // registers after this post, once the fragment replacement below happens.
            EventBus.getDefault().postSticky(editReportMessage);
            // 跳转编辑页面
            mActivity.replaceCurrFragment(EditReportFragment.class);
        } else if (id == R.id.download_view) {
            // 下载报告
            saveReportFile();
        } else if (id == R.id.report_format_pdf_view) {
            // pdf 格式
            saveReportFile();
        } else if (id == R.id.retry_view) {
            // 清空之前生成的pdf路径
            pdfPath = "";
            // 隐藏之前的界面，改为加载中布局
            pdfView.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);

            // 重新加载
            loadPdf();
            // 显示加载布局
            showLoadingView();
            // Retry clears pdfPath, hides the PDF views and restarts the regeneration chain for
            // shopId. The new report then arrives through onCreateReportSuccess or
            // onCreateReportFailure.
            mPresenter.getDeviceListOfShop(shopId);

            // Reverses what onCreateReportFailure did, bringing the preview layout back and hiding
            // the failure layout with its retry button.
            findViewById(R.id.preview_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.create_failure_layout).setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registering here, before the view exists, lets the sticky PreviewReportMessage reach
        // onParamsEvent in time for initView to read reportPath and shopBean. onDestroyView undoes
        // the registration.
        super.onCreate(savedInstanceState);

        // EventBus注册事件
        EventBus.getDefault().register(this);
    }

    @Override
    public void onCreateReportFailure() {
        // 隐藏加载框
        hideLoadingView();
        // 隐藏之前的界面，显示生成报告失败界面
        findViewById(R.id.preview_layout).setVisibility(View.GONE);
        // The failure layout holds retry_view, whose click handler restores preview_layout and
        // starts generation again.
        findViewById(R.id.create_failure_layout).setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreateReportSuccess(String reportPath) {
        // The new path must be stored before loadPdf, which reads this field instead of taking a
        // parameter.
        this.reportPath = reportPath;

        // 隐藏加载框
        hideLoadingView();

        // 加载pdf文件
        pdfView.setVisibility(View.VISIBLE);
        lineView.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);

        loadPdf();
    }

    @Override
    public void onDestroyView() {
        // EventBus注销事件
        EventBus.getDefault().unregister(this);

        super.onDestroyView();
    }

    /**
     * Handles two cases based on message.getFrom(). A message from "EditReportFragment" triggers a
     * rebuild with the loading view shown. Any other sender supplies the initial parameters and
     * has its sticky copy removed, so a later registration does not receive it again; only this
     * branch removes it.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onParamsEvent(PreviewReportMessage message) {
        if ("EditReportFragment".equals(message.getFrom())) {
            // 编辑报告之后发过来的参数
            pdfPath = "";
            // 隐藏之前的界面，改为加载中布局
            pdfView.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);

            // 重新加载
            loadPdf();

            // 显示加载布局
            showLoadingView();

            // 重新生成报告
            mPresenter.getDeviceListOfShop(shopId);
        } else {
            // 移除粘性事件
            EventBus.getDefault().removeStickyEvent(message);
            // 第一次跳转到当前页面时EventBus发过来值
            shopBean = message.getShopBean();
            // shopId is taken from the same shopBean so that retry and regeneration query the shop
            // whose report is shown.
            shopId = message.getShopBean().getShopId();
            reportPath = message.getReportPath();
            topologyData = message.getTopologyData();
        }
    }

    /**
     * Returns early in three cases: the view is destroyed, FileUtil.isFileCanShare rejects the
     * file (the toast refers to a 10M limit), or WeChat is not installed. Otherwise it shares the
     * file with type "pdf" and final argument 0.
     */
    private void shareToWeChat(File file) {
        if (isDestroyView)
            return;

        // 文件大小是否不超过10M
        if (!FileUtil.isFileCanShare(file)) {
            ToastUtil.showToastBottom(R.string.ap_position_dialog_file_greater_than_10M);
            return;
        }

        OasisWXUtil oasisWXUtil = OasisWXUtil.getInstance(getContext());
        // 判断是否已安装微信
        if (!oasisWXUtil.isWeiXinAppInstall(getContext()))
            return;

        // The path-based share is used when the WeChat version check fails or the device is below
        // Android 11 (API 30). For example, API 29 always takes the path-based call, while API 30
        // with a valid version uses shareFileToWeChatAndroid_11 with the File object.
        if (!oasisWXUtil.checkVersionValid() || Build.VERSION.SDK_INT < Build.VERSION_CODES.R)
            oasisWXUtil.shareFileToWeiXin(mActivity, file.getAbsolutePath(), file.getName(), "pdf", 0);
        else
            oasisWXUtil.shareFileToWeChatAndroid_11(mActivity, file, "pdf", 0);
    }
}

/*
 * Shows a PDF report file in a vertical viewer scaled to the view width, and lets the user share
 * it through OasisWXUtil. The file comes in a sticky MinModeAcceptanceReportPdfMessage, which
 * onParamsEvent consumes once the fragment registers in onCreate. pdfFile must be set before
 * initView runs, because the viewer is loaded from it there. The share icon in the title bar
 * reaches shareFile through onClick, and shareFile confirms with the user, checks the file, then
 * picks a sharing call by OS level.
 */
package com.h3c.oasis.other.activity.fragment.min_mode.impl;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.util.FitPolicy;
import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.utils.FileUtil;
import com.h3c.oasis.base.utils.OasisWXUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.message.min_mode.MinModeAcceptanceReportPdfMessage;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MinModeAcceptanceReportPdfFragment extends BaseStacksFragment<IBasePresenter, OtherStacksActivity> implements View.OnClickListener {

    /**
     * Set only by onParamsEvent, and read both for display and for sharing.
     */
    public File pdfFile;

    @Override
    public int getContentView() {
        return R.layout.fragment_acceptance_report_pdf;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The back button's click is sent to onClick, which closes this fragment.
        initBackView(this);

        //标题
        initTitleView(getString(R.string.acceptance_report));
        // The share icon also reports to onClick, where it arrives under the id
        // operate_image_view.
        initImageOperateView(R.mipmap.img_title_share,this);

        PDFView pdfView = (PDFView) findViewById(R.id.pdfView);

        // Pages scroll vertically and are scaled to the view width relative to the largest page,
        // with no gap and no snapping, starting at page 0 with no password. If loading fails, a
        // toast is shown and the view stays empty.
        pdfView.fromFile(pdfFile)
                .enableSwipe(true) // allows to block changing pages using swipe
                .swipeHorizontal(false)
                .enableDoubletap(true)
                .defaultPage(0)
                .onError(new OnErrorListener() {
                    @Override
                    public void onError(Throwable t) {
                        ToastUtil.showToastBottom(getString(R.string.oasis_data_error));
                    }
                })
                .enableAnnotationRendering(false) // render annotations (such as comments, colors or forms)
                .password(null)
                .scrollHandle(null)
                .enableAntialiasing(true) // improve rendering a little bit on low-res screens
                // spacing between pages in dp. To define spacing color, set view background
                .spacing(0)
                .autoSpacing(false) // add dynamic spacing to fit each page on its own on the screen
                .pageFitPolicy(FitPolicy.WIDTH) // mode to fit pages in the view
                .fitEachPage(false) // fit each page to the view, else smaller pages are scaled relative to largest page.
                .pageSnap(false) // snap pages to screen boundaries
                .pageFling(false) // make a fling change only a single page like ViewPager
                .nightMode(false) // toggle night mode
                .load();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.back) {
            mActivity.finishCurrFragment();

        } else if (i == R.id.operate_image_view) {
            // If ViewUtil.isClickIllegal rejects the tap, no share dialog opens.
            if (ViewUtil.isClickIllegal()) {
                return;
            }
            shareFile(pdfFile);

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here delivers any pending sticky report message on the main thread, which
        // sets pdfFile.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().removeStickyEvent(this);
        // After this, posted events no longer reach the destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    public final void shareFile(File file) {
        // The prompt is the share text plus the file name and "?", and the whole string is
        // upper-cased when shown, so "report.pdf" appears as "REPORT.PDF?" at the end.
        final String shareFile = getString(R.string.pdf_share) +  file.getName()+ "?";
        ViewUtil.showNoticeDialog(getContext(), shareFile.toUpperCase(), getString(R.string.oasis_app_cancel), getString(R.string.oasis_app_sure), v -> {
            // This check runs only after the user confirms. If FileUtil rejects the file, a toast
            // reports it as larger than the limit and nothing is sent.
            if (!FileUtil.isFileCanShare(file)) {
                ToastUtil.showToastBottom(R.string.ap_position_dialog_file_greater_than_10M);
                return;
            }
            String filename = file.getName();

            OasisWXUtil weiXinUtil = OasisWXUtil.getInstance(getContext());
            // If the target app is not installed, the method returns without any message.
            if (!weiXinUtil.isWeiXinAppInstall(getContext())) {
                return;
            }
            // On Android 11 (API level R) with a valid app version, the File object is passed.
            // Otherwise the absolute path and the name are passed. Both calls use type "pdf" and
            // the final argument 0.
            if (weiXinUtil.checkVersionValid() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                //安卓11分享文件给微信好友的方法
                weiXinUtil.shareFileToWeChatAndroid_11(getContext(), file, "pdf" ,0);
            }else{
                weiXinUtil.shareFileToWeiXin(getContext(), file.getAbsolutePath(), filename, "pdf" , 0);
            }

        });
    }


    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onParamsEvent(MinModeAcceptanceReportPdfMessage event) {
        // Removing the sticky event means it is handled once and is not delivered again to a later
        // instance.
        EventBus.getDefault().removeStickyEvent(event);
        event.getShopInfoBean();
        pdfFile = event.getFile();
    }
}

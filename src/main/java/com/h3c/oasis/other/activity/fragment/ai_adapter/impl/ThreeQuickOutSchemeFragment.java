/*
 * Shows the results for a chosen sub scene and tag, and lets the user share them as a picture or
 * as a spreadsheet. The sub scene and tag arrive in a sticky EventBus message before initView
 * runs; if either is missing, initView closes the fragment. initView asks for user info, that
 * success asks for results, and that success fills the adapter and rmResults. The title share
 * button checks storage permission and that results exist, then opens a popup. The popup either
 * draws the list into a bitmap that is saved off the main thread, or groups rmResults into
 * ExcelBean rows and writes an .xls file, and OasisWXUtil shares either file.
 */
package com.h3c.oasis.other.activity.fragment.ai_adapter.impl;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.FileUtil;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.base.utils.OasisWXUtil;
import com.h3c.oasis.base.utils.TimeUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.ai_adapter.IThreeQuickOutSchemeFragmentView;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.message.ai_adapter.ThreeQuickOutSchemeMessage;
import com.h3c.oasis.other.domain.response.ai_adapter.AIAdapterDeviceBean;
import com.h3c.oasis.other.domain.response.ai_adapter.AIAdapterUserInfoBean;
import com.h3c.oasis.other.domain.response.ai_adapter.RmSubSceneBean;
import com.h3c.oasis.other.domain.response.ai_adapter.RmTagBean;
import com.h3c.oasis.other.presenter.ai_adapter.IThreeQuickOutSchemeFragmentPresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jxl.Workbook;
import jxl.format.Alignment;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import fenbevel.popup.PopupWindowUtil;
import fenbevel.popup.RecyclerViewUtil;
import fenbevel.ai_adapter2.ThreeQuickOutSchemePresenter;
import fenbevel.aiadapter2.AiAdapterListAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *
 * 三速出方案页面
 *
 */

public class ThreeQuickOutSchemeFragment extends
        BaseStacksFragment<IThreeQuickOutSchemeFragmentPresenter, OtherStacksActivity>
        implements IThreeQuickOutSchemeFragmentView, View.OnClickListener {

    /**
     * Both are set only by onParamsEvent, and both must be non-null by initView; their ids drive
     * the result request and their names build the shared file names.
     */
    public RmSubSceneBean subSceneBean;
    public RmTagBean tagBean;

    public View rootView;
    public PopupWindow sharePopup;

    public RecyclerView recyclerView;
    public AiAdapterListAdapter adapter;

    public AIAdapterUserInfoBean userInfo;
    /**
     * A mixed list from the presenter: String group titles, each followed by its
     * AIAdapterDeviceBean entries, with any other object read as AIAdapterUserInfoBean. It stays
     * null until getRmResultSuccess, and sharing is refused while it is null or empty.
     */
    public List<Object> rmResults;

    /**
     * Returns true below API 23 or when the permission is already granted. Otherwise it starts the
     * request with code 101 and returns false, and the flow continues in
     * onRequestPermissionsResult.
     */
    public boolean checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (mActivity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        101);
                return false;
            }
        }
        return true;
    }

    /**
     * One spreadsheet group: str fills the merged first column and each device in beanList takes
     * one row beside it.
     */
    public class ExcelBean {

        public String str;
        public List<AIAdapterDeviceBean> beanList;

        public ExcelBean(String str) {
            this.str = str;
            beanList = new ArrayList<>();
        }

        public void addDeviceBean(AIAdapterDeviceBean bean) {
            beanList.add(bean);
        }

        public List<AIAdapterDeviceBean> getBeanList() {
            return beanList;
        }

        public void setBeanList(List<AIAdapterDeviceBean> beanList) {
            this.beanList = beanList;
        }

        public String getStr() {
            return str;
        }

        public void setStr(String str) {
            this.str = str;
        }
    }

    /**
     * Returns silently when OasisWXUtil reports its app is not installed, and shows a toast when
     * the file under "oasis_data" can't be created. The file is shared only after the workbook has
     * been written and closed.
     */
    public void shareExcel(String fileName, String sheetName, String[] columns, List<ExcelBean> list, AIAdapterUserInfoBean infoBean) {
        OasisWXUtil util = OasisWXUtil.getInstance(mActivity);
        if (!util.isWeiXinAppInstall(mActivity)) {
            return;
        }
        File file = FileUtil.createFileInFiles(fileName, "oasis_data");
        if (file == null) {
            ToastUtil.showToastBottom(R.string.fragment_ai_quick_three_toast_create_file_fail);
            return;
        }
        WritableWorkbook book = null;
        try {
            book = Workbook.createWorkbook(file);
            WritableSheet sheet = book.createSheet(sheetName, 0);

            // Header cells are bold white Arial 10 on light blue; body cells below use plain black
            // Arial 8. Both are centred with thin borders.
            WritableFont topFont = new WritableFont(WritableFont.ARIAL, 10, WritableFont.BOLD);
            topFont.setColour(Colour.WHITE);
            WritableCellFormat topFormat = new WritableCellFormat(topFont);
            topFormat.setAlignment(Alignment.CENTRE);
            topFormat.setBorder(Border.ALL, BorderLineStyle.THIN);
            topFormat.setBackground(Colour.LIGHT_BLUE);

            WritableFont normalFont = new WritableFont(WritableFont.ARIAL, 8, WritableFont.NO_BOLD);
            normalFont.setColour(Colour.BLACK);
            WritableCellFormat nestedFormat = new WritableCellFormat(normalFont);
            nestedFormat.setAlignment(Alignment.CENTRE);
            nestedFormat.setBorder(Border.ALL, BorderLineStyle.THIN);

            // Column widths in order: group title, device type, device number, count.
            sheet.setColumnView(0, 10);
            sheet.setColumnView(1, 18);
            sheet.setColumnView(2, 30);
            sheet.setColumnView(3, 6);

            // The first header spans the first two columns, the others shift one column right
            sheet.mergeCells(0, 0, 1, 0);
            // With three column titles, the headers land in column 0 (merged over 0 to 1), column
            // 2 and column 3, so each sits over its data.
            sheet.addCell(new Label(0, 0, columns[0], topFormat));

            for (int i = 1; i < columns.length; i++) {
                sheet.addCell(new Label(i + 1, 0, columns[i], topFormat));
            }

            sheet.setRowView(0, 400);

            // Data starts on row 1, just under the header row.
            int row = 1;

            for (int i = 0; i < list.size(); i++) {
                ExcelBean bean = list.get(i);
                List<AIAdapterDeviceBean> beanList = bean.getBeanList();
                // Merges the title cell down over every device row of the group. For example, a
                // group of three devices starting at row 1 merges column 0 over rows 1 to 3, and
                // the next group starts at row 4. A single device needs no merge.
                if (beanList.size() > 1) {
                    sheet.mergeCells(0, row, 0, row + beanList.size() - 1);
                }
                sheet.addCell(new Label(0, row, bean.getStr(), nestedFormat));

                for (AIAdapterDeviceBean b : beanList) {
                    sheet.setRowView(row, 400);
                    sheet.addCell(new Label(1, row, b.getDeviceTypeStr(), nestedFormat));
                    sheet.addCell(new Label(2, row, b.getDevice_no(), nestedFormat));
                    sheet.addCell(new Label(3, row, "" + b.getCount(), nestedFormat));
                    row++;
                }
            }

            // The cells only reach the file on write; the finally block then closes the book
            // whether writing succeeded or failed.
            book.write();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToastBottom(R.string.fragment_ai_quick_three_toast_create_file_fail);
            // Returning here skips the share step, so a failed write is never shared; the finally
            // block still runs.
            return;
        } finally {
            try {
                if (book != null) {
                    book.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // On API 30 and up, when checkVersionValid passes, the File object is handed over;
        // otherwise the absolute path and file name are passed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                && util.checkVersionValid()) {
            util.shareFileToWeChatAndroid_11(mActivity, file, "xls", 0);
        } else {
            util.shareFileToWeiXin(mActivity, file.getAbsolutePath(), file.getName(), "xls",
                    0);
        }
    }

    /**
     * Saves the bitmap at quality 100 under "oasis_data" on a worker thread, then posts
     * ShareImageUiCallback to the UI thread with the saved file, which is null on failure.
     */
    class ShareImageTask implements Runnable {
        private final String mFileName;
        private final Bitmap mBitmap;
        private final OasisWXUtil mUtil;

        ShareImageTask(String fileName, Bitmap bitmap, OasisWXUtil util) {
            mFileName = fileName;
            mBitmap = bitmap;
            mUtil = util;
        }

        @Override
        public final void run() {
            File file = FileUtil.saveBitmap(mFileName, "oasis_data", mBitmap,
                    100);
            getActivityForUiThread(ThreeQuickOutSchemeFragment.this).runOnUiThread(new ShareImageUiCallback(this, file));
        }
    }

    /**
     * Runs on the UI thread. It first hides the loading view that shareImage showed, so the
     * loading view is cleared on both failure and success.
     */
    class ShareImageUiCallback implements Runnable {
        private final ShareImageTask task;
        private final File file;

        ShareImageUiCallback(ShareImageTask shareImageTask, File file) {
            this.task = shareImageTask;
            this.file = file;
        }

        @Override
        public final void run() {
            hideLoadingView();
            if (file == null) {
                ToastUtil.showToastBottom(R.string.fragment_ai_quick_three_toast_create_image_fail);
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                    && task.mUtil.checkVersionValid()) {
                // Same version split as shareExcel: API 30 and up with a valid version gets the
                // File and the bitmap, otherwise the path is used.
                task.mUtil.shareImageToWeChatAndroid_11(getActivityForWeChatShare(ThreeQuickOutSchemeFragment.this),
                        file, task.mBitmap, 0);
            } else {
                task.mUtil.shareImageToWx(getActivityForWxShare(ThreeQuickOutSchemeFragment.this),
                        file.getAbsolutePath(), 0);
            }
        }
    }

    /**
     * Shows the loading view and starts a new thread for each call; ShareImageUiCallback is what
     * hides the loading view again.
     */
    public void shareImage(String fileName, Bitmap bitmap) {
        OasisWXUtil util = OasisWXUtil.getInstance(mActivity);
        if (!util.isWeiXinAppInstall(mActivity)) {
            return;
        }
        showLoadingView(R.string.oasis_loading);
        new Thread(new ShareImageTask(fileName, bitmap, util)).start();
    }

    /**
     * Built once on the first share tap and then reused. Its click handlers read subSceneBean,
     * tagBean and rmResults at click time, so they always see the latest results.
     */
    public final void createSharePopup() {
        View view = View.inflate(mActivity, R.layout.popup_layout_share, null);
        sharePopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        view.findViewById(R.id.cancel).setOnClickListener(v -> sharePopup.dismiss());
        view.findViewById(R.id.share_image).setOnClickListener(v -> {
            sharePopup.dismiss();

            // For example, sub scene "Office" and tag "Fast" give "Office_Fast_" plus the current
            // time in yyyy_MM_dd_HH_mm_ss form, plus ".jpg".
            String fileName = subSceneBean.getName() + "_" + tagBean.getName() + "_" +
                    TimeUtil.getCurrentTime("yyyy_MM_dd_HH_mm_ss") + ".jpg";
            shareImage(fileName, createBitmap(recyclerView));
        });
        view.findViewById(R.id.share_excel).setOnClickListener(v -> {
            sharePopup.dismiss();

            List<ExcelBean> list = new ArrayList<>();
            ExcelBean bean = null;
            AIAdapterUserInfoBean infoBean = null;
            // Each String starts a new ExcelBean and each device joins the latest one. For
            // example, ["Wired", d1, d2, "Wireless", d3] gives two groups holding two devices and
            // one device. Any other object is kept as infoBean.
            for (Object obj : rmResults) {
                if (obj instanceof String) {
                    bean = new ExcelBean((String) obj);
                    list.add(bean);
                } else if (obj instanceof AIAdapterDeviceBean) {
                    bean.addDeviceBean((AIAdapterDeviceBean) obj);
                } else {
                    infoBean = (AIAdapterUserInfoBean) obj;
                }
            }

            String fileName = subSceneBean.getName() + "_" + tagBean.getName() + "_" +
                    TimeUtil.getCurrentTime("yyyy_MM_dd_HH_mm_ss") + ".xls";
            // The sheet name is the file name without the time and extension.
            String sheetName = subSceneBean.getName() + "_" + tagBean.getName();
            String[] columns = new String[]{
                    getString(R.string.ai_adapter_device_type),
                    getString(R.string.ai_adapter_device_model),
                    getString(R.string.ai_adapter_device_model)
            };
            shareExcel(fileName, sheetName, columns, list, infoBean);
        });
        PopupWindowUtil.setBackgroundColor(0, sharePopup);
        sharePopup.setAnimationStyle(R.style.popu_animation);
    }

    /**
     * Step two of the chain begun in initView. The user id from this response is needed for the
     * result request, and the loading view is shown again for it.
     */
    @Override
    public void getUserInfoSuccess(AIAdapterUserInfoBean bean) {
        this.userInfo = bean;
        showLoadingView(R.string.oasis_loading);
        mPresenter.getRmResult(subSceneBean.getId(), tagBean.getId(), userInfo.getUser_id());
    }

    /**
     * The failure paths only end the loading state; rmResults stays null, so the share button
     * reports there is nothing to share.
     */
    @Override
    public void getUserInfoFailure(String message) {
        hideLoadingView();
        LogUtil.e(message);
    }

    @Override
    public void getUserInfoNetworkError() {
        hideLoadingView();
        ToastUtil.showToastBottom(R.string.oasis_network_error);
    }

    /**
     * Replaces the placeholder titles set in initView with the real result list.
     */
    @Override
    public void getRmResultSuccess(List<Object> results) {
        this.rmResults = results;
        adapter.setBeanList(rmResults);
        hideLoadingView();
    }

    @Override
    public void getRmResultFailure(String message) {
        hideLoadingView();
        LogUtil.e(message);
    }

    @Override
    public void getRmResultNetworkError() {
        hideLoadingView();
        ToastUtil.showToastBottom(R.string.oasis_network_error);
    }

    @Override
    public IThreeQuickOutSchemeFragmentPresenter initPresenter() {
        return new ThreeQuickOutSchemePresenter(this);
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_quick_out_scheme_three;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Both beans come from the sticky message delivered in onCreate. Without them no request
        // can be built, so the fragment closes.
        if (tagBean == null || subSceneBean == null) {
            mActivity.finishCurrFragment();
            return;
        }
        rootView = findViewById(R.id.root_view);
        initBackView(this);
        initTitleView(R.string.fragment_ai_quick_three_title);
        initImageOperateView(R.mipmap.img_title_share, this);
        initLoadingView();

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // The list returned for the RecyclerView is filled with four category titles, which stay
        // on screen until results arrive.
        ArrayList<Object> dataList = RecyclerViewUtil.attachLayoutManager(recyclerView,
                new LinearLayoutManager(mActivity));

        dataList.add(getString(R.string.ai_adapter_device_type_wired_network));
        dataList.add(getString(R.string.ai_adapter_device_type_wireless_network));
        dataList.add(getString(R.string.ai_adapter_device_type_monitoring_network));
        dataList.add(getString(R.string.ai_adapter_device_type_export_safety));

        adapter = new AiAdapterListAdapter(mActivity, dataList);
        recyclerView.setAdapter(adapter);

        // Starts the request chain: getUserInfo, then getRmResult, then the adapter update.
        showLoadingView(R.string.oasis_loading);
        mPresenter.getUserInfo();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            mActivity.finishCurrFragment();
        } else if (id == R.id.operate_image_view) {
            // When permission is missing, the request has just been started, and
            // onRequestPermissionsResult repeats the checks below once the user answers.
            if (!checkPermission()) {
                return;
            }
            if (ArrayUtil.isEmpty(rmResults)) {
                ToastUtil.showToastBottom(R.string.fragment_ai_quick_three_toast_nothing_share);
                return;
            }
            if (sharePopup == null) {
                createSharePopup();
            }
            sharePopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * The message is removed at once so it is consumed a single time and is not replayed to a
     * later registration.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onParamsEvent(ThreeQuickOutSchemeMessage message) {
        EventBus.getDefault().removeStickyEvent(message);
        subSceneBean = message.getRmSubSceneBean();
        tagBean = message.getRmTagBean();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate delivers the pending sticky message right away, so the beans are
        // set before initView reads them.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        // Any sticky message still queued is also cleared before unregistering.
        EventBus.getDefault().removeStickyEvent(ThreeQuickOutSchemeMessage.class);
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code is ignored, and the permission is checked again directly; when granted,
        // it repeats the rest of onClick's share path.
        if (mActivity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ToastUtil.showToastBottom(R.string.oasis_no_permission_external_storage);
        } else {
            if (ArrayUtil.isEmpty(rmResults)) {
                ToastUtil.showToastBottom(R.string.fragment_ai_quick_three_toast_nothing_share);
                return;
            }
            if (sharePopup == null) {
                createSharePopup();
            }
            sharePopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * The height is the sum of the heights of the RecyclerView's current child views. The width is
     * the view's width, and the whole view is then drawn into an ARGB_8888 bitmap.
     */
    public Bitmap createBitmap(RecyclerView view) {
        int height = 0;
        for (int i = 0; i < view.getChildCount(); i++) {
            height += view.getChildAt(i).getHeight();
        }

        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), height,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * These static accessors give the inner Runnables the host activity.
     */
    public static BaseStacksFragmentActivity getActivityForUiThread(ThreeQuickOutSchemeFragment fragment) {
        return fragment.mActivity;
    }
    public static BaseStacksFragmentActivity getActivityForWeChatShare(ThreeQuickOutSchemeFragment fragment) {
        return fragment.mActivity;
    }
    public static BaseStacksFragmentActivity getActivityForWxShare(ThreeQuickOutSchemeFragment fragment) {
        return fragment.mActivity;
    }
}

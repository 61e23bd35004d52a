/*
 * Samples the target AP's signal on each tick of a recording session. When the run ends, it writes
 * the rows to a spreadsheet, adds the name to a capped history and offers to share the file.
 * Callbacks run on the recording thread, so progress, toasts and dialogs go through
 * activity.uiHandler. It shares recordList, scanFinished and progressHud with the activity.
 */
package com.h3c.oasis.other.activity.fragment.tools.find_ap;

import android.os.Build;

import com.h3c.oasis.base.app.OasisConstruct;
import com.h3c.oasis.base.utils.OasisWXUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.bean.AreaApBean;
import com.h3c.oasis.other.utils.SPUtils;
import com.h3c.oasis.other.utils.WiFiUtiles;

import io.reactivex.observers.DisposableObserver;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import fenbevel.excel.ExcelUtils;
import fenbevel.excel.ParamHolder;

/**
 * 定时记录目标AP的信号强度，结束后写入Excel并提示分享
 */
class RecordObserver extends DisposableObserver<Long> {
    private final FindAPRunActivity activity;
    private final int interval;
    private final String recordName;

    RecordObserver(FindAPRunActivity activity, int interval, String recordName) {
        this.activity = activity;
        this.interval = interval;
        this.recordName = recordName;
    }

    @Override
    public final void onNext(Long aLong) {
        // The activity disposes this composite on back or cancel; the check stops the observer on
        // the next tick.
        if (FindAPRunActivity.getRecordingDisposables(activity).isDisposed()) {
            dispose();
            return;
        }
        // Turns the tick index into elapsed seconds: tick 3 at a 5-second interval gives 15.
        final Long value = aLong * interval;
        //展示进度条
        activity.uiHandler.postDelayed(() -> activity.progressHud
                .setProgress(value.intValue()), 500);

        List<AreaApBean> list = WiFiUtiles.getInstance().getScanResult(activity);
        ParamHolder bean = new ParamHolder();
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        String current = format.format(new Date());
        bean.setName(current);
        // A missing scan list, or an AP absent from it, records a count of 0, so every tick still
        // adds one timestamped row and 0 marks the AP as off.
        if (null == list) {
            bean.setCount(0);
            FindAPRunActivity.addRecord(activity,bean);
            return;
        }
        AreaApBean scanBean = null;
        for (AreaApBean item : list) {
            if (item.getMac().equals(FindAPRunActivity.getMac(activity))) {
                scanBean = item;
                // The row stores the raw dBm, for example -62.
                bean.setCount(item.getDbm());
                break;
            }
        }
        //OFF
        if (null == scanBean) {
            bean.setCount(0);
        }
        FindAPRunActivity.addRecord(activity,bean);
    }

    @Override
    public final void onError(Throwable e) {
        // Any error disposes the whole recording.
        FindAPRunActivity.getRecordingDisposables(activity).dispose();
    }

    @Override
    public final void onComplete() {
        // Returns early when cancelled or already exported, so the export, history and share steps
        // run once per session.
        if (activity.scanFinished) {
            return;
        }
        activity.scanFinished = true;
        //写入Excel
        ExcelUtils.writeSignalList(activity, recordName, activity.recordList);
        //写入sp中
        SPUtils find_ap_history = new SPUtils(activity, "find_ap_history");
        List<String> list = find_ap_history.getDataList("find_ap_history_key", String.class);
        // History holds at most 50 names, newest first. At 50 the new name is dropped with a
        // toast; at 49 it is saved as the 50th and the same toast warns.
        if (list.size() >= 50) {
            activity.uiHandler.post(() -> ToastUtil.showToastBottom(activity.getString(R.string.history_has_reached_the_upper_limit)));
        } else {
            if (list.size() == 49) {
                activity.uiHandler.post(() -> ToastUtil.showToastBottom(activity.getString(R.string.history_has_reached_the_upper_limit)));
            }
            list.add(0, recordName);
            find_ap_history.setDataList("find_ap_history_key", list);
        }

        // After 500 ms the HUD is dismissed, which runs onRecordingDismissed to release the Wi-Fi
        // lock and dispose the chain.
        activity.uiHandler.postDelayed(() -> {
            //关闭进度条dialog
            FindAPRunActivity.getProgressHud(activity).dismiss();
            //show提示dialog
            ViewUtil.showNoticeDialog(activity, activity.getString(R.string.record_completed_share_it_now), true, v3 -> {
                OasisWXUtil oasisWXUtil = OasisWXUtil.getInstance(activity);
                boolean inStall = oasisWXUtil.isWeiXinAppInstall(activity);
                // If the app needed for sharing is not installed, the handler returns without a
                // message.
                if (!inStall) {
                    return;
                }
                String path = OasisConstruct.getExternalFilesDir(null).getPath() + "/crash/";
                final File shareFile = new File(path + recordName + ".xls");
                if (!shareFile.exists()) {
                    ToastUtil.showToastBottom(R.string.fragment_ai_other_two_toast_create_file_fail);
                    return;
                }
                // On Android 11 and later, the Android 11 share method is used when the version
                // check passes; otherwise the file path is passed to the older share call.
                if (oasisWXUtil.checkVersionValid() && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                    oasisWXUtil.shareFileToWeChatAndroid_11(activity, shareFile, "xls", 0);
                } else {
                    oasisWXUtil.shareFileToWeiXin(activity,
                            shareFile.getAbsolutePath(),
                            shareFile.getName(),
                            "xls",
                            0);
                }
            });
        }, 500);

    }
}

/*
 * Shows saved find-AP history records stored through SPUtils. The user can clear them all, delete
 * one by swiping, or share one as a spreadsheet file. initView reads the records and builds the
 * list only when some exist, then calls initListener. Deleting or clearing rewrites the stored
 * list under find_ap_history_key.
 */
package com.h3c.oasis.other.activity.fragment.tools.find_ap;

import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.app.OasisConstruct;
import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.utils.OasisWXUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.OasisActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.adapter.HistoryAdapter;
import com.h3c.oasis.other.activity.fragment.wifi.view.SwipeMenuLayout;
import com.h3c.oasis.other.utils.SPUtils;

import java.io.File;
import java.util.List;

/**
 * 查找AP历史记录页面
 */

public class FindApHistoryActivity extends OasisActivity<IBasePresenter> {
    public static final int FIND_AP_HISTORY_MAX = 50;
    public TextView titleView;
    public RecyclerView historyList;
    public TextView nullView;
    public ImageView clearImageView;
    public SPUtils spUtils;
    public HistoryAdapter adapter;
    public List<String> historyRecords;

    /**
     * Each record name maps to the file <external files dir>/crash/<record>.xls. Nothing happens
     * unless isWeiXinAppInstall reports true. An existing file is sent through
     * shareFileToWeChatAndroid_11 when checkVersionValid passes and the SDK is R or later,
     * otherwise through shareFileToWeiXin; a missing file only shows a toast.
     */
    public static void shareRecord(FindApHistoryActivity activity, String historyRecord) {
        OasisWXUtil oasisWXUtil = OasisWXUtil.getInstance(activity);
        if (oasisWXUtil.isWeiXinAppInstall(activity)) {
            File file = new File(OasisConstruct.getExternalFilesDir(null).getPath() + "/crash/" + historyRecord + ".xls");
            if (file.exists()) {
                if (oasisWXUtil.checkVersionValid() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    oasisWXUtil.shareFileToWeChatAndroid_11(activity, file, "xls", 0);
                } else {
                    oasisWXUtil.shareFileToWeiXin(activity, file.getAbsolutePath(), file.getName(), "xls", 0);
                }
            } else {
                ToastUtil.showToastBottom(R.string.ap_find_record_file_not_exist);
            }
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_find_ap_history_oasis;
    }

    public void initListener() {

        findViewById(R.id.back).setOnClickListener(v -> finish());

        clearImageView.setOnClickListener(v -> {
            // The confirm dialog appears only when there is something to clear. Confirming empties
            // the in-memory list, the adapter and the whole preference store, then shows the empty
            // view.
            if (historyRecords != null && historyRecords.size() > 0) {
                ViewUtil.showNoticeDialog(FindApHistoryActivity.this, getString(R.string.are_you_sure_empty), true, view -> {
                    historyRecords.clear();
                    adapter.clear();
                    spUtils.clear();
                    nullView.setVisibility(View.VISIBLE);
                    historyList.setVisibility(View.GONE);
                });
            }
        });

        // adapter is null when no records existed at startup, and in that case no swipe callbacks
        // are attached.
        if (adapter != null) {
            adapter.swipeListener = new HistoryAdapter.onSwipeListener() {
                @Override
                public void del(int pos) {
                    if (historyRecords != null && historyRecords.size() > 0) {
                        // The bounds checks keep a stale position from reaching historyRecords.
                        if (pos >= 0 && pos < historyRecords.size()) {
                            adapter.removePos(pos);

                            // Storage is rewritten by clearing the whole store and saving
                            // historyRecords again under the same key.
                            spUtils.clear();
                            spUtils.setDataList("find_ap_history_key", historyRecords);
                        }
                    }
                }

                @Override
                public void share(int pos) {
                    if (historyRecords != null && historyRecords.size() > 0) {
                        if (pos >= 0 && pos < historyRecords.size()) {
                            shareRecord(FindApHistoryActivity.this, historyRecords.get(pos));
                        }
                    }
                }

                // Tapping a row shares it, the same as the swipe share action.
                @Override
                public void click(int pos) {
                    if (historyRecords != null && historyRecords.size() > 0) {
                        if (pos >= 0 && pos < historyRecords.size()) {
                            shareRecord(FindApHistoryActivity.this, historyRecords.get(pos));
                        }
                    }
                }
            };
        }
    }

    @Override
    public void initView() {
        titleView = findViewById(R.id.title_view);
        historyList = findViewById(R.id.find_ap_history_list);
        nullView = findViewById(R.id.find_ap_history_null);
        clearImageView = findViewById(R.id.operate_image_view);
        clearImageView.setImageResource(R.mipmap.icon_list_clean_black);

        titleView.setText(getString(R.string.activity_title_history));

        spUtils = new SPUtils(this, "find_ap_history");
        // Records are read back as Strings from find_ap_history_key. A null or empty result shows
        // the empty view and skips building the list and adapter.
        historyRecords = spUtils.getDataList("find_ap_history_key", String.class);
        if (historyRecords == null || historyRecords.size() == 0) {
            nullView.setVisibility(View.VISIBLE);
            historyList.setVisibility(View.GONE);
        } else {
            nullView.setVisibility(View.GONE);
            historyList.setVisibility(View.VISIBLE);
            historyList.setLayoutManager(new LinearLayoutManager(this));
            historyList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

            adapter = new HistoryAdapter(this);

            adapter.setData(historyRecords);
            historyList.setAdapter(adapter);

            //手指抬起时关闭已打开的侧滑菜单
            historyList.setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    SwipeMenuLayout viewCache = SwipeMenuLayout.getViewCache();
                    if (viewCache != null) {
                        viewCache.smoothClose();
                    }
                }
                return false;
            });
        }

        // Runs last because it needs clearImageView and, when records exist, the adapter created
        // above.
        initListener();
    }
}

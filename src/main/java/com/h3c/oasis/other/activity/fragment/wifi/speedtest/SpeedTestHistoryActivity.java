/*
 * Lists saved speed-test results from an SPUtils store. If nothing is saved it shows an empty view
 * instead of the list. The clear button asks for confirmation, then empties the in-memory list,
 * the adapter and the store together. Swipe callbacks on the adapter either open one result in
 * SpeedTestResActivity or delete it and rewrite the whole stored list. resultList, adapter and
 * spUtils are shared between initView and the listeners, so initView must create them before
 * initListener runs.
 */
package com.h3c.oasis.other.activity.fragment.wifi.speedtest;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.OasisActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.adapter.HistoryAdapter;
import com.h3c.oasis.other.activity.fragment.wifi.adapter.SpeedTestHistoryAdapter;
import com.h3c.oasis.other.activity.fragment.wifi.bean.SpeedTestResBean;
import com.h3c.oasis.other.utils.SPUtils;

import java.util.List;

public class SpeedTestHistoryActivity extends OasisActivity {

    public static final int SPEED_TEST_HISTORY_MAX = 50;

    public TextView titleView;
    public ImageView clearButton;
    public RecyclerView historyList;
    public List<SpeedTestResBean> resultList;
    public SpeedTestHistoryAdapter adapter;
    public SPUtils spUtils;
    public TextView emptyView;

    @Override
    public int getContentView() {
        return R.layout.activity_speed_test_history;
    }

    @Override
    public void initView() {
        titleView = findViewById(R.id.activity_title_title);
        clearButton = findViewById(R.id.activity_title_right_im);
        historyList = findViewById(R.id.speed_test_history_list);
        emptyView = findViewById(R.id.speed_test_history_null);

        clearButton.setImageResource(R.mipmap.icon_clean_white);
        titleView.setText(getString(R.string.activity_title_history));

        // The preference name here and the key below locate the saved list; both must match what
        // is used when saving, including the rewrite in del.
        spUtils = new SPUtils(this, "speed_test_history");
        resultList = spUtils.getDataList("speed_test_history_new_key", SpeedTestResBean.class);
        // A null or empty list leaves adapter null, which makes initListener skip the swipe
        // callbacks.
        if (resultList == null || resultList.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            historyList.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            historyList.setVisibility(View.VISIBLE);
            adapter = new SpeedTestHistoryAdapter(this, resultList, R.layout.item_speed_test_history);
            historyList.setAdapter(adapter);
            historyList.setLayoutManager(new LinearLayoutManager(this));

            //关闭所有切换模式的menu
            historyList.setOnTouchListener(new SwipeCloseTouchListener());
        }

        // Called last because it checks whether an adapter was created.
        initListener();
    }

    public void initListener() {
        findViewById(R.id.activity_title_back).setOnClickListener(view -> {
            finish();
        });

        clearButton.setOnClickListener(view -> {
            // Nothing happens with an empty history. Otherwise the clearing only runs from the
            // dialog's confirm callback.
            if (resultList != null && resultList.size() > 0) {
                ViewUtil.showNoticeDialog(this, getString(R.string.are_you_sure_empty), true, view1 -> {
                    resultList.clear();
                    adapter.clear();
                    // The whole store is emptied, not just this key.
                    spUtils.clear();
                    emptyView.setVisibility(View.VISIBLE);
                    historyList.setVisibility(View.GONE);
                });
            }
        });

        if (adapter != null) {
            adapter.swipeListener = new HistoryAdapter.onSwipeListener() {
                //查看
                @Override
                public final void click(int position) {
                    Intent intent = new Intent(SpeedTestHistoryActivity.this, SpeedTestResActivity.class);
                    // The selected SpeedTestResBean is passed as an extra, with the speedHistory
                    // flag set to true.
                    intent.putExtra("speedTestRes", resultList.get(position));
                    intent.putExtra("speedHistory", true);
                    startActivity(intent);
                }

                //删除
                @Override
                public final void del(int position) {
                    if (resultList != null && resultList.size() > 0) {
                        adapter.removePos(position);
                        // The store is cleared and then rewritten from resultList as it stands
                        // after removePos, so the saved list is replaced in full on each delete.
                        spUtils.clear();
                        spUtils.setDataList("speed_test_history_new_key", resultList);
                    }
                }

                @Override
                public final void share(int position) {
                }
            };
        }
    }

    @Override
    public int getActivityBarStyle() {
        return 1280;
    }
}

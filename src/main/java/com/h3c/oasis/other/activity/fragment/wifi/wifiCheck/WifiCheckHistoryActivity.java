/*
 * Lists stored Wi-Fi check results and lets the user open, delete or clear them. initView loads
 * the records once from the SPUtils store "wifi_check_history" under "wifi_check_history_key" into
 * historyData. That list is handed to the adapter, and every edit updates the list, the adapter
 * and the store together. The adapter and its swipe callbacks only exist when at least one record
 * was present at start-up; otherwise the empty text is shown and the clear icon does nothing.
 */
package com.h3c.oasis.other.activity.fragment.wifi.wifiCheck;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.view.activity.OasisActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.adapter.HistoryAdapter;
import com.h3c.oasis.other.activity.fragment.wifi.adapter.WifiCheckHistoryAdapter;
import com.h3c.oasis.other.activity.fragment.wifi.bean.WifiCheckInfo;
import com.h3c.oasis.other.utils.SPUtils;
import com.h3c.oasis.other.utils.wuwei.DialogManager;

import java.util.List;

public class WifiCheckHistoryActivity extends OasisActivity {

    public TextView titleText;
    public RecyclerView historyList;
    public TextView emptyText;
    public ImageView clearIcon;
    public SPUtils historyStore;
    public WifiCheckHistoryAdapter historyAdapter;
    public List<WifiCheckInfo> historyData;  //删除等操作，同时更新

    public static final int FIND_AP_HISTORY_MAX = 50;  //保留历史数据条数
    /**
     * Intent extra key under which click passes the selected WifiCheckInfo to
     * WifiCheckRunActivity.
     */
    public static final String WIFI_CHECK_HISTROY = "wifi_check_histroy";
    @Override
    public int getContentView() {
        return R.layout.activity_find_ap_history_layout;
    }

    @Override
    public void initView() {
        titleText = findViewById(R.id.activity_title_title);
        historyList = findViewById(R.id.find_ap_history_list);
        emptyText = findViewById(R.id.find_ap_history_null);
        clearIcon = findViewById(R.id.activity_title_right_im);
        clearIcon.setImageResource(R.mipmap.icon_clean);
        titleText.setText(getString(R.string.activity_title_history));

        //init history data
        historyStore = new SPUtils(this,"wifi_check_history"); //在传给adapter属性，操作同步修改
        historyData = historyStore.getDataList("wifi_check_history_key",WifiCheckInfo.class);
        // Null and empty results are handled the same way: no adapter is created.
        if(historyData == null || historyData.size() == 0) {
            emptyText.setVisibility(View.VISIBLE);
            historyList.setVisibility(View.GONE);
        }else {
            emptyText.setVisibility(View.GONE);
            historyList.setVisibility(View.VISIBLE);
            historyAdapter = new WifiCheckHistoryAdapter(this,historyData,R.layout.item_history_layout);
            historyList.setAdapter(historyAdapter);
            historyList.setLayoutManager(new LinearLayoutManager(this));
            historyList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
            // Closes any open swipe menu when a touch on the list ends.
            historyList.setOnTouchListener(new SwipeCloseTouchListener());
        }

        initListener();


    }

    public void initListener() {
        //back
        findViewById(R.id.activity_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //clear
        clearIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This guard also covers the case where no adapter exists, because historyAdapter
                // is only left null when historyData was null or empty.
                if (historyData != null && historyData.size() > 0) {
                    DialogManager.showConfirmDialog(WifiCheckHistoryActivity.this, getString(R.string.are_you_sure_empty));
                    DialogManager.getInstance().setOnButtonClickListener(new DialogManager.OnButtonClickListener() {
                        @Override
                        public void onPositiveButtonClick() {
                            // All three copies are emptied: the list, the adapter and the
                            // persisted store.
                            historyData.clear();
                            historyAdapter.clear();
                            historyStore.clear();
                            emptyText.setVisibility(View.VISIBLE);
                            historyList.setVisibility(View.GONE);
                        }

                        @Override
                        public void onNegativeButtonClick() {

                        }
                    });

                }
            }
        });
        // Callback positions index straight into historyData, the same list the adapter displays.
        if(historyAdapter != null){
            historyAdapter.swipeListener = new HistoryAdapter.onSwipeListener() {
                @Override
                public void click(int pos) {
                    Intent intent = new Intent(WifiCheckHistoryActivity.this,WifiCheckRunActivity.class);
                    intent.putExtra(WIFI_CHECK_HISTROY,historyData.get(pos));
                    startActivity(intent);
                }

                @Override
                public void del(int pos) {
                    if (historyData != null && historyData.size() > 0) {
                        historyAdapter.removePos(pos);
                        // The store is wiped and rewritten from historyData after the adapter
                        // removal, so it holds exactly the records that remain.
                        historyStore.clear();
                        historyStore.setDataList("wifi_check_history_key",historyData);
                    }
                }

                @Override
                public void share(int pos) {
                    if(historyData != null){
                        int len = historyData.size();
                    }
                }
            };
        }

    }


}

/*
 * Entry screen of the client finder: lists the stored scans (SPUtils store "lan_scan_history",
 * key "lan_scan_history_key", written by FindClientScanningActivity), opens a stored scan or a new
 * one in FindClientScanningActivity, and opens the system Wi-Fi settings through
 * WifiSettingsClickListener. Deleting a row rewrites the store from the remaining list.
 */
package com.h3c.oasis.other.activity.fragment.tools.find_client;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.view.activity.OasisActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.adapter.HistoryAdapter;
import com.h3c.oasis.other.utils.SPUtils;

import java.util.List;

import fenbevel.findclient.ScanHistory;
import fenbevel.findclient.WifiSettingsClickListener;

public class FindClientActivity extends OasisActivity {

    public RecyclerView historyList;
    public TextView emptyText;
    public SPUtils historyStore;
    public FindClientHistoryAdapter historyAdapter;
    public List<ScanHistory> historyData;

    @Override
    public int getContentView() {
        return R.layout.activity_find_client_oasis;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.activity_title_title)).setText(getString(R.string.activity_title_history));
        historyList = findViewById(R.id.find_ap_history_list);
        emptyText = findViewById(R.id.find_ap_history_null);

        // The store name and key must match the ones the scanning screen writes with; a different
        // name or key reads a different entry.
        historyStore = new SPUtils(this, "lan_scan_history");
        historyData = historyStore.getDataList("lan_scan_history_key", ScanHistory.class);
        // The adapter gets historyData itself, not a copy made here; del below saves historyData
        // right after the adapter's removePos, which relies on both holding this one list.
        historyAdapter = new FindClientHistoryAdapter(this, historyData, R.layout.item_history_layout);
        historyList.setLayoutManager(new LinearLayoutManager(this));
        historyList.setAdapter(historyAdapter);
        // Run once after the adapter is set so the first frame shows either the list or the empty
        // text, never both.
        showEmpty();

        historyAdapter.swipeListener = new HistoryAdapter.onSwipeListener() {
            @Override
            public void click(int position) {
                Intent intent = new Intent(FindClientActivity.this, FindClientScanningActivity.class);
                // The tapped ScanHistory goes to the scanning screen as the extra
                // find_client_history; putExtra accepts it only because ScanHistory is
                // Serializable or Parcelable.
                intent.putExtra("find_client_history", historyData.get(position));
                startActivity(intent);
            }

            @Override
            public void del(int position) {
                historyAdapter.removePos(position);
                historyStore.setDataList("lan_scan_history_key", historyData);
                // Rechecked after each delete so removing the last row swaps in the empty text.
                showEmpty();
            }

            // Left empty because onBind hides the share button of every row.
            @Override
            public void share(int position) {
            }
        };

        findViewById(R.id.activity_title_back).setOnClickListener(v -> finish());
        findViewById(R.id.find_client_start_scan).setOnClickListener(
                v -> startActivity(new Intent(FindClientActivity.this, FindClientScanningActivity.class)));
        findViewById(R.id.find_client_wifi_settings).setOnClickListener(new WifiSettingsClickListener(this));
    }

    public final void showEmpty() {
        // A null list from the store counts as empty, so the checks below never dereference it.
        boolean empty = historyData == null || historyData.isEmpty();
        emptyText.setVisibility(empty ? View.VISIBLE : View.GONE);
        historyList.setVisibility(empty ? View.GONE : View.VISIBLE);
    }
}

/*
 * Shows the shared command list from CmdListManager in a RecyclerView and lets the user switch
 * between all commands and only those in state 2. onCreate takes the manager's list object,
 * registers the activity as its callback and builds two adapters: one over the shared list and one
 * over a local filtered list. The isAll flag decides which adapter is attached, and so which
 * callback updates reach the screen. The count label always follows the list being shown.
 */
package com.h3c.oasis.other.activity.fragment.ble_old.ble.assist;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.ble_old.BaseActivity;
import com.h3c.oasis.other.activity.fragment.ble_old.bean.RemoteAssistCmdBean;

import java.util.ArrayList;

import fenbevel.adapter3.RemoteAssistCmdAdapter;

public class CmdListActivity extends BaseActivity implements CmdListManager.Callback {

    private RecyclerView listView;
    private TextView showOnlyErrorView, typeView;
    /**
     * beans is the manager's own list, not a copy, so the main adapter shows whatever the manager
     * holds; errorCmdBeans is rebuilt from it on each switch to the failure view.
     */
    private ArrayList<RemoteAssistCmdBean> beans, errorCmdBeans;
    private RemoteAssistCmdAdapter adapter, errorCmdAdapter;
    /**
     * True while the full-list adapter is attached; both callbacks check it so they only notify
     * the adapter that is on screen.
     */
    private boolean isAll = true;
    private CmdListManager manager;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_remote_assist_cmd_list;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleWithBack(getString(R.string.activity_cmd_list_title));
        typeView = findViewById(R.id.cmd_discretion);
        countView = findViewById(R.id.cmd_count);
        listView = findViewById(R.id.cmd_list);
        isAll = true;
        manager = CmdListManager.getInstance();
        beans = manager.getBeans();
        // This replaces any callback set earlier on the singleton, so only the most recently
        // created activity receives updates.
        manager.setCallback(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        listView.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        beans = CmdListManager.getInstance().getBeans();
        adapter = new RemoteAssistCmdAdapter(this, beans);
        errorCmdBeans = new ArrayList<>();
        errorCmdAdapter = new RemoteAssistCmdAdapter(this, errorCmdBeans);
        listView.setAdapter(adapter);
        listView.setItemAnimator(new DefaultItemAnimator());
        showOnlyErrorView = findViewById(R.id.look_failure);
        showOnlyErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The failure view is a snapshot taken here: for example, 5 beans with two in
                // state 2 give a count of 2, and later failures are appended by onCmdBeanChange.
                if (isAll) {
                    isAll = false;
                    showOnlyErrorView.setText(R.string.activity_cmd_list_all);
                    errorCmdBeans.clear();
                    for (RemoteAssistCmdBean b : beans) {
                        // state 2 marks a failed command
                        if (b.getState() == 2) {
                            errorCmdBeans.add(b);
                        }
                    }
                    typeView.setText(getString(R.string.activity_cmd_list_config_failure_info));
                    listView.setAdapter(errorCmdAdapter);
                    countView.setText("" + errorCmdBeans.size());
                } else {
                    isAll = true;
                    showOnlyErrorView.setText(R.string.activity_cmd_list_only_scan_failure);
                    typeView.setText(R.string.activity_cmd_list_config_info);
                    listView.setAdapter(adapter);
                    countView.setText("" + beans.size());
                    // Emptying the filtered list on return keeps it from holding stale entries,
                    // since the next switch rebuilds it from scratch.
                    errorCmdBeans.clear();
                }
            }
        });
        countView.setText(beans.size() + "");
    }

    private TextView countView;

    @Override
    public final void onAddCmdBean(RemoteAssistCmdBean cmdBean, int position) {
        // While the failure view is shown, an added bean is not reflected here; the count catches
        // up on switching back to all.
        if (isAll) {
            adapter.notifyItemInserted(position);
            countView.setText(beans.size() + "");
        }
    }

    @Override
    public void onDestroy() {
        manager.setCallback(null);
        super.onDestroy();
    }

    @Override
    public final void onCmdBeanChange(RemoteAssistCmdBean cmdBean, int position) {
        if (isAll) {
            adapter.notifyItemChanged(position);
        } else {
            // In the failure view only beans now in state 2 are appended, and contains stops a
            // bean that was already copied from being added twice, so the new row is always at the
            // last index. Beans that leave state 2 stay in the filtered list.
            if (cmdBean.getState() == 2 && !errorCmdBeans.contains(cmdBean)) {
                errorCmdBeans.add(cmdBean);
                errorCmdAdapter.notifyItemInserted(errorCmdBeans.size() - 1);
                countView.setText("" + errorCmdBeans.size());
            }
        }
    }
}

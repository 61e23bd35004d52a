/*
 * Shows the saved test results for one project location, newest first, read from the LitePal
 * database using the location id passed in the launching intent. initView loads the location and
 * its tests and builds the list or shows the empty view. It then wires the listeners and registers
 * on EventBus; onDestroy unregisters. Clearing all, or swiping one row away, deletes rows through
 * SqlDelete and adjusts the location's test count and the project's tested-point count, both
 * stored as strings. Each then posts MultiPointHistoryEvent, which this activity also receives so
 * that it can reload the list.
 */
package com.h3c.oasis.other.activity.fragment.wifi.engineerGeology;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.base.view.activity.OasisActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.adapter.MultiPointTestHistoryAdapter;
import com.h3c.oasis.other.activity.fragment.wifi.bean.OasisMultiPointTestLocationTestBean;
import com.h3c.oasis.other.activity.fragment.wifi.bean.OasisMultiPointTestProject;
import com.h3c.oasis.other.activity.fragment.wifi.bean.OasisMultiPointTestProjectLocation;
import com.h3c.oasis.other.activity.fragment.wifi.event.MultiPointHistoryEvent;
import com.h3c.oasis.other.utils.wuwei.DialogManager;
import com.h3c.oasis.other.utils.wuwei.SqlDelete;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

public class OasisMultiPointTestHistoryActivity extends OasisActivity {

    public RecyclerView historyList;
    public TextView emptyView;

    public MultiPointTestHistoryAdapter adapter;

    public List<OasisMultiPointTestLocationTestBean> testBeans;
    public ImageView clearButton;
    public TextView titleText;
    /**
     * One key with two uses: reading the location id from the incoming intent, and passing a test
     * id to OasisSinglePointActivity.
     */
    public static final String MULTI_POINT_TEST_HISTORY = "multi_point_test_history";
    public static final int HISTORY_MAX = 10;
    public long locationId;

    public OasisMultiPointTestProjectLocation projectLocation;

    @Override
    public int getContentView() {
        return R.layout.activity_find_ap_history_layout;
    }


    public void initListener() {
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The confirm dialog only appears when there is something to clear.
                if (testBeans != null && testBeans.size() > 0) {
                    DialogManager.showConfirmDialog(OasisMultiPointTestHistoryActivity.this, OasisMultiPointTestHistoryActivity.this.getString(R.string.are_you_sure_empty));
                    // The listener is attached to the DialogManager singleton after the dialog is
                    // shown, so it applies to this dialog's buttons.
                    DialogManager.getInstance().setOnButtonClickListener(new DialogManager.OnButtonClickListener() {
                        @Override
                        public void onPositiveButtonClick() {
                            SqlDelete.deleteAllTestBean(testBeans);
                            // The count is kept as a string, and update writes this row by its id.
                            projectLocation.setTestNumber("0");
                            projectLocation.update(locationId);
                            OasisMultiPointTestProject oasisMultiPointTestProject = LitePal.where("projectname = ? ", projectLocation.getProjectName()).findFirst(OasisMultiPointTestProject.class);
                            // An empty count is read as 0 before subtracting one, so a stored "3"
                            // becomes 2.
                            int testedPointNumber = (TextUtils.isEmpty(oasisMultiPointTestProject.getTestedPointNumber()) ? 0 : Integer.parseInt(oasisMultiPointTestProject.getTestedPointNumber())) - 1;
                            oasisMultiPointTestProject.setTestedPointNumber(testedPointNumber + "");
                            oasisMultiPointTestProject.update(oasisMultiPointTestProject.getId());
                            // Any subscriber gets this event, this activity included, which
                            // re-queries and finds the list empty.
                            EventBus.getDefault().post(new MultiPointHistoryEvent());
                            emptyView.setVisibility(View.VISIBLE);
                            historyList.setVisibility(View.GONE);
                        }

                        @Override
                        public void onNegativeButtonClick() {

                        }
                    });
                }

            }
        });
        // The adapter exists only when the location had tests at load time; otherwise no swipe,
        // edit or click handling is installed.
        if (adapter != null) {
            adapter.swipeListener = new MultiPointTestHistoryAdapter.onSwipeListener() {
                @Override
                public void del(int position) {
                    SqlDelete.deleteTestBean(testBeans.get(position));
                    // When the last test is removed, "1" becomes 0, and the location no longer
                    // counts as tested, so the project's tested-point count also drops by one.
                    int testNumber = Integer.parseInt(projectLocation.getTestNumber()) - 1;
                    if (testNumber == 0) {
                        OasisMultiPointTestProject oasisMultiPointTestProject = LitePal.where("projectname = ? ", projectLocation.getProjectName()).findFirst(OasisMultiPointTestProject.class);
                        int testedPointNumber = Integer.parseInt(oasisMultiPointTestProject.getTestedPointNumber()) - 1;
                        oasisMultiPointTestProject.setTestedPointNumber(testedPointNumber + "");
                        oasisMultiPointTestProject.update(oasisMultiPointTestProject.getId());
                    }
                    projectLocation.setTestNumber(testNumber + "");
                    projectLocation.update(locationId);
                    // The row is not removed from testBeans here; onMessageEvent re-queries the
                    // database and hands the adapter a fresh list.
                    EventBus.getDefault().post(new MultiPointHistoryEvent());
                }

                @Override
                public void edit(int position) {
                    Intent intent = new Intent(OasisMultiPointTestHistoryActivity.this, OasisMultiPointTestAddDescriptionActivity.class);
                    // Passes the test's database id rather than its list position, so the opened
                    // screen loads the row itself.
                    intent.putExtra("multi_point_test_add_description", testBeans.get(position).getId());
                    startActivity(intent);
                }

                @Override
                public void click(int position) {
                    Intent intent = new Intent(OasisMultiPointTestHistoryActivity.this, OasisSinglePointActivity.class);
                    intent.putExtra(MULTI_POINT_TEST_HISTORY, testBeans.get(position).getId());
                    startActivity(intent);
                }
            };
        }
    }

    @Override
    public void initView() {
        titleText = findViewById(R.id.activity_title_title);
        historyList = findViewById(R.id.find_ap_history_list);
        emptyView = findViewById(R.id.find_ap_history_null);
        clearButton = findViewById(R.id.activity_title_right_im);
        clearButton.setImageResource(R.mipmap.icon_clean);
        titleText.setText(getString(R.string.activity_title_history));
        Intent intent = getIntent();
        // getLongExtra yields 0 when the extra is absent, and LitePal.find then looks up id 0.
        locationId = intent.getLongExtra(MULTI_POINT_TEST_HISTORY, 0);
        projectLocation = LitePal.find(OasisMultiPointTestProjectLocation.class, locationId);
        findViewById(R.id.activity_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });//返回按钮
        // Without a location, the return also skips listener setup and EventBus registration.
        if (projectLocation == null) {
            emptyView.setVisibility(View.VISIBLE);
            historyList.setVisibility(View.GONE);
            return;
        }
        // Tests are matched by their foreign-key column, with the id passed as a string argument.
        testBeans = LitePal.where("oasismultipointtestprojectlocation_id = ?", locationId + "").find(OasisMultiPointTestLocationTestBean.class);
        LogUtil.d("MultiPointTestHistoryAc", "initView: " + testBeans.size());
        if (testBeans == null || testBeans.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            historyList.setVisibility(View.GONE);
        } else {
            // The list is reversed so that the rows the query returns last are shown at the top.
            Collections.reverse(testBeans);
            emptyView.setVisibility(View.GONE);
            historyList.setVisibility(View.VISIBLE);
            adapter = new MultiPointTestHistoryAdapter(this, testBeans, R.layout.item_multi_point_test_history_layout);
            historyList.setAdapter(adapter);
            historyList.setLayoutManager(new LinearLayoutManager(this));
            historyList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
            // Lifting a finger anywhere on the list closes any swipe menu that is open.
            historyList.setOnTouchListener(new TouchCloseListener());
        }
        initListener();
        // Registration comes after initListener; onDestroy removes it.
        EventBus.getDefault().register(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MultiPointHistoryEvent event) {
        // The list is re-queried instead of edited, and the reverse below keeps the same
        // newest-first order as initView.
        testBeans = LitePal.where("oasismultipointtestprojectlocation_id = ?", locationId + "").find(OasisMultiPointTestLocationTestBean.class);
        if (testBeans == null || testBeans.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            historyList.setVisibility(View.GONE);
        } else Collections.reverse(testBeans);
        // The adapter receives the new list even when it is empty, so stale rows are not kept.
        adapter.setData(testBeans);
    }
}

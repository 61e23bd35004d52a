/*
 * Shows the saved roaming-test history as a list and lets the user select entries and delete them.
 * initView reads the list from SPUtils under the "roaming_test" key, sorts it with
 * HistoryTimeComparator and gives it to RoamingHistoryAdapter. onClick then switches between
 * browse mode and check mode by flipping the adapter's check mode, the operateLayout bar and the
 * title's delete image. A confirmed delete writes the unchecked entries back under the same key
 * and rereads them, so storage and the adapter stay in step.
 */
package com.h3c.oasis.other.activity.fragment.tools.roamTest;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.roaming.RoamingTestHistory;
import com.h3c.oasis.other.utils.SPUtils;
import com.h3c.oasis.other.utils.wuwei.DialogManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import fenbevel.adapter5.RoamingHistoryAdapter;
import fenbevel.roaming.HistoryClickListener;
import fenbevel.roaming.HistoryTimeComparator;

/**
 * 漫游测试历史记录fragment
 */

public class RoamingTestHistroyFragment extends BaseRoamingFragment<IBasePresenter> implements
        View.OnClickListener{

    public RoamingHistoryAdapter adapter;
    /**
     * The list last read from storage; after every deletion it is replaced by rereading the same
     * key.
     */
    public List<RoamingTestHistory> historyList;
    public RecyclerView recyclerView;
    public ConstraintLayout operateLayout;
    /**
     * Select-all icon whose tag holds its state: "1" means not all checked and "0" means all
     * checked; onClick reads the tag to decide which way to toggle.
     */
    public ImageView checkBox;

    public static RoamingHistoryAdapter getAdapter(RoamingTestHistroyFragment fragment) {
        return fragment.adapter;
    }

    public static ImageView getCheckBox(RoamingTestHistroyFragment fragment) {
        return fragment.checkBox;
    }

    public static RoamingTestActivity getFragmentActivity(RoamingTestHistroyFragment fragment) {
        return fragment.mActivity;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_roaming_test_histroy;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        // Back, cancel, delete and select-all all route into onClick; the title's operate image
        // gets this listener through initImageOperateView below.
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.oasis_app_cancel).setOnClickListener(this);
        findViewById(R.id.oasis_app_delete).setOnClickListener(this);
        findViewById(R.id.check_layout).setOnClickListener(this);
        initTitleView(getString(R.string.ping_history_address));
        initImageOperateView(R.mipmap.delete, this);
        operateLayout = (ConstraintLayout) findViewById(R.id.layout_1);
        checkBox = (ImageView) findViewById(R.id.check_box);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        // With no item animator, the refreshes from setCheckMode, setAllChecked and setData redraw
        // at once.
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(layoutManager);
        // The preferences name and the list key are both "roaming_test"; the delete path uses the
        // same pair, or it would write where initView never reads.
        SPUtils sp = new SPUtils(mActivity, "roaming_test");
        historyList = sp.getDataList("roaming_test", RoamingTestHistory.class);
        // The list is sorted only here. The delete path keeps this order because it saves the
        // adapter's already sorted entries.
        Collections.sort(historyList, new HistoryTimeComparator());
        adapter = new RoamingHistoryAdapter(mActivity, historyList,
                R.layout.item_roaming_test_histroy);
        recyclerView.setAdapter(adapter);
        // With nothing saved, show the empty placeholder and hide the delete entry point, so check
        // mode cannot be entered on an empty list.
        if (historyList == null || historyList.size() == 0){
            findViewById(R.id.nothing_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.operate_image_view).setVisibility(View.GONE);
        }

        adapter.setOtherClickListener(new HistoryClickListener(this));
    }

    @Override
    public void onClick(View v) {
        // Every click first goes through isClickIllegal; when that returns true the click is
        // dropped.
        if (isClickIllegal()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.back){
            mActivity.finishCurrFragment();
        } else if (id == R.id.operate_image_view){
            adapter.setCheckMode(true);
            operateLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.operate_image_view).setVisibility(View.GONE);
        } else if (id == R.id.oasis_app_cancel){
            adapter.setCheckMode(false);
            operateLayout.setVisibility(View.GONE);
            findViewById(R.id.operate_image_view).setVisibility(View.VISIBLE);
            // Cancelling resets the select-all tag to "1", so the next select-all tap checks
            // everything.
            checkBox.setTag("1");
            checkBox.setImageResource(R.mipmap.check_box_false);
        } else if (id == R.id.check_layout){
            // Only a non-empty tag other than "1" (that is, "0") unchecks all. A null or empty
            // tag, as on first open, is treated like "1": the first tap checks all and sets "0",
            // and the second tap unchecks all and sets "1".
            if (checkBox.getTag() != null && !TextUtils.isEmpty(checkBox.getTag().toString()) &&
                    !checkBox.getTag().equals("1")){
                adapter.setAllChecked(false);
                checkBox.setTag("1");
                checkBox.setImageResource(R.mipmap.check_box_false);
            }else {
                adapter.setAllChecked(true);
                checkBox.setImageResource(R.mipmap.check_box_3_true);
                checkBox.setTag("0");
            }
        } else if (id == R.id.oasis_app_delete){
            // Stops at the first checked entry; one is enough to allow the confirm dialog.
            boolean isHaveDelete = false;
            for (int i = 0;i<adapter.getData().size();i++){
                if (adapter.getData().get(i).isCheck()){
                    isHaveDelete = true;
                    break;
                }
            }
            if (isHaveDelete){
                DialogManager.showCancelSureDialog(mActivity,
                        getString(R.string.please_delete_roaming_histroy),
                        getString(R.string.cancel), getString(R.string.oasis_app_sure),
                        new DialogManager.OnButtonClickListener() {
                            // This callback does nothing; the removal runs in
                            // onNegativeButtonClick.
                            @Override
                            public void onPositiveButtonClick() {

                            }

                            @Override
                            public void onNegativeButtonClick() {
                                // Keeps the unchecked entries, saves them, then rereads from
                                // storage so historyList matches what is stored. For example, 5
                                // entries with 2 checked leave 3 saved and shown.
                                SPUtils sp = new SPUtils(mActivity, "roaming_test");
                                List<RoamingTestHistory> newList = new ArrayList<>();
                                for (int i = 0;i<adapter.getData().size();i++){
                                    if (!adapter.getData().get(i).isCheck()){
                                        newList.add(adapter.getData().get(i));
                                    }
                                }
                                sp.setDataList("roaming_test", newList);
                                historyList = sp.getDataList("roaming_test",
                                        RoamingTestHistory.class);
                                adapter.setData(historyList);
                                // Returns the screen to browse mode, the same way the cancel
                                // branch does.
                                adapter.setCheckMode(false);
                                checkBox.setTag("1");
                                checkBox.setImageResource(R.mipmap.check_box_false);
                                findViewById(R.id.operate_image_view).setVisibility(View.VISIBLE);
                                operateLayout.setVisibility(View.GONE);
                                // Runs after operate_image_view was made visible just above, so an
                                // emptied list ends with the placeholder shown and the delete
                                // image hidden.
                                if (historyList == null || historyList.size() == 0){
                                    findViewById(R.id.nothing_layout).setVisibility(
                                            View.VISIBLE);
                                    findViewById(R.id.operate_image_view).setVisibility(
                                            View.GONE);
                                }
                            }
                        });
            }else {
                ToastUtil.showToastBottom(R.string.please_check_roaming_histroy);
            }
        }
    }

}

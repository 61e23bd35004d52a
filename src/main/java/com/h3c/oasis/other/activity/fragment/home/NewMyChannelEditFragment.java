/*
 * Shows every channel in a four-column grid where the user picks and reorders their channels, then
 * saves the chosen list on finish. initView loads the selected list and the full list, sets the
 * status flag on each full-list item that equals a selected bean, and gives both lists plus the
 * ItemTouchHelper to MyChannelAdapter. selectData is the same list reference given to the adapter
 * and later read by onClick, which writes its size and ids to preferences and posts a
 * MyChannelMessage.
 */
package com.h3c.oasis.other.activity.fragment.home;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.app.OasisConstruct;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.domain.TitleImageBean;
import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.utils.SpUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.message.home.MyChannelMessage;

import java.util.List;

import fenbevel.channel_drag.ChannelDragCallback;
import fenbevel.channel_drag.ChannelSpanSizeLookup;
import fenbevel.mychannel.MyChannelAdapter;

import org.greenrobot.eventbus.EventBus;

public class NewMyChannelEditFragment extends BaseStacksFragment<IBasePresenter, OtherStacksActivity>
        implements View.OnClickListener {

    public List<TitleImageBean> selectData;
    public MyChannelAdapter channelAdapter;

    @Override
    public boolean isStatusBarWhite() {
        return false;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_navigation_edit;
    }

    @Override
    public IBasePresenter initPresenter() {
        return null;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initBackView(this);
        initTitleView(R.string.new_my_channel_manager_title);
        initTextOperateView(R.string.oasis_app_finish, this);

        RecyclerView rvMyChannel = (RecyclerView) findViewById(R.id.recycler_view);
        // The helper is attached to the RecyclerView here, and the same instance is also handed to
        // the adapter further down.
        ItemTouchHelper _ItemTouchHelper = new ItemTouchHelper(new ChannelDragCallback());
        _ItemTouchHelper.attachToRecyclerView(rvMyChannel);

        selectData = CommonConstants.getSelectedMyChannelListNew(mActivity);
        List<Object> dragList = CommonConstants.getAllMyChannelListNew(OasisConstruct.getContext());
        // For each selected bean the inner loop marks only the first equal item in the full list
        // and then breaks, so cost is at most selected times all. A duplicate in the full list
        // stays unmarked.
        for (TitleImageBean sel : selectData) {
            for (Object item : dragList) {
                if (sel.equals(item)) {
                    ((TitleImageBean) item).setStatus(true);
                    break;
                }
            }
        }
        channelAdapter = new MyChannelAdapter(mActivity, dragList, selectData, _ItemTouchHelper);
        rvMyChannel.setAdapter(channelAdapter);
        // Each row has four spans. The lookup gets this fragment, so per-item widths are worked
        // out against it.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 4);
        gridLayoutManager.setSpanSizeLookup(new ChannelSpanSizeLookup(this));
        rvMyChannel.setLayoutManager(gridLayoutManager);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back saves nothing and falls through to finish the activity.
            case R.id.back:
                break;
            default:
                // Any other click, such as the finish text button, writes the count first and then
                // 1-based ids. For example, three selected beans give new_channel_count=3 and
                // new_channel_id_1 to new_channel_id_3. Keys above the new count from earlier
                // saves are not removed here.
                SpUtil.putValue(mActivity, "my_channel_file", "new_channel_count", selectData.size());
                for (int i = 0; i < selectData.size(); i++) {
                    int j = i + 1;
                    TitleImageBean data = selectData.get(i);
                    SpUtil.putValue(mActivity, "my_channel_file", "new_channel_id_" + j, data.getId());
                }
                // Posted only after every id has been written.
                EventBus.getDefault().post(new MyChannelMessage());
                break;
        }
        // Both branches end by finishing the host activity.
        mActivity.finish();
    }
}

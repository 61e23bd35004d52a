/*
 * Lets the user choose which shop overview cards are displayed and in what order, and stores that
 * choice in shared preferences. initView builds one flat list for a drag-enabled RecyclerView: a
 * displayed header, the displayed cards in saved order, a hidden header, then the remaining cards
 * in id order. Saving walks that list in whatever order it holds at that moment and records each
 * card flagged as displayed. It then posts an empty ShopCardBean on EventBus so subscribers learn
 * the cards changed. Back closes the screen without saving.
 */
package com.h3c.oasis.other.activity.fragment.shop_manage.impl;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.utils.SpUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.ShopCardBean;

import java.util.ArrayList;

import fenbevel.channel_drag.ChannelDragCallback;
import fenbevel.popup.RecyclerViewUtil;
import fenbevel.shop_adapter.ShopCardAdapter;

import org.greenrobot.eventbus.EventBus;

public class ShopCardManageFragment extends BaseStacksFragment<IBasePresenter, OtherStacksActivity>
        implements View.OnClickListener {

    /**
     * Filled by initView, handed to the adapter, and read by onClick for the display flags and
     * order when saving.
     */
    public ArrayList<ShopCardBean> cardList;

    @Override
    public int getContentView() {
        return R.layout.fragment_shop_card_manage;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initBackView(this);
        initTitleView(R.string.shop_card_manage);
        TextView saveTextView = initTextOperateView(R.string.oasis_app_save, this);
        saveTextView.setTextColor(getColor(R.color.oasis_color_5a7df8));

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        // Created before the adapter because the ShopCardAdapter constructor takes this helper as
        // well.
        ItemTouchHelper cardItemTouchHelper = new ItemTouchHelper(new ChannelDragCallback());
        cardItemTouchHelper.attachToRecyclerView(recyclerView);
        cardList = RecyclerViewUtil.attachLayoutManager(recyclerView, new LinearLayoutManager(mActivity));

        // Header rows use id -1, outside the 1 to 16 range of real cards, so the id lookup below
        // never selects them.
        cardList.add(new ShopCardBean(-1, R.string.shop_card_display_card));

        ArrayList<ShopCardBean> shopCardList = new ArrayList<>();
        // Catalogue of all cards with ids 1 to 16. The ids are what gets stored, so renumbering a
        // card changes which card an existing saved layout shows. The device info image depends on
        // whether the English version is active.
        shopCardList.add(new ShopCardBean(1, R.string.shop_card_device_info,
                CommonConstants.isEnglishVersion() ? R.mipmap.shop_card_display_run_info_en : R.mipmap.shop_card_display_run_info));
        shopCardList.add(new ShopCardBean(2, R.string.shop_card_client_link_trend,
                R.mipmap.shop_card_display_client_trend));
        shopCardList.add(new ShopCardBean(3, R.string.shop_card_alarm_message,
                R.mipmap.shop_card_display_alarm));

        shopCardList.add(new ShopCardBean(4, R.string.shop_card_summary_topo,
                R.mipmap.shop_card_display_topo));

        //构建数据
        shopCardList.add(new ShopCardBean(5, R.string.shop_card_if_speed_trend,
                R.mipmap.shop_card_display_if_trend));

        //构建客户端数据
        //健康度
        shopCardList.add(new ShopCardBean(6, R.string.shop_card_client_health_degree_trend,
                R.mipmap.shop_card_display_if_client));
        //信号强度
        shopCardList.add(new ShopCardBean(7, R.string.shop_card_client_rssi_trend,
                R.mipmap.shop_card_display_if_client));
        //丢包率
        shopCardList.add(new ShopCardBean(8, R.string.shop_card_client_packet_loss_rate_trend,
                R.mipmap.shop_card_display_if_client));
        //重传率
        shopCardList.add(new ShopCardBean(9, R.string.shop_card_client_retransmission_rate_trend,
                R.mipmap.shop_card_display_if_client));
        //时延
        shopCardList.add(new ShopCardBean(10, R.string.shop_card_client_time_delay_trend,
                R.mipmap.shop_card_display_if_client));
        //上行优选速率
        shopCardList.add(new ShopCardBean(11, R.string.shop_card_client_uplink_speed_selection_trend,
                R.mipmap.shop_card_display_if_client));
        //下行优选速率
        shopCardList.add(new ShopCardBean(12, R.string.shop_card_client_downlink_speed_selection_trend,
                R.mipmap.shop_card_display_if_client));
        //协商速率
        shopCardList.add(new ShopCardBean(13, R.string.shop_card_client_negotiation_rate_trend,
                R.mipmap.shop_card_display_if_client));
        //即时速率
        shopCardList.add(new ShopCardBean(14, R.string.shop_card_client_rate_trend,
                R.mipmap.shop_card_display_if_client));
        //终端数据流量
        shopCardList.add(new ShopCardBean(15, R.string.shop_card_client_flow_trend,
                R.mipmap.shop_card_display_if_client));
        //终端近5分钟流量
        shopCardList.add(new ShopCardBean(16, R.string.shop_card_client_flow_in_recent_5_minutes_trend,
                R.mipmap.shop_card_display_if_client));

        //从SP中读取数据并显示
        int displayCount = SpUtil.getValue(mActivity, "shop_card_manage", "shop_card_display_count", 0);
        // The stored count n sits under shop_card_display_count, and keys shop_card_display_id_1
        // to _n hold the ids in display order. A count of 0, the default when nothing is saved and
        // also the result of saving with no card displayed, yields ids 1, 2 and 3. A missing id
        // key reads as 0 and matches no card.
        ArrayList<Integer> displayIdList = new ArrayList<>();
        if (displayCount == 0) {
            displayIdList.add(1);
            displayIdList.add(2);
            displayIdList.add(3);
        } else {
            for (int i = 1; i <= displayCount; i++) {
                displayIdList.add(SpUtil.getValue(mActivity, "shop_card_manage",
                        "shop_card_display_id_" + i, 0));
            }
        }
        // The outer loop follows the saved order. With stored ids 3 and 1, the list shows the
        // alarm card and then the device info card. Each match is flagged displayed, and the inner
        // loop stops at the first match.
        for (Integer id : displayIdList) {
            for (ShopCardBean cardBean : shopCardList) {
                if (cardBean.getId() == id) {
                    cardBean.setDisplay(true);
                    cardList.add(cardBean);
                    break;
                }
            }
        }

        cardList.add(new ShopCardBean(-1, R.string.shop_card_hide_card));
        // Every card not flagged above goes under the hidden header in catalogue order; with the
        // default ids 1 to 3, that is cards 4 through 16.
        for (ShopCardBean cardBean : shopCardList) {
            if (!cardBean.isDisplay()) {
                cardList.add(cardBean);
            }
        }
        recyclerView.setAdapter(new ShopCardAdapter(mActivity, cardList, cardItemTouchHelper));
    }

    @Override
    public IBasePresenter initPresenter() {
        return null;
    }

    @Override
    public boolean isStatusBarWhite() {
        return false;
    }

    @Override
    public void onClick(View v) {
        // Any click other than back counts as save, since the save text view is the only other
        // view that has this listener.
        if (v.getId() != R.id.back) {
            //保存修改
            ArrayList<ShopCardBean> displayList = new ArrayList<>();
            for (ShopCardBean cardBean : cardList) {
                if (cardBean.isDisplay()) {
                    displayList.add(cardBean);
                }
            }
            // Writes the count and then ids 1 to n. Keys beyond n left by an earlier, longer save
            // stay stored but are never read, because loading stops at the count.
            SpUtil.putValue(getActivity(), "shop_card_manage", "shop_card_display_count", displayList.size());
            for (int i = 1; i <= displayList.size(); i++) {
                ShopCardBean cardBean = displayList.get(i - 1);
                SpUtil.putValue(getActivity(), "shop_card_manage", "shop_card_display_id_" + i, cardBean.getId());
            }
            //通知卡片数据变化
            EventBus.getDefault().post(new ShopCardBean());
        }
        // Runs for both back and save, closing the fragment after any save has been written.
        mActivity.finishCurrFragment();
    }

}

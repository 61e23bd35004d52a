/*
 * Shows the details of one connected client as label and value rows: MAC, manufacturer, connected
 * AP, online time, RSSI, and upload and download rate. The LocalStaBean arrives in a sticky
 * LocalClientInfoMessage, which EventBus delivers when onCreate registers. If no bean has arrived
 * by the time initView runs, the fragment closes itself. Any click routed to onClick, which is the
 * back button here, also closes it.
 */
package com.h3c.oasis.other.activity.fragment.min_mode.impl;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.KeyValueBean;
import com.h3c.oasis.other.domain.message.client_monitor.LocalClientInfoMessage;
import com.h3c.oasis.other.domain.response.device_monitor.LocalStaBean;
import com.h3c.oasis.other.utils.wuwei.ResourceUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;

import fenbevel.minmode.StringFormatter;
import fenbevel.client_monitor.ClientInfoAdapter;
import fenbevel.popup.RecyclerViewUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MinModeLocalClientInfoFragment extends BaseStacksFragment<IBasePresenter, OtherStacksActivity> implements View.OnClickListener {
    public ArrayList infoList;
    public LocalStaBean clientBean;
    public ClientInfoAdapter infoAdapter;

    @Override
    public int getContentView() {
        return R.layout.fragment_client_info;
    }

    @Override
    public void initView(Bundle bundle) {
        // Without a client there is nothing to show, so the fragment pops itself and skips all
        // view setup.
        if (clientBean == null) {
            mActivity.finishCurrFragment();
            return;
        }
        initBackView(this);
        initTitleView(R.string.client_info_detail_title);
        initLoadingView();

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        infoList = RecyclerViewUtil.attachLayoutManager(recyclerView,new LinearLayoutManager(mActivity));

        infoAdapter = new ClientInfoAdapter(mActivity, infoList);
        infoAdapter.setHasFooter(false);
        recyclerView.setAdapter(infoAdapter);

        LocalStaBean staBean = clientBean;
        infoList.clear();
        // "#.#" keeps at most one decimal place and drops a zero fraction, so a rate of 144.0
        // shows as 144.
        DecimalFormat df = new DecimalFormat("#.#");
        String mac = (staBean.getMacAddress()==null?"":(staBean.getMacAddress()));
        infoList.add(new KeyValueBean(getString(R.string.client_info_detail_text_client_mac), mac));
        // Dashes in the MAC are turned into colons before the brand lookup; a null brand is shown
        // as an empty value.
        String manufacturer = ResourceUtils.getBrand(mActivity, mac.replace("-", ":"));
        infoList.add(new KeyValueBean(getString(R.string.client_info_detail_text_client_manufacturer), (manufacturer==null?"":(manufacturer+""))));
        String apName = (staBean.getApName()==null?"":(staBean.getApName()));
        infoList.add(new KeyValueBean(getString(R.string.client_info_detail_text_client_link_ap), apName));
        // upTime is a count of seconds parsed with Integer.parseInt, which throws on null or
        // non-numeric text. For example, 90061 splits into 1 day (86400), then 3661 becomes 1
        // hour, 61 becomes 1 minute and 1 second remains.
        int timeInt = Integer.parseInt(staBean.getUpTime());
        int day = timeInt / (24 * 60 * 60);
        int hour = (timeInt - day * 24 * 60 * 60) / (60 * 60);
        int minute = (timeInt - day * 24 * 60 * 60 - hour * 60 * 60) / 60;
        int second = (timeInt - day * 24 * 60 * 60 - hour * 60 * 60 - minute * 60);
        // The unit array must hold at least four entries, for day, hour, minute and second in that
        // order, or the indexing below fails.
        String[] dateUnits = getResources().getStringArray(R.array.oasis_unit_time);
        StringBuilder sb = new StringBuilder();
        sb.append(day).append(dateUnits[0]).append(hour).append(dateUnits[1]).append(minute).append(dateUnits[2]).append(second).append(dateUnits[3]);
        String onlineTime = sb.toString();
        infoList.add(new KeyValueBean(getString(R.string.client_info_detail_text_client_online_time), onlineTime));
        String rssi = staBean.getRSSI() + "";
        infoList.add(new KeyValueBean(getString(R.string.client_info_detail_text_client_rssi), (rssi!=null?rssi:"")));
        // The rates arrive as strings and are parsed as doubles, which throws on non-numeric text.
        // Each is formatted with df and suffixed with "Mbps".
        String upRate = StringFormatter.formatAndAppend(df, Double.parseDouble(staBean.getTxRate()), new StringBuilder(),"Mbps");
        infoList.add(new KeyValueBean(getString(R.string.client_info_detail_text_client_up_speed), upRate));

        String downRate = StringFormatter.formatAndAppend(df, Double.parseDouble(staBean.getRxRate()), new StringBuilder(),"Mbps");
        infoList.add(new KeyValueBean(getString(R.string.client_info_detail_text_client_down_speed), downRate));

        // Rows were added straight to the adapter's list, so one full refresh after all of them is
        // enough.
        infoAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onParamsEvent(LocalClientInfoMessage message) {
        EventBus.getDefault().removeStickyEvent(message);
        clientBean = message.getBean();
    }

    @Override
    public void onClick(View v) {
        mActivity.finishCurrFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        // Clearing any pending client message by class keeps a later instance from showing this
        // client; unregistering here pairs with the registration made in onCreate.
        EventBus.getDefault().removeStickyEvent(LocalClientInfoMessage.class);
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}

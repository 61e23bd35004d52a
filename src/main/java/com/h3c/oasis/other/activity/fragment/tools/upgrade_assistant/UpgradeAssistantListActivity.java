/*
 * Shows the devices collected by the scan screen in a RecyclerView and, on "next", opens the web
 * step that adds them. The list arrives as a Serializable extra. It leaves as a JSON string extra
 * for OasisWebActivity, and a NextOasisWebMessage with the page URL is posted before that activity
 * starts. An UpgradeAssistantMessage closes this screen.
 */
package com.h3c.oasis.other.activity.fragment.tools.upgrade_assistant;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.view.activity.OasisActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.impl.OasisWebActivity;
import com.h3c.oasis.other.domain.message.NextOasisWebMessage;
import com.h3c.oasis.other.domain.response.upgrade_assistant.DeviceBean;

import java.net.URI;
import java.util.List;

import fenbevel.adapter5.DeviceAdapter;
import fenbevel.cloudnet2.StringConcatenator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UpgradeAssistantListActivity extends OasisActivity<IBasePresenter> implements View.OnClickListener {

    /**
     * Read from the "list" extra written by UpgradeAssistantActivity.openUpgradeList.
     */
    public List<DeviceBean> deviceList;

    @Override
    public int getContentView() {
        return R.layout.activity_upgrade_assistant_list;
    }

    @Override
    public IBasePresenter initPresenter() {
        return null;
    }

    @Override
    public void initView() {
        TextView titleView = (TextView) findViewById(R.id.title_view);
        titleView.setText(R.string.update);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.next).setOnClickListener(this);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Removing the item animator means list rows change without animation.
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(layoutManager);
        deviceList = (List<DeviceBean>) getIntent().getSerializableExtra("list");

        recyclerView.setAdapter(new DeviceAdapter(this,deviceList,R.layout.list_min_mode_ap_list_cloudap));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.next) {
            NextOasisWebMessage data = new NextOasisWebMessage();
            String baseUrl = CommonConstants.getBaseUrl();
            URI uri = URI.create(baseUrl);
            // URI.getPort() returns -1 when the base URL names no port.
            int port = uri.getPort();
            //请注意这个字段只需要传域名， 域名+端口。不要有任何路径
            if (port == -1) {
                baseUrl = StringConcatenator.concat(baseUrl,":443");
            }
            data.setUrl(CommonConstants.getBaseUrl() + "/lvzhoujingling/wifi_opening_soap/wifi_opening_soap_vue/dist/app_autonw.html?oasisname=" + CommonConstants.urlEncode(UserManager.getUserName()) + "&oasisdomain=" + baseUrl+ "#/addShopDevice");
            data.setHideCloseView(true);
            // Posted sticky so it is still delivered when OasisWebActivity registers after being
            // started below.
            EventBus.getDefault().postSticky(data);

            Intent intent = new Intent(this,OasisWebActivity.class);
            Gson gson = new Gson();
            // The web screen gets the devices as JSON rather than the Serializable list this
            // screen received.
            String list = gson.toJson(deviceList);
            intent.putExtra("list",list);
            startActivity(intent);
        }


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EventBus.getDefault().register(this);
    }

    /**
     * Any UpgradeAssistantMessage closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onParamsEvent(UpgradeAssistantMessage mEvent) {
       finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}

/*
 * Lets the user pick a speed-test server from a list supplied by the caller. initView reads the
 * "servers" list and the current "serverID" from the intent and shows them through ServerAdapter.
 * Tapping a row marks it selected, posts a SpeedEvent carrying that Server on the default
 * EventBus, and closes the screen. The choice goes back through the event bus, not through
 * setResult.
 */
package com.h3c.oasis.other.activity.fragment.wifi.speedtest;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.view.activity.OasisActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.bean.Server;
import com.h3c.oasis.other.activity.fragment.wifi.event.SpeedEvent;

import java.util.List;

import fenbevel.holder.ServerAdapter;

import org.greenrobot.eventbus.EventBus;

public class SpeedServersActivity extends OasisActivity<IBasePresenter> {
    private RecyclerView serverList;
    private List<Server> servers;
    private ServerAdapter adapter;
    private TextView titleView;

    @Override
    public int getContentView() {
        return R.layout.activity_speed_servers;
    }

    @Override
    public int getActivityBarStyle() {
        return 1280;
    }

    @Override
    public void initView() {
        LinearLayout backView = findViewById(R.id.activity_title_back);
        titleView = findViewById(R.id.activity_title_title);
        serverList = findViewById(R.id.speed_server_list);

        titleView.setText(getString(R.string.server_list));
        // This is an unchecked cast, so the "servers" extra must be a serializable list of Server.
        // getExtras() is dereferenced on the next line, so the intent must carry extras.
        servers = (List<Server>) getIntent().getSerializableExtra("servers");
        String serverId = getIntent().getExtras().getString("serverID");
        // The adapter is given the current server id; a tap later replaces it through
        // setSelectedId.
        adapter = new ServerAdapter(this, servers, R.layout.item_servers, serverId);
        serverList.setAdapter(adapter);
        serverList.setLayoutManager(new LinearLayoutManager(this));
        initListener();
    }

    public void initListener() {
        findViewById(R.id.activity_title_back).setOnClickListener(v -> finish());
        // Row taps are detected by RecyclerItemClickListener, which hands back the adapter
        // position of the touched child.
        serverList.addOnItemTouchListener(new RecyclerItemClickListener(serverList, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                SpeedEvent event = new SpeedEvent();
                // The position indexes servers directly, so the adapter must show the rows in list
                // order.
                event.setServer(servers.get(position));
                // The selection is updated and redrawn before the event is posted and the screen
                // finishes.
                adapter.setSelectedId(event.getServer().getId());
                adapter.notifyDataSetChanged();
                // Subscribers on the default bus receive the chosen Server.
                EventBus.getDefault().post(event);
                finish();
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

}

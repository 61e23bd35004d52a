/*
 * Shows ping results for a list of hosts, starting with the list passed in the intent. Refresh
 * rebuilds the default host list: the current gateway followed by fixed public sites. It then
 * starts one NetPingTask per host through RxUtiles, passing the host's index, and shows a spinner.
 * Five seconds later PingHandler dismisses the spinner and hands pings to the adapter. The static
 * helpers take the activity explicitly and work on its shared pings field.
 */
package com.h3c.oasis.other.activity.fragment.wifi.speedtest;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.base.view.activity.OasisActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.bean.NetPing;
import com.h3c.oasis.other.activity.fragment.wifi.view.kprogresshud.KProgressHUD;
import com.h3c.oasis.other.utils.WiFiUtiles;
import com.h3c.oasis.other.utils.wuwei.RxUtiles;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import fenbevel.holder.NetPingAdapter;
import fenbevel.shophealth.LogHelper;
import fenbevel.speedtest.NetPingTask;

public class SpeedTestNetPingActivity extends OasisActivity<IBasePresenter> {
    public static final String NET_PING = "netPings";
    public RecyclerView pingList;
    public NetPingAdapter adapter;
    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, so
     * handleMessage runs on that thread.
     */
    public PingHandler handler = new PingHandler();
    public ArrayList<NetPing> pings;
    public KProgressHUD progressHud;
    public Disposable disposable;

    @Override
    public void finish() {
        super.finish();
        handler.removeCallbacksAndMessages(null);
        // Disposal happens after super.finish, and only if a subscription is set and not yet
        // disposed.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_speed_test_net_ping;
    }

    @Override
    public void initView() {
        TextView title = findViewById(R.id.activity_title_title);
        title.setText(R.string.oasis_speed_test_ping_test);
        pingList = findViewById(R.id.net_ping_recycler);
        ImageView refreshButton = findViewById(R.id.activity_title_right_im);
        refreshButton.setImageResource(
                R.mipmap.icon_refresh_white);

        // The first display uses the list from the intent as a raw List; pings stays null until
        // the first refresh.
        adapter = new NetPingAdapter(this, (List) getIntent().getSerializableExtra(NET_PING), R.layout.item_net_ping);
        pingList.setAdapter(adapter);
        pingList.setLayoutManager(new LinearLayoutManager(this));

        refreshButton.setOnClickListener(view -> {
            // Each refresh replaces pings with a new list, and the loop index i is what identifies
            // each entry to its task.
            addDefaultPings(SpeedTestNetPingActivity.this);
            for (int i = 0; i < pings.size(); i++) {
                startPing(SpeedTestNetPingActivity.this, i);
            }
            // The wait is a fixed 5000 ms and does not track task completion; the handler shows
            // pings as it is at that moment.
            handler.sendEmptyMessageDelayed(1, 5000L);
            progressHud = KProgressHUD.create(SpeedTestNetPingActivity.this)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel(getString(R.string.oasis_app_refreshing))
                    .setCancellable(true)
                    .setAnimationSpeed(2)
                    .setDimAmount(0.5f)
                    .show();
        });

        findViewById(R.id.activity_title_back).setOnClickListener(view -> finish());
    }

    public static void addDefaultPings(SpeedTestNetPingActivity activity) {
        activity.pings = new ArrayList<>();
        // The gateway can be null; the entry then gets a placeholder label from resources instead
        // of an address.
        final String gateway = WiFiUtiles.getInstance().getCurrentGateway(activity);
        NetPing gatewayPing = new NetPing();
        LogHelper.logMessage("addUrl: ", gateway, "SpeedTestNetPingActivit");
        if (gateway == null) {
            gatewayPing.setUrl(activity.getString(R.string.ping_gateway));
        } else {
            gatewayPing.setUrl(gateway);
        }

        NetPing baidu = new NetPing();
        baidu.setUrl("www.baidu.com");

        NetPing wx = new NetPing();
        wx.setUrl("weixin.qq.com");
        NetPing dy = new NetPing();
        dy.setUrl("www.douyin.com");
        NetPing wb = new NetPing();
        wb.setUrl("weibo.com");
        NetPing im = new NetPing();
        im.setUrl("im.qq.com");
        NetPing tmall = new NetPing();
        tmall.setUrl("www.tmall.com");
        NetPing jd = new NetPing();
        jd.setUrl("www.jd.com");
        NetPing vip = new NetPing();
        vip.setUrl("www.vip.com");
        NetPing yk = new NetPing();
        yk.setUrl("www.youku.com");
        NetPing iq = new NetPing();
        iq.setUrl("www.iqiyi.com");


        // The gateway is always index 0, followed by the sites in this order; startPing and the
        // tasks refer to entries by these indices.
        activity.pings.add(gatewayPing);
        activity.pings.add(baidu);
        activity.pings.add(wx);
        activity.pings.add(dy);
        activity.pings.add(wb);
        activity.pings.add(im);
        activity.pings.add(tmall);
        activity.pings.add(jd);
        activity.pings.add(vip);
        activity.pings.add(yk);
        activity.pings.add(iq);
    }

    public static ArrayList<NetPing> getPings(SpeedTestNetPingActivity activity) {
        // Returns the activity's own list object, not a copy, so changes through it are seen by
        // the adapter on the next setData.
        return activity.pings;
    }

    @Override
    public int getActivityBarStyle() {
        return 1280;
    }

    public static void startPing(SpeedTestNetPingActivity activity, int i) {
        // In the standard ping options, -c 4 asks for four packets one second apart (-i 1), while
        // -w 1 ends the whole run after one second, so fewer than four replies may come back.
        String url = "ping -c 4 -i 1 -w 1 " + activity.pings.get(i).getUrl();
        LogUtil.d("SpeedTestNetPingActivit", "ping: " + url);
        RxUtiles.startRx(new NetPingTask(activity, url, i));
    }

    class PingHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Any message dismisses the spinner, whatever its what value; progressHud is assigned
            // right after the delayed message is queued, well before the 5 s delay elapses.
            progressHud.dismiss();
            adapter.setData(pings);
        }
    }
}

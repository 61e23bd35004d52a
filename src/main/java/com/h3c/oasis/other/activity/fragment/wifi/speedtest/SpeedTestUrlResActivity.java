/*
 * Shows the trace results for one test type and lets the user rerun that test. initView reads the
 * type and result list from the NET_URL bundle, sets the title and adapter, and registers with
 * EventBus. The refresh button shows a blocking spinner and calls NetWorkUtils.testAll; a
 * TraceResult event then replaces the adapter data and closes the spinner.
 */
package com.h3c.oasis.other.activity.fragment.wifi.speedtest;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.view.activity.OasisActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.speedtest.network.NetWorkUtils;
import com.h3c.oasis.other.activity.fragment.wifi.view.kprogresshud.KProgressHUD;
import com.h3c.oasis.other.utils.wuwei.DialogManager;

import java.util.List;

import fenbevel.holder.NetworkTraceAdapter;
import fenbevel.speedtest.TestCancelDialogListener;
import fenbevel.network.TraceResult;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SpeedTestUrlResActivity extends OasisActivity {

    /**
     * Set when the exit confirmation opens; nothing in this class clears it, so later back presses
     * do not reopen the confirmation.
     */
    public boolean exitDialogShown = false;

    @Override
    public int getContentView() {
        return R.layout.activity_speed_test_net_ping;
    }

    @Override
    public int getActivityBarStyle() {
        return 1280;
    }

    public RecyclerView pingRecycler;
    public NetworkTraceAdapter adapter;
    /**
     * NET_URL names both the bundle extra and, inside it, the serializable result list;
     * NET_URL_TYPE holds the type, where 0, 1 and 2 select the game, live and app titles.
     */
    public static final String NET_URL = "net_url";
    public static final String NET_URL_TYPE = "NET_URL_TYPE";
    public KProgressHUD progressHud;

    /**
     * Key hook on the spinner dialog. It fires on both key down and key up, so the flag stops one
     * back press from opening two confirmations. Returning false leaves the key to the dialog's
     * normal handling.
     */
    private boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        Log.d("TAG", "onKey: " + event.getKeyCode());
        // 监听返回键
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && !exitDialogShown) {
            exitDialogShown = true;
            DialogManager.showConfirmDialog(SpeedTestUrlResActivity.this, getString(R.string.speed_the_progress_sure_to_exit));
            DialogManager.getInstance().setOnButtonClickListener(new TestCancelDialogListener(this));
        }
        return false;
    }

    @Override
    public void initView() {
        TextView title = findViewById(R.id.activity_title_title);
        pingRecycler = findViewById(R.id.net_ping_recycler);
        ImageView refresh = findViewById(R.id.activity_title_right_im);
        refresh.setImageResource(R.mipmap.icon_refresh_white);
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra(NET_URL);
        // Types outside 0 to 2 leave the title text unset here.
        final int type = bundle.getInt(NET_URL_TYPE);
        if(type == 0){
            title.setText(getString(R.string.game_test));
        }else if(type == 1){
            title.setText(getString(R.string.live_test));
        }else if(type == 2){
            title.setText(getString(R.string.app_test));
        }
        adapter = new NetworkTraceAdapter(this,(List) bundle.getSerializable(NET_URL),R.layout.item_net_url_res,type);
        pingRecycler.setAdapter(adapter);
        pingRecycler.setLayoutManager(new LinearLayoutManager(this));
        refresh.setOnClickListener((View v) -> {
            progressHud = KProgressHUD.create(this)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel(getString(R.string.testing_please_wait))
                    .setCancellable(false)
                    .setAnimationSpeed(2)
                    .setDimAmount(0.5f)
                    .show();
            // Attached after show, so back presses during the rerun reach onKey.
            progressHud.setOnKeyListener(this::onKey);
            NetWorkUtils.testAll(type);
        });
        findViewById(R.id.activity_title_back).setOnClickListener((View v) -> {
            finish();
        });
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Priority 2 with POSTING delivery runs this before lower-priority subscribers, and EventBus
     * allows cancelEventDelivery only in POSTING mode. Data is applied only while a rerun's
     * spinner is showing, but the event is consumed either way.
     */
    @Subscribe(priority = 2, threadMode = ThreadMode.POSTING)
    public void onMessageEvent(TraceResult result) {
        if (null != progressHud && progressHud.isShowing()) {
            adapter.setData(result.getTraces());
            progressHud.dismiss();
        }
        EventBus.getDefault().cancelEventDelivery(result);
    }

}

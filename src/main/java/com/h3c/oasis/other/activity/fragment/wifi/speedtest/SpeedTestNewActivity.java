/*
 * Speed-test setup screen. initView looks up the views, registers a network broadcast receiver and
 * the EventBus, loads the server list behind a progress overlay and fills the AP and shop panel
 * through refreshApInfo. Click handlers switch between internet mode, which uses the chosen Server
 * plus the game, live and app types in testTypes, and local mode, which uses a typed server
 * address. The start button checks permissions and Wi-Fi before opening SpeedTestNewTestActivity
 * with either a bundle or a url extra. A SpeedEvent replaces the chosen server, and a
 * WifiChangeEvent schedules an AP refresh.
 */
package com.h3c.oasis.other.activity.fragment.wifi.speedtest;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.utils.UMengUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.OasisActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.bean.RequestApInfoByBSSID;
import com.h3c.oasis.other.activity.fragment.wifi.bean.Server;
import com.h3c.oasis.other.activity.fragment.wifi.event.SpeedEvent;
import com.h3c.oasis.other.activity.fragment.wifi.event.WifiChangeEvent;
import com.h3c.oasis.other.activity.fragment.wifi.net.methods.ApiMethods;
import com.h3c.oasis.other.activity.fragment.wifi.net.methods.EngineeringMethods;
import com.h3c.oasis.other.activity.fragment.wifi.receiver.NetworkConnectChangedReceiver;
import com.h3c.oasis.other.activity.fragment.wifi.view.kprogresshud.KProgressHUD;
import com.h3c.oasis.other.utils.DomHelper;
import com.h3c.oasis.other.utils.WiFiUtiles;
import com.h3c.oasis.other.utils.permission.OnPermissionCallback;
import com.h3c.oasis.other.utils.permission.XXPermissions;
import com.h3c.oasis.other.utils.wuwei.DialogManager;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import fenbevel.minmode.TextInputChecker;
import fenbevel.speedtest.LocationApInfoObserver;
import fenbevel.speedtest.ShopIdCollector;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SpeedTestNewActivity extends OasisActivity<IBasePresenter> {

    /**
     * Registered in initView for Wi-Fi and connectivity broadcasts and unregistered in onDestroy,
     * so the two calls must stay paired.
     */
    public NetworkConnectChangedReceiver networkReceiver;

    /**
     * 互联网服务
     */
    public boolean internetMode = true;
    /**
     * 互联网
     */
    public TextView internetTextView;
    /**
     * 本地服务器
     */
    public TextView localTextView;
    /**
     * 本地服务器选中标识
     */
    public ImageView localImage;
    /**
     * 互联网服务器选中标识
     */
    public ImageView internetImage;
    /**
     * 互联网服务器选择布局
     */
    public LinearLayout netServerLayout;
    /**
     * 游戏服务
     */
    public LinearLayout gameLayout;
    /**
     * 遮罩层
     */
    public KProgressHUD hud1;
    /**
     * 直播服务
     */
    public LinearLayout liveLayout;
    /**
     * app服务
     */
    public LinearLayout appLayout;
    /**
     * 本地服务器布局
     */
    public RelativeLayout localServerLayout;
    /**
     * 互联网服务器信息
     */
    public TextView serverText;
    /**
     * 本地服务器信息
     */
    public EditText localServerEdit;

    /**
     * Tick images for the three test types; each one is swapped together with the matching entry
     * in testTypes.
     */
    public ImageView gameSelectImage;
    public ImageView liveSelectImage;
    public ImageView appSelectImage;
    public TextView apNameView;
    public TextView shopNameView;
    /**
     * 服务器列表
     */
    public ArrayList servers;
    /**
     * 互联网服务器
     */
    public Server server;
    /**
     * Selected test types, sent to the test screen as the "test" list. It starts with all three,
     * and the row toggles edit it, so a type that is removed and added again moves to the end of
     * the list.
     */
    public ArrayList<String> testTypes;
    /**
     * Bundle keys for SpeedServersActivity: the full server list and the id of the current server.
     */
    public static final String SPEED_SERVERS = "servers";
    public static final String SPEED_SERVERID = "serverID";
    /**
     * Wi-Fi prompt currently held; the start path dismisses the old one before storing a new one,
     * so only one is kept.
     */
    public AlertDialog dialog;
    /**
     * 门店列表
     */
    public ArrayList shops;
    /**
     * 门店容器
     */
    public LinearLayout shopNameLayout;

    /**
     * Static accessor that gives code outside the activity the same shops list that refreshApInfo
     * and queryApInfo use.
     */
    public static ArrayList getShops(SpeedTestNewActivity activity) {
        return activity.shops;
    }

    @Override
    public int getActivityBarStyle() {
        return 1280;
    }

    @Override
    public int getContentView() {
        return R.layout.activity_speed_test_new;
    }

    /**
     * Closes the soft keyboard for the window holding v; internet mode calls it because the local
     * address field may have opened the keyboard.
     */
    public void hideKeyboard(View v){
        InputMethodManager imm = ((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE));
        if(imm != null){
            imm.hideSoftInputFromWindow(v.getWindowToken(),0);
        }
    }

    /**
     * Views are looked up first because every callback below writes to them; then the receiver,
     * the default lists, the server load and the click listeners are set up.
     */
    @Override
    public void initView() {
        TextView titleView = findViewById(R.id.activity_title_title);
        ImageView imageView = findViewById(R.id.activity_title_right_im);
        imageView.setImageResource(R.mipmap.icon_history_white);
        internetTextView = findViewById(R.id.speed_test_internet_tv);
        localTextView = findViewById(R.id.speed_test_local_tv);
        localImage = findViewById(R.id.speed_test_local_im);
        LinearLayout internet = findViewById(R.id.speed_test_internet);
        internetImage = findViewById(R.id.speed_test_internet_im);
        ImageView help = findViewById(R.id.speed_test_net_server_help);
        netServerLayout = findViewById(R.id.speed_test_net_server);
        serverText = findViewById(R.id.speed_test_server);
        localServerLayout = findViewById(R.id.speed_test_local_server_layout);
        localServerEdit = findViewById(R.id.speed_test_local_server);
        RelativeLayout startLayout = findViewById(R.id.start_test);
        gameLayout = findViewById(R.id.test_game);
        appLayout = findViewById(R.id.test_app);
        liveLayout = findViewById(R.id.test_live);
        gameSelectImage = findViewById(R.id.test_game_select);
        liveSelectImage = findViewById(R.id.test_live_select);
        appSelectImage = findViewById(R.id.test_app_select);
        apNameView = findViewById(R.id.ap_name_view);
        shopNameView = findViewById(R.id.shop_name_view);
        shopNameLayout = findViewById(R.id.shop_name_layout);
        titleView.setText(R.string.oasis_new_speed_test);

        // Listens for Wi-Fi state, Wi-Fi network state, connectivity and supplicant state changes;
        // onDestroy relies on this registration having happened.
        IntentFilter intentFilter = new IntentFilter();
        networkReceiver = new NetworkConnectChangedReceiver();
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        registerReceiver(networkReceiver, intentFilter);
        // The server list starts empty and is filled by the request below; testTypes starts with
        // every test type selected.
        servers = new ArrayList();
        testTypes = new ArrayList<>();
        testTypes.add("game");
        testTypes.add("live");
        testTypes.add("app");
        // Overlay that cannot be cancelled, kept up while the server list loads; both onNext and
        // onError dismiss it, so the screen is not left blocked either way.
        hud1 = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.PIE_DETERMINATE)
                .setLabel(getString(R.string.oasis_speed_test_loading_update_server))
                .setCancellable(false)
                .setAnimationSpeed(1)
                .setDimAmount(0.5f);
        hud1.show();

        ApiMethods.getSpeedTestUrl(new Observer<List<Server>>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            // The parameter shadows the servers field, which is why the field is reached through
            // the qualified this. The second fetched entry becomes the default server (the first
            // when only one is returned, and an empty result falls back to the list onError uses),
            // and the label shows its name and sponsor joined as "name,sponsor".
            @Override
            public void onNext(List<Server> servers) {
                hud1.dismiss();
                SpeedTestNewActivity.this.servers.addAll(servers);
                if (SpeedTestNewActivity.this.servers.isEmpty()) {
                    SpeedTestNewActivity.this.servers.addAll(DomHelper.queryXML(SpeedTestNewActivity.this));
                }
                int index = SpeedTestNewActivity.this.servers.size() > 1 ? 1 : 0;
                server = (Server) SpeedTestNewActivity.this.servers.get(index);
                String s = String.format(getString(R.string.oasis_speed_test_service), server.getName() + "," + server.getSponsor());
                serverText.setText(s);
            }

            // When the request fails, the list is filled from DomHelper.queryXML instead and its
            // first entry becomes the default server, with the label formatted the same way.
            @Override
            public void onError(Throwable e) {
                hud1.dismiss();
                SpeedTestNewActivity.this.servers.addAll(DomHelper.queryXML(SpeedTestNewActivity.this));
                server = (Server) SpeedTestNewActivity.this.servers.get(0);
                String s = String.format(getString(R.string.oasis_speed_test_service), server.getName() + "," + server.getSponsor());
                serverText.setText(s);
            }

            @Override
            public void onComplete() {

            }
        });
        // Runs after the views exist, since refreshApInfo may hide shopNameLayout.
        refreshApInfo();
        // Registers both onMessageEvent overloads (SpeedEvent and WifiChangeEvent); onDestroy
        // unregisters them.
        EventBus.getDefault().register(this);
        findViewById(R.id.activity_title_back).setOnClickListener((View v) -> {
            finish();
        });
        // Returns early when ViewUtil.isClickIllegal says the click should be ignored; otherwise
        // it opens the history screen.
        imageView.setOnClickListener((View v)->{
            if (ViewUtil.isClickIllegal()) {
                return;
            }
            startActivity(new Intent(this, SpeedTestHistoryActivity.class));
        });
        // Internet mode shows the server picker and the three test-type rows, hides the local
        // address box, and closes any keyboard opened for that box.
        internet.setOnClickListener((View v) -> {
            internetMode = true;
            internetImage.setVisibility(View.VISIBLE);
            internetTextView.setTextColor(getResources().getColor(R.color.white,null));
            localImage.setVisibility(View.GONE);
            localTextView.setTextColor(getResources().getColor(R.color.color_838798,null));
            localServerLayout.setVisibility(View.GONE);
            netServerLayout.setVisibility(View.VISIBLE);
            hideKeyboard(v);
            gameLayout.setVisibility(View.VISIBLE);
            liveLayout.setVisibility(View.VISIBLE);
            appLayout.setVisibility(View.VISIBLE);
        });
        startLayout.setOnClickListener((View v) -> {
            if (ViewUtil.isClickIllegal()) {
                return;
            }
            UMengUtil.onEventObject("speed_test_start");
            // getPermission takes the callback for an asynchronous grant. The inline branch runs
            // only when it returns true. PermissionResultHandler.onGranted repeats the same Wi-Fi,
            // internet and local steps once all three permissions are granted, so changes here
            // must be mirrored there.
            if(XXPermissions.getPermission(this,new PermissionResultHandler(this),Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)){
                // Without Wi-Fi, a confirm dialog is shown. Its button listener is set on the
                // DialogManager singleton right after the dialog is shown, so the positive button
                // opens the system Wi-Fi settings.
                if (!WiFiUtiles.isConnectWifi(SpeedTestNewActivity.this)) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    dialog = DialogManager.showConfirmDialog(SpeedTestNewActivity.this, getResources().getString(R.string.wifi_connect));
                    DialogManager.getInstance().setOnButtonClickListener(new WifiSettingsListener(this));
                } else if (internetMode) {
                    Intent intent = new Intent(SpeedTestNewActivity.this, SpeedTestNewTestActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("test", testTypes);
                    bundle.putSerializable("server", server);
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);
                } else {
                    //TODO 本地ip是否合法
                    if (TextInputChecker.isEmpty(localServerEdit)) {
                        Toast.makeText(this, getString(R.string.please_enter_the_local_server_address), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (localServerEdit.getText().toString().trim().split("/").length < 3) {
                        Toast.makeText(this, getString(R.string.please_enter_the_local_server_address_correctly), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Local mode sends only the raw typed address as "url"; no test types go with
                    // it.
                    Intent intent = new Intent(SpeedTestNewActivity.this, SpeedTestNewTestActivity.class);
                    Log.d("SpeedTestActivity", "onClick: " + localServerEdit.getText().toString());
                    intent.putExtra("url", localServerEdit.getText().toString());
                    startActivity(intent);
                }
            }
        });
        // Local mode hides the server picker and the three test-type rows and shows the address
        // box; testTypes itself is left unchanged for a later switch back.
        localTextView.setOnClickListener((View v) -> {
            internetMode = false;
            localServerLayout.setVisibility(View.VISIBLE);
            netServerLayout.setVisibility(View.GONE);
            internetImage.setVisibility(View.GONE);
            internetTextView.setTextColor(getResources().getColor(R.color.color_838798,null));
            localImage.setVisibility(View.VISIBLE);
            localTextView.setTextColor(getResources().getColor(R.color.white,null));
            gameLayout.setVisibility(View.GONE);
            liveLayout.setVisibility(View.GONE);
            appLayout.setVisibility(View.GONE);
        });
        help.setOnClickListener((View v) -> {
            startActivity(new Intent(getApplicationContext(), SpeedTestHelpActivity.class));
        });
        findViewById(R.id.activity_title_right).setOnClickListener((View v) -> {
        });
        // Opens the server list screen with every loaded server and the current server's id, under
        // the shared bundle keys.
        netServerLayout.setOnClickListener((View v)->{
            Bundle bundle = new Bundle();
            bundle.putSerializable(SPEED_SERVERS,servers);
            bundle.putString(SPEED_SERVERID,server.getId());
            Intent intent = new Intent(this,SpeedServersActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        });
        // Each row toggles its type in testTypes and swaps its tick image at the same time, so the
        // list and the images stay in step; the list can become empty or reordered.
        gameLayout.setOnClickListener((View v) -> {
            if(testTypes.contains("game")){
                testTypes.remove("game");
                gameSelectImage.setImageResource(R.mipmap.icon_speed_test_select_no);
            }else{
                testTypes.add("game");
                gameSelectImage.setImageResource(R.mipmap.icon_speed_test_select);
            }
        });
        // Same toggle for the live type.
        liveLayout.setOnClickListener((View v) -> {
            if(testTypes.contains("live")){
                testTypes.remove("live");
                liveSelectImage.setImageResource(R.mipmap.icon_speed_test_select_no);
            }else{
                liveSelectImage.setImageResource(R.mipmap.icon_speed_test_select);
                testTypes.add("live");
            }
        });
        // Same toggle for the app type.
        appLayout.setOnClickListener((View v) -> {
            if(testTypes.contains("app")){
                testTypes.remove("app");
                appSelectImage.setImageResource(R.mipmap.icon_speed_test_select_no);
            }else{
                appSelectImage.setImageResource(R.mipmap.icon_speed_test_select);
                testTypes.add("app");
            }
        });
    }

    /**
     * Undoes both registrations made in initView; if either were skipped, broadcasts or events
     * would still be delivered to the destroyed activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(networkReceiver);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread because it writes serverText; it takes the event's server and
     * formats the label exactly as in the initial load.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SpeedEvent speedEvent) {
        server = speedEvent.getServer();
        String s = String.format(getString(R.string.oasis_speed_test_service), server.getName() + "," + server.getSponsor());
        serverText.setText(s);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    /**
     * 根据BSSID及门店列表查询AP信息
     * @param activity 当前页面
     * @param bssid 当前连接WiFi的BSSID
     */
    public static void queryApInfo(SpeedTestNewActivity activity, String bssid){
        // Builds the lookup request from the normalized BSSID and the loaded shops;
        // LocationApInfoObserver receives the response and holds this activity.
        RequestApInfoByBSSID request = new RequestApInfoByBSSID();
        request.setBSSID(bssid);
        request.setShops(activity.shops);
        EngineeringMethods.getApInfoByBSSID(request, new LocationApInfoObserver(activity));
    }

    /**
     * Schedules refreshApInfo 3000 ms later on a Handler created on the main thread, where this
     * event is delivered. The isDestroyed check skips the refresh if the activity closed during
     * the wait.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WifiChangeEvent event){
        new Handler(){

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if(!isDestroyed()){
                    refreshApInfo();
                }
            }
        }.sendEmptyMessageDelayed(0,3000);
    }

    /**
     * Works only with a logged-in user on Wi-Fi; otherwise the shop panel is hidden. The BSSID is
     * normalized, then either the shop list is fetched first (when none is loaded) or the AP
     * lookup runs directly.
     */
    public final void refreshApInfo(){
        if(UserManager.isLoggedIn() && WiFiUtiles.isConnectWifi(this)) {
            String bssid = WiFiUtiles.getInstance().getCurrentWifiInfo(this).getBSSID();
            // A null BSSID becomes empty and skips the grouping below.
            if (bssid == null) {
                bssid = "";
            } else {
                bssid = bssid.replace(":", "");
            }
            // Regroups the colon-free BSSID. For example, AA:BB:CC:DD:EE:FF becomes AABBCCDDEEFF,
            // then AABBCCDD-EEFF, then AABB-CCDD-EEFF, and is lowercased later. Inserting at 8
            // first keeps index 4 unaffected; the reverse order would put the second dash one
            // character too early.
            if (bssid.length() > 8) {
                StringBuilder builder = new StringBuilder(bssid);
                builder.insert(8, "-");
                builder.insert(4, "-");
                bssid = builder.toString();
            }
            // An empty list means no shops are loaded yet. A fresh list is assigned, and
            // ShopIdCollector handles the shop-list response with the lowercased BSSID. While the
            // list stays empty, each refresh repeats this request instead of the AP lookup.
            if (shops == null || shops.size() == 0) {
                shops = new ArrayList();
                bssid = bssid.toLowerCase();
                EngineeringMethods.getShopList(new ShopIdCollector(SpeedTestNewActivity.this, bssid));
            } else {
                bssid = bssid.toLowerCase();
                queryApInfo(this, bssid);
            }
        }else{
            shopNameLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Static nested callback that holds the activity explicitly. onGranted acts only when every
     * requested permission is granted, and then runs the same Wi-Fi, internet and local checks as
     * the start button.
     */
    private static final class PermissionResultHandler implements OnPermissionCallback {

        private final SpeedTestNewActivity activity;

        private PermissionResultHandler(SpeedTestNewActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onGranted(List<String> permissions, boolean all) {
            if (all) {
                if (!WiFiUtiles.isConnectWifi(activity)) {
                    if (activity.dialog != null) {
                        activity.dialog.dismiss();
                    }
                    activity.dialog = DialogManager.showConfirmDialog(activity, activity.getResources().getString(R.string.wifi_connect));
                    // This Wi-Fi prompt uses PermissionWifiSettingsListener, which reaches the
                    // activity through this handler.
                    DialogManager.getInstance().setOnButtonClickListener(new PermissionWifiSettingsListener(this));
                } else if (activity.internetMode) {
                    Intent intent = new Intent(activity, SpeedTestNewTestActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("test", activity.testTypes);
                    bundle.putSerializable("server", activity.server);
                    intent.putExtra("bundle", bundle);
                    activity.startActivity(intent);
                } else {
                    //TODO 本地ip是否合法
                    if (TextInputChecker.isEmpty(activity.localServerEdit)) {
                        Toast.makeText(activity, activity.getString(R.string.please_enter_the_local_server_address), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (activity.localServerEdit.getText().toString().trim().split("/").length < 3) {
                        Toast.makeText(activity, activity.getString(R.string.please_enter_the_local_server_address_correctly), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Intent intent = new Intent(activity, SpeedTestNewTestActivity.class);
                    Log.d("SpeedTestActivity", "onClick: " + activity.localServerEdit.getText().toString());
                    intent.putExtra("url", activity.localServerEdit.getText().toString());
                    activity.startActivity(intent);
                }
            }
        }

    }

    /**
     * Button listener for the start button's Wi-Fi prompt: the positive button opens the system
     * Wi-Fi settings, and the negative button does nothing here.
     */
    private static final class WifiSettingsListener implements DialogManager.OnButtonClickListener {

        private final SpeedTestNewActivity activity;

        private WifiSettingsListener(SpeedTestNewActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onPositiveButtonClick() {
            activity.startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));
        }

        @Override
        public void onNegativeButtonClick() {

        }
    }

    /**
     * Same behaviour as WifiSettingsListener, but it reaches the activity through the handler's
     * private field, which the enclosing class can access.
     */
    private static final class PermissionWifiSettingsListener implements DialogManager.OnButtonClickListener {

        private final PermissionResultHandler handler;

        private PermissionWifiSettingsListener(PermissionResultHandler handler) {
            this.handler = handler;
        }

        @Override
        public void onPositiveButtonClick() {
            handler.activity.startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));
        }

        @Override
        public void onNegativeButtonClick() {

        }
    }

}

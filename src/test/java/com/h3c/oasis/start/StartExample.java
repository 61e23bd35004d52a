package com.h3c.oasis.start;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.ClipData;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.h3c.oasis.testing.AppDriver;
import com.h3c.oasis.testing.CloudStandIn;
import com.h3c.oasis.testing.Gallery;
import com.h3c.oasis.testing.LocalPage;
import com.h3c.oasis.testing.PhoneTraffic;
import com.h3c.oasis.testing.ToastText;
import com.h3c.oasis.testing.WifiAir;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.cloud.CloudServer;
import stubs.cloud.SpeedTestRoutes;
import stubs.device.QuickNetDevice;
import stubs.speedtest.SpeedServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start example: it does the host's part and no more. It starts the stand-in servers of
 * stubs/ on 127.0.0.1, points the app's service-address setting at them, launches the launcher
 * activity that the manifest declares (with the Application that the manifest names), follows the
 * script of user actions in the file named by -Dstart.script and prints each screen that shows.
 *
 * Script lines: "tap id:NAME", "tap text:TEXT", "type id:NAME TEXT", "key id:NAME
 * search|done|go|next|enter", "back", "wait MILLIS", "shot FILE.png", "scroll id:NAME" (a swipe:
 * the list moves one screen on), "pull id:NAME" (pull to refresh), "grant" (allow the
 * permissions last asked), "pick FILE..." (the system picker's choice), "air ..." (the phone's
 * Wi-Fi), "page scan" (the device's console page reports its scan, LocalPage) and "operator ..."
 * (see Operator); "#" starts a comment. Run it with the command in README.md.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {PhoneTraffic.class, LocalPage.class})
public class StartExample {

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final Set<Long> downloaded = new HashSet<>();
    private final Map<WebView, String> loaded = new WeakHashMap<>();
    private String lastScreen = "";
    private static final String PERMISSIONS_ACTION = "android.content.pm.action.REQUEST_PERMISSIONS";
    private static final String PERMISSIONS_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
    private static final String PERMISSIONS_RESULTS = "android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS";
    private CloudServer cloud;
    private int toastsShown;
    /** The system screen (a picker...) that the app last asked for, and who asked. */
    private Intent systemRequest;
    private Activity systemCaller;

    @Test
    public void run() throws Exception {
        String app = app();
        // -Dstart.platform=official: a fresh install on the official platform (service address at
        // its default); otherwise the stand-in is the user's private server. Either way the
        // network leads the official names to the stand-in.
        cloud = "official".equals(System.getProperty("start.platform")) ? CloudStandIn.startOfficial() : CloudStandIn.start();
        cloud.openTunnel(CloudStandIn.officialHosts()).useInThisJvm();
        SpeedServer speed = SpeedServer.start();
        QuickNetDevice quickNet = QuickNetDevice.shared();
        standInSettings(speed, quickNet);
        Class<? extends Activity> launcher = launcherFromManifest(app);
        // frames come with the clock, as on a phone: a wait lets the app run for the time given,
        // animations or not; each frame draws through the view root, which runs a view's
        // animation and lets a removed view that was still animating go when it ends
        ShadowChoreographer.setPaused(true);
        ShadowView.setUseRealDrawTraversals(true);
        // native graphics reads file descriptors and NIO buffers through JniConstants, which its
        // first caller sets up with that caller's JNIEnv kept in a global: two threads that come
        // first at once (the Wi-Fi QR page compresses two pictures on worker threads) make one
        // call the JVM on the other's JNIEnv, which aborts ("Class not found") or hangs it. As on a
        // phone, it is set up before the app starts, here on the main thread.
        try (FileInputStream nothing = new FileInputStream("/dev/null")) {
            BitmapFactory.decodeFileDescriptor(nothing.getFD());
        }
        launch(new Intent(RuntimeEnvironment.getApplication(), launcher));
        settle(500);
        String script = System.getProperty("start.script");
        if (script != null) {
            for (String raw : Files.readAllLines(new File(script).toPath(), StandardCharsets.UTF_8)) {
                String line = raw.replaceAll("#.*", "").trim();
                if (line.isEmpty()) {
                    continue;
                }
                System.out.println("> " + line);
                act(line);
                settle(300);
            }
        }
        cloud.stop();
        speed.stop();
        quickNet.stop();
    }

    /**
     * Points the settings that replace the code's fixed outside addresses (README) at the
     * stand-ins, and lets the phone's traffic counters report the bytes that went through the
     * speed-test stand-in, as a phone's counters would.
     */
    private void standInSettings(SpeedServer speed, QuickNetDevice quickNet) {
        SpeedTestRoutes.speed = speed;
        PhoneTraffic.received = speed.bytesSent::get;
        PhoneTraffic.sent = speed.bytesReceived::get;
        System.setProperty("speedtest.servers.url", speed.baseUrl() + "/api/js/servers?engine=js&limit=100");
        System.setProperty("quicknet.url", quickNet.baseUrl());
        System.setProperty("quicknet.device.url", quickNet.baseUrl());
        System.setProperty("it.login.url", cloud.baseUrl() + "/it/user/login");
        System.setProperty("it.dev.desc.url", cloud.baseUrl() + "/it/queryBomDescribe");
        System.setProperty("it.query.company.url", cloud.baseUrl() + "/it/queryCompanyByPhone");
        System.setProperty("it.message.count.url", cloud.baseUrl() + "/it/message/count");
        System.setProperty("network.check.host", "127.0.0.1");
    }

    /** Which program's launcher to start: "main", or "xb" for the second app (XBStartExample). */
    protected String app() {
        return "main";
    }

    @SuppressWarnings("unchecked")
    static Class<? extends Activity> launcherFromManifest(String app) throws Exception {
        String manifest = new String(Files.readAllBytes(new File("src/main/AndroidManifest.xml").toPath()), StandardCharsets.UTF_8);
        Matcher m = Pattern.compile("<activity\\s[^>]*android:name=\"([^\"]+)\"[^>]*[^/>]>(.*?)</activity>", Pattern.DOTALL).matcher(manifest);
        String pkg = "com.h3c.oasis.other";
        List<String> launchers = new ArrayList<>();
        while (m.find()) {
            if (m.group(2).contains("android.intent.category.LAUNCHER")) {
                String name = m.group(1);
                launchers.add(name.startsWith(".") ? pkg + name : name);
            }
        }
        for (String name : launchers) {
            if (name.startsWith("com.h3c.xiaobeiapp") == "xb".equals(app)) {
                return (Class<? extends Activity>) Class.forName(name);
            }
        }
        throw new IllegalStateException("no launcher activity for " + app + " in the manifest");
    }

    private void launch(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> below = stack.peek();
        if (below != null && !below.get().isFinishing()) {
            below.pause();
        }
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
        if (below != null && !below.get().isFinishing()) {
            below.stop();
        }
        stack.push(c);
    }

    private Activity top() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    /** Lets the app run for a while, follows the activities it starts and finishes, prints what changed. */
    private void settle(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        long last = System.currentTimeMillis();
        do {
            // the looper's clock keeps step with the wall clock, as the network and the stand-ins do
            long now = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(now - last, 1)));
            last = now;
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent() != null) {
                    launch(next);
                } else {
                    systemRequest = next;
                    systemCaller = top();
                    System.out.println("  (system screen: " + next.getAction() + ")");
                }
            }
            // an activity below the top that finished itself (a splash screen) goes away too
            for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
                if (c != stack.peek() && c.get().isFinishing()) {
                    stack.remove(c);
                    c.destroy();
                }
            }
            while (!stack.isEmpty() && top().isFinishing()) {
                ActivityController<? extends Activity> done = stack.pop();
                done.pause();
                if (!stack.isEmpty()) {
                    handResult(done.get(), stack.peek().get());
                }
                done.stop().destroy();
                if (!stack.isEmpty()) {
                    stack.peek().restart().start().resume();
                }
            }
            downloads();
            if (top() != null) {
                loadPages(top().getWindow().getDecorView());
            }
            printScreen();
            printToast();
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
    }

    /**
     * The phone's download service: fetches each request that the app queued in DownloadManager
     * (with its headers) into its destination, marks it done or failed and tells the app, as
     * Android does with ACTION_DOWNLOAD_COMPLETE.
     */
    private void downloads() {
        Context app = RuntimeEnvironment.getApplication();
        ShadowDownloadManager dm = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        for (long id = 0; id <= downloaded.size() + dm.getRequestCount(); id++) {
            DownloadManager.Request request = dm.getRequest(id);
            if (request == null || !downloaded.add(id)) {
                continue;
            }
            ShadowDownloadManager.ShadowRequest r = shadowOf(request);
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(r.getUri().toString()).openConnection();
                for (android.util.Pair<String, String> h : r.getRequestHeaders()) {
                    c.addRequestProperty(h.first, h.second);
                }
                byte[] body;
                try (InputStream in = c.getInputStream()) {
                    body = in.readAllBytes();
                }
                if (r.getDestination() != null) {
                    File f = new File(r.getDestination().getPath());
                    f.getParentFile().mkdirs();
                    Files.write(f.toPath(), body);
                }
                r.setTotalSize(body.length);
                r.setBytesSoFar(body.length);
                r.setStatus(DownloadManager.STATUS_SUCCESSFUL);
                System.out.println("  (downloaded " + r.getUri() + ": " + body.length + " bytes)");
            } catch (Exception e) {
                r.setStatus(DownloadManager.STATUS_FAILED);
                System.out.println("  (download failed " + r.getUri() + ": " + e + ")");
            }
            app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                    .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id).setPackage(app.getPackageName()));
        }
    }

    /**
     * The phone's web engine: a page that the app asked a WebView of the top screen to load starts
     * and finishes loading (once per page and client), as the app's WebViewClient expects.
     */
    private void loadPages(View v) {
        if (v instanceof WebView) {
            WebView w = (WebView) v;
            String url = shadowOf(w).getLastLoadedUrl();
            WebViewClient client = shadowOf(w).getWebViewClient();
            String key = url + "@" + System.identityHashCode(client);
            if (url != null && client != null && !key.equals(loaded.get(w))) {
                loaded.put(w, key);
                System.out.println("  (page loaded: " + url + ")");
                client.onPageStarted(w, url, null);
                client.onPageFinished(w, url);
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                loadPages(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    /**
     * Hands a finished activity's result to the activity below it, as Android does when that one
     * started it for a result (an activity started without a request code gets none).
     */
    private static void handResult(Activity finished, Activity below) {
        try {
            shadowOf(below).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                    shadowOf(finished).getResultIntent());
        } catch (RuntimeException notForResult) {
            // started with startActivity: no result goes back
        }
    }

    private void act(String line) throws Exception {
        String[] p = line.split("\\s+", 3);
        switch (p[0]) {
            case "wait":
                settle(Long.parseLong(p[1]));
                break;
            case "back":
                if (systemRequest != null && !PERMISSIONS_ACTION.equals(systemRequest.getAction())) {
                    // the user comes back from the system screen (the Wi-Fi settings...), which hands its result to the app
                    shadowOf(systemCaller).receiveResult(systemRequest, Activity.RESULT_CANCELED, new Intent());
                    systemRequest = null;
                    break;
                }
                if (top() != null) {
                    // the key goes to the top-most window (a popup, a dialog or the screen), whose
                    // own key handling sees it before the default back action, as on a phone
                    View window = AppDriver.roots(top()).get(0);
                    window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                }
                break;
            case "key":
                if (!AppDriver.key(top(), p[1], p.length > 2 ? p[2] : "enter")) {
                    System.out.println("  (no field " + p[1] + ")");
                }
                break;
            case "grant":
                grant();
                break;
            case "pick":
                pick(line);
                break;
            case "shot":
                Screenshot.write(top(), new File(p[1]));
                System.out.println("  (drawn to " + p[1] + ")");
                break;
            case "tap":
                if (!AppDriver.tap(top(), line.substring(4).trim())) {
                    System.out.println("  (nothing to tap)");
                }
                break;
            case "type":
                if (!AppDriver.type(top(), p[1], p.length > 2 ? p[2] : "")) {
                    System.out.println("  (no field " + p[1] + ")");
                }
                break;
            case "scroll":
                // the user's swipe on a list or scroll view: its content moves one screen on
                View list = AppDriver.find(top(), p[1]);
                if (list == null) {
                    System.out.println("  (no view " + p[1] + ")");
                } else if (list instanceof com.h3c.oasis.other.ui.wheelview.WheelView) {
                    // a picker wheel turns its rows one screen on, as a fling up does
                    ((com.h3c.oasis.other.ui.wheelview.WheelView) list).scrollBy(-10f * list.getHeight());
                } else {
                    list.scrollBy(0, list.getHeight());
                }
                break;
            case "pull":
                // the user's pull-down on a refresh layout
                View pulled = AppDriver.find(top(), p[1]);
                if (!(pulled instanceof com.scwang.smartrefresh.layout.SmartRefreshLayout)
                        || !((com.scwang.smartrefresh.layout.SmartRefreshLayout) pulled).autoRefresh()) {
                    System.out.println("  (nothing to pull at " + p[1] + ")");
                }
                break;
            case "air":
                air(line.substring(3).trim().split("\\s+"));
                break;
            case "page":
                if (!LocalPage.scan(top())) {
                    System.out.println("  (no console page)");
                }
                break;
            case "operator":
                if (!Operator.act(cloud, line.substring(8).trim().split("\\s+"))) {
                    System.out.println("  (unknown operator line)");
                }
                break;
            default:
                System.out.println("  (unknown action)");
        }
    }

    /**
     * The phone's radio: "air connect SSID BSSID DBM MHZ" joins a Wi-Fi network (address, gateway
     * and DNS 127.0.0.1), "air hear SSID BSSID DBM MHZ ..." sets what scans hear, "air location
     * on|off" grants the location permission and sets its switch.
     */
    private static void air(String[] a) throws Exception {
        switch (a[0]) {
            case "connect":
                WifiAir.connect(a[1], a[2], Integer.parseInt(a[3]), Integer.parseInt(a[4]));
                break;
            case "hear":
                ScanResult[] aps = new ScanResult[(a.length - 1) / 4];
                for (int i = 0; i < aps.length; i++) {
                    aps[i] = WifiAir.ap(a[1 + 4 * i], a[2 + 4 * i], Integer.parseInt(a[3 + 4 * i]), Integer.parseInt(a[4 + 4 * i]));
                }
                WifiAir.hear(aps);
                break;
            case "location":
                WifiAir.location("on".equals(a[1]));
                break;
            default:
                System.out.println("  (unknown air line)");
        }
    }

    /** The system's permission dialog: the user allows every permission of the last request. */
    private void grant() throws Exception {
        if (systemRequest != null && (Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(systemRequest.getAction())
                || Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES.equals(systemRequest.getAction()))) {
            // the app's page of the system settings (or its "install unknown apps" page): the user
            // switches on what the app declares
            android.app.Application app = RuntimeEnvironment.getApplication();
            String[] declared = app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            shadowOf(app).grantPermissions(declared);
            shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(
                    Arrays.asList(declared).contains(android.Manifest.permission.REQUEST_INSTALL_PACKAGES));
            systemRequest = null;
            return;
        }
        if (systemRequest != null && PERMISSIONS_ACTION.equals(systemRequest.getAction())) {
            // asked from a framework fragment: the dialog answers as a result
            String[] names = systemRequest.getStringArrayExtra(PERMISSIONS_NAMES);
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
            int[] granted = new int[names.length];
            Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            Intent answer = new Intent(PERMISSIONS_ACTION);
            answer.putExtra(PERMISSIONS_NAMES, names);
            answer.putExtra(PERMISSIONS_RESULTS, granted);
            shadowOf(systemCaller).receiveResult(systemRequest, Activity.RESULT_OK, answer);
            systemRequest = null;
            return;
        }
        ShadowActivity.PermissionsRequest r = shadowOf(top()).getLastRequestedPermission();
        if (r == null) {
            System.out.println("  (no permission asked)");
            return;
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(r.requestedPermissions);
        int[] granted = new int[r.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        top().onRequestPermissionsResult(r.requestCode, r.requestedPermissions, granted);
    }

    /**
     * The system's file picker that the app opened: the user picks these files of this machine,
     * which come back as the phone's gallery hands them (content addresses, see Gallery).
     */
    private void pick(String line) {
        if (systemRequest == null) {
            System.out.println("  (no picker open)");
            return;
        }
        String[] files = line.substring(4).trim().split("\\s+");
        ClipData clip = null;
        for (String f : files) {
            Uri uri = Gallery.add(new File(f));
            if (clip == null) {
                clip = ClipData.newRawUri("picked", uri);
            } else {
                clip.addItem(new ClipData.Item(uri));
            }
        }
        Intent picked = new Intent();
        picked.setData(clip.getItemAt(0).getUri());
        picked.setClipData(clip);
        shadowOf(systemCaller).receiveResult(systemRequest, Activity.RESULT_OK, picked);
        systemRequest = null;
    }

    /** A toast that the app shows is on the screen too: it is printed once, as it appears. */
    private void printToast() {
        // the app shows one Toast object again and again (ToastUtil): each show counts
        int shown = ShadowToast.shownToastCount();
        if (shown != toastsShown) {
            toastsShown = shown;
            System.out.println("  toast: " + ToastText.latest());
        }
    }

    private void printScreen() {
        Activity a = top();
        if (a == null) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("screen: ").append(a.getClass().getName()).append('\n');
        if (a instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
                appendFragment(sb, f, "  ");
            }
        }
        sb.append("  texts: ").append(AppDriver.texts(a)).append('\n');
        String screen = sb.toString();
        if (!screen.equals(lastScreen)) {
            System.out.print(screen);
            lastScreen = screen;
        }
    }

    private void appendFragment(StringBuilder sb, Fragment f, String indent) {
        if (f.isAdded() && !f.isHidden()) {
            sb.append(indent).append("fragment: ").append(f.getClass().getName()).append('\n');
            for (Fragment c : f.getChildFragmentManager().getFragments()) {
                appendFragment(sb, c, indent + "  ");
            }
        }
    }
}

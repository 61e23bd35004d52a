package com.h3c.oasis.start;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.h3c.oasis.testing.AppDriver;
import com.h3c.oasis.testing.CloudStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.cloud.CloudServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start example: it does the host's part and no more. It starts the stand-in servers of
 * stubs/ on 127.0.0.1, points the app's service-address setting at them, launches the launcher
 * activity that the manifest declares (with the Application that the manifest names), follows the
 * script of user actions in the file named by -Dstart.script and prints each screen that shows.
 *
 * Script lines: "tap id:NAME", "tap text:TEXT", "type id:NAME TEXT", "back", "wait MILLIS";
 * "#" starts a comment. Run it with the command in README.md.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private String lastScreen = "";

    @Test
    public void run() throws Exception {
        String app = app();
        CloudServer cloud = CloudStandIn.start();
        Class<? extends Activity> launcher = launcherFromManifest(app);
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
        stack.push(Robolectric.buildActivity(cls, intent).setup());
    }

    private Activity top() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    /** Lets the app run for a while, follows the activities it starts and finishes, prints what changed. */
    private void settle(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent() != null) {
                    launch(next);
                }
            }
            while (!stack.isEmpty() && top().isFinishing()) {
                stack.pop().pause().stop().destroy();
                if (!stack.isEmpty()) {
                    stack.peek().restart().start().resume();
                }
            }
            printScreen();
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
    }

    private void act(String line) throws Exception {
        String[] p = line.split("\\s+", 3);
        switch (p[0]) {
            case "wait":
                settle(Long.parseLong(p[1]));
                break;
            case "back":
                Dialog d = ShadowDialog.getLatestDialog();
                if (d != null && d.isShowing()) {
                    d.onBackPressed();
                } else if (top() != null) {
                    top().onBackPressed();
                }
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
            default:
                System.out.println("  (unknown action)");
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

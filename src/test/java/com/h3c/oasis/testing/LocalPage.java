package com.h3c.oasis.testing;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.io.IOException;

import fenbevel.minmode4.MinModeJsBridge;
import stubs.device.QuickNetDevice;

import static org.robolectric.Shadows.shadowOf;

/**
 * The pages of local device mode as the phone runs them, from the device near the phone
 * (stubs.device.QuickNetDevice). The host runs no page scripts, so this plays their part at the
 * bridge oasisAppObj: the device's console (its page /web/frame/login.html, fetched through the
 * phone's network) reports the scan of the device's network with the admin account (scan), and
 * the local page of the platform's package, once a web view has loaded it, answers each request
 * that the app evaluates (h5NetconfRequestEntry) from what the device holds: the clients, the WAN
 * counters, a device's basic data, version, uptime, load and ports, the AP count and a restart (of
 * a device, or of an AP that its AC names); a wrong account or address is refused. A shadow of WebView, so that it sees every request (tests and the start example name it
 * in their Config).
 */
@Implements(WebView.class)
public class LocalPage extends ShadowWebView {

    private static final String ENTRY = "javascript:h5NetconfRequestEntry('";

    @Implementation
    protected void evaluateJavascript(String script, ValueCallback<String> callback) {
        super.evaluateJavascript(script, callback);
        String page = getLastLoadedUrl();
        if (script.startsWith(ENTRY) && page != null && page.contains("/local_management/dist/index.html")) {
            JsonObject request = JsonParser.parseString(unescape(script.substring(ENTRY.length(), script.lastIndexOf('\'')))).getAsJsonObject();
            MinModeJsBridge bridge = (MinModeJsBridge) getJavascriptInterface("oasisAppObj");
            new Handler(Looper.getMainLooper()).post(() -> bridge.webToAppCB(answer(request).toString()));
        }
    }

    /** The console page that the top screen shows reports its scan; false when none is loaded. */
    public static boolean scan(Activity a) throws IOException {
        WebView console = console(a.getWindow().getDecorView());
        if (console == null) {
            return false;
        }
        CloudStandIn.page(shadowOf(console).getLastLoadedUrl());
        QuickNetDevice d = QuickNetDevice.shared();
        JsonObject list = new JsonObject();
        JsonObject level = new JsonObject();
        JsonObject topo = new JsonObject();
        for (String kind : new String[]{"switch", "ac", "ap", "cloudap"}) {
            list.add(kind, new JsonArray());
            level.add(kind, new JsonArray());
        }
        for (QuickNetDevice.Dev dev : d.devices()) {
            JsonObject e = new JsonObject();
            e.addProperty("SN", dev.sn);
            e.addProperty("Name", dev.model);
            e.addProperty("Type", kind(dev.type));
            e.addProperty("Model", dev.model);
            e.addProperty("MAC", dev.mac);
            e.addProperty("devIp", dev.ip);
            // every device that it finds on its network answers it: online (1)
            e.addProperty("status", 1);
            e.addProperty("userName", "admin");
            e.addProperty("password", d.accounts.get("admin"));
            if (dev.sn.equals(d.labelSn)) {
                topo.add("gateway", e);
                list.add("gateway", new JsonArray());
                list.getAsJsonArray("gateway").add(e);
            } else if (level.has(kind(dev.type))) {
                level.getAsJsonArray(kind(dev.type)).add(e);
                list.getAsJsonArray(kind(dev.type)).add(e);
            }
        }
        topo.add("level", new JsonArray());
        topo.getAsJsonArray("level").add(level);
        JsonObject topoData = new JsonObject();
        topoData.addProperty("code", 0);
        topoData.add("data", topo);
        JsonObject data = new JsonObject();
        data.add("deviceList", list);
        data.add("topoData", topoData);
        report(a, data);
        return true;
    }

    /** The console page's report of its scan, with this data, through its bridge. */
    public static void report(Activity a, JsonObject data) {
        JsonObject report = new JsonObject();
        report.addProperty("appRequestId", "onScanDeviceFinish");
        report.addProperty("code", 0);
        report.add("data", data);
        ((MinModeJsBridge) shadowOf(console(a.getWindow().getDecorView())).getJavascriptInterface("oasisAppObj"))
                .webToAppCB(report.toString());
    }

    private static WebView console(View v) {
        if (v instanceof WebView) {
            String url = shadowOf((WebView) v).getLastLoadedUrl();
            return url != null && url.contains("/web/frame/login.html") ? (WebView) v : null;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView w = console(((ViewGroup) v).getChildAt(i));
            if (w != null) {
                return w;
            }
        }
        return null;
    }

    /** What the local page answers, after asking the device at requireParams' address. */
    private static JsonObject answer(JsonObject request) {
        JsonObject out = new JsonObject();
        out.add("appRequestId", request.get("appRequestId"));
        JsonObject p = request.has("requireParams") ? request.getAsJsonObject("requireParams") : new JsonObject();
        QuickNetDevice d;
        try {
            d = QuickNetDevice.shared();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        QuickNetDevice.Dev dev = null;
        for (QuickNetDevice.Dev x : d.devices()) {
            dev = x.ip.equals(str(p, "devIp")) ? x : dev;
        }
        String password = d.accounts.get(str(p, "userName"));
        if (dev == null || password == null || !password.equals(str(p, "password"))) {
            out.addProperty("code", 1);
            out.addProperty("message", dev == null ? "No device at " + str(p, "devIp") : "Authentication failed.");
            return out;
        }
        boolean gateway = dev.sn.equals(d.labelSn);
        JsonObject data = new JsonObject();
        switch (str(request, "h5Method")) {
            case "getStaList":
                JsonArray stas = new JsonArray();
                for (QuickNetDevice.Client c : d.clients) {
                    if (gateway || c.apSn.equals(dev.sn)) {
                        stas.add(sta(d, c));
                    }
                }
                out.add("data", stas);
                break;
            case "getCpuMemUsageFlowInfo":
                data.addProperty("cpu", dev.cpu);
                data.addProperty("mem", dev.mem);
                // and its WAN counters
            case "getInstantInfoFromDev":
                double seconds = gateway ? (System.currentTimeMillis() - dev.startedAt) / 1000.0 : 0;
                data.addProperty("upflow", Math.round(d.wanUp * seconds));
                data.addProperty("downflow", Math.round(d.wanDown * seconds));
                break;
            case "getRunInfoFromDev":
                data.addProperty("softVer", dev.softVer);
                data.addProperty("uptime", String.valueOf((System.currentTimeMillis() - dev.startedAt) / 1000));
                break;
            case "getPortInfoFromDev":
                JsonArray ports = new JsonArray();
                for (int i = 1; i <= dev.ports; i++) {
                    JsonObject port = new JsonObject();
                    port.addProperty("IfIndex", String.valueOf(i));
                    port.addProperty("Name", "GigabitEthernet1/0/" + i);
                    port.addProperty("AbbreviatedName", "GE1/0/" + i);
                    // up (1): its first port, the uplink through which the gateway found it; the rest down (2)
                    port.addProperty("OperStatus", i == 1 ? "1" : "2");
                    port.addProperty("PVID", "1");
                    ports.add(port);
                }
                out.add("data", ports);
                break;
            case "deviceGetBasicInfoFromDev":
            case "getBasicInfoFromDev":
                data.addProperty("devModel", dev.model);
                data.addProperty("mac", dev.mac);
                data.addProperty("devSn", dev.sn);
                break;
            case "getAPNum":
                int aps = 0;
                for (QuickNetDevice.Dev x : d.devices()) {
                    aps += "ap".equals(kind(x.type)) || "cloudap".equals(kind(x.type)) ? 1 : 0;
                }
                data.addProperty("online", aps);
                data.addProperty("total", aps);
                break;
            case "rebootDevice":
                d.restart(dev);
                break;
            case "rebootAP":
                // the AP that the AC at devIp names apName
                String ap = request.has("reqParams") ? str(request.getAsJsonObject("reqParams"), "apName") : "";
                QuickNetDevice.Dev named = null;
                for (QuickNetDevice.Dev x : d.devices()) {
                    named = kind(x.type).endsWith("ap") && x.model.equals(ap) ? x : named;
                }
                if (named == null) {
                    out.addProperty("code", 1);
                    out.addProperty("message", "No AP " + ap);
                    return out;
                }
                d.restart(named);
                break;
            default:
                out.addProperty("code", 1);
                out.addProperty("message", "Not supported: " + str(request, "h5Method"));
                return out;
        }
        out.addProperty("code", 0);
        if (!out.has("data")) {
            out.add("data", data);
        }
        return out;
    }

    private static JsonObject sta(QuickNetDevice d, QuickNetDevice.Client c) {
        JsonObject o = new JsonObject();
        o.addProperty("MacAddress", c.mac);
        o.addProperty("UserName", c.name);
        o.addProperty("Ssid", c.ssid);
        for (QuickNetDevice.Dev ap : d.devices()) {
            if (ap.sn.equals(c.apSn)) {
                o.addProperty("ApName", ap.model);
            }
        }
        o.addProperty("RSSI", String.valueOf(c.rssi));
        o.addProperty("TxRate", String.valueOf(c.rate));
        o.addProperty("RxRate", String.valueOf(c.rate));
        o.addProperty("UpTime", String.valueOf((System.currentTimeMillis() - c.since) / 1000));
        return o;
    }

    /** The kind of device that the pages name for a device type of the quick-net interface. */
    private static String kind(int type) {
        switch (type) {
            case 1:
            case 12:
                return "switch";
            case 3:
                return "ac";
            case 4:
                return "ap";
            case 6:
                return "cloudap";
            case 7:
                return "cloudgateway";
            default:
                return "router";
        }
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonPrimitive() ? o.get(key).getAsString() : "";
    }

    /** The text of a JavaScript string literal: backslash escapes and \\uXXXX undone. */
    private static String unescape(String s) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\' && s.charAt(i + 1) == 'u') {
                out.append((char) Integer.parseInt(s.substring(i + 2, i + 6), 16));
                i += 5;
            } else {
                out.append(c == '\\' ? s.charAt(++i) : c);
            }
        }
        return out.toString();
    }
}

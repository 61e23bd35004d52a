/*
 * Stand-in for the web packages that the cloud platform publishes for the app's local pages
 * (LocalWebManager and NewWifiWebManager ask /check_wifi_web_version_soap, AppRoutes answers it
 * from "localWebVersions"): publish() adds a package version whose two zips this class serves at
 * GET /web_packages/NAME.zip, built from the pages below. local_management.zip holds
 * local_management/dist/index.html, the local-management pages that the app opens with a hash
 * route (CommonConstants.getLocalWebHtmlPath: #/login_device, #/cfg/login_device,
 * #/quickNet/discoveringDevices...); wifi_opening_soap.zip holds wifi_opening_soap/index.html (the
 * gateway opening, ConnectWifiFragment) and wifi_opening_soap/index_aphelper.html (the cloud AP
 * assistant, CloudApOpeningFragment). Each page is plain HTML: it logs in to the device where the
 * route needs it (NETCONF hello over SOAP at http://DEVICE/soap/netconf/, or the quick-net
 * device through the app's webSendRequestByApp) and ends through the app's bridge (oasisAppObj).
 */
package stubs.cloud;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class WebPackageRoutes {
    public static final String PREFIX = "/web_packages/";

    private WebPackageRoutes() {
    }

    public static void register(CloudServer s) {
        s.route("GET", PREFIX + "*", WebPackageRoutes::zip);
    }

    /** The platform publishes this version of both packages, to be fetched from baseUrl. */
    public static JsonObject publish(CloudStore store, String baseUrl, String version) {
        JsonObject v = new JsonObject();
        v.addProperty("version", version);
        v.addProperty("localManagementUrl", baseUrl + PREFIX + "local_management.zip");
        v.addProperty("downloadUrl", baseUrl + PREFIX + "wifi_opening_soap.zip");
        store.table(AppRoutes.LOCAL_WEB_VERSIONS).add(v);
        return v;
    }

    static void zip(CloudExchange ex) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            if ("local_management.zip".equals(ex.rest)) {
                entry(zip, "local_management/dist/index.html", LOCAL_MANAGEMENT);
            } else if ("wifi_opening_soap.zip".equals(ex.rest)) {
                entry(zip, "wifi_opening_soap/index.html", WIFI_OPENING);
                entry(zip, "wifi_opening_soap/index_aphelper.html", AP_HELPER);
            } else {
                ex.text(404, "no package " + ex.rest);
                return;
            }
        }
        byte[] b = bytes.toByteArray();
        ex.http.getResponseHeaders().set("Content-Type", "application/zip");
        ex.http.sendResponseHeaders(200, b.length);
        try (OutputStream os = ex.http.getResponseBody()) {
            os.write(b);
        }
    }

    private static void entry(ZipOutputStream zip, String name, String page) throws IOException {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(page(page).getBytes(StandardCharsets.UTF_8));
        zip.closeEntry();
    }

    /** A page: the common head, the body and the shared script. */
    private static String page(String body) {
        return """
                <!DOCTYPE html>
                <html lang="en"><head><meta charset="utf-8">
                <meta name="viewport" content="width=device-width, initial-scale=1">
                <title>Network opening</title>
                <style>body{font-family:sans-serif;margin:16px;color:#333}
                input,button{display:block;box-sizing:border-box;width:100%;margin:8px 0;padding:12px;font-size:16px}</style>
                </head><body>
                <script>
                var app = window.oasisAppObj, q = new URLSearchParams(location.search);
                var route = location.hash.slice(1).split('?')[0];
                function $(id) { return document.getElementById(id); }
                function say(text) { $('state').textContent = text; }
                function esc(s) { return s.replace(/&/g, '&amp;').replace(/</g, '&lt;').replace(/>/g, '&gt;'); }
                // NETCONF hello over SOAP with the user's account; true when the device hands out a session
                function hello(device, user, password) {
                  var env = '<env:Envelope xmlns:env="http://www.w3.org/2003/05/soap-envelope"><env:Header>'
                    + '<auth:Authentication env:mustUnderstand="1" xmlns:auth="http://www.vendor.example/netconf/base:1.0">'
                    + '<auth:UserName>' + esc(user) + '</auth:UserName><auth:Password>' + esc(password) + '</auth:Password>'
                    + '</auth:Authentication></env:Header><env:Body><hello xmlns="urn:ietf:params:xml:ns:netconf:base:1.0">'
                    + '<capabilities><capability>urn:ietf:params:netconf:base:1.0</capability></capabilities></hello></env:Body></env:Envelope>';
                  return fetch('http://' + device + '/soap/netconf/', {method: 'POST',
                      headers: {'Content-Type': 'application/xml;charset=utf-8'}, body: env})
                    .then(function (r) { return r.text(); })
                    .then(function (t) { return /<auth:AuthInfo>[^<]+</.test(t); });
                }
                function logIn(device, then) {
                  hello(device, $('user').value, $('password').value).then(function (ok) {
                    say(ok ? 'Logged in to the device.' : 'Wrong user name or password.');
                    if (ok) then();
                  }, function () { say('The device does not answer.'); });
                }
                </script>
                """ + body + "<p id=\"state\"></p>\n</body></html>\n";
    }

    /** The account form of the pages that log in to the device themselves. */
    private static final String LOGIN = """
            <input id="user" placeholder="Device user name" value="admin">
            <input id="password" type="password" placeholder="Device password">
            """;

    /**
     * local_management/dist/index.html. #/login_device (opening another device,
     * MinModeOpenOtherFragment): log in, then wifiOpeningFinish. #/cfg/login_device (local device
     * mode): log in, then webBackEvent("homepage"). #/quickNet/... (quick-net opening,
     * QuickNetScript): the devices that the device found (smartmc_get_devicelist through
     * webSendRequestByApp), then webCreateLocalProject and webConfigFinish. Any other route shows
     * its name and goes back with webBackEvent.
     */
    private static final String LOCAL_MANAGEMENT = """
            <h2>Local management</h2>
            <p id="where"></p>
            <div id="login" hidden>""" + LOGIN + """
            <button onclick="logIn(q.get('deviceIP'), done)">Log in</button></div>
            <div id="project" hidden>
            <p id="devices">Discovering devices...</p>
            <input id="name" placeholder="Project name">
            <input id="ssid" placeholder="Wi-Fi name">
            <input id="key" placeholder="Wi-Fi password">
            <button onclick="openNetwork()">Open the network</button></div>
            <button onclick="back()">Back</button>
            <script>
            var found = [];
            $('where').textContent = route + (q.get('deviceIP') ? ' - device ' + q.get('deviceIP') : '');
            if (route.indexOf('/quickNet/') == 0) {
              $('project').hidden = false;
              window.onAppSendWebRequestResult = function (r) {
                var d = (r.data && r.data.data) || {};
                found = (d.unadd_list || []).slice();
                (d.project || []).forEach(function (p) { found = found.concat(p.dev_list); });
                $('devices').textContent = found.length + ' devices found';
              };
              // the new device under the name that the app's QNUtil gives it
              app.webSendRequestByApp(JSON.stringify({url: 'http://quicknet.example/api/management/v1/smartmc',
                  method: 'POST', readTimeout: 10,
                  data: JSON.stringify({method: 'smartmc_get_devicelist', lang: 'en'})}));
            } else if (q.get('deviceIP')) {
              $('login').hidden = false;
            }
            function done() {
              if (route == '/login_device') app.wifiOpeningFinish(JSON.stringify({deviceIP: q.get('deviceIP')}));
              else app.webBackEvent('homepage');
            }
            function openNetwork() {
              app.webCreateLocalProject(JSON.stringify({shopName: $('name').value, devList: found.map(function (d) {
                return {devSn: d.serial_number, device_type: d.device_type}; })}));
              app.webConfigFinish(JSON.stringify({projectName: $('name').value,
                  wifiList: [{ssid: $('ssid').value, password: $('key').value}]}));
            }
            function back() { route.indexOf('/quickNet/') == 0 ? app.webExitEvent('{}') : app.webBackEvent('homepage'); }
            </script>
            """;

    /**
     * wifi_opening_soap/index.html#lineconfig (the gateway opening, ConnectWifiFragment): the app
     * has logged in (session, user, password and gateway in the query); the page names the shop
     * and ends with wifiOpeningFinish {shopId, shopName, customType, regionId} of the shop that
     * the platform (oasisdomain) holds, or goes back with webBackEvent.
     */
    private static final String WIFI_OPENING = """
            <h2>Open the shop network</h2>
            <p id="where"></p>
            <input id="shop" placeholder="Shop name">
            <button onclick="finish()">Finish</button>
            <button onclick="app.webBackEvent()">Back</button>
            <script>
            $('where').textContent = 'Gateway ' + q.get('gateway');
            if (q.get('shopname')) $('shop').value = decodeURIComponent(q.get('shopname'));
            function finish() {
              app.wifiOpeningFinish(JSON.stringify({shopId: Number(q.get('shopid') || 0), shopName: $('shop').value,
                  customType: Number(q.get('customtype') || 0), regionId: Number(q.get('regionid') || 0)}));
            }
            </script>
            """;

    /**
     * wifi_opening_soap/index_aphelper.html (the cloud AP assistant, CloudApOpeningFragment): logs
     * in to the AP at the gateway that onCloudApWebGetGatewayAddress names and ends with
     * onCloudApWebFinish, or goes back to the connect step with onCloudApWebBackEvent.
     */
    private static final String AP_HELPER = """
            <h2>Cloud AP opening</h2>
            <p id="where"></p>
            """ + LOGIN + """
            <button onclick="logIn(app.onCloudApWebGetGatewayAddress(), finish)">Log in and finish</button>
            <button onclick="app.onCloudApWebBackEvent()">Back</button>
            <script>
            $('where').textContent = 'AP ' + app.onCloudApWebGetGatewayAddress();
            function finish() { app.onCloudApWebFinish(JSON.stringify({gateway: app.onCloudApWebGetGatewayAddress()})); }
            </script>
            """;
}

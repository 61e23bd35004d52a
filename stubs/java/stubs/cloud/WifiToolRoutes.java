/*
 * Stand-in routes of the cloud platform for the Wi-Fi tools (tools tab, Wi-Fi test, roaming test):
 * the user's shop ids, the AP and shop behind a BSSID (answered through ShopHealthRoutes), and the
 * roaming test's reference values; the public address that a request comes from (/getpublicip,
 * the Wi-Fi check's public IP, asked at the fixed name api.example) and the provider of an address
 * (/json?ip=, the IP-info service at its fixed name ip.useragentinfo.com, named from the address's
 * range); the upgrade assistant's page
 * (app_autonw.html, its "add devices to a shop" step: the shops of the signed-in account).
 * Answers come from the store's tables: "shops" {shopId, shopName, owner, regionId, customType,
 * trailProjectType, firstTime, healthSwitch}, "aps" {bssid, apName,
 * shopId} and "roam_refer" {coefficient, baseValue, optimalValue}.
 */
package stubs.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class WifiToolRoutes {
    public static final String SHOPS = "shops";
    public static final String APS = "aps";
    public static final String ROAM_REFER = "roam_refer";

    private WifiToolRoutes() {
    }

    public static void register(CloudServer s) {
        s.route("GET", "/get_shop_ids", WifiToolRoutes::shopIds)
                .route("POST", "/url_get_roam_test_refer_info", WifiToolRoutes::roamReferInfo)
                .route("GET", "/getpublicip", ex -> ex.text(200, ex.http.getRemoteAddress().getAddress().getHostAddress()))
                .route("GET", "/json", WifiToolRoutes::ipInfo)
                .route("GET", "/lvzhoujingling/wifi_opening_soap/wifi_opening_soap_vue/dist/app_autonw.html", WifiToolRoutes::upgradePage);
    }

    private static void upgradePage(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        StringBuilder page = new StringBuilder("<!DOCTYPE html>\n<html><head><title>Add devices to a shop</title></head><body><h1>")
                .append("Add devices to a shop</h1><ul>");
        for (JsonObject shop : AccountRoutes.snapshot(ex.store.table(SHOPS))) {
            if (a.name.equals(shop.get("owner").getAsString())) {
                page.append("<li>").append(shop.get("shopName").getAsString().replace("&", "&amp;").replace("<", "&lt;")).append("</li>");
            }
        }
        ex.send(200, "text/html;charset=utf-8", page.append("</ul></body></html>").toString());
    }

    /** A shop owned by the account in its root region, listed by get_shop_ids and get_shop_list. */
    public static JsonObject addShop(CloudStore store, CloudStore.Account owner, String name) {
        JsonObject shop = new JsonObject();
        shop.addProperty("shopId", store.nextId());
        shop.addProperty("shopName", name);
        shop.addProperty("owner", owner.name);
        shop.addProperty("regionId", store.branches(owner).get(0).id);
        shop.addProperty("customType", 0);
        shop.addProperty("trailProjectType", "0");
        shop.addProperty("firstTime", "");
        shop.addProperty("healthSwitch", 0);
        store.table(SHOPS).add(shop);
        return shop;
    }

    /**
     * /json?ip=ADDRESS: {ip, isp}, the provider named from the address's range (loopback, a private
     * or link-local network, else a public one); anything but an address literal is refused.
     */
    private static void ipInfo(CloudExchange ex) throws IOException {
        String ip = String.valueOf(ex.query("ip"));
        InetAddress a;
        try {
            // a dotted quad or an IPv6 literal, which InetAddress parses without asking a resolver
            if (!ip.matches("((25[0-5]|2[0-4]\\d|1?\\d?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1?\\d?\\d)|[0-9a-fA-F:.]*:[0-9a-fA-F:.]*")) {
                throw new UnknownHostException(ip);
            }
            a = InetAddress.getByName(ip);
        } catch (UnknownHostException e) {
            ex.text(400, "not an IP address");
            return;
        }
        JsonObject o = new JsonObject();
        o.addProperty("ip", a.getHostAddress());
        o.addProperty("isp", a.isLoopbackAddress() ? "Loopback" : a.isSiteLocalAddress() ? "Private network"
                : a.isLinkLocalAddress() ? "Link-local network" : "Public network");
        ex.json(200, o);
    }

    /** An AP of a shop, found by its BSSID. */
    public static void addAp(CloudStore store, JsonObject shop, String bssid, String apName) {
        JsonObject ap = new JsonObject();
        ap.addProperty("bssid", bssid);
        ap.addProperty("apName", apName);
        ap.addProperty("shopId", shop.get("shopId").getAsLong());
        store.table(APS).add(ap);
    }

    private static void shopIds(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        List<JsonObject> out = new ArrayList<>();
        synchronized (ex.store.table(SHOPS)) {
            for (JsonObject shop : ex.store.table(SHOPS)) {
                if (a.name.equals(shop.get("owner").getAsString())) {
                    JsonObject o = new JsonObject();
                    o.add("shopId", shop.get("shopId"));
                    o.add("shopName", shop.get("shopName"));
                    o.addProperty("customType", shop.has("customType") ? shop.get("customType").getAsInt() : 0);
                    o.addProperty("regionId", shop.has("regionId") ? shop.get("regionId").getAsLong() : 0);
                    out.add(o);
                }
            }
        }
        ex.ok(out);
    }

    static void apByBssid(CloudExchange ex) throws IOException {
        if (ex.account() == null) {
            ex.loginPage();
            return;
        }
        JsonObject req = ex.json();
        String bssid = req.has("BSSID") ? req.get("BSSID").getAsString() : "";
        Set<String> shops = new HashSet<>();
        if (req.has("shops") && req.get("shops").isJsonArray()) {
            for (JsonElement e : (JsonArray) req.get("shops")) {
                shops.add(e.getAsString());
            }
        }
        for (JsonObject ap : new ArrayList<>(ex.store.table(APS))) {
            String shopId = ap.get("shopId").getAsString();
            if (bssid.equalsIgnoreCase(ap.get("bssid").getAsString()) && shops.contains(shopId)) {
                JsonObject o = new JsonObject();
                o.add("apName", ap.get("apName"));
                o.addProperty("shopId", shopId);
                for (JsonObject shop : new ArrayList<>(ex.store.table(SHOPS))) {
                    if (shopId.equals(shop.get("shopId").getAsString())) {
                        o.add("shopName", shop.get("shopName"));
                    }
                }
                ex.ok(o);
                return;
            }
        }
        ex.ok(null);
    }

    /** code 1 with the stored values; none stored is answered with code 0, as a platform without them. */
    private static void roamReferInfo(CloudExchange ex) throws IOException {
        if (ex.account() == null) {
            ex.loginPage();
            return;
        }
        List<JsonObject> refer = ex.store.table(ROAM_REFER);
        if (refer.isEmpty()) {
            ex.fail(0, "no reference values");
            return;
        }
        JsonObject o = new JsonObject();
        o.addProperty("code", 1);
        o.addProperty("message", "success");
        o.add("data", refer.get(refer.size() - 1));
        ex.json(200, o);
    }
}

/*
 * Stand-in routes of the cloud platform for the legacy min-mode screens (device monitor, DNS
 * configuration, online client list):
 * - get_online_list, body ClientListRequest {active (firstPage|nextPage), shops[id], limit, local,
 *   findoption?{clientMAC}}: data{totalPage (the number of rows, as the app reads it), info[the
 *   client as ShopClientRoutes.info gives it]}, the clients of ShopDeviceRoutes' table "clients" in
 *   the account's shops whose MAC holds the searched text, ordered by MAC; nextPage starts after
 *   local.clientMAC.
 * - url_get_device_manage_ip?shopId=&devSN=: data, the "IP" of the device's record.
 * - url_get_ac_config_dns_list {DevSN, shopId}: data{ddns{DDNSStat 0}, dns[the record's "dns"]};
 *   url_update_ac_dns_list {DevSN, shopId, IPv4Address[]} replaces "dns" (refused when offline).
 * Devices are the records of ShopDeviceRoutes ("devices"), in shops of the logged-in account.
 */
package stubs.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class LegacyRoutes {
    private LegacyRoutes() {
    }

    public static void register(CloudServer s) {
        s.route("POST", "/get_online_list", LegacyRoutes::onlineList)
                .route("GET", "/url_get_device_manage_ip", LegacyRoutes::manageIp)
                .route("POST", "/url_get_ac_config_dns_list", LegacyRoutes::dnsList)
                .route("POST", "/url_update_ac_dns_list", LegacyRoutes::updateDns);
    }

    private static String str(JsonObject o, String key) {
        return AccountRoutes.str(o, key);
    }

    /** The device with this SN in a shop of the account, or null (answered as refused). */
    private static JsonObject device(CloudExchange ex, String shopId, String sn) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return null;
        }
        JsonObject d = ShopDeviceRoutes.deviceBySn(ex.store, sn);
        if (d == null || !str(d, "shopId").equals(shopId) || ShopRoutes.shopOf(ex, a, shopId) == null) {
            ex.fail(1, "device not found");
            return null;
        }
        return d;
    }

    private static void onlineList(CloudExchange ex) throws IOException {
        CloudStore.Account a = ex.account();
        if (a == null) {
            ex.loginPage();
            return;
        }
        JsonObject req = ex.json();
        List<JsonObject> clients = new ArrayList<>();
        for (com.google.gson.JsonElement e : req.has("shops") ? req.getAsJsonArray("shops") : new JsonArray()) {
            JsonObject shop = ShopRoutes.shopOf(ex, a, e.getAsString());
            if (shop == null) {
                ex.fail(1, "no such shop");
                return;
            }
            for (JsonObject c : ShopDeviceRoutes.clientsOf(ex.store, shop.get("shopId").getAsLong())) {
                if (ShopClientRoutes.searched(req, c)) {
                    clients.add(c);
                }
            }
        }
        clients.sort((x, y) -> str(x, "mac").compareTo(str(y, "mac")));
        String after = "nextPage".equals(str(req, "active")) && req.has("local") && req.get("local").isJsonObject()
                ? str(req.getAsJsonObject("local"), "clientMAC") : null;
        int limit = req.has("limit") ? Math.max(1, req.get("limit").getAsInt()) : 10;
        long now = System.currentTimeMillis();
        JsonArray info = new JsonArray();
        for (JsonObject c : clients) {
            if ((after != null && str(c, "mac").compareTo(after) <= 0) || info.size() >= limit) {
                continue;
            }
            info.add(ShopClientRoutes.info(ex.store, c, now));
        }
        JsonObject data = new JsonObject();
        data.addProperty("totalPage", clients.size());
        data.add("info", info);
        ex.ok(data);
    }

    private static void manageIp(CloudExchange ex) throws IOException {
        JsonObject d = device(ex, ex.query("shopId"), ex.query("devSN"));
        if (d != null) {
            ex.ok(str(d, "IP"));
        }
    }

    private static void dnsList(CloudExchange ex) throws IOException {
        JsonObject req = ex.json();
        JsonObject d = device(ex, str(req, "shopId"), str(req, "DevSN"));
        if (d == null) {
            return;
        }
        JsonObject ddns = new JsonObject();
        ddns.addProperty("DDNSStat", 0);
        JsonObject data = new JsonObject();
        data.add("ddns", ddns);
        data.add("dns", d.has("dns") ? d.get("dns").deepCopy() : new JsonArray());
        ex.ok(data);
    }

    private static void updateDns(CloudExchange ex) throws IOException {
        JsonObject req = ex.json();
        JsonObject d = device(ex, str(req, "shopId"), str(req, "DevSN"));
        if (d == null) {
            return;
        }
        if (d.has("status") && d.get("status").getAsInt() != 1) {
            ex.fail(DeviceConfigRoutes.DEVICE_OFFLINE, "The device is offline");
            return;
        }
        d.add("dns", req.has("IPv4Address") ? req.get("IPv4Address").deepCopy() : new JsonArray());
        ex.ok(null);
    }
}

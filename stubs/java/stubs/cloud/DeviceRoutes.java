/*
 * Stand-in route of the cloud platform for the device-type lookup by BOM code that the BLE console
 * screens use (get_device_type_by_bom?bom=): the BOM catalogue lives in the store's table
 * "device_boms" {bom, type}, the type in the platform's lower-case form ("router"); a known BOM
 * is answered {"code":0,"data":type}, an unknown one with code 1. The shop-device routes are in
 * ShopDeviceRoutes.
 */
package stubs.cloud;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;

public final class DeviceRoutes {
    public static final String DEVICE_BOMS = "device_boms";

    private DeviceRoutes() {
    }

    public static void register(CloudServer s) {
        s.route("GET", "/get_device_type_by_bom", DeviceRoutes::typeByBom);
    }

    /** A BOM code of the catalogue and the device type it stands for. */
    public static void addBom(CloudStore store, String bom, String type) {
        JsonObject o = new JsonObject();
        o.addProperty("bom", bom);
        o.addProperty("type", type.toLowerCase());
        store.table(DEVICE_BOMS).add(o);
    }

    private static void typeByBom(CloudExchange ex) throws IOException {
        String bom = ex.query("bom");
        for (JsonObject o : new ArrayList<>(ex.store.table(DEVICE_BOMS))) {
            if (o.get("bom").getAsString().equalsIgnoreCase(bom)) {
                ex.ok(o.get("type").getAsString());
                return;
            }
        }
        ex.fail(1, "unknown bom " + bom);
    }
}

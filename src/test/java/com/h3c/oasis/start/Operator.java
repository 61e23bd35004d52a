package com.h3c.oasis.start;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;

import com.h3c.oasis.other.R;
import com.h3c.oasis.testing.BleAir;

import org.robolectric.RuntimeEnvironment;

import stubs.cloud.AssistRoutes;
import stubs.cloud.AppRoutes;
import stubs.cloud.CloudServer;
import stubs.cloud.ContentRoutes;
import stubs.cloud.CloudStore;
import stubs.cloud.DeviceRoutes;
import stubs.cloud.FieldRoutes;
import stubs.device.BleConsoleDevice;
import stubs.device.BleMessageDevice;

/**
 * What the stand-ins' operator does in a start-example script ("operator WHAT ARGS..."): the
 * things that a person with the app can't do, such as an account that the platform's operator
 * created. Each case is one method; the app itself does the rest.
 */
final class Operator {

    private Operator() {
    }

    /** Runs one operator line; returns false when the line is unknown. */
    static boolean act(CloudServer cloud, String[] args) throws Exception {
        String[] rest = Arrays.copyOfRange(args, 1, args.length);
        switch (args[0]) {
            case "account":
                return account(cloud, rest);
            case "article":
            case "banner":
                return publish(cloud, args[0], fields(rest));
            case "question":
                return question(cloud, fields(rest));
            case "known-user":
                return knownUser(cloud, fields(rest));
            case "subaccount":
                return subaccount(cloud, rest);
            case "ca-standard":
                return caStandard(cloud, rest);
            case "bom-model":
                return bomModel(cloud, rest);
            case "app-version":
                return appVersion(cloud, fields(rest));
            case "xtcs-standard":
                return xtcsStandard(cloud, fields(rest));
            case "ble":
                return ble(cloud, rest);
            case "assist":
                return assist(cloud, rest);
            case "device":
                return device(cloud, rest);
            case "shop-type":
                return shopType(cloud, fields(rest));
            case "push":
                return push(cloud, fields(rest));
            case "shop-device":
                return shopDevice(cloud, fields(rest));
            case "notification-tap":
                return notificationTap();
            case "handover-text":
                return handoverText(cloud, rest);
            case "foreground":
                return foreground();
            case "msp":
                return msp(cloud, rest);
            case "invite-text":
                return inviteText(cloud, rest);
            case "ports":
                return ports(cloud, rest);
            case "client":
                return client(cloud, fields(rest));
            case "detect-item":
                return detectItem(cloud, fields(rest));
            case "web-package":
                return webPackage(cloud, rest);
            case "new-device":
                return newDevice(rest);
            case "fit-ap":
                return fitAp(cloud, fields(rest));
            case "version":
                return version(cloud, rest);
            case "survey-project":
                return surveyProject(cloud, fields(rest));
            case "licence-pool":
                return licencePool(cloud, fields(rest));
            case "wireless":
                return wireless(cloud, fields(rest));
            case "weak-signal":
                return weakSignal(cloud, rest);
            case "perf":
                return perf(cloud, rest);
            case "if-rate":
                return ifRate(cloud, rest);
            default:
                return false;
        }
    }

    /**
     * "push USER | SHOP | LEVEL | TITLE | TEXT": an alarm of the user's shop on the stand-in, which
     * the push service hands to the app on this phone as a notification message for the aliases
     * that the app registered.
     */
    private static boolean push(CloudServer cloud, String[] f) {
        Application app = RuntimeEnvironment.getApplication();
        CloudStore.Account a = cloud.store().account(f[0]);
        com.google.gson.JsonObject shop = a == null ? null : stubs.cloud.ShopRoutes.shopByName(cloud.store(), a, f[1]);
        if (shop == null) {
            return false;
        }
        long shopId = shop.get("shopId").getAsLong();
        com.google.gson.JsonObject alarm = stubs.cloud.MessageRoutes.addAlarm(cloud.store(), a, shopId, f[1],
                Integer.parseInt(f[2]), f[3], f[4], System.currentTimeMillis());
        List<String> aliases = new ArrayList<>(com.umeng.message.PushAgent.getInstance(app).getAliases(app.getPackageName()));
        java.util.Map<String, String> extra = new java.util.HashMap<>();
        extra.put("fullMsg", "{\\\"id\\\":\\\"" + alarm.get("id").getAsString() + "\\\",\\\"level\\\":" + f[2]
                + ",\\\"shopId\\\":" + shopId + ",\\\"aliasList\\\":\\\"" + String.join(",", aliases) + "\\\"}");
        com.umeng.message.PushAgent.getInstance(app).getMessageHandler()
                .handleMessage(app, new com.umeng.message.entity.UMessage(f[3], f[4], extra));
        return true;
    }

    /**
     * "shop-device USER | SHOP | SN | MODEL | KIND | NAME | online|offline": a device in the user's
     * shop, as the platform holds it once the device has reported (KIND such as cloudap or
     * switch; a kind ending in "ap" makes it an AP).
     */
    private static boolean shopDevice(CloudServer cloud, String[] f) {
        CloudStore.Account a = cloud.store().account(f[0]);
        com.google.gson.JsonObject shop = a == null ? null : stubs.cloud.ShopRoutes.shopByName(cloud.store(), a, f[1]);
        if (shop == null || f.length < 7) {
            return false;
        }
        stubs.cloud.ShopDeviceRoutes.addDevice(cloud.store(), shop, f[2], f[5], f[3], f[4], "online".equals(f[6]));
        return true;
    }

    /**
     * "wireless USER | PROJECT | SSID [| PASSWORD]": a wireless network of the user's project, as
     * the project's network page (a web page, whose scripts don't run on the host) makes it, and
     * delivered to the project's devices (configStatus 100).
     */
    private static boolean wireless(CloudServer cloud, String[] f) {
        CloudStore.Account a = cloud.store().account(f[0]);
        JsonObject shop = a == null || f.length < 3 ? null : stubs.cloud.ShopRoutes.shopByName(cloud.store(), a, f[1]);
        if (shop == null) {
            return false;
        }
        stubs.cloud.ProjectRoutes.addWirelessNetwork(cloud.store(), shop, f[2], f.length > 3 ? f[3] : "")
                .addProperty("configStatus", 100);
        return true;
    }

    /**
     * "client AP-SN | MAC | NAME | VENDOR | SSID | IP | CHANNEL | RSSI | RATE": a phone or laptop
     * joins the shop's AP (a cloud AP or a fit AP) of that serial number, which reports it with its
     * vendor, SSID, address, radio channel, signal (dBm) and negotiated rate (Mbps); an AP of the
     * device near the phone (new-device) keeps it in that device's network.
     */
    private static boolean client(CloudServer cloud, String[] f) throws Exception {
        stubs.device.QuickNetDevice near = stubs.device.QuickNetDevice.shared();
        boolean onNear = f.length >= 9 && near.devices().stream().anyMatch(d -> d.sn.equals(f[0]));
        if (onNear) {
            near.clients.add(new stubs.device.QuickNetDevice.Client(f[0], f[1], f[2], f[4], Integer.parseInt(f[7]), Integer.parseInt(f[8])));
        }
        JsonObject ap = stubs.cloud.ShopDeviceRoutes.apBySn(cloud.store(), f[0]);
        if (ap == null || f.length < 9) {
            return onNear;
        }
        JsonObject c = stubs.cloud.ShopDeviceRoutes.addClient(cloud.store(), ap, f[1], f[2]);
        stubs.cloud.ShopClientRoutes.describe(c, f[4], f[3], true, System.currentTimeMillis());
        c.addProperty("ip", f[5]);
        c.addProperty("channel", Integer.parseInt(f[6]));
        c.addProperty("rssi", Integer.parseInt(f[7]));
        c.addProperty("negoRate", Integer.parseInt(f[8]));
        return true;
    }

    /**
     * "detect-item NAME | DESCRIPTION | CHECK | CHECK-DESCRIPTION ...": an item of the shop
     * diagnosis catalogue that the platform publishes, with its checks.
     */
    private static boolean detectItem(CloudServer cloud, String[] f) {
        if (f.length < 4) {
            return false;
        }
        stubs.cloud.ShopServiceRoutes.addDetectItem(cloud.store(), f[0], f[1], Arrays.copyOfRange(f, 2, f.length));
        return true;
    }

    /**
     * "fit-ap USER | SHOP | ACSN | APSN | NAME | online|offline": a fit AP that the AC of the user's
     * shop manages, as the AC reports it to the platform.
     */
    private static boolean fitAp(CloudServer cloud, String[] f) {
        CloudStore.Account a = cloud.store().account(f[0]);
        com.google.gson.JsonObject shop = a == null ? null : stubs.cloud.ShopRoutes.shopByName(cloud.store(), a, f[1]);
        if (shop == null || f.length < 6) {
            return false;
        }
        stubs.cloud.ProjectServiceRoutes.addAcAp(cloud.store(), shop, f[2], f[3], f[4], "online".equals(f[5]));
        return true;
    }

    /** "version SN SOFTVER NUMBER": the device reports the software version it runs and its number. */
    private static boolean version(CloudServer cloud, String[] a) {
        JsonObject d = stubs.cloud.ShopDeviceRoutes.deviceBySn(cloud.store(), a[0]);
        if (d == null) {
            return false;
        }
        d.addProperty("softVer", a[1]);
        d.addProperty("versionNum", Double.parseDouble(a[2]));
        return true;
    }

    /**
     * "survey-project USER | NAME | DESCRIPTION [| PLAN=POINT,POINT... ...]": an engineering survey
     * project of the user on the platform's survey service, with its plans and their test points.
     */
    private static boolean surveyProject(CloudServer cloud, String[] f) {
        CloudStore.Account a = cloud.store().account(f[0]);
        if (a == null || f.length < 3) {
            return false;
        }
        JsonObject project = stubs.cloud.SurveyRoutes.addProject(cloud.store(), a, f[1], f[2]);
        for (int i = 3; i < f.length; i++) {
            String[] plan = f[i].split("=", 2);
            stubs.cloud.SurveyRoutes.addPlan(cloud.store(), project, plan[0].trim(),
                    plan.length > 1 ? plan[1].trim().split("\\s*,\\s*") : new String[0]);
        }
        return true;
    }

    /**
     * "licence-pool USER | NAME | DAYS [| DEVICES [| MAX]]": a licence pool that the platform holds
     * for the account, expiring in DAYS days (expired for a negative number), with DEVICES devices
     * bound to it (none when not given) out of MAX (DEVICES when not given).
     */
    private static boolean licencePool(CloudServer cloud, String[] f) {
        if (cloud.store().account(f[0]) == null || f.length < 3) {
            return false;
        }
        int devices = f.length > 3 ? Integer.parseInt(f[3]) : 0;
        stubs.cloud.AccountRoutes.addPool(cloud.store(), cloud.store().account(f[0]).name, f[1],
                System.currentTimeMillis() + Long.parseLong(f[2]) * 24 * 60 * 60 * 1000L, devices,
                f.length > 4 ? Integer.parseInt(f[4]) : devices);
        return true;
    }

    /** "weak-signal AP-SN": the shop's AP of that serial number reports that its signal is weak. */
    private static boolean weakSignal(CloudServer cloud, String[] a) {
        JsonObject ap = stubs.cloud.ShopDeviceRoutes.deviceBySn(cloud.store(), a[0]);
        if (ap == null) {
            return false;
        }
        ap.addProperty("weakSignal", true);
        return true;
    }

    /**
     * "perf SN MINUTES-AGO CPU MEM UP DOWN": the device reports its load of that many minutes ago:
     * CPU and memory in percent, upload and download rates in kbps.
     */
    private static boolean perf(CloudServer cloud, String[] a) {
        JsonObject d = stubs.cloud.ShopDeviceRoutes.deviceBySn(cloud.store(), a[0]);
        if (d == null || a.length < 6) {
            return false;
        }
        stubs.cloud.HomeRoutes.addTrendSample(cloud.store(), d, System.currentTimeMillis() - Long.parseLong(a[1]) * 60000,
                Integer.parseInt(a[2]), Integer.parseInt(a[3]), Double.parseDouble(a[4]), Double.parseDouble(a[5]));
        return true;
    }

    /** "if-rate SN INTERFACE MINUTES-AGO UP DOWN": an interface of the device reports its rates of then (kbps). */
    private static boolean ifRate(CloudServer cloud, String[] a) {
        JsonObject d = stubs.cloud.ShopDeviceRoutes.deviceBySn(cloud.store(), a[0]);
        if (d == null || a.length < 5) {
            return false;
        }
        stubs.cloud.DeviceDetailRoutes.addInterfaceSample(cloud.store(), d, a[1], System.currentTimeMillis() - Long.parseLong(a[2]) * 60000,
                Double.parseDouble(a[3]), Double.parseDouble(a[4]));
        return true;
    }

    /** "notification-tap": the user taps the newest notification in the shade. */
    private static boolean notificationTap() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<android.app.Notification> shown = org.robolectric.Shadows.shadowOf((android.app.NotificationManager)
                app.getSystemService(android.content.Context.NOTIFICATION_SERVICE)).getAllNotifications();
        if (shown.isEmpty() || shown.get(shown.size() - 1).contentIntent == null) {
            return false;
        }
        shown.get(shown.size() - 1).contentIntent.send();
        return true;
    }

    /**
     * "handover-text SHOP": the handover message of the shop's newest migration link, as the
     * sender's app shares it (invite_you_to_co_manage), copied by the receiver onto the phone's
     * clipboard from the chat where it arrived.
     */
    private static boolean handoverText(CloudServer cloud, String[] a) {
        Application app = RuntimeEnvironment.getApplication();
        String shopName = String.join(" ", a);
        com.google.gson.JsonObject link = null;
        for (com.google.gson.JsonObject m : new ArrayList<>(cloud.store().table(FieldRoutes.MIGRATIONS))) {
            if (m.has("shopName") && shopName.equals(m.get("shopName").getAsString())) {
                link = m;
            }
        }
        if (link == null) {
            return false;
        }
        String sender = link.get("fromUserName").getAsString();
        com.h3c.oasis.base.utils.ClipboardUtil.copyText(app, app.getString(R.string.invite_you_to_co_manage, shopName,
                link.get("migrateUrl").getAsString(), sender));
        return true;
    }

    /** "msp USER": the platform's operator makes the account an MSP (managed service provider). */
    private static boolean msp(CloudServer cloud, String[] a) {
        CloudStore.Account account = cloud.store().account(a[0]);
        if (account == null) {
            return false;
        }
        account.msp = true;
        return true;
    }

    /**
     * "invite-text TENANT": the tenant's newest share code as the tenant's app shares it
     * (oasis_msp_invite_code), copied by the receiver onto the phone's clipboard from the chat.
     */
    private static boolean inviteText(CloudServer cloud, String[] a) {
        Application app = RuntimeEnvironment.getApplication();
        String code = null;
        for (com.google.gson.JsonObject share : new ArrayList<>(cloud.store().table(stubs.cloud.AppRoutes.SHARE_CODES))) {
            if (a[0].equalsIgnoreCase(share.get("clientName").getAsString())) {
                code = share.get("code").getAsString();
            }
        }
        if (code == null) {
            return false;
        }
        com.h3c.oasis.base.utils.ClipboardUtil.copyText(app, app.getString(R.string.oasis_msp_invite_code, a[0], code));
        return true;
    }

    /** "foreground": the user leaves the app and comes back to it: the top screen's window loses and regains focus. */
    private static boolean foreground() {
        List<android.app.Activity> live = com.h3c.oasis.base.app.ActLifeListener.activityList;
        for (android.app.Activity top : live) {
            if (!top.isFinishing()) {
                top.onWindowFocusChanged(false);
                top.onWindowFocusChanged(true);
                return true;
            }
        }
        return false;
    }

    /** "shop-type DEVTYPE | DETAIL | CUSTOMTYPE | SCENARIO ... [| industry NAME]": the platform's shop catalogue. */
    private static boolean shopType(CloudServer cloud, String[] f) {
        int end = f[f.length - 1].startsWith("industry ") ? f.length - 1 : f.length;
        stubs.cloud.ShopRoutes.addShopType(cloud.store(), f[0], f[1], Integer.parseInt(f[2]), Arrays.copyOfRange(f, 3, end));
        if (end < f.length) {
            stubs.cloud.ShopRoutes.addIndustry(cloud.store(), f[end].substring(9));
        }
        return true;
    }

    /**
     * "device SN MODEL TYPE [MAC IP]": the device of that serial number reports its model and kind
     * (cloudap, switch...), and its MAC and management IP address when given, and comes online.
     */
    private static boolean device(CloudServer cloud, String[] a) {
        JsonObject d = stubs.cloud.ProjectRoutes.report(cloud.store(), a[0], a[1], a[2]);
        if (d != null && a.length > 4) {
            d.addProperty("macAddr", a[3]);
            d.addProperty("IP", a[4]);
        }
        return d != null;
    }

    /**
     * "ports SN COUNT": the switch with this serial number reports its ports GE1/0/1..COUNT (and
     * VLAN 1) to the platform, as a switch does once it is online; a router or a cloud gateway
     * reports WAN1 and LAN1..LAN(COUNT-1).
     */
    private static boolean ports(CloudServer cloud, String[] a) {
        JsonObject d = stubs.cloud.ShopDeviceRoutes.deviceBySn(cloud.store(), a[0]);
        if (d == null) {
            return false;
        }
        stubs.cloud.DevicePortRoutes.reportPorts(cloud.store(), d, Integer.parseInt(a[1]));
        return true;
    }

    /**
     * "web-package VERSION": the platform publishes this version of its web packages for the app's
     * local pages (the local-management pages and the Wi-Fi opening pages, as zips that the
     * stand-in serves, stubs.cloud.WebPackageRoutes), which the app fetches and unpacks.
     */
    private static boolean webPackage(CloudServer cloud, String[] a) {
        stubs.cloud.WebPackageRoutes.publish(cloud.store(), cloud.baseUrl(), a[0]);
        return true;
    }

    private static stubs.device.NetconfDevice netconf;

    /**
     * "new-device [PASSWORD [PROJECT]]": the new device near the phone as it comes out of the box
     * (stubs.device.QuickNetDevice, and its NETCONF interface at the gateway of the phone's Wi-Fi,
     * stubs.device.NetconfDevice): the factory account admin with password admin, the label SN
     * 219801A0CNC190000001 and MAC 000f-e200-0001, in no project, with the devices that it finds on
     * its network: itself (a WR5100 router), a WA6320 AP and an S1850 switch with 8 ports, each
     * running version 7.1.064, Release 0605P14 at 12% CPU and 38% memory, its WAN carrying 1 MiB/s
     * down and 128 KiB/s up. With PASSWORD and PROJECT ('_' for a space), the same device after an
     * opening: admin's password is PASSWORD and the devices are in PROJECT.
     */
    private static boolean newDevice(String[] a) throws Exception {
        stubs.device.QuickNetDevice d = stubs.device.QuickNetDevice.shared();
        d.reset();
        d.accounts.put("admin", a.length > 0 ? a[0] : "admin");
        d.labelSn = "219801A0CNC190000001";
        d.labelMac = "000f-e200-0001";
        List<stubs.device.QuickNetDevice.Dev> devs = a.length > 1 ? new java.util.concurrent.CopyOnWriteArrayList<>() : d.unadded;
        devs.add(new stubs.device.QuickNetDevice.Dev(d.labelSn, "127.0.0.2", "00:0f:e2:00:00:01", "WR5100", 2));
        devs.add(new stubs.device.QuickNetDevice.Dev("219801A0CNC190000002", "127.0.0.3", "00:0f:e2:00:00:02", "WA6320", 4));
        devs.add(new stubs.device.QuickNetDevice.Dev("219801A0CNC190000003", "127.0.0.4", "00:0f:e2:00:00:03", "S1850", 1));
        for (stubs.device.QuickNetDevice.Dev x : devs) {
            x.softVer = "7.1.064, Release 0605P14";
            x.cpu = 12;
            x.mem = 38;
        }
        devs.get(2).ports = 8;
        d.wanDown = 1 << 20;
        d.wanUp = 1 << 17;
        if (a.length > 1) {
            d.projectName = a[1].replace('_', ' ');
            d.projects.put(d.projectName, devs);
        }
        if (netconf == null) {
            // the phone's Wi-Fi gives 127.0.0.1 as the gateway (StartExample's "air connect")
            netconf = stubs.device.NetconfDevice.start("127.0.0.1", d.accounts);
        }
        return true;
    }

    /** The words of a line cut into fields at " | ". */
    private static String[] fields(String[] words) {
        return String.join(" ", words).split("\\s*\\|\\s*");
    }

    /** "article TITLE | URL [| PICTURE]" or "banner ...": published content. */
    private static boolean publish(CloudServer cloud, String kind, String[] f) {
        ContentRoutes.publish(cloud.store(), "article".equals(kind) ? ContentRoutes.ARTICLES : ContentRoutes.BANNERS,
                f[0], f[1], f.length > 2 ? f[2] : "");
        return true;
    }

    /** "question CLASS | QUESTION | ANSWER ...": a question of the Q&A knowledge base. */
    private static boolean question(CloudServer cloud, String[] f) {
        ContentRoutes.publishQuestion(cloud.store(), f[0], f[1], Arrays.copyOfRange(f, 2, f.length));
        return true;
    }

    /**
     * "app-version VERSION [| NOTE ...]": a new version of the app for Android with its release
     * notes; the version check offers it and the download serves its (placeholder) package.
     */
    private static boolean appVersion(CloudServer cloud, String[] f) {
        ContentRoutes.publishAppVersion(cloud.store(), "Android", f[0], Arrays.copyOfRange(f, 1, f.length));
        return true;
    }

    /** "known-user NAME | CAREER": a person whom the acknowledgements page thanks. */
    private static boolean knownUser(CloudServer cloud, String[] f) {
        ContentRoutes.publishKnownUser(cloud.store(), f[0], f[1]);
        return true;
    }

    /** "account USER PASSWORD [PHONE]": an account on the cloud stand-in. */
    private static boolean account(CloudServer cloud, String[] a) {
        return cloud.store().register(a[0], a[1], a.length > 2 ? a[2] : null) != null;
    }

    /** "subaccount MASTER USER PASSWORD [PHONE]": a sub-account of the master account, as the platform's portal makes it. */
    private static boolean subaccount(CloudServer cloud, String[] a) {
        CloudStore.Account master = cloud.store().account(a[0]);
        CloudStore.Account sub = master == null ? null : cloud.store().register(a[1], a[2], a.length > 3 ? a[3] : null);
        if (sub == null) {
            return false;
        }
        sub.roleCode = "USER";
        sub.master = master.name;
        return true;
    }

    /**
     * "bom-model BOM MODEL TYPE": an entry of the platform's device-model catalogue: the BOM code
     * that a serial number carries at its characters 3 to 10, the model and the device type.
     */
    private static boolean bomModel(CloudServer cloud, String[] a) {
        JsonObject bom = new JsonObject();
        bom.addProperty("bom", a[0].toLowerCase());
        bom.addProperty("dModel", a[1]);
        bom.addProperty("dStr", a[1]);
        bom.addProperty("dType", a[2]);
        bom.addProperty("dTypeStr", a[2].toLowerCase());
        bom.addProperty("domain", "oasis");
        bom.addProperty("gateway", false);
        bom.addProperty("id", cloud.store().nextId());
        bom.addProperty("subTypeStr", "");
        cloud.store().table(AppRoutes.BOM_MODELS).add(bom);
        return true;
    }

    /**
     * "xtcs-standard NAME | DESCRIPTION [| CHECK=VALUE ...]": a built-in standard of the platform's
     * collaborative wireless acceptance, which every acceptance project lists; CHECK is a field of
     * the app's AcceptanceCriteria (dhcpOpen=true, signalIntensityOpen=true, signalIntensity=-75...).
     */
    private static boolean xtcsStandard(CloudServer cloud, String[] f) {
        java.util.Map<String, String> values = new java.util.LinkedHashMap<>();
        for (int i = 2; i < f.length; i++) {
            String[] kv = f[i].split("=", 2);
            if (kv.length < 2) {
                return false;
            }
            values.put(kv[0].trim(), kv[1].trim());
        }
        stubs.cloud.FieldTestRoutes.addStandard(cloud.store(), f[0], f.length > 1 ? f[1] : "", values);
        return true;
    }

    /**
     * "ca-standard TYPE ITEM,ITEM... [desc,pictures,files]": a check of the platform's
     * construction-acceptance standard ('_' stands for a space in names).
     */
    private static boolean caStandard(CloudServer cloud, String[] a) {
        List<String> items = new ArrayList<>();
        for (String item : a[1].split(",")) {
            items.add(item.replace('_', ' '));
        }
        FieldRoutes.addCaStandard(cloud.store(), a[0].replace('_', ' '), items,
                a.length > 2 ? Arrays.asList(a[2].split(",")) : new ArrayList<>());
        return true;
    }

    /**
     * "ble router|switch|safe|msg [PASSWORD]": a stand-in device near the phone (stubs.device, admin's
     * console password PASSWORD, admin when none; a router, switch or safe with none is out of the
     * box: the first login has the user change it) that advertises its BLE service once a second,
     * as the tests' BleAir plays the radio; the phone's Bluetooth and location are on. A router's
     * and a switch's BOM code (the serial's characters 3 to 10) is in the platform's BOM catalogue;
     * a switch's ports are in bridge mode, each an access port of VLAN 1. A console's session (the
     * message router's relayed one too) ends when the app closes the link.
     */
    private static boolean ble(CloudServer cloud, String[] a) {
        BleAir.on();
        Application app = RuntimeEnvironment.getApplication();
        String password = a.length > 1 ? a[1] : "admin";
        BleConsoleDevice console;
        switch (a[0]) {
            case "router":
                console = new BleConsoleDevice("Router", "210235A1ABC1234567", password);
                console.interfaces.put("GE0/0", new ArrayList<>(Arrays.asList("port link-mode route",
                        "ip address 192.0.2.2 255.255.255.0", "nat outbound")));
                console.interfaces.put("GE0/1", new ArrayList<>());
                console.config.add("ip route-static 0.0.0.0 0 GigabitEthernet0/0 192.0.2.1");
                console.config.add("dns server 198.51.100.53");
                bom(cloud, console, "Router");
                console.firstLogin = a.length < 2;
                return console(console, "AA:BB:CC:00:00:01", "Router-A1");
            case "switch":
                console = new BleConsoleDevice("Switch", "219801A1QRB1234567", password);
                for (int i = 1; i <= 4; i++) {
                    console.interfaces.put("GE1/0/" + i, new ArrayList<>(List.of("port link-mode bridge")));
                }
                console.interfaces.put("XGE1/0/49", new ArrayList<>(List.of("port link-mode bridge")));
                console.vlans.add(10);
                bom(cloud, console, "Switch");
                console.firstLogin = a.length < 2;
                return console(console, "AA:BB:CC:00:00:02", "Switch-S1");
            case "safe":
                console = new BleConsoleDevice("Firewall", "210235A1K7C1234567", password);
                console.interfaces.put("GE1/0/0", new ArrayList<>());
                console.interfaces.put("GE1/0/1", new ArrayList<>(Arrays.asList("port link-mode route",
                        "ip address 192.0.2.2 255.255.255.0")));
                console.config.add("ip route-static 0.0.0.0 0 192.0.2.1");
                console.config.add("dns server 198.51.100.53");
                console.firstLogin = a.length < 2;
                return console(console, "AA:BB:CC:00:00:03", "Firewall-F1");
            case "msg":
                BleMessageDevice router = new BleMessageDevice("MsgRouter", 4, 1,
                        new BleConsoleDevice("MsgRouter", "210235A0LTC1234567", password));
                String service = app.getString(R.string.msg_service_uuid);
                advertise(BleAir.peripheral("AA:BB:CC:00:00:04", "MsgRouter-M1", service,
                        app.getString(R.string.characteristic_notify_uuid),
                        app.getString(R.string.characteristic_write_uuid), packet -> {
                            radio();
                            return router.receive(packet);
                        }, router.console::hangUp), service);
                return true;
            default:
                return false;
        }
    }

    /** Puts the console device's BOM code in the platform's catalogue as the type, unless it is there. */
    private static void bom(CloudServer cloud, BleConsoleDevice console, String type) {
        String bom = console.serialNumber.substring(2, 10);
        for (com.google.gson.JsonObject o : new ArrayList<>(cloud.store().table(DeviceRoutes.DEVICE_BOMS))) {
            if (bom.equalsIgnoreCase(o.get("bom").getAsString())) {
                return;
            }
        }
        DeviceRoutes.addBom(cloud.store(), bom, type);
    }

    /** A console device on the BLE "other" service, advertising; its session ends when the app closes the link. */
    private static boolean console(BleConsoleDevice console, String mac, String name) {
        Application app = RuntimeEnvironment.getApplication();
        String service = app.getString(R.string.other_service_uuid);
        advertise(BleAir.peripheral(mac, name, service, app.getString(R.string.safe_characteristic_notify_uuid),
                app.getString(R.string.safe_characteristic_write_uuid), packet -> {
                    radio();
                    String out = console.receive(packet);
                    List<byte[]> packets = new ArrayList<>();
                    if (!out.isEmpty()) {
                        packets.add(out.getBytes());
                    }
                    return packets;
                }, console::hangUp), service);
        return true;
    }

    /** Advertises the device to every running LE scan once a second, on the main thread. */
    private static void advertise(BluetoothDevice d, String service) {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(new Runnable() {
            @Override
            public void run() {
                BleAir.advertise(d, service);
                main.postDelayed(this, 1000);
            }
        });
    }

    /** A radio answers a few milliseconds after the write. */
    private static void radio() {
        try {
            Thread.sleep(30);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** "assist SN COMMAND...": the platform's engineer sends a CLI command to the device SN through remote assist. */
    private static boolean assist(CloudServer cloud, String[] a) {
        AssistRoutes.command(cloud.store(), a[0], String.join(" ", Arrays.copyOfRange(a, 1, a.length)));
        return true;
    }
}

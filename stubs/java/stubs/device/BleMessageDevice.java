/*
 * Stand-in for a small router whose Bluetooth LE "message" service speaks framed JSON: every
 * packet starts with the packet count and its own number (from 1), then up to 18 bytes of the
 * message. A request {"Cmd":"GetDevCfg"} is answered {"RetCmd":"GetDevCfg","ErrNo":0,"DevInfo":
 * {"DevName","LanNum","WanNum"},"IsDefault":"true"|"false"} and, once configured, the "WorkMode"
 * ("Route" or "Bridge") and its "RunCfg" (PortType PPPoE, Dynamic or Static, Port, Account,
 * Passwd, IP, Mask, Gateway, Dns; in bridge mode Type, Port and the addresses). SetPPPoE,
 * SetDynamicIp, SetStaticIp and SetUplinkPort set that configuration (an address that is no
 * address gets ErrNo 4, an address outside the gateway's subnet ErrNo 5), RecoverCfg brings back
 * the factory configuration and restarts the device (its console's session ends), and TransAux
 * {"Data"} types Data on the device's console line
 * (console, a BleConsoleDevice) and answers what the line printed in "Data". An unknown command
 * gets its RetCmd with ErrNo 1. Every complete request is kept in requests() for the test to read.
 */
package stubs.device;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BleMessageDevice {
    public final String devName;
    public final int lanNum;
    public final int wanNum;
    /** The console that TransAux types on. */
    public final BleConsoleDevice console;
    /** True while the device still runs its factory configuration. */
    public volatile boolean factoryDefault = true;
    /** "Route" or "Bridge" once configured. */
    public volatile String workMode;
    /** The running configuration that GetDevCfg answers as RunCfg. */
    public volatile JsonObject runCfg = new JsonObject();

    private final ByteArrayOutputStream input = new ByteArrayOutputStream();
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    public BleMessageDevice(String devName, int lanNum, int wanNum) {
        this(devName, lanNum, wanNum, new BleConsoleDevice(devName, "", "admin"));
    }

    public BleMessageDevice(String devName, int lanNum, int wanNum, BleConsoleDevice console) {
        this.devName = devName;
        this.lanNum = lanNum;
        this.wanNum = wanNum;
        this.console = console;
    }

    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** Takes one written packet; once the last packet of a message is in, answers it in packets. */
    public synchronized List<byte[]> receive(byte[] packet) {
        List<byte[]> out = new ArrayList<>();
        if (packet.length <= 2) {
            return out;
        }
        input.write(packet, 2, packet.length - 2);
        if (packet[0] != packet[1]) {
            return out;
        }
        String request = new String(input.toByteArray(), StandardCharsets.UTF_8);
        input.reset();
        requests.add(request);
        return frame(answer(request).toString().getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject answer(String request) {
        JsonObject reply = new JsonObject();
        JsonObject req;
        String cmd;
        try {
            req = JsonParser.parseString(request).getAsJsonObject();
            cmd = req.get("Cmd").getAsString();
        } catch (RuntimeException e) {
            reply.addProperty("ErrNo", 1);
            return reply;
        }
        reply.addProperty("RetCmd", cmd);
        reply.addProperty("ErrNo", 0);
        switch (cmd) {
            case "GetDevCfg":
                JsonObject info = new JsonObject();
                info.addProperty("DevName", devName);
                info.addProperty("LanNum", lanNum);
                info.addProperty("WanNum", wanNum);
                reply.add("DevInfo", info);
                reply.addProperty("IsDefault", String.valueOf(factoryDefault));
                if (!factoryDefault) {
                    reply.addProperty("WorkMode", workMode);
                    reply.add("RunCfg", runCfg.deepCopy());
                }
                return reply;
            case "TransAux":
                reply.addProperty("Data", console.type(req.has("Data") ? req.get("Data").getAsString() : ""));
                return reply;
            case "RecoverCfg":
                factoryDefault = true;
                workMode = null;
                runCfg = new JsonObject();
                console.hangUp();
                return reply;
            case "SetPPPoE":
            case "SetDynamicIp":
            case "SetStaticIp":
            case "SetUplinkPort":
                int err = check(req, !"SetStaticIp".equals(cmd) && !"SetUplinkPort".equals(cmd));
                if (err != 0) {
                    reply.addProperty("ErrNo", err);
                    return reply;
                }
                JsonObject cfg = req.deepCopy();
                cfg.remove("Cmd");
                if ("SetUplinkPort".equals(cmd)) {
                    workMode = "Bridge";
                } else {
                    workMode = "Route";
                    cfg.addProperty("PortType", "SetPPPoE".equals(cmd) ? "PPPoE" : "SetDynamicIp".equals(cmd) ? "Dynamic" : "Static");
                }
                runCfg = cfg;
                factoryDefault = false;
                return reply;
            default:
                reply.addProperty("ErrNo", 1);
                return reply;
        }
    }

    /** 0 when the request's addresses can be set; 4 for one that is no address, 5 for an address outside the gateway's subnet. */
    private static int check(JsonObject req, boolean noAddresses) {
        if (noAddresses) {
            return 0;
        }
        long[] a = new long[4];
        String[] keys = {"IP", "Mask", "Gateway", "Dns"};
        for (int i = 0; i < keys.length; i++) {
            a[i] = req.has(keys[i]) ? address(req.get(keys[i]).getAsString()) : -1;
            if (a[i] < 0) {
                return 4;
            }
        }
        return (a[0] & a[1]) == (a[2] & a[1]) && a[0] != a[2] ? 0 : 5;
    }

    private static long address(String text) {
        String[] p = text.split("\\.");
        if (p.length != 4) {
            return -1;
        }
        long v = 0;
        for (String o : p) {
            if (!o.matches("[0-9]{1,3}") || Integer.parseInt(o) > 255) {
                return -1;
            }
            v = v << 8 | Integer.parseInt(o);
        }
        return v;
    }

    private static List<byte[]> frame(byte[] message) {
        List<byte[]> packets = new ArrayList<>();
        int count = (message.length + 17) / 18;
        for (int i = 0; i < count; i++) {
            int len = Math.min(18, message.length - i * 18);
            byte[] p = new byte[len + 2];
            p[0] = (byte) count;
            p[1] = (byte) (i + 1);
            System.arraycopy(message, i * 18, p, 2, len);
            packets.add(p);
        }
        return packets;
    }
}

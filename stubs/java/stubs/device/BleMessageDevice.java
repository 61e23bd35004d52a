/*
 * Stand-in for a small router whose Bluetooth LE "message" service speaks framed JSON: every
 * packet starts with the packet count and its own number (from 1), then up to 18 bytes of the
 * message. A request {"Cmd":"GetDevCfg"} is answered {"RetCmd":"GetDevCfg","ErrNo":0,"DevInfo":
 * {"DevName","LanNum","WanNum"},"IsDefault":"true"|"false", ...}; an unknown command gets its
 * RetCmd with ErrNo 1. Every complete request is kept in requests() for the test to read.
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
    /** True while the device still runs its factory configuration. */
    public volatile boolean factoryDefault = true;

    private final ByteArrayOutputStream input = new ByteArrayOutputStream();
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    public BleMessageDevice(String devName, int lanNum, int wanNum) {
        this.devName = devName;
        this.lanNum = lanNum;
        this.wanNum = wanNum;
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
        String cmd;
        try {
            cmd = JsonParser.parseString(request).getAsJsonObject().get("Cmd").getAsString();
        } catch (RuntimeException e) {
            reply.addProperty("ErrNo", 1);
            return reply;
        }
        reply.addProperty("RetCmd", cmd);
        if (!"GetDevCfg".equals(cmd)) {
            reply.addProperty("ErrNo", 1);
            return reply;
        }
        reply.addProperty("ErrNo", 0);
        JsonObject info = new JsonObject();
        info.addProperty("DevName", devName);
        info.addProperty("LanNum", lanNum);
        info.addProperty("WanNum", wanNum);
        reply.add("DevInfo", info);
        reply.addProperty("IsDefault", String.valueOf(factoryDefault));
        return reply;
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

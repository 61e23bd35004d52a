/*
 * Drives one Bluetooth LE link from scanning through connection, service discovery, characteristic
 * setup and framed data exchange. LeScanner parses each advertisement's service UUID fields and
 * reports matching devices to the registered BleScanCallback. After connect2 opens a GATT client,
 * GattListener runs on Bluetooth callback threads and only updates the shared state fields and
 * posts message codes to handler; handleMessage then relays them to ConnectStateCallback on the
 * handler's thread. Callers must wait for onScanServicesSuccess and call setupCharacteristics
 * before sendText or sendBytes. Incoming notifications are reassembled in receiveBuffer according
 * to packetMode.
 */
package com.h3c.oasis.other.manager;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;

import com.h3c.oasis.base.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.UUID;

import fenbevel.quicknet.MyBleTimeoutTask;

public final class MyBleManager implements Handler.Callback {

    /**
     * Selects framing with a two-byte count and sequence header on every packet; any other
     * packetMode value means raw 20-byte chunks with no header.
     */
    private static final int PACKET_MODE_CUSTOM = 1;

    /**
     * Client characteristic configuration descriptor, which switches notifications on.
     */
    private static final UUID CLIENT_CONFIG_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    //断开事件
    public static final int DISCONNET_EVENT_DEFAULT = 100;
    /**
     * Stored in disconnectReason before a disconnect is requested, so handleMessage can tell a
     * requested disconnect from a lost link.
     */
    public static final int DISCONNET_EVENT_SERVICES_NOT_MATCH = 101;
    public static final int DISCONNET_EVENT_CMD_NOT_MATCH = 102;

    //连接状态
    private static final int CONNECT_STATE_DISCONNECTED = 1;
    /**
     * Connection states are only compared for equality; only CONNECTED lets the send methods
     * write.
     */
    private static final int CONNECT_STATE_CONNECTING = 2;
    private static final int CONNECT_STATE_CONNECTED = 4;

    //状态-未扫描到服务
    private static final int STATE_SERVICES_NOT_FOUND = 16;
    //状态-已扫描到服务
    private static final int STATE_SERVICES_FOUND = 8;

    //消息类型
    private static final int MSG_DISCONNECTED = 1;
    /**
     * Codes posted to handler by GattListener and the send methods, and consumed by the switch in
     * handleMessage.
     */
    private static final int MSG_CONNECTED = 4;
    private static final int MSG_SERVICES_DISCOVERED = 8;
    private static final int MSG_DISCOVER_FAILED = 16;
    private static final int MSG_SERVICES_ERROR = 32;
    /**
     * Posted with the reassembled UTF-8 text as obj, or with a null obj when decoding failed.
     */
    private static final int TRANS_DATA_EOF = 64;

    /**
     * 扫描实例，用于扫描广播包
     */
    public final class LeScanner implements BluetoothAdapter.LeScanCallback {

        /**
         * Called by the adapter for every advertisement heard while scanning. Nameless devices are
         * dropped, and a device is reported only when its scan record advertises one of the wanted
         * service UUIDs.
         */
        @Override
        public final void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            // exit early if no callback function registered
            if (scanCallback == null) {
                return;
            }
            if (device == null) {
                return;
            }
            if (TextUtils.isEmpty(device.getName())) {
                return;
            }
            //获取指定Service
            final String targetServiceUUID = getLeScanTargetServiceUUID(scanCallback.getServicesUUID(), scanRecord);
            if (targetServiceUUID != null) {
                scanCallback.notifyDevicesChanged(device, rssi, scanRecord, targetServiceUUID);
            }
        }
    }
    /**
     * 解析广播包，并作出相应判断，看是否有该serviceUUID，有：返回该serviceUUID，无：返回null
     */
    private String getLeScanTargetServiceUUID(List<String> serviceUUIDs, byte[] scanRecord) {
        // An empty wanted list or a missing scan record means nothing can match.
        if (serviceUUIDs == null || serviceUUIDs.size() == 0) {
            return null;
        }
        if (scanRecord == null) {
            return null;
        }
        // The scan record is a sequence of AD structures: a length byte that counts the type byte
        // plus the data, then the type byte, then the data.
        List<UUID> advertisedUUIDs = new ArrayList<>();
        // Little-endian order is needed because UUID fields in the record are sent least
        // significant byte first.
        ByteBuffer buffer = ByteBuffer.wrap(scanRecord).order(ByteOrder.LITTLE_ENDIAN);
        // The loop stops at a zero length, which marks the padding after the last structure, and
        // at a length that would run past the end of the record.
        while (buffer.remaining() > 2) {
            int length = buffer.get() & 0xFF;
            if (length == 0x00) break;
            if (length > buffer.remaining()) break;

            byte type = buffer.get();
            int dataLength = length - 1;
            final int end = buffer.position() + dataLength;
            switch (type) {

                case 0x02: // 不完整版本的16bitUUID
                case 0x03: // 完整版本的16bitUUID
                    while (dataLength >= 2) {
                        // A 16-bit UUID is expanded into the base UUID. For example, the bytes
                        // 0x0D 0x18 read as 0x180D and become
                        // 0000180d-0000-1000-8000-00805f9b34fb.
                        advertisedUUIDs.add(
                                UUID.fromString(String.format(
                                        "%08x-0000-1000-8000-00805f9b34fb", buffer.getShort()))
                        );
                        dataLength -= 2;
                    }
                    break;

                case 0x06: // 不完整版本的128bitUUID
                case 0x07: // 完整版本的128bitUUID
                    while (dataLength >= 16) {
                        // With little-endian order the first long read is the low half of the
                        // 128-bit UUID and the second is the high half, so they are passed to UUID
                        // as (msb, lsb) in swapped order.
                        final long lsb = buffer.getLong();
                        final long msb = buffer.getLong();
                        advertisedUUIDs.add(new UUID(msb, lsb));
                        dataLength -= 16;
                    }
                    break;

                default:
                    break;
            }
            // Jumps to the next AD structure whatever the switch consumed.
            buffer.position(end);
        }
        //无法从广播包中解析出UUID
        if (advertisedUUIDs.size() == 0) {
            return null;
        } else {
            //遍历要扫描的UUID
            for (String serviceUUID : serviceUUIDs) {
                UUID serUUID = UUID.fromString(serviceUUID);
                //解析出的UUIds中包含需要扫描的UUID
                if (advertisedUUIDs.contains(serUUID)) {
                    return serviceUUID;
                }
            }
        }
        return null;
    }

    public interface BleScanCallback {
        /**
         * Called on the scanner's callback thread with the matched UUID exactly as it appears in
         * getServicesUUID.
         */
        void notifyDevicesChanged(BluetoothDevice device, int rssi, byte[] scanRecord, String serviceUUID);

        /**
         * 设置需要扫描的serviceUUID
         */
        List<String> getServicesUUID();

        String getServiceUUID();
    }

    /**
     * 连接状态回调：
     */
    public interface ConnectStateCallback {
        /**
         * 手机同FS建立GATT连接
         */

        void onConnect();

        /**
         * 手机同FS连接断开
         */

        void onDisconnect(int flag);

        /**
         * 手机扫描到FS对应的服务成功
         */

        void onScanServicesSuccess(Handler handler);

        /**
         * 接收FS上传数据
         */

        void notifyReceivedData(String data);
    }

    public static MyBleManager instance;


    public Context context;
    //连接状态回调
    public ConnectStateCallback connectStateCallback;

    /**
     * Taken from BluetoothManager in the constructor. Most methods use it without a null check, so
     * isAdapterAvailable must be checked on devices without Bluetooth.
     */
    public BluetoothAdapter bluetoothAdapter;
    public LeScanner leScanner;
    public BleScanCallback scanCallback;

    /**
     * Keeps startScan from registering the scanner twice.
     */
    public boolean scanning = false;

    public int packetMode;

    /**
     * Holds the 500 ms silence timer that raw-mode reception restarts on every notification.
     */
    public Timer scanTimer;


    /**
     * The current GATT client. connect2 replaces it, and only closeConnection sets it back to
     * null.
     */
    public BluetoothGatt gatt;
    public BluetoothGattService service;
    /**
     * The write characteristic. setupCharacteristics sets it, and it is cleared on every new
     * connection, on disconnect and on any failed setup.
     */
    public BluetoothGattCharacteristic txCharacteristic;
    //BLE通信的监听
    public GattListener gattListener;

    /**
     * Accumulates notification payloads until a message is complete. In custom mode each send
     * closes and drops it, so a reply starts in an empty buffer; in raw mode MyBleTimeoutTask
     * delivers and drops it after the reply.
     */
    public ByteArrayOutputStream receiveBuffer;
    //设备断开原因
    public int disconnectReason = DISCONNET_EVENT_DEFAULT;

    /**
     * Counts custom-mode packets received for the current message. It is reset by every send and
     * after each delivered message.
     */
    public int packetCount = 0;


    @Override
    public final boolean handleMessage(Message msg) {
        // Runs on the handler's thread and always returns true, so every message counts as
        // handled. Without a connectStateCallback, all events are dropped.
        if (connectStateCallback == null) {
            return true;
        }
        //事件消息
        switch (msg.what) {
            case MSG_DISCONNECTED:
                // Codes passed to onDisconnect: 1 when the adapter is off, 2 when the link dropped
                // while service discovery was still pending, 3 after a services mismatch, and 4
                // for any other loss. Nothing is reported when the reason is CMD_NOT_MATCH.
                if (!bluetoothAdapter.isEnabled()) {
                    connectStateCallback.onDisconnect(1);
                } else {
                    // discovering stays true from connection until onServicesDiscovered fires, so
                    // this branch means the link went down before discovery answered.
                    if (connectState == CONNECT_STATE_DISCONNECTED && discoverState == STATE_SERVICES_NOT_FOUND
                            && gattListener != null && gattListener.discovering) {
                        connectStateCallback.onDisconnect(2);
                    } else if (disconnectReason == DISCONNET_EVENT_SERVICES_NOT_MATCH) {
                        connectStateCallback.onDisconnect(3);
                        // The reason is reset here because the break skips the shared reset below.
                        disconnectReason = DISCONNET_EVENT_DEFAULT;
                        break;
                    } else if (disconnectReason != DISCONNET_EVENT_CMD_NOT_MATCH) {
                        connectStateCallback.onDisconnect(4);
                    }
                }
                // Resetting the reason makes the next unexplained disconnection report code 4.
                disconnectReason = DISCONNET_EVENT_DEFAULT;
                break;
            case MSG_CONNECTED:
                connectStateCallback.onConnect();
                break;
            case MSG_SERVICES_DISCOVERED:
                // The handler is passed on so the caller can post work to the same thread.
                connectStateCallback.onScanServicesSuccess(handler);
                break;
            //扫描服务失败
            case MSG_DISCOVER_FAILED:
                // Tears the link down with the SERVICES_NOT_MATCH reason. When discovery answered
                // with a failure, discovering is already false and the later MSG_DISCONNECTED
                // reports 3. When discoverServices could not even start, discovering is still true
                // and code 2 wins.
                disconnect(DISCONNET_EVENT_SERVICES_NOT_MATCH);
                break;
            case MSG_SERVICES_ERROR:
                disconnect(DISCONNET_EVENT_SERVICES_NOT_MATCH);
                break;
            //数据回调
            case TRANS_DATA_EOF:
                String text = "";
                try {
                    // A null obj throws here. The exception is caught and text stays empty, so
                    // nothing is delivered.
                    text = msg.obj.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(text)) {
                    if (connectStateCallback != null) {
                        connectStateCallback.notifyReceivedData(text);
                    }
                }
                break;
        }
        return true;
    }

    //扫描出广播中所带的serviceUUID后，需要调用connect2才能连接
    public MyBleManager(Context context) {
        // Handler(Callback) binds to the calling thread's Looper, so the manager must be built on
        // a thread that has one. All GATT events are handled on that thread.
        this.context = context;

        this.handler = new android.os.Handler(this);
        BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager.getAdapter();
        leScanner = new LeScanner();
    }
    public final void setPacketMode(int packetMode) {
        this.packetMode = packetMode;
    }

    public final boolean isBluetoothEnabled() {
        return bluetoothAdapter.isEnabled();
    }


    public final boolean isAdapterAvailable() {
        return bluetoothAdapter != null;
    }


    /**
     * A scan that throws leaves scanning false, so a later call can retry.
     */
    public final void startScan() {

        if (scanning) {
            return;
        }
        try {
            bluetoothAdapter.startLeScan(leScanner);
            scanning = true;
        } catch (Exception e) {
            e.printStackTrace();
            scanning = false;
        }
    }

    public final void stopScan() {
        // The flag is cleared first, so startScan can be called again even if stopping throws.
        scanning = false;
        try {
            this.bluetoothAdapter.stopLeScan(leScanner);
        } catch (Exception ignored) {
        }
    }


    public final void clearScanCallback() {
        scanCallback = null;
    }

    public static void clearInstance() {
        instance = null;
    }

    public final void clearCharacteristics() {
        service = null;
        txCharacteristic = null;
    }

    /**
     * 发送String类型数据
     *
     * @param text 数据内容
     */

    public final synchronized void sendText(String text) {
        // Synchronized with sendBytes and setupCharacteristics, so packets from two messages never
        // interleave. The caller's thread sleeps 250 ms after each write attempt, so a 45-byte
        // text in three packets blocks for about 750 ms.
        LogUtil.e("SEND_CMD", text);
        packetCount = 0;
        // Sending without a ready link posts MSG_DISCONNECTED, so the caller gets an onDisconnect
        // callback instead of a silent drop.
        if (this.gatt == null || this.connectState != CONNECT_STATE_CONNECTED || txCharacteristic == null) {
            this.handler.sendEmptyMessage(MSG_DISCONNECTED);
            return;
        }
        ArrayList<byte[]> packets;
        if (packetMode == PACKET_MODE_CUSTOM) {
            // Null or empty text makes the packet builders throw NullPointerException. It is
            // thrown out of sendText before any write.
            packets = getCustomPackets(text);
        } else {
            packets = getNormalPackets(text);
        }
        //初始化: a raw-mode reply in the buffer is still read by its pending MyBleTimeoutTask
        synchronized (gattListener) {
            packetCount = 0;
            if (this.receiveBuffer != null && packetMode == PACKET_MODE_CUSTOM) {
                try {
                    this.receiveBuffer.close();
                    this.receiveBuffer = null;
                } catch (Exception ignored) {
                }
            }
        }
        //逐包发送
        for (int i = 0; i < packets.size(); i++) {
            try {
                // Another thread can clear txCharacteristic through disconnect while this loop
                // runs. Any remaining packets are then skipped.
                if (txCharacteristic == null) {
                    continue;
                }
                txCharacteristic.setValue(packets.get(i));
                // A write that is refused is retried after the same pause, so no packet is
                // skipped.
                boolean written = gatt.writeCharacteristic(txCharacteristic);
                if (!written) {
                    i--;
                }
                //延时250ms
                Thread.sleep(250);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 发送byte[]类型数据
     *
     * @param datas 数据内容
     */

    public final synchronized void sendBytes(byte[] datas) {

        // Same path as sendText for raw bytes, without logging. A null or empty array throws
        // NullPointerException before anything is sent.
        packetCount = 0;
        if (this.gatt == null || this.connectState != CONNECT_STATE_CONNECTED || txCharacteristic == null) {
            this.handler.sendEmptyMessage(MSG_DISCONNECTED);
            return;
        }
        ArrayList<byte[]> packets;
        if (packetMode == PACKET_MODE_CUSTOM) {
            packets = getCustomPackets(datas);
        } else {
            packets = getNormalPackets(datas);
        }
        //初始化: a raw-mode reply in the buffer is still read by its pending MyBleTimeoutTask
        synchronized (gattListener) {
            packetCount = 0;
            if (this.receiveBuffer != null && packetMode == PACKET_MODE_CUSTOM) {
                try {
                    this.receiveBuffer.close();
                    this.receiveBuffer = null;
                } catch (Exception ignored) {
                }
            }
        }
        //逐包发送
        for (int i = 0; i < packets.size(); i++) {
            try {
                if (txCharacteristic == null) {
                    continue;
                }
                txCharacteristic.setValue(packets.get(i));
                boolean written = gatt.writeCharacteristic(txCharacteristic);
                if (!written) {
                    i--;
                }
                //延时250ms
                Thread.sleep(250);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 将字符串按UTF-8编码后解析为普通包
     */
    private ArrayList<byte[]> getNormalPackets(String text) {
        // An empty string is rejected the same way as null.
        if (text == null || text.length() == 0) {
            throw new NullPointerException("传入的数据不能为 NULL");
        }
        try {
            return getNormalPackets(text.getBytes("utf-8"));
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * 将字符串按UTF-8编码后解析为自定义包
     */
    private ArrayList<byte[]> getCustomPackets(String text) {
        if (text == null || text.length() == 0) {
            throw new NullPointerException("传入的数据不能为 NULL");
        }
        try {
            return getCustomPackets(text.getBytes("utf-8"));
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * 解析要发送的普通包
     */
    private ArrayList<byte[]> getNormalPackets(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            throw new NullPointerException("传入的数据不能为 NULL");
        }

        ArrayList<byte[]> packets = new ArrayList<>();

        try {

            // 20 bytes is the payload that fits the default 23-byte ATT MTU minus its 3-byte write
            // header.
            int maxLen = 20;

            // Ceiling division: 45 bytes gives 2 full chunks plus a remainder, so 3 packets.
            int packetCount = bytes.length / maxLen;
            if (bytes.length % maxLen != 0) {
                packetCount++;
            }

            for (int i = 0; i < packetCount; i++) {
                byte[] packet;
                // Trace for 45 bytes: at i=0, 45 remain, so 20 bytes are taken; at i=1, 25 remain,
                // so 20 are taken; at i=2, 45-40=5 remain, so the last packet holds 5 bytes.
                if (bytes.length - i * maxLen > 20) {
                    maxLen = 20;
                } else {
                    maxLen = bytes.length - i * maxLen;
                }
                packet = new byte[maxLen];
                // The source offset uses the constant 20, so shrinking maxLen for the last packet
                // does not shift it.
                System.arraycopy(bytes, i * 20, packet, 0, maxLen);

                packets.add(packet);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return packets;
    }

    /**
     * 解析要发送的自定义包：第一个字节为总包数，第二个字节为包序号
     */
    private ArrayList<byte[]> getCustomPackets(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            throw new NullPointerException("传入的数据不能为 NULL");
        }

        ArrayList<byte[]> packets = new ArrayList<>();

        try {

            // 18 data bytes plus the 2 header bytes keep each packet at 20 bytes.
            int maxLen = 18;

            int packetCount = bytes.length / maxLen;
            if (bytes.length % maxLen != 0) {
                packetCount++;
            }

            // Sequence numbers are 1-based, so the last packet carries a number equal to the
            // count. For 40 bytes the packets are [3,1]+18 bytes, [3,2]+18 bytes and [3,3]+4
            // bytes.
            for (int i = 1; i <= packetCount; i++) {
                byte[] packet;
                if (i < packetCount) {
                    packet = new byte[maxLen + 2];
                    // The total count and the sequence number each occupy a single byte.
                    packet[0] = (byte) packetCount;
                    packet[1] = (byte) i;
                    System.arraycopy(bytes, (i - 1) * maxLen, packet, 2, maxLen);
                } else {
                    // The last packet holds the remainder plus the header. With 36 bytes the count
                    // is 2 and the last packet is 36-18+2=20 bytes, a full one.
                    packet = new byte[bytes.length - (packetCount - 1) * maxLen + 2];
                    packet[0] = (byte) packetCount;
                    packet[1] = (byte) i;
                    System.arraycopy(bytes, (i - 1) * maxLen, packet, 2, bytes.length - (packetCount - 1) * maxLen);
                }
                packets.add(packet);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return packets;
    }

    /**
     * Written by GattListener callbacks, connect2 and closeConnection, and read by the send
     * methods and handleMessage.
     */
    public int connectState = CONNECT_STATE_DISCONNECTED;
    /**
     * Set to FOUND only by a successful onServicesDiscovered, and reset on every connect and
     * disconnect.
     */
    public int discoverState = STATE_SERVICES_NOT_FOUND;
    //主要的使用的handle
    public android.os.Handler handler;

    /**
     * connect2 creates a new instance for each connection, so its discovering flag starts fresh.
     */
    public final class GattListener extends BluetoothGattCallback {
        /**
         * True until onServicesDiscovered fires, whether discovery succeeded or failed.
         */
        public boolean discovering = true;

        @Override
        public final void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                characteristic.getValue();
            }
        }

        @Override
        public final synchronized void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // Synchronized on this listener, so notifications for one connection are processed one
            // at a time.
            super.onCharacteristicChanged(gatt, characteristic);
            if (characteristic == null) {
                return;
            }
            byte[] pData = characteristic.getValue();

            if (pData == null) {
                return;
            }

            // Created lazily because every send drops the previous buffer.
            if (receiveBuffer == null) {
                receiveBuffer = new ByteArrayOutputStream();
            }

            try {
                if (packetMode == PACKET_MODE_CUSTOM) {
                    // Packets of two bytes or fewer carry no payload. They are ignored and not
                    // counted.
                    if (pData.length > 2) {
                        int totalPacketCount = pData[0];
                        int packetNum = pData[1];
                        // A message is delivered only when the packet numbered total arrives and
                        // the count of packets received matches total. For example, with total 3
                        // and only packets 1 and 3 received, the count is 2, so nothing is
                        // delivered and the data stays buffered until the next send resets it.
                        packetCount++;

                        byte[] data = new byte[pData.length - 2];
                        System.arraycopy(pData, 2, data, 0, data.length);
                        receiveBuffer.write(data);

                        if (totalPacketCount == packetNum) {
                            if (packetCount == totalPacketCount) {

                                Message msg = new Message();
                                msg.obj = null;
                                msg.what = TRANS_DATA_EOF;

                                String s;
                                try {
                                    // A decoding failure sends a null obj, which handleMessage
                                    // discards.
                                    s = receiveBuffer.toString("utf-8");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    s = null;
                                }

                                msg.obj = s;
                                handler.sendMessage(msg);
                                // The count and buffer are reset so the next message starts from
                                // zero.
                                packetCount = 0;
                                if (receiveBuffer != null) {
                                    try {
                                        receiveBuffer.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    receiveBuffer = null;
                                }

                            }
                        }
                    }
                } else {
                    //每次收到数据后重新开始计时
                    if (scanTimer != null) {
                        // Raw mode has no framing, so a message is taken as finished after a
                        // pause. Each notification cancels the pending timer and schedules
                        // MyBleTimeoutTask 500 ms later, so the task runs only after 500 ms
                        // without data.
                        scanTimer.cancel();
                        scanTimer = null;
                    }
                    receiveBuffer.write(pData);
                    scanTimer = new Timer();
                    scanTimer.schedule(new MyBleTimeoutTask(MyBleManager.this), 500);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public final void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            LogUtil.e("调用");
            switch (newState) {
                // The status argument is not checked; newState alone decides the branch.
                case BluetoothProfile.STATE_CONNECTED:
                    LogUtil.e("Bluetooth", "连接成功");
                    connectState = CONNECT_STATE_CONNECTED;
                    // Set before discovery starts, so a drop before onServicesDiscovered is
                    // reported as code 2.
                    discovering = true;
                    getHandler(MyBleManager.this).sendEmptyMessage(MSG_CONNECTED);
                    // Characteristics from an earlier connection are dropped, so
                    // setupCharacteristics must run again after MSG_SERVICES_DISCOVERED.
                    clearCharacteristics();
                    discoverState = STATE_SERVICES_NOT_FOUND;
                    // discoverServices returns false when the request cannot be started. A failure
                    // is then posted at once and no onServicesDiscovered follows.
                    if (!getGatt(MyBleManager.this).discoverServices()) {
                        LogUtil.e("Bluetooth", "扫描Servies失败");
                        getHandler(MyBleManager.this).sendEmptyMessage(MSG_DISCOVER_FAILED);
                    }
                    break;
                case BluetoothProfile.STATE_DISCONNECTED:
                    LogUtil.e("Bluetooth", "连接失败");
                    connectState = CONNECT_STATE_DISCONNECTED;
                    discoverState = STATE_SERVICES_NOT_FOUND;
                    clearCharacteristics();
                    // The client is closed here, but the gatt field keeps the closed object until
                    // connect2 replaces it or closeConnection clears it.
                    gatt.close();
                    getHandler(MyBleManager.this).sendEmptyMessage(MSG_DISCONNECTED);
                    break;
            }

        }

        // 服务扫描完成后的操作
        @Override
        public final void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // Cleared on both outcomes, so a later disconnect is no longer reported as code 2.
            discovering = false;
            if (status == BluetoothGatt.GATT_SUCCESS && gatt != null) {
                try {
                    // Pauses the callback thread for 200 ms before success is posted.
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                LogUtil.e("Bluetooth", "扫描Servies成功");
                discoverState = STATE_SERVICES_FOUND;
                getHandler(MyBleManager.this).sendEmptyMessage(MSG_SERVICES_DISCOVERED);
            } else {
                LogUtil.e("Bluetooth", "扫描Servies失败");
                discoverState = STATE_SERVICES_NOT_FOUND;
                getHandler(MyBleManager.this).sendEmptyMessage(MSG_DISCOVER_FAILED);
            }
        }
    }


    /**
     * Static accessors that GattListener uses to reach the manager's handler and gatt fields.
     */
    public static Handler getHandler(MyBleManager itself) {
        return itself.handler;
    }


    public static BluetoothGatt getGatt(MyBleManager itself) {
        return itself.gatt;
    }


    //蓝牙连接
    public final void connect2(Activity activity, BluetoothDevice device) {

        // With the adapter off, the caller gets onDisconnect(1) instead of a connection attempt.
        if (!bluetoothAdapter.isEnabled()) {
            this.handler.sendEmptyMessage(MSG_DISCONNECTED);
            return;
        }

        if (this.gatt != null) {
            // A connected link is marked CMD_NOT_MATCH, so its disconnection takes the silent
            // branch in handleMessage.
            if (this.connectState == CONNECT_STATE_CONNECTED) {
                disconnectReason = MyBleManager.DISCONNET_EVENT_CMD_NOT_MATCH;
            }
            try {
                disconnect(disconnectReason);
                // The old link is given 500 ms to disconnect and another 1000 ms after close, so
                // the calling thread blocks for about 1.5 s.
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            try {
                gatt.close();
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // Callbacks for the old client stay with the old listener, so its discovering flag cannot
        // leak into the new connection.
        this.gattListener = new GattListener();

        // autoConnect false asks for a direct connection attempt rather than waiting in the
        // background for the device.
        this.gatt = device.connectGatt(activity, false, gattListener);

        this.gatt.connect();

        // Set after the request is made; onConnectionStateChange later moves it to CONNECTED or
        // DISCONNECTED.
        this.connectState = CONNECT_STATE_CONNECTING;
    }

    public final boolean isConnected() {
        return connectState == CONNECT_STATE_CONNECTED;
    }
    //断开与设备的连接
    public final void disconnect(int reason) {
        // Does nothing without a client. The reason is stored before the request, so the
        // MSG_DISCONNECTED posted later reports it. The gatt field stays set.
        if (this.gatt != null) {
            disconnectReason = reason;
            this.gatt.disconnect();
            clearCharacteristics();
        }
    }

    //打开设备蓝牙页
    public final void openBluetoothSettings(Activity activity) {
        // Only opens the settings page while Bluetooth is off.
        if (bluetoothAdapter.isEnabled()) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_BLUETOOTH_SETTINGS);
        activity.startActivity(intent);
    }

    /**
     * 配置服务、收发特征UUID，并开启接收特征的通知
     */
    public final synchronized boolean setupCharacteristics(String serviceUUID, String uuid, String writeDataUUID) {
        // uuid names the characteristic to receive notifications on and writeDataUUID names the
        // one to write to. Returns true only when the service and both characteristics exist with
        // the needed properties and notifications were requested. Any failure clears the stored
        // characteristics, and malformed UUID strings throw IllegalArgumentException.
        if (TextUtils.isEmpty(serviceUUID)) {
            return false;
        }

        if (TextUtils.isEmpty(uuid)) {
            return false;
        }

        if (TextUtils.isEmpty(writeDataUUID)) {
            return false;
        }

        if (gatt == null) {
            return false;
        }

        //验证服务UUID
        service = gatt.getService(UUID.fromString(serviceUUID));
        // Null when the service is not in the discovered list, for example before
        // onServicesDiscovered has succeeded.
        if (service == null) {
            return false;
        }
        // The receive characteristic is held only locally; notifications for it reach
        // GattListener.onCharacteristicChanged.
        BluetoothGattCharacteristic bluetoothGattCharacteristic = service.getCharacteristic(UUID.fromString(uuid));

        txCharacteristic = service.getCharacteristic(UUID.fromString(writeDataUUID));
        if (txCharacteristic == null || bluetoothGattCharacteristic == null) {
            clearCharacteristics();
            return false;
        }

        int rxProperties = bluetoothGattCharacteristic.getProperties();
        int txProperties = txCharacteristic.getProperties();
        //属性不符合
        if ((rxProperties & BluetoothGattCharacteristic.PROPERTY_NOTIFY)
                != BluetoothGattCharacteristic.PROPERTY_NOTIFY) {
            // The receive side must support notify; indicate-only characteristics are rejected.
            clearCharacteristics();
            return false;
        }

        // The write side must support write with response; a characteristic that only allows write
        // without response is rejected.
        if ((txProperties & BluetoothGattCharacteristic.PROPERTY_WRITE)
                != BluetoothGattCharacteristic.PROPERTY_WRITE) {
            clearCharacteristics();
            return false;
        }

        //注册接受通知
        gatt.setCharacteristicNotification(bluetoothGattCharacteristic, true);

        // Without descriptors there is nowhere to write the notification switch, so setup fails.
        List<BluetoothGattDescriptor> descriptors = bluetoothGattCharacteristic.getDescriptors();
        if (descriptors == null) {
            clearCharacteristics();
            return false;
        } else if (descriptors.size() == 0) {
            clearCharacteristics();
            return false;
        } else {
            //启动Notification 模式
            boolean enabled = false;
            for (BluetoothGattDescriptor descriptor : descriptors) {
                // ENABLE_NOTIFICATION_VALUE is written only to the client configuration
                // descriptor, and setup fails when that write is not accepted.
                if (!CLIENT_CONFIG_UUID.equals(descriptor.getUuid())) {
                    continue;
                }
                if (descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) {
                    enabled = gatt.writeDescriptor(descriptor);
                }
            }
            if (!enabled) {
                clearCharacteristics();
                return false;
            }
        }
        return true;
    }

    /**
     * The argument is used as the disconnect reason. This is the only path that sets gatt to null,
     * after which every send posts MSG_DISCONNECTED until connect2 runs.
     */
    public final void closeConnection(int discoverServicesFail) {
        if (this.gatt != null) {
            disconnect(discoverServicesFail);
            // close follows disconnect immediately, so GattListener may never receive a
            // disconnected callback for this client; the state is therefore reset directly below.
            this.gatt.close();
            clearCharacteristics();
            gatt = null;
            connectState = CONNECT_STATE_DISCONNECTED;
        }
    }
}

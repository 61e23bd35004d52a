/*
 * Asks one host for its NetBIOS name over UDP. queryName sends the packet from buildQueryPacket
 * through the base class's socket, waits for one reply, and reads a 15-character name from it.
 */
package fenbevel.findclient;

import android.util.Log;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

import fenbevel.jsonbuild.StringBuilderUtil;

public final class NetBiosNameQuery extends DatagramSocketBase {
    public String host;
    public int port;

    /**
     * The socket already exists from the base constructor; only the target host and port are
     * stored here.
     */
    public NetBiosNameQuery(String host) throws IOException {
        this.host = host;
        port = 137;
    }

    public final String queryName() throws IOException {
        sendBuffer = buildQueryPacket();
        DatagramPacket sendPacket = new DatagramPacket(sendBuffer, sendBuffer.length, InetAddress.getByName(getHost()), getPort());
        socket.send(sendPacket);
        DatagramPacket receivePacket = new DatagramPacket(receiveBuffer, receiveBuffer.length);
        // Blocks for at most the base class's 500 ms timeout, then throws SocketTimeoutException,
        // which is an IOException.
        try {
            socket.receive(receivePacket);
        } catch (IOException e) {
            socket.close();
            throw e;
        }
        byte[] data = receivePacket.getData();
        Log.d("j", StringBuilderUtil.newBuilder("net bios receive = ").append(new String(data)).toString());
        if (receivePacket.getLength() > 71) {
            // First name entry of the node status response
            StringBuffer buffer = new StringBuffer(15);
            // Takes bytes 57 through 71, masking each with 0xff so bytes above 127 become chars
            // 128 to 255 instead of negative values.
            for (int i = 1; i < 16; i++) {
                buffer.append((char) (data[i + 56] & 0xff));
            }
            DatagramSocket socket = this.socket;
            if (socket != null) {
                // Because the socket is closed here, a second queryName call on this object fails.
                socket.close();
            }
            // trim drops leading and trailing whitespace and control characters from the 15-byte
            // field.
            return buffer.toString().trim();
        }
        socket.close();
        return null;
    }

    public final String getHost() {
        return host;
    }

    public final int getPort() {
        return port;
    }

    // NetBIOS node status (NBSTAT) request for the wildcard name "*"
    public final byte[] buildQueryPacket() {
        byte[] packet = new byte[50];
        packet[0] = 0;
        packet[1] = 0;
        packet[2] = 0;
        packet[3] = 16;
        packet[4] = 0;
        packet[5] = 1;
        packet[6] = 0;
        packet[7] = 0;
        packet[8] = 0;
        packet[9] = 0;
        packet[10] = 0;
        packet[11] = 0;
        packet[12] = 32;
        packet[13] = 67;
        packet[14] = 75;
        for (int i = 15; i < 45; i++) {
            packet[i] = 65;
        }
        packet[45] = 0;
        packet[46] = 0;
        packet[47] = 33;
        packet[48] = 0;
        packet[49] = 1;
        return packet;
    }
}

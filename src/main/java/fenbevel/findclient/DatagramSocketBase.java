/*
 * Gives subclasses a UDP socket bound to any free local port with a 500 ms receive timeout, plus a
 * 1024-byte receive buffer.
 */
package fenbevel.findclient;

import java.net.DatagramSocket;
import java.net.SocketException;

public abstract class DatagramSocketBase {
    public byte[] receiveBuffer = new byte[1024];
    public byte[] sendBuffer;
    public DatagramSocket socket;

    public DatagramSocketBase() throws SocketException {
        socket = new DatagramSocket();
        socket.setSoTimeout(500);
    }
}

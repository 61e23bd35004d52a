/*
 * Sends one fixed UDP datagram, the NBREQ bytes, to a given host on port NBUDPP from a background
 * thread. run() resolves the target address, sends the packet from a new socket and closes it; no
 * reply is read. A null or empty target does nothing, and network errors are caught without being
 * reported.
 */
package com.h3c.oasis.other.utils.wuwei;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

public class UDPThread extends Thread {

    /**
     * Destination port: 0x89, which is 137 in decimal.
     */
    public static final short NBUDPP = (short) 0x89;
    /**
     * Sent exactly as is. All 50 bytes form the datagram payload, since the packet length is
     * NBREQ.length.
     */
    public static final byte NBREQ[] = new byte[]{
            (byte) 0x82, 0x28, 0x00, 0x00, 0x00, 0x01, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00, 0x20, 0x43, 0x4b, 0x41,
            0x41, 0x41, 0x41, 0x41, 0x41, 0x41, 0x41, 0x41,
            0x41, 0x41, 0x41, 0x41, 0x41, 0x41, 0x41, 0x41,
            0x41, 0x41, 0x41, 0x41, 0x41, 0x41, 0x41, 0x41,
            0x41, 0x41, 0x41, 0x41, 0x41, 0x00, 0x00, 0x21,
            0x00, 0x01
    };

    private String target_ip;

    public UDPThread(String target_ip) {
        this.target_ip = target_ip;
    }

    @Override
    public synchronized void run() {
        if (target_ip == null) {
            return;
        }
        if (!target_ip.equals("") ) {
            DatagramSocket socket = null;
            try {
                // A host name may trigger a DNS lookup here. An unresolvable name throws
                // UnknownHostException, which is caught below.
                InetAddress ip = InetAddress.getByName(target_ip);
                DatagramPacket package_send = new DatagramPacket(NBREQ, NBREQ.length, ip, NBUDPP);
                socket = new DatagramSocket();
                socket.setSoTimeout(200);
                socket.send(package_send);
                socket.close();
            } catch (SocketException e) {
                if (socket == null) {
                    return;
                }
            } catch (UnknownHostException e) {
                if (socket == null) {
                    return;
                }
            } catch (IOException e) {
                if (socket == null) {
                    return;
                }
            } finally {
                // Closes the socket on both the success and failure paths; closing a
                // DatagramSocket that is already closed has no effect.
                if (socket != null) {
                    socket.close();
                }
            }
        }
    }
}

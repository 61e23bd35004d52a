/*
 * Posted on the default EventBus when a speed-test server is chosen in the server list; the
 * speed-test and Wi-Fi test screens take the server from it.
 */
package com.h3c.oasis.other.activity.fragment.wifi.event;

import com.h3c.oasis.other.activity.fragment.wifi.bean.Server;

public class SpeedEvent {
    private Server server;

    public Server getServer() {
        return server;
    }

    public void setServer(Server server) {
        this.server = server;
    }
}

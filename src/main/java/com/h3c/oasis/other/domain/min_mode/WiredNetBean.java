package com.h3c.oasis.other.domain.min_mode;

/**
 * Pairs two Network entries as a left and a right slot, the same layout as WiFiNetBean. Either
 * slot stays null until it is set.
 */
public class WiredNetBean {
    private Network networkLeft;
    private Network networkRight;

    public Network getNetworkLeft() {
        return networkLeft;
    }

    public Network getNetworkRight() {
        return networkRight;
    }

    public void setNetworkLeft(Network networkLeft) {
        this.networkLeft = networkLeft;
    }

    public void setNetworkRight(Network networkRight) {
        this.networkRight = networkRight;
    }
}

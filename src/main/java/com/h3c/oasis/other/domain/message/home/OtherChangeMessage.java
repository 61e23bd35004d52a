/*
 * EventBus message posted when a shop or its devices were added, changed or deleted elsewhere,
 * carrying that shop's id, so the home page reloads its shop information.
 */
package com.h3c.oasis.other.domain.message.home;

public class OtherChangeMessage {

    public long shopId;

    public OtherChangeMessage(long shopId) {
        this.shopId = shopId;
    }

    public long getShopId() {
        return shopId;
    }
}

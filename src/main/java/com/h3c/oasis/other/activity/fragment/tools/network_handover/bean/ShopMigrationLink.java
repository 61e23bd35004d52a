/*
 * Holds a single migration URL string through a getter and setter; it is null until set.
 */
package com.h3c.oasis.other.activity.fragment.tools.network_handover.bean;

public class ShopMigrationLink {
    private String migrateUrl;

    public String getMigrateUrl() {
        return migrateUrl;
    }

    public void setMigrateUrl(String migrateUrl) {
        this.migrateUrl = migrateUrl;
    }
}

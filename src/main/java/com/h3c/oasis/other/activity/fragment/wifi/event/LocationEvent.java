/*
 * Mutable event bundling a location name, a position index and an update flag. All three are set
 * in the constructor and can be read or replaced through accessors.
 */
package com.h3c.oasis.other.activity.fragment.wifi.event;

public class LocationEvent {
    private String locationName;
    private int pos;
    /**
     * Exposed as isUpdate() and setUpdate(), following boolean bean naming.
     */
    private boolean isUpdate;

    public LocationEvent(String locationName, int pos, boolean isUpdate) {
        this.locationName = locationName;
        this.pos = pos;
        this.isUpdate = isUpdate;
    }

    public String getLocationName() {
        return locationName;
    }

    public int getPos() {
        return pos;
    }

    public boolean isUpdate() {
        return isUpdate;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public void setUpdate(boolean update) {
        isUpdate = update;
    }
}

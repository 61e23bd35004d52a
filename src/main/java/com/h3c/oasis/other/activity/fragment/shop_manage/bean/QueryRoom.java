/*
 * One area returned by the area query: its id, name and number of APs.
 */
package com.h3c.oasis.other.activity.fragment.shop_manage.bean;

public class QueryRoom {

    private long id;
    private String roomName;
    private long apCount;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public long getApCount() {
        return apCount;
    }

    public void setApCount(long apCount) {
        this.apCount = apCount;
    }
}

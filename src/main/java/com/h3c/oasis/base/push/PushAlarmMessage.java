/*
 * Parcelable holder for an alarm push: id, level, text, shop id and a comma-separated alias list.
 * Push handlers fill it from the message JSON, then post it on the event bus or put it into an
 * Intent bundle. The Parcel constructor rebuilds it in the same field order that writeToParcel
 * writes.
 */
package com.h3c.oasis.base.push;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 封装告警推送消息的对象类
 */
public class PushAlarmMessage implements Parcelable {
    private String id;
    private int level;
    private String message;
    private long shopId;
    /**
     * Comma-separated aliases, e.g. "a,b", which the handlers split to check whether the current
     * alias is a recipient.
     */
    private String aliasList;

    public String getAliasList() {
        return aliasList;
    }

    public String getId() {
        return id;
    }

    public int getLevel() {
        return level;
    }

    public String getMessage() {
        return message;
    }

    public long getShopId() {
        return shopId;
    }

    public void setAliasList(String aliasList) {
        this.aliasList = aliasList;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public PushAlarmMessage() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor exactly; a new field has to go at the same
        // position in both.
        dest.writeString(id);
        dest.writeInt(level);
        dest.writeString(message);
        dest.writeLong(shopId);
        dest.writeString(aliasList);
    }

    public static final Creator<PushAlarmMessage> CREATOR = new Creator<PushAlarmMessage>() {
        @Override
        public PushAlarmMessage createFromParcel(Parcel source) {
            return new PushAlarmMessage(source);
        }

        @Override
        public PushAlarmMessage[] newArray(int size) {
            return new PushAlarmMessage[size];
        }
    };

    /**
     * Reads id, level, message, shopId, aliasList in that order, mirroring writeToParcel.
     */
    public PushAlarmMessage(Parcel in) {
        id = in.readString();
        level = in.readInt();
        message = in.readString();
        shopId = in.readLong();
        aliasList = in.readString();
    }
}

/*
 * Holds one from string as a Parcelable, so it can be put into a Bundle or Intent and rebuilt on
 * the other side. writeToParcel writes only that string, the Parcel constructor reads it back, and
 * CREATOR uses that constructor to rebuild instances. Any new field must be written and read in
 * the same order in both places.
 */
package com.h3c.oasis.other.activity.fragment.tools.quicknet.message;

import android.os.Parcel;
import android.os.Parcelable;

public class QNToServiceMessage implements Parcelable {

    public String from;

    public QNToServiceMessage(String from) {
        this.from = from;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(from);
    }

    public QNToServiceMessage(Parcel in) {
        from = in.readString();
    }

    public static final Creator<QNToServiceMessage> CREATOR = new Creator<QNToServiceMessage>() {

        @Override
        public QNToServiceMessage createFromParcel(Parcel in) {
            return new QNToServiceMessage(in);
        }

        @Override
        public QNToServiceMessage[] newArray(int size) {
            return new QNToServiceMessage[size];
        }
    };

}

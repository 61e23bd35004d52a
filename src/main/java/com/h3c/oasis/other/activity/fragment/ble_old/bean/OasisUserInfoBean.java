/*
 * Keeps a login state together with a user name, a cookie and a domain, and lets it travel in a
 * Parcel. The four-argument constructor fills everything at once; the no-arg one leaves logined
 * false and the strings null.
 */
package com.h3c.oasis.other.activity.fragment.ble_old.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OasisUserInfoBean implements Parcelable {
    public boolean logined;
    public String userName;
    public String cookie;
    public String domain;

    public OasisUserInfoBean(boolean logined, String userName, String cookie, String domain) {
        this.logined = logined;
        this.userName = userName;
        this.cookie = cookie;
        this.domain = domain;
    }

    public boolean isLogined() {
        return logined;
    }

    public void setLogined(boolean logined) {
        this.logined = logined;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCookie() {
        return cookie;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean goes as one byte, 1 for true and 0 for false, followed by userName, cookie
        // and domain; the Parcel constructor reads them back in this same order.
        dest.writeByte((byte)(this.logined?1:0));
        dest.writeString(this.userName);
        dest.writeString(this.cookie);
        dest.writeString(this.domain);
    }

    public OasisUserInfoBean() {
    }

    public OasisUserInfoBean(Parcel in) {
        // Any non-zero byte reads back as true, so the 1 written for a logged-in user restores
        // logined as true.
        this.logined = in.readByte()!=0;
        this.userName = in.readString();
        this.cookie = in.readString();
        this.domain = in.readString();
    }

    public static final Parcelable.Creator<OasisUserInfoBean> CREATOR = new Parcelable.Creator<OasisUserInfoBean>() {
        @Override
        public OasisUserInfoBean createFromParcel(Parcel source) {
            return new OasisUserInfoBean(source);
        }

        @Override
        public OasisUserInfoBean[] newArray(int size) {
            return new OasisUserInfoBean[size];
        }
    };
}

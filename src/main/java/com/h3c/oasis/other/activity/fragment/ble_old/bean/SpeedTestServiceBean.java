/*
 * Holds the fields of one server record (URL, latitude and longitude, distance, name, country, cc,
 * sponsor, id, preferred, host and a state flag) and passes it between Android components as a
 * Parcel. The only constructor takes a Parcel, so in this code a bean is built solely through
 * CREATOR. equals treats two beans as the same record whenever their id fields match.
 */
package com.h3c.oasis.other.activity.fragment.ble_old.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SpeedTestServiceBean implements Parcelable {
    public String url;
    public float lat;
    public float lon;
    public int distance;
    public String name;
    public String country;
    public String cc;
    public String sponsor;
    public int id;
    public int preferred;
    public String host;
    public boolean state;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes twelve fields in a fixed order that the Parcel constructor reads back in the same
     * order. A change here must be mirrored there, or every later field is misread. lat and lon go
     * out as floats and state as one byte.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
        dest.writeFloat(this.lat);
        dest.writeFloat(this.lon);
        dest.writeInt(this.distance);
        dest.writeString(this.name);
        dest.writeString(this.country);
        dest.writeString(this.cc);
        dest.writeString(this.sponsor);
        dest.writeInt(this.id);
        dest.writeInt(this.preferred);
        dest.writeString(this.host);
        dest.writeByte(this.state ? (byte) 1 : (byte) 0);
    }

    public String getCc() {
        return cc;
    }

    public String getCountry() {
        return country;
    }

    public int getDistance() {
        return distance;
    }

    public String getHost() {
        return host;
    }

    public int getId() {
        return id;
    }

    public float getLat() {
        return lat;
    }

    public float getLon() {
        return lon;
    }

    public String getName() {
        return name;
    }

    public int getPreferred() {
        return preferred;
    }

    public String getSponsor() {
        return sponsor;
    }

    public String getUrl() {
        return url;
    }

    public boolean isState() {
        return state;
    }

    public void setCc(String cc) {
        this.cc = cc;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLat(float lat) {
        this.lat = lat;
    }

    public void setLon(float lon) {
        this.lon = lon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPreferred(int preferred) {
        this.preferred = preferred;
    }

    public void setSponsor(String sponsor) {
        this.sponsor = sponsor;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Reads fields in the order writeToParcel writes them, and any non-zero byte sets state to
     * true. With no no-argument constructor, a bean can be made with new only by handing it a
     * Parcel.
     */
    public SpeedTestServiceBean(Parcel in) {
        this.url = in.readString();
        this.lat = in.readFloat();
        this.lon = in.readFloat();
        this.distance = in.readInt();
        this.name = in.readString();
        this.country = in.readString();
        this.cc = in.readString();
        this.sponsor = in.readString();
        this.id = in.readInt();
        this.preferred = in.readInt();
        this.host = in.readString();
        this.state = in.readByte() != 0;
    }

    /**
     * Compares only id, so two beans with different URLs or hosts but the same id count as equal,
     * which is what List.contains, indexOf and remove rely on. obj is cast without a type check: a
     * null argument throws NullPointerException, and any other type throws ClassCastException.
     */
    @Override
    public boolean equals(Object obj) {
        SpeedTestServiceBean bean = (SpeedTestServiceBean) obj;
        return this.id == bean.getId();
    }

    @Override
    public int hashCode() {
        return id;
    }

    /**
     * Parcelable's required factory, which rebuilds beans through the Parcel constructor.
     */
    public static final Creator<SpeedTestServiceBean> CREATOR = new Creator<SpeedTestServiceBean>() {
        @Override
        public SpeedTestServiceBean createFromParcel(Parcel source) {
            return new SpeedTestServiceBean(source);
        }

        @Override
        public SpeedTestServiceBean[] newArray(int size) {
            return new SpeedTestServiceBean[size];
        }
    };
}

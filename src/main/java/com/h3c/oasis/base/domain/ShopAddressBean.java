/*
 * A shop's address as picked on the map: the address text, province, city and district, and the
 * coordinates. Parcelable, so it can travel in a Bundle to the address screen and back.
 */
package com.h3c.oasis.base.domain;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds a shop address picked on the map (text, province, city, district, latitude, longitude) and
 * carries it through a Parcel. writeToParcel writes the four strings and then the two doubles, and
 * the Parcel constructor reads them back in that same order. CREATOR is the entry Android uses to
 * rebuild the bean from the Parcel, so the write and read lists must change together.
 */
public class ShopAddressBean implements Parcelable {

    private String address;
    private String province;
    private String city;
    private String district;
    private double latitude;
    private double longitude;

    public ShopAddressBean() {
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. A Parcel has no field names, so
     * a swapped pair such as city and district would come back silently exchanged.
     */
    protected ShopAddressBean(Parcel in) {
        address = in.readString();
        province = in.readString();
        city = in.readString();
        district = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
    }

    /**
     * Parcelable needs this public static field named CREATOR. newArray only allocates an array of
     * nulls of the asked size.
     */
    public static final Creator<ShopAddressBean> CREATOR = new Creator<ShopAddressBean>() {
        @Override
        public ShopAddressBean createFromParcel(Parcel in) {
            return new ShopAddressBean(in);
        }

        @Override
        public ShopAddressBean[] newArray(int size) {
            return new ShopAddressBean[size];
        }
    };

    @Override
    public int describeContents() {
        // 0, since no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(address);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(district);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}

/*
 * Holds one port's settings (a name, link type, link mode, a pvid flag, a tagged flag and a pvid
 * number) and passes them as a Parcel. copy returns a new bean with the same values, copyTo writes
 * this bean's values into an existing one, and clean resets every field. SwitchVlanConfigBean
 * keeps a list of these beans and parcels them through CREATOR.
 */
package com.h3c.oasis.other.activity.fragment.ble_old.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SwitchGeBean implements Parcelable {
    public String name;
    public int linkType;
    public int linkMode;
    public boolean pvid;
    public boolean tagged;
    public int pvidNumber;

    /**
     * Resets all six fields. name becomes an empty string rather than null, so getName after clean
     * does not return null.
     */
    public void clean() {
        name = "";
        linkType = 0;
        linkMode = 0;
        pvid = false;
        pvidNumber = 0;
        tagged = false;
    }



    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns a new bean with all six fields copied. They are primitives and an immutable String,
     * so later changes to either bean do not reach the other.
     */
    public SwitchGeBean copy() {
        SwitchGeBean bean = new SwitchGeBean();
        bean.setName(name);
        bean.setLinkType(linkType);
        bean.setLinkMode(linkMode);
        bean.setPvid(pvid);
        bean.setTagged(tagged);
        bean.setPvidNumber(pvidNumber);
        return bean;
    }

    /**
     * Overwrites all six fields of bean with this bean's values. bean must not be null, or the
     * first setter call throws NullPointerException.
     */
    public void copyTo(SwitchGeBean bean) {
        bean.setName(name);
        bean.setLinkType(linkType);
        bean.setLinkMode(linkMode);
        bean.setPvid(pvid);
        bean.setTagged(tagged);
        bean.setPvidNumber(pvidNumber);
    }

    public int getLinkMode() {
        return linkMode;
    }

    public int getLinkType() {
        return linkType;
    }

    public String getName() {
        return name;
    }

    public int getPvidNumber() {
        return pvidNumber;
    }

    public boolean isPvid() {
        return pvid;
    }

    public boolean isTagged() {
        return tagged;
    }



    public void setLinkMode(int linkMode) {
        this.linkMode = linkMode;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPvid(boolean pvid) {
        this.pvid = pvid;
    }

    public void setPvidNumber(int pvidNumber) {
        this.pvidNumber = pvidNumber;
    }

    public void setTagged(boolean tagged) {
        this.tagged = tagged;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeInt((this.linkMode));
        dest.writeByte(this.pvid ? (byte) 1 : (byte) 0);
        dest.writeInt(this.linkType);
        dest.writeInt(this.tagged ? (byte) 1 : (byte) 0);
        dest.writeInt(this.pvidNumber);
    }

    public SwitchGeBean() {
    }

    /**
     * Reads name, linkMode, pvid, linkType, tagged and pvidNumber in that order, which has to
     * follow the write order in writeToParcel field for field.
     */
    public SwitchGeBean(Parcel in) {
        this.name = in.readString();
        this.linkMode = in.readInt();
        this.pvid = in.readByte() != 0;
        this.linkType = in.readInt();
        this.tagged = in.readByte() != 0;
        this.pvidNumber = in.readInt();
    }

    /**
     * Parcelable's required factory. SwitchVlanConfigBean passes it to createTypedArrayList to
     * rebuild its interfaces list.
     */
    public static final Creator<SwitchGeBean> CREATOR = new Creator<SwitchGeBean>() {
        @Override
        public SwitchGeBean createFromParcel(Parcel source) {
            return new SwitchGeBean(source);
        }

        @Override
        public SwitchGeBean[] newArray(int size) {
            return new SwitchGeBean[size];
        }
    };
}

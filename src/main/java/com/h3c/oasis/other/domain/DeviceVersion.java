/*
 * Holds one device version entry in public fields: description, publication date, size in bytes,
 * type, url and two version strings. getVersionSize turns the byte count into readable text with
 * FormatUtil. compareTo puts higher numeric versionNum values first and entries with no versionNum
 * last.
 */
package com.h3c.oasis.other.domain;

import android.text.TextUtils;

import java.text.DecimalFormat;

import fenbevel.assist.FormatUtil;

public class DeviceVersion implements Comparable<DeviceVersion> {

    public String description;
    public String publication_date;
    public long size;
    public int type;
    public String url;
    public String version;
    public String versionNum;

    public String getDescription() {
        return description;
    }

    public String getPublication_date() {
        return publication_date;
    }

    public long getSize() {
        return size;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return version;
    }

    public String getVersionNum() {
        return versionNum;
    }

    /**
     * Chooses the unit from the byte count: below 1024 the raw number gets a B suffix; otherwise
     * the size is passed to FormatUtil with a divisor of 1024, 1048576 or 1073741824 and a
     * one-optional-decimal pattern. For example, 1536 takes the KB branch with divisor 1024, and
     * 2097152 takes the MB branch.
     */
    public String getVersionSize() {
        DecimalFormat mDecimalFormat = new DecimalFormat("#.#");
        if (size < 1024L) {
            return size + "B";
        } else if (size >= 1024L && size < 1048576L) {
            return FormatUtil.formatRatio(size, 1024d, mDecimalFormat, new StringBuilder(), "KB");
        } else if (size >= 1048576L && size < 1073741824L) {
            return FormatUtil.formatRatio(size, 1048576d, mDecimalFormat, new StringBuilder(), "MB");
        } else {
            return FormatUtil.formatRatio(size, 1073741824d, mDecimalFormat, new StringBuilder(), "GB");
        }
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPublication_date(String publication_date) {
        this.publication_date = publication_date;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVersionNum(String versionNum) {
        this.versionNum = versionNum;
    }

    @Override
    public int compareTo(DeviceVersion o) {

        // This entry's own versionNum is checked first, so an empty value here returns 1 and
        // places this entry after the other one, unless the other entry's is empty too (then 0).
        if (TextUtils.isEmpty(getVersionNum())) {
            return TextUtils.isEmpty(o.getVersionNum()) ? 0 : 1;
        }

        if (TextUtils.isEmpty(o.getVersionNum())) {
            return -1;
        } else {

            // Both strings are parsed as floats, so "2.10" compares as 2.1, and text that is not a
            // number throws NumberFormatException. Equal values fall through and return 0.
            if ((Float.parseFloat(getVersionNum()) > Float.parseFloat(o.getVersionNum()))) {
                return -1;
            }

            return Float.compare(Float.parseFloat(o.getVersionNum()), Float.parseFloat(getVersionNum()));
        }

    }
}

/*
 * Plain value object for one row of strings: acName and acSN, apName, apSN and apType, an area, a
 * client MAC, an SSID name and a count, each read and written through its own unchecked getter and
 * setter.
 */
package com.h3c.oasis.other.domain.min_mode;

public class ResponseHistoryAccessUnusualStaTop {
    /**
     * The field is spelt with a capital A while its accessors are getArea and setArea, so code
     * that reads field names directly sees Area.
     */
    private String Area;
    private String acName;
    private String acSN;
    private String apName;
    private String apSN;
    private String apType;
    private String clientMAC;
    /**
     * Kept as a String, so callers must parse it before doing arithmetic or numeric sorting.
     */
    private String count;
    private String ssidName;

    public String getAcName() {
        return this.acName;
    }

    public String getAcSN() {
        return this.acSN;
    }

    public String getApName() {
        return this.apName;
    }

    public String getApSN() {
        return this.apSN;
    }

    public String getApType() {
        return this.apType;
    }

    public String getArea() {
        return this.Area;
    }

    public String getClientMAC() {
        return this.clientMAC;
    }

    public String getCount() {
        return this.count;
    }

    public String getSsidName() {
        return this.ssidName;
    }

    public void setAcName(String acName) {
        this.acName = acName;
    }

    public void setAcSN(String acSN) {
        this.acSN = acSN;
    }

    public void setApName(String apName) {
        this.apName = apName;
    }

    public void setApSN(String apSN) {
        this.apSN = apSN;
    }

    public void setApType(String apType) {
        this.apType = apType;
    }

    public void setArea(String area) {
        this.Area = area;
    }

    public void setClientMAC(String clientMAC) {
        this.clientMAC = clientMAC;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setSsidName(String ssidName) {
        this.ssidName = ssidName;
    }
}

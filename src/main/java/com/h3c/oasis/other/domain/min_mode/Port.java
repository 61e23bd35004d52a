/*
 * Describes one port by index, name, abbrNm and a status int, plus an isCheck flag.
 */
package com.h3c.oasis.other.domain.min_mode;

/**
 * 服务端口类
 *
 */
public class Port {

    private String abbrNm;
    private int ifIndex;
    private String name;
    private int status;
    /**
     * isCheck is read through isCheck() and written through setCheck(boolean). It defaults to
     * false, so a new Port starts unchecked.
     */
    private boolean isCheck;


    public String getAbbrNm() {
        return abbrNm;
    }

    public int getIfIndex() {
        return ifIndex;
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setAbbrNm(String abbrNm) {
        this.abbrNm = abbrNm;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setIfIndex(int ifIndex) {
        this.ifIndex = ifIndex;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}

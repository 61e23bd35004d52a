/*
 * LitePal entity grouping the scanned access points found on one channel, with the channel CH kept
 * as a String. It is the middle level of a tree. It belongs to one
 * OasisMultiPointTestLocationTestBean through locationTestBean and owns many
 * OasisMultiPointTestChanelBean rows through beans, and each of those points back through its list
 * field. beans starts as an empty ArrayList, so getBeans returns non-null until setBeans is given
 * null.
 */
package com.h3c.oasis.other.activity.fragment.wifi.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.LitePalSupport;

public class OasisMultiPointTestChanelList extends LitePalSupport implements Serializable {
    private long id;
    private String CH;
    private List<OasisMultiPointTestChanelBean> beans = new ArrayList<>();
    private OasisMultiPointTestLocationTestBean locationTestBean;

    public List<OasisMultiPointTestChanelBean> getBeans() {
        return beans;
    }

    public String getCH() {
        return CH;
    }

    public long getId() {
        return id;
    }

    public OasisMultiPointTestLocationTestBean getLocationTestBean() {
        return locationTestBean;
    }

    public void setBeans(List<OasisMultiPointTestChanelBean> beans) {
        this.beans = beans;
    }

    public void setCH(String CH) {
        this.CH = CH;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLocationTestBean(OasisMultiPointTestLocationTestBean locationTestBean) {
        this.locationTestBean = locationTestBean;
    }
}

/*
 * Collects SSIDs to add for one shop, tagged with the logged-in user name read once at
 * construction. The list starts empty and grows through addSsid, which wraps each name, akmMode
 * and key in an Ssid bound to this bean. Nothing here checks for duplicate names or validates
 * akmMode or the key.
 */
package com.h3c.oasis.other.domain.requset.cloudnet;

import com.h3c.oasis.base.common.LoginState;

import java.util.ArrayList;
import java.util.List;

public class AddCloudNetBusSsidBean {
    private long shopId;
    private String user;
    private List<Ssid> ssidList;

    public AddCloudNetBusSsidBean(long shopId) {
        this.shopId = shopId;
        this.user = LoginState.getInstance().getUserName();
        this.ssidList = new ArrayList<>();
    }


    /**
     * Appends to whatever list ssidList holds at the time. After setSsidList the entries go into
     * the caller's list, and after setSsidList(null) this throws NullPointerException.
     */
    public void addSsid(String ssidName, int akmMode, String pskPassPhraseKey) {
        ssidList.add(new Ssid(ssidName, akmMode,pskPassPhraseKey));
    }

    public long getShopId() {
        return shopId;
    }

    public List<Ssid> getSsidList() {
        return ssidList;
    }

    public String getUser() {
        return user;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public void setSsidList(List<Ssid> ssidList) {
        this.ssidList = ssidList;
    }

    public void setUser(String user) {
        this.user = user;
    }

    /**
     * Non-static inner class, so outside code needs an enclosing bean to create one; addSsid does
     * that with this bean.
     */
    public class Ssid {
        private String ssidName;//	名称
        private int akmMode;
        private String pskPassPhraseKey;

        public Ssid(String ssidName, int akmMode, String pskPassPhraseKey) {
            this.ssidName = ssidName;
            this.akmMode = akmMode;
            this.pskPassPhraseKey = pskPassPhraseKey;
        }

        public int getAkmMode() {
            return akmMode;
        }

        public String getPskPassPhraseKey() {
            return pskPassPhraseKey;
        }

        public String getSsidName() {
            return ssidName;
        }

        public void setAkmMode(int akmMode) {
            this.akmMode = akmMode;
        }

        public void setPskPassPhraseKey(String pskPassPhraseKey) {
            this.pskPassPhraseKey = pskPassPhraseKey;
        }

        public void setSsidName(String ssidName) {
            this.ssidName = ssidName;
        }
    }
}

/*
 * Plain holder for a user name, shop ID, client MAC and a ClientInfoBean sent together. There is
 * no constructor, so every field stays null until its setter runs, and nothing in this class ties
 * clientMAC to the bean's contents.
 */
package com.h3c.oasis.other.domain.requset.client_monitor;

import com.h3c.oasis.other.domain.response.client_monitor.ClientInfoBean;

public class ClientNoteRequest {

    private String userName;
    private String shopId;
    private ClientInfoBean clientInfos;
    private String clientMAC;

    public ClientInfoBean getClientInfos() {
        return clientInfos;
    }

    public String getClientMAC() {
        return clientMAC;
    }

    public String getShopId() {
        return shopId;
    }

    public String getUserName() {
        return userName;
    }

    public void setClientInfos(ClientInfoBean clientInfos) {
        this.clientInfos = clientInfos;
    }

    public void setClientMAC(String clientMAC) {
        this.clientMAC = clientMAC;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}

/*
 * Extends the client list request with a Findoption that holds one client MAC to search for. Each
 * constructor mirrors one ClientListRequest overload and passes the shared arguments up. It then
 * wraps clientMAC in a fresh Findoption, so the search target sits one level down rather than
 * beside the list fields.
 */
package com.h3c.oasis.other.domain.requset.client_monitor;

import com.h3c.oasis.other.domain.response.client_monitor.ClientInfoBean;

public class ClientSearchRequest extends ClientListRequest {


    private Findoption findoption;

    /**
     * Findoption is an inner class, so new Findoption() here is bound to this request. It can only
     * be created after super(...) returns, because Java allows nothing in a constructor to run
     * before that call.
     */
    public ClientSearchRequest(String active, String[] shops,String authType,int limit, boolean fitap, String clientMAC) {
        super(active, shops, authType,limit,fitap);
        this.findoption = new Findoption();
        findoption.setClientMAC(clientMAC);
    }

    public ClientSearchRequest(String active, String[] shops, String authType, int limit,boolean fitap, ClientInfoBean local,  String clientMAC) {
        super(active, shops,authType,limit,fitap, local);
        this.findoption = new Findoption();
        findoption.setClientMAC(clientMAC);
    }

    public ClientSearchRequest(String active, String[] shops,String authType, int limit, boolean fitap, long startTime, long endTime, String clientMAC) {
        super(active, shops,authType,limit,fitap, startTime, endTime);
        this.findoption = new Findoption();
        findoption.setClientMAC(clientMAC);
    }

    public ClientSearchRequest(String active, String[] shops,String authType, int limit,boolean fitap, ClientInfoBean local, long startTime, long endTime, String clientMAC) {
        super(active, shops, authType,limit,fitap,local, startTime, endTime);
        this.findoption = new Findoption();
        findoption.setClientMAC(clientMAC);
    }

    public Findoption getFindoption() {
        return findoption;
    }

    public void setFindoption(Findoption findoption) {
        this.findoption = findoption;
    }

    /**
     * Its clientMAC field is public as well as reachable through the accessors, so either route
     * changes the same value.
     */
    public class Findoption {
        public String clientMAC;

        public Findoption() {
        }

        public String getClientMAC() {
            return clientMAC;
        }

        public void setClientMAC(String clientMAC) {
            this.clientMAC = clientMAC;
        }
    }
}

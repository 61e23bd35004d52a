/*
 * Groups one shop id with a list of per-device RequstLedFlashApp entries; the setter stores the
 * caller's list reference as it is.
 */
package com.h3c.oasis.other.domain.min_mode;

import java.util.List;

public class RequestLedListFlashApp {

    /**
     * apLedFlashList : [{"devSN":"210235B99GD16B000245"},{"devSN":"2102357751D128000544"}]
     * shopId : 1269229788128
     */

    private long shopId;
    /**
     * Starts null, not empty, so it must be set before anyone iterates over it.
     */
    private List<RequstLedFlashApp> apLedFlashList;

    public List<RequstLedFlashApp> getApLedFlashList() {
        return apLedFlashList;
    }

    public void setApLedFlashList(List<RequstLedFlashApp> apLedFlashList) {
        this.apLedFlashList = apLedFlashList;
    }

    public long getShopId() {
        return shopId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }


}

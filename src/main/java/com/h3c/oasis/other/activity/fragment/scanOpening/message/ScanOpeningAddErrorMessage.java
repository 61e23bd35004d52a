/*
 * Sticky message from the add-project screen to ScanOpeningErrorFragment: the error type (1 the
 * project could not be created, 2 the device could not be added, -1 no network), the text to show,
 * and the created shop's id and name, so that the error screen can delete that shop again.
 */
package com.h3c.oasis.other.activity.fragment.scanOpening.message;

public class ScanOpeningAddErrorMessage {
    private int errorType;
    private String errorMsg;
    private long shopId;
    private String shopName;

    public int getErrorType() {
        return errorType;
    }

    public void setErrorType(int errorType) {
        this.errorType = errorType;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public long getShopId() {
        return shopId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }
}

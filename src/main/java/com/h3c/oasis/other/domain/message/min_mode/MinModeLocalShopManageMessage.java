/*
 * EventBus message to the local shop manage screen carrying the result text of a web page action.
 */
package com.h3c.oasis.other.domain.message.min_mode;

public class MinModeLocalShopManageMessage {

    private String result;

    public MinModeLocalShopManageMessage() {
    }

    public MinModeLocalShopManageMessage(String result) {
        this.result = result;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

}

/*
 * Pairs the diagnosis Results with an int status that is separate from the status values inside
 * CfgDetect and OperatingState; nothing here keeps them in step.
 */
package com.h3c.oasis.other.domain.response.shop_manage.shop_diagnosis;

/**
 * result detail
 */

public class DetectResult {
    private Results results;
    private int status;// 状态

    public Results getResults() {
        return results;
    }

    public int getStatus() {
        return status;
    }

    public void setResults(Results results) {
        this.results = results;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}

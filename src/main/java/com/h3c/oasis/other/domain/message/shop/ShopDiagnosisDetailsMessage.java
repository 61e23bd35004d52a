/*
 * Carries a list of org.json JSONObject results passed in at construction. The list is stored and
 * returned by reference, so edits made through either side are shared.
 */
package com.h3c.oasis.other.domain.message.shop;

import java.util.List;

import org.json.JSONObject;

public class ShopDiagnosisDetailsMessage {

    private List<JSONObject> childItemResults;

    public ShopDiagnosisDetailsMessage(List<JSONObject> childItemResults) {
        this.childItemResults = childItemResults;
    }

    public List<JSONObject> getChildItemResults() {
        return childItemResults;
    }

    public void setChildItemResults(List<JSONObject> childItemResults) {
        this.childItemResults = childItemResults;
    }
}

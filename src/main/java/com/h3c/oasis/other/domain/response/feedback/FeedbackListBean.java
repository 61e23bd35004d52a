/*
 * Wraps a list of SuggestBean with two counts, all set and read through accessors. The counts are
 * stored separately and never derived from the list, so they need not match its size; the list is
 * kept by reference and starts null.
 */
package com.h3c.oasis.other.domain.response.feedback;

import java.util.List;

public class FeedbackListBean {

    private int completeCount;
    private int incompleteCount;

    private List<SuggestBean> result;

    public int getCompleteCount() {
        return completeCount;
    }

    public void setCompleteCount(int completeCount) {
        this.completeCount = completeCount;
    }

    public int getIncompleteCount() {
        return incompleteCount;
    }

    public void setIncompleteCount(int incompleteCount) {
        this.incompleteCount = incompleteCount;
    }

    public List<SuggestBean> getResult() {
        return result;
    }

    public void setResult(List<SuggestBean> result) {
        this.result = result;
    }
}

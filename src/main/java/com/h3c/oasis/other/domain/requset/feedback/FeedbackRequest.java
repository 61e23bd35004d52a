/*
 * Builds a paged query for feedback entries with a given status, sent for the logged-in account
 * whose name is read when the object is created.
 */
package com.h3c.oasis.other.domain.requset.feedback;

import com.h3c.oasis.base.common.LoginState;

/**
 * 反馈 请求类
 */

public class FeedbackRequest {
    public String submitUser;
    /**
     * 页码
     */
    public int pageNumber;
    public int nPerPage;
    /**
     * 反馈状态
     */
    public int status;

    /**
     * Uses a page size of 10, so FeedbackRequest(2, 1) asks for page 2 with 10 entries per page
     * and status 1.
     */
    public FeedbackRequest(int pageNumber, int status) {
        this(pageNumber, 10, status);
    }

    public FeedbackRequest(int pageNumber, int nPerPage, int status){
        this.pageNumber = pageNumber;
        this.nPerPage = nPerPage;
        this.status = status;
        this.submitUser = LoginState.getInstance().getMspName();    //账号
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public int getStatus() {
        return status;
    }

    public String getSubmitUser() {
        return submitUser;
    }

    public int getnPerPage() {
        return nPerPage;
    }

}

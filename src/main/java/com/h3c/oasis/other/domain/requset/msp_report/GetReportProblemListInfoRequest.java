/*
 * Builds a list query for reported problems, filtered by status and optionally by submitter ids.
 * Results are sorted by createTime descending with a limit of ten. Both constructors make the same
 * identity choice from the current login and create a new FindOpt to hold the filters. The
 * constructors never set active or local, so both stay null until their setters run.
 */
package com.h3c.oasis.other.domain.requset.msp_report;

import com.h3c.oasis.base.common.LoginState;
import com.h3c.oasis.other.domain.response.msp_report.MspReportProblemSimpleInfoBean;

import java.util.List;

public class GetReportProblemListInfoRequest {

    private String sortName;
    private String sortRule;
    private String active;
    private int limit;
    private String userName;
    private int userType;
    private MspReportProblemSimpleInfoBean local;
    private FindOpt findOpt;

    /**
     * Filters by status only, so FindOpt's submitUserIdList stays null.
     */
    public GetReportProblemListInfoRequest(int problemStatus) {
        LoginState loginState = LoginState.getInstance();
        // MSP logins send their MSP name with type 2; any other login sends its user name with
        // type 1.
        if (loginState.isOasisMspUser()) {
            setUserName(loginState.getMspName());
            setUserType(2);
        } else {
            setUserName(loginState.getUserName());
            setUserType(1);
        }
        setLimit(10);
        // Each constructor creates its own FindOpt, so requests built this way do not share filter
        // state; setFindOpt can replace it later.
        findOpt = new FindOpt();
        findOpt.setProblemStatus(problemStatus);
        this.sortName = "createTime";
        this.sortRule = "desc";
    }

    /**
     * Repeats the single-argument setup and also stores submitUserIdList in FindOpt by reference.
     * Passing null gives the same result as the status-only constructor.
     */
    public GetReportProblemListInfoRequest(int problemStatus, List<String> submitUserIdList) {
        LoginState loginState = LoginState.getInstance();
        if (loginState.isOasisMspUser()) {
            setUserName(loginState.getMspName());
            setUserType(2);
        } else {
            setUserName(loginState.getUserName());
            setUserType(1);
        }
        setLimit(10);
        findOpt = new FindOpt();
        findOpt.setProblemStatus(problemStatus);
        findOpt.setSubmitUserIdList(submitUserIdList);
        this.sortName = "createTime";
        this.sortRule = "desc";
    }

    public String getActive() {
        return active;
    }

    public FindOpt getFindOpt() {
        return findOpt;
    }

    public int getLimit() {
        return limit;
    }

    public MspReportProblemSimpleInfoBean getLocal() {
        return local;
    }

    public String getSortName() {
        return sortName;
    }

    public String getSortRule() {
        return sortRule;
    }

    public String getUserName() {
        return userName;
    }

    public int getUserType() {
        return userType;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public void setFindOpt(FindOpt findOpt) {
        this.findOpt = findOpt;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setLocal(MspReportProblemSimpleInfoBean local) {
        this.local = local;
    }

    public void setSortName(String sortName) {
        this.sortName = sortName;
    }

    public void setSortRule(String sortRule) {
        this.sortRule = sortRule;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    /**
     * Holds the filter criteria for the list query. Because FindOpt is a non-static inner class,
     * every instance is tied to an enclosing request. Creating one from outside this class
     * therefore needs an existing request, as in request.new FindOpt().
     */
    public class FindOpt {
        private int problemStatus;//问题状态
        private List<String> submitUserIdList;// 用户id

        public int getProblemStatus() {
            return problemStatus;
        }

        public List<String> getSubmitUserIdList() {
            return submitUserIdList;
        }

        public void setProblemStatus(int problemStatus) {
            this.problemStatus = problemStatus;
        }

        public void setSubmitUserIdList(List<String> submitUserIdList) {
            this.submitUserIdList = submitUserIdList;
        }
    }
}

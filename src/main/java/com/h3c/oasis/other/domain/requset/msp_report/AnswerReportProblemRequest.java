/*
 * Carries an answer to a reported problem, together with the problem's _id and a lastTime string.
 * The constructor fills in the answerer's identity from the current login. _id, answer and
 * lastTime stay null until their setters are called.
 */
package com.h3c.oasis.other.domain.requset.msp_report;

import com.h3c.oasis.base.common.LoginState;

public class AnswerReportProblemRequest {
    private String lastTime;
    private String _id;
    private String answer;
    private String answerer;
    private int answererType;

    /**
     * MSP users answer under their MSP name with type 2; all other users answer under their user
     * name with type 1. The check runs only once, when the object is built, so a later change of
     * login does not update a request that already exists.
     */
    public AnswerReportProblemRequest() {
        LoginState loginState = LoginState.getInstance();
        if (loginState.isOasisMspUser()) {
            setAnswerer(loginState.getMspName());
            setAnswererType(2);
        } else {
            setAnswerer(loginState.getUserName());
            setAnswererType(1);
        }
    }

    public String getAnswer() {
        return answer;
    }

    public String getAnswerer() {
        return answerer;
    }

    public int getAnswererType() {
        return answererType;
    }

    public String getLastTime() {
        return lastTime;
    }

    public String get_id() {
        return _id;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setAnswerer(String answerer) {
        this.answerer = answerer;
    }

    public void setAnswererType(int answererType) {
        this.answererType = answererType;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public void set_id(String _id) {
        this._id = _id;
    }
}

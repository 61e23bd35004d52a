/*
 * Holds the reply to adding an AP as four public fields: a communication result, echo text, an int
 * error code and a result string, each with a plain getter and setter.
 */
package com.h3c.oasis.other.domain.response.device_manager;

/**
 * 添加AP
 */

public class AddApBean {

   public String communicateResult;
   public String echoInfo;
   /**
    * Reads 0 until a value is set.
    */
   public int errCode;
   public String result;

    public String getCommunicateResult() {
        return communicateResult;
    }

    public String getEchoInfo() {
        return echoInfo;
    }

    public int getErrCode() {
        return errCode;
    }

    public String getResult() {
        return result;
    }

    public void setCommunicateResult(String communicateResult) {
        this.communicateResult = communicateResult;
    }

    public void setEchoInfo(String echoInfo) {
        this.echoInfo = echoInfo;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public void setResult(String result) {
        this.result = result;
    }
}

/*
 * One validation log entry: the device serial number, an integer result and the validation time as
 * a long. All three are set and read through plain accessors with no checks.
 */
package com.h3c.oasis.other.domain.min_mode;

public class ValidateLogBean {
    //校验时间
    private long validateTime;
    //结果
    private int result;
    //设备序列号
    private String devSN;

    public String getDevSN() {
        return devSN;
    }

    public int getResult() {
        return result;
    }

    public long getValidateTime() {
        return validateTime;
    }

    public void setDevSN(String devSN) {
        this.devSN = devSN;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setValidateTime(long validateTime) {
        this.validateTime = validateTime;
    }
}

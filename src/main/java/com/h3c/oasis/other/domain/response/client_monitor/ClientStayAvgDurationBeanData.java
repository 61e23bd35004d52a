/*
 * Holds an average stay duration in seconds and formats it as text in hours and minutes.
 */
package com.h3c.oasis.other.domain.response.client_monitor;

public class ClientStayAvgDurationBeanData {
    public long time;

    public long getTime() {
        return time;
    }
    //平均停留时长，单位为秒：3600秒格式为1h0m
    public String getStayAvgDurationTime() {
        // Zero or a negative value gives 0h0m, and 1 to 60 seconds round up to 0h1m. Larger values
        // are truncated: 5430 gives 1h30m and 119 gives 0h1m.
        if(time<=0)
        {
            return "0h0m";
        }
        else if(time<=60)
        {
            return "0h1m";
        }
        else
        {
            String tempStr=new StringBuilder("").append(time/3600).append("h").toString();//小时
            long min=time%3600;//不足一小时的秒数
            tempStr=new StringBuilder(tempStr).append(min/60).append("m").toString();
            return tempStr;
        }
    }

    public void setTime(long time) {
        this.time = time;
    }
}

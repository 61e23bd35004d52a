/*
 * Wraps an online count in a response: data holds a nested OnlineCount, and msg holds a message
 * string next to whatever BaseResponse carries.
 */
package com.h3c.oasis.other.domain.response.main_home;

import com.h3c.oasis.base.domain.BaseResponse;

public class ClientAmountBean extends BaseResponse{

    private OnlineCount data;
    private String msg;

    public OnlineCount getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setData(OnlineCount data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * OnlineCount is a non-static inner class, so creating one in code needs an enclosing
     * instance, as in outer.new OnlineCount().
     */
    public class OnlineCount{

        private long onlineCount;

        public long getOnlineCount() {
            return onlineCount;
        }

        public void setOnlineCount(long onlineCount) {
            this.onlineCount = onlineCount;
        }
    }
}

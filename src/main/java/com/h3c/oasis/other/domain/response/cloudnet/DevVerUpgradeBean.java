/*
 * Carries an upgrade request result: an overall retCode plus a list of per-device messages, each
 * pairing a device serial with its own retCode.
 */
package com.h3c.oasis.other.domain.response.cloudnet;

import java.util.List;

public class DevVerUpgradeBean {

    /**
     * The top-level code sits beside the per-device codes in message, so it does not stand in for
     * the result of each device.
     */
    private int retCode;

    private List<Message> message;

    public List<Message> getMessage() {
        return message;
    }

    public void setMessage(List<Message> message) {
        this.message = message;
    }

    public int getRetCode() {
        return retCode;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    /**
     * A non-static inner class, so each Message needs an enclosing DevVerUpgradeBean instance to
     * be created.
     */
    public class Message{
        private String devSN;
        private int retCode;

        public String getDevSN() {
            return devSN;
        }

        public void setDevSN(String devSN) {
            this.devSN = devSN;
        }

        public int getRetCode() {
            return retCode;
        }

        public void setRetCode(int retCode) {
            this.retCode = retCode;
        }
    }


}

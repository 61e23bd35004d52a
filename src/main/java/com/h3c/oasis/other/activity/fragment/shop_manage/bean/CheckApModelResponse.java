/*
 * Reply of the AP model check before a replacement: a result code and a check result whose status
 * is 0 (can replace), 1 (cannot, detail says why) or -1 (needs confirmation, detail is the prompt).
 */
package com.h3c.oasis.other.activity.fragment.shop_manage.bean;

public class CheckApModelResponse extends OasisResponse {

    private CheckResult data;

    public CheckResult getData() {
        return data;
    }

    public void setData(CheckResult data) {
        this.data = data;
    }

    public static class CheckResult {
        private int status;
        private String detail;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }
    }
}

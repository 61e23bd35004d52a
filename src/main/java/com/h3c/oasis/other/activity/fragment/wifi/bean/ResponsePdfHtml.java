/*
 * Reply of the PDF report status query: a result code, a message and the task state, whose status
 * is 0 when the report is ready (value is then its download address) and 1 while it is still being
 * built.
 */
package com.h3c.oasis.other.activity.fragment.wifi.bean;

public class ResponsePdfHtml {

    private int code;
    private String message;
    private PdfStatus data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public PdfStatus getData() {
        return data;
    }

    public void setData(PdfStatus data) {
        this.data = data;
    }

    public static class PdfStatus {
        private int status;
        private String value;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}

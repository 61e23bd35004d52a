/*
 * Models a response of operation records: a list of MessageOperation rows plus a total, on top of
 * BaseResponse. total is set independently of rows, and nothing here keeps it equal to
 * rows.size(). MessageOperation is a non-static inner class, so creating one with new needs an
 * enclosing MessageOperationBean instance, as in outer.new MessageOperation(). All fields on both
 * classes are public, so the getters and setters are only one way to reach the same state and add
 * no checks.
 */
package com.h3c.oasis.other.domain.response.msg;

import com.h3c.oasis.base.domain.BaseResponse;

import java.util.List;

public class MessageOperationBean extends BaseResponse {
    public List<MessageOperation> rows;
    public int total;

    /**
     * Each row keeps datetime as a String with no parsing, so ordering or comparing rows by time
     * needs the caller to parse it first.
     */
    public class MessageOperation {
        public String datetime;
        public String failure_reason;
        /**
         * Read through isFlag, the JavaBeans form for a boolean, so bean tooling sees this
         * property as flag.
         */
        public boolean flag;
        public String ip;
        public String module_name;
        public String operation;
        public long operator_id;
        public String operator_name;
        public String result;

        public String getDatetime() {
            return this.datetime;
        }

        public String getFailure_reason() {
            return this.failure_reason;
        }

        public String getIp() {
            return this.ip;
        }

        public String getModule_name() {
            return this.module_name;
        }

        public String getOperation() {
            return this.operation;
        }

        public long getOperator_id() {
            return this.operator_id;
        }

        public String getOperator_name() {
            return this.operator_name;
        }

        public String getResult() {
            return this.result;
        }

        public boolean isFlag() {
            return this.flag;
        }

        public void setDatetime(String datetime) {
            this.datetime = datetime;
        }

        public void setFailure_reason(String failure_reason) {
            this.failure_reason = failure_reason;
        }

        public void setFlag(boolean flag) {
            this.flag = flag;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public void setModule_name(String module_name) {
            this.module_name = module_name;
        }

        public void setOperation(String operation) {
            this.operation = operation;
        }

        public void setOperator_id(long operator_id) {
            this.operator_id = operator_id;
        }

        public void setOperator_name(String operator_name) {
            this.operator_name = operator_name;
        }

        public void setResult(String result) {
            this.result = result;
        }
    }

    public List<MessageOperation> getRows() {
        return this.rows;
    }

    public int getTotal() {
        return this.total;
    }

    public void setRows(List<MessageOperation> rows) {
        this.rows = rows;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}

/*
 * A mutable holder that pairs a RowValueBean with a row id and a checked flag, which callers
 * toggle through setCheck.
 */
package com.h3c.oasis.other.activity.fragment.ai_adapter.view.adapter;

import com.h3c.oasis.other.domain.response.ai_adapter.RowValueBean;

/**
 * 带多选标记的行值
 */
public class ValueAdapterBean {

    private int rowId;

    private boolean check;

    private RowValueBean valueBean;

    public int getRowId() {
        return rowId;
    }

    public ValueAdapterBean() {
    }

    public RowValueBean getValueBean() {
        return valueBean;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public void setRowId(int rowId) {
        this.rowId = rowId;
    }

    public void setValueBean(RowValueBean valueBean) {
        this.valueBean = valueBean;
    }

    /**
     * This constructor leaves rowId at 0 until setRowId is called.
     */
    public ValueAdapterBean(boolean check, RowValueBean valueBean) {
        this.check = check;
        this.valueBean = valueBean;
    }
}

/*
 * Holds the values BT, LD, RB, TB, UL, intf, per, retry and upt, plus a local itemTitle, and copy
 * builds a separate instance from them.
 */
package com.h3c.oasis.other.domain.response.shop_manage.click_optimize;

public class ReBean {

    private long BT;

    private int LD;

    private long RB;

    private long TB;

    private int UL;

    private int intf;

    private int per;

    private int itemTitle;//这个字段是为了记录其具体标题，不是接口中的

    private int retry;

    private String upt;

    public long getBT() {
        return BT;
    }

    public int getIntf() {
        return intf;
    }

    public int getItemTitle() {
        return itemTitle;
    }

    public int getLD() {
        return LD;
    }

    public int getPer() {
        return per;
    }

    public long getRB() {
        return RB;
    }

    public int getRetry() {
        return retry;
    }

    public long getTB() {
        return TB;
    }

    public int getUL() {
        return UL;
    }

    public String getUpt() {
        return upt;
    }

    public void setBT(long BT) {
        this.BT = BT;
    }

    public void setIntf(int intf) {
        this.intf = intf;
    }

    public void setItemTitle(int itemTitle) {
        this.itemTitle = itemTitle;
    }

    public void setLD(int LD) {
        this.LD = LD;
    }

    public void setPer(int per) {
        this.per = per;
    }

    public void setRB(long RB) {
        this.RB = RB;
    }

    public void setRetry(int retry) {
        this.retry = retry;
    }

    public void setTB(long TB) {
        this.TB = TB;
    }

    public void setUL(int UL) {
        this.UL = UL;
    }

    public void setUpt(String upt) {
        this.upt = upt;
    }

    /**
     * Copies every field through its setter except itemTitle, which the new object leaves at 0.
     * For example, copying an object whose itemTitle is 3 yields one whose itemTitle is 0, so a
     * caller that needs the title must set it again. The upt String reference is shared, which
     * needs no deeper copy because Strings are immutable.
     */
    public ReBean copy(){
        ReBean reBean = new ReBean();
        reBean.setBT(this.BT);
        reBean.setLD(this.LD);
        reBean.setRB(this.RB);
        reBean.setTB(this.TB);
        reBean.setUL(this.UL);
        reBean.setIntf(this.intf);
        reBean.setPer(this.per);
        reBean.setRetry(this.retry);
        reBean.setUpt(this.upt);
        return reBean;
    }

}

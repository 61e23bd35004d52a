/*
 * Mutable holder for one interface entry: a name, a selected flag, an order number and an int
 * type. It can be filled field by field or all at once through the four-argument constructor.
 */
package com.h3c.oasis.other.activity.fragment.ble_old.bean;

public class MsgDeviceInterfaceBean{
    public String interName;
    public boolean selected;
    public int order ;
    public int type;

    public String getInterName() {
        return interName;
    }

    public void setInterName(String interName) {
        this.interName = interName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Sets all four fields in one step without checking any of them, so a null name and any order
     * or type value are kept as given.
     */
    public MsgDeviceInterfaceBean(String interName, boolean selected, int order, int type) {
        this.interName = interName;
        this.selected = selected;
        this.order = order;
        this.type = type;
    }

    public MsgDeviceInterfaceBean() {
    }
}

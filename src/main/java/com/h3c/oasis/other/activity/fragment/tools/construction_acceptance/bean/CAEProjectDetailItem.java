/*
 * Describes one detail row: its index, its name, whether a file or text is needed, and a list of
 * CAEProjectDetailItemStatus entries.
 */
package com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.bean;

import java.util.List;

public class CAEProjectDetailItem {
    /**
     * A primitive int, so it reads 0, not null, until setIndex is called.
     */
    private int index;
    private String itemName;
    private boolean needFile;
    /**
     * needFile and needText both read false until they are set.
     */
    private boolean needText;
    private List<CAEProjectDetailItemStatus> statusList;

    public int getIndex() {
        return index;
    }

    public String getItemName() {
        return itemName;
    }

    public List<CAEProjectDetailItemStatus> getStatusList() {
        return statusList;
    }

    public boolean isNeedFile() {
        return needFile;
    }

    public boolean isNeedText() {
        return needText;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setNeedFile(boolean needFile) {
        this.needFile = needFile;
    }

    public void setNeedText(boolean needText) {
        this.needText = needText;
    }

    public void setStatusList(List<CAEProjectDetailItemStatus> statusList) {
        this.statusList = statusList;
    }
}

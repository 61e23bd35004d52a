/*
 * Extends CheckItemBean with one EnclosureBean and three flags for whether a description, a file
 * or an image is needed; the flags default to false.
 */
package com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.bean;

public class OperateCheckItemBean extends CheckItemBean{
    /**
     * Holds a single EnclosureBean, kept apart from the files list inherited from CheckItemBean.
     */
    private EnclosureBean enclosureBean;
    private boolean needDesc;
    private boolean needFile;
    private boolean needImage;

    public EnclosureBean getEnclosureBean() {
        return enclosureBean;
    }

    public boolean isNeedDesc() {
        return needDesc;
    }

    public boolean isNeedFile() {
        return needFile;
    }

    public boolean isNeedImage() {
        return needImage;
    }

    public void setEnclosureBean(EnclosureBean enclosureBean) {
        this.enclosureBean = enclosureBean;
    }

    public void setNeedDesc(boolean needDesc) {
        this.needDesc = needDesc;
    }

    public void setNeedFile(boolean needFile) {
        this.needFile = needFile;
    }

    public void setNeedImage(boolean needImage) {
        this.needImage = needImage;
    }
}

/*
 * Holds one check group: a type label, a description, picture and attached-file string lists,
 * EnclosureFileBean files and CAECheckItem items, all read and written through plain getters and
 * setters. clone makes a new instance that holds the same list references.
 */
package com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.bean;

import java.util.List;

public class CAECheck implements Cloneable{

    private List<String> attachedFiles;
    private String desc;
    private List<EnclosureFileBean> files;
    private List<CAECheckItem> items;
    private List<String> pictures;
    private String type;

    public List<String> getAttachedFiles() {
        return attachedFiles;
    }

    public String getDesc() {
        return desc;
    }

    public List<EnclosureFileBean> getFiles() {
        return files;
    }

    public List<CAECheckItem> getItems() {
        return items;
    }

    public List<String> getPictures() {
        return pictures;
    }

    public String getType() {
        return type;
    }

    public void setAttachedFiles(List<String> attachedFiles) {
        this.attachedFiles = attachedFiles;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setFiles(List<EnclosureFileBean> files) {
        this.files = files;
    }

    public void setItems(List<CAECheckItem> items) {
        this.items = items;
    }

    public void setPictures(List<String> pictures) {
        this.pictures = pictures;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Builds a new CAECheck through the setters instead of calling Object.clone, so it never
     * throws CloneNotSupportedException. The copy is shallow: both objects share the same lists,
     * so adding to or removing from items on one shows up in the other. To separate them, give the
     * copy new lists through its setters before editing it.
     */
    @Override
    public CAECheck clone() {
        CAECheck caeCheck = new CAECheck();
        caeCheck.setItems(getItems());
        caeCheck.setType(getType());
        caeCheck.setAttachedFiles(getAttachedFiles());
        caeCheck.setFiles(getFiles());
        caeCheck.setDesc(getDesc());
        caeCheck.setPictures(getPictures());
        return caeCheck;
    }
}

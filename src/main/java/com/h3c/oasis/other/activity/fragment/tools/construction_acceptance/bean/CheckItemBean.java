/*
 * Carries the same fields as CAECheck (type, description, picture and attached-file lists,
 * EnclosureFileBean files and CAECheckItem items) and is the base that OperateCheckItemBean
 * extends.
 */
package com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.bean;

import java.util.List;

public class CheckItemBean {

    /**
     * The fields are public, so code can read or write them directly without the getters and
     * setters. Both paths reach the same field, so a direct write is what the getter then returns.
     */
    public List<String> attachedFiles;
    public String desc;
    public List<EnclosureFileBean> files;
    public List<CAECheckItem> items;
    public List<String> pictures;
    public String type;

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
}

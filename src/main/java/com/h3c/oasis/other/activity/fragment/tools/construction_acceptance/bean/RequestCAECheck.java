/*
 * Matches CAECheck field for field but holds RequestCAECheckItem items, giving a check group with
 * a type, a description, and picture and file lists.
 */
package com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.bean;

import java.util.List;

public class RequestCAECheck implements Cloneable{

    private List<String> attachedFiles;
    private String desc;
    private List<EnclosureFileBean> files;
    private List<RequestCAECheckItem> items;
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

    public List<RequestCAECheckItem> getItems() {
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

    public void setItems(List<RequestCAECheckItem> items) {
        this.items = items;
    }

    public void setPictures(List<String> pictures) {
        this.pictures = pictures;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Builds a new RequestCAECheck through the setters instead of Object.clone, so it never throws
     * CloneNotSupportedException. The copy is shallow: items, pictures, attachedFiles and files
     * point to the same lists as the source. Editing a list through one object therefore changes
     * the other, so give the copy new lists before editing it on its own.
     */
    @Override
    public RequestCAECheck clone() {
        RequestCAECheck caeCheck = new RequestCAECheck();
        caeCheck.setItems(getItems());
        caeCheck.setType(getType());
        caeCheck.setAttachedFiles(getAttachedFiles());
        caeCheck.setFiles(getFiles());
        caeCheck.setDesc(getDesc());
        caeCheck.setPictures(getPictures());
        return caeCheck;
    }
}

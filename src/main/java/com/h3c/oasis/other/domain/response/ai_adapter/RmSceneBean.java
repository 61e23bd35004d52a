/*
 * Holds one scene row with an id, name, image link, sort number and two integer flag fields,
 * through plain accessors; it defines no ordering of its own.
 */
package com.h3c.oasis.other.domain.response.ai_adapter;

public class RmSceneBean {

    private int id;
    /**
     * Stored as an int rather than a boolean, so any integer is accepted; the class does not
     * interpret the value.
     */
    private int if_del;
    private int if_show;
    private String img_url;
    private String name;
    private int sort;

    public int getId() {
        return id;
    }

    public int getIf_del() {
        return if_del;
    }

    public int getIf_show() {
        return if_show;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getName() {
        return name;
    }

    public int getSort() {
        return sort;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIf_del(int if_del) {
        this.if_del = if_del;
    }

    public void setIf_show(int if_show) {
        this.if_show = if_show;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}

/*
 * Holds one type entry with its ids, names, image link and a sort number, behind plain getters and
 * setters that check nothing, and orders instances by that sort number alone.
 */
package com.h3c.oasis.other.domain.response.ai_adapter;

public class OtherTypeBean implements Comparable<OtherTypeBean> {
    private String display_name;
    private int id;
    private String img_url;
    private String name;
    private int scene_id;
    private String scene_name;
    /**
     * The only key compareTo reads; no other field affects ordering.
     */
    private int sort;
    private int system_id;

    public String getDisplay_name() {
        return display_name;
    }

    public int getId() {
        return id;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getName() {
        return name;
    }

    public int getScene_id() {
        return scene_id;
    }

    public String getScene_name() {
        return scene_name;
    }

    public int getSort() {
        return sort;
    }

    public int getSystem_id() {
        return system_id;
    }

    public void setDisplay_name(String display_name) {
        this.display_name = display_name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setScene_id(int scene_id) {
        this.scene_id = scene_id;
    }

    public void setScene_name(String scene_name) {
        this.scene_name = scene_name;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setSystem_id(int system_id) {
        this.system_id = system_id;
    }


    /**
     * Returns the difference of the two sort values, which gives ascending order: sort 3 against 5
     * yields -2, so this entry comes first. Equal sorts give 0 whatever the ids or names, so a
     * sorted set keyed on this ordering would keep only one of them. A null argument throws
     * NullPointerException.
     */
    @Override
    public int compareTo(OtherTypeBean o) {
        return this.getSort() - o.getSort();
    }
}

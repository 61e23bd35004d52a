/*
 * Holds one result record: ids, a name, a title image, and content for a top and a bottom section,
 * each present both as a string and as a list of LabelBean. All of it is set and read through
 * plain getters and setters.
 */
package com.h3c.oasis.other.domain.response.ai_adapter;

import java.util.List;

public class ResultBean {
    /**
     * Kept apart from bottom_content_list; the class never builds one from the other, so either
     * may be set while the other stays null.
     */
    private String bottom_content;
    /**
     * The setter stores the given list reference without copying, and the getter returns that same
     * list.
     */
    private List<LabelBean> bottom_content_list;
    /**
     * Like top_id, an int that reads 0 until set, so an unset id looks the same as an explicit 0.
     */
    private int bottom_id;
    private int id;
    private String name;
    private int scene_id;
    private int system_id;
    private String title_img;
    /**
     * Paired with top_content_list in the same way as the bottom fields, with no link kept between
     * the two.
     */
    private String top_content;
    private List<LabelBean> top_content_list;
    private int top_id;

    public String getBottom_content() {
        return bottom_content;
    }

    public List<LabelBean> getBottom_content_list() {
        return bottom_content_list;
    }

    public int getBottom_id() {
        return bottom_id;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getScene_id() {
        return scene_id;
    }

    public int getSystem_id() {
        return system_id;
    }

    public String getTitle_img() {
        return title_img;
    }

    public String getTop_content() {
        return top_content;
    }

    public List<LabelBean> getTop_content_list() {
        return top_content_list;
    }

    public int getTop_id() {
        return top_id;
    }

    public void setBottom_content(String bottom_content) {
        this.bottom_content = bottom_content;
    }

    public void setBottom_content_list(List<LabelBean> bottom_content_list) {
        this.bottom_content_list = bottom_content_list;
    }

    public void setBottom_id(int bottom_id) {
        this.bottom_id = bottom_id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setScene_id(int scene_id) {
        this.scene_id = scene_id;
    }

    public void setSystem_id(int system_id) {
        this.system_id = system_id;
    }

    public void setTitle_img(String title_img) {
        this.title_img = title_img;
    }

    public void setTop_content(String top_content) {
        this.top_content = top_content;
    }

    public void setTop_content_list(List<LabelBean> top_content_list) {
        this.top_content_list = top_content_list;
    }

    public void setTop_id(int top_id) {
        this.top_id = top_id;
    }
}

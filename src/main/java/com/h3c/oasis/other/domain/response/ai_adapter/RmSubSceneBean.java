/*
 * Holds one sub-scene row with its own id, the parent scene's id and name, a sort number and an
 * int flag; its string form is its name.
 */
package com.h3c.oasis.other.domain.response.ai_adapter;

public class RmSubSceneBean {

    private int id;
    private int if_del;
    private String name;
    /**
     * Independent of scene_id; nothing keeps the name and the id consistent.
     */
    private String scene;
    private int scene_id;
    private int sort;

    public int getId() {
        return id;
    }

    public int getIf_del() {
        return if_del;
    }

    public String getName() {
        return name;
    }

    public String getScene() {
        return scene;
    }

    public int getScene_id() {
        return scene_id;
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

    public void setName(String name) {
        this.name = name;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public void setScene_id(int scene_id) {
        this.scene_id = scene_id;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    /**
     * Returns the name, or an empty string when name is null, so concatenation or list display
     * shows nothing instead of the text null.
     */
    @Override
    public String toString() {
        return this.name == null ? "" : this.name;
    }
}

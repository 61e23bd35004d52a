/*
 * A scene of another system (for the other-scheme list): id, system id, name and picture.
 */
package com.h3c.oasis.other.domain.response.ai_adapter;

public class OtherSceneBean {

    private int id;
    private int system_id;
    private String name;
    private String img_url;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSystem_id() {
        return system_id;
    }

    public void setSystem_id(int system_id) {
        this.system_id = system_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

}

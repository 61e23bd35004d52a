/*
 * A tag of a scene: its id and name.
 */
package com.h3c.oasis.other.domain.response.ai_adapter;

public class RmTagBean {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}

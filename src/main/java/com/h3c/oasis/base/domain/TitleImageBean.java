/*
 * An entry with a title and an image resource, used for operation menus, tool grids and the
 * "my channel" lists. Channels carry an id; status marks an entry as chosen or enabled. Two beans
 * are equal when id, title and image match, so a channel built again from the catalog equals the
 * one kept in a list.
 */
package com.h3c.oasis.base.domain;

import java.util.Objects;

public class TitleImageBean {

    private int id;
    private String title;
    private int image;
    private boolean status;

    public TitleImageBean(String title, int image, boolean status) {
        this.title = title;
        this.image = image;
        this.status = status;
    }

    public TitleImageBean(int id, String title, int image) {
        this.id = id;
        this.title = title;
        this.image = image;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getImage() {
        return image;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TitleImageBean)) {
            return false;
        }
        TitleImageBean that = (TitleImageBean) o;
        return id == that.id && image == that.image && Objects.equals(title, that.title);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, title, image);
    }
}

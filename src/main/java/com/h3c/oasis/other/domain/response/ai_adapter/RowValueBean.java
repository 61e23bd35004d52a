/*
 * Holds one value entry with an id, name, image link, numeric value and product type id, through
 * plain getters and setters that check nothing.
 */
package com.h3c.oasis.other.domain.response.ai_adapter;

public class RowValueBean {
    private int id;
    private String img_url;
    private String name;
    /**
     * A double, so values such as 0.5 fit; it reads 0.0 when unset, the same as an explicit zero.
     */
    private double number_value;
    /**
     * Shares its name with Product's field, but this class neither looks up nor checks a matching
     * Product.
     */
    private int product_type_id;
    private int system_id;

    public int getId() {
        return id;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getName() {
        return name;
    }

    public double getNumber_value() {
        return number_value;
    }

    public int getProduct_type_id() {
        return product_type_id;
    }

    public int getSystem_id() {
        return system_id;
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

    public void setNumber_value(double number_value) {
        this.number_value = number_value;
    }

    public void setProduct_type_id(int product_type_id) {
        this.product_type_id = product_type_id;
    }

    public void setSystem_id(int system_id) {
        this.system_id = system_id;
    }
}

/*
 * A scheme of another system: its name, scene picture, total price, products and result text.
 */
package com.h3c.oasis.other.domain.response.ai_adapter;

import java.util.List;

public class OtherSchemeBean {

    private String name;
    private String scene_img;
    /**
     * The total price is kept as text, as received. Any sum or comparison must parse it first, and
     * the caller must handle a null or non-numeric value.
     */
    private String price;
    /**
     * Null until setProducts runs. The getter returns the same list, so changes made by a caller
     * show in this scheme.
     */
    private List<ProductBean> products;
    private ResultBean result;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getScene_img() {
        return scene_img;
    }

    public void setScene_img(String scene_img) {
        this.scene_img = scene_img;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public List<ProductBean> getProducts() {
        return products;
    }

    public void setProducts(List<ProductBean> products) {
        this.products = products;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

}

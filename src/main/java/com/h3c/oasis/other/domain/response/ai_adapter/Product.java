/*
 * Carries one product's description, image and page links, price and several integer ids and
 * counts, as a mutable holder with no logic. Unset int fields read 0, price reads 0.0 and strings
 * read null.
 */
package com.h3c.oasis.other.domain.response.ai_adapter;

public class Product {
    private String desc;
    private int id;
    private String img;
    private String name;
    private int plat_ap_rate;
    /**
     * Kept as a double, so fractional prices are stored in binary floating point; nothing here
     * rounds them.
     */
    private double price;
    /**
     * A plain int; nothing here checks it against ProductBean or RowValueBean, which hold fields
     * of the same name.
     */
    private int product_type_id;
    private int system_id;
    /**
     * Stored independently of terminal_count_limit; the class never compares the two, so a count
     * above the limit is accepted as is.
     */
    private int terminal_count;
    private int terminal_count_limit;
    private int top_ap_count;
    private String url;

    public String getDesc() {
        return desc;
    }

    public int getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public int getPlat_ap_rate() {
        return plat_ap_rate;
    }

    public double getPrice() {
        return price;
    }

    public int getProduct_type_id() {
        return product_type_id;
    }

    public int getSystem_id() {
        return system_id;
    }

    public int getTerminal_count() {
        return terminal_count;
    }

    public int getTerminal_count_limit() {
        return terminal_count_limit;
    }

    public int getTop_ap_count() {
        return top_ap_count;
    }

    public String getUrl() {
        return url;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlat_ap_rate(int plat_ap_rate) {
        this.plat_ap_rate = plat_ap_rate;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setProduct_type_id(int product_type_id) {
        this.product_type_id = product_type_id;
    }

    public void setSystem_id(int system_id) {
        this.system_id = system_id;
    }

    public void setTerminal_count(int terminal_count) {
        this.terminal_count = terminal_count;
    }

    public void setTerminal_count_limit(int terminal_count_limit) {
        this.terminal_count_limit = terminal_count_limit;
    }

    public void setTop_ap_count(int top_ap_count) {
        this.top_ap_count = top_ap_count;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

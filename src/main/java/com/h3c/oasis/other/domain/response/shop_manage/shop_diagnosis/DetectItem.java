/*
 * Describes one shop-diagnosis check category and the individual checks under it. The outer object
 * carries bilingual text, a picture address, a tag and a list of Item objects. Each Item carries
 * its own bilingual text, number, supported device types and tag. Data moves only through setters
 * and getters, and no field is validated or defaulted beyond Java's null and 0.
 */
package com.h3c.oasis.other.domain.response.shop_manage.shop_diagnosis;

import java.util.List;

/**
 * shop diagnosis detect item
 */

public class DetectItem {
    private String descp;// 描述
    private String descpEn;// 描述英文版
    private List<Item> items;// 检测项
    private String name;// 名称
    private String picUrl;// 图片地址
    private int tag;// 标记

    public String getDescp() {
        return descp;
    }

    public String getDescpEn() {
        return descpEn;
    }

    public List<Item> getItems() {
        return items;
    }

    public String getName() {
        return name;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public int getTag() {
        return tag;
    }

    public void setDescp(String descp) {
        this.descp = descp;
    }

    public void setDescpEn(String descpEn) {
        this.descpEn = descpEn;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    /**
     * Item is a non-static inner class, so every instance needs an enclosing DetectItem, is
     * created as outer.new Item(), and keeps an implicit reference to that outer object.
     */
    public class Item {
        private String descp;// 检测项描述
        private String descpEn;// 检测项描述英文版
        private String name;// 检测项名称
        /**
         * order is a String, so sorting items by it is lexicographic: "10" sorts before "2".
         */
        private String order;// 检测项编号
        /**
         * Null until set; an empty list and null are kept distinct.
         */
        private List<String> supportDevType;
        private int tag;// 标记

        public String getDescp() {
            return descp;
        }

        public String getDescpEn() {
            return descpEn;
        }

        public String getName() {
            return name;
        }

        public String getOrder() {
            return order;
        }

        public List<String> getSupportDevType() {
            return supportDevType;
        }

        public int getTag() {
            return tag;
        }

        public void setDescp(String descp) {
            this.descp = descp;
        }

        public void setDescpEn(String descpEn) {
            this.descpEn = descpEn;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOrder(String order) {
            this.order = order;
        }

        public void setSupportDevType(List<String> supportDevType) {
            this.supportDevType = supportDevType;
        }

        public void setTag(int tag) {
            this.tag = tag;
        }
    }
}

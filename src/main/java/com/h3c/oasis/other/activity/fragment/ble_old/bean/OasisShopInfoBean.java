/*
 * Holds a reply made of an int code, a message and a data wrapper whose own data field is the list
 * of shops. Each shop has a long id, a name and a selection state that starts false. Reaching the
 * shops takes two steps, getData().getData(), and either level may be null until it is set.
 */
package com.h3c.oasis.other.activity.fragment.ble_old.bean;

import java.util.List;

public class OasisShopInfoBean {

    public int code;
    public ShopList data;
    public String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public ShopList getData() {
        return data;
    }

    public void setData(ShopList data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * ShopList and ShopInfo are inner, non-static classes, so each instance needs an instance of
     * the class around it to exist.
     */
    public class ShopList {
        public List<ShopInfo> data;

        public List<ShopInfo> getData() {
            return data;
        }

        public void setData(List<ShopInfo> data) {
            this.data = data;
        }

        public class ShopInfo {
            public long id;
            public String shopName;
            public boolean state = false;

            public long getId() {
                return id;
            }

            public void setId(long id) {
                this.id = id;
            }

            public String getShopName() {
                return shopName;
            }

            public void setShopName(String shopName) {
                this.shopName = shopName;
            }

            public boolean isState() {
                return state;
            }

            public void setState(boolean state) {
                this.state = state;
            }
        }
    }
}

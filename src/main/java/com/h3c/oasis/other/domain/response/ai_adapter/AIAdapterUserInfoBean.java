/*
 * The signed-in user as the AI adapter service knows them: id, name and phone.
 */
package com.h3c.oasis.other.domain.response.ai_adapter;

public class AIAdapterUserInfoBean {

    private String user_id;
    private String name;
    private String phone;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

}

/*
 * Reports the app type, register zone and type, phone model and phone version. appUser and
 * registerType are primitive ints, so any left unset hold 0.
 */
package com.h3c.oasis.other.domain.requset.user;

/**
 * 修改用户信息（应用类型、注册区域、手机型号）的请求体
 */
public class UpdateUserInfo {
    private int appUser;
    private String registerZone;
    private int registerType;
    private String phoneModel;
    private String phoneVersion;

    public void setAppUser(int appUser) {
        this.appUser = appUser;
    }

    public void setRegisterZone(String registerZone) {
        this.registerZone = registerZone;
    }

    public void setRegisterType(int registerType) {
        this.registerType = registerType;
    }

    public void setPhoneModel(String phoneModel) {
        this.phoneModel = phoneModel;
    }

    public void setPhoneVersion(String phoneVersion) {
        this.phoneVersion = phoneVersion;
    }
}

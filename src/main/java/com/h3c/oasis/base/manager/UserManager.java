/*
 * Static facade over the LoginState singleton for session data, adding cookie assembly and visitor
 * checks. Most methods pass straight through, so each result reflects whatever LoginState holds at
 * call time. notifyLoggedChanged is the entry that feeds a login result into LoginState.
 */
package com.h3c.oasis.base.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.h3c.oasis.base.app.AppConfig;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.common.LoginState;
import com.h3c.oasis.base.domain.UserInfoBean;

import java.util.ArrayList;
import java.util.List;

public class UserManager {

    /**
     * The first menuId is appended only when AppConfig.LICENSE_PUBLISH is on and that id is
     * non-empty; the English build then adds a language pair. For example, cookie "s=1" with
     * menuId "7" and both flags on gives "s=1;menuid=7; lang=en". Extra menuIds are ignored.
     */
    public static String getCookie(String... menuId) {
        String cookie = LoginState.getInstance().getCookie();
        if (AppConfig.LICENSE_PUBLISH && menuId != null && menuId.length > 0 && !TextUtils.isEmpty(menuId[0])) {
            cookie = cookie + ";menuid=" + menuId[0];
        }
        if (CommonConstants.isEnglishVersion()) {
            cookie += "; lang=en";
        }
        return cookie;
    }

    public static String getUserName() {
        return LoginState.getInstance().getUserName();
    }

    public static boolean isOasisMspUser() {
        return LoginState.getInstance().isOasisMspUser();
    }

    public static int getLoginType() {
        return LoginState.getInstance().getLoginType();
    }

    public static String getLoinRoleCode() {
        return LoginState.getInstance().getLoinRoleCode();
    }

    public static String getUserRoleCode() {
        return LoginState.getInstance().getUserRoleCode();
    }

    /**
     * The region id here maps to LoginState's branch id.
     */
    public static long getRootRegionId() {
        return LoginState.getInstance().getRooterBranchId();
    }

    public static long getOasisUserId() {
        return LoginState.getInstance().getOasisUserId();
    }

    public static void setRooterRegionId(Context context, long regionId) {
        LoginState.getInstance().setRooterBranchId(context, regionId);
    }

    public static boolean isCacheRootRegionId() {
        return LoginState.getInstance().isCacheRooterBranchId();
    }

    /**
     * 是否已登录
     */
    public static boolean isLoggedIn() {
        return LoginState.getInstance().isLogined();
    }

    /**
     * 只有登录成功后调用
     *
     * @param isLogin  是否登录成功
     * @param userInfo 用户信息
     */
    public static void notifyLoggedChanged(boolean isLogin, UserInfoBean userInfo) {
        LoginState.getInstance().loginStatueChanged(isLogin, userInfo);
    }

    public static long getMspId() {
        return LoginState.getInstance().getMspId();
    }

    public static String getMspName() {
        return LoginState.getInstance().getMspName();
    }

    public static String getMspPhone() {
        return LoginState.getInstance().getMspPhone();
    }

    public static void setMspPhone(String mspPhone) {
        LoginState.getInstance().updateUserPhone(mspPhone);
    }

    /**
     * Comparing from the literal side makes a null role code yield false instead of throwing.
     */
    public static boolean isMasterAccount(){
        return "TENANT".equals(getLoinRoleCode());
    }

    /**
     * True only for an MSP user whom LoginState also marks as managing a tenant.
     */
    public static boolean isManageTenant(){
        return isOasisMspUser() && LoginState.getInstance().isManageTenant();
    }

    public static String getManageTenantName(){
        return LoginState.getInstance().getManageTenantName();
    }

    /**
     * 判断是否为体验账号
     */
    public static boolean isVisitor(){
        // A logged-out session or a missing MSP name never counts as a visitor. Otherwise the MSP
        // name is matched, ignoring case, against the visitor name for the current language.
        if(!isLoggedIn()){
            return false;
        }
        String mspName = getMspName();
        if(mspName == null){
            return false;
        }
        return getVisitorUsername().equalsIgnoreCase(mspName);
    }

    public static String getVisitorUsername(){
        if(CommonConstants.isEnglishVersion()){
            return "cloudnet_demo";
        }
        return "lvzhou_demo";
    }

    public static String getVisitorPassword(){
        // Picks one of two Base64 literals by language and builds the string with the platform
        // default charset.
        byte[] bytes = Base64.decode(CommonConstants.isEnglishVersion() ? "QWRtaW5AMTIz" : "T2FzaXMxMjMh",Base64.DEFAULT);
        return new String(bytes);
    }
    /**
     * The list is public and mutable, so any caller can change it after class loading.
     */
    public static final List<String> SPECIAL_USERS = new ArrayList<>();

    static {
        // The list already exists at this point because static initializers run in text order and
        // its declaration comes first.
        SPECIAL_USERS.add("user_alpha");
        SPECIAL_USERS.add("user_beta");
        SPECIAL_USERS.add("user_gamma");
    }
}

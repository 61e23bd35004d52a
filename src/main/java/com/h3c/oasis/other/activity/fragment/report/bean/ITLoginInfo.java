/*
 * Selects debug or release endpoint addresses from AppConfig.DEBUG and caches a single token
 * together with the time it was stored. All state is static, so every caller in the process shares
 * one token. The settings it.login.url, it.dev.desc.url and it.query.company.url (system
 * properties) point the login, bom-description and company-query addresses elsewhere.
 */
package com.h3c.oasis.other.activity.fragment.report.bean;

import com.h3c.oasis.base.app.AppConfig;

public class ITLoginInfo {
    private static final String IT_LOGIN_URL_DEBUG = "https://api-uat.example/cbapp-uat/v1.0/api/user/login";
    private static final String IT_LOGIN_URL_RELEASE = "https://api.example/cbapp/v1.0/api/user/login";

    private static final String IT_DEV_DESC_URL_DEBUG = "https://api-uat.example/cbapp-uat/v1.0/mall/api/queryBomDescribe";
    private static final String IT_DEV_DESC_URL_RELEASE = "https://api.example/cbapp/v1.0/mall/api/queryBomDescribe";

    private static final String IT_DEV_QUERY_COMPANY_BY_PHONE_URL_DEBUG = "https://api-uat.example/cbapp-uat/v1.0/employee/api/queryCompanyByPhone";
    private static final String IT_DEV_QUERY_COMPANY_BY_PHONE_URL_RELEASE = "https://api.example/cbapp/v1.0/employee/api/queryCompanyByPhone";

    private static final String IT_DEV_UPDATE_NAME_URL_DEBUG = "https://api-uat.example/cbapp-uat/v1.0/xbUser/api/updateName";
    private static final String IT_DEV_UPDATE_NAME_URL_RELEASE = "https://api.example/cbapp/v1.0/xbUser/api/updateName";

    /**
     * Time in milliseconds when setToken last ran. It stays 0 until the first setToken and after
     * clearToken, which makes getToken treat the token as expired.
     */
    private static long loginTime;
    private static String itToken;

    public static void clearToken() {
        loginTime = 0;
        itToken = null;
    }

    /**
     * Each endpoint getter makes the same choice, returning the first address when AppConfig.DEBUG
     * is true and the second otherwise.
     */
    public static String getItDevDescUrl() {
        return System.getProperty("it.dev.desc.url", AppConfig.DEBUG ? IT_DEV_DESC_URL_DEBUG : IT_DEV_DESC_URL_RELEASE);
    }

    public static String getItLoginUrl() {
        return System.getProperty("it.login.url", AppConfig.DEBUG ? IT_LOGIN_URL_DEBUG : IT_LOGIN_URL_RELEASE);
    }

    /**
     * Expiry is checked lazily on read: if more than 30 * 60 * 1000 = 1,800,000 ms have passed
     * since setToken, both fields are reset and null is returned. With loginTime still 0, the
     * difference is always larger, so the result is null.
     */
    public static String getToken() {
        // 如果大于30分钟，清空token
        if (System.currentTimeMillis() - loginTime > 30 * 60 * 1000)
            clearToken();

        return itToken;
    }

    public static String queryCompanyByPhone() {
        return System.getProperty("it.query.company.url", AppConfig.DEBUG ? IT_DEV_QUERY_COMPANY_BY_PHONE_URL_DEBUG : IT_DEV_QUERY_COMPANY_BY_PHONE_URL_RELEASE);
    }

    /**
     * Stamps the current time together with the token, which starts the 30-minute window that
     * getToken checks.
     */
    public static void setToken(String token) {
        loginTime = System.currentTimeMillis();
        itToken = token;
    }

    public static String updateName() {
        return AppConfig.DEBUG ? IT_DEV_UPDATE_NAME_URL_DEBUG : IT_DEV_UPDATE_NAME_URL_RELEASE;
    }
}

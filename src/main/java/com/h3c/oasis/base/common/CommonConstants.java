/*
 * Static hub for app-wide settings: SharedPreferences file and key names, server URL bases, and
 * helpers that read or write preferences through SpUtil using the application context from
 * OasisConstruct. AppConfig.APP_TYPE picks the build flavour. English builds use fixed string
 * resources in getDomain and getBaseUrl, and other builds use stored preferences with resource
 * defaults. Request URLs, bundled web page paths and the BOM model file name are all built on
 * those two values. getBaseUrl caches its answer until clearBaseUrl is called. The "my channel"
 * helpers pair a fixed catalog with an ordered selection saved in its own preference file.
 */
package com.h3c.oasis.base.common;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import com.h3c.oasis.base.R;
import com.h3c.oasis.base.app.AppConfig;
import com.h3c.oasis.base.app.AppType;
import com.h3c.oasis.base.app.OasisConstruct;
import com.h3c.oasis.base.domain.BomModelBean;
import com.h3c.oasis.base.domain.ShopAddressBean;
import com.h3c.oasis.base.domain.TitleImageBean;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.model.callback.MinModeCallback;
import com.h3c.oasis.base.utils.FileUtil;
import com.h3c.oasis.base.utils.SpUtil;
import com.h3c.oasis.base.view.activity.BaseMainActivity;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommonConstants {
    public static final String XIN_HUA_SAN_FU_WU = "YOUR_WECHAT_ACCOUNT_ID";

    /**
     * Each *_URL constant ends in "devSn=", so a device serial number is appended straight after
     * it. Each *_BASE constant is the matching bare origin.
     */
    public static final String ACG_URL_INT = "https://acg-int.example/h5/#/device?devSn=";
    public static final String ACG_URL_INT_BASE = "https://acg-int.example";
    public static final String ACG_URL_RD = "https://acg-rd.example/h5/#/device?devSn=";
    public static final String ACG_URL_RD_BASE = "https://acg-rd.example";
    public static final String ACG_URL = "https://acg.example/h5/#/device?devSn=";
    public static final String ACG_URL_BASE = "https://acg.example";

    /**
     * Suffixes joined after getDomain() to give each domain its own file name, as initBomModel
     * does with OASIS_BOM_MODEL.
     */
    public static final String OASIS_CUSTOM_TYPE = "_oasis_customType.txt";
    public static final String OASIS_DEV_TYPE = "_oasis_dev_type.txt";
    public static final String OASIS_BOM_MODEL = "_oasis_bom_model.txt";

    public static String IT_MESSAGE_COUNT_DEBUG = "https://it-test.invalid/message/count";
    public static String IT_BASE_URL_DEBUG = "https://it-test.invalid/h5";
    public static String IT_FA_URL_DEBUG = "https://it-test.invalid/h5/scheme";
    public static String IT_CP_URL_DEBUG = "https://it-test.invalid/h5/product";
    public static String IT_ZL_URL_DEBUG = "https://it-test.invalid/h5/baike";
    public static String IT_MINE_URL_DEBUG = "https://it-test.invalid/h5/mine";
    public static String IT_MESSAGE_COUNT_RELEASE = "https://it.invalid/message/count";
    public static String IT_BASE_URL_RELEASE = "https://it.invalid/h5";
    public static String IT_FA_URL_RELEASE = "https://it.invalid/h5/scheme";
    public static String IT_CP_URL_RELEASE = "https://it.invalid/h5/product";
    public static String IT_ZL_URL_RELEASE = "https://it.invalid/h5/baike";
    public static String IT_MINE_URL_RELEASE = "https://it.invalid/h5/mine";
    public static final String oasisAppObj = "oasisAppObj";
    /**
     * isDoBackstageLogin sets this to true when it grants a login. While it stays true, every call
     * returns 2 until a caller sets it back to false.
     */
    public static boolean BACKSTAGE_LOGIN = false;
    /**
     * Millisecond time of the last granted background login. The -1 start makes the first check
     * pass, because the current time minus -1 is far above 60000.
     */
    private static long BACKSTAGE_LOGIN_DURATION = -1;


    public static BaseMainActivity<?> activity;

    public static boolean DISPLAY_CHINESE;

    /**
     * Cache for getBaseUrl. A null or empty value means the next call recomputes it.
     */
    private static String BASE_URL;

    public static final String UTF_8 = "UTF-8";

    public static String SP_FILE_NAME_COMMON = "sp_common";
    public static String SP_FILE_NAME_USER_INFO = "user_info";


    public static String SP_KEY_APP_LANGUAGE = "app_language";

    /**
     * 用户是否已同意隐私政策
     */
    public static String SP_KEY_ACCEPT = "accept_4";
    public static String SP_KEY_USE_MODE = "use_mode";
    public static String SP_KEY_APPLY_NOTIFICATION = "apply_notification";
    /**
     * 用户连接服务器的端口设置
     */
    public static String SP_KEY_PORT_NUMBER = "port_number";
    /**
     * 服务器地址的设置
     */
    public static String SP_KEY_SERVICE_ADDRESS = "service_address";
    /**
     * 版本号的设置
     */
    public static String SP_KEY_VER_CODE = "ver_code";
    public static String SP_KEY_APP_BACKSTAGE = "app_backstage";
    public static String SP_KEY_LOCAL_OPEN_WEB_VERSION = "local_open_web_version";
    public static String SP_KEY_LOCAL_OPEN_ZIP_FILE_NAME = "zip_local_open_file_name";
    public static String SP_KEY_WIFI_ZIP_FILE_NAME = "zip_file_name";

    public static String SP_KEY_WIFI_WEB_VERSION = "wifi_web_version";
    public static String SP_KEY_DOWN_VERSION_690 = "version_690";
    public static String SP_KEY_DOMAIN = "domain";
    public static String SP_KEY_LOGIN_TYPE = "login_type";


    //用户信息
    public static String SP_KEY_USER_INFO = "user_info";
    public static String SP_KEY_USER_ID = "user_id";
    public static String SP_KEY_USER_NAME = "user_name";
    public static String SP_KEY_USER_PASSWORD = "user_psw";
    public static String SP_KEY_REMEMBER_PSW = "remember_psw";
    public static String SP_KEY_LOGIN_STATE = "login_state";
    public static String SP_KEY_USER_PHONE = "user_phone";
    public static String SP_KEY_USER_EMAIL = "user_email";
    public static String SP_KEY_CASTGC = "castgc";
    public static String SP_KEY_USER_COOKIE = "user_cookie";
    public static String SP_KEY_USER_SESSION_ID = "user_session_id";
    public static String SP_KEY_USER_ROLE_CODE = "user_role_code";
    public static String SP_KEY_HAS_TENANT = "has_tenant";
    public static String SP_KEY_IS_MSP = "is_msp";
    public static String SP_KEY_TENANT_COMPANY = "tenant_company";
    public static String SP_KEY_TENANT_ID = "tenant_id";
    public static String SP_KEY_ROOTER_BRANCH_ID = "rooter_branch_id";
    public static String SP_KEY_TENANT_REGION_ID = "tenant_rooter_region_id";
    public static String SP_KEY_TENANT_NAME = "tenant_name";
    public static String SP_KEY_TENANT_ROLE_CODE = "tenant_role_code";
    public static String SP_KEY_IS_MANAGE_TENANT = "is_manage_tenant";
    public static String SP_KEY_MIN_MODE = "min_mode";
    public static String SP_KEY_FIRST = "oasis_first_en";
    public static String SP_KEY_REFRESH_TOKEN = "refresh_token";

    public static String SP_KEY_PHONE = "phone";
    public static String SP_KEY_HOME_SHOP_ID = "home_shop_id";

    public static String SP_KEY_PERMIT_NOTIFICATION = "permit_notification";

    public static String SP_KEY_SHOP_SEARCH_HISTORY = "shop_search_history_";


    public static final String FILE_PROVIDER_DIR = "oasis_data";

    /**
     * Writes the code for the opposite of the current flag, then flips the flag. For example,
     * DISPLAY_CHINESE true stores "en" and leaves the flag false, so the stored value always
     * describes the new state.
     */
    public static void changeAppLanguage(Context context) {
        if (DISPLAY_CHINESE) {
            SpUtil.putValue(context, SP_FILE_NAME_COMMON, SP_KEY_APP_LANGUAGE, "en");
        } else {
            SpUtil.putValue(context, SP_FILE_NAME_COMMON, SP_KEY_APP_LANGUAGE, "zh");
        }
        DISPLAY_CHINESE = !DISPLAY_CHINESE;
    }

    /**
     * Applies the stored language (the phone's own while none is stored) to the app's resources
     * and sets DISPLAY_CHINESE to match, so that changeAppLanguage stores the other one.
     */
    public static void applyAppLanguage(Context context) {
        Locale locale = Locale.forLanguageTag(SpUtil.getValue(context, SP_FILE_NAME_COMMON, SP_KEY_APP_LANGUAGE, Locale.getDefault().toLanguageTag()));
        DISPLAY_CHINESE = "zh".equals(locale.getLanguage());
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    public static void acceptPrivacyPolicy(Context context) {
        SpUtil.putValue(context, SP_FILE_NAME_COMMON, SP_KEY_ACCEPT, true);
    }

    /**
     * Makes the next getBaseUrl call re-read resources and the service_address preference. Without
     * this call, a changed address keeps using the old cached value.
     */
    public static void clearBaseUrl() {
        BASE_URL = null;
    }

    /**
     * English builds always return the oasis_domain_oasis_cloud resource and ignore any stored
     * value. Other builds return the "domain" preference, defaulting to oasis_domain_oasis. The
     * result prefixes file names and preference keys, so changing the domain switches which files
     * and keys are used.
     */
    public static String getDomain() {
        return isEnglishVersion() ? getString(R.string.oasis_domain_oasis_cloud) : SpUtil.getValue(OasisConstruct.getContext(), CommonConstants.SP_FILE_NAME_COMMON, CommonConstants.SP_KEY_DOMAIN, getString(R.string.oasis_domain_oasis));
    }

    /**
     * Stores use_mode in the common preference file. The one-argument overload reads it back.
     */
    public static void setAppMode(Context context, int use_mode) {
        SpUtil.putValue(context, SP_FILE_NAME_COMMON, CommonConstants.SP_KEY_USE_MODE, use_mode);
    }

    /**
     * Returns the package versionName, not the numeric version code. On any exception, such as a
     * failed package lookup, it falls back to the oasis_app_version resource.
     */
    public static String getAppVersionName() {
        try {
            Context context = OasisConstruct.getContext();
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return getString(R.string.oasis_app_version);
        }
    }

    /**
     * Returns 20 when use_mode has never been stored.
     */
    public static int getAppMode(Context context) {
        return SpUtil.getValue(context, SP_FILE_NAME_COMMON, CommonConstants.SP_KEY_USE_MODE, 20);
    }

    /**
     * Computes the value once and reuses it until clearBaseUrl runs. English builds use the
     * oasis_http_domain_oasiscloud resource. Others use the stored service_address, defaulting to
     * oasis_http_domain_oasis.
     */
    public static String getBaseUrl() {
        if (TextUtils.isEmpty(BASE_URL)) {
            synchronized (CommonConstants.class) {
                if (isEnglishVersion()) {
                    BASE_URL = getString(R.string.oasis_http_domain_oasiscloud);
                } else {
                    BASE_URL = SpUtil.getValue(OasisConstruct.getContext(), SP_FILE_NAME_COMMON, SP_KEY_SERVICE_ADDRESS, getString(R.string.oasis_http_domain_oasis));
                }
            }
        }
        return BASE_URL;
    }

    /**
     * Base address of the IT web pages, the debug or the release one after AppConfig.DEBUG.
     */
    public static String getItBaseUrl() {
        return AppConfig.DEBUG ? IT_BASE_URL_DEBUG : IT_BASE_URL_RELEASE;
    }

    /**
     * Resolves through the application context, so static code can use it without an Activity.
     */
    public static String getString(int id) {
        return OasisConstruct.getContext().getString(id);
    }

    public static String getReqUrl(int id) {
        return getBaseUrl() + getString(id);
    }

    public static String getReqUrl(String urlString) {
        return getBaseUrl() + urlString;
    }

    /**
     * Escapes in the style of the JavaScript escape() function. Characters that Java counts as
     * digits or letters pass through unchanged, including non-ASCII letters. Other characters
     * below 256 become "%" plus two lowercase hex digits, so a space (32) becomes "%20" and a
     * newline (10) is padded to "%0a". Characters from 256 up become "%u" plus unpadded hex, so
     * U+2014 gives "%u2014". Capacity is reserved for six output characters per input character. A
     * null value throws NullPointerException.
     */
    public static String escapeEncode(String value) {
        StringBuilder sbBuf = new StringBuilder();
        sbBuf.ensureCapacity(value.length() * 6);

        for (int i = 0; i < value.length(); i++) {
            char ch = value.charAt(i);
            if (Character.isDigit(ch) || Character.isLowerCase(ch) || Character.isUpperCase(ch)) {
                sbBuf.append(ch);
            } else if (ch < 256) {
                sbBuf.append("%");
                if (ch < 16) {
                    sbBuf.append("0");
                }
                sbBuf.append(Integer.toString(ch, 16));
            } else {
                sbBuf.append("%u");
                sbBuf.append(Integer.toString(ch, 16));
            }
        }
        return sbBuf.toString();
    }

    /**
     * Uses form encoding, so a space becomes "+". Any exception, including one from null content,
     * is printed and turned into "", so callers cannot tell a failure from empty input.
     */
    public static String urlEncode(String content) {
        try {
            return URLEncoder.encode(content, UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Builds a fresh address with empty strings and 0.0 coordinates instead of nulls, so callers
     * can read fields without null checks.
     */
    public static ShopAddressBean getShopAddressBean() {
        ShopAddressBean addressBean = new ShopAddressBean();
        addressBean.setAddress("");
        addressBean.setProvince("");
        addressBean.setCity("");
        addressBean.setDistrict("");
        addressBean.setLatitude(0.0);
        addressBean.setLongitude(0.0);
        return addressBean;
    }

    /**
     * Runs on a new background thread, so both callbacks arrive off the main thread and UI work
     * must be posted back by the caller. It reads the domain-prefixed file in the app files
     * directory first, then the bundled asset under the unprefixed name. It reports 404 when both
     * are empty and 401 when the top-level JSON array cannot be parsed.
     */
    public static void initBomModel(MinModeCallback<List<BomModelBean>> callback) {
        new Thread(() -> {
            File filesDir = OasisConstruct.getFilesDir();
            // For example, domain "abc" gives "abc_oasis_bom_model.txt".
            String fileName = CommonConstants.getDomain() + CommonConstants.OASIS_BOM_MODEL;
            String content = FileUtil.readFile(new File(filesDir, fileName));

            if (TextUtils.isEmpty(content)) {
                content = FileUtil.readAssetsFile(CommonConstants.OASIS_BOM_MODEL);
            }

            if (TextUtils.isEmpty(content)) {
                callback.onFailure(404, "没有读取到数据");
                return;
            }

            try {
                JSONArray jsonArray = new JSONArray(content);
                List<BomModelBean> data = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Each entry has its own try block. An entry missing any of the nine keys, or
                    // holding a wrong type, is silently dropped, so success can deliver fewer
                    // items than the array holds, even an empty list.
                    try {
                        JSONObject object = jsonArray.getJSONObject(i);

                        BomModelBean bomModelBean = new BomModelBean();
                        bomModelBean.setBom(object.getString("bom"));
                        bomModelBean.setDevModel(object.getString("dModel"));
                        bomModelBean.setDevStr(object.getString("dStr"));
                        bomModelBean.setDevType(object.getString("dType"));
                        bomModelBean.setDevTypeStr(object.getString("dTypeStr"));
                        bomModelBean.setDomain(object.getString("domain"));
                        bomModelBean.setGateway(object.getBoolean("gateway"));
                        bomModelBean.setDevId(object.getInt("id"));
                        bomModelBean.setSubTypeStr(object.getString("subTypeStr"));
                        data.add(bomModelBean);
                    } catch (Exception e) {
                    }
                }
                callback.onSuccess(data);
            } catch (Exception e) {
                callback.onFailure(401, "解析失败");
            }
        }).start();
    }


    /**
     * Adds OEM builds to the two English builds that isEnglishVersion accepts.
     */
    public static boolean isEnOrOEM() {
        return AppConfig.APP_TYPE == AppType.CLOUDNET_APP_INT || AppConfig.APP_TYPE == AppType.H3C_XIAOBEI_INT || AppConfig.APP_TYPE == AppType.OEM;
    }

    public static boolean isEnglishVersion() {
        return AppConfig.APP_TYPE == AppType.CLOUDNET_APP_INT || AppConfig.APP_TYPE == AppType.H3C_XIAOBEI_INT;
    }

    public static boolean isOEMApp() {
        return AppConfig.APP_TYPE == AppType.OEM;
    }

    public static boolean isCloudNetApp() {
        return AppConfig.APP_TYPE == AppType.CLOUDNET_APP || AppConfig.APP_TYPE == AppType.CLOUDNET_APP_INT;
    }

    /**
     * Compares without regard to case, and unlike isNotPrivateDomain it leaves out the
     * oasis_domain_oasis_at domain.
     */
    public static boolean isOasisOrOasisRD() {
        String domain = getDomain();
        return getString(R.string.oasis_domain_oasis).equalsIgnoreCase(domain) || getString(R.string.oasis_domain_oasis_rd).equalsIgnoreCase(domain);
    }

    /**
     * A domain counts as private when it matches none of the three known domains, compared without
     * regard to case. On English builds the domain is the cloud resource, so this returns true
     * unless that resource equals one of the three.
     */
    public static boolean isPrivateDomain() {
        String domain = getDomain();
        return !getString(R.string.oasis_domain_oasis).equalsIgnoreCase(domain) && !getString(R.string.oasis_domain_oasis_rd).equalsIgnoreCase(domain) && !getString(R.string.oasis_domain_oasis_at).equalsIgnoreCase(domain);
    }

    /**
     * The exact negation of isPrivateDomain.
     */
    public static boolean isNotPrivateDomain() {
        String domain = getDomain();
        return getString(R.string.oasis_domain_oasis).equalsIgnoreCase(domain) || getString(R.string.oasis_domain_oasis_rd).equalsIgnoreCase(domain) || getString(R.string.oasis_domain_oasis_at).equalsIgnoreCase(domain);
    }


    /**
     * Returns null when the class is not found, so callers must check for it. Other errors, such
     * as a failed static initializer, still propagate.
     */
    @SuppressWarnings("all")
    public static Class<?> getClassByName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static boolean isAcceptPrivacyPolicy(Context context) {
        return SpUtil.getValue(context, SP_FILE_NAME_COMMON, SP_KEY_ACCEPT, false);
    }

    public static void setAppliedNotification(Context context) {
        SpUtil.putValue(context, SP_FILE_NAME_COMMON, SP_KEY_APPLY_NOTIFICATION, true);
    }

    public static boolean isAppliedNotification(Context context) {
        return SpUtil.getValue(context, SP_FILE_NAME_COMMON, SP_KEY_APPLY_NOTIFICATION, false);
    }

    /**
     * Returns 1 to grant a background login and 2 to refuse one. Because the method is
     * synchronized, at most one caller per window gets 1. A grant needs the flag to be false and
     * more than 60000 ms since the last grant. For example, with a grant at t=0 and the flag reset
     * at t=30000, a call at t=45000 returns 2 and one at t=61000 returns 1.
     */
    public static synchronized int isDoBackstageLogin() {
        long currentTimeMillis = System.currentTimeMillis();
        if (BACKSTAGE_LOGIN) {
            return 2;
        } else {
            if (currentTimeMillis - BACKSTAGE_LOGIN_DURATION > 1000 * 60) {
                BACKSTAGE_LOGIN = true;
                BACKSTAGE_LOGIN_DURATION = System.currentTimeMillis();
                return 1;
            } else {
                return 2;
            }
        }
    }


    public static boolean isXBApp() {
        return AppConfig.APP_TYPE == AppType.H3C_XIAOBEI || AppConfig.APP_TYPE == AppType.H3C_XIAOBEI_INT;
    }

    public static void setPermitNotification(Context context, boolean b) {
        SpUtil.putValue(context, SP_FILE_NAME_COMMON, SP_KEY_PERMIT_NOTIFICATION, b);
    }

    public static boolean isPermitNotification(Context context) {
        return SpUtil.getValue(context, SP_FILE_NAME_COMMON, SP_KEY_PERMIT_NOTIFICATION, false);
    }

    /**
     * Directory relative to filesDir. The trailing slash is needed because the domain is
     * concatenated straight after it.
     */
    public static final String LOCAL_OPEN_WEB = "local_open_web2/";

    /**
     * Reads the version and zip folder name from keys prefixed with "<domain>_", defaulting to
     * "1.0.0" and "local_management". It builds
     * filesDir/local_open_web2/<domain>/<version>/<name>/dist/index.html and turns it into a file
     * URL. The file's existence is not checked.
     */
    public static String getLocalWebHtmlPath() {
        String domain = CommonConstants.getDomain();
        Context context = OasisConstruct.getContext();
        String value = SpUtil.getValue(context, CommonConstants.SP_FILE_NAME_COMMON, domain + "_" + CommonConstants.SP_KEY_LOCAL_OPEN_WEB_VERSION, "1.0.0");
        String fileName = SpUtil.getValue(context, CommonConstants.SP_FILE_NAME_COMMON, domain + "_" + CommonConstants.SP_KEY_LOCAL_OPEN_ZIP_FILE_NAME, "local_management");

        File file = new File(context.getFilesDir(), LOCAL_OPEN_WEB + domain + "/" + value + "/" + fileName + "/dist/index.html");
        String absolutePath = file.getAbsolutePath();
        StringBuilder sb = new StringBuilder();
        if (absolutePath.startsWith("file")) {
            sb.append(absolutePath);
        } else if (absolutePath.startsWith("/")) {
            sb.append("file://").append(absolutePath);
        } else {
            sb.append("file:///").append(absolutePath);
        }
        return sb.toString();
    }

    public static String getLocalWebHtmlPath(String suffix, String... args) {
        String localWebHtmlPath = getLocalWebHtmlPath();
        StringBuilder sb = new StringBuilder();
        // Appends the user name URL encoded and the base URL as it is, without URL encoding.
        sb.append(localWebHtmlPath).append("?oasisname=").append(urlEncode(UserManager.getUserName())).append("&oasisdomain=").append(CommonConstants.getBaseUrl()).append("&demo=").append("false").append("&isios=false").append("&androidversiontag=1").append("&lang=");
        if (isEnglishVersion()) {
            sb.append("en");
        } else {
            sb.append("cn");
        }
        // Each extra arg follows a "&" as given, so callers pass ready "key=value" pairs. A null
        // varargs array is skipped. For example, args {"a=1"} gives "...&lang=cn&a=1".
        if (args != null) {
            for (int j = 0; j < args.length; j++) {
                sb.append("&").append(args[j]);
            }
        }
        // The suffix goes last with no separator, so it must bring its own leading character. A
        // null suffix appends the text "null".
        sb.append(suffix);
        return sb.toString();
    }

    /**
     * Same as getLocalWebHtmlPath(String, String...), except the demo parameter follows auth.
     */
    public static String getLocalWebHtmlPathDemo(String suffix, boolean auth, String... args) {
        String localWebHtmlPath = getLocalWebHtmlPath();
        StringBuilder sb = new StringBuilder();
        sb.append(localWebHtmlPath).append("?oasisname=").append(urlEncode(UserManager.getUserName())).append("&oasisdomain=").append(CommonConstants.getBaseUrl()).append(auth ? "&demo=true" : "&demo=false").append("&isios=false").append("&androidversiontag=1").append("&lang=");
        if (isEnglishVersion()) {
            sb.append("en");
        } else {
            sb.append("cn");
        }
        if (args != null) {
            for (int j = 0; j < args.length; j++) {
                sb.append("&").append(args[j]);
            }
        }
        sb.append(suffix);
        return sb.toString();
    }

    public static final int INTEGRATED_CUSTOM_TYPE = 44;
    public static final int CLOUD_NET_CUSTOM_TYPE = 45;
    public static final String OASIS_TIME_ZONE = "oasis_time_zone.txt";
    public static final String NEW_CHANNEL_COUNT = "new_channel_count";
    public static final String NEW_MY_CHANNEL_FILE = "my_channel_file";
    /**
     * Prefix for per-position keys. getSelectedMyChannelListNew reads new_channel_id_1 through
     * new_channel_id_N, where N is the stored new_channel_count.
     */
    public static final String NEW_CHANNEL_ID = "new_channel_id_";

    /**
     * Returns a mixed list: String section headers, each followed by TitleImageBean entries. Ids
     * 2xx sit under the message header, 3xx under tools and 4xx under help. English builds leave
     * out 301, 302, 304, 305 and 402.
     */
    public static List<Object> getAllMyChannelListNew(Context context) {
        List<Object> items = new ArrayList<>();
        items.add(context.getString(R.string.my_channel_type_msg));
        items.add(new TitleImageBean(201, context.getString(R.string.my_channel_type_msg_system_msg), R.mipmap.my_channel_system_msg));
        items.add(new TitleImageBean(202, context.getString(R.string.my_channel_type_msg_operation_msg), R.mipmap.my_channel_operation_msg));
        items.add(new TitleImageBean(203, context.getString(R.string.my_channel_type_msg_warning_msg), R.mipmap.my_channel_warning_msg));
        items.add(context.getString(R.string.my_channel_type_tool));

        if (!CommonConstants.isEnglishVersion()) {
            items.add(new TitleImageBean(301, context.getString(R.string.my_channel_type_tool_ble_opening), R.mipmap.my_channel_ble_tool));
            items.add(new TitleImageBean(302, context.getString(R.string.my_channel_type_tool_ble_assist), R.mipmap.my_channel_remote_assist));
            items.add(new TitleImageBean(304, context.getString(R.string.my_channel_type_tool_oasis_auth), R.mipmap.my_channel_oasis_auth));
            items.add(new TitleImageBean(305, context.getString(R.string.my_channel_type_tool_cloud_net), R.mipmap.my_channel_cloud_net));
        }
        items.add(new TitleImageBean(307, context.getString(R.string.my_channel_type_tool_wifi_check), R.mipmap.my_channel_wifi_check_new));
        items.add(new TitleImageBean(308, context.getString(R.string.my_channel_type_tool_health_treasure), R.mipmap.my_channel_health_treasure));
        items.add(context.getString(R.string.my_channel_type_help));
        items.add(new TitleImageBean(401, context.getString(R.string.my_channel_type_help_contact_customer_service), R.mipmap.my_channel_contact_service));
        if (!CommonConstants.isEnglishVersion()) {
            items.add(new TitleImageBean(402, context.getString(R.string.my_channel_type_help_bai_wen_bai_da), R.mipmap.my_channel_baiweibaida));
        }
        return items;
    }

    /**
     * A stored count of 0 means no selection was ever saved, so build-specific defaults are
     * returned. Otherwise the ids are read in position order and matched against a fresh catalog.
     * Ids absent from it are skipped, such as 402 on an English build or 0 when a position key is
     * missing. For example, count 2 with ids 308 and 999 yields only the 308 entry.
     */
    public static List<TitleImageBean> getSelectedMyChannelListNew(Context context) {
        List<TitleImageBean> items = new ArrayList<>();
        int value = SpUtil.getValue(context, NEW_MY_CHANNEL_FILE, NEW_CHANNEL_COUNT, 0);
        if (value == 0) {
            if (CommonConstants.isEnglishVersion()) {
                items.add(new TitleImageBean(307, context.getString(R.string.my_channel_type_tool_wifi_check), R.mipmap.my_channel_wifi_check_new));
                items.add(new TitleImageBean(401, context.getString(R.string.my_channel_type_help_contact_customer_service), R.mipmap.my_channel_contact_service));
                items.add(new TitleImageBean(201, context.getString(R.string.my_channel_type_msg_system_msg), R.mipmap.my_channel_system_msg));
                items.add(new TitleImageBean(203, context.getString(R.string.my_channel_type_msg_warning_msg), R.mipmap.my_channel_warning_msg));
            } else {
                items.add(new TitleImageBean(307, context.getString(R.string.my_channel_type_tool_wifi_check), R.mipmap.my_channel_wifi_check_new));
                items.add(new TitleImageBean(308, context.getString(R.string.my_channel_type_tool_health_treasure), R.mipmap.my_channel_health_treasure));
                items.add(new TitleImageBean(401, context.getString(R.string.my_channel_type_help_contact_customer_service), R.mipmap.my_channel_contact_service));
            }
        } else {
            List<Object> allMyChannelListNew = getAllMyChannelListNew(context);
            for (int i = 1; i <= value; i++) {
                int value1 = SpUtil.getValue(context, NEW_MY_CHANNEL_FILE, NEW_CHANNEL_ID + i, 0);
                for (Object item : allMyChannelListNew) {
                    if (item instanceof TitleImageBean) {
                        TitleImageBean channel = (TitleImageBean) item;
                        if (channel.getId() == value1) {
                            items.add(channel);
                            break;
                        }
                    }
                }
            }
        }
        return items;
    }
}

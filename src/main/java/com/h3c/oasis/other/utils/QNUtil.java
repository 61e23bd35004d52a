/*
 * Builds and logs the HTTP requests this app sends to a device's management web API, and holds the
 * URLs, API command names and status codes that go with them. Requests built through
 * getRequestBuilder carry a session cookie taken from the shared qnLoginInfo, so it must be set
 * after login before those calls, or the Cookie header is empty. Each built request is logged to
 * logcat and appended to a log file on one background thread, with the Authorization or Cookie
 * value masked. Calls run on one lazily created OkHttpClient, or on a new client when a custom
 * read timeout is given. The class also AES-encrypts strings, turns failure codes into localized
 * messages and length-prefixes credentials.
 */
package com.h3c.oasis.other.utils;

import android.text.TextUtils;
import android.util.Base64;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.utils.FileUtil;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.base.utils.OkHttpUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.utils.wuwei.SSLSocketClient;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import fenbevel.jsonbuild.StringBuilderUtil;
import fenbevel.data.TextHolder;
import fenbevel.listener.CommandBuilder;
import fenbevel.format.TextConcatHelper;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class QNUtil {
    /**
     * The key is 16 UTF-8 bytes, which makes the cipher AES-128.
     */
    private static final String AES_KEY = "1111111111111111";
    private static OkHttpClient okHttpClient;
    /**
     * Used as the CBC IV, which must be exactly 16 bytes, so this string must stay 16 single-byte
     * characters.
     */
    private static final String AES_IV_SEED = "2222222222222222";
    // the device's local address; the system property "quicknet.url" points it elsewhere
    public static final String URL_DOMAIN = System.getProperty("quicknet.url", "http://quicknet.example");
    /**
     * The system property is read once, when the class is initialized, so changing it later does
     * not move these URLs.
     */
    public static final String URL_LOGIN_TM = URL_DOMAIN + "/api/v1/tokens";
    public static final String URL_WEB_LOGIN = URL_DOMAIN + "/wnm/frame/login.php";
    public static final String URL_SMART_MC = URL_DOMAIN + "/api/management/v1/smartmc";
    /**
     * 安装项目基本信息获取
     */
    public static final String params_project_info = "smartmc_get_projectinfo";

    /**
     * 项目设备列表
     */
    public static final String params_get_dev_list = "smartmc_get_devicelist";
    /**
     * 新增安装项目
     */
    public static final String params_auth_project = "smartmc_auth_net";
    /**
     * 新增安装设备
     */
    public static final String params_auth_device = "smartmc_auth_dev";

    /**
     * 收集 服务器项目的运维信息
     */
    public static final String params_collect_dev = "smartmc_open_service";
    /**
     * 重置项目设备信息
     */
    public static final String params_reset_project = "smartmc_reset_project";
    /**
     * 项目设备信息重置(单个设备)
     */
    public static final String params_reset_device = "smartmc_reset_device";
    /**
     * 项目设备链接状态
     */
    public static final String params_query_topostatus = "smartmc_query_topostatus";
    public static final String params_lang = "cn";

    public static final String DEFAULT_USER_ROOT = "root";
    public static final String DEFAULT_USER_ADMIN = "admin";
    public static final String DEFAULT_PSW_H3CAPADMIN = "<DEFAULT_AP_ADMIN_PASSWORD>";
    public static final String DEFAULT_PSW_ADMIN = "admin";

    public static final String URL_SN_MAC = URL_DOMAIN + "/web/winet/costtime/";
    public static final String URL_ODL_QN_OPEN = URL_DOMAIN + "/web/winet/wnmwinetm/";
    public static final String URL_ODL_MAC_SN = URL_DOMAIN + "/web/winet/wnmwinetm/";

    public static final String STATUS_TOKEN_TIMEOUT = "HTTP_401";
    public static final String STATUS_LOW_VERSION = "HTTP_404";
    public static final String STATUS_METHOD_ERROR = "4001";
    public static final String STATUS_AUTH_PSW_ERROR = "3001";
    public static final String STATUS_NETWORK_ERROR = "2001";
    public static final String STATUS_DATA_ERROR = "1001";
    public static final String STATUS_SN_MAC_ERROR = "3011";
    public static final String QN_HTML_ROUTE = "#/quickNet/discoveringDevices";
    public static final String QN_DOMAIN = "quicknet.example";

    /**
     * Set from outside this class. getQuickNetCookie reads its text as the session id, and while
     * it is null every cookie-bearing request sends an empty Cookie header.
     */
    public static TextHolder qnLoginInfo;

    /**
     * 读取超时时间
     */
    public static final int READ_TIMEOUT = 10;//秒

    public static final String REQ_MEDIA_TYPE = "application/x-www-form-urlencoded; charset=UTF-8";
    public static final String LOG_TAG = "QuickNet";

    /**
     * AES/CBC/PKCS5Padding加密
     */
    public static String encryptCBC(String content) {
        try {
            SecretKeySpec skey = new SecretKeySpec(AES_KEY.getBytes(StandardCharsets.UTF_8), "AES");
            Cipher cip = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cip.init(Cipher.ENCRYPT_MODE, skey, new IvParameterSpec(AES_IV_SEED.getBytes(StandardCharsets.UTF_8)));
            byte[] b = cip.doFinal(content.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(b, Base64.DEFAULT);
        } catch (Exception e) {
            return content;
        }
    }

    /**
     * AES/CBC/ZeroBytePadding加密
     */
    public static String encryptCBC2(String content) {
        try {
            SecretKeySpec skey = new SecretKeySpec(AES_KEY.getBytes(StandardCharsets.UTF_8), "AES");
            Cipher cip = Cipher.getInstance("AES/CBC/NoPadding");
            cip.init(Cipher.ENCRYPT_MODE, skey, new IvParameterSpec(AES_IV_SEED.getBytes(StandardCharsets.UTF_8)));
            byte[] data = content.getBytes(StandardCharsets.UTF_8);
            // NoPadding needs a whole number of 16-byte blocks, so the data is zero-filled up to
            // the next block. This always adds at least one zero byte: 20 bytes become
            // (20/16+1)*16 = 32, and an exact 16 bytes also become 32.
            byte[] b = cip.doFinal(Arrays.copyOf(data, (data.length / 16 + 1) * 16));
            return Base64.encodeToString(b, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
            return content;
        }
    }

    /**
     * The client is built on the first call and reused for every later call, with a 5 s connect
     * timeout and READ_TIMEOUT for reads.
     */
    public static Call asyncRequest(Request request) {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(5, TimeUnit.SECONDS)
                    .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                    .sslSocketFactory(OkHttpUtil.createSSLSocketFactory())
                    .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                    .build();
        }
        return okHttpClient.newCall(request);
    }

    /**
     * Builds a new, uncached client for each call so that this one call can use its own read
     * timeout, given in seconds.
     */
    public static Call asyncRequest(Request request, int readTimeout) {
        return new OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(readTimeout, TimeUnit.SECONDS)
                .sslSocketFactory(OkHttpUtil.createSSLSocketFactory())
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                .build()
                .newCall(request);
    }

    /**
     * Adds the session cookie, so it is used for calls made after login. Content-Type is also set
     * here, in addition to the media type of the body.
     */
    private static Request.Builder getRequestBuilder(String url) {
        Request.Builder builder = new Request.Builder()
                .url(url);
        //头
        builder.addHeader("Cookie", getQuickNetCookie())
                .addHeader("User-Agent", "Mozilla/5.0 (Linux; Android 8.0)")
                .addHeader("Accept", "application/json, text/plain, */*")
                .addHeader("Content-Type", REQ_MEDIA_TYPE);
        return builder;
    }

    /**
     * Posts an empty form body to the token endpoint and carries the credentials only in the
     * Authorization header.
     */
    public static Request getLoginRequest(String authorization) {
        Request request = new Request.Builder()
                .url(URL_LOGIN_TM)
                .post(getRequestBody(""))
                .addHeader("Authorization", authorization)
                .addHeader("Connection", "Keep-Alive")
                .addHeader("User-Agent", "Mozilla/5.0 (Linux; Android 8.0)")
                .addHeader("Accept", "application/json, text/plain, */*")
                .addHeader("Content-Type", REQ_MEDIA_TYPE)
                .build();
        // 日志中不记录认证信息
        Request logRequest = request.newBuilder().header("Authorization", "***").build();
        String userDebugInfo = logRequest.toString() + "\nHeader：\n" + logRequest.headers().toString();
        LogUtil.i(LOG_TAG, userDebugInfo);
        writeQuickNetLog(userDebugInfo);
        return request;
    }

    /**
     * Sends to the single management endpoint. The command name travels in the body, not in the
     * URL.
     */
    public static Request getPostRequest(RequestBody requestBody) {
        Request request = getRequestBuilder(URL_SMART_MC)
                .post(requestBody)
                .build();
        printLog(request);
        return request;
    }


    public static Request getPostRequest(String URL, String json) {
        return getPostRequest(URL, getRequestBody(json));
    }

    /**
     * Carries no session cookie, so it fits calls made before a session exists. Nothing is masked
     * in the log because no Cookie or Authorization header is set.
     */
    public static Request getPostRequest(String URL, RequestBody requestBody) {
        Request request = new Request.Builder()
                .url(URL)
                .post(requestBody)
                .addHeader("User-Agent", "Mozilla/5.0 (Linux; Android 8.0)")
                .addHeader("Accept", "application/json, text/plain, */*")
                .addHeader("Content-Type", REQ_MEDIA_TYPE)
                .build();
        String userDebugInfo = request.toString() + "\nheader：" + request.headers().toString();
        LogUtil.i(LOG_TAG, userDebugInfo);
        writeQuickNetLog(userDebugInfo);
        return request;
    }

    public static Request getPostRequest(String json) {
        return getPostRequest(getRequestBody(json));
    }

    /**
     * The string is sent as it is, so callers must pass already form-encoded text. The full
     * parameter string is logged at error level and written to the log file.
     */
    public static RequestBody getRequestBody(String paramString) {
        String userDebugInfo = "Params: " + paramString;
        LogUtil.e(LOG_TAG, userDebugInfo);
        writeQuickNetLog(userDebugInfo);
        return FormBody.create(MediaType.parse(REQ_MEDIA_TYPE), paramString);
    }

    public static Request getPOSTRequest(String URL, String json) {
        Request request = getRequestBuilder(URL)
                .post(getRequestBody(json))
                .build();
        printLog(request);
        return request;
    }

    public static Request getPutRequest(String URL, String json) {
        Request request = getRequestBuilder(URL)
                .put(getRequestBody(json))
                .build();
        printLog(request);
        return request;
    }

    /**
     * A null json gives a DELETE with no body. A non-null one, even an empty string, sends a form
     * body.
     */
    public static Request getDeleteRequest(String URL, String json) {
        Request.Builder builder = getRequestBuilder(URL);
        if (json != null) {
            builder.delete(getRequestBody(json));
        } else {
            builder.delete();
        }
        Request request = builder.build();
        printLog(request);
        return request;
    }

    /**
     * header() replaces the Cookie value only in the logged copy; the request actually sent keeps
     * the real cookie.
     */
    private static void printLog(Request request) {
        // 日志中不记录会话 Cookie
        Request logRequest = request.newBuilder().header("Cookie", "***").build();
        String userDebugInfo = logRequest.toString() + "\nheader：" + logRequest.headers().toString();
        LogUtil.i(LOG_TAG, userDebugInfo);
        writeQuickNetLog(userDebugInfo);
    }

    /**
     * 快速网log记录
     */
    public static final String QUICK_NET_LOG_FILE = "Quick_net_log_file.log";

    /**
     * A single thread runs appends in the order they were submitted, so log lines stay ordered and
     * never interleave in the file.
     */
    private static final ExecutorService LOG_EXECUTOR = Executors.newSingleThreadExecutor();


    /**
     * The file is looked up on the caller's thread. If it cannot be created, this log line is
     * silently dropped.
     */
    private static void writeLog(String logStr) {
        final File file = FileUtil.createFileInFiles(QUICK_NET_LOG_FILE, "log");
        if (file == null)
            return;
        LOG_EXECUTOR.execute(() -> FileUtil.writeLog(file, logStr, true));
    }

    public static void writeQuickNetLog(String log) {
        writeLog(log);
    }

    /**
     * Yields "sessionid=" followed by the stored text, or "" before login.
     */
    public static String getQuickNetCookie() {
        return qnLoginInfo == null ? "" : StringBuilderUtil.startBuilder("sessionid=")
                .append(qnLoginInfo.text).toString();
    }

    /**
     * Codes with a dedicated message return it, and the other listed codes return the
     * unknown-error text built with the code as a string, for example 7 with "7". Any code not
     * listed returns "", which getReqFailReason treats as having no reason.
     */
    public static String reqFailReason(int statusCode) {
        switch (statusCode) {
            case 1:
                return CommonConstants.getString(R.string.oasis_operate_failure);
            case 2:
                return CommandBuilder.appendString(R.string.oasis_unknown_error, new StringBuilder(), "2");
            case 3:
                return CommandBuilder.appendString(R.string.oasis_unknown_error, new StringBuilder(), "3");
            case 4:
                return CommonConstants.getString(R.string.oasis_not_find_project_dev);
            case 5:
                return CommonConstants.getString(R.string.oasis_dev_resource_low);
            case 6:
                return CommandBuilder.appendString(R.string.oasis_unknown_error, new StringBuilder(), "6");
            case 7:
                return CommandBuilder.appendString(R.string.oasis_unknown_error, new StringBuilder(), "7");
            case 8:
                return CommandBuilder.appendString(R.string.oasis_unknown_error, new StringBuilder(), "8");
            case 9:
                return CommandBuilder.appendString(R.string.oasis_unknown_error, new StringBuilder(), "9");
            case 10:
                return CommonConstants.getString(R.string.oasis_auth_error);
            case 11:
                return CommandBuilder.appendString(R.string.oasis_unknown_error, new StringBuilder(), "11");
            case 12:
                return CommandBuilder.appendString(R.string.oasis_unknown_error, new StringBuilder(), "12");
            case 201:
                return CommonConstants.getString(R.string.project_not_exist);
            case 202:
                return CommonConstants.getString(R.string.qn_no_permission);
            case 204:
                return CommonConstants.getString(R.string.base_ble_dialog_connect_device_failure);
            default:
                return "";

        }
    }

    /**
     * Example: code 4 gives the string of defaultStrId formatted with the "project device not
     * found" text, while code 99 gives the plain string of defaultReasonId. defaultStrId must
     * therefore contain a %s placeholder.
     */
    public static String getReqFailReason(int statusCode, int defaultReasonId, int defaultStrId) {
        String reason = QNUtil.reqFailReason(statusCode);
        return TextUtils.isEmpty(reason) ? CommonConstants.getString(defaultReasonId) :
                String.format(CommonConstants.getString(defaultStrId), reason);

    }

    /**
     * 对用户名或密码处理成 长度+值 的形式
     */
    public static String dealNameOrPsw(String nameOrPsw) {
        int len = nameOrPsw.length();

        if (len < 10) {
            return "00" + len + nameOrPsw;
        } else if (len < 100) {
            return "0" + len + nameOrPsw;
        } else {
            return TextConcatHelper.concat(len, nameOrPsw);
        }
    }

}

/*
 * Builds OkHttp clients and requests for JSON calls and turns them into Calls. Every request
 * factory first passes the URL through urlEnglishExc, which in English or OEM mode adds locale,
 * lang and user name query parameters. It then starts from getRequestBuilder's JSON headers and
 * adds an optional Cookie header. The asyncRequest overloads pair such a request with a client:
 * the default 30-second read timeout reuses one lazily built shared client, and any other timeout
 * builds a fresh one. Overloads without a Callback return an unexecuted Call, while those with a
 * Callback enqueue it before returning.
 */
package com.h3c.oasis.base.utils;

import com.google.gson.GsonBuilder;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.manager.UserManager;

import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import mivitia.text.StringAppender;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * HTTP请求工具类
 */

public class OkHttpUtil {
    public static final String TAG = "HTTP_REQUEST";
    public static final String REQ_MEDIA_TYPE = "application/json;charset=utf-8";

    public static final String REQ_HEADER_CONTENT_TYPE = "Content-Type";
    public static final String REQ_HEADER_COOKIE = "Cookie";
    public static final String REQ_HEADER_ACCEPT = "Accept";
    public static final String REQ_HEADER_ACCEPT_VALUE = "application/json, text/plain, */*";

    /**
     * Timeouts in seconds; createClient passes them with TimeUnit.SECONDS.
     */
    public static final int CONNECT_TIMEOUT = 10;
    public static final int READ_TIMEOUT = 30;

    /**
     * Shared client returned by createClient(); it is built on first use, dropped by clearClient,
     * and guarded by the class lock.
     */
    private static OkHttpClient client = null;

    public static class TrustAllCerts implements X509TrustManager {
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    }

    /**
     * 使用系统默认的证书校验
     */
    public static SSLSocketFactory createSSLSocketFactory() {
        SSLSocketFactory ssfFactory = null;
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null key and trust managers make init fall back to the platform defaults; if any
            // step throws, the exception is discarded and null is returned.
            sslContext.init(null, null, new SecureRandom());
            ssfFactory = sslContext.getSocketFactory();
        } catch (Exception e) {
        }
        return ssfFactory;
    }

    public static synchronized OkHttpClient createClient() {
        // Synchronized so that concurrent first callers build only one client; the shared client
        // uses a 10 s connect timeout, a 30 s read timeout and OkHttp's default write timeout.
        if (client == null) {
            client = createClient(READ_TIMEOUT);
        }
        return client;
    }

    public static synchronized void clearClient() {
        // The next createClient() call builds a new shared client; Calls already created keep
        // using the client that made them.
        client = null;
    }

    /**
     * Builds a new, uncached client on every call with the 10-second connect timeout and no
     * explicit write timeout.
     */
    public static OkHttpClient createClient(int readTimeout) {
        return createClient(readTimeout, 0);
    }

    /**
     * Only redirect handling is chosen by the caller; timeouts stay at 10 s connect and 30 s read.
     */
    public static OkHttpClient createClient(boolean followRedirects) {
        return createClient(CONNECT_TIMEOUT, READ_TIMEOUT, 0, followRedirects);
    }

    public static OkHttpClient createClient(int readTimeout, int writeTimeout) {
        return createClient(CONNECT_TIMEOUT, readTimeout, writeTimeout);
    }

    public static OkHttpClient createClient(int connectTimeout, int readTimeout, int writeTimeout) {
        return createClient(connectTimeout, readTimeout, writeTimeout, true);
    }

    public static OkHttpClient createClient(int connectTimeout, int readTimeout, int writeTimeout, boolean followRedirects) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder = builder.connectTimeout(connectTimeout, TimeUnit.SECONDS)
                .readTimeout(readTimeout, TimeUnit.SECONDS)
                .followRedirects(followRedirects);
        // Zero or a negative value means no explicit write timeout, so OkHttp's own default stays
        // in effect.
        if (writeTimeout > 0) {
            builder.writeTimeout(writeTimeout, TimeUnit.SECONDS);
        }
        return builder.build();
    }

    /**
     * Content-Type and Accept are set on every request, GET and DELETE included.
     */
    public static Request.Builder getRequestBuilder(String url) {
        return new Request.Builder()
                .url(url)
                .addHeader(REQ_HEADER_CONTENT_TYPE, REQ_MEDIA_TYPE)
                .addHeader(REQ_HEADER_ACCEPT, REQ_HEADER_ACCEPT_VALUE);
    }

    public static String urlEnglishExc(String url, boolean... isArray) {
        boolean noLang = isArray != null && isArray.length > 0 && isArray[0];
        if (CommonConstants.isEnOrOEM() && !noLang) {
            if (!url.contains("?locale=") && !url.contains("&locale=")) {
                // Three cases: a URL whose first ? is its last character gets locale=en appended,
                // one with a query gets locale=en inserted right after the ?, and one without a
                // query gets ?locale=en. Each branch leaves a ? for the later steps to insert
                // after.
                if (url.indexOf("?") == url.length() - 1) {
                    url += "locale=en";
                } else if (url.contains("?")) {
                    url = url.replaceFirst("\\?", "?locale=en&");
                } else {
                    url += "?locale=en";
                }
            }
            // Inserted right after the ?, so lang comes before the parameters already there.
            if (!url.contains("?lang=") && !url.contains("&lang=")) {
                url = url.replaceFirst("\\?", "?lang=en&");
            }
            // The user name comes from UserManager, URL encoded, and becomes the first query parameter.
            if (UserManager.isLoggedIn() && (!url.contains("?user_name=") && !url.contains("&user_name="))) {
                url = url.replaceFirst("\\?", StringAppender.append("?user_name=").append(CommonConstants.urlEncode(UserManager.getUserName())).append("&").toString());
            }
        }
        return url;
    }

    public static Request createGetRequest(String url, boolean... noLang) {
        return createGetRequest(url, null, noLang);
    }

    public static Request createGetRequest(String url, String cookie, boolean... noLang) {
        // The rewritten URL is both logged and sent.
        url = urlEnglishExc(url, noLang);
        LogUtil.i(TAG, "ReqUrl : " + url);
        Request.Builder builder = getRequestBuilder(url);
        // A null cookie leaves the Cookie header out.
        if (cookie != null) {
            builder.addHeader(REQ_HEADER_COOKIE, cookie);
        }
        return builder.get().build();
    }

    public static Request createPostRequest(String url, RequestBody body, boolean... noLang) {
        return createPostRequest(url, null, body, noLang);
    }

    public static Request createPostRequest(String url, String cookie, RequestBody body, boolean... noLang) {
        url = urlEnglishExc(url, noLang);
        LogUtil.i(TAG, "ReqUrl : " + url);
        Request.Builder builder = getRequestBuilder(url);
        if (cookie != null) {
            builder.addHeader(REQ_HEADER_COOKIE, cookie);
        }
        return builder.post(body).build();
    }

    /**
     * A String argument resolves to this overload rather than the Object one, so the JSON text is
     * sent as is with the JSON media type and is not serialized again.
     */
    public static Request createPostRequest(String url, String cookie, String json, boolean... noLang) {
        String reqUrl = urlEnglishExc(url, noLang);
        LogUtil.i(TAG, "ReqUrl : " + url + "\nParam : " + json);
        RequestBody body = FormBody.create(MediaType.parse(REQ_MEDIA_TYPE), json);
        Request.Builder builder = getRequestBuilder(reqUrl);
        if (cookie != null) {
            builder.addHeader(REQ_HEADER_COOKIE, cookie);
        }
        return builder.post(body).build();
    }

    /**
     * Serializes obj with Gson with HTML escaping off, so characters such as < > & = stay literal
     * in the JSON, then delegates to the String overload.
     */
    public static Request createPostRequest(String url, String cookie, Object obj, boolean... noLang) {
        return createPostRequest(url, cookie, new GsonBuilder().disableHtmlEscaping().create().toJson(obj), noLang);
    }

    public static Request createPutRequest(String url, String cookie, String json) {
        // No flags are passed, so the URL is always rewritten whenever isEnOrOEM holds.
        String reqUrl = urlEnglishExc(url);
        LogUtil.i(TAG, "ReqUrl : " + url + "\nParam : " + json);
        RequestBody body = FormBody.create(MediaType.parse(REQ_MEDIA_TYPE), json);
        Request.Builder builder = getRequestBuilder(reqUrl);
        if (cookie != null) {
            builder.addHeader(REQ_HEADER_COOKIE, cookie);
        }
        return builder.put(body).build();
    }

    public static Request createPutRequest(String url, String cookie, Object obj) {
        return createPutRequest(url, cookie, new GsonBuilder().disableHtmlEscaping().create().toJson(obj));
    }

    public static Request createDeleteRequest(String url, String cookie, String json) {
        String reqUrl = urlEnglishExc(url);
        LogUtil.i(TAG, "ReqUrl : " + url + "\nParam : " + json);
        Request.Builder builder = getRequestBuilder(reqUrl);
        if (cookie != null) {
            builder.addHeader(REQ_HEADER_COOKIE, cookie);
        }
        // A null json sends a DELETE without a body.
        if (json != null) {
            RequestBody body = FormBody.create(MediaType.parse(REQ_MEDIA_TYPE), json);
            return builder.delete(body).build();
        } else {
            return builder.delete().build();
        }
    }

    //---------------------------执行请求,必须UI线程外执行----------------------------

    public static Call asyncRequest(Request request) {
        // Returns an unexecuted Call on the shared client; the caller must run it.
        return asyncRequest(request, READ_TIMEOUT);
    }

    public static Call asyncRequest(Request request, int readTimeout) {
        // Only the exact default shares the client. Example: 30 reuses the shared client, while 60
        // builds a new client with a 10 s connect and a 60 s read timeout.
        OkHttpClient client = readTimeout == READ_TIMEOUT ? createClient() : createClient(readTimeout);
        return client.newCall(request);
    }

    public static Call asyncRequest(String url, boolean... noLang) {
        return asyncRequest(url, READ_TIMEOUT, noLang);
    }

    public static Call asyncRequest(String url, int readTimeout, boolean... noLang) {
        Request request = createGetRequest(url, noLang);
        return asyncRequest(request, readTimeout);
    }

    public static Call asyncRequest(String url, String cookie) {
        return asyncRequest(url, cookie, READ_TIMEOUT);
    }

    public static Call asyncRequest(String url, String cookie, int readTimeout) {
        // With a String cookie this resolves to the cookie GET factory, so the request is a GET.
        Request request = createGetRequest(url, cookie);
        return asyncRequest(request, readTimeout);
    }

    public static Call asyncRequest(String url, RequestBody body) {
        return asyncRequest(url, body, READ_TIMEOUT);
    }

    public static Call asyncRequest(String url, RequestBody body, int readTimeout) {
        // POST with the caller's body; getRequestBuilder still adds the JSON Content-Type header.
        Request request = createPostRequest(url, body);
        return asyncRequest(request, readTimeout);
    }

    public static Call asyncRequest(String url, String cookie, RequestBody body) {
        return asyncRequest(url, cookie, body, READ_TIMEOUT);
    }

    public static Call asyncRequest(String url, String cookie, RequestBody body, int readTimeout) {
        Request request = createPostRequest(url, cookie, body);
        return asyncRequest(request, readTimeout);
    }

    public static Call asyncRequest(String url, String cookie, String json) {
        return asyncRequest(url, cookie, json, READ_TIMEOUT);
    }

    public static Call asyncRequest(String url, String cookie, String json, int readTimeout) {
        // json is a String, so the String POST overload is chosen and sends it unchanged.
        Request request = createPostRequest(url, cookie, json);
        return asyncRequest(request, readTimeout);
    }

    public static Call asyncRequest(String url, String cookie, Object obj, boolean... noLang) {
        return asyncRequest(url, cookie, obj, READ_TIMEOUT, noLang);
    }

    public static Call asyncRequest(String url, String cookie, Object obj, int readTimeout, boolean... noLang) {
        Request request = createPostRequest(url, cookie, obj, noLang);
        return asyncRequest(request, readTimeout);
    }

    //-------------------------------------回调执行,不必手动放在非UI线程-----------------------------------------------

    public static Call asyncRequest(Request request, Callback responseCallback, int readTimeout) {
        Call call = asyncRequest(request, readTimeout);
        // enqueue runs the call on OkHttp's dispatcher threads and reports to the callback there,
        // so the caller need not leave the UI thread; the returned Call can be used to cancel it.
        call.enqueue(responseCallback);
        return call;
    }

    public static Call asyncRequest(Request request, Callback responseCallback, boolean... noLang) {
        Call call = asyncRequest(request);
        call.enqueue(responseCallback);
        return call;
    }

    public static Call asyncRequest(String url, Callback responseCallback, boolean... noLang) {
        Request request = createGetRequest(url, noLang);
        // Resolves to the (Request, Callback, boolean...) overload, so the shared default-timeout
        // client is used.
        return asyncRequest(request, responseCallback);
    }

    public static Call asyncRequest(String url, String cookie, Callback responseCallback, boolean... noLang) {
        Request request = createGetRequest(url, cookie, noLang);
        return asyncRequest(request, responseCallback);
    }

    public static Call asyncRequest(String url, RequestBody body, Callback responseCallback, boolean... noLang) {
        Request request = createPostRequest(url, body, noLang);
        return asyncRequest(request, responseCallback);
    }

    public static Call asyncRequest(String url, String cookie, String json, Callback responseCallback) {
        Request request = createPostRequest(url, cookie, json);
        return asyncRequest(request, responseCallback);
    }

    public static Call asyncRequest(String url, String cookie, Object obj, Callback responseCallback) {
        // obj is typed Object, so the Gson-serializing overload is chosen; a String passed here is
        // sent as a quoted JSON string.
        Request request = createPostRequest(url, cookie, obj);
        return asyncRequest(request, responseCallback);
    }
}

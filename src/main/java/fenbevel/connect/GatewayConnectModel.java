/*
 * Logs a user in to a gateway device over HTTPS. It first asks the login page whether a
 * verification code is needed, then fetches the code image, then submits the credentials and
 * parses the session id and login id; it also offers a keepalive call and a SOAP login over HTTP.
 * The first call stores the device address in host, which the image, login and keepalive requests
 * read, so it must run before them. The image response stores the set-cookie header in cookie,
 * which the credential login then sends. Each response goes through GatewayCallback, which logs it
 * to a file and hands the body to a per-request parser that reports to the caller's callback.
 */
package fenbevel.connect;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import com.h3c.oasis.base.domain.common.BoolStrBean;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseSingleModel;
import com.h3c.oasis.base.utils.FileUtil;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.base.utils.OkHttpUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.response.wifi.SessionAndLoginIdBean;
import com.h3c.oasis.other.model.wifi.IConnectWifiFragmentModel;

import java.io.IOException;
import java.io.InputStream;

import fenbevel.jsonbuild.StringBuilderUtil;
import fenbevel.cloudnet2.StringConcatenator;
import fenbevel.js.StringConcat;
import fenbevel.minmode.TimestampUtil;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public final class GatewayConnectModel extends BaseSingleModel implements IConnectWifiFragmentModel {
    private static final String FILE_NAME = "connect_gateway.log";

    /**
     * Set from the set-cookie header of the verification image response and sent with the
     * credential login.
     */
    public String cookie;
    /**
     * Device address recorded by loginGatewayDeviceIsNeedVcode; the image, login and keepalive
     * URLs are built from it, while the SOAP login uses its own host argument.
     */
    public String host;

    @Override
    public void loginGatewayDeviceIsNeedVcode(final String ip, OasisCallback<BoolStrBean> callback) {
        host = ip;
        OkHttpClient client = OkHttpUtil.createClient(5, 5, 5);
        String url = StringConcat.concat("https://", ip, "/wnm/frame/login.php?ssl=false&lang=cn");
        FileUtil.writeLog(FILE_NAME, "url == " + url, true);
        Request request = OkHttpUtil.createGetRequest(url);
        // Each request replaces currCall, so it refers only to the latest call.
        currCall = client.newCall(request);
        currCall.enqueue(new GatewayCallback<BoolStrBean>(callback) {
            @Override
            public void handleResponse(String result) throws JSONException {
                JSONObject json = new JSONObject(result);
                // getString throws JSONException when ssl or error is absent, and GatewayCallback
                // turns that into onAnalyticDataError.
                String ssl = json.getString("ssl");
                String error = json.getString("error");
                int vcode = JsonUtil.getBooleanFromJSON(json, "vcode");
                BoolStrBean res = new BoolStrBean();
                // Only a vcode value of 1 marks the code as required; for example, 0 gives status
                // false.
                res.setStatus(vcode == 1);
                callback.onSuccess(res);
            }
        });
    }

    @Override
    public void getNeedVcodeImage(OasisCallback<Bitmap> callback) {
        // The host must already be set by loginGatewayDeviceIsNeedVcode; TimestampUtil completes
        // the t parameter after "0.".
        String url = TimestampUtil.appendTimestamp(StringBuilderUtil.startBuilder("https://")
                .append(host)
                .append("/wnm/vcode.bmp?t=0."));
        FileUtil.writeLog(FILE_NAME, "url == " + url, true);
        // VcodeCallback keeps the session cookie from this response, so this call has to finish
        // before loginGatewayDevice runs.
        currCall = OkHttpUtil.asyncRequest(url, new VcodeCallback(this, callback)
                , true);
    }

    @Override
    public void loginGatewayDevice(String userName, String password, String appimg, OasisCallback<SessionAndLoginIdBean> callback) {
        StringBuilder urlBuilder = StringBuilderUtil.startBuilder("https://")
                .append(host)
                .append("/wnm/frame/login.php?ssl=false&lang=cn")
                .append("&user_name=").append(Uri.encode(userName))
                .append("&password=").append(Uri.encode(password))
                .append(TextUtils.isEmpty(appimg) ? "" : StringConcatenator.concat("&vldcode=", appimg));
        String url = urlBuilder.toString();
        // The password value is masked up to the next "&" before logging, so
        // "&password=ab1&vldcode=9" is written as "&password=***&vldcode=9".
        FileUtil.writeLog(FILE_NAME, "url == " + url.replaceAll("&password=[^&]*", "&password=***"), true);
        // A cookie that was never set is sent as an empty string.
        currCall = OkHttpUtil.asyncRequest(url, cookie == null ? "" : cookie
                , new LoginCallback(this, callback)
                , true);
    }

    /**
     * Shared response path: it logs failures and bodies to the gateway log file and passes the
     * body text to handleResponse, turning any exception thrown there into onAnalyticDataError.
     */
    public abstract class GatewayCallback<T> extends BaseSingleCallback<T> {

        public GatewayCallback(OasisCallback<T> callback) {
            super(callback);
        }

        @Override
        public void onRequestFailure(IOException e) {
            super.onRequestFailure(e);
            FileUtil.writeLog(FILE_NAME, e.getClass().getName(), true);
        }

        @Override
        public void onRequestResponse(Response response) {
            try {
                String result = getResponseResult(response);
                // AuthInfo content is replaced by *** so the token from the SOAP login is not
                // written to the log; a null result is logged as null.
                FileUtil.writeLog(FILE_NAME, "result == " + (result == null ? null : result.replaceAll("<auth:AuthInfo>[^<]*</auth:AuthInfo>", "<auth:AuthInfo>***</auth:AuthInfo>")), true);
                handleResponse(result);
            } catch (Exception e) {
                e.printStackTrace();
                callback.onAnalyticDataError();
            }
        }

        /**
         * Implemented per request to parse the body and call the caller's callback; it may throw
         * JSONException for malformed or incomplete JSON.
         */
        public abstract void handleResponse(String result) throws JSONException;
    }

    /**
     * Overrides onRequestResponse so the body is decoded as an image, and handleResponse is never
     * reached.
     */
    public final class VcodeCallback extends GatewayCallback<Bitmap> {

        private final GatewayConnectModel model;

        public VcodeCallback(GatewayConnectModel model, OasisCallback callback) {
            super(callback);
            this.model = model;
        }

        @Override
        public void onRequestResponse(Response response) {
            try {
                // The cookie is stored before the body is read so loginGatewayDevice can send it;
                // a response without the header sets cookie to null.
                setCookie(model, response.header("set-cookie"));
                LogUtil.e("Cookie == " + getCookie2(model));
                FileUtil.writeLog(FILE_NAME, "Cookie == " + getCookie2(model), true);
                if (response.body() != null) {
                    InputStream stream = response.body().byteStream();
                    Bitmap bitmap = BitmapFactory.decodeStream(stream);
                    if (bitmap != null) {
                        callback.onSuccess(bitmap);
                        return;
                    }
                }
                // Reached when the body is missing or BitmapFactory cannot decode it.
                callback.onFailure(getVcodeFailureString(model, R.string.oasis_get_vcode_failure));
            } catch (Exception e) {
                e.printStackTrace();
                callback.onFailure(getVcodeErrorString(model, R.string.oasis_get_vcode_failure));
            }
        }

        @Override
        public void handleResponse(String result) {
            // This method will never execute.
        }
    }

    /**
     * Static accessors the inner callbacks use to write and read the model's cookie.
     */
    public static void setCookie(GatewayConnectModel model, String cookie) {
        model.cookie = cookie;
    }

    public static String getCookie2(GatewayConnectModel model) {
        return model.cookie;
    }

    /**
     * Each of these four helpers resolves a string resource id through the model's getString; they
     * differ only in where they are called.
     */
    public static String getVcodeFailureString(GatewayConnectModel model, int stringId) {
        return model.getString(stringId);
    }

    public static String getVcodeErrorString(GatewayConnectModel model, int stringId) {
        return model.getString(stringId);
    }

    public static String getUnknownErrorString(GatewayConnectModel model, int stringId) {
        return model.getString(stringId);
    }

    public static String getLoginErrorString(GatewayConnectModel model, int stringId) {
        return model.getString(stringId);
    }

    @Override
    public void keepalive(String sessionId, OasisCallback<Object> callback) {
        // The session id goes into the query, and also, as "sessionId=true", into the argument
        // that loginGatewayDevice uses for the cookie.
        String url = StringBuilderUtil.startBuilder("https://")
                .append(host)
                .append("/wnm/keepalive.j?sessionid=").append(sessionId)
                .toString();
        FileUtil.writeLog(FILE_NAME, "url === " + url, true);
        currCall = OkHttpUtil.asyncRequest(url, sessionId + "=true", new GatewayCallback<Object>(callback) {
            @Override
            public void handleResponse(String result) {
                // Any response that reaches handleResponse counts as success; the body is not
                // inspected.
                callback.onSuccess(null);
            }
        }, true);
    }

    @Override
    public void loginGatewayDeviceSoap(String host, String userName, String password, OasisCallback<String> callback) {
        // Uses the host argument rather than the host field, and plain HTTP to the netconf SOAP
        // endpoint.
        String url = StringConcat.concat("http://", host, "/soap/netconf/");
        // A netconf hello wrapped in a SOAP envelope whose header carries the credentials; they
        // are escaped so characters such as "<" or "&" cannot end the element early.
        String rpc = "<env:Envelope xmlns:env=\"http://www.w3.org/2003/05/soap-envelope\">"
                + "<env:Header>"
                + "<auth:Authentication env:mustUnderstand=\"1\" xmlns:auth=\"http://www.vendor.example/netconf/base:1.0\">"
                + "<auth:UserName>" + escapeXml(userName) + "</auth:UserName>"
                + "<auth:Password>" + escapeXml(password) + "</auth:Password>"
                + "</auth:Authentication>"
                + "</env:Header>"
                + "<env:Body>"
                + "<hello xmlns=\"urn:ietf:params:xml:ns:netconf:base:1.0\">"
                + "<capabilities>"
                + "<capability>urn:ietf:params:netconf:base:1.0</capability>"
                + "</capabilities>"
                + "</hello>"
                + "</env:Body>"
                + "</env:Envelope>";
        LogUtil.e("url === " + url);
        FileUtil.writeLog(FILE_NAME, "url === " + url, true);
        Request request = new Request.Builder()
                .url(url)
                .post(FormBody.create(MediaType.parse("application/xml;charset=utf-8"), rpc))
                .addHeader("Accept", "application/xml, text/plain, */*")
                .build();
        currCall = OkHttpUtil.createClient().newCall(request);
        currCall.enqueue(new SoapLoginCallback(this, callback));
    }

    // Escapes XML special characters so the value stays plain text inside the envelope
    private static String escapeXml(String value) {
        // A null value stays null, and the string concatenation then writes the text "null" into
        // the element.
        return value == null ? null : TextUtils.htmlEncode(value);
    }

    /**
     * Pulls the AuthInfo token out of the SOAP reply and returns it as the login result.
     */
    public final class SoapLoginCallback extends GatewayCallback<String> {
        private final GatewayConnectModel model;

        public SoapLoginCallback(GatewayConnectModel model, OasisCallback<String> callback) {
            super(callback);
            this.model = model;
        }

        @Override
        public void handleResponse(String result) {
            // An empty body is reported as a data error rather than as a login failure.
            if (TextUtils.isEmpty(result)) {
                callback.onGetDataError();
            } else {
                if (result.contains("<auth:AuthInfo>")) {
                    // 15 is the length of "<auth:AuthInfo>", so for
                    // "<auth:AuthInfo>abc</auth:AuthInfo>" the substring is "abc".
                    String authInfo = result.substring(result.indexOf("<auth:AuthInfo>") + 15, result.indexOf("</auth:AuthInfo>"));
                    if (!TextUtils.isEmpty(authInfo)) {
                        LogUtil.e("authInfo === ***");
                        FileUtil.writeLog(FILE_NAME, "authInfo === ***\n", true);
                        callback.onSuccess(authInfo);
                        return;
                    }
                }
                // A reply without AuthInfo, or with an empty one, is treated as a wrong user name
                // or password.
                callback.onFailure(getLoginErrorString(model, R.string.fragment_login_toast_username_or_password_error));
            }
        }
    }

    /**
     * Parses the JSON login reply, which carries either a url holding the session data or an
     * error.
     */
    public final class LoginCallback extends GatewayCallback<SessionAndLoginIdBean> {

        private final GatewayConnectModel model;

        public LoginCallback(GatewayConnectModel model, OasisCallback callback) {
            super(callback);
            this.model = model;
        }

        @Override
        public void handleResponse(String result) throws JSONException {
            JSONObject json = new JSONObject(result);
            String url = JsonUtil.getStringFromJSON(json, "url");
            // the returned url carries the sessionid and loginid parameters
            if (url != null && url.contains("sessionid")) {
                // For example, url "/x?sessionid=ab12&loginid=7" gives "sessionid=ab12&loginid=7",
                // then sessionId "sessionid=ab12" and loginId "loginid=7", and the prefixes are
                // stripped below to "ab12" and "7". loginId runs to the end of the url, and a
                // missing "&" makes substring throw, which surfaces as onAnalyticDataError.
                String sessionIdAndLoginId = url.substring(url.indexOf("sessionid"));
                String sessionId = sessionIdAndLoginId.substring(0, sessionIdAndLoginId.indexOf("&"));
                String loginId = sessionIdAndLoginId.substring(sessionIdAndLoginId.indexOf("loginid"));

                sessionId = sessionId.substring("sessionid=".length());
                LogUtil.e("sessionId == " + sessionId);
                loginId = loginId.substring("loginid=".length());
                LogUtil.e("loginId == " + loginId);
                SessionAndLoginIdBean bean = new SessionAndLoginIdBean();
                bean.setSessionId(sessionId);
                bean.setLoginId(loginId);
                callback.onSuccess(bean);
            } else {
                // getString throws when error is absent, and an empty error yields the
                // unknown-error text.
                String error = json.getString("error");
                String vcode = JsonUtil.getStringFromJSON(json, "vcode");
                // A missing or empty vcode is written as "false".
                vcode = TextUtils.isEmpty(vcode) ? "false" : vcode;
                // A non-empty error is joined with the vcode text, so error "x" with no vcode
                // gives "xfalse".
                callback.onFailure(TextUtils.isEmpty(error)
                        ? getUnknownErrorString(model, R.string.connect_wifi_model_unknown_error) : StringConcatenator.concat(error, vcode));
            }
        }
    }
}

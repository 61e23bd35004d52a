/*
 * Runs a background re-login as a chain of asynchronous HTTP steps, each step's response handler
 * starting the next, until the user info bean is complete and the logged-in state is announced.
 * Login type 1 goes from a stored refresh token to a CASTGC cookie and then to getCasUrl. Other
 * types post the stored user name and password to a CAS address to obtain the ticket-granting URL.
 * Both paths then join at thirdStep, fourthStep, getUserInfo, an optional MSP check and
 * getRegionId. Every outcome clears the shared CommonConstants.BACKSTAGE_LOGIN flag, and any
 * failure before getRegionId ends with callback.onCookieInvalid().
 */
package com.h3c.oasis.base.model.impl;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.h3c.oasis.base.R;
import com.h3c.oasis.base.app.OasisConstruct;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.domain.RegionIdBean;
import com.h3c.oasis.base.domain.UserInfoBean;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.callback.OkHttpCallback;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.base.utils.OasisLoginUtil;
import com.h3c.oasis.base.utils.OkHttpUtil;
import com.h3c.oasis.base.utils.SpUtil;
import com.h3c.oasis.base.utils.ViewUtil;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

//后台登录的处理
public class BackstageLoginModel {
    /**
     * Returns the one shared instance held by InstanceHolder; the JVM creates it on first use, and
     * class initialisation makes that creation thread-safe.
     */
    public static BackstageLoginModel getInstance() {
        return InstanceHolder.instance;
    }

    private BackstageLoginModel(){}

    //登录第一步：获取本次登录的cas_url
    public void backstageLogin(OasisCallback<?> callback){
        // Login type 1 re-logs in from the stored refresh token. Any other type reads the saved
        // user name and password from the common preferences; a missing value falls back to an
        // empty string rather than null.
        if(UserManager.getLoginType()==1){
            String refreshToken=SpUtil.getValue(OasisConstruct.getContext(), CommonConstants.SP_FILE_NAME_USER_INFO,CommonConstants.SP_KEY_REFRESH_TOKEN,"");
            backstageWeChatLogin(refreshToken,callback);
        }else {
            String userName = SpUtil.getValue(OasisConstruct.getContext(), CommonConstants.SP_FILE_NAME_COMMON, CommonConstants.SP_KEY_USER_NAME, "");
            String password = SpUtil.getValue(OasisConstruct.getContext(), CommonConstants.SP_FILE_NAME_COMMON, CommonConstants.SP_KEY_USER_PASSWORD, "");
            backstageLogin(userName, password, callback);
        }
    }

    private void backstageWeChatLogin(String refreshToken, OasisCallback<?> callback) {
        // The refresh token is appended unencoded straight after the configured URL, which must
        // therefore already end in a query prefix.
        String url=CommonConstants.getReqUrl(R.string.login_url_wechat)+"refreshToken="+refreshToken;
        OkHttpUtil.asyncRequest(url, new BackstageLoginOKCallback(callback) {
            @Override
            public void onRequestResponse(Call call, Response response) {
                try {
                    Headers headers = response.headers();
                    String resultCode=headers.get("resultcode");
                    // The outcome comes from response headers, not the body; a missing header or a
                    // value other than 1 means the token was rejected, and a non-numeric value
                    // makes parseInt throw into the catch below.
                    if (resultCode != null && Integer.parseInt(resultCode) == 1) {
                        String refreshToken=headers.get("refreshtoken");
                        String account=headers.get("username");
                        List<String> cookies=headers.values("set-cookie");
                        String casGC=OasisLoginUtil.getCastGCInCookie(cookies);
                        // The header account must match UserManager.getMspName() ignoring case, so
                        // a token that logs in a different account is treated as an invalid cookie
                        // rather than switching users.
                        if(TextUtils.isEmpty(refreshToken)||account==null||TextUtils.isEmpty(casGC)||!account.equalsIgnoreCase(UserManager.getMspName())){
                            CommonConstants.BACKSTAGE_LOGIN=false;
                            callback.onCookieInvalid();
                        }else{
                            UserInfoBean userInfoBean=new UserInfoBean();
                            userInfoBean.setUserName(account);
                            userInfoBean.setRefreshToken(refreshToken);
                            userInfoBean.setLoginType(1);
                            // The CASTGC from the cookie replaces the user name/password steps;
                            // getCasUrl builds the ticket-granting URL from it.
                            getCasUrl(userInfoBean,casGC,callback);
                        }
                    }else{
                        CommonConstants.BACKSTAGE_LOGIN=false;
                        callback.onCookieInvalid();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonConstants.BACKSTAGE_LOGIN=false;
                callback.onCookieInvalid();
                }
            }

        }, true);
    }

    /**
     * 登录第一步处理，获取本次登录的cas_url
     * @param userName 登录账号
     * @param password 登录密码
     * @param callback 回调函数
     */
    private void backstageLogin(final String userName, final String password, OasisCallback<?> callback) {
        // The CAS address changes per login, so it is fetched from the JSON field cas_url first; a
        // missing field makes getString throw, which is reported as an invalid cookie.
        OkHttpUtil.asyncRequest(CommonConstants.getReqUrl(R.string.login_url),true).enqueue(new BackstageLoginOKCallback(callback) {
            @Override
            public void onRequestResponse(Call call, Response response) {
                try {
                    String responseResult = getResponseResult(response);
                    JSONObject o = new JSONObject(responseResult);
                    String cas_url = o.getString("cas_url");
                    secondStep(userName, password, cas_url, callback);
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonConstants.BACKSTAGE_LOGIN=false;
                    callback.onCookieInvalid();
                }
            }
        });
    }

    /**
     * 登录第二步 ，获取本次登录的CASTGC
     * 带formbody请求cas_url地址，
     * 请求body里带username，password，service
     * 获取ticket：tgt，存入CASTGC
     * @param userName 登录账号
     * @param password 登录密码
     * @param url 登录的cas_url
     * @param callback 回调
     */
    private void secondStep(final String userName, final String password, String url, OasisCallback<?> callback) {
        final UserInfoBean userInfoBean=new UserInfoBean();
        userInfoBean.setUserName(userName);
        userInfoBean.setHomeShopId(-1L);
        FormBody.Builder builder=new FormBody.Builder();
        // Type 2 adds am=MD5 to the form; every type other than 2 posts the same form without it
        // and is recorded on the bean as type 0.
        if(UserManager.getLoginType()==2){
            builder
                .add("username", userName)
                .add("password", password)
                .add("service", CommonConstants.getReqUrl(R.string.login_url))
                .add("am","MD5");
            userInfoBean.setLoginType(2);
        }else{
            builder
                .add("username", userName)
                .add("password", password)
                .add("service", CommonConstants.getReqUrl(R.string.login_url));
            userInfoBean.setLoginType(0);
        }
        RequestBody requestBody=builder.build();
        OkHttpUtil.asyncRequest(url,requestBody,new BackstageLoginOKCallback(callback) {
            @Override
            public void onRequestResponse(Call call, Response response) {
                try {
                    // The response form carries the ticket-granting URL. Only its last path
                    // segment is kept as the CASTGC, e.g. "a/b/TGT-1" gives "TGT-1"; with no
                    // slash, lastIndexOf returns -1 and the whole string is kept. The full URL
                    // goes on to thirdStep.
                    String castGCInForm = OasisLoginUtil.getCastGCInForm(getResponseResult(response));
                    if (TextUtils.isEmpty(castGCInForm)) {
                        CommonConstants.BACKSTAGE_LOGIN = false;
                        callback.onCookieInvalid();
                    } else {
                        String castgc = castGCInForm.substring(castGCInForm.lastIndexOf("/") + 1);
                        userInfoBean.setCASTGC(castgc);
                        thirdStep(userInfoBean, castGCInForm, callback);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonConstants.BACKSTAGE_LOGIN=false;
                    callback.onCookieInvalid();
                }
            }

        }, true);
    }

    //获取到CASTGC后，获取cas_url并拼接出tgt的地址
    private void getCasUrl(final UserInfoBean userInfoBean, final String castgc, final OasisCallback<?> callback) {
        OkHttpUtil.asyncRequest(CommonConstants.getReqUrl(R.string.login_url), new BackstageLoginOKCallback(callback) {
            @Override
            public void onRequestResponse(Call call, Response response) {
                try {
                    String responseResult = getResponseResult(response);
                    JSONObject o = new JSONObject(responseResult);
                    String cas_url = o.getString("cas_url");
                    if (TextUtils.isEmpty(cas_url)) {
                        CommonConstants.BACKSTAGE_LOGIN=false;
                        callback.onCookieInvalid();
                    } else {
                        // A slash is added only when cas_url lacks one, so "x/tickets" and
                        // "x/tickets/" both yield "x/tickets/TGT-1" for castgc "TGT-1".
                        String tgtUrl = cas_url + (cas_url.endsWith("/") ? "" : "/") + castgc;
                        userInfoBean.setCASTGC(castgc);
                        thirdStep(userInfoBean, tgtUrl, callback);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonConstants.BACKSTAGE_LOGIN=false;
                    callback.onCookieInvalid();
                }
            }
        }, true);
    }

    /**
     * 登录第三步，获取ticket
     * @param userInfoBean 保存用户信息的bean
     * @param url 请求的地址
     * @param callback 回调
     */
    private void thirdStep(final UserInfoBean userInfoBean, String url, OasisCallback<?> callback) {
        // Posting the service URL to the ticket-granting URL makes the server return a service
        // ticket as the plain response body.
        RequestBody requestBody = new FormBody.Builder()
            .add("service", CommonConstants.getReqUrl(R.string.login_url))
            .build();
        OkHttpUtil.asyncRequest(url, requestBody, new BackstageLoginOKCallback(callback) {
            @Override
            public void onRequestResponse(Call call, Response response) {
                try {
                    String responseResult = getResponseResult(response);
                    if (TextUtils.isEmpty(responseResult)) {
                        CommonConstants.BACKSTAGE_LOGIN=false;
                        callback.onCookieInvalid();
                    } else {
                        // The ticket is appended as a query parameter to the same login URL used
                        // as the service, so the server can validate it and open a session.
                        String url = (CommonConstants.getReqUrl(R.string.login_url) + "?ticket=" + responseResult);
                        fourthStep(userInfoBean, url, callback);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonConstants.BACKSTAGE_LOGIN=false;
                    callback.onCookieInvalid();
                }
            }
        }, true);
    }

    /**
     * 登录第四步，获取到相应的cookie和sessionid
     * @param userInfoBean 保存用户信息的bean
     * @param url 请求的地址
     * @param callback 回调
     */
    private void fourthStep(final UserInfoBean userInfoBean, String url, OasisCallback<?> callback) {
        OkHttpUtil.asyncRequest(url, new BackstageLoginOKCallback(callback) {

            @Override
            public void onRequestResponse(Call call, Response response) {
                try {
                    // Both the set-cookie header and the sessionid JSON field must be present; a
                    // body without sessionid throws, which is also reported as an invalid cookie.
                    String cookie = response.header("set-cookie");
                    String responseResult = getResponseResult(response);
                    JSONObject o = new JSONObject(responseResult);
                    String sessionId = o.getString("sessionid");
                    if (TextUtils.isEmpty(cookie) || TextUtils.isEmpty(sessionId)) {
                        CommonConstants.BACKSTAGE_LOGIN=false;
                        callback.onCookieInvalid();
                    } else {
                        userInfoBean.setCookie(cookie);
                        userInfoBean.setSessionId(sessionId);
                        getUserInfo(userInfoBean, callback);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonConstants.BACKSTAGE_LOGIN=false;
                    callback.onCookieInvalid();
                }
            }

        }, true);
    }


    //获取个人相关信息
    private void getUserInfo(final UserInfoBean userInfoBean, OasisCallback<?> callback) {
        String getUerInfoUrl = CommonConstants.getReqUrl(R.string.get_user_info) + userInfoBean.getUserName();
        // From here on, requests authenticate with the cookie saved in fourthStep rather than with
        // tickets.
        OkHttpUtil.asyncRequest(getUerInfoUrl, userInfoBean.getCookie()).enqueue(new BackstageLoginOKCallback(callback) {
            @Override
            public void onRequestResponse(Call call, Response response) {
                try {
                    String responseResult = getResponseResult(response);
                    JSONObject o = new JSONObject(responseResult);
                    int code = o.getInt("code");
                    if (code != 0) {
                        CommonConstants.BACKSTAGE_LOGIN=false;
                        callback.onCookieInvalid();
                    } else {
                        JSONObject data = o.getJSONObject("data");
                        // Only the first role is read; an empty or missing roleList throws and
                        // ends the login as an invalid cookie.
                        JSONObject roleList0 = data.getJSONArray("roleList").getJSONObject(0);
                        userInfoBean.setId(data.getLong("id"));
                        String userName=data.getString("name");
                        String userRoleCode = roleList0.getString("code");
                        if (TextUtils.isEmpty(userName)||TextUtils.isEmpty(userRoleCode)) {
                            CommonConstants.BACKSTAGE_LOGIN=false;
                            callback.onCookieInvalid();
                        }else{
                            String phone=data.getString("phone");
                            userInfoBean.setUserName(userName);
                            userInfoBean.setUserRoleCode(userRoleCode);
                            userInfoBean.setPhone(phone);
                            // The full response text is stored on the bean in addition to the
                            // individual fields.
                            userInfoBean.setInfos(responseResult);
                            // WebView cookies must be changed on the UI thread. This is posted and
                            // not awaited, so the chain carries on without waiting for it.
                            OasisConstruct.runOnUiThread(()->{
                                ViewUtil.removeWebViewCookie();
                                ViewUtil.setWebViewOasisCookie(userInfoBean.getCookie());
                            });
                            // Cloud-network builds check the MSP status before the region lookup;
                            // other builds go straight to getRegionId.
                            if (CommonConstants.isCloudNetApp()) {
                                userIsMsp(userInfoBean, callback);
                            } else {
                                getRegionId(userInfoBean, callback);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonConstants.BACKSTAGE_LOGIN=false;
                    callback.onCookieInvalid();
                }
            }
        });
    }

    //判断是否MSP账号
    private void userIsMsp(final UserInfoBean userInfoBean, OasisCallback<?> callback) {
        // The user name is URL-encoded here, unlike in the user-info URL built in getUserInfo.
        String url = CommonConstants.getReqUrl(R.string.is_user_msp) + CommonConstants.urlEncode(userInfoBean.getUserName());
        OkHttpUtil.asyncRequest(url, userInfoBean.getCookie()).enqueue(new BackstageLoginOKCallback(callback) {
            @Override
            public void onRequestResponse(Call call, Response response) {
                try {
                    String responseResult = getResponseResult(response);
                    JSONObject o = new JSONObject(responseResult);
                    int code = JsonUtil.getIntFromJSON(o, "code");
                    JSONObject data = JsonUtil.getJSONObjectFromJSON(o, "data");
                    if (code != 0 ||data==null) {
                        CommonConstants.BACKSTAGE_LOGIN=false;
                        callback.onCookieInvalid();
                    } else {
                        // hasTenant is read only for MSP accounts, so for others the bean keeps
                        // whatever default UserInfoBean gives it.
                        boolean isMsp = data.getBoolean("isMsp");
                        userInfoBean.setMsp(isMsp);
                        if (isMsp) {
                            boolean hasTenant = data.getBoolean("hasTenant");
                            userInfoBean.setHasTenant(hasTenant);
                        }
                        getRegionId(userInfoBean, callback);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonConstants.BACKSTAGE_LOGIN=false;
                    callback.onCookieInvalid();
                }
            }
        });
    }

    //获取regionId，完成后台登录
    private void getRegionId(final UserInfoBean userInfoBean, OasisCallback<?> callback) {
        String regionIdUrl=CommonConstants.getReqUrl(R.string.get_region_id);
        // Uses a plain OkHttpCallback instead of BackstageLoginOKCallback, so a transport error at
        // this last step still completes the login instead of reporting an invalid cookie.
        OkHttpUtil.asyncRequest(regionIdUrl, userInfoBean.getCookie()).enqueue(new OkHttpCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The failure path reports the same way as a response: it clears the flag,
                // announces the logged-in bean, then calls onFailure("") and onBackLoginSuccess in
                // that order.
                e.printStackTrace();
                CommonConstants.BACKSTAGE_LOGIN=false;
                UserManager.notifyLoggedChanged(true,userInfoBean);
                callback.onFailure("");
                callback.onBackLoginSuccess();
            }

            @Override
            public void onRequestResponse(Call call, Response response) {
                try {
                    String responseResult = getResponseResult(response);
                    // Any parse problem, including a null result from Gson on an empty body, lands
                    // in the catch, which stores -1 as the region id and still finishes the login.
                    RegionIdBean regionIdBean = new Gson().fromJson(responseResult, RegionIdBean.class);
                    long regionId = regionIdBean.getRooterBranchId();
                    LogUtil.e("regionId == "+regionId);
                    userInfoBean.setRooterBranchId(regionId);
                } catch (Exception e) {
                    userInfoBean.setRooterBranchId(-1L);
                    e.printStackTrace();
                }
                CommonConstants.BACKSTAGE_LOGIN=false;
                UserManager.notifyLoggedChanged(true,userInfoBean);
                callback.onFailure("");
                callback.onBackLoginSuccess();
            }
        });
    }

    /**
     * Lazy-holder singleton: the instance is built only when getInstance first touches this class.
     */
    public static final class InstanceHolder {
        public static final BackstageLoginModel instance = new BackstageLoginModel();

        private InstanceHolder() {}
    }

    //内部类，用于处理回调结果失败
    public static abstract class BackstageLoginOKCallback extends OkHttpCallback {

        private final OasisCallback<?> callback;

        public BackstageLoginOKCallback(OasisCallback<?> callback) {
            this.callback = callback;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            e.printStackTrace();
            CommonConstants.BACKSTAGE_LOGIN=false;
            callback.onCookieInvalid();
        }
    }
}

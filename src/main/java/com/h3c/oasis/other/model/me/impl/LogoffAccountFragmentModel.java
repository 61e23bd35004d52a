/*
 * Implements the account-deletion requests against the backend. Each method builds a URL from the
 * base URL and a string resource, issues it with the cookie from getCookie, and enqueues a
 * callback that parses the JSON reply when it arrives. Most replies go through CodeJsonCallback,
 * which the anonymous subclasses extend only to pull fields out of "data". The code check instead
 * uses a raw OkHttpCallback so that the server's code and message reach the caller unfiltered. The
 * email-or-phone choice always comes from the id of the view passed in.
 */
package com.h3c.oasis.other.model.me.impl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.domain.common.StrStrBean;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.callback.OkHttpCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.rxjava.OasisObserver;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.base.utils.NetworkUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.requset.RequestLogoffAccountBean;
import com.h3c.oasis.other.model.me.ILogoffAccountFragmentModel;

import fenbevel.minmode.UserNameAppender;
import fenbevel.jsonbuild.StringBuilderUtil;
import fenbevel.util.JsonBodyBuilder;
import fenbevel.shophealth.StringResUtil;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注销账号model
 */
public final class LogoffAccountFragmentModel extends BaseListModel implements
        ILogoffAccountFragmentModel {

  @Override
  public void getImageVCode(final OasisCallback<Object> callback) {
    String url = CommonConstants.getReqUrl(R.string.get_image_code);
    // The two-argument getRequestCall carries no body; JsonCallback is given the "retCode" field
    // name and R.string.oasis_get_failure as its fallback message.
    getRequestCall(url, getCookie())
            .enqueue(new JsonCallback<Object>(callback, "retCode",
                    R.string.oasis_get_failure) {

              @Override
              public void onResponseSuccess(JSONObject json) {
                String valueStr = JsonUtil.getStringFromJSON(json, "buf");
                // The image arrives as text in "buf"; a null result is reported as bad image data
                // rather than passed on.
                if (null == valueStr) {
                  callback.onFailure(getString(R.string.fragment_register_model_image_data_error));
                } else if (valueStr.startsWith("data:image/bpm;base64,")) {
                  String str = valueStr.substring(22);
                  byte[] decode = Base64.decode(str, 0);
                  Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                  // The callback is typed Object because it receives either this Bitmap or, in the
                  // next branch, the raw SVG markup as a String; the caller must check which.
                  callback.onSuccess(bitmap);
                } else if (valueStr.startsWith("<svg")) {
                  callback.onSuccess(valueStr);
                } else {
                  callback.onFailure(getString(R.string.fragment_register_model_image_data_error));
                }
              }
            });
  }

  @Override
  public void getTextVCode(final String imgVCode, final int viewId,
                           final OasisCallback<Object> oasisCallback) {
    String type;
    // Only the email account view selects "email"; every other view id, including unexpected ones,
    // falls back to "phone".
    if (viewId == R.id.email_account_view) {
      type = "email";
    } else {
      type = "phone";
    }
    // The query carries the typed image code and the channel and ends with an empty user_name=
    // parameter; the builder is then handed to UserNameAppender.appendUserName, whose returned
    // string is the URL requested.
    StringBuilder builder = new StringBuilder().append(CommonConstants.getBaseUrl())
            .append(CommonConstants.getString(R.string.url_get_text_vcode)).append("?pinCode=")
            .append(imgVCode).append("&type=").append(type).append("&user_name=");
    // The empty third argument selects the getRequestCall form that takes a body.
    getRequestCall(UserNameAppender.appendUserName(builder), getCookie(), "")
            .enqueue(new CodeJsonCallback<Object>(oasisCallback,
                    R.string.oasis_get_phone_vcode_failure) {
              @Override
              public String getFailureMessage(JSONObject json) {
                String reason = JsonUtil.getStringFromJSON(json, "reason");
                if (TextUtils.isEmpty(reason)) {
                  if (viewId == R.id.email_account_view) {
                    reason = getString(R.string.oasis_get_email_vcode_failure);
                  } else {
                    reason = getString(R.string.oasis_get_phone_vcode_failure);
                  }
                } else if ("time out".equals(reason)) {
                  reason = getString(R.string.oasis_image_vcode_invalid);
                } else if ("mismatch".equals(reason)) {
                  reason = getString(R.string.oasis_image_vcode_error);
                }
                return reason;
              }
            });
  }

  @Override
  public void getUserInfo(final OasisCallback<StrStrBean> oasisCallback) {
    StringBuilder builder = new StringBuilder().append(CommonConstants.getBaseUrl())
            .append(CommonConstants.getString(R.string.get_user_info));
    getRequestCall(UserNameAppender.appendUserName(builder), getCookie())
            .enqueue(new CodeJsonCallback<StrStrBean>(oasisCallback, R.string.oasis_get_failure) {
              @Override
              public void onResponseSuccess(JSONObject json) throws JSONException {
                // getJSONObject and getString throw JSONException if "data", "phone" or "email" is
                // missing, so no partial bean is ever delivered; the exception propagates out of
                // onResponseSuccess.
                JSONObject data = json.getJSONObject("data");
                String phone = data.getString("phone");
                String email = data.getString("email");

                // Phone is the first value of the pair and email the second; callers must read
                // them in that order.
                oasisCallback.onSuccess(new StrStrBean(phone, email));
              }
            });
  }

  @Override
  public void requestLogoffAccount(final int viewId, OasisCallback<Object> oasisCallback) {
    // Uses the same view-to-channel rule as getTextVCode, so both requests name the same channel
    // for a given view.
    String type;
    if (viewId == R.id.email_account_view) {
      type = "email";
    } else {
      type = "phone";
    }
    // Joined, the pieces read {"type":"phone"} for any non-email view.
    String body = JsonBodyBuilder.build(StringBuilderUtil.create("{\"type\":\""), type, "\"}");
    StringBuilder builder = new StringBuilder().append(CommonConstants.getBaseUrl());
    // The anonymous subclass overrides nothing, so success and failure are handled entirely by
    // CodeJsonCallback with R.string.oasis_request_failure as its fallback message.
    getRequestCall(StringResUtil.appendResourceString(R.string.url_logoff_account, builder),
            getCookie(), body)
            .enqueue(new CodeJsonCallback<Object>(oasisCallback, R.string.oasis_request_failure) {
            });
  }

  @Override
  public void requestVCodeCheck(RequestLogoffAccountBean requestBean,
                                final OasisCallback<IntStrBean> callback) {
    StringBuilder builder = new StringBuilder().append(CommonConstants.getBaseUrl());
    getRequestCall(StringResUtil.appendResourceString(R.string.url_logoff_account_vcodeCheck, builder),
            getCookie(), requestBean)
            .enqueue(new OkHttpCallback() {
              @Override
              public void onRequestResponse(Call call, Response response) {
                try {
                  String jsonResult = getResponseResult(response);
                  JSONObject json = new JSONObject(jsonResult);
                  // "code" is mandatory: getInt throws JSONException when it is absent or not
                  // numeric, which ends in the data-error message below.
                  int code = json.getInt("code");
                  String message = JsonUtil.getStringFromJSON(json, "message");
                  IntStrBean result = new IntStrBean(code, message);
                  callback.onSuccess(result);
                } catch (IOException e1) {
                  callback.onFailure(getString(R.string.oasis_request_failure));
                } catch (JSONException e2) {
                  callback.onFailure(getString(R.string.oasis_data_error));
                }
              }

              @Override
              public void onFailure(Call call, final IOException e) {
                // A cancelled call reports nothing, so the caller gets no callback at all after
                // cancelling.
                if (call.isCanceled()) {
                  return;
                }
                // The base handling runs first; the network check then decides which of three
                // failure callbacks the caller receives.
                super.onFailure(call, e);
                NetworkUtil.checkNetworkIsAvailable(new OasisObserver() {
                  @Override
                  public void onNext(Object o) {
                    // The observer emits a Boolean: true yields the generic request-failure
                    // message, false separates a socket timeout (onRequestTimeOut) from any other
                    // IOException (onNetworkError).
                    boolean isUnAvailable = (Boolean) o;
                    if (isUnAvailable) {
                      callback.onFailure(getString(R.string.oasis_request_failure));
                    } else {
                      if (e instanceof SocketTimeoutException) {
                        callback.onRequestTimeOut();
                      } else {
                        callback.onNetworkError();
                      }
                    }
                  }
                });
              }
            });
  }

  @Override
  public void getLongTimeTaskStatus(String key, final OasisCallback<IntStrBean> oasisCallback) {
    // The body is a JSON object whose single field "key" names the task whose status is requested.
    String body = JsonUtil.getJsonObject("key", key).toString();
    StringBuilder builder = new StringBuilder().append(CommonConstants.getBaseUrl());
    getRequestCall(StringResUtil.appendResourceString(R.string.get_long_time_task_status, builder),
            getCookie(), body)
            .enqueue(new CodeJsonCallback<IntStrBean>(oasisCallback, R.string.oasis_request_failure) {
              @Override
              public void onResponseSuccess(JSONObject json) throws JSONException {
                JSONObject dataJson = json.getJSONObject("data");
                // status is mandatory because getInt throws when it is absent, while "value" is
                // read through JsonUtil and stored as strValue.
                int status = dataJson.getInt("status");
                IntStrBean intStrBean = new IntStrBean();
                intStrBean.setIntValue(status);
                intStrBean.setStrValue(JsonUtil.getStringFromJSON(dataJson, "value"));
                oasisCallback.onSuccess(intStrBean);
              }
            });
  }

  @Override
  public void requestDeleteShop(final OasisCallback<String> oasisCallback) {
    StringBuilder builder = new StringBuilder().append(CommonConstants.getBaseUrl());
    getRequestCall(StringResUtil.appendResourceString(R.string.url_logoff_account_deleteShop, builder),
            getCookie(), "")
            .enqueue(new CodeJsonCallback<String>(oasisCallback, R.string.oasis_request_failure) {
              @Override
              public void onResponseSuccess(JSONObject json) throws JSONException {
                // An empty body is sent and the reply's "data" field is returned as a string;
                // getString throws JSONException when "data" is absent.
                String dataJson = json.getString("data");
                oasisCallback.onSuccess(dataJson);
              }
            });
  }

  @Override
  public void requestDeleteSubUser(final OasisCallback<String> oasisCallback) {
    StringBuilder builder = new StringBuilder().append(CommonConstants.getBaseUrl());
    getRequestCall(StringResUtil.appendResourceString(R.string.url_logoff_account_deleteSubUser, builder),
            getCookie(), "")
            .enqueue(new CodeJsonCallback<String>(oasisCallback, R.string.oasis_request_failure) {
              @Override
              public void onResponseSuccess(JSONObject json) throws JSONException {
                // Same flow as requestDeleteShop, only against the sub-user deletion URL.
                String dataJson = json.getString("data");
                oasisCallback.onSuccess(dataJson);
              }
            });
  }

}

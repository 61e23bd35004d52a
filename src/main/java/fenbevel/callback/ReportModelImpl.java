/*
 * Implements the delivery-report model: each method builds an HTTP request to a report endpoint,
 * attaches the session cookie, enqueues it, and turns the JSON reply into beans for an
 * OasisCallback. Queries and adds share one pattern: a query url or an add url carrying shopId
 * plus a type naming the report section. Updates and deletes instead send JSON bodies naming that
 * type and the shopId. PDF export runs in steps: requestExportReportPDF yields a task key,
 * getExportReportPDFResult polls that key, and downLoadReportPDF writes a fetched file locally.
 * Device descriptions come from a service that needs a token from ITLoginInfo, got by a login
 * request when none is cached, while section-specific parsing lives in the companion callback
 * classes.
 */
package fenbevel.callback;

import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.h3c.oasis.base.app.OasisConstruct;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.callback.OkHttpCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.base.utils.OkHttpUtil;
import com.h3c.oasis.base.utils.StreamUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.report.bean.ITLoginInfo;
import com.h3c.oasis.other.activity.fragment.report.bean.ReportBaseInfoBean;
import com.h3c.oasis.other.activity.fragment.report.bean.ReportCompanyBean;
import com.h3c.oasis.other.activity.fragment.report.bean.ReportCoverLogoBean;
import com.h3c.oasis.other.activity.fragment.report.bean.ReportDevDetailBean;
import com.h3c.oasis.other.activity.fragment.report.bean.ReportDevListBean;
import com.h3c.oasis.other.activity.fragment.report.bean.ReportMemberBean;
import com.h3c.oasis.other.activity.fragment.report.bean.RespReportDevBean;
import com.h3c.oasis.other.activity.fragment.report.bean.RespReportDevInfoBean;
import com.h3c.oasis.other.activity.fragment.report.request.ReqAddReportDevDetail;
import com.h3c.oasis.other.activity.fragment.report.request.ReqAddReportDevList;
import com.h3c.oasis.other.activity.fragment.report.request.ReqAddReportMember;
import com.h3c.oasis.other.activity.fragment.report.request.ReqEditReportBaseInfo;
import com.h3c.oasis.other.activity.fragment.report.request.ReqEditReportCompany;
import com.h3c.oasis.other.activity.fragment.report.request.ReqEditReportLogo;
import com.h3c.oasis.other.activity.fragment.report.request.ReqExportReport;
import com.h3c.oasis.other.domain.requset.device_manage.DeviceListOfShopRequest;
import com.h3c.oasis.other.model.report.IDeliverReportModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import fenbevel.jsonbuild.StringBuilderUtil;
import fenbevel.minmode.TimestampUtil;
import fenbevel.format.TextConcatHelper;
import fenbevel.minmode.model.UrlBuilder;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 输出交付报告Model
 *
 */
public final class ReportModelImpl extends BaseListModel implements IDeliverReportModel {

    @Override
    public void requestExportReportPDF(ReqExportReport req, OasisCallback<String> callback) {
        getRequestCall(CommonConstants.getReqUrl(R.string.url_deliveryReportPdf), getCookie(), req)
                .enqueue(new CodeJsonCallback<String>(callback, R.string.oasis_request_failure) {
                    @Override
                    public void onResponseSuccess(JSONObject json) throws JSONException {
                        // The data field is returned as-is as the task key; it is the only input
                        // getExportReportPDFResult needs, so export is a start-then-poll sequence.
                        String taskKey = json.getString("data");
                        callback.onSuccess(taskKey);
                    }
                });
    }

    @Override
    public void getExportReportPDFResult(String taskKey, OasisCallback<IntStrBean> callback) {
        // The task key from requestExportReportPDF is wrapped as the one-field body {"key":
        // taskKey}.
        String json = JsonUtil.getJsonObject("key", taskKey).toString();
        getRequestCall(CommonConstants.getReqUrl(R.string.get_long_time_task_status), getCookie(), json)
                .enqueue(new CodeJsonCallback<IntStrBean>(callback, R.string.oasis_request_failure) {
                    @Override
                    public void onResponseSuccess(JSONObject json) throws JSONException {
                        JSONObject data = json.getJSONObject("data");
                        // status always becomes the int part of the result, but value is read only
                        // when status is 0, so a missing value field fails the call only in that
                        // case and other statuses leave strValue unset.
                        int flag = data.getInt("status");
                        IntStrBean result = new IntStrBean();
                        result.setIntValue(flag);
                        if (flag == 0) {
                            result.setStrValue(data.getString("value"));
                        }
                        callback.onSuccess(result);
                    }
                });
    }

    @Override
    public void downLoadReportPDF(String url, OasisCallback<String> callback) {
        // The url is used exactly as passed, not resolved through CommonConstants, so it must
        // already be complete.
        String cookie = UserManager.getCookie();
        getRequestCall(url, cookie).enqueue(new OkHttpCallback() {
            @Override
            public void onRequestResponse(Call call, Response resp) {
                int httpCode = resp.code();
                ResponseBody body = resp.body();
                // Only a 200 with a body is written out; any other code, including other 2xx
                // codes, reports the download-failure message rather than the data-error one.
                if (httpCode == 200 && body != null) {
                    InputStream is = null;
                    OutputStream os = null;
                    try {
                        is = body.byteStream();
                        // The file name is fixed inside the app files directory, so each download
                        // replaces the previous report; the old file is removed before the new
                        // stream is opened.
                        File report = new File(OasisConstruct.getFilesDir(), "export_report.pdf");
                        if (report.exists()) {
                            report.delete();
                        }
                        os = new FileOutputStream(report);
                        // Copies in 1 KB chunks until read returns -1; a 3000-byte body is written
                        // as 1024, 1024 and 952 bytes.
                        byte[] buff = new byte[1024];
                        int ret;
                        while ((ret = is.read(buff)) != -1) {
                            os.write(buff, 0, ret);
                            os.flush();
                        }
                        // The absolute path is reported only after the whole stream is copied; any
                        // exception while opening, reading or writing reports the data-error
                        // message instead, and the finally block closes both streams either way.
                        callback.onSuccess(report.getAbsolutePath());
                    } catch (Exception e) {
                        callback.onFailure(getString(R.string.oasis_data_error));
                    } finally {
                        StreamUtil.closeStream(os);
                        StreamUtil.closeStream(is);
                    }
                } else {
                    callback.onFailure(getString(R.string.oasis_app_download_failure));
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // A transport failure with no response at all maps to the generic request-failure
                // message, distinct from the non-200 branch above.
                callback.onFailure(getString(R.string.oasis_request_failure));
            }
        });
    }

    @Override
    public void queryReportBaseInfo(long shopId, OasisCallback<List<Object>> callback) {
        StringBuilder builder = new StringBuilder();
        // The section name is appended right after the &type= fragment; indexDetail is the section
        // holding both the logo and the base info parsed below.
        String reqUrl = UrlBuilder.appendUrl(R.string.url_queryReportInfo, builder, "?shopId=", shopId, "&type=")
                .append("indexDetail").toString();
        getRequestCall(reqUrl, getCookie())
                .enqueue(new CodeJsonCallback<List<Object>>(callback, R.string.oasis_get_failure) {
                    @Override
                    public void onResponseSuccess(JSONObject json) throws JSONException {
                        // data arrives as a JSON string rather than an object, so it is read with
                        // getString and parsed a second time; the other report queries follow the
                        // same pattern.
                        String data = json.getString("data");
                        JSONObject item = new JSONObject(data);

                        ReportCoverLogoBean logo = new ReportCoverLogoBean();
                        logo.setLogoPath(JsonUtil.getStringFromJSON(item, "logoUrl"));

                        ReportBaseInfoBean baseInfo = new ReportBaseInfoBean();
                        baseInfo.setTitle(JsonUtil.getStringFromJSON(item, "reportName"));
                        baseInfo.setCopyright(JsonUtil.getStringFromJSON(item, "copyRight"));
                        baseInfo.setTime(JsonUtil.getStringFromJSON(item, "deliveryTime"));
                        baseInfo.setProfile(JsonUtil.getStringFromJSON(item, "projectIntroduction"));

                        // The list has a fixed positional order: index 0 is always the logo bean
                        // and index 1 the base-info bean.
                        List<Object> list = new ArrayList<Object>();
                        list.add(logo);
                        list.add(baseInfo);

                        callback.onSuccess(list);
                    }
                });
    }

    @Override
    public void editReportLogo(long shopId, String logoPath, OasisCallback<String> callback) {
        //图片上传
        MultipartBody.Builder mBuilder = new MultipartBody.Builder();
        mBuilder.setType(MultipartBody.FORM);
        File file = new File(logoPath);
        String srcName = file.getName();
        // The multipart part name is built by TimestampUtil from the oasis_image_ prefix, while
        // the local file name is kept as the part's filename.
        String destName = TimestampUtil.appendTimestamp(StringBuilderUtil.startBuilder("oasis_image_"));
        mBuilder.addFormDataPart(destName, srcName,
                RequestBody.create(MediaType.parse("image/*"), file));
        // This is only the upload step: ReportLogoCallback takes the returned path and calls
        // saveReportLogo, which is why shopId travels inside that callback.
        getRequestCall(CommonConstants.getReqUrl(R.string.feedback_upload_image), mBuilder.build(), getCookie())
                .enqueue(new ReportLogoCallback(this, callback, R.string.oasis_edit_failure, shopId));
    }

    /**
     * Second step of the logo edit: PUTs the uploaded url to the add endpoint with type=logoUrl. A
     * null url is sent as an empty string, but ReportLogoSaveCallback still receives the original,
     * possibly null, logoUrl.
     */
    public static void saveReportLogo(ReportModelImpl model, long shopId, String logoUrl, OasisCallback callback) {
        ReqEditReportLogo logo = new ReqEditReportLogo();
        logo.setLogoUrl(logoUrl == null ? "" : logoUrl);
        model.getRequestCall(OkHttpUtil.createPutRequest(CommonConstants.getReqUrl(R.string.url_addReportInfo)
                + "?shopId=" + shopId + "&type=logoUrl", model.getCookie(), logo))
                .enqueue(new ReportLogoSaveCallback(model, callback, R.string.oasis_edit_failure, logoUrl));
    }

    @Override
    public void editReportBaseInfo(long shopId, ReqEditReportBaseInfo req, OasisCallback<Object> callback) {
        StringBuilder builder = new StringBuilder();
        // Base info is written to the same indexDetail section that queryReportBaseInfo reads, but
        // through the add url with a PUT.
        String reqUrl = UrlBuilder.appendUrl(R.string.url_addReportInfo, builder, "?shopId=", shopId, "&type=")
                .append("indexDetail").toString();
        Request request = OkHttpUtil.createPutRequest(reqUrl, getCookie(), req);
        // The anonymous subclass overrides nothing, so the outcome is reported by
        // CodeJsonCallback's own handling with the edit-failure message.
        getRequestCall(request).enqueue(new CodeJsonCallback<Object>(callback, R.string.oasis_edit_failure) {
        });
    }

    @Override
    public void modifyReportCompanyShowStatus(long shopId, int status, OasisCallback<Object> callback) {
        // Show/hide flags go to the update endpoint as a JSON body whose type names the field
        // being changed; the flag value is TextConcatHelper.concat(status, "") rather than the raw
        // int.
        String json = JsonUtil.getJsonObject("type", "companyFlag", "shopId", shopId,
                "companyFlag", TextConcatHelper.concat(status, "")).toString();
        getRequestCall(CommonConstants.getReqUrl(R.string.url_updateReportInfo), getCookie(), json)
                .enqueue(new CodeJsonCallback<Object>(callback, R.string.oasis_edit_failure) {
                });
    }

    @Override
    public void modifyReportTeamShowStatus(long shopId, int status, OasisCallback<Object> callback) {
        // Same request shape as the company flag, with teamFlag as both the type and the field
        // name.
        String json = JsonUtil.getJsonObject("type", "teamFlag", "shopId", shopId,
                "teamFlag", TextConcatHelper.concat(status, "")).toString();
        getRequestCall(CommonConstants.getReqUrl(R.string.url_updateReportInfo), getCookie(), json)
                .enqueue(new CodeJsonCallback<Object>(callback, R.string.oasis_edit_failure) {
                });
    }

    @Override
    public void queryReportCompany(long shopId, OasisCallback<ReportCompanyBean> callback) {
        StringBuilder builder = new StringBuilder();
        String reqUrl = UrlBuilder.appendUrl(R.string.url_queryReportInfo, builder, "?shopId=", shopId, "&type=")
                .append("company").toString();
        getRequestCall(reqUrl, getCookie())
                .enqueue(new CodeJsonCallback<ReportCompanyBean>(callback, R.string.oasis_get_failure) {
                    @Override
                    public void onResponseSuccess(JSONObject json) throws JSONException {
                        // The bean is created before the inner parse, so company text that fails
                        // to parse still yields a non-null bean; only the outer data and company
                        // lookups can fail the whole call.
                        ReportCompanyBean bean = new ReportCompanyBean();
                        String respData = json.getString("data");
                        String company = new JSONObject(respData).getString("company");
                        try {
                            JSONObject data = new JSONObject(company);
                            String name = JsonUtil.getStringFromJSON(data, "companyName");
                            // added is derived from the name alone: an empty or missing
                            // companyName marks the company as not added even if other fields are
                            // filled.
                            bean.setAdded(!TextUtils.isEmpty(name));
                            bean.setName(name);
                            bean.setAddress(JsonUtil.getStringFromJSON(data, "address"));
                            bean.setZipCode(JsonUtil.getStringFromJSON(data, "postalCode"));
                            bean.setWebsite(JsonUtil.getStringFromJSON(data, "website"));
                            bean.setPhone(JsonUtil.getStringFromJSON(data, "servicePhone"));
                        } catch (Exception e) {
                            // unparsable company info leaves the bean empty
                        }
                        callback.onSuccess(bean);
                    }
                });
    }

    @Override
    public void queryReportCompanyShowStatus(long shopId, OasisCallback<Integer> callback) {
        StringBuilder builder = new StringBuilder();
        String reqUrl = UrlBuilder.appendUrl(R.string.url_queryReportInfo, builder, "?shopId=", shopId, "&type=")
                .append("companyFlag").toString();
        getRequestCall(reqUrl, getCookie())
                .enqueue(new CodeJsonCallback<Integer>(callback, R.string.oasis_get_failure) {
                    @Override
                    public void onResponseSuccess(JSONObject json) throws JSONException {
                        String respData = json.getString("data");
                        JSONObject data = new JSONObject(respData);
                        // getInt throws JSONException out of onResponseSuccess when companyFlag is
                        // missing, so the flag never silently defaults; the team flag query
                        // behaves the same way.
                        int showStatus = data.getInt("companyFlag");
                        callback.onSuccess(showStatus);
                    }
                });
    }

    @Override
    public void editReportCompany(long shopId, final ReqEditReportCompany req,
                                  final boolean isNewAdd, final OasisCallback<ReqEditReportCompany> callback) {
        // One request serves both adding and editing; isNewAdd only picks which failure message is
        // shown.
        int errId = isNewAdd ? R.string.oasis_add_failure : R.string.oasis_edit_failure;
        StringBuilder builder = new StringBuilder();
        String reqUrl = UrlBuilder.appendUrl(R.string.url_addReportInfo, builder, "?shopId=", shopId, "&type=")
                .append("company").toString();
        getRequestCall(OkHttpUtil.createPutRequest(reqUrl, getCookie(), req))
                .enqueue(new CodeJsonCallback<ReqEditReportCompany>(callback, errId) {
                    @Override
                    public void onResponseSuccess(JSONObject json) {
                        // Success echoes the request object back instead of anything from the
                        // response, so the caller gets exactly what it sent.
                        callback.onSuccess(req);
                    }
                });
    }

    @Override
    public void queryReportTeamShowStatus(long shopId, OasisCallback<Integer> callback) {
        StringBuilder builder = new StringBuilder();
        String reqUrl = UrlBuilder.appendUrl(R.string.url_queryReportInfo, builder, "?shopId=", shopId, "&type=")
                .append("teamFlag").toString();
        getRequestCall(reqUrl, getCookie())
                .enqueue(new CodeJsonCallback<Integer>(callback, R.string.oasis_get_failure) {
                    @Override
                    public void onResponseSuccess(JSONObject json) throws JSONException {
                        String respData = json.getString("data");
                        JSONObject data = new JSONObject(respData);
                        int showStatus = data.getInt("teamFlag");
                        callback.onSuccess(showStatus);
                    }
                });
    }

    @Override
    public void addReportMember(long shopId, ReqAddReportMember member, OasisCallback<Object> callback) {
        StringBuilder builder = new StringBuilder();
        String reqUrl = UrlBuilder.appendUrl(R.string.url_addReportInfo, builder, "?shopId=", shopId, "&type=")
                .append("team").toString();
        // Members are added through the team section of the add url with a PUT, whereas
        // deleteReportMember uses a separate endpoint with a JSON body.
        Request request = OkHttpUtil.createPutRequest(reqUrl, getCookie(), member);
        getRequestCall(request).enqueue(new CodeJsonCallback<Object>(callback, R.string.oasis_add_failure) {
        });
    }

    @Override
    public void deleteReportMember(long shopId, long id, OasisCallback<Object> callback) {
        // A member row is identified by section type, shopId and the id that queryReportMember
        // reads from each entry.
        String json = JsonUtil.getJsonObject("type", "team", "shopId", shopId, "id", id).toString();
        getRequestCall(CommonConstants.getReqUrl(R.string.url_deleteReportInfo), getCookie(), json)
                .enqueue(new CodeJsonCallback<Object>(callback, R.string.oasis_delete_failure) {
                });
    }

    @Override
    public void queryReportMember(long shopId, OasisCallback<List<ReportMemberBean>> callback) {
        StringBuilder builder = new StringBuilder();
        String reqUrl = UrlBuilder.appendUrl(R.string.url_queryReportInfo, builder, "?shopId=", shopId, "&type=")
                .append("team").toString();
        getRequestCall(reqUrl, getCookie())
                .enqueue(new CodeJsonCallback<List<ReportMemberBean>>(callback, R.string.oasis_get_failure) {
                    @Override
                    public void onResponseSuccess(JSONObject json) throws JSONException {
                        String respData = json.getString("data");
                        JSONObject item = new JSONObject(respData);
                        JSONArray members = item.getJSONArray("teamMemberList");
                        // beans stays null when teamMemberList is empty, so the callback receives
                        // null rather than an empty list.
                        List<ReportMemberBean> beans = null;
                        if (ArrayUtil.isNotEmpty(members)) {
                            beans = new ArrayList<ReportMemberBean>();
                            for (int loop = 0; loop < members.length(); loop++) {
                                // Each element is read as a string and reparsed, which accepts
                                // elements stored either as objects or as JSON text.
                                String member = members.getString(loop);
                                JSONObject data = new JSONObject(member);
                                ReportMemberBean bean = new ReportMemberBean();
                                // id is required, since getLong throws when it is absent; the
                                // other fields go through JsonUtil.getStringFromJSON.
                                bean.setId(data.getLong("id"));
                                bean.setName(JsonUtil.getStringFromJSON(data, "name"));
                                bean.setWork(JsonUtil.getStringFromJSON(data, "duty"));
                                bean.setPhone(JsonUtil.getStringFromJSON(data, "contactInfo"));
                                beans.add(bean);
                            }
                        }
                        callback.onSuccess(beans);
                    }
                });
    }

    @Override
    public void queryReportDevDetail(long shopId, OasisCallback<List<ReportDevDetailBean>> callback) {
        StringBuilder builder = new StringBuilder();
        String reqUrl = UrlBuilder.appendUrl(R.string.url_queryReportInfo, builder, "?shopId=", shopId, "&type=")
                .append("deviceDetailInfo").toString();
        // Parsing of the deviceDetailInfo section is delegated to ReportDevDetailCallback.
        getRequestCall(reqUrl, getCookie())
                .enqueue(new ReportDevDetailCallback(this, callback, R.string.oasis_get_failure));
    }

    @Override
    public void addReportDevDetail(long shopId, ReqAddReportDevDetail req, OasisCallback<Object> callback) {
        StringBuilder builder = new StringBuilder();
        String reqUrl = UrlBuilder.appendUrl(R.string.url_addReportInfo, builder, "?shopId=", shopId, "&type=")
                .append("deviceDetailInfo").toString();
        Request request = OkHttpUtil.createPutRequest(reqUrl, getCookie(), req);
        getRequestCall(request).enqueue(new CodeJsonCallback<Object>(callback, R.string.oasis_add_failure) {
        });
    }

    @Override
    public void deleteReportDevDetail(long shopId, long id, OasisCallback<Long> callback) {
        // On success the callback gets the deleted id back rather than response data, so the
        // caller knows which row went away.
        String json = JsonUtil.getJsonObject("type", "deviceDetailInfo", "shopId", shopId, "id", id).toString();
        getRequestCall(CommonConstants.getReqUrl(R.string.url_deleteReportInfo), getCookie(), json)
                .enqueue(new CodeJsonCallback<Long>(callback, R.string.oasis_delete_failure) {
                    @Override
                    public void onResponseSuccess(JSONObject json) {
                        callback.onSuccess(id);
                    }
                });
    }

    @Override
    public void queryReportDevList(long shopId, OasisCallback<List<ReportDevListBean>> callback) {
        StringBuilder builder = new StringBuilder();
        String reqUrl = UrlBuilder.appendUrl(R.string.url_queryReportInfo, builder, "?shopId=", shopId, "&type=")
                .append("deviceInfo").toString();
        // Parsing of the deviceInfo section is delegated to ReportDevListCallback.
        getRequestCall(reqUrl, getCookie())
                .enqueue(new ReportDevListCallback(this, callback, R.string.oasis_get_failure));
    }

    @Override
    public void addReportDevList(long shopId, ReqAddReportDevList req, OasisCallback<Object> callback) {
        StringBuilder builder = new StringBuilder();
        String reqUrl = UrlBuilder.appendUrl(R.string.url_addReportInfo, builder, "?shopId=", shopId, "&type=")
                .append("deviceInfo").toString();
        Request request = OkHttpUtil.createPutRequest(reqUrl, getCookie(), req);
        getRequestCall(request).enqueue(new CodeJsonCallback<Object>(callback, R.string.oasis_add_failure) {
        });
    }

    @Override
    public void deleteReportDevList(long shopId, long id, OasisCallback<Long> callback) {
        // Same delete shape as device details but with type deviceInfo; the id is again echoed on
        // success.
        String json = JsonUtil.getJsonObject("type", "deviceInfo", "shopId", shopId, "id", id).toString();
        getRequestCall(CommonConstants.getReqUrl(R.string.url_deleteReportInfo), getCookie(), json)
                .enqueue(new CodeJsonCallback<Long>(callback, R.string.oasis_delete_failure) {
                    @Override
                    public void onResponseSuccess(JSONObject json) {
                        callback.onSuccess(id);
                    }
                });
    }

    @Override
    public void getDeviceDesc(List<String> boms, OasisCallback<List<RespReportDevInfoBean>> callback) {
        // A cached token skips the login; an empty one triggers a login request first, and the
        // description fetch only starts once a token comes back.
        String token = ITLoginInfo.getToken();
        if (TextUtils.isEmpty(token)) {
            String url = ITLoginInfo.getItLoginUrl();
            String json = JsonUtil.getJsonObject("account", "YOUR_IT_ACCOUNT", "password", "YOUR_IT_PASSWORD").toString();
            LogUtil.i("HTTP_REQUEST", "ReqUrl : " + url);
            // The login call posts JSON credentials with an auth-type header of DB and carries no
            // session cookie, unlike the report requests.
            getRequestCall(OkHttpUtil.getRequestBuilder(url).addHeader("auth-type", "DB")
                    .post(RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json))
                    .build()).enqueue(new OkHttpCallback() {
                @Override
                public void onRequestResponse(Call call, Response resp) {
                    try {
                        String response = getResponseResult(resp);
                        JSONObject obj = new JSONObject(response);
                        String ticket = obj.getString("token");
                        if (!TextUtils.isEmpty(ticket)) {
                            // The token is stored and the fetch started on the UI thread, but only
                            // while the model is not released and its call list exists; otherwise
                            // neither happens and the callback is never called.
                            runOnUiThread(() -> {
                                if (!isRelease && (callList != null)) {
                                    ITLoginInfo.setToken(ticket);
                                    fetchDeviceDesc(ticket, boms, callback);
                                }
                            });
                        } else {
                            // A reply with an empty token, like any parse failure, ends in the
                            // data-error message, and no token is stored.
                            callback.onFailure(getString(R.string.oasis_data_error));
                        }
                    } catch (Exception e) {
                        callback.onFailure(getString(R.string.oasis_data_error));
                    }
                }

                @Override
                public void onFailure(Call call, IOException exp) {
                    callback.onFailure(getString(R.string.oasis_request_failure));
                }
            });
        } else {
            fetchDeviceDesc(token, boms, callback);
        }
    }

    /**
     * Posts the bom list as {"boms": [...]} with the token as the raw Authorization header value,
     * then maps each res.data entry to a bean holding its bom and description.
     */
    public final void fetchDeviceDesc(String token, List<String> boms,
                                      final OasisCallback<List<RespReportDevInfoBean>> callback) {
        String url = ITLoginInfo.getItDevDescUrl();
        String json = JsonUtil.getJsonObject("boms", JsonUtil.getJsonArray(boms)).toString();
        LogUtil.i("HTTP_REQUEST", "ReqUrl : " + url + "\nParam : " + json);
        getRequestCall(OkHttpUtil.getRequestBuilder(url).addHeader("Authorization", token)
                .post(RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json))
                .build()).enqueue(new OkHttpCallback() {
            @Override
            public void onRequestResponse(Call call, Response resp) {
                try {
                    String response = getResponseResult(resp);
                    JSONObject obj = new JSONObject(response);
                    JSONObject res = obj.getJSONObject("res");
                    JSONArray data = res.getJSONArray("data");
                    // Unlike the report section queries, an empty data array yields an empty list
                    // here, never null.
                    List<RespReportDevInfoBean> beans = new ArrayList<RespReportDevInfoBean>();
                    if (ArrayUtil.isNotEmpty(data)) {
                        for (int loop = 0; loop < data.length(); loop++) {
                            JSONObject item = data.getJSONObject(loop);
                            RespReportDevInfoBean bean = new RespReportDevInfoBean();
                            // Both bom and describe are required in every item; one missing field
                            // fails the whole response with the data-error message.
                            bean.setDevBom(item.getString("bom"));
                            bean.setDevDesc(item.getString("describe"));
                            beans.add(bean);
                        }
                    }
                    callback.onSuccess(beans);
                } catch (Exception e) {
                    callback.onFailure(getString(R.string.oasis_data_error));
                }
            }

            @Override
            public void onFailure(Call call, IOException exp) {
                callback.onFailure(getString(R.string.oasis_request_failure));
            }
        });
    }

    @Override
    public void getDeviceListOfShop(long shopId, OasisCallback<RespReportDevBean> callback) {
        // The shop's raw device list is summarised by DeviceOfShopCallback into a bom list,
        // grouped list entries and detail entries.
        DeviceListOfShopRequest req = new DeviceListOfShopRequest(shopId);
        getRequestCall(CommonConstants.getReqUrl(R.string.get_device_of_shop), getCookie(), req)
                .enqueue(new DeviceOfShopCallback(this, callback, R.string.oasis_get_failure));
    }

    @Override
    public void getDeviceManageIP(long shopId, OasisCallback<List<RespReportDevInfoBean>> callback) {
        // shopId is appended straight onto the resource url, followed by &showSwitch=0, so the
        // resource string must end where a shopId value can follow.
        getRequestCall(CommonConstants.getReqUrl(R.string.get_shop_common_topo_nodes) + shopId + "&showSwitch=0",
                getCookie()).enqueue(new CodeJsonCallback<List<RespReportDevInfoBean>>(callback,
                R.string.oasis_get_failure) {
            @Override
            public void onResponseSuccess(JSONObject json) throws JSONException {
                // An empty data array gives an empty list; sn is required per item, while mac and
                // manageIp go through getStringFromJSON.
                JSONArray data = JsonUtil.getJSONArrayFromJSON(json, "data");
                List<RespReportDevInfoBean> beans = new ArrayList<RespReportDevInfoBean>();
                if (ArrayUtil.isNotEmpty(data)) {
                    for (int loop = 0; loop < data.length(); loop++) {
                        JSONObject item = data.getJSONObject(loop);
                        RespReportDevInfoBean bean = new RespReportDevInfoBean();
                        bean.setDevSN(item.getString("sn"));
                        bean.setDevMac(JsonUtil.getStringFromJSON(item, "mac"));
                        bean.setManageIP(JsonUtil.getStringFromJSON(item, "manageIp"));
                        beans.add(bean);
                    }
                }
                callback.onSuccess(beans);
            }
        });
    }

    // Accessors for the callback classes of this package, which can't reach the protected members directly.
    public static List parseObjList(ReportModelImpl model, JSONArray array, Class clazz)
            throws JSONException, JsonSyntaxException {
        // DeviceOfShopCallback uses this to turn the device JSON array into DeviceBean objects
        // through the base model's parser.
        return model.getObjListFromJson(array, clazz);
    }

    public static String getResString(ReportModelImpl model, int resId) {
        return model.getString(resId);
    }

    /**
     * ReportLogoCallback checks this together with isReleased before saving, the same guard
     * getDeviceDesc applies before fetching.
     */
    public static List getCallList(ReportModelImpl model) {
        return model.callList;
    }

    public static boolean isReleased(ReportModelImpl model) {
        return model.isRelease;
    }

    /**
     * Lets the callbacks move to the UI thread before they touch the model again.
     */
    public static void runOnUi(ReportModelImpl model, Runnable runnable) {
        model.runOnUiThread(runnable);
    }
}

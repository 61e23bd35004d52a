/*
 * Fetches app-level reference data for the main screen: the newest app version with its notes,
 * three device catalogs cached as files, and license status. Version and catalog requests are
 * enqueued and answer the caller's OasisCallback from the HTTP callback. License status is
 * gathered by a plain background thread that runs two blocking requests one after the other. Each
 * catalog method follows one pattern: fetch with the user's cookie, check the body's shape by
 * reading its first entry, then write the raw body to a per-domain file in the app's files
 * directory. No fields are kept, so the methods may be called in any order.
 */
package com.h3c.oasis.other.model.impl;

import android.text.TextUtils;

import com.h3c.oasis.base.app.OasisConstruct;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.callback.OkHttpCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.base.utils.OkHttpUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.CheckAppVersionBean;
import com.h3c.oasis.other.domain.response.license.DefaultLicenseInfoBean;
import com.h3c.oasis.other.domain.response.license.LicenseCountBean;
import com.h3c.oasis.other.model.IMainActivityModel;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import fenbevel.shophealth.StringResUtil;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivityModel extends BaseListModel implements IMainActivityModel {

    @Override
    public void checkHasNewVersion(OasisCallback<CheckAppVersionBean> callback) {
        // The request body is a fixed JSON object that names the Android platform; the URL is
        // built from the OASIS domain string and the version path resource.
        String params = "{\"type\":\"Android\"}";

        Call call = getRequestCall(StringResUtil.appendResourceString(R.string.get_app_version, new StringBuilder().append(CommonConstants.getString(R.string.oasis_http_domain_oasis))), "", params);
        call.enqueue(new JsonCallback<CheckAppVersionBean>(callback, 1, R.string.oasis_get_failure) {
            @Override
            public void onResponseSuccess(JSONObject response) throws JSONException {
                JSONObject data = response.getJSONObject("data");
                String version = data.getString("version");
                // Dots are stripped so the version becomes one integer: "2.3.1" becomes "231" and
                // then 231. A version holding any non-digit besides dots makes parseInt throw.
                int iVersion = Integer.parseInt(version.replaceAll("\\.", ""));

                CheckAppVersionBean checkAppVersionBean = new CheckAppVersionBean();
                checkAppVersionBean.setVersionStr(version);
                checkAppVersionBean.setVersion(iVersion);

                JSONArray describeJSONArray = JsonUtil.getJSONArrayFromJSON(data, "describe");
                // The description list is set only when the describe array exists and has entries;
                // otherwise it is left unset on the bean.
                if (!ArrayUtil.isEmpty(describeJSONArray)) {
                    ArrayList<String> versionDescriptionList = new ArrayList<>();
                    int length = describeJSONArray.length();
                    for (int i = 0; i < length; i ++) {
                        // Each entry is read on its own, so an unreadable or empty entry is
                        // skipped without losing the rest; ["Fix A", "", "Fix B"] yields two
                        // descriptions.
                        try {
                            String descriptionStr = describeJSONArray.getString(i);
                            if (!TextUtils.isEmpty(descriptionStr)) {
                                versionDescriptionList.add(descriptionStr);
                            }
                        } catch (Exception e) {
                        }
                    }
                    checkAppVersionBean.setVersionDescriptionList(versionDescriptionList);
                }

                callback.onSuccess(checkAppVersionBean);
            }
        });
    }

    @Override
    public void getAllBomModel(OasisCallback<Object> listener) {
        // The logged-in user's cookie goes with the request; unlike the version check, no request
        // body is sent.
        Call call = getRequestCall(CommonConstants.getReqUrl(R.string.url_get_device_bom_model), UserManager.getCookie());
        call.enqueue(new OkHttpCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The base handler runs first; the listener then gets the generic request-failure
                // text. A null listener is tolerated in every path.
                super.onFailure(call, e);
                if (listener != null) {
                    listener.onFailure(MainActivityModel.this.getString(R.string.oasis_request_failure));
                }
            }

            @Override
            public void onRequestResponse(Call call, Response response) {
                try {
                    String body = getResponseResult(response);
                    // An empty body ends handling here, so the listener gets neither success nor
                    // failure.
                    if (TextUtils.isEmpty(body)) {
                        return;
                    }

                    String filename = "_oasis_bom_model.txt";
                    // Prefixing the domain keeps one cache file per server: a domain D gives
                    // "D_oasis_bom_model.txt".
                    filename = CommonConstants.getDomain() + filename;
                    // The body must be a JSON array whose first element is an object with a bom
                    // field. Reading it checks the shape before anything is written, so an empty
                    // array or a missing field throws into the catch and no file is written.
                    JSONArray dataArray = new JSONArray(body);
                    JSONObject firstJsonObject = dataArray.getJSONObject(0);
                    String bomModel = firstJsonObject.getString("bom");

                    File file = OasisConstruct.getFilesDir();
                    // Files.newOutputStream replaces any earlier cache for this domain; the raw
                    // body is saved unchanged, not the parsed fields.
                    OutputStream os = Files.newOutputStream(new File(file, filename).toPath());
                    os.write(body.getBytes());
                    os.flush();
                    os.close();

                    if (listener != null) {
                        // Success carries null; the fetched data exists only in the saved file.
                        listener.onSuccess(null);
                    }
                } catch (Exception e) {
                    // Any parse or file error, including a missing first element, reports the
                    // data-error text instead.
                    if (listener != null) {
                        listener.onFailure(MainActivityModel.this.getString(R.string.oasis_data_error));
                    }
                }
            }
        });
    }

    @Override
    public void getDevCustomType(OasisCallback<Object> listener) {
        // Same flow as the BOM catalog, except that the body must be an object whose data array
        // starts with an entry holding name and type.
        Call call = getRequestCall(CommonConstants.getReqUrl(R.string.url_GetDevCustomType), UserManager.getCookie());
        call.enqueue(new OkHttpCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                if (listener != null) {
                    listener.onFailure(MainActivityModel.this.getString(R.string.oasis_request_failure));
                }
            }

            @Override
            public void onRequestResponse(Call call, Response response) {
                try {
                    String body = getResponseResult(response);
                    if (TextUtils.isEmpty(body)) {
                        // As before, an empty body returns without telling the listener anything.
                        return;
                    }

                    String filename = "_oasis_customType.txt";
                    filename = CommonConstants.getDomain() + filename;

                    JSONObject rootObject = new JSONObject(body);
                    JSONArray dataArray = rootObject.getJSONArray("data");
                    JSONObject firstJsonObject = dataArray.getJSONObject(0);
                    String name = firstJsonObject.getString("name");
                    String type = firstJsonObject.getString("type");

                    //data保存
                    File file = OasisConstruct.getFilesDir();
                    OutputStream os = Files.newOutputStream(new File(file, filename).toPath());
                    os.write(body.getBytes());
                    os.flush();
                    os.close();

                    if (listener != null) {
                        listener.onSuccess(null);
                    }
                } catch (Exception e) {
                    if (listener != null) {
                        listener.onFailure(MainActivityModel.this.getString(R.string.oasis_data_error));
                    }
                }
            }
        });
    }

    @Override
    public void getDevLargeType(OasisCallback<Object> listener) {
        // Same flow again. Here the first data entry must hold typeStr, detail and a members value
        // that is a JSON array; any other members value rejects the body.
        Call call = getRequestCall(CommonConstants.getReqUrl(R.string.url_GetDevLargeModel), UserManager.getCookie());
        call.enqueue(new OkHttpCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                if (listener != null) {
                    listener.onFailure(MainActivityModel.this.getString(R.string.oasis_request_failure));
                }
            }

            @Override
            public void onRequestResponse(Call call, Response response) {
                try {

                    String body = getResponseResult(response);
                    if (TextUtils.isEmpty(body)) {
                        // An empty body returns silently, leaving any earlier cache file in place.
                        return;
                    }

                    String filename = "_oasis_dev_type.txt";
                    filename = CommonConstants.getDomain() + filename;

                    JSONObject rootObject = new JSONObject(body);
                    JSONArray dataArray = rootObject.getJSONArray("data");
                    JSONObject firstJsonObject = dataArray.getJSONObject(0);
                    String typeStr = firstJsonObject.getString("typeStr");
                    String detail = firstJsonObject.getString("detail");
                    JSONArray members = firstJsonObject.getJSONArray("members");

                    //data保存
                    File file = OasisConstruct.getFilesDir();
                    OutputStream os = Files.newOutputStream(new File(file, filename).toPath());
                    os.write(body.getBytes());
                    os.flush();
                    os.close();

                    if (listener != null) {
                        listener.onSuccess(null);
                    }
                } catch (Exception e) {

                    if (listener != null) {
                        listener.onFailure(MainActivityModel.this.getString(R.string.oasis_data_error));
                    }
                }
            }
        });
    }

    @Override
    public void requestLicenseInfo(OasisCallback<List<Object>> callback) {
        // Both requests below block, so the work runs on a new plain thread; the callback is
        // therefore invoked on that thread, not the main thread.
        new Thread(() -> {
            // The list collects zero, one or two beans in a fixed order: default license info
            // first, then alarm counts. It is typed Object so that it can hold both kinds.
            List<Object> oasisLicenseAlarmInfos = new ArrayList<>();
            String defaultLicenseInfoUrl = CommonConstants.getReqUrl(R.string.url_get_default_license_info);
            // The MSP name is appended to the path as it stands, with no separator or encoding
            // added.
            defaultLicenseInfoUrl += UserManager.getMspName();
            // Try-with-resources closes each response; the call returns the response directly, so
            // this thread waits for the server.
            try(Response response = OkHttpUtil.asyncRequest(defaultLicenseInfoUrl, UserManager.getCookie()).execute()) {
                String body = "";
                if (response.body() != null) {
                    body = response.body().string();
                }
                LogUtil.e("http_result", body);
                // With no body, parsing fails and the catch skips this bean.
                JSONObject responseJson = new JSONObject(body);
                int code = JsonUtil.getIntFromJSON(responseJson, "code");
                JSONObject data = JsonUtil.getJSONObjectFromJSON(responseJson, "data");
                // Only code 0 with a data object adds a bean. Any missing or mistyped field throws
                // and drops the whole bean, not just that field.
                if (code == 0 && data != null) {
                    DefaultLicenseInfoBean defaultLicenseInfoBean = new DefaultLicenseInfoBean();
                    defaultLicenseInfoBean.setActiveTime(data.getLong("activeTime"));
                    defaultLicenseInfoBean.setBindCount(data.getInt("bindCount"));
                    defaultLicenseInfoBean.setCountSpecif(data.getString("countSpecif"));
                    defaultLicenseInfoBean.setDay(data.getString("day"));
                    defaultLicenseInfoBean.setExpireTime(data.getLong("expireTime"));
                    defaultLicenseInfoBean.setRootUser(data.getBoolean("isRootUser"));
                    defaultLicenseInfoBean.setLicenseAddress(data.getString("licenseAddress"));
                    defaultLicenseInfoBean.setPoolName(data.getString("poolName"));
                    defaultLicenseInfoBean.setTimeSpecif(data.getString("timeSpecif"));
                    defaultLicenseInfoBean.setType(data.getInt("type"));
                    oasisLicenseAlarmInfos.add(defaultLicenseInfoBean);
                }
            }catch (Exception ignored) {}

            // A failure in the first request is ignored, so this second request always runs.
            String licenseAlarmInfoUrl = CommonConstants.getReqUrl(R.string.url_get_license_alarm_info);
            licenseAlarmInfoUrl += UserManager.getMspName();
            try(Response response = OkHttpUtil.asyncRequest(licenseAlarmInfoUrl, UserManager.getCookie()).execute()) {
                String body = "";
                if (response.body() != null) {
                    body = response.body().string();
                }
                LogUtil.e("http_result", body);
                JSONObject responseJson = new JSONObject(body);
                int code = JsonUtil.getIntFromJSON(responseJson, "code");
                JSONObject data = JsonUtil.getJSONObjectFromJSON(responseJson, "data");
                if (code == 0 && data != null) {
                    LicenseCountBean licenseCountBean = new LicenseCountBean();
                    licenseCountBean.setWouldArrearsCount(data.getInt("wouldArrearsCount"));
                    licenseCountBean.setArrearsCount(data.getInt("arrearsCount"));
                    licenseCountBean.setDowntimeCount(data.getInt("downtimeCount"));
                    oasisLicenseAlarmInfos.add(licenseCountBean);
                }
            }catch (Exception ignored) {}
            // Success is always reported, even with an empty list when both requests fail; failure
            // is never reported.
            callback.onSuccess(oasisLicenseAlarmInfos);
        }).start();
    }
}

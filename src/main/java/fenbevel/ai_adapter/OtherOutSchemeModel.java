/*
 * Fetches AI adapter scene data, type lists and scheme results over HTTP, and turns the JSON
 * replies into beans for an OasisCallback. Each public method builds a URL from string resources,
 * usually with the first int argument appended to the path. It posts form fields and enqueues a
 * StringCallback subclass whose onResponseSuccess checks the reply's "code" before parsing.
 * Sub-scene objects and their rows are read field by field through parseObjectList and parseRows;
 * schemes and type lists go through Gson. Scheme text blocks are then split into LabelBean entries
 * by parseLabels. A reply that is not valid JSON ends in onAnalyticDataError, and a non-success
 * code sends the server's "message" to onFailure.
 */
package fenbevel.ai_adapter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.requset.ai_adapter.SaveSchemeBean;
import com.h3c.oasis.other.domain.response.ai_adapter.LabelBean;
import com.h3c.oasis.other.domain.response.ai_adapter.ObjectBean;
import com.h3c.oasis.other.domain.response.ai_adapter.ObjectConditionBean;
import com.h3c.oasis.other.domain.response.ai_adapter.OtherSchemeBean;
import com.h3c.oasis.other.domain.response.ai_adapter.OtherTypeBean;
import com.h3c.oasis.other.domain.response.ai_adapter.ProductBean;
import com.h3c.oasis.other.domain.response.ai_adapter.ResultBean;
import com.h3c.oasis.other.domain.response.ai_adapter.RowBean;
import com.h3c.oasis.other.domain.response.ai_adapter.RowConditionBean;
import com.h3c.oasis.other.domain.response.ai_adapter.RowValueBean;
import com.h3c.oasis.other.domain.response.ai_adapter.SchemeInfoBean;
import com.h3c.oasis.other.model.ai_adapter.ITwoOtherOutSchemeFragmentModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import fenbevel.shophealth.StringResUtil;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONObject;

public final class OtherOutSchemeModel extends BaseListModel implements ITwoOtherOutSchemeFragmentModel {

    @Override
    public final void getResult(int systemId, int resultId, OasisCallback<SchemeInfoBean> oasisCallback) {
        // The first argument is appended to the path and the second goes out as result_id;
        // SchemeInfoCallback expects code 200 and an "object" holding a "content" string.
        getRequestCall(CommonConstants.getString(R.string.ai_adapter_base_url) + CommonConstants.getString(R.string.ai_adapter_get_result) + systemId, new FormBody.Builder().add("result_id", "" + resultId).build()).enqueue(new SchemeInfoCallback(oasisCallback));
    }

    @Override
    public final void getListSubScene(int systemId, int sceneId, int typeId, OasisCallback<List<ObjectBean>> oasisCallback) {
        // The first argument goes on the path, and scene_id and type_id are form fields;
        // ObjectListCallback rejects the reply unless it yields at least one fully parsed object.
        getRequestCall(CommonConstants.getString(R.string.ai_adapter_base_url) + CommonConstants.getString(R.string.ai_adapter_list_sub_scene) + systemId, new FormBody.Builder().add("scene_id", "" + sceneId).add("type_id", "" + typeId).build()).enqueue(new ObjectListCallback(oasisCallback));
    }

    @Override
    public final void getListType(int systemId, int sceneId, OasisCallback<List<OtherTypeBean>> oasisCallback) {
        // TypeListCallback hands back the types sorted by OtherTypeBean's natural order, not in
        // server order.
        getRequestCall(CommonConstants.getString(R.string.ai_adapter_base_url) + CommonConstants.getString(R.string.ai_adapter_list_type) + systemId, new FormBody.Builder().add("scene_id", "" + sceneId).build()).enqueue(new TypeListCallback(oasisCallback));
    }

    @Override
    public final void newGet(int systemId, String name, String values, String username, String phone, OasisCallback<Integer> oasisCallback) {
        // Posts the four strings as form fields and, on success, delivers the integer found under
        // "object".
        getRequestCall(CommonConstants.getString(R.string.ai_adapter_base_url) + CommonConstants.getString(R.string.ai_adapter_new_get) + systemId, new FormBody.Builder().add("name", name).add("values", values).add("username", username).add("phone", phone).build()).enqueue(new StringCallback<Integer>(oasisCallback) {

            @Override
            public final void onResponseSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    if (code != 200) {
                        String message = jsonObject.getString("message");
                        // Only a "Cause" that appears after index 0 triggers trimming: "Save
                        // failed\nCause: x" is reported as "Save failed", while a message that
                        // starts with "Cause" is passed whole.
                        if (!message.contains("Cause") || message.indexOf("Cause") <= 0) {
                            callback.onFailure(message);
                            return;
                        } else {
                            callback.onFailure(message.substring(0, message.indexOf("Cause")).replaceAll("\n", ""));
                            return;
                        }
                    }
                    try {
                        // A code of 200 with a missing or non-integer "object" makes getInt throw,
                        // and the server message is reported instead; if "message" is also
                        // missing, the outer catch reports a parse error.
                        int intValue = jsonObject.getInt("object");
                        callback.onSuccess(intValue);
                        return;
                    } catch (Exception e) {
                        callback.onFailure(jsonObject.getString("message"));
                        return;
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                    callback.onAnalyticDataError();
                }
            }
        });
    }

    /**
     * Scans HTML-like markup in one pass and appends a LabelBean for each tag that has text. After
     * '<', characters up to the first space form the name, the rest up to '>' form the style, and
     * characters after '>' form the text. A label is flushed only when the next '<' arrives, so
     * anything after the last '<' is never emitted. Example: "<p style=x>Hi</p>" gives one label
     * with name "p", style "style=x" and text "Hi". Text following a closing tag is filed under
     * that tag's name, such as "/p".
     */
    private static void parseLabels(String str, ArrayList<LabelBean> arrayList) {
        StringBuilder sb = new StringBuilder(str);
        boolean nameOk = false, styleOk = false;
        String style = "";
        String name = "";
        String text = "";
        for (int i = 0; i < sb.length(); i++) {
            char c = sb.charAt(i);
            // The first space inside a tag ends the name without being stored; later spaces are
            // kept in the style or the text.
            if (' ' == c) {
                if (nameOk) {
                    nameOk = false;
                } else if (styleOk) {
                    style += c;
                } else {
                    text += c;
                }
                continue;
            }
            if ('>' == c) {
                // Clearing both flags sends the following characters, spaces included, to the
                // text. In a tag with no space, such as "<b>", the name is therefore "b".
                nameOk = false;
                styleOk = false;
            } else if ('<' == c) {
                nameOk = true;
                styleOk = true;

                // "&nbsp;" is removed before the emptiness check, so text made only of "&nbsp;"
                // does not produce a label.
                if (text.contains("&nbsp;")) {
                    text = text.replaceAll("&nbsp;", "");
                }
                // An img tag has no text of its own, so it is kept on the strength of a src=
                // attribute alone.
                if ((!TextUtils.isEmpty(text) && !TextUtils.isEmpty(name)) ||
                        (("img".equals(name) && style.contains("src=")))) {
                    LogUtil.e("labelName = " + name + " --- labelStyle = " + style + " --- labelText = " + text);
                    LabelBean label = new LabelBean();
                    label.setLabelName(name);
                    label.setLabelText(text);
                    label.setLabelStyle(style);
                    arrayList.add(label);
                }
                // Reset after every '<', whether or not a label was added, so nothing carries over
                // into the next tag.
                style = "";
                name = "";
                text = "";
            } else {
                if (nameOk && styleOk) {
                    name += c;
                } else if (styleOk) {
                    style += c;
                } else {
                    text += c;
                }
            }
        }
    }

    /**
     * Builds one ObjectBean per JSON entry and skips null entries. If any entry lacks rows, or all
     * of its rows are filtered out by parseRows, the whole method returns null instead of skipping
     * that entry. ObjectListCallback treats that null as "no useful data".
     */
    private ArrayList<ObjectBean> parseObjectList(JSONArray jsonArray) {
        ArrayList<ObjectBean> list = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = JsonUtil.getJSONObjectFromJSON(jsonArray, i);
            if (jsonObject == null) continue;
            JSONArray rows = JsonUtil.getJSONArrayFromJSON(jsonObject, "rows");
            if (ArrayUtil.isEmpty(rows)) {
                LogUtil.e("没有获取到Row信息");
                return null;
            }
            ArrayList<RowBean> rowList = parseRows(rows);
            if (ArrayUtil.isEmpty(rowList)) {
                LogUtil.e("没有获取到Row信息");
                return null;
            }
            ObjectBean object = new ObjectBean();
            object.setRows(rowList);
            object.setName(JsonUtil.getStringFromJSON(jsonObject, "name"));
            object.setImg_url(JsonUtil.getStringFromJSON(jsonObject, "img_url"));
            object.setText_align(JsonUtil.getIntFromJSON(jsonObject, "text_align"));
            // Restriction flags and condition lists are set only when a non-empty "conditions"
            // array is present; otherwise ObjectBean keeps whatever defaults it has.
            JSONArray conditions = JsonUtil.getJSONArrayFromJSON(jsonObject, "conditions");
            if (!ArrayUtil.isEmpty(conditions)) {
                ArrayList<ObjectConditionBean> trueList = new ArrayList<>();
                ArrayList<ObjectConditionBean> falseList = new ArrayList<>();
                for (int conditionIndex = 0; conditionIndex < conditions.length(); conditionIndex++) {
                    JSONObject obj = JsonUtil.getJSONObjectFromJSON(conditions, conditionIndex);
                    if (obj == null) continue;
                    int condition_id = JsonUtil.getIntFromJSON(obj, "condition_id");
                    int condition_value = JsonUtil.getIntFromJSON(obj, "condition_value");
                    // Conditions with a condition_id or condition_value of -1 are dropped before
                    // any bean is built.
                    if (condition_id == -1 || condition_value == -1) continue;
                    // The result is an int and is compared with 1 and 0. Any other value,
                    // including -1, drops the condition, which differs from parseRows.
                    int ifValue = JsonUtil.getBooleanFromJSON(obj, "ifValue");
                    ObjectConditionBean bean = new ObjectConditionBean();
                    bean.setId(JsonUtil.getIntFromJSON(obj, "id"));
                    bean.setSub_scene_id(JsonUtil.getIntFromJSON(obj, "sub_scene_id"));
                    bean.setCondition_id(condition_id);
                    bean.setCondition_type(JsonUtil.getIntFromJSON(obj, "condition_type"));
                    bean.setCondition_value(condition_value);
                    bean.setSystem_id(JsonUtil.getIntFromJSON(obj, "system_id"));
                    bean.setScene_id(JsonUtil.getIntFromJSON(obj, "scene_id"));
                    bean.setType_id(JsonUtil.getIntFromJSON(obj, "type_id"));
                    if (ifValue == 1) {
                        trueList.add(bean);
                    } else if (ifValue == 0) {
                        falseList.add(bean);
                    }
                }

                // The object is restricted when at least one condition survived filtering; a
                // conditions array whose entries were all skipped leaves it unrestricted.
                if (trueList.size() == 0 && falseList.size() == 0) {
                    object.setRestricted(false);
                } else {
                    object.setRestricted(true);
                }
                object.setTrueCondition(trueList);
                object.setFalseCondition(falseList);
            }
            list.add(object);
        }
        return list;
    }

    /**
     * Maps the whole content string with Gson and returns null unless there is a non-empty product
     * list where every product has a bestOne, plus a result. Products are sorted in place, so the
     * returned scheme carries them in ProductBean's natural order. Any exception, such as
     * malformed JSON or a null top or bottom content, is caught and also yields null.
     */
    private OtherSchemeBean parseScheme(String result) {
        try {
            Gson gson = new Gson();
            OtherSchemeBean scheme = gson.fromJson(result, OtherSchemeBean.class);
            List<ProductBean> productList = scheme.getProducts();
            if (ArrayUtil.isEmpty(productList)) return null;
            // every product has to carry a bestOne entry
            for (ProductBean product : productList) {
                if (product.getBestOne() == null) {
                    return null;
                }
            }
            Collections.sort(productList);
            ResultBean res = scheme.getResult();
            if (res == null) return null;
            // The regex "\\\\" matches one backslash, so escaped markup like <p style=\"a\">
            // becomes <p style="a"> before parseLabels scans it.
            String top_content = res.getTop_content().replaceAll("\\\\", "");
            ArrayList<LabelBean> topList = new ArrayList<>();
            parseLabels(top_content, topList);
            res.setTop_content_list(topList);
            String bottom_content = res.getBottom_content().replaceAll("\\\\", "");
            ArrayList<LabelBean> bottomList = new ArrayList<>();
            parseLabels(bottom_content, bottomList);
            res.setBottom_content_list(bottomList);
            return scheme;
        } catch (Exception e) {
            e.printStackTrace();
            // 过程中存在异常值，导致数据解析异常
        }
        return null;
    }

    /**
     * Converts each row entry into a RowBean, skipping null entries and rows whose id is -1. The
     * values and conditions arrays are optional and leave their fields unset when empty. The
     * result can be empty, which parseObjectList treats as a failure.
     */
    private static ArrayList<RowBean> parseRows(JSONArray jsonArray) {
        ArrayList<RowBean> list = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = JsonUtil.getJSONObjectFromJSON(jsonArray, i);
            if (jsonObject == null) continue;
            int id = JsonUtil.getIntFromJSON(jsonObject, "id");
            if (id == -1) continue;
            RowBean row = new RowBean();
            row.setId(id);
            row.setSub_scene_id(JsonUtil.getIntFromJSON(jsonObject, "sub_scene_id"));
            row.setName(JsonUtil.getStringFromJSON(jsonObject, "name"));
            row.setInput_type(JsonUtil.getIntFromJSON(jsonObject, "input_type"));
            row.setChoose_type(JsonUtil.getIntFromJSON(jsonObject, "choose_type"));
            row.setMax_value(JsonUtil.getIntFromJSON(jsonObject, "max_value"));
            row.setDefault_value(JsonUtil.getIntFromJSON(jsonObject, "default_value"));
            row.setSort(JsonUtil.getIntFromJSON(jsonObject, "sort"));
            row.setShow_id(JsonUtil.getIntFromJSON(jsonObject, "show_id"));
            row.setShow_value(JsonUtil.getIntFromJSON(jsonObject, "show_value"));
            row.setCalc_id(JsonUtil.getIntFromJSON(jsonObject, "calc_id"));
            row.setCalc_formula(JsonUtil.getStringFromJSON(jsonObject, "calc_formula"));
            row.setMemo(JsonUtil.getStringFromJSON(jsonObject, "memo"));
            row.setSystem_id(JsonUtil.getIntFromJSON(jsonObject, "system_id"));

            JSONArray values = JsonUtil.getJSONArrayFromJSON(jsonObject, "values");
            if (!ArrayUtil.isEmpty(values)) {
                ArrayList<RowValueBean> valueList = new ArrayList<>();
                for (int n = 0; n < values.length(); n++) {
                    JSONObject obj = JsonUtil.getJSONObjectFromJSON(values, n);
                    if (obj == null) continue;
                    int vId = JsonUtil.getIntFromJSON(obj, "id");
                    // Values whose id is -1 are skipped, so a row can end up with an empty value
                    // list.
                    if (vId == -1) continue;
                    RowValueBean value = new RowValueBean();
                    value.setId(vId);
                    value.setProduct_type_id(JsonUtil.getIntFromJSON(obj, "product_type_id"));
                    value.setName(JsonUtil.getStringFromJSON(obj, "name"));
                    value.setNumber_value(JsonUtil.getDoubleFromJSON(obj, "number_value"));
                    value.setImg_url(JsonUtil.getStringFromJSON(obj, "img_url"));
                    value.setSystem_id(JsonUtil.getIntFromJSON(obj, "system_id"));
                    valueList.add(value);
                }
                row.setValues(valueList);
            }

            JSONArray conditions = JsonUtil.getJSONArrayFromJSON(jsonObject, "conditions");
            if (!ArrayUtil.isEmpty(conditions)) {
                ArrayList<RowConditionBean> trueList = new ArrayList<>();
                ArrayList<RowConditionBean> falseList = new ArrayList<>();
                for (int n = 0; n < conditions.length(); n++) {
                    JSONObject obj = JsonUtil.getJSONObjectFromJSON(conditions, n);
                    if (obj == null) continue;
                    int condition_id = JsonUtil.getIntFromJSON(obj, "condition_id");
                    int condition_value = JsonUtil.getIntFromJSON(obj, "condition_value");
                    int ifValue = JsonUtil.getBooleanFromJSON(obj, "ifValue");
                    // Unlike object conditions, an ifValue of -1 is filtered out here. Every other
                    // value except 1, such as 2, counts as a false condition.
                    if (condition_id == -1 || condition_value == -1 || ifValue == -1) continue;

                    RowConditionBean bean = new RowConditionBean();
                    bean.setId(JsonUtil.getIntFromJSON(obj, "id"));
                    bean.setSub_scene_item_id(JsonUtil.getIntFromJSON(obj, "sub_scene_item_id"));
                    bean.setCondition_id(condition_id);
                    bean.setCondition_type(JsonUtil.getIntFromJSON(obj, "condition_type"));
                    bean.setCondition_value(condition_value);
                    bean.setSystem_id(JsonUtil.getIntFromJSON(obj, "system_id"));
                    bean.setScene_id(JsonUtil.getIntFromJSON(obj, "scene_id"));
                    bean.setType_id(JsonUtil.getIntFromJSON(obj, "type_id"));
                    bean.setSub_scene_id(JsonUtil.getIntFromJSON(obj, "sub_scene_id"));
                    if (ifValue == 1) {
                        trueList.add(bean);
                    } else {
                        falseList.add(bean);
                    }
                }

                if (trueList.size() == 0 && falseList.size() == 0) {
                    row.setRestricted(false);
                } else {
                    row.setRestricted(true);
                }
                row.setTrueConditions(trueList);
                row.setFalseConditions(falseList);
            }

            list.add(row);
        }
        return list;
    }

    @Override
    public final void saveSchemeToOasis(SaveSchemeBean schemeBean, OasisCallback<Object> oasisCallback) {
        // Unlike the other calls, the URL starts from CommonConstants.getBaseUrl() rather than the
        // AI adapter base URL. The request also carries the cookie and the bean itself instead of
        // form fields.
        getRequestCall(StringResUtil.appendResourceString(R.string.ai_adapter_save_scheme, new StringBuilder().append(CommonConstants.getBaseUrl())), getCookie(), schemeBean).enqueue(new StringCallback<Object>(oasisCallback) {

            @Override
            public final void onResponseSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Success here is code 1, not the 200 the other replies use; the callback then
                    // receives null because no data is returned.
                    if (JsonUtil.getIntFromJSON(jsonObject, "code") == 1) {
                        callback.onSuccess(null);
                    } else {
                        callback.onFailure(jsonObject.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onAnalyticDataError();
                }
            }
        });
    }

    /**
     * Non-static so that it can call the enclosing model's parseObjectList.
     */
    private class ObjectListCallback extends StringCallback<List<ObjectBean>> {
        public ObjectListCallback(OasisCallback<List<ObjectBean>> oasisCallback) {
            super(oasisCallback);
        }

        @Override
        public final void onResponseSuccess(String response) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                int code = jsonObject.getInt("code");
                if (code == 200) {
                    JSONArray jsonArray = jsonObject.getJSONArray("object");
                    // An empty array and a null result from parseObjectList both lead to the same
                    // "no useful data" failure, so callers never receive an empty list.
                    if (jsonArray != null && jsonArray.length() != 0) {
                        List<ObjectBean> list = parseObjectList(jsonArray);
                        if (ArrayUtil.isEmpty(list)) {
                            callback.onFailure(getString(R.string.ai_adapter_model_not_get_useful_data));
                        } else {
                            callback.onSuccess(list);
                        }
                    } else {
                        callback.onFailure(getString(R.string.ai_adapter_model_not_get_useful_data));
                    }
                } else {
                    callback.onFailure(jsonObject.getString("message"));
                }
            } catch (Exception e) {
                e.printStackTrace();
                callback.onAnalyticDataError();
            }
        }
    }

    /**
     * Needs code 200 and an "object" holding a "content" JSON string, which parseScheme turns into
     * the scheme.
     */
    private class SchemeInfoCallback extends StringCallback<SchemeInfoBean> {
        public SchemeInfoCallback(OasisCallback<SchemeInfoBean> oasisCallback) {
            super(oasisCallback);
        }

        @Override
        public final void onResponseSuccess(String response) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                int code = jsonObject.getInt("code");
                if (code == 200) {
                    JSONObject object = jsonObject.getJSONObject("object");
                    String result = object.getString("content");
                    OtherSchemeBean scheme = parseScheme(result);
                    if (scheme == null) {
                        callback.onFailure(getString(R.string.ai_adapter_model_interpreting_data_error));
                    } else {
                        SchemeInfoBean schemeInfo = new SchemeInfoBean();
                        schemeInfo.setSchemeBean(scheme);
                        // Name and phone are optional: if either is missing, its field stays unset
                        // and the call still succeeds.
                        try {
                            schemeInfo.setName(object.getString("name"));
                        } catch (Exception e) {
                        }
                        try {
                            schemeInfo.setPhone(object.getString("phone"));
                        } catch (Exception e) {
                        }
                        callback.onSuccess(schemeInfo);
                    }
                } else {
                    callback.onFailure(jsonObject.getString("message"));
                }
            } catch (Exception e) {
                e.printStackTrace();
                callback.onAnalyticDataError();
            }
        }
    }

    /**
     * Reads the "list" entry of "object" as text and maps it with Gson; an empty list is a
     * failure, and a non-empty list is sorted before delivery.
     */
    private class TypeListCallback extends StringCallback<List<OtherTypeBean>> {
        public TypeListCallback(OasisCallback<List<OtherTypeBean>> oasisCallback) {
            super(oasisCallback);
        }

        @Override
        public final void onResponseSuccess(String response) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                int code = jsonObject.getInt("code");
                if (code == 200) {
                    JSONObject obj = jsonObject.getJSONObject("object");
                    String listJson = obj.getString("list");
                    Gson gson = new Gson();
                    // A TypeToken subclass keeps the List<OtherTypeBean> element type, which a
                    // plain class literal would lose to erasure.
                    Type type = new TypeListToken().getType();
                    List<OtherTypeBean> list = gson.fromJson(listJson, type);
                    if (ArrayUtil.isEmpty(list)) {
                        callback.onFailure(getString(R.string.ai_adapter_model_not_get_useful_data));
                    } else {

                        Collections.sort(list);
                        callback.onSuccess(list);
                    }
                } else {
                    callback.onFailure(jsonObject.getString("message"));
                }
            } catch (Exception e) {
                e.printStackTrace();
                callback.onAnalyticDataError();
            }
        }
    }
}

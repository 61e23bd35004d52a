/*
 * Issues the device-monitor network requests: a version-upgrade command, a lookup of one device in
 * a shop by serial number, disk information, upgrade status and a cross-branch check. Each method
 * puts the base URL in a StringBuilder, derives the endpoint from a string resource together with
 * that builder, sends the body with a cookie (some obtained for the named key
 * NM.Maintain.Upgrade), and enqueues a callback. The separate callback classes receive this model
 * as their enclosing instance. They call back into the static helpers here to reach the inherited
 * getObjectFromJson and getString. Results and errors reach the caller only asynchronously,
 * through the OasisCallback it passed in.
 */
package fenbevel.device_monitor;

import com.google.gson.JsonSyntaxException;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.device.DeviceInfoBean;
import com.h3c.oasis.other.domain.requset.device_manage.DeviceListOfShopRequest;
import com.h3c.oasis.other.domain.requset.device_monitor.DeviceVersionUpgradeRequest;
import com.h3c.oasis.other.domain.response.device_monitor.DeviceDiskInfoBean;
import com.h3c.oasis.other.domain.response.device_monitor.VersionUpgradeStatus;
import com.h3c.oasis.other.model.device_monitor.IVersionUpgradeFragmentModel;

import fenbevel.home2.StringConcatUtil;
import fenbevel.listener.CommandBuilder;
import fenbevel.shophealth.StringResUtil;
import fenbevel.util.JsonBodyBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public final class VersionUpgradeModel extends BaseListModel implements IVersionUpgradeFragmentModel {
    // Helpers through which the response callbacks of this model reach the inherited parsing and string methods
    public static Object parseObject(VersionUpgradeModel model, JSONObject object, Class clazz) throws JsonSyntaxException {
        return model.getObjectFromJson(object, clazz);
    }

    /**
     * This helper and the next three all resolve the given string resource through the model and
     * differ only in name. Which one a callback calls therefore has no effect on the text it gets.
     */
    public static String getParamsErrorMessage(VersionUpgradeModel model, int resId) {
        return model.getString(resId);
    }

    public static String getEmptyResultMessage(VersionUpgradeModel model, int resId) {
        return model.getString(resId);
    }

    public static String getRequestFailedMessage(VersionUpgradeModel model, int resId) {
        return model.getString(resId);
    }

    public static String getUpgradeStatusFailureMessage(VersionUpgradeModel model, int resId) {
        return model.getString(resId);
    }

    @Override
    public final void deviceVersionUpgrade(DeviceVersionUpgradeRequest request, final OasisCallback<Integer> callback) {
        // The base URL goes into the builder first, and the full endpoint is then derived from the
        // resource id together with this builder.
        StringBuilder builder = new StringBuilder().append(CommonConstants.getBaseUrl());
        String url = StringResUtil.getString(R.string.device_version_upgrade, builder);

        // The request object is the body. UpgradeCallback maps the reply's retCode to an Integer
        // or to a failure message.
        getRequestCall(url, getCookie("NM.Maintain.Upgrade"), request)
                .enqueue(new UpgradeCallback(this, callback));
    }

    @Override
    public final void getDeviceBySnOfShop(long shopId, String sn, final OasisCallback<DeviceInfoBean> callback) {
        // Integer.MAX_VALUE is passed as the third argument next to the shop id and serial.
        // ShopDeviceCallback then scans the returned list for the entry whose devSn matches sn
        // ignoring case, so a miss yields a null success rather than an error.
        DeviceListOfShopRequest request = new DeviceListOfShopRequest(shopId, sn, Integer.MAX_VALUE);
        StringBuilder builder = new StringBuilder().append(CommonConstants.getBaseUrl());
        final String url = StringResUtil.getString(R.string.get_device_of_shop, builder);
        getRequestCall(url, getCookie(), request)
                .enqueue(new ShopDeviceCallback(R.string.oasis_get_failure, callback, this, sn));
    }

    @Override
    public final void getDeviceDiskInfo(String sn, final OasisCallback<DeviceDiskInfoBean> callback) {
        StringBuilder builder = new StringBuilder().append(CommonConstants.getBaseUrl());
        // Unlike the other requests, the serial number is put into the URL through CommandBuilder
        // and no body is sent.
        String url = CommandBuilder.getStringAndAppend(R.string.get_device_disk_info, builder, sn);
        getRequestCall(url, getCookie())
                .enqueue(new DiskInfoCallback(this, callback));
    }

    @Override
    public final void getDeviceVersionUpgradeStatus(String devSn, final OasisCallback<VersionUpgradeStatus> callback) {
        // The body is a JSON object whose devSN key holds the array that JsonUtil builds from this
        // one serial.
        String requestBody = JsonUtil.getJsonObject("devSN", JsonUtil.getJsonArray(devSn)).toString();
        StringBuilder builder = new StringBuilder().append(CommonConstants.getBaseUrl());
        String url = StringResUtil.getString(R.string.version_upgrade_status, builder);

        // UpgradeStatusCallback reads only the first element of the reply's message array.
        getRequestCall(url, getCookie("NM.Maintain.Upgrade"), requestBody)
                .enqueue(new UpgradeStatusCallback(R.string.oasis_get_failure, callback, this));
    }

    @Override
    public final void judgeCrossBranch(String customType, String oldHostNum, String newHostNum, final OasisCallback<Boolean> callback) {
        // The literal pieces, with newHostNum and the closing part passed separately to
        // JsonBodyBuilder.build, spell a one-element array of the form
        // [{"customType":…,"oldNum":…,"newNum":…}]. For example, type A, old 1 and new 2 give
        // [{"customType":"A","oldNum":"1","newNum":"2"}].
        String requestBody = JsonBodyBuilder.build(StringConcatUtil.concat("[{\"customType\":\"", customType,
                "\",\"oldNum\":\"", oldHostNum,
                "\",\"newNum\":\""), newHostNum, "\"}]");
        StringBuilder builder = new StringBuilder().append(CommonConstants.getBaseUrl());
        String url = StringResUtil.getString(R.string.url_judge_cross_branch, builder);

        getRequestCall(url, getCookie(), requestBody)
                .enqueue(new CodeJsonCallback<Boolean>(callback, R.string.oasis_get_failure) {
                    @Override
                    public final void onResponseSuccess(JSONObject response) throws JSONException {
                        // getBoolean throws JSONException when data is absent or not
                        // boolean-valued, which leaves this method before onSuccess.
                        boolean crossBranch = response.getBoolean("data");

                        callback.onSuccess(crossBranch);
                    }
                });
    }

    /**
     * Parses the raw response string rather than a JSONObject, because DiskInfoCallback receives
     * the body as text.
     */
    public static Object parseDiskInfo(VersionUpgradeModel model, String json) throws JsonSyntaxException {
        return model.getObjectFromJson(json, DeviceDiskInfoBean.class);
    }

    public static String getDiskInfoFailureMessage(VersionUpgradeModel model, int resId) {
        return model.getString(resId);
    }

    /**
     * Used by UpgradeStatusCallback on the first element of the message array.
     */
    public static Object parseUpgradeStatus(VersionUpgradeModel model, JSONObject object) throws JsonSyntaxException {
        return model.getObjectFromJson(object, VersionUpgradeStatus.class);
    }
}

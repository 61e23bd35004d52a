/*
 * Implements the QuickNet request methods. Each method builds a request, enqueues it
 * asynchronously and pairs it with the QuickNetCallback subclass that decodes that reply. Each
 * method returns at once, and its result reaches the caller's OasisCallback later, after
 * QuickNetCallback has handled the status and the JSON. The methods share no state, so the code
 * itself enforces no call order.
 */
package fenbevel.quicknet3;

import android.util.Base64;

import com.h3c.oasis.base.domain.common.StrStrBean;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.domain.QNDeviceListBean;
import com.h3c.oasis.other.model.quicknet.IRFLoginWiFiFragmentModel;
import com.h3c.oasis.other.utils.QNUtil;

import okhttp3.FormBody;

import org.json.JSONObject;

import fenbevel.data.TextHolder;
import fenbevel.data.TextPair;
import fenbevel.jsonbuild.StringBuilderUtil;

public final class QuickNetModel extends BaseRequestModel implements IRFLoginWiFiFragmentModel
{
    /**
     * 1. 认证
     * @param userName 用户名
     * @param userPsw  用户密码
     * @param callback 回调
     */
    @Override
    public final void requestOldVersionWebLogin(String userName, String userPsw, OasisCallback<Boolean> callback)
    {
        // 参数加密
        String name = QNUtil.dealNameOrPsw(userName);
        // The flag is the encrypted concatenation of both processed values, with no separator
        // between them. The plain user name is also sent as user_name.
        String psw = QNUtil.dealNameOrPsw(userPsw);
        String before = name + psw;
        String flag = QNUtil.encryptCBC(before);

        // 请求
        FormBody body = new FormBody.Builder()
                .add("user_name", userName)
                .add("flag", flag)
                .add("ssl", "false")
                .add("host", "quicknet.example")
                .add("lang", "cn")
                .add("vldcode", "")
                .build();
        // WebLoginCallback reports true only when the JSON reply has a "sessionid" key.
        getRequestCall(QNUtil.getPostRequest(QNUtil.URL_WEB_LOGIN, body)).enqueue(new WebLoginCallback(callback));
    }

    /**
     * 2. 登录
     * @param userName 用户名
     * @param userPsw  用户密码
     * @param callback 回调
     */
    @Override
    public final void requestLoginTMDevice(String userName, String userPsw, OasisCallback<TextHolder> callback)
    {
        String originInfo = userName + ":" + userPsw;
        // Base64.DEFAULT adds a line break after every 76 output characters and at the end, so the
        // next lines strip them to keep the value on one line. For example, "admin:1234" gives
        // "Basic YWRtaW46MTIzNA==".
        String encodeBase64 = Base64.encodeToString(originInfo.getBytes(), Base64.DEFAULT);
        String auth = StringBuilderUtil.startBuilder("Basic ").append(encodeBase64).toString();
        String authParams = auth.trim().replaceAll("\r|\n", ""); // 删除换行符
        // The reply's "token-id" string reaches the callback inside a TextHolder.
        getRequestCall(QNUtil.getLoginRequest(authParams), 5).enqueue(new TokenLoginCallback(callback));
    }

    /**
     * 3. 是否已配置
     * @param callback 回调
     */
    @Override
    public final void requestOldVersionHasConfig(OasisCallback<Boolean> callback)
    {
        // The body is a JSON object with only a "method" field; the result is the reply's
        // "hasnetid" boolean.
        JSONObject object = JsonUtil.getJsonObject("method", "smartmc_quicknet_hasnetid");
        getRequestCall(QNUtil.getPostRequest(QNUtil.URL_ODL_QN_OPEN, object.toString())).enqueue(new OldVersionConfigCallback(callback));
    }

    /**
     * 4. 获取本地设备 SN、model
     * @param callback 回调 StrStrBean[String model, String sn]
     */
    @Override
    public final void requestOldVersionModelSN(OasisCallback<StrStrBean> callback)
    {
        // Goes to the same endpoint as the config check, with memberid "0" added; the result is a
        // StrStrBean of model, then serial.
        JSONObject object = JsonUtil.getJsonObject("method", "smartmc_dev_cltdetail", "memberid", "0");
        getRequestCall(QNUtil.getPostRequest(QNUtil.URL_ODL_QN_OPEN, object.toString())).enqueue(new ModelSnCallback(callback));
    }

    /**
     * 5. 获取项目信息
     * @param callback 回调
     */
    @Override
    public final void getProjectInfo(OasisCallback<TextPair> callback)
    {
        JSONObject object = JsonUtil.getJsonObject("method", "smartmc_get_projectinfo", "lang", "cn");
        // Unlike the other requests, this one uses the getPostRequest overload that takes no URL
        // argument.
        getRequestCall(QNUtil.getPostRequest(object.toString())).enqueue(new ProjectInfoCallback(callback));
    }

    /**
     * 6. 校验 SN、MAC
     * @param callback 回调 true: 角色为 manager
     */
    @Override
    public final void checkDevIsTMBySnMac(String encrypt, String snOrMac, OasisCallback<Boolean> callback)
    {
        // The flag is "snOrMac:encrypt" encrypted with encryptCBC2 and then trimmed.
        // requestDeviceListBySnMac builds the same flag.
        String flag = QNUtil.encryptCBC2(snOrMac + ":" + encrypt).trim();
        LogUtil.e("QuickNet", flag);
        // The flag sits inside a nested "param" object; the callback gives true only for the role
        // "manager", in any letter case.
        JSONObject object = JsonUtil.getJsonObject("method", "smartmc_get_role_wa", "lang", "cn", "param", JsonUtil.getJsonObject("flag", flag));
        getRequestCall(QNUtil.getPostRequest(QNUtil.URL_SN_MAC, object.toString())).enqueue(new SnMacCheckCallback(callback));
    }

    /**
     * 7. 获取设备列表
     * @param callback 回调
     */
    @Override
    public final void requestDeviceListBySnMac(String encrypt, String snOrMac, OasisCallback<QNDeviceListBean> callback)
    {
        String flag = QNUtil.encryptCBC2(snOrMac + ":" + encrypt).trim();
        JSONObject object = JsonUtil.getJsonObject("method", "smartmc_get_devicelist_wa", "lang", "cn", "param", JsonUtil.getJsonObject("flag", flag));
        // Differs from checkDevIsTMBySnMac only in the method name and in DeviceListBySnCallback
        // decoding the reply.
        getRequestCall(QNUtil.getPostRequest(QNUtil.URL_SN_MAC, object.toString())).enqueue(new DeviceListBySnCallback(callback));
    }
}

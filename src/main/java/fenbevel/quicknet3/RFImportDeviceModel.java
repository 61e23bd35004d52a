/*
 * Sends the two authentication requests of the import flow, one for a single device and one for a
 * whole project. Each is a POST whose body holds a method name, lang "cn" and a param object. Both
 * go through getRequestCall without a timeout. The reply goes to a callback that reports success
 * with null or a failure reason.
 */
package fenbevel.quicknet3;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.domain.QNDeviceBean;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.domain.QNProjectBean;
import com.h3c.oasis.other.model.quicknet.IRFImportDeviceFragmentModel;
import com.h3c.oasis.other.utils.QNUtil;

import org.json.JSONObject;

import okhttp3.Request;

/**
 * 导入设备model
 * 1.认证设备
 * 2.认证项目
 *
 */


final public class RFImportDeviceModel extends BaseRequestModel implements IRFImportDeviceFragmentModel {

	/**
	 * 认证设备
	 * @param bean ：设备模块
	 */
	@Override
	public void requestAuthDevice(QNDeviceBean bean, OasisCallback<Object> callback) {
		JSONObject postJson;
		JSONObject param;
		/*
		* {"ip_address":"203.0.113.10","mac_address":"000000000000","username":"","password":""}
		* */
		param = JsonUtil.getJsonObject(
				"ip_address", bean.getIp_address() == null ? "" : bean.getIp_address(),
				"mac_address", bean.getMac_address() == null ? "" : bean.getMac_address(),
				"username", "",
				"password", bean.getAppInputPsw() == null ? "" : bean.getAppInputPsw()
		);
		postJson = JsonUtil.getJsonObject(
				"method", "smartmc_auth_dev",
				"lang", "cn",
				"param", param
		);
		Request request = QNUtil.getPostRequest(postJson.toString());
		// AuthDeviceCallback turns reply code 203 into "3001" and any other nonzero code into a
		// readable reason.
		getRequestCall(request).enqueue(new AuthDeviceCallback(callback));
	}

	/**
	 * 认证项目
	 * @param bean ：项目消息模块
	 */
	@Override
	public void requestAuthProject(QNProjectBean bean, OasisCallback<Object> callback) {
		JSONObject param;
		JSONObject postJson;
		// A project is identified only by its name. The username is sent empty, and a null name or
		// password becomes an empty string.
		param = JsonUtil.getJsonObject(
				"project_name", bean.getProject_name() == null ? "" : bean.getProject_name(),
				"username", "",
				"password", bean.getAppInputPsw() == null ? "" : bean.getAppInputPsw()
		);
		postJson = JsonUtil.getJsonObject(
				"method", "smartmc_auth_net",
				"lang", "cn",
				"param", param
		);
		Request request = QNUtil.getPostRequest(postJson.toString());
		getRequestCall(request).enqueue(new AuthProjectCallback(callback));
	}
}

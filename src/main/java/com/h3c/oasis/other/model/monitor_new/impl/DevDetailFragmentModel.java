/*
 * Fetches one device's trend data, interface list and management address, and sends its
 * maintenance actions, each by building a URL and body, enqueuing an OkHttp call with the
 * inherited cookie and handing the parsed result to an OasisCallback. Every trend window starts at
 * JsonBeanParser.getRangeStartMillis(range) and ends at the current clock. The inner
 * TrendSingleRequest runs three requests strictly in order: speed (device-wide or per port), then
 * CPU, then memory. They fill one shared MinModeMonitorTrendBean with a bean and a status per
 * part, and each hop back onto the UI thread stops if the model is released or its callList is
 * null.
 */
package com.h3c.oasis.other.model.monitor_new.impl;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.callback.OkHttpCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.monitor_new.bean.DevMntIfBean;
import com.h3c.oasis.other.domain.min_mode.MinModeMonitorTrendBean;
import com.h3c.oasis.other.domain.requset.device_monitor.DeviceBackupConfigRequest;
import com.h3c.oasis.other.domain.requset.device_monitor.DeviceInterfaceTrendRequest;
import com.h3c.oasis.other.domain.requset.device_monitor.TrendRequest;
import com.h3c.oasis.other.domain.trend.TrendCountBean;
import com.h3c.oasis.other.domain.trend.TrendSpeedBean;
import com.h3c.oasis.other.model.monitor_new.IDevDetailFragmentModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import fenbevel.model.RequestUrls;
import fenbevel.device.DeviceManageModel;
import fenbevel.device.JsonBeanParser;
import fenbevel.shophealth.StringResUtil;
import fenbevel.minmode.model.UrlBuilder;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All request methods here are final, so subclasses such as PanelACFragmentModel add requests
 * rather than replace these.
 */
public abstract class DevDetailFragmentModel extends DeviceManageModel implements IDevDetailFragmentModel {
	/**
	 * 获取MR趋势
	 */
	@Override
	public final void getMemoryTrend(String deviceSN, int range, OasisCallback<TrendCountBean> callback) {
		// The window is fixed when the call is made: start from the range, end at the current
		// time.
		long startTimeLong = JsonBeanParser.getRangeStartMillis(range);
		long endTimeLong = System.currentTimeMillis();
		TrendRequest mrTrendBean = TrendRequest.getMemoryTrendRequest(deviceSN, startTimeLong, endTimeLong);
		Call call = getRequestCall(CommonConstants.getReqUrl(R.string.get_trend), getCookie(), mrTrendBean);
		// The parser runs inside the OkHttp callback, and a JSONException it throws goes back to
		// CodeJsonCallback, which was given oasis_get_failure as its message.
		call.enqueue(new BaseListModel.CodeJsonCallback<TrendCountBean>(callback, R.string.oasis_get_failure) {
			@Override
			public void onResponseSuccess(JSONObject jsonObj) throws JSONException {
				TrendCountBean trendBean = JsonBeanParser.parseMrCountTrend(jsonObj);
				callback.onSuccess(trendBean);
			}
		});
	}

	/**
	 * 获取CR趋势
	 */
	@Override
	public final void getCpuTrend(String deviceSN, int range, OasisCallback<TrendCountBean> callback) {
		long startTimeLong = JsonBeanParser.getRangeStartMillis(range);
		long endTimeLong = System.currentTimeMillis();
		TrendRequest crTrendBean = TrendRequest.getCpuTrendRequest(deviceSN, startTimeLong, endTimeLong);
		Call call = getRequestCall(CommonConstants.getReqUrl(R.string.get_trend), getCookie(), crTrendBean);
		call.enqueue(new BaseListModel.CodeJsonCallback<TrendCountBean>(callback, R.string.oasis_get_failure) {
			@Override
			public void onResponseSuccess(JSONObject jsonObj) throws JSONException {
				// Same flow as getMemoryTrend; only the request factory and the parser differ.
				TrendCountBean trendBean = JsonBeanParser.parseCrCountTrend(jsonObj);
				callback.onSuccess(trendBean);
			}
		});
	}

	/**
	 * 获取设备接口
	 */
	@Override
	public final void getDevIfList(String DevSN, OasisCallback<List<DevMntIfBean>> callback) {
		StringBuilder builder = new StringBuilder();
		// The device serial is put into the get_all_interfaces URL by RequestUrls.buildUrl, and
		// the request carries no body.
		String url = RequestUrls.buildUrl(R.string.get_all_interfaces, builder, DevSN);
		Call call = getRequestCall(url, getCookie());
		call.enqueue(new BaseListModel.StringCallback<List<DevMntIfBean>>(callback) {
			@Override
			public void onResponseSuccess(String response) throws JSONException {
				JSONObject jsonObject = new JSONObject(response);
				// A missing InterfaceList, or an item without interfaceName or interfaceType,
				// throws and fails the whole list; an empty array gives an empty list, not null.
				JSONArray jsonArray = jsonObject.getJSONArray("InterfaceList");
				ArrayList<DevMntIfBean> list = new ArrayList<>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject itemObject = jsonArray.getJSONObject(i);
					DevMntIfBean bean = new DevMntIfBean();
					bean.setIfName(itemObject.getString("interfaceName"))
							.setIfType(itemObject.getInt("interfaceType"));
					list.add(bean);
				}
				callback.onSuccess(list);
			}
		});
	}

	/**
	 * 设备管理地址
	 */
	@Override
	public final void getDevManageIp(long shopId, String devSn, OasisCallback<String> callback) {
		StringBuilder builder = new StringBuilder();
		// Builds url_get_device_manage_ip?shopId=<id>&devSN=<sn>, e.g. shopId 12 and devSn AB give
		// ...?shopId=12&devSN=AB; devSn is appended as given, with no encoding.
		String url = UrlBuilder.appendUrl(R.string.url_get_device_manage_ip, builder, "?shopId=", shopId, "&devSN=")
				.append(devSn).toString();
		Call call = getRequestCall(url, getCookie());
		call.enqueue(new BaseListModel.CodeJsonCallback<String>(callback, R.string.oasis_get_failure) {
			@Override
			public void onResponseSuccess(JSONObject rspObject) {
				// The address is the response's data field read through JsonUtil, so this override
				// declares no JSONException.
				String ip = JsonUtil.getStringFromJSON(rspObject, "data");
				callback.onSuccess(ip);
			}
		});
	}

	/**
	 * 获取速率趋势
	 */
	@Override
	public final void getSpeedTrend(String deviceSN, String interfaceName, int range, OasisCallback<TrendSpeedBean> callback) {
		String url;
		Object param;
		// Only null selects the device-wide rate trend on get_trend; any other value, including an
		// empty string, goes to the per-interface endpoint.
		if (interfaceName == null) {
			url = CommonConstants.getReqUrl(R.string.get_trend);
			long startTimeLong = JsonBeanParser.getRangeStartMillis(range);
			long endTimeLong = System.currentTimeMillis();
			param = TrendRequest.getRateTrendRequest(deviceSN, startTimeLong, endTimeLong);
		} else {
			url = CommonConstants.getReqUrl(R.string.get_device_interface_trend);
			long startTimeLong = JsonBeanParser.getRangeStartMillis(range);
			long endTimeLong = System.currentTimeMillis();
			param = new DeviceInterfaceTrendRequest(deviceSN, interfaceName, startTimeLong, endTimeLong);
		}
		// Both branches share one call and one parser, parseSpeedTrend, so both endpoints'
		// responses are read the same way.
		Call call = getRequestCall(url, getCookie(), param);
		call.enqueue(new BaseListModel.CodeJsonCallback<TrendSpeedBean>(callback, R.string.oasis_get_failure) {
			@Override
			public void onResponseSuccess(JSONObject jsonObj) throws JSONException {
				TrendSpeedBean trendBean = JsonBeanParser.parseSpeedTrend(jsonObj);
				callback.onSuccess(trendBean);
			}
		});
	}

	/**
	 * 获取趋势数据
	 */
	@Override
	public final void getTrendData(String deviceSN,
								   String interfaceName, int range,
								   OasisCallback<MinModeMonitorTrendBean> callback) {
		// Each call builds a fresh TrendSingleRequest, so its time window is fixed now and its
		// result bean is written only by this chain.
		TrendSingleRequest request = new TrendSingleRequest(deviceSN, interfaceName, range, callback);
		request.startReqTrendData();
	}

	/**
	 * 回滚配置
	 */
	@Override
	public final void reqBackupDevConfig(DeviceBackupConfigRequest configData, OasisCallback<Object> callback) {
		String url = CommonConstants.getReqUrl(R.string.device_rollback);
		// Uses the cookie scoped with NM.Maintain.Restore instead of the default getCookie().
		String cookie = getCookie("NM.Maintain.Restore");

		Call call = getRequestCall(url, cookie, configData, 300);
		call.enqueue(new BaseListModel.JsonCallback<Object>(callback, Integer.MAX_VALUE, R.string.oasis_backup_failure) {
			@Override
			public int getResultCode(JSONObject object) {
				String result = JsonUtil.getStringFromJSON(object, "result");
				int errCode = JsonUtil.getIntFromJSON(object, "errCode");
				if ("success".equals(result) && errCode == 0) {
					return Integer.MAX_VALUE;
				} else {
					return JsonUtil.getIntFromJSON(object, "code");
				}
			}
		});
	}

	/**
	 * 重置设备云连接
	 */
	@Override
	public final void reqResetDevCloudLink(String devSn, OasisCallback<Object> callback) {
		// The body is the JSON object with devSN set to devSn, and the URL is the base URL
		// followed by the device_reset_connection resource text.
		String body = JsonUtil.getJsonObject("devSN", devSn).toString();
		StringBuilder builder = new StringBuilder().append(CommonConstants.getBaseUrl());
		String url = StringResUtil.appendResourceString(R.string.device_reset_connection, builder);
		String cookie = getCookie("NM.Maintain.Maintenance");

		Call call = getRequestCall(url, cookie, body);
		// Only the result field name retCode and the failure message are supplied; no method is
		// overridden.
		call.enqueue(new BaseListModel.JsonCallback<Object>(callback, "retCode",
				R.string.oasis_reset_dev_link_fail) {
		});
	}

	/**
	 * 设备重启
	 */
	@Override
	public final void reqRestartDevice(String devSn, int restartType, OasisCallback<Object> callback) {

		// devSN goes out wrapped by JsonUtil.getJsonArray, and restartType is sent unchanged as
		// saveConfig.
		String body = JsonUtil.getJsonObject("devSN", JsonUtil.getJsonArray(devSn),
				"saveConfig", restartType).toString();

		String url = CommonConstants.getReqUrl(R.string.v3_device_reset);
		// Shares the NM.Maintain.Maintenance cookie scope with reqResetDevCloudLink.
		String cookie = getCookie("NM.Maintain.Maintenance");

		Call call = getRequestCall(url, cookie, body);
		call.enqueue(new BaseListModel.JsonCallback<Object>(callback, "retCode",
				R.string.oasis_restart_failure) {
			//默认结果解析
		});
	}

	/**
	 * 趋势请求任务
	 */
	public class TrendSingleRequest extends BaseListModel.SingleRequest<MinModeMonitorTrendBean> {
		/**
		 * Window and target are set once in the constructor and reused by all three chained
		 * requests, so the speed, CPU and memory series cover the same span.
		 */
		private final long startTime;
		private final long endTime;
		private final String devSN;
		private final String portName;

		public TrendSingleRequest(String devSN, String portName, int range,
						   OasisCallback<MinModeMonitorTrendBean> callback) {
			super(callback);
			this.devSN = devSN;
			this.portName = portName;
			startTime = JsonBeanParser.getRangeStartMillis(range);
			endTime = System.currentTimeMillis();
			// respBean exists before any request, so every step can write its bean and status into
			// it; onRequestFinish is reached only from the memory step.
			respBean = new MinModeMonitorTrendBean();
		}

		//开始任务
		public void startReqTrendData() {
			// Unlike the model's getSpeedTrend, an empty portName here also chooses the
			// device-wide rate trend.
			if (portName == null || portName.length() == 0) {
				getSpeedTrend();
			} else {
				getPortSpeedTrend();
			}
		}

		//获取整体速率
		private void getSpeedTrend() {
			TrendRequest request = TrendRequest.getRateTrendRequest(devSN, startTime, endTime);
			sendRequest(R.string.get_trend, request, new OkHttpCallback() {
				@Override
				public void onFailure(Call call, IOException e) {
					// A network failure still moves on to the CPU step with a null speed bean and
					// status 1, so one failed step does not stop the rest.
					super.onFailure(call, e);
					respBean.setSpeedBean(null);
					respBean.setReqSpeedStatus(1);
					nextReqCPUTrend();
				}

				@Override
				public void onRequestResponse(Call call, Response response) {
					int status;
					TrendSpeedBean speedBean = null;
					try {
						// Status values: 0 when code is 0 and a bean is parsed, 4 when the parser
						// returns null, 2 for a non-zero code, 3 when reading or parsing throws,
						// e.g. a body that is not JSON or lacks code.
						JSONObject rspObject = new JSONObject(getResponseResult(response));
						if (rspObject.getInt("code") == 0) {
							JSONObject dataObject = rspObject;
							status = 0;
							speedBean = JsonBeanParser.parseSpeedTrend(dataObject);
							if (speedBean == null) {
								status = 4;
							}
						} else {
							status = 2;
						}
					} catch (Exception e) {
						status = 3;
					}
					// Bean and status are stored before the next step is scheduled, so later steps
					// and the final callback see them.
					respBean.setReqSpeedStatus(status);
					respBean.setSpeedBean(speedBean);
					nextReqCPUTrend();
				}

				private void nextReqCPUTrend() {
					// The next step is posted to the UI thread and skipped once isRelease is set
					// or callList is null; the chain then stops and onRequestFinish is not reached
					// from it.
					DevDetailFragmentModel.this.runOnUiThread(() -> {
						if (DevDetailFragmentModel.this.isRelease
								|| DevDetailFragmentModel.this.callList == null) {
							return;
						}
						getCpuTrend();
					});
				}
			});

		}

		//获取接口速率
		private void getPortSpeedTrend() {
			DeviceInterfaceTrendRequest request = new DeviceInterfaceTrendRequest(
					devSN, portName, startTime, endTime);
			sendRequest(R.string.get_device_interface_trend, request, new OkHttpCallback() {
				@Override
				public void onFailure(Call call, IOException e) {
					super.onFailure(call, e);
					respBean.setSpeedBean(null);
					// A network failure on the per-port call records status 2 and still continues
					// to the CPU step.
					respBean.setReqSpeedStatus(2);
					nextReqCPUTrend();
				}

				@Override
				public void onRequestResponse(Call call, Response response) {
					int status;
					TrendSpeedBean speedBean = null;
					try {
						JSONObject rspObject = new JSONObject(getResponseResult(response));
						// Status mapping: code 0 with a parsed bean gives 1, a null bean -11, code
						// 17 gives 5, code 18181 gives 6, any other code 2, and an exception 3;
						// e.g. code 17 leaves speedBean null with status 5.
						int code = rspObject.getInt("code");
						if (code == 0) {
							JSONObject dataObject = rspObject;
							status = 1;
							speedBean = JsonBeanParser.parseSpeedTrend(dataObject);
							if (speedBean == null) {
								status = -11;
							}
						} else if (17 == code) {
							status = 5;
						} else if (18181 == code) {
							status = 6;
						} else {
							status = 2;
						}
					} catch (Exception e) {
						status = 3;
					}

					respBean.setReqSpeedStatus(status);
					respBean.setSpeedBean(speedBean);
					nextReqCPUTrend();
				}

				private void nextReqCPUTrend() {
					DevDetailFragmentModel.this.runOnUiThread(() -> {
						if (DevDetailFragmentModel.this.isRelease
								|| DevDetailFragmentModel.this.callList == null) {
							return;
						}
						getCpuTrend();
					});
				}
			});
		}

		//获取MR趋势
		private void getMemoryTrend() {
			// Last link: both paths store bean and status, then call onRequestFinish directly,
			// with no UI-thread hop or release check.
			TrendRequest request = TrendRequest.getMemoryTrendRequest(devSN, startTime, endTime);
			sendRequest(R.string.get_trend, request, new OkHttpCallback() {
				@Override
				public void onFailure(Call call, IOException e) {
					super.onFailure(call, e);
					respBean.setMemBean(null);
					respBean.setReqMemStatus(2);
					TrendSingleRequest.this.onRequestFinish();
				}

				@Override
				public void onRequestResponse(Call call, Response response) {
					int status;
					TrendCountBean countBean = null;
					try {
						JSONObject rspObject = new JSONObject(getResponseResult(response));
						// Same code-to-status mapping as getPortSpeedTrend, applied to
						// parseMrCountTrend.
						int code = rspObject.getInt("code");
						if (code == 0) {
							JSONObject dataObject = rspObject;
							status = 1;
							countBean = JsonBeanParser.parseMrCountTrend(dataObject);
							if (countBean == null) {
								status = -11;
							}
						} else if (17 == code) {
							status = 5;
						} else if (18181 == code) {
							status = 6;
						} else {
							status = 2;
						}
					} catch (Exception e) {
						status = 3;
					}
					// The memory result is stored before onRequestFinish, which ends the
					// aggregated request.
					respBean.setMemBean(countBean);
					respBean.setReqMemStatus(status);
					TrendSingleRequest.this.onRequestFinish();
				}
			});
		}

		//获取CR趋势
		private void getCpuTrend() {
			// Middle link: reached only from a speed step, and followed by getMemoryTrend unless
			// the model was released.
			TrendRequest request = TrendRequest.getCpuTrendRequest(devSN, startTime, endTime);
			sendRequest(R.string.get_trend, request, new OkHttpCallback() {
				@Override
				public void onFailure(Call call, IOException e) {
					super.onFailure(call, e);
					respBean.setCpuBean(null);
					respBean.setReqCpuStatus(2);
					// Like the other failure paths, a network error continues the chain, here to
					// the memory step.
					nextRequestMemTrend();
				}

				@Override
				public void onRequestResponse(Call call, Response response) {
					int status;
					TrendCountBean countBean = null;
					try {
						// Same status mapping as the memory and per-port steps, with
						// parseCrCountTrend as the parser.
						JSONObject rspObject = new JSONObject(getResponseResult(response));
						int code = rspObject.getInt("code");
						if (code == 0) {
							JSONObject dataObject = rspObject;
							status = 1;
							countBean = JsonBeanParser.parseCrCountTrend(dataObject);
							if (countBean == null) {
								status = -11;
							}
						} else if (17 == code) {
							status = 5;
						} else if (18181 == code) {
							status = 6;
						} else {
							status = 2;
						}
					} catch (Exception e) {
						status = 3;
					}
					respBean.setCpuBean(countBean);
					respBean.setReqCpuStatus(status);
					nextRequestMemTrend();
				}

				private void nextRequestMemTrend() {
					DevDetailFragmentModel.this.runOnUiThread(() -> {
						if (DevDetailFragmentModel.this.isRelease
								|| DevDetailFragmentModel.this.callList == null) {
							return;
						}
						getMemoryTrend();
					});
				}
			});
		}
	}
}

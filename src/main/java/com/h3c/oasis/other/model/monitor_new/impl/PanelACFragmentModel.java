/*
 * Adds panel and port queries and a config sync for one device to the requests it inherits.
 * getDevPortPanel returns the panel list only when the response reports panelSupport, and null
 * otherwise. getDevPortList enqueues two requests back to back through PortListRequest, which
 * counts two parts; handleRepsBeanOnSuccess then merges WAN ports before LAN ports into one list.
 * reqSyncDevConfig builds a query string from shop and device fields and enqueues it with a 60
 * argument.
 */
package com.h3c.oasis.other.model.monitor_new.impl;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.min_mode.AcPanelBean;
import com.h3c.oasis.other.domain.min_mode.RequestOtherPanelBean;
import com.h3c.oasis.other.domain.min_mode.RequestOtherPortBean;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.InterfaceManageBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.model.monitor_new.IPanelACFragmentModel;

import java.util.ArrayList;
import java.util.List;

import fenbevel.minmode.ShopIdAppender;
import fenbevel.jsonbuild.StringBuilderUtil;
import fenbevel.device.JsonBeanParser;
import fenbevel.portal.AggregateRequest;
import fenbevel.shopurl.ShopNameAppender;
import fenbevel.model.RequestUrls;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PanelACFragmentModel extends DevDetailFragmentModel
		implements IPanelACFragmentModel {

	/**
	 * 获取设备端口
	 */
	@Override
	public final void getDevPortPanel(String devSN, OasisCallback<List<AcPanelBean>> callback) {
		// devSN is concatenated into the query without encoding.
		final String url = CommonConstants.getReqUrl(R.string.url_ac_getDevicePanel) + "?devSN=" + devSN;
		Call call = getRequestCall(url, getCookie());
		call.enqueue(new BaseListModel.CodeJsonCallback<List<AcPanelBean>>(callback, R.string.oasis_get_failure) {
			@Override
			public void onResponseSuccess(JSONObject rspObject) throws JSONException {
				List<AcPanelBean> beanList;
				JSONObject dataObject = rspObject.getJSONObject("data");
				// A missing panelSupport throws; false yields a null list, which differs from an
				// empty list of panels.
				if (dataObject.getBoolean("panelSupport")) {
					JSONArray array = dataObject.getJSONArray("devices");
					beanList = JsonBeanParser.parseAcPanels(array);
				} else {
					beanList = null;
				}
				callback.onSuccess(beanList);
			}
		});
	}

	/**
	 * 获取端口列表
	 */
	@Override
	public void getDevPortList(long shopId, String shopName, String devAlias, String devSN, OasisCallback<List<InterfaceManageBean>> callback) {
		// setReqParams must run before requestPortData, because both request bodies are built from
		// these fields when it runs.
		new PortListRequest(callback)
				.setReqParams(shopId, shopName, devAlias, devSN)
				.requestPortData();
	}

	/**
	 * 同步设备
	 */
	@Override
	public void reqSyncDevConfig(ShopInfoBean shopInfo, DeviceBean device,
								 OasisCallback<Object> callback) {
		// Gives ?shopId=...&DevSN=<sn>&shopName=...&devName=<alias>&type=0; only the alias goes
		// through urlEncode here, and the shop parts come from ShopIdAppender and
		// ShopNameAppender.
		StringBuilder shopIdBuilder = ShopIdAppender.appendShopId(shopInfo, StringBuilderUtil.newBuilder("?shopId="), "&DevSN=")
				.append(device.getDevSn()).append("&shopName=");
		String url = ShopNameAppender.appendShopName(shopInfo, shopIdBuilder, "&devName=")
				.append(CommonConstants.urlEncode(device.getDevAlias())).append("&type=0").toString();

		StringBuilder builder = new StringBuilder();
		// The finished query string is attached to the url_other_sync_device path.
		url = RequestUrls.buildUrl(R.string.url_other_sync_device, builder, url);
		String cookie = getCookie();
		Call call = getRequestCall(url, cookie, 60);
		call.enqueue(new BaseListModel.CodeJsonCallback<Object>(callback, R.string.oasis_read_config_failure) {
		});
	}

	public class PortListRequest extends AggregateRequest<List<InterfaceManageBean>> {
		private long shopId;
		private String shopName;
		private String devName;
		private String devSN;

		private List<InterfaceManageBean> lanPortList;
		private List<InterfaceManageBean> wanPortList;

		public PortListRequest(OasisCallback<List<InterfaceManageBean>> callback) {
			super(callback);
		}

		private void requestPortData() {
			// requestCount is set to 2 before either call is enqueued, matching the two
			// JsonRequestCallbacks below; adding a part means raising this count.
			requestCount = 2;
			RequestOtherPortBean body = new RequestOtherPortBean(shopId, shopName, devName, devSN);
			getOtherLanPortList(body);
			RequestOtherPanelBean panelBody = new RequestOtherPanelBean(shopId, shopName, devName, devSN);
			getOtherWanPortList(panelBody);
		}

		private void getOtherLanPortList(RequestOtherPortBean body) {
			String url = CommonConstants.getReqUrl(R.string.url_other_getPortList);
			String cookie = PanelACFragmentModel.this.getCookie();
			Call call = PanelACFragmentModel.this.getRequestCall(url, cookie, body);
			call.enqueue(new JsonRequestCallback() {
				@Override
				public void onRequestResponse(JSONObject rspObject) throws JSONException {
					final JSONObject dataObject = rspObject.getJSONObject("data");
					final JSONArray array = JsonUtil.getJSONArrayFromJSON(dataObject, "list");
					// LAN ports are parsed from data.list with null as the second
					// parseInterfaceList argument.
					lanPortList = JsonBeanParser.parseInterfaceList(array, null);
				}
			});
		}

		private void getOtherWanPortList(RequestOtherPanelBean body) {
			String url = CommonConstants.getReqUrl(R.string.url_other_getDevicePanel);
			String cookie = PanelACFragmentModel.this.getCookie();
			Call call = PanelACFragmentModel.this.getRequestCall(url, cookie, body);
			call.enqueue(new JsonRequestCallback() {
				@Override
				public void onRequestResponse(JSONObject rspObject) throws JSONException {
					final JSONArray array = JsonUtil.getJSONArrayFromJSON(rspObject, "data");
					// WAN ports come from the top-level data array, parsed with 2 as the second
					// argument.
					wanPortList = JsonBeanParser.parseInterfaceList(array, 2);
				}
			});
		}

		private PortListRequest setReqParams(long shopId, String shopName, String devName, String devSN) {
			this.shopId = shopId;
			this.shopName = shopName;
			this.devName = devName;
			this.devSN = devSN;
			return this;
		}

		@Override
		public void handleRepsBeanOnSuccess() {
			// A fresh list is built with WAN entries first, then LAN; a part whose list is still
			// null is skipped, so the result can be empty but never null.
			respBean = new ArrayList<>();
			if (wanPortList != null) {
				respBean.addAll(wanPortList);
			}
			if (lanPortList != null) {
				respBean.addAll(lanPortList);
			}
		}
	}
}

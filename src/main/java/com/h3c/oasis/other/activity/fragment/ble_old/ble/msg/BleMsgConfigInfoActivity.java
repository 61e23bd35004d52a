/*
 * Reads a Bluetooth-connected device's current configuration and shows it as a read-only list, and
 * opens the configure screen on request. onCreate checks the "device" extra, binds the list to
 * displayItems through configAdapter, and queues a GetDevCfgTask on executor. The reply arrives in
 * notifyReceivedData, which parses it into deviceConfig, rebuilds displayItems and posts a result
 * code to handler. handleMessage then redraws the list, offers a retry, or opens
 * BleMsgConfigureActivity when the device is still on its default configuration. Results from that
 * screen (request 4001) either update deviceConfig and redraw, or pass an exit code back up the
 * chain.
 */
package com.h3c.oasis.other.activity.fragment.ble_old.ble.msg;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.ble_old.bean.BleDisplayConfigBean;
import com.h3c.oasis.other.activity.fragment.ble_old.bean.MsgDeviceConfigBean;
import com.h3c.oasis.other.activity.fragment.ble_old.ble.BleBaseActivity;

import java.util.ArrayList;

import fenbevel.adapter3.BleDisplayConfigAdapter;
import fenbevel.listener.BleConnectTask;
import fenbevel.ble.GetDevCfgTask;

import org.json.JSONException;
import org.json.JSONObject;

public class BleMsgConfigInfoActivity extends BleBaseActivity implements View.OnClickListener{

	/**
	 * Zero offset, so every "defaultInt + n" case label is just n: 2001 means parsed, 2100 and
	 * 2010 mean failed, 3001 means the device has a default configuration.
	 */
	public static final int defaultInt = 0;

	public ListView configListView;
	public ArrayList<BleDisplayConfigBean> displayItems;
	public BleDisplayConfigAdapter configAdapter;
	
	public boolean shouldLoad = true;
	
	/**
	 * Null until a GetDevCfg reply parses; set back to null when parsing throws, so onDeviceReady
	 * fetches again after a reconnect.
	 */
	public MsgDeviceConfigBean deviceConfig;
	
	/**
	 * Used by the failure dialog; it queues the same GetDevCfgTask as onCreate, so the answer
	 * again comes back through notifyReceivedData.
	 */
	public View.OnClickListener retryListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			showLoading(getString(R.string.ble_msg_loading_get_device_config));
			executor.execute(new GetDevCfgTask(BleMsgConfigInfoActivity.this));
		}
	};
	
	/**
	 * Clears and refills the shared list that the adapter displays; the caller must call
	 * notifyDataSetChanged afterwards. Route mode adds the work-mode row, then stops if ProtType
	 * is "None"; otherwise it adds a network-type row (plus account and password for PPPoE), then
	 * WAN, IP, mask, gateway and DNS rows. Bridge mode adds an uplink row and the address rows
	 * only for Type Wan or Lan. Any other work mode leaves the list empty. Account, password, port
	 * and type are read from the deviceConfig field rather than the parameter, and every caller
	 * here passes deviceConfig itself.
	 */
	public final void buildDisplayItems(MsgDeviceConfigBean config) {
		Log.e("MODE", config.getWorkMode());
		displayItems.clear();
		if(getString(R.string.route).equals(config.getWorkMode())) {
			displayItems.add(new BleDisplayConfigBean(getString(R.string.ble_msg_work_model), getString(R.string.ble_msg_work_model_route)));
			if("None".equals(config.getProtType())) {
				return;
			}
			if(getString(R.string.pppoe).equals(config.getProtType())) {
				displayItems.add(new BleDisplayConfigBean(getString(R.string.ble_msg_network_type), getString(R.string.ble_msg_network_type_pppoe)));
				displayItems.add(new BleDisplayConfigBean(getString(R.string.account)+"：", deviceConfig.getAccount()));
				displayItems.add(new BleDisplayConfigBean(getString(R.string.password)+"：", deviceConfig.getPasswd()));
			}
			else if(getString(R.string.static_ip).equals(config.getProtType())) {
				displayItems.add(new BleDisplayConfigBean(getString(R.string.ble_msg_network_type), getString(R.string.ble_msg_network_type_static_ip)));
			}
			else if(getString(R.string.dynamic).equals(config.getProtType())) {
				displayItems.add(new BleDisplayConfigBean(getString(R.string.ble_msg_network_type), getString(R.string.ble_msg_network_type_dhcp)));
			}
			
			// The value is the wan string followed by the port number. A port that was never
			// parsed shows whatever default the bean holds.
			displayItems.add(new BleDisplayConfigBean(getString(R.string.wan_interface), getString(R.string.wan)+deviceConfig.getPort()));
			displayItems.add(new BleDisplayConfigBean(getString(R.string.ip)+"：", config.getIp()));
			displayItems.add(new BleDisplayConfigBean(getString(R.string.mask)+"：", config.getMask()));
			displayItems.add(new BleDisplayConfigBean(getString(R.string.gateway)+"：", config.getGateway()));
			displayItems.add(new BleDisplayConfigBean(getString(R.string.dns)+"：", config.getDns()));
		}
		else if("Bridge".equals(config.getWorkMode())) {
			displayItems.add(new BleDisplayConfigBean(getString(R.string.ble_msg_work_model), getString(R.string.ble_msg_work_model_bridge)));
			if("Wan".equals(deviceConfig.getType()) || "Lan".equals(deviceConfig.getType())) {
				// Joins the upper-cased type with the port, e.g. Type "Lan" and port 2 give
				// "LAN2".
				displayItems.add(new BleDisplayConfigBean(getString(R.string.ble_msg_up_interface), deviceConfig.getType().toUpperCase()+deviceConfig.getPort()));
				displayItems.add(new BleDisplayConfigBean(getString(R.string.ip)+"：", config.getIp()));
				displayItems.add(new BleDisplayConfigBean(getString(R.string.mask)+"：", config.getMask()));
				displayItems.add(new BleDisplayConfigBean(getString(R.string.gateway)+"：", config.getGateway()));
				displayItems.add(new BleDisplayConfigBean(getString(R.string.dns)+"：", config.getDns()));
			}
		}
	}

	@Override
	public final void onStop() {
		super.onStop();
	}
	
	/**
	 * Only fetches when nothing has been loaded, so a reconnect after a successful read keeps the
	 * list already shown.
	 */
	@Override
	public final void onDeviceReady() {
		bleManager.packetMode = 1;
		if(deviceConfig == null) {
			shouldLoad = true;
			showLoading(getString(R.string.ble_msg_loading_get_device_config));
			executor.execute(new GetDevCfgTask(BleMsgConfigInfoActivity.this));
		}
	}
	
	@Override
	public final boolean handleMessage(Message msg) {
		// Hides the loading indicator for every code, so each path that called showLoading is
		// closed here. Returns false.
		hideLoading();
		switch (msg.what) {
		case defaultInt + 2100:
		// Both failure codes show the same dialog, which offers a retry through retryListener.
		case defaultInt + 2010:
			dismissNotice();
			showNoticeWithCancel(getString(R.string.ble_msg_dialog_get_device_info_failure_if_again), retryListener, true, null);
			noticeDialog.show();
			break;
		case defaultInt + 2001:
			// displayItems was already rebuilt in notifyReceivedData before this code was posted,
			// so only a redraw is needed.
			configAdapter.notifyDataSetChanged();
			break;
		// Sends deviceConfig with defaultCfg 1 to the configure screen. If the user comes back
		// without saving, onActivityResult closes this screen.
		case defaultInt + 3001:
			//无配置
			Intent intent = new Intent(BleMsgConfigInfoActivity.this, BleMsgConfigureActivity.class);
			intent.putExtra("device", device);
			intent.putExtra("bean", deviceConfig);
			startActivityForResult(intent, 4001);
			break;
		default:
			break;
		}
		
		return false;
	}

	@Override
	public final void notifyReceivedData(String origin) {
		// Text that is not JSON is ignored completely: the timer keeps running and no message is
		// posted.
		JSONObject json = null;
		try {
			json = new JSONObject(origin);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if(json != null) {
			// the response carries the PPPoE password, so only its size is logged
			LogUtil.e("DATA", "received " + origin.length() + " chars");
			cancelTimer();
			Message msg = new Message();
			String cmd = null;
			try {
				// Takes the command name from ReqCmd, falling back to RetCmd. If both are missing,
				// or the name is not GetDevCfg, code 2100 is posted and deviceConfig is left
				// unchanged.
				try {
					cmd = json.getString("ReqCmd");
				} catch (Exception e) {
					try {
						cmd = json.getString("RetCmd");
					} catch (Exception e1) {
						msg.what = defaultInt + 2100;
						handler.sendMessage(msg);
						return;
					}
				}
				if(!"GetDevCfg".equals(cmd)) {
					msg.what = defaultInt + 2100;
					handler.sendMessage(msg);
					return;
				}
				// Each valid reply replaces the previous bean instead of merging into it.
				deviceConfig = new MsgDeviceConfigBean();
				deviceConfig.setRetCmd(cmd);
				// Missing ErrNo, DevInfo or any DevInfo key throws. The outer catch then clears
				// deviceConfig and posts 2100.
				int errNo = json.getInt("ErrNo");
				if(errNo == 0) {
					JSONObject devInfo = json.getJSONObject("DevInfo");
					String devName = devInfo.getString("DevName");
					deviceConfig.setDevName(devName);
					int lanNum = devInfo.getInt("LanNum");
					deviceConfig.setLanNum(lanNum);
					int wanNum = devInfo.getInt("WanNum");
					deviceConfig.setWanNum(wanNum);
					// IsDefault is compared as the text "true". defaultCfg becomes 1 for a default
					// configuration and 2 otherwise, and onActivityResult reads this value.
					String isDefault = json.getString("IsDefault");
					if("true".equals(isDefault)) {
						deviceConfig.setDefaultCfg(1);
						msg.what = defaultInt + 3001;
					}
					else {
						deviceConfig.setDefaultCfg(2);
						String workModel = json.getString("WorkMode");
						deviceConfig.setWorkMode(workModel);
						JSONObject runCfg = json.getJSONObject("RunCfg");
						if(getString(R.string.route).equals(workModel)) {
							String portType = runCfg.getString("PortType");
							deviceConfig.setProtType(portType);
							if(getString(R.string.pppoe).equals(portType)) {
								String account = runCfg.getString("Account");
								deviceConfig.setAccount(account);
								String passwd = runCfg.getString("Passwd");
								if(passwd == null) {
									passwd = "";
								}
								deviceConfig.setPasswd(passwd);
							}
							// In route mode, IP, Mask, Gateway, Dns and Port are each optional: a
							// missing key only leaves that field unset. In bridge mode, below, any
							// missing key fails the whole reply.
							try {
								String ip = runCfg.getString("IP");
								deviceConfig.setIp(ip);
							} catch (Exception e) {
								e.printStackTrace();
							}
							try {
								String mask = runCfg.getString("Mask");
								deviceConfig.setMask(mask);
							} catch (Exception e) {
								e.printStackTrace();
							}
							try {
								String gateway = runCfg.getString("Gateway");
								deviceConfig.setGateway(gateway);
							} catch (Exception e) {
								e.printStackTrace();
							}
							try {
								String dns = runCfg.getString("Dns");
								deviceConfig.setDns(dns);
							} catch (Exception e) {
								e.printStackTrace();
							}
							try {
								int port = runCfg.getInt("Port");
								deviceConfig.setPort(port);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						else if(getString(R.string.birdge).equals(workModel)) {
							String type = runCfg.getString("Type");
							deviceConfig.setType(type);
							if("Wan".equals(type) || "Lan".equals(type)) {
								int port = runCfg.getInt("Port");
								deviceConfig.setPort(port);
								String ip = runCfg.getString("IP");
								deviceConfig.setIp(ip);
								String mask = runCfg.getString("Mask");
								deviceConfig.setMask(mask);
								String gateway = runCfg.getString("Gateway");
								deviceConfig.setGateway(gateway);
								String dns = runCfg.getString("Dns");
								deviceConfig.setDns(dns);
							}
						}
						// The rows are rebuilt before code 2001 is posted, so handleMessage only
						// has to redraw.
						buildDisplayItems(deviceConfig);
						msg.what = defaultInt + 2001;
					}
				}
				else {
					deviceConfig = null;
					msg.what = defaultInt + 2100;
				}
			} catch (Exception e) {
				e.printStackTrace();
				deviceConfig = null;
				msg.what = defaultInt + 2100;
			}
			handler.sendMessage(msg);
		}
	}

	@Override
	public final int getLayoutId() {
		return R.layout.activity_ble_msg_config_info;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Without a device the activity closes, and the return skips the view setup that needs it.
		device = getIntent().getParcelableExtra("device");
		if(device == null) {
			finish();
			return;
		}
		String deviceName = device.getDevice().getName();

		View.OnClickListener backListener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		};

		View.OnClickListener refreshListener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showLoading(getString(R.string.ble_msg_loading_get_device_config));
				executor.execute(new GetDevCfgTask(BleMsgConfigInfoActivity.this));
			}
		};

		int rightImg = R.mipmap.refresh;

		setTitleAndBack(deviceName, backListener);
		ImageView btnRefresh = (ImageView) findViewById(R.id.image_operate);
		btnRefresh.setVisibility(View.VISIBLE);
		btnRefresh.setOnClickListener(refreshListener);
		btnRefresh.setImageResource(rightImg);

		// The adapter keeps this same list instance, and buildDisplayItems mutates it in place, so
		// it must not be reassigned later.
		displayItems = new ArrayList<BleDisplayConfigBean>();
		configListView = (ListView) findViewById(R.id.display_config_list);
		configAdapter = new BleDisplayConfigAdapter(this, displayItems);
		configListView.setAdapter(configAdapter);

		findViewById(R.id.config_update).setOnClickListener(this);
		
		showLoading(getString(R.string.ble_msg_loading_get_device_config));
		executor.execute(new GetDevCfgTask(BleMsgConfigInfoActivity.this));
	}

	/**
	 * Passes the current deviceConfig, which is null if no fetch has succeeded yet.
	 */
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.config_update) {
			Intent intent = new Intent(BleMsgConfigInfoActivity.this, BleMsgConfigureActivity.class);
			intent.putExtra("device", device);
			intent.putExtra("bean", deviceConfig);
			startActivityForResult(intent, 4001);
		}
	}

	/**
	 * Status 1 shows a single-button notice that closes with result 1000010. Statuses 2 to 4 pick
	 * a reason, and any other status leaves reason null. Retry reconnects with BleConnectTask;
	 * cancel closes with result 1001000.
	 */
	@Override
	public final void onDisconnect(int status) {
		super.onDisconnect(status);
		dismissNotice();
		// 1: Bluetooth has been switched off
		if(status == 1) {
			showNotice(getString(R.string.base_ble_dialog_ble_closed), new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					setResult(1000010);
					finish();
				}
			});
			noticeDialog.show();
		}
		else {
			String reason = null;
			switch(status) {
			case 2:
				reason = getString(R.string.base_ble_dialog_distance_device_far_and_connect_again);
				break;
			case 3:
				reason = getString(R.string.base_ble_dialog_connect_device_timeout_if_connect_again);
				break;
			case 4:
				reason = getString(R.string.base_ble_dialog_disconnect_device_if_connect_again);
				break;
			default:
				break;
			}
			showNoticeWithCancel(reason, new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					showLoading(getString(R.string.base_ble_loading_connecting_device));
					executor.execute(new BleConnectTask(BleMsgConfigInfoActivity.this, BleMsgConfigInfoActivity.this));
				}
			}, true, new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					setResult(1001000);
					finish();
				}
			});
			noticeDialog.show();
		}
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A save on the configure screen returns 1000001 with a "bean". copyAToB is called on that
		// bean with deviceConfig, and deviceConfig is then redisplayed.
		if(requestCode == 4001 && resultCode == 1000001) {
			//显示刷新提示对话框
			dismissNotice();
			if(deviceConfig == null) {
				deviceConfig = new MsgDeviceConfigBean();
			}
			((MsgDeviceConfigBean) data.getParcelableExtra("bean")).copyAToB(deviceConfig);
			buildDisplayItems(deviceConfig);
			configAdapter.notifyDataSetChanged();
			showNotice(getString(R.string.ble_msg_dialog_refresh_get_new_config), null);
			noticeDialog.show();
		}
		else if(resultCode == 1000010 || resultCode == 1001000 || resultCode == 1100000) {
			setResult(1100001);
			finish();
		}
		else {
			// Leaving the configure screen any other way while the device is still default closes
			// this screen too, since there is nothing to list.
			if(deviceConfig != null && 1 == deviceConfig.getDefaultCfg()) {
				finish();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}

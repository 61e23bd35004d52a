/*
 * Reads and changes, over a Bluetooth command-line session, how one switch interface carries a
 * single VLAN: as access, trunk (optionally with that VLAN as PVID) or hybrid (tagged or
 * untagged). A read sends a command expected to return the CLI to system view, then enters the
 * interface and displays its configuration. The output is parsed into originalConfig, and
 * handleMessage draws it. Clicks edit editedConfig, and the update button sends commands built
 * from both beans. Each reply is routed by the base-class fields commandType and step, and every
 * outcome ends as a handler message (10001/10002 for reads, 20001/20002 for writes).
 */
package com.h3c.oasis.other.activity.fragment.ble_old.ble.transfer;

import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.base.utils.StringUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.ble_old.bean.SwitchGeBean;
import com.h3c.oasis.other.activity.fragment.ble_old.ble.BleBaseCommunicationAvtivity;

import fenbevel.settings_listeners.InterfaceModifyCloseListener;
import fenbevel.settings_listeners.InterfaceModifyCommandListener;

public class BleSwitchInterfaceModifyAvtivity extends BleBaseCommunicationAvtivity implements View.OnClickListener {
	
	public static final int NONE = 0;

	public ImageView operateImage;
	public TextView interfaceNameView, currentConfigText;
	public View accessStateView, trunkStateView, hybridStateView, pvidView, taggedView, untaggedView;
	
	public String interfaceName;
	/**
	 * VLAN whose membership on this interface is read and changed, taken from the "vlan" extra; 0
	 * means it was not passed, and onCreate then closes the screen.
	 */
	public int vlanId;
	
	// 界面配置
	public SwitchGeBean editedConfig;
	// 设备实际的配置、上次配置
	public SwitchGeBean originalConfig;

	/**
	 * Layout id of the link type shown as active; onClick uses it to ignore PVID clicks unless
	 * trunk is active and Tagged/Untagged clicks unless hybrid is active.
	 */
	public int selectedLayoutId;
	
	// 配置是否已保存
	public boolean configSaved;

	@Override
	public int getLayoutId() {
		return R.layout.activity_ble_switch_interface_details;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// 获取信息
		device = getIntent().getParcelableExtra("device");
		vlanId = getIntent().getIntExtra("vlan", 0);
		// Returning right after finish() keeps the rest of setup from touching views or starting a
		// read without a device or VLAN.
		if (device == null || vlanId == 0) {
			finish();
			return;
		}
		setTitleAndBack(getString(R.string.activity_ble_switch_interface_modify_title), new InterfaceModifyCloseListener(this));
			
		operateImage = (ImageView) findViewById(R.id.image_operate);
		operateImage.setVisibility(View.VISIBLE);
		operateImage.setOnClickListener(new InterfaceModifyCommandListener(this));
		operateImage.setImageResource(R.mipmap.refresh);
		
		interfaceNameView = (TextView) findViewById(R.id.interface_name);
		
		findViewById(R.id.access_layout).setOnClickListener(this);
		findViewById(R.id.trunk_layout).setOnClickListener(this);
		findViewById(R.id.hybrid_layout).setOnClickListener(this);
		accessStateView = findViewById(R.id.access_state);
		trunkStateView = findViewById(R.id.trunk_state);
		hybridStateView = findViewById(R.id.hybrid_state);
		
		pvidView = findViewById(R.id.pvid);
		taggedView = findViewById(R.id.tagged);
		untaggedView = findViewById(R.id.untagged);
		pvidView.setOnClickListener(this);
		taggedView.setOnClickListener(this);
		untaggedView.setOnClickListener(this);
		
		currentConfigText = (TextView) findViewById(R.id.interface_curr_config);
		findViewById(R.id.config_update).setOnClickListener(this);

		// 初始化配置
		originalConfig = new SwitchGeBean();
		editedConfig = new SwitchGeBean();
		
		interfaceName = getIntent().getStringExtra("interface_name");
		if (interfaceName == null) {
			finish();
			return;
		}
		// The interface comes fixed from the intent, so its row is disabled rather than editable.
		findViewById(R.id.interface_layout).setEnabled(false);
		interfaceNameView.setText(interfaceName);
		originalConfig.setName(interfaceName);
		
		// 获取当前接口配置
    	sendGetConfig(1, "\nreturn\nsys\n");
	}
	
	/**
	 * 配置已保存后按返回键退出时，设置返回结果
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && configSaved) {
			setResult(1000001);
			finish();
	        return true;
	    }
		return super.onKeyDown(keyCode, event);
	}

	// 获取接口当前配置
	public void sendGetConfig(int sendTime, String command) {
		// The refresh button stays disabled while a read is in flight; handleMessage re-enables it
		// on every outcome. Type 1 is the value notifyReceivedData routes to
		// handleGetConfigResponse, and sendTime is the step that method switches on.
		operateImage.setEnabled(false);
		sendCommand(1, command, sendTime, getString(R.string.msg_get_ge_config));
	}
	
	// 应用接口修改配置
	public void sendConfig(int sendTime, String command) {
		// Type 2 routes replies to sendLinkConfigCommands; callers start at step 1 with the
		// command that returns to system view.
		operateImage.setEnabled(false);
		sendCommand(2, command, sendTime, getString(R.string.msg_config_updating));
	}
	
	// 处理获取接口的状态信息
	public void handleGetConfigResponse(String response) {
		switch (step) {
		// 收到发送的命令的响应
		case 1:
			// A reply that contains "[" and ends with "]" is taken as the CLI prompt, meaning the
			// command finished. Any other chunk goes to scheduleTimeout with 10002, the
			// read-failure message.
			if (response.contains("[") && response.endsWith("]")) {
				sendGetConfig(2, "inter " + interfaceName + "\ndis this\n");
				return;
			}
			scheduleTimeout(response, 1, 1, 10002);
			break;
		// 收到接口信息之后的响应
		case 2:
			if (response.contains("[") && response.endsWith("]")) {
				String infos = joinResponses() + response;
				if (infos.contains("Unrecognized command")) {
					handler.sendEmptyMessage(10002);
					return;
				}
				
				// Keeps the text from the first "interface" to the last "#". If either is missing,
				// substring throws, and notifyReceivedData catches that and reports it through
				// onCommandFailed.
				infos = infos.substring(infos.indexOf("interface"), infos.lastIndexOf("#"));
				LogUtil.e("TAG", infos);
				if (StringUtil.isNotEmpty(infos)) {
					String vlans;
					// Parsing starts from a cleared bean, so flags from an earlier read do not
					// carry over into a refresh.
					originalConfig.clean();
					originalConfig.setName(interfaceName);
					if (infos.contains("link-type trunk")) {
						// trunk模式
						originalConfig.setLinkType(2);
						if (infos.contains("trunk pvid")) {
							// 当前接口的PVID
							vlans = StringUtil.getNeedStr(infos, "pvid vlan [0-9]+");
							if (StringUtil.isNotEmpty(vlans)) {
								if (vlanId == Integer.parseInt(vlans.substring("pvid vlan ".length(), vlans.length()))) {
									originalConfig.setPvid(true);
								} else {
									originalConfig.setPvid(false);
								}
							} else {
								originalConfig.setPvid(false);
							}
						}
						
					} else if (infos.contains("link-type hybrid")) {
						// hybrid模式下解析标签
						boolean config = false;
						// The tagged list is checked first. If it holds the VLAN, the || below
						// short-circuits and the untagged list is never parsed, so tagged wins. If
						// the VLAN is in neither list, no link type is set here.
						String taggedVlans = StringUtil.getNeedStr(infos, "[0-9to ]+ tagged");
						String untaggedVlans = StringUtil.getNeedStr(infos, "[0-9to ]+ untagged");
						if (StringUtil.isNotEmpty(taggedVlans) && applyVlanTagging(taggedVlans, true)) {
							config = true;
						}
						if (StringUtil.isNotEmpty(untaggedVlans)) {
							if (config || applyVlanTagging(untaggedVlans, false)) {
								config = true;
							}
						}
						if (config) {
							originalConfig.setLinkType(3);
						}
					} else {
						// 其他则默认为access模式
						originalConfig.setLinkType(1);
					}
					
					// 10001 carries the interface text to handleMessage, which draws the parsed
					// state and shows the text.
					sendMessage(10001, infos);
				} else {
					handler.sendEmptyMessage(10002);
				}
				
				return;
			}
			
			scheduleTimeout(response, 1, 2, 10002);
			break;
		}
	}
	
	// 判断当前VLAN是否在列表中，是则记录其Tagged/Untagged状态
	public boolean applyVlanTagging(String vlanList, boolean taggeds) {
		String[] vlanPair;
		int vlanBegin, vlanEnd;
		// Drops the trailing word ("tagged" or "untagged") and rewrites ranges. For "2 to 4 10
		// tagged" this gives "2 to 4 10", then "2-4 10", then ["2-4", "10"]. With vlanId 3 the
		// first entry matches, setTagged is called, and the method returns true.
		String[] vlans = vlanList.substring(0, vlanList.lastIndexOf(" ")).trim().replace(" to ", "-").split(" ");
		for (int i = 0; i < vlans.length; i++) {
			if (vlans[i].contains("-")) {
				vlanPair = vlans[i].split("-");
				if (vlanPair.length == 2) {
					vlanBegin = Integer.parseInt(vlanPair[0]);
					vlanEnd = Integer.parseInt(vlanPair[1]);
					if (vlanId <= vlanEnd && vlanId >= vlanBegin) {
						originalConfig.setTagged(taggeds);
						return true;
					}
				}
			} else {
				if (vlanId == Integer.parseInt(vlans[i])) {
					originalConfig.setTagged(taggeds);
					return true;
				}
			}
		}
		return false;
	}	
	
	// 应用以太网接口配置
	public void sendLinkConfigCommands(String response) {
		switch (step) {
		// 应用接口模式，从其他模式切换时先切换到access模式
		case 1:
			// Step 1 waits for the system-view prompt, then sends the commands for the chosen link
			// type. The second argument 2 moves replies to the result check.
			if (response.contains("[") && response.endsWith("]")) {
				String vlanCommand;
				switch (editedConfig.getLinkType()) {
				default:
				case 1:
					sendConfig(2, "inter " + interfaceName + "\nport link-type access\nport access vlan " + vlanId + "\n");
					break;
				case 2:
					if (editedConfig.isPvid()) {
						vlanCommand = "port trunk pvid vlan " + vlanId + "\n";
					} else {
						vlanCommand = "";
					}
					// An interface that is already trunk is not re-typed. Turning PVID off sends
					// an undo; otherwise the permit line is followed by the PVID line, or by
					// nothing when vlanCommand is empty.
					if (originalConfig.getLinkType() == 2) {
						if (originalConfig.isPvid() && !editedConfig.isPvid()) {
							// 取消原有的PVID
							sendConfig(2, "inter " + interfaceName + "\nport trunk permit vlan " + vlanId + "\nundo port trunk pvid\n");
						} else {
							sendConfig(2, "inter " + interfaceName + "\nport trunk permit vlan " + vlanId + "\n" + vlanCommand);
						}
					} else {
						sendConfig(2, "inter " + interfaceName + "\nport link-type access\nport link-type trunk\nport trunk permit vlan " + vlanId + "\n" + vlanCommand);
					}
					break;
				case 3:
					if (editedConfig.isTagged()) {
						vlanCommand = "port hybrid vlan " + vlanId + " tagged\n";
					} else {
						vlanCommand = "port hybrid vlan " + vlanId + " untagged\n";
					}
					// An interface that is already hybrid only gets the membership line for this
					// VLAN.
					if (originalConfig.getLinkType() == 3) {
						sendConfig(2, "inter " + interfaceName + "\n" + vlanCommand);
					} else {
						sendConfig(2, "inter " + interfaceName + "\nport link-type access\nport link-type hybrid\n" + vlanCommand);
					}
					break;
				}
				return;
			}
			scheduleTimeout(response, 2, 1, 20002);
			break;
		// 检查配置执行结果
		case 2:
			if (response.contains("[") && response.endsWith("]")) {
				// The text from joinResponses() plus this final chunk is searched, so an error
				// printed in an earlier chunk still marks the apply as failed.
				String infos = joinResponses() + response;
				if (infos.contains("Unrecognized command")) {
					handler.sendEmptyMessage(20002);
					return;
				}
				
				handler.sendEmptyMessage(20001);
				return;
			}
			
			scheduleTimeout(response, 2, 2, 20002);
			break;
		}
	}

	@Override
	public void notifyReceivedData(String readString) {
		super.notifyReceivedData(readString);
		
		// A commandType below 1 means no command is in flight. handleMessage sets it to -1 after
		// each outcome, so late data is dropped here.
		if (commandType < 1) {
			return;
		}

		if (readString == null) {
			try {
				throw new NullPointerException(getString(R.string.exception_recieve_nothing));
			} catch (Exception e) {
				e.printStackTrace();
			}
			onCommandFailed();
			return;
		}
		
		// Any exception thrown while parsing, such as from substring or parseInt, lands here and
		// is reported as a failure of the current command type.
		try {
			switch (commandType) {
			case 1:
				handleGetConfigResponse(readString);
				break;
			case 2:
				sendLinkConfigCommands(readString);
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
			onCommandFailed();
		}
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		// Resetting commandType and step first stops notifyReceivedData from routing further
		// replies to the command that just ended.
		commandType = -1;
		step = -1;
		hideLoading();
		operateImage.setEnabled(true);
		switch (msg.what) {
		case 10001:
			switch (originalConfig.getLinkType()) {
			default:
			case 1:
				initInterfaceLinkMode(accessStateView);
				selectedLayoutId = R.id.access_layout;
				break;
			case 2:
				initInterfaceLinkMode(trunkStateView);
				// 初始化PVID
				if (originalConfig.isPvid()) {
					pvidView.setSelected(true);
				} else {
					pvidView.setSelected(false);
				}
				selectedLayoutId = R.id.trunk_layout;
				break;
			case 3:
				initInterfaceLinkMode(hybridStateView);
				if (originalConfig.isTagged()) {
					taggedView.setSelected(true);
					untaggedView.setSelected(false);
				} else {
					taggedView.setSelected(false);
					untaggedView.setSelected(true);
				}
				selectedLayoutId = R.id.hybrid_layout;
				break;
			}
			// Edits start from the device's state, so an unchanged apply resends what the device
			// already has.
			originalConfig.copyTo(editedConfig);
			currentConfigText.setText((String) msg.obj);
			
			break;
			
		case 10002:
			// Retry restarts the read from step 1.
			showNoticeWithCancel(getString(R.string.msg_get_ge_config_failure), new OnClickListener() {
				@Override
				public void onClick(View v) {
					sendGetConfig(1, "\nreturn\nsys\n");
				}
			}, true, null);
			noticeDialog.show();
			break;
			
		case 20001:
			operateImage.setEnabled(true);
			editedConfig.clean();
			// Setting this flag makes onKeyDown return a result on back. The dialog's button
			// re-reads the interface so the screen shows the new device state.
			configSaved = true;
			showNotice(getString(R.string.msg_config_success), new OnClickListener() {
				@Override
				public void onClick(View v) {
					sendGetConfig(1, "\nreturn\nsys\n");
				}
			});
			noticeDialog.show();
			break;
			
		case 20002:
			operateImage.setEnabled(true);
			showNoticeWithCancel(getString(R.string.msg_config_failure), new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Retry re-runs the whole apply sequence from step 1 with the same
					// editedConfig.
					sendConfig(1, "\nreturn\nsys\n");
				}
			}, true, null);
			noticeDialog.show();
			break;
		}
		return true;
	}
	
	/**
	 * Leaves exactly one of the three link-type indicators selected.
	 */
	public void initInterfaceLinkMode(View mode) {
		accessStateView.setSelected(false);
		trunkStateView.setSelected(false);
		hybridStateView.setSelected(false);
		mode.setSelected(true);
	}

	@Override
	public void onDeviceReady() {
		bleManager.packetMode = 3;
		super.onDeviceReady();
	}

	@Override
	public void onCommandFailed() {
		// Maps the command in flight to its failure message. Any other value, such as -1 after an
		// outcome, posts nothing.
		switch (commandType) {
		case 1:
			handler.sendEmptyMessage(10002);
			break;
		case 2:
			handler.sendEmptyMessage(20002);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// 接口模式点击事件的处理
		if (id == R.id.access_layout) {
			// 将界面上的Access模式激活
			initInterfaceLinkMode(accessStateView);
			// 取消trunk PVID和hybrid的Tagged/Untagged的选中
			pvidView.setSelected(false);
			taggedView.setSelected(false);
			untaggedView.setSelected(false);
			
			editedConfig.setLinkType(1);
			selectedLayoutId = R.id.access_layout;
		} else if (id == R.id.trunk_layout) {
			initInterfaceLinkMode(trunkStateView);
			// 取消hybrid的Tagged/Untagged的选中
			taggedView.setSelected(false);
			untaggedView.setSelected(false);
			
			editedConfig.setLinkType(2);
			if (editedConfig.isPvid()) {
				pvidView.setSelected(true);
			} else {
				pvidView.setSelected(false);
			}
			selectedLayoutId = R.id.trunk_layout;
		} else if (id == R.id.hybrid_layout) {
			initInterfaceLinkMode(hybridStateView);
			// 取消PVID的选中
			pvidView.setSelected(false);
			
			editedConfig.setLinkType(3);
			if (editedConfig.isTagged()) {
				taggedView.setSelected(true);
				untaggedView.setSelected(false);
			} else {
				taggedView.setSelected(false);
				untaggedView.setSelected(true);
			}
			selectedLayoutId = R.id.hybrid_layout;
		} else if (id == R.id.pvid) { // PVID开关
			// PVID applies only to trunk, so clicks are ignored in other modes; each accepted
			// click toggles the flag and its view together.
			if (selectedLayoutId != R.id.trunk_layout) {
				return;
			}
			// 取消hybrid的Tagged/Untagged的选中
			taggedView.setSelected(false);
			untaggedView.setSelected(false);
			
			if (editedConfig.isPvid()) {
				pvidView.setSelected(false);
				editedConfig.setPvid(false);
			} else {
				pvidView.setSelected(true);
				editedConfig.setPvid(true);
			}
		} else if (id == R.id.tagged) {
			if (selectedLayoutId != R.id.hybrid_layout) {
				return;
			}
			// Tagged and Untagged act as a radio pair: clicking the one already chosen changes
			// nothing.
			if (!editedConfig.isTagged()) {
				taggedView.setSelected(true);
				untaggedView.setSelected(false);
				editedConfig.setTagged(true);
			}
		} else if (id == R.id.untagged) {
			if (selectedLayoutId != R.id.hybrid_layout) {
				return;
			}
			if (editedConfig.isTagged()) {
				taggedView.setSelected(false);
				untaggedView.setSelected(true);
				editedConfig.setTagged(false);
			}
		} else if (id == R.id.config_update) {
			// 配置生效的点击事件
			sendConfig(1, "\nreturn\nsys\n");
		}
	}
}

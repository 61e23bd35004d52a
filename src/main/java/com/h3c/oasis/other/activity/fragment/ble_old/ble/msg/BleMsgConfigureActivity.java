/*
 * Lets the user edit a router-mode or bridge-mode configuration and send it to the device over
 * Bluetooth. Two config pages sit in a ViewPager with two tabs, and onClick and onPageSelected
 * keep workMode, pager and the selected tab in step. A page posts code 60001 with a Bundle;
 * handleMessage stores lastCmd and changedConfig and runs SendConfigTask. The reply reaches
 * notifyReceivedData, which turns ErrNo into a message code. On success the activity closes with
 * 1000001 and changedConfig, or with 1100000 after RecoverCfg. Switching away from the device's
 * current mode asks whether to send RecoverCfg.
 */
package com.h3c.oasis.other.activity.fragment.ble_old.ble.msg;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.ble_old.bean.MsgDeviceConfigBean;
import com.h3c.oasis.other.activity.fragment.ble_old.ble.BleBaseActivity;

import java.util.ArrayList;

import fenbevel.adapter3.SimpleViewPagerAdapter;
import fenbevel.bleconfig.BasePager;
import fenbevel.bleconfig.BridgeConfigPager;
import fenbevel.bleconfig.RouterConfigPager;
import fenbevel.dialog.BaseInflatableView;
import fenbevel.listener.BleConnectTask;
import fenbevel.ble.SendConfigTask;

import org.json.JSONException;
import org.json.JSONObject;

public class BleMsgConfigureActivity extends BleBaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

	/**
	 * Zero offset: case labels such as "defaultInt + 2103" are plain codes. Codes from 2100 upward
	 * are 2100 plus the device's ErrNo.
	 */
	public static final int defaultInt = 0;

	/**
	 * Read (and not used further) by SendConfigTask before it starts the reply timeout; nothing
	 * here writes it, so it stays 0.
	 */
	public static int maxSctOid;
	
	public ViewPager pager2;
	//路由器 网桥 Tab
	public ArrayList<TextView> tabTextViews;
	public SimpleViewPagerAdapter pagerAdapter;
	//最后一条命令
	public String lastCmd;
	//当前变动过的配置
	public MsgDeviceConfigBean changedConfig;
	//一开始获取到的最新的配置
	public MsgDeviceConfigBean originalConfig;
	//路由模式
	protected static final int ROUTER_MODE = 3001;
	//网桥模式
	protected static final int BRIDGE_MODE = 3010;
	//当前工作模式
	public int workMode;
	
	/**
	 * Resends lastCmd through the active page's sendCmd, so the reply goes through
	 * notifyReceivedData again.
	 */
	public View.OnClickListener retryListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			((BasePager)pager).sendCmd(lastCmd);
		}
	};
	
	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

	/**
	 * Page 0 is always router and any other page is bridge. The mode check is posted as code
	 * 500001 rather than run directly, so it happens after the page change finishes.
	 */
	@Override
	public final void onPageSelected(int position) {
		selectTab(tabTextViews.get(position%tabTextViews.size()));
		pager = pagerList.get(position%pagerList.size());
		pager = pagerList.get(position%pagerList.size());
		if(position == 0) {
			workMode = ROUTER_MODE;
			pager = pagerList.get(0);
		}
		else {
			workMode = BRIDGE_MODE;
			pager = pagerList.get(1);
		}
		handler.sendEmptyMessage(defaultInt + 500001);
		hideSoftKeyboard(getCurrentFocus());
	}
	
	@Override
	public final void onPageScrollStateChanged(int state) {}

	/**
	 * Only marks the connection state. Nothing is reloaded, because the configuration came from
	 * the calling screen.
	 */
	@Override
	public final void onDeviceReady() {
		bleManager.packetMode = 1;
	}
	
	/**
	 * Exposes the handler whose messages handleMessage processes.
	 */
	public final Handler getHandler() {
		return handler;
	}
	
	/**
	 * Hides loading for every code and returns true.
	 */
	@Override
	public final boolean handleMessage(Message msg) {
		hideLoading();
		switch (msg.what) {
		// Generic failures, including ErrNo 1, 2 and 6, offer a resend of lastCmd. Cancelling
		// moves the pager back to the device's original mode.
		case defaultInt + 2010:
		case defaultInt + 2100:
		case defaultInt + 2101:
		case defaultInt + 2102:
		case defaultInt + 2106:
			changedConfig = null;
			dismissNotice();
			showNoticeWithCancel(getString(R.string.update_config_failure), retryListener, true, new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(getString(R.string.birdge).equals(originalConfig.getWorkMode())) {
						getPager(BleMsgConfigureActivity.this).setCurrentItem(1);
					}
					else {
						if(getString(R.string.route).equals(originalConfig.getWorkMode())) {
							getPager(BleMsgConfigureActivity.this).setCurrentItem(0);
						}
					}
				}
			});
			noticeDialog.show();
			
			break;
		// ErrNo 3, 4 and 5 each show their own message with no retry. Every failure clears
		// changedConfig.
		case defaultInt + 2103:
			changedConfig = null;
			dismissNotice();
			showNoticeWithCancel(getString(R.string.update_config_ip_error), null, false, null);
			noticeDialog.show();
			break;
		case defaultInt + 2104:
			changedConfig = null;
			dismissNotice();
			showNoticeWithCancel(getString(R.string.update_config_params_error), null, false, null);
			noticeDialog.show();
			break;
		case defaultInt + 2105:
			changedConfig = null;
			dismissNotice();
			showNoticeWithCancel(getString(R.string.update_config_ip_or_mask_error), null, false, null);
			noticeDialog.show();
			break;
		case defaultInt + 2001:
			// After RecoverCfg, code 1100000 makes the info screen close too. Otherwise the edited
			// bean goes back as "bean" with code 1000001.
			if("RecoverCfg".equals(lastCmd)) {
				setResult(1100000);
			}
			else {
				Intent data = new Intent();
				data.putExtra("bean", changedConfig);
				setResult(1000001, data);
			}
			finish();
			break;
		// The Bundle must carry "cmd", "changed_bean" and "config". lastCmd is stored first so the
		// reply can be matched against it.
		case defaultInt + 60001:
			hideSoftKeyboard(getCurrentFocus());
			Bundle b = (Bundle) msg.obj;
			lastCmd = b.getString("cmd");
			changedConfig = b.getParcelable("changed_bean");
			String sendable = b.getString("config");
			showLoading(getString(R.string.msg_config_updating));
			executor.execute(new SendConfigTask(BleMsgConfigureActivity.this, sendable));
			break;
		// Only runs when the original configuration is not default (defaultCfg not 1) and the
		// chosen mode differs from it. Example: original Bridge, user selects the router page,
		// workMode becomes ROUTER_MODE, and the reboot prompt appears. Confirming sends RecoverCfg
		// from the current page.
		case defaultInt + 500001:
			if(1 != originalConfig.getDefaultCfg()) {
				if((getString(R.string.birdge).equals(originalConfig.getWorkMode()) && workMode != BRIDGE_MODE)
						|| (getString(R.string.route).equals(originalConfig.getWorkMode()) && workMode != ROUTER_MODE)) {
					dismissNotice();
					showNoticeWithCancel(getString(R.string.reboot_device_or_not), new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							((BasePager)pager).sendCmd("RecoverCfg");
						}
					}, true, new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							if(getString(R.string.birdge).equals(originalConfig.getWorkMode())) {
								getPager(BleMsgConfigureActivity.this).setCurrentItem(1);
							}
							else {
								getPager(BleMsgConfigureActivity.this).setCurrentItem(0);
							}
						}
					});
					noticeDialog.show();
				}
			}
			break;
		default:
			break;
		}
		
		return true;
	}

	@Override
	public final void onStart() {
		super.onStart();
	}
	
	@Override
	public final void notifyReceivedData(String origin) {
		JSONObject json = null;
		try {
			json = new JSONObject(origin);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if(json != null) {
			LogUtil.e("DATA", origin);
			cancelTimer();
			Message msg = new Message();
			String cmd = null;
			try {
				// ErrNo is read first; if it is missing, code 2100 is posted. When ErrNo is 0 but
				// the command does not match lastCmd, what stays 0 and handleMessage only hides
				// loading.
				int errNo = json.getInt("ErrNo");
				if(errNo == 0) {
					try {
						cmd = json.getString("ReqCmd");
					} catch (Exception e) {
						try {
							cmd = json.getString("RetCmd");
						} catch (Exception e1) {
						}
					}
					if(cmd != null && cmd.equals(lastCmd)) {
						msg.what = defaultInt + 2001;
					}
				}
				else {
					// Example: ErrNo 3 gives 2103, the IP error message.
					msg.what = defaultInt + 2100 + errNo;
				}
			} catch (Exception e) {
				e.printStackTrace();
				msg.what = defaultInt + 2100;
			}
			handler.sendMessage(msg);
		}
	}

	@Override
	public final int getLayoutId() {
		return R.layout.activity_ble_msg_configure;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		device = intent.getParcelableExtra("device");
		
		originalConfig = new MsgDeviceConfigBean();
		// Both extras are required, and originalConfig is the bean sent by the info screen.
		originalConfig = intent.getParcelableExtra("bean");
		
		if(device == null || originalConfig == null) {
			finish();
			return;
		}
		String deviceName = device.getDevice().getName();
		
		setTitleWithBack(deviceName);
		
		tabTextViews = new ArrayList<TextView>();
        TextView tvRouter = (TextView) findViewById(R.id.router_mode);
        TextView tvBridge = (TextView) findViewById(R.id.bridge_mode);
        
        tabTextViews.add(tvRouter);
        tabTextViews.add(tvBridge);
        
        tvRouter.setOnClickListener(this);
        tvBridge.setOnClickListener(this);
        
        pager2 = (ViewPager) findViewById(R.id.config_view_pager);
		
        pagerAdapter = new SimpleViewPagerAdapter(this);
        
        // Pages are added to pagerList and the adapter in the same order (0 router, 1 bridge), and
        // onClick and onPageSelected index them that way.
        RouterConfigPager routerConfigPager = new RouterConfigPager(this, originalConfig);
        View routerPager = routerConfigPager.getView();
        pagerList.add(routerConfigPager);
        pagerAdapter.addView(routerPager);
        
        BaseInflatableView bridgeConfigPager = new BridgeConfigPager(this, originalConfig);
        View bridgePager = bridgeConfigPager.getView();
        pagerList.add(bridgeConfigPager);
        pagerAdapter.addView(bridgePager);

		pager2.setAdapter(pagerAdapter);

		pager2.setOnPageChangeListener(this);

		// workMode starts at 0, so neither early return in onClick fires here. Selecting bridge
		// moves the pager to item 1, which also triggers onPageSelected; the original mode
		// matches, so no prompt appears.
		if("Bridge".equals(originalConfig.getWorkMode())) {
			onClick(tvBridge);
		}
		else {
			onClick(tvRouter);
		}
		
		// A click on the root matches neither tab id, so it only hides the soft keyboard.
		findViewById(R.id.root).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Returns early when the tapped tab is already active, so no duplicate page change or mode
		// check happens.
		int id = v.getId();
		if(id == R.id.router_mode) {
			//路由模式
			if(workMode == ROUTER_MODE) {
				return;
			}
			workMode = ROUTER_MODE;
			pager = pagerList.get(0);
			selectTab(tabTextViews.get(0));
			pager2.setCurrentItem(0);
		}
		else if(id == R.id.bridge_mode) {
			//网桥模式
			if(workMode == BRIDGE_MODE) {
				return;
			}
			workMode = BRIDGE_MODE;
			pager = pagerList.get(1);
			selectTab(tabTextViews.get(1));
			pager2.setCurrentItem(1);
		}
		hideSoftKeyboard(getCurrentFocus());
	}

	/**
	 * Resets every tab to unselected and the title_background color, then marks only v.
	 */
	public final void selectTab(TextView v) {
		for(TextView t : tabTextViews) {
			t.setSelected(false);
			t.setTextColor(getResources().getColor(R.color.title_background));
		}
		v.setSelected(true);
		v.setTextColor(getResources().getColor(R.color.white));
	}

	/**
	 * Same handling as the info screen, except an unknown status gives an empty reason instead of
	 * null.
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
			String reason = "";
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
					executor.execute(new BleConnectTask(BleMsgConfigureActivity.this, BleMsgConfigureActivity.this));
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
	
	/**
	 * Static accessors for the original configuration and the ViewPager.
	 */
	public static MsgDeviceConfigBean getOriginalConfig(BleMsgConfigureActivity activity) {
		return activity.originalConfig;
	}
	
	public static ViewPager getPager(BleMsgConfigureActivity activity) {
		return activity.pager2;
	}
}

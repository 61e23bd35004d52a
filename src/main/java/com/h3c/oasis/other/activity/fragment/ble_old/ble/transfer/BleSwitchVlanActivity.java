/*
 * Lists, adds and deletes VLANs on a switch reached over BLE by sending CLI text and parsing the
 * text that comes back. Each operation is a small state machine keyed by commandType (1 query, 2
 * delete, 3 add) and step. notifyReceivedData routes every received chunk to the matching handle
 * method, which either sends the next step's command or posts a result message. handleMessage then
 * resets the state, hides loading, and either refreshes the list or shows a dialog. Successful
 * adds and deletes both end by re-running the query, so the list always comes from the device's
 * own output.
 */
package com.h3c.oasis.other.activity.fragment.ble_old.ble.transfer;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.h3c.oasis.base.utils.StringUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.ble_old.adapter.SwitchVlanListAdapter;
import com.h3c.oasis.other.activity.fragment.ble_old.adapter.SwitchVlanListAdapter.OnItemActionListener;
import com.h3c.oasis.other.activity.fragment.ble_old.bean.BleDeviceBean;
import com.h3c.oasis.other.activity.fragment.ble_old.ble.BleBaseCommunicationAvtivity;
import com.h3c.oasis.other.ui.SwipeListView;

import java.util.ArrayList;

public class BleSwitchVlanActivity extends BleBaseCommunicationAvtivity
		implements OnClickListener,OnItemActionListener {
	public static final int DEFAULT_INDEX = 0;
	
	/**
	 * Result codes posted to handler and consumed in handleMessage; onCommandFailed picks the
	 * failure code from the current commandType.
	 */
	private static final int MSG_GET_VLANS_SUCCESS = 100002;
	private static final int MSG_GET_VLANS_FAILURE = 100001;
	private static final int MSG_ADD_VLAN_FAILURE = 100005;
	private static final int MSG_ADD_VLAN_SUCCESS = 100006;
	private static final int MSG_DELETE_VLAN_FAIL = 100003;
	private static final int MSG_DELETE_VLAN_SUCCESS = 100004;

	public TextView totalVlanView, vlansValueView;
	public SwipeListView vlanListView;
	/**
	 * Flattened VLAN ids with ranges expanded; the adapter holds this same instance, so changes
	 * show only after notifyDataSetChanged.
	 */
	public ArrayList<Integer> vlanList;
	public SwitchVlanListAdapter vlanAdapter;

	public String totalVlans;
	public String vlansValue;

	/**
	 * Number typed in the add dialog, kept across all three add steps and cleared once the add
	 * succeeds or fails.
	 */
	public String vlanInput;
	public int selectedPosition;//记录当前选中的item值
	/**
	 * selectedPosition and selectedVlan are set by onItemDelete, read by delete step 2 and the
	 * success branch, and reset to -1 when no delete is pending.
	 */
	public int selectedVlan;

	@Override
	public int getLayoutId() {
		return R.layout.activity_ble_switch_vlan;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Without a device nothing can be sent, so the screen closes before any view is set up.
		device = (BleDeviceBean) getIntent().getParcelableExtra("device");
		if (device == null) {
			finish();
			return;
		}

		setTitleWithBack(getString(R.string.activity_ble_switch_vlan_title));

		ImageView operateImage = (ImageView) findViewById(R.id.image_operate);
		operateImage.setVisibility(View.VISIBLE);
		operateImage.setOnClickListener(this);
		operateImage.setImageResource(R.drawable.plus);

		totalVlanView = (TextView) findViewById(R.id.total_vlan);
		vlansValueView = (TextView) findViewById(R.id.vlans_value);
		vlanListView = (SwipeListView) findViewById(R.id.vlan_list);
		vlanList = new ArrayList<>();
		vlanAdapter = new SwitchVlanListAdapter(this, vlanList, this);
		vlanListView.setAdapter(vlanAdapter);

		// Query step 1 sends this reset sequence; only when its reply looks complete does step 2
		// send "dis vlan".
		sendQueryCommand(1, "\nreturn\nsys\n");
	}

	@Override
	public void onDeviceReady() {
		bleManager.setPacketMode(3);
		showNotice(getString(R.string.base_ble_dialog_connect_device_success), new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Re-queries only when nothing was loaded yet, so a reconnect keeps an existing
				// list.
				if (vlanList.size() == 0){
					sendQueryCommand(1, "\nreturn\nsys\n");
				}
			}
		});
		noticeDialog.show();
	}

	@Override
	public void onCommandFailed() {
		switch (commandType) {
			case 1://查询vlan
				handler.sendEmptyMessage(MSG_GET_VLANS_FAILURE);
				break;
			case 2://删除vlan
				handler.sendEmptyMessage(MSG_DELETE_VLAN_FAIL);
				break;
			case 3://添加vlan
				handler.sendEmptyMessage(MSG_ADD_VLAN_FAILURE);
				break;
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Clearing commandType before any branch makes notifyReceivedData ignore late chunks until
		// the next command sets it again.
		commandType = -1;
		step = -1;
		hideLoading();

		switch (msg.what) {
			case MSG_GET_VLANS_SUCCESS:
				totalVlanView.setText(totalVlans);
				vlansValueView.setText(vlansValue);
				vlanAdapter.notifyDataSetChanged();
				break;
			case MSG_GET_VLANS_FAILURE:
				showNoticeWithCancel(getString(R.string.msg_get_vlans_failure), new OnClickListener() {
					@Override
					public void onClick(View v) {
						sendQueryCommand(1, "\nreturn\nsys\n");
					}
				}, true, null);
				noticeDialog.show();
				break;
			case MSG_DELETE_VLAN_FAIL:
				showNoticeWithCancel(getString(R.string.msg_delete_vlan_faliure), new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Retrying reuses selectedVlan, which is still set because only the cancel
						// path clears it.
						sendCommand(2, "\nreturn\nsys\n", 1, getString(R.string.msg_delete_vlan));
					}
				}, true, new OnClickListener() {
					@Override
					public void onClick(View v) {
						selectedPosition = -1;
						selectedVlan = -1;
					}
				});
				noticeDialog.show();
				break;
			case MSG_DELETE_VLAN_SUCCESS:
				// Removes by index right away; the following query clears and rebuilds the whole
				// list from device output anyway.
				vlanList.remove(selectedPosition);
				vlanAdapter.notifyDataSetChanged();
				selectedPosition = -1;
				selectedVlan =-1;
				sendQueryCommand(1, "\nreturn\nsys\n");
				break;
			case MSG_ADD_VLAN_FAILURE:
				vlanInput = null;
				showNotice(getString(R.string.msg_add_vlan_failure), null);
				noticeDialog.show();
				break;
			case MSG_ADD_VLAN_SUCCESS:
				vlanInput = null;
				sendQueryCommand(1, "\nreturn\nsys\n");
				break;
		}
		return true;
	}

	//发送查询vlan列表的命令，step为当前步骤
	public void sendQueryCommand(int step, String command){
		// Fixes commandType at 1 and uses the query loading text, so the step passed in is what
		// handleQueryResponse switches on.
		sendCommand(1, command, step, getString(R.string.msg_get_vlans));
	}

	/**
	 * 查询vlan列表
	 */
	public void handleQueryResponse(String response) {
		switch (step) {
			case 1:
				// A chunk counts as complete only if it contains "[" and ends with "]"; otherwise
				// the partial text goes to scheduleTimeout with this type, step and failure code.
				if (response.contains("[") && response.endsWith("]")) {//确保接收完
					sendQueryCommand(2, "dis vlan\n");
				} else {
					scheduleTimeout(response, 1, 1, MSG_GET_VLANS_FAILURE);
				}
				break;
			case 2:
				if (response.contains("[") && response.endsWith("]")) {//确保接收完
					// Earlier partial chunks are prepended so the patterns below see the whole
					// "dis vlan" output.
					response = joinResponses() + response;
					//首先获取总共有多少vlan
					String totalVlans = StringUtil.getNeedStr(response, "Total VLANs: [0-9]+");

					//获取VLAN列表
					String vlansValue = StringUtil.getNeedStr(response, "1\\(default\\)[, 0-9-]*");

					// If only vlansValue is null, the replace below throws; notifyReceivedData
					// catches that and reports it through onCommandFailed.
					if (totalVlans == null && vlansValue == null){
						handler.sendEmptyMessage(MSG_GET_VLANS_FAILURE);
					} else {
						vlanList.clear();
						BleSwitchVlanActivity.this.totalVlans = totalVlans;
						BleSwitchVlanActivity.this.vlansValue = vlansValue;

						// Example: "1(default), 10, 20-22" loses spaces and "(default)" to become
						// "1,10,20-22", which splits into "1", "10" and "20-22" and fills the list
						// with 1, 10, 20, 21, 22.
						String[] vlans = vlansValue.replace(" ", "").replace("(default)", "").split(",");

						for (int i = 0; i < vlans.length; i++){
							String v = vlans[i];

							if (v.contains("-")){//VLAN范围
								String[] vl = v.split("-");
								// Only a range with exactly two bounds is expanded; any other
								// dashed token adds nothing.
								if (vl.length == 2){
									int start = Integer.parseInt(vl[0]);
									int end = Integer.parseInt(vl[1]);
									for (; start <= end; start++){
										vlanList.add(start);
									}
								}
							}else {
								vlanList.add(Integer.parseInt(v));
							}
						}
						handler.sendEmptyMessage(MSG_GET_VLANS_SUCCESS);
					}
				} else {
					scheduleTimeout(response, 1, 2, MSG_GET_VLANS_FAILURE);
				}

				break;
		}
	}

	/**
	 * 删除vlan
	 */
	public void handleDeleteVlanResponse(String response){
		switch (step){
			case 1:
				if (response.contains("[") && response.endsWith("]")){
					// Step 2 sends the delete for the VLAN saved in onItemDelete.
					sendCommand(2, "undo vlan " + selectedVlan + "\n", 2, getString(R.string.msg_delete_vlan));
				}else {
					scheduleTimeout(response, 2, 1, MSG_DELETE_VLAN_FAIL);
				}
				break;
			case 2:
				if (response.contains("[") && response.endsWith("]")){
					response = joinResponses() + response;
					// The device gives no status code, so failure is detected only by these texts
					// in the joined output.
					if (response.contains("Unrecognized command")
							|| response.contains("Cannot delete")){
						handler.sendEmptyMessage(MSG_DELETE_VLAN_FAIL);
					}else {
						handler.sendEmptyMessage(MSG_DELETE_VLAN_SUCCESS);
					}
				}else {
					scheduleTimeout(response, 2, 2, MSG_DELETE_VLAN_FAIL);
				}
				break;
		}
	}

	public void handleAddVlanResponse(String response){
		switch (step){
			case 1:
				if (response.contains("[") && response.endsWith("]")){
					// Step 2 creates the VLAN with the number from the dialog.
					sendCommand(3, "vlan " + vlanInput + "\n", 2, getString(R.string.msg_add_vlan));
				} else {
					scheduleTimeout(response, 3, 1, MSG_ADD_VLAN_FAILURE);
				}
				break;
			case 2:
				if (response.contains("[") && response.endsWith("]")){
					// The joined output is checked, but response itself is left unchanged for step
					// 3.
					if ((joinResponses() + response).contains("Unrecognized command")){
						handler.sendEmptyMessage(MSG_ADD_VLAN_FAILURE);
					} else {
						// After creation succeeds, step 3 sends quit and then inter vlan with the
						// same number; only that reply decides the final result.
						sendCommand(3, "quit\ninter vlan " + vlanInput + "\n", 3, getString(R.string.msg_add_vlan));
					}
				} else {
					scheduleTimeout(response, 3, 2, MSG_ADD_VLAN_FAILURE);
				}
				break;
			case 3:
				if (response.contains("[") && response.endsWith("]")){
					response = joinResponses() + response;
					if (response.contains("Unrecognized command")){
						handler.sendEmptyMessage(MSG_ADD_VLAN_FAILURE);
					}else {
						handler.sendEmptyMessage(MSG_ADD_VLAN_SUCCESS);
					}
				}else {
					scheduleTimeout(response, 3, 3, MSG_ADD_VLAN_FAILURE);
				}
				break;
		}
	}//end_handleAddVlanResponse

	@Override
	public void notifyReceivedData(String response) {
		super.notifyReceivedData(response);
		// commandType below 1 means no operation is pending, because handleMessage sets it to -1
		// after each result.
		if (commandType < 1){
			return;
		}
		if (null != response){
			// 不同的命令不同的处理方式
			try {
				switch (commandType){
					case 1://查询vlan
						handleQueryResponse(response);
						break;
					case 2://删除vlan
						handleDeleteVlanResponse(response);
						break;
					case 3://添加vlan
						handleAddVlanResponse(response);
						break;
				}
			} catch (Exception e){
				e.printStackTrace();
				onCommandFailed();
			}
		}else {
			// A null chunk gets an exception built only so its trace is printed before the failure
			// path runs.
			Exception e = null;
			try {
				throw e = new NullPointerException(getString(R.string.exception_recieve_nothing));
			} catch (Exception ex) {
				e.printStackTrace();
				onCommandFailed();
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.image_operate) {//添加VLAN
			vlanInput = null;

			final View view = View.inflate(this, R.layout.view_alertdialog_add_vlan, null);

			WindowManager windowManager = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
			Display display = windowManager.getDefaultDisplay();
			final Dialog dialog = new Dialog(BleSwitchVlanActivity.this, R.style.AlertDialogStyle);
			dialog.setContentView(view);
			// The dialog content is sized to 85% of the display width, with height wrapping its
			// content.
			view.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 0.85), LayoutParams.WRAP_CONTENT));

			final EditText inputView = (EditText) view.findViewById(R.id.txt_edit);
			view.findViewById(R.id.btn_pos).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					vlanInput = inputView.getText().toString().trim();

					// Only numeric input starts the add; otherwise a toast is shown and the dialog
					// stays open. The number's range is not checked here.
					if (StringUtil.isNumber(vlanInput)){
						sendCommand(3, "\nreturn\nsys\n", 1, getString(R.string.msg_add_vlan));
						hideSoftKeyboard(inputView);
						dialog.dismiss();
					}else {
						ToastUtil.showToastBottom(getString(R.string.msg_input_vlan_name));
					}
				}
			});
			view.findViewById(R.id.btn_neg).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					hideSoftKeyboard(inputView);
					dialog.dismiss();
				}
			});
			dialog.show();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request 100 is the config screen opened in onItemClick; these two result codes are
		// passed up unchanged and this screen closes.
		if (requestCode == 100){
			switch (resultCode){
				case 1000010:
					setResult(1000010);
					finish();
					break;
				case 1001000:
					setResult(1001000);
					finish();
					break;

			}
		}
	}

	@Override
	public void onItemClick(View paramView, int position) {
		Intent intent = new Intent(this, BleSwitchVlanConfigActivity.class);
		// Passes the VLAN id as an Integer along with the same device, so the config screen talks
		// to the same switch.
		intent.putExtra("vlan", vlanList.get(position));
		intent.putExtra("device", device);
		startActivityForResult(intent, 100);
	}

	@Override
	public void onItemDelete(View view, int position) {
		// Ignores a delete position that is no longer inside the list.
		if (position >= vlanList.size()){
            return;
        }

        //保存当前位置和vlan id
        selectedPosition = position;
        selectedVlan = vlanList.get(position);
        // Starts delete step 1; handleDeleteVlanResponse sends the actual undo command once the
        // reply is complete.
        sendCommand(2, "\nreturn\nsys\n", 1, getString(R.string.msg_delete_vlan));
	}
}

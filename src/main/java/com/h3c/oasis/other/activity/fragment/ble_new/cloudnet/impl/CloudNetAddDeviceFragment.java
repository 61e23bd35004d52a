/*
 * Lets the user add a device to the current shop by entering an alias and a serial number, which
 * can be typed, passed in through the "device_sn" argument or filled in from a scan result posted
 * on EventBus as a String. Tapping add validates both fields, asks the presenter whether the
 * device exists, then builds and submits an add request. The presenter's callbacks drive the rest,
 * showing toasts or dialogs and closing the fragment. A result that arrives while the fragment is
 * stopped is kept in resumeRunListener and run on the next onResume.
 */
package com.h3c.oasis.other.activity.fragment.ble_new.cloudnet.impl;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.h3c.oasis.base.domain.common.BoolStrBean;
import com.h3c.oasis.base.listener.ResumeRunListener;
import com.h3c.oasis.base.utils.StringUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.BaseFragmentActivity;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.ble_new.cloudnet.ICloudNetAddDeviceFragmentView;
import com.h3c.oasis.other.activity.impl.CloudNetActivity;
import com.h3c.oasis.other.domain.requset.device_manage.AddDeviceRequest;
import com.h3c.oasis.other.presenter.cloudnet.ICloudNetAddDeviceFragmentPresenter;
import com.h3c.oasis.other.qrcode.ScannerActivity;

import java.util.ArrayList;

import fenbevel.cloudnet4.AddCloudNetDevicePresenter;
import fenbevel.popup.EditTextUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CloudNetAddDeviceFragment extends BaseStacksFragment<ICloudNetAddDeviceFragmentPresenter, CloudNetActivity> implements ICloudNetAddDeviceFragmentView, View.OnClickListener, BaseFragmentActivity.KeyBackEventListener {
	public EditText deviceAliasEdit;
	public EditText deviceSnEdit;

	/**
	 * Deferred success action set by addDeviceSuccess when the fragment is stopped; onResume runs
	 * it at most once and then clears it.
	 */
	public ResumeRunListener resumeRunListener;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Stays registered until onDestroyView so onScanResult can receive the scanner's String
		// result.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroyView() {
		EventBus.getDefault().unregister(this);
		super.onDestroyView();
	}

	@Override
	public int getContentView() {
		return R.layout.fragment_cloud_net_add_device;
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		initBackView(this);
		initTitleView(R.string.cloud_net_add_device_title);
		findViewById(R.id.cloud_net_add_device).setOnClickListener(this);
		TextView shopName = (TextView) findViewById(R.id.cloud_net_shop_name);
		deviceAliasEdit = (EditText) findViewById(R.id.cloud_net_device_alias);
		deviceSnEdit = (EditText) findViewById(R.id.cloud_net_device_sn);
		findViewById(R.id.scan_code).setOnClickListener(this);

		ViewUtil.setTextViewText(shopName, mActivity.getShopBean().getShopName());

		Bundle arguments = getArguments();

		if (arguments != null) {
			// The empty default leaves the field blank when the key is absent.
			String deviceSn = arguments.getString("device_sn", "");
			deviceSnEdit.setText(deviceSn);
		}

		initLoadingView();
	}

	@Override
	public ICloudNetAddDeviceFragmentPresenter initPresenter() {
		return new AddCloudNetDevicePresenter(this);
	}

	@Override
	public void onClick(View v) {
		if (isClickIllegal()) {
			return;
		}

		final int vid = v.getId();

		if (vid == R.id.back) {
			onBackKeyDown();
		} else if (vid == R.id.cloud_net_add_device) {
			// Checks the alias before the serial, so only the first problem is reported; the alias
			// must be non-empty after trimming and at most 30 characters, so a 31-character alias
			// gets the illegal-name toast.
			String deviceAlias = EditTextUtil.getTrimmedText(deviceAliasEdit);

			if (TextUtils.isEmpty(deviceAlias)) {
				ToastUtil.showToastBottom(R.string.cloud_net_add_device_toast_input_device_name);
			} else if (deviceAlias.length() > 30) {
				ToastUtil.showToastBottom(R.string.cloud_net_add_device_toast_device_name_illegal);
			} else {
				String deviceSn = EditTextUtil.getTrimmedText(deviceSnEdit);

				if (TextUtils.isEmpty(deviceSn)) {
					ToastUtil.showToastBottom(R.string.cloud_net_add_device_toast_input_device_sn);
				} else if (!StringUtil.isLegalDeviceSn(deviceSn)) {
					ToastUtil.showToastBottom(R.string.cloud_net_add_device_toast_device_sn_illegal);
				} else {
					// This loading view stays up through both the existence check and the add
					// request; it is hidden only on a negative check, on add success or on add
					// failure.
					showLoadingView(R.string.cloud_net_add_device_loading_add_device);
					mPresenter.checkDeviceExist(deviceSn);
				}
			}
		}  else if (vid == R.id.scan_code) {
			// Clearing first means a rejected scan leaves the serial field empty rather than
			// keeping the old value.
			deviceSnEdit.setText("");
			boolean privacy = true;

			// Without camera permission the scanner is not opened; after granting, the user has to
			// tap scan again, because the permission callback only reports a denial.
			if (mActivity.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
				privacy = false;
				requestPermissions(new String[]{Manifest.permission.CAMERA}, 104);
			}

			if (privacy) {
				startActivity(new Intent(mActivity, ScannerActivity.class));
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		mActivity.registerKeyBackEventListener(this);
	}

	@Override
	public void onStop() {
		mActivity.unregisterKeyBackEventListener();
		super.onStop();
	}

	@Override
	public void onBackKeyDown() {
		// Back only asks for confirmation and closes the fragment if the user accepts the dialog.
		ViewUtil.showNoticeDialog(mActivity, getString(R.string.oasis_add_or_not), true, view -> mActivity.finishCurrFragment());
	}

	/**
	 * Reads both fields again at submit time and sends one Data entry with optType 0, holding one
	 * Device with devType 1.
	 */
	public final void submitAddDevice() {
		String deviceAlias = EditTextUtil.getTrimmedText(deviceAliasEdit);
		String deviceSn = EditTextUtil.getTrimmedText(deviceSnEdit);

		AddDeviceRequest request = new AddDeviceRequest();
		request.setShopId(mActivity.getShopBean().getId());
		ArrayList<AddDeviceRequest.Data> data = new ArrayList<>();
		request.setData(data);
		// Data and Device objects come from the request and are filled after being added to lists
		// already attached to it.
		AddDeviceRequest.Data req = request.getDataObj();
		data.add(req);
		req.setOptType(0);
		ArrayList<AddDeviceRequest.Device> devices = new ArrayList<>();
		req.setDevices(devices);
		AddDeviceRequest.Device device = request.getDeviceObj();
		devices.add(device);
		device.setDevAlias(deviceAlias);
		device.setDevSn(deviceSn);
		device.setDevType(1);
		showLoadingView(R.string.cloud_net_add_device_loading_add_device);
		mPresenter.addDevice(request);
	}

	@Override
	public void checkDeviceExistSuccess(BoolStrBean data) {
		// A true status means the device can be added; otherwise the returned string is shown in a
		// dialog and the flow stops.
		if (data.isStatus()) {
			submitAddDevice();
		} else {
			hideLoadingView();
			String deviceName = data.getStrValue();
			ViewUtil.showNoticeDialog(mActivity, deviceName);
		}
	}

	@Override
	public void checkDeviceExistFailure(int errorCode, String msg) {
		//验证重名不成功不影响下一步操作，继续提交添加
		submitAddDevice();
	}

	@Override
	public void addDeviceSuccess(String deviceName) {
		hideLoadingView();

		// An empty name gives a toast and closes at once; a non-empty name is shown in a dialog
		// that closes the fragment when the user confirms.
		if (TextUtils.isEmpty(deviceName)) {
			// While stopped, the toast and close wait for onResume instead of running now.
			if (isFragmentStop) {
				resumeRunListener = () -> {
					ToastUtil.showToastBottom(R.string.oasis_add_success);
					mActivity.finishCurrFragment();
				};
			} else {
				ToastUtil.showToastBottom(R.string.oasis_add_success);
				mActivity.finishCurrFragment();
			}
		} else {
			ViewUtil.showNoticeDialog(mActivity, getString(R.string.oasis_add_success_s, deviceName), view -> mActivity.finishCurrFragment());
		}
	}

	@Override
	public void addDeviceFailure(int errorCode, String msg) {
		hideLoadingView();
		ViewUtil.showNoticeDialog(mActivity, msg);
	}

	@Override
	public void onResume() {
		super.onResume();

		// A hidden fragment skips the deferred action, and it is cleared either way, so it is
		// dropped.
		if (!isHidden()) {
			if (resumeRunListener != null) {
				resumeRunListener.onResumeRun();
			}
		}

		resumeRunListener = null;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		// Checks the current permission state rather than requestCode or grantResults, and toasts
		// only when the camera is still denied.
		if (mActivity.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			ToastUtil.showToastBottom(R.string.oasis_no_permission_camera);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onScanResult(String result) {
		// Scanned text must pass the same serial check as typed input before it fills the field.
		if (StringUtil.isLegalDeviceSn(result)) {
			deviceSnEdit.setText(result);
		} else {
			ToastUtil.showToastBottom(R.string.cloud_net_add_device_toast_scan_device_sn_error);
		}
	}
}

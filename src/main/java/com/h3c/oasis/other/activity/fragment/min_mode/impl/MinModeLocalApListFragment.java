/*
 * Lists the devices of one type from a local topology result and opens a device's monitor page
 * when one is tapped. A sticky MinModeLocalApListMonitorMessage carries the raw JSON result, the
 * device type key and the topology; it is delivered when onCreate registers with EventBus.
 * initView and onRefresh clear the shared deviceList and start a LocalApListRxWork that is given
 * this fragment. The static addDevicesFromJson turns each JSON entry under the type key into a
 * DeviceBean appended to deviceList. For APs it also fills in the upstream AC or gateway and its
 * credentials from topoBean. finishLoading ends whichever loading indicator is showing.
 */
package com.h3c.oasis.other.activity.fragment.min_mode.impl;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.h3c.oasis.base.listener.OnItemClickListener;
import com.h3c.oasis.base.utils.FileUtil;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.min_mode.IMinModeApListFragmentView;
import com.h3c.oasis.other.activity.impl.MinModeActivity;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.device.DeviceCustomType;
import com.h3c.oasis.other.domain.message.min_mode.MinModeLocalApListMonitorMessage;
import com.h3c.oasis.other.domain.message.min_mode.MinModeLocalDeviceMonitorMessage;
import com.h3c.oasis.other.domain.min_mode.ApInfoBean;
import com.h3c.oasis.other.domain.requset.device_manage.ModifyDeviceRequest;
import com.h3c.oasis.other.domain.response.shop_manage.LocalGatewayBean;
import com.h3c.oasis.other.domain.response.shop_manage.LocalTopo;
import com.h3c.oasis.other.domain.response.shop_manage.LocalTopoBean;
import com.h3c.oasis.other.presenter.min_mode.IMinModeApListFragmentPresenter;
import com.h3c.oasis.other.utils.wuwei.RxUtiles;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import fenbevel.minmode.LocalApListRxWork;
import fenbevel.minmode.RecyclerViewUtil;
import fenbevel.minmode2.MinModeApListPresenter;
import fenbevel.adapter4.DeviceAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MinModeLocalApListFragment extends BaseMinModeFragment implements IMinModeApListFragmentView, OnRefreshListener, View.OnClickListener, OnItemClickListener<DeviceBean> {
    public static final int DEFAULT_FLAG = 0;
    public SmartRefreshLayout refreshLayout;
    /**
     * True only while a pull-to-refresh is in progress, so finishLoading knows to end the refresh
     * animation rather than hide the loading overlay.
     */
    public boolean refreshing = false;
    public JSONObject result;
    public LocalTopoBean topoBean;
    public DeviceAdapter adapter;
    /**
     * The same list the adapter displays; addDevicesFromJson appends to it, so it must be cleared
     * before each new load.
     */
    public ArrayList deviceList;
    public String type;

    @Override
    public int getContentView() {
        return R.layout.fragment_min_mode_ap_list;
    }

    @Override
    public void initView(Bundle bundle) {
        initBackView(this);
        // Picks the title from the device type key: "ap" or "cloudap" get the AP list title,
        // "switch" the switch title, and any other value, including null, the generic device
        // title.
        if ("ap".equals(type) || "cloudap".equals(type)){
            initTitleView(R.string.ap_list_title);
        } else if ("switch".equals(type)){
            initTitleView(R.string.switch_list_title);
        } else {
            initTitleView(R.string.device_list_title);
        }
        findViewById(R.id.layout_title).setVisibility(View.GONE);
        initLoadingView();
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(this);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // The list returned here is passed straight to the adapter, so entries added to deviceList
        // later appear once the adapter is notified.
        deviceList = RecyclerViewUtil.setupRecyclerView(recyclerView, null, new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(adapter = new DeviceAdapter(mActivity, deviceList));
        adapter.setOnItemClickListener(this);

        if (result == null) {
            finishLoading(false);
            ToastUtil.showToastBottom(getString(R.string.oasis_get_failure));
            return;
        }
        if (!refreshing) {
            showLoadingView();
        }
        // Appending is cumulative, so clearing first keeps a reload from showing every device
        // twice.
        deviceList.clear();
        RxUtiles.startRx(new LocalApListRxWork(this));
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onParamsEvent(MinModeLocalApListMonitorMessage apListMessage) {
        // Removing the sticky event once consumed keeps a later registration from receiving the
        // same parameters again.
        EventBus.getDefault().removeStickyEvent(apListMessage);
        result = apListMessage.getResult();
        type = apListMessage.getType();
        topoBean = apListMessage.getTopoBean();
    }

    @Override
    public void onClick(View v) {
        // Clicks that ViewUtil.isClickIllegal rejects are dropped before any navigation happens.
        if (ViewUtil.isClickIllegal()) {
            return;
        }
        if (v.getId() == R.id.back) {
            mActivity.finishCurrFragment();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refreshing = true;
        if (result == null) {
            finishLoading(false);
            ToastUtil.showToastBottom(getString(R.string.oasis_get_failure));
            return;
        }
        if (!refreshing) {
            showLoadingView();
        }
        deviceList.clear();
        RxUtiles.startRx(new LocalApListRxWork(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Clears by class any message still pending, so the next instance of this fragment does
        // not pick up stale parameters.
        EventBus.getDefault().removeStickyEvent(MinModeLocalApListMonitorMessage.class);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public IMinModeApListFragmentPresenter initPresenter() {
        return new MinModeApListPresenter(this);
    }

    /**
     * Called with the load outcome; a pull-to-refresh gets finishRefresh(isSuccess), otherwise the
     * full-screen loading view is hidden and the flag is ignored.
     */
    public final void finishLoading(boolean isSuccess) {
        if (refreshing) {
            refreshing = false;
            refreshLayout.finishRefresh(isSuccess);
        } else {
            hideLoadingView();
        }
    }

    @Override
    public void modifyCloudApSuccess(ModifyDeviceRequest requestBean) {
    }

    @Override
    public void modifyCloudApFailure(int errorType, String msg) {

    }

    @Override
    public void deleteCloudApSuccess(DeviceBean apBean) {

    }

    @Override
    public void deleteCloudApFailure(int errorType, String msg) {

    }

    @Override
    public void getCloudApListOfShopSuccess(long shopId, List<DeviceBean> staBeans) {

    }

    @Override
    public void getCloudApListOfShopFailure(long shopId, int errorType, String msg) {

    }

    @Override
    public void getFitApListOfShopSuccess(long shopId, List<ApInfoBean> staBeans) {


    }

    @Override
    public void getFitApListOfShopFailure(long shopId, int errorType, String msg) {

    }

    @Override
    public void onItemClickListener(int position, DeviceBean item) {
        // The device is handed over as a sticky event before navigation, so the monitor fragment
        // receives it as soon as it registers, even though it does not exist yet.
        MinModeLocalDeviceMonitorMessage iMinModeLocalDeviceMonitorFragment = new MinModeLocalDeviceMonitorMessage();
        iMinModeLocalDeviceMonitorFragment.setDeviceBean(item);
        EventBus.getDefault().postSticky(iMinModeLocalDeviceMonitorFragment);
        FileUtil.writeLog("getH5.log", "deviceType : onItemClickListener " + item.getCustomType(), true);
        mActivity.nextFragment(MinModeLocalDeviceMonitorFragment.class);
    }

    /**
     * Copies one named key onto its matching DeviceBean setter, and only when the key is present,
     * so a missing key leaves whatever Gson already put in the bean. An unlisted name does
     * nothing.
     */
    public static void copyJsonField(JSONObject jsonObject, DeviceBean bean, String fieldName) throws JSONException {
        if (jsonObject.has(fieldName)) {
            switch (fieldName) {
                case "SN":
                    bean.setDevSn(jsonObject.getString(fieldName));
                    break;
                case "MAC":
                    bean.setMacAddr(jsonObject.getString(fieldName));
                    break;
                case "devIp":
                    bean.setDevIp(jsonObject.getString(fieldName));
                    break;
                case "Model":
                    bean.setDevModel(jsonObject.getString(fieldName));
                    break;
                case "ACIP":
                    bean.setAcIp(jsonObject.getString(fieldName));
                    break;
                case "userName":
                    bean.setUserName(jsonObject.getString(fieldName));
                    break;
                case "password":
                    bean.setPassword(jsonObject.getString(fieldName));
                    break;
                case "Name":
                    bean.setName(jsonObject.getString(fieldName));
                    break;
                case "ApType":
                    bean.setApType(jsonObject.getString(fieldName));
                    break;
            }
        }
    }

    /**
     * Reads the array stored under the type key, for example "ap", and appends one DeviceBean per
     * element to the fragment's deviceList. A null or empty array adds nothing. A JSONException,
     * such as an entry without "Type", stops the loop; devices already appended stay in the list.
     */
    public static void addDevicesFromJson(MinModeLocalApListFragment apListFragment, JSONObject result, String type) throws JSONException {
        JSONArray devicesArray = JsonUtil.getJSONArrayFromJSON(result, type);
        if (devicesArray != null && devicesArray.length() > 0) {
            for (int i = 0; i < devicesArray.length(); i++) {
                JSONObject deviceJson = devicesArray.getJSONObject(i);
                DeviceBean deviceBean = new Gson().fromJson(deviceJson.toString(), DeviceBean.class);
                // Gson fills what it can map, and these calls then set the nine listed keys
                // explicitly through the bean's setters.
                copyJsonField(deviceJson, deviceBean, "SN");
                copyJsonField(deviceJson, deviceBean, "MAC");
                copyJsonField(deviceJson, deviceBean, "devIp");
                copyJsonField(deviceJson, deviceBean, "Model");
                copyJsonField(deviceJson, deviceBean, "ACIP");
                copyJsonField(deviceJson, deviceBean, "userName");
                copyJsonField(deviceJson, deviceBean, "password");
                copyJsonField(deviceJson, deviceBean, "Name");
                copyJsonField(deviceJson, deviceBean, "ApType");
                // getString throws when "Type" is absent, which ends the whole method.
                String preliminaryDeviceType = deviceJson.getString("Type");
                // the password is left out of the logged device data
                JSONObject logObject = new JSONObject(deviceJson.toString());
                logObject.remove("password");
                FileUtil.writeLog("getH5.log", "deviceType : ob " + logObject.toString(), true);
                deviceBean.setCustomType(preliminaryDeviceType);
                if ("gateway".equals(type)) {
                    if (TextUtils.isEmpty(preliminaryDeviceType)) {
                        deviceBean.setCustomType(DeviceCustomType.ROUTER.getCustomType());
                    } else {
                        switch (preliminaryDeviceType.toLowerCase()) {
                            case "ac":
                                deviceBean.setCustomType(DeviceCustomType.AC.getCustomType());
                                break;
                            case "cloudgateway":
                                deviceBean.setCustomType(DeviceCustomType.CLOUD_GATEWAY.getCustomType());
                                break;
                            case "merrouter":
                                deviceBean.setCustomType(DeviceCustomType.MER_ROUTER.getCustomType());
                                break;
                            default:
                                deviceBean.setCustomType(DeviceCustomType.ROUTER.getCustomType());
                                break;
                        }
                    }
                }

                if ("ap".equals(type)) {
                    // An AP with an AC address is matched against the AC lists of every topology
                    // level. The first AC whose devIp equals it supplies upAc, user name, password
                    // and address, and isFind stops both loops. With no match, or with no AC
                    // address at all, the topology gateway supplies the same four values.
                    if (!TextUtils.isEmpty(deviceBean.getAcIp()) && apListFragment.topoBean != null) {
                        boolean isFind = false;
                        for (int j = 0; j < apListFragment.topoBean.getLevel().size(); j++) {
                            List<LocalGatewayBean> gateways = apListFragment.topoBean.getLevel().get(j).getAc();
                            if (gateways != null && gateways.size() > 0) {
                                for (int k = 0; k < gateways.size(); k++) {
                                    if (gateways.get(k).getDevIp().equals(deviceBean.getAcIp())) {
                                        isFind = true;
                                        LocalGatewayBean gw = gateways.get(k);
                                        deviceBean.setUpAc(gw.getName());
                                        deviceBean.setUserName(gw.getUserName());
                                        deviceBean.setPassword(gw.getPassword());
                                        deviceBean.setAcIp(gw.getDevIp());
                                        break;
                                    }
                                }
                            }
                            if (isFind) {
                                break;
                            }
                        }
                        if (!isFind) {
                            deviceBean.setUpAc(apListFragment.topoBean.getGateway().getName());
                            deviceBean.setUserName(apListFragment.topoBean.getGateway().getUserName());
                            deviceBean.setPassword(apListFragment.topoBean.getGateway().getPassword());
                            deviceBean.setAcIp(apListFragment.topoBean.getGateway().getDevIp());
                        }
                    } else {
                        if (apListFragment.topoBean != null) {
                            deviceBean.setUpAc(apListFragment.topoBean.getGateway().getName());
                            deviceBean.setUserName(apListFragment.topoBean.getGateway().getUserName());
                            deviceBean.setPassword(apListFragment.topoBean.getGateway().getPassword());
                            deviceBean.setAcIp(apListFragment.topoBean.getGateway().getDevIp());
                        }
                    }

                    // ApType is then taken from the topology AP node with the same serial. The
                    // break only leaves the current level, so a matching node on a later level
                    // overwrites an earlier one.
                    if (apListFragment.topoBean != null && apListFragment.topoBean.getLevel() != null) {
                        if (!TextUtils.isEmpty(deviceBean.getDevSn())) {
                            for (int j = 0; j < apListFragment.topoBean.getLevel().size(); j++) {
                                List<LocalGatewayBean> nodes = apListFragment.topoBean.getLevel().get(j).getAp();
                                if (nodes == null || nodes.size() <= 0) {
                                    continue;
                                }
                                for (LocalGatewayBean node : nodes) {
                                    if (!TextUtils.isEmpty(node.getSN())) {
                                        if (node.getSN().equals(deviceBean.getDevSn())) {
                                            deviceBean.setApType(node.getApType());
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                String fieldValue = "";
                // Looks for a DeviceCustomType whose custom type equals the type key and uses its
                // display string; if several match, the last one wins. With no match the raw key
                // is used, so model "M1" under key "switch" with no matching constant gives the
                // alias "M1(switch)".
                for (int j = 0; j < DeviceCustomType.values().length; j++) {
                    if (type.equals(DeviceCustomType.values()[j].getCustomType())) {
                        fieldValue = DeviceCustomType.values()[j].getCustomTypeStr();
                    }
                }
                if (TextUtils.isEmpty(fieldValue)) {
                    fieldValue = type;
                }
                if (fieldValue.equals("unknow")) {
                    fieldValue = "unknow";
                }
                deviceBean.setDevAlias(deviceBean.getDevModel() + "(" + fieldValue + ")");
                apListFragment.deviceList.add(deviceBean);
            }
        }
    }
}

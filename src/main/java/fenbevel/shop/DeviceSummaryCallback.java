/*
 * Builds the shop's device counts and topology from the full device list. Every entry counts
 * toward the online, offline and upgradable totals. Every entry except the gateway is then sorted
 * by type into AC, router, switch or AP lists. The gateway, renamed with a type suffix, hangs
 * under the cloud root, and each non-empty list becomes one group node chained below it.
 * attachDevicesToTree assembles the tree, and its RuntimeException propagates if any node finds no
 * parent.
 */
package fenbevel.shop;

import android.text.TextUtils;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.response.shop_manage.DeviceSummaryTopoBean;
import com.h3c.oasis.other.ui.topo.TopoBean;
import com.h3c.oasis.other.ui.topo.TopoDeviceBean;

import java.util.ArrayList;

import fenbevel.jsonbuild.StringBuilderUtil;
import fenbevel.js.StringConcat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceSummaryCallback extends BaseListModel.CodeJsonCallback<DeviceSummaryTopoBean> {

    final ShopManageFragmentModel shopManageModel2;
    /**
     * The caller's gateway is changed in place (parent, identity and alias) and becomes node 11 of
     * the tree.
     */
    final TopoDeviceBean device;

    public DeviceSummaryCallback(ShopManageFragmentModel shopManageModel2 ,OasisCallback<DeviceSummaryTopoBean> callback, int failureTipResId, TopoDeviceBean device) {
        shopManageModel2.super(callback, failureTipResId);
        this.shopManageModel2 = shopManageModel2;
        this.device = device;
    }

    @Override
    public void onResponseSuccess(JSONObject jsonObject) throws JSONException {

        // The device list sits at data.data. An empty list fails the request instead of producing
        // an empty tree.
        JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONArray("data");
        if (ArrayUtil.isEmpty(jsonArray)) {
            callback.onFailure("data == null");
            return;
        }
        int size = jsonArray.length();
        ArrayList<TopoDeviceBean> acList = new ArrayList<>();
        ArrayList<TopoDeviceBean> routerList = new ArrayList<>();
        ArrayList<TopoDeviceBean> switchList = new ArrayList<>();
        ArrayList<TopoDeviceBean> apList = new ArrayList<>();
        int onlineDeviceCount = 0;
        int offlineDeviceCount = 0;
        int upgradeDeviceCount = 0;
        for (int i = 0; i < size; i++) {
            JSONObject item = jsonArray.getJSONObject(i);
            // Only status 1 counts as online; every other value counts as offline.
            int status = item.getInt("status");
            if (1 == status) {
                onlineDeviceCount++;
            } else {
                offlineDeviceCount++;
            }
            // A device with a non-empty verIdList counts as upgradable.
            JSONArray verIdList = JsonUtil.getJSONArrayFromJSON(item, "verIdList");
            if (!ArrayUtil.isEmpty(verIdList)) {
                upgradeDeviceCount++;
            }
            TopoDeviceBean bean = new TopoDeviceBean();
            String sn = item.getString("devSN");
            // The gateway is skipped only after it has been counted, so it appears in the totals
            // but in no group.
            if (device.getDevSn().equals(sn)) {
                continue;
            }
            int shopId = item.getInt("shopId");
            String alias = item.getString("devAlias");
            String type = item.getString("customType");
            String devModel = item.getString("devModel");
            bean.setShopId(shopId);
            bean.setDevSn(sn);
            bean.setDevAlias(alias);
            bean.setDevType(type);
            bean.setDevModel(devModel);
            bean.setDevStatus(status);
            // Matching is by substring in this order, so a type containing both "ac" and "router"
            // lands in the AC list. A null or unmatched type goes to the AP list.
            if (type != null) {
                if (type.contains("ac")) {
                    acList.add(bean);
                } else if (type.contains("router")) {
                    routerList.add(bean);
                } else if (type.contains("switch")) {
                    switchList.add(bean);
                } else {
                    apList.add(bean);
                }
            } else {
                apList.add(bean);
            }
        }
        TopoBean topoBean = ShopManageFragmentModel.buildCloudRootBean(shopManageModel2);
        TopoDeviceBean cloud = topoBean.getDeviceBean();
        ArrayList<TopoDeviceBean> deviceList = new ArrayList<>();
        // Parent id Integer.MAX_VALUE matches the cloud root's identity.
        device.addParentBean(ShopManageFragmentModel.newParentBean(shopManageModel2, Integer.MAX_VALUE));
        device.setIdentity(11);
        String alias = device.getDevAlias();
        if (!TextUtils.isEmpty(alias)) {
            // Aliases of 11 characters or more become the first four, "..." and the last four. For
            // example, "ABCDEFGHIJKL" becomes "ABCD...IJKL".
            if (alias.length() >= 11)
                alias = StringConcat.concat(alias.substring(0, 4), "...", alias.substring(alias.length() - 4));
        }
        // Unlike the substring match above, this is an exact match. Any other type gets the AP
        // suffix.
        switch (device.getDevType()) {
            case "ac":
                device.setDevAlias(StringBuilderUtil.startBuilder(alias).append(ShopManageFragmentModel.getBracketAcText(shopManageModel2,R.string.oasis_brackets_ac)).toString());
                break;
            case "router":
                device.setDevAlias(StringBuilderUtil.startBuilder(alias).append(ShopManageFragmentModel.getBracketRouterText(shopManageModel2,R.string.oasis_brackets_router)).toString());
                break;
            case "switch":
                device.setDevAlias(StringBuilderUtil.startBuilder(alias).append(ShopManageFragmentModel.getBracketSwitchText(shopManageModel2,R.string.oasis_brackets_switch)).toString());
                break;
            default:
                device.setDevAlias(StringBuilderUtil.startBuilder(alias).append(ShopManageFragmentModel.getBracketApText(shopManageModel2,R.string.oasis_brackets_ap)).toString());
                break;
        }
        // Fixed identities link the groups: gateway 11, router 21, AC 31, switch 41, AP 51.
        deviceList.add(device);
        TopoDeviceBean routerBean = null;
        if (!ArrayUtil.isEmpty(routerList)) {
            String name =ShopManageFragmentModel.getAppRouterText(shopManageModel2,R.string.oasis_app_router);
            routerBean = ShopManageFragmentModel.newGroupBean(shopManageModel2,21, routerList, name, "router");
            routerBean.addParentBean(ShopManageFragmentModel.newParentBean(shopManageModel2, 11));
            deviceList.add(routerBean);
        }
        TopoDeviceBean switchBean = null;
        if (!ArrayUtil.isEmpty(switchList)) {
            String name = ShopManageFragmentModel.getAppSwitchText(shopManageModel2,R.string.oasis_app_switch);
            switchBean = ShopManageFragmentModel.newGroupBean(shopManageModel2,41, switchList, name, "switch");
            // Switch and AC groups hang under the router group when one exists, otherwise directly
            // under the gateway.
            if (routerBean == null) {
                switchBean.addParentBean(ShopManageFragmentModel.newParentBean(shopManageModel2, 11));
            } else {
                switchBean.addParentBean(ShopManageFragmentModel.newParentBean(shopManageModel2, 21));
            }
            deviceList.add(switchBean);
        }
        TopoDeviceBean acBean = null;
        if (!ArrayUtil.isEmpty(acList)) {
            String name = ShopManageFragmentModel.getAppAcText(shopManageModel2,R.string.oasis_app_ac);
            acBean = ShopManageFragmentModel.newGroupBean(shopManageModel2,31, acList, name, "ac");
            if (routerBean == null) {
                acBean.addParentBean(ShopManageFragmentModel.newParentBean(shopManageModel2, 11));
            } else {
                acBean.addParentBean(ShopManageFragmentModel.newParentBean(shopManageModel2, 21));
            }
            deviceList.add(acBean);
        }
        if (!ArrayUtil.isEmpty(apList)) {
            String name = ShopManageFragmentModel.getAppApText(shopManageModel2,R.string.oasis_app_ap);
            TopoDeviceBean apBean = ShopManageFragmentModel.newGroupBean(shopManageModel2,51, apList, name, "ap");
            // The AP group takes the first existing group in the order switch, AC, router,
            // gateway. With only AC and AP devices it hangs under 31.
            if (switchBean != null) {
                apBean.addParentBean(ShopManageFragmentModel.newParentBean(shopManageModel2, 41));
            } else if (acBean != null) {
                apBean.addParentBean(ShopManageFragmentModel.newParentBean(shopManageModel2, 31));
            } else if (routerBean != null) {
                apBean.addParentBean(ShopManageFragmentModel.newParentBean(shopManageModel2, 21));
            } else {
                apBean.addParentBean(ShopManageFragmentModel.newParentBean(shopManageModel2, 11));
            }
            deviceList.add(apBean);
        }
        // Parents are added before their children, so one pass attaches everything.
        ShopManageFragmentModel.attachDevicesToTree(shopManageModel2,cloud, deviceList);
        DeviceSummaryTopoBean bean = new DeviceSummaryTopoBean();
        bean.setOnlineDeviceCount(onlineDeviceCount);
        bean.setOfflineDeviceCount(offlineDeviceCount);
        bean.setUpgradeDeviceCount(upgradeDeviceCount);
        bean.setTopoBean(topoBean);
        callback.onSuccess(bean);
    }
}

/*
 * Fetches switch interface data over HTTP and turns each JSON reply into bean lists that go to an
 * asynchronous callback: physical entities, loopback names, physical interfaces, interface status
 * and PoE ports, plus two calls that report only success or failure. Every method follows the same
 * path. It builds a URL with a query string or a JSON body, passes it to getRequestCall with the
 * same getCookie argument, and enqueues a CodeJsonCallback that carries the caller's callback and
 * a failure message resource. Where the reply needs parsing, it overrides onResponseSuccess to map
 * one JSON array into beans. No fields are held, so the calls are independent and can run in any
 * order. An array that ArrayUtil.isEmpty reports as empty reaches the caller as null, never as an
 * empty list.
 */
package fenbevel.device_monitor;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.PhyIfStatusBean;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.PhyInterfaceBean;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.PhysicalEntitiesBean;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.PoePortsBean;
import com.h3c.oasis.other.model.device_monitor.IInterfaceManageFragmentModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接口管理Model实现类
 */

public final class InterfaceManageModelImpl extends BaseListModel implements IInterfaceManageFragmentModel {

    /**
     * 获取交换机物理实体信息
     * @param callback 回调接口
     */
    @Override
    public void getDeviceInfoByDevSN(String devSN, long shopId, OasisCallback<List<PhysicalEntitiesBean>> callback) {
        // The resource string is followed directly by "devSN=", so it has to end where a query
        // parameter can start. devSN and shopId are appended as given, so devSN "ABC" and shopId 7
        // end the URL with "devSN=ABC&shopId=7".
        getRequestCall(new StringBuilder()
                        .append(CommonConstants.getReqUrl(R.string.get_dev_info_by_sn))
                        .append("devSN=")
                        .append(devSN)
                        .append("&shopId=")
                        .append(shopId)
                        .toString(), getCookie("NM.Settings.Switches.BasicSettings"))
                .enqueue(new CodeJsonCallback<List<PhysicalEntitiesBean>>(callback,
                R.string.interface_manage_toast_request_failure_please_again) {
            // This runs only for replies the base callback passes on as successful. The entity
            // array sits one level down, under data.PhysicalEntities, whereas getLoopBacked reads
            // its array straight from data.
            @Override
            public void onResponseSuccess(JSONObject object) throws JSONException {
                // object.getJSONObject("data") throws JSONException when data is missing or is not
                // an object, and the exception leaves through the throws clause before callback is
                // reached.
                JSONArray jsonArray = JsonUtil.getJSONArrayFromJSON(object.getJSONObject("data"),
                        "PhysicalEntities");
                // Callers must check for null, because an empty entity array is reported as a null
                // list rather than an empty one.
                if (ArrayUtil.isEmpty(jsonArray)) {
                    // Returning here skips the loop, so each reply calls the callback exactly
                    // once.
                    this.callback.onSuccess(null);
                    return;
                }
                List<PhysicalEntitiesBean> result = new ArrayList<>();
                PhysicalEntitiesBean physicalEntitiesBean;
                JSONObject jsonObject;
                final int length = jsonArray.length();
                for (int i = 0; i < length; i++) {
                    jsonObject = jsonArray.getJSONObject(i);
                    physicalEntitiesBean = new PhysicalEntitiesBean();
                    // Each entry is mapped key by key. The JSON key "Class" is stored through
                    // setClassType, and every other key matches its setter name.
                    physicalEntitiesBean.setChassis(JsonUtil.getIntFromJSON(jsonObject,
                            "Chassis"));
                    physicalEntitiesBean.setClassType(JsonUtil.getIntFromJSON(jsonObject,
                            "Class"));
                    physicalEntitiesBean.setContainedIn(JsonUtil.getIntFromJSON(jsonObject,
                            "ContainedIn"));
                    physicalEntitiesBean.setDescription(JsonUtil.getStringFromJSON(jsonObject,
                            "Description"));
                    physicalEntitiesBean.setIfIndex(JsonUtil.getIntFromJSON(jsonObject,
                            "IfIndex"));
                    physicalEntitiesBean.setName(JsonUtil.getStringFromJSON(jsonObject,
                            "Name"));
                    physicalEntitiesBean.setParentRelPos(JsonUtil.getIntFromJSON(jsonObject,
                            "ParentRelPos"));
                    physicalEntitiesBean.setPhysicalIndex(JsonUtil.getIntFromJSON(jsonObject,
                            "PhysicalIndex"));
                    physicalEntitiesBean.setSlot(JsonUtil.getIntFromJSON(jsonObject,
                            "Slot"));
                    physicalEntitiesBean.setSubSlot(JsonUtil.getIntFromJSON(jsonObject,
                            "SubSlot"));
                    physicalEntitiesBean.setVendorType(JsonUtil.getStringFromJSON(jsonObject,
                            "VendorType"));
                    // Entries are appended in the order the server sent them, with no sorting or
                    // de-duplication, so two entries with the same PhysicalIndex both end up in
                    // the list.
                    result.add(physicalEntitiesBean);
                }
                this.callback.onSuccess(result);
            }
        });
    }

    /**
     * 获取Loopback 端口列表
     * @param callback 回调接口
     */
    @Override
    public void getLoopBacked(String devSN, long shopId, OasisCallback<List<String>> callback) {
        // The calls that put devSN and shopId in the URL differ from this one, which sends them as
        // a JSON body with the keys shopId and devSN through the three-argument getRequestCall.
        final String content = JsonUtil.getJsonObject("shopId", shopId,
                "devSN", devSN).toString();
        // Every request in this class passes the same getCookie argument, so they all share one
        // cookie and changing that key affects every call here.
        getRequestCall(CommonConstants.getReqUrl(R.string.get_loop_backed),
                getCookie("NM.Settings.Switches.BasicSettings"), content)
                .enqueue(new CodeJsonCallback<List<String>>(callback,
                R.string.oasis_get_failure) {
            // The loopback reply puts the array directly under data, so getJSONArrayFromJSON is
            // given the top-level object and not a nested data object.
            @Override
            public void onResponseSuccess(JSONObject object) throws JSONException {
                JSONArray jsonArray = JsonUtil.getJSONArrayFromJSON(object, "data");
                // An empty name list arrives as null, so callers must treat null as no loopback
                // entries.
                if (ArrayUtil.isEmpty(jsonArray)) {
                    this.callback.onSuccess(null);
                    return;
                }
                List<String> result = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Each element is read with getString and no bean is built. For example, data
                    // ["x","y"] gives the two-element list x, y in the same order.
                    result.add(jsonArray.getString(i));
                }
                this.callback.onSuccess(result);
            }
        });
    }

    /**
     * Loads all physical interfaces of the device in one request, asking for them sorted by
     * AbbreviatedName ascending, and delivers them as PhyInterfaceBean objects.
     */
    @Override
    public void getPhyIfPage(String devSN, long shopId, OasisCallback<List<PhyInterfaceBean>> callback) {
        StringBuilder builder = new StringBuilder();
        // The fixed suffix requests page 1 with pageSize 10000. One reply therefore carries at
        // most 10000 interfaces, and no further pages are ever requested.
        getRequestCall(builder.append(CommonConstants.getReqUrl(R.string.get_phy_interface_page))
                        .append("devSN=")
                        .append(devSN)
                        .append("&shopId=")
                        .append(shopId)
                        .append("&pageIndex=1&pageSize=10000&sortName=AbbreviatedName&sortType=asc")
                        .toString(),
                getCookie("NM.Settings.Switches.BasicSettings"))
                .enqueue(new CodeJsonCallback<List<PhyInterfaceBean>>(callback, R.string.oasis_get_failure) {
            @Override
            public void onResponseSuccess(JSONObject object) throws JSONException {
                // Both lookups use org.json getters that throw JSONException when data or
                // data.list is absent, so a reply without them never reaches the empty check
                // below.
                JSONObject dataObject = object.getJSONObject("data");
                JSONArray jsonArray = dataObject.getJSONArray("list");
                // As in the other list calls, an empty interface array arrives at the caller as
                // null.
                if (ArrayUtil.isEmpty(jsonArray)) {
                    this.callback.onSuccess(null);
                    return;
                }
                List<PhyInterfaceBean> phyInterfaceList = new ArrayList<>();
                JSONObject jsonObject;
                PhyInterfaceBean phyInterfaceBean;
                final int length = jsonArray.length();
                for (int i = 0; i < length; i++) {
                    jsonObject = jsonArray.getJSONObject(i);
                    phyInterfaceBean = new PhyInterfaceBean();
                    phyInterfaceBean.setAbbreviatedName(JsonUtil.getStringFromJSON(jsonObject,
                            "AbbreviatedName"));
                    // Actual64Bandwidth and ActualSpeed are read with getLongFromJSON, and the
                    // other numeric fields with getIntFromJSON. If a setter's type changes, the
                    // getter used here must change with it.
                    phyInterfaceBean.setActual64Bandwidth(JsonUtil.getLongFromJSON(jsonObject,
                            "Actual64Bandwidth"));
                    phyInterfaceBean.setActualBandwidth(JsonUtil.getIntFromJSON(jsonObject,
                            "ActualBandwidth"));
                    phyInterfaceBean.setActualDuplex(JsonUtil.getIntFromJSON(jsonObject,
                            "ActualDuplex"));
                    phyInterfaceBean.setActualSpeed(JsonUtil.getLongFromJSON(jsonObject,
                            "ActualSpeed"));
                    phyInterfaceBean.setAdminStatus(JsonUtil.getIntFromJSON(jsonObject,
                            "AdminStatus"));
                    // The result of getBooleanFromJSON is compared with 1, so BPDUDrop is set only
                    // when that result is exactly 1; every other value leaves it false.
                    phyInterfaceBean.setBPDUDrop(JsonUtil.getBooleanFromJSON(jsonObject,
                            "BPDUDrop") == 1);
                    phyInterfaceBean.setConfigDuplex(JsonUtil.getIntFromJSON(jsonObject,
                            "ConfigDuplex"));
                    phyInterfaceBean.setConfigSpeed(JsonUtil.getIntFromJSON(jsonObject,
                            "ConfigSpeed"));
                    phyInterfaceBean.setDescription(JsonUtil.getStringFromJSON(jsonObject,
                            "Description"));
                    phyInterfaceBean.setFlowControl(JsonUtil.getIntFromJSON(jsonObject,
                            "FlowControl"));
                    phyInterfaceBean.setIfIndex(JsonUtil.getIntFromJSON(jsonObject,
                            "IfIndex"));
                    phyInterfaceBean.setLinkType(JsonUtil.getIntFromJSON(jsonObject,
                            "LinkType"));
                    phyInterfaceBean.setName(JsonUtil.getStringFromJSON(jsonObject, "Name"));
                    phyInterfaceBean.setOperStatus(JsonUtil.getIntFromJSON(jsonObject,
                            "OperStatus"));
                    phyInterfaceBean.setPVID(JsonUtil.getIntFromJSON(jsonObject, "PVID"));
                    phyInterfaceBean.setPhysicalIndex(JsonUtil.getIntFromJSON(jsonObject,
                            "PhysicalIndex"));
                    phyInterfaceBean.setUntaggedVlanList(JsonUtil.getStringFromJSON(jsonObject,
                            "UntaggedVlanList"));
                    // This key is the lower-case "ifTypeExt", unlike the capitalised keys around
                    // it, and it must match the reply exactly.
                    phyInterfaceBean.setIfTypeExt(JsonUtil.getIntFromJSON(jsonObject,
                            "ifTypeExt"));

                    phyInterfaceList.add(phyInterfaceBean);
                }
                // The list keeps the order of the reply, which is the AbbreviatedName ascending
                // order requested in the URL.
                this.callback.onSuccess(phyInterfaceList);
            }
        });
    }

    /**
     * Fetches per-interface status. The parsing below is identical to getPhyIfStatusFromDevice and
     * only the resource string differs, so a field added to one mapping must also be added to the
     * other.
     */
    @Override
    public void getPhyIfStatus(String devSN, long shopId, OasisCallback<List<PhyIfStatusBean>> callback) {
        StringBuilder builder = new StringBuilder();
        getRequestCall(builder.append(CommonConstants.getReqUrl(R.string.get_phy_interface_status))
                        .append("devSN=")
                        .append(devSN)
                        .append("&shopId=")
                        .append(shopId).toString(),
                getCookie("NM.Settings.Switches.BasicSettings"))
                .enqueue(new CodeJsonCallback<List<PhyIfStatusBean>>(callback, R.string.oasis_get_failure) {
            @Override
            public void onResponseSuccess(JSONObject object) throws JSONException {
                // As in getPhyIfPage, a missing data or data.list throws JSONException instead of
                // producing a null result.
                JSONObject dataObject = object.getJSONObject("data");
                JSONArray jsonArray = dataObject.getJSONArray("list");
                if (ArrayUtil.isEmpty(jsonArray)) {
                    this.callback.onSuccess(null);
                    return;
                }
                JSONObject jsonObject;
                PhyIfStatusBean phyIfStatusBean;
                List<PhyIfStatusBean> phyIfStatusList = new ArrayList<>();
                final int length = jsonArray.length();
                for (int i = 0; i < length; i++) {
                    jsonObject = jsonArray.getJSONObject(i);
                    phyIfStatusBean = new PhyIfStatusBean();
                    phyIfStatusBean.setAbbreviatedName(JsonUtil.getStringFromJSON(jsonObject,
                            "AbbreviatedName"));
                    phyIfStatusBean.setActual64Bandwidth(JsonUtil.getLongFromJSON(jsonObject,
                            "Actual64Bandwidth"));
                    phyIfStatusBean.setActualBandwidth(JsonUtil.getIntFromJSON(jsonObject,
                            "ActualBandwidth"));
                    phyIfStatusBean.setActualSpeed(JsonUtil.getLongFromJSON(jsonObject,
                            "ActualSpeed"));
                    phyIfStatusBean.setAdminStatus(JsonUtil.getIntFromJSON(jsonObject,
                            "AdminStatus"));
                    phyIfStatusBean.setConfigSpeed(JsonUtil.getIntFromJSON(jsonObject,
                            "ConfigSpeed"));
                    phyIfStatusBean.setIfIndex(JsonUtil.getIntFromJSON(jsonObject,
                            "IfIndex"));
                    phyIfStatusBean.setName(JsonUtil.getStringFromJSON(jsonObject,
                            "Name"));
                    phyIfStatusBean.setOperStatus(JsonUtil.getIntFromJSON(jsonObject,
                            "OperStatus"));
                    phyIfStatusBean.setPhysicalIndex(JsonUtil.getIntFromJSON(jsonObject,
                            "PhysicalIndex"));
                    phyIfStatusBean.setIfTypeExt(JsonUtil.getIntFromJSON(jsonObject,
                            "ifTypeExt"));
                    // lowRate becomes true only when getBooleanFromJSON returns exactly 1. This
                    // bean carries status and speed fields only, with no duplex, VLAN or link
                    // type.
                    phyIfStatusBean.setLowRate(JsonUtil.getBooleanFromJSON(jsonObject,
                            "lowRate") == 1);
                    phyIfStatusList.add(phyIfStatusBean);
                }
                this.callback.onSuccess(phyIfStatusList);
            }
        });
    }

    /**
     * Uses the same request shape and parsing as getPhyIfStatus but reads from the
     * get_phy_if_status_from_device resource. The caller chooses which source to read, and both
     * deliver PhyIfStatusBean lists.
     */
    @Override
    public void getPhyIfStatusFromDevice(String devSN, long shopId, OasisCallback<List<PhyIfStatusBean>> callback) {
        StringBuilder builder = new StringBuilder();
        getRequestCall(builder.append(CommonConstants.getReqUrl(R.string.get_phy_if_status_from_device))
                        .append("devSN=")
                        .append(devSN)
                        .append("&shopId=")
                        .append(shopId).toString(),
                getCookie("NM.Settings.Switches.BasicSettings"))
                .enqueue(new CodeJsonCallback<List<PhyIfStatusBean>>(callback, R.string.oasis_get_failure) {
            @Override
            public void onResponseSuccess(JSONObject object) throws JSONException {
                JSONObject dataObject = object.getJSONObject("data");
                JSONArray jsonArray = dataObject.getJSONArray("list");
                if (ArrayUtil.isEmpty(jsonArray)) {
                    this.callback.onSuccess(null);
                    return;
                }
                JSONObject jsonObject;
                PhyIfStatusBean phyIfStatusBean;
                List<PhyIfStatusBean> phyIfStatusList = new ArrayList<>();
                final int length = jsonArray.length();
                for (int i = 0; i < length; i++) {
                    jsonObject = jsonArray.getJSONObject(i);
                    phyIfStatusBean = new PhyIfStatusBean();
                    phyIfStatusBean.setAbbreviatedName(JsonUtil.getStringFromJSON(jsonObject,
                            "AbbreviatedName"));
                    phyIfStatusBean.setActual64Bandwidth(JsonUtil.getLongFromJSON(jsonObject,
                            "Actual64Bandwidth"));
                    phyIfStatusBean.setActualBandwidth(JsonUtil.getIntFromJSON(jsonObject,
                            "ActualBandwidth"));
                    phyIfStatusBean.setActualSpeed(JsonUtil.getLongFromJSON(jsonObject,
                            "ActualSpeed"));
                    phyIfStatusBean.setAdminStatus(JsonUtil.getIntFromJSON(jsonObject,
                            "AdminStatus"));
                    phyIfStatusBean.setConfigSpeed(JsonUtil.getIntFromJSON(jsonObject,
                            "ConfigSpeed"));
                    phyIfStatusBean.setIfIndex(JsonUtil.getIntFromJSON(jsonObject,
                            "IfIndex"));
                    phyIfStatusBean.setName(JsonUtil.getStringFromJSON(jsonObject,
                            "Name"));
                    phyIfStatusBean.setOperStatus(JsonUtil.getIntFromJSON(jsonObject,
                            "OperStatus"));
                    phyIfStatusBean.setPhysicalIndex(JsonUtil.getIntFromJSON(jsonObject,
                            "PhysicalIndex"));
                    phyIfStatusBean.setIfTypeExt(JsonUtil.getIntFromJSON(jsonObject,
                            "ifTypeExt"));
                    // The same rule as in getPhyIfStatus applies here: only a value of 1 sets
                    // lowRate.
                    phyIfStatusBean.setLowRate(JsonUtil.getBooleanFromJSON(jsonObject,
                            "lowRate") == 1);
                    phyIfStatusList.add(phyIfStatusBean);
                }
                this.callback.onSuccess(phyIfStatusList);
            }
        });
    }

    /**
     * Lists the PoE ports of the device. The array comes from data.ports, not from data.list as in
     * the interface calls, and refreshPorts uses the same field mapping.
     */
    @Override
    public void getPoePorts(String devSN, long shopId, OasisCallback<List<PoePortsBean>> callback) {
        StringBuilder builder = new StringBuilder();
        getRequestCall(builder.append(CommonConstants.getReqUrl(R.string.get_poe_ports))
                        .append("devSN=")
                        .append(devSN)
                        .append("&shopId=")
                        .append(shopId).toString(),
                getCookie("NM.Settings.Switches.BasicSettings"))
                .enqueue(new CodeJsonCallback<List<PoePortsBean>>(callback, R.string.oasis_get_failure) {
            @Override
            public void onResponseSuccess(JSONObject object) throws JSONException {
                JSONObject dataObject = object.getJSONObject("data");
                // getJSONArray throws JSONException when ports is absent, so the null result below
                // is reached only for an array that is present.
                JSONArray jsonArray = dataObject.getJSONArray("ports");
                if (ArrayUtil.isEmpty(jsonArray)) {
                    this.callback.onSuccess(null);
                    return;
                }
                JSONObject jsonObject;
                PoePortsBean poePortsBean;
                List<PoePortsBean> poePortsList = new ArrayList<>();
                final int length = jsonArray.length();
                for (int i = 0; i < length; i++) {
                    jsonObject = jsonArray.getJSONObject(i);
                    poePortsBean = new PoePortsBean();
                    poePortsBean.setAbbreviatedName(JsonUtil.getStringFromJSON(jsonObject,
                            "AbbreviatedName"));
                    poePortsBean.setAveragePower(JsonUtil.getIntFromJSON(jsonObject,
                            "AveragePower"));
                    poePortsBean.setCurrentPower(JsonUtil.getIntFromJSON(jsonObject,
                            "CurrentPower"));
                    poePortsBean.setDetectionStatus(JsonUtil.getIntFromJSON(jsonObject,
                            "DetectionStatus"));
                    poePortsBean.setFaultDescription(JsonUtil.getStringFromJSON(jsonObject,
                            "FaultDescription"));
                    // IfEnable is true only when getBooleanFromJSON returns 1. The reply key is
                    // capitalised "IfEnable", while restartPoePorts sends "ifEnable".
                    poePortsBean.setIfEnable(JsonUtil.getBooleanFromJSON(jsonObject,
                            "IfEnable") == 1);
                    poePortsBean.setIfIndex(JsonUtil.getIntFromJSON(jsonObject,
                            "IfIndex"));
                    poePortsBean.setPDDescription(JsonUtil.getStringFromJSON(jsonObject,
                            "PDDescription"));
                    poePortsBean.setPeakPower(JsonUtil.getIntFromJSON(jsonObject,
                            "PeakPower"));
                    poePortsBean.setPortMaxPowerLower(JsonUtil.getIntFromJSON(jsonObject,
                            "PortMaxPowerLower"));
                    poePortsBean.setPortMaxPowerUpper(JsonUtil.getIntFromJSON(jsonObject,
                            "PortMaxPowerUpper"));
                    poePortsBean.setPowerLimit(JsonUtil.getIntFromJSON(jsonObject,
                            "PowerLimit"));
                    poePortsBean.setPriority(JsonUtil.getIntFromJSON(jsonObject,
                            "Priority"));
                    poePortsBean.setPseId(JsonUtil.getIntFromJSON(jsonObject,
                            "PseId"));
                    // Each port takes its devSN from the reply, and this value is not compared
                    // with the devSN that was requested.
                    poePortsBean.setDevSN(JsonUtil.getStringFromJSON(jsonObject,
                            "devSN"));
                    poePortsList.add(poePortsBean);
                }
                this.callback.onSuccess(poePortsList);
            }
        });
    }

    /**
     * Asks the service to read configuration from the device. There is no onResponseSuccess
     * override, so whatever reaches callback on success is left entirely to CodeJsonCallback's own
     * handling.
     */
    @Override
    public void readConfigFromDevice(String devSN, long shopId, OasisCallback<Object> callback) {
        StringBuilder builder = new StringBuilder();
        // This URL is built from getBaseUrl plus getString rather than from getReqUrl. It is also
        // the only request here that passes a third numeric argument, 60, to getRequestCall.
        getRequestCall(builder
                .append(CommonConstants.getBaseUrl())
                .append(CommonConstants.getString(R.string.read_config_from_device))
                .append("devSN=")
                .append(devSN)
                .append("&shopId=")
                .append(shopId)
                .toString(), getCookie("NM.Settings.Switches.BasicSettings"), 60)
                .enqueue(new CodeJsonCallback<Object>(callback, R.string.oasis_request_failure) {});
    }

    /**
     * Although it uses its own resource string, this method parses the reply exactly like
     * getPoePorts, reading data.ports into PoePortsBean objects. Keep both mappings in step when
     * PoePortsBean changes.
     */
    @Override
    public void refreshPorts(String devSN, long shopId, OasisCallback<List<PoePortsBean>> callback) {
        StringBuilder builder = new StringBuilder();
        getRequestCall(builder.append(CommonConstants.getReqUrl(R.string.refresh_ports))
                        .append("devSN=")
                        .append(devSN)
                        .append("&shopId=")
                        .append(shopId)
                        .toString(),
                getCookie("NM.Settings.Switches.BasicSettings"))
                .enqueue(new CodeJsonCallback<List<PoePortsBean>>(callback, R.string.oasis_get_failure) {
            // The field mapping below matches getPoePorts key for key, including the IfEnable
            // equals 1 rule and the per-port devSN.
            @Override
            public void onResponseSuccess(JSONObject object) throws JSONException {
                JSONObject dataObject = object.getJSONObject("data");
                JSONArray jsonArray = dataObject.getJSONArray("ports");
                if (ArrayUtil.isEmpty(jsonArray)) {
                    this.callback.onSuccess(null);
                    return;
                }
                JSONObject jsonObject;
                PoePortsBean poePortsBean;
                List<PoePortsBean> poePortsList = new ArrayList<>();
                final int length = jsonArray.length();
                for (int i = 0; i < length; i++) {
                    jsonObject = jsonArray.getJSONObject(i);
                    poePortsBean = new PoePortsBean();
                    poePortsBean.setAbbreviatedName(JsonUtil.getStringFromJSON(jsonObject,
                            "AbbreviatedName"));
                    poePortsBean.setAveragePower(JsonUtil.getIntFromJSON(jsonObject,
                            "AveragePower"));
                    poePortsBean.setCurrentPower(JsonUtil.getIntFromJSON(jsonObject,
                            "CurrentPower"));
                    poePortsBean.setDetectionStatus(JsonUtil.getIntFromJSON(jsonObject,
                            "DetectionStatus"));
                    poePortsBean.setFaultDescription(JsonUtil.getStringFromJSON(jsonObject,
                            "FaultDescription"));
                    poePortsBean.setIfEnable(JsonUtil.getBooleanFromJSON(jsonObject,
                            "IfEnable") == 1);
                    poePortsBean.setIfIndex(JsonUtil.getIntFromJSON(jsonObject,
                            "IfIndex"));
                    poePortsBean.setPDDescription(JsonUtil.getStringFromJSON(jsonObject,
                            "PDDescription"));
                    poePortsBean.setPeakPower(JsonUtil.getIntFromJSON(jsonObject,
                            "PeakPower"));
                    poePortsBean.setPortMaxPowerLower(JsonUtil.getIntFromJSON(jsonObject,
                            "PortMaxPowerLower"));
                    poePortsBean.setPortMaxPowerUpper(JsonUtil.getIntFromJSON(jsonObject,
                            "PortMaxPowerUpper"));
                    poePortsBean.setPowerLimit(JsonUtil.getIntFromJSON(jsonObject,
                            "PowerLimit"));
                    poePortsBean.setPriority(JsonUtil.getIntFromJSON(jsonObject,
                            "Priority"));
                    poePortsBean.setPseId(JsonUtil.getIntFromJSON(jsonObject,
                            "PseId"));
                    poePortsBean.setDevSN(JsonUtil.getStringFromJSON(jsonObject,
                            "devSN"));
                    poePortsList.add(poePortsBean);
                }
                this.callback.onSuccess(poePortsList);
            }
        });
    }

    /**
     * Parameters come as shopId then devSN, the reverse of every other method here, so callers
     * must not swap them. Each call targets exactly one port, identified by pseId and ifIndex.
     */
    @Override
    public void restartPoePorts(long shopId, String devSN, int pseId, int ifIndex, OasisCallback<Object> callback) {
        // The body holds a single port entry whose ifEnable is always true. For example, pseId 2
        // and ifIndex 5 give poePorts [{"PseId":2,"ifEnable":true,"ifIndex":5}] alongside shopId
        // and devSN. The key casing differs from the reply keys and has to stay as written.
        String content = JsonUtil.getJsonObject("shopId", shopId,
                "devSN", devSN,
                "poePorts", JsonUtil.getJsonArray(
                        JsonUtil.getJsonObject(
                                "PseId", pseId,
                                "ifEnable", true,
                                "ifIndex", ifIndex
                                )
                )).toString();

        // As in readConfigFromDevice, the anonymous callback has an empty body, so success is
        // handled by CodeJsonCallback's default behaviour and failures use the operate-failure
        // message resource passed here.
        getRequestCall(CommonConstants.getReqUrl(R.string.restart_poe_ports),
                getCookie("NM.Settings.Switches.BasicSettings"),
                content)
                .enqueue(new CodeJsonCallback<Object>(callback, R.string.oasis_operate_failure) {});
    }

}

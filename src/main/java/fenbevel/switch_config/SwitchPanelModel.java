/*
 * Builds a switch front-panel description from two chained requests that share one caller
 * callback. getSimpleSwitchPortList fetches per-port status, and SwitchPortListCallback parses it
 * into PhyIfStatusBean objects. Back on the UI thread it calls loadSwitchPanel, whose
 * SwitchPanelParseCallback reads the panel geometry. It then matches each panel slot to a parsed
 * port by a computed ifIndex and returns one SwitchPanelBean. getCableInfo is a separate request
 * for a single interface and does not take part in this chain.
 */
package fenbevel.switch_config;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.min_mode.CableInfoBean;
import com.h3c.oasis.other.domain.min_mode.PanelPortBean;
import com.h3c.oasis.other.domain.min_mode.SwitchPanel;
import com.h3c.oasis.other.domain.min_mode.SwitchPanelBean;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.PhyIfStatusBean;
import com.h3c.oasis.other.model.monitor_ssw.ICableCheckFragmentModel;

import java.util.ArrayList;
import java.util.List;

import fenbevel.device_monitor.ReqUrlBuilder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SwitchPanelModel extends BaseListModel implements ICableCheckFragmentModel {
    @Override
    public void getSimpleSwitchPortList(String devSn, long shopId, OasisCallback<SwitchPanelBean> callback) {
        StringBuilder builder = new StringBuilder();
        // The pieces append devSN, then shopId, as query parameters, so devSn "A1" and shopId 5
        // end the URL with devSN=A1&shopId=5.
        String reqUrl = ReqUrlBuilder.appendReqUrl(R.string.get_phy_interface_status_2, builder, "devSN=", devSn, "&shopId=").append(shopId).toString();
        // shopId and devSn travel inside the callback so the second request can reuse them without
        // model fields.
        getRequestCall(reqUrl, getCookie()).enqueue(new SwitchPortListCallback(this, callback, R.string.oasis_get_failure, shopId, devSn));
    }


    /**
     * This method is reached only from SwitchPortListCallback. The status list must be passed
     * along because the panel parser looks up ports in it.
     */
    private void loadSwitchPanel(long shopId, String devSn, List<PhyIfStatusBean> phyIfStatusList, OasisCallback<SwitchPanelBean> callback) {
        String body = JsonUtil.getJsonObject("shopId", shopId, "devSN", devSn).toString();
        getRequestCall(CommonConstants.getReqUrl(R.string.url_switch_getPanelInfo_2), getCookie(), body).enqueue(new SwitchPanelParseCallback(this, callback, R.string.oasis_get_failure, phyIfStatusList));
    }

    @Override
    public void getCableInfo(long shopId, String devSn, int ifIndex, OasisCallback<CableInfoBean> callback) {
        String body =
                JsonUtil.getJsonObject(
                        "shopId", shopId,
                        "devSN", devSn,
                        "ifIndex", ifIndex
                ).toString();
        // This request passes a string key to getCookie, unlike the panel requests, which use the
        // no-argument form.
        getRequestCall(CommonConstants.getReqUrl(R.string.url_wireTest), getCookie("NM.Settings.Switches.BasicSettings"), body)
                .enqueue(new CodeJsonCallback<CableInfoBean>(callback, R.string.oasis_operate_failure) {
                    @Override
                    public final void onResponseSuccess(JSONObject json) throws JSONException {

                    }
                });
    }

    /**
     * The class is static, but CodeJsonCallback is an inner class of the model, so the constructor
     * must call model.super(...) to bind it to an enclosing instance.
     */
    private static class SwitchPortListCallback extends CodeJsonCallback<SwitchPanelBean> {
        private final SwitchPanelModel model;
        private final long shopId;
        private final String devSn;

        public SwitchPortListCallback(SwitchPanelModel model, OasisCallback<SwitchPanelBean> callback, int failureMsgResId, long shopId, String devSn) {
            model.super(callback, failureMsgResId);
            this.model = model;
            this.shopId = shopId;
            this.devSn = devSn;
        }

        @Override
        public final void onResponseSuccess(JSONObject json) throws JSONException {
            JSONObject dataObj = json.getJSONObject("data");
            JSONArray portListArr = dataObj.getJSONArray("list");
            // An empty port list ends the chain with onSuccess(null) and never issues the panel
            // request, so callers must handle a null result.
            if (ArrayUtil.isEmpty(portListArr)) {
                callback.onSuccess(null);
                return;
            }
            List<PhyIfStatusBean> phyIfStatusList = new ArrayList<>();
            for (int i = 0; i < portListArr.length(); ++i) {
                JSONObject portObj = portListArr.getJSONObject(i);
                PhyIfStatusBean portBean = new PhyIfStatusBean();
                // The keys must match the response exactly, including their mixed case, for
                // example IfIndex but type and uplink.
                portBean.setAdminStatus(JsonUtil.getIntFromJSON(portObj, "AdminStatus"));
                portBean.setIfIndex(JsonUtil.getIntFromJSON(portObj, "IfIndex"));
                portBean.setName(JsonUtil.getStringFromJSON(portObj, "Name"));
                // No separate short name is read, so the abbreviated name is a copy of the full
                // name.
                portBean.setAbbreviatedName(portBean.getName());
                portBean.setOperStatus(JsonUtil.getIntFromJSON(portObj, "OperStatus"));
                portBean.setType(JsonUtil.getIntFromJSON(portObj, "type"));
                portBean.setUplink(JsonUtil.getIntFromJSON(portObj, "uplink"));
                phyIfStatusList.add(portBean);
            }
            model.runOnUiThread(() -> {
                // When the model's isRelease flag is set or callList is null, the panel request is
                // skipped and the caller's callback is never invoked.
                if (model.isRelease || model.callList == null) {
                    return;
                }
                model.loadSwitchPanel(shopId, devSn, phyIfStatusList, callback);
            });
        }

    }

    private static class SwitchPanelParseCallback extends CodeJsonCallback<SwitchPanelBean> {
        private final List<PhyIfStatusBean> phyIfStatusList;

        public SwitchPanelParseCallback(SwitchPanelModel model, OasisCallback<SwitchPanelBean> callback, int defaultErrorMsgResId, List<PhyIfStatusBean> phyIfStatusList) {
            model.super(callback, defaultErrorMsgResId);
            this.phyIfStatusList = phyIfStatusList;
        }

        @Override
        public final void onResponseSuccess(JSONObject dataObj) throws JSONException {
            SwitchPanelBean resultBean = new SwitchPanelBean();
            // portCount and port are read with getInt and getJSONArray, so if either is missing a
            // JSONException is thrown into the base callback's handling.
            JSONObject data = dataObj.getJSONObject("data");
            List<SwitchPanel> panelList = new ArrayList<>();
            SwitchPanel panelBean = new SwitchPanel();
            panelBean.setPortCount(data.getInt("portCount"));
            List<SwitchPanel.Board> boardList = new ArrayList<>();
            SwitchPanel.Board boardBean = new SwitchPanel.Board();
            // Each entry is a column group, given either as an object with up and down keys or as
            // a two-element array with up first and down second.
            JSONArray portListArr = data.getJSONArray("port");
            List<Object> panelDataList = new ArrayList<>();
            if (!ArrayUtil.isEmpty(portListArr)) {
                boolean isUpOneSide = true;
                boolean isDownOneSide = true;
                for (int i = 0; i < portListArr.length(); ++i) {
                    Object item = portListArr.get(i);
                    JSONObject upJsonObj, downJsonObj;
                    if (item instanceof JSONObject) {
                        JSONObject itemJsonObj = (JSONObject) item;
                        upJsonObj = itemJsonObj.getJSONObject("up");
                        downJsonObj = itemJsonObj.getJSONObject("down");
                    } else {
                        JSONArray itemJsonArr = (JSONArray) item;
                        upJsonObj = itemJsonArr.getJSONObject(0);
                        downJsonObj = itemJsonArr.getJSONObject(1);
                    }

                    List<PhyIfStatusBean> upPortList = new ArrayList<>();
                    int upPortCount = JsonUtil.getIntFromJSON(upJsonObj, "ifcount");
                    if (upPortCount > 0) {
                        // A group with up ports clears isUpOneSide for the whole panel, so the
                        // flag stays true only if no group has any up ports.
                        isUpOneSide = false;
                        int step = upJsonObj.getInt("step");
                        int ifnum = upJsonObj.getInt("ifnum");
                        for (int x = 0; x < upPortCount; ++x) {
                            // Slot x maps to ifIndex step*x+ifnum+1. With step 2, ifnum 0 and
                            // ifcount 3, this gives 1, 3, 5. A linear scan finds the matching
                            // status, and a null is added when none matches, so the slot positions
                            // stay aligned.
                            int tempif_index = step * x + ifnum + 1;
                            PhyIfStatusBean phyIfStatusBean = null;
                            for (PhyIfStatusBean tmpBean : phyIfStatusList) {
                                if (tempif_index == tmpBean.getIfIndex()) {
                                    phyIfStatusBean = tmpBean;
                                    break;
                                }
                            }
                            upPortList.add(phyIfStatusBean);
                        }
                    }

                    List<PhyIfStatusBean> downPortList = new ArrayList<>();
                    int downPortCount = JsonUtil.getIntFromJSON(downJsonObj, "ifcount");
                    if (downPortCount > 0) {
                        isDownOneSide = false;
                        int step = downJsonObj.getInt("step");
                        int ifnum = downJsonObj.getInt("ifnum");
                        for (int x = 0; x < downPortCount; ++x) {
                            // The down row uses the same ifIndex formula and null placeholders as
                            // the up row.
                            int tempif_index = step * x + ifnum + 1;
                            PhyIfStatusBean phyIfStatusBean = null;
                            for (PhyIfStatusBean tmpBean : phyIfStatusList) {
                                if (tempif_index == tmpBean.getIfIndex()) {
                                    phyIfStatusBean = tmpBean;
                                    break;
                                }
                            }
                            downPortList.add(phyIfStatusBean);
                        }
                    }
                    // Up and down slots are paired by position, and the longer row sets the count.
                    // With 3 up and 2 down, three PanelPortBeans are built, and the last has only
                    // an up bean.
                    int max = Math.max(upPortList.size(), downPortList.size());
                    for (int x = 0; x < max; ++x) {
                        PanelPortBean portBean = new PanelPortBean();
                        if (x < upPortList.size()) {
                            portBean.setUpBean(upPortList.get(x));
                        }
                        if (x < downPortList.size()) {
                            portBean.setDownBean(downPortList.get(x));
                        }
                        panelDataList.add(portBean);
                    }
                    // A plain Object is added between groups but not after the last one, so 3
                    // groups get 2 separators that consumers must tell apart from PanelPortBean.
                    if (i < portListArr.length() - 1) {
                        panelDataList.add(new Object());
                    }
                }
                // The code is 3 when no group has ports on either side, 2 when only down ports
                // exist, 1 when only up ports exist. When both sides have ports, setOneSidePort is
                // never called.
                if (isUpOneSide && isDownOneSide) {
                    boardBean.setOneSidePort(3);
                } else if (isUpOneSide) {
                    boardBean.setOneSidePort(2);
                } else if (isDownOneSide) {
                    boardBean.setOneSidePort(1);
                }
                // The board is attached only when the port array is non-empty. Otherwise the panel
                // carries portCount but no board list is set.
                boardBean.setPanelDataList(panelDataList);
                boardList.add(boardBean);
                panelBean.setBoardList(boardList);
            }
            // The result always holds exactly one panel, and it goes to the same callback the
            // caller passed to getSimpleSwitchPortList.
            panelList.add(panelBean);
            resultBean.setSwitchPanelList(panelList);
            callback.onSuccess(resultBean);
        }
    }
}

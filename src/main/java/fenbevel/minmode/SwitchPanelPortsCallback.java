/*
 * Builds a switch front-panel layout from a panel JSON reply and joins each panel position to the
 * status of the port at that interface index. An instance is created with the model, the caller's
 * callback and a list of PhyIfStatusBean that has already been fetched. onRequestResponse parses
 * the reply, buildSwitchPanel reads the model name and port count, and buildPanelBoard turns the
 * port groups into one board. Parse errors never reach the caller as failures: the caller always
 * gets a SwitchPanelBean through onSuccess, carrying either the panel list or a status code. Only
 * a transport failure goes to onFailure.
 */
package fenbevel.minmode;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.callback.OkHttpCallback;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.min_mode.PanelPortBean;
import com.h3c.oasis.other.domain.min_mode.SwitchPanel;
import com.h3c.oasis.other.domain.min_mode.SwitchPanelBean;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.PhyIfStatusBean;
import com.h3c.oasis.other.model.min_mode.impl.FarTransFragmentModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SwitchPanelPortsCallback extends OkHttpCallback {
    public final FarTransFragmentModel model;
    public final OasisCallback callback;
    /**
     * This is a raw list, and every element is cast to PhyIfStatusBean; any other element type
     * throws ClassCastException, which buildPanelBoard catches and which leaves that board
     * unfinished.
     */
    public final List ifStatusList;

    public SwitchPanelPortsCallback(FarTransFragmentModel model, OasisCallback callback, List ifStatusList) {
        this.model = model;
        this.callback = callback;
        this.ifStatusList = ifStatusList;
    }


    /**
     * Catches every exception itself and returns whatever was filled in so far. The board list is
     * set only when the "port" array is non-empty, and it then always holds exactly one board.
     */
    public final SwitchPanel buildSwitchPanel(JSONObject jsonObject) {
        SwitchPanel panel = new SwitchPanel();
        try {
            String devModel = jsonObject.getString("devModel");
            panel.setMemberName(devModel);

            int portCount = jsonObject.getInt("portCount");
            panel.setPortCount(portCount);

            List<SwitchPanel.Board> boardList = new ArrayList<>();
            JSONArray array = jsonObject.getJSONArray("port");
            if (!ArrayUtil.isEmpty(array)) {
                SwitchPanel.Board panelBoard = buildPanelBoard(array);
                boardList.add(panelBoard);

                panel.setBoardList(boardList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return panel;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        super.onFailure(call, e);
        // The model is used here only to resolve the failure message.
        String errMsg = FarTransFragmentModel.getStringOrEmpty(model, R.string.oasis_request_failure);
        callback.onFailure(errMsg);
    }

    @Override
    public final void onRequestResponse(Call call, Response response) {
        SwitchPanelBean result = new SwitchPanelBean();
        try {
            // The outer catch covers an unreadable body, invalid JSON and a missing "code", and
            // all of these report status 6.
            String strResp = getResponseResult(response);
            JSONObject obj = new JSONObject(strResp);
            int code = obj.getInt("code");
            if (code == 0) {
                try {
                    JSONObject data = obj.getJSONObject("data");
                    List<SwitchPanel> panelList = new ArrayList<>();
                    // buildSwitchPanel never throws, so the inner catch is reached only through
                    // obj.getJSONObject("data"), for example when "data" is missing.
                    SwitchPanel panel = buildSwitchPanel(data);
                    panelList.add(panel);
                    result.setSwitchPanelList(panelList);
                } catch (Exception e) {
                    e.printStackTrace();
                    // 6: panel data could not be parsed
                    result.setPortPanelStatus(6);
                }
            } else {
                // 5: server returned a non-zero code
                result.setPortPanelStatus(5);
            }
        } catch (Exception e) {
            e.printStackTrace();
            result.setPortPanelStatus(6);
        }
        // Runs on every path through the try blocks, so the caller must check the status on the
        // result rather than expect onFailure for bad data.
        callback.onSuccess(result);
    }

    public final SwitchPanel.Board buildPanelBoard(JSONArray array) {
        SwitchPanel.Board board = new SwitchPanel.Board();
        try {
            boolean isOneSideDown = true;
            boolean isOneSideUp = true;
            List<Object> panelDataList = new ArrayList<>();
            for (int k = 0; k < array.length(); k++) {
                // Each element is either an object with "up" and "down" keys or a two-element
                // array with up at index 0 and down at index 1; any other type fails the cast and
                // ends the loop.
                Object o = array.get(k);

                JSONObject up, down;
                if (o instanceof JSONObject) {
                    JSONObject jo = (JSONObject) o;
                    up = jo.getJSONObject("up");
                    down = jo.getJSONObject("down");
                } else {
                    JSONArray ja = (JSONArray) o;
                    up = ja.getJSONObject(0);
                    down = ja.getJSONObject(1);
                }

                int upIfCount = JsonUtil.getIntFromJSON(up, "ifcount");

                List<PhyIfStatusBean> upPortBeans = new ArrayList<>();
                if (upIfCount > 0) {
                    isOneSideUp = false;
                    // "step" and "ifnum" are read only when this side has ports, and a missing one
                    // throws and abandons the rest of the board.
                    int upStep = up.getInt("step");
                    int upIfNumber = up.getInt("ifnum");
                    for (int n = 0; n < upIfCount; n++) {
                        // Interface indexes are 1-based offsets from ifnum; with ifnum 0, step 2
                        // and ifcount 3 the indexes are 1, 3 and 5.
                        int ifIndex = upIfNumber + (n * upStep) + 1;
                        PhyIfStatusBean portBean = null;
                        // A linear scan takes the first status with a matching index. When none
                        // matches, null is still added so that later ports keep their positions.
                        for (Object ifStatusObj : ifStatusList) {
                            PhyIfStatusBean statusBean = (PhyIfStatusBean) ifStatusObj;
                            if (ifIndex == statusBean.getIfIndex()) {
                                portBean = statusBean;
                                break;
                            }
                        }
                        upPortBeans.add(portBean);
                    }
                }

                int downIfCount = JsonUtil.getIntFromJSON(down, "ifcount");
                List<PhyIfStatusBean> downPortBeans = new ArrayList<>();
                if (downIfCount > 0) {
                    isOneSideDown = false;
                    int downStep = down.getInt("step");
                    int downIfNumber = down.getInt("ifnum");

                    for (int n = 0; n < downIfCount; n++) {
                        int ifIndex = downIfNumber + (n * downStep) + 1;

                        PhyIfStatusBean portBean = null;
                        for (Object ifStatusObj : ifStatusList) {
                            PhyIfStatusBean statusBean = (PhyIfStatusBean) ifStatusObj;
                            if (ifIndex == statusBean.getIfIndex()) {
                                portBean = statusBean;
                                break;
                            }
                        }
                        downPortBeans.add(portBean);
                    }
                }

                // Pairs up and down ports by position; with 3 up and 2 down ports this makes 3
                // PanelPortBeans, and the third has no down bean.
                int maxSize = Math.max(upPortBeans.size(), downPortBeans.size());
                for (int n = 0; n < maxSize; n++) {
                    PanelPortBean portBean = new PanelPortBean();
                    if (n < upPortBeans.size()) {
                        portBean.setUpBean(upPortBeans.get(n));
                    }
                    if (n < downPortBeans.size()) {
                        portBean.setDownBean(downPortBeans.get(n));
                    }
                    panelDataList.add(portBean);
                }

                // a plain Object marks the gap between two port groups
                if (k < (array.length() - 1)) {
                    Object emptyData = new Object();
                    panelDataList.add(emptyData);
                }
            }

            // 3: neither side has ports, 2: no upper ports, 1: no lower ports
            if (isOneSideUp && isOneSideDown) {
                int oneSidePort = 3;
                board.setOneSidePort(oneSidePort);
            } else if (isOneSideUp) {
                int oneSidePort = 2;
                board.setOneSidePort(oneSidePort);
            } else if (isOneSideDown) {
                int oneSidePort = 1;
                board.setOneSidePort(oneSidePort);
            }
            // Skipped when an exception is thrown above, so the board then has no panel data list.
            // oneSidePort is left unset when both sides had ports.
            board.setPanelDataList(panelDataList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return board;
    }

}

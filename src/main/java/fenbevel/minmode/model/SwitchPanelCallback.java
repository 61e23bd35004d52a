/*
 * Turns a switch-panel response into a SwitchPanelBean and hands it to an OasisCallback.
 * onRequestResponse checks the response code and passes the "data" object to parseSwitchPanel.
 * That method builds one SwitchPanel with a single Board from the "port" array, and parseBoard
 * lays the ports out as columns of up/down pairs. Each port position is resolved against
 * ifStatusList by interface index, so that list must be filled before the request is made. Parse
 * errors are caught at each level and reported as a status on the bean rather than through
 * onFailure.
 */
package fenbevel.minmode.model;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.callback.OkHttpCallback;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.min_mode.PanelPortBean;
import com.h3c.oasis.other.domain.min_mode.SwitchPanel;
import com.h3c.oasis.other.domain.min_mode.SwitchPanelBean;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.PhyIfStatusBean;
import com.h3c.oasis.other.model.min_mode.impl.DHCPSnoopingSettingFragmentModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 解析交换机面板端口数据的回调
 */
public final class SwitchPanelCallback extends OkHttpCallback {
    public final DHCPSnoopingSettingFragmentModel model;
    public final OasisCallback callback;
    /**
     * Raw list whose elements are cast to PhyIfStatusBean during lookup; any other element type
     * makes parseBoard throw and stop filling the board.
     */
    public final List ifStatusList;

    public SwitchPanelCallback(DHCPSnoopingSettingFragmentModel model, OasisCallback callback, List ifStatusList) {
        this.model = model;
        this.callback = callback;
        this.ifStatusList = ifStatusList;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        super.onFailure(call, e);
        // Transport failures are the only path that calls callback.onFailure; every answered
        // request ends in onSuccess.
        callback.onFailure(DHCPSnoopingSettingFragmentModel.getResourceString(model, R.string.oasis_request_failure));
    }

    @Override
    public final void onRequestResponse(Call call, Response response) {
        // The bean is created up front so that onSuccess always receives one, holding either a
        // panel list or only a status.
        SwitchPanelBean bean = new SwitchPanelBean();
        try {
            String result = getResponseResult(response);
            JSONObject json = new JSONObject(result);
            int code = json.getInt("code");
            if (code == 0) {
                try {
                    JSONObject dataJson = json.getJSONObject("data");// 解析数据
                    List<SwitchPanel> switchPanelList = new ArrayList<>();
                    // parseSwitchPanel swallows its own errors, so this block mostly fails only
                    // when "data" is missing; the list always holds exactly one panel.
                    SwitchPanel sp = parseSwitchPanel(dataJson);
                    switchPanelList.add(sp);
                    bean.setSwitchPanelList(switchPanelList);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Status 6 marks a failure while reading "data" here, or while reading the
                    // body and code in the outer catch; status 5 marks a non-zero code.
                    bean.setPortPanelStatus(6);
                }
            } else {
                bean.setPortPanelStatus(5);
            }
        } catch (Exception e) {
            e.printStackTrace();
            bean.setPortPanelStatus(6);
        }
        callback.onSuccess(bean);
    }

    /**
     * 解析出每个成员设备的面板上的端口数据
     */
    public final SwitchPanel parseSwitchPanel(JSONObject jsonObject) {
        SwitchPanel sp = new SwitchPanel();
        try {
            // A missing "devModel" or "portCount" throws here, and the SwitchPanel is returned
            // with only the fields set so far.
            sp.setMemberName(jsonObject.getString("devModel"));// 成员名称
            sp.setPortCount(jsonObject.getInt("portCount"));// 端口数量
            List<SwitchPanel.Board> boardList = new ArrayList();
            JSONArray jsonArray = jsonObject.getJSONArray("port");// 解析Port
            // With an empty "port" array the board list is never set, so the panel has no boards
            // rather than one empty board.
            if (!ArrayUtil.isEmpty(jsonArray)) {
                SwitchPanel.Board board = parseBoard(jsonArray);
                boardList.add(board);
                sp.setBoardList(boardList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sp;
    }

    /**
     * 解析出每个Board卡槽的面板上的端口数据
     */
    public final SwitchPanel.Board parseBoard(JSONArray jsonArray) {
        SwitchPanel.Board board = new SwitchPanel.Board();
        try {
            List<Object> port_up_down_list = new ArrayList<>();
            // Both flags start true and turn false as soon as any column has ports on that side,
            // so after the loop true means no column had ports there.
            boolean hasUpSide = true;
            boolean hasDownSide = true;
            for (int col = 0 ; col < jsonArray.length(); col++) {
                JSONObject up_port_detail;
                JSONObject down_port_detail;
                // A column may come as an object with "up" and "down" keys or as a two-element
                // array with up at index 0 and down at index 1.
                Object upAndDown = jsonArray.get(col);
                if (upAndDown instanceof JSONObject) {
                    JSONObject upsDowns = ((JSONObject) upAndDown);
                    up_port_detail = upsDowns.getJSONObject("up");// 获取有上行端口的JSONObject
                    down_port_detail = upsDowns.getJSONObject("down");// 获取有下行端口的JSONObject
                } else {
                    JSONArray upsDowns = ((JSONArray) upAndDown);
                    up_port_detail = upsDowns.getJSONObject(0);// up
                    down_port_detail = upsDowns.getJSONObject(1);// down
                }
                // up部分
                int up_count = JsonUtil.getIntFromJSON(up_port_detail, "ifcount");
                List<Object> up_port_list = new ArrayList<>();
                if (up_count > 0) {
                    int step = up_port_detail.getInt("step");// 获取步长
                    int first_if_index = up_port_detail.getInt("ifnum"); // 第一个接口的索引
                    for (int i = 0; i < up_count; ++i) {
                        // Interface indexes run from ifnum plus one in steps of step: ifnum 0,
                        // step 2 and ifcount 3 give indexes 1, 3 and 5.
                        int if_index = first_if_index + step * i + 1;
                        PhyIfStatusBean pi = null;
                        // Linear search per port; when no status has that index, null is added so
                        // later ports keep their position in the column.
                        for (Object ifStatusBean : ifStatusList) {
                            PhyIfStatusBean phyIfSb = (PhyIfStatusBean) ifStatusBean;
                            if (if_index == phyIfSb.getIfIndex()) {
                                pi = phyIfSb;
                                break;
                            }
                        }
                        up_port_list.add(pi);
                    }
                    hasUpSide = false;
                }
                // down 部分 与上述一致
                int down_count = JsonUtil.getIntFromJSON(down_port_detail, "ifcount");
                List<Object> down_port_list = new ArrayList<>();
                if (down_count > 0) {
                    int step = down_port_detail.getInt("step");// 获取步长
                    int first_if_index = down_port_detail.getInt("ifnum"); // 第一个接口的索引
                    for (int i = 0; i < down_count; ++i) {
                        int if_index = first_if_index + step * i + 1;
                        PhyIfStatusBean pi = null;
                        for (Object ifStatusBean : ifStatusList) {
                            PhyIfStatusBean phyIfSb = (PhyIfStatusBean) ifStatusBean;
                            if (if_index == phyIfSb.getIfIndex()) {
                                pi = phyIfSb;
                                break;
                            }
                        }
                        down_port_list.add(pi);
                    }
                    hasDownSide = false;
                }
                // Each column is zipped to its longer side: 4 up ports and 2 down ports give 4
                // PanelPortBeans, the last two with no down bean set.
                int maxSize = Math.max(up_port_list.size(), down_port_list.size());
                // up或down的数据在某一列可能缺失
                for (int i = 0; i < maxSize; i++) {
                    PanelPortBean panelPortBean = new PanelPortBean();
                    if (i < up_port_list.size()) {
                        PhyIfStatusBean upBean = (PhyIfStatusBean) up_port_list.get(i);
                        panelPortBean.setUpBean(upBean);
                    }
                    if (i < down_port_list.size()) {
                        PhyIfStatusBean downBean = (PhyIfStatusBean) down_port_list.get(i);
                        panelPortBean.setDownBean(downBean);
                    }
                    port_up_down_list.add(panelPortBean);
                }
                // A bare Object separates consecutive columns and never trails the last one, so 3
                // columns add 2 separators.
                if (col < jsonArray.length() - 1) {
                    port_up_down_list.add(new Object());// 添加一个占位符
                }
            }

            // Only the one-sided cases set oneSidePort: 3 when neither side had ports, 2 when only
            // down ports exist, 1 when only up ports exist; when both sides had ports it stays
            // unset.
            if (hasUpSide && hasDownSide) {
                board.setOneSidePort(3);
            } else if (hasUpSide) {
                board.setOneSidePort(2);
            } else if (hasDownSide) {
                board.setOneSidePort(1);
            }
            board.setPanelDataList(port_up_down_list);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return board;
    }

}

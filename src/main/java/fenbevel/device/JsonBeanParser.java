/*
 * Turns JSON replies from the device and monitoring services into the view beans used by trend
 * charts, switch and AC port panels, and interface lists. Count and speed trends read the
 * "dataStat" array under "data" and build one point per entry, using the entry's index as x.
 * Switch panels go from members to boards to port groups. Each group has an up and a down side,
 * and each side is matched against the board's interfaces, either by the number at the end of the
 * name or by ifIndex. AC panels are rebuilt per row layout, reordering ports according to
 * "portNameSort". All methods are static and keep no shared state, but the matching methods write
 * a panel port number back into the status beans they are given.
 */
package fenbevel.device;

import android.text.TextUtils;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.base.utils.StringUtil;
import com.h3c.oasis.base.utils.TimeUtil2;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.device.DeviceCustomType;
import com.h3c.oasis.other.domain.min_mode.AcPanel;
import com.h3c.oasis.other.domain.min_mode.AcPanelBean;
import com.h3c.oasis.other.domain.min_mode.AcPanelPort;
import com.h3c.oasis.other.domain.min_mode.PanelPortBean;
import com.h3c.oasis.other.domain.min_mode.SwitchPanel;
import com.h3c.oasis.other.domain.min_mode.SwitchPanelBean;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.InterfaceManageBean;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.PhyIfStatusBean;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.PhyInterfaceBean;
import com.github.mikephil.charting.data.Entry;
import com.h3c.oasis.other.domain.trend.CountPointBean;
import com.h3c.oasis.other.domain.trend.SpeedPointBean;
import com.h3c.oasis.other.domain.trend.TrendCountBean;
import com.h3c.oasis.other.domain.trend.TrendSpeedBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import fenbevel.jsonbuild.StringBuilderUtil;

/**
 * json解析工具类，json数据转换为bean对象
 */
public final class JsonBeanParser {

    /**
     * Picks the start of the time window from a string resource id. The 7-day id starts six days
     * before today, because today is the seventh day. The 30-day id likewise starts 29 days back.
     * Any other id, including unknown ones, falls back to the start of today.
     */
    public static long getRangeStartMillis(int range) {
        if (range == R.string.oasis_app_7_day) {
            return TimeUtil2.getPre6DayStartTimeMillisecond();
        }
        return range == R.string.oasis_app_30_day ? TimeUtil2.getPre29DayStartTimeMillisecond() : TimeUtil2.getTodayStartTimeMillisecond();
    }

    /**
     * 解析MR数据得到数量趋势图bean对象
     */
    public static TrendCountBean parseMrCountTrend(JSONObject trendObj) throws JSONException {
        // getJSONObject throws JSONException when "data" is missing, and that exception goes to
        // the caller. Missing "TM" or "MR" keys in an entry also throw, so one bad entry fails the
        // whole trend.
        JSONObject dataObj = trendObj.getJSONObject("data");
        JSONArray dataList = JsonUtil.getJSONArrayFromJSON(dataObj, "dataStat");
        // An empty or absent "dataStat" returns null, not an empty trend, so callers must check
        // for null.
        if (ArrayUtil.isNotEmpty(dataList)) {
            ArrayList<CountPointBean> pointList = new ArrayList<>();
            // Starts at 0, so the running maximum never falls below zero even if every count is
            // negative.
            int maxValue = 0;
            String time;
            int count;
            JSONObject jsonObject;
            for (int i = 0; i < dataList.length(); i++) {
                jsonObject = dataList.getJSONObject(i);
                time = jsonObject.getString("TM");
                count = jsonObject.getInt("MR");
                CountPointBean entry = new CountPointBean();
                entry.setCount(count);
                entry.setTime(time);
                // x is the position in the array, not a value derived from "TM", so points are
                // spaced evenly in reply order.
                entry.setX(i);
                entry.setY(count);
                pointList.add(entry);
                maxValue = Math.max(maxValue, count);
            }
            int maxY = TrendCountBean.calculateMaxCount(maxValue);
            long trendPointDuration = TimeUtil2.getTrendPointDuration(dataList, "TM");
            // Number of points in one day: 86400000 ms divided by the step between points. For
            // example, a 3600000 ms step gives 24. A zero or negative step gives 0, which avoids
            // dividing by zero.
            int maxX = trendPointDuration > 0 ? (int) (86400000L / trendPointDuration) : 0;
            return buildCountTrend(maxY, maxX, pointList);
        }
        return null;
    }

    /**
     * Only copies the axis bounds and the point list into a new TrendCountBean; the list is stored
     * as given, so later changes to it show in the bean.
     */
    public static TrendCountBean buildCountTrend(int maxY, int maxX, List<? extends Entry> entryList) {
        TrendCountBean trendBean = new TrendCountBean();
        trendBean.setMaxY(maxY);
        trendBean.setEntryList((List<Entry>) entryList);
        trendBean.setMaxX(maxX);
        return trendBean;
    }

    /**
     * The speed is the real value shown to the user, while y is the plotted value. The two differ
     * because of the sign and floor rules in parseSpeedTrend and the scaling in buildSpeedTrend.
     */
    public static SpeedPointBean buildSpeedPoint(float speed, String time, int x, float y) {
        SpeedPointBean upPoint = new SpeedPointBean();
        upPoint.setSpeed(speed);
        upPoint.setTime(time);
        upPoint.setX(x);
        upPoint.setY(y);
        return upPoint;
    }

    /**
     * 解析得到上下行速率趋势，time = 每个数据对应的时间
     */
    public static TrendSpeedBean parseSpeedTrend(JSONObject trendObj) throws JSONException {
        JSONObject dataObj = trendObj.getJSONObject("data");
        JSONArray dataList = JsonUtil.getJSONArrayFromJSON(dataObj, "dataStat");
        if (ArrayUtil.isNotEmpty(dataList)) {
            int listSize = dataList.length();
            ArrayList<SpeedPointBean> upSpeedPointList = new ArrayList<>();
            ArrayList<SpeedPointBean> downSpeedPointList = new ArrayList<>();
            float maxUpValue = 0f;
            float maxDownValue = 0f;
            for (int i = 0; i < listSize; i++) {
                JSONObject jsonObject = dataList.getJSONObject(i);
                // Negative readings are clamped to 0 before any use, so neither maximum can be
                // negative.
                float upSpeed = Math.max(0f, JsonUtil.getFloatFromJSON(jsonObject, "US"));
                float downSpeed = Math.max(0f, JsonUtil.getFloatFromJSON(jsonObject, "DS"));
                String time = JsonUtil.getStringFromJSON(jsonObject, "TM");
                // Up points are plotted above the axis with a floor of 0.0001, so a zero speed
                // still plots just above zero. For example, US = 0 gives y = 0.0001.
                SpeedPointBean upPoint = buildSpeedPoint(upSpeed, time, i, Math.max(upSpeed, 0.0001f));
                // Down points are mirrored below the axis. For example, DS = 5 gives y = -5, and
                // DS = 0 gives y = -0.0001, so the down series stays strictly negative.
                SpeedPointBean downPoint = buildSpeedPoint(downSpeed, time, i, Math.min(-downSpeed, -0.0001f));

                maxUpValue = Math.max(maxUpValue, upSpeed);
                maxDownValue = Math.max(maxDownValue, downSpeed);

                upSpeedPointList.add(upPoint);
                downSpeedPointList.add(downPoint);
            }
            // Unit labels from smallest to largest. The index returned by computeYAndUnit selects
            // one of them, so the passed limit must be the last valid index.
            String[] unitNames = new String[]{CommonConstants.getString(R.string.unit_kbps), CommonConstants.getString(R.string.unit_mbps),
                    CommonConstants.getString(R.string.unit_gbps), CommonConstants.getString(R.string.unit_tbps)};
            return buildSpeedTrend(unitNames, maxUpValue, upSpeedPointList, maxDownValue, downSpeedPointList);
        }
        return null;
    }

    /**
     * Both sides share one chart, so the side with the smaller maximum has its plotted y values
     * rescaled to the larger side's scale. The speed values themselves are left unchanged. The
     * result reads index 0 of each computeYAndUnit array as the axis maximum and index 1 as the
     * index of the unit name.
     */
    public static TrendSpeedBean buildSpeedTrend(String[] unitNames, float maxUpValue, List<? extends Entry> upSpeedPointList, float maxDownValue, List<? extends Entry> downSpeedPointList) {
        TrendSpeedBean trendBean = new TrendSpeedBean();
        // The limit passed here is unitNames.length - 1, so for four names the unit index can be
        // at most 3.
        int[] downMaxYAndUnitIndex = TrendSpeedBean.computeYAndUnit(maxDownValue, unitNames.length - 1);
        trendBean.setDownMaxY(downMaxYAndUnitIndex[0]);
        trendBean.setDownUnit(unitNames[downMaxYAndUnitIndex[1]]);

        int[] upMaxYAndUnitIndex = TrendSpeedBean.computeYAndUnit(maxUpValue, unitNames.length - 1);
        trendBean.setUpMaxY(upMaxYAndUnitIndex[0]);
        trendBean.setUpUnit(unitNames[upMaxYAndUnitIndex[1]]);

        // Both sides zero: a fixed maximum of 1 keeps the axis non-empty, and no scaling is done.
        if (maxDownValue <= 0 && maxUpValue <= 0) {
            // 上下行均为0时最大值设置为1
            trendBean.setMaxValue(1);
        } else if (maxUpValue > maxDownValue) {
            float maxValue = TrendSpeedBean.getMaxValue(upMaxYAndUnitIndex);
            trendBean.setMaxValue(maxValue);
            if (maxDownValue > 0) {
                // The factor is the ratio between the two sides' values from getMaxValue. For
                // example, if up gives 100 and down gives 10, every down point's y is scaled by 10
                // so it plots on the up side's axis.
                float scaleFactor = maxValue / TrendSpeedBean.getMaxValue(downMaxYAndUnitIndex);
                //按比例缩放下行数据点
                int i = 0;
                // The loop moves forward only through the index returned by scaleYAndSum, so that
                // call must return a larger index each time or the loop never ends.
                while (i < downSpeedPointList.size()) {
                    i = ChartEntryUtil.scaleYAndSum(downSpeedPointList.get(i), scaleFactor, i, 1);
                }
            }
        } else if (maxDownValue > maxUpValue) {
            // The mirror of the branch above: down is larger, so the up points are the ones
            // rescaled.
            float maxValue = TrendSpeedBean.getMaxValue(downMaxYAndUnitIndex);
            trendBean.setMaxValue(maxValue);
            // Skipped when the up side is all zero, which also avoids dividing by a zero-based
            // maximum.
            if (maxUpValue > 0) {
                float scaleFactor = maxValue / TrendSpeedBean.getMaxValue(upMaxYAndUnitIndex);
                //按比例缩放上行数据点
                int i = 0;
                while (i < upSpeedPointList.size()) {
                    i = ChartEntryUtil.scaleYAndSum(upSpeedPointList.get(i), scaleFactor, i, 1);
                }
            }
        } else {
            // Equal, non-zero maxima already share a scale, so the up side's value is used and
            // nothing is rescaled.
            trendBean.setMaxValue(TrendSpeedBean.getMaxValue(upMaxYAndUnitIndex));
        }

        trendBean.setUpEntryList((List<Entry>) upSpeedPointList);
        trendBean.setDownEntryList((List<Entry>) downSpeedPointList);
        return trendBean;
    }

    /**
     * 解析处理得到机架面板数据
     */
    public static SwitchPanel parseSwitchPanel(JSONObject board, JSONObject vendorTypeObj, JSONObject portObj, boolean needData) {
        SwitchPanel switchPanel = new SwitchPanel();
        try {
            String memberName = board.getString("Name");
            switchPanel.setMemberName(memberName);

            String vendorType = board.getString("VendorType");
            switchPanel.setVendorType(vendorType);

            // getJSONArray throws when "children" is missing, so the member name and vendor type
            // are kept but no board list is set.
            JSONArray interfaceList = board.getJSONArray("children");
            if (!ArrayUtil.isEmpty(interfaceList)) {
                ArrayList<SwitchPanel.Board> boardList = new ArrayList<>();
                for (int i = 0; i < interfaceList.length(); i++) {
                    JSONObject interfaceObj = interfaceList.getJSONObject(i);
                    SwitchPanel.Board switchBoard = parseSwitchBoard(interfaceObj, vendorTypeObj, portObj, needData);
                    boardList.add(switchBoard);
                }
                switchPanel.setBoardList(boardList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return switchPanel;
    }

    /**
     * 解析CR数据得到数量趋势图bean对象
     */
    public static TrendCountBean parseCrCountTrend(JSONObject trendObj) throws JSONException {
        JSONObject dataObj = trendObj.getJSONObject("data");
        JSONArray dataList = JsonUtil.getJSONArrayFromJSON(dataObj, "dataStat");
        if (ArrayUtil.isNotEmpty(dataList)) {
            ArrayList<CountPointBean> pointList = new ArrayList<>();
            int maxValue = 0;
            String time;
            int count;
            JSONObject jsonObject;
            for (int i = 0; i < dataList.length(); i++) {
                jsonObject = dataList.getJSONObject(i);
                time = jsonObject.getString("TM");
                count = jsonObject.getInt("CR");
                CountPointBean entry = new CountPointBean();
                entry.setCount(count);
                entry.setTime(time);
                entry.setX(i);
                entry.setY(count);
                pointList.add(entry);
                maxValue = Math.max(maxValue, count);
            }
            int maxY = TrendCountBean.calculateMaxCount(maxValue);
            // The same one-day point count as in the MR trend: for example, a 1800000 ms step
            // gives 48 points, and a step of 0 gives 0.
            long trendPointDuration = TimeUtil2.getTrendPointDuration(dataList, "TM");
            int maxX = trendPointDuration > 0 ? (int) (86400000L / trendPointDuration) : 0;
            return buildCountTrend(maxY, maxX, pointList);
        }
        return null;
    }

    /**
     * Builds one AcPanelBean per input entry whose "panel" array is non-empty; other entries are
     * skipped, so the result can be shorter than the input. Each panel row yields an AcPanel with
     * its ports in display order, while panelPortList keeps every real port in reply order.
     * Missing required keys throw JSONException to the caller.
     */
    public static ArrayList<AcPanelBean> parseAcPanels(JSONArray panels) throws JSONException {
        ArrayList<AcPanelBean> acPanels = new ArrayList<>();
        for (int i = 0; i < panels.length(); i++) {
            JSONObject panelObject = panels.getJSONObject(i);
            JSONArray panel = panelObject.getJSONArray("panel");
            if (!ArrayUtil.isEmpty(panel)) {
                // Starts at 1, so the stored maximum row count is never below one even if every
                // row reports 0.
                int maximumRows = 1;
                ArrayList<AcPanel> acPortPanels = new ArrayList<>();
                ArrayList<AcPanelPort> panelPortList = new ArrayList<>();
                for (int j = 0; j < panel.length(); j++) {
                    JSONObject portPanel = panel.getJSONObject(j);
                    int portRowNum = portPanel.getInt("portRowNum");//行数
                    int portNameSort = portPanel.getInt("portNameSort");
                    maximumRows = Math.max(maximumRows, portRowNum);
                    String portIcon = portPanel.getString("portIcon");
                    String portNamePrefix = JsonUtil.getStringFromJSON(portPanel, "portNamePrefix", "");//端口名前缀
                    String portModelDesc = JsonUtil.getStringFromJSON(portPanel, "portModelDesc");
                    JSONArray portNameRange = portPanel.getJSONArray("portNameRange");//端口范围
                    JSONArray ports = portPanel.getJSONArray("ports");

                    // The first value of "portNameRange" is the number of the first port. For
                    // example, prefix "GE" and start 1 give port k = 2 the display name "GE3".
                    int suffixStart = portNameRange.getInt(0);
                    ArrayList<AcPanelPort> rowPorts = new ArrayList<>();//单个面板多行端口
                    for (int k = 0; k < ports.length(); k++) {
                        JSONObject jsonObject = ports.getJSONObject(k);
                        String displayName = StringBuilderUtil.startBuilder(portNamePrefix).append(suffixStart + k).toString();
                        String interfaceName = jsonObject.getString("interfaceName");
                        String abbreviatedName = JsonUtil.getStringFromJSON(jsonObject, "AbbreviatedName");
                        int laggId = jsonObject.getInt("laggId");
                        // "combo" is optional and defaults to 0; the other port keys are required
                        // and throw if missing.
                        int combo = jsonObject.has("combo") ? jsonObject.getInt("combo") : 0;
                        int type = jsonObject.getInt("type");//1 是 wan ，2 是 lan
                        int ifType = jsonObject.getInt("ifType");
                        int ifIndex = jsonObject.getInt("ifIndex");
                        int status = jsonObject.getInt("status");
                        String speed = jsonObject.getString("speed");
                        String speedIn = jsonObject.getString("speedIn");
                        String speedOut = jsonObject.getString("speedOut");
                        AcPanelPort panelPort = new AcPanelPort();
                        // Without an abbreviated name, the built name is shown, and the interface
                        // name, or the built name if that is empty, becomes the abbreviated name.
                        if (TextUtils.isEmpty(abbreviatedName)) {
                            panelPort.setDisplayName(displayName);
                            panelPort.setAbbreviatedName(TextUtils.isEmpty(interfaceName) ? displayName : interfaceName);
                        } else {
                            panelPort.setAbbreviatedName(abbreviatedName);
                            String tempAbbName = abbreviatedName.toUpperCase();
                            // A name holding both LAN and WAN takes the WAN-number part for type 1
                            // and the LAN-number part for type 2. If nothing is found, or the type
                            // is something else, the built name is used.
                            if (tempAbbName.contains("LAN") && tempAbbName.contains("WAN")) {
                                String mark = null;
                                if (type == 1) {
                                    mark = StringUtil.getNeedStr(tempAbbName, "WAN\\d+");
                                } else if (type == 2) {
                                    mark = StringUtil.getNeedStr(tempAbbName, "LAN\\d+");
                                }
                                panelPort.setDisplayName(mark != null ? mark : displayName);
                            } else if (tempAbbName.matches("((LAN)|(WAN))\\d+")) {
                                panelPort.setDisplayName(tempAbbName);
                            } else {
                                panelPort.setDisplayName(displayName);
                            }
                        }
                        panelPort.setInterfaceName(interfaceName);
                        panelPort.setLaggId(laggId);
                        panelPort.setCombo(combo);
                        //type值不是1或2时根据显示名判断
                        if (type != 1 && type != 2) {
                            // Type values other than 1 or 2 are inferred from the chosen display
                            // name: a name containing WAN becomes 1, anything else 2.
                            panelPort.setType(panelPort.getDisplayName().toUpperCase().contains("WAN") ? 1 : 2);
                        } else {
                            panelPort.setType(type);
                        }
                        panelPort.setIfType(ifType);
                        panelPort.setIfIndex(ifIndex);
                        panelPort.setStatus(status);
                        panelPort.setSpeed(speed);
                        panelPort.setSpeedIn(speedIn);
                        panelPort.setSpeedOut(speedOut);
                        // Any icon other than "electricPort" maps to 1, so an absent or unknown
                        // icon counts as 1.
                        panelPort.setPortType("electricPort".equals(portIcon) ? 2 : 1);
                        rowPorts.add(panelPort);
                        // The same port object goes into both lists. The row list is reordered
                        // below, while the flat list keeps reply order and never gets the padding
                        // entry.
                        panelPortList.add(panelPort);
                    }

                    // Stays empty for sort modes that work in place on rowPorts, such as 1, 4 and
                    // 5; the check at the end then falls back to rowPorts.
                    ArrayList<AcPanelPort> sortPortList = null;//排序后的端口列表
                    /******************AC端口排序**********************/
                    if (portRowNum == 1) {
                        // Single-row panel: mode 1 reverses the row, and every other mode keeps
                        // reply order.
                        if (portNameSort == 1) {
                            Collections.reverse(rowPorts);
                        }
                        sortPortList = rowPorts;
                    } else {
                        sortPortList = new ArrayList<>();
                        //如果列表数量为奇数,添加一个,然后这个数据下面不显示
                        if ((rowPorts.size() % 2) == 1) {
                            // Padding makes multi-row lists even, so ports pair into upper and
                            // lower positions. The placeholder is told apart from real ports only
                            // by its ifIndex of Integer.MIN_VALUE.
                            AcPanelPort panelPort = new AcPanelPort();
                            panelPort.setIfIndex(Integer.MIN_VALUE);
                            rowPorts.add(panelPort);
                        }

                        //调序 左右换向
                        if (portNameSort == 1) {
                            // Swaps each adjacent pair in place, for example [1,2,3,4] becomes
                            // [2,1,4,3].
                            for (int k = 0; k < rowPorts.size(); k += 2) {
                                int migrateIndex = k + 1;
                                if (k < rowPorts.size() - 1) {
                                    Collections.swap(rowPorts, k, migrateIndex);
                                }
                            }
                        }
                        //调序 左上右下
                        if (portNameSort == 2) {
                            // Splits the list into two halves and interleaves them, first half
                            // before second. For example, [1,2,3,4,5,6] with rowCount 3 gives
                            // [1,4,2,5,3,6].
                            int rowCount = rowPorts.size() / 2;
                            if ((rowPorts.size() % 2) == 1) {
                                rowCount = rowCount + 1;
                            }
                            for (int k = 0; k < rowCount; k++) {
                                sortPortList.add(rowPorts.get(k));
                                int nextIndex = k + rowCount;
                                if (nextIndex < rowPorts.size()) {
                                    sortPortList.add(rowPorts.get(nextIndex));
                                }
                            }
                        }
                        //调序 右上左下
                        if (portNameSort == 3) {
                            // Interleaves the halves with the second half first, for example
                            // [1,2,3,4,5,6] gives [4,1,5,2,6,3].
                            int rowCount = rowPorts.size() / 2;
                            if ((rowPorts.size() % 2) == 1) {
                                rowCount = rowCount + 1;
                            }
                            for (int k = 0; k < rowCount; k++) {
                                int nextIndex = k + rowCount;
                                if (nextIndex < rowPorts.size()) {
                                    sortPortList.add(rowPorts.get(nextIndex));
                                }
                                sortPortList.add(rowPorts.get(k));
                            }
                        }

                        //调序 左右换向 左右颠倒
                        if (portNameSort == 4) {
                            // Reverses, then swaps adjacent pairs. For example, [1,2,3,4] becomes
                            // [4,3,2,1] and then [3,4,1,2].
                            Collections.reverse(rowPorts);
                            if ((rowPorts.size() % 2) == 1) {
                                for (int k = 1; k < rowPorts.size(); k += 2) {
                                    int migrateIndex = k + 1;
                                    Collections.swap(rowPorts, k, migrateIndex);
                                }
                            } else {
                                for (int k = 0; k < rowPorts.size(); k += 2) {
                                    int migrateIndex = k + 1;
                                    Collections.swap(rowPorts, k, migrateIndex);
                                }
                            }
                        }
                        //调序 右下左上
                        if (portNameSort == 5) {
                            // Plain reversal in place, for example [1,2,3,4] becomes [4,3,2,1].
                            Collections.reverse(rowPorts);
                        }
                        //调序 右下左上
                        if (portNameSort == 7) {
                            // Mode 7 interleaves like mode 2 and then reverses. For example,
                            // [1,2,3,4,5,6] gives [1,4,2,5,3,6] and then [6,3,5,2,4,1].
                            int rowCount = rowPorts.size() / 2;
                            if ((rowPorts.size() % 2) == 1) {
                                rowCount = rowCount + 1;
                            }
                            for (int k = 0; k < rowCount; k++) {
                                sortPortList.add(rowPorts.get(k));
                                int nextIndex = k + rowCount;
                                if (nextIndex < rowPorts.size()) {
                                    sortPortList.add(rowPorts.get(nextIndex));
                                }
                            }
                            Collections.reverse(sortPortList);
                        }
                        //调序 左下右上
                        if (portNameSort == 6) {
                            // Mode 6 interleaves like mode 3 and then reverses. For example,
                            // [1,2,3,4,5,6] gives [4,1,5,2,6,3] and then [3,6,2,5,1,4].
                            int rowCount = rowPorts.size() / 2;
                            if ((rowPorts.size() % 2) == 1) {
                                rowCount = rowCount + 1;
                            }
                            for (int k = 0; k < rowCount; k++) {
                                int nextIndex = k + rowCount;
                                if (nextIndex < rowPorts.size()) {
                                    sortPortList.add(rowPorts.get(nextIndex));
                                }
                                sortPortList.add(rowPorts.get(k));
                            }
                            Collections.reverse(sortPortList);
                        }

                        // In-place modes and unknown modes never fill sortPortList, so rowPorts,
                        // padded and possibly reordered, is used instead.
                        if (sortPortList.size() <= 0) {
                            sortPortList = rowPorts;
                        }
                    }

                    AcPanel acPanel = new AcPanel();
                    acPanel.setPortType("electricPort".equals(portIcon) ? 2 : 1);
                    acPanel.setPanelRow(portRowNum);
                    acPanel.setPortNameSort(portNameSort);
                    acPanel.setPortModelDesc(portModelDesc);
                    acPanel.setPortList(sortPortList);
                    acPortPanels.add(acPanel);
                }
                AcPanelBean acPanelBean = new AcPanelBean();
                acPanelBean.setMaximumRows(maximumRows);
                acPanelBean.setPortPanelList(acPortPanels);
                acPanelBean.setPanelPortList(panelPortList);
                acPanelBean.setPanelSupport(1);
                acPanelBean.setDevType(DeviceCustomType.AC);
                // "laggId" at the panel level is optional; when it is absent or empty, no list is
                // set on the bean.
                JSONArray laggIdArray = JsonUtil.getJSONArrayFromJSON(panelObject, "laggId");
                if (!ArrayUtil.isEmpty(laggIdArray)) {
                    ArrayList<String> laggIdList = new ArrayList<>();
                    for (int k = 0; k < laggIdArray.length(); k++) {
                        laggIdList.add(laggIdArray.getString(k));
                    }
                    acPanelBean.setLaggIdList(laggIdList);
                }
                acPanels.add(acPanelBean);
            }
        }
        return acPanels;
    }


    /**
     * 解析处理得到机架面板数据
     */
    public static SwitchPanelBean parseSwitchPanelBean(JSONObject switchObj, boolean needData) {
        SwitchPanelBean switchPanelBean = new SwitchPanelBean();
        try {
            JSONObject dataObj = switchObj.getJSONObject("data");
            JSONArray hierarchyList = JsonUtil.getJSONArrayFromJSON(dataObj, "hierachy");
            JSONObject vendorTypeObj = JsonUtil.getJSONObjectFromJSON(dataObj, "vendorTypeInfo");
            JSONObject portObj = JsonUtil.getJSONObjectFromJSON(dataObj, "portInfo");
            // All three parts are needed later: members come from the hierarchy, and each board's
            // ports are resolved through both lookup objects.
            if (ArrayUtil.isEmpty(hierarchyList) || vendorTypeObj == null || portObj == null) {
                switchPanelBean.setPortPanelStatus(3);
                return switchPanelBean;
            }

            //是否远程虚拟堆叠
            switchPanelBean.setRIF(hierarchyList.length() > 1);

            ArrayList<SwitchPanel> switchPanels = new ArrayList<>();
            for (int i = 0; i < hierarchyList.length(); i++) {
                JSONObject board = hierarchyList.getJSONObject(i);
                // Each member gets the same lookup objects; parseSwitchPanel catches its own
                // errors, so one bad member does not stop the loop.
                SwitchPanel switchPanel = parseSwitchPanel(board, vendorTypeObj, portObj, needData);
                switchPanels.add(switchPanel);
            }
            switchPanelBean.setSwitchPanelList(switchPanels);
        } catch (Exception e) {
            e.printStackTrace();
            switchPanelBean.setPortPanelStatus(3);
        }
        return switchPanelBean;
    }

    /**
     * 解析得到SwitchBoard，里面包含板的所有端口信息，除了不匹配的端口
     */
    public static SwitchPanel.Board parseSwitchBoard(JSONObject interfaceObj, JSONObject vendorTypeObj, JSONObject portObj, boolean needData) {
        SwitchPanel.Board switchBoard = new SwitchPanel.Board();
        try {
            String boardName = interfaceObj.getString("Name");
            switchBoard.setBoardName(boardName);
            String vendorType = interfaceObj.getString("VendorType");
            switchBoard.setVendorType(vendorType);

            //获取所有的接口信息
            ArrayList<PhyIfStatusBean> statusBeanList = new ArrayList<>();
            JSONArray interfacesList = interfaceObj.getJSONArray("interfaceList");
            for (int i = 0; i < interfacesList.length(); i++) {
                JSONObject interface_ = interfacesList.getJSONObject(i);
                String subSlot = interface_.getString("VendorType");
                // The interface's own "VendorType" is a key into the lookup object, and the first
                // element of that array is stored. A missing key throws and ends the whole board.
                JSONArray vendorType_ = vendorTypeObj.getJSONArray(subSlot);
                String accurateVendorType = vendorType_.getString(0);
                PhyIfStatusBean psb = new PhyIfStatusBean();
                psb.setAbbreviatedName(JsonUtil.getStringFromJSON(interface_, "AbbreviatedName"));
                psb.setIfIndex(JsonUtil.getIntFromJSON(interface_, "IfIndex"));
                psb.setName(JsonUtil.getStringFromJSON(interface_, "Name"));
                psb.setParentRelPos(JsonUtil.getStringFromJSON(interface_, "ParentRelPos"));
                psb.setVendorType(accurateVendorType);
                statusBeanList.add(psb);
            }

            //获取端口信息对应的key
            String vendorTypeKey = vendorTypeObj.getJSONObject(vendorType).getJSONArray("subslot").getJSONObject(0).getString("port");
            //按端口信息生成面板数据
            ArrayList<Object> panelDataList = new ArrayList<>();

            JSONArray portList = portObj.getJSONArray(vendorTypeKey);
            for (int i = 0; i < portList.length(); i++) {
                Object portData = portList.get(i);
                JSONObject upPortObj, downPortObj;//上下行的端口信息
                // A port group comes as either an object with "up" and "down" keys or a
                // two-element array of up then down. Any other element type fails the cast and
                // ends the board.
                if (portData instanceof JSONObject) {
                    JSONObject portObject = (JSONObject) portData;
                    upPortObj = portObject.getJSONObject("up");
                    downPortObj = portObject.getJSONObject("down");
                } else {
                    JSONArray portArray = (JSONArray) portData;
                    upPortObj = portArray.getJSONObject(0);
                    downPortObj = portArray.getJSONObject(1);
                }

                ArrayList<PhyIfStatusBean> upInterfaceList = matchPhyInterfaces(statusBeanList, upPortObj);
                ArrayList<PhyIfStatusBean> downInterfaceList = matchPhyInterfaces(statusBeanList, downPortObj);

                // Up and down lists can differ in length; the shorter side leaves that position's
                // bean without an up or down entry.
                int size = Math.max(upInterfaceList.size(), downInterfaceList.size());
                for (int j = 0; j < size; j++) {
                    PanelPortBean bean = new PanelPortBean();
                    if (j < upInterfaceList.size()) {
                        bean.setUpBean(upInterfaceList.get(j));
                    }
                    if (j < downInterfaceList.size()) {
                        bean.setDownBean(downInterfaceList.get(j));
                    }
                    panelDataList.add(bean);
                }
                // With needData, a plain Object is put between port groups as a separator, never
                // after the last group. Consumers must expect these non-PanelPortBean items in the
                // list.
                if (needData) {
                    if (i < portList.length() - 1) {
                        panelDataList.add(new Object());
                    }
                }
            }
            switchBoard.setPanelDataList(panelDataList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return switchBoard;
    }

    /**
     * 根据端口信息返回匹配的接口列表，用于处理单板的上下行端口
     */
    public static ArrayList<PhyIfStatusBean> matchPhyInterfaces(ArrayList<PhyIfStatusBean> originPsbList, JSONObject portObject) throws JSONException {
        ArrayList<PhyIfStatusBean> matchPsbList = new ArrayList<>();
        // A zero or missing count returns an empty list without reading "step" or "ifnum"; when
        // the count is positive, those two keys are required.
        int ifCount = JsonUtil.getIntFromJSON(portObject, "ifcount");
        if (ifCount > 0) {
            int sort = JsonUtil.getIntFromJSON(portObject, "sort");
            int step = portObject.getInt("step");
            int ifNum = portObject.getInt("ifnum");
            for (int i = 0; i < ifCount; i++) {
                int panelNumber = i * step + ifNum + 1;
                for (PhyIfStatusBean statusBean : originPsbList) {
                    boolean isSFP = statusBean.isSFPPort();
                    // sort 1 excludes SFP ports and sort 2 keeps only SFP ports; any other sort
                    // value applies no filter.
                    if ((sort == 1 && isSFP) || ((sort == 2 && !isSFP))) {
                        continue;
                    }
                    String interfaceName = statusBean.getName();
                    if (TextUtils.isEmpty(interfaceName)) {
                        interfaceName = statusBean.getAbbreviatedName();
                    }
                    // Only the last slash-separated part is compared. For example, "GE1/0/3"
                    // yields 3, and a part that cannot be parsed yields -1, which never equals a
                    // panel number of 1 or more when step and ifnum are not negative.
                    String[] split = interfaceName.split("/");
                    String lastNumber = split[split.length - 1];//最后一个数字
                    int value = StringUtil.parseInt(lastNumber, -1);
                    if (value == panelNumber) {
                        statusBean.setPanelPortNumber(panelNumber);
                        matchPsbList.add(statusBean);
                        // Stops at the first match, so if two interfaces end in the same number,
                        // only the earlier one in the list is used.
                        break;
                    }
                }
            }
        }
        return matchPsbList;
    }

    /**
     * 解析处理得到devPortInfo展示的面板数据
     */
    public static SwitchPanel parseDeviceSwitchPanel(JSONObject board, List<PhyIfStatusBean> psbList) {
        SwitchPanel switchPanel = new SwitchPanel();
        try {
            String memberName = board.getString("devModel");
            switchPanel.setMemberName(memberName);
            int portCount = board.getInt("portCount");
            switchPanel.setPortCount(portCount);
            ArrayList<SwitchPanel.Board> boardList = new ArrayList<>();
            JSONArray interfacePortList = board.getJSONArray("port");
            if (!ArrayUtil.isEmpty(interfacePortList)) {
                SwitchPanel.Board switchBoards = parseBoardFromPorts(interfacePortList, psbList);
                boardList.add(switchBoards);
                switchPanel.setBoardList(boardList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return switchPanel;
    }

    /**
     * Like parseSwitchBoard, but it matches each expected panel number directly against ifIndex.
     * An unmatched slot adds null instead of being skipped, so positions line up with the layout.
     * It also records which sides had any ports across all groups.
     */
    public static SwitchPanel.Board parseBoardFromPorts(JSONArray portList, List<PhyIfStatusBean> psbList) {
        SwitchPanel.Board board = new SwitchPanel.Board();
        try {
            ArrayList<Object> panelDataList = new ArrayList<>();

            boolean allUpEmpty = true, allDownEmpty = true;

            for (int i = 0; i < portList.length(); i++) {
                Object portData = portList.get(i);
                JSONObject upPortObj, downPortObj;//上下行的端口信息
                if (portData instanceof JSONObject) {
                    JSONObject portObject = (JSONObject) portData;
                    upPortObj = portObject.getJSONObject("up");
                    downPortObj = portObject.getJSONObject("down");
                } else {
                    JSONArray portArray = (JSONArray) portData;
                    upPortObj = portArray.getJSONObject(0);
                    downPortObj = portArray.getJSONObject(1);
                }

                int ifCount = JsonUtil.getIntFromJSON(upPortObj, "ifcount");
                ArrayList<PhyIfStatusBean> upInterfaceList = new ArrayList<>();
                if (ifCount > 0) {
                    int step = upPortObj.getInt("step");
                    int ifNum = upPortObj.getInt("ifnum");
                    for (int k = 0; k < ifCount; k++) {
                        // The same numbering as in matchPhyInterfaces: for example, ifnum 4 and
                        // step 1 give 5, 6, 7 and so on, compared with getIfIndex.
                        int panelNumber = k * step + ifNum + 1;
                        PhyIfStatusBean phyIfStatusBean = null;
                        for (PhyIfStatusBean ifStatusBean : psbList) {
                            if (panelNumber == ifStatusBean.getIfIndex()) {
                                phyIfStatusBean = ifStatusBean;
                                break;
                            }
                        }
                        upInterfaceList.add(phyIfStatusBean);
                    }
                    // Set only when a side declares a positive count, even if none of its slots
                    // found an interface.
                    allUpEmpty = false;
                }

                int downIfCount = JsonUtil.getIntFromJSON(downPortObj, "ifcount");
                ArrayList<PhyIfStatusBean> downInterfaceList = new ArrayList<>();
                if (downIfCount > 0) {
                    int step = downPortObj.getInt("step");
                    int ifNum = downPortObj.getInt("ifnum");
                    for (int k = 0; k < downIfCount; k++) {
                        int panelNumber = k * step + ifNum + 1;
                        PhyIfStatusBean phyIfStatusBean = null;
                        for (PhyIfStatusBean ifStatusBean : psbList) {
                            if (panelNumber == ifStatusBean.getIfIndex()) {
                                phyIfStatusBean = ifStatusBean;
                                break;
                            }
                        }
                        downInterfaceList.add(phyIfStatusBean);
                    }
                    allDownEmpty = false;
                }

                // Pairs up and down by position; a missing side, or a null match, leaves that half
                // of the bean empty.
                int size = Math.max(upInterfaceList.size(), downInterfaceList.size());
                for (int m = 0; m < size; m++) {
                    PanelPortBean bean = new PanelPortBean();
                    if (m < upInterfaceList.size()) {
                        bean.setUpBean(upInterfaceList.get(m));
                    }
                    if (m < downInterfaceList.size()) {
                        bean.setDownBean(downInterfaceList.get(m));
                    }
                    panelDataList.add(bean);
                }
            }

            // 3 means no group declared ports on either side, 2 means none on the up side, and 1
            // means none on the down side. When both sides have ports, setOneSidePort is never
            // called.
            if (allUpEmpty && allDownEmpty) {
                //上下行都没有端口
                board.setOneSidePort(3);
            } else if (allUpEmpty) {
                board.setOneSidePort(2);
            } else if (allDownEmpty) {
                board.setOneSidePort(1);
            }
            board.setPanelDataList(panelDataList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return board;
    }

    /**
     * Maps the short-key interface form into a PhyInterfaceBean wrapped in an InterfaceManageBean.
     * The port layer comes from the caller, not from the JSON. "switchable" counts as true only
     * when the flag helper returns 1.
     */
    public static InterfaceManageBean buildPhyInterface(int portLayer, JSONObject object) {
        PhyInterfaceBean bean = new PhyInterfaceBean();
        bean.setAbbreviatedName(JsonUtil.getStringFromJSON(object, "abbrName"));
        bean.setDescription(JsonUtil.getStringFromJSON(object, "desp"));
        bean.setIfIndex(JsonUtil.getIntFromJSON(object, "ifIdx"));
        bean.setPortLayer(portLayer);
        bean.setLinkType(JsonUtil.getIntFromJSON(object, "linkType"));
        bean.setName(JsonUtil.getStringFromJSON(object, "name"));
        bean.setOperStatus(JsonUtil.getIntFromJSON(object, "opStat"));
        bean.setPanelName(JsonUtil.getStringFromJSON(object, "panelName"));
        bean.setPermitVlans(JsonUtil.getStringFromJSON(object, "permitVlan"));
        bean.setPoEStatus(JsonUtil.getIntFromJSON(object, "poeStat"));
        bean.setPVID(JsonUtil.getIntFromJSON(object, "vlanId"));
        bean.setSwitchable(JsonUtil.getBooleanFromJSON(object, "switchable") == 1);
        InterfaceManageBean phyIf = new InterfaceManageBean();
        phyIf.setPhyInterfaceBean(bean);
        return phyIf;
    }

    /**
     * An empty or absent array returns null, not an empty list. When portLayer is non-null, only
     * entries whose "PortLayer" equals it are kept; a null portLayer keeps every entry. The "nqa"
     * and "track" flags are true only when the helper returns 1.
     */
    public static ArrayList<InterfaceManageBean> parseInterfaceList(JSONArray interfaceList, Integer portLayer) throws JSONException {
        ArrayList<InterfaceManageBean> pifList = null;
        if (ArrayUtil.isNotEmpty(interfaceList)) {
            pifList = new ArrayList<>();
            for (int i = 0; i < interfaceList.length(); i++) {
                JSONObject object = interfaceList.getJSONObject(i);
                if (portLayer != null) {
                    int portLayer_ = JsonUtil.getIntFromJSON(object, "PortLayer");
                    // portLayer is unboxed for this comparison, which is why it is only reached
                    // after the null check above.
                    if (portLayer_ != portLayer) {
                        continue;
                    }
                }
                PhyInterfaceBean bean = new PhyInterfaceBean();
                bean.setAbbreviatedName(JsonUtil.getStringFromJSON(object, "AbbreviatedName"));
                bean.setAdminStatus(JsonUtil.getIntFromJSON(object, "AdminStatus"));
                bean.setConnWay(JsonUtil.getStringFromJSON(object, "ConnWay"));
                bean.setDescription(JsonUtil.getStringFromJSON(object, "Description"));
                bean.setDevSN(JsonUtil.getStringFromJSON(object, "DevSN"));
                bean.setIPV4(JsonUtil.getStringFromJSON(object, "IPV4"));
                bean.setIfIndex(JsonUtil.getIntFromJSON(object, "IfIndex"));
                bean.setIfTypeExt(JsonUtil.getIntFromJSON(object, "IfTypeExt"));
                bean.setIsoGroupId(JsonUtil.getIntFromJSON(object, "IsoGroupId"));
                bean.setLinkType(JsonUtil.getIntFromJSON(object, "LinkType"));
                bean.setMTU(JsonUtil.getStringFromJSON(object, "MTU"));
                bean.setName(JsonUtil.getStringFromJSON(object, "Name"));
                bean.setOperStatus(JsonUtil.getIntFromJSON(object, "OperStatus"));
                bean.setPVID(JsonUtil.getIntFromJSON(object, "PVID"));
                bean.setPanelName(JsonUtil.getStringFromJSON(object, "PanelName"));
                bean.setPermitVlans(JsonUtil.getStringFromJSON(object, "PermitVlans"));
                bean.setPoEStatus(JsonUtil.getIntFromJSON(object, "PoEStatus"));
                bean.setPortIndex(JsonUtil.getIntFromJSON(object, "PortIndex"));
                bean.setPortLayer(JsonUtil.getIntFromJSON(object, "PortLayer"));
                bean.setPriIfIndex(JsonUtil.getStringFromJSON(object, "PriIfIndex"));
                bean.setNqa(JsonUtil.getBooleanFromJSON(object, "nqa") == 1);
                bean.setTrack(JsonUtil.getBooleanFromJSON(object, "track") == 1);
                InterfaceManageBean phyIf = new InterfaceManageBean();
                phyIf.setPhyInterfaceBean(bean);
                pifList.add(phyIf);
            }
        }
        return pifList;
    }

}

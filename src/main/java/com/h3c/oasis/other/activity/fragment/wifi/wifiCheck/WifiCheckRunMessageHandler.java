/*
 * Turns results posted by the Wi-Fi check's probes into UI updates, per-item scores and fields on
 * the activity's result bean, with one message code per measurement. Each measuring case reads
 * msg.obj as a fixed type and shows either the value or a failure text. It then sets a score by
 * threshold, reveals its row, and usually calls refreshStageDisplay and a per-stage completion
 * method on WifiCheckRunActivity. Stages move on by posting codes back through activity.handler:
 * timeouts (1101, 1107) post a -1 result into the matching result case, 10081 chains to 1104, and
 * several cases post 1099 one second later to call startNextStage. The download and upload cases
 * store activity.downloadRate and activity.uploadRate, and the renewal cases 1105 and 1106 later
 * compare against those values.
 */
package com.h3c.oasis.other.activity.fragment.wifi.wifiCheck;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.bean.AreaApBean;
import com.h3c.oasis.other.activity.fragment.wifi.bean.WifiCheckRunChannelListBean;
import com.h3c.oasis.other.utils.wuwei.ImageUtils;
import com.h3c.oasis.other.utils.wuwei.RxUtiles;

import java.io.File;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import fenbevel.minmode.StringFormatter;
import fenbevel.format.TextConcatHelper;
import fenbevel.home2.TextViewUtil;

/**
 * WifiCheckRunActivity 主线程消息分发，处理网速/延迟/扫描回调等 UI 更新。
 */
public final class WifiCheckRunMessageHandler extends Handler {

    /**
     * Activity whose views, scores and result bean every case reads and writes; all static
     * accessors below are called with this instance.
     */
    public final WifiCheckRunActivity activity;

    /**
     * The no-argument Handler superclass constructor binds this handler to the Looper of the
     * thread that creates it, so the instance must be created on the thread whose views it
     * updates.
     */
    public WifiCheckRunMessageHandler(WifiCheckRunActivity activity) {
        this.activity = activity;
    }

    /**
     * Dispatches on msg.what, and each case casts msg.obj to the type its sender must post.
     * Posting the wrong boxed type, such as an Integer where a Long is unboxed, fails with
     * ClassCastException.
     */
    @Override
    public final void handleMessage(Message msg) {
        // The base Handler.handleMessage does nothing, so this call does not affect dispatch.
        super.handleMessage(msg);
        // Codes not listed reach default and are ignored.
        switch (msg.what) {
            // 外网 IP 与运营商
            case 1001: {
                // Every result case starts with this guard and returns without touching views when
                // isInvalid reports true. Cases 1101, 1107, 1102, 1103, 1100, 1099 and 1108 have
                // no such guard.
                if (WifiCheckRunActivity.isInvalid(activity)) {
                    return;
                }
                // Index 0 is read as the external IP and index 1 as the operator, so a non-null
                // list needs at least two entries. A null list is handled as both values unknown.
                List<String> netInfoList = (List<String>) msg.obj;
                String ip, operator;
                if (netInfoList == null) {
                    ip = activity.getString(R.string.single_point_unknown);
                    operator = activity.getString(R.string.single_point_unknown);
                    // Each unknown value lowers the value behind getScore by 2, re-reading
                    // it before each write, so a null list lowers it by 4 in total.
                    int netIpScore = WifiCheckRunActivity.getScore(activity);
                    WifiCheckRunActivity.setScore(activity, netIpScore - 2);
                    int netOperatorScore = WifiCheckRunActivity.getScore(activity);
                    WifiCheckRunActivity.setScore(activity, netOperatorScore - 2);
                } else {
                    ip = netInfoList.get(0);
                    operator = netInfoList.get(1);
                    // IP and operator are checked separately: either one missing costs 2, and both
                    // missing costs 4, the same as a null list.
                    if (ip == null) {
                        ip = activity.getString(R.string.single_point_unknown);
                        int netIpScore = WifiCheckRunActivity.getScore(activity);
                        WifiCheckRunActivity.setScore(activity, netIpScore - 2);
                    }
                    if (operator == null) {
                        operator = activity.getString(R.string.single_point_unknown);
                        int netOperatorScore = WifiCheckRunActivity.getScore(activity);
                        WifiCheckRunActivity.setScore(activity, netOperatorScore - 2);
                    }
                }
                // The view and the result bean always receive the same string, including the
                // unknown label.
                WifiCheckRunActivity.getNetIpView(activity).setText(ip);
                WifiCheckRunActivity.getResultBean(activity).setNetIp(ip);
                WifiCheckRunActivity.getOperatorView(activity).setText(operator);
                WifiCheckRunActivity.getResultBean(activity).setNetworkOperatorName(operator);
                WifiCheckRunActivity.getNetInfoLayout(activity).setVisibility(View.VISIBLE);
                // Operator, SSID and brand rows are each filled through fillInfoRow from the
                // result bean, with their own highlight and text resources. SSID and brand are
                // read from the bean and are not set by this message.
                WifiCheckRunActivity.fillInfoRow(activity, WifiCheckRunActivity.getResultBean(activity).getNetworkOperatorName(),
                        WifiCheckRunActivity.getOperatorView(activity), WifiCheckRunActivity.getOperatorHighlightRes(activity),
                        WifiCheckRunActivity.getOperatorTextRes(activity));
                WifiCheckRunActivity.fillInfoRow(activity, WifiCheckRunActivity.getResultBean(activity).getSsid(),
                        WifiCheckRunActivity.getSsidView(activity),
                        WifiCheckRunActivity.getSsidHighlightRes(activity), WifiCheckRunActivity.getSsidTextRes(activity));
                WifiCheckRunActivity.fillInfoRow(activity, WifiCheckRunActivity.getResultBean(activity).getBrand(),
                        WifiCheckRunActivity.getBrandView(activity), WifiCheckRunActivity.getBrandHighlightRes(activity),
                        WifiCheckRunActivity.getBrandTextRes(activity));
                WifiCheckRunActivity.onNetInfoDone(activity);
                break;
            }
            // 信号强度
            case 1002: {
                if (WifiCheckRunActivity.isInvalid(activity)) {
                    return;
                }
                // msg.obj must be a boxed Integer holding the RSSI in dBm; the result bean stores
                // it as a string.
                int rssi = (int) msg.obj;
                TextViewUtil.setPrefixedText(rssi, "dBm", WifiCheckRunActivity.getSignalDbmView(activity));
                WifiCheckRunActivity.getResultBean(activity).setAverageSignal(rssi + "");
                // Bands: below -80 scores 2 (weak), -80 up to but not including -70 scores 7, and
                // -70 or higher scores 10. For example, -85 gives 2, -75 gives 7 and -65 gives 10.
                if (rssi < -80) {
                    WifiCheckRunActivity.setSignalScore(activity, 2);
                    WifiCheckRunActivity.getSignalStateView(activity).setText(activity.getString(R.string.dialog_weak));
                } else if (rssi >= -80 && rssi < -70) {
                    WifiCheckRunActivity.setSignalScore(activity, 7);
                    WifiCheckRunActivity.getSignalStateView(activity).setText(activity.getString(R.string.dialog_commonly));
                } else {
                    WifiCheckRunActivity.setSignalScore(activity, 10);
                    WifiCheckRunActivity.getSignalStateView(activity).setText(activity.getString(R.string.dialog_strong));
                }
                // The state stored on the result bean is the localized text just shown, not a
                // code.
                WifiCheckRunActivity.getResultBean(activity).setAverageSignalState(WifiCheckRunActivity.getSignalStateView(activity).getText().toString());
                WifiCheckRunActivity.getSignalLayout(activity).setVisibility(View.VISIBLE);
                WifiCheckRunActivity.onSignalDone(activity);
                break;
            }
            // 信道干扰
            case 1003: {
                if (WifiCheckRunActivity.isInvalid(activity)) {
                    return;
                }
                // The bean carries the connected channel plus a list of per-channel AP lists;
                // index picks the list judged for interference below.
                WifiCheckRunChannelListBean wifiCheckRunChannelListBean = (WifiCheckRunChannelListBean) msg.obj;
                WifiCheckRunActivity.getResultBean(activity).setWifiCheckRunChannelListBean(wifiCheckRunChannelListBean);
                int index = 0;
                // Channels below 14 use index channel - 1 and draw labels 1 through 13 with 12
                // dividers, so channel 6 gives index 5. A channel outside all three ranges, such
                // as 14, leaves index at 0 and draws no channel labels.
                if (wifiCheckRunChannelListBean.getChannel() < 14) {
                    index = wifiCheckRunChannelListBean.getChannel() - 1;
                    for (int i = 1; i < 14; i++) {
                        WifiCheckRunActivity.appendLabel(activity, TextConcatHelper.concat(i, ""),
                                WifiCheckRunActivity.getChannelView(activity));
                        if (i < 13) {
                            WifiCheckRunActivity.appendDivider(activity, WifiCheckRunActivity.getChannelView(activity));
                        }
                    }
                } else if (wifiCheckRunChannelListBean.getChannel() > 35 && wifiCheckRunChannelListBean.getChannel() < 65) {
                    // Draws the eight labels 36, 40, … 64, with a divider after each label below
                    // 61, which makes seven dividers.
                    for (int i = 36; i < 65; i += 4) {
                        WifiCheckRunActivity.appendLabel(activity, TextConcatHelper.concat(i, ""),
                                WifiCheckRunActivity.getChannelView(activity));
                        if (i < 61) {
                            WifiCheckRunActivity.appendDivider(activity, WifiCheckRunActivity.getChannelView(activity));
                        }
                    }
                    // Counts steps of 4 from 36, so channel 44 gives (44 - 36) / 4 = 2. Integer
                    // division rounds an off-grid channel down, so channel 38 gives 0.
                    index = (wifiCheckRunChannelListBean.getChannel() - 36) / 4;
                } else if (wifiCheckRunChannelListBean.getChannel() > 148 && wifiCheckRunChannelListBean.getChannel() < 166) {
                    // Draws the labels 149, 153, 157, 161 and 165 with four dividers; index for
                    // channel 157 is (157 - 149) / 4 = 2.
                    for (int i = 149; i < 166; i += 4) {
                        WifiCheckRunActivity.appendLabel(activity, TextConcatHelper.concat(i, ""),
                                WifiCheckRunActivity.getChannelView(activity));
                        if (i < 162) {
                            WifiCheckRunActivity.appendDivider(activity, WifiCheckRunActivity.getChannelView(activity));
                        }
                    }
                    index = (wifiCheckRunChannelListBean.getChannel() - 149) / 4;
                }

                // Writes one label per AP list, in list order, showing that list's size; n lists
                // get n - 1 dividers in the count row.
                for (int i = 0; wifiCheckRunChannelListBean.getWifiCheckChannelList() != null && i < wifiCheckRunChannelListBean.getWifiCheckChannelList().size(); i++) {
                    WifiCheckRunActivity.appendLabel(activity, wifiCheckRunChannelListBean.getWifiCheckChannelList().get(i).size() + "",
                            WifiCheckRunActivity.getChannelCountView(activity));
                    if (i < wifiCheckRunChannelListBean.getWifiCheckChannelList().size() - 1) {
                        WifiCheckRunActivity.appendDivider(activity, WifiCheckRunActivity.getChannelCountView(activity));
                    }
                }

                // An empty list means no interference and scores 10. Otherwise only the list at
                // index is judged.
                if (wifiCheckRunChannelListBean.getWifiCheckChannelList() == null || wifiCheckRunChannelListBean.getWifiCheckChannelList().size() <= 0) {
                    WifiCheckRunActivity.setInterferenceScore(activity, 10);
                    WifiCheckRunActivity.getInterferenceView(activity).setText(activity.getString(R.string.dialog_no_interference));
                    WifiCheckRunActivity.getResultBean(activity).setCheckChannelState(activity.getString(R.string.dialog_no_interference));
                } else {
                    List<AreaApBean> wifiBeans = wifiCheckRunChannelListBean.getWifiCheckChannelList().get(index);
                    int veryStrongSignalCount = 0;//信号强度大于-55的AP数量
                    for (AreaApBean areaApBean : wifiBeans) {
                        if (areaApBean.getDbm() > -55) {
                            veryStrongSignalCount++;
                        }
                    }
                    // Three or more very strong APs score 0 regardless of the total. Otherwise
                    // fewer than 10 APs score 10 and 10 or more score 7. For example, 2 strong
                    // among 12 APs gives 7, and 3 strong among 4 gives 0.
                    if (veryStrongSignalCount > 2) {
                        WifiCheckRunActivity.setInterferenceScore(activity, 0);
                        WifiCheckRunActivity.getInterferenceView(activity).setText(activity.getString(R.string.dialog_greatly_interfere_disturb));
                        WifiCheckRunActivity.getResultBean(activity)
                                .setCheckChannelState(activity.getString(R.string.dialog_greatly_interfere_disturb));
                    } else {
                        if (wifiBeans.size() < 10) {
                            WifiCheckRunActivity.setInterferenceScore(activity, 10);
                            WifiCheckRunActivity.getInterferenceView(activity).setText(activity.getString(R.string.dialog_no_interference));
                            WifiCheckRunActivity.getResultBean(activity).setCheckChannelState(activity.getString(R.string.dialog_no_interference));
                        } else {
                            WifiCheckRunActivity.setInterferenceScore(activity, 7);
                            WifiCheckRunActivity.getInterferenceView(activity)
                                    .setText(activity.getString(R.string.dialog_mild_interference));
                            WifiCheckRunActivity.getResultBean(activity)
                                    .setCheckChannelState(activity.getString(R.string.dialog_mild_interference));
                        }
                    }
                }
                // Ending this stage also ends the progress animator and switches the hint to
                // please_do_not_walk_around before onChannelDone runs.
                WifiCheckRunActivity.getInterferenceLayout(activity).setVisibility(View.VISIBLE);
                WifiCheckRunActivity.refreshStageDisplay(activity);
                WifiCheckRunActivity.getProgressAnimator(activity).end();
                WifiCheckRunActivity.startHintAnimation(activity, activity.getString(R.string.please_do_not_walk_around));
                WifiCheckRunActivity.onChannelDone(activity);
                break;
            }
            // 本机关联耗时
            case 1004: {
                if (WifiCheckRunActivity.isInvalid(activity)) {
                    return;
                }
                // msg.obj must be a boxed Long in milliseconds; -1 marks a timeout, which case
                // 1101 posts as -1L.
                long time = (long) msg.obj;
                if (time == -1) {
                    WifiCheckRunActivity.getAssociationView(activity).setText(activity.getString(R.string.overtime));
                    WifiCheckRunActivity.getResultBean(activity).setPhoneAssociation("-1");
                    WifiCheckRunActivity.setAssociationScore(activity, 0);
                } else {
                    // Under 5000 ms scores 10 and 5000 ms or more scores 7, so 3200 gives 10 and
                    // 5000 gives 7. A timeout scores 0 and stores "-1".
                    if (time < 5000) {
                        WifiCheckRunActivity.setAssociationScore(activity, 10);
                    } else {
                        WifiCheckRunActivity.setAssociationScore(activity, 7);
                    }
                    WifiCheckRunActivity.getAssociationView(activity).setText(time + "ms");
                    WifiCheckRunActivity.getResultBean(activity).setPhoneAssociation(time + "");
                }
                WifiCheckRunActivity.getAssociationLayout(activity).setVisibility(View.VISIBLE);
                WifiCheckRunActivity.refreshStageDisplay(activity);
                // Advances one second later by posting 1099, which calls startNextStage.
                activity.handler.sendEmptyMessageDelayed(1099, 1000);
                break;
            }
            case 1005: {
                if (WifiCheckRunActivity.isInvalid(activity)) {
                    return;
                }
                // Drops any 1005 still queued, so only this value is applied once the first page
                // load is stopped.
                activity.handler.removeMessages(1005);
                WifiCheckRunActivity.stopFirstPageLoad(activity);
                long accociatedTime1 = (long) msg.obj;
                // A -1 value is passed on to startSecondPageLoad as 0.
                if (accociatedTime1 == -1) {
                    accociatedTime1 = 0;
                }
                WifiCheckRunActivity.startSecondPageLoad(activity, accociatedTime1);
                break;
            }
            // 网页关联耗时
            case 10052: {
                if (WifiCheckRunActivity.isInvalid(activity)) {
                    return;
                }
                // Clears queued 10052 messages and stops the second page load before the result is
                // read.
                activity.handler.removeMessages(10052);
                WifiCheckRunActivity.stopSecondPageLoad(activity);
                LogUtil.d(" WifiCheckRunActivity", "CHECK_STAGE_WEB_ASSOCIATION_2: " + WifiCheckRunActivity.getAssociationStage(activity));
                long time2 = (long) msg.obj;
                // -1 means the page failed to load: it scores 0 and stores "-1". Otherwise under
                // 6000 ms scores 10 and 6000 ms or more scores 7, so 4500 gives 10 and 7200 gives
                // 7.
                if (time2 == -1) {
                    WifiCheckRunActivity.getWebView(activity).setText(activity.getString(R.string.failed_to_load));
                    WifiCheckRunActivity.getResultBean(activity).setWebAssociation("-1");
                    WifiCheckRunActivity.setWebScore(activity, 0);
                } else {
                    if (time2 < 6000) {
                        WifiCheckRunActivity.setWebScore(activity, 10);
                    } else {
                        WifiCheckRunActivity.setWebScore(activity, 7);
                    }
                    WifiCheckRunActivity.getWebView(activity).setText(time2 + "ms");
                    WifiCheckRunActivity.getResultBean(activity).setWebAssociation(time2 + "");
                }
                WifiCheckRunActivity.getWebLayout(activity).setVisibility(View.VISIBLE);
                WifiCheckRunActivity.refreshStageDisplay(activity);
                WifiCheckRunActivity.onWebDone(activity);
                break;
            }
            // DNS 连接
            case 1006: {
                if (WifiCheckRunActivity.isInvalid(activity)) {
                    return;
                }
                // msg.obj is a String of milliseconds, or "-1" for failure. The result bean keeps
                // the raw string, "-1" included, and no score is set here.
                String dns2 = (String) msg.obj;
                LogUtil.d(" WifiCheckRunActivity", "handleMessage: " + dns2);
                if (dns2.equals("-1")) {
                    WifiCheckRunActivity.getDnsView(activity).setText(activity.getString(R.string.single_point_fail));
                } else {
                    WifiCheckRunActivity.getDnsView(activity).setText(dns2 + "ms");
                }
                WifiCheckRunActivity.getResultBean(activity).setDnsConnect(dns2);
                WifiCheckRunActivity.getDnsLayout(activity).setVisibility(View.VISIBLE);
                WifiCheckRunActivity.refreshStageDisplay(activity);
                WifiCheckRunActivity.onDnsDone(activity);
                break;
            }
            // 网关连接
            case 1007: {
                if (WifiCheckRunActivity.isInvalid(activity)) {
                    return;
                }
                // Handled like the DNS case: "-1" shows the failure text, any other value gets an
                // ms suffix, and the raw string is stored.
                String gateway2 = (String) msg.obj;
                if (gateway2.equals("-1")) {
                    WifiCheckRunActivity.getGatewayView(activity).setText(activity.getString(R.string.single_point_fail));
                } else {
                    WifiCheckRunActivity.getGatewayView(activity).setText(gateway2 + "ms");
                }
                WifiCheckRunActivity.getResultBean(activity).setGateWayConnect(gateway2);
                WifiCheckRunActivity.getGatewayLayout(activity).setVisibility(View.VISIBLE);
                WifiCheckRunActivity.refreshStageDisplay(activity);
                WifiCheckRunActivity.onGatewayDone(activity);
                break;
            }
            // ARP 检测
            case 1010: {
                if (WifiCheckRunActivity.isInvalid(activity)) {
                    return;
                }
                // Only 0 counts as no ARP risk and scores 10; any other value scores 0.
                int flag = (int) msg.obj;
                if (flag == 0) {
                    WifiCheckRunActivity.setArpScore(activity, 10);
                    WifiCheckRunActivity.getArpView(activity).setText(R.string.oasis_wifi_check_arp_state_safe);
                } else {
                    WifiCheckRunActivity.setArpScore(activity, 0);
                    WifiCheckRunActivity.getArpView(activity).setText(R.string.oasis_wifi_check_arp_being_risk);
                }
                // Stores the displayed text, so the result bean holds the localized string.
                WifiCheckRunActivity.getResultBean(activity).setArp(WifiCheckRunActivity.getArpView(activity).getText().toString());
                WifiCheckRunActivity.getArpLayout(activity).setVisibility(View.VISIBLE);
                WifiCheckRunActivity.refreshStageDisplay(activity);
                // As at the end of the channel stage, ends the progress animator and switches to
                // the speed variant of the hint before onArpDone runs.
                WifiCheckRunActivity.getProgressAnimator(activity).end();
                WifiCheckRunActivity.startHintAnimation(activity, activity.getString(R.string.please_do_not_walk_around_speed));
                WifiCheckRunActivity.onArpDone(activity);
                break;
            }
            // 当前 AP 信息
            case 1009: {
                if (WifiCheckRunActivity.isInvalid(activity)) {
                    return;
                }
                // A null AP skips updateApInfo, but the row is still shown and onApDone still
                // runs.
                AreaApBean areaApBean = (AreaApBean) msg.obj;
                if (areaApBean != null) {
                    LogUtil.d(" WifiCheckRunActivity", "handleMessage: ");
                    WifiCheckRunActivity.updateApInfo(activity, areaApBean);
                }
                WifiCheckRunActivity.getApLayout(activity).setVisibility(View.VISIBLE);
                WifiCheckRunActivity.refreshStageDisplay(activity);
                WifiCheckRunActivity.onApDone(activity);
                break;
            }
            case 1104: {
                LogUtil.d(" WifiCheckRunActivity", "handleMessage: CHECK_STAGE_SPEED_TEST_RESULT");
                if (WifiCheckRunActivity.isInvalid(activity)) {
                    return;
                }
                // A level below 6 calls onSpeedSkipped and posts no 1099 here. A level of 6 or
                // more shows the URL row and advances one second later.
                int speedLevel = WifiCheckRunActivity.getDownloadScore(activity);
                if (speedLevel < 6) {
                    WifiCheckRunActivity.getDownloadScore(activity);
                    WifiCheckRunActivity.onSpeedSkipped(activity);
                } else {
                    WifiCheckRunActivity.getUrlLayout(activity).setVisibility(View.VISIBLE);
                    WifiCheckRunActivity.fillInfoRow(activity, WifiCheckRunActivity.getResultBean(activity).getUrl(),
                            WifiCheckRunActivity.getUrlView(activity), WifiCheckRunActivity.getUrlHighlightRes(activity),
                            WifiCheckRunActivity.getUrlTextRes(activity));
                    WifiCheckRunActivity.refreshStageDisplay(activity);
                    activity.handler.sendEmptyMessageDelayed(1099, 1000);
                }

                break;
            }
            // 下载速度
            case 1008: {
                if (WifiCheckRunActivity.isInvalid(activity)) {
                    return;
                }
                // msg.obj must be a BigDecimal in Mbps. Its float value is kept in
                // activity.downloadRate so case 1105 can compare against it.
                BigDecimal speedDownTmp = (BigDecimal) msg.obj;
                DecimalFormat decimalFormat = new DecimalFormat("0.00");
                activity.downloadRate = speedDownTmp.floatValue();
                LogUtil.d(" WifiCheckRunActivity", "handleMessage: CHECK_STAGE_DOWNSPEED speedDown = " + activity.downloadRate);

                // Bands: 2 or more gives 10, 1 to under 2 gives 8, 0.5 to under 1 gives 6, above 0
                // to under 0.5 gives 4, and 0 or below gives 0. For example, 1.37 gives 8 and 0.3
                // gives 4.
                if (activity.downloadRate >= 2) {
                    WifiCheckRunActivity.setDownloadScore(activity, 10);
                } else if (activity.downloadRate >= 1 && activity.downloadRate < 2) {
                    WifiCheckRunActivity.setDownloadScore(activity, 8);
                } else if (activity.downloadRate >= 0.5 && activity.downloadRate < 1) {
                    WifiCheckRunActivity.setDownloadScore(activity, 6);
                } else if (activity.downloadRate > 0 && activity.downloadRate < 0.5) {
                    WifiCheckRunActivity.setDownloadScore(activity, 4);
                } else {
                    WifiCheckRunActivity.setDownloadScore(activity, 0);
                }

                // The value is shown and stored, rounded to two decimals by the 0.00 pattern, only
                // when getDownloadScore is 6 or more; the score is set either way.
                if (WifiCheckRunActivity.getDownloadScore(activity) >= 6) {
                    WifiCheckRunActivity.getDownSpeedView(activity).setText(StringFormatter.formatAndAppend(decimalFormat, speedDownTmp.floatValue(), new StringBuilder(), "Mbps"));
                    WifiCheckRunActivity.getResultBean(activity).setDownSpeed(decimalFormat.format(speedDownTmp.floatValue()));
                }
                break;
            }
            case 1105: {
                LogUtil.d(" WifiCheckRunActivity", "handleMessage: CHECK_STAGE_DOWNSPEED_RENEW");
                if (WifiCheckRunActivity.isInvalid(activity)) {
                    return;
                }
                BigDecimal speedDownTmp1 = (BigDecimal) msg.obj;
                DecimalFormat decimalFormatDown = new DecimalFormat("0.00");

                float speedDown1 = speedDownTmp1.floatValue();
                LogUtil.d(" WifiCheckRunActivity", "handleMessage: CHECK_STAGE_DOWNSPEED_RENEW speedDown1 =" + speedDown1);

                // Resets the renewal score first, then sets it using the same bands as case 1008.
                WifiCheckRunActivity.setRenewDownloadScore(activity, 0);

                if (speedDown1 >= 2) {
                    WifiCheckRunActivity.setRenewDownloadScore(activity, 10);
                } else if (speedDown1 >= 1 && speedDown1 < 2) {
                    WifiCheckRunActivity.setRenewDownloadScore(activity, 8);
                } else if (speedDown1 >= 0.5 && speedDown1 < 1) {
                    WifiCheckRunActivity.setRenewDownloadScore(activity, 6);
                } else if (speedDown1 > 0 && speedDown1 < 0.5) {
                    WifiCheckRunActivity.setRenewDownloadScore(activity, 4);
                } else {
                    WifiCheckRunActivity.setRenewDownloadScore(activity, 0);
                }

                //下载速度屏幕显示保留两次中较大的
                if (WifiCheckRunActivity.getDownloadScore(activity) != 0 &&
                        WifiCheckRunActivity.getDownloadScore(activity) > WifiCheckRunActivity.getRenewDownloadScore(activity)) {
                    // This branch runs when getDownloadScore is nonzero and greater than
                    // getRenewDownloadScore, and it keeps the first value in activity.downloadRate. For
                    // example, a speed level of 8 against a download score of 6 keeps the first
                    // value. Otherwise the renewed value is shown and stored.
                    WifiCheckRunActivity.getDownSpeedView(activity).setText(StringFormatter.formatAndAppend(decimalFormatDown, activity.downloadRate, new StringBuilder(), "Mbps"));
                    WifiCheckRunActivity.getResultBean(activity).setDownSpeed(decimalFormatDown.format(activity.downloadRate));
                } else {
                    WifiCheckRunActivity.getDownSpeedView(activity).setText(StringFormatter.formatAndAppend(decimalFormatDown, speedDown1, new StringBuilder(), "Mbps"));
                    WifiCheckRunActivity.getResultBean(activity).setDownSpeed(decimalFormatDown.format(speedDown1));
                }
                break;
            }
            // 上传速度
            case 10081: {
                LogUtil.d(" WifiCheckRunActivity", "handleMessage: CHECK_STAGE_UPLOADSPEED");

                if (WifiCheckRunActivity.isInvalid(activity)) {
                    return;
                }
                // Removes any pending 1101, so the stage-30 timeout cannot post a second -1 result
                // after this one.
                activity.handler.removeMessages(1101);
                BigDecimal speedUploadTmp = (BigDecimal) msg.obj;
                // Kept in activity.uploadRate so case 1106 can compare against it.
                activity.uploadRate = speedUploadTmp.floatValue();
                LogUtil.d(" WifiCheckRunActivity", "handleMessage: CHECK_STAGE_UPLOADSPEED uploadSpeed = " + speedUploadTmp.intValue());

                // intValue truncates, so any value above -2 up to -1 counts as failure, while 0.8
                // becomes 0 and is treated as a normal result. On failure both speeds show the
                // failure text and are stored as "-1", and the download score is set to 0.
                if (speedUploadTmp.intValue() == -1) {
                    WifiCheckRunActivity.getDownSpeedView(activity).setText(activity.getString(R.string.single_point_fail));
                    WifiCheckRunActivity.getResultBean(activity).setDownSpeed("-1");
                    WifiCheckRunActivity.getUploadSpeedView(activity).setText(activity.getString(R.string.single_point_fail));
                    WifiCheckRunActivity.getResultBean(activity).setUploadSpeed("-1");
                    WifiCheckRunActivity.setDownloadScore(activity, 0);
                } else {
                    DecimalFormat decimalFormat = new DecimalFormat("0.00");
                    if (WifiCheckRunActivity.getDownloadScore(activity) >= 6) {
                        WifiCheckRunActivity.getUploadSpeedView(activity).setText(StringFormatter.formatAndAppend(decimalFormat, activity.uploadRate, new StringBuilder(), "Mbps"));
                        WifiCheckRunActivity.getResultBean(activity).setUploadSpeed(decimalFormat.format(activity.uploadRate));
                    }
                }
                // Always moves on to 1104 at once, on success or failure.
                activity.handler.sendEmptyMessage(1104);
                break;
            }
            // 超时处理：20 为本机关联阶段，30 为上传测速阶段
            case 1101: {
                LogUtil.d(" WifiCheckRunActivity", "handleMessage: CHECK_STAGE_TIMEOUT");
                // msg.obj is a boxed Integer naming the timed-out stage; values other than 20 and
                // 30 do nothing.
                int currentStage = (int) msg.obj;
                Message speedTmpMsg = new Message();
                if (currentStage == 20) {
                    // Acts only while getAssociationState is still 0: it resets the association
                    // and feeds case 1004 a -1L, so the timeout follows the normal result path.
                    // The L suffix is needed because 1004 unboxes a Long.
                    if (WifiCheckRunActivity.getAssociationState(activity) == 0) {
                        WifiCheckRunActivity.resetAssociation(activity);
                        speedTmpMsg.what = 1004;
                        speedTmpMsg.obj = -1L;
                        activity.handler.sendMessage(speedTmpMsg);
                    }
                }

                if (currentStage == 30) {
                    // While the upload state is still 0, closes the speed socket and feeds 10081 a
                    // -1 BigDecimal. That case removes any remaining 1101 and posts 1104.
                    if (WifiCheckRunActivity.getUploadState(activity) == 0) {
                        speedTmpMsg.obj = new BigDecimal("-1");
                        speedTmpMsg.what = 10081;
                        WifiCheckRunActivity.getSpeedSocket(activity).closeSocket();
                        activity.handler.sendMessage(speedTmpMsg);
                    }

                }
                break;
            }

            case 1106: {
                LogUtil.d(" WifiCheckRunActivity", "handleMessage: CHECK_STAGE_UPLOADSPEED_RENEW");
                // Removes the pending renewal timeout before the validity guard, so 1107 is
                // cancelled even if the guard returns.
                activity.handler.removeMessages(1107);
                if (WifiCheckRunActivity.isInvalid(activity)) {
                    return;
                }
                BigDecimal speedUploadTmp1 = (BigDecimal) msg.obj;
                LogUtil.d(" WifiCheckRunActivity", "handleMessage: CHECK_STAGE_UPLOADSPEED_RENEW "
                        + " uploadSpeed1 =" + speedUploadTmp1.floatValue());

                DecimalFormat decimalFormat = new DecimalFormat("0.00");

                // On a failed renewal, the download text is overwritten only when the download
                // score is 0 or the view is empty, so an earlier download result stays on screen.
                if (speedUploadTmp1.intValue() == -1) {
                    //屏幕显示保留下载的情况
                    if (WifiCheckRunActivity.getRenewDownloadScore(activity) == 0 ||
                            TextUtils.isEmpty(WifiCheckRunActivity.getDownSpeedView(activity).getText().toString())) {
                        WifiCheckRunActivity.getDownSpeedView(activity).setText(activity.getString(R.string.single_point_fail));
                        WifiCheckRunActivity.getResultBean(activity).setDownSpeed("-1");
                    }

                    WifiCheckRunActivity.getUploadSpeedView(activity).setText(activity.getString(R.string.single_point_fail));
                    WifiCheckRunActivity.getResultBean(activity).setUploadSpeed("-1");

                } else {
                    //此处是与每次重测获得的上传速度比较
                    if (WifiCheckRunActivity.getDownloadScore(activity) == 0 &&
                            activity.uploadRate > speedUploadTmp1.floatValue()) {
                        // The first upload in activity.uploadRate is kept only when getDownloadScore
                        // is 0 and it is larger than the renewed value; for example, 3.2 against a
                        // renewed 2.5 keeps 3.2. Any other case shows the renewed value.
                        WifiCheckRunActivity.getUploadSpeedView(activity).setText(StringFormatter.formatAndAppend(decimalFormat, activity.uploadRate, new StringBuilder(), "Mbps"));
                        WifiCheckRunActivity.getResultBean(activity).setUploadSpeed(decimalFormat.format(activity.uploadRate));
                        WifiCheckRunActivity.setDownloadScore(activity, WifiCheckRunActivity.getRenewDownloadScore(activity));
                    } else {
                        WifiCheckRunActivity.getUploadSpeedView(activity).setText(StringFormatter.formatAndAppend(decimalFormat, speedUploadTmp1.floatValue(), new StringBuilder(), "Mbps"));
                        WifiCheckRunActivity.getResultBean(activity).setUploadSpeed(decimalFormat.format(speedUploadTmp1.floatValue()));
                    }
                }
                // On success or failure alike, the URL row is filled and the next stage starts one
                // second later.
                WifiCheckRunActivity.getUrlLayout(activity).setVisibility(View.VISIBLE);
                WifiCheckRunActivity.fillInfoRow(activity, WifiCheckRunActivity.getResultBean(activity).getUrl(),
                        WifiCheckRunActivity.getUrlView(activity), WifiCheckRunActivity.getUrlHighlightRes(activity),
                        WifiCheckRunActivity.getUrlTextRes(activity));
                WifiCheckRunActivity.refreshStageDisplay(activity);
                activity.handler.sendEmptyMessageDelayed(1099, 1000);
                break;
            }
            case 1107: {
                // Renewal timeout: while the upload state is still 0, closes the socket and sends
                // case 1106 a -1 result. Once the state has changed, this does nothing.
                if (WifiCheckRunActivity.getUploadState(activity) == 0) {
                    LogUtil.d(" WifiCheckRunActivity", "handleMessage: CHECK_STAGE_RENEW_TIMEOUT");
                    Message speedTmpMsg = new Message();
                    speedTmpMsg.obj = new BigDecimal("-1");
                    speedTmpMsg.what = 1106;
                    WifiCheckRunActivity.getSpeedSocket(activity).closeSocket();
                    activity.handler.sendMessage(speedTmpMsg);
                }
                break;
            }

            case 1102: {
                ArrayList<String> dnListTmp = (ArrayList<String>) msg.obj;
                // Passes 1006, the code the DNS case above handles, along with the list and true;
                // case 1103 passes false and 1007, the gateway case's code.
                WifiCheckRunActivity.runConnectTest(activity, dnListTmp, true, 1006);
                break;
            }
            case 1103: {
                ArrayList<String> dnListTmp1 = (ArrayList<String>) msg.obj;
                WifiCheckRunActivity.runConnectTest(activity, dnListTmp1, false, 1007);
                break;
            }
            case 1100: {
                //生成分享的图片
                LogUtil.d(" WifiCheckRunActivity", "handleMessage: CHECK_STAGE_SHARE");
                StringBuilder shareStringHelper = new StringBuilder();
                // The image path is the share directory, the platform file separator, then
                // wifiCheck.png.
                shareStringHelper.append(WifiCheckRunActivity.getShareDir(activity)).append(File.separator).append("wifiCheck.png");
                String shareImagePath = shareStringHelper.toString();
                // Renders the share view to a bitmap with the activity_bg color, then passes this
                // handler, the bitmap and the path to ShareBitmapWork, started through
                // RxUtiles.startRx.
                Bitmap mBitmap = ImageUtils.getBitmapByView(activity, WifiCheckRunActivity.getShareView(activity), R.color.activity_bg);
                RxUtiles.startRx(new ShareBitmapWork(this, mBitmap, shareImagePath));
                break;
            }
            case 1099: {
                // Target of every one-second delayed 1099 posted above, and the only place here
                // that calls startNextStage.
                WifiCheckRunActivity.startNextStage(activity);
                break;
            }
            case 1108: {
                // Calls continueCheck directly.
                WifiCheckRunActivity.continueCheck(activity);
                break;
            }
            default:
                break;
        }
    }

}

/*
 * Runs a single-point Wi-Fi check as a chain of stages, one message code per stage result, each
 * updating the owning activity's views, scores and result bean before starting the next stage.
 * Every stage result first returns early if the check has been stopped. It then fills its row only
 * when its switch on the check bean equals "1", and it starts the next stage either way. From the
 * calls made here, the order is network info, signal, channel, encryption, ARP, gateway, DHCP,
 * DNS, network delay, web load, download speed and upload speed, then a finishing step. Timeout
 * codes stand in for stages whose result never arrives, and a 1 s delayed message saves the
 * results once the final stage is done.
 */
package com.h3c.oasis.other.activity.fragment.wifi.engineerGeology;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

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

import fenbevel.home2.TextViewUtil;
import fenbevel.minmode.StringFormatter;
import fenbevel.format.TextConcatHelper;

/**
 * Android Handler that applies stage results to OasisSinglePointActivity, reading and writing all
 * of its state through that class's static accessors. It schedules follow-up and timeout messages
 * on the activity's handler field, so those messages arrive back in this switch.
 */
public final class SinglePointMessageHandler extends Handler {

    /**
     * Owning activity; every case reads its check switches, scores, views and result bean, so this
     * handler holds no state of its own.
     */
    public final OasisSinglePointActivity activity;

    /**
     * Uses the no-argument Handler constructor, so the handler binds to the looper of the thread
     * that creates it; the view updates in handleMessage need that to be the UI thread.
     */
    public SinglePointMessageHandler(OasisSinglePointActivity singlePointActivity) {
        super();
        this.activity = singlePointActivity;
    }

    /**
     * Dispatches on msg.what; the payload type depends on the code (List, Integer, Long,
     * BigDecimal, AreaApBean, ArrayList or a Bundle with "time" and "loseRate"), and each case
     * casts without checking, so senders must match these types.
     */
    @Override
    public final void handleMessage(Message msg) {
        String imagePath;
        String netIp;
        String network;
        String dhcpTime;
        String pingTime;
        super.handleMessage(msg);
        LogUtil.d("SinglePointActivity", "handleMessage: " + msg.what);
        // Lose rate shown when a ping stage fails or times out
        String loseRate = "100%";
        // Codes not listed fall to the default branch and are ignored; the default's position in
        // the switch does not change which case runs.
        switch (msg.what) {
            // Network info stage: msg.obj is a list whose first entry is the external IP and whose
            // second entry is the network text shown in the network row.
            case 1001:
                if (OasisSinglePointActivity.isCheckStopped(activity)) {
                    return;
                }
                if (OasisSinglePointActivity.getCheckBean(activity).getIsNetCheck().equals("1")) {
                    List<String> list = (List) msg.obj;
                    // A null list means neither value was found: both show the unknown text and
                    // two deductions of 2 are applied, so the score drops by 4 in total.
                    if (list == null) {
                        netIp = activity.getString(R.string.single_point_unknown);
                        network = activity.getString(R.string.single_point_unknown);
                        OasisSinglePointActivity.setScore(activity, OasisSinglePointActivity.getScore(activity) - 2);
                        OasisSinglePointActivity.setScore(activity, OasisSinglePointActivity.getScore(activity) - 2);
                    } else {
                        // A non-null list must hold at least two entries, or get(1) throws; a null
                        // entry costs 2 points and is shown as unknown.
                        netIp = list.get(0);
                        network = list.get(1);
                        if (netIp == null) {
                            netIp = activity.getString(R.string.single_point_unknown);
                            OasisSinglePointActivity.setScore(activity, OasisSinglePointActivity.getScore(activity) - 2);
                        }
                        if (network == null) {
                            network = activity.getString(R.string.single_point_unknown);
                            OasisSinglePointActivity.setScore(activity, OasisSinglePointActivity.getScore(activity) - 2);
                        }
                    }
                    OasisSinglePointActivity.getNetIpText(activity).setText(netIp);
                    // The unknown placeholder is shown on screen but stored as an empty string, so
                    // the saved result never contains the localized unknown text.
                    if (netIp.equals(activity.getString(R.string.single_point_unknown))) {
                        OasisSinglePointActivity.getResultBean(activity).setNetIP("");
                    } else {
                        OasisSinglePointActivity.getResultBean(activity).setNetIP(netIp);
                    }
                    // The detection item counter rises by one for each of the two values, whether
                    // it was found or unknown.
                    OasisSinglePointActivity.getResultBean(activity).setDetectionItem(OasisSinglePointActivity.getResultBean(activity).getDetectionItem() + 1);
                    OasisSinglePointActivity.getNetworkText(activity).setText(network);
                    if (network.equals(activity.getString(R.string.single_point_unknown))) {
                        OasisSinglePointActivity.getResultBean(activity).setNetwork("");
                    } else {
                        OasisSinglePointActivity.getResultBean(activity).setNetwork(network);
                    }
                    OasisSinglePointActivity.getResultBean(activity).setDetectionItem(OasisSinglePointActivity.getResultBean(activity).getDetectionItem() + 1);
                }
                // The network layout and the three info rows are shown even when the network check
                // switch is off; in that case they get whatever the result bean already holds.
                OasisSinglePointActivity.getNetworkLayout(activity).setVisibility(View.VISIBLE);
                OasisSinglePointActivity.setInfoRow(activity, OasisSinglePointActivity.getResultBean(activity).getNetwork(), OasisSinglePointActivity.getNetworkText(activity), OasisSinglePointActivity.getBrandText(activity), OasisSinglePointActivity.getBssidText(activity));
                OasisSinglePointActivity.setInfoRow(activity, OasisSinglePointActivity.getResultBean(activity).getSSID(), OasisSinglePointActivity.getSsidText(activity), OasisSinglePointActivity.getSsidBaseText(activity), OasisSinglePointActivity.getSsidLayout(activity));
                OasisSinglePointActivity.setInfoRow(activity, OasisSinglePointActivity.getResultBean(activity).getVendor(), OasisSinglePointActivity.getVendorText(activity), OasisSinglePointActivity.getPhoneModelText(activity), OasisSinglePointActivity.getPhoneMacText(activity));
                // Starts the signal stage, whose result arrives as code 1002.
                OasisSinglePointActivity.checkRadio(activity);
                return;
            // Signal stage: msg.obj is the average signal as an Integer in dBm.
            case 1002:
                if (OasisSinglePointActivity.isCheckStopped(activity)) {
                    return;
                }
                if (OasisSinglePointActivity.getCheckBean(activity).getIsRadioCheck().equals("1")) {
                    int averageSignal = (Integer) msg.obj;
                    TextViewUtil.setPrefixedText(averageSignal, "dBm", OasisSinglePointActivity.getAverageSignalText(activity));
                    OasisSinglePointActivity.getResultBean(activity).setAveSignal(averageSignal);
                    // Tiers are below -80 weak (2 points), -80 to -71 common (7 points) and -70 or
                    // above strong (10 points); for example -75 fails the first test and passes
                    // the second, giving 7.
                    if (averageSignal < -80) {
                        OasisSinglePointActivity.setSignalScore(activity, 2);
                        OasisSinglePointActivity.getAverageSignalStateText(activity).setText(activity.getString(R.string.dialog_weak));
                    } else if (averageSignal >= -80 && averageSignal < -70) {
                        OasisSinglePointActivity.setSignalScore(activity, 7);
                        OasisSinglePointActivity.getAverageSignalStateText(activity).setText(activity.getString(R.string.dialog_commonly));
                    } else {
                        OasisSinglePointActivity.setSignalScore(activity, 10);
                        OasisSinglePointActivity.getAverageSignalStateText(activity).setText(activity.getString(R.string.dialog_strong));
                        // Only the strong tier counts as a passed detection item.
                        OasisSinglePointActivity.getResultBean(activity).setDetectionItem(OasisSinglePointActivity.getResultBean(activity).getDetectionItem() + 1);
                    }
                    // The stored state is read back from the label just set, so it is the
                    // localized word, not a code.
                    OasisSinglePointActivity.getResultBean(activity).setAverageSignalState(OasisSinglePointActivity.getAverageSignalStateText(activity).getText().toString());
                    OasisSinglePointActivity.getAverageSignalLayout(activity).setVisibility(View.VISIBLE);
                }
                // Starts the channel stage, whose result arrives as code 1003.
                OasisSinglePointActivity.checkChannel(activity);
                return;
            // Channel stage: msg.obj is a WifiCheckRunChannelListBean holding the current channel
            // and one list of nearby APs per channel label.
            case 1003:
                if (OasisSinglePointActivity.isCheckStopped(activity)) {
                    return;
                }
                // channelIndex starts at 0, so a channel outside the three handled ranges (for
                // example 14 or 100) adds no labels and is judged by the first AP list.
                int channelIndex = 0;
                if (OasisSinglePointActivity.getCheckBean(activity).getIsChannelCheck().equals("1")) {
                    OasisSinglePointActivity.setChannelBean(activity, (WifiCheckRunChannelListBean) msg.obj);
                    OasisSinglePointActivity.getResultBean(activity).setListBean(OasisSinglePointActivity.getChannelBean(activity));
                    int channel = OasisSinglePointActivity.getChannelBean(activity).getChannel();
                    // channelIndex becomes the index of the current channel within its band
                    if (channel < 14) {
                        int firstBandIndex = channel - 1;
                        for (int labelChannel = 1; labelChannel < 14; labelChannel++) {
                            OasisSinglePointActivity.setChannelLabel(activity, TextConcatHelper.concat(labelChannel, ""), OasisSinglePointActivity.getChannelNumberRow(activity));
                            if (labelChannel < 13) {
                                OasisSinglePointActivity.addChannelSeparator(activity, OasisSinglePointActivity.getChannelNumberRow(activity));
                            }
                        }
                        channelIndex = firstBandIndex;
                    } else if (35 < channel && channel < 65) {
                        for (int labelChannel = 36; labelChannel < 65; labelChannel += 4) {
                            OasisSinglePointActivity.setChannelLabel(activity, TextConcatHelper.concat(labelChannel, ""), OasisSinglePointActivity.getChannelNumberRow(activity));
                            if (labelChannel < 61) {
                                OasisSinglePointActivity.addChannelSeparator(activity, OasisSinglePointActivity.getChannelNumberRow(activity));
                            }
                        }
                        channelIndex = (channel - 36) / 4;
                    } else if (148 < channel && channel < 166) {
                        for (int labelChannel = 149; labelChannel < 166; labelChannel += 4) {
                            OasisSinglePointActivity.setChannelLabel(activity, TextConcatHelper.concat(labelChannel, ""), OasisSinglePointActivity.getChannelNumberRow(activity));
                            if (labelChannel < 162) {
                                OasisSinglePointActivity.addChannelSeparator(activity, OasisSinglePointActivity.getChannelNumberRow(activity));
                            }
                        }
                        channelIndex = (channel - 149) / 4;
                    }
                    // Writes the AP count for each channel entry under the labels, in the same
                    // order and with the same separator rule, so entry n lines up with label n.
                    for (int entryIndex = 0; OasisSinglePointActivity.getChannelBean(activity).getWifiCheckChannelList() != null && entryIndex < OasisSinglePointActivity.getChannelBean(activity).getWifiCheckChannelList().size(); entryIndex++) {
                        OasisSinglePointActivity.setChannelLabel(activity, "" + OasisSinglePointActivity.getChannelBean(activity).getWifiCheckChannelList().get(entryIndex).size(), OasisSinglePointActivity.getApCountRow(activity));
                        if (entryIndex < OasisSinglePointActivity.getChannelBean(activity).getWifiCheckChannelList().size() - 1) {
                            OasisSinglePointActivity.addChannelSeparator(activity, OasisSinglePointActivity.getApCountRow(activity));
                        }
                    }
                    // No channel lists means no neighbours to judge, so the result is no
                    // interference, 10 points and a passed detection item.
                    if (OasisSinglePointActivity.getChannelBean(activity).getWifiCheckChannelList() == null || OasisSinglePointActivity.getChannelBean(activity).getWifiCheckChannelList().size() <= 0) {
                        OasisSinglePointActivity.setChannelScore(activity, 10);
                        OasisSinglePointActivity.getChannelStateText(activity).setText(activity.getString(R.string.dialog_no_interference));
                        OasisSinglePointActivity.getResultBean(activity).setCheckChannelState(activity.getString(R.string.dialog_no_interference));
                        OasisSinglePointActivity.getResultBean(activity).setDetectionItem(OasisSinglePointActivity.getResultBean(activity).getDetectionItem() + 1);
                    } else {
                        // Takes the AP list at index channelIndex; the bean's list must be at least
                        // as long as the label row for this index to exist.
                        List<AreaApBean> channelApList = OasisSinglePointActivity.getChannelBean(activity).getWifiCheckChannelList().get(channelIndex);
                        int biggerThanDBMNumber = 0;
                        for (AreaApBean areaApBean : channelApList) {
                            if (areaApBean.getDbm() > -55) {
                                biggerThanDBMNumber++;
                            }
                        }
                        // Three or more APs stronger than -55 dBm means heavy interference (0
                        // points). Otherwise fewer than 10 APs means none (10 points), and 10 or
                        // more weaker APs means mild (7 points). For example, 12 APs all at -70
                        // give 7, and 3 at -50 give 0; only the clear case counts here as a passed
                        // detection item.
                        if (biggerThanDBMNumber > 2) {
                            OasisSinglePointActivity.setChannelScore(activity, 0);
                            OasisSinglePointActivity.getChannelStateText(activity).setText(activity.getString(R.string.dialog_greatly_interfere_disturb));
                            OasisSinglePointActivity.getResultBean(activity).setCheckChannelState(activity.getString(R.string.dialog_greatly_interfere_disturb));
                        } else if (channelApList.size() < 10) {
                            OasisSinglePointActivity.setChannelScore(activity, 10);
                            OasisSinglePointActivity.getChannelStateText(activity).setText(activity.getString(R.string.dialog_no_interference));
                            OasisSinglePointActivity.getResultBean(activity).setCheckChannelState(activity.getString(R.string.dialog_no_interference));
                        } else {
                            OasisSinglePointActivity.setChannelScore(activity, 7);
                            OasisSinglePointActivity.getChannelStateText(activity).setText(activity.getString(R.string.dialog_mild_interference));
                            OasisSinglePointActivity.getResultBean(activity).setCheckChannelState(activity.getString(R.string.dialog_mild_interference));
                        }
                    }
                    OasisSinglePointActivity.getChannelLayout(activity).setVisibility(View.VISIBLE);
                }
                // Ends the current progress animation, tells the user to stay still, and starts
                // the encryption stage, whose result arrives as code 1009.
                OasisSinglePointActivity.postCloseMessage(activity);
                OasisSinglePointActivity.getProgressAnimator(activity).end();
                OasisSinglePointActivity.startHintAnimation(activity, activity.getString(R.string.please_do_not_walk_around));
                OasisSinglePointActivity.checkEncryption(activity);
                return;
            // Finish step: clears any pending 1101 timeout so it cannot fire again, marks the
            // stage finished, counts one more detection item and saves the results one second
            // later through 1099; msg.obj is not read.
            case 1004:
                if (OasisSinglePointActivity.isCheckStopped(activity)) {
                    return;
                }
                activity.handler.removeMessages(1101);
                OasisSinglePointActivity.finishStage(activity);
                OasisSinglePointActivity.getResultBean(activity).setDetectionItem(OasisSinglePointActivity.getResultBean(activity).getDetectionItem() + 1);
                OasisSinglePointActivity.postCloseMessage(activity);
                activity.handler.sendEmptyMessageDelayed(1099, 1000L);
                return;
            // Web load value: drops any other queued 1005 and cancels the web timer, so only this
            // result is applied.
            case 1005:
                if (OasisSinglePointActivity.isCheckStopped(activity)) {
                    return;
                }
                activity.handler.removeMessages(1005);
                OasisSinglePointActivity.cancelWebTimer(activity);
                if (OasisSinglePointActivity.getCheckBean(activity).getIsWebLoadCheck().equals("1")) {
                    long webLoadTime = (Long) msg.obj;
                    // A -1 result is turned into 0 before being handed to setWebLoadValue; this
                    // branch returns without starting the next stage itself.
                    long webLoadValue = webLoadTime == -1 ? 0L : webLoadTime;
                    OasisSinglePointActivity.setWebLoadValue(activity, webLoadValue);
                    return;
                }
                // With the web load check off, the stage is skipped straight to the download speed
                // test.
                OasisSinglePointActivity.postCloseMessage(activity);
                OasisSinglePointActivity.checkStageDownSpeed(activity);
                return;
            // DNS ping stage: the Bundle holds "time" as text, "-1" for failure, "-2" for timeout,
            // or a number of milliseconds, plus "loseRate" on success.
            case 1006:
                if (OasisSinglePointActivity.isCheckStopped(activity)) {
                    return;
                }
                if (OasisSinglePointActivity.getCheckBean(activity).getIsDnsCheck().equals("1")) {
                    pingTime = msg.getData().getString("time");
                    LogUtil.d("SinglePointActivity", "handleMessage: " + pingTime);
                    // On failure or timeout loseRate keeps its 100% default, so the loss row shows
                    // 100%.
                    if (pingTime.equals("-1")) {
                        OasisSinglePointActivity.getDnsConnectTimeText(activity).setText(activity.getString(R.string.single_point_fail));
                    } else if (pingTime.equals("-2")) {
                        OasisSinglePointActivity.getDnsConnectTimeText(activity).setText(activity.getString(R.string.overtime));
                    } else {
                        OasisSinglePointActivity.getDnsConnectTimeText(activity).setText(pingTime + "ms");
                        // On success the loss rate comes from the Bundle; if that string is null
                        // or empty, the check below leaves the loss row and the stored value
                        // unchanged.
                        loseRate = msg.getData().getString("loseRate");
                        OasisSinglePointActivity.getResultBean(activity).setDetectionItem(OasisSinglePointActivity.getResultBean(activity).getDetectionItem() + 1);
                    }
                    if (!TextUtils.isEmpty(loseRate)) {
                        OasisSinglePointActivity.getDnsPingLoseRateText(activity).setText(loseRate);
                        OasisSinglePointActivity.getResultBean(activity).setDnsPingLose(loseRate);
                    }
                    // Every outcome is parsed, so failures are stored as -1.0 and timeouts as
                    // -2.0; for example "23" is stored as 23.0 and shown as "23ms".
                    OasisSinglePointActivity.getResultBean(activity).setDnsPing(Double.parseDouble(pingTime));
                    OasisSinglePointActivity.getDnsLayout(activity).setVisibility(View.VISIBLE);
                }
                // Starts the network delay stage, which reports through 1111 and then 1110.
                OasisSinglePointActivity.postCloseMessage(activity);
                OasisSinglePointActivity.checkNetDelay(activity);
                return;
            // Gateway ping stage: same "time" and "loseRate" handling as DNS, writing to the
            // gateway row and its GW fields.
            case 1007:
                if (OasisSinglePointActivity.isCheckStopped(activity)) {
                    return;
                }
                if (OasisSinglePointActivity.getCheckBean(activity).getIsGateWayCheck().equals("1")) {
                    pingTime = msg.getData().getString("time");
                    if (pingTime.equals("-1")) {
                        OasisSinglePointActivity.getGatewayConnectTimeText(activity).setText(activity.getString(R.string.single_point_fail));
                    } else if (pingTime.equals("-2")) {
                        OasisSinglePointActivity.getGatewayConnectTimeText(activity).setText(activity.getString(R.string.overtime));
                    } else {
                        loseRate = msg.getData().getString("loseRate");
                        OasisSinglePointActivity.getGatewayConnectTimeText(activity).setText(pingTime + "ms");
                        OasisSinglePointActivity.getResultBean(activity).setDetectionItem(OasisSinglePointActivity.getResultBean(activity).getDetectionItem() + 1);
                    }
                    if (!TextUtils.isEmpty(loseRate)) {
                        OasisSinglePointActivity.getGatewayPingLoseRateText(activity).setText(loseRate);
                        OasisSinglePointActivity.getResultBean(activity).setGWPingLose(loseRate);
                    }
                    // As with DNS, "-1" and "-2" are stored as negative delays.
                    OasisSinglePointActivity.getResultBean(activity).setGWPing(Double.parseDouble(pingTime));
                    OasisSinglePointActivity.getGatewayLayout(activity).setVisibility(View.VISIBLE);
                }
                // Starts the DHCP stage, which reports through 1109 and then 1108.
                OasisSinglePointActivity.postCloseMessage(activity);
                OasisSinglePointActivity.checkDhcp(activity);
                return;
            // Download speed stage: msg.obj is a BigDecimal in Mbps, kept in unusedScale so the
            // later 1105 case can compare against it.
            case 1008:
                if (OasisSinglePointActivity.isCheckStopped(activity)) {
                    return;
                }
                BigDecimal downSpeed = (BigDecimal) msg.obj;
                DecimalFormat decimalFormat = new DecimalFormat("0.00");
                activity.unusedScale = downSpeed.floatValue();
                LogUtil.d("SinglePointActivity", "handleMessage: CHECK_STAGE_DOWNSPEED speedDown = " + activity.unusedScale);
                // Tiers are 2 or more (10 points, passed item), 1 to under 2 (8), 0.5 to under 1
                // (6), above 0 to under 0.5 (4), and 0 or less (0); for example 1.5 gives 8.
                if (activity.unusedScale >= 2.0f) {
                    OasisSinglePointActivity.setDownSpeedScore(activity, 10);
                    OasisSinglePointActivity.getResultBean(activity).setDetectionItem(OasisSinglePointActivity.getResultBean(activity).getDetectionItem() + 1);
                } else if (activity.unusedScale >= 1.0f && activity.unusedScale < 2.0f) {
                    OasisSinglePointActivity.setDownSpeedScore(activity, 8);
                } else if (activity.unusedScale >= 0.5d && activity.unusedScale < 1.0f) {
                    OasisSinglePointActivity.setDownSpeedScore(activity, 6);
                } else if (activity.unusedScale > 0.0f && activity.unusedScale < 0.5d) {
                    OasisSinglePointActivity.setDownSpeedScore(activity, 4);
                } else {
                    OasisSinglePointActivity.setDownSpeedScore(activity, 0);
                }
                // The value is shown and stored only when it scored at least 6, that is at least
                // 0.5 Mbps; a lower score leaves the text unset for the 1104 and 1105 cases to
                // handle.
                if (OasisSinglePointActivity.getDownSpeedScore(activity) >= 6) {
                    TextView downSpeedText = OasisSinglePointActivity.getDownSpeedText(activity);
                    StringBuilder sb = new StringBuilder();
                    // Text is the speed formatted to two decimals followed by Mbps, for example
                    // 1.5 becomes "1.50Mbps" plus whatever formatAndAppend places between them.
                    downSpeedText.setText(StringFormatter.formatAndAppend(decimalFormat, downSpeed.floatValue(), sb, "Mbps"));
                    OasisSinglePointActivity.getResultBean(activity).setDownSpeed(decimalFormat.format(downSpeed.floatValue()));
                    return;
                }
                return;
            // Encryption stage: msg.obj is the AreaApBean of the current AP; a null bean still
            // shows the layout but sets no bean and adds no detection item.
            case 1009:
                if (OasisSinglePointActivity.isCheckStopped(activity)) {
                    return;
                }
                if (OasisSinglePointActivity.getCheckBean(activity).getIsEncryptionCheck().equals("1")) {
                    AreaApBean encryptionAp = (AreaApBean) msg.obj;
                    if (encryptionAp != null) {
                        LogUtil.d("SinglePointActivity", "handleMessage: ");
                        OasisSinglePointActivity.setEncryptionBean(activity, encryptionAp);
                        OasisSinglePointActivity.getResultBean(activity).setDetectionItem(OasisSinglePointActivity.getResultBean(activity).getDetectionItem() + 1);
                    }
                    OasisSinglePointActivity.getEncryptionLayout(activity).setVisibility(View.VISIBLE);
                }
                // Starts the ARP stage, whose result arrives as code 1010.
                OasisSinglePointActivity.postCloseMessage(activity);
                OasisSinglePointActivity.checkArp(activity);
                return;
            // ARP stage: msg.obj is an Integer where 0 means no risk was found.
            case 1010:
                if (OasisSinglePointActivity.isCheckStopped(activity)) {
                    return;
                }
                // The ARP row is filled only on API level 28 or lower; on newer versions the stage
                // is passed through to the next one.
                if (OasisSinglePointActivity.getCheckBean(activity).getIsArpCheck().equals("1") && Build.VERSION.SDK_INT <= 28) {
                    if (((Integer) msg.obj).intValue() == 0) {
                        OasisSinglePointActivity.setArpScore(activity, 10);
                        OasisSinglePointActivity.getArpStateText(activity).setText(R.string.oasis_wifi_check_arp_state_safe);
                        // arpTest records 1 for safe and 2 for risk, and only the safe result
                        // counts as a passed item.
                        OasisSinglePointActivity.getResultBean(activity).setArpTest(1);
                        OasisSinglePointActivity.getResultBean(activity).setDetectionItem(OasisSinglePointActivity.getResultBean(activity).getDetectionItem() + 1);
                    } else {
                        OasisSinglePointActivity.setArpScore(activity, 0);
                        OasisSinglePointActivity.getArpStateText(activity).setText(R.string.oasis_wifi_check_arp_being_risk);
                        OasisSinglePointActivity.getResultBean(activity).setArpTest(2);
                    }
                    OasisSinglePointActivity.getArpLayout(activity).setVisibility(View.VISIBLE);
                }
                // Ends the progress animation, shows the hint for the speed part, and starts the
                // gateway ping stage.
                OasisSinglePointActivity.postCloseMessage(activity);
                OasisSinglePointActivity.getProgressAnimator(activity).end();
                OasisSinglePointActivity.startHintAnimation(activity, activity.getString(R.string.please_do_not_walk_around_speed));
                OasisSinglePointActivity.checkGateway(activity);
                return;
            default:
                return;
            // Upload speed stage: clears the pending 1101 timeout, then keeps the raw value in
            // unusedOffset for the 1106 comparison.
            case 10081:
                if (OasisSinglePointActivity.isCheckStopped(activity)) {
                    return;
                }
                activity.handler.removeMessages(1101);
                BigDecimal uploadSpeed = (BigDecimal) msg.obj;
                activity.unusedOffset = uploadSpeed.floatValue();
                LogUtil.d("SinglePointActivity", "handleMessage: CHECK_STAGE_UPLOADSPEED uploadSpeed = " + uploadSpeed.intValue());
                // intValue truncates toward zero, so -1 and values such as -1.7 mark failure,
                // while a small speed such as 0.4 gives 0 and is treated as a result.
                if (uploadSpeed.intValue() == -1) {
                    OasisSinglePointActivity.getDownSpeedText(activity).setText(activity.getString(R.string.single_point_fail));
                    OasisSinglePointActivity.getResultBean(activity).setDownSpeed("0");
                    // A failure clears both speeds: both rows show failure, both are stored as
                    // "0", and the download score drops to 0.
                    OasisSinglePointActivity.getUploadSpeedText(activity).setText(activity.getString(R.string.single_point_fail));
                    OasisSinglePointActivity.getResultBean(activity).setUploadSpeed("0");
                    OasisSinglePointActivity.setDownSpeedScore(activity, 0);
                } else {
                    DecimalFormat decimalFormat2 = new DecimalFormat("0.00");
                    // The upload value is shown only when the download scored at least 6, matching
                    // the rule in 1008.
                    if (OasisSinglePointActivity.getDownSpeedScore(activity) >= 6) {
                        TextView uploadSpeedText = OasisSinglePointActivity.getUploadSpeedText(activity);
                        StringBuilder sb2 = new StringBuilder();
                        uploadSpeedText.setText(StringFormatter.formatAndAppend(decimalFormat2, activity.unusedOffset, sb2, "Mbps"));
                        OasisSinglePointActivity.getResultBean(activity).setUploadSpeed(decimalFormat2.format(activity.unusedOffset));
                    }
                }
                // Always continues to 1104, which decides whether to finish or take another path.
                activity.handler.sendEmptyMessage(1104);
                return;
            // Saves the collected results; 1004 sends this one second after the finishing step.
            case 1099:
                OasisSinglePointActivity.saveResult(activity);
                return;
            // Renders the result layout to a bitmap on the activity_bg colour and saves it as
            // wifiCheck.png inside the directory returned by getCrashDirectory.
            case 1100:
                imagePath = OasisSinglePointActivity.getCrashDirectory(activity) + File.separator + "wifiCheck.png";
                Bitmap bitmapByView = ImageUtils.getBitmapByView(activity, OasisSinglePointActivity.getResultLayout(activity), R.color.activity_bg);
                // The save runs through RxUtiles as a SaveBitmapTask that is given this handler,
                // the bitmap and the target path.
                RxUtiles.startRx(new ShareBitmapWork(this, bitmapByView, imagePath));
                return;
            // Stage timeout: msg.obj is an Integer tag; only tags 20 and 30 act, and any other tag
            // is logged and ignored.
            case 1101:
                LogUtil.d("SinglePointActivity", "handleMessage: CHECK_STAGE_TIMEOUT");
                int timeoutTag = (Integer) msg.obj;
                // A new Message is built because the one being handled is still owned by the
                // looper and cannot be sent again.
                Message message = new Message();
                // Tag 20 acts only while the timeout flag is 0; markTimedOut is called before the
                // send, and 1004 then runs the finishing step (its -1L payload is not read).
                if (timeoutTag == 20 && OasisSinglePointActivity.getTimeoutFlag(activity) == 0) {
                    OasisSinglePointActivity.markTimedOut(activity);
                    message.what = 1004;
                    message.obj = -1L;
                    activity.handler.sendMessage(message);
                }
                // Tag 30 acts only while the stage flag is 0: it closes the socket client and
                // feeds a -1 upload result into 10081, so the failure path runs as if the test had
                // reported it.
                if (timeoutTag == 30 && OasisSinglePointActivity.getStageFlag(activity) == 0) {
                    message.obj = new BigDecimal("-1");
                    message.what = 10081;
                    OasisSinglePointActivity.getSocketClient(activity).closeSocket();
                    activity.handler.sendMessage(message);
                    return;
                }
                return;
            // Ping results arriving as a list go through startAreaCheck, which is given the code
            // to reply with: 1006 for DNS, 1007 for gateway, 1108 for DHCP and 1110 for network
            // delay.
            case 1102:
                OasisSinglePointActivity.startAreaCheck(activity, (ArrayList) msg.obj, 1006);
                return;
            case 1103:
                OasisSinglePointActivity.startAreaCheck(activity, (ArrayList) msg.obj, 1007);
                return;
            // Speed result step, reached after every 10081.
            case 1104:
                LogUtil.d("SinglePointActivity", "handleMessage: CHECK_STAGE_SPEED_TEST_RESULT");
                if (OasisSinglePointActivity.isCheckStopped(activity)) {
                    return;
                }
                if (OasisSinglePointActivity.getCheckBean(activity).getIsNetDetectionCheck().equals("1")) {
                    // A download score under 6 does not finish here: startDnsLookup is called and
                    // this message ends, leaving 1105 and 1106 to complete the speed rows; the
                    // getDownSpeedScore call before it has no effect.
                    if (OasisSinglePointActivity.getDownSpeedScore(activity) < 6) {
                        OasisSinglePointActivity.getDownSpeedScore(activity);
                        OasisSinglePointActivity.startDnsLookup(activity);
                        return;
                    }
                    // A good score shows the speed area and the server row, then finishes the
                    // check.
                    OasisSinglePointActivity.getSpeedResultLayout(activity).setVisibility(View.VISIBLE);
                    OasisSinglePointActivity.setInfoRow(activity, OasisSinglePointActivity.getResultBean(activity).getTestServer(), OasisSinglePointActivity.getServerLabelText(activity), OasisSinglePointActivity.getServerIconView(activity), OasisSinglePointActivity.getServerLayout(activity));
                    OasisSinglePointActivity.postCloseMessage(activity);
                    OasisSinglePointActivity.notifyFinishedCheck(activity);
                    return;
                }
                // With the speed check switch off, the check finishes without showing the speed
                // area.
                OasisSinglePointActivity.postCloseMessage(activity);
                OasisSinglePointActivity.notifyFinishedCheck(activity);
                return;
            // Repeated download result (logged as the RENEW download stage): msg.obj is a
            // BigDecimal in Mbps, scored with the same tiers as 1008.
            case 1105:
                if (OasisSinglePointActivity.isCheckStopped(activity)) {
                    return;
                }
                BigDecimal renewDownSpeed = (BigDecimal) msg.obj;
                DecimalFormat decimalFormat3 = new DecimalFormat("0.00");
                float renewDownSpeedValue = renewDownSpeed.floatValue();
                LogUtil.d("SinglePointActivity", "handleMessage: CHECK_STAGE_DOWNSPEED_RENEW speedDown1 =" + renewDownSpeedValue);
                // The renew score is reset to 0 first, so a stale value never survives into this
                // comparison.
                OasisSinglePointActivity.setDownSpeedScoreRenew(activity, 0);
                if (renewDownSpeedValue >= 2.0f) {
                    OasisSinglePointActivity.setDownSpeedScoreRenew(activity, 10);
                    OasisSinglePointActivity.getResultBean(activity).setDetectionItem(OasisSinglePointActivity.getResultBean(activity).getDetectionItem() + 1);
                } else if (renewDownSpeedValue >= 1.0f && renewDownSpeedValue < 2.0f) {
                    OasisSinglePointActivity.setDownSpeedScoreRenew(activity, 8);
                } else if (renewDownSpeedValue >= 0.5d && renewDownSpeedValue < 1.0f) {
                    OasisSinglePointActivity.setDownSpeedScoreRenew(activity, 6);
                } else if (renewDownSpeedValue > 0.0f && renewDownSpeedValue < 0.5d) {
                    OasisSinglePointActivity.setDownSpeedScoreRenew(activity, 4);
                } else {
                    OasisSinglePointActivity.setDownSpeedScoreRenew(activity, 0);
                }
                // Keep the first download result when it scored better than the repeated test
                if (OasisSinglePointActivity.getDownSpeedScore(activity) == 0 || OasisSinglePointActivity.getDownSpeedScore(activity) <= OasisSinglePointActivity.getDownSpeedScoreRenew(activity)) {
                    // Shows and stores the new value when the first download score is 0 or not
                    // above what getDownSpeedScoreRenew returns.
                    TextView downSpeedText2 = OasisSinglePointActivity.getDownSpeedText(activity);
                    StringBuilder sb3 = new StringBuilder();
                    downSpeedText2.setText(StringFormatter.formatAndAppend(decimalFormat3, renewDownSpeedValue, sb3, "Mbps"));
                    OasisSinglePointActivity.getResultBean(activity).setDownSpeed(decimalFormat3.format(renewDownSpeedValue));
                    return;
                }
                // Otherwise shows the first download speed kept in unusedScale; for example a
                // first result of 2.5 and a repeat of 0.8 would display 2.50.
                TextView downSpeedText3 = OasisSinglePointActivity.getDownSpeedText(activity);
                StringBuilder sb4 = new StringBuilder();
                downSpeedText3.setText(StringFormatter.formatAndAppend(decimalFormat3, activity.unusedScale, sb4, "Mbps"));
                OasisSinglePointActivity.getResultBean(activity).setDownSpeed(decimalFormat3.format(activity.unusedScale));
                return;
            // Repeated upload result: clears the pending 1107 timeout before the stopped check, so
            // the timeout is cancelled even when the check has been stopped.
            case 1106:
                activity.handler.removeMessages(1107);
                if (OasisSinglePointActivity.isCheckStopped(activity)) {
                    return;
                }
                BigDecimal renewUploadSpeed = (BigDecimal) msg.obj;
                LogUtil.d("SinglePointActivity", "handleMessage: CHECK_STAGE_UPLOADSPEED_RENEW  uploadSpeed1 =" + renewUploadSpeed.floatValue());
                DecimalFormat decimalFormat4 = new DecimalFormat("0.00");
                // As in 10081, an integer part of -1 marks failure.
                if (renewUploadSpeed.intValue() == -1) {
                    // On failure the download row becomes a failure as well, but only when
                    // getDownSpeedScoreRenew is 0 or no download text was shown.
                    if (OasisSinglePointActivity.getDownSpeedScoreRenew(activity) == 0 || TextUtils.isEmpty(OasisSinglePointActivity.getDownSpeedText(activity).getText().toString())) {
                        OasisSinglePointActivity.getDownSpeedText(activity).setText(activity.getString(R.string.single_point_fail));
                        OasisSinglePointActivity.getResultBean(activity).setDownSpeed("0");
                    }
                    OasisSinglePointActivity.getUploadSpeedText(activity).setText(activity.getString(R.string.single_point_fail));
                    OasisSinglePointActivity.getResultBean(activity).setUploadSpeed("0");
                } else if (OasisSinglePointActivity.getDownSpeedScore(activity) != 0 || activity.unusedOffset <= renewUploadSpeed.floatValue()) {
                    TextView uploadSpeedText2 = OasisSinglePointActivity.getUploadSpeedText(activity);
                    StringBuilder sb5 = new StringBuilder();
                    uploadSpeedText2.setText(StringFormatter.formatAndAppend(decimalFormat4, renewUploadSpeed.floatValue(), sb5, "Mbps"));
                    OasisSinglePointActivity.getResultBean(activity).setUploadSpeed(decimalFormat4.format(renewUploadSpeed.floatValue()));
                } else {
                    TextView uploadSpeedText3 = OasisSinglePointActivity.getUploadSpeedText(activity);
                    StringBuilder sb6 = new StringBuilder();
                    uploadSpeedText3.setText(StringFormatter.formatAndAppend(decimalFormat4, activity.unusedOffset, sb6, "Mbps"));
                    OasisSinglePointActivity.getResultBean(activity).setUploadSpeed(decimalFormat4.format(activity.unusedOffset));
                    // When the first upload is kept, the download score is set to the value
                    // getDownSpeedScoreRenew returns.
                    OasisSinglePointActivity.setDownSpeedScore(activity, OasisSinglePointActivity.getDownSpeedScoreRenew(activity));
                }
                // Every outcome ends the check: the speed area and server row are shown and
                // notifyFinishedCheck runs.
                OasisSinglePointActivity.getSpeedResultLayout(activity).setVisibility(View.VISIBLE);
                OasisSinglePointActivity.setInfoRow(activity, OasisSinglePointActivity.getResultBean(activity).getTestServer(), OasisSinglePointActivity.getServerLabelText(activity), OasisSinglePointActivity.getServerIconView(activity), OasisSinglePointActivity.getServerLayout(activity));
                OasisSinglePointActivity.postCloseMessage(activity);
                OasisSinglePointActivity.notifyFinishedCheck(activity);
                return;
            // Renew timeout: acts only while the stage flag is 0, closing the socket client and
            // feeding -1 into 1106 so its failure path finishes the check.
            case 1107:
                if (OasisSinglePointActivity.getStageFlag(activity) == 0) {
                    LogUtil.d("SinglePointActivity", "handleMessage: CHECK_STAGE_RENEW_TIMEOUT");
                    Message message2 = new Message();
                    message2.obj = new BigDecimal("-1");
                    message2.what = 1106;
                    OasisSinglePointActivity.getSocketClient(activity).closeSocket();
                    activity.handler.sendMessage(message2);
                    return;
                }
                return;
            // DHCP ping stage: same "time" and "loseRate" rules as DNS, writing to the DHCP row
            // and fields.
            case 1108:
                if (OasisSinglePointActivity.isCheckStopped(activity)) {
                    return;
                }
                if (OasisSinglePointActivity.getCheckBean(activity).getIsDhcpCheck().equals("1")) {
                    dhcpTime = msg.getData().getString("time");
                    if (dhcpTime.equals("-1")) {
                        OasisSinglePointActivity.getDhcpConnectTimeText(activity).setText(activity.getString(R.string.single_point_fail));
                    } else if (dhcpTime.equals("-2")) {
                        OasisSinglePointActivity.getDhcpConnectTimeText(activity).setText(activity.getString(R.string.overtime));
                    } else {
                        loseRate = msg.getData().getString("loseRate");
                        OasisSinglePointActivity.getDhcpConnectTimeText(activity).setText(dhcpTime + "ms");
                        OasisSinglePointActivity.getResultBean(activity).setDetectionItem(OasisSinglePointActivity.getResultBean(activity).getDetectionItem() + 1);
                    }
                    if (!TextUtils.isEmpty(loseRate)) {
                        OasisSinglePointActivity.getDhcpPingLoseRateText(activity).setText(loseRate);
                        OasisSinglePointActivity.getResultBean(activity).setDhcpPingLose(loseRate);
                    }
                    // "-1" and "-2" are stored as negative values here too.
                    OasisSinglePointActivity.getResultBean(activity).setDhcpPing(Double.parseDouble(dhcpTime));
                    OasisSinglePointActivity.getDhcpLayout(activity).setVisibility(View.VISIBLE);
                }
                // Starts the DNS stage, which reports through 1102 and then 1006.
                OasisSinglePointActivity.postCloseMessage(activity);
                OasisSinglePointActivity.checkDns(activity);
                return;
            case 1109:
                OasisSinglePointActivity.startAreaCheck(activity, (ArrayList) msg.obj, 1108);
                return;
            // Network delay ping stage: same "time" and "loseRate" rules, writing to the net delay
            // row and Net fields.
            case 1110:
                if (OasisSinglePointActivity.isCheckStopped(activity)) {
                    return;
                }
                if (OasisSinglePointActivity.getCheckBean(activity).getIsNetDelayCheck().equals("1")) {
                    String netDelayTime = msg.getData().getString("time");
                    if (netDelayTime.equals("-1")) {
                        OasisSinglePointActivity.getNetDelayConnectTimeText(activity).setText(activity.getString(R.string.single_point_fail));
                    } else if (netDelayTime.equals("-2")) {
                        OasisSinglePointActivity.getNetDelayConnectTimeText(activity).setText(activity.getString(R.string.overtime));
                    } else {
                        loseRate = msg.getData().getString("loseRate");
                        OasisSinglePointActivity.getNetDelayConnectTimeText(activity).setText(netDelayTime + "ms");
                        OasisSinglePointActivity.getResultBean(activity).setDetectionItem(OasisSinglePointActivity.getResultBean(activity).getDetectionItem() + 1);
                    }
                    if (!TextUtils.isEmpty(loseRate)) {
                        OasisSinglePointActivity.getNetDelayLoseRateText(activity).setText(loseRate);
                        OasisSinglePointActivity.getResultBean(activity).setNetPingLose(loseRate);
                    }
                    OasisSinglePointActivity.getResultBean(activity).setNetPing(Double.parseDouble(netDelayTime));
                    OasisSinglePointActivity.getNetDelayLayout(activity).setVisibility(View.VISIBLE);
                }
                OasisSinglePointActivity.postCloseMessage(activity);
                // Starts the web load stage, which reports as 10052 (or 1005).
                OasisSinglePointActivity.checkWebLoad(activity);
                return;
            case 1111:
                OasisSinglePointActivity.startAreaCheck(activity, (ArrayList) msg.obj, 1110);
                return;
            // Web load result: removes duplicate queued 10052 messages and records the association
            // before reading msg.obj, a Long load time in ms.
            case 10052:
                if (OasisSinglePointActivity.isCheckStopped(activity)) {
                    return;
                }
                activity.handler.removeMessages(10052);
                OasisSinglePointActivity.recordWebAssociation(activity);
                LogUtil.d("SinglePointActivity", "CHECK_STAGE_WEB_ASSOCIATION_2: " + OasisSinglePointActivity.getWebAssociationCount(activity));
                if (OasisSinglePointActivity.getCheckBean(activity).getIsWebLoadCheck().equals("1")) {
                    long webLoadTime = (Long) msg.obj;
                    // -1 means the page failed to load: 0 points and -1.0 stored.
                    if (webLoadTime == -1) {
                        OasisSinglePointActivity.getWebLoadTimeText(activity).setText(activity.getString(R.string.failed_to_load));
                        OasisSinglePointActivity.getResultBean(activity).setWebLoad(-1.0d);
                        OasisSinglePointActivity.setWebLoadScore(activity, 0);
                    } else {
                        // Under 6000 ms scores 10 and counts as passed, otherwise 7; for example
                        // 4500 shows "4500ms" and scores 10, while 7000 scores 7.
                        if (webLoadTime < 6000) {
                            OasisSinglePointActivity.setWebLoadScore(activity, 10);
                            OasisSinglePointActivity.getResultBean(activity).setDetectionItem(OasisSinglePointActivity.getResultBean(activity).getDetectionItem() + 1);
                        } else {
                            OasisSinglePointActivity.setWebLoadScore(activity, 7);
                        }
                        OasisSinglePointActivity.getWebLoadTimeText(activity).setText(webLoadTime + "ms");
                        // The time is narrowed to int before being stored, so the stored value has
                        // no fractional part.
                        OasisSinglePointActivity.getResultBean(activity).setWebLoad((int) webLoadTime);
                    }
                    OasisSinglePointActivity.getWebLoadLayout(activity).setVisibility(View.VISIBLE);
                }
                // Starts the download speed stage, whose result arrives as code 1008.
                OasisSinglePointActivity.postCloseMessage(activity);
                OasisSinglePointActivity.checkStageDownSpeed(activity);
                return;
        }
    }
}

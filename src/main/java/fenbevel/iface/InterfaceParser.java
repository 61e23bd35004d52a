/*
 * Parses text from a network device's command-line configuration into DeviceInterfaceBean objects,
 * using substring tests and regular-expression matches. parseGeInterfaces and
 * parseCellularInterfaces first build the interface list from listing text, marking Ethernet-style
 * entries type 1 and cellular entries type 2. parse4GName and parse4GNameList then fill the
 * channel name used by 4G entries. parseInterfaceConfig fills one bean from that interface's
 * configuration block, delegating to parseDescription, parseBandwidth and parseBackupInterface.
 * parseGatewayAddresses must run after these, because it finds each bean by the GE or 4G name the
 * earlier steps set; every matched value begins with a fixed keyword that is cut off by its length
 * plus one space.
 */
package fenbevel.iface;

import android.text.TextUtils;

import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.base.utils.StringUtil;
import com.h3c.oasis.other.domain.ble.DeviceInterfaceBean;

import fenbevel.base.DeviceUtils;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class InterfaceParser extends DeviceUtils {
    public static boolean parseBandwidth(String config, DeviceInterfaceBean deviceInterfaceBean) {
        // The containBandwidth flag comes from a plain substring test, so it is set even when no
        // number follows the keyword; in that case bandwidth keeps its previous value.
        if (config.contains("bandwidth")) {
            deviceInterfaceBean.setContainBandwidth(true);
            String strBandWidth = StringUtil.getNeedStr(config, "bandwidth [0-9]+");
            if (!TextUtils.isEmpty(strBandWidth)) {
                // Skips "bandwidth " (10 characters), so "bandwidth 1000" becomes "1000", stored
                // as 1000L.
                strBandWidth = strBandWidth.substring("bandwidth".concat(" "). length(), strBandWidth.length());
                LogUtil.e(strBandWidth);
                deviceInterfaceBean.setBandwidth(Long.parseLong(strBandWidth));
                return true;
            }
            return false;
        } else {
            deviceInterfaceBean.setContainBandwidth(false);
        }
        return true;
    }

    public static void parseBackupInterface(String config, DeviceInterfaceBean deviceInterfaceBean) {
        // Same scheme as parseBandwidth: the flag comes from a substring test, and the value is
        // stored only when the pattern yields text.
        if (config.contains("backup interface")) {
            deviceInterfaceBean.setContainBackupInter(true);
            String strInter = StringUtil.getNeedStr(config, "backup interface [A-Za-z0-9/:-]+");
            if (!TextUtils.isEmpty(strInter)) {
                // Strips "backup interface " (17 characters), so "backup interface GE0/2" leaves
                // "GE0/2"; the pattern allows letters, digits and / : - so names such as
                // Eth-channel0:1 stay whole.
                strInter = strInter.substring("backup interface".concat(" "). length(), strInter.length());
                LogUtil.e("backInter", strInter);
                deviceInterfaceBean.setBackupInterface(strInter);
            }
        } else {
            deviceInterfaceBean.setContainBackupInter(false);
        }
    }

    /**
     * Returns false without touching the bean when no Ethernet or GigabitEthernet interface header
     * is found. Otherwise it fills name, description, link mode, addressing, DNS, bandwidth,
     * backup interface and NAT flag, and returns true.
     */
    public static boolean parseInterfaceConfig(String config, DeviceInterfaceBean deviceInterfaceBean) {
        String strInterface = "interface";
        String interfaceName = StringUtil.getNeedStr(config, "interface [A-Za-z-]*(Gigabit)?Ethernet[0-9/]+");
        if (TextUtils.isEmpty(interfaceName)) {
            return false;
        }
        // Removing "interface " from "interface GigabitEthernet0/1" gives "GigabitEthernet0/1".
        interfaceName = interfaceName.substring(strInterface.concat(" "). length(), interfaceName.length());
        LogUtil.e("GE", interfaceName);
        deviceInterfaceBean.setNameForGE(interfaceName);
        parseDescription(config, deviceInterfaceBean);
        // Link mode types are route 1, bridge 2, and 3 for any other word or no link-mode line.
        // When the keyword is present but no lowercase word follows it, neither linkMode nor the
        // type is set.
        if (config.contains("port link-mode")) {
            String linkMode = StringUtil.getNeedStr(config, "port link-mode [a-z]+");
            if (!TextUtils.isEmpty(linkMode)) {
                linkMode = linkMode.substring("port link-mode".concat(" "). length(), linkMode.length());
                deviceInterfaceBean.setLinkMode(linkMode);
                if ("route".equals(linkMode)) {
                    deviceInterfaceBean.setLinkModeType(1);
                } else if ("bridge".equals(linkMode)){
                    deviceInterfaceBean.setLinkModeType(2);
                } else {
                    deviceInterfaceBean.setLinkModeType(3);
                }
            }
        } else {
            deviceInterfaceBean.setLinkModeType(3);
        }
        // Network types are 2 for DHCP, 3 for a static address, 1 for a PPPoE client with no ip
        // address line, and 0 otherwise. The dhcp-alloc test searches the whole block, not just
        // the ip address line.
        if (config.contains("ip address")) {
            if (config.contains("dhcp-alloc")) {//为dhcp
                deviceInterfaceBean.setNetworkType(2);
            } else {//固定地址
                deviceInterfaceBean.setNetworkType(3);
                String ipAndMask = StringUtil.getNeedStr(config, "ip address ([0-9]+.){3}[0-9]+ ([0-9]+.){3}[0-9]+");
                if (ipAndMask != null) {
                    LogUtil.e("static", ipAndMask);
                    String ipAndMaskStr = ipAndMask.substring("ip address".concat(" "). length(), ipAndMask.length()).trim();
                    String[] ipAndMaskArray = ipAndMaskStr.split(" ");
                    if (ipAndMaskArray != null && ipAndMaskArray.length == 2) {
                        deviceInterfaceBean.setIpAddress(ipAndMaskArray[0].trim());
                        deviceInterfaceBean.setMaskAddress(ipAndMaskArray[1].trim());
                    }
                }
            }
        } else {
            if (config.contains("pppoe-client")) {//为pppoe-client
                deviceInterfaceBean.setNetworkType(1);
            } else {
                deviceInterfaceBean.setNetworkType(0);
            }
        }
        if (config.contains("dns server")) {
            // Each line is matched separately, so every dns server line adds one address, in
            // configuration order. The list replaces any earlier one, even if it ends up empty.
            String[] configLine =config.split("\n");
            ArrayList<String> dnsAddressList = new ArrayList<>();
            for (String line :
                    configLine) {
                String dnsAddress = StringUtil.getNeedStr(line, "dns server ([0-9]+.){3}[0-9]+");
                if (!TextUtils.isEmpty(dnsAddress)) {
                    dnsAddress =dnsAddress.substring("dns server".concat(" "). length(), dnsAddress.length());
                    LogUtil.e(dnsAddress);
                    dnsAddressList.add(dnsAddress);
                }
            }
            deviceInterfaceBean.setDnsAddressList(dnsAddressList);
        }
        parseBandwidth(config, deviceInterfaceBean);
        parseBackupInterface(config, deviceInterfaceBean);
        // NAT is on only when the block contains "nat outbound".
        deviceInterfaceBean.setNatState(config.contains("nat outbound"));
        return true;
    }

    public static void parseDescription(String config, DeviceInterfaceBean deviceInterfaceBean) {
        // Line types are 1 for a description starting with single_line (any case), 2 for
        // double_line, and 3 for anything else or no description. The pattern stops at the first
        // character that is not a letter, digit or underscore.
        if (config.contains("description")) {
            String description = StringUtil.getNeedStr(config, "description [A-Za-z0-9_]+");
            if (!TextUtils.isEmpty(description)) {
                description = description.substring("description".concat(" "). length(), description.length());
                deviceInterfaceBean.setDescription(description);
                if (TextUtils.isEmpty(description)) {
                    deviceInterfaceBean.setLineType(3);
                } else if (description.toLowerCase().startsWith("single_line")) {
                    deviceInterfaceBean.setLineType(1);
                } else if (description.toLowerCase().startsWith("double_line")) {
                    deviceInterfaceBean.setLineType(2);
                } else {
                    deviceInterfaceBean.setLineType(3);
                }
            }
        } else {
            deviceInterfaceBean.setLineType(3);
        }
    }

    /**
     * 解析配置中接口名称后面的网关地址
     * @param deviceInterfaceList
     */
    public static void parseGatewayAddresses(String config, ArrayList<DeviceInterfaceBean> deviceInterfaceList) {
        String[] configList = config.split("\n");
        for (DeviceInterfaceBean deviceInterfaceBean :
                deviceInterfaceList) {
            String interfaceName;
            if (deviceInterfaceBean.getInterfaceType() == 2) {
                interfaceName = deviceInterfaceBean.getNameFor4G();
            } else {
                interfaceName = deviceInterfaceBean.getNameForGE();
            }
            if (config.contains(interfaceName)) {
                ArrayList<String> gatewayAddressList = new ArrayList<>();
                for (String configLine :
                        configList) {
                    String stringAddress = StringUtil.getNeedStr(configLine, interfaceName.concat(" ([0-9]+.){3}[0-9]+"));
                    if (!TextUtils.isEmpty(stringAddress)) {
                        stringAddress = stringAddress.substring(interfaceName.length(), stringAddress.length()).trim();
                        LogUtil.e(stringAddress);
                        gatewayAddressList.add(stringAddress);
                    }
                }
                deviceInterfaceBean.setGatewayAddressList(gatewayAddressList);
            }
        }
    }

    public static void parseGatewayAddresses(String config, DeviceInterfaceBean deviceInterfaceBean) {
        parseGatewayAddresses(config, new ArrayList<>(java.util.Collections.singletonList(deviceInterfaceBean)));
    }

    /**
     * 解析"interface Eth-channel0:1"之类的4G接口名称
     */
    public static boolean parse4GName(String config, DeviceInterfaceBean deviceInterfaceBean) {
        // Only the first match is used, so "interface Eth-channel0:1" gives "Eth-channel0:1".
        Pattern p=Pattern.compile("interface Eth-channel[0-9:/]+");
        Matcher m=p.matcher(config);
        boolean found = m.find();
        if (found) {
            String matchString = m.group();
            String interfaceString = matchString.substring("interface".concat(" "). length());
            LogUtil.e("4G",interfaceString);
            deviceInterfaceBean.setNameFor4G(interfaceString);
            return true;
        } else {
            return false;
        }
    }

    /**
     * 上面的方法取得了4G的接口名称如Eth-channel0:1，下面的方法取得了真正的4G名称如E-Ch0：2
     * @param deviceInterfaceList
     * @return
     */
    public static boolean parse4GNameList(String config, ArrayList<DeviceInterfaceBean> deviceInterfaceList) {
        // For each type-2 bean, the text after "Cellular" in its interface name is placed between
        // "E-Ch" and "[0-9:]+". For example, "Cellular0" gives the pattern "E-Ch0[0-9:]+", which
        // matches "E-Ch0:2". Non-cellular beans are skipped.
        for (DeviceInterfaceBean deviceInterfaceBean :
                deviceInterfaceList) {
            if (deviceInterfaceBean.getInterfaceType() != 2) {
                continue;
            }
            String interfaceName = deviceInterfaceBean.getInterfaceName();
            String regularFront = "E-Ch";
            String tempName = interfaceName.substring("Cellular".length(), interfaceName.length());
            String regularEnd = "[0-9:]+";
            String format = regularFront.concat(tempName).concat(regularEnd);
            Pattern p=Pattern.compile(format);
            Matcher m=p.matcher(config);
            boolean found = m.find();
            if (found) {
                String matchString = m.group();
                LogUtil.e("4G",matchString);
                deviceInterfaceBean.setNameFor4G(matchString);
            } else {
                // Returns false at the first cellular bean with no match, leaving later cellular
                // beans without a new 4G name. An empty list, or one with no cellular beans,
                // returns true.
                return false;
            }
        }
        return true;
    }

    public static void parseGeInterfaces(String config, ArrayList<DeviceInterfaceBean> deviceInterfaceList) {
        // Text from "bridge mode" onward is dropped, so names listed after it are not collected.
        if (config.contains("bridge mode")) {
            config = config.substring(0, config.indexOf("bridge mode"));
        }
        // Splitting on single spaces gives tokens, and each token yields at most one bean. That
        // bean comes from the token's first match of GE, xGE, XGE or Eth followed by digits and
        // slashes, such as "XGE1/0/1"; new beans are appended and existing ones are kept.
        String[] interfaceArray = config.split(" ");
        LogUtil.e("GE", ""+interfaceArray.length);
        Pattern p=Pattern.compile("((([xX]?GE)|(Eth))[0-9/]+)");
        for (String interfaceName : interfaceArray) {
            Matcher m=p.matcher(interfaceName);
            boolean found = m.find();
            if (found) {
                DeviceInterfaceBean deviceInterfaceBean = new DeviceInterfaceBean();
                String matchString = m.group();
                LogUtil.e("GE", matchString);
                deviceInterfaceBean.setInterfaceName(matchString);
                deviceInterfaceBean.setInterfaceType(1);
                deviceInterfaceList.add(deviceInterfaceBean);
            }
        }
    }

    public static int parseCellularInterfaces(String config, ArrayList<DeviceInterfaceBean> deviceInterfaceList) {
        int cellularCount = 0;
        // Records are separated by "\r\r\n". A record counts only when its trimmed text starts
        // with Cellular and yields a Cellular name, so the return value equals the number of beans
        // appended.
        String[] interfaceArray = config.split("\r\r\n");
        for (String s : interfaceArray) {
            if (s.trim().startsWith("Cellular")) {
                String cellularName = StringUtil.getNeedStr(s, "Cellular[0-9/]+");
                if (!TextUtils.isEmpty(cellularName)) {
                    cellularCount++;
                    DeviceInterfaceBean deviceInterfaceBean = new DeviceInterfaceBean();
                    deviceInterfaceList.add(deviceInterfaceBean);
                    deviceInterfaceBean.setInterfaceType(2);
                    deviceInterfaceBean.setInterfaceName(cellularName);
                }
            }
        }
        return cellularCount;
    }

}

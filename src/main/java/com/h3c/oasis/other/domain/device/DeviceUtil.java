/*
 * Maps device type codes to local descriptions: a custom type constant, a broader large type
 * group, display names, image resources, a sort key and the detail fragment class to open. Most
 * helpers start from getDeviceCustomType or the large type child lists, so they all classify a
 * code the same way. The large type groups are shared enum state. realInitDevLargeType rewrites
 * them from a cached per-domain JSON file on a thread started by initDevLargeType. Lookups made
 * before that load finishes see whatever lists the enum already holds.
 */
package com.h3c.oasis.other.domain.device;

import android.text.TextUtils;

import com.h3c.oasis.base.app.OasisConstruct;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.utils.FileUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.monitor_new.impl.ACDetailFragment;
import com.h3c.oasis.other.activity.fragment.monitor_new.impl.CAPDetailFragment;
import com.h3c.oasis.other.activity.fragment.monitor_new.impl.CGDetailFragment;
import com.h3c.oasis.other.activity.fragment.monitor_new.impl.OtherDetailFragment;
import com.h3c.oasis.other.activity.fragment.monitor_new.impl.SSWDetailFragment;
import com.h3c.oasis.other.activity.fragment.monitor_new.impl.SWDetailFragment;
import com.h3c.oasis.other.activity.fragment.monitor_new.impl.URDetailFragment;
import com.h3c.oasis.other.activity.fragment.monitor_new.impl.XBFWDetailFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 本地定义oasis设备类型
 */
public class DeviceUtil {

    //获取设备名称
    public static String createDevName(String customtype, String macAddress) {
        // Takes the last four characters of the MAC, so "001122AABBCC" yields "BBCC" and a name of
        // the custom type label followed by "(BBCC)". A null MAC, or one shorter than four
        // characters, makes this line throw.
        String headStr = macAddress.substring(macAddress.length() - 4);
        DeviceCustomType type = getDeviceCustomType(customtype);
        String devName = type.getCustomTypeStr();
        return devName + "(" + headStr + ")";
    }

    /**
     * Compares the code, ignoring case, with each candidate's custom type string and returns the
     * first hit. If two constants shared a string, the one earlier in the array would win. Null,
     * empty or unmatched codes give NULL, never null.
     */
    public static DeviceCustomType getDeviceCustomType(String devCustomType) {
        if (TextUtils.isEmpty(devCustomType)) {
            return DeviceCustomType.NULL;
        }
        // checked in this fixed order
        DeviceCustomType[] candidates = {
                DeviceCustomType.ROUTER,
                DeviceCustomType.MER_ROUTER,
                DeviceCustomType.ER_G3_ROUTER,
                DeviceCustomType.UR_ROUTER,
                DeviceCustomType.G5_CPE,
                DeviceCustomType.AC,
                DeviceCustomType.CLOUD_GATEWAY,
                DeviceCustomType.XIAO_XIAO_BEI,
                DeviceCustomType.SWITCH,
                DeviceCustomType.SIMPLE_SWITCH,
                DeviceCustomType.CLOUD_AP,
                DeviceCustomType.ROVER_AP,
                DeviceCustomType.FAT_AP,
                DeviceCustomType.FIT_AP,
                DeviceCustomType.AP,
                DeviceCustomType.ACG,
                DeviceCustomType.SECURITY,
                DeviceCustomType.XIAO_BEI_FW
        };
        for (DeviceCustomType type : candidates) {
            if (devCustomType.equalsIgnoreCase(type.getCustomType())) {
                return type;
            }
        }
        return DeviceCustomType.NULL;
    }

    public static int getDevImageRes(String devType) {
        DeviceCustomType type = getDeviceCustomType(devType);
        // Several custom types share one image: all AP-like types, G5_CPE included, use the AP
        // picture, and ACG and SECURITY share one.
        switch (type) {
            case CLOUD_GATEWAY:
                return R.mipmap.min_mode_cg_img_new;
            case XIAO_XIAO_BEI:
                return R.mipmap.min_mode_xxb_img_new;
            case ROUTER:
                return R.mipmap.min_mode_router_img_new;
            case MER_ROUTER:
                return R.mipmap.min_mode_mer_img_new;
            case ER_G3_ROUTER:
                return R.mipmap.min_mode_erg3_img_new;
            case UR_ROUTER:
                return R.mipmap.min_mode_ur_img_new;
            case AC:
                return R.mipmap.min_mode_ac_img_new;
            case CLOUD_AP:
            case G5_CPE:
            case ROVER_AP:
            case FAT_AP:
            case FIT_AP:
            case AP:
                return R.mipmap.min_mode_ap_img_new;
            case SWITCH:
                return R.mipmap.min_mode_sw_img_new;
            case SIMPLE_SWITCH:
                return R.mipmap.min_mode_ssw_img_new;
            case ACG:
            case SECURITY:
                return R.mipmap.min_mode_acg_img_new;
            case XIAO_BEI_FW:
            default:
                // XIAO_BEI_FW falls through into default, so the type is tested again here to give
                // it its own image; every other constant reaching default gets the generic one.
                if (type == DeviceCustomType.XIAO_BEI_FW) {
                    return R.mipmap.min_mode_fw_img_new;
                } else {
                    //other
                    return R.mipmap.min_model_other_img;
                }

        }
    }

    public static int getDevVirtualImageRes(String devType) {
        // Groups types more coarsely than getDevImageRes: every router-like type shares the
        // gateway picture, and XIAO_BEI_FW joins ACG and SECURITY.
        switch (getDeviceCustomType(devType)) {
            case ROUTER:
            case XIAO_XIAO_BEI:
            case CLOUD_GATEWAY:
            case MER_ROUTER:
            case ER_G3_ROUTER:
            case UR_ROUTER:
                return R.mipmap.gw_virtual;
            case AC:
                return R.mipmap.ac_virtual;
            case AP:
            case CLOUD_AP:
            case ROVER_AP:
            case FAT_AP:
            case G5_CPE:
            case FIT_AP:
                return R.mipmap.ap_virtual;
            case SIMPLE_SWITCH:
            case SWITCH:
                return R.mipmap.sw_virtual;
            case ACG:
            case SECURITY:
            case XIAO_BEI_FW:
                return R.mipmap.safe_virtual;
            default:
                return R.mipmap.other_virtual;
        }
    }

    public synchronized static String getDevLargeTypeStr(String devType) {
        if (TextUtils.isEmpty(devType)) {
            return DeviceLargeType.NULL.getTypeStr();
        }
        // Child lists are searched with the lowercased code, so only lowercase entries in them can
        // match; "AP1234" is looked up as "ap1234".
        devType = devType.toLowerCase();
        //网关
        DeviceLargeType type = DeviceLargeType.ROUTE;
        // Groups are tried in the fixed order ROUTE, SECURITY, SW, AP, AC, WLW, and the first list
        // holding the code wins, so a code listed under two groups belongs to the earlier one.
        // getDevLargeType repeats this search exactly, so the two methods must change together.
        List<String> strList = type.getChildType();
        if (strList.contains(devType)) {
            return type.getTypeStr();
        }
        //安全
        type = DeviceLargeType.SECURITY;
        strList = type.getChildType();
        if (strList.contains(devType)) {
            return type.getTypeStr();
        }
        //交换机
        type = DeviceLargeType.SW;
        strList = type.getChildType();
        if (strList.contains(devType)) {
            return type.getTypeStr();
        }
        //ap
        type = DeviceLargeType.AP;
        strList = type.getChildType();
        if (strList.contains(devType)) {
            return type.getTypeStr();
        }
        //AC
        type = DeviceLargeType.AC;
        strList = type.getChildType();
        if (strList.contains(devType)) {
            return type.getTypeStr();
        }
        //无线网络
        type = DeviceLargeType.WLW;
        strList = type.getChildType();
        if (strList.contains(devType)) {
            return type.getTypeStr();
        }
        //其他
        return DeviceLargeType.NULL.getTypeStr();
    }

    /**
     * Same search as getDevLargeTypeStr, but returns the constant itself; getDeviceOrder uses its
     * id.
     */
    public synchronized static DeviceLargeType getDevLargeType(String devType) {
        if (TextUtils.isEmpty(devType)) {
            return DeviceLargeType.NULL;
        }
        devType = devType.toLowerCase();
        //网关
        DeviceLargeType type = DeviceLargeType.ROUTE;
        List<String> strList = type.getChildType();
        if (strList.contains(devType)) {
            return type;
        }
        //安全
        type = DeviceLargeType.SECURITY;
        strList = type.getChildType();
        if (strList.contains(devType)) {
            return type;
        }
        //交换机
        type = DeviceLargeType.SW;
        strList = type.getChildType();
        if (strList.contains(devType)) {
            return type;
        }
        //ap
        type = DeviceLargeType.AP;
        strList = type.getChildType();
        if (strList.contains(devType)) {
            return type;
        }
        //AC
        type = DeviceLargeType.AC;
        strList = type.getChildType();
        if (strList.contains(devType)) {
            return type;
        }
        //无线网络
        type = DeviceLargeType.WLW;
        strList = type.getChildType();
        if (strList.contains(devType)) {
            return type;
        }
        //其他
        return DeviceLargeType.NULL;
    }

    /**
     * Unlike getDevLargeType, this matches the group's own type code, ignoring case, instead of
     * its child list. The loader uses it to find which group a file entry rewrites.
     */
    public static DeviceLargeType getDeviceLargeType(String type) {
        if (type == null || type.length() == 0) {
            return DeviceLargeType.NULL;
        } else {
            // checked in this fixed order
            DeviceLargeType[] candidates = {
                    DeviceLargeType.ROUTE,
                    DeviceLargeType.SECURITY,
                    DeviceLargeType.SW,
                    DeviceLargeType.AP,
                    DeviceLargeType.AC,
                    DeviceLargeType.WLW
            };
            for (DeviceLargeType type1 : candidates) {
                if (type.equalsIgnoreCase(type1.getType())) {
                    return type1;
                }
            }
            return DeviceLargeType.NULL;
        }
    }

    // sort key: large type id * 100 + custom type id; unknown types go last
    public static int getDeviceOrder(String devType) {
        // Example: a custom type with id 5 whose code sits in a group with id 2 gets 2 * 100 + 5 =
        // 205. A known custom type that is in no child list still gets a key, built from NULL's
        // id.
        DeviceCustomType customType = getDeviceCustomType(devType);
        if (customType == DeviceCustomType.NULL) {
            // Unrecognised codes get 100000, so they sort after every key smaller than that.
            return 100000;
        }
        int largeOrder = getDevLargeType(devType).getId() * 100;
        return customType.getId() + largeOrder;
    }

    public static int getQNDeviceImage(int deviceType) {
        // Keyed on integer device type codes rather than custom type strings. Several codes share
        // an image, and any code not listed gets the generic picture.
        switch (deviceType) {
            case 2:
            case 7:
            case 8:
                return R.mipmap.quick_net_gateway_img;
            case 4:
            case 6:
                return R.mipmap.quick_net_ap_img;
            case 3:
                return R.mipmap.quick_net_ac_img;
            case 5:
                return R.mipmap.quick_net_acg_img;
            case 1:
            case 12:
                return R.mipmap.quick_net_switch_img;
            default:
                return R.mipmap.quick_net_other_img;
        }
    }

    public static void initDevLargeType() {
        // Returns at once and the group lists change later on the new thread, so callers cannot
        // count on them being loaded when this returns.
        new Thread(() -> realInitDevLargeType()).start();
    }

    // loads the large type names and their member types from the cached file
    private synchronized static void realInitDevLargeType() {
        // The method is synchronized on the class, so two loads started close together run one
        // after the other. The file name depends on the domain, so a domain "x" reads
        // "x_oasis_dev_type.txt" from the app files directory.
        String fileName = CommonConstants.getDomain() + "_oasis_dev_type.txt";
        File infoFile = new File(OasisConstruct.getFilesDir(), fileName);
        String content = FileUtil.readFile(infoFile);
        // Missing or empty content leaves every group as it was.
        if (content == null || content.length() == 0) {
            return;
        }
        try {
            // Expects an object whose "data" array holds entries with "typeStr" (the group code),
            // "detail" (its new label) and "members" (its child codes). A parse failure here ends
            // the load with nothing changed.
            JSONObject jsonObject = new JSONObject(content);
            JSONArray array = jsonObject.getJSONArray("data");
            for (int i = 0; i < array.length(); i++) {
                // Each entry has its own try, so a malformed entry is skipped and the rest still
                // apply.
                try {
                    jsonObject = array.getJSONObject(i);
                    String typeStr = jsonObject.getString("typeStr");
                    String detail = jsonObject.getString("detail");
                    JSONArray memberArray = jsonObject.getJSONArray("members");
                    DeviceLargeType type = getDeviceLargeType(typeStr);
                    // Entries whose code names no known group are skipped.
                    if (type == DeviceLargeType.NULL) {
                        continue;
                    }
                    // Members are collected first, so a bad member throws before the group is
                    // touched. The clear, relabel and refill below then run one after another with
                    // nothing between them that can throw.
                    List<String> list = new ArrayList<>();
                    for (int j = 0; j < memberArray.length(); j++) {
                        list.add(memberArray.getString(j));
                    }

                    // Replaces rather than merges: the group's list ends up holding exactly the
                    // file's members. A later entry for the same group overwrites an earlier one.
                    type.getChildType().clear();
                    type.setTypeStr(detail);
                    type.getChildType().addAll(list);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } catch (Exception e) {
        }
    }

    public static Class<? extends BaseStacksFragment<?, ?>> getDevMntClass(DeviceCustomType customType) {
        // keyed on the declaration order of DeviceCustomType
        switch (customType.ordinal()) {
            case 2:
            case 3:
            case 4:
                return OtherDetailFragment.class;
            case 5:
                return URDetailFragment.class;
            case 6:
                return CGDetailFragment.class;
            case 8:
                return XBFWDetailFragment.class;
            case 11:
                return SWDetailFragment.class;
            case 12:
                return SSWDetailFragment.class;
            case 13:
                return CAPDetailFragment.class;
            case 19:
                return ACDetailFragment.class;
            default:
                // Any ordinal not listed has no detail fragment and yields null, so callers must
                // check the result before opening it.
                return null;

        }
    }

}

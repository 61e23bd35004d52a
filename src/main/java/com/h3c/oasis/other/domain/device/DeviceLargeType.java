/*
 * Groups the fine-grained custom-type strings into broad device categories. Each category carries
 * a numeric id, a category label, a display name and the list of child customType strings it
 * covers. Labels come from string resources through CommonConstants when the enum class first
 * loads, so they hold the text that was current then. The display name can later be replaced with
 * setTypeStr.
 */
package com.h3c.oasis.other.domain.device;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.other.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A customType string can be matched to its category by searching each constant's getChildType
 * list. No shown child list repeats a string across categories.
 */
public enum DeviceLargeType {
    /**
     * ROUTE
     */
    ROUTE(10, getString(R.string.oasis_dev_type_route), getString(R.string.oasis_app_route), ArrayUtil.asList(new String[]{
            DeviceCustomType.ROUTER.getCustomType(), DeviceCustomType.MER_ROUTER.getCustomType(),
            DeviceCustomType.ER_G3_ROUTER.getCustomType(), DeviceCustomType.UR_ROUTER.getCustomType(),
            DeviceCustomType.CLOUD_GATEWAY.getCustomType(),
            DeviceCustomType.XIAO_XIAO_BEI.getCustomType()
    })),
    /**
     * SECURITY
     */
    SECURITY(
            20,
            getString(R.string.oasis_dev_type_security),
            getString(R.string.oasis_app_security),
            ArrayUtil.asList(new String[]{
                    DeviceCustomType.XIAO_BEI_FW.getCustomType(),
                    DeviceCustomType.ACG.getCustomType(),
                    DeviceCustomType.SECURITY.getCustomType()
            })
    ),
    /**
     * SW
     */
    SW(30, getString(R.string.oasis_dev_type_sw), getString(R.string.oasis_app_sw), ArrayUtil.asList(new String[]{
            DeviceCustomType.SWITCH.getCustomType(), DeviceCustomType.SIMPLE_SWITCH.getCustomType()
    })),

    /**
     * AP
     */
    AP(40, getString(R.string.oasis_dev_type_ap), getString(R.string.oasis_app_ap), ArrayUtil.asList(new String[]{
            DeviceCustomType.CLOUD_AP.getCustomType(),
            DeviceCustomType.FIT_AP.getCustomType(),
            DeviceCustomType.AP.getCustomType(),
            DeviceCustomType.ROVER_AP.getCustomType(),
            DeviceCustomType.FAT_AP.getCustomType(),
            DeviceCustomType.G5_CPE.getCustomType()

    })),
    /**
     * AC
     */
    AC(50, getString(R.string.oasis_dev_type_ac), getString(R.string.oasis_app_ac), ArrayUtil.asList(new String[]{
            DeviceCustomType.AC.getCustomType()
    })),

    /**
     * IoT category, covering only WU_LIAN_WANG.
     */
    WLW(
            60,
            getString(R.string.oasis_dev_type_wlw),
            getString(R.string.oasis_app_wlw),
            ArrayUtil.asList(new String[]{
                    DeviceCustomType.WU_LIAN_WANG.getCustomType()
            })
    ),

    /**
     * Fallback category with an empty label and no child types, so no customType string maps to it
     * through getChildType.
     */
    NULL(
            70,
            "",
            getString(R.string.oasis_app_unknown),
            new ArrayList<String>()
    )
    ;

    private final int id;
    private final String type;
    /**
     * Not final: setTypeStr changes it on the single shared enum constant, so every user of that
     * constant sees the new text.
     */
    private String typeStr;
    private final List<String> childType;

    DeviceLargeType(int id, String type, String typeStr, List<String> childType) {
        this.id = id;
        this.type = type;
        this.typeStr = typeStr;
        this.childType = childType;
    }

    /**
     * Static helper that enum constructors can call while the constants are being built.
     */
    private static String getString(int id) {
        return CommonConstants.getString(id);
    }

    public List<String> getChildType() {
        return childType;
    }

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public void setTypeStr(String typeStr) {
        this.typeStr = typeStr;
    }

    public String getTypeStr() {
        return typeStr;
    }
}

package com.h3c.oasis.base.common;

/**
 * Holds four dotted permission token strings, maintenance or switch-settings paths, as
 * compile-time constants.
 */
public class LicenseToken {
    public static final String FILE_SYSTEM = "NM.Maintain.FileSystem";
    public static final String MAINTENANCE = "NM.Maintain.Maintenance";
    public static final String RESTORE = "NM.Maintain.Restore";
    public static final String SET_SW_B_SET = "NM.Settings.Switches.BasicSettings";
}

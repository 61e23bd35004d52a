/*
 * Shows an unread-message count on the app's launcher badge by picking one strategy per device
 * maker when the class loads. The choice compares Build.MANUFACTURER, ignoring case, with
 * MobileBrand constants and falls back to a strategy that does nothing. Callers assign the static
 * badgeNumber field and then call setBadgeNumber on the instance from getInstance, which forwards
 * that field's current value to the chosen Impl. Each maker's Impl hands the number unchanged to a
 * static setBadgeNumber on its maker-specific class. The two launcher helpers find the package's
 * launch activity and yield "" or null when it has none.
 */
package com.h3c.oasis.base.manager.badge_number;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * 显示未读消息数量的徽章
 */
public class BadgeNumberManager {
    
    /**
     * Shared by every caller and assigned once by the static block below, so the strategy is fixed
     * for the life of the process.
     */
    private static Impl IMPL;
    private BadgeNumberManager() {
    }
    
    /**
     * The JVM creates the instance the first time ManagerHolder is touched, which makes creation
     * lazy and thread-safe without locking.
     */
    public final static class ManagerHolder {
        public final static BadgeNumberManager manager = new BadgeNumberManager();

        private ManagerHolder() {
        }
    }
    
    public static BadgeNumberManager getInstance() {
        return BadgeNumberManager.ManagerHolder.manager;
    }
    
    static {
        // Brands in MobileBrand without a branch here (YULONG, LG, ZTE, LETV, MEIZU) fall through
        // to ImplBase, so their devices get no badge.
        if (Build.MANUFACTURER.equalsIgnoreCase(MobileBrand.HUAWEI)) { //华为手机
            IMPL = new ImplHuaWei();
        } else if(Build.MANUFACTURER.equalsIgnoreCase(MobileBrand.XIAOMI)) { //小米手机
            IMPL = new ImplXiaoMi();
        } else if(Build.MANUFACTURER.equalsIgnoreCase(MobileBrand.VIVO)) { //VIVO手机
            IMPL = new ImplVIVO();
        } else if(Build.MANUFACTURER.equalsIgnoreCase(MobileBrand.OPPO)) { //OPPO手机
            IMPL = new ImplOPPO();
        } else if(Build.MANUFACTURER.equalsIgnoreCase(MobileBrand.SAMSUNG)) { //三星手机
            IMPL = new ImplSAMSUNG();
        } else if(Build.MANUFACTURER.equalsIgnoreCase(MobileBrand.SONY)) { //索尼
            IMPL = new ImplSONY();
        } else if(Build.MANUFACTURER.equalsIgnoreCase(MobileBrand.LENOVO)) { //联想
            IMPL = new ImplLENOVO();
        } else {
            IMPL = new ImplBase();
        }
    }
                    
    /**
     * The count comes from the static badgeNumber field, not a parameter, so assign it before
     * calling; for example, set badgeNumber = 3 and then call this, and IMPL receives 3.
     */
    public void setBadgeNumber(Context context) {
        IMPL.setBadgeNumber(context,badgeNumber);
    }
    
    /**
     * Returns "" rather than null when the package has no launch activity, so callers can use the
     * result without a null check.
     */
    public static String getLauncherClassName(Context context) {
        ComponentName componentName = getLauncherComponentName(context);
        if(componentName == null) {
            return "";
        } else {
            return componentName.getClassName();
        }
    }
    
    public static ComponentName getLauncherComponentName(Context context) {
        // The package manager yields null when this package declares no launcher entry, and that
        // null is passed on to the caller.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if(intent != null) {
            return intent.getComponent();
        } else {
            return null;
        }
    }
    /**
     * One count shared by all callers; it starts at 0 until someone assigns it.
     */
    public static int badgeNumber;
    /**
     * Strategy for one device maker; it receives the context and the count to show.
     */
    public interface Impl {
        void setBadgeNumber(Context context,int number);
    }
    
    /**
     * 默认的应用角标的实现（不做任何处理）
     */
    public static class ImplBase implements Impl {
        public ImplBase() {
        }

        /**
         * Left empty on purpose, so makers without their own handling see no change and no error.
         */
        @Override
        public void setBadgeNumber(Context context,int number) {
        }
    }
    
    /**
     * 华为手机对应的应用角标的实现
     */
    public static class ImplHuaWei implements Impl {
        public ImplHuaWei() {
        }
        
        /**
         * The maker-specific Impls below all follow this pattern and add no logic of their own.
         */
        @Override
        public void setBadgeNumber(Context context,int number) {
            BadgeNumberManagerHuaWei.setBadgeNumber(context,number);
        }
    }
    
    /**
     * 小米手机对应的应用角标的实现
     */
    public static class ImplXiaoMi implements Impl {
        public ImplXiaoMi() {
        }
        
        @Override
        public void setBadgeNumber(Context context,int number) {
            BadgeNumberManagerXiaoMi.setBadgeNumber(context,number);
        }
    }
    
    /**
     * vivo手机对应的应用角标的实现
     */
    public static class ImplVIVO implements Impl {
        public ImplVIVO() {
        }
        
        @Override
        public void setBadgeNumber(Context context,int number) {
            BadgeNumberManagerVIVO.setBadgeNumber(context,number);
        }
    }

    /**
     * OPPO手机对应的应用角标的实现
     */
    public static class ImplOPPO implements Impl {
        public ImplOPPO() {
        }
        
        @Override
        public void setBadgeNumber(Context context,int number) {
            BadgeNumberManagerOPPO.setBadgeNumber(context,number);
        }
    }
    
    /**
     * 三星手机对应的应用角标的实现
     */
    public static class ImplSAMSUNG implements Impl {
        public ImplSAMSUNG() {
        }
        
        @Override
        public void setBadgeNumber(Context context,int number) {
            BadgeNumberManagerSAMSUNG.setBadgeNumber(context,number);
        }
    }

    /**
     * 索尼手机对应的应用角标的实现
     */
    public static class ImplSONY implements Impl {
        public ImplSONY() {
        }

        @Override
        public void setBadgeNumber(Context context,int number) {
            BadgeNumberManagerSONY.setBadgeNumber(context,number);
        }
    }
    
    /**
     * 联想
     */
    public static class ImplLENOVO implements Impl {
        public ImplLENOVO() {
        }

        @Override
        public void setBadgeNumber(Context context,int number) {
            BadgeNumberManagerLENOVO.setBadgeNumber(context,number);
        }
    }
}

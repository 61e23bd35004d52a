/*
 * Feeds the WAN-config fragment's cached data plus checkResult to DeviceUtils.isCommandError.
 */
package fenbevel.cloudnet2;

import com.h3c.oasis.other.activity.fragment.ble_new.cloudnet.impl.ModifyWanConfigFragment;

import fenbevel.base.DeviceUtils;

/**
 * 将 fragment 的缓存数据与 checkResult 拼接后交给 DeviceUtils.isCommandError 判断。
 */
public final class ModifyWanCacheChecker {

    /**
     * Appends into the caller's builder, so any earlier content is part of the checked string.
     */
    public static boolean hasCommandError(ModifyWanConfigFragment fragment, StringBuilder builder, String checkResult) {
        return DeviceUtils.isCommandError(builder.append(fragment.getAllCacheData()).append(checkResult).toString());
    }
}

/*
 * Feeds the guide fragment's cached data plus a suffix to DeviceUtils.isCommandError and returns
 * its answer.
 */
package fenbevel.cloudnet2;

import com.h3c.oasis.other.activity.fragment.ble_new.cloudnet.impl.CloudNetGuideFragmentNew;

import fenbevel.base.DeviceUtils;

/**
 * 将 fragment 的缓存数据与后缀拼接后交给 DeviceUtils.isCommandError 判断。
 */
public final class CloudNetCacheChecker {

    /**
     * The caller's builder keeps the appended text, so reusing it needs a cleared builder.
     */
    public static boolean hasCommandError(CloudNetGuideFragmentNew fragment, StringBuilder builder, String suffix) {
        return DeviceUtils.isCommandError(builder.append(fragment.getAllCacheData()).append(suffix).toString());
    }
}

/*
 * Adds to IRegionCodeView the result of the SW region code support check.
 */
package com.h3c.oasis.other.activity.fragment.region_code;

public interface ISWRegionCodeView extends IRegionCodeView {
    void checkSWIsSupportRegionCodeSuccess(boolean isSupported);

    void checkSWIsSupportRegionCodeFailure(int statusCode, String message);
}

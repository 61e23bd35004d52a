/*
 * Callback invoked when a selection is switched; it takes no arguments.
 */
package com.h3c.oasis.other.activity.fragment.wifi.engineerGeology;

public interface OnSelectChange {
    /**
     * 切换选择时
     */
    void OnSelectChange();
}

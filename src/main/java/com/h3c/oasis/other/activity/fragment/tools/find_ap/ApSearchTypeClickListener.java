/*
 * Applies the search-type choice from the popup to FindApSearchActivity. It sets searchType, 0 for
 * SSID and 1 for MAC, which performSearch reads, and updates the type label and input hint to
 * match.
 */
package com.h3c.oasis.other.activity.fragment.tools.find_ap;

import com.h3c.oasis.other.R;

public final class ApSearchTypeClickListener implements ApSearchTypePopupwindow.OnPopwindowItemClick {
    public final FindApSearchActivity activity;

    public ApSearchTypeClickListener(FindApSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void apSearchTypeSsid() {
        activity.searchType = 0;
        activity.searchTypeView.setText(R.string.find_ap_search_ssid_oasis);
        activity.searchEdit.setHint(R.string.find_ap_search_ps_ssid_oasis);
    }

    @Override
    public final void apSearchTypeMac() {
        activity.searchType = 1;
        activity.searchTypeView.setText(R.string.find_ap_search_mac_oasis);
        activity.searchEdit.setHint(R.string.ap_find_search_ps_mac);
    }
}

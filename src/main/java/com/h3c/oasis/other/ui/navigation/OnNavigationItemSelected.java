/*
 * Public callback fired when a user tap selects a different menu.
 */
package com.h3c.oasis.other.ui.navigation;

public interface OnNavigationItemSelected {
    void onNavigationItemSelected(NavigationMenu bean);
}

/*
 * Internal callback from a holder to NavigationView carrying the tapped position.
 */
package com.h3c.oasis.other.ui.navigation;

interface OnItemClickListener {
    void onItemClickListener(int position);
}

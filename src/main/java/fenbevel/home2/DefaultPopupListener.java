/*
 * Popup listener whose onShow always returns true and whose onDismiss does nothing.
 */
package fenbevel.home2;

import com.h3c.oasis.other.adapter.min_mode.AdapterMinModeHome;

public final class DefaultPopupListener implements AdapterMinModeHome.OnPopupListener {
    @Override
    public final boolean onShow() {
        return true;
    }

    @Override
    public final void onDismiss() {

    }
}

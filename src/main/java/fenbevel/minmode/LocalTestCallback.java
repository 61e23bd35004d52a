/*
 * Receives the result of a min-mode callback for the local test screen and writes it to the log
 * under the host activity's tag. A success carries a String that is logged, and a failure logs its
 * error code and message at error level.
 */
package fenbevel.minmode;

import com.h3c.oasis.base.model.callback.MinModeCallback;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.other.activity.fragment.min_mode.impl.MinModeLocalTestFragment;
import com.h3c.oasis.other.activity.impl.MinModeActivity;

public final class LocalTestCallback extends MinModeCallback {

    public final MinModeLocalTestFragment fragment;

    /**
     * The tag goes to the MinModeCallback base; the fragment is kept so the host activity can be
     * looked up when a result arrives.
     */
    public LocalTestCallback(MinModeLocalTestFragment fragment, String tag) {
        super(tag);
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(Object response) {
        String version = (String) response;
        // The host must be a MinModeActivity, because only it provides getTAG; any other host
        // makes this cast throw ClassCastException.
        MinModeActivity owner = MinModeLocalTestFragment.getHostActivityForRun(fragment);
        LogHelper.log("B : ", version, owner.getTAG());
    }

    @Override
    public final void onFailure(int errCode, String errMsg) {
        MinModeActivity owner = MinModeLocalTestFragment.getHostActivityForClick(fragment);
        LogUtil.e(owner.getTAG(), "B : code : " + errCode + "   reason : " + errMsg);
    }
}

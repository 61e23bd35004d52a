/*
 * Receives the BOM model list, rebuilds the fragment's BOM map keyed by each bean's lower-cased
 * bom, then runs ScanOpeningBomLookupRunnable on the UI thread. The map is created on first use
 * and cleared on later calls, so no entry from an earlier list survives. After a failure no lookup
 * runs and only the loading view is hidden.
 */
package fenbevel.scanopening;

import com.h3c.oasis.base.domain.BomModelBean;
import com.h3c.oasis.base.model.callback.MinModeCallback;
import com.h3c.oasis.other.activity.fragment.scanOpening.ScanOpeningFragment;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;

import java.util.HashMap;
import java.util.List;

public final class BomListCallback extends MinModeCallback
{
    public final ScanOpeningFragment fragment;

    public BomListCallback(ScanOpeningFragment fragment)
    {
        super("");
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object data)
    {
        // A null list would throw NullPointerException in the loop below.
        List<BomModelBean> list = (List<BomModelBean>) data;

        if (ScanOpeningFragment.getBomMap(fragment) == null)
        {
            ScanOpeningFragment.setBomMap(fragment, new HashMap<>());
        }
        else
        {
            ScanOpeningFragment.getBomMap(fragment).clear();
        }

        for (BomModelBean bean : list)
        {
            // Boms that differ only in case share a key, and the later bean replaces the earlier
            // one.
            ScanOpeningFragment.getBomMap(fragment).put(bean.getBom().toLowerCase(), bean);
        }

        ((OtherStacksActivity) ScanOpeningFragment.getBomActivity(fragment)).runOnUiThread(
                new ScanOpeningBomLookupRunnable(this));
    }

    @Override
    public void onFailure(int oasisNetworkError, String msg)
    {
        ((OtherStacksActivity) ScanOpeningFragment.getBomActivity(fragment)).runOnUiThread(
                fragment::hideLoadingView);
    }
}

/*
 * Applies a weak-signal result to ShopHealthManageRegionFragment on the UI thread. The first
 * result is always stored. A later result replaces the stored one only if its request time is not
 * older, so responses that arrive out of order cannot overwrite newer data. When weak APs exist, a
 * localized template is filled with the AP and client counts, and the detail list is reloaded. The
 * update runs while holding the fragment's monitor.
 */
package fenbevel.shophealth;

import android.view.View;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.shop_manage.impl.ShopHealthManageRegionFragment;
import com.h3c.oasis.other.domain.shop.WeakSignalBean;

public final class WeakSignalUpdateTask implements Runnable
{
    public final WeakSignalCallback owner;

    public final WeakSignalBean bean;


    public WeakSignalUpdateTask(WeakSignalCallback owner, WeakSignalBean bean)
    {
        this.owner = owner;
        this.bean = bean;
    }

    @Override
    public void run()
    {
        ShopHealthManageRegionFragment fragment = owner.fragment;
        WeakSignalBean model = bean;

        // Locking the fragment makes the read, compare and replace of weakSignalBean one step
        // against other code that locks the same fragment.
        synchronized (fragment)
        {
            if (fragment.weakSignalBean == null)
            {
                fragment.weakSignalBean = model;
                // On the first result with no weak APs, the bean is stored but the layout and text
                // are not touched.
                if (model.getWeakApCount() > 0)
                {
                    String name = fragment.getString(R.string.shop_manager_weak_signal_count);
                    // "X" in the template becomes the AP count and "Y" the client count. For
                    // example, 3 APs and 7 clients fill in 3 and 7.
                    String content = name.replace("X", model.getWeakApCount() + "");
                    content = content.replace("Y", model.getWeakClientCount() + "");
                    fragment.problemView.setText(content);
                    fragment.weakSignalLayout.setVisibility(View.VISIBLE);
                    fragment.loadWeakSignalDetail();
                }
            }
            else if (fragment.weakSignalBean.getRequestTime() <= model.getRequestTime())
            {
                int oldApCount = fragment.weakSignalBean.getWeakApCount();
                int oldClientCount = fragment.weakSignalBean.getWeakClientCount();

                int newApCount = model.getWeakApCount();
                int newClientCount = model.getWeakClientCount();
                if (newApCount > 0)
                {
                    String name = fragment.getString(R.string.shop_manager_weak_signal_count);
                    String content = name.replace("X", newApCount + "");
                    content = content.replace("Y", newClientCount + "");
                    fragment.problemView.setText(content);
                    // The detail list reloads only when a count changed. If the counts stay at 3
                    // and 7, the text is rewritten without a reload.
                    if (oldApCount != newApCount || oldClientCount != newClientCount)
                    {
                        fragment.weakSignalLayout.setVisibility(View.VISIBLE);
                        fragment.loadWeakSignalDetail();
                    }
                }
                else
                {
                    fragment.weakSignalLayout.setVisibility(View.GONE);
                }
                // Stored even when newApCount is 0, in which case the weak-signal layout is
                // hidden.
                fragment.weakSignalBean = model;
            }
        }
    }
}

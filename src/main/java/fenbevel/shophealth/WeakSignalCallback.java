/*
 * Receives a weak-signal result and hands it to WeakSignalUpdateTask on the UI thread of the
 * fragment's owning OtherStacksActivity. runOnUiThread runs the task at once when already on that
 * thread, and posts it otherwise.
 */
package fenbevel.shophealth;

import com.h3c.oasis.base.model.callback.OasisCallbackImpl;
import com.h3c.oasis.other.activity.fragment.shop_manage.impl.ShopHealthManageRegionFragment;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.shop.WeakSignalBean;

public final class WeakSignalCallback extends OasisCallbackImpl
{
    public final ShopHealthManageRegionFragment fragment;


    public WeakSignalCallback(ShopHealthManageRegionFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object data)
    {
        // The result is cast to WeakSignalBean without a check, so any other payload type throws
        // ClassCastException here.
        WeakSignalBean model = (WeakSignalBean) data;
        ((OtherStacksActivity) ShopHealthManageRegionFragment.getOwnerStacksActivity(fragment)).runOnUiThread(new WeakSignalUpdateTask(this, model));
    }
}

/*
 * Handles the reply to the shop-creation request in the add-project flow. Both callbacks first ask
 * the fragment whether to stop, and do nothing further if it says so. A zero code that carries a
 * nonzero shop id stores that id on the fragment and goes on to add the device to the shop. Code 2
 * reports that the shop name exists. Every other outcome, including a transport error, reports
 * add_project_failed through showAddResult.
 */
package fenbevel.scanopening;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.scanOpening.ScanOpeningAddProjectFragment;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;
import com.h3c.oasis.other.domain.response.shop_manage.ResponseShopIdShopName;

public final class ScanOpeningAddProjectShopObserver extends HttpObserverImpl
{
    public final ScanOpeningAddProjectFragment fragment;

    public ScanOpeningAddProjectShopObserver(ScanOpeningAddProjectFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onError(Throwable e)
    {
        // super.onError runs before the early return, so the base handling happens even when the
        // fragment says to stop.
        super.onError(e);

        if (ScanOpeningAddProjectFragment.isClosedOnAddShopError(fragment))
        {
            return;
        }

        ScanOpeningAddProjectFragment.showAddResult(fragment, R.string.add_project_failed);
    }

    @Override
    public void onNext(Object o)
    {
        BaseJsonResponse resp = (BaseJsonResponse) o;

        if (ScanOpeningAddProjectFragment.isClosedOnAddShopResult(fragment))
        {
            return;
        }

        if (resp.getCode() == 0)
        {
            // A zero code is still a failure when data is null or the shop id is 0.
            if (resp.getData() == null || ((ResponseShopIdShopName) resp.getData()).getShopId() == 0)
            {
                ScanOpeningAddProjectFragment.showAddResult(fragment, R.string.add_project_failed);
            }
            else
            {
                // shopId is stored first because AddProjectRetryRunnable later reads
                // fragment.shopId for the enable call.
                fragment.shopId = ((ResponseShopIdShopName) resp.getData()).getShopId();
                fragment.addDeviceToShop(((ResponseShopIdShopName) resp.getData()).getShopId());
            }
        }
        else if (resp.getCode() == 2)
        {
            ScanOpeningAddProjectFragment.showAddResult(fragment, R.string.add_shop_toast_shop_name_exist);
        }
        else
        {
            ScanOpeningAddProjectFragment.showAddResult(fragment, R.string.add_project_failed);
        }
    }
}

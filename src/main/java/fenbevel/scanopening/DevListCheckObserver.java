/*
 * Checks whether the scanned device already appears in a device list reply. With a zero code and a
 * non-empty list, entries are searched for a devSn that equals currBean's bom, ignoring case. The
 * first match reports -1 and shows ShopBoundDialogRunnable one second later. A missing or empty
 * list goes to handleEmptyDevList. No match, a nonzero code or a transport error reports
 * check_failed.
 */
package fenbevel.scanopening;

import android.os.Handler;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.scanOpening.ScanOpeningFragment;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;
import com.h3c.oasis.other.domain.response.shop_manage.ResponseDevList;
import com.h3c.oasis.other.domain.response.shop_manage.ResponseShopIdShopName;

public final class DevListCheckObserver extends HttpObserverImpl
{
    public final ScanOpeningFragment fragment;

    public DevListCheckObserver(ScanOpeningFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onError(Throwable e)
    {
        if (ScanOpeningFragment.isClosedOnDevListError(fragment))
        {
            return;
        }

        ScanOpeningFragment.showCheckError(fragment, R.string.check_failed);
    }

    @Override
    public void onNext(Object o)
    {
        BaseJsonResponse resp = (BaseJsonResponse) o;

        if (ScanOpeningFragment.isClosedOnDevListResult(fragment))
        {
            return;
        }

        if (resp.getCode() == 0)
        {
            // Null data, a null inner list and a list of size 0 are all handled as empty.
            if (resp.getData() == null || ((ResponseDevList) resp.getData()).getData() == null || ((ResponseDevList)
                    resp.getData()).getData().size() <= 0)
            {
                ScanOpeningFragment.handleEmptyDevList(fragment);
            }
            else
            {
                boolean isExist = false;

                for (int i = 0; i < ((ResponseDevList) resp.getData()).getData().size(); i++)
                {
                    ResponseShopIdShopName shop = ((ResponseDevList) resp.getData())
                            .getData().get(i);

                    // currBean comes from the BOM lookup and must be non-null here. The match
                    // ignores case, so devSn "ABC123" matches bom "abc123".
                    if (shop.getDevSn().equalsIgnoreCase(ScanOpeningFragment.getCurrBean(fragment).getBom()))
                    {
                        isExist = true;

                        ScanOpeningFragment.showCheckResult(fragment, -1);

                        // The shop entry is handed to the dialog so that "look over" opens that
                        // entry's shop.
                        new Handler().postDelayed(new ShopBoundDialogRunnable(this, shop), 1000);

                        // The search stops at the first match, so later duplicates are ignored.
                        break;
                    }
                }

                // A non-empty list with no match is reported as a check failure, not as an empty
                // list.
                if (!isExist)
                {
                    ScanOpeningFragment.showCheckError(fragment, R.string.check_failed);
                }
            }
        }
        else
        {
            ScanOpeningFragment.showCheckError(fragment, R.string.check_failed);
        }
    }
}

/*
 * Sends a list of requests one after another. Each observer holds its position in the list. When
 * its request finishes, it either starts the request at the next index or, at the last index,
 * refreshes the map. The list and fragment pass along unchanged, so every step shares them.
 */
package fenbevel.shophealth;

import com.h3c.oasis.other.activity.fragment.shop_manage.impl.ShopHealthManageRegionMapFragment;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;

import java.util.List;

public final class SequentialRequestObserver extends HttpObserverImpl {

    public final ShopHealthManageRegionMapFragment fragment;

    public final int index;

    public final List list;

    public SequentialRequestObserver(int index, ShopHealthManageRegionMapFragment fragment, List list) {
        this.fragment = fragment;
        this.index = index;
        this.list = list;
    }

    @Override
    public final void onError(Throwable e) {
        // A failed request does not stop the chain. For example, with three items, an error at
        // index 1 still sends index 2, and index 2 finishing refreshes the map.
        if (index == list.size() - 1) {
            fragment.refreshMap(false);
        } else {
            ShopHealthManageRegionMapFragment.sendRequest(index + 1, fragment, list);
        }
    }

    @Override
    public final void onNext(Object o) {
        BaseJsonResponse response = (BaseJsonResponse) o;
        if (response.getCode() == 0) {
            if (index == list.size() - 1) {
                fragment.refreshMap(false);
            } else {
                ShopHealthManageRegionMapFragment.sendRequest(index + 1, fragment, list);
            }
        } else {
            if (index == list.size() - 1) {
                fragment.refreshMap(false);
            } else {
                ShopHealthManageRegionMapFragment.sendRequest(index + 1, fragment, list);
            }
        }
    }
}

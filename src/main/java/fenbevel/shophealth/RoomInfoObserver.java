/*
 * Receives the room list for a region fragment and puts a non-empty list into both the region
 * adapter and the fragment's rooms field. Every outcome calls queryRooms, so the next query runs
 * whether or not rooms arrived: an error, a non-zero code, or a null or empty list.
 */
package fenbevel.shophealth;

import com.h3c.oasis.other.activity.fragment.shop_manage.bean.RoomInfo;
import com.h3c.oasis.other.activity.fragment.shop_manage.impl.ShopHealthManageRegionFragment;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;

public final class RoomInfoObserver extends HttpObserverImpl {

    public final ShopHealthManageRegionFragment regionFragment;

    public RoomInfoObserver(final ShopHealthManageRegionFragment regionFragment) {
        this.regionFragment = regionFragment;
    }

    @Override
    public final void onError(final Throwable throwable) {
        ShopHealthManageRegionFragment.queryRooms(regionFragment);
    }

    @Override
    public final void onNext(final Object o) {
        final BaseJsonResponse response = (BaseJsonResponse) o;
        if (response.getCode() == 0) {
            // Data, its inner list and a size above zero must all hold. If any check fails, the
            // adapter and rooms keep their earlier contents.
            if (response.getData() != null && ((RoomInfo) response.getData()).getData() != null && ((RoomInfo) response.getData()).getData().size() > 0) {
                regionFragment.regionAdapter.setData(((RoomInfo) response.getData()).getData());
                regionFragment.rooms = ((RoomInfo) response.getData()).getData();
                // queryRooms runs after rooms is assigned, so it sees the new list.
                ShopHealthManageRegionFragment.queryRooms(regionFragment);
            } else {
                ShopHealthManageRegionFragment.queryRooms(regionFragment);
            }
        } else {
            ShopHealthManageRegionFragment.queryRooms(regionFragment);
        }
    }
}

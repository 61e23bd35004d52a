/*
 * Handles the reply to deleting an area from the map fragment, and the HUD is dismissed on both
 * error and reply. A zero code shows a success toast, posts a ShopHealthMapMessage with the
 * deleted area's id, and finishes the current fragment in the stacks activity. Any other code, or
 * an error, shows the delete failure toast.
 */
package fenbevel.shophealth;

import com.h3c.oasis.base.domain.BaseResponse;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.ShopHealthMapMessage;
import com.h3c.oasis.other.activity.fragment.shop_manage.impl.ShopHealthManageRegionMapFragment;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.utils.wuwei.ProgressUtil;

import org.greenrobot.eventbus.EventBus;

public final class AreaDeleteObserver extends HttpObserverImpl {

    public final ShopHealthManageRegionMapFragment mapFragment;

    public AreaDeleteObserver(final ShopHealthManageRegionMapFragment mapFragment) {
        this.mapFragment = mapFragment;
    }

    @Override
    public final void onError(final Throwable throwable) {

        ProgressUtil.hudDismiss(ShopHealthManageRegionMapFragment.getProgressHud(mapFragment));
        ToastUtil.showToastBottom(mapFragment.getString(R.string.oasis_delete_failure));
    }

    @Override
    public final void onNext(final Object o) {
        final BaseResponse response = (BaseJsonResponse) o;

        // The HUD is dismissed before the code is checked, so it closes whatever the server
        // returns.
        ProgressUtil.hudDismiss(ShopHealthManageRegionMapFragment.getProgressHud(mapFragment));
        if (response.getCode() == 0) {
            ToastUtil.showToastBottom(mapFragment.getString(R.string.oasis_delete_success));
            // The area id is read before finishCurrFragment, while this fragment is still current.
            EventBus.getDefault().post(new ShopHealthMapMessage(mapFragment.room.getAreaId()));
            ((OtherStacksActivity) ShopHealthManageRegionMapFragment.getStacksActivity(mapFragment)).finishCurrFragment();
        } else {
            ToastUtil.showToastBottom(mapFragment.getString(R.string.oasis_delete_failure));
        }
    }
}

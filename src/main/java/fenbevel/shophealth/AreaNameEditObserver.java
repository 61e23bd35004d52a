/*
 * Handles the reply to renaming an area on the map fragment. On success it updates the displayed
 * name and the area bean, posts a ShopHealthMapMessage with the area id, and closes the edit
 * dialog. On a rejected reply it picks a toast from the server message and leaves the dialog open.
 * The progress HUD is dismissed on every reply path.
 */
package fenbevel.shophealth;

import android.text.TextUtils;

import com.h3c.oasis.base.domain.BaseResponse;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.ShopHealthMapMessage;
import com.h3c.oasis.other.activity.fragment.shop_manage.impl.ShopHealthManageRegionMapFragment;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;
import com.h3c.oasis.other.utils.wuwei.ProgressUtil;

import org.greenrobot.eventbus.EventBus;

public final class AreaNameEditObserver extends HttpObserverImpl {
    public final ShopHealthManageRegionMapFragment mapFragment;
    /**
     * The name that was sent. It is kept here because the reply is read only for its code and
     * message.
     */
    public final String areaName;

    public AreaNameEditObserver(final ShopHealthManageRegionMapFragment mapFragment, final String areaName) {
        this.mapFragment = mapFragment;
        this.areaName = areaName;
    }

    @Override
    public final void onError(final Throwable throwable) {

        ProgressUtil.hudDismiss(ShopHealthManageRegionMapFragment.getProgressHud(mapFragment));
        ToastUtil.showToastBottom(mapFragment.getString(R.string.oasis_edit_failure));
        // Unlike a rejected reply, a transport error also closes the edit dialog.
        mapFragment.renameDialog.dismiss();
    }

    @Override
    public final void onNext(final Object o) {
        final BaseResponse response = (BaseJsonResponse) o;
        if (response.getCode() == 0) {
            ToastUtil.showToastBottom(R.string.oasis_edit_success);

            ShopHealthManageRegionMapFragment.updateAreaName(mapFragment, areaName);
            // The fragment display and the area bean are both set to the new name before the event
            // carrying the area id is posted.
            mapFragment.room.setArea(areaName);
            EventBus.getDefault().post(new ShopHealthMapMessage(mapFragment.room.getAreaId()));
            mapFragment.renameDialog.dismiss();
        } else if (!TextUtils.isEmpty(response.getMessage()) && response.getMessage().contains("is exited")) {
            ToastUtil.showToastBottom(mapFragment.getString(R.string.oasis_area_name_exist));
        } else if (!TextUtils.isEmpty(response.getMessage()) && response.getMessage().contains("not exist")) {
            ToastUtil.showToastBottom(mapFragment.getString(R.string.oasis_area_not_exist));
        } else {
            // Any other non-empty server message is shown as it is; an empty one falls back to the
            // generic commit failure.
            ToastUtil.showToastBottom(TextUtils.isEmpty(response.getMessage()) ?
                                              mapFragment.getString(R.string.oasis_commit_failure) :
                                              response.getMessage());
        }
        ProgressUtil.hudDismiss(ShopHealthManageRegionMapFragment.getProgressHud(mapFragment));
    }
}

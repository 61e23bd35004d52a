/*
 * Runnable that fetches the shop list from XTCSProjectListModel and hands the outcome to the
 * project fragment. run only starts the request. The result arrives later through the anonymous
 * callback, which calls getShopListSuccess with the list or getShopListFailure with the message.
 */
package fenbevel.ap_position_listeners;

import com.h3c.oasis.base.model.callback.OasisCallbackImpl;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.ApPositionProjectFragment;

import java.util.List;

import fenbevel.xtcs.XTCSProjectListModel;

public final class ShopListRunnable implements Runnable {
    public final ApPositionProjectFragment fragment;
    public final XTCSProjectListModel shopDataSource;

    public ShopListRunnable(ApPositionProjectFragment fragment, XTCSProjectListModel shopDataSource) {
        this.fragment = fragment;
        this.shopDataSource = shopDataSource;
    }

    @Override
    public void run() {
        shopDataSource.getShopList(new OasisCallbackImpl() {
            @Override
            public void onSuccess(Object paramT) {
                // The success payload is cast to a raw List; a non-list result throws
                // ClassCastException inside onSuccess.
                List list = (List) paramT;
                fragment.getShopListSuccess(list);
            }

            @Override
            public void onFailure(String msg) {
                fragment.getShopListFailure(msg);
            }
        });
    }
}

/*
 * Turns a JSON array of ports into a list of LocalInterFaceManageBean with Gson and merges that
 * list into the device monitor fragment's item list. receive expects the list produced by send.
 * The fragment is reached through the PortInfoCallback that created this work, and receive does
 * nothing if that fragment is destroyed.
 */
package fenbevel.minmode;

import com.google.gson.Gson;
import com.h3c.oasis.other.activity.fragment.min_mode.impl.MinModeLocalDeviceMonitorFragment;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.LocalInterFaceManageBean;
import com.h3c.oasis.other.utils.wuwei.RxUtiles;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;

/**
 * 接口执行线程
 */
public final class PortListRxWork implements RxUtiles.RxWork {

    public final PortInfoCallback callback;
    public final JSONArray portArray;

    public PortListRxWork(PortInfoCallback callback, JSONArray portArray) {
        this.callback = callback;
        this.portArray = portArray;
    }

    @Override
    public Object send() {
        // A TypeToken subclass keeps the generic element type that List.class would lose to
        // erasure, so Gson builds LocalInterFaceManageBean objects instead of maps.
        Type type = new PortListTypeToken().getType();
        return new Gson().fromJson(portArray.toString(), type);
    }

    @Override
    public void cancel(Disposable d) {
    }

    @Override
    public void receive(Object t) {
        MinModeLocalDeviceMonitorFragment fragment = callback.fragment;
        if (MinModeLocalDeviceMonitorFragment.isViewDestroyed(fragment)) {
            return;
        }
        @SuppressWarnings({"unchecked", "RedundantSuppression"})
        List<LocalInterFaceManageBean> result = (List<LocalInterFaceManageBean>) t;
        // Example: 5 items, 2 of them from the last port list, and 3 new ports give startSize 5;
        // removal leaves 3 and adding gives 6, so notifyRangeChanged gets 5 and 6. removeAll drops
        // every item equal to an old port entry, wherever it sits.
        int startSize = fragment.itemList.size();
        fragment.itemList.removeAll(fragment.extraList);
        fragment.extraList.clear();
        // extraList is replaced as a whole so the next reply knows which entries to remove.
        fragment.extraList.addAll(result);
        fragment.itemList.addAll(fragment.extraList);
        fragment.notifyRangeChanged(startSize, fragment.itemList.size());
    }
}

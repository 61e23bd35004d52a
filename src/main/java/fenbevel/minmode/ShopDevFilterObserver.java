/*
 * Handles the reply to a request that returns device serial numbers. It removes the matching
 * devices from the given list, stores that list in the bean, and saves the bean under key. It then
 * tells the fragment whether any remaining device has a non-empty reason. The list passed in is
 * changed in place. Errors, non-zero codes and empty replies all make the fragment show its
 * waiting-device indicator as on.
 */
package fenbevel.minmode;

import android.text.TextUtils;

import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.other.activity.fragment.min_mode.impl.MinModeShopManageFragment;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;
import com.h3c.oasis.other.domain.min_mode.XiaobeiOpeningBean;
import com.h3c.oasis.other.domain.min_mode.XiaobeiOpeningDevice;
import com.h3c.oasis.other.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

public final class ShopDevFilterObserver extends HttpObserverImpl {
    public final MinModeShopManageFragment fragment;

    public final List devices;

    public final XiaobeiOpeningBean bean;

    public final SPUtils spUtils;

    public final String key;

    public ShopDevFilterObserver(
            MinModeShopManageFragment fragment,
            List devices,
            XiaobeiOpeningBean bean,
            SPUtils spUtils,
            String key) {
        this.fragment = fragment;
        this.devices = devices;
        this.bean = bean;
        this.spUtils = spUtils;
        this.key = key;
    }

    @Override
    public final void onError(Throwable throwable) {
        // Skips all view work once the fragment's view is gone, so a late reply never touches
        // destroyed views.
        if (MinModeShopManageFragment.isViewDestroyed(fragment)) {
            return;
        }

        // A failed request turns the indicator on, just as a failed or empty reply does below.
        fragment.updateWaitExcDevView(true);
    }

    @Override
    public final void onNext(Object result) {
        BaseJsonResponse resp = (BaseJsonResponse) result;
        if (MinModeShopManageFragment.isViewDestroyed(this.fragment)) {
            return;
        }

        // Filtering happens only for a zero code with a non-empty list; any other reply goes to
        // the else branch and passes true.
        if (resp.getCode() == 0 && ArrayUtil.isNotEmpty((List) resp.getData())) {
            List data = (List) resp.getData();
            ArrayList need = new ArrayList();
            // Compares each device's serial with the returned strings, ignoring case. The inner
            // break adds a device to need at most once. For example, a reply of ["ab12"] removes a
            // device whose serial is "AB12".
            for (int i = 0; i < devices.size(); i++) {
                XiaobeiOpeningDevice e = (XiaobeiOpeningDevice) devices.get(i);
                for (int i2 = 0; i2 < data.size(); i2++) {
                    if (((String) data.get(i2)).equalsIgnoreCase(e.getDevSn())) {
                        need.add(e);

                        break;
                    }
                }
            }

            // Removes the matches after the loop instead of during it, so the loop indexes stay
            // valid while it runs.
            devices.removeAll(need);
            bean.setDevList(devices);
            spUtils.setData(key, bean);

            // The indicator is on only if at least one remaining device has a reason; it is off
            // when every device was filtered out.
            if (ArrayUtil.isNotEmpty(devices)) {
                int count = 0;

                for (int i = 0; i < devices.size(); i++) {
                    if (TextUtils.isEmpty(
                            ((XiaobeiOpeningDevice) devices.get(i)).getReason()) == false) {
                        count++;
                    }
                }

                MinModeShopManageFragment.updateWaitExcDevViewStatic(fragment, count > 0);
            } else {
                MinModeShopManageFragment.updateWaitExcDevViewStatic(fragment, false);
            }
        } else {
            MinModeShopManageFragment.updateWaitExcDevViewStatic(fragment, true);
        }
    }
}

/*
 * Counts devices in a version reply and shows that count in the fragment's updateCountView. A
 * device counts when its version id list is non-empty and its status is 1. An error, a non-zero
 * code, or a missing or empty verInfo or data list shows "0" instead.
 */
package fenbevel.minmode;

import android.util.Log;

import com.h3c.oasis.other.activity.fragment.min_mode.impl.MinModeShopManageFragment;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;
import com.h3c.oasis.other.domain.min_mode.DevVersion;
import com.h3c.oasis.other.domain.min_mode.ResponseDevVersion;

import fenbevel.home2.TextViewUtil;
import fenbevel.jsonbuild.StringBuilderUtil;

public final class DevVersionObserver extends HttpObserverImpl {
    public final MinModeShopManageFragment fragment;

    public DevVersionObserver(MinModeShopManageFragment fragment) {
       super();
        
        this.fragment = fragment;
    }

    @Override
    public final void onError(Throwable throwable) {
        // Runs the base class's error handling first, then resets the shown count to "0".
        super.onError(throwable);
        fragment.updateCountView.setText("0");
    }

    @Override
    public final void onNext(Object result) {
        BaseJsonResponse baseJsonResponse = (BaseJsonResponse)result;
        Log.d("TAG", StringBuilderUtil.startBuilder("onNext: ").append(baseJsonResponse.getData()).toString());
        // All of these must hold: a zero code, non-null data, a non-empty verInfo, and a non-empty
        // data list. verInfo is only checked here and is never read.
        if ((baseJsonResponse.getCode() == 0 && baseJsonResponse.getData() != null) && 
				(((ResponseDevVersion)baseJsonResponse.getData()).getVerInfo() != null && (((ResponseDevVersion)baseJsonResponse.getData()).getVerInfo().size() > 0 && 
				((ResponseDevVersion)baseJsonResponse.getData()).getData() != null)) && (((ResponseDevVersion)baseJsonResponse.getData()).getData().size()>0)) {
            int updateCount = 0;
            // For example, three entries with non-empty id lists and statuses 1, 1 and 0 give a
            // count of 2. An entry with status 1 but an empty id list is not counted.
            for (int i = 0; i < ((ResponseDevVersion)baseJsonResponse.getData()).getData().size(); i++) {
                if (((ResponseDevVersion)baseJsonResponse.getData()).getData().get(i).getVerIdList() != null && 
										(((ResponseDevVersion)baseJsonResponse.getData()).getData().get(i).getVerIdList().size() > 0 && 
										((ResponseDevVersion)baseJsonResponse.getData()).getData().get(i).getStatus() == 1))
                    updateCount++;
            }
            // Shows the count with an empty prefix, then returns so that the reset below runs only
            // on the failure path.
            TextViewUtil.setPrefixedText(updateCount, "", fragment.updateCountView);
            return;
        } 
        fragment.updateCountView.setText("0");
    }
}

/*
 * Handles the LED-status response for the fragment's AP list. It copies each reported LED mode and
 * light-off timing onto the matching ApInfoBean, then replaces the fragment's list with apList and
 * redraws it. A failed request still shows apList, just without updated LED data.
 */
package fenbevel.minmode;

import android.view.View;
import android.widget.EditText;

import com.h3c.oasis.other.activity.fragment.min_mode.impl.MinModeApFlashDownFragment;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;
import com.h3c.oasis.other.domain.min_mode.ApInfoBean;
import com.h3c.oasis.other.domain.min_mode.ResponseRefreshApDeviceApp;

import java.util.List;

import fenbevel.util.EditTextHelper;

public final class ApFlashDownObserver extends HttpObserverImpl {

    public final MinModeApFlashDownFragment fragment;
    /**
     * apList holds ApInfoBean objects and is updated in place before being copied into the
     * fragment.
     */
    public final List apList;

    public ApFlashDownObserver(MinModeApFlashDownFragment fragment, List apList) {
        this.fragment = fragment;
        this.apList = apList;
    }

    @Override
    public final void onNext(Object response) {
        // Responses that arrive after the view is destroyed are dropped before any view is
        // touched.
        if (MinModeApFlashDownFragment.isViewDestroyedOnRequest(fragment)) return;
        BaseJsonResponse rsp = (BaseJsonResponse) response;
        if (rsp.getCode() == 0 && rsp.getData() != null && ((List) rsp.getData()).size() > 0) {
            List ledList = (List) rsp.getData();
            // Entries are matched by the response's device serial against each AP's serial, and
            // only the first match is updated. Unmatched responses and APs stay as they were.
            for (int i = 0; i < ledList.size(); i++) {
                ResponseRefreshApDeviceApp responseRefreshApDeviceApp = (ResponseRefreshApDeviceApp) ledList.get(i);
                for (int j = 0; j < apList.size(); j++) {
                    if (responseRefreshApDeviceApp.getDevSN().equals(((ApInfoBean) apList.get(j)).getApSN())) {
                        ((ApInfoBean) apList.get(j)).setLedMode(responseRefreshApDeviceApp.getLedMode());
                        ((ApInfoBean) apList.get(j)).setLightOffTiming(responseRefreshApDeviceApp.isLightOffTiming());
                        break;
                    }
                }
            }
        }
        fragment.noDeviceLayout.setVisibility(View.GONE);
        fragment.finishRefreshOrHideLoading();
        // The fragment's list is cleared and then filled from apList, so the adapter ends up with
        // exactly apList's items.
        fragment.apInfoList.clear();
        fragment.apInfoList.addAll(apList);
        fragment.apInfoAdapter.setData(fragment.apInfoList);
        fragment.apInfoAdapter.notifyDataSetChanged();
        // When the search box has text, setting that text back onto itself fires any text watchers
        // on the box again against the new list. The cursor is then moved back to the end.
        if (!TextInputChecker.isEmpty(fragment.searchEditText)) {
            EditText searchEditText = fragment.searchEditText;
            searchEditText.setText(searchEditText.getText().toString());
            EditTextHelper.setCursorToEnd(fragment.searchEditText);
        }
    }

    @Override
    public final void onError(Throwable e) {
        // Errors that arrive after the view is destroyed are dropped before the base onError runs.
        if (MinModeApFlashDownFragment.isViewDestroyedOnSwitch(fragment)) return;
        super.onError(e);
        // Same refresh as onNext, using the unmerged apList.
        fragment.noDeviceLayout.setVisibility(View.GONE);
        fragment.finishRefreshOrHideLoading();
        fragment.apInfoList.clear();
        fragment.apInfoList.addAll(apList);
        fragment.apInfoAdapter.setData(fragment.apInfoList);
        fragment.apInfoAdapter.notifyDataSetChanged();
        if (!TextInputChecker.isEmpty(fragment.searchEditText)) {
            EditText searchEditText = fragment.searchEditText;
            searchEditText.setText(searchEditText.getText().toString());
            EditTextHelper.setCursorToEnd(fragment.searchEditText);
        }
    }
}

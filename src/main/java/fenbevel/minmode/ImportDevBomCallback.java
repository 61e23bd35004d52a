/*
 * Builds the retrieve-device list for a NewImportDevFragment. Each device in the fragment's
 * opening bean gets a RetrieveDevBean, and when a BOM list is supplied, the device type and model
 * are filled by matching part of the serial number. Success and failure both run applyBomModels
 * (failure passes null), so the list is built either way. The list is then sorted, and the tab
 * count text is refreshed through runOnUiThread.
 */
package fenbevel.minmode;

import android.view.View;

import com.h3c.oasis.base.domain.BomModelBean;
import com.h3c.oasis.base.model.callback.MinModeCallback;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.min_mode.impl.NewImportDevFragment;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.min_mode.RetrieveDevBean;
import com.h3c.oasis.other.domain.min_mode.XiaobeiOpeningDevice;
import com.h3c.oasis.other.utils.SpannableUtil;

import java.util.Collections;
import java.util.List;

/**
 * 依据设备序列号获取设备型号
 */
public final class ImportDevBomCallback extends MinModeCallback {

    public final NewImportDevFragment fragment;

    public ImportDevBomCallback(NewImportDevFragment fragment) {
        super("");
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object data) {
        applyBomModels((List<BomModelBean>) data);
    }

    @Override
    public void onFailure(int errorNo, String msg) {
        applyBomModels(null);
    }

    /**
     * Every device gets a bean appended to the fragment's retrieve list, whether or not a BOM
     * matches.
     */
    public void applyBomModels(List<BomModelBean> bomModels) {
        for (XiaobeiOpeningDevice device : NewImportDevFragment.getOpeningBean(fragment).getDevList()) {
            RetrieveDevBean bean = new RetrieveDevBean();
            NewImportDevFragment.getRetrieveDevs(fragment).add(bean);
            bean.setDevice(device);
            String devSn = device.getDevSn();
            // A null serial, a serial shorter than 10 characters, or a null or empty BOM list
            // leaves the device type and bean model unset.
            if (devSn != null && devSn.length() >= 10 && !ArrayUtil.isEmpty(bomModels)) {
                // The key is characters 2 to 9 of the serial. For example, serial AB12345678CD
                // gives 12345678, which is compared case-insensitively with each BOM; the first
                // match wins and ends the loop.
                String bom = device.getDevSn().substring(2, 10);
                for (BomModelBean bomModel : bomModels) {
                    if (bom.equalsIgnoreCase(bomModel.getBom())) {
                        device.setDevType(bomModel.getDevType());
                        bean.setDevModel(bomModel.getDevModel());
                        break;
                    }
                }
            }
        }
        // Sorting follows RetrieveDevBean's natural order and finishes before the count text is
        // posted.
        Collections.sort(NewImportDevFragment.getRetrieveDevs(fragment));
        NewImportDevFragment.getHostActivity(fragment)
            .runOnUiThread(this::updateCountText);
    }

    private void updateCountText() {
        String text = fragment.getString(R.string.oasis_retrieve_dev_s,
            String.valueOf(fragment.retrieveDevs.size()));
        // The count is shown in bold while the retrieve layout is visible, and as plain text
        // otherwise.
        if (fragment.retrieveDevLayout.getVisibility() == View.VISIBLE) {
            SpannableUtil.setTextBold(fragment.retrieveTabText, text);
        } else {
            fragment.retrieveTabText.setText(text);
        }

        // A pending load on the fragment is finished only after the count text has been set.
        if (fragment.loadPending) {
            fragment.onLoadFinished();
        }
    }
}

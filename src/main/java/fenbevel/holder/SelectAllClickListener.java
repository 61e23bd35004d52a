/*
 * Select-all handler for an upload group: a tap checks every location test in the group, or
 * unchecks them all when the group is already fully checked, and then refreshes both lists.
 */
package fenbevel.holder;

import android.view.View;

import com.h3c.oasis.other.activity.fragment.wifi.bean.OasisMultiPointTestLocationTestBean;
import com.h3c.oasis.other.activity.fragment.wifi.bean.OasisMultiPointTestProjectUpload;

public final class SelectAllClickListener implements View.OnClickListener {
    public final OasisMultiPointTestProjectUpload upload;
    public final LocationTestAdapter locationAdapter;
    public final UploadAdapter uploadAdapter;

    public SelectAllClickListener(UploadAdapter uploadAdapter,
                                  OasisMultiPointTestProjectUpload upload,
                                  LocationTestAdapter locationAdapter) {
        this.uploadAdapter = uploadAdapter;
        this.upload = upload;
        this.locationAdapter = locationAdapter;
    }

    @Override
    public void onClick(View v) {
        // The beans must be updated before the group flag because this loop reads the old flag;
        // e.g. a partial group (2) gets every bean set to 1 and then flag 1.
        for (OasisMultiPointTestLocationTestBean bean : upload.getLocationTestBeans()) {
            bean.setCheck(upload.getCheck() == 1 ? 0 : 1);
        }
        // 已全选时点击则全部取消选中，否则全部选中
        upload.setCheck(upload.getCheck() == 1 ? 0 : 1);
        // Rebinding UploadAdapter recomputes the group flag from the beans, so that recount is the
        // value that finally holds.
        uploadAdapter.notifyDataSetChanged();
        locationAdapter.notifyDataSetChanged();
    }
}

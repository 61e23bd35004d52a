/*
 * Dialog button listener bound to one location bean: the positive button opens
 * OasisMultiPointTestAddDescriptionActivity for that location, and the negative button does
 * nothing beyond the dialog's own handling.
 */
package fenbevel.singlepoint;

import android.content.Intent;

import com.h3c.oasis.other.activity.fragment.wifi.bean.OasisMultiPointTestLocationTestBean;
import com.h3c.oasis.other.activity.fragment.wifi.engineerGeology.OasisMultiPointTestAddDescriptionActivity;
import com.h3c.oasis.other.activity.fragment.wifi.engineerGeology.OasisSinglePointActivity;
import com.h3c.oasis.other.utils.wuwei.DialogManager;

public final class AddDescriptionClickListener implements DialogManager.OnButtonClickListener {
    public final OasisSinglePointActivity activity;
    public final OasisMultiPointTestLocationTestBean locationBean;

    public AddDescriptionClickListener(OasisSinglePointActivity activity, OasisMultiPointTestLocationTestBean locationBean) {
        this.activity = activity;
        this.locationBean = locationBean;
    }

    @Override
    public final void onPositiveButtonClick() {
        Intent intent = new Intent(activity, OasisMultiPointTestAddDescriptionActivity.class);
        // The location id is read when the button is pressed, not when the listener is built, and
        // is sent under "multi_point_test_add_description".
        intent.putExtra("multi_point_test_add_description", locationBean.getId());
        activity.startActivity(intent);
    }

    @Override
    public final void onNegativeButtonClick() {

    }
}

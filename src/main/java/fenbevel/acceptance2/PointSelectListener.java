/*
 * Applies the criterion the user taps in the popup list. It stores the criterion on the point
 * activity, closes the popup and shows the criterion's name and description.
 */
package fenbevel.acceptance2;

import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.WirelessAcceptancePointActivity;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.bean.AcceptanceCriteria;
import com.h3c.oasis.other.adapter.shop_manage.wirelessAcceptance.AdapterWirelessAcceptancePointList;

public final class PointSelectListener implements AdapterWirelessAcceptancePointList.Onclick {

    public final WirelessAcceptancePointActivity activity;

    public PointSelectListener(WirelessAcceptancePointActivity activity) {
        this.activity = activity;
    }

    @Override
    public void click(AcceptanceCriteria criteria) {
        // Later requests and screen launches read activity.acceptanceCriteria, so it is assigned
        // before the views are refreshed.
        activity.acceptanceCriteria = criteria;
        activity.popupWindow.dismiss();
        activity.criteriaNameView.setText(criteria.getAcceptanceCriteriaName());
        activity.criteriaDescView.setText(criteria.getAcceptanceCriteriaDescribe());
    }
}

/*
 * Submits the criteria form only when validateInput returns true; if the check fails, nothing
 * further happens here.
 */
package fenbevel.acceptance2;

import android.view.View;

import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.WirelessAcceptanceCriteriaActivity;

/**
 * 提交按钮监听器
 */
public final class CriteriaSubmitListener implements View.OnClickListener {
    public final WirelessAcceptanceCriteriaActivity activity;

    public CriteriaSubmitListener(WirelessAcceptanceCriteriaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (WirelessAcceptanceCriteriaActivity.validateInput(activity)) {
            // isEdit chooses the request: false creates new criteria through createCriteria, and
            // true updates existing ones through editCriteria.
            if (!activity.isEdit) {
                WirelessAcceptanceCriteriaActivity.createCriteria(activity);
            } else {
                WirelessAcceptanceCriteriaActivity.editCriteria(activity);
            }
        }
    }
}

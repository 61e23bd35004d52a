/*
 * Turns a numeric error code into a localized failure message and shows it as a toast. Code -1
 * picks a message by the operation string, codes 101 to 111 each map to their own
 * acceptance_criteria resource, and anything else falls back to oasis_app_failure.
 */
package com.h3c.oasis.other.activity.fragment.wifi.bean;

import android.content.Context;

import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.other.R;

public class URLErrorCode {

    /**
     * 根据错误码进行提示操作失败的信息
     */
    public static void showErrorMsgByCode(Context context, int code, String operation) {
        String msg;
        // context is used only to resolve string resources, but that happens on every path, so it
        // must be non-null for every code.
        switch (code) {
            case -1://非预置错误码
                // operation is read only in this branch and must be non-null here, since equals is
                // called on it. For example, code -1 with "del" shows oasis_delete_failure, while
                // "save" matches no branch and ends at oasis_app_failure.
                if (operation.equals("get")) {
                    msg = context.getString(R.string.oasis_get_failure);
                } else if (operation.equals("del")) {
                    msg = context.getString(R.string.oasis_delete_failure);
                } else if (operation.equals("upload")) {
                    // The "upload" operation maps to the save-failure text, not to an
                    // upload-specific one.
                    msg = context.getString(R.string.oasis_save_failure);
                } else if (operation.equals("edit")) {
                    msg = context.getString(R.string.oasis_commit_failure);
                } else {
                    msg = context.getString(R.string.oasis_app_failure);
                }
                break;
            case 101://acceptance_criteria_project_does_not_exist
                msg = context.getString(R.string.acceptance_criteria_project_does_not_exist);
                break;
            case 102://acceptance_criteria_point_does_not_exist
                msg = context.getString(R.string.acceptance_criteria_point_does_not_exist);
                break;
            case 103://acceptance_criteria_region_does_not_exist
                msg = context.getString(R.string.acceptance_criteria_region_does_not_exist);
                break;
            case 104://acceptance_criteria_criteria_does_not_exist
                msg = context.getString(R.string.acceptance_criteria_criteria_does_not_exist);
                break;
            case 105://acceptance_criteria_project_max_region_50
                msg = context.getString(R.string.acceptance_criteria_project_max_region_50);
                break;
            case 106://acceptance_criteria_region_max_point_50
                msg = context.getString(R.string.acceptance_criteria_region_max_point_50);
                break;
            case 107://acceptance_criteria_insufficient_account_permissions
                msg = context.getString(R.string.acceptance_criteria_insufficient_account_permissions);
                break;
            case 108://acceptance_criteria_criteria_name_exist
                msg = context.getString(R.string.acceptance_criteria_criteria_name_exist);
                break;
            case 109://acceptance_criteria_region_name_exist
                msg = context.getString(R.string.acceptance_criteria_region_name_exist);
                break;
            case 110://acceptance_criteria_project_region_name_exist
                msg = context.getString(R.string.acceptance_criteria_project_region_name_exist);
                break;
            case 111://acceptance_criteria_project_name_exist
                msg = context.getString(R.string.acceptance_criteria_project_name_exist);
                break;
            // Any code outside -1 and 101 to 111, such as 0 or 200, gets the same generic text as
            // an unknown operation.
            default:
                msg = context.getString(R.string.oasis_app_failure);
        }
        // Every case and the default assign msg, so a message always exists here and every call
        // shows a toast.
        ToastUtil.showToastBottom(msg);
    }
}

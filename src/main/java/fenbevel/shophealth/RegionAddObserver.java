/*
 * Handles the response to adding a region in ShopHealthManageRegionFragment. Code 0 counts as
 * success here: it shows a success toast and reloads the region data. Other codes are mapped to a
 * toast by searching the server message text. The fragment's edit dialog is dismissed after every
 * response.
 */
package fenbevel.shophealth;

import android.text.TextUtils;

import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.shop_manage.impl.ShopHealthManageRegionFragment;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;

public final class RegionAddObserver extends HttpObserverImpl
{
    public final ShopHealthManageRegionFragment fragment;


    public RegionAddObserver(ShopHealthManageRegionFragment fragment)
    {
        
        this.fragment = fragment;
    }
    
    @Override
    public void onNext(Object value)
    {
        BaseJsonResponse response = (BaseJsonResponse)value;
        
        // This endpoint signals success with 0, unlike the task-center observers, which expect 1.
        if(response.getCode() == 0)
        {
            ToastUtil.showToastBottom(fragment.getString(R.string.oasis_add_success));
            ShopHealthManageRegionFragment.reloadData(fragment);
        }
        else
        {
            // The checks run in order on raw substrings of the server message: a duplicate-name
            // phrase maps to the name-exists string, and the room-count phrase maps to the
            // area-limit string.
            if(!TextUtils.isEmpty(response.getMessage()) && response.getMessage().contains("is exited"))
            {
                ToastUtil.showToastBottom(fragment.getString(R.string.oasis_area_name_exist));
            }
            else
            {
                if(!TextUtils.isEmpty(response.getMessage()) && response.getMessage().contains("room count more than 500"))
                {
                    ToastUtil.showToastBottom(fragment.getString(R.string.at_most_1000_areas_can_be_added_to_a_site));
                }
                else
                {
                    // Any other failure shows the server message as is, or a generic
                    // commit-failure string when the message is empty.
                    ToastUtil.showToastBottom(TextUtils.isEmpty(response.getMessage()) ? fragment
                            .getString(R.string.oasis_commit_failure) : response.getMessage());
                }
            }
        }
        // Runs after every branch, so the edit dialog also closes on failure and the user must
        // reopen it to retry.
        fragment.editDialog.dismiss();
    }
}

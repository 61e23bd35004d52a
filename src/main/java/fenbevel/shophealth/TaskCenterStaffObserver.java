/*
 * Handles the staff-profile response for ShopHealthTaskCenterFragment. When the server returns a
 * staff record with a name, the first record is stored on the fragment and fills its name, phone
 * and email views, then loadWorkspaceData continues the loading sequence. Any other response
 * dismisses the progress HUD and opens a notice dialog whose two button listeners each receive
 * this observer. A transport error only dismisses the HUD.
 */
package fenbevel.shophealth;

import android.text.TextUtils;
import android.util.Log;

import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.StaffInfo;
import com.h3c.oasis.other.activity.fragment.shop_manage.impl.ShopHealthTaskCenterFragment;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;
import com.h3c.oasis.other.utils.wuwei.ProgressUtil;

import java.util.List;

public final class TaskCenterStaffObserver extends HttpObserverImpl
{
    public final ShopHealthTaskCenterFragment fragment;


    public TaskCenterStaffObserver(ShopHealthTaskCenterFragment fragment)
    {
        
        this.fragment = fragment;
    }
    
    @SuppressWarnings("unchecked")
    @Override
    public void onNext(Object value)
    {
        BaseJsonResponse response = (BaseJsonResponse)value;
        Log.d("ShopHealthTaskCenterFragment", "onNext: " + response);
        
        // Success needs code 1, a non-null, non-empty list and a non-empty name on its first
        // entry. A record with an empty name is handled like no record at all, and entries after
        // the first are never read.
        if(response.getCode() == 1 && response.getData() != null
                && ((List<StaffInfo>)response.getData()).size() > 0 && !TextUtils.isEmpty(((List<StaffInfo>)response.getData())
                .get(0)
                .getStaffName()))
        {
            fragment.staffInfo = ((List<StaffInfo>)response.getData()).get(0);
            fragment.nameView.setText(((List<StaffInfo>)response.getData()).get(0).getStaffName());
            
            // An empty phone or email is shown as "--" rather than left blank; the email check
            // below follows the same rule.
            if(!TextUtils.isEmpty(((List<StaffInfo>)response.getData()).get(0).getPhoneNumber()))
            {
                fragment.phoneView.setText(((List<StaffInfo>)response.getData()).get(0).getPhoneNumber());
            }
            else
            {
                fragment.phoneView.setText("--");
            }
            
            if(!TextUtils.isEmpty(((List<StaffInfo>)response.getData()).get(0).getEmail()))
            {
                fragment.emailView.setText(((List<StaffInfo>)response.getData()).get(0).getEmail());
            }
            else
            {
                fragment.emailView.setText("--");
            }
            
            // The progress HUD is left as is on this path; only the failure branch and onError
            // dismiss it here.
            ShopHealthTaskCenterFragment.loadWorkspaceData(fragment);
        }
        else
        {
            ProgressUtil.hudDismiss(fragment.progressHud);
            // The dialog asks whether to create a role now; the fragment's activity is fetched
            // through a static helper because the dialog needs it as context.
            ViewUtil.showNoticeDialog(ShopHealthTaskCenterFragment.getActivityForDialog(fragment),
                    "当前未创建角色,是否立即创建",
                    new TaskCenterBackClickListener(this),
                    new TaskCenterCloseClickListener(this));
        }
    }
    
    @Override
    public void onError(Throwable e)
    {
        ProgressUtil.hudDismiss(fragment.progressHud);
    }
}

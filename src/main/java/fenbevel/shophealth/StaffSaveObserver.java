/*
 * Completes a create or edit of the staff profile shown in ShopHealthTaskCenterFragment. On code 1
 * it closes the editing dialog, shows a success toast, and copies the submitted StaffInfo into the
 * fragment and its name, phone and email views. Any failure or transport error dismisses the
 * progress HUD and the dialog and shows an operate-failure toast. The StaffInfo passed to the
 * constructor is what gets displayed, not data from the response.
 */
package fenbevel.shophealth;

import android.app.Dialog;
import android.text.TextUtils;

import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.StaffInfo;
import com.h3c.oasis.other.activity.fragment.shop_manage.impl.ShopHealthTaskCenterFragment;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;
import com.h3c.oasis.other.utils.wuwei.ProgressUtil;

public final class StaffSaveObserver extends HttpObserverImpl
{
    public final StaffInfo staffInfo;

    /**
     * Selects the create path, which calls refreshStaffInfo, or the edit path, which only
     * dismisses the progress HUD.
     */
    public final boolean isCreate;

    /**
     * The editing dialog; it is dismissed on every outcome.
     */
    public final Dialog dialog;

    public final ShopHealthTaskCenterFragment fragment;


    public StaffSaveObserver(ShopHealthTaskCenterFragment fragment, boolean isCreate, Dialog dialog, StaffInfo staffInfo)
    {
        
        this.fragment = fragment;
        this.isCreate = isCreate;
        this.dialog = dialog;
        this.staffInfo = staffInfo;
    }
    
    @Override
    public void onNext(Object value)
    {
        BaseJsonResponse response = (BaseJsonResponse)value;
        
        if(response.getCode() == 1)
        {
            if(isCreate)
            {
                dialog.dismiss();
                // After a create, the fragment refreshes the staff data itself, and the progress
                // HUD is not dismissed here.
                ShopHealthTaskCenterFragment.refreshStaffInfo(fragment);
                ToastUtil.showToastBottom(fragment.getString(R.string.oasis_create_success));
            }
            else
            {
                ProgressUtil.hudDismiss(fragment.progressHud);
                dialog.dismiss();
                ToastUtil.showToastBottom(fragment.getString(R.string.oasis_edit_success));
            }
            
            // Runs for both create and edit, so the views show the values the user submitted, with
            // "--" for an empty phone or email.
            this.fragment.staffInfo = this.staffInfo;
            this.fragment.nameView.setText(this.staffInfo.getStaffName());
            
            if(!TextUtils.isEmpty(this.staffInfo.getPhoneNumber()))
            {
                this.fragment.phoneView.setText(this.staffInfo.getPhoneNumber());
            }
            else
            {
                this.fragment.phoneView.setText("--");
            }
            
            if(!TextUtils.isEmpty(this.staffInfo.getEmail()))
            {
                this.fragment.emailView.setText(this.staffInfo.getEmail());
            }
            else
            {
                this.fragment.emailView.setText("--");
            }
        }
        else
        {
            ProgressUtil.hudDismiss(fragment.progressHud);
            dialog.dismiss();
            ToastUtil.showToastBottom(fragment.getString(R.string.oasis_operate_failure));
        }
    }
    
    @Override
    public void onError(Throwable e)
    {
        ProgressUtil.hudDismiss(fragment.progressHud);
        dialog.dismiss();
        ToastUtil.showToastBottom(fragment.getString(R.string.oasis_operate_failure));
    }
}

/*
 * Click handler that opens a project detail page from a maintenance record, choosing the page by
 * account type. Master accounts navigate to ConstructionAcceptanceExamineDetailFragment and get a
 * sticky DetailMessage holding only the project id. Other accounts get the whole project bean
 * posted sticky and go to ProjectItemDetailFragment.
 */
package fenbevel.shophealth;

import android.view.View;

import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.other.activity.fragment.shop_manage.impl.ShopHealthTrafficMaintenanceRecordFragment;
import com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.ConstructionAcceptanceExamineDetailFragment;
import com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.bean.DetailMessage;
import com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.impl.ProjectItemDetailFragment;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;

import org.greenrobot.eventbus.EventBus;

public final class MaintenanceRecordClickListener implements View.OnClickListener {

    public final ShopHealthTrafficMaintenanceRecordFragment maintenanceFragment;

    public MaintenanceRecordClickListener(final ShopHealthTrafficMaintenanceRecordFragment maintenanceFragment) {
        this.maintenanceFragment = maintenanceFragment;
    }

    @Override
    public final void onClick(final View v) {
        // The two branches post and navigate in opposite orders. Because both posts are sticky,
        // the detail page can still receive its event when it registers after navigation.
        if (UserManager.isMasterAccount()) {
            ((OtherStacksActivity) ShopHealthTrafficMaintenanceRecordFragment.getStacksActivity(maintenanceFragment)).nextFragment(ConstructionAcceptanceExamineDetailFragment.class);
            EventBus.getDefault().postSticky(new DetailMessage(ShopHealthTrafficMaintenanceRecordFragment.getProjectBean(maintenanceFragment).getProjectId()));
        } else {
            EventBus.getDefault().postSticky(ShopHealthTrafficMaintenanceRecordFragment.getProjectBean(maintenanceFragment));
            ((OtherStacksActivity) ShopHealthTrafficMaintenanceRecordFragment.getParentActivity(maintenanceFragment)).nextFragment(ProjectItemDetailFragment.class);
        }
    }
}

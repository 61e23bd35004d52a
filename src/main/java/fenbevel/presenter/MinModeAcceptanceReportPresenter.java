/*
 * Reads and writes a shop's enable switch through ShopEnableSwitchModel. Results reach the view
 * through EnableSwitchGetCallback and EnableSwitchSetCallback, which take the view from this
 * presenter.
 */
package fenbevel.presenter;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.min_mode.IMinModeAcceptanceReportFragmentView;
import com.h3c.oasis.other.model.min_mode.IMinModeAcceptanceReportFragmentModel;
import com.h3c.oasis.other.presenter.min_mode.IMinModeAcceptanceReportFragmentPresenter;

import fenbevel.minmode.model.ShopEnableSwitchModel;

/**
 * 门店设备验收报告功能展示 Presenter
 * */
public final class MinModeAcceptanceReportPresenter extends BasePresenter<IMinModeAcceptanceReportFragmentView, IMinModeAcceptanceReportFragmentModel> implements IMinModeAcceptanceReportFragmentPresenter {

    public MinModeAcceptanceReportPresenter(IMinModeAcceptanceReportFragmentView view) {
        super(view);
        mModel = new ShopEnableSwitchModel();
    }

    // 供回调类访问视图
    public static IMinModeAcceptanceReportFragmentView viewOf(MinModeAcceptanceReportPresenter presenter) {
        // Lets callbacks in other files reach the protected mView; the view is read when the
        // result arrives, not when the callback is made.
        return presenter.mView;
    }

    @Override
    public void getEnableSwitch(long shopId) {
        // Each request gets a fresh callback bound to this presenter.
        mModel.getEnableSwitch(shopId, new EnableSwitchGetCallback(this));
    }

    @Override
    public void setEnableSwitch(long shopId, String switchValue) {
        mModel.setEnableSwitch(shopId, switchValue, new EnableSwitchSetCallback(this));
    }
}

/*
 * Presenter for the CAP detail screen, using a DevMonitorModel as its ICAPMonitorFragmentModel.
 * Each request casts the shared model field and starts the model call with a new callback bound to
 * this presenter. That callback reaches the view through one of the static accessors, which all
 * return the same mView. Platform-type requests also carry the DevDetailTab, so the answer is
 * routed back to the tab that asked.
 */
package fenbevel.monitor;

import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.activity.fragment.monitor_new.ICAPDetailFragmentView;
import com.h3c.oasis.other.activity.fragment.monitor_new.bean.DevDetailTab;
import com.h3c.oasis.other.model.monitor_new.ICAPMonitorFragmentModel;
import com.h3c.oasis.other.presenter.monitor_new.ICAPMonitorFragmentPresenter;
import fenbevel.acdetail.DevMonitorModel;

public final class CAPDetailFragmentPresenter extends
    DevDetailPresenter<ICAPDetailFragmentView, ICAPMonitorFragmentModel> implements ICAPMonitorFragmentPresenter
{
    public CAPDetailFragmentPresenter( ICAPDetailFragmentView view )
    {
        super( view );
        DevMonitorModel model = new DevMonitorModel();
        // Every request method casts this field to ICAPMonitorFragmentModel, so it must stay an
        // implementation of that interface.
        mModel = model;
    }

    // 供回调类获取视图
    public static IBaseView viewForPlatformType( CAPDetailFragmentPresenter presenter )
    {
        // Callback classes in other files use these accessors to get the view; all seven return
        // the same field.
        return presenter.mView;
    }

    public static IBaseView viewForClientCountSuccess( CAPDetailFragmentPresenter presenter )
    {
        return presenter.mView;
    }

    public static IBaseView viewForClientCountFailure( CAPDetailFragmentPresenter presenter )
    {
        return presenter.mView;
    }

    public static IBaseView viewForRadioSuccess( CAPDetailFragmentPresenter presenter )
    {
        return presenter.mView;
    }

    public static IBaseView viewForRadioFailure( CAPDetailFragmentPresenter presenter )
    {
        return presenter.mView;
    }

    public static IBaseView viewForTrendSuccess( CAPDetailFragmentPresenter presenter )
    {
        return presenter.mView;
    }

    public static IBaseView viewForTrendFailure( CAPDetailFragmentPresenter presenter )
    {
        return presenter.mView;
    }

    /**
     * 获取AP连接终端数量
     */
    @Override
    public void getDevClientCount( long shopId, String devId )
    {
        ICAPMonitorFragmentModel rawModel = mModel;
        // The AP count needs the shop id as well as the device id, unlike the AC and CG
        // presenters, which pass only the device id.
        rawModel.getClientCountOfDev( shopId, devId, new CAPClientCountCallback( this ) );
    }

    /**
     * 获取AP的射频信息
     */
    @Override
    public void getDevRadioCfg( long shopId, String devSn )
    {
        ICAPMonitorFragmentModel rawModel = mModel;
        rawModel.getDevRadioCfg( shopId, devSn, new CAPRadioCallback( this ) );
    }

    /**
     * 获取AP的时间趋势数据
     */
    @Override
    public void getTrendDataPlatform1( long shopId, String devSn )
    {
        ICAPMonitorFragmentModel rawModel = mModel;
        rawModel.getTrendDataPlatform1( shopId, devSn, new CAPTrendCallback( this ) );
    }

    /**
     * 获取平台类型
     */
    @Override
    public void getDevPlatformType( DevDetailTab tab, String devId )
    {
        ICAPMonitorFragmentModel rawModel = mModel;
        // The tab is not sent to the model; the callback holds it and returns it with the platform
        // type.
        rawModel.getDevPlatformType( devId, new CAPPlatformTypeCallback( this, tab ) );
    }

}

/*
 * Presenter for the CG detail screen, backed by a CGDetailFragmentModel. The client-count,
 * radio-list and Wi-Fi-list requests each cast the shared model field and pass a new callback
 * holding this presenter. That callback reaches the view through a matching static accessor, and
 * every accessor returns the same mView.
 */
package fenbevel.monitor;

import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.activity.fragment.monitor_new.ICGDetailFragmentView;
import com.h3c.oasis.other.model.monitor_new.ICGDetailFragmentModel;
import com.h3c.oasis.other.model.monitor_new.impl.CGDetailFragmentModel;
import com.h3c.oasis.other.presenter.monitor_new.ICGDetailFragmentPresenter;

/**
 * 云网关详情界面Presenter
 */
public final class CGDetailFragmentPresenter extends
    PanelACPresenter<ICGDetailFragmentView, ICGDetailFragmentModel>
    implements ICGDetailFragmentPresenter
{
    public CGDetailFragmentPresenter( ICGDetailFragmentView view )
    {
        super( view );
        CGDetailFragmentModel model = new CGDetailFragmentModel();
        // Request methods cast this field to ICGDetailFragmentModel, so it must remain an
        // implementation of that interface.
        mModel = model;
    }

    // 供回调类获取视图
    public static IBaseView viewForClientCountSuccess( CGDetailFragmentPresenter presenter )
    {
        // The CG callback classes use these accessors to reach the view; all six return the same
        // field.
        return presenter.mView;
    }

    public static IBaseView viewForClientCountFailure( CGDetailFragmentPresenter presenter )
    {
        return presenter.mView;
    }

    public static IBaseView viewForWifiSuccess( CGDetailFragmentPresenter presenter )
    {
        return presenter.mView;
    }

    public static IBaseView viewForWifiFailure( CGDetailFragmentPresenter presenter )
    {
        return presenter.mView;
    }

    public static IBaseView viewForRadioSuccess( CGDetailFragmentPresenter presenter )
    {
        return presenter.mView;
    }

    public static IBaseView viewForRadioFailure( CGDetailFragmentPresenter presenter )
    {
        return presenter.mView;
    }

    /**
     * 获取CG连接终端数量
     */
    @Override
    public void getDevClientCount( String devId )
    {
        ICGDetailFragmentModel rawModel = mModel;
        // Only the device id is needed here, while the radio and Wi-Fi lists are looked up by shop
        // id and device serial number.
        rawModel.getDevClientCount( devId, new CGClientCountCallback( this ) );
    }

    /**
     * 获取CG的射频信息
     */
    @Override
    public void getDevRadioList( long shopId, String devSn )
    {
        ICGDetailFragmentModel rawModel = mModel;
        rawModel.getDevRadioList( shopId, devSn, new CGRadioListCallback( this ) );
    }

    /**
     * 获取matrix Wi-Fi列表
     */
    @Override
    public void getDevWifiList( long shopId, String devSn )
    {
        ICGDetailFragmentModel rawModel = mModel;
        // Results arrive as CGWiFiBean items through CGWifiListCallback.
        rawModel.getDevWifiList( shopId, devSn, new CGWifiListCallback( this ) );
    }

    /**
     * 获取云关Portal认证信息
     *
     * @param shopId 网点id
     * @param devId  设备ID
     * @param serial 设备SN
     */
    @Override
    public void queryWifiPortalInfo( long shopId, String devId, String serial )
    {
    }
}

/*
 * Presenter for the XBFW detail screen, built on PanelACPresenter with XbfwDetailModelImpl as its
 * model. Its one extra request checks, from the shop and device beans, whether a device supports
 * configuration. The answer comes back through XbfwCheckDevIsSupportCfgCallback, which keeps the
 * deviceId because the model never receives it.
 */
package fenbevel.monitor;

import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.activity.fragment.monitor_new.IXBFWDetailFragmentView;
import com.h3c.oasis.other.domain.device.DeviceInfoBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.model.monitor_new.IXBFWDetailFragmentModel;
import com.h3c.oasis.other.presenter.monitor_new.IXBFWDetailFragmentPresenter;
import fenbevel.acdetail.XbfwDetailModelImpl;

public final class XBFWDetailFragmentPresenter extends PanelACPresenter<IXBFWDetailFragmentView,IXBFWDetailFragmentModel> implements IXBFWDetailFragmentPresenter {


    public XBFWDetailFragmentPresenter(IXBFWDetailFragmentView mView) {
        super(mView);
        // The model is assigned after super(), so it is set only once construction is complete.
        mModel=new XbfwDetailModelImpl();
    }

    // Gives the callbacks of this package access to the protected view
    public static IBaseView getView(XBFWDetailFragmentPresenter presenter) {
        return presenter.mView;
    }

    @Override
    public void checkDevIsSupportCfg(String deviceId, ShopInfoBean shopInfoBean, DeviceInfoBean deviceInfoBean) {
        // A new callback per call keeps each deviceId paired with its own result.
        mModel.checkDevIsSupportCfg(shopInfoBean,deviceInfoBean,new XbfwCheckDevIsSupportCfgCallback(this,deviceId));
    }
}

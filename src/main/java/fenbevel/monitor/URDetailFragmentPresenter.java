/*
 * Presenter for the UR detail screen, built on PanelACPresenter with UrDetailModelImpl as its
 * model. Its one extra request checks, from the shop and device beans, whether a device supports
 * configuration. deviceId is not sent to the model. It is kept in the callback so the view knows
 * which device each answer belongs to.
 */
package fenbevel.monitor;

import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.activity.fragment.monitor_new.IURDetailFragmentView;
import com.h3c.oasis.other.domain.device.DeviceInfoBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.model.monitor_new.IURDetailFragmentModel;
import com.h3c.oasis.other.presenter.monitor_new.IURDetailFragmentPresenter;
import fenbevel.acdetail.UrDetailModelImpl;

public final class URDetailFragmentPresenter extends PanelACPresenter<IURDetailFragmentView,IURDetailFragmentModel> implements IURDetailFragmentPresenter {

    public URDetailFragmentPresenter(IURDetailFragmentView mView) {
        super(mView);
        // The model is assigned after super(), so it exists only once this constructor has
        // finished.
        mModel=new UrDetailModelImpl();
    }

    // Gives the callbacks of this package access to the protected view
    public static IBaseView getView(URDetailFragmentPresenter presenter) {
        return presenter.mView;
    }

    @Override
    public void checkDevIsSupportCfg(String deviceId, ShopInfoBean shopInfoBean, DeviceInfoBean deviceInfoBean) {
        // A new callback per call keeps each deviceId paired with its own answer.
        mModel.checkDevIsSupport(shopInfoBean,deviceInfoBean,new UrCheckDevIsSupportCfgCallback(this,deviceId));
    }
}

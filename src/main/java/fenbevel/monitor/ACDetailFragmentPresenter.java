/*
 * Presenter for the AC detail screen. Each request method casts the shared model field to
 * IACDetailFragmentModel and passes a new callback object that holds this presenter. Those
 * callbacks live in their own classes, so they reach the view through the static accessors here,
 * all of which return the same mView field. The callback then tells the view of success or
 * failure.
 */
package fenbevel.monitor;

import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.activity.fragment.monitor_new.IACDetailFragmentView;
import com.h3c.oasis.other.domain.device.DeviceInfoBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.model.monitor_new.IACDetailFragmentModel;
import com.h3c.oasis.other.presenter.monitor_new.IACDetailFragmentPresenter;
import fenbevel.acdetail.ACDetailModel;

public final class ACDetailFragmentPresenter extends PanelACPresenter<IACDetailFragmentView, IACDetailFragmentModel>
        implements IACDetailFragmentPresenter {
    public ACDetailFragmentPresenter(IACDetailFragmentView view) {
        super(view);
        // Every request method casts this field, so replacing it with an object that does not
        // implement IACDetailFragmentModel would throw ClassCastException at the first request.
        mModel = new ACDetailModel();
    }

    // 供回调类获取视图
    public static IBaseView getLastInfoSuccessView(ACDetailFragmentPresenter presenter) {
        // The six accessors differ only in name; each returns mView, which callbacks then cast to
        // IACDetailFragmentView.
        return presenter.mView;
    }

    public static IBaseView getLastInfoFailureView(ACDetailFragmentPresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView getModifySuccessView(ACDetailFragmentPresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView getModifyFailureView(ACDetailFragmentPresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView getDeleteSuccessView(ACDetailFragmentPresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView getDeleteFailureView(ACDetailFragmentPresenter presenter) {
        return presenter.mView;
    }

    /**
     * 调用检测设备支持功能的接口
     */
    @Override
    public void checkDevIsSupportCfg(String shopIdStr, ShopInfoBean shopInfo, DeviceInfoBean device) {
        IACDetailFragmentModel rawModel = mModel;
        // The shop id string is not sent to the model. The callback keeps it and hands it back to
        // the view together with the result.
        rawModel.checkDevIsSupportCfg(shopInfo, device, new ACSupportCfgCallback(this, shopIdStr));
    }

    /**
     * 获取AC连接终端数量
     */
    @Override
    public void getDevClientCount(String devId) {
        IACDetailFragmentModel rawModel = mModel;
        rawModel.getDevClientCount(devId, new ACClientCountCallback(this));
    }

    /**
     * 获取AC的WiFi列表
     */
    @Override
    public void getDevWifiList(long shopId, String devId, String platform, String serialNumber) {
        IACDetailFragmentModel rawModel = mModel;
        rawModel.getDevWifiList(shopId, devId, platform, serialNumber, new ACWifiListCallback(this));
    }
}

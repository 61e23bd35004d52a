/*
 * Mediates between the add-AP screen and AddApModelImpl for five operations: adding an AP, loading
 * the shop list, loading a shop's online devices, looking up an AP type by model number, and
 * cancelling that lookup. Each view-facing method hands its arguments to the model together with a
 * new callback object. That callback later relays the model's outcome to one matching success or
 * failure method on the view. The presenter keeps no state of its own beyond the view and model
 * fields it inherits.
 */
package fenbevel.device_manage.presenter;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.device_manage.IAddApFragmentView;
import com.h3c.oasis.other.domain.requset.device_manage.AddApRequest;
import com.h3c.oasis.other.domain.requset.device_manage.OnlineAcListOfShopRequest;
import com.h3c.oasis.other.model.device_manage.IAddApFragmentModel;
import com.h3c.oasis.other.presenter.device_manage.IAddApFragmentPresenter;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.base.domain.common.StrStrBean;
import com.h3c.oasis.other.domain.response.device_manager.AddApBean;
import fenbevel.device_add.AddApModelImpl;

import java.util.List;

public final class AddApPresenter
        extends BasePresenter<IAddApFragmentView, IAddApFragmentModel> implements
        IAddApFragmentPresenter {

    /**
     * The view goes to the base-class constructor first; only then is the inherited mModel
     * assigned, so every presenter builds and owns its own AddApModelImpl.
     */
    public AddApPresenter(IAddApFragmentView view) {
        super(view);
        mModel = new AddApModelImpl();
    }

    @Override
    public void requestAddAp(AddApRequest addApRequest) {
        // A fresh callback is built for every request, so overlapping requests each report through
        // their own object; the result reaches the view only as addApSuccess or addApFailure.
        mModel.requestAddAp(addApRequest, new AddApCallback(this));
    }

    @Override
    public void initShopListData() {
        mModel.getShopList(new ShopListCallback(this));
    }

    @Override
    public void initOnlineDeviceListOfShop(OnlineAcListOfShopRequest request) {
        mModel.getOnlineDeviceOfShop(request, new OnlineDeviceCallback(this));
    }

    @Override
    public void requestApType(String modelNumber) {
        mModel.getApType(modelNumber, new ApTypeCallback(this));
    }

    /**
     * Only the AP type lookup has a cancel path here; what happens to a pending ApTypeCallback
     * after cancelling is decided by the model.
     */
    @Override
    public void apTypeRequestCancel() {
        mModel.cancelApTypeRequest();
    }

    /**
     * Each callback stores the presenter it was given, which is always this in the calls above,
     * and reaches the view through that presenter's mView.
     */
    private final class AddApCallback extends ModelCallback<AddApBean> {

        private AddApPresenter presenter;

        //constructor
        AddApCallback(final AddApPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void requestSuccess(final AddApBean bean) {
            presenter.mView.addApSuccess(bean);
        }

        /**
         * The error code and message come straight from the model and are passed on unchanged; no
         * mapping or retry happens here.
         */
        @Override
        public void requestFailure(final int errorCode, final String message) {
            presenter.mView.addApFailure(errorCode, message);
        }
    }

    private final class ShopListCallback extends ModelCallback<List<ShopInfoBean>> {

        private AddApPresenter presenter;

        //constructor
        ShopListCallback(final AddApPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void requestSuccess(List<ShopInfoBean> domain) {
            presenter.mView.getShopListSuccess(domain);
        }

        @Override
        public void requestFailure(int errorCode, String message) {
            presenter.mView.getShopListFailure(errorCode, message);
        }
    }

    private final class OnlineDeviceCallback extends ModelCallback<List<DeviceBean>> {

        private AddApPresenter presenter;

        OnlineDeviceCallback(final AddApPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void requestSuccess(List<DeviceBean> domain) {
            presenter.mView.getOnlineDeviceListOfShopSuccess(domain);
        }

        @Override
        public void requestFailure(int errorCode, String message) {
            presenter.mView.getOnlineDeviceListOfShopFailure(errorCode, message);
        }
    }

    /**
     * The StrStrBean from the type lookup is forwarded whole, so picking values out of it is left
     * to the view.
     */
    private final class ApTypeCallback extends ModelCallback<StrStrBean> {
        private AddApPresenter presenter;

        ApTypeCallback(final AddApPresenter presenter) {
           this.presenter = presenter;
        }

        @Override
        public void requestSuccess(StrStrBean domain) {
            presenter.mView.getApTypeSuccess(domain);
        }

        @Override
        public void requestFailure(int errorCode, String message) {
            presenter.mView.getApTypeFailure(errorCode, message);
        }
    }
}

/*
 * Drives the add-device screen by forwarding three operations to AddDeviceModelImpl: loading the
 * shop list, checking whether a serial number already exists, and adding a device. Each call
 * passes a new callback that turns the model's result into exactly one success or failure call on
 * the view. Nothing here enforces an order between the steps, such as checking the serial number
 * before adding, so that sequencing is left to the view.
 */
package fenbevel.device_manage.presenter;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.device_manage.IAddDeviceFragmentView;
import com.h3c.oasis.other.domain.requset.device_manage.AddDeviceRequest;
import com.h3c.oasis.other.model.device_manage.IAddDeviceFragmentModel;
import com.h3c.oasis.other.presenter.device_manage.IAddDeviceFragmentPresenter;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.base.domain.common.BoolStrBean;
import fenbevel.device_add.AddDeviceModelImpl;

import java.util.List;

public final class AddDevicePresenter
        extends BasePresenter<IAddDeviceFragmentView, IAddDeviceFragmentModel> implements
        IAddDeviceFragmentPresenter {

    /**
     * The model is created here after the view reaches the base class, so each presenter owns its
     * own AddDeviceModelImpl.
     */
    public AddDevicePresenter(IAddDeviceFragmentView view) {
        super(view);
        mModel = new AddDeviceModelImpl();
    }

    @Override
    public void initShopListData() {
        mModel.getShopList(new ShopListCallback(this));
    }

    @Override
    public void requestCheckSnExist(String sn) {
        // The serial number is passed through without any checks; an empty or null value reaches
        // the model as is.
        mModel.checkDeviceExist(sn, new CheckSnExistCallback(this));
    }

    @Override
    public void requestAddDevice(AddDeviceRequest request) {
        mModel.addDevice(request, new AddDeviceCallback(this));
    }

    /**
     * check sn exist call back
     */
    private final class CheckSnExistCallback
            extends ModelCallback<BoolStrBean> {

        private AddDevicePresenter presenter;

        //constructor
        CheckSnExistCallback(final AddDevicePresenter presenter) {
            this.presenter = presenter;
        }

        /**
         * The BoolStrBean is forwarded whole, so reading its flag and text is up to the view.
         */
        @Override
        public void requestSuccess(final BoolStrBean strBean) {
            presenter.mView.checkDeviceIsExistSuccess(strBean);
        }

        @Override
        public void requestFailure(final int errorCode, final String message) {
            presenter.mView.checkDeviceIsExistFailure(errorCode, message);
        }
    }

    /**
     * add device call back
     */
    private final class AddDeviceCallback
            extends ModelCallback<String> {

        private AddDevicePresenter presenter;

        //constructor
        AddDeviceCallback(final AddDevicePresenter presenter) {
            this.presenter = presenter;
        }

        /**
         * On success the model yields a single String, named id here, which goes to
         * addDeviceToOasisSuccess unchanged.
         */
        @Override
        public void requestSuccess(final String id) {
            presenter.mView.addDeviceToOasisSuccess(id);
        }

        @Override
        public void requestFailure(final int errorCode, final String message) {
            presenter.mView.addDeviceToOasisFailure(errorCode, message);
        }
    }

    /**
     * Same shape as the shop-list callback in AddApPresenter, but it reports to this presenter's
     * view.
     */
    private final class ShopListCallback
            extends ModelCallback<List<ShopInfoBean>> {

        private AddDevicePresenter presenter;

        //constructor
        ShopListCallback(final AddDevicePresenter presenter) {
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
}

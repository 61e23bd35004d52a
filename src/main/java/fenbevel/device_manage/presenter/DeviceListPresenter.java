/*
 * Backs the device list screen by forwarding seven operations to DeviceListModel: the shop list, a
 * shop's devices in three variants (all, online only, offline only), a region's devices, deleting
 * a device and modifying one. Every request method builds a new callback that reports to the view
 * through a fixed pair of success and failure methods. The three shop variants share one pair,
 * getDeviceListOfShopSuccess and getDeviceListOfShopFailure, so the view receives a DeviceListBean
 * with no mark of which variant produced it. No state is kept here beyond the inherited view and
 * model.
 */
package fenbevel.device_manage.presenter;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.device_manage.IDeviceListFragmentView;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.requset.device_manage.DeviceListOfRegionRequest;
import com.h3c.oasis.other.domain.requset.device_manage.DeviceListOfShopRequest;
import com.h3c.oasis.other.domain.requset.device_manage.ModifyDeviceRequest;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.domain.response.device_manager.DeviceListBean;
import com.h3c.oasis.other.model.device_manage.IDeviceListFragmentModel;
import com.h3c.oasis.other.presenter.device_manage.IDeviceListFragmentPresenter;
import fenbevel.device_add.DeviceListModel;

import java.util.List;

public final class DeviceListPresenter
        extends BasePresenter<IDeviceListFragmentView, IDeviceListFragmentModel> implements
        IDeviceListFragmentPresenter {

    /**
     * The view goes to the base class first, then the inherited mModel is set to a new
     * DeviceListModel owned by this presenter.
     */
    public DeviceListPresenter(IDeviceListFragmentView view) {
        super(view);
        mModel = new DeviceListModel();
    }

    @Override
    public void initAllDeviceListOfShopData(DeviceListOfShopRequest onlineRequest,
                                            DeviceListOfShopRequest offlineRequest) {
        // Both an online and an offline request are handed over together; how they combine into
        // the single DeviceListBean the callback receives is decided by the model.
        mModel.getAllDeviceListOfShop(onlineRequest, offlineRequest,
                new AllDeviceOfShopCallback(this));
    }

    @Override
    public void initShopListData() {
        mModel.getShopList(new ShopListCallback(this));
    }

    @Override
    public void initDeviceListOfRegion(DeviceListOfRegionRequest request, ShopInfoBean shopInfoBean) {
        // The ShopInfoBean travels alongside the region request to the model; the result comes
        // back through the region-specific view methods, not the shop pair.
        mModel.getDeviceListOfRegion(request, shopInfoBean, new DeviceOfRegionCallback(this));
    }

    @Override
    public void requestDeleteDevice(DeviceBean deviceBean) {
        // The whole DeviceBean is sent, and on success DeleteDeviceCallback hands a DeviceBean
        // back to deleteDeviceSuccess.
        mModel.deleteDevice(deviceBean, new DeleteDeviceCallback(this));
    }

    @Override
    public void initOfflineDeviceListOfShopData(DeviceListOfShopRequest request,
                                                DeviceListOfShopRequest request1) {
        // Like the online and all variants, this takes two requests and forwards them in the order
        // received; only the callback class differs.
        mModel.getOfflineDeviceListOfShop(request, request1, new OfflineDeviceOfShopCallback(this));
    }

    @Override
    public void initOnlineDeviceListOfShopData(DeviceListOfShopRequest onlineRequest,
                                               DeviceListOfShopRequest offlineRequest) {
        mModel.getOnlineDeviceListOfShop(onlineRequest, offlineRequest,
                new OnlineDeviceOfShopCallback(this));
    }

    @Override
    public void requestModifyDevice(ModifyDeviceRequest request) {
        // On success the view receives a ModifyDeviceRequest rather than a separate response bean,
        // since that is the callback's result type.
        mModel.modifyDevice(request, new ModifyDeviceCallback(this));
    }

    /**
     * All-devices results land in the same view methods as the online and offline callbacks below,
     * so a view that must tell them apart has to track which init method it last called.
     */
    private final class AllDeviceOfShopCallback
            extends ModelCallback<DeviceListBean> {

        private DeviceListPresenter presenter;

        //constructor
        AllDeviceOfShopCallback(final DeviceListPresenter presenter) {
            this.presenter = presenter;
        }

        /**
         * The DeviceListBean from the model is passed on unchanged; any paging or filtering
         * happens before this point or in the view.
         */
        @Override
        public void requestSuccess(DeviceListBean domain) {
            presenter.mView.getDeviceListOfShopSuccess(domain);
        }

        @Override
        public void requestFailure(int errorCode, String message) {
            presenter.mView.getDeviceListOfShopFailure(errorCode, message);
        }
    }

    /**
     * Identical in behaviour to AllDeviceOfShopCallback; only the request that creates it differs.
     */
    private final class OnlineDeviceOfShopCallback
            extends ModelCallback<DeviceListBean> {

        private DeviceListPresenter presenter;

        //constructor
        OnlineDeviceOfShopCallback(final DeviceListPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void requestSuccess(DeviceListBean domain) {
            presenter.mView.getDeviceListOfShopSuccess(domain);
        }

        @Override
        public void requestFailure(int errorCode, String message) {
            presenter.mView.getDeviceListOfShopFailure(errorCode, message);
        }
    }

    /**
     * Also reports through the shared shop pair, so an offline result looks the same to the view
     * as an online or all-devices one.
     */
    private final class OfflineDeviceOfShopCallback
            extends ModelCallback<DeviceListBean> {

        private DeviceListPresenter presenter;

        //constructor
        OfflineDeviceOfShopCallback(final DeviceListPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void requestSuccess(DeviceListBean domain) {
            presenter.mView.getDeviceListOfShopSuccess(domain);
        }

        @Override
        public void requestFailure(int errorCode, String message) {
            presenter.mView.getDeviceListOfShopFailure(errorCode, message);
        }
    }

    /**
     * Shop-list results go to getShopListSuccess and failures to getShopListFailure, the same pair
     * the other presenters use.
     */
    private final class ShopListCallback
            extends ModelCallback<List<ShopInfoBean>> {

        private DeviceListPresenter presenter;

        //constructor
        ShopListCallback(final DeviceListPresenter presenter) {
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

    /**
     * This is the only list callback that uses the region-specific view methods.
     */
    private final class DeviceOfRegionCallback
            extends ModelCallback<DeviceListBean> {

        private DeviceListPresenter presenter;

        //constructor
        DeviceOfRegionCallback(final DeviceListPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void requestSuccess(DeviceListBean domain) {
            presenter.mView.getDeviceListOfRegionSuccess(domain);
        }

        @Override
        public void requestFailure(int errorCode, String message) {
            presenter.mView.getDeviceListOfRegionFailure(errorCode, message);
        }
    }

    /**
     * The DeviceBean received on success is whatever the model supplies; this class does not
     * compare it with the one that was sent.
     */
    private final class DeleteDeviceCallback
            extends ModelCallback<DeviceBean> {

        private DeviceListPresenter presenter;

        //constructor
        DeleteDeviceCallback(final DeviceListPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void requestSuccess(DeviceBean domain) {
            presenter.mView.deleteDeviceSuccess(domain);
        }

        @Override
        public void requestFailure(int errorCode, String message) {
            presenter.mView.deleteDeviceFailure(errorCode, message);
        }
    }

    /**
     * Typed on the request class, so the model returns modified device data in request form.
     */
    private final class ModifyDeviceCallback
            extends ModelCallback<ModifyDeviceRequest> {

        private DeviceListPresenter presenter;

        //constructor
        ModifyDeviceCallback(final DeviceListPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void requestSuccess(ModifyDeviceRequest domain) {
            presenter.mView.modifyDeviceSuccess(domain);
        }

        /**
         * Failure codes and messages reach the view unchanged, as with every callback in this
         * file.
         */
        @Override
        public void requestFailure(int errorCode, String message) {
            presenter.mView.modifyDeviceFailure(errorCode, message);
        }
    }
}

/*
 * Drives a shop diagnosis screen by passing the view's requests to ShopDiagnosisModel and relaying
 * each outcome back. It exposes four requests: the shop's online devices, the supported detect
 * items, starting a detection, and polling a detection's status. Each request has its own inner
 * callback that maps success and failure onto a dedicated pair of view methods. Only the status
 * request can be cancelled, and that is done through the model. The callbacks are non-static inner
 * classes, so they read the enclosing presenter's mView at the moment the model answers.
 */
package fenbevel.shopmanage;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.shop_manage.IShopDiagnosisFragmentView;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.requset.device_manage.StatusDeviceListOfShopRequest;
import com.h3c.oasis.other.domain.requset.shop_manage.ShopDiagnosisRequest;
import com.h3c.oasis.other.domain.response.shop_manage.shop_diagnosis.DetectItemBean;
import com.h3c.oasis.other.model.shop_manage.IShopDiagnosisFragmentModel;
import com.h3c.oasis.other.presenter.shop_manage.IShopDiagnosisFragmentPresenter;

import org.json.JSONObject;

import java.util.List;

import fenbevel.shop.ShopDiagnosisModel;

public final class ShopDiagnosisPresenter extends BasePresenter<IShopDiagnosisFragmentView, IShopDiagnosisFragmentModel> implements IShopDiagnosisFragmentPresenter {

    public ShopDiagnosisPresenter(IShopDiagnosisFragmentView view) {
        super(view);
            // Set after super(view) returns, replacing whatever BasePresenter left in mModel.
            // Every request method below depends on this assignment.
            mModel = new ShopDiagnosisModel();
    }

    @Override
    public void getOnlineDeviceListOfShop(StatusDeviceListOfShopRequest request) {
        // The request object is handed to the model unchanged, and a new callback is created for
        // every call.
        mModel.getOnlineDeviceListOfShop(request, new ShopDiagnosisPresenter.OnlineDeviceListCallback());
    }

    private final class OnlineDeviceListCallback extends BasePresenter<IShopDiagnosisFragmentView, IShopDiagnosisFragmentModel>.ModelCallback<List<DeviceBean>> {

        @Override
        public void requestSuccess(List<DeviceBean> object) {
            mView.getOnlineDeviceListOfShopSuccess(object);
        }

        @Override
        public void requestFailure(int reqType, String failureMsg) {
            mView.getOnlineDeviceListOfShopFailure(reqType, failureMsg);
        }
    }
    /**
     * Takes no argument, so the detect items are fetched without any shop id or request filter.
     */
    @Override
    public void getSupportDetectItems() {
        mModel.getSupportDetectItems(new ShopDiagnosisPresenter.SupportDetectItemsCallback());
    }

    private final class SupportDetectItemsCallback extends BasePresenter<IShopDiagnosisFragmentView, IShopDiagnosisFragmentModel>.ModelCallback<DetectItemBean> {

        @Override
        public void requestSuccess(DetectItemBean object) {
            mView.getSupportDetectItemsSuccess(object);
        }

        @Override
        public void requestFailure(int reqType, String failureMsg) {
            mView.getSupportDetectItemsFailure(reqType, failureMsg);
        }
    }
    @Override
    public void startDetect(ShopDiagnosisRequest request) {
        // The String passed to startDetectSuccess is forwarded as-is and this presenter keeps no
        // copy of it. Any detectId later given to getDetectStatus must therefore come from the
        // caller.
        mModel.startDetect(request, new ShopDiagnosisPresenter.StartDetectCallback());
    }

    private final class StartDetectCallback extends BasePresenter<IShopDiagnosisFragmentView, IShopDiagnosisFragmentModel>.ModelCallback<String> {

        @Override
        public void requestSuccess(String object) {
            mView.startDetectSuccess(object);
        }

        @Override
        public void requestFailure(int reqType, String failureMsg) {
            mView.startDetectFailure(reqType, failureMsg);
        }
    }
    @Override
    public void getDetectStatus(String detectId) {
        // Nothing here prevents repeated polling. Each call builds its own DetectStatusCallback,
        // and each one reports to the view independently.
        mModel.getDetectStatus(detectId, new ShopDiagnosisPresenter.DetectStatusCallback());
    }

    @Override
    public void getDetectStatusRequestCancel() {
        // Cancellation is left entirely to the model. The presenter holds no callback reference to
        // detach, so whether a pending DetectStatusCallback still reaches the view depends on the
        // model.
        mModel.cancelGetDetectStatusRequest();
    }

    /**
     * The status arrives as a raw JSONObject and is passed to the view unparsed, so the view is
     * responsible for reading its fields.
     */
    private final class DetectStatusCallback extends BasePresenter<IShopDiagnosisFragmentView, IShopDiagnosisFragmentModel>.ModelCallback<JSONObject> {

        @Override
        public void requestSuccess(JSONObject object) {
            mView.getDetectStatusSuccess(object);
        }

        @Override
        public void requestFailure(int reqType, String failureMsg) {
            mView.getDetectStatusFailure(reqType, failureMsg);
        }
    }
}

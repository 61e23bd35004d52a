/*
 * Connects the new-device import screen to its model. Each public method passes its arguments to
 * the NewImportDevModel created in the constructor, together with a new callback object bound to
 * this presenter. When the model reports back, the callback classes in this package send the
 * success data, or the error code and message, to the matching view method. They reach the view
 * through getView. The presenter keeps no per-request state, so calls can be made in any order and
 * each result is delivered on its own.
 */
package fenbevel.minmode2;

import com.h3c.oasis.base.domain.common.LongStrBean;
import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.min_mode.INewImportDevFView;
import com.h3c.oasis.other.domain.min_mode.DiscoverDeviceBean;
import com.h3c.oasis.other.domain.min_mode.ReqValidateDev;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.model.min_mode.INewImportDevFModel;
import com.h3c.oasis.other.presenter.min_mode.INewImportDevFPresenter;

import java.util.List;

import fenbevel.minmode.model.NewImportDevModel;

public final class NewImportDevPresenter extends BasePresenter<INewImportDevFView, INewImportDevFModel> implements INewImportDevFPresenter {

    public NewImportDevPresenter(INewImportDevFView mView) {
        super(mView);
        // The model is created here rather than supplied by the caller, so every request from this
        // presenter goes to a NewImportDevModel; it is set right after super so the request
        // methods always find it.
        this.mModel = new NewImportDevModel();
    }

    // Gives the callbacks in this package access to the protected view.
    static INewImportDevFView getView(NewImportDevPresenter presenter) {
        return presenter.mView;
    }

    @Override
    public void getValidateDevList(ShopInfoBean shopInfoBean) {
        // A new callback is built for every call, so overlapping requests each keep their own
        // result handler.
        mModel.getValidateDevList(shopInfoBean, new GetValidateDevListCallback(this));
    }

    @Override
    public void reqValidateDev(ReqValidateDev reqValidateDev) {
        mModel.reqValidateDev(reqValidateDev, new ReqValidateDevCallback(this));
    }

    @Override
    public void reqValidateLog(ShopInfoBean shopInfoBean, List<LongStrBean> objects) {
        mModel.reqValidateLog(shopInfoBean, objects, new ReqValidateLogCallback(this));
    }

    @Override
    public void deleteValidateDev(String devSn) {
        mModel.deleteValidateDev(devSn, new DeleteValidateDevCallback(this));
    }

    @Override
    public void enableAutoRegisterTemp(long shopId) {
        mModel.enableAutoRegisterTemp(shopId, new EnableAutoRegisterTempCallback(this));
    }

    @Override
    public void reqDiscoveringDev(long shopId) {
        mModel.reqDiscoveringDev(shopId, new DiscoverDevCallback(this));
    }

    @Override
    public void reqDiscoveringResult(long shopId) {
        mModel.reqDiscoveringResult(shopId, new DiscoverResultCallback(this));
    }

    @Override
    public void getImportDevList(long shopId) {
        mModel.getImportDevList(shopId, new GetImportDevListCallback(this));
    }

    @Override
    public void reqImportingDevice(long shopId, List<DiscoverDeviceBean> devMsgLs) {
        mModel.reqImportingDevice(shopId, devMsgLs, new ImportDevCallback(this));
    }

    @Override
    public void reqImportingResult(long shopId, String processId) {
        mModel.reqImportingResult(shopId, processId, new ImportResultCallback(this));
    }
}

/*
 * Asks ApListModel for every AP of a shop and passes the list or the failure to the view, tagged
 * with the shop's numeric id.
 */
package fenbevel.presenter;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.min_mode.IMinModeAPDownLightFragmentView;
import com.h3c.oasis.other.domain.min_mode.ApInfoBean;
import com.h3c.oasis.other.model.min_mode.IMinModeAPDownLightFragmentModel;
import com.h3c.oasis.other.presenter.min_mode.IMinModeAPDownLightFragmentPresenter;

import java.util.List;

import fenbevel.minmode.model.ApListModel;

/**
 * 门店设备亮灯页 Presenter
 * */
public final class MinModeApDownLightPresenter extends BasePresenter<IMinModeAPDownLightFragmentView,
        IMinModeAPDownLightFragmentModel> implements IMinModeAPDownLightFragmentPresenter {

    public MinModeApDownLightPresenter(IMinModeAPDownLightFragmentView view) {
        super(view);
        // The model is created here, so requests can be made as soon as the presenter exists.
        mModel = new ApListModel();
    }

    @Override
    public void getAllTypeApListOfShop(final long shopId, String shopIdText) {
        // The text id goes to the model, while the numeric shopId is captured and echoed back so
        // the view can tell which shop each response belongs to.
        mModel.getAllTypeApListOfShop(shopIdText, new ModelCallback<List<ApInfoBean>>() {
            @Override
            public void requestSuccess(List<ApInfoBean> data) {
                mView.getAllTypeApListOfShopSuccess(shopId, data);
            }

            @Override
            public void requestFailure(int failureCode, String failureReason) {
                mView.getAllTypeApListOfShopFailure(shopId, failureCode, failureReason);
            }
        });
    }

}

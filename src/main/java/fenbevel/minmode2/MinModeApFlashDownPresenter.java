/*
 * Connects the AP flash-down fragment view to an ApFlashDownModel. A request for all AP types of a
 * shop goes to the model by root shop id. A callback made for each request returns the ApInfoBean
 * list, or the error code and text, to the view, tagged with the shop id the caller passed.
 */
package fenbevel.minmode2;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.min_mode.IMinModeApFlashDownFragmentView;
import com.h3c.oasis.other.domain.min_mode.ApInfoBean;
import com.h3c.oasis.other.model.min_mode.IMinModeApFlashDownFragmentModel;
import com.h3c.oasis.other.presenter.min_mode.IMinModeApFlashDownFragmentPresenter;

import java.util.List;

import fenbevel.minmode.model.ApFlashDownModel;

public final class MinModeApFlashDownPresenter extends BasePresenter<IMinModeApFlashDownFragmentView,
        IMinModeApFlashDownFragmentModel> implements IMinModeApFlashDownFragmentPresenter {

    public MinModeApFlashDownPresenter(IMinModeApFlashDownFragmentView view) {
        super(view);
        mModel = new ApFlashDownModel();
    }


    @Override
    public void getAllTypeApListOfShop(long currentShopId, String rootShopId) {

        // Only rootShopId reaches the model; currentShopId stays in the callback, so a call made
        // for shop 7 reports 7 to the view whenever the reply arrives.
        mModel.getAllTypeApListOfShop(rootShopId, new FlashDownAllTypeApCallback(currentShopId));

    }

    private final class FlashDownAllTypeApCallback extends ModelCallback<List<ApInfoBean>> {
        private final long shopId;

        FlashDownAllTypeApCallback(long shopId) {
            this.shopId = shopId;
        }

        @Override
        public void requestSuccess(List<ApInfoBean> data) {
            mView.getAllTypeApListOfShopSuccess(shopId, data);
        }

        @Override
        public void requestFailure(int errCode, String errInfo) {
            mView.getAllTypeApListOfShopFailure(shopId, errCode, errInfo);
        }
    }
}

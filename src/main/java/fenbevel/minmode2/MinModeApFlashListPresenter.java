/*
 * Connects the AP flash-list fragment view to a CloudApFlashListModel. Its one request is marked
 * deprecated and fetches all AP types of a shop by root shop id. A callback made for each request
 * hands the ApInfoBean list, or the error code and text, back to the view.
 */
package fenbevel.minmode2;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.min_mode.IMinModeApFlashListFragmentView;
import com.h3c.oasis.other.domain.min_mode.ApInfoBean;
import com.h3c.oasis.other.model.min_mode.IMinModeApFlashListFragmentModel;
import com.h3c.oasis.other.presenter.min_mode.IMinModeApFlashListFragmentPresenter;

import java.util.List;

import fenbevel.minmode.model.CloudApFlashListModel;

public final class MinModeApFlashListPresenter extends BasePresenter<IMinModeApFlashListFragmentView,
        IMinModeApFlashListFragmentModel> implements IMinModeApFlashListFragmentPresenter {

    public MinModeApFlashListPresenter(IMinModeApFlashListFragmentView view) {
        super(view);
        mModel = new CloudApFlashListModel();
    }

    @Deprecated
    @Override
    public void getAllTypeApListOfShop(long currentShopId, String rootShopId) {

        mModel.getAllTypeApListOfShop(rootShopId, new FlashListAllTypeApCallback(currentShopId));

    }

    /**
     * Inner rather than static, so it can reach the presenter's mView; the shopId it keeps is the
     * caller's current shop, not the root id sent to the model.
     */
    private final class FlashListAllTypeApCallback extends ModelCallback<List<ApInfoBean>> {
        private final long shopId;

        FlashListAllTypeApCallback(long shopId) {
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

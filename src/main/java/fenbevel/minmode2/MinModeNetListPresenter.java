/*
 * Loads a shop's wireless or wired network list through a NetworkListModel and reports it to the
 * view. Both methods route their results into the same getNetworkListSuccess and
 * getNetworkListFailure callbacks. The callback alone therefore does not say which kind was
 * requested, and the view must keep track of that itself. If both are requested together,
 * whichever reply arrives last is the one the view handles last.
 */
package fenbevel.minmode2;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.min_mode.IMinModeNetListFragmentView;
import com.h3c.oasis.other.domain.min_mode.Network;
import com.h3c.oasis.other.model.min_mode.IMinModeNetListFragmentModel;
import com.h3c.oasis.other.presenter.min_mode.IMinModeNetListFragmentPresenter;

import java.util.List;

import fenbevel.minmode.model.NetworkListModel;

public final class MinModeNetListPresenter extends BasePresenter<IMinModeNetListFragmentView, IMinModeNetListFragmentModel> implements IMinModeNetListFragmentPresenter {

    public MinModeNetListPresenter(IMinModeNetListFragmentView mView) {
        super(mView);
        // The model is fixed to NetworkListModel; it must be set before either request method
        // runs, since both dereference mModel.
        mModel = new NetworkListModel();
    }


    @Override
    public void getWirelessNetwork(final long currentShopId) {
        mModel.getWirelessNetwork(currentShopId, new ModelCallback<List<Network>>() {
            @Override
            public void requestSuccess(List<Network> data) {
                mView.getNetworkListSuccess(data);
            }

            @Override
            public void requestFailure(int errCode, String errMessage) {
                mView.getNetworkListFailure( errCode,errMessage);
            }
        });
    }

    @Override
    public void getWiredNetwork(final long currentShopId) {
        // The wired request differs from the wireless one only in the model method it calls; the
        // result lands in the same view callbacks.
        mModel.getWiredNetwork(currentShopId, new ModelCallback<List<Network>>() {
            @Override
            public void requestSuccess(List<Network> data) {
                mView.getNetworkListSuccess(data);
            }

            @Override
            public void requestFailure(int errCode, String errMessage) {
                mView.getNetworkListFailure(errCode,errMessage);
            }
        });

    }
}

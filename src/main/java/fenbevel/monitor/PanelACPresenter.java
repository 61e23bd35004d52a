/*
 * Adds port panel and port list requests to the device-detail presenter using the same pattern.
 * Each final request method forwards its arguments to the model with a new inner callback, and
 * that callback reports success or failure to mView. The class is abstract, so it is used through
 * subclasses such as OtherDevDetailPresenter, which supply the model.
 */
package fenbevel.monitor;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.monitor_new.IPanelACFragmentView;
import com.h3c.oasis.other.model.monitor_new.IPanelACFragmentModel;
import com.h3c.oasis.other.presenter.monitor_new.IPanelACFragmentPresenter;

import java.util.List;

public abstract class PanelACPresenter<V extends IPanelACFragmentView, M extends IPanelACFragmentModel>
        extends DevDetailPresenter<V, M>
        implements IPanelACFragmentPresenter {
    public PanelACPresenter(V view) {
        super(view);
    }

    @Override
    public final void getDevPortPanel(String devId) {
        mModel.getDevPortPanel(devId, new PortPanelCallback());
    }

    @Override
    public final void getDevPortList(long shopId, String shopName, String devAlias,
                                     String devSN) {
        // The arguments pass to the model unchanged.
        mModel.getDevPortList(shopId, shopName, devAlias, devSN, new PortListCallback());
    }

    public final class PortPanelCallback extends BasePresenter.ModelCallback {
        @Override
        public void requestFailure(int code, String message) {
            mView.getDevPortPanelFailure(code, message);
        }

        @Override
        public void requestSuccess(Object result) {
            // This is a raw List cast, so item types are not checked and a wrong element type
            // fails only when the view uses the items.
            mView.getDevPortPanelSuccess((List) result);
        }
    }

    public final class PortListCallback extends BasePresenter.ModelCallback {
        @Override
        public void requestFailure(int code, String message) {
            mView.getDevPortListFailure(code, message);
        }

        @Override
        public void requestSuccess(Object result) {
            mView.getDevPortListSuccess((List) result);
        }
    }
}

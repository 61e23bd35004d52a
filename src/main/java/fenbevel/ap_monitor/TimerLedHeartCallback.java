/*
 * Reports the result of the timed LED heartbeat request to the detail view. Success carries no
 * data, while failure passes the error number and message on unchanged.
 */
package fenbevel.ap_monitor;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.ap_monitor.IApInfoDetailFragmentView;
import com.h3c.oasis.other.model.ap_monitor.IApInfoDetailFragmentModel;

final class TimerLedHeartCallback extends BasePresenter<IApInfoDetailFragmentView, IApInfoDetailFragmentModel>.ModelCallback<Object> {

    private final ApInfoDetailPresenter presenter;

    TimerLedHeartCallback(ApInfoDetailPresenter apInfoDetailPresenter) {
        // Binds the inherited callback to this presenter as its enclosing instance.
        apInfoDetailPresenter.super();
        this.presenter = apInfoDetailPresenter;
    }

    @Override
    public void requestSuccess(Object o) {
        // The model's result is typed as Object and ignored; the view is only told that the
        // request succeeded.
        ApInfoDetailPresenter.viewOf(presenter).timerLedHeartSuccess();
    }

    @Override
    public void requestFailure(int errorNo, String error) {
        ApInfoDetailPresenter.viewOf(presenter).timerLedHeartFailure(errorNo, error);
    }
}

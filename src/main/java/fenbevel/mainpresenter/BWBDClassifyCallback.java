/*
 * Forwards the outcome of a classify-list request from the model to the list fragment's view: a
 * list of strings on success, or an error code and message on failure.
 */
package fenbevel.mainpresenter;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.main.IBWBDListFragmentView;
import com.h3c.oasis.other.model.main.IBWBDListFragmentModel;

import java.util.List;

public final class BWBDClassifyCallback extends BasePresenter<IBWBDListFragmentView, IBWBDListFragmentModel>.ModelCallback<List<String>> {

    private final BWBDListPresenter presenter;

    public BWBDClassifyCallback(BWBDListPresenter presenter) {
        // Binds this inner ModelCallback to the presenter as its enclosing instance; a null
        // presenter throws NullPointerException here.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void requestSuccess(List<String> data) {
        presenter.fragmentView().getBWBDClassifySuccess(data);
    }

    @Override
    public void requestFailure(int errorCode, String msg) {
        presenter.fragmentView().getBWBDClassifyFailure(errorCode, msg);
    }
}

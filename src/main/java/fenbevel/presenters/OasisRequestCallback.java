/*
 * Model callback that returns a web request's outcome to the web view, together with the
 * WebReqBean that started it.
 */
package fenbevel.presenters;

import com.h3c.oasis.base.listener.javascript.WebReqBean;
import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.IOasisWebView;
import com.h3c.oasis.other.model.IOasisWebModel;

public final class OasisRequestCallback
    extends BasePresenter<IOasisWebView, IOasisWebModel>.ModelCallback<String> {
    
    public final OasisWebPresenter presenter;
    
    public final WebReqBean bean;
    
    public OasisRequestCallback(OasisWebPresenter presenter,
        WebReqBean bean) {
        // ModelCallback is an inner class of BasePresenter, so this binds the presenter as its
        // enclosing instance.
        presenter.super();
        this.presenter = presenter;
        this.bean = bean;
    }
    
    @Override
    public final void requestSuccess(String msg) {
        ((IOasisWebView) OasisWebPresenter.requestOasisSuccessView(presenter))
            .requestOasisSuccess(bean, msg);
    }
    
    @Override
    public final void requestFailure(int code, String msg) {
        ((IOasisWebView) OasisWebPresenter.requestOasisFailureView(presenter))
            .requestOasisFailure(bean, code, msg);
    }
}

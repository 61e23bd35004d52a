/*
 * Callback for one web request. It remembers the WebReqBean it was created with and hands that
 * bean back to the web view together with either the String result or the failure code and
 * message.
 */
package fenbevel.quicknetopen;

import com.h3c.oasis.base.listener.javascript.WebReqBean;
import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.quicknet_open.IQNOpenWebFragmentView;
import com.h3c.oasis.other.model.quicknet.IQNOpenWebFragmentModel;

/**
 * 业务回调
 */
class QuickNetCallback extends BasePresenter<IQNOpenWebFragmentView, IQNOpenWebFragmentModel>.ModelCallback<String> {
    private final QuickNetOpenWebPresenter presenter;
    /**
     * Captured at construction so the reply can be matched to its request.
     */
    private final WebReqBean bean;

    QuickNetCallback(QuickNetOpenWebPresenter presenter, WebReqBean bean) {
        // Supplies the enclosing presenter instance that the inner ModelCallback superclass
        // requires.
        presenter.super();
        this.presenter = presenter;
        this.bean = bean;
    }

    @Override
    public void requestFailure(final int code, final String message) {
        // The original bean goes first, so the view knows which request failed.
        presenter.fragmentView().requestQuickNetFailure(bean, code, message);
    }

    @Override
    public void requestSuccess(final String result) {
        presenter.fragmentView().requestQuickNetSuccess(bean, result);
    }
}

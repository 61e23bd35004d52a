/*
 * Presenter for the activation web page. It creates one QNOpenWebModel in the constructor and
 * sends each incoming WebReqBean to it. The callback carries that same bean, so the view can match
 * each result or failure to the web request that caused it.
 */
package fenbevel.quicknetopen;

import com.h3c.oasis.base.listener.javascript.WebReqBean;
import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.quicknet_open.IQNOpenWebFragmentView;
import com.h3c.oasis.other.model.quicknet.IQNOpenWebFragmentModel;
import com.h3c.oasis.other.presenter.quicknet.quicknet_open.IQNOpenWebFragmentPresenter;

import fenbevel.quicknet3.QNOpenWebModel;

/**
 * <p>
 * desc: QuickNet管理中新开通WEB页面业务逻辑中间层
 */

public final class QuickNetOpenWebPresenter extends BasePresenter<IQNOpenWebFragmentView, IQNOpenWebFragmentModel>
        implements IQNOpenWebFragmentPresenter {

    public QuickNetOpenWebPresenter(IQNOpenWebFragmentView view) {
        super(view);
        mModel = new QNOpenWebModel();
    }

    /**
     * 供回调类访问视图
     */
    IQNOpenWebFragmentView fragmentView() {
        // Package-private accessor used by QuickNetCallback to reach the view.
        return mView;
    }

    @Override
    public void requestQuickNet(final WebReqBean reqBean) {
        // The request bean is passed both to the model and to the callback. A new callback per
        // call keeps each reply paired with its own request, even when calls overlap.
        mModel.requestQuickNet(reqBean, new QuickNetCallback(this, reqBean));
    }
}

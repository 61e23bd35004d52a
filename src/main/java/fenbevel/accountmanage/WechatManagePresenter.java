/*
 * Connects the WeChat binding screen to its data source. Each of the two request methods passes
 * the call to a WechatManageModel along with a new callback object. That callback later sends the
 * outcome back to the view. Nothing is stored between requests.
 */
package fenbevel.accountmanage;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.me.account_manage.IWechatManageFragmentView;
import com.h3c.oasis.other.domain.account_manage.WechatInfoBean;
import com.h3c.oasis.other.model.account_manage.IWechatManageFragmentModel;
import com.h3c.oasis.other.presenter.account_manage.IWechatManageFragmentPresenter;

import java.util.List;

import fenbevel.model.WechatManageModel;

/**
 * 微信管理Fragment的Presenter的实际实现类
 */

public final class WechatManagePresenter extends BasePresenter<IWechatManageFragmentView, IWechatManageFragmentModel> implements IWechatManageFragmentPresenter {

    public WechatManagePresenter(IWechatManageFragmentView view) {
        super(view);
        // The base constructor keeps only the view, so the model is assigned here; both request
        // methods call mModel and rely on this assignment.
        mModel = new WechatManageModel();
    }

    @Override
    public void getAllBindWechatInfo() {
        mModel.getAllBindWechatInfo(new BindInfoCallback());
    }

    /**
     * The callback is an inner class, so it reads the presenter's mView when the result arrives,
     * not when the request starts.
     */
    private final class BindInfoCallback extends ModelCallback<List<WechatInfoBean>> {

        @Override
        public void requestSuccess(List<WechatInfoBean> data) {
            mView.getAllBindWechatInfoSuccess(data);
        }

        @Override
        public void requestFailure(int code, String msg) {
            mView.getAllBindWechatInfoFailure(code, msg);
        }
    }

    @Override
    public void requestUnbindWechat(List<Long> wechatIds) {
        mModel.requestUnbindWechat(wechatIds, new UnbindCallback());
    }

    /**
     * Unbinding returns no useful payload, so the data argument is ignored. The view learns only
     * of success, or gets the failure code and message.
     */
    private final class UnbindCallback extends ModelCallback<Object> {

        @Override
        public void requestSuccess(Object data) {
            mView.requestUnbindWechatSuccess();
        }

        @Override
        public void requestFailure(int code, String msg) {
            mView.requestUnbindWechatFailure(code, msg);
        }
    }
}

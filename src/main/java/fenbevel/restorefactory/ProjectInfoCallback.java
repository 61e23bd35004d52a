/*
 * Passes the model's project-info result to the view unchanged. The TextPair goes to
 * getProjectInfoSuccess, or the HTTP code and reason go to getProjectInfoFailure.
 */
package fenbevel.restorefactory;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.restore_factory.IRFLoginWiFiFragmentView;
import com.h3c.oasis.other.model.quicknet.IRFLoginWiFiFragmentModel;
import fenbevel.data.TextPair;

/**
 * 获取项目信息的接口回调
 */
public final class ProjectInfoCallback extends BasePresenter<IRFLoginWiFiFragmentView, IRFLoginWiFiFragmentModel>
        .ModelCallback<TextPair> {
    private final RFLoginWiFiPresenter presenter;

    public ProjectInfoCallback(RFLoginWiFiPresenter presenter) {
        presenter.super();
        this.presenter = presenter;
    }

    /**
     * The accessor returns IBaseView, so the result is cast back to the fragment view type before
     * the view method can be called.
     */
    @Override
    public void requestFailure(int httpCode, String failReason) {
        ((IRFLoginWiFiFragmentView) RFLoginWiFiPresenter.getProjectInfoFailureView(presenter))
                .getProjectInfoFailure(httpCode, failReason);
    }

    @Override
    public void requestSuccess(TextPair data) {
        ((IRFLoginWiFiFragmentView) RFLoginWiFiPresenter.getProjectInfoSuccessView(presenter))
                .getProjectInfoSuccess(data);
    }
}

/*
 * Passes the report-problem count to the home view on success, or the failure code and message on
 * failure. The model delivers this count as a list of strings.
 */
package fenbevel.mainpresenter;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.main.INewHomeFragmentView;
import com.h3c.oasis.other.model.main.INewHomeFragmentModel;

import java.util.List;

/**
 * 报障数量
 */

public final class ReportProblemCountCallback extends BasePresenter<INewHomeFragmentView, INewHomeFragmentModel>.ModelCallback<List<String>> {

    /**
     * The presenter is held with its own type because the enclosing instance bound by super() is
     * seen only as a BasePresenter, which has no getHomeView.
     */
    private final NewHomePresenter presenter;

    public ReportProblemCountCallback(NewHomePresenter newHomePresenter) {
        newHomePresenter.super();
        presenter = newHomePresenter;
    }

    @Override
    public void requestSuccess(List<String> data) {
        presenter.getHomeView().getReportProblemCountSuccess(data);
    }

    @Override
    public void requestFailure(int code, String msg) {
        presenter.getHomeView().getReportProblemCountFailure(code, msg);
    }
}

/*
 * Presenter for the main activity. It owns a MainActivityModel and starts version checks, BOM
 * model loading and license-info requests, each with its own callback that reports to the
 * IMainActivityView. CheckVersionTask and LicenseCheckTask call checkHasNewVersion and
 * timerRequestLicenseInfo from a TimerTask, so those two entry points also run off the UI thread.
 */
package fenbevel.presenters;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.callback.OasisCallbackImpl;
import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.activity.IMainActivityView;
import com.h3c.oasis.other.model.IMainActivityModel;
import com.h3c.oasis.other.model.impl.MainActivityModel;
import com.h3c.oasis.other.presenter.IMainActivityPresenter;

public final class MainActivityPresenter
    extends BasePresenter<IMainActivityView, IMainActivityModel>
    implements IMainActivityPresenter {
    
    public MainActivityPresenter(IMainActivityView view) {
        super(view);
        mModel = new MainActivityModel();
    }
    
    /**
     * Static accessors returning mView for the callback classes; each name matches the callback
     * path that uses it.
     */
    public static IBaseView checkVersionView(MainActivityPresenter presenter) {
        return presenter.mView;
    }
    
    public static IBaseView startLicenseSuccessView(MainActivityPresenter presenter) {
        return presenter.mView;
    }
    
    public static IBaseView startLicenseFailureView(MainActivityPresenter presenter) {
        return presenter.mView;
    }
    
    public static IBaseView timerLicenseSuccessView(MainActivityPresenter presenter) {
        return presenter.mView;
    }
    
    public static IBaseView timerLicenseFailureView(MainActivityPresenter presenter) {
        return presenter.mView;
    }
    
    @Override
    public final void checkHasNewVersion() {
        CheckVersionCallback callback = new CheckVersionCallback(
            this);
        mModel.checkHasNewVersion(callback);
    }
    
    @Override
    public final void getAllBomModel() {
        // BOM model results go to a generic OasisCallbackImpl that is given no view, so nothing
        // from this request is reported here.
        OasisCallback callback = new OasisCallbackImpl<>();
        mModel.getAllBomModel(callback);
    }
    
    @Override
    public final void startRequestLicenseInfo() {
        // Both license requests call the same model method. Only the callback differs, which lets
        // the view tell a start request from a timer refresh.
        StartLicenseCallback callback = new StartLicenseCallback(
            this);
        mModel.requestLicenseInfo(callback);
    }
    
    @Override
    public final void timerRequestLicenseInfo() {
        TimerLicenseCallback callback = new TimerLicenseCallback(
            this);
        mModel.requestLicenseInfo(callback);
    }
}

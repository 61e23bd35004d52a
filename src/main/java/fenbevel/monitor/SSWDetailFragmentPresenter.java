/*
 * Panel-switch presenter for the SSW detail screen. It adds no methods and only installs
 * SSWDetailFragmentModel after super(), so every inherited request method calls into that model.
 */
package fenbevel.monitor;

import com.h3c.oasis.other.activity.fragment.monitor_new.ISSWDetailFragmentView;
import com.h3c.oasis.other.model.monitor_new.ISSWDetailFragmentModel;
import com.h3c.oasis.other.model.monitor_new.impl.SSWDetailFragmentModel;
import com.h3c.oasis.other.presenter.monitor_new.ISSWDetailFragmentPresenter;

public final class SSWDetailFragmentPresenter extends PanelSWFragmentPresenter<ISSWDetailFragmentView,ISSWDetailFragmentModel> implements ISSWDetailFragmentPresenter {
    public SSWDetailFragmentPresenter(ISSWDetailFragmentView mView) {
        super(mView);
        this.mModel=new SSWDetailFragmentModel();
    }
}

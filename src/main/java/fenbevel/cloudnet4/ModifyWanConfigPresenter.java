/*
 * Saves a WAN configuration: saveWanInfo passes the SaveWanInfoBean to a WanConfigModel built in
 * the constructor, along with a SaveWanInfoCallback that later tells the view whether the save
 * succeeded.
 */
package fenbevel.cloudnet4;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.activity.fragment.ble_new.cloudnet.IModifyWanConfigFragmentView;
import com.h3c.oasis.other.domain.requset.cloudnet.SaveWanInfoBean;
import com.h3c.oasis.other.model.cloudnet.IModifyWanConfigFragmentModel;
import com.h3c.oasis.other.presenter.cloudnet.IModifyWanConfigFragmentPresenter;

import fenbevel.cloudnet3.WanConfigModel;

public final class ModifyWanConfigPresenter extends BasePresenter<IModifyWanConfigFragmentView, IModifyWanConfigFragmentModel>
        implements IModifyWanConfigFragmentPresenter {
    public ModifyWanConfigPresenter(IModifyWanConfigFragmentView view) {
        super(view);
        mModel = new WanConfigModel();
    }

    // View accessors for the callback class, which cannot reach the protected view itself
    public static IBaseView saveWanInfoSuccessView(ModifyWanConfigPresenter presenter) {
        // Both accessors return the same inherited mView as an IBaseView; the callback casts it to
        // the WAN config view.
        return presenter.mView;
    }

    public static IBaseView saveWanInfoFailureView(ModifyWanConfigPresenter presenter) {
        return presenter.mView;
    }

    @Override
    public void saveWanInfo(SaveWanInfoBean request) {
        // Each save gets a fresh callback, so it reports back on its own.
        mModel.saveWanInfo(request, new SaveWanInfoCallback(this));
    }
}

/*
 * Receives the model's answer to an upload and forwards it to the enclosure view: a failure passes
 * its code and message through unchanged, and a success passes the returned EnclosureBean.
 */
package fenbevel.construction_acceptance;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.IItemEnclosureFragmentView;
import com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.bean.EnclosureBean;
import com.h3c.oasis.other.model.construction_acceptance.IItemEnclosureFragmentModel;

public final class ItemEnclosureUploadCallback extends BasePresenter<IItemEnclosureFragmentView,
        IItemEnclosureFragmentModel>.ModelCallback<EnclosureBean> {
    public final ItemEnclosurePresenter presenter;

    public ItemEnclosureUploadCallback(ItemEnclosurePresenter presenter) {
        // ModelCallback is an inner class of BasePresenter, so this qualified super call makes the
        // given presenter its enclosing instance; the field keeps a typed reference for the static
        // accessors.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void requestFailure(int code, String message) {
        ((IItemEnclosureFragmentView) ItemEnclosurePresenter.uploadFailureView(presenter)).uploadFileFailure(code, message);
    }

    @Override
    public void requestSuccess(EnclosureBean enclosureBean) {
        ((IItemEnclosureFragmentView) ItemEnclosurePresenter.uploadSuccessView(presenter)).uploadFileSuccess(enclosureBean);
    }
}

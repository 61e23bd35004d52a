/*
 * Connects the license management view to a LicenseModel. Each view request creates a fresh
 * callback that holds this presenter and passes it to the model. The callback later routes the
 * model's success or failure back to mView as the matching ILicenseManageFragmentView call. The
 * four static view getters all return the same mView typed as IBaseView, so each callback casts it
 * back before calling the list or rename method.
 */
package fenbevel.licensemanage;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.activity.fragment.me.license.ILicenseManageFragmentView;
import com.h3c.oasis.other.domain.response.license.LicenseInfoBean;
import com.h3c.oasis.other.model.license.ILicenseManageFragmentModel;
import com.h3c.oasis.other.presenter.license.ILicenseManageFragmentPresenter;

import java.util.List;

import fenbevel.model2.LicenseModel;

/**
 * @ClassName: LicenseManagePresenter
 */
public final class LicenseManagePresenter extends BasePresenter<ILicenseManageFragmentView, ILicenseManageFragmentModel> implements ILicenseManageFragmentPresenter
{
    /**
     * 构造函数
     *
     * @param view 视图接口
     */
    public LicenseManagePresenter(ILicenseManageFragmentView view)
    {
        super(view);

        // The model is built here rather than injected, so getLicenseList and renameLicensePool
        // always go through a LicenseModel.
        mModel = new LicenseModel();
    }

    /** 获取列表成功时使用的视图 */
    public static IBaseView getListSuccessView(LicenseManagePresenter presenter)
    {
        return presenter.mView;
    }

    /** 获取列表失败时使用的视图 */
    public static IBaseView getListFailureView(LicenseManagePresenter presenter)
    {
        return presenter.mView;
    }

    /** 重命名成功时使用的视图 */
    public static IBaseView getRenameSuccessView(LicenseManagePresenter presenter)
    {
        return presenter.mView;
    }

    /** 重命名失败时使用的视图 */
    public static IBaseView getRenameFailureView(LicenseManagePresenter presenter)
    {
        return presenter.mView;
    }

    @Override
    public void getLicenseList()
    {
        // Each call creates its own LicenseListCallback, so overlapping requests each deliver
        // their own result to the view.
        mModel.getLicenseList(new LicenseListCallback(this));
    }

    @Override
    public void renameLicensePool(int poolId, String licenseName)
    {
        // poolId and licenseName reach the model unchanged, and the view learns the outcome only
        // through LicenseRenameCallback.
        mModel.renameLicensePool(poolId, licenseName, new LicenseRenameCallback(this));
    }

    /**
     * @ClassName: LicenseListCallback
     * @Description: 获取 License 池子列表的 Callback
     */
    public final class LicenseListCallback extends ModelCallback<List<LicenseInfoBean>>
    {
        /**
         * 构造函数
         *
         * @param presenter LicenseManagePresenter 对象
         */
        public LicenseListCallback(LicenseManagePresenter presenter)
        {
            super();

            this.presenter = presenter;
        }

        /**
         * errCode and description are forwarded exactly as received, leaving the view to decide
         * how to present the failure.
         */
        @Override
        public void requestFailure(int errCode, String description)
        {
            ((ILicenseManageFragmentView) getListFailureView(presenter)).getLicenseListFailure(errCode, description);
        }

        /**
         * The list from the model is passed on as is, without filtering or copying here.
         */
        @Override
        public void requestSuccess(List<LicenseInfoBean> data)
        {
            ((ILicenseManageFragmentView) getListSuccessView(presenter)).getLicenseListSuccess(data);
        }

        /** LicenseManagePresenter 实例 */
        public final LicenseManagePresenter presenter;
    }

    /**
     * @ClassName: LicenseRenameCallback
     * @Description: 编辑 License 池子名称的 Callback
     */
    public final class LicenseRenameCallback extends ModelCallback<String>
    {
        /**
         * 构造函数
         *
         * @param presenter LicenseManagePresenter 对象
         */
        public LicenseRenameCallback(LicenseManagePresenter presenter)
        {
            super();

            this.presenter = presenter;
        }

        @Override
        public void requestFailure(int errCode, String description)
        {
            ((ILicenseManageFragmentView) getRenameFailureView(presenter)).renameLicensePoolFailure(errCode, description);
        }

        /**
         * The String the model returns on success goes to renameLicensePoolSuccess without
         * inspection.
         */
        @Override
        public void requestSuccess(String data)
        {
            ((ILicenseManageFragmentView) getRenameSuccessView(presenter)).renameLicensePoolSuccess(data);
        }

        /** LicenseManagePresenter 实例 */
        public final LicenseManagePresenter presenter;
    }
}

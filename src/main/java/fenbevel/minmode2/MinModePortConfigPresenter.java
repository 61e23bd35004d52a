/*
 * Presenter for setting up one physical switch port. Each of the four request methods forwards its
 * arguments to a MinModePortConfigModel, together with a new callback object from this package.
 * That callback later hands the success payload, or the failure code and message, to the view. The
 * static viewFor accessors let those separate callback classes read the view field mView. The
 * presenter keeps no per-request state, so requests can overlap and each result is routed only by
 * the callback made for it.
 */
package fenbevel.minmode2;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.activity.fragment.min_mode.IMinModePortConfigFragmentView;
import com.h3c.oasis.other.model.min_mode.IMinModePortConfigFragmentModel;
import com.h3c.oasis.other.presenter.min_mode.IMinModePortConfigFragmentPresenter;

import fenbevel.minmode.model.MinModePortConfigModel;

/**
 * 管理端端口配置Presenter
 *
 */

public final class MinModePortConfigPresenter extends BasePresenter<IMinModePortConfigFragmentView, IMinModePortConfigFragmentModel>
        implements IMinModePortConfigFragmentPresenter {

    public MinModePortConfigPresenter(IMinModePortConfigFragmentView iView) {
        super(iView);
        // The model is fixed here, after the super call Java requires first, and every request
        // method below uses this same instance.
        this.mModel = new MinModePortConfigModel();
    }

    // Accessors so the callbacks in this package can reach the protected view
    public static IBaseView viewForGetSwitchPhyIfInfoSuccess(MinModePortConfigPresenter presenter) {
        // All eight accessors return the same mView, so picking the wrong one changes nothing at
        // run time. They are static, so the presenter must be passed in explicitly.
        return presenter.mView;
    }

    public static IBaseView viewForGetSwitchPhyIfInfoFailure(MinModePortConfigPresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView viewForUpdateSwitchPhyIfSuccess(MinModePortConfigPresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView viewForUpdateSwitchPhyIfFailure(MinModePortConfigPresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView viewForSetSwitchPhyIfDefaultSuccess(MinModePortConfigPresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView viewForSetSwitchPhyIfDefaultFailure(MinModePortConfigPresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView viewForGetLongTimeTaskStatusSuccess(MinModePortConfigPresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView viewForGetLongTimeTaskStatusFailure(MinModePortConfigPresenter presenter) {
        return presenter.mView;
    }

    /**
     * 获取交换机物理接口信息
     *
     * @param deviceId 设备id
     * @param sn       设备sn
     * @param port     端口id
     */
    @Override
    public void getSwitchPhyIfInfo(long deviceId, String sn, int port) {
        mModel.getSwitchPhyIfInfo(deviceId, sn, port, new GetSwitchPhyIfInfoCallback(this));
    }

    /**
     * 更新交换机物理接口属性
     *
     * @param json 接口属性json
     */
    @Override
    public void updateSwitchPhyIf(String json) {
        // The JSON string is passed through untouched; on success the view only learns that the
        // update finished, because the callback drops the response body.
        mModel.updateSwitchPhyIf(json, new UpdateSwitchPhyIfCallback(this));
    }

    /**
     * 设置交换机物理接口默认配置
     *
     * @param deviceId 设备id
     * @param sn       设备sn
     * @param port     端口id
     */
    @Override
    public void setSwitchPhyIfDefault(long deviceId, String sn, int port) {
        mModel.setSwitchPhyIfDefault(deviceId, sn, port, new SetSwitchPhyIfDefaultCallback(this));
    }

    /**
     * 获取长时间任务的执行结果
     *
     * @param taskId 任务ID
     */
    @Override
    public void getLongTimeTaskStatus(String taskId) {
        mModel.getLongTimeTaskStatus(taskId, new GetLongTimeTaskStatusCallback(this));
    }
}

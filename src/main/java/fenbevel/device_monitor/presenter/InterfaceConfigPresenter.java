/*
 * Drives the interface-configuration screen by forwarding each view request, with its ids, to an
 * InterfaceConfigModel that the presenter creates itself. Every call builds a fresh callback, and
 * each kind of request reports to its own pair of success and failure methods on the view, so
 * different requests never answer through the same view method. Beyond the view and model fields
 * the presenter keeps no state. Any ordering, such as asking for a long task's status only after
 * the task exists, is left to the caller.
 */
package fenbevel.device_monitor.presenter;

import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.device_monitor.IInterfaceConfigFragmentView;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.PhyIfInfoBean;
import com.h3c.oasis.other.model.device_monitor.IInterfaceConfigFragmentModel;
import com.h3c.oasis.other.presenter.device_monitor.IInterfaceConfigFragmentPresenter;
import fenbevel.device_monitor.InterfaceConfigModel;

import java.util.List;

/**
 * 接口配置模块presenter模块 presenter通过构造器传入view，并创建model
 */
public final class InterfaceConfigPresenter
        extends BasePresenter<IInterfaceConfigFragmentView, IInterfaceConfigFragmentModel>
        implements IInterfaceConfigFragmentPresenter {

    public InterfaceConfigPresenter(IInterfaceConfigFragmentView iView) {
        super(iView);
        mModel = new InterfaceConfigModel();
    }

    @Override
    public void updatePhyIf(String uid) {
        // The uid goes to the model unchanged, and success carries no data back to the view.
        mModel.updatePhyIf(uid, new UpdatePhyIfCallback());
    }

    @Override
    public void getLongTimeTaskStatus(String taskId) {
        mModel.getLongTimeTaskStatus(taskId, new LongTimeTaskStatusCallback());
    }

    @Override
    public void setPhyIfDefault(long mgmtId, String phyIfId, List<Integer> ifList) {
        // The ifList is handed to the model as given, so an empty or null list is left for the
        // model to handle; on success the String from the model goes on to the view.
        mModel.setPhyIfDefault(mgmtId, phyIfId, ifList,
                new SetPhyIfDefaultCallback());
    }

    @Override
    public void getPhyIfInfo(long mgmtId, String phyIfId, int ifIndex) {
        mModel.getPhyIfInfo(mgmtId, phyIfId, ifIndex, new PhyIfInfoCallback());
    }


    /* ------------------------------------------callback---------------------------------------- */

    private final class UpdatePhyIfCallback extends ModelCallback<Object> {

        @Override
        public void requestSuccess(Object data) {
            mView.updatePhyIfSuccess();
        }

        @Override
        public void requestFailure(int errorType, String msg) {
            mView.updatePhyIfFailure(errorType, msg);
        }
    }

    private final class LongTimeTaskStatusCallback extends ModelCallback<IntStrBean> {

        @Override
        public void requestSuccess(IntStrBean data) {
            // The IntStrBean reaches the view unchanged, so interpreting its fields is the view's
            // job.
            mView.getLongTimeTaskStatusSuccess(data);
        }

        @Override
        public void requestFailure(int errorType, String msg) {
            mView.getLongTimeTaskStatusFailure(errorType, msg);
        }
    }

    private final class SetPhyIfDefaultCallback extends ModelCallback<String> {

        @Override
        public void requestSuccess(String data) {
            mView.setPhyIfDefaultSuccess(data);
        }

        @Override
        public void requestFailure(int errorType, String msg) {
            mView.setPhyIfDefaultFailure(errorType, msg);
        }
    }

    private final class PhyIfInfoCallback extends ModelCallback<PhyIfInfoBean> {

        @Override
        public void requestSuccess(PhyIfInfoBean data) {
            mView.getPhyIfInfoSuccess(data);
        }

        @Override
        public void requestFailure(int errorType, String msg) {
            // The errorType and msg are forwarded untouched, so the view decides how to present
            // the failure.
            mView.getPhyIfInfoFailure(errorType, msg);
        }
    }
}

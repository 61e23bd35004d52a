/*
 * Drives the interface-management screen, covering interface status, device entity info, interface
 * pages, PoE ports and loopback data. Every view request is forwarded to an
 * InterfaceManageModelImpl created by the presenter, each with a fresh inner callback. The
 * callback routes the model's answer to a dedicated success or failure method on the view. Several
 * requests share a result type, for example both status queries return PhyIfStatusBean lists and
 * both PoE queries return PoePortsBean lists. They still use separate callbacks, so the view
 * always knows which request answered. The presenter keeps no state beyond the view and model.
 */
package fenbevel.device_monitor.presenter;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.device_monitor.IInterfaceManageFragmentView;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.PhyIfStatusBean;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.PhyInterfaceBean;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.PhysicalEntitiesBean;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.PoePortsBean;
import com.h3c.oasis.other.presenter.device_monitor.IInterfaceManageFragmentPresenter;
import fenbevel.device_monitor.InterfaceManageModelImpl;

import java.util.List;

/**
 * 接口管理模块presenter模块 presenter通过构造器传入view，并创建model
 */
public final class InterfaceManagePresenter
        extends BasePresenter<IInterfaceManageFragmentView, InterfaceManageModelImpl>
        implements IInterfaceManageFragmentPresenter {

    /**
     * The model field is typed as the concrete InterfaceManageModelImpl rather than an interface,
     * and it is set right after the base constructor receives the view.
     */
    public InterfaceManagePresenter(IInterfaceManageFragmentView iView) {
        super(iView);
        mModel = new InterfaceManageModelImpl();
    }

    @Override
    public void getPhyIfStatus(String mgmtId, long phyIfId) {
        // Most requests take the management id as a String and the interface id as a long, and
        // pass both to the model unchanged.
        mModel.getPhyIfStatus(mgmtId, phyIfId, new PhyIfStatusCallback());
    }

    @Override
    public void getDeviceInfoByDevSN(String mgmtId, long phyIfId) {
        mModel.getDeviceInfoByDevSN(mgmtId, phyIfId,
                new DeviceInfoByDevSNCallback());
    }

    @Override
    public void readConfigFromDevice(String mgmtId, long phyIfId) {
        // Its callback discards the model's payload, so the view only learns that the read
        // finished and must request any data it needs separately.
        mModel.readConfigFromDevice(mgmtId, phyIfId,
                new ReadConfigFromDeviceCallback());
    }

    @Override
    public void getPhyIfPage(String mgmtId, long phyIfId) {
        mModel.getPhyIfPage(mgmtId, phyIfId, new PhyIfPageCallback());
    }

    @Override
    public void getPhyIfStatusFromDevice(String mgmtId, long phyIfId) {
        // This has the same result type as getPhyIfStatus, but it reports through different view
        // methods, so the two answers are never confused.
        mModel.getPhyIfStatusFromDevice(mgmtId, phyIfId,
                new PhyIfStatusFromDeviceCallback());
    }

    @Override
    public void getPoePorts(String mgmtId, long phyIfId) {
        mModel.getPoePorts(mgmtId, phyIfId,
                new PoePortsCallback());
    }

    @Override
    public void refreshPorts(String mgmtId, long phyIfId) {
        // Like getPoePorts this yields PoePortsBean lists, but success is reported through
        // refreshPortsSuccess, which lets the view treat a refresh differently from a first load.
        mModel.refreshPorts(mgmtId, phyIfId,
                new RefreshPortsCallback());
    }

    @Override
    public void getLoopBacked(String mgmtId, long phyIfId) {
        mModel.getLoopBacked(mgmtId, phyIfId,
                new LoopBackedCallback());
    }

    @Override
    public void restartPoePorts(long mgmtId, String phyIfId, int index, int opType) {
        // Unlike the other requests, this takes the management id as a long and the interface id
        // as a String. These, along with the port index and operation type, are forwarded to the
        // model as given.
        mModel.restartPoePorts(mgmtId, phyIfId, index, opType,
                new RestartPoePortsCallback());
    }

    /* ------------------------------------------callback---------------------------------------- */

    private final class DeviceInfoByDevSNCallback
            extends ModelCallback<List<PhysicalEntitiesBean>> {

        @Override
        public void requestSuccess(List<PhysicalEntitiesBean> data) {
            // The list is forwarded as received, so an empty result still arrives through the
            // success path rather than as a failure.
            mView.getDeviceInfoByDevSNSuccess(data);
        }

        @Override
        public void requestFailure(int errorType, String msg) {
            mView.getDeviceInfoByDevSNFailure(errorType, msg);
        }
    }

    private final class ReadConfigFromDeviceCallback
            extends ModelCallback<Object> {

        @Override
        public void requestSuccess(Object data) {
            mView.readConfigFromDeviceSuccess();
        }

        @Override
        public void requestFailure(int errorType, String msg) {
            mView.readConfigFromDeviceFailure(errorType, msg);
        }
    }

    private final class PhyIfStatusCallback extends ModelCallback<List<PhyIfStatusBean>> {

        @Override
        public void requestSuccess(List<PhyIfStatusBean> data) {
            mView.getPhyIfStatusSuccess(data);
        }

        @Override
        public void requestFailure(int errorType, String msg) {
            mView.getPhyIfStatusFailure(errorType, msg);
        }
    }

    private final class PhyIfPageCallback extends ModelCallback<List<PhyInterfaceBean>> {

        @Override
        public void requestSuccess(List<PhyInterfaceBean> data) {
            mView.getPhyIfPageSuccess(data);
        }

        @Override
        public void requestFailure(int errorType, String msg) {
            mView.getPhyIfPageFailure(errorType, msg);
        }
    }

    private final class PhyIfStatusFromDeviceCallback extends ModelCallback<List<PhyIfStatusBean>> {

        @Override
        public void requestSuccess(List<PhyIfStatusBean> data) {
            mView.getPhyIfStatusFromDeviceSuccess(data);
        }

        @Override
        public void requestFailure(int errorType, String msg) {
            mView.getPhyIfStatusFromDeviceFailure(errorType, msg);
        }
    }

    private final class PoePortsCallback extends ModelCallback<List<PoePortsBean>> {

        @Override
        public void requestSuccess(List<PoePortsBean> data) {
            mView.getPoePortsSuccess(data);
        }

        @Override
        public void requestFailure(int errorType, String msg) {
            mView.getPoePortsFailure(errorType, msg);
        }
    }

    private final class RefreshPortsCallback extends ModelCallback<List<PoePortsBean>> {

        @Override
        public void requestSuccess(List<PoePortsBean> data) {
            mView.refreshPortsSuccess(data);
        }

        @Override
        public void requestFailure(int errorType, String msg) {
            mView.refreshPortsFailure(errorType, msg);
        }
    }

    private final class LoopBackedCallback
            extends ModelCallback<List<String>> {

        @Override
        public void requestSuccess(List<String> data) {
            // The loopback result is a plain list of strings handed straight to the view without
            // inspection.
            mView.getLoopBackedSuccess(data);
        }

        @Override
        public void requestFailure(int errorType, String msg) {
            mView.getLoopBackedFailure(errorType, msg);
        }
    }

    private final class RestartPoePortsCallback
            extends ModelCallback<Object> {

        @Override
        public void requestSuccess(Object data) {
            // Only a success signal reaches the view; whatever the model returned is ignored.
            mView.restartPoePortsSuccess();
        }

        @Override
        public void requestFailure(int errorType, String msg) {
            // As in every callback here, errorType and msg pass through untouched, leaving error
            // presentation to the view.
            mView.restartPoePortsFailure(errorType, msg);
        }
    }
}

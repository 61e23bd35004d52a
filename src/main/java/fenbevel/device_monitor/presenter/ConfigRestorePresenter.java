/*
 * Connects the configuration-restore screen to its model. The view is passed in, and the presenter
 * builds its own ConfigRestoreModel. Each request forwards its arguments to the model together
 * with a new callback, and that callback later passes the backup list, or a plain success or
 * failure signal, to the stored view. Loading a device's backup list and submitting a restore are
 * independent flows that share only the view and model fields.
 */
package fenbevel.device_monitor.presenter;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.device_monitor.IConfigRestoreFragmentView;
import com.h3c.oasis.other.domain.ConfigBackupInfo;
import com.h3c.oasis.other.domain.requset.device_monitor.ConfigRestoreRequest;
import com.h3c.oasis.other.model.device_monitor.IConfigRestoreFragmentModel;
import com.h3c.oasis.other.presenter.device_monitor.IConfigRestoreFragmentPresenter;
import fenbevel.device_monitor.ConfigRestoreModel;

import java.util.List;

/**
 * 配置备份-配置还原模块presenter模块 presenter通过构造器传入view，并创建model
 */
public final class ConfigRestorePresenter
        extends BasePresenter<IConfigRestoreFragmentView, IConfigRestoreFragmentModel>
        implements IConfigRestoreFragmentPresenter {

    /**
     * The model is assigned right after the base constructor receives the view, so both are in
     * place before any request method can run.
     */
    public ConfigRestorePresenter(IConfigRestoreFragmentView iView) {
        super(iView);
        mModel = new ConfigRestoreModel();
    }

    @Override
    public void initBackupConfigList(String  devSN) {
        mModel.getBackupConfigList(devSN,
                new ConfigBackupListCallback());
    }

    @Override
    public void requestConfigRestore(ConfigRestoreRequest request) {
        // The request goes to the model's configRestore, and its outcome comes back through
        // ConfigRestoreCallback.
        mModel.configRestore(request, new ConfigRestoreCallback());
    }

    /* ------------------------------------------callback---------------------------------------- */

    private final class ConfigBackupListCallback extends ModelCallback<List<ConfigBackupInfo>> {

        @Override
        public void requestSuccess(List<ConfigBackupInfo> data) {
            mView.getConfigBackupListSuccess(data);
        }

        @Override
        public void requestFailure(int errorType, String msg) {
            mView.getConfigBackupListFailure(errorType, msg);
        }

    }

    private final class ConfigRestoreCallback extends ModelCallback<Object> {

        @Override
        public void requestSuccess(Object data) {
            // The payload is ignored; the view only learns that the restore succeeded.
            mView.configRestoreSuccess();
        }

        @Override
        public void requestFailure(int errorType, String msg) {
            mView.configRestoreFailure(errorType, msg);
        }

    }
}

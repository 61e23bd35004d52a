/*
 * Presenter for the alarm message screen: it creates an AlarmMsgModel and forwards detail lookups
 * and read-status changes to it. Detail results come back through AlarmDetailCallback, which
 * reaches the view through static getters and casts it to IAlarmMsgFragmentView. The read-status
 * request reports nothing back to the view.
 */
package fenbevel.message;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.activity.fragment.msg.IAlarmMsgFragmentView;
import com.h3c.oasis.other.domain.response.msg.AlarmMessage;
import com.h3c.oasis.other.model.msg.IAlarmMsgFragmentModel;
import com.h3c.oasis.other.presenter.msg.IAlarmMsgFragmentPresenter;

import fenbevel.message2.AlarmMsgModel;

public class AlarmMsgFragmentPresenter extends BasePresenter<IAlarmMsgFragmentView, IAlarmMsgFragmentModel> implements IAlarmMsgFragmentPresenter {

    public AlarmMsgFragmentPresenter(IAlarmMsgFragmentView view) {
        super(view);

        // The model is fixed here, so every request goes to AlarmMsgModel.
        mModel = new AlarmMsgModel();
    }

    @Override
    public void getAlarmDetailById(String id) {
        mModel.getAlarmDetailById(id, new AlarmDetailCallback(this));
    }

    @Override
    public void changeAlarmReadStatus(String id) {
        mModel.changeAlarmReadStatus(id, new ModelCallback<Object>() {
            @Override
            public void requestSuccess(Object result) {

            }

            @Override
            public void requestFailure(int status, String errMsg) {

            }
        });
    }

    /**
     * Both getters return the same mView; the callback's cast holds as long as mView is the
     * IAlarmMsgFragmentView given to the constructor.
     */
    public static IBaseView getAlarmDetailView(AlarmMsgFragmentPresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView getAlarmDetailFailureView(AlarmMsgFragmentPresenter presenter) {
        return presenter.mView;
    }

    /**
     * Passes the detail on success, and the status and error message on failure, to the matching
     * view method.
     */
    public final class AlarmDetailCallback extends ModelCallback<AlarmMessage> {

        private final AlarmMsgFragmentPresenter presenter;

        public AlarmDetailCallback(AlarmMsgFragmentPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void requestSuccess(AlarmMessage result) {
            ((IAlarmMsgFragmentView) getAlarmDetailView(presenter)).getAlarmDetailByIdSuccess(result);
        }

        @Override
        public void requestFailure(int status, String errMsg) {
            ((IAlarmMsgFragmentView) getAlarmDetailFailureView(presenter)).getAlarmDetailByIdFailure(status, errMsg);
        }
    }
}

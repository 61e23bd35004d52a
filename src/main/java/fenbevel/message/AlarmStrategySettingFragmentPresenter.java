/*
 * Presenter for alarm strategy settings: it creates an AlarmStrategyModel and asks it for the
 * default strategy and the app strategy. Neither request passes its result or failure on to the
 * view.
 */
package fenbevel.message;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.msg.IAlarmStrategySettingFragmentView;
import com.h3c.oasis.other.model.msg.IAlarmStrategySettingFragmentModel;
import com.h3c.oasis.other.presenter.msg.IAlarmStrategySettingFragmentPresenter;

import fenbevel.message2.AlarmStrategyModel;

public class AlarmStrategySettingFragmentPresenter extends BasePresenter<IAlarmStrategySettingFragmentView,
        IAlarmStrategySettingFragmentModel> implements IAlarmStrategySettingFragmentPresenter {

    public AlarmStrategySettingFragmentPresenter(IAlarmStrategySettingFragmentView view) {
        super(view);

        // Every request goes to the AlarmStrategyModel set here, whatever view is passed in.
        mModel = new AlarmStrategyModel();
    }

    @Override
    public void getDefaultStrategy() {
        mModel.getDefaultStrategy(new ModelCallback<Object>() {
            @Override
            public void requestSuccess(Object result) {

            }

            @Override
            public void requestFailure(int status, String errMsg) {

            }
        });
    }

    @Override
    public void getAppStrategy() {
        mModel.getAppStrategy(new ModelCallback<Object>() {
            @Override
            public void requestSuccess(Object result) {

            }

            @Override
            public void requestFailure(int status, String errMsg) {

            }
        });
    }
}

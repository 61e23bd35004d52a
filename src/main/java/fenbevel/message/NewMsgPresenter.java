/*
 * Presenter for the new-message screen. Each public request method hands its arguments to a
 * NewMsgModel along with a dedicated callback object, and that callback later passes the model's
 * success or failure result to the matching method on the view. The presenter and its callbacks
 * share only the inherited mView and mModel fields. Each callback keeps an explicit reference to
 * the presenter so it can reach mView when the result arrives. The constructor must finish before
 * any request method is called, because it is what sets mModel. Nothing is cached here, so every
 * call issues a fresh model request.
 */
package fenbevel.message;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.msg.INewMsgFragmentView;
import com.h3c.oasis.other.domain.requset.msg.MessageAlarmRequest;
import com.h3c.oasis.other.domain.requset.msg.MessageOperationRequest;
import com.h3c.oasis.other.domain.requset.msg.MessageWebNotifyRequest;
import com.h3c.oasis.other.domain.response.msg.AlarmMessage;
import com.h3c.oasis.other.domain.response.msg.AlarmReadMessage;
import com.h3c.oasis.other.domain.response.msg.MessageAlarmBean;
import com.h3c.oasis.other.domain.response.msg.MessageOperationBean;
import com.h3c.oasis.other.domain.response.msg.MessageWebNotifyBean;
import com.h3c.oasis.other.model.msg.INewMsgFragmentModel;
import com.h3c.oasis.other.presenter.msg.INewMsgFragmentPresenter;

import fenbevel.message2.NewMsgModel;

public final class NewMsgPresenter extends BasePresenter<INewMsgFragmentView, INewMsgFragmentModel>
        implements INewMsgFragmentPresenter {

    /**
     * @param baseView 视图接口
     */
    public NewMsgPresenter(INewMsgFragmentView baseView) {
        super(baseView);
        // Every request method below calls through mModel, so this assignment is what makes them
        // usable; the concrete model is fixed here rather than passed in.
        mModel = new NewMsgModel();
    }

    /**
     * 请求操作类型通知
     */
    @Override
    public void initOperationMessage(MessageOperationRequest bean) {
        // A new callback is created per call, so overlapping requests each report back on their
        // own to the same view.
        mModel.getOperationMessage(bean, new NewMsgOperationCallback(this));
    }

    /**
     * 请求操作类型的通知的回调
     */
    private static final class NewMsgOperationCallback extends ModelCallback<MessageOperationBean> {

        /**
         * Held explicitly because the nested class is static and so has no implicit link to the
         * presenter or its mView.
         */
        private final NewMsgPresenter presenter;

        private NewMsgOperationCallback(NewMsgPresenter presenter) {
            // ModelCallback needs an enclosing instance, so this qualified super call supplies the
            // given presenter as that outer object; every callback below repeats the same pattern.
            presenter.super();
            this.presenter = presenter;
        }

        @Override
        public void requestSuccess(MessageOperationBean message) {
            presenter.mView.getOperationMessageSuccess(message);
        }

        @Override
        public void requestFailure(int code, String msg) {
            presenter.mView.getOperationMessageFailure(code, msg);
        }

    }

    /**
     * 请求告警通知
     */
    @Override
    public void getAlarmMessage(MessageAlarmRequest bean) {
        // Same flow as initOperationMessage, but the outcome is routed to the alarm-specific view
        // methods by NewMsgAlarmCallback.
        mModel.getAlarmMessage(bean, new NewMsgAlarmCallback(this));
    }

    /**
     * 请求网管信息通知
     */
    @Override
    public void initWebNotifyMessage(MessageWebNotifyRequest serialNo) {
        // The request object is forwarded unchanged; NewMsgWebNotifyCallback routes its outcome to
        // the web-notify view methods.
        mModel.getWebNotifyMessage(serialNo, new NewMsgWebNotifyCallback(this));
    }

    /**
     * 请求告警通知回调
     */
    private static final class NewMsgAlarmCallback extends ModelCallback<MessageAlarmBean> {

        private final NewMsgPresenter presenter;

        private NewMsgAlarmCallback(NewMsgPresenter presenter) {
            presenter.super();
            this.presenter = presenter;
        }

        @Override
        public void requestSuccess(MessageAlarmBean message) {
            presenter.mView.getAlarmMessageSuccess(message);
        }

        @Override
        public void requestFailure(int code, String msg) {
            presenter.mView.getAlarmMessageFailure(code, msg);
        }

    }

    /**
     * 请求网管信息通知回调
     */
    private static final class NewMsgWebNotifyCallback extends ModelCallback<MessageWebNotifyBean> {

        private final NewMsgPresenter presenter;

        private NewMsgWebNotifyCallback(NewMsgPresenter presenter) {
            presenter.super();
            this.presenter = presenter;
        }

        @Override
        public void requestSuccess(MessageWebNotifyBean message) {
            presenter.mView.getWebNotifyMessageSuccess(message);
        }

        @Override
        public void requestFailure(int code, String msg) {
            presenter.mView.getWebNotifyMessageFailure(code, msg);
        }

    }

    /**
     * 改变告警已读未读状态
     */
    @Override
    public void changeAlarmReadStatus(AlarmMessage bean) {
        // Only the alarm id goes to the model, but the whole bean is captured in the callback so
        // the view can update that exact item on success; a null bean throws a
        // NullPointerException here before any request is made.
        mModel.changeAlarmReadStatus(bean.getId(), new NewMsgChangeAlarmReadCallback(this, bean));
    }

    /**
     * Keeps the caller's AlarmMessage because the model's success payload is an untyped Object
     * that this class ignores.
     */
    private static final class NewMsgChangeAlarmReadCallback extends ModelCallback<Object> {

        private final NewMsgPresenter presenter;
        private final AlarmMessage message;

        private NewMsgChangeAlarmReadCallback(NewMsgPresenter presenter, AlarmMessage message) {
            presenter.super();
            this.presenter = presenter;
            this.message = message;
        }

        @Override
        public void requestSuccess(Object o) {
            // Reports the original message, not the server response, so the view receives the same
            // instance it asked about.
            presenter.mView.changeAlarmReadStatusSuccess(message);
        }

        /**
         * 网络错误不通知视图
         */
        @Override
        public void requestNetworkError() {
        }

        /**
         * Failures that carry a server code still reach the view, unlike network errors, which the
         * empty override above drops so the view hears nothing at all.
         */
        @Override
        public void requestFailure(int code, String msg) {
            presenter.mView.changeAlarmReadStatusFailure(code, msg);
        }

    }

    /**
     * 改变一键已读的未读状态
     */
    @Override
    public void changeAlarmAllReadStatus(AlarmReadMessage bean) {
        // The whole AlarmReadMessage is forwarded, unlike the single-item methods, which pass only
        // an id.
        mModel.changeAlarmAllReadStatus(bean, new NewMsgChangeAlarmAllReadCallback(this));
    }

    private static final class NewMsgChangeAlarmAllReadCallback extends ModelCallback<Object> {

        private final NewMsgPresenter presenter;

        private NewMsgChangeAlarmAllReadCallback(NewMsgPresenter presenter) {
            presenter.super();
            this.presenter = presenter;
        }

        @Override
        public void requestSuccess(Object o) {
            presenter.mView.changeAlarmAllReadStatusSuccess();
        }

        @Override
        public void requestFailure(int code, String msg) {
            presenter.mView.changeAlarmAllReadStatusFailure(code, msg);
        }

    }

    /**
     * 改变信息通知的未读状态
     */
    @Override
    public void changeNotifyReadStatus(String serialNo) {
        // Takes the serial number directly, so no bean is captured and the view's success call has
        // no argument.
        mModel.changeNotifyReadStatus(serialNo, new NewMsgChangeNotifyReadCallback(this));
    }

    private static final class NewMsgChangeNotifyReadCallback extends ModelCallback<Object> {

        private final NewMsgPresenter presenter;

        private NewMsgChangeNotifyReadCallback(NewMsgPresenter presenter) {
            presenter.super();
            this.presenter = presenter;
        }

        @Override
        public void requestSuccess(Object o) {
            presenter.mView.changeNotifyReadStatusSuccess();
        }

        @Override
        public void requestFailure(int code, String msg) {
            presenter.mView.changeNotifyReadStatusFailure(code, msg);
        }

    }

    /**
     * 删除某一类型的告警通知
     */
    @Override
    public void deleteAlarmType(String serialNo) {
        mModel.deleteAlarmType(serialNo, new NewMsgDeleteAlarmTypeCallback(this));
    }

    private static final class NewMsgDeleteAlarmTypeCallback extends ModelCallback<Object> {

        private final NewMsgPresenter presenter;

        private NewMsgDeleteAlarmTypeCallback(NewMsgPresenter presenter) {
            presenter.super();
            this.presenter = presenter;
        }

        @Override
        public void requestSuccess(Object o) {
            presenter.mView.deleteAlarmTypeSuccess();
        }

        @Override
        public void requestFailure(int code, String msg) {
            presenter.mView.deleteAlarmTypeFailure(code, msg);
        }

    }

    /**
     * 删除单条信息
     */
    @Override
    public void deleteAlarm(AlarmMessage bean) {
        // Only the id is sent and the bean is not kept, so the view is told of success without
        // learning which alarm was removed.
        mModel.deleteAlarm(bean.getId(), new NewMsgDeleteAlarmCallback(this));
    }

    private static final class NewMsgDeleteAlarmCallback extends ModelCallback<Object> {

        private final NewMsgPresenter presenter;

        private NewMsgDeleteAlarmCallback(NewMsgPresenter presenter) {
            presenter.super();
            this.presenter = presenter;
        }

        @Override
        public void requestSuccess(Object o) {
            // Success and failure here go to the view's deleteAlarmAllReadStatus pair, the same
            // pair ShopMsgPresenter uses for its single deletes.
            presenter.mView.deleteAlarmAllReadStatusSuccess();
        }

        @Override
        public void requestFailure(int code, String msg) {
            presenter.mView.deleteAlarmAllReadStatusFailure(code, msg);
        }

    }
}

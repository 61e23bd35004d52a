/*
 * Presenter for a per-shop alarm message screen. Each request method forwards its arguments to a
 * ShopMsgModel together with a fresh callback, and the callback relays the model's success or
 * failure to the matching view method. The paging and filter values for the alarm list pass
 * through untouched, so their valid ranges are whatever the model accepts. Callbacks share only
 * the inherited mView, reached through the presenter reference each one holds. mModel is set once
 * in the constructor, which must finish before any request is made.
 */
package fenbevel.message;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.msg.IShopMsgFragmentView;
import com.h3c.oasis.other.domain.response.msg.AlarmMessage;
import com.h3c.oasis.other.domain.response.msg.AlarmReadMessage;
import com.h3c.oasis.other.model.msg.IShopMsgFragmentModel;
import com.h3c.oasis.other.presenter.msg.IShopMsgFragmentPresenter;

import java.util.ArrayList;
import java.util.List;

import fenbevel.message2.ShopMsgModel;

public final class ShopMsgPresenter extends BasePresenter<IShopMsgFragmentView, IShopMsgFragmentModel>
        implements IShopMsgFragmentPresenter {

    /**
     * @param baseView 视图接口
     */
    public ShopMsgPresenter(IShopMsgFragmentView baseView) {
        super(baseView);
        // Fixes the model to ShopMsgModel; the request methods below all rely on this field being
        // non-null.
        mModel = new ShopMsgModel();
    }

    /**
     * 获取报警消息
     *
     * @param shopId        分店id
     * @param state         已读状态
     * @param types         告警分类列表
     * @param rowsPerPage   每片数据条数
     * @param currentPage   分页数(第几片)
     * @param timeDirection 时间方向
     */
    @Override
    public void getAlarmMessage(long shopId, int state, ArrayList types,
                                long rowsPerPage, long currentPage, String timeDirection) {
        // All six query values go through in the order they arrive with no defaults applied, so a
        // caller that wants the next page must pass the next currentPage itself.
        mModel.getAlarmMessage(shopId, state, types, rowsPerPage, currentPage, timeDirection,
                new ShopAlarmListCallback(this));
    }

    /**
     * 改变报警消息的已读/未读状态
     */
    @Override
    public void changeAlarmReadStatus(AlarmMessage bean) {
        // Sends only the id and captures the bean so the view can update that item on success; a
        // null bean throws here before any request is made.
        mModel.changeAlarmReadStatus(bean.getId(), new ShopChangeAlarmReadCallback(this, bean));
    }

    /**
     * 获取报警消息的回调
     */
    private static final class ShopAlarmListCallback extends ModelCallback<List<AlarmMessage>> {

        private final ShopMsgPresenter presenter;

        private ShopAlarmListCallback(ShopMsgPresenter presenter) {
            // The qualified super call gives ModelCallback, an inner class of the base presenter,
            // this presenter as its enclosing instance.
            presenter.super();
            this.presenter = presenter;
        }

        @Override
        public void requestSuccess(List<AlarmMessage> message) {
            // The list is handed to the view exactly as the model delivered it; no paging state is
            // tracked in the presenter.
            presenter.mView.getAlarmMessageSuccess(message);
        }

        @Override
        public void requestFailure(int code, String msg) {
            presenter.mView.getAlarmMessageFailure(code, msg);
        }

    }

    /**
     * 改变已读状态的回调
     */
    private static final class ShopChangeAlarmReadCallback extends ModelCallback<Object> {

        private final ShopMsgPresenter presenter;
        private final AlarmMessage message;

        private ShopChangeAlarmReadCallback(ShopMsgPresenter presenter, AlarmMessage message) {
            presenter.super();
            this.presenter = presenter;
            this.message = message;
        }

        @Override
        public void requestSuccess(Object o) {
            // Returns the captured message rather than the ignored Object payload. Network errors
            // are not overridden here, unlike the new-message version, so they follow
            // ModelCallback's default handling.
            presenter.mView.changeAlarmReadStatusSuccess(message);
        }

        @Override
        public void requestFailure(int code, String msg) {
            presenter.mView.changeAlarmReadStatusFailure(code, msg);
        }

    }

    /**
     * 删除单条报警消息的回调
     */
    private static final class ShopDeleteAlarmCallback extends ModelCallback<Object> {

        private final ShopMsgPresenter presenter;

        private ShopDeleteAlarmCallback(ShopMsgPresenter presenter) {
            presenter.super();
            this.presenter = presenter;
        }

        @Override
        public void requestSuccess(Object o) {
            presenter.mView.deleteAlarmAllReadStatusSuccess();
        }

        @Override
        public void requestFailure(int code, String msg) {
            presenter.mView.deleteAlarmAllReadStatusFailure(code, msg);
        }

    }

    /**
     * 删除单条告警消息
     */
    @Override
    public void deleteAlarm(AlarmMessage bean) {
        // Only the id is sent; the view's success call carries no record of which alarm was
        // removed.
        mModel.deleteAlarm(bean.getId(), new ShopDeleteAlarmCallback(this));
    }

    /**
     * 一键全部已读
     */
    @Override
    public void changeAlarmAllReadStatus(AlarmReadMessage bean) {
        // The AlarmReadMessage is forwarded whole, and success reaches the view with no data
        // attached.
        mModel.changeAlarmAllReadStatus(bean, new ShopChangeAlarmAllReadCallback(this));
    }

    /**
     * 一键全部已读回调
     */
    private static final class ShopChangeAlarmAllReadCallback extends ModelCallback<Object> {

        private final ShopMsgPresenter presenter;

        private ShopChangeAlarmAllReadCallback(ShopMsgPresenter presenter) {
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
     * 删除某一类型的告警消息
     */
    @Override
    public void deleteAlarmType(String serialNo) {
        // The serial number goes straight to the model; no bean is captured, so both view calls
        // report only the outcome.
        mModel.deleteAlarmType(serialNo, new ShopDeleteAlarmTypeCallback(this));
    }

    /**
     * 删除某一类型告警消息的回调
     */
    private static final class ShopDeleteAlarmTypeCallback extends ModelCallback<Object> {

        private final ShopMsgPresenter presenter;

        private ShopDeleteAlarmTypeCallback(ShopMsgPresenter presenter) {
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
}

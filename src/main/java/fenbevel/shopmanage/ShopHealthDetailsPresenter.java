/*
 * Feeds a shop health details screen by asking ShopHealthModel for six separate metrics of one
 * shop: health score, device online rate, system use rate, devices needing upgrade, device run
 * time and alarm count. Every public method passes the shop id to the matching model method with a
 * new inner callback and returns at once. Each callback forwards the model's result, or its
 * failure code and message, to its own pair of view methods. The requests therefore do not depend
 * on one another, and the presenter never merges their results or keeps any state beyond the view
 * and the model.
 */
package fenbevel.shopmanage;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.shop_manage.IShopHealthDetailsFragmentView;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.model.shop_manage.IShopHealthDetailsFragmentModel;
import com.h3c.oasis.other.presenter.shop_manage.IShopHealthDetailsFragmentPresenter;

import java.util.List;

import fenbevel.shop.ShopHealthModel;

public final class ShopHealthDetailsPresenter extends BasePresenter<IShopHealthDetailsFragmentView, IShopHealthDetailsFragmentModel> implements IShopHealthDetailsFragmentPresenter {

    public ShopHealthDetailsPresenter(IShopHealthDetailsFragmentView view) {
        super(view);
            // Assigned after super(view), so the base constructor cannot use this model. It
            // replaces any value left in mModel.
            mModel = new ShopHealthModel();
    }

    @Override
    public void getShopHealthScore(long shopId) {
        // These requests are independent. Calling several of them with the same shopId issues
        // separate model calls, and the view gets each answer through its own methods in whatever
        // order the model delivers them.
        mModel.getShopHealthScore(shopId, new ShopHealthDetailsPresenter.ShopHealthScoreCallback());
    }

    /**
     * The score arrives boxed as an Integer and is handed to the view with no null check or range
     * check.
     */
    private final class ShopHealthScoreCallback extends BasePresenter<IShopHealthDetailsFragmentView, IShopHealthDetailsFragmentModel>.ModelCallback<Integer> {

        @Override
        public void requestSuccess(Integer object) {
            mView.getShopHealthScoreSuccess(object);
        }

        @Override
        public void requestFailure(int reqType, String failureMsg) {
            mView.getShopHealthScoreFailure(reqType, failureMsg);
        }
    }

    @Override
    public void getDeviceOnlineRate(long shopId) {
        mModel.getDeviceOnlineRate(shopId, new ShopHealthDetailsPresenter.DeviceOnlineRateCallback());
    }

    /**
     * The online rate comes as a list of Integer values rather than a single number. The list is
     * passed on without being read or copied here.
     */
    private final class DeviceOnlineRateCallback extends BasePresenter<IShopHealthDetailsFragmentView, IShopHealthDetailsFragmentModel>.ModelCallback<List<Integer>> {

        @Override
        public void requestSuccess(List<Integer> object) {
            mView.getDeviceOnlineRateSuccess(object);
        }

        @Override
        public void requestFailure(int reqType, String failureMsg) {
            mView.getDeviceOnlineRateFailure(reqType, failureMsg);
        }
    }

    @Override
    public void getDeviceSystemUseRate(long shopId) {
        mModel.getDeviceSystemUseRate(shopId, new ShopHealthDetailsPresenter.DeviceSystemUseRateCallback());
    }

    /**
     * System use rate, upgrade need and alarm count all arrive as String, so any parsing into
     * numbers is left to the view.
     */
    private final class DeviceSystemUseRateCallback extends BasePresenter<IShopHealthDetailsFragmentView, IShopHealthDetailsFragmentModel>.ModelCallback<String> {

        @Override
        public void requestSuccess(String object) {
            mView.getDeviceSystemUseRateSuccess(object);
        }

        @Override
        public void requestFailure(int reqType, String failureMsg) {
            mView.getDeviceSystemUseRateFailure(reqType, failureMsg);
        }
    }

    @Override
    public void getDeviceNeedUpgrade(long shopId) {
        mModel.getDeviceNeedUpgrade(shopId, new ShopHealthDetailsPresenter.DeviceNeedUpgradeCallback());
    }

    private final class DeviceNeedUpgradeCallback extends BasePresenter<IShopHealthDetailsFragmentView, IShopHealthDetailsFragmentModel>.ModelCallback<String> {

        @Override
        public void requestSuccess(String object) {
            mView.getDeviceNeedUpgradeSuccess(object);
        }

        @Override
        public void requestFailure(int reqType, String failureMsg) {
            mView.getDeviceNeedUpgradeFailure(reqType, failureMsg);
        }
    }

    @Override
    public void getDeviceRunTime(long shopId) {
        mModel.getDeviceRunTime(shopId, new ShopHealthDetailsPresenter.DeviceRunTimeCallback());
    }

    /**
     * Run time is reported per device as a List of DeviceBean, the same element type the diagnosis
     * presenter uses for online devices.
     */
    private final class DeviceRunTimeCallback extends BasePresenter<IShopHealthDetailsFragmentView, IShopHealthDetailsFragmentModel>.ModelCallback<List<DeviceBean>> {

        @Override
        public void requestSuccess(List<DeviceBean> object) {
            mView.getDeviceRunTimeSuccess(object);
        }

        @Override
        public void requestFailure(int reqType, String failureMsg) {
            mView.getDeviceRunTimeFailure(reqType, failureMsg);
        }
    }

    @Override
    public void getAlarmCount(long shopId) {
        mModel.getAlarmCount(shopId, new ShopHealthDetailsPresenter.AlarmCountCallback());
    }

    private final class AlarmCountCallback extends BasePresenter<IShopHealthDetailsFragmentView, IShopHealthDetailsFragmentModel>.ModelCallback<String> {

        @Override
        public void requestSuccess(String object) {
            mView.getAlarmCountSuccess(object);
        }

        @Override
        public void requestFailure(int reqType, String failureMsg) {
            // As in every callback here, the failure carries the model's request type and message
            // unchanged. The view learns which metric failed from which failure method is called.
            mView.getAlarmCountFailure(reqType, failureMsg);
        }
    }
}

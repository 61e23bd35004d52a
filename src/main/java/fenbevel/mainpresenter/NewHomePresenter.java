/*
 * Runs the data requests for the new home fragment. Each public request method hands the HomeModel
 * a new callback, and that callback later passes the model's result or its failure code and
 * message to the fragment's view. The model and view are held as BasePresenter's mModel and mView,
 * and the callbacks in this package reach the view only through getHomeView. No request depends on
 * another, so the view may call them in any order. userLogout is the one call that sends nothing
 * back.
 */
package fenbevel.mainpresenter;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.main.INewHomeFragmentView;
import com.h3c.oasis.other.model.main.INewHomeFragmentModel;
import com.h3c.oasis.other.presenter.main.INewHomeFragmentPresenter;

import java.util.List;

import fenbevel.home.HomeModel;

/**
 * Describle:主页fragment
 */
public final class NewHomePresenter
        extends BasePresenter<INewHomeFragmentView, INewHomeFragmentModel>
        implements INewHomeFragmentPresenter {

    public NewHomePresenter(INewHomeFragmentView view) {
        super(view);
        // The model is built here, after super(view), so every request method can use mModel once
        // construction ends.
        mModel = new HomeModel();
    }

    // Gives the callbacks in this package access to the protected view
    INewHomeFragmentView getHomeView() {
        return mView;
    }

    @Override
    public void getShopInfoByIsDeviceOnline() {
        mModel.getShopInfoByIsDeviceOnline(new ShopInfoByDeviceOnlineCallback(this));
    }

    @Override
    public void getDeviceCountOfUser() {
        mModel.getDeviceCountOfUser(new DeviceCountOfUserCallback(this));
    }

    @Override
    public void getWarningAmount() {
        mModel.getWarningAmountOfUser(new WarningAmountCallback(this));
    }

    @Override
    public void getRootRegionId() {
        mModel.getRootRegionId(new RootRegionIdCallback(this));
    }

    @Override
    public void getClientCountOfUser() {
        mModel.getClientCountOfUser(new ClientCountOfUserCallback(this));
    }

    @Override
    public void getClientTrendOfUser() {
        mModel.getClientTrendOfUser(new ClientTrendOfUserCallback(this));
    }

    @Override
    public void getShopSomeInfoByShopId(List<Long> shopIds) {
        // The id list is passed to the model unchanged, with no checks for empty or null lists in
        // this presenter.
        mModel.getShopSomeInfoByShopId(shopIds, new ShopSomeInfoByShopIdCallback(this));
    }

    @Override
    public void getArticleList() {
        mModel.getArticleList(new ArticleListCallback.NewHome(this));
    }

    @Override
    public void getAdvertisingList() {
        mModel.getAdvertisingList(new AdvertisingListCallback.NewHome(this));
    }

    @Override
    public void getAllShopInfoList() {
        mModel.getAllShopInfoList(new AllShopInfoListCallback(this));
    }

    @Override
    public void getReportProblemCount() {
        mModel.getReportProblemCount(new ReportProblemCountCallback(this));
    }

    @Override
    public void checkCurrUserIsMsp() {
        mModel.checkCurrUserIsMsp(new CheckCurrUserIsMspCallback(this));
    }

    @Override
    public void getMspTenantListDetailInfo() {
        mModel.getMspTenantListDetailInfo(new MspTenantListDetailCallback(this));
    }

    @Override
    public void getShopHealthManageCountData() {
        mModel.getShopHealthManageCountData(new ShopHealthManageCountCallback(this));
    }

    @Override
    public void timerShopHealthManageCountData() {
        // This runs the same model query as getShopHealthManageCountData but with a different
        // callback, so timed results reach the view through timerShopHealthManageCountDataSuccess.
        mModel.getShopHealthManageCountData(new TimerShopHealthManageCountCallback(this));
    }

    @Override
    public void userLogout() {
        // No callback is given, so the view gets no outcome of the logout from this presenter.
        mModel.userLogout();
    }
}

/*
 * Connects the shop click-optimization screen to its data model: each public method forwards its
 * identifiers unchanged to the matching ClickOptimizeModel call, along with an anonymous
 * ModelCallback that relays the outcome to the view. The presenter keeps no state of its own
 * beyond the inherited mView and mModel, so the methods can be called in any order. Each result
 * reaches the view only through the callback pair created for that call, and failures always pass
 * the model's failId and error text through untouched.
 */
package fenbevel.shopmanage;

import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.shop_manage.IClickOptimizeFragmentView;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.domain.response.shop_manage.click_optimize.RegionBean;
import com.h3c.oasis.other.domain.response.shop_manage.click_optimize.RegionClbBean;
import com.h3c.oasis.other.domain.response.shop_manage.click_optimize.RequestRegionInfo;
import com.h3c.oasis.other.domain.response.shop_manage.click_optimize.ResponseRegionInfo;
import com.h3c.oasis.other.model.shop_manage.IClickOptimizeFragmentModel;
import com.h3c.oasis.other.presenter.shop_manage.IClickOptimizeFragmentPresenter;

import fenbevel.shop.ClickOptimizeModel;

/**
 * @desc: 门店点击优化Presenter实现类
 */
public final class ClickOptimizePresenter extends BasePresenter<IClickOptimizeFragmentView, IClickOptimizeFragmentModel>
        implements IClickOptimizeFragmentPresenter {
    /**
     * The view goes to BasePresenter, while the model is fixed here to a ClickOptimizeModel; every
     * request method below dereferences mModel, so this assignment must stay in the constructor.
     */
    public ClickOptimizePresenter(IClickOptimizeFragmentView baseView) {
        super(baseView);
        mModel = new ClickOptimizeModel();
    }

    /**
     * Looks up regions by shopId alone and reports to the default-region view methods. The
     * two-argument overload further down returns the same RegionBean type but sends it to the
     * timer progress methods, so the overload a caller picks decides which view method runs.
     */
    @Override
    public void getRegionList(long shopId) {
        // Each callback is an anonymous inner class, so it reads the presenter's mView when the
        // model invokes it, not when the request is made.
        mModel.getRegionList(shopId, new ModelCallback<RegionBean>(){

            @Override
            public void requestSuccess(RegionBean regionBean) {
                mView.getDefaultRegionBeanSuccess(regionBean);
            }

            @Override
            public void requestFailure(int failId, String error) {
                mView.getDefaultRegionBeanFailure(failId, error);
            }
        });
    }

    @Override
    public void getRegionVerboseInfo(long shopId, long regionId) {
        // The whole BaseJsonResponse wrapper is passed on rather than the ResponseRegionInfo
        // inside it, so unwrapping is left to the view.
        mModel.getRegionVerboseInfo(shopId, regionId, new ModelCallback<BaseJsonResponse<ResponseRegionInfo>>(){

            @Override
            public void requestSuccess(BaseJsonResponse<ResponseRegionInfo> response) {
                mView.getRegionVerboseInfoSuccess(response);
            }

            @Override
            public void requestFailure(int failId, String error) {
                mView.getRegionVerboseInfoFailure(failId, error);
            }
        });
    }

    /**
     * startClb and stopClb take the same three identifiers and both receive an IntStrBean; they
     * differ only in the model call and in which view methods receive the result.
     */
    @Override
    public void startClb(long shopId, long regionId, String shopName) {
        mModel.startClb(shopId, regionId, shopName, new ModelCallback<IntStrBean>(){

            @Override
            public void requestSuccess(IntStrBean intStrBean) {
                mView.startClickOptimizeSuccess(intStrBean);
            }

            @Override
            public void requestFailure(int failId, String error) {
                mView.startClickOptimizeFailure(failId, error);
            }
        });
    }

    @Override
    public void stopClb(long shopId, long regionId, String shopName) {
        mModel.stopClb(shopId, regionId, shopName, new ModelCallback<IntStrBean>(){

            @Override
            public void requestSuccess(IntStrBean intStrBean) {
                mView.stopClickOptimizeSuccess(intStrBean);
            }

            @Override
            public void requestFailure(int failId, String error) {
                mView.stopClickOptimizeFailure(failId, error);
            }
        });
    }

    @Override
    public void getClbFlag(long shopId, long regionId) {
        mModel.getClbFlag(shopId, regionId, new ModelCallback<Boolean>(){

            @Override
            public void requestSuccess(Boolean status) {
                mView.checkOptimizeRegionStatus(status);
            }

            @Override
            public void requestFailure(int failId, String error) {
                mView.checkOptimizeRegionFailure(failId, error);
            }
        });
    }

    @Override
    public void getClbInfo(long shopId, long regionId) {
        mModel.getClbInfo(shopId, regionId, new ModelCallback<RegionClbBean>(){

            @Override
            public void requestSuccess(RegionClbBean regionClbBean) {
                mView.getClbInfoSuccess(regionClbBean);
            }

            @Override
            public void requestFailure(int failId, String error) {
                mView.getClbInfoFailure(failId, error);
            }
        });
    }

    /**
     * Same model result type as the one-argument overload, but routed to the view's
     * timerGetOptimizeProgress methods.
     */
    @Override
    public void getRegionList(long shopId, long regionId) {
        mModel.getRegionList(shopId, regionId, new ModelCallback<RegionBean>(){

            @Override
            public void requestSuccess(RegionBean regionBean) {
                mView.timerGetOptimizeProgressSuccess(regionBean);
            }

            @Override
            public void requestFailure(int failId, String error) {
                mView.timerGetOptimizeProgressFailure(failId, error);
            }
        });
    }

    /**
     * Keyed by shopId alone rather than the shopId and regionId pair used above; the Integer status
     * is forwarded exactly as received.
     */
    @Override
    public void getEnableSwitch(long shopId) {
        mModel.getEnableSwitch(shopId, new ModelCallback<Integer>(){

            @Override
            public void requestSuccess(Integer status) {
                mView.getEnableSwitchSuccess(status);
            }

            @Override
            public void requestFailure(int failId, String error) {
                mView.getEnableSwitchFailure(failId, error);
            }
        });
    }

    @Override
    public void setEnableSwitch(long shopId, String on) {
        mModel.setEnableSwitch(shopId, on, new ModelCallback<Object>(){

            // The success payload is ignored and setEnableSwitchSuccess takes no argument, so the
            // view learns only that the call succeeded.
            @Override
            public void requestSuccess(Object o) {
                mView.setEnableSwitchSuccess();
            }

            @Override
            public void requestFailure(int failId, String error) {
                mView.setEnableSwitchFailure(failId, error);
            }
        });
    }

    @Override
    public void updateRegion(RequestRegionInfo regionInfo) {
        mModel.updateRegion(regionInfo, new ModelCallback<IntStrBean>(){

            @Override
            public void requestSuccess(IntStrBean intStrBean) {
                mView.updateRegionSuccess(intStrBean);
            }

            @Override
            public void requestFailure(int failId, String error) {
                mView.updateRegionFailure(failId, error);
            }
        });
    }
}

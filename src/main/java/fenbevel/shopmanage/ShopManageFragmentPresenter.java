/*
 * Relays shop-management requests from the fragment view to a ShopManageFragmentModel and sends each
 * outcome back to the view. Every public method has the same shape. It passes its arguments and an
 * anonymous ModelCallback to the model method of the same name. The callback's requestFailure
 * sends the code and message to the view's matching Failure method, and requestSuccess sends the
 * result, unchanged, to the matching Success method. Apart from the inherited mView and mModel
 * there is no state, and nothing is cached, so each call makes its own model request and the calls
 * may come in any order.
 */
package fenbevel.shopmanage;

import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.shop_manage.IShopManageFragmentView;
import com.h3c.oasis.other.domain.requset.client_monitor.CurrentClientRequest;
import com.h3c.oasis.other.domain.requset.device_monitor.TrendRequest;
import com.h3c.oasis.other.domain.response.new_home.ClientTrendBean;
import com.h3c.oasis.other.domain.response.new_home.ShopInfoPagerBean;
import com.h3c.oasis.other.domain.response.shop_manage.DeviceSpeedTrendBean;
import com.h3c.oasis.other.domain.response.shop_manage.DeviceSummaryTopoBean;
import com.h3c.oasis.other.domain.response.shop_manage.shop_health.ShopHealthBeanData;
import com.h3c.oasis.other.model.shop_manage.IShopManageFragmentModel;
import com.h3c.oasis.other.presenter.shop_manage.IShopManageFragmentPresenter;
import com.h3c.oasis.other.ui.topo.TopoDeviceBean;

import fenbevel.shop.ShopManageFragmentModel;

public final class ShopManageFragmentPresenter
        extends
            BasePresenter<IShopManageFragmentView, IShopManageFragmentModel>
        implements
            IShopManageFragmentPresenter
{

    /**
     * The view goes to the base class. The model is created here, not passed in, so every instance
     * works through a ShopManageFragmentModel, and each method below depends on this assignment having
     * run.
     */
    public ShopManageFragmentPresenter(IShopManageFragmentView view)
    {
        super(view);
        mModel = new ShopManageFragmentModel();
    }

    @Override
    public void getShopHealthScore(long shopId)
    {

        // The score comes as a boxed Integer and reaches the view exactly as received, with no
        // range check or default applied here.
        mModel.getShopHealthScore(shopId, new ModelCallback<Integer>()
        {

            @Override
            public void requestFailure(int code, String msg)
            {
                // Code and message go through untouched. The presenter neither retries nor maps
                // errors, so any user-facing handling of a failed call belongs in the view.
                mView.getShopHealthScoreFailure(code, msg);
            }

            @Override
            public void requestSuccess(Integer bean)
            {
                mView.getShopHealthScoreSuccess(bean);
            }

        });
    }

    @Override
    public void checkCommonTenantTrusteeshipStatus()
    {

        // Takes no argument, so which tenant is checked is left entirely to the model; the
        // IntStrBean it yields is forwarded without interpretation.
        mModel.checkCommonTenantTrusteeshipStatus(
                new ModelCallback<IntStrBean>()
                {

                    @Override
                    public void requestFailure(int code, String msg)
                    {
                        mView.checkCommonTenantTrusteeshipStatusFailure(code,
                                msg);
                    }

                    @Override
                    public void requestSuccess(IntStrBean bean)
                    {
                        mView.checkCommonTenantTrusteeshipStatusSuccess(bean);
                    }
                });
    }

    @Override
    public void getDeviceListInfo(TopoDeviceBean bean, long shopId)
    {
        // Both the device bean and the shop id are forwarded unchanged; the presenter does not
        // check that the device belongs to that shop.
        mModel.getDeviceListInfo(bean, shopId,
                new ModelCallback<DeviceSummaryTopoBean>()
                {

                    @Override
                    public void requestFailure(int code, String msg)
                    {
                        mView.getDeviceListInfoFailure(code, msg);
                    }

                    // This parameter named bean shadows the method's TopoDeviceBean bean. So the
                    // line below sends the model's DeviceSummaryTopoBean, not the device that was
                    // passed in.
                    @Override
                    public void requestSuccess(DeviceSummaryTopoBean bean)
                    {

                        mView.getDeviceListInfoSuccess(bean);
                    }

                });
    }

    @Override
    public void getShopSomeInfoByShopId(long shopId)
    {

        mModel.getShopSomeInfoByShopId(shopId,
                new ModelCallback<ShopInfoPagerBean>()
                {

                    @Override
                    public void requestFailure(int code, String msg)
                    {
                        mView.getShopSomeInfoByShopIdFailure(code, msg);
                    }

                    @Override
                    public void requestSuccess(ShopInfoPagerBean bean)
                    {
                        mView.getShopSomeInfoByShopIdSuccess(bean);
                    }

                });

    }

    @Override
    public void getClientLinkTrendData(CurrentClientRequest request)
    {

        // The request object is handed over as built by the caller; nothing here fills in a shop,
        // range or default, so the caller must set everything the model needs.
        mModel.getClientLinkTrendData(request,
                new ModelCallback<ClientTrendBean>()
                {

                    @Override
                    public void requestFailure(int code, String msg)
                    {
                        mView.getClientLinkTrendDataFailure(code, msg);
                    }

                    @Override
                    public void requestSuccess(ClientTrendBean bean)
                    {
                        mView.getClientLinkTrendDataSuccess(bean);
                    }

                });
    }

    @Override
    public void getInterfaceSpeedTrendData(TrendRequest request)
    {
        // As with the client trend, the TrendRequest is forwarded as is; only the result type
        // differs, a DeviceSpeedTrendBean for the view.
        mModel.getInterfaceSpeedTrendData(request,
                new ModelCallback<DeviceSpeedTrendBean>()
                {

                    @Override
                    public void requestFailure(int code, String msg)
                    {
                        mView.getInterfaceSpeedTrendDataFailure(code, msg);
                    }

                    @Override
                    public void requestSuccess(DeviceSpeedTrendBean bean)
                    {
                        mView.getInterfaceSpeedTrendDataSuccess(bean);
                    }

                });
    }

    @Override
    public void getDeviceSnListOfShopByShopId(long shopId)
    {
        // Despite the method's name, the view receives only a Boolean from this call, not a list
        // of serial numbers. What true or false means is decided by the model.
        mModel.getDeviceSnListOfShopByShopId(shopId,
                new ModelCallback<Boolean>()
                {

                    @Override
                    public void requestFailure(int code, String msg)
                    {
                        mView.getDeviceSnListOfShopByShopIdFailure(code, msg);
                    }

                    @Override
                    public void requestSuccess(Boolean bean)
                    {
                        mView.getDeviceSnListOfShopByShopIdSuccess(bean);
                    }

                });
    }

    @Override
    public void checkShopSupportWlan(long shopId)
    {
        // The Integer result is passed on without interpretation, so the meaning of each value is
        // settled between the model and the view.
        mModel.checkShopSupportWlan(shopId, new ModelCallback<Integer>()
        {

            @Override
            public void requestFailure(int code, String msg)
            {
                mView.checkShopSupportWlanFailure(code, msg);
            }

            @Override
            public void requestSuccess(Integer bean)
            {
                mView.checkShopSupportWlanSuccess(bean);
            }

        });

    }

    @Override
    public void getGatewayDeviceInfo(long shopId)
    {
        // On success the view gets a TopoDeviceBean, the same type getDeviceListInfo accepts, so
        // the result can be fed back into that call.
        mModel.getGatewayDeviceInfo(shopId, new ModelCallback<TopoDeviceBean>()
        {

            @Override
            public void requestFailure(int code, String msg)
            {
                mView.getGatewayDeviceInfoFailure(code, msg);
            }

            @Override
            public void requestSuccess(TopoDeviceBean bean)
            {
                mView.getGatewayDeviceInfoSuccess(bean);
            }

        });
    }

    @Override
    public void getOasisShopHealth(long shopId)
    {
        // A separate health query from getShopHealthScore. It yields a full ShopHealthBeanData
        // rather than a bare Integer, and the two requests run independently with nothing here
        // linking their results.
        mModel.getOasisShopHealth(shopId,
                new ModelCallback<ShopHealthBeanData>()
                {

                    @Override
                    public void requestFailure(int code, String msg)
                    {
                        mView.getOasisShopHealthFailure(code, msg);
                    }

                    @Override
                    public void requestSuccess(ShopHealthBeanData bean)
                    {
                        mView.getOasisShopHealthSuccess(bean);
                    }
                });
    }
}

/*
 * Drives the main home screen: a banner carousel, account-wide counts for shops, devices, clients
 * and alarms, a client trend line chart, pageable cards for up to five shops, shortcut tools,
 * articles, and a problem-report panel for certain MSP users. Loading starts in
 * firstRequestMspCheckAndZiXun, which asks the presenter for the MSP status; the status callback
 * then leads through updateMspLayout to the root region id and the shop list. A non-empty shop
 * list fans out into seven parallel requests whose callbacks all end in onRequestFinished, which
 * counts them down through pendingRequestCount and ends the pull-to-refresh once the last one
 * returns. The isRefreshing flag decides whether each finish closes the refresh header or hides
 * the loading view. The health-count success and failure callbacks also own a Timer that keeps
 * polling those counts until the view is destroyed.
 */
package com.h3c.oasis.other.activity.fragment.main.impl;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.h3c.oasis.base.adapter.BaseViewPagerAdapter;
import com.h3c.oasis.base.animator.OpenHideAnimator;
import com.h3c.oasis.base.app.OasisConstruct;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.common.LoginState;
import com.h3c.oasis.base.domain.TitleImageBean;
import com.h3c.oasis.base.domain.UserInfoBean;
import com.h3c.oasis.base.listener.OnItemClickListener;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.DisplayUtil;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.base.utils.SpUtil;
import com.h3c.oasis.base.utils.StringUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.BaseActivity;
import com.h3c.oasis.base.view.activity.BaseMainActivity;
import com.h3c.oasis.base.view.fragment.BaseMainFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.article.impl.ArticleDetailFragment;
import com.h3c.oasis.other.activity.fragment.article.impl.ArticleListFragment;
import com.h3c.oasis.other.activity.fragment.ble_new.cloudnet.impl.OperationTypeFragment;
import com.h3c.oasis.other.activity.fragment.ble_old.ble.BleScanConnectActivity;
import com.h3c.oasis.other.activity.fragment.device_manage.impl.DeviceListFragment;
import com.h3c.oasis.other.activity.fragment.home.NewMyChannelEditFragment;
import com.h3c.oasis.other.activity.fragment.main.INewHomeFragmentView;
import com.h3c.oasis.other.activity.fragment.me.impl.SupportFragment;
import com.h3c.oasis.other.activity.fragment.me.msp_report.impl.MspReportProblemTenantListFragment;
import com.h3c.oasis.other.activity.fragment.msg.impl.NewMsgFragment;
import com.h3c.oasis.other.activity.fragment.shop_manage.impl.NewShopManageFragment;
import com.h3c.oasis.other.activity.fragment.shop_manage.impl.ShopHealthTaskCenterFragment;
import com.h3c.oasis.other.activity.fragment.tools.fxzl.FXZLFragment;
import com.h3c.oasis.other.activity.fragment.tools.tenant_manage.impl.NewMspManageFragment;
import com.h3c.oasis.other.activity.fragment.tools.wifi_test.NewWifiTestActivity;
import com.h3c.oasis.other.activity.fragment.wifi_open.impl.WifiGuideFragment;
import com.h3c.oasis.other.activity.impl.CloudNetActivity;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.activity.impl.WifiOpeningActivity;
import com.h3c.oasis.other.domain.TenantInfoBean;
import com.h3c.oasis.other.domain.device.DeviceCustomType;
import com.h3c.oasis.other.domain.message.device_manage.DeviceManageMessage;
import com.h3c.oasis.other.domain.message.home.MyChannelMessage;
import com.h3c.oasis.other.domain.message.home.OtherChangeMessage;
import com.h3c.oasis.other.domain.message.mine.ToMspManageFragmentMessage;
import com.h3c.oasis.other.domain.message.msg.ToNewMsgFragmentMessge;
import com.h3c.oasis.other.domain.message.msp_namage.TenantManageMessage;
import com.h3c.oasis.other.domain.message.shop.ShopManageMessage;
import com.h3c.oasis.other.domain.message.wifi.ToWifiOpeningActivityMessage;
import com.h3c.oasis.other.domain.response.main_home.ArticleBean;
import com.h3c.oasis.other.domain.response.new_home.BannerListBean;
import com.h3c.oasis.other.domain.response.new_home.ClientTrendBean;
import com.h3c.oasis.other.domain.response.new_home.DeviceCountOfUserBean;
import com.h3c.oasis.other.domain.response.new_home.ShopInfoByDeviceOnlimeBean;
import com.h3c.oasis.other.domain.response.new_home.ShopInfoPagerBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.manager.NewWifiWebManager;
import com.h3c.oasis.other.presenter.main.INewHomeFragmentPresenter;
import com.h3c.oasis.other.ui.markview.NewHomeClientMarkerView;
import com.h3c.oasis.other.utils.WiFiUtiles;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import fenbevel.assist.FormatUtil;
import fenbevel.devicemonitor2.ChartEntryUtils;
import fenbevel.format.TextConcatHelper;
import fenbevel.home2.BannerImageLoader;
import fenbevel.home2.ClassExtraHelper;
import fenbevel.home2.HomePageChangeListener;
import fenbevel.home2.ShopHealthCheckTimerTask;
import fenbevel.home2.WifiOpeningTask;
import fenbevel.adapter6.ArticleListAdapter;
import fenbevel.adapter6.ShopPagerAdapter;
import fenbevel.adapter6.ToolsListAdapter;
import fenbevel.homeshop.ShopInfoPagerView;
import fenbevel.mainpresenter.NewHomePresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's view and as the listener for refresh, clicks, tool items, the shop
 * pager's "more" page and banner taps. Views are bound in initView, while screen metrics are read
 * earlier in onCreate, so screenWidth and density are ready when initView sizes the layouts.
 */
public class NewHomeFragment extends BaseMainFragment<INewHomeFragmentPresenter, BaseMainActivity<?>> implements INewHomeFragmentView, OnRefreshListener, View.OnClickListener,
        OnItemClickListener<TitleImageBean>, BaseViewPagerAdapter.OnItemClickListener, OnBannerListener {
    /**
     * Status-bar overlay whose alpha goes from 0 to 1 as the page scrolls from the top to
     * scrollThreshold.
     */
    public View statusBarView;
    public int screenWidth;
    /**
     * Not the system display density: onCreate sets it to screenWidth / 750, so it scales design
     * units to pixels. On a 1080 px wide screen it is 1.44, so 30 units become 43 px.
     */
    public float density;
    /**
     * Scroll distance in pixels at which the status bar becomes fully opaque; initView sets it to
     * the top margin of the root-region info header.
     */
    public int scrollThreshold;

    public SmartRefreshLayout refreshLayout;
    /**
     * True while a pull-to-refresh is in progress; callbacks then call finishRefresh instead of
     * hideLoadingView. onRefresh sets it and the finishing callbacks clear it.
     */
    public boolean isRefreshing;
    /**
     * Number of outstanding requests in the shop-detail batch; getAllShopInfoDataSuccess sets it
     * to 7 and onRequestFinished counts it down.
     */
    public int pendingRequestCount = 0;

    public Banner banner;
    /**
     * Holds either Integer drawable ids (the local fallback image) or BannerListBean items from
     * the server; OnBannerClick acts only on the BannerListBean kind.
     */
    public ArrayList bannerItems;
    /**
     * Index of the banner page used by OnBannerClick in place of the position argument it
     * receives.
     */
    public int bannerPosition;
    public ToolsListAdapter commonToolsAdapter;
    /**
     * Backing list shared with commonToolsAdapter; it is cleared and refilled in place so the
     * adapter keeps the same reference.
     */
    public ArrayList commonTools;
    public ArticleListAdapter articleAdapter;

    public TextView warningAmountView;
    public TextView shopCountText;
    public TextView deviceCountText;
    public TextView clientCountText;
    /**
     * Expandable detail area under the header; onClick toggles it, animated once a measured height
     * is known.
     */
    public LinearLayout rootRegionDetailInfoLayout;

    public PieChart shopPieChart;
    public TextView allOnlineShopCountView;
    public TextView someOnlineShopCountView;
    public TextView emptyShopCountView;
    public TextView allOfflineShopCountView;

    public ProgressBar routerProgressBar;
    public TextView routerValueView;
    public ProgressBar switchProgressBar;
    public TextView switchValueView;
    public ProgressBar acProgressBar;
    public TextView acValueView;

    public FrameLayout clientTrendLayout;
    public TextView clientTrendMaxValue;
    public LineChart clientLineChart;
    public LinearLayout clientTrendNoDataLayout;

    /**
     * Created once and reused: each trend update clears its data sets and adds lineDataSet back.
     */
    public LineData lineData;

    /**
     * Single reusable data set whose entries are replaced on every trend update; its style is set
     * once in initView.
     */
    public LineDataSet lineDataSet;

    /**
     * Marker shown on touch; it is given the trend's time list on success and null on reset.
     */
    public NewHomeClientMarkerView clientMarkerView;

    public FrameLayout shopInfoLayout;
    public ViewPager shopInfoViewPager;

    public LinearLayout indicatorContainer;
    public ArrayList indicatorViews;
    /**
     * Selected shop page; -1 before the pager is first reset, which sets it to 0, and then kept in
     * step with the pager by onPageSelected.
     */
    public int currentShopPageIndex = -1;
    /**
     * True when the shop list had more than five entries, which adds a trailing "more" page and
     * indicator.
     */
    public boolean hasMoreShops;
    /**
     * Pool of exactly five ShopInfoPagerView objects built once in setupShopPager; pages reuse
     * these objects instead of making new views.
     */
    public ArrayList shopPagerViews;
    /**
     * The first at most five shops of the last shop list, in server order; shop pages are built
     * from it so their order follows this list.
     */
    public ArrayList shopInfoBeans;

    public TextView healthMonitorShopCountView;
    public TextView healthMonitorProblemCountView;

    /**
     * Polls the health counts every 15 s; at most one timer is live, since each reschedule cancels
     * the old one first and view destruction cancels it.
     */
    public Timer refreshTimer;

    public LinearLayout wifiDemoLayout;
    public LinearLayout mspReportProblemCountLayout;
    public TextView reportProblemWaitingCountView;
    public TextView reportProblemProgressingCountView;
    public TextView reportProblemCompleteCountView;

    public RecyclerView commonToolsRecyclerView;
    public LinearLayout articleLayout;
    public RecyclerView articleRecyclerView;

    /**
     * Created on the first toggle that needs animation and then reused, so its isAnimator flag can
     * block a toggle while one is running.
     */
    public OpenHideAnimator detailInfoAnimator;

    //供外部的监听器、定时任务访问本页面的状态
    public static IBasePresenter getPresenterOf(NewHomeFragment fragment) {
        // Returns the presenter created by initPresenter.
        return fragment.mPresenter;
    }

    public static BaseActivity getActivityOf(NewHomeFragment fragment) {
        return fragment.mActivity;
    }

    /**
     * Lets a timer task check whether the view is gone before it touches widgets.
     */
    public static boolean isViewDestroyed(NewHomeFragment fragment) {
        return fragment.isDestroyView;
    }

    public static boolean isFragmentStopped(NewHomeFragment fragment) {
        return fragment.isFragmentStop;
    }

    /**
     * Returns the live list, not a copy; getAllShopInfoDataSuccess clears and refills it in place.
     */
    public static ArrayList getShopInfoBeans(NewHomeFragment fragment) {
        return fragment.shopInfoBeans;
    }

    @Override
    public void OnBannerClick(int position) {
        if (bannerPosition >= bannerItems.size() || bannerPosition < 0) {
            return;
        }
        Object obj = bannerItems.get(bannerPosition);
        // Local fallback images are Integer resource ids, so tapping one opens nothing.
        if (obj instanceof BannerListBean) {
            BannerListBean bannerListBean = (BannerListBean) obj;

            //需要进入详情页面
            ArticleBean bean = new ArticleBean();
            bean.setPictures(bannerListBean.getImgUrl());
            bean.setTitle(bannerListBean.getTitle());
            bean.setUpdateTime(bannerListBean.getUpdateTime());
            bean.setUrl(bannerListBean.getDestUrl());

            Class<ArticleDetailFragment> clzz = ArticleDetailFragment.class;
            Intent intent = new Intent(mActivity, OtherStacksActivity.class);
            //保存跳转的fragment的类名
            intent.putExtra(getString(R.string.param_fragment_name), clzz.getName());
            startActivity(intent);
            // Posted sticky and after startActivity: a sticky event stays cached, so the detail
            // fragment still gets it when it registers later in the new activity.
            EventBus.getDefault().postSticky(bean);
        }
    }

    @Override
    public void checkCurrUserIsMspFailure(int type, String errorMsg) {
        if (isRefreshing) {
            isRefreshing = false;
            refreshLayout.finishRefresh(false);
        } else {
            hideLoadingView();
        }
    }

    @Override
    public void checkCurrUserIsMspNetworkError() {
        // Type 4 is passed with the network-error text so this path ends the refresh the same way
        // as other failures, then adds the toast.
        checkCurrUserIsMspFailure(4, getString(R.string.oasis_network_error));
        ToastUtil.showToastBottom(R.string.oasis_network_error);
    }

    @Override
    public void checkCurrUserIsMspSuccess(int mspStatus) {
        final LoginState instance = LoginState.getInstance();

        boolean isOasisMspUser = instance.isOasisMspUser();
        boolean isManageTenant = instance.isManageTenant();

        if (mspStatus == 1) {
            if (isOasisMspUser) {
                if (isManageTenant) {
                    // The dialog callback logs out, resets the login state with an empty user and
                    // tells the activity; the progress ends at once because no further loading
                    // happens on this path.
                    ViewUtil.showNoticeDialog(mActivity, getString(R.string.tenant_authorize_dialog_the_user_not_msp_and_logout), view -> {
                        mPresenter.userLogout();
                        instance.loginStatueChanged(false, new UserInfoBean());
                        ((BaseMainActivity) mActivity).onUserLogoutResult(false);
                    });

                    if (isRefreshing) {
                        isRefreshing = false;
                        refreshLayout.finishRefresh(false);
                    } else {
                        hideLoadingView();
                    }
                }else{
                    instance.setMspStatus(false);
                    instance.setIsHasTenant(false);
                    instance.clearTenantInfo();
                    updateMspLayout();
                }
            } else {
                instance.setMspStatus(false);
                instance.setIsHasTenant(false);
                instance.clearTenantInfo();
                updateMspLayout();
            }
        } else {
            if (isOasisMspUser) {
                if (isManageTenant) {
                    // Loading goes on from getMspTenantListDetailInfoSuccess, which checks that
                    // the managed tenant still exists before it calls updateMspLayout.
                    mPresenter.getMspTenantListDetailInfo();
                } else {
                    instance.setMspStatus(true);
                    // For example a status of 3 sets has-tenant to true, while 2 sets the MSP flag
                    // but has-tenant to false.
                    instance.setIsHasTenant(mspStatus == 3);
                    instance.clearTenantInfo();
                    updateMspLayout();
                }
            } else {
                instance.setMspStatus(true);
                instance.setIsHasTenant(mspStatus == 3);
                instance.clearTenantInfo();
                updateMspLayout();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeOther(OtherChangeMessage message){
        showLoadingView(R.string.oasis_loading);
        updateMspLayout();
    }

    /**
     * Both branches end in getAllShopInfoList: with no cached root branch id the id is fetched
     * first, and getRootRegionIdSuccess caches it and then asks for the shop list.
     */
    public final void updateMspLayout() {
        LoginState instance = LoginState.getInstance();
        if (instance.isCacheRooterBranchId()) {
            mPresenter.getAllShopInfoList();
        } else {
            mPresenter.getRootRegionId();
        }

        /* 归属msp的非租户用户 */
        if (instance.isOasisMspUser()&&!instance.isManageTenant() && !CommonConstants.isEnglishVersion()) {
            mPresenter.getReportProblemCount();
            wifiDemoLayout.setVisibility(View.GONE);
            mspReportProblemCountLayout.setVisibility(View.VISIBLE);
        } else {
            wifiDemoLayout.setVisibility(View.VISIBLE);
            mspReportProblemCountLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void getAdvertisingListFailure(int type, String errorMsg) {
        //请求广告列表失败，使用默认值
        bannerItems = new ArrayList();
        bannerItems.add(R.mipmap.new_home_banner_img_3);
        banner.update(bannerItems);
    }

    @Override
    public void getAdvertisingListSuccess(List<BannerListBean> bannerList) {
        if (ArrayUtil.isEmpty(bannerList)) {
            // An empty list is treated like a failure, so the carousel shows the fallback image.
            getAdvertisingListFailure(1, getString(R.string.oasis_no_data));
        } else {
            bannerItems = new ArrayList();
            bannerItems.addAll(bannerList);
            banner.update(bannerItems);
        }
    }

    @Override
    public void getAllShopInfoDataFailure(int type, String errorMsg) {
        if (isRefreshing) {
            isRefreshing = false;
            refreshLayout.finishRefresh(false);
        } else {
            hideLoadingView();
        }
        warningAmountView.setVisibility(View.GONE);

        shopCountText.setText(R.string.default_count_2);

        ArrayList<PieEntry> pieValues = new ArrayList<>();
        // One entry of value 1 makes updatePieChart draw a single full grey ring.
        pieValues.add(new PieEntry(1));
        updatePieChart(pieValues);

        allOnlineShopCountView.setText(R.string.default_count_2);
        someOnlineShopCountView.setText(R.string.default_count_2);
        emptyShopCountView.setText(R.string.default_count_2);
        allOfflineShopCountView.setText(R.string.default_count_2);

        updateDeviceCounts(null);

        clientCountText.setText(R.string.default_count_2);

        resetClientTrendChart(false);

        resetShopPager();
    }

    @Override
    public void getAllShopInfoDataSuccess(List<ShopInfoBean> shopInfoList) {
        // An account with no shops shows zeros rather than placeholders and ends the progress at
        // once, since no detail requests follow.
        if (ArrayUtil.isEmpty(shopInfoList)) {
            shopInfoLayout.setVisibility(View.GONE);

            shopCountText.setText("0");

            ArrayList<PieEntry> pieEntries = new ArrayList<>();
            pieEntries.add(new PieEntry(1));
            updatePieChart(pieEntries);

            allOnlineShopCountView.setText("0");
            someOnlineShopCountView.setText("0");
            emptyShopCountView.setText("0");
            allOfflineShopCountView.setText("0");

            // A fresh bean is passed instead of null, so the device rows show the bean's own
            // default counts in place of the placeholders.
            updateDeviceCounts(new DeviceCountOfUserBean());

            clientCountText.setText("0");

            resetClientTrendChart(false);

            shopInfoLayout.setVisibility(View.GONE);
            resetShopPager();
            warningAmountView.setVisibility(View.GONE);
            if (isRefreshing) {
                isRefreshing = false;
                refreshLayout.finishRefresh();
            } else {
                hideLoadingView();
            }
        } else {
            // Keeps at most five shops, the size of the pager pool. For example 8 shops give five
            // ids and hasMoreShops = true; exactly 5 give hasMoreShops = false.
            int size = shopInfoList.size();
            ArrayList shopIds = new ArrayList<>();
            if (shopInfoBeans == null) {
                shopInfoBeans = new ArrayList<>();
            } else {
                shopInfoBeans.clear();
            }
            int count = 5;
            for (int i = 0; i < size && i < count; i++) {
                ShopInfoBean next = shopInfoList.get(i);
                shopInfoBeans.add(next);
                shopIds.add(next.getShopId());
            }

            hasMoreShops = size > count;

            shopInfoLayout.setVisibility(View.VISIBLE);

            // Must equal the number of requests fired below; each of their success and failure
            // callbacks calls onRequestFinished once, and the seventh call ends the refresh.
            pendingRequestCount = 7;

            // The seven requests run in parallel and may return in any order; each callback
            // updates only its own section.
            mPresenter.getShopInfoByIsDeviceOnline();
            mPresenter.getDeviceCountOfUser();
            mPresenter.getClientCountOfUser();
            mPresenter.getClientTrendOfUser();
            mPresenter.getWarningAmount();
            mPresenter.getShopSomeInfoByShopId(shopIds);
            mPresenter.getShopHealthManageCountData();
        }
    }

    @Override
    public void getArticleListFailure(int type, String errorMsg) {
        LogUtil.e(errorMsg);
        articleLayout.setVisibility(View.GONE);
    }

    @Override
    public void getArticleListSuccess(List<ArticleBean> articleList) {
        if (ArrayUtil.isEmpty(articleList)) {
            articleLayout.setVisibility(View.GONE);
        } else {
            articleLayout.setVisibility(View.VISIBLE);
            articleAdapter.setBeanList(articleList);
        }
    }

    @Override
    public void getClientCountOfUserFailure(int type, String errorMsg) {
        // Like every callback in the seven-request batch, it must reach onRequestFinished or the
        // refresh would never finish.
        LogUtil.e(errorMsg);
        clientCountText.setText(R.string.default_count_2);
        onRequestFinished();
    }

    @Override
    public void getClientCountOfUserSuccess(String clientCount) {
        // An empty count string shows the placeholder text instead of a blank field.
        if (TextUtils.isEmpty(clientCount)) {
            clientCountText.setText(R.string.default_count_2);
        } else {
            clientCountText.setText(clientCount);
        }
        onRequestFinished();
    }

    @Override
    public void getClientTrendOfUserFailure(int type, String errorMsg) {
        LogUtil.e(errorMsg);
        // Passes true, so the trend panel stays visible with a flat reset line instead of the
        // no-data layout.
        resetClientTrendChart(true);
        onRequestFinished();
    }

    @Override
    public void getClientTrendOfUserSuccess(ClientTrendBean clientTrendBean) {
        // The point count sets the x-axis length, the max count sets the y-axis top and the label
        // text, and the list supplies the line.
        updateClientTrendChart(clientTrendBean.getMaxPointCount(), clientTrendBean.getMaxClientCount(), clientTrendBean.getClientTrendList());

        // Gives the marker the time labels that go with the points.
        clientMarkerView.setEntryList(clientTrendBean.getTimeList());
        onRequestFinished();
    }

    @Override
    public int getContentView() {
        if (CommonConstants.isEnglishVersion()) {
            return R.layout.fragment_main_new_home_en;
        }
        return R.layout.fragment_main_new_home;
    }

    @Override
    public void getDeviceCountOfUserFailure(int type, String errorMsg) {
        // Null makes updateDeviceCounts show placeholders and empty progress bars.
        updateDeviceCounts(null);
        onRequestFinished();
    }

    @Override
    public void getDeviceCountOfUserSuccess(DeviceCountOfUserBean deviceCountOfUserBean) {
        updateDeviceCounts(deviceCountOfUserBean);
        onRequestFinished();
    }

    @Override
    public void getMspTenantListDetailInfoFailure(int type, String errorMsg) {
        if (isRefreshing) {
            isRefreshing = false;
            refreshLayout.finishRefresh(false);
        } else {
            hideLoadingView();
        }
    }

    @Override
    public void getMspTenantListDetailInfoNetworkError() {
        getMspTenantListDetailInfoFailure(4, getString(R.string.oasis_network_error));
        ToastUtil.showToastBottom(R.string.oasis_network_error);
    }

    @Override
    public void getMspTenantListDetailInfoSuccess(List<TenantInfoBean> tenantList) {
        String manageTenantName = LoginState.getInstance().getManageTenantName();

        //判断当前授权的租户是否还存在
        boolean hasCurrManageTenant = false;
        if (!ArrayUtil.isEmpty(tenantList)) {
            for (TenantInfoBean bean : tenantList) {
                if (manageTenantName.equals(bean.getTenantName())) {
                    hasCurrManageTenant = true;
                    break;
                }
            }
        }
        // If the tenant is still listed the normal loading goes on; otherwise the progress ends
        // and a dialog names the tenant and the stored company.
        if (hasCurrManageTenant) {
            updateMspLayout();
        } else {
            if (isRefreshing) {
                isRefreshing = false;
                refreshLayout.finishRefresh(true);
            } else {
                hideLoadingView();
            }
            // Reads the stored company name, with an empty string as the default when none is
            // stored.
            String mspName = SpUtil.getValue(mActivity, CommonConstants.SP_FILE_NAME_USER_INFO, CommonConstants.SP_KEY_TENANT_COMPANY, "");

            String message = String.format(getString(R.string.oasis_tenant_revocation_authorization), manageTenantName, mspName);
            ViewUtil.showNoticeDialog(mActivity, message, view -> {
                Class<NewMspManageFragment> clzz = NewMspManageFragment.class;
                Intent intent = new Intent(mActivity, OtherStacksActivity.class);
                // Puts the fragment class name into the intent and posts a sticky
                // ToMspManageFragmentMessage(1) for the tenant management page to pick up.
                ClassExtraHelper.putClassNameExtra(clzz, intent, getString(R.string.param_fragment_name))
                        .postSticky(new ToMspManageFragmentMessage(1));
                // Starts for a result with request code 1011.
                startActivityForResult(intent, 1011);
            });
        }
    }

    @Override
    public void getReportProblemCountFailure(int type, String errorMsg) {
        String defaultCountStr = getString(R.string.default_count_2);
        reportProblemWaitingCountView.setText(defaultCountStr);
        reportProblemProgressingCountView.setText(defaultCountStr);
        reportProblemCompleteCountView.setText(defaultCountStr);
    }

    @Override
    public void getReportProblemCountSuccess(List<String> countList) {
        try {
            /* 数据异常使用的默认数据 */
            if (ArrayUtil.isEmpty(countList)) {
                String zero = "0";
                reportProblemWaitingCountView.setText(zero);
                reportProblemProgressingCountView.setText(zero);
                reportProblemCompleteCountView.setText(zero);
            } else {
                // Expects at least three entries in the order waiting, in progress, complete; a
                // shorter list throws, which the catch below turns into the placeholder display.
                String waitingCount = countList.get(0);
                String progressingCount = countList.get(1);
                String completeCount = countList.get(2);
                reportProblemWaitingCountView.setText(waitingCount);
                reportProblemProgressingCountView.setText(progressingCount);
                reportProblemCompleteCountView.setText(completeCount);
            }
        } catch (Exception e) {
            // Any exception here, such as an index out of range, falls back to the failure
            // display.
            getReportProblemCountFailure(1, getString(R.string.oasis_no_data));
        }
    }

    @Override
    public void getRootRegionIdFailure(int type, String errorMsg) {
        if (isRefreshing) {
            isRefreshing = false;
            refreshLayout.finishRefresh(false);
        } else {
            hideLoadingView();
        }
        ToastUtil.showToastBottom(errorMsg);
    }

    @Override
    public void getRootRegionIdSuccess(long rootRegionId) {
        // Caches the id so the next updateMspLayout skips this request and goes straight to the
        // shop list.
        LoginState.getInstance().setRooterBranchId(mActivity, rootRegionId);
        mPresenter.getAllShopInfoList();
    }

    @Override
    public void getShopHealthManageCountDataFailure(int type, String errorMsg) {
        healthMonitorShopCountView.setText(R.string.default_count_1);
        healthMonitorProblemCountView.setText(R.string.default_count_1);

        // A destroyed view gets no new timer, since its task would update widgets that no longer
        // exist.
        if (isDestroyView) {
            if (refreshTimer != null) refreshTimer.cancel();
            refreshTimer = null;
        } else {
            // Any previous timer is cancelled first, so repeated refreshes never leave two timers
            // polling at once.
            if (refreshTimer != null) {
                refreshTimer.cancel();
                refreshTimer = null;
            }
            refreshTimer = new Timer();
            //定时请求数据
            refreshTimer.schedule(new ShopHealthCheckTimerTask(this), 5000, 15000);
        }

        onRequestFinished();
    }

    @Override
    public void getShopHealthManageCountDataSuccess(List<Integer> countList) {
        if (countList.size() == 2) {
            healthMonitorProblemCountView.setText("" + countList.get(1));
        } else {
            healthMonitorProblemCountView.setText(R.string.default_count_1);
        }
        healthMonitorShopCountView.setText("" + countList.get(0));

        if (isDestroyView) {
            if (refreshTimer != null) refreshTimer.cancel();
            refreshTimer = null;
        } else {
            if (refreshTimer != null) {
                refreshTimer.cancel();
                refreshTimer = null;
            }
            // After a success the first poll waits the full 15 s, then repeats every 15 s.
            refreshTimer = new Timer();
            //定时请求数据
            refreshTimer.schedule(new ShopHealthCheckTimerTask(this), 15000, 15000);
        }

        onRequestFinished();
    }

    /**
     * 定时获取商家健康检测数据
     */
    @Override
    public void timerShopHealthManageCountDataSuccess(List<Integer> countList) {
        if (countList.size() == 2) {
            healthMonitorProblemCountView.setText("" + countList.get(1));
        } else {
            healthMonitorProblemCountView.setText(R.string.default_count_1);
        }
        healthMonitorShopCountView.setText("" + countList.get(0));
    }

    /**
     * 商家状态信息请求
     */
    @Override
    public void getShopInfoByIsDeviceOnlineFailure(int type, String errorMsg) {
        shopCountText.setText(R.string.default_count_2);
        allOnlineShopCountView.setText(R.string.default_count_2);
        someOnlineShopCountView.setText(R.string.default_count_2);
        emptyShopCountView.setText(R.string.default_count_2);
        allOfflineShopCountView.setText(R.string.default_count_2);

        ArrayList<PieEntry> pieEntries = new ArrayList<>();
        pieEntries.add(new PieEntry(1));
        updatePieChart(pieEntries);
        onRequestFinished();
    }

    @Override
    public void getShopInfoByIsDeviceOnlineSuccess(ShopInfoByDeviceOnlimeBean deviceOnlimeBean) {
        shopCountText.setText("" + deviceOnlimeBean.getAllShopCount());
        allOnlineShopCountView.setText("" + deviceOnlimeBean.getAllDeviceOnlineCount());
        someOnlineShopCountView.setText("" + deviceOnlimeBean.getSomeDeviceOnlineCount());
        emptyShopCountView.setText("" + deviceOnlimeBean.getEmptyShopCount());
        allOfflineShopCountView.setText("" + deviceOnlimeBean.getAllDeviceOfflineCount());

        // Four entries in a fixed order (all online, some online, empty, all offline) that
        // updatePieChart colours by index; a count of zero gives a slice of no size.
        ArrayList<PieEntry> pieEntries = new ArrayList<>();
        pieEntries.add(new PieEntry(deviceOnlimeBean.getAllDeviceOnlineCount()));
        pieEntries.add(new PieEntry(deviceOnlimeBean.getSomeDeviceOnlineCount()));
        pieEntries.add(new PieEntry(deviceOnlimeBean.getEmptyShopCount()));
        pieEntries.add(new PieEntry(deviceOnlimeBean.getAllDeviceOfflineCount()));
        updatePieChart(pieEntries);
        onRequestFinished();
    }

    /**
     * 商家详情信息请求
     */
    @Override
    public void getShopSomeInfoByShopIdFailure(int type, String errorMsg) {
        ArrayList<ShopInfoPagerBean> shopInfos = new ArrayList<>();
        // The list is declared raw and cast here; it only ever holds ShopInfoBean items added in
        // getAllShopInfoDataSuccess.
        for (ShopInfoBean shopInfoBean : (ArrayList<ShopInfoBean>) shopInfoBeans) {
            ShopInfoPagerBean infoPagerBean = new ShopInfoPagerBean();
            infoPagerBean.setShopName(shopInfoBean.getShopName());
            infoPagerBean.setShopId(shopInfoBean.getShopId());
            infoPagerBean.setCustomType(shopInfoBean.getCustomType());
            infoPagerBean.setRegionId(shopInfoBean.getRegionId());
            shopInfos.add(infoPagerBean);
        }

        updateShopPagers(shopInfos);
        onRequestFinished();
    }

    @Override
    public void getShopSomeInfoByShopIdSuccess(List<ShopInfoPagerBean> infos) {
        // Pages follow the order of shopInfoBeans, not of the response; each shop is merged with
        // the first response item that has the same shop id.
        ArrayList<ShopInfoPagerBean> shopInfoPagerBeans = new ArrayList<>();

        for (ShopInfoBean shopInfoBean : (ArrayList<ShopInfoBean>) shopInfoBeans) {
            ShopInfoPagerBean shopInfo = new ShopInfoPagerBean();
            shopInfo.setShopName(shopInfoBean.getShopName());
            shopInfo.setShopId(shopInfoBean.getShopId());
            shopInfo.setCustomType(shopInfoBean.getCustomType());
            shopInfo.setRegionId(shopInfoBean.getRegionId());

            // A shop with no matching item keeps the default values of a new ShopInfoPagerBean for
            // its live stats.
            for (ShopInfoPagerBean next : infos) {
                if (shopInfo.getShopId() == next.getShopId()) {
                    shopInfo.setWanStatus(next.getWanStatus());
                    shopInfo.setDeviceOnlineCount(next.getDeviceOnlineCount());
                    shopInfo.setDeviceAllCount(next.getDeviceAllCount());
                    shopInfo.setApOnlineRate(next.getApOnlineRate());
                    shopInfo.setClientCount(next.getClientCount());
                    shopInfo.setUpSpeed(next.getUpSpeed());
                    shopInfo.setUpUnit(next.getUpUnit());
                    shopInfo.setDownSpeed(next.getDownSpeed());
                    shopInfo.setDownUnit(next.getDownUnit());
                    shopInfo.setWarningCount(next.getWarningCount());
                    break;
                }
            }

            shopInfoPagerBeans.add(shopInfo);
        }

        updateShopPagers(shopInfoPagerBeans);
        onRequestFinished();
    }

    @Override
    public void getWarningAmountFailure(int type, String errorMsg) {
        LogUtil.e(errorMsg);
        warningAmountView.setVisibility(View.GONE);
        onRequestFinished();
    }

    @Override
    public void getWarningAmountSuccess(int warningCount) {
        // The warning badge is only shown for a positive count; zero or negative hides it.
        if (warningCount > 0) {
            warningAmountView.setVisibility(View.VISIBLE);
        } else {
            warningAmountView.setVisibility(View.GONE);
        }

        onRequestFinished();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        statusBarView = initStatusBarView(R.color.oasis_color_6000);
        // Starts transparent; the scroll listener raises it to opaque as the page scrolls.
        statusBarView.setAlpha(0);

        //刷新布局
        refreshLayout = findViewById(R.id.refresh_layout);
        // Only pull-down refresh is used; load-more stays off.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(this);

        // The listener reads scrollThreshold when a scroll happens, so the value assigned further
        // down is the one used.
        setupScrollListener();

        //轮播图
        banner = findViewById(R.id.banner);

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) banner.getLayoutParams();
        // Banner height follows the width at a fixed ratio: on a 1080 px screen it is round(1080 ×
        // 0.5067) = 547 px.
        int bannerHeight = Math.round(screenWidth * 0.5067f);
        layoutParams.height = bannerHeight;
        //设置轮播图样式
        banner.setBannerStyle(BannerConfig.NOT_INDICATOR);
        //设置图片加载器
        banner.setImageLoader(new BannerImageLoader(this));
        //设置轮播图的动画效果
        banner.setBannerAnimation(Transformer.Accordion);
        //设置是否自动轮播
        banner.isAutoPlay(true);
        //设置轮播间隔时间
        banner.setDelayTime(4000);

        // The carousel starts with a bundled image so it shows something before the advertising
        // request returns.
        bannerItems = new ArrayList();
        if (CommonConstants.isEnglishVersion()) {
            bannerItems.add(R.mipmap.new_home_banner_img_3_en);
        } else {
            bannerItems.add(R.mipmap.new_home_banner_img_3);
        }

        banner.setImages(bannerItems);
        // The carousel is configured without an indicator; the right gravity is set but has
        // nothing to place.
        banner.setIndicatorGravity(BannerConfig.RIGHT).setOnBannerListener(this).start();

        // The page listener gets this fragment so it can work with the fragment's banner state.
        banner.setOnPageChangeListener(new HomePageChangeListener(this));
        //信息头布局
        FrameLayout rootRegionInfoLayout = findViewById(R.id.root_region_info_layout);

        FrameLayout.LayoutParams rootRegionInfoLayoutParams = (FrameLayout.LayoutParams) rootRegionInfoLayout.getLayoutParams();

        // The header overlaps the banner's bottom by 45 design units. On a 1080 px screen: 547 −
        // round(1.44 × 45) = 547 − 65 = 482 px, which also becomes the scroll distance at which
        // the status bar turns opaque.
        int rootRegionInfoLayoutTopMargin = Math.round(screenWidth * 0.5067f) - Math.round(density * 45);
        rootRegionInfoLayoutParams.topMargin = rootRegionInfoLayoutTopMargin;
        scrollThreshold = rootRegionInfoLayoutTopMargin;

        //告警信息
        warningAmountView = findViewById(R.id.waring_amount);
        findViewById(R.id.warning_count_layout).setOnClickListener(this);

        //商家数
        shopCountText = findViewById(R.id.shop_count_text);
        //设备数
        deviceCountText = findViewById(R.id.device_count_text);
        //用户数
        clientCountText = findViewById(R.id.client_count_text);

        findViewById(R.id.user_device_count_layout).setOnClickListener(this);
        findViewById(R.id.user_shop_count_layout).setOnClickListener(this);

        rootRegionDetailInfoLayout = findViewById(R.id.root_region_detail_info_layout);
        // Hidden in a posted task rather than at once, so the layout is first laid out while
        // visible; onClick then finds a measured height and can animate it.
        rootRegionDetailInfoLayout.post(() -> rootRegionDetailInfoLayout.setVisibility(View.GONE));

        shopPieChart = findViewById(R.id.shop_pie_chart);
        //开启百分问
        shopPieChart.setUsePercentValues(true);
        //不绘制饼状图中心文字
        shopPieChart.setDrawCenterText(false);
        //是否启用旋转
        shopPieChart.setRotationEnabled(false);
        //获得饼状图显示的图例
        Legend legend = shopPieChart.getLegend();
        //设置不显示图例
        legend.setEnabled(false);
        //获取描述文件
        Description description = shopPieChart.getDescription();
        description.setEnabled(false);
        //设置点击时不高亮扇区
        shopPieChart.setHighlightPerTapEnabled(false);
        //设置饼状图摩擦系数(0-1)
        shopPieChart.setDragDecelerationFrictionCoef(.95f);
        // A transparent hole of radius 60 turns the pie into a ring.
        shopPieChart.setDrawHoleEnabled(true);
        //设置饼状图圆形分界面大小
        shopPieChart.setHoleRadius(60);
        //设置饼状图圆形分界面颜色
        shopPieChart.setHoleColor(Color.TRANSPARENT);
        //设置饼状图透明扇区的颜色
        shopPieChart.setTransparentCircleColor(Color.TRANSPARENT);

        // Starts as the grey placeholder ring until the status counts arrive.
        ArrayList<PieEntry> pieEntries = new ArrayList<>();
        pieEntries.add(new PieEntry(1));
        updatePieChart(pieEntries);

        allOnlineShopCountView = findViewById(R.id.all_online_shop_count);
        someOnlineShopCountView = findViewById(R.id.some_online_shop_count);
        emptyShopCountView = findViewById(R.id.empty_shop_count);
        allOfflineShopCountView = findViewById(R.id.all_offline_shop_count);

        routerProgressBar = findViewById(R.id.router_progress_bar);
        routerValueView = findViewById(R.id.router_value);

        switchProgressBar = findViewById(R.id.switch_progress_bar);
        switchValueView = findViewById(R.id.switch_value);

        acProgressBar = findViewById(R.id.ac_progress_bar);
        acValueView = findViewById(R.id.ac_value);

        // Starts the device rows on placeholders.
        updateDeviceCounts(null);

        clientTrendLayout = findViewById(R.id.client_trend_layout);
        clientTrendMaxValue = findViewById(R.id.client_trend_max_value);
        clientLineChart = findViewById(R.id.client_line_chart);
        clientTrendNoDataLayout = findViewById(R.id.client_trend_no_data_layout);

        //开启触摸事件
        clientLineChart.setTouchEnabled(true);
        //关闭缩放
        clientLineChart.setScaleEnabled(false);

        //设置x轴
        XAxis xAxis = clientLineChart.getXAxis();
        //启用x轴
        xAxis.setEnabled(true);
        //不绘制 x轴标签
        xAxis.setDrawLabels(false);
        //不绘制x轴线
        xAxis.setDrawAxisLine(false);
        //不绘制x轴上的网格线
        xAxis.setDrawGridLines(false);
        //x轴上的数据显示在底部
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //设置x轴上最小的间隔为1
        xAxis.setGranularity(1);
        //设置轴最大值
        xAxis.setAxisMaximum(288);

        //获取右侧的y轴
        YAxis rightAxis = clientLineChart.getAxisRight();
        //设置不显示右侧的y轴
        rightAxis.setEnabled(false);
        //获取左侧y轴
        YAxis leftAxis = clientLineChart.getAxisLeft();
        //显示左侧的y轴
        leftAxis.setEnabled(true);
        //不绘制y轴线
        leftAxis.setDrawAxisLine(false);
        //不绘制左侧的y轴标签
        leftAxis.setDrawLabels(false);
        //绘制4个水平网格线
        leftAxis.setLabelCount(4, true);
        leftAxis.setDrawGridLines(true);
        leftAxis.setGridLineWidth(.5f);
        leftAxis.setGridColor(getColor(R.color.color_D5D5D5));
        leftAxis.enableGridDashedLine(12, 6, 0);
        leftAxis.setDrawZeroLine(false);

        // Default y range 0 to 100 until real data sets a new maximum.
        float maxClientCount = 100f;
        leftAxis.setAxisMaximum(maxClientCount);
        clientTrendMaxValue.setText("" + (int) maxClientCount);
        leftAxis.setAxisMinimum(0);
        clientLineChart.getLegend().setEnabled(false);
        description = new Description();
        description.setEnabled(false);
        clientLineChart.setDescription(description);

        // Created with no entries; updateClientTrendChart supplies them on every update.
        lineDataSet = new LineDataSet(null, "client");
        lineDataSet.setColor(getColor(R.color.oasis_color_5a7df8));
        //不绘制Entry
        lineDataSet.setDrawCircles(false);
        lineDataSet.setLineWidth(0.9f);
        //不绘制值上的文字
        lineDataSet.setDrawValues(false);
        Drawable drawable = ContextCompat.getDrawable(mActivity, R.drawable.new_home_client_tread_map_bg);
        // The area under the line is filled with a drawable instead of a plain colour.
        lineDataSet.setDrawFilled(true);
        lineDataSet.setFillDrawable(drawable);
        lineData = new LineData();

        clientMarkerView = new NewHomeClientMarkerView(mActivity);
        clientMarkerView.setChartView(clientLineChart);
        // The marker has to know its chart to place itself when a point is touched.
        clientLineChart.setMarker(clientMarkerView);

        // Begins with the flat line and the no-data panel until the trend request returns.
        resetClientTrendChart(false);

        findViewById(R.id.show_hide_detail_info_layout).setOnClickListener(this);

        //具体商家信息布局
        shopInfoLayout = findViewById(R.id.shop_info_layout);
        shopInfoViewPager = findViewById(R.id.shop_info_view_pager);
        indicatorContainer = findViewById(R.id.indicator_container);
        // The pager and its five pooled views are built before any shop data comes in, so shop
        // callbacks can fill them.
        setupShopPager(savedInstanceState);

        //掌心开店
        findViewById(R.id.handy_open_shop_layout).setOnClickListener(this);

        //隐藏商家健康布局
        findViewById(R.id.shop_health_layout).setVisibility(View.GONE);
        healthMonitorShopCountView = findViewById(R.id.health_monitor_shop_count_view);
        healthMonitorProblemCountView = findViewById(R.id.health_monitor_problem_count_view);

        wifiDemoLayout = findViewById(R.id.wifi_demo_layout);
        //开店教程
        ImageView openShopCourseImageView = findViewById(R.id.open_shop_course_image_view);
        openShopCourseImageView.setOnClickListener(this);

        LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) openShopCourseImageView.getLayoutParams();
        int openShopCourseImageViewWidth = screenWidth - Math.round(density * 60);
        // Width is the screen minus 60 design units; height keeps a fixed ratio. On 1080 px: 1080
        // − 86 = 994, × 0.26074 ≈ 259 px.
        linearLayoutParams.height = Math.round(openShopCourseImageViewWidth * 0.26074f);

        mspReportProblemCountLayout = findViewById(R.id.msp_report_problem_count_layout);
        findViewById(R.id.report_problem_waiting_count_layout).setOnClickListener(this);
        findViewById(R.id.report_problem_progressing_count_layout).setOnClickListener(this);
        findViewById(R.id.report_problem_complete_count_layout).setOnClickListener(this);

        reportProblemWaitingCountView = findViewById(R.id.report_problem_waiting_count_view);
        reportProblemProgressingCountView = findViewById(R.id.report_problem_progressing_count_view);
        reportProblemCompleteCountView = findViewById(R.id.report_problem_complete_count_view);

        //根据当前租户的身份决定工程中显示的布局
        LoginState instance = LoginState.getInstance();
        /* 国际化版本不展示"工程"界面 */
        if (instance.isOasisMspUser()&&!instance.isManageTenant()&&!CommonConstants.isEnglishVersion()) {
            wifiDemoLayout.setVisibility(View.GONE);
            mspReportProblemCountLayout.setVisibility(View.VISIBLE);
        } else {
            wifiDemoLayout.setVisibility(View.VISIBLE);
            mspReportProblemCountLayout.setVisibility(View.GONE);
        }
        findViewById(R.id.swtting_common_tool).setOnClickListener(this);
        commonToolsRecyclerView = findViewById(R.id.common_tools_recycler_view);

        commonTools = new ArrayList<>();
        // Tools come from the user's saved channel selection; onEditMyChannelFinish reloads them
        // after editing.
        commonTools.addAll(CommonConstants.getSelectedMyChannelListNew(mActivity));

        // 设置布局管理器
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 4);
        commonToolsRecyclerView.setLayoutManager(gridLayoutManager);

        // 创建Adapter，并指定数据集
        commonToolsAdapter = new ToolsListAdapter(mActivity, commonTools);
        //设置点击事件
        commonToolsAdapter.setOnItemClickListener(this);
        // 设置Adapter
        commonToolsRecyclerView.setAdapter(commonToolsAdapter);

        findViewById(R.id.more_article).setOnClickListener(this);
        articleLayout = findViewById(R.id.article_layout);
        // Hidden until a non-empty article list comes back.
        articleLayout.setVisibility(View.GONE);
        articleRecyclerView = findViewById(R.id.article_recycler_view);
        setupArticleList();

        // Must run before firstRequestMspCheckAndZiXun, which shows the loading view.
        initLoadingView();

        //检查用户密码是否为简单数字或者简单密码
        String oasisPsw = SpUtil.getValue(OasisConstruct.getContext(), CommonConstants.SP_FILE_NAME_COMMON, CommonConstants.SP_KEY_USER_PASSWORD, "");

        boolean isIllageOasisPassword = false;
        if (!TextUtils.isEmpty(oasisPsw)) {
            isIllageOasisPassword = StringUtil.isIllageOasisPassword(oasisPsw);
        }
        if (!TextUtils.isEmpty(oasisPsw) && isIllageOasisPassword) {
            // Only login type 0 gets the simple-password dialog, and then no data request starts
            // here; other login types load normally.
            if (LoginState.getInstance().getLoginType() == 0) {
                //用户输入非法的密码
                ((BaseMainActivity) mActivity).showSimplePasswordDialog();
            } else {
                firstRequestMspCheckAndZiXun();
            }
        } else {
            firstRequestMspCheckAndZiXun();
        }
    }

    /**
     * Maps scroll position to status-bar alpha. On a 482 px threshold, scrollY 241 gives 0.5, and
     * anything past 482 stays at 1.
     */
    public final void setupScrollListener() {
        NestedScrollView scrollView = findViewById(R.id.nested_scroll_view);
        scrollView.setOnScrollChangeListener((View.OnScrollChangeListener) (view, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // Clamping keeps the alpha in 0..1 even when the scroll goes past the threshold or
            // reports a negative value.
            float alpha = (float) scrollY / scrollThreshold;
            if (alpha > 1) {
                alpha = 1f;
            } else if (alpha < 0) {
                alpha = 0f;
            }
            //设置状态栏的透明度
            statusBarView.setAlpha(alpha);
        });
    }

    /**
     * Entry point for a full reload, used at start, on pull-to-refresh and on the default-status
     * reset. The MSP check leads to the shop data, while articles and banners are requested on
     * their own, and only outside the English version.
     */
    public void firstRequestMspCheckAndZiXun() {
        // During pull-to-refresh the refresh header is the progress indicator, so no separate
        // loading view is shown.
        if (!isRefreshing) {
            showLoadingView();
        }
        mPresenter.checkCurrUserIsMsp();
        if (!CommonConstants.isEnglishVersion()) {
            //请求最新的资讯数据
            mPresenter.getArticleList();
            //请求广告数据
            mPresenter.getAdvertisingList();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAuthorizeStatusChangeBack(TenantManageMessage message) {
        LoginState instance = LoginState.getInstance();
        if (instance.isOasisMspUser()&&!instance.isManageTenant()) {
            wifiDemoLayout.setVisibility(View.GONE);
            mspReportProblemCountLayout.setVisibility(View.VISIBLE);
            mPresenter.getReportProblemCount();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.warning_count_layout) {
            // Opens the message page on its warning tab.
            navigateToMsg(R.id.msg_warning_layout);
        } else if (id == R.id.user_shop_count_layout) {
            ((BaseMainActivity) mActivity).toShopFragment();
        }
        //设备数
        else if (id == R.id.user_device_count_layout) {
            // A shop id of -1 with the "all devices" name and DeviceCustomType.ALL makes the
            // device list show every device; the message is sticky so the new activity still
            // receives it.
            Intent intent = new Intent(mActivity, OtherStacksActivity.class);
            intent.putExtra(getString(R.string.param_fragment_name), DeviceListFragment.class.getName());
            ShopInfoBean bean = new ShopInfoBean();
            bean.setShopId(-1);
            bean.setShopName(getString(R.string.device_list_all_device));
            EventBus.getDefault().postSticky(new DeviceManageMessage(bean, DeviceCustomType.ALL));
            startActivity(intent);
        }
        //点击了显示详细信息
        else if (id == R.id.show_hide_detail_info_layout) {
            int measuredHeight = rootRegionDetailInfoLayout.getMeasuredHeight();
            // Animates once the panel has a measured height or the animator exists; before that
            // the visibility is simply flipped.
            if (measuredHeight > 0 || detailInfoAnimator != null) {
                if (detailInfoAnimator == null) {
                    detailInfoAnimator = new OpenHideAnimator(rootRegionDetailInfoLayout);
                }
                // A tap during a running animation is ignored so open and hide never overlap.
                if (!detailInfoAnimator.isAnimator()) {
                    if (rootRegionDetailInfoLayout.getVisibility() == View.VISIBLE) {
                        detailInfoAnimator.hideView();
                    } else {
                        detailInfoAnimator.openView();
                    }
                }
            } else {
                if (rootRegionDetailInfoLayout.getVisibility() == View.VISIBLE) {
                    rootRegionDetailInfoLayout.setVisibility(View.GONE);
                } else {
                    rootRegionDetailInfoLayout.setVisibility(View.VISIBLE);
                }
            }
        }
        //点击了掌心开店按钮
        else if (id == R.id.handy_open_shop_layout) {
            // Visitors get a toast instead of the shop-opening flow.
            if (UserManager.isVisitor()) {
                ToastUtil.showToastBottom(R.string.visitor_toast_please_register);
                return;
            }
            if (!CommonConstants.isEnglishVersion()) {
                // The last constructor argument tells WifiOpeningTask which entry started it:
                // false here for the shop-opening button, true for the course image below.
                NewWifiWebManager.getInstance().check(new WifiOpeningTask(this, this, false));
            } else {
                // The English build skips the web check and opens the WiFi guide directly, passing
                // the same flag through the sticky message.
                ToWifiOpeningActivityMessage wifiOpeningActivityMessage = new ToWifiOpeningActivityMessage(null, false, 1);
                Intent intent = new Intent(mActivity, WifiOpeningActivity.class);
                intent.putExtra(getString(R.string.param_fragment_name), WifiGuideFragment.class.getName());
                EventBus.getDefault().postSticky(wifiOpeningActivityMessage);
                startActivity(intent);
            }
        }
        //点击了开店图标教程
        else if (id == R.id.open_shop_course_image_view) {
            if (!CommonConstants.isEnglishVersion()) {
                NewWifiWebManager.getInstance().check(new WifiOpeningTask(this, this, true));
            } else {
                ToWifiOpeningActivityMessage wifiOpeningActivityMessage = new ToWifiOpeningActivityMessage(null, true, 1);
                Intent intent = new Intent(mActivity, WifiOpeningActivity.class);
                intent.putExtra(getString(R.string.param_fragment_name), WifiGuideFragment.class.getName());
                EventBus.getDefault().postSticky(wifiOpeningActivityMessage);
                startActivity(intent);
            }
        }
        //点击了常用工具右上角的设置选项
        else if (id == R.id.swtting_common_tool) {
            Intent intent = new Intent(mActivity, OtherStacksActivity.class);
            intent.putExtra(getString(R.string.param_fragment_name), NewMyChannelEditFragment.class.getName());
            startActivity(intent);
        }
        //点击了查看更多文章
        else if (id == R.id.more_article) {
            Intent intent = new Intent(mActivity, OtherStacksActivity.class);
            intent.putExtra(getString(R.string.param_fragment_name), ArticleListFragment.class.getName());
            startActivity(intent);
        }
        //点击了msp上报问题的计数布局
        else if (id == R.id.report_problem_waiting_count_layout || id == R.id.report_problem_progressing_count_layout || id == R.id.report_problem_complete_count_layout) {
            Intent intent = new Intent(mActivity, OtherStacksActivity.class);
            intent.putExtra(getString(R.string.param_fragment_name), MspReportProblemTenantListFragment.class.getName());
            startActivity(intent);
        }
        //点击了健康检测布局
        else if (id == R.id.shop_health_manage_layout) {
            ToastUtil.showToastBottom("打开注释");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        //获取屏幕宽度
        screenWidth = DisplayUtil.getScreenWidthPixel(mActivity);
        //获取密度
        density = screenWidth / 750.0f;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (refreshTimer != null) refreshTimer.cancel();
        refreshTimer = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditMyChannelFinish(MyChannelMessage message) {
        commonTools.clear();
        commonTools.addAll(CommonConstants.getSelectedMyChannelListNew(mActivity));
        commonToolsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Stops the carousel while the fragment is hidden and restarts it when shown.
        if (hidden) {
            banner.stopAutoPlay();
        } else {
            banner.startAutoPlay();
        }
    }

    @Override
    public INewHomeFragmentPresenter initPresenter() {
        return new NewHomePresenter(this);
    }

    @Override
    public boolean isStatusBarWhite() {
        return true;
    }

    @Override
    public void onItemClickListener(View view, int position) {
        ((BaseMainActivity) mActivity).toShopFragment();
    }

    @Override
    public void onItemClickListener(int identityId, TitleImageBean entrance) {
        if (identityId == R.mipmap.my_channel_system_msg) {
            navigateToMsg(R.id.msg_web_notify_layout);
        }
        //运营消息
        else if (identityId == R.mipmap.my_channel_operation_msg) {
            navigateToMsg(R.id.msg_operation_layout);
        }
        //故障告警
        else if (identityId == R.mipmap.my_channel_warning_msg) {
            navigateToMsg(R.id.msg_warning_layout);
        }
        //蓝牙工具
        else if (identityId == R.mipmap.my_channel_ble_tool) {
            Intent intent = new Intent(mActivity, BleScanConnectActivity.class);
            // The same activity serves both the Bluetooth tool and remote assist; the "is_assist"
            // extra tells them apart.
            intent.putExtra("is_assist", false);
            startActivity(intent);
        }
        //远程协助
        else if (identityId == R.mipmap.my_channel_remote_assist) {
            if (UserManager.isVisitor()) {
                ToastUtil.showToastBottom(R.string.visitor_toast_please_register);
            } else {
                Intent intent = new Intent(mActivity, BleScanConnectActivity.class);
                intent.putExtra("is_assist", true);
                startActivity(intent);
            }
        }
        //健康宝
        else if (identityId == R.mipmap.my_channel_health_treasure) {
            Intent intent = new Intent(getActivity(), OtherStacksActivity.class);
            intent.putExtra(getString(R.string.param_fragment_name), ShopHealthTaskCenterFragment.class.getName());
            startActivity(intent);
        }
        //检测套餐
        else if (identityId == R.mipmap.my_channel_wifi_check_new) {
            openWifiCheck();
        }
        //oasis鉴权
        else if (identityId == R.mipmap.my_channel_oasis_auth) {
            // Opens the authentication page in a browser only on server setups where
            // CommonConstants.isOasisOrOasisRD() returns true.
            if (CommonConstants.isOasisOrOasisRD()) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(getString(R.string.oasis_auth_check_url)));
                startActivity(intent);
            } else {
                ToastUtil.showToastBottom(R.string.oasis_the_server_not_support);
            }
        }
        //云网设备
        else if (identityId == R.mipmap.my_channel_cloud_net) {
            if (UserManager.isVisitor()) {
                ToastUtil.showToastBottom(R.string.visitor_toast_please_register);
            } else {
                Intent intent = new Intent(getContext(), CloudNetActivity.class);
                intent.putExtra(getString(R.string.param_fragment_name), OperationTypeFragment.class.getName());
                startActivity(intent);
            }
        }
        //ai终端适配
        else if (identityId == R.mipmap.my_channel_ai_adapter) {
            if (UserManager.isVisitor()) {
                ToastUtil.showToastBottom(R.string.visitor_toast_please_register);
            } else {
                // Available on those setups or when the current domain matches the
                // oasis_domain_oasis_at string.
                if (CommonConstants.isOasisOrOasisRD() || getString(R.string.oasis_domain_oasis_at).equals(CommonConstants.getDomain())) {
                    Intent intent = new Intent(getContext(), OtherStacksActivity.class);
                    intent.putExtra(getString(R.string.param_fragment_name), FXZLFragment.class.getName());
                    startActivity(intent);
                } else {
                    ToastUtil.showToastBottom(R.string.oasis_the_server_not_support);
                }
            }
        }
        else if( identityId == R.mipmap.my_channel_contact_service){
            // English builds open the support page; others open the dialler with a number already
            // filled in.
            if (CommonConstants.isEnglishVersion()) {
                Intent intent = new Intent( getActivity(), OtherStacksActivity.class );
                intent.putExtra( getString( R.string.param_fragment_name ), SupportFragment.class.getName() );
                startActivity( intent );
            } else {
                Intent intent = new Intent(Intent.ACTION_DIAL);//跳转到拨号界面，同时传递电话号码
                intent.setData(Uri.parse("tel:4000000000"));
                startActivity(intent);
            }
        }
        //百维百达
        else if(identityId == R.mipmap.my_channel_baiweibaida){
            ((BaseMainActivity) mActivity).toBWBDFragment();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        //将所有当前请求状态置为失败
        mPresenter.requestCancel();
        //重新请求所有的数据
        isRefreshing = true;
        firstRequestMspCheckAndZiXun();
    }

    @Override
    public void onStart() {
        super.onStart();
        banner.startAutoPlay();
    }

    @Override
    public void onStop() {
        banner.stopAutoPlay();
        super.onStop();
    }

    public void setLayoutToDefaultStatus() {
        // Shows every placeholder at once, then reloads; type 2 with an empty message only takes
        // the failure callback's reset path.
        getAllShopInfoDataFailure(2, "");
        firstRequestMspCheckAndZiXun();
    }

    /**
     * Static so a timer task or listener holding the fragment can stop the polling.
     */
    public static void cancelRefreshTimer(NewHomeFragment newHomeFragment) {
        if (newHomeFragment.refreshTimer != null) newHomeFragment.refreshTimer.cancel();
        newHomeFragment.refreshTimer = null;
    }

    private void openAppSettings(View view) {
        Intent intent = new Intent();
        // A new task flag is added because the settings screen belongs to another app.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Targets this app's own package so the settings screen shows its permissions.
        Uri uri = Uri.fromParts("package", ((BaseMainActivity) mActivity).getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    private void openAppDetailsSettings(View view) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", ((BaseMainActivity) mActivity).getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    /**
     * Null shows placeholders and empty bars. With a bean, each bar's maximum is its device total
     * and its progress the online count, for example 3 of 5 routers gives "3/5" and a 60% bar.
     */
    public final void updateDeviceCounts(DeviceCountOfUserBean deviceCountOfUserBean) {
        if (deviceCountOfUserBean == null) {
            deviceCountText.setText(R.string.default_count_2);

            routerValueView.setText(R.string.default_count_1_1);
            routerProgressBar.setMax(1);
            routerProgressBar.setProgress(0);

            switchValueView.setText(R.string.default_count_1_1);
            switchProgressBar.setMax(1);
            switchProgressBar.setProgress(0);

            acValueView.setText(R.string.default_count_1_1);
            acProgressBar.setMax(1);
            acProgressBar.setProgress(0);
        } else {
            deviceCountText.setText(deviceCountOfUserBean.getAllDeviceCount() + "");

            routerValueView.setText(deviceCountOfUserBean.getRouterOnlineCount() + "/" + deviceCountOfUserBean.getRouterAllCount());
            // A total of zero would give the bar a maximum of zero, so 1 is used and the bar shows
            // empty.
            if(deviceCountOfUserBean.getRouterAllCount()==0){
                routerProgressBar.setMax(1);
            }else{
                routerProgressBar.setMax(deviceCountOfUserBean.getRouterAllCount());
            }
            routerProgressBar.setProgress(deviceCountOfUserBean.getRouterOnlineCount());

            switchValueView.setText(deviceCountOfUserBean.getSwitchOnlineCount() + "/" + deviceCountOfUserBean.getSwitchAllCount());
            if (deviceCountOfUserBean.getSwitchAllCount() == 0) {
                switchProgressBar.setMax(1);
            } else {
                switchProgressBar.setMax(deviceCountOfUserBean.getSwitchAllCount());
            }
            switchProgressBar.setProgress(deviceCountOfUserBean.getSwitchOnlineCount());

            acValueView.setText(deviceCountOfUserBean.getAcOnlineCount() + "/" + deviceCountOfUserBean.getAcAllCount());

            if (deviceCountOfUserBean.getAcAllCount() == 0) {
                acProgressBar.setMax(1);
            } else {
                acProgressBar.setMax(deviceCountOfUserBean.getAcAllCount());
            }
            acProgressBar.setProgress(deviceCountOfUserBean.getAcOnlineCount());
        }
    }

    /**
     * Replaces the whole chart data each time. One entry means placeholder and is drawn grey;
     * otherwise entries are coloured in order by a four-colour palette matching the status order
     * from getShopInfoByIsDeviceOnlineSuccess.
     */
    public final void updatePieChart(ArrayList<PieEntry> pieValues) {
        //清除之前的数据
        shopPieChart.clear();

        PieDataSet dataSet = new PieDataSet(pieValues, "");

        if (pieValues.size() == 1) {
            dataSet.setColors(getColor(R.color.color_d8d8d8));
        } else {
            // Index 0 is all online, 1 some online, 2 empty and 3 all offline; adding a fifth
            // status would need a fifth colour.
            int[] colors = {
                    getColor(R.color.oasis_color_1bb884),
                    getColor(R.color.oasis_color_f89a5a),
                    getColor(R.color.oasis_color_5b7ef7),
                    getColor(R.color.oasis_color_f75b59)
            };
            dataSet.setColors(colors);
        }

        //对扇区间设置间隔
        dataSet.setSliceSpace(1.5f);

        PieData pieData = new PieData(dataSet);
        //值的文字设为透明
        int transparent = Color.TRANSPARENT;
        pieData.setValueTextColor(transparent);

        shopPieChart.setData(pieData);
        //刷新
        shopPieChart.invalidate();
    }

    /**
     * Draws one flat starting point seeded by ChartEntryUtils with the default 288 by 100 axes and
     * clears the marker's times. True keeps the chart visible; false swaps in the no-data layout.
     */
    public final void resetClientTrendChart(boolean haveData) {
        ArrayList<Entry> list = new ArrayList<>();
        ChartEntryUtils.addChartEntry(0, 0, list);

        int maxPointCount = 288;
        int maxClientCount = 100;
        // This call always makes the chart visible, so the visibility below must be set after it.
        updateClientTrendChart(maxPointCount, maxClientCount, list);

        clientMarkerView.setEntryList(null);

        if (haveData) {
            clientTrendLayout.setVisibility(View.VISIBLE);
            clientTrendNoDataLayout.setVisibility(View.GONE);
        } else {
            clientTrendLayout.setVisibility(View.GONE);
            clientTrendNoDataLayout.setVisibility(View.VISIBLE);
        }
    }

    public final void setupArticleList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        //将layoutManager设置给recyclerView
        articleRecyclerView.setLayoutManager(layoutManager);
        articleAdapter = new ArticleListAdapter(mActivity);
        // Same pattern as banner taps: open the detail host, then post the tapped article as a
        // sticky event for it to pick up.
        articleAdapter.setOnItemClickListener((position, info) -> {
            Class<ArticleDetailFragment> clzz = ArticleDetailFragment.class;
            Intent intent = new Intent(mActivity, OtherStacksActivity.class);
            //保存跳转的fragment的类名
            intent.putExtra(getString(R.string.param_fragment_name), clzz.getName());
            startActivity(intent);
            EventBus.getDefault().postSticky(info);
        });
        articleRecyclerView.setAdapter(articleAdapter);
    }

    /**
     * The id names which tab NewMsgFragment opens first; it travels as a sticky event posted
     * together with the class name extra.
     */
    public final void navigateToMsg(int firstFragmentId) {
        Class<NewMsgFragment> clzz = NewMsgFragment.class;

        Intent intent = new Intent(mActivity, OtherStacksActivity.class);
        //保存跳转的fragment的类名
        ClassExtraHelper.putClassNameExtra(clzz, intent, getString(R.string.param_fragment_name))
                .postSticky(new ToNewMsgFragmentMessge(firstFragmentId));
        startActivity(intent);
    }

    /**
     * A point count of zero or less keeps the previous x maximum. The label is scaled: 10000 and
     * above against 10000 with "W", 1000 to 9999 against 1000 with "K", smaller values as plain
     * numbers.
     */
    public final void updateClientTrendChart(int maxPointCount, int maxClientCount, List<Entry> entryList) {
        //设置x轴的最大值
        if (maxPointCount > 0) {
            clientLineChart.getXAxis().setAxisMaximum(maxPointCount);
        }
        clientTrendLayout.setVisibility(View.VISIBLE);
        clientTrendNoDataLayout.setVisibility(View.GONE);

        // At most one decimal digit is shown in the scaled label.
        DecimalFormat decimalFormat = new DecimalFormat("#.#");

        String maxText;
        //判断数值区间
        if (maxClientCount >= 10000) {
            double maxDoubleValue = 10000d;
            StringBuilder builder = new StringBuilder();
            maxText = FormatUtil.formatRatio(maxClientCount, maxDoubleValue, decimalFormat, builder, "W");
        } else if (maxClientCount >= 1000) {
            double maxDoubleValue = 1000d;
            StringBuilder builder = new StringBuilder();
            maxText = FormatUtil.formatRatio(maxClientCount, maxDoubleValue, decimalFormat, builder, "K");
        } else {
            maxText = TextConcatHelper.concat(maxClientCount, "");
        }
        int maxLen = maxText.length();

        //设置文字
        clientTrendMaxValue.setText(maxText);

        // Long labels push the chart right by 18 px per character beyond two. For example "850"
        // gives 18 px; a label of two characters or fewer sets the margin back to 0.
        //设置linelayout 的leftmargin 属性
        FrameLayout parentLayout = findViewById(R.id.client_line_chart_parent);
        FrameLayout.LayoutParams lineChartLayoutParams = (FrameLayout.LayoutParams) parentLayout.getLayoutParams();

        lineChartLayoutParams.leftMargin = maxLen > 2 ? Math.round((maxLen - 2) * 18) : 0;

        clientLineChart.getAxisLeft().setAxisMaximum(maxClientCount);

        // Reuses the same data set and LineData: old entries are replaced and the set is added
        // back so the chart holds exactly one line.
        lineDataSet.setValues(entryList);

        lineData.clearValues();

        lineData.addDataSet(lineDataSet);

        // The chart is cleared before the data is set again so the new line and axes are drawn
        // fresh.
        clientLineChart.clear();
        clientLineChart.setData(lineData);
        clientLineChart.invalidate();
    }

    /**
     * 初始化 商家信息的ViewPager
     */
    public final void setupShopPager(Bundle savedInstanceState) {
        shopPagerViews = new ArrayList();

        int maxShopCount = 5;
        for (int i = 0; i < maxShopCount; i++) {
            ShopInfoPagerView shopInfoPagerView = new ShopInfoPagerView(mActivity, savedInstanceState);

            // Taps act only when the view's tag holds a ShopInfoPagerBean; resetShopPager sets
            // tags to null, so blank pages ignore taps.
            shopInfoPagerView.getView().setOnClickListener(v -> {
                Object object = v.getTag();
                if (object instanceof ShopInfoPagerBean) {
                    ShopInfoPagerBean tag = (ShopInfoPagerBean) object;

                    // Only name, id, type and region are passed on; the shop management page loads
                    // the rest itself.
                    ShopInfoBean shopInfoBean = new ShopInfoBean();
                    shopInfoBean.setShopName(tag.getShopName());
                    shopInfoBean.setShopId(tag.getShopId());
                    shopInfoBean.setCustomType(tag.getCustomType());
                    shopInfoBean.setRegionId(tag.getRegionId());

                    Class<NewShopManageFragment> clzz = NewShopManageFragment.class;
                    Intent intent = new Intent(mActivity, OtherStacksActivity.class);
                    //保存跳转的fragment的类名
                    intent.putExtra(getString(R.string.param_fragment_name), clzz.getName());

                    ShopManageMessage message = new ShopManageMessage(shopInfoBean);
                    EventBus.getDefault().postSticky(message);
                    startActivity(intent);
                }
            });
            shopPagerViews.add(shopInfoPagerView);
        }

        indicatorViews = new ArrayList();
        // Starts with one blank page and one highlighted indicator until shop data arrives.
        resetShopPager();

        shopInfoViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Kept so the next data update can return the pager to the same page.
                currentShopPageIndex = position;

                for (int i = 0; i < indicatorViews.size(); i++) {
                    View view = (View) indicatorViews.get(i);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();

                    // The selected dot is stretched to 30 design units and recoloured; the others
                    // go back to 10-unit grey circles.
                    if (i == position) {
                        layoutParams.width = Math.round(density * 30);
                        view.setBackgroundResource(R.drawable.rounded_rectangle_bg_5b7ef7);
                    } else {
                        layoutParams.width = Math.round(density * 10);
                        view.setBackgroundResource(R.drawable.circle_bg_d7d7d7);
                    }

                    indicatorContainer.requestLayout();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Shows a single empty page from the pool and one indicator; every tag is cleared first so no
     * page still opens an old shop.
     */
    public final void resetShopPager() {
        for (ShopInfoPagerView shopInfoPagerView : (ArrayList<ShopInfoPagerView>) shopPagerViews) {
            shopInfoPagerView.getView().setTag(null);
        }
        // Set before updateIndicators, so the one remaining indicator is drawn as selected.
        currentShopPageIndex = 0;
        ArrayList<ShopInfoPagerView> shopInfoPagerViews = new ArrayList<>();

        ShopInfoPagerView shopInfoPagerView = (ShopInfoPagerView) shopPagerViews.get(0);

        ShopInfoPagerBean pagerBean = new ShopInfoPagerBean();
        shopInfoPagerView.notifyDataSetChanged(pagerBean);

        shopInfoPagerViews.add(shopInfoPagerView);
        ShopPagerAdapter adapter = new ShopPagerAdapter(mActivity, shopInfoPagerViews);

        shopInfoViewPager.setAdapter(adapter);

        // Removes extra dots from an earlier list, leaving exactly one.
        updateIndicators(1);
    }

    /**
     * Grows or shrinks the dot row to the requested count, then highlights the first dot when the
     * pager is on its first page.
     */
    public final void updateIndicators(int newIndicatorCount) {
        int oldIndicatorCount = indicatorViews.size();

        if (oldIndicatorCount < newIndicatorCount) {
            for (int i = oldIndicatorCount; i < newIndicatorCount; i++) {
                View view = new View(mActivity);
                indicatorContainer.addView(view);

                // After addView inside a LinearLayout the view has LinearLayout params, so this
                // cast holds.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();

                int indicatorWidth = Math.round(density * 10);

                layoutParams.width = indicatorWidth;
                layoutParams.height = indicatorWidth;

                // Each dot is a 10-unit square with a 10-unit left gap.
                layoutParams.leftMargin = indicatorWidth;

                view.setBackgroundResource(R.drawable.circle_bg_d7d7d7);

                indicatorViews.add(view);
            }
        } else if (oldIndicatorCount > newIndicatorCount) {
            // No increment: each remove shifts the next dot into slot i, so the loop runs until
            // the list has shrunk to the new count.
            for (int i = newIndicatorCount; i < indicatorViews.size(); ) {
                View view = (View) indicatorViews.remove(i);
                indicatorContainer.removeView(view);
            }
        }

        // Other pages keep the highlight set by onPageSelected; the first page is restyled here
        // because new dots are all created grey.
        if (currentShopPageIndex <= 0 && newIndicatorCount > 0) {
            View view = (View) indicatorViews.get(0);

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();

            layoutParams.width = Math.round(density * 30);

            view.setBackgroundResource(R.drawable.rounded_rectangle_bg_5b7ef7);
        }
    }

    /**
     * Fills pooled views in order, so at most five pages can be given. With more shops an extra
     * "more" page and dot are added; otherwise the current page is clamped, for example page 4
     * with 3 shops becomes page 2.
     */
    public final void updateShopPagers(ArrayList<ShopInfoPagerBean> shopInfos) {
        ArrayList<ShopInfoPagerView> shopInfoPagerViews = new ArrayList<>();

        for (int i = 0; i < shopInfos.size(); i++) {
            ShopInfoPagerBean shopInfoPagerBean = shopInfos.get(i);

            ShopInfoPagerView shopInfoPagerView = (ShopInfoPagerView) shopPagerViews.get(i);
            View shopInfoPagerViewView = shopInfoPagerView.getView();
            // A pooled view may still be attached to the pager from the previous adapter, and a
            // view can only have one parent, so it is detached before reuse.
            if (shopInfoPagerViewView.getParent() != null) {
                ((ViewGroup) shopInfoPagerViewView.getParent()).removeView(shopInfoPagerViewView);
            }
            // The tag is what the tap handler reads to open the shop.
            shopInfoPagerViewView.setTag(shopInfoPagerBean);

            shopInfoPagerView.notifyDataSetChanged(shopInfoPagerBean);

            shopInfoPagerViews.add(shopInfoPagerView);
        }
        ShopPagerAdapter adapter = new ShopPagerAdapter(mActivity, shopInfoPagerViews);

        if (hasMoreShops) {
            // One extra dot for the trailing "more" page, for example 5 shops give 6 dots.
            int indicatorCount = shopInfos.size() + 1;
            updateIndicators(indicatorCount);

            // Taps on the "more" page come back to onItemClickListener(View, int), which opens the
            // shop tab.
            adapter.setOnItemClickListener(this);
        } else {
            if (currentShopPageIndex >= shopInfos.size()) {
                currentShopPageIndex = shopInfos.size() - 1;
            }
            updateIndicators(shopInfos.size());
        }
        adapter.setShowMore(hasMoreShops);
        // A new adapter every time, then the remembered page is restored.
        shopInfoViewPager.setAdapter(adapter);
        shopInfoViewPager.setCurrentItem(currentShopPageIndex);
    }

    //每个请求结束时调用，全部请求结束后结束刷新
    public final void onRequestFinished() {
        // Hides the loading view on every call; only the refresh header waits for the last
        // request.
        hideLoadingView();
        // For example with 7 pending, six calls bring it down to 1, and the seventh drops it to 0
        // and finishes the refresh. Calls at 0 never go negative and only end any running refresh.
        if (pendingRequestCount > 1) {
            pendingRequestCount -= 1;
        } else {
            if (pendingRequestCount == 1) {
                pendingRequestCount -= 1;
            }
            if (isRefreshing) {
                isRefreshing = false;
                refreshLayout.finishRefresh();
            }
            LogUtil.e("请求结束");
        }
    }

    /**
     * Checks in order storage permission, location permission, location switch and WiFi
     * connection; the first one missing shows a dialog that leads to the matching settings screen
     * and stops the flow.
     */
    public final void openWifiCheck() {
        if (((BaseMainActivity) mActivity).checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ViewUtil.showNoticeDialog(mActivity, getString(R.string.oasis_no_permission_external_storage), true, this::openAppDetailsSettings);
            return;
        }
        if (((BaseMainActivity) mActivity).checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ViewUtil.showNoticeDialog(mActivity, getString(R.string.oasis_no_permission_position), true, this::openAppSettings);
            return;
        }
        if (!WiFiUtiles.locationSwitch(mActivity)) {
            ViewUtil.showNoticeDialog(mActivity, getString(R.string.open_gps_notify_msg), true, view -> startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)));
            return;
        }

        WifiManager wifiManager = (WifiManager) ((BaseMainActivity) mActivity).getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        // WifiManager 中的 wifi 状态
        int wifiState = wifiManager.getWifiState();
        // 是否连接到wifi 仅做手机wifi是否已连接判断,这里不做连接正确性判断
        boolean isConnect = false;
        // With WiFi off, isConnect stays false and the WiFi settings dialog is shown.
        if (wifiState == WifiManager.WIFI_STATE_ENABLED) {
            // 判断当前网络状态是否为wifi
            ConnectivityManager conMgr = (ConnectivityManager) ((BaseMainActivity) mActivity).getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = conMgr.getActiveNetworkInfo();
            // 第一层判断: wifi是否已连接上,通过网络状态来判断
            if (networkInfo == null || networkInfo.getType() != ConnectivityManager.TYPE_WIFI) {  // 返回值为wifi时,为wifi连接,返回值为mobile时为流量
                // 判断系统版本
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !WiFiUtiles.isLocationEnabled(mActivity)) {
                    DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
                    isConnect = dhcpInfo != null && dhcpInfo.ipAddress != 0;
                } else { // 否则通过 wifiManager 连接信息中的 networkId 来判断连接是否有效
                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                    // A network id of -1 from WifiInfo means no configured network is connected.
                    isConnect = wifiInfo != null && wifiInfo.getNetworkId() != -1;
                }
            } else {
                isConnect = true;
            }
        }
        if (isConnect) {
            startActivity(new Intent(getContext(), NewWifiTestActivity.class));
        } else {
            // 未连接wifi 或连接失败,弹窗提示
            ViewUtil.showNoticeDialog(mActivity, getString(R.string.wifi_connect), true, view -> startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS)));
        }
    }
}

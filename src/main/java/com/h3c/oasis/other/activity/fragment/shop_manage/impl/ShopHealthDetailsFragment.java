/*
 * Shows a shop's health report as a score banner above a single list item, whose five message
 * slots are filled by a chain of presenter requests. The shop comes from a sticky EventBus message
 * handled by onOpenParamsEvent, and it must arrive before initView, which then asks the presenter
 * for the score. A successful score seeds the list with one ShopHealthDetailsBean holding five
 * placeholder texts and requests the device online rate. Only when that call reports devices does
 * the fragment send the upgrade, run-time, alarm and system-use requests. Each callback writes its
 * own slot of that bean's message array and refreshes item 0, and per-request counters track
 * retries.
 */
package com.h3c.oasis.other.activity.fragment.shop_manage.impl;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.DisplayUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.shop_manage.IShopHealthDetailsFragmentView;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.ShopHealthDetailsBean;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.device.DeviceInfoBean;
import com.h3c.oasis.other.domain.message.shop.ShopDiagnosisOrHealthDetailsMessage;
import com.h3c.oasis.other.domain.message.shop.ShopManageMessage;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.presenter.shop_manage.IShopHealthDetailsFragmentPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import fenbevel.shop_adapter.ShopHealthDetailsAdapter;
import fenbevel.shopmanage.ShopHealthDetailsPresenter;
import fenbevel.popup.RecyclerViewUtil;
import fenbevel.min_mode.format.IntBuilderUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShopHealthDetailsFragment extends BaseStacksFragment<IShopHealthDetailsFragmentPresenter, OtherStacksActivity>
        implements IShopHealthDetailsFragmentView, OnRefreshListener, View.OnClickListener {

    public LinearLayout titleLayout;
    public ImageView backImageView, shareImageView, topBgImageView;
    public TextView titleView;
    public SmartRefreshLayout refreshLayout;
    public ClassicsHeader refreshHeader;
    public RecyclerView recyclerView;
    public ShopHealthDetailsAdapter adapter;
    /**
     * Holds at most one ShopHealthDetailsBean, at index 0, once the score arrives; every later
     * callback casts index 0, which works only because those requests are issued after the score
     * success has added it.
     */
    public ArrayList dataList;
    /**
     * Set only from the sticky message; initView closes the fragment when it is still null.
     */
    public ShopInfoBean shopInfo;
    /**
     * Per-request retry counters, each reset to 0 by the matching success callback.
     */
    public int onlineRateRetryCount, needUpgradeRetryCount, runTimeRetryCount,
            alarmCountRetryCount, systemUseRateRetryCount;

    @Override
    public int getContentView() {
        return R.layout.fragment_shop_health_details;
    }

    @Override
    public IShopHealthDetailsFragmentPresenter initPresenter() {
        return new ShopHealthDetailsPresenter(this);
    }

    @Override
    public boolean isStatusBarWhite() {
        // Returns true only after a score has been shown, since getShopHealthScoreSuccess is what
        // makes the top background visible.
        return topBgImageView != null && topBgImageView.getVisibility() == View.VISIBLE;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Without the shop from onOpenParamsEvent there is no id to query, so the fragment closes
        // itself instead of building views.
        if (shopInfo == null) {
            mActivity.finishCurrFragment();
            return;
        }
        titleLayout = (LinearLayout) findViewById(R.id.title_layout);
        backImageView = initBackView(this);
        titleView = (TextView) findViewById(R.id.title_view);
        ViewUtil.setTextViewText(titleView, shopInfo.getShopName());
        shareImageView = (ImageView) findViewById(R.id.operate_image_view);
        shareImageView.setImageResource(R.mipmap.share_image_white);
        // The share button stays hidden until a score arrives.
        shareImageView.setVisibility(View.GONE);
        shareImageView.setOnClickListener(this);
        initLoadingView();
        // 顶部背景图片
        float widthScale = DisplayUtil.getScreenWidthPixel(mActivity) / 750.0F;
        topBgImageView = (ImageView) findViewById(R.id.top_bg_image_view);
        FrameLayout.LayoutParams topBgLayoutParam =
                (FrameLayout.LayoutParams) topBgImageView.getLayoutParams();
        topBgLayoutParam.height = Math.round(widthScale * 499.0F);
        topBgImageView.setLayoutParams(topBgLayoutParam);
        // 下拉刷新
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setPrimaryColorsId(android.R.color.transparent);
        refreshHeader = new ClassicsHeader(mActivity);
        refreshHeader.setAccentColor(getColor(R.color.white));
        refreshHeader.setPrimaryColorId(android.R.color.black);
        refreshHeader.setEnableLastTime(false);
        refreshLayout.setRefreshHeader(refreshHeader);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this);
        // 诊断结果
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        // The adapter is built over the same list returned here, so the view is refreshed by
        // clearing or filling dataList and then calling a notify method.
        dataList = RecyclerViewUtil.attachLayoutManager(recyclerView, layoutManager);
        adapter = new ShopHealthDetailsAdapter(mActivity, dataList);
        recyclerView.setAdapter(adapter);

        // 开始获取数据
        showLoadingView(R.string.oasis_loading);
        // Start of the request chain; every other request is triggered from
        // getShopHealthScoreSuccess onward.
        mPresenter.getShopHealthScore(shopInfo.getShopId());
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
    }

    @Override
    public void getShopHealthScoreSuccess(int score) {
        // 诊断结果
        ShopHealthDetailsBean bean = new ShopHealthDetailsBean(0);
        // Five slots, one per check, in the order online rate, upgrade, run time, alarm count,
        // system use rate; each shows the loading text until its own callback overwrites it.
        String[] msgArr = new String[5];
        for (int i = 0; i < 5; i++) {
            msgArr[i] = getString(R.string.oasis_getting);
        }
        bean.setScore(score);
        bean.setMsgArr(msgArr);
        // Clearing first keeps the bean at index 0, where every later callback looks for it.
        dataList.clear();
        dataList.add(bean);
        // 背景
        topBgImageView.setVisibility(View.VISIBLE);
        // Picks the banner by score band: 85 and up, 70 to 84, and below 70; a score of 84
        // therefore gets the good banner.
        if (score >= 85) {
            topBgImageView.setImageResource(R.mipmap.shop_manage_top_bg_best);
        } else if (score >= 70) {
            topBgImageView.setImageResource(R.mipmap.shop_manage_top_bg_good);
        } else {
            topBgImageView.setImageResource(R.mipmap.shop_manage_top_bg_common);
        }

        // Once the banner shows, the title bar turns transparent with white text and a white back
        // icon so it reads on top of the image.
        titleLayout.setBackgroundColor(getColor(android.R.color.transparent));
        titleView.setTextColor(getColor(R.color.white));
        backImageView.setImageResource(R.mipmap.back_white);
        shareImageView.setVisibility(View.VISIBLE);
        shareImageView.setEnabled(false);
        refreshHeader.setPrimaryColorId(android.R.color.transparent);

        adapter.notifyDataSetChanged();

        // Counts the first attempt as 1, so getDeviceOnlineRateFailure allows three retries, four
        // attempts in all, before giving up.
        onlineRateRetryCount = 1;
        mPresenter.getDeviceOnlineRate(shopInfo.getShopId());
    }

    @Override
    public void getShopHealthScoreFailure(int errorCode, String msg) {
        ToastUtil.showToastBottom(msg);
        hideLoadingView();
    }

    @Override
    public void getDeviceOnlineRateSuccess(List<Integer> result) {
        onlineRateRetryCount = 0;
        hideLoadingView();
        // result holds the total device count at index 0 and the offline count at index 1.
        int totalCount = result.get(0);
        int offlineCount = result.get(1);

        String[] msgArr = ((ShopHealthDetailsBean) dataList.get(0)).getMsgArr();
        // With no devices every slot gets the no-device text and the four remaining requests are
        // never sent, so all slots keep this text.
        if (totalCount <= 0) {
            for (int i = 0; i < msgArr.length; i++) {
                msgArr[i] = getString(R.string.shop_health_no_device);
            }
            adapter.notifyItemChanged(0);
            return;
        }

        if (offlineCount <= 0) {
            msgArr[0] = getString(R.string.shop_health_all_device_online);
        } else {
            // The message is the offline count followed by the localized suffix; for example, 2
            // offline devices give "2" plus that string.
            msgArr[0] = IntBuilderUtil.toStringBuilder(offlineCount)
                    .append(getString(R.string.shop_health_some_device_offline)).toString();
        }

        long shopId = shopInfo.getShopId();
        // The four remaining checks are sent together and may complete in any order; each callback
        // writes only its own slot.
        mPresenter.getDeviceNeedUpgrade(shopId);
        mPresenter.getDeviceRunTime(shopId);
        mPresenter.getAlarmCount(shopId);
        mPresenter.getDeviceSystemUseRate(shopId);
        adapter.notifyItemChanged(0);
    }

    @Override
    public void getDeviceOnlineRateFailure(int errorCode, String msg) {
        // Retries while the count is below 4; with the count starting at 1, the fourth failure
        // resets it, hides the loading view and shows the error message.
        if (onlineRateRetryCount < 4) {
            ++onlineRateRetryCount;
            mPresenter.getDeviceOnlineRate(shopInfo.getShopId());
        } else {
            onlineRateRetryCount = 0;
            hideLoadingView();
            ToastUtil.showToastBottom(msg);
        }
    }

    @Override
    public void getDeviceNeedUpgradeSuccess(String result) {
        // Slot 1 takes the presenter's text unchanged.
        needUpgradeRetryCount = 0;
        ((ShopHealthDetailsBean) dataList.get(0)).getMsgArr()[1] = result;
        adapter.notifyItemChanged(0);
    }

    @Override
    public void getDeviceNeedUpgradeFailure(int errorCode, String msg) {
        if (needUpgradeRetryCount < 3) {
            ++needUpgradeRetryCount;
        } else {
            needUpgradeRetryCount = 0;
        }
    }

    @Override
    public void getDeviceRunTimeSuccess(List<DeviceBean> deviceList) {
        runTimeRetryCount = 0;
        String[] msgArr = ((ShopHealthDetailsBean) dataList.get(0)).getMsgArr();
        // An empty device list fills only the run-time slot with the no-device text.
        if (ArrayUtil.isEmpty(deviceList)) {
            // 没设备
            msgArr[2] = getString(R.string.shop_health_no_device);
            adapter.notifyItemChanged(0);
            return;
        }

        // 有设备
        ArrayList<DeviceBean> onlineList = new ArrayList<>();
        for (DeviceInfoBean device : deviceList) {
            // Devices whose status equals 1 form onlineList; the rest count as offline.
            if (device.getStatus() == 1) {
                onlineList.add((DeviceBean) device);
            }
        }
        // The run-time slot reports, in order of priority: all devices offline, the number offline
        // when some are, and otherwise the shortest run-time band that any device falls under.
        int totalCount = deviceList.size(), onlineCount = onlineList.size()
                , offlineCount = totalCount - onlineCount;

        // 检测设备运行时长
        if (onlineCount <= 0) {
            // 设备全部离线
            msgArr[2] = getString(R.string.shop_health_all_device_offline);
        } else {
            // 设备不在线
            if (offlineCount > 0) {
                msgArr[2] = IntBuilderUtil.toStringBuilder(offlineCount)
                        .append(getString(R.string.shop_health_some_device_offline)).toString();
            } else {
                // 设备运行时长小于 1 / 3 / 7
                int[] compareTimeArr = new int[]{1, 3, 7};
                int compareTime = 0, lessCount = 0;
                // Tries 1, 3 and 7 days in turn and stops at the first threshold that at least one
                // device is under, leaving compareTime and lessCount set to that threshold and its
                // count; for example, online times of 2 and 5 days give no match at 1 day and one
                // match at 3 days, so the message is "1" plus the under-3-days text.
                for (int time : compareTimeArr) {
                    compareTime = time;
                    lessCount = 0;
                    // Threshold in milliseconds, computed as a long; 7 days gives 604,800,000 ms.
                    long compare = (long) time * 24 * 3600 * 1000;
                    for (DeviceBean device : onlineList) {
                        if (device.getOnlineTime() < compare) {
                            ++lessCount;
                        }
                    }
                    if (lessCount > 0) {
                        // 有设备比比较时间短
                        break;
                    }
                }

                // When no device is under 7 days the loop ends with lessCount 0, so the
                // more-than-7-days text is used even though compareTime is left at 7.
                if (lessCount > 0) {
                    if (compareTime == 1) {
                        msgArr[2] = IntBuilderUtil.toStringBuilder(lessCount)
                                .append(getString(R.string.shop_health_all_device_run_less_1)).toString();
                    } else if (compareTime == 3) {
                        msgArr[2] = IntBuilderUtil.toStringBuilder(lessCount)
                                .append(getString(R.string.shop_health_all_device_run_less_3)).toString();
                    } else {
                        // Any threshold other than 1 or 3 lands here, which in this loop can only
                        // be 7.
                        msgArr[2] = IntBuilderUtil.toStringBuilder(lessCount)
                                .append(getString(R.string.shop_health_all_device_run_less_7)).toString();
                    }
                } else {
                    // 所有设备运行时长都大于 7
                    msgArr[2] = getString(R.string.shop_health_all_device_run_more_7);
                }
            }
        }
        adapter.notifyItemChanged(0);
    }

    @Override
    public void getDeviceRunTimeFailure(int errorCode, String msg) {
        if (!isDestroyView) {
            if (runTimeRetryCount < 3) {
                ++runTimeRetryCount;
                mPresenter.getDeviceRunTime(shopInfo.getShopId());
            } else {
                runTimeRetryCount = 0;
            }
        }
    }

    @Override
    public void getAlarmCountSuccess(String result) {
        // Slot 3 takes the presenter's alarm text unchanged.
        alarmCountRetryCount = 0;
        ((ShopHealthDetailsBean) dataList.get(0)).getMsgArr()[3] = result;
        adapter.notifyItemChanged(0);
    }

    @Override
    public void getAlarmCountFailure(int errorCode, String msg) {
        if (!isDestroyView) {
            if (alarmCountRetryCount < 3) {
                ++alarmCountRetryCount;
                mPresenter.getAlarmCount(shopInfo.getShopId());
            } else {
                alarmCountRetryCount = 0;
            }
        }
    }

    @Override
    public void getDeviceSystemUseRateSuccess(String result) {
        // Slot 4 takes the presenter's system-use text unchanged.
        systemUseRateRetryCount = 0;
        ((ShopHealthDetailsBean) dataList.get(0)).getMsgArr()[4] = result;
        adapter.notifyItemChanged(0);
    }

    @Override
    public void getDeviceSystemUseRateFailure(int errorCode, String msg) {
        if (!isDestroyView) {
            // Allows three retries, four attempts in all when the counter starts at 0, and nothing
            // is reissued once isDestroyView is set.
            if (systemUseRateRetryCount < 3) {
                ++systemUseRateRetryCount;
                mPresenter.getDeviceSystemUseRate(shopInfo.getShopId());
            } else {
                systemUseRateRetryCount = 0;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Returns early when isClickIllegal reports true, before any view id is checked.
        if (isClickIllegal()) {
            return;
        }
        // Only the back view closes the fragment.
        if (v.getId() == R.id.back) {
            mActivity.finishCurrFragment();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here lets an already-posted sticky ShopDiagnosisOrHealthDetailsMessage be
        // delivered to onOpenParamsEvent right away.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        // Clears any sticky ShopManageMessage so it is not delivered to subscribers registered
        // later.
        EventBus.getDefault().removeStickyEvent(ShopManageMessage.class);
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onOpenParamsEvent(ShopDiagnosisOrHealthDetailsMessage message) {
        // Removing the sticky message consumes it, so a later registration does not receive the
        // same shop again.
        EventBus.getDefault().removeStickyEvent(message);
        shopInfo = message.getShopInfoBean();
    }

    public Bitmap createBitmap() {
        // The bitmap's width is the title bar's width, and its height is the title bar plus the
        // heights of the list's currently attached children, so only laid-out rows are captured.
        int backHeight = titleLayout.getHeight(), totalHeight = backHeight, shareWidth = titleLayout.getWidth();
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            totalHeight += recyclerView.getChildAt(i).getHeight();
        }
        // RGB_565 has no alpha channel, so the canvas is filled with a solid background before
        // anything is drawn.
        Bitmap shareBitmap = Bitmap.createBitmap(shareWidth, totalHeight, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(shareBitmap);
        canvas.drawColor(getColor(R.color.oasis_color_f8f8f8));
        // The banner and the title bar are both drawn at the canvas origin, with the title on top
        // of the banner.
        topBgImageView.draw(canvas);
        titleLayout.draw(canvas);
        // 保证之后偏移不会影响后续绘制的图层位置
        canvas.save();
        // Shifts the list down by the title height so it starts right below the title bar.
        canvas.translate(0, backHeight);
        recyclerView.draw(canvas);
        // 恢复之前偏移，canvas interface说明需要和save()方法配套使用
        canvas.restore();
        return shareBitmap;
    }
}

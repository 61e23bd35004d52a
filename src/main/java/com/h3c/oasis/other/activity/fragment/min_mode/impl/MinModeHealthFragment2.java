/*
 * Runs the minimal-mode shop health screen: it shows a vertical list of health modules for one
 * shop and fills each module from presenter callbacks. The shop comes from a sticky
 * MinModeHealthMessage that is delivered when the fragment registers in onCreate. initView then
 * builds the list and starts a fixed chain: shop info, then the enable-switch state, then
 * requestAllData when the switch is on. Each success or failure callback updates its module bean
 * and the module's title row, and refreshes only those rows. The same items list drives the
 * adapter, the index-based updates and the long screenshot shared through the WeChat utility.
 */
package com.h3c.oasis.other.activity.fragment.min_mode.impl;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.domain.common.BoolIntBean;
import com.h3c.oasis.base.listener.OnItemClickListener;
import com.h3c.oasis.base.listener.OnOtherClickListener;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.DisplayUtil;
import com.h3c.oasis.base.utils.FileUtil;
import com.h3c.oasis.base.utils.OasisWXUtil;
import com.h3c.oasis.base.utils.TimeUtil2;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.min_mode.IMinModeHealthFragment2View;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.device.DeviceUtil;
import com.h3c.oasis.other.domain.message.min_mode.MinModeDeviceMonitorMessage;
import com.h3c.oasis.other.domain.message.min_mode.MinModeHealthMessage;
import com.h3c.oasis.other.domain.message.shop.ShopSwitchChangedMessage;
import com.h3c.oasis.other.domain.min_mode.health.Ap24OnOffBean;
import com.h3c.oasis.other.domain.min_mode.health.ApCensusBean;
import com.h3c.oasis.other.domain.min_mode.health.ApOfflineRestartBean;
import com.h3c.oasis.other.domain.min_mode.health.ClientCountBean;
import com.h3c.oasis.other.domain.min_mode.health.ClientExceptionBean;
import com.h3c.oasis.other.domain.min_mode.health.ClientLinkDurationBean;
import com.h3c.oasis.other.domain.min_mode.health.DeviceCountBean;
import com.h3c.oasis.other.domain.min_mode.health.DeviceStatusBean;
import com.h3c.oasis.other.domain.min_mode.health.DeviceVersionBean;
import com.h3c.oasis.other.domain.min_mode.health.HealthTopBean;
import com.h3c.oasis.other.domain.min_mode.health.ModularTitleBean;
import com.h3c.oasis.other.domain.response.msg.AlarmMessage;
import com.h3c.oasis.other.domain.shop.ShopBean;
import com.h3c.oasis.other.domain.shop.ShopHealthBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.domain.trend.TrendApHealthBean;
import com.h3c.oasis.other.domain.trend.TrendClientHealthBean;
import com.h3c.oasis.other.presenter.min_mode.IMinModeHealthFragment2Presenter;
import com.h3c.oasis.other.ui.SwitchView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import fenbevel.health.HealthAdapter;
import fenbevel.minmode2.MinModeHealthFragment2Presenter;
import fenbevel.popup.RecyclerViewUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 极简模式健康页面
 */
public class MinModeHealthFragment2 extends BaseStacksFragment<IMinModeHealthFragment2Presenter, OtherStacksActivity> implements IMinModeHealthFragment2View,
    View.OnClickListener, OnRefreshListener, OnItemClickListener<Object>, OnOtherClickListener<Object>, SwitchView.OnStateChangedListener {

  /**
   * Filled by onParamsEvent from the sticky message while onCreate registers with EventBus.
   * initView finishes the fragment when it is still null, so every later use can assume it is set.
   */
  public ShopBean shopBean;

  public LinearLayout titleLayout;
  public ImageView backView, operateImageView, topBgImageView;
  public TextView titleView;
  public FrameLayout switchCloseLayout;
  public SwitchView switchView;

  public SmartRefreshLayout refreshLayout;
  public ClassicsHeader classicsHeader;
  /**
   * True only while a pull-to-refresh round is running. Every terminal callback checks it to
   * choose between finishing the refresh header and hiding the loading view, and it also blocks
   * sharing and turning the switch on.
   */
  public boolean refreshing;

  public RecyclerView recyclerView;
  public HealthAdapter adapter;

  /**
   * items is the adapter's backing list, and its order is fixed by initView. deviceListItems holds
   * the device rows currently spliced into items at index 4, so they can be removed as a group
   * before new ones are inserted.
   */
  public ArrayList items, deviceListItems;
  /**
   * Always sits at index 0 of items, which is why its callbacks notify position 0.
   * setRequestStatus(slot, status) keeps one state per slot: 0 score, 1 device count, 2 upgrade, 3
   * device list, 4 alarm, 5 system rate.
   */
  public HealthTopBean healthTopBean;
  public DeviceStatusBean deviceStatusBean;
  public ApCensusBean apCensusBean;
  public Ap24OnOffBean ap24OnOffBean;
  public TrendApHealthBean apHealthTrendBean;
  /**
   * Four beans of one type that initView tells apart through setType and setNoDataDesc. Each is
   * filled by its own success or failure callback.
   */
  public ApOfflineRestartBean apOfflineTop5Bean, apRestartTop5Bean, apLinkClient24GBean, apLinkClient5GBean;

  public ClientCountBean clientCountBean;
  public TrendClientHealthBean clientHealthTrendBean;
  public ClientLinkDurationBean staUpUsedTimeBean;
  public ClientExceptionBean clientExceptionBean;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Registering here rather than in initView means the sticky MinModeHealthMessage reaches
    // onParamsEvent before initView reads shopBean.
    EventBus.getDefault().register(this);
  }

  @Override
  public int getContentView() {
    return R.layout.fragment_min_mode_health2;
  }

  @Override
  public IMinModeHealthFragment2Presenter initPresenter() {
    return new MinModeHealthFragment2Presenter(this);
  }

  @Override
  public int getStatusBarTextColor() {
    // Chooses the status-bar value from the visibility of the top background, using the same pair
    // of values that setViewMode passes to DisplayUtil.
    return topBgImageView.getVisibility() == View.VISIBLE ?
        1280 : 9216;
  }

  @Override
  public void initView(Bundle savedInstanceState) {
    // Without a shop there is nothing to request, so the fragment closes itself and leaves every
    // view field unset.
    if (shopBean == null) {
      mActivity.finishCurrFragment();
      return;
    }

    initStatusBarView();
    titleLayout = (LinearLayout) findViewById(R.id.title_layout);

    backView = initBackView(this);

    titleView = (TextView) findViewById(R.id.title_view);
    ViewUtil.setTextViewText(titleView, shopBean.getShopName());

    operateImageView = (ImageView) findViewById(R.id.operate_image_view);
    operateImageView.setOnClickListener(this);

    // 加载动画初始化
    initLoadingView();

    topBgImageView = (ImageView) findViewById(R.id.top_bg_image_view);

    int screenWidthPixel = DisplayUtil.getScreenWidthPixel(mActivity);
    // Keeps the header image at a 750:499 ratio of the screen width. For example, a 1080-pixel
    // screen gives 1080 / 750 * 499 = 718.56, which rounds to a height of 719.
    int height = Math.round(screenWidthPixel / 750f * 499f);
    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) topBgImageView.getLayoutParams();
    layoutParams.height = height;
    topBgImageView.setLayoutParams(layoutParams);

    // 刷新布局
    refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
    // The transparent primary color lets the header background show through behind the refresh
    // header. setViewMode later switches the header's primary color between transparent and black.
    refreshLayout.setPrimaryColorsId(android.R.color.transparent);
    classicsHeader = new ClassicsHeader(mActivity);
    classicsHeader.setAccentColor(getColor(R.color.white));
    // 不显示更新时间
    classicsHeader.setEnableLastTime(false);
    classicsHeader.setPrimaryColorId(android.R.color.black);
    refreshLayout.setRefreshHeader(classicsHeader);
    refreshLayout.setEnableLoadMore(false);
    refreshLayout.setEnableRefresh(true);
    refreshLayout.setOnRefreshListener(this);

    recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
    // 禁止更新item动画
    recyclerView.setItemAnimator(null);
    // The list returned here becomes the list that HealthAdapter renders. Every module below is
    // appended to it in display order.
    items = RecyclerViewUtil.attachLayoutManager(recyclerView, linearLayoutManager);

    // Each module is a ModularTitleBean followed by its content bean. updateModularStatus depends
    // on this pairing, because it finds a module's title at the index just before the content.
    healthTopBean = new HealthTopBean();
    items.add(healthTopBean);

    items.add(new ModularTitleBean(true, R.string.oasis_device_status, Color.TRANSPARENT));
    deviceStatusBean = new DeviceStatusBean();
    items.add(deviceStatusBean);

    // The device run-status title lands at index 3 with no content after it yet.
    // updateDeviceListItems later inserts the device rows at index 4 and reads this title through
    // items.get(3).
    items.add(new ModularTitleBean(R.string.oasis_device_run_status));
    deviceListItems = new ArrayList();

    items.add(new ModularTitleBean(true, R.string.oasis_ap_census, getColor(R.color.oasis_color_f8f8f8)));
    apCensusBean = new ApCensusBean(-1);
    items.add(apCensusBean);

    items.add(new ModularTitleBean(true, R.string.oasis_ap_24_on_off_info, getColor(R.color.oasis_color_f8f8f8)));
    ap24OnOffBean = new Ap24OnOffBean(-1);
    items.add(ap24OnOffBean);

    items.add(new ModularTitleBean(R.string.oasis_ap_health_trend));
    apHealthTrendBean = new TrendApHealthBean();
    items.add(apHealthTrendBean);

    items.add(new ModularTitleBean(R.string.oasis_ap_offline_top5));
    apOfflineTop5Bean = new ApOfflineRestartBean();
    apOfflineTop5Bean.setType(R.string.oasis_ap_offline_top5);
    apOfflineTop5Bean.setNoDataDesc(R.string.oasis_no_ap_offline_more_desc);
    items.add(apOfflineTop5Bean);

    items.add(new ModularTitleBean(R.string.oasis_ap_restart_top5));
    apRestartTop5Bean = new ApOfflineRestartBean();
    apRestartTop5Bean.setType(R.string.oasis_ap_restart_top5);
    apRestartTop5Bean.setNoDataDesc(R.string.oasis_no_ap_restart_more_desc);
    items.add(apRestartTop5Bean);

    items.add(new ModularTitleBean(R.string.oasis_ap_24_CLM_top5));
    apLinkClient24GBean = new ApOfflineRestartBean();
    apLinkClient24GBean.setType(R.string.oasis_ap_24_CLM_top5);
    apLinkClient24GBean.setNoDataDesc(R.string.oasis_no_ap_24_link_more_desc);
    items.add(apLinkClient24GBean);

    items.add(new ModularTitleBean(R.string.oasis_ap_5_CLM_top5));
    apLinkClient5GBean = new ApOfflineRestartBean();
    apLinkClient5GBean.setType(R.string.oasis_ap_5_CLM_top5);
    apLinkClient5GBean.setNoDataDesc(R.string.oasis_no_ap_5_link_more_desc);
    items.add(apLinkClient5GBean);

    items.add(new ModularTitleBean(true, R.string.oasis_client_census, getColor(R.color.oasis_color_f8f8f8)));
    clientCountBean = new ClientCountBean(-1);
    items.add(clientCountBean);

    items.add(new ModularTitleBean(R.string.min_mode_client_health_trend));
    clientHealthTrendBean = new TrendClientHealthBean();
    items.add(clientHealthTrendBean);

    items.add(new ModularTitleBean(R.string.oasis_client_access_duration));
    staUpUsedTimeBean = new ClientLinkDurationBean();
    items.add(staUpUsedTimeBean);

    items.add(new ModularTitleBean(R.string.oasis_client_access_exception));
    clientExceptionBean = new ClientExceptionBean();
    items.add(clientExceptionBean);

    // The adapter receives the same list instance, so later changes to items only need a notify
    // call, or setBeanList after structural changes.
    adapter = new HealthAdapter(mActivity, items);
    recyclerView.setAdapter(adapter);
    adapter.setOnItemClickListener(this);
    adapter.setOtherClickListener(this);

    switchCloseLayout = (FrameLayout) findViewById(R.id.switch_close_layout);
    switchView = (SwitchView) findViewById(R.id.switch_view);
    switchView.setOnStateChangedListener(this);

    // During a pull-to-refresh the header already shows progress, so the centered loading view
    // appears only on a first load. The shop info request starts the chain that ends in
    // requestAllData.
    if (!refreshing) {
      showLoadingView();
    }
    // 加载数据
    mPresenter.getShopInfoById(shopBean.getShopId());
  }

  @Override
  public void onClick(View v) {
    // Clicks that ViewUtil.isClickIllegal rejects are dropped before the view id is checked.
    if (ViewUtil.isClickIllegal()) {
      return;
    }

    int id = v.getId();
    if (id == R.id.back) {
      mActivity.finishCurrFragment();
    } else if (id == R.id.operate_image_view) {
      shareHealthReport();
    }
  }

  public final void shareHealthReport() {
    // Sharing is refused while any refresh or loading is in progress, because half-filled modules
    // would end up in the captured image.
    if (refreshing || mLoadingView.getVisibility() == View.VISIBLE) {
      return;
    }

    // Nothing happens when WeChat is not installed, and the button stays enabled.
    OasisWXUtil wxUtil = OasisWXUtil.getInstance(mActivity);
    if (!wxUtil.isWeiXinAppInstall(mActivity)) {
      return;
    }

    // 分享按钮限制
    operateImageView.setEnabled(false);

    // The capture runs on the UI thread because it measures, lays out and draws views. Only
    // writing the file moves to the worker thread below.
    Bitmap bitmap = createBitmap();
    if (bitmap == null) {
      operateImageView.setEnabled(true);
      ToastUtil.showToastBottom(R.string.oasis_share_failure);
      return;
    }

    // 显示加载动画
    showLoadingView(R.string.oasis_loading);

    // 分离线程
    new Thread(() -> {
      // The file name comes from the current time in milliseconds, so repeated shares write new
      // files. The result can be null, which the UI callback checks together with exists().
      File shareImageFile = FileUtil.saveBitmap(System.currentTimeMillis() + ".jpg", "oasis_data", bitmap, 100);
      //回到Activity线程
      mActivity.runOnUiThread(() -> {
        // 隐藏加载动画
        hideLoadingView();
        // 分享按钮限制
        operateImageView.setEnabled(true);
        //分享
        if (shareImageFile != null && shareImageFile.exists()) {
          // 判断安卓的版本高低
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && wxUtil.checkVersionValid()) {
            // 安卓11
            wxUtil.shareImageToWeChatAndroid_11(mActivity, shareImageFile, bitmap, 0);
          } else {
            // 安卓10及以下
            wxUtil.shareImageToWx(mActivity, shareImageFile.getAbsolutePath(), 0);
          }
        } else {
          ToastUtil.showToastBottom(R.string.oasis_share_failure);
        }
      });
    }).start();
  }

  /**
   * Builds one tall image: the header background, the title bar, then every adapter row stacked
   * under the title. Each row is bound into a fresh ViewHolder and measured off screen at the
   * RecyclerView's width, so rows that are scrolled out of view are included. Any exception is
   * printed and null is returned, which shareHealthReport reports as a share failure.
   */
  public Bitmap createBitmap() {
    // 创建缓存
    try {
      // The title layout sets both the image width and the start offset of the first row. Rows are
      // drawn starting at y equal to the title height.
      LinearLayout holderHeadLayout = (LinearLayout) findViewById(R.id.title_layout);
      int bitmap_height = holderHeadLayout.getHeight();
      int bitmap_width = holderHeadLayout.getWidth();
      int item_top = bitmap_height;
      int scroll_height = 0;

      RecyclerView.Adapter adapter = recyclerView.getAdapter();
      if (adapter == null) {
        return null;
      }

      int itemCount = adapter.getItemCount();

      LruCache<String, Bitmap> lruCache = null;// 获取每一个Item的缓存
      // maxMemory is converted to kilobytes and divided by 8. For example, a 256 MB heap gives
      // 262144 / 8 = 32768. LruCache without an overridden sizeOf counts entries, so this value
      // limits the number of cached row bitmaps.
      int max_memory = (int) (Runtime.getRuntime().maxMemory() / 1024);// 为了加载图片不至于内存溢出，这里预留出１／８给它
      int cache_size = max_memory / 8;
      lruCache = new LruCache<>(cache_size);

      Bitmap temp_bitmap = null;

      RecyclerView.ViewHolder holder = null;
      for (int i = 0; i < itemCount; i++) {
        // Creating and binding a new holder for each position gives a fully bound view even for
        // rows the RecyclerView has not attached.
        holder = adapter.createViewHolder(recyclerView, adapter.getItemViewType(i));
        adapter.onBindViewHolder(holder, i);

        // Width is forced to EXACTLY the RecyclerView's width, and height is UNSPECIFIED, so each
        // row reports its full content height before layout assigns its bounds.
        holder.itemView.measure(View.MeasureSpec.makeMeasureSpec(recyclerView.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        holder.itemView.layout(0, 0, holder.itemView.getMeasuredWidth(), holder.itemView.getMeasuredHeight());

        holder.itemView.setDrawingCacheEnabled(true);
        holder.itemView.buildDrawingCache();
        temp_bitmap = holder.itemView.getDrawingCache();
        if (temp_bitmap != null) {
          lruCache.put(String.valueOf(i), temp_bitmap);
        }

        // Row heights add up into scroll_height. For example, a title bar of 150 with rows of 600,
        // 80 and 400 gives a bitmap height of 150 + 1080 = 1230.
        scroll_height += holder.itemView.getMeasuredHeight();
      }

      bitmap_height += scroll_height;

      // The final size is the title width by the title height plus all row heights, in ARGB_4444.
      // The background and title are then drawn at the top of the canvas.
      Bitmap bitmap = Bitmap.createBitmap(bitmap_width, bitmap_height, Bitmap.Config.ARGB_4444);

      Canvas canvas = new Canvas(bitmap);

      canvas.drawColor(Color.TRANSPARENT);

      //画背景图片
      topBgImageView.draw(canvas);

      // 标题区域
      holderHeadLayout.draw(canvas);

      // RecyclerView区域，各item依次画在标题下方
      Paint paint = new Paint();

      temp_bitmap = null;
      // Rows are drawn in adapter order, each placed below the previous one by adding its bitmap
      // height to item_top. Each cached row bitmap is recycled once it has been drawn.
      for (int i = 0; i < itemCount; i++) {
        temp_bitmap = lruCache.get(String.valueOf(i));
        canvas.drawBitmap(temp_bitmap, 0, item_top, paint);
        item_top += temp_bitmap.getHeight();

        // 回收bitmap
        temp_bitmap.recycle();
      }

      return bitmap;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  @Override
  public void onRefresh(RefreshLayout refreshLayout) {
    // A refresh repeats the whole chain from shop info onward. refreshing makes every terminal
    // callback finish the header instead of hiding the loading view.
    refreshing = true;
    mPresenter.getShopInfoById(shopBean.getShopId());
  }

  @Override
  public void onItemClickListener(int position, Object bean) {
    // Only DeviceBean rows react to clicks. A device with an empty version list is ignored, and a
    // device type with no monitor fragment from DeviceUtil gets a toast.
    if (bean instanceof DeviceBean) {
      DeviceBean deviceBean = (DeviceBean) bean;
      if (ArrayUtil.isEmpty(deviceBean.getVersionList())) {
        return;
      }
      Class nextFragment = DeviceUtil.getDevMntClass(deviceBean.getDeviceCustomType());
      if (nextFragment != null) {
        // The shop and device are posted sticky before the next fragment is pushed, so that
        // fragment can pick them up when it registers.
        EventBus.getDefault().postSticky(new MinModeDeviceMonitorMessage(shopBean, deviceBean));
        mActivity.nextFragment(nextFragment);
      } else {
        ToastUtil.showToastBottom(R.string.oasis_the_type_device_not_support);
      }
    }
  }

  @Override
  public void onOtherClickListener(int position, int otherType, Object bean) {

  }

  @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
  public void onParamsEvent(MinModeHealthMessage message) {
    // The sticky event is removed as soon as it is consumed, so a later instance of this fragment
    // does not receive a stale shop.
    EventBus.getDefault().removeStickyEvent(message);
    shopBean = message.getShopInfoBean();
  }

  // --------------------------------------------------------------------
  //
  // SwitchView.OnStateChangedListener

  @Override
  public void toggleToOff(SwitchView view) {
  }

  @Override
  public void toggleToOn(SwitchView view) {
    // Turning the switch on during a refresh is undone at once, which keeps the enable request
    // from overlapping the refresh chain.
    if (refreshing) {
      switchView.setOpened(false);
      ToastUtil.showToastBottom(R.string.oasis_app_refreshing);
      return;
    }

    // The enable request is sent only after the user confirms the dialog. Cancelling puts the
    // switch back to off.
    ViewUtil.showNoticeDialog(mActivity, R.string.oasis_if_open_EnableSwitch, v -> {
      showLoadingView(R.string.oasis_open_EnableSwitch);
      mPresenter.setEnableSwitch(shopBean.getShopId(), shopBean.getShopName());
    }, v -> switchView.setOpened(false));
  }

  @Override
  public void onDestroyView() {
    // Clears any leftover sticky message and stops event delivery before the view is destroyed.
    EventBus.getDefault().removeStickyEvent(MinModeHealthMessage.class);
    EventBus.getDefault().unregister(this);
    super.onDestroyView();
  }

  // --------------------------------------------------------------------
  //
  // IMinModeHealthFragment2View

  @Override
  public void setEnableSwitchSuccess() {
    // Posts status 1 for this shop, tagged with this class's simple name as the sender, so other
    // screens can react to the switch being turned on.
    ShopSwitchChangedMessage message = new ShopSwitchChangedMessage();
    message.setMsgFrom(getClass().getSimpleName());
    message.setShopId(shopBean.getShopId());
    message.setStatus(1);
    EventBus.getDefault().post(message);

    // Ends whichever progress UI is showing, then switches to the data view and requests every
    // module.
    if (refreshing) {
      refreshing = false;
      refreshLayout.finishRefresh();
    } else {
      hideLoadingView();
    }

    setViewMode(true);

    requestAllData();
  }

  @Override
  public void setEnableSwitchFailure(int code, String msg) {
    // A failed enable puts the switch back to off, so the control matches the server state, and
    // shows the server message.
    switchView.setOpened(false);

    if (refreshing) {
      refreshing = false;
      refreshLayout.finishRefresh();
    } else {
      hideLoadingView();
    }

    ToastUtil.showToastBottom(msg);
  }

  @Override
  public void getEnableSwitchSuccess(BoolIntBean bean) {
    if (refreshing) {
      refreshing = false;
      refreshLayout.finishRefresh();
    } else {
      hideLoadingView();
    }

    // A value of 1 means the data view and a full request. Any other value shows the switched-off
    // layout and sets the switch control to off.
    if (bean.getValue() == 1) {
      setViewMode(true);

      requestAllData();
    } else {
      switchView.setOpened(false);

      setViewMode(false);
    }
  }

  @Override
  public void getEnableSwitchFailure(int code, String msg) {
    if (refreshing) {
      refreshing = false;
      refreshLayout.finishRefresh();
    } else {
      hideLoadingView();
    }

    ToastUtil.showToastBottom(msg);
  }

  /**
   * Flips between two layouts. When enabled, the list, the share button and the header image are
   * visible over a transparent title with white text. When disabled, only the switch-close layout
   * shows, on a white title with dark text and a dark back icon.
   */
  public final void setViewMode(boolean enable) {
    recyclerView.setVisibility(enable ? View.VISIBLE : View.GONE);
    operateImageView.setVisibility(enable ? View.VISIBLE : View.GONE);
    topBgImageView.setVisibility(enable ? View.VISIBLE : View.GONE);
    switchCloseLayout.setVisibility(!enable ? View.VISIBLE : View.GONE);
    titleLayout.setBackgroundColor(enable ? Color.TRANSPARENT : Color.WHITE);

    backView.setImageResource(enable ? R.mipmap.back_white : R.mipmap.back_black);
    titleView.setTextColor(enable ? Color.WHITE : getColor(R.color.text_color_333));
    classicsHeader.setPrimaryColor(enable ? Color.TRANSPARENT : Color.BLACK);

    // Uses the same two values as getStatusBarTextColor, keyed by the same enable state.
    int statusBarMode = enable ? 1280 : 9216;
    DisplayUtil.setStatusBarFontIcon(mActivity, statusBarMode);
  }

  @Override
  public void getShopInfoByIdFailure(int code, String msg) {
    if (refreshing) {
      refreshing = false;
      refreshLayout.finishRefresh();
    } else {
      // 隐藏加载动画
      hideLoadingView();
    }

    // Code 5 gets the fixed shop-deleted message. Every other code shows the server text.
    if (code == 5) {
      ToastUtil.showToastBottom(R.string.oasis_shop_deleted_message);
    } else {
      ToastUtil.showToastBottom(msg);
    }
  }

  @Override
  public void getShopInfoByIdSuccess(ShopInfoBean bean) {
    // Updates the cached shop name and the title, then asks for the switch state. Data requests
    // are made only after that answer.
    shopBean.setShopName(bean.getShopName());
    ViewUtil.setTextViewText(titleView, bean.getShopName());

    mPresenter.getEnableSwitch(bean.getShopId());
  }

  @Override
  public void getAllDeviceOfShopFailure(int code, String msg) {
    // Slot 3 is marked with status 1 and the run time is cleared. The device list title gets
    // status 2 with an empty list, which hides its title.
    healthTopBean.setRequestStatus(3, 1);
    healthTopBean.setRunTimeDesc("");
    adapter.notifyItemChanged(0);

    updateDeviceListItems(2, new ArrayList());
  }

  @Override
  public void getAllDeviceOfShopSuccess(List<DeviceBean> deviceList) {
    // Only devices with a non-empty custom type that does not contain "ap", compared in lower
    // case, become rows under the run-status title.
    ArrayList<DeviceBean> devices = new ArrayList<>();
    ArrayList<DeviceBean> onlineDevices = new ArrayList<>();
    if (!ArrayUtil.isEmpty(deviceList)) {
      for (DeviceBean deviceBean : deviceList) {
        if (deviceBean.getStatus() == 1) {
          onlineDevices.add(deviceBean);
        }

        String customType = deviceBean.getCustomType();
        if (!TextUtils.isEmpty(customType) && !customType.toLowerCase().contains("ap")) {
          devices.add(deviceBean);
        }
      }
    }
    healthTopBean.setRequestStatus(3, 1);
    String runTimeDesc = null;
    // Run time is the absolute difference between now and the shop's first time, so a first time
    // in the future still gives a positive value. Without a first time, the default_count_1 string
    // is shown.
    if (!TextUtils.isEmpty(shopBean.getFirstTime())) {
      long firstTime = TimeUtil2.formatStringTimeToTimeStamp(shopBean.getFirstTime());
      long now = System.currentTimeMillis();
      long runTimeMS = firstTime < now ? (now - firstTime) : (firstTime - now);
      // For example, runTimeMS = 90,000,000 gives runDays = 90,000,000 / 86,400,000 = 1 and
      // runHours = 25 - 1 * 24 = 1, so the text reads 1 day 1 hour using the unit strings.
      long runDays = runTimeMS / (3600 * 24 * 1000);
      long runHours = runTimeMS / (3600 * 1000) - (runDays * 24);
      runTimeDesc = runDays + getString(R.string.unit_day) + runHours +
          getString(R.string.unit_hour);
    } else {
      // 没有首次记录时间
      runTimeDesc = getString(R.string.default_count_1);
    }
    healthTopBean.setRunTimeDesc(runTimeDesc);
    adapter.notifyItemChanged(0);

    updateDeviceListItems(1, devices);
  }

  @Override
  public void getDeviceOnlineRateFailure(int code, String msg) {
    // On failure, an empty count bean is handed to updateDeviceCount, which may fill it from the
    // device status module. Passing 1, 1 still starts the upgrade, alarm and system-rate requests.
    DeviceCountBean bean = new DeviceCountBean();
    updateDeviceCount(true, bean);
    loadDeviceDependentData(1, 1);
  }

  @Override
  public void getDeviceOnlineRateSuccess(DeviceCountBean bean) {
    healthTopBean.setRequestStatus(1, 1);
    healthTopBean.setDeviceCountBean(bean);

    int allCount = bean.getAllCount();
    // Online count is total minus offline. For example, 10 devices with 3 offline pass 10 and 7,
    // which requests all three dependent items.
    int onCount = allCount - bean.getOffCount();
    loadDeviceDependentData(allCount, onCount);
    adapter.notifyItemChanged(0);
  }

  @Override
  public void getShopHealthScoreFailure(int code, String msg) {
    // Clears the score, marks slot 0 as failed, and refreshes row 0. The header background image
    // is left as it was.
    healthTopBean.setRequestStatus(0, 2);
    ((HealthTopBean) (items.get(0))).setShopHealthBean(null);

    adapter.notifyItemChanged(0);
  }

  @Override
  public void getShopHealthScoreSuccess(ShopHealthBean shopHealthBean) {
    healthTopBean.setRequestStatus(0, 1);

    int scenaroScore = shopHealthBean.getScenaroScore();
    healthTopBean.setShopHealthBean(shopHealthBean);
    adapter.notifyItemChanged(0);

    // A score of 70 or more selects the good background, and 0 to 69 selects the common one. A
    // negative score leaves the current image.
    if (scenaroScore >= 70) {
      topBgImageView.setImageResource(R.mipmap.shop_manage_top_bg_good);
    } else if (scenaroScore >= 0) {
      topBgImageView.setImageResource(R.mipmap.shop_manage_top_bg_common);
    }
  }

  @Override
  public void getDeviceSystemUseRateSuccess(String systemUseRateDesc) {
    // Slot 5 holds the system usage text. Failure stores null with status 2.
    healthTopBean.setRequestStatus(5, 1);
    healthTopBean.setSystemRateDesc(systemUseRateDesc);
    adapter.notifyItemChanged(0);
  }

  @Override
  public void getDeviceSystemUseRateFailure(int code, String msg) {
    healthTopBean.setRequestStatus(5, 2);
    healthTopBean.setSystemRateDesc(null);

    adapter.notifyItemChanged(0);
  }

  @Override
  public void getDeviceNeedUpgradeSuccess(DeviceVersionBean deviceVersionBean) {
    // Slot 2 holds the upgrade information. Failure stores a null version bean with status 2.
    healthTopBean.setRequestStatus(2, 1);
    healthTopBean.setVersionBean(deviceVersionBean);

    adapter.notifyItemChanged(0);
  }

  @Override
  public void getDeviceNeedUpgradeFailure(int code, String msg) {
    healthTopBean.setRequestStatus(2, 2);
    healthTopBean.setVersionBean(null);

    adapter.notifyItemChanged(0);
  }

  @Override
  public void getAlarmMessageSuccess(List<AlarmMessage> list) {
    healthTopBean.setRequestStatus(4, 1);
    String desc = null;
    // A null or empty list shows the no-alarm text. Otherwise the alarm count is formatted into
    // the has-alarm string, for example 3 alarms gives that string with 3.
    if (ArrayUtil.isEmpty(list)) {
      desc = getString(R.string.shop_health_no_alarm);
    } else {
      if (list.size() == 0) {
        desc = getString(R.string.shop_health_no_alarm);
      } else {
        desc = String.format(getString(R.string.shop_health_has_alarm), list.size());
      }
    }

    healthTopBean.setAlarmDesc(desc);
    adapter.notifyItemChanged(0);
  }

  @Override
  public void getAlarmMessageFailure(int code, String msg) {
    healthTopBean.setRequestStatus(4, 2);
    healthTopBean.setAlarmDesc(null);
    adapter.notifyItemChanged(0);
  }

  @Override
  public void getAlarmCountSuccess(String desc) {
    // A second way to fill slot 4, taking a ready-made description instead of a list. It behaves
    // the same as getAlarmMessageSuccess for status and refresh.
    healthTopBean.setRequestStatus(4, 1);
    healthTopBean.setAlarmDesc(desc);

    adapter.notifyItemChanged(0);
  }

  @Override
  public void getAlarmCountFailure(int code, String msg) {
    healthTopBean.setRequestStatus(4, 2);
    healthTopBean.setAlarmDesc(null);

    adapter.notifyItemChanged(0);
  }

  @Override
  public void getDeviceStatusDataSuccess(DeviceCountBean bean) {
    // Delegates to the non-rate branch of updateDeviceCount, which also fills the top count when
    // the online-rate request has already failed.
    updateDeviceCount(false, bean);
  }

  @Override
  public void getDeviceStatusDataFailure(int code, String msg) {
    // Clears the counts and texts and marks the module failed. The refresh goes through
    // updateModularStatus so the title row redraws too.
    deviceStatusBean.setRequestStatus(2);
    deviceStatusBean.setAllCount(0);
    deviceStatusBean.setOnlineCount(0);
    deviceStatusBean.setOnlineDevCount("");
    deviceStatusBean.setOfflineDevCount("");
    updateModularStatus(2, deviceStatusBean);
  }

  @Override
  public void getApCensusDataSuccess(ApCensusBean bean) {
    // Values of 0 or below produce "0%", which keeps 0/0 from giving NaN. For example, 7 online of
    // 9 gives 0.7777 * 100, formatted by "#.#" as "77.8%", and 9 of 9 gives "100%".
    int total = bean.getTotal();
    int online = bean.getOnline();
    String rate;
    /*没有总数为-1，没有在线为0，所以>0
    0/0*100，得到的结果是NaN*/
    if (total > 0 && online > 0) {
      DecimalFormat df = new DecimalFormat("#.#");
      double rateTemp = (double) online / (double) total;
      rate = df.format(rateTemp * 100) + '%';
    } else {
      rate = "0%";
    }

    // The AP online rate appears in the device status module, so that row is refreshed by its
    // current index. Device rows inserted at index 4 do not shift it, because it sits before them.
    deviceStatusBean.setApOnlineRate(rate);
    adapter.notifyItemChanged(items.indexOf(deviceStatusBean));

    apCensusBean.setRequestStatus(1);

    apCensusBean.setTotal(bean.getTotal());
    apCensusBean.setOnline(bean.getOnline());
    apCensusBean.setOffline(bean.getOffline());
    updateModularStatus(1, apCensusBean);
  }

  @Override
  public void getApCensusDataFailure(int code, String msg) {
    deviceStatusBean.setApOnlineRate(null);
    adapter.notifyItemChanged(items.indexOf(deviceStatusBean));

    apCensusBean.setRequestStatus(2);
    // Code 5 maps to no permission, 6 to a missing license, and anything else to the general
    // failure text. The same mapping is repeated in every module failure below.
    if (code == 5) {
      apCensusBean.setFailReason(getString(R.string.oasis_no_permission));
    } else if (code == 6) {
      apCensusBean.setFailReason(getString(R.string.oasis_lack_license));
    } else {
      apCensusBean.setFailReason(getString(R.string.oasis_get_failure));
    }
    apCensusBean.setTotal(-1);
    apCensusBean.setOnline(-1);
    apCensusBean.setOffline(-1);
    updateModularStatus(2, apCensusBean);
  }

  @Override
  public void getAp24OnOffInfoDataSuccess(Ap24OnOffBean bean) {
    // Copies only the online and offline counts into the bean already in items. Replacing the bean
    // would lose its place in the list, which indexOf relies on.
    ap24OnOffBean.setRequestStatus(1);

    ap24OnOffBean.setOnlineTimes(bean.getOnlineTimes());
    ap24OnOffBean.setOfflineTimes(bean.getOfflineTimes());
    updateModularStatus(1, ap24OnOffBean);
  }

  @Override
  public void getAp24OnOffInfoDataFailure(int code, String msg) {
    ap24OnOffBean.setRequestStatus(2);
    if (code == 5) {
      ap24OnOffBean.setFailReason(getString(R.string.oasis_no_permission));
    } else if (code == 6) {
      ap24OnOffBean.setFailReason(getString(R.string.oasis_lack_license));
    } else {
      ap24OnOffBean.setFailReason(getString(R.string.oasis_get_failure));
    }
    // The value -1 replaces both counts on failure, the same value apCensusBean and
    // clientCountBean receive on failure.
    ap24OnOffBean.setOnlineTimes(-1);
    ap24OnOffBean.setOfflineTimes(-1);
    updateModularStatus(2, ap24OnOffBean);
  }

  @Override
  public void getApHealthTrendDataSuccess(TrendApHealthBean bean) {
    apHealthTrendBean.setRequestStatus(1);

    // A null response is treated as an empty result by copying the defaults of a fresh bean, so
    // the module still shows as loaded.
    if (null == bean) {
      bean = new TrendApHealthBean();
    }
    apHealthTrendBean.setMaxValue(bean.getMaxValue());
    apHealthTrendBean.setMaxY(bean.getMaxY());
    apHealthTrendBean.setPointCount(bean.getPointCount());
    apHealthTrendBean.setBeanList(bean.getBeanList());
    apHealthTrendBean.setBarEntryList(bean.getBarEntryList());
    updateModularStatus(1, apHealthTrendBean);
  }

  @Override
  public void getApHealthTrendDataFailure(int code, String msg) {
    apHealthTrendBean.setRequestStatus(2);
    if (code == 5) {
      apHealthTrendBean.setFailReason(getString(R.string.oasis_no_permission));
    } else if (code == 6) {
      apHealthTrendBean.setFailReason(getString(R.string.oasis_lack_license));
    } else {
      apHealthTrendBean.setFailReason(getString(R.string.oasis_get_failure));
    }
    // A fresh bean provides the empty defaults for every chart field, so a failed module does not
    // keep data from an earlier round.
    TrendApHealthBean bean = new TrendApHealthBean();
    apHealthTrendBean.setMaxValue(bean.getMaxValue());
    apHealthTrendBean.setMaxY(bean.getMaxY());
    apHealthTrendBean.setPointCount(bean.getPointCount());
    apHealthTrendBean.setBeanList(bean.getBeanList());
    apHealthTrendBean.setBarEntryList(bean.getBarEntryList());
    updateModularStatus(2, apHealthTrendBean);
  }

  @Override
  public void getApOfflineTop5DataSuccess(ApOfflineRestartBean bean) {
    apOfflineTop5Bean.setRequestStatus(1);

    // A null response becomes an empty bean, so the list, entries and maxima come from that bean's
    // defaults.
    if (null == bean) {
      bean = new ApOfflineRestartBean();
    }
    apOfflineTop5Bean.setBeanList(bean.getBeanList());
    apOfflineTop5Bean.setBarEntryList(bean.getBarEntryList());
    apOfflineTop5Bean.setMaxValue(bean.getMaxValue());
    apOfflineTop5Bean.setMaxY(bean.getMaxY());
    updateModularStatus(1, apOfflineTop5Bean);
  }

  @Override
  public void getApOfflineTop5DataFailure(int code, String msg) {
    apOfflineTop5Bean.setRequestStatus(2);
    if (code == 5) {
      apOfflineTop5Bean.setFailReason(getString(R.string.oasis_no_permission));
    } else if (code == 6) {
      apOfflineTop5Bean.setFailReason(getString(R.string.oasis_lack_license));
    } else {
      apOfflineTop5Bean.setFailReason(getString(R.string.oasis_get_failure));
    }
    // On failure the lists are nulled and both maxima set to 0, rather than copied from a fresh
    // bean as the trend modules do.
    apOfflineTop5Bean.setBeanList(null);
    apOfflineTop5Bean.setBarEntryList(null);
    apOfflineTop5Bean.setMaxValue(0);
    apOfflineTop5Bean.setMaxY(0);
    updateModularStatus(2, apOfflineTop5Bean);
  }

  @Override
  public void getApRestartTop5DataSuccess(ApOfflineRestartBean bean) {
    apRestartTop5Bean.setRequestStatus(1);

    if (null == bean) {
      bean = new ApOfflineRestartBean();
    }
    apRestartTop5Bean.setBeanList(bean.getBeanList());
    apRestartTop5Bean.setBarEntryList(bean.getBarEntryList());
    apRestartTop5Bean.setMaxValue(bean.getMaxValue());
    apRestartTop5Bean.setMaxY(bean.getMaxY());
    updateModularStatus(1, apRestartTop5Bean);
  }

  @Override
  public void getApRestartTop5DataFailure(int code, String msg) {
    apRestartTop5Bean.setRequestStatus(2);
    if (code == 5) {
      apRestartTop5Bean.setFailReason(getString(R.string.oasis_no_permission));
    } else if (code == 6) {
      apRestartTop5Bean.setFailReason(getString(R.string.oasis_lack_license));
    } else {
      apRestartTop5Bean.setFailReason(getString(R.string.oasis_get_failure));
    }
    apRestartTop5Bean.setBeanList(null);
    apRestartTop5Bean.setBarEntryList(null);
    apRestartTop5Bean.setMaxValue(0);
    apRestartTop5Bean.setMaxY(0);
    updateModularStatus(2, apRestartTop5Bean);
  }

  @Override
  public void getApLinkMoreClient24GDataSuccess(ApOfflineRestartBean bean) {
    apLinkClient24GBean.setRequestStatus(1);

    if (null == bean) {
      bean = new ApOfflineRestartBean();
    }
    apLinkClient24GBean.setBeanList(bean.getBeanList());
    apLinkClient24GBean.setBarEntryList(bean.getBarEntryList());
    apLinkClient24GBean.setMaxValue(bean.getMaxValue());
    apLinkClient24GBean.setMaxY(bean.getMaxY());
    updateModularStatus(1, apLinkClient24GBean);
  }

  @Override
  public void getApLinkMoreClient24GDataFailure(int code, String msg) {
    apLinkClient24GBean.setRequestStatus(2);
    if (code == 5) {
      apLinkClient24GBean.setFailReason(getString(R.string.oasis_no_permission));
    } else if (code == 6) {
      apLinkClient24GBean.setFailReason(getString(R.string.oasis_lack_license));
    } else {
      apLinkClient24GBean.setFailReason(getString(R.string.oasis_get_failure));
    }
    apLinkClient24GBean.setBeanList(null);
    apLinkClient24GBean.setBarEntryList(null);
    apLinkClient24GBean.setMaxValue(0);
    apLinkClient24GBean.setMaxY(0);
    updateModularStatus(2, apLinkClient24GBean);
  }

  @Override
  public void getApLinkMoreClient5GDataSuccess(ApOfflineRestartBean bean) {
    apLinkClient5GBean.setRequestStatus(1);

    if (null == bean) {
      bean = new ApOfflineRestartBean();
    }
    apLinkClient5GBean.setBeanList(bean.getBeanList());
    apLinkClient5GBean.setBarEntryList(bean.getBarEntryList());
    apLinkClient5GBean.setMaxValue(bean.getMaxValue());
    apLinkClient5GBean.setMaxY(bean.getMaxY());
    updateModularStatus(1, apLinkClient5GBean);
  }

  @Override
  public void getApLinkMoreClient5GDataFailure(int code, String msg) {
    apLinkClient5GBean.setRequestStatus(2);
    if (code == 5) {
      apLinkClient5GBean.setFailReason(getString(R.string.oasis_no_permission));
    } else if (code == 6) {
      apLinkClient5GBean.setFailReason(getString(R.string.oasis_lack_license));
    } else {
      apLinkClient5GBean.setFailReason(getString(R.string.oasis_get_failure));
    }
    apLinkClient5GBean.setBeanList(null);
    apLinkClient5GBean.setBarEntryList(null);
    apLinkClient5GBean.setMaxValue(0);
    apLinkClient5GBean.setMaxY(0);
    updateModularStatus(2, apLinkClient5GBean);
  }

  @Override
  public void getClientCensusDataSuccess(ClientCountBean bean) {
    // Copies cumulative, peak and current client counts into the existing bean, then marks its
    // title as loaded.
    clientCountBean.setRequestStatus(1);

    clientCountBean.setRequestStatus(1);
    clientCountBean.setCumulativeClientCount(bean.getCumulativeClientCount());
    clientCountBean.setPeakClientCount(bean.getPeakClientCount());
    clientCountBean.setNowClientCount(bean.getNowClientCount());
    updateModularStatus(1, clientCountBean);
  }

  @Override
  public void getClientCensusDataFailure(int code, String msg) {
    clientCountBean.setRequestStatus(2);
    if (code == 5) {
      clientCountBean.setFailReason(getString(R.string.oasis_no_permission));
    } else if (code == 6) {
      clientCountBean.setFailReason(getString(R.string.oasis_lack_license));
    } else {
      clientCountBean.setFailReason(getString(R.string.oasis_get_failure));
    }
    clientCountBean.setRequestStatus(2);
    clientCountBean.setCumulativeClientCount(-1);
    clientCountBean.setPeakClientCount(-1);
    clientCountBean.setNowClientCount(-1);
    updateModularStatus(2, clientCountBean);
  }

  @Override
  public void getClientHealthTrendDataSuccess(TrendClientHealthBean bean) {
    clientHealthTrendBean.setRequestStatus(1);

    // A null response becomes an empty trend bean, and the point count is copied along with the
    // lists and maxima.
    if (null == bean) {
      bean = new TrendClientHealthBean();
    }
    clientHealthTrendBean.setBeanList(bean.getBeanList());
    clientHealthTrendBean.setBarEntryList(bean.getBarEntryList());
    clientHealthTrendBean.setMaxValue(bean.getMaxValue());
    clientHealthTrendBean.setMaxY(bean.getMaxY());
    clientHealthTrendBean.setPointCount(bean.getPointCount());
    updateModularStatus(1, clientHealthTrendBean);
  }

  @Override
  public void getClientHealthTrendDataFailure(int code, String msg) {
    clientHealthTrendBean.setRequestStatus(2);
    if (code == 5) {
      clientHealthTrendBean.setFailReason(getString(R.string.oasis_no_permission));
    } else if (code == 6) {
      clientHealthTrendBean.setFailReason(getString(R.string.oasis_lack_license));
    } else {
      clientHealthTrendBean.setFailReason(getString(R.string.oasis_get_failure));
    }
    // Resets the client trend chart to the defaults of a fresh bean after recording the failure
    // reason.
    TrendClientHealthBean bean = new TrendClientHealthBean();
    clientHealthTrendBean.setBeanList(bean.getBeanList());
    clientHealthTrendBean.setBarEntryList(bean.getBarEntryList());
    clientHealthTrendBean.setMaxValue(bean.getMaxValue());
    clientHealthTrendBean.setMaxY(bean.getMaxY());
    clientHealthTrendBean.setPointCount(bean.getPointCount());
    updateModularStatus(2, clientHealthTrendBean);
  }

  @Override
  public void getStaUpUsedTimeDataSuccess(ClientLinkDurationBean bean) {
    staUpUsedTimeBean.setRequestStatus(1);

    // A null response becomes an empty duration bean before its fields are copied.
    if (null == bean) {
      bean = new ClientLinkDurationBean();
    }
    staUpUsedTimeBean.setBeanList(bean.getBeanList());
    staUpUsedTimeBean.setBarEntryList(bean.getBarEntryList());
    staUpUsedTimeBean.setMaxValue(bean.getMaxValue());
    staUpUsedTimeBean.setMaxY(bean.getMaxY());
    staUpUsedTimeBean.setPointCount(bean.getPointCount());
    updateModularStatus(1, staUpUsedTimeBean);
  }

  @Override
  public void getStaUpUsedTimeDataFailure(int code, String msg) {
    staUpUsedTimeBean.setRequestStatus(2);
    if (code == 5) {
      staUpUsedTimeBean.setFailReason(getString(R.string.oasis_no_permission));
    } else if (code == 6) {
      staUpUsedTimeBean.setFailReason(getString(R.string.oasis_lack_license));
    } else {
      staUpUsedTimeBean.setFailReason(getString(R.string.oasis_get_failure));
    }
    // Resets the access duration chart to the defaults of a fresh bean after recording the failure
    // reason.
    ClientLinkDurationBean bean = new ClientLinkDurationBean();
    staUpUsedTimeBean.setBeanList(bean.getBeanList());
    staUpUsedTimeBean.setBarEntryList(bean.getBarEntryList());
    staUpUsedTimeBean.setMaxValue(bean.getMaxValue());
    staUpUsedTimeBean.setMaxY(bean.getMaxY());
    staUpUsedTimeBean.setPointCount(bean.getPointCount());
    updateModularStatus(2, staUpUsedTimeBean);
  }

  @Override
  public void getClientExceptionDataSuccess(ClientExceptionBean bean) {
    clientExceptionBean.setRequestStatus(1);

    // A null response becomes an empty exception bean before its fields are copied.
    if (null == bean) {
      bean = new ClientExceptionBean();
    }
    clientExceptionBean.setBeanList(bean.getBeanList());
    clientExceptionBean.setBarEntryList(bean.getBarEntryList());
    clientExceptionBean.setMaxY(bean.getMaxY());
    clientExceptionBean.setMaxValue(bean.getMaxValue());
    clientExceptionBean.setPointCount(bean.getPointCount());
    updateModularStatus(1, clientExceptionBean);
  }

  @Override
  public void getClientExceptionDataFailure(int code, String msg) {
    clientExceptionBean.setRequestStatus(2);
    if (code == 5) {
      clientExceptionBean.setFailReason(getString(R.string.oasis_no_permission));
    } else if (code == 6) {
      clientExceptionBean.setFailReason(getString(R.string.oasis_lack_license));
    } else {
      clientExceptionBean.setFailReason(getString(R.string.oasis_get_failure));
    }
    // Resets the exception chart to the defaults of a fresh bean after recording the failure
    // reason.
    ClientExceptionBean bean = new ClientExceptionBean();
    clientExceptionBean.setBeanList(bean.getBeanList());
    clientExceptionBean.setBarEntryList(bean.getBarEntryList());
    clientExceptionBean.setMaxY(bean.getMaxY());
    clientExceptionBean.setMaxValue(bean.getMaxValue());
    clientExceptionBean.setPointCount(bean.getPointCount());
    updateModularStatus(2, clientExceptionBean);
  }

  /**
   * 请求Fragment内的所有数据。
   */
  public final void requestAllData() {
    // Asks the presenter to cancel outstanding requests before starting a new round of requests.
    mPresenter.requestCancel();

    healthTopBean.setRequesting();
    // Every title row, including the device run-status title, is set to 3 before its request is
    // sent. The whole list is then notified in one range so every module redraws at once.
    for (Object bean : items) {
      if (bean instanceof ModularTitleBean) {
        ModularTitleBean titleBean = (ModularTitleBean) bean;
        titleBean.setRequestStatus(3);
      }
    }
    deviceStatusBean.setRequestStatus(3);
    adapter.notifyItemRangeChanged(0, items.size());

    // Every module request is sent back to back without waiting. Replies arrive in any order, and
    // each callback touches only its own bean and title.
    long shopId = shopBean.getShopId();
    // 请求所有数据
    mPresenter.getShopHealthScore(shopId);
    mPresenter.getDeviceOnlineRate(shopId);
    mPresenter.getAllDeviceOfShop(shopId);
    mPresenter.getDeviceStatusData(shopId);
    mPresenter.getApCensusData(shopId);
    mPresenter.getAp24OnOffInfoData(shopId);
    mPresenter.getApHealthTrendData(shopId);

    // The strings and numbers passed to the top-5 requests are used exactly as given. Each content
    // bean is set to status 3 just before its request is sent.
    apOfflineTop5Bean.setRequestStatus(3);
    mPresenter.getApOfflineTop5Data(shopId, "5");

    apRestartTop5Bean.setRequestStatus(3);
    mPresenter.getApRestartTop5Data(shopId, "reboot");

    apLinkClient24GBean.setRequestStatus(3);
    mPresenter.getApLinkMoreClient24GData(shopId, "2.4", 20);

    apLinkClient5GBean.setRequestStatus(3);
    mPresenter.getApLinkMoreClient5GData(shopId, "5", 40);

    mPresenter.getClientCensusData(shopId);
    mPresenter.getClientHealthTrendData(shopId);
    mPresenter.getStaUpUsedTimeData(shopId);

    clientExceptionBean.setRequestStatus(3);
    mPresenter.getClientExceptionData(shopId);
  }

  /**
   * Called from both online-rate callbacks to fill slots 2, 4 and 5. With no devices it does not
   * send requests: it writes the no-device text into alarm and system rate and an empty version
   * bean into slot 2, all with status 1. This branch does not refresh row 0 itself; the callers
   * do.
   */
  public final void loadDeviceDependentData(int allCount, int onlineCount) {
    if (allCount > 0) {
      final long shopId = shopBean.getShopId();
      // 需要升级的设备
      mPresenter.getDeviceNeedUpgrade(shopId);
      // 今日告警
      long startClock = TimeUtil2.getTodayStartTimeMillisecond();
      // The alarm query covers today's start up to the current time in milliseconds.
      long endClock = System.currentTimeMillis();
      mPresenter.getAlarmMessage(shopId, 1, 0, startClock, endClock, "today");
      // 当前系统占用率
      if (onlineCount > 0) {
        // System usage is requested only when at least one device is online. When every device is
        // offline, slot 5 is completed locally with the all-offline text.
        mPresenter.getDeviceSystemUseRate(shopId);
      } else {
        healthTopBean.setRequestStatus(5, 1);
        String systemRateDesc = getString(R.string.shop_health_all_device_offline);
        healthTopBean.setSystemRateDesc(systemRateDesc);
      }
    } else {
      healthTopBean.setRequestStatus(2, 1);
      healthTopBean.setRequestStatus(4, 1);
      healthTopBean.setRequestStatus(5, 1);
      healthTopBean.setVersionBean(new DeviceVersionBean());
      String noDeviceDesc = getString(R.string.shop_health_no_device);
      healthTopBean.setAlarmDesc(noDeviceDesc);
      healthTopBean.setSystemRateDesc(noDeviceDesc);
    }
  }

  /**
   * 更新设备在线率
   */
  public final synchronized void updateDeviceCount(boolean rateView, DeviceCountBean bean) {
    // Two requests share the device counts, and whichever finishes second completes the top
    // module. When the rate request has failed (rateView true), counts are taken from
    // deviceStatusBean if that module already loaded. When the status request loads later and
    // finds slot 1 at 2, it hands its own bean to the top module.
    if (rateView) {
      healthTopBean.setRequestStatus(1, 2);
      int otherStatus = deviceStatusBean.getRequestStatus();
      if (otherStatus == 1) {
        bean.setAllCount(deviceStatusBean.getAllCount());
        bean.setOnCount(deviceStatusBean.getOnlineCount());
        // Offline is recomputed as total minus online. For example, 12 total and 9 online store 3
        // offline.
        bean.setOffCount(bean.getAllCount() - bean.getOnCount());
        healthTopBean.setDeviceCountBean(bean);
      } else {
        healthTopBean.setDeviceCountBean(null);
      }

      adapter.notifyItemChanged(0);
    } else {
      deviceStatusBean.setRequestStatus(1);
      deviceStatusBean.setAllCount(bean.getAllCount());
      deviceStatusBean.setOnlineCount(bean.getOnCount());
      // Counts are shown with the unit_tai suffix. The module's own title is refreshed through
      // updateModularStatus.
      deviceStatusBean.setOnlineDevCount(bean.getOnCount() + getString(R.string.unit_tai));
      deviceStatusBean.setOfflineDevCount(bean.getOffCount() + getString(R.string.unit_tai));
      updateModularStatus(1, deviceStatusBean);

      // 检查healthTopBean相应模块
      int[] requestStatus = healthTopBean.getRequestStatus();
      if (requestStatus[1] == 2) {
        healthTopBean.setDeviceCountBean(bean);
        adapter.notifyItemChanged(0);
      }
    }
  }

  /**
   * Replaces the device rows between the run-status title at index 3 and the next module. Later
   * module rows shift by the change in count, which is why updateModularStatus looks items up with
   * indexOf.
   */
  public final void updateDeviceListItems(int status, ArrayList deviceList) {
    ModularTitleBean deviceTitle = (ModularTitleBean) items.get(3);
    deviceTitle.setRequestStatus(status);

    // The previous rows are removed by identity before the new ones are inserted, so refreshing
    // twice does not duplicate devices.
    if (deviceListItems.size() > 0) {
      items.removeAll(deviceListItems);
      deviceListItems.clear();
    }
    deviceListItems.addAll(deviceList);
    // An empty list sets the title's show value to -1, and any rows set it to 0.
    if (deviceListItems.size() == 0) {
      deviceTitle.setShowTitle(-1);
    } else {
      deviceTitle.setShowTitle(0);
    }

    // Inserting at 4 places the rows right after the run-status title. setBeanList then hands the
    // changed list to the adapter, because the item count has changed.
    items.addAll(4, deviceListItems);
    adapter.setBeanList(items);
  }

  /**
   * Relies on the title-then-content pairing built in initView: the title sits one index before
   * the content item. For example, deviceStatusBean at index 2 marks title 1 and refreshes rows 1
   * and 2. An item missing from items gives index -2, which makes items.get throw.
   */
  public final void updateModularStatus(int status, Object item) {
    int index = items.indexOf(item) - 1;
    ModularTitleBean title = (ModularTitleBean) items.get(index);
    title.setRequestStatus(status);

    adapter.notifyItemRangeChanged(index, 2);
  }
}

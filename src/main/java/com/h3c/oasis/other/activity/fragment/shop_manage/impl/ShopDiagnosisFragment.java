/*
 * Runs a shop diagnosis screen as a chain of presenter callbacks. A sticky event delivered on
 * registration in onCreate supplies shopInfo before initView runs. initView sizes the views,
 * starts a 2000 ms loading timer and requests the shop's online devices; success fetches the
 * supported detect items, builds tagged rows for them, then starts a detection. The returned token
 * fills in the time and starts a 1500 ms poll timer. Poll results are kept in detectResults;
 * finishDetection stops the timers and the rotation animation and shows the passing rate, while
 * updateItemStatus reveals and marks each child row.
 */
package com.h3c.oasis.other.activity.fragment.shop_manage.impl;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.common.RequestStatus;
import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.DisplayUtil;
import com.h3c.oasis.base.utils.TimeUtil2;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.shop_manage.IShopDiagnosisFragmentView;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.message.shop.ShopDiagnosisDetailsMessage;
import com.h3c.oasis.other.domain.message.shop.ShopDiagnosisOrHealthDetailsMessage;
import com.h3c.oasis.other.domain.requset.device_manage.StatusDeviceListOfShopRequest;
import com.h3c.oasis.other.domain.requset.shop_manage.ShopDiagnosisRequest;
import com.h3c.oasis.other.domain.response.shop_manage.shop_diagnosis.DetectItem;
import com.h3c.oasis.other.domain.response.shop_manage.shop_diagnosis.DetectItemBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.presenter.shop_manage.IShopDiagnosisFragmentPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import fenbevel.jsonbuild.StringBuilderUtil;
import fenbevel.min_mode.format.IntBuilderUtil;
import fenbevel.min_mode.format.TextViewUtil;
import fenbevel.shophealth.DiagnosisIconTimerTask;
import fenbevel.shophealth.DiagnosisPollTask;
import fenbevel.shopmanage.ShopDiagnosisPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>商户诊断</p >
 */
public class ShopDiagnosisFragment extends BaseStacksFragment<IShopDiagnosisFragmentPresenter, OtherStacksActivity>
        implements IShopDiagnosisFragmentView, View.OnClickListener, Runnable {
    /**
     * 动画控件
     */
    public View scanImageView;
    /**
     * Start angle of the rotation animator built in run; it is brought back below 360 before each
     * animator is created.
     */
    public float rotationAngle;
    /**
     * Created only when the posted run executes, so every lifecycle hook null-checks it before
     * pausing, resuming or cancelling.
     */
    public ObjectAnimator rotationAnimator;
    /**
     * 诊断状态
     */
    public TextView statusText;
    /**
     * Shows when the detection started, taken from the detect token or from the current time when
     * the token has no usable timestamp.
     */
    public TextView timeText;
    /**
     * 正常通过率
     */
    public View passingRateLayout;
    /**
     * Filled only by finishDetection, as a whole percentage followed by the unit string.
     */
    public TextView passingRateText;
    /**
     * 诊断点，用于切换数字图片
     */
    public int imageLevel = 0;
    /**
     * Its drawable level starts at imageLevel; it is hidden once finishDetection shows the passing
     * rate.
     */
    public ImageView itemImage;
    public TextView itemCountText;
    public TextView deviceCountText;
    /**
     * Online devices from the first request; every entry becomes one device serial entry in the
     * detection request.
     */
    public List<DeviceBean> deviceList;
    /**
     * 诊断项
     */
    public List<DetectItem> detectItems;
    /**
     * Holds one row per detect item and one per child item; rows and their parts are later looked
     * up by the integer tags assigned when they are built.
     */
    public LinearLayout itemContainer;
    /**
     * 商户数据
     */
    public ShopInfoBean shopInfo;
    /**
     * Colon-separated token returned by startDetect; its third field is read as a timestamp.
     */
    public String detectToken;
    /**
     * 进度定时器，周期1500ms
     */
    public Timer progressTimer;
    /**
     * 加载定时器，周期2000ms
     */
    public Timer loadingTimer;

    public int pendingCount = 0;
    /**
     * The "results" object from the latest successful status poll, keyed first by item name and
     * then by child item name; it stays null until the first poll succeeds.
     */
    public JSONObject detectResults;

    // 供定时任务访问父类成员
    public static boolean isViewDestroyed(ShopDiagnosisFragment fragment) {
        return fragment.isDestroyView;
    }

    /**
     * Like the other static accessors, it reads an inherited field through the fragment argument;
     * several of them return the same field under different names and are interchangeable.
     */
    public static IBasePresenter presenterOf(ShopDiagnosisFragment fragment) {
        return fragment.mPresenter;
    }

    public static BaseStacksFragmentActivity getActivityOf(ShopDiagnosisFragment fragment) {
        return fragment.mActivity;
    }

    public static IBasePresenter presenterFor(ShopDiagnosisFragment fragment) {
        return fragment.mPresenter;
    }

    public static BaseStacksFragmentActivity activityOf(ShopDiagnosisFragment fragment) {
        return fragment.mActivity;
    }

    public static boolean viewDestroyedOf(ShopDiagnosisFragment fragment) {
        return fragment.isDestroyView;
    }

    public static BaseStacksFragmentActivity hostActivityOf(ShopDiagnosisFragment fragment) {
        return fragment.mActivity;
    }

    public static boolean destroyedOf(ShopDiagnosisFragment fragment) {
        return fragment.isDestroyView;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_shop_diagnosis;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // shopInfo is set only by onParamsEvent; without it no request can be built, so the screen
        // closes instead.
        if (shopInfo == null) {
            // 无商户信息，直接返回上一界面
            mActivity.finishCurrFragment();
            return;
        }

        // 设置位置和大小
        final float scale = DisplayUtil.getScreenWidthPixel(mActivity) / 750f;
        LinearLayout.LayoutParams imageLayoutParams = (LinearLayout.LayoutParams) findViewById(R.id.frame_layout_1).getLayoutParams();
        imageLayoutParams.height = (int) (896 * scale);
        FrameLayout.LayoutParams imageLayoutParams2 = (FrameLayout.LayoutParams) findViewById(R.id.frame_layout_2).getLayoutParams();
        imageLayoutParams2.width = (int) (436 * scale);
        imageLayoutParams2.height = (int) (494 * scale);
        imageLayoutParams2.setMargins((int) (158 * scale), (int) (208 * scale), 0, 0);

        scanImageView = findViewById(R.id.scan_image);
        FrameLayout.LayoutParams scanParams = (FrameLayout.LayoutParams) scanImageView.getLayoutParams();
        scanParams.width = (int) (200 * scale);
        scanParams.height = (int) (299 * scale);
        // The margins put the scan view's right and bottom edges at the inner frame's center: at
        // scale 1 the left margin is 218 − 200 = 18 and the top margin is 247 − 299 = −52.
        scanParams.setMargins(imageLayoutParams2.width / 2 - scanParams.width, imageLayoutParams2.height / 2 - scanParams.height, 0, 0);

        statusText = (TextView) findViewById(R.id.diagnosis_status_text);
        FrameLayout.LayoutParams layoutParams4 = (FrameLayout.LayoutParams) statusText.getLayoutParams();
        layoutParams4.setMargins(0, (int) (715 * scale), 0, 0);
        statusText.setOnClickListener(this);
        statusText.setText(R.string.shop_diagnosis_initializing);
        // Stays hidden until startDetectSuccess sets the in-progress text and shows it.
        statusText.setVisibility(View.GONE);

        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.diagnosis_history).setOnClickListener(this);

        timeText = (TextView) findViewById(R.id.diagnosis_time);
        passingRateLayout = findViewById(R.id.passing_rate_layout);
        passingRateText = (TextView) findViewById(R.id.passing_rate);
        itemImage = (ImageView) findViewById(R.id.item_image);
        itemImage.setImageLevel(imageLevel);
        itemCountText = (TextView) findViewById(R.id.diagnosis_item_count);
        // Shows the default count with a unit suffix; the suffix is left empty in the English
        // version, and the device count below follows the same rule.
        TextViewUtil.appendAndShow(new StringBuilder().append(getString(R.string.default_count_2)),
                CommonConstants.isEnglishVersion() ? "" : getString(R.string.unit_xiang), itemCountText);
        deviceCountText = (TextView) findViewById(R.id.diagnosis_device_count);
        TextViewUtil.appendAndShow(new StringBuilder().append(getString(R.string.default_count_2)),
                CommonConstants.isEnglishVersion() ? "" : getString(R.string.unit_ge), deviceCountText);
        itemContainer = (LinearLayout) findViewById(R.id.diagnosis_item_container_layout);

        initLoadingView();
        // First runs after 2000 ms, then every 2000 ms, with this fragment passed to the task;
        // finishDetection and onDestroyView cancel it.
        loadingTimer = new Timer();
        loadingTimer.schedule(new DiagnosisIconTimerTask(this), 2000, 2000);
        showLoadingView(R.string.oasis_loading);

        // 获取商户下在线设备
        mPresenter.getOnlineDeviceListOfShop(new StatusDeviceListOfShopRequest(shopInfo.getShopId(), 1,
                99999, 1));

        // Posting defers run until the view has been laid out, so the width and height it uses for
        // the pivot are already measured.
        scanImageView.post(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Resumes only an animator that onStop or onHiddenChanged paused; one that has ended or
        // was cancelled is left alone.
        if (rotationAnimator != null && rotationAnimator.isPaused()) {
            rotationAnimator.resume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (rotationAnimator != null && rotationAnimator.isRunning()) {
            rotationAnimator.pause();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A hidden fragment pauses the animation just as onStop does, and showing it again resumes
        // it.
        if (hidden) {
            if (rotationAnimator != null && rotationAnimator.isRunning()) {
                rotationAnimator.pause();
            }
        } else {
            if (rotationAnimator != null && rotationAnimator.isPaused()) {
                rotationAnimator.resume();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here delivers the sticky ShopDiagnosisOrHealthDetailsMessage right away, so
        // shopInfo is already set when initView checks it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onClick(View v) {
        // isClickIllegal comes from the base class; when it returns true the click is dropped.
        if (isClickIllegal()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.back) {
            // 返回按钮
            mActivity.finishCurrFragment();
        }
    }

    @Override
    public void onDestroyView() {
        // Clears any shop message that was never consumed, so a later registration cannot receive
        // a stale shop.
        EventBus.getDefault().removeStickyEvent(ShopDiagnosisOrHealthDetailsMessage.class);
        EventBus.getDefault().unregister(this);
        // Cancelling both timers keeps their tasks from touching views after the view is gone; the
        // fields are nulled so later null checks skip them.
        if (progressTimer != null)
            progressTimer.cancel();
        progressTimer = null;
        if (loadingTimer != null)
            loadingTimer.cancel();
        loadingTimer = null;
        if (rotationAnimator != null)
            rotationAnimator.cancel();

        super.onDestroyView();
    }

    @Override
    public IShopDiagnosisFragmentPresenter initPresenter() {
        return new ShopDiagnosisPresenter(this);
    }

    @Override
    public boolean isStatusBarWhite() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onParamsEvent(ShopDiagnosisOrHealthDetailsMessage shopInfoBean) {
        // Removing the sticky event after reading it makes each posted shop reach only one
        // registration.
        EventBus.getDefault().removeStickyEvent(shopInfoBean);
        shopInfo = shopInfoBean.getShopInfoBean();
    }

    @Override
    public void getOnlineDeviceListOfShopSuccess(List<DeviceBean> listData) {
        deviceList = listData;

        // A null or empty list counts as 0 devices.
        int count = ArrayUtil.isEmpty(deviceList) ? 0 : deviceList.size();
        String deviceCount = IntBuilderUtil.toStringBuilder(count).append(CommonConstants.isEnglishVersion() ?
                "" : getString(R.string.unit_ge)).toString();
        deviceCountText.setText(deviceCount);

        // With no devices the chain stops here with a toast; detect items are fetched only when at
        // least one device is online.
        if (count == 0) {
            hideLoadingView();
            ToastUtil.showToastBottom(R.string.shop_diagnosis_toast_no_device);
        } else {
            mPresenter.getSupportDetectItems();
        }
    }

    @Override
    public void getOnlineDeviceListOfShopFailure(int errorCode, String message) {
        hideLoadingView();
        ToastUtil.showToastBottom(message);
    }

    @Override
    public void getSupportDetectItemsSuccess(DetectItemBean data) {
        // A null reply or a count of 0 takes the failure branch, which shows 0 items.
        if (data != null && data.getCount() > 0) {
            detectItems = data.getData();
            String itemCount = new StringBuilder().append(data.getCount()).append(CommonConstants.isEnglishVersion() ?
                    "" : getString(R.string.unit_xiang)).toString();
            itemCountText.setText(itemCount);

            itemContainer.removeAllViews();
            for (int i = 0, length = detectItems.size(); i < length; i++) {
                DetectItem item = detectItems.get(i);
                // Each item row gets tag 1000 + (i+1)·100, and its description, progress bar and
                // status image get tag+1, +2 and +3; for i = 0 these are 1100 to 1103.
                int tag = 1000 + (i + 1) * 100;
                item.setTag(tag);
                String msg = CommonConstants.isEnglishVersion() ? item.getDescpEn() : item.getDescp();
                View view = View.inflate(mActivity, R.layout.shop_diagnosis_item_layout, null);
                view.setTag(tag);
                TextView tv = (TextView) view.findViewById(R.id.diagnosis_item_discription);
                ViewUtil.setTextViewText(tv, msg);
                tv.setTag(tag + 1);
                View pb = view.findViewById(R.id.progress_bar);
                pb.setTag(tag + 2);
                View iv = view.findViewById(R.id.status_image);
                iv.setVisibility(View.GONE);
                iv.setTag(tag + 3);
                itemContainer.addView(view);

                // Rows start hidden; startDetectSuccess shows the first item row and
                // updateItemStatus shows each child row as its result is applied.
                view.setVisibility(View.GONE);
                List<DetectItem.Item> items = item.getItems();
                if (!ArrayUtil.isEmpty(items)) {
                    for (int i2 = 0, length2 = items.size(); i2 < length2; i2++) {
                        DetectItem.Item item2 = items.get(i2);
                        // Child tags are 10000 + (i+1)·1000 + (i2+1)·100, so item 0's second child
                        // gets 11200 and its parts 11201 to 11203; they stay distinct from item
                        // tags and from one another while an item has at most nine children.
                        int tag2 = 10000 + (i + 1) * 1000 + (i2 + 1) * 100;
                        item2.setTag(tag2);
                        String msg2 = CommonConstants.isEnglishVersion() ? item2.getDescpEn() : item2.getDescp();
                        view = View.inflate(mActivity, R.layout.shop_diagnosis_child_item_layout, null);
                        view.setTag(tag2);
                        tv = (TextView) view.findViewById(R.id.child_item_description);
                        ViewUtil.setTextViewText(tv, msg2);
                        tv.setTag(tag2 + 1);
                        iv = view.findViewById(R.id.diagnosis_details);
                        // The details view starts visible; updateItemStatus shows or hides it,
                        // together with the status image at tag2+3, once the child's result is
                        // known.
                        iv.setVisibility(View.VISIBLE);
                        iv.setTag(tag2 + 2);
                        iv = view.findViewById(R.id.child_item_status);
                        iv.setTag(tag2 + 3);
                        itemContainer.addView(view);

                        view.setVisibility(View.GONE);
                    }
                }
            }

            // 进行诊断
            ShopDiagnosisRequest request = new ShopDiagnosisRequest();
            request.setShopId(shopInfo.getShopId() + "");
            ArrayList<ShopDiagnosisRequest.DeviceSn> list = new ArrayList<>();
            // deviceList is non-empty here, because this callback follows only from a device count
            // above 0.
            for (DeviceBean item : deviceList) {
                ShopDiagnosisRequest.DeviceSn sn = request.getDeviceSn();
                list.add(sn);
                sn.setDevSN(item.getDevSn());
                sn.setType(item.getCustomType());
            }
            request.setDevSNList(list);
            // The loading view stays up until startDetectSuccess or startDetectFailure hides it.
            showLoadingView(R.string.oasis_loading);
            mPresenter.startDetect(request);
        } else {
            hideLoadingView();
            ToastUtil.showToastBottom(R.string.oasis_init_failure);
            String itemCount = new StringBuilder().append(0).append(CommonConstants.isEnglishVersion() ?
                    "" : getString(R.string.unit_xiang)).toString();
            itemCountText.setText(itemCount);
        }
    }

    @Override
    public void getSupportDetectItemsFailure(int errorCode, String message) {
        hideLoadingView();
        ToastUtil.showToastBottom(message);
    }

    @Override
    public void startDetectSuccess(String data) {
        hideLoadingView();
        if (TextUtils.isEmpty(data)) {
            ToastUtil.showToastBottom(R.string.oasis_init_failure);
            return;
        }

        detectToken = data;

        String timeString;
        // For a token "a:b:123" the third field 123 is parsed as the time; a token with fewer than
        // three fields or a non-numeric third field ends in the catch, which shows the current
        // time instead.
        String[] array = detectToken.split(":");
        try {
            long time = Long.parseLong(array[2]);
            timeString = TimeUtil2.formatTimeStampToString(time);
            timeText.setText(timeString);
        } catch (Exception e) {
            timeText.setText(TimeUtil2.formatCurrentTimeFormatToString());
        }
        statusText.setText(R.string.shop_diagnosis_being_diagnosis);
        statusText.setVisibility(View.VISIBLE);
        ToastUtil.showToastBottom(R.string.shop_diagnosis_toast_init_finish_start_diagnosis);

        // Only the first item's row is revealed when detection starts.
        itemContainer.findViewWithTag(detectItems.get(0).getTag()).setVisibility(View.VISIBLE);

        // An existing timer is reused; the first poll runs after 1000 ms and the rest every 1500
        // ms, each task receiving this fragment.
        if (progressTimer == null)
            progressTimer = new Timer();
        progressTimer.schedule(new DiagnosisPollTask(this), 1000, 1500);
    }

    @Override
    public void startDetectFailure(int errorCode, String message) {
        hideLoadingView();
        ToastUtil.showToastBottom(message);
    }

    @Override
    public void getDetectStatusSuccess(JSONObject data) {
        try {
            // A reply without a "results" object leaves the previous detectResults unchanged.
            detectResults = data.getJSONObject("results");
        } catch (Exception e) {
            // NOTHING
        }
    }

    @Override
    public void getDetectStatusFailure(int errorCode, String message) {
        // Only error codes that RequestStatus marks as special raise a toast; other failures are
        // ignored and the poll timer keeps running.
        if (RequestStatus.isSpecialErrorCode(errorCode)) {
            ToastUtil.showToastBottom(message);
        }
    }

    /**
     * Requires rotationAnimator to exist, so run must already have executed. end() jumps the
     * rotation to its final value instead of leaving it mid-turn.
     */
    public final void finishDetection() {
        if (progressTimer != null)
            progressTimer.cancel();
        progressTimer = null;
        if (loadingTimer != null)
            loadingTimer.cancel();
        loadingTimer = null;
        rotationAnimator.end();

        int totalCount = 0, passCount = 0;
        for (int i = 0, length = detectItems.size(); i < length; i++) {
            DetectItem item = detectItems.get(i);
            List<DetectItem.Item> items = item.getItems();
            try {
                // A missing item or child key throws JSONException, which skips the rest of that
                // item's children; counts already added are kept.
                JSONObject obj = detectResults.getJSONObject(item.getName());
                for (int i2 = 0, length2 = items.size(); i2 < length2; i2++) {
                    DetectItem.Item child = items.get(i2);
                    JSONArray array = obj.getJSONArray(child.getName());

                    if (array != null) {
                        totalCount += array.length();
                        for (int i3 = 0; i3 < array.length(); i3++) {
                            // Any status other than 1 counts as passed, matching updateItemStatus,
                            // which treats status 1 as abnormal; statuses 0, 1 and 2 give a total
                            // of 3 with 2 passed.
                            if (array.getJSONObject(i3).getInt("status") != 1) {
                                passCount++;
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        itemImage.setVisibility(View.GONE);

        passingRateLayout.setVisibility(View.VISIBLE);
        // With no entries the rate shows 100; otherwise it is truncated to an int, so 2 of 3 shows
        // 66.
        if (totalCount == 0) {
            passingRateText.setText(StringBuilderUtil.startBuilder("100").append(getString(R.string.unit_percent)).toString());
        } else {
            passingRateText.setText(IntBuilderUtil.toStringBuilder((int) (passCount * 100f / totalCount))
                    .append(getString(R.string.unit_percent)).toString());
        }

        statusText.setText(R.string.shop_diagnosis_diagnosis_finish);
    }

    @Override
    public void run() {
        // The pivot moves from its current value by half the view's width and height.
        scanImageView.setPivotX(scanImageView.getPivotX() + scanImageView.getWidth() / 2f);
        scanImageView.setPivotY(scanImageView.getPivotY() + scanImageView.getHeight() / 2f);
        if (rotationAngle >= 360f) {
            rotationAngle -= 360f;
        }
        rotationAnimator = ObjectAnimator.ofFloat(scanImageView, "rotation",
                rotationAngle, rotationAngle + 360f);
        rotationAnimator.addListener(new RotationAnimatorListener());
        // A null interpolator makes the animator interpolate linearly, so the rotation speed stays
        // constant.
        rotationAnimator.setInterpolator(null);
        rotationAnimator.setDuration(1200);
        // 90000 repeats of 1200 ms last about 30 hours; finishDetection ends the animation before
        // then.
        rotationAnimator.setRepeatCount(90000);
        rotationAnimator.start();
    }

    /**
     * Shows the child row with this tag and collects its entries whose status is 1; any such entry
     * shows the details view with a click listener holding them, otherwise the status image is
     * shown. Any failure, such as a row with no matching tag, is ignored.
     */
    public final void updateItemStatus(DetectItem.Item item, JSONArray array) {
        try {
            int tag = item.getTag();
            itemContainer.findViewWithTag(tag).setVisibility(View.VISIBLE);

            ArrayList<JSONObject> list = new ArrayList<>();
            boolean hasException = false;
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                if (obj.getInt("status") == 1) {
                    list.add(obj);
                    hasException = true;
                }
            }

            // tag+2 and tag+3 are the details view and the status image assigned to this child row
            // when it was built.
            View view = itemContainer.findViewWithTag(tag + 2);
            ImageView imageView = (ImageView) itemContainer.findViewWithTag(tag + 3);
            if (hasException) {
                view.setVisibility(View.VISIBLE);
                view.setOnClickListener(new DetailsClickListener(list));
                imageView.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // NOTHING
        }
    }

    /**
     * Carries one child item's status-1 entries to the details screen.
     */
    public final class DetailsClickListener implements View.OnClickListener {
        public final List<JSONObject> details;

        public DetailsClickListener(ArrayList<JSONObject> list) {
            details = list;
        }

        @Override
        public final void onClick(View v) {
            // The list is posted as sticky so it stays available after the next fragment is pushed
            // onto the stack.
            EventBus.getDefault().postSticky(new ShopDiagnosisDetailsMessage(details));
            ((OtherStacksActivity) getActivityOf(ShopDiagnosisFragment.this))
                    .nextFragment(ShopDiagnosisDetailsFragment.class);
        }
    }

    /**
     * Forms under which DiagnosisPollTask and DiagnosisIconTimerTask read the view state, the
     * presenter and the host activity.
     */
    public static boolean isViewDestroyedState(ShopDiagnosisFragment fragment) {
        return fragment.isDestroyView;
    }

    public static boolean isFragmentViewDestroyed(ShopDiagnosisFragment fragment) {
        return fragment.isDestroyView;
    }

    public static boolean checkViewDestroyed(ShopDiagnosisFragment fragment) {
        return fragment.isDestroyView;
    }

    public static IShopDiagnosisFragmentPresenter getPresenterOf(ShopDiagnosisFragment fragment) {
        return fragment.mPresenter;
    }

    public static IShopDiagnosisFragmentPresenter getPresenterOrNull(ShopDiagnosisFragment fragment) {
        return fragment.mPresenter;
    }

    public static BaseStacksFragmentActivity getActivityOrNull(ShopDiagnosisFragment fragment) {
        return fragment.mActivity;
    }

    public static BaseStacksFragmentActivity getActivityHost(ShopDiagnosisFragment fragment) {
        return fragment.mActivity;
    }
}

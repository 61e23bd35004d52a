/*
 * Shows the result screen after a network is opened: the project name, up to two Wi-Fi names with
 * passwords, and actions to finish, open Wi-Fi settings, or save a screenshot of the page to the
 * album. The data arrives as a sticky QNOpenSuccessMessage, which EventBus delivers into
 * successMessage when onCreate registers, before initView reads it. initView also starts a Timer
 * that runs QNOpenCountdownTask with this fragment; cancelTimer stops it on restart and in
 * onDestroyView. Saving renders the title and scroll content into one bitmap on a worker thread,
 * writes a JPEG, hands it to MediaStore, and reports back on the main looper.
 */
package com.h3c.oasis.other.activity.fragment.tools.quicknet.quicknet_open;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.widget.NestedScrollView;

import com.h3c.oasis.base.domain.common.StrStrBean;
import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.FileUtil;
import com.h3c.oasis.base.utils.NetworkUtil;
import com.h3c.oasis.base.utils.StreamUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.message.QNOpenSuccessMessage;
import com.h3c.oasis.other.activity.impl.WifiOpeningActivity;
import com.h3c.oasis.other.domain.message.shop.ShopAddMessage;
import com.h3c.oasis.other.utils.permission.XXPermissions;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.Timer;

import fenbevel.quicknet5.QNOpenCountdownTask;
import fenbevel.cloudnet2.StringConcatenator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description 快联网络开通成功
 */
public class QNOpenSuccessFragment extends BaseStacksFragment<IBasePresenter, WifiOpeningActivity> implements View.OnClickListener {
    /**
     * Registered in onAttach; any result from the Wi-Fi settings screen finishes the host
     * activity.
     */
    public ActivityResultLauncher<Intent> resultLauncher;
    /**
     * Only one timer should run; cancelTimer is called before a new one is created so a repeated
     * initView does not leave two countdowns running.
     */
    public Timer timer;
    /**
     * Reset to 21 on every initView, before the countdown task is scheduled with this fragment.
     */
    public int pendingDelay;

    /**
     * Set only by onParamsEvent; if it is still null when initView runs, the fragment removes
     * itself and nothing else is set up.
     */
    public QNOpenSuccessMessage successMessage;
    public TextView statusTextView;

    /**
     * Gives callers that hold the fragment read access to the inherited isDestroyView flag;
     * checkViewDestroyed returns the same value.
     */
    public static boolean isViewDestroyed(QNOpenSuccessFragment fragment) {
        return fragment.isDestroyView;
    }

    public static BaseStacksFragmentActivity getHostActivity(QNOpenSuccessFragment fragment) {
        return fragment.mActivity;
    }

    public static boolean checkViewDestroyed(QNOpenSuccessFragment fragment) {
        return fragment.isDestroyView;
    }

    public static int resolveColor(QNOpenSuccessFragment fragment, int colorRes) {
        return fragment.getColor(colorRes);
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_qn_open_success;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The sticky event must have been posted before this fragment's onCreate registered;
        // otherwise there is nothing to show.
        if (null == successMessage) {
            mActivity.finishCurrFragment();
            return;
        }

        // 返回箭头，在这里不显示
        initBackView(this).setVisibility(View.GONE);
        initTitleView(R.string.oasis_wifi_add_success);
        initTextOperateView(R.string.oasis_app_finish, this);
        initLoadingView();

        statusTextView = findViewById(R.id.text_view);
        ViewUtil.setTextViewText((TextView) findViewById(R.id.project_name_view), successMessage.getProjectName());

        // Only the first two entries are shown; extra entries are ignored. A key is the Wi-Fi name
        // and an empty value is shown as unencrypted.
        List<StrStrBean> wifiList = successMessage.getWifiList();
        TextView wifiNameView1 = findViewById(R.id.wifi_1_name_view);
        TextView wifiPswView1 = findViewById(R.id.wifi_1_psw_view);
        TextView wifiNameView2 = findViewById(R.id.wifi_2_name_view);
        TextView wifiPswView2 = findViewById(R.id.wifi_2_psw_view);
        if (ArrayUtil.isEmpty(wifiList)) {
            // 隐藏所有 WiFi 信息
            findViewById(R.id.wifi_1_name_layout).setVisibility(View.GONE);
            findViewById(R.id.wifi_1_psw_layout).setVisibility(View.GONE);
            findViewById(R.id.wifi_2_name_layout).setVisibility(View.GONE);
            findViewById(R.id.wifi_2_psw_layout).setVisibility(View.GONE);
        } else if (wifiList.size() == 1) {
            StrStrBean wifiBean1 = wifiList.get(0);
            ViewUtil.setTextViewText(wifiNameView1, wifiBean1.getKeyStr());
            if (TextUtils.isEmpty(wifiBean1.getValueStr())) {
                wifiPswView1.setText(R.string.oasis_app_unencrypted);
            } else {
                wifiPswView1.setText(wifiBean1.getValueStr());
            }
            // 隐藏第二个 WiFi 信息
            findViewById(R.id.wifi_2_name_layout).setVisibility(View.GONE);
            findViewById(R.id.wifi_2_psw_layout).setVisibility(View.GONE);
        } else {
            StrStrBean wifiBean1 = wifiList.get(0);
            ViewUtil.setTextViewText(wifiNameView1, wifiBean1.getKeyStr());
            if (TextUtils.isEmpty(wifiBean1.getValueStr())) {
                wifiPswView1.setText(R.string.oasis_app_unencrypted);
            } else {
                wifiPswView1.setText(wifiBean1.getValueStr());
            }

            StrStrBean wifiBean2 = wifiList.get(1);
            ViewUtil.setTextViewText(wifiNameView2, wifiBean2.getKeyStr());
            if (TextUtils.isEmpty(wifiBean2.getValueStr())) {
                wifiPswView2.setText(R.string.oasis_app_unencrypted);
            } else {
                wifiPswView2.setText(wifiBean2.getValueStr());
            }
        }

        findViewById(R.id.connect_wifi_view).setOnClickListener(this);
        findViewById(R.id.save_to_album_view).setOnClickListener(this);

        // 设置主体内容最小高度，不小于滚动区域和内容布局中较大的高度
        LinearLayout linearLayout = findViewById(R.id.linear_layout);
        NestedScrollView scrollView = findViewById(R.id.scroll_view);
        // Posted so the heights are read after layout. Example: content 900, scroll view 1000,
        // activity content 1100 gives a minimum height of 1100; content of 1200 is left alone.
        linearLayout.post(() -> {
            int linearLayoutHeight = linearLayout.getHeight();
            int scrollViewHeight = Math.max(scrollView.getHeight(), mActivity.getContentLayoutHeight());
            if (linearLayoutHeight < scrollViewHeight) {
                linearLayout.setMinimumHeight(scrollViewHeight);
            }
        });

        // 取消旧定时器，然后每隔 1 秒执行一次倒计时
        cancelTimer();
        pendingDelay = 21;
        timer = new Timer();
        QNOpenCountdownTask task = new QNOpenCountdownTask(this);
        // First run after 10 ms, then every 1000 ms, until cancelTimer.
        timer.schedule(task, 10, 1000);
    }

    @Override
    public boolean onBackPressedEvent() {
        return true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The result code is ignored: returning from Wi-Fi settings in any way closes the whole
        // activity.
        ActivityResultCallback<ActivityResult> resultCallback = (ActivityResult result) -> mActivity.finish();
        // The launcher is registered here because AndroidX requires registration before the
        // fragment is created; launching it later from onClick would fail otherwise.
        resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), resultCallback);
    }

    @Override
    public void onClick(View v) {
        // Rejected clicks, as judged by ViewUtil, are dropped before any id is checked.
        if (ViewUtil.isClickIllegal()) {
            return;
        }
        int viewId = v.getId();

        if (viewId == R.id.operate_text_view) {
            mActivity.finish();
            return;
        }

        if (viewId == R.id.connect_wifi_view) {
            // Tells subscribers, tagged with this class's simple name, before leaving for Wi-Fi
            // settings.
            ShopAddMessage message = new ShopAddMessage();
            message.setMsgFrom(getClass().getSimpleName());
            EventBus.getDefault().post(message);

            NetworkUtil.nextWiFiSettings(resultLauncher);
            return;
        }

        if (viewId == R.id.save_to_album_view) {
            // The same save steps run either at once when getPermission returns true or later from
            // its callback, so each path shows the loading view and starts exactly one save.
            if (XXPermissions.getPermission(mActivity, (list, all) -> {
                showLoadingView(R.string.oasis_app_save);
                // The current time in milliseconds becomes the picture name, so two saves in the
                // same millisecond would share a file name.
                String pictureName = String.valueOf(System.currentTimeMillis());
                saveToAlbum(mActivity, pictureName);
            }, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
                showLoadingView(R.string.oasis_app_save);
                String pictureName = String.valueOf(System.currentTimeMillis());
                saveToAlbum(mActivity, pictureName);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering delivers any pending sticky QNOpenSuccessMessage to onParamsEvent straight
        // away, which is what fills successMessage before initView.
        EventBus.getDefault().register(this);

        String msgFrom = getClass().getSimpleName() + " onCreate";
        mActivity.stopWiFiStatusTimer(msgFrom);
    }

    @Override
    public void onDestroyView() {
        // The timer is cancelled and the bus unregistered here so neither the countdown nor events
        // reach the fragment after its view is gone.
        mActivity.destroyWebView();
        cancelTimer();
        EventBus.getDefault().removeStickyEvent(QNOpenSuccessMessage.class);
        EventBus.getDefault().unregister(this);

        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        resultLauncher.unregister();
        super.onDestroy();
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onParamsEvent(QNOpenSuccessMessage paramsMessage) {
        // The sticky copy is removed on receipt so a later instance of this fragment does not
        // reuse the same data.
        EventBus.getDefault().removeStickyEvent(paramsMessage);
        successMessage = paramsMessage;
    }

    public void saveToAlbum(Context context, String pictureName) {
        // Runs off the main thread; all results reach the UI through showSaveResult.
        new Thread(() -> saveScreenshot(pictureName, context)).start();
    }

    private void saveScreenshot(String pictureName, Context context) {
        Bitmap bitmap = getScreenshot();
        if (null == bitmap) {
            showSaveResult(false);
            return;
        }

        pictureName = StringConcatenator.concat(pictureName, ".jpg");
        // The JPEG is written into the external Pictures directory first, then copied into
        // MediaStore and deleted.
        File file = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_PICTURES, pictureName);

        OutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            // 压缩图像
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
            showSaveResult(false);
            return;
        } finally {
            StreamUtil.closeStream(outputStream);
        }

        try {
            // insertImage copies the file into the media store under pictureName, which now ends
            // in .jpg.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), pictureName, null);
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(file.getPath()))));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            showSaveResult(false);
            return;
        } finally {
            // Runs whether the insert succeeded or threw, so the temporary file never outlives
            // this method.
            FileUtil.deleteFile(file);
        }

        showSaveResult(true);
    }

    /**
     * Returns null on any exception, which saveScreenshot reports as a failed save.
     */
    private Bitmap getScreenshot() {
        Bitmap titleBitmap, scrollBitmap;
        try {
            LinearLayout titleLayout = findViewById(R.id.title_layout);
            int titleLayoutHeight = titleLayout.getHeight();
            int titleLayoutWidth = titleLayout.getWidth();

            NestedScrollView scrollView = findViewById(R.id.scroll_view);
            int scrollContentHeight = 0;
            for (int i = 0; i < scrollView.getChildCount(); i++) {
                scrollContentHeight += scrollView.getChildAt(i).getHeight();
            }
            // Example: title 150, content 1200, viewport 1000 gives a 1350-high bitmap; with
            // content 800 it is 1150 high and the 200 below the content keeps the background
            // color.
            int totalHeight = Math.max(scrollContentHeight, scrollView.getHeight());

            // ARGB_4444 uses two bytes per pixel; a zero width or height makes createBitmap throw
            // and ends in the null result.
            titleBitmap = Bitmap.createBitmap(titleLayoutWidth, titleLayoutHeight + totalHeight, Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(titleBitmap);
            canvas.drawColor(getColor(R.color.oasis_color_f8f8f8));
            titleLayout.draw(canvas);
            // The scroll view is drawn at full content height so parts scrolled out of view are
            // included, then placed just below the title.
            scrollBitmap = Bitmap.createBitmap(titleLayoutWidth, scrollContentHeight, Bitmap.Config.ARGB_4444);
            scrollView.draw(new Canvas(scrollBitmap));
            canvas.drawBitmap(scrollBitmap, 0, titleLayoutHeight, new Paint());
            scrollBitmap.recycle();
        } catch (Exception e) {
            e.printStackTrace();
            titleBitmap = null;
        }
        return titleBitmap;
    }

    public final void showSaveResult(boolean result) {
        // Posted to the main looper because hiding the loading view and showing a toast must
        // happen on the UI thread, while callers run on the save thread.
        new Handler(Looper.getMainLooper()).post(() -> {
            hideLoadingView();
            ToastUtil.showToastBottom(result ? R.string.oasis_save_success : R.string.oasis_save_failure);
        });
    }

    /**
     * Safe to call repeatedly; the field is cleared so a later call does nothing.
     */
    public final void cancelTimer() {
        if (null != timer) {
            timer.cancel();
        }
        timer = null;
    }
}

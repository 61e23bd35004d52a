/*
 * Follows one migration, identified by the "uuid" extra, through to success or failure. It shows a
 * spinning waiting state, then either polls getShopMigrationStatus or, with the "retry" extra,
 * sends shopMigrationRetry through a ReceiverStatusObserver. While any entry is still pending,
 * polling repeats every 3 seconds through statusHandler, with the uuid carried as the message
 * object. showResult stops the animation and draws the final state; on failure the retry button
 * and error text appear. The error text opens NetworkReceiverListActivity for details, and every
 * exit reports RESULT_OK to the caller.
 */
package com.h3c.oasis.other.activity.fragment.tools.network_handover.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.OasisActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.tools.network_handover.bean.NetWorkHttpCode;
import com.h3c.oasis.other.activity.fragment.tools.network_handover.bean.ShopMigrationStatus;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;
import com.h3c.oasis.other.activity.fragment.wifi.net.methods.EngineeringMethods;

import java.util.List;

import fenbevel.network_handover.ReceiverStatusObserver;

public class NetworkReceiverStatusActivity extends OasisActivity<IBasePresenter> implements View.OnClickListener {
    public ImageView scanView;
    public ImageView statusImage;
    public ImageView statusTextImage;
    public ImageView bgLayout;
    public TextView statusText;
    public TextView errorText;
    public TextView retryButton;
    public TextView titleView;
    public String uuid;
    public static final int WHAT_POLL = 0;
    /**
     * Every message it receives is treated as a poll request with a String uuid in obj; the what
     * code is not checked.
     */
    public Handler statusHandler = new Handler() {
        @Override
        public final void handleMessage(Message message) {
            super.handleMessage(message);
            pollStatus((String) message.obj);
        }
    };

    /**
     * Returns without a request once the activity is destroyed, so a delayed message delivered
     * late does not start another round.
     */
    public final void pollStatus(String id) {
        if (isDestroyed()) {
            return;
        }
        EngineeringMethods.getShopMigrationStatus(UserManager.getUserName(), id, new HttpObserverImpl(){
            @Override
            public void onError(Throwable e) {
                // Any transport error ends in the failure state.
                showResult(NetworkReceiverStatusActivity.this, false);
                ToastUtil.showToastBottom(getString(R.string.oasis_get_failure));
            }

            @Override
            public void onNext(Object t) {
                BaseJsonResponse<List<ShopMigrationStatus>> result = (BaseJsonResponse<List<ShopMigrationStatus>>) t;
                if (result.getCode() == 0) {
                    // A success code with no entries still counts as failure.
                    if (result.getData() == null || result.getData().size() == 0) {
                        ToastUtil.showToastBottom(getString(R.string.oasis_get_failure));
                        showResult(NetworkReceiverStatusActivity.this, false);
                        return;
                    }


                    // Status 0 polls again after 3 s; 2 or 3 means failure
                    for (int i = 0; i < result.getData().size(); i++) {
                        int status = result.getData().get(i).getStatus();
                        if (status == 0) {
                            Message message = new Message();
                            message.obj = id;
                            statusHandler.sendMessageDelayed(message, 3000);
                            return;
                        } else if (status == 2 || status == 3) {
                            showResult(NetworkReceiverStatusActivity.this, false );
                            return;
                        }
                    }
                    showResult(NetworkReceiverStatusActivity.this, true );
                } else {
                    showResult(NetworkReceiverStatusActivity.this, false);
                    // Any non-zero response code shows failure, and NetWorkHttpCode.error also
                    // gets the code.
                    NetWorkHttpCode.error(result.getCode(), NetworkReceiverStatusActivity.this);
                }
            }
        });
    }

    @Override
    public int getContentView() {
        return R.layout.activity_network_receiver_status;
    }

    @Override
    public void initView() {
        titleView = findViewById(R.id.title_view);
        findViewById(R.id.back).setOnClickListener(this);
        retryButton = findViewById(R.id.add_all_end);
        retryButton.setOnClickListener(this);
        statusImage = findViewById(R.id.status_img);
        statusTextImage = findViewById(R.id.status_txt_img);
        bgLayout = findViewById(R.id.bg_layout);
        statusText = findViewById(R.id.status_txt);
        scanView = findViewById(R.id.scan_view);
        errorText = findViewById(R.id.error_text);
        errorText.setOnClickListener(this);
        // The screen always starts in the waiting state, before it knows whether it will poll or
        // retry.
        showWaitingState();
        if (TextUtils.isEmpty(getIntent().getStringExtra("shopName"))) {
            titleView.setText(R.string.network_receiver);
        } else {
            titleView.setText(getIntent().getStringExtra("shopName"));
        }
        boolean retry = getIntent().getBooleanExtra("retry", false);
        uuid = getIntent().getStringExtra("uuid");
        // With retry set, the screen sends a retry request instead of polling, and the observer
        // receives the uuid.
        if (retry) {
            if (retryButton.getVisibility() == View.GONE) {
                showWaitingState();
            }
            EngineeringMethods.shopMigrationRetry("", uuid, new ReceiverStatusObserver(this, uuid));
        } else {
            pollStatus(uuid);
        }
    }

    /**
     * Static so outside code such as the observers can set the final state; on success the retry
     * button's visibility is left as it was.
     */
    public static void showResult(NetworkReceiverStatusActivity activity, boolean result) {
        if (result) {
            activity.statusImage.setImageResource(R.mipmap.icon_dev_replace_success);
            activity.statusText.setText(R.string.network_receiver_success);
            activity.errorText.setVisibility(View.GONE);
        } else {
            activity.statusImage.setImageResource(R.mipmap.icon_dev_replace_err);
            activity.statusText.setText(R.string.network_receiver_error);
            activity.retryButton.setVisibility(View.VISIBLE);
            activity.errorText.setVisibility(View.VISIBLE);
        }

        // Both outcomes hide the background and status-text image and stop and hide the spinner.
        activity.bgLayout.setVisibility(View.INVISIBLE);
        activity.statusTextImage.setVisibility(View.GONE);
        activity.scanView.clearAnimation();
        activity.scanView.setVisibility(View.GONE);
    }

    @Override
    public IBasePresenter initPresenter() {
        return null;
    }

    @Override
    public void onBackPressed() {
       // Back also reports RESULT_OK, so a caller reloads just as it does for the back button;
       // NetworkReceiverActivity answers RESULT_OK for REFRESH with a new list load.
       setResult(RESULT_OK);
       finish();
    }

    @Override
    public void onClick(View v) {
        if (ViewUtil.isClickIllegal()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.back) {
            setResult(RESULT_OK);
            finish();
        } else if (id == R.id.add_all_end) {
            // The uuid is copied so the request and its observer use the same id.
            String currentUuid = uuid;
            if (retryButton.getVisibility() == View.VISIBLE) {
                showWaitingState();
            }
            EngineeringMethods.shopMigrationRetry("", currentUuid, new ReceiverStatusObserver(this, currentUuid));
        } else if (id == R.id.error_text) {
            Intent intent = new Intent(this, NetworkReceiverListActivity.class);
            intent.putExtra("uuid", uuid);
            // Passes the displayed title, which is either the shop name extra or the default
            // receiver title.
            intent.putExtra("shopName", titleView.getText().toString());
            startActivity(intent);
        }
    }

    public final void showWaitingState() {
        retryButton.setVisibility(View.GONE);
        errorText.setVisibility(View.GONE);
        bgLayout.setVisibility(View.VISIBLE);
        statusImage.setImageResource(R.mipmap.network_receiver_status);
        statusTextImage.setVisibility(View.VISIBLE);
        statusText.setText(R.string.network_receiver_wait);
        // One full turn about the view's centre every 3000 ms at constant speed; a repeat count of
        // -1 makes it spin until clearAnimation is called.
        Animation rotate = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setFillAfter(true);
        rotate.setDuration(3000);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setRepeatCount(-1);
        rotate.setRepeatMode(Animation.RESTART);
        scanView.startAnimation(rotate);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending poll messages so no 3-second poll fires after the screen is gone.
        statusHandler.removeCallbacksAndMessages(null);
        scanView.clearAnimation();
    }
}

/*
 * Polls the device for its basic info through the host activity's web bridge while this view
 * exists. Tapping the button starts a Timer that fires after 1 ms and then every 10 seconds. Each
 * tick moves to the UI thread and sends a JSON request holding the gateway IP, user name and
 * password, along with a callback keyed by a per-request id. The timer field also acts as the
 * "already started" flag, and onDestroyView cancels and clears it.
 */
package com.h3c.oasis.other.activity.fragment.min_mode.impl;

import android.os.Bundle;
import android.view.View;

import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.impl.MinModeActivity;

import java.util.Timer;
import java.util.TimerTask;

import fenbevel.minmode.LocalTestCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class MinModeLocalTestFragment extends BaseMinModeFragment implements View.OnClickListener {

    /**
     * Non-null only while polling runs; it stops a second tap from starting a second timer.
     */
    public Timer timer;

    @Override
    public int getContentView() {
        return R.layout.fragment_min_mode_local_test;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initBackView(this);
        initTitleView(R.string.oasis_local_manage);
        findViewById(R.id.GetBasicInfoFromDev).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (ViewUtil.isClickIllegal()) {
            return;
        }

        final int viewId = v.getId();
        if (viewId == R.id.back) {
            mActivity.finishCurrFragment();
        } else if (viewId == R.id.GetBasicInfoFromDev) {
            // Polling is already running, so repeated taps do nothing.
            if (timer != null) {
                return;
            }
            timer = new Timer();
            // The task runs on the Timer's own thread, so it posts the request to the UI thread
            // instead of sending it directly.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    mActivity.runOnUiThread(() -> sendBasicInfoRequest());
                }
            }, 1, 10_000);
        }
    }

    private void sendBasicInfoRequest() {
        try {
            // The id is the class's simple name plus the current milliseconds, e.g.
            // "MinModeLocalTestFragment_<millis>". The same id goes into the request and the
            // callback so the reply can be matched to it.
            String requestId = getClass().getSimpleName() + "_" + System.currentTimeMillis();
            JSONObject requestJson = new JSONObject();
            requestJson.put("h5Method", "deviceGetBasicInfoFromDev");
            requestJson.put("appRequestId", requestId);

            JSONObject requireParams = new JSONObject();
            requireParams.put("devIp", mActivity.getGatewayIpAddress());
            requireParams.put("userName", mActivity.getUserName());
            requireParams.put("password", mActivity.getPassword());
            requestJson.put("requireParams", requireParams);

            String reqJson = requestJson.toString();
            mActivity.appCallWeb(reqJson, new LocalTestCallback(this, requestId));
        } catch (JSONException e) {
            // A JSON build failure only shows a toast; nothing is sent for this tick and the timer
            // keeps running.
            ToastUtil.showToastBottom(R.string.oasis_system_error);
        }
    }

    @Override
    public void onDestroyView() {
        // Cancelled before super so no later tick reaches a torn-down view; nulling it lets a new
        // view start polling again.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroyView();
    }

    // Accessors for LocalTestCallback, which logs under the host activity's tag.
    public static MinModeActivity getHostActivityForRun(MinModeLocalTestFragment fragment) {
        return fragment.mActivity;
    }

    public static MinModeActivity getHostActivityForClick(MinModeLocalTestFragment fragment) {
        return fragment.mActivity;
    }
}

/*
 * Shows the timing breakdown of one traced network call. It reads a NetworkTraceBean from the
 * intent and measures each phase with NetWorkUtils.getEventCostTime between two recorded events.
 * Each phase is written as a label plus milliseconds into its row, and also becomes a coloured
 * segment of a bar whose weight sum is the whole call time. When both DNS and connect events exist
 * there are five phases; otherwise DNS and connect are merged into one phase and the connect row
 * is hidden.
 */
package com.h3c.oasis.other.activity.fragment.wifi.speedtest;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.view.activity.OasisActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.speedtest.network.NetWorkUtils;
import com.h3c.oasis.other.activity.fragment.wifi.speedtest.network.NetworkTraceBean;

import fenbevel.jsonbuild.StringBuilderUtil;
import fenbevel.min_mode.format.TextViewUtil;

public class SpeedTestDetailsActivity extends OasisActivity<IBasePresenter> {
    public static final String NET_URL_TYPE = "net_url_type";
    /**
     * Intent key for the Serializable NetworkTraceBean; initView casts and uses it directly, so
     * the caller must always supply it.
     */
    public static final String NET_DETAILS = "net_details";
    public LinearLayout multiStageProgress;
    public LinearLayout connectLayout;
    public TextView responseBodyTime;
    public TextView dnsTime;
    public TextView connectTime;
    public TextView requestHeadersTime;
    public TextView responseHeadersTime;
    public TextView totalTime;

    @Override
    public int getContentView() {
        return R.layout.activity_speed_test_detail;
    }

    @Override
    public void initView() {
        TextView title = findViewById(R.id.activity_title_title);
        title.setText(getString(R.string.consuming_details));
        LinearLayout responseBody = findViewById(R.id.details_res_body);
        LinearLayout dns = findViewById(R.id.details_dns);
        connectLayout = findViewById(R.id.details_connect);
        LinearLayout requestHeaders = findViewById(R.id.details_req_header);
        LinearLayout responseHeaders = findViewById(R.id.details_res_header);

        responseBodyTime = findViewById(R.id.details_res_body_time);
        dnsTime = findViewById(R.id.details_dns_time);
        connectTime = findViewById(R.id.details_connect_time);
        requestHeadersTime = findViewById(R.id.details_req_header_time);
        responseHeadersTime = findViewById(R.id.details_res_header_time);
        totalTime = findViewById(R.id.total_time);

        getIntent().getIntExtra(NET_URL_TYPE, 0);

        NetworkTraceBean networkTraceBean = (NetworkTraceBean) getIntent().getSerializableExtra(NET_DETAILS);
        // Whole call time from CALL_START to CALL_END; it becomes the bar's weight sum and the
        // shown total, with a CALL_FAIL fallback further down when it is zero.
        long total = NetWorkUtils.getEventCostTime(networkTraceBean.getNetworkEventsMap(), NetworkTraceBean.CALL_START, NetworkTraceBean.CALL_END);
        long timeout;
        int[] colors;
        float[] weights;
        // Five phases are drawn only when both DNS_START and CONNECT_START were recorded; missing
        // either one selects the four-phase layout.
        if (networkTraceBean.getNetworkEventsMap().containsKey(NetworkTraceBean.DNS_START)
                && networkTraceBean.getNetworkEventsMap().containsKey(NetworkTraceBean.CONNECT_START)) {
            weights = new float[5];
            // The DNS phase is measured from CALL_START rather than DNS_START, so any time before
            // DNS starts is counted in it.
            timeout = NetWorkUtils.getEventCostTime(networkTraceBean.getNetworkEventsMap(), NetworkTraceBean.CALL_START, NetworkTraceBean.CONNECT_START);
            timeout = timeout > 0 ? timeout : 0;
            TextViewUtil.appendAndShow(StringBuilderUtil.create("DNS").append(getString(R.string.time_consuming)).append(timeout), "ms", dnsTime);
            weights[0] = timeout;
            // Connect normally ends when request headers start; if that gives 0, the connect-fail
            // time is used instead, e.g. CONNECT_START at 100 and CONNECT_FAIL at 3100 give 3000
            // ms.
            long cost = NetWorkUtils.getEventCostTime(networkTraceBean.getNetworkEventsMap(), NetworkTraceBean.CONNECT_START, NetworkTraceBean.REQUEST_HEADERS_START);
            if (cost == 0) {
                cost = NetWorkUtils.getEventCostTime(networkTraceBean.getNetworkEventsMap(), NetworkTraceBean.CONNECT_START, NetworkTraceBean.CONNECT_FAIL);
            }
            cost = cost > 0 ? cost : 0;
            TextViewUtil.appendAndShow(StringBuilderUtil.create("Connect").append(getString(R.string.time_consuming)).append(cost), "ms", connectTime);
            weights[1] = cost;

            // These three phases are not clamped here; the rows further down clamp them to 0 for
            // display.
            weights[2] = NetWorkUtils.getEventCostTime(networkTraceBean.getNetworkEventsMap(), NetworkTraceBean.REQUEST_HEADERS_START, NetworkTraceBean.RESPONSE_HEADERS_START);
            weights[3] = NetWorkUtils.getEventCostTime(networkTraceBean.getNetworkEventsMap(), NetworkTraceBean.RESPONSE_HEADERS_START, NetworkTraceBean.RESPONSE_BODY_START);
            weights[4] = NetWorkUtils.getEventCostTime(networkTraceBean.getNetworkEventsMap(), NetworkTraceBean.RESPONSE_BODY_START, NetworkTraceBean.CALL_END);
            // Colours are matched to weights by index, and the loop runs over colors.length while
            // indexing weights, so both arrays must stay the same length.
            colors = new int[]{R.color.color_46FFA6, R.color.color_35CCFF, R.color.color_5A7EF6, R.color.color_FF7A0F, R.color.color_FF5756};
        } else {
            weights = new float[4];
            // Without separate DNS and connect events, everything from CALL_START to
            // REQUEST_HEADERS_START counts as one combined phase.
            timeout = NetWorkUtils.getEventCostTime(networkTraceBean.getNetworkEventsMap(), NetworkTraceBean.CALL_START, NetworkTraceBean.REQUEST_HEADERS_START);
            weights[0] = timeout;
            weights[1] = NetWorkUtils.getEventCostTime(networkTraceBean.getNetworkEventsMap(), NetworkTraceBean.REQUEST_HEADERS_START, NetworkTraceBean.RESPONSE_HEADERS_START);
            weights[2] = NetWorkUtils.getEventCostTime(networkTraceBean.getNetworkEventsMap(), NetworkTraceBean.RESPONSE_HEADERS_START, NetworkTraceBean.RESPONSE_BODY_START);
            weights[3] = NetWorkUtils.getEventCostTime(networkTraceBean.getNetworkEventsMap(), NetworkTraceBean.RESPONSE_BODY_START, NetworkTraceBean.CALL_END);
            colors = new int[]{R.color.color_46FFA6, R.color.color_5A7EF6, R.color.color_FF7A0F, R.color.color_FF5756};
            // Connect time is already inside the combined phase, so its own row is hidden.
            connectLayout.setVisibility(View.GONE);
            timeout = timeout > 0 ? timeout : 0;
            TextViewUtil.appendAndShow(StringBuilderUtil.create("DNS&Connect").append(getString(R.string.time_consuming)).append(timeout), "ms", dnsTime);
        }

        //进度条
        multiStageProgress = findViewById(R.id.multistageProgress);
        // With the weight sum set to total, each segment takes weight / total of the bar; e.g.
        // total 400 and DNS 40 give DNS a tenth of the width.
        multiStageProgress.setWeightSum(total);
        Log.d("TAG", "initView: " + "total" + total);
        //多少阶段就设置多少权
        for (int i = 0; i < colors.length; i++) {
            Log.d("TAG", "initView: " + "weights" + weights[i]);
            // Each segment is an empty TextView with width 0 and its phase's weight, so its width
            // comes only from the weight.
            TextView pro = new TextView(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    0, LinearLayout.LayoutParams.MATCH_PARENT, weights[i]);
            pro.setLayoutParams(layoutParams);

            // The getColor overload that takes a Theme needs API 23 or later.
            pro.setBackgroundColor(getResources().getColor(colors[i], null));
            multiStageProgress.addView(pro);
        }


        findViewById(R.id.activity_title_back).setOnClickListener(view -> {
            finish();
        });
        // Reading from the end works for both array sizes: the last three entries are always
        // request headers, response headers and response body (indices 2–4 for five phases, 1–3
        // for four).
        long rTime = weights[weights.length - 1] > 0 ? (long) weights[weights.length - 1] : 0;
        TextViewUtil.appendAndShow(StringBuilderUtil.create("Response Body").append(getString(R.string.time_consuming)).append(rTime), "ms", responseBodyTime);
        rTime = weights[weights.length - 2] > 0 ? (long) weights[weights.length - 2] : 0;
        TextViewUtil.appendAndShow(StringBuilderUtil.create("Response Headers").append(getString(R.string.time_consuming)).append(rTime), "ms", responseHeadersTime);
        rTime = weights[weights.length - 3] > 0 ? (long) weights[weights.length - 3] : 0;
        TextViewUtil.appendAndShow(StringBuilderUtil.create("Request Headers").append(getString(R.string.time_consuming)).append(rTime), "ms", requestHeadersTime);
        // A zero total means CALL_END gave no time. The call-fail duration is then tried, and if
        // that is not positive either, the timeout text is shown.
        if (total != 0) {
            TextViewUtil.appendAndShow(new StringBuilder().append(getString(R.string.consuming_sum)).append(total), "ms", totalTime);
        } else {
            total = NetWorkUtils.getEventCostTime(networkTraceBean.getNetworkEventsMap(), NetworkTraceBean.CALL_START, NetworkTraceBean.CALL_FAIL);
            if (total > 0) {
                TextViewUtil.appendAndShow(new StringBuilder().append(getString(R.string.consuming_sum)).append(total), "ms", totalTime);

            } else {
                totalTime.setText(getString(R.string.consuming_sum) + getString(R.string.timeout));
            }
        }
    }

    @Override
    public int getActivityBarStyle() {
        return 1280;
    }
}

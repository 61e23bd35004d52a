/*
 * Shows a notice whose text ends with a tappable link, and a button that advances the flow to
 * MinModeOpenGuideFragment. The link is built by appending a second string to the notice text and
 * covering that appended part with a click span and a color span. Tapping the link posts a sticky
 * NextOasisWebMessage describing the web page, then starts OasisWebActivity. The back view
 * finishes the current fragment.
 */
package com.h3c.oasis.other.activity.fragment.min_mode.impl;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.impl.MinModeActivity;
import com.h3c.oasis.other.activity.impl.OasisWebActivity;
import com.h3c.oasis.other.domain.message.NextOasisWebMessage;

import org.greenrobot.eventbus.EventBus;

public class MinModeOpenNoticeFragment extends BaseMinModeFragment implements View.OnClickListener {

    @Override
    public int getContentView() {
        return R.layout.fragment_min_mode_open_notice;
    }

    @Override
    public int getStatusBarBgColor() {
        return Color.WHITE;
    }

    @Override
    public int getStatusBarTextColor() {
        return View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initTitleView(R.string.oasis_open_notice);
        initBackView(this);
        TextView noticeView = (TextView) findViewById(R.id.notice_text_view);
        final String msk = getString(R.string.oasis_open_notice_content);
        final String sk = getString(R.string.shop_manager_click_scan_detail);
        final String text = msk + sk;
        // start is the first occurrence of sk, which equals msk.length() whenever msk does not
        // itself contain sk; for example, a 40-character msk gives a span from 40 to 40 +
        // sk.length().
        final int start = text.indexOf(sk);
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        ssb.setSpan(new ClickableSpan() {
            @Override
            public final void onClick(@NonNull View widget) {
                if (ViewUtil.isClickIllegal()) {
                    return;
                }
                NextOasisWebMessage    message = new NextOasisWebMessage();
                message.setStatusBarColor(getColor(R.color.white));
                message.setHideCloseView(true);
                message.setHardware(true);
                message.setStatusTextColor(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                // The page address is the base URL from CommonConstants plus a fixed path ending
                // in a hash route.
                message.setUrl(CommonConstants.getBaseUrl() + "/lvzhoujingling/wifi_opening_soap/wifi_opening_soap_vue/dist/index.html#/documentation");
                // A sticky post stays held in EventBus after posting, so a subscriber registered
                // later, such as one in the activity started next, can still receive it.
                EventBus.getDefault().postSticky(message);
                startActivity(OasisWebActivity.class);
            }
        }, start, start + sk.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Same range as the click span, so only the appended link text is tinted.
        ssb.setSpan(new ForegroundColorSpan(getColor(R.color.oasis_color_5a7df8)), start, start + sk.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView does not deliver taps to the ClickableSpan.
        noticeView.setMovementMethod(LinkMovementMethod.getInstance());
        noticeView.setText(ssb);
        findViewById(R.id.i_known_view).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (ViewUtil.isClickIllegal()) {
            return;
        }
        // Only back and i_known_view are handled here; any other id does nothing.
        if (v.getId() == R.id.back) {
            mActivity.finishCurrFragment();
        } else if (v.getId() == R.id.i_known_view) {
            mActivity.nextFragment(MinModeOpenGuideFragment.class);
        }
    }
}

/*
 * Builds the privacy-policy consent dialog and opens the two linked documents.
 * getPrivacyPolicyDialog inflates and sizes the layout and wires the cancel and agree buttons. It
 * also turns the terms title and the privacy title inside the formatted text into clickable spans.
 * Each span calls nextToWebFragment, which posts the page title and asset URL as a sticky event
 * and then starts OtherStacksActivity hosting WebFragment. The caller is responsible for showing
 * the returned dialog.
 */
package com.h3c.xiaobeiapp.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.h3c.oasis.base.domain.message.WebFragmentMessage;
import com.h3c.oasis.base.utils.DisplayUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.other.activity.fragment.WebFragment;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.utils.SpannableUtil;
import com.h3c.xiaobeiapp.R;

import org.greenrobot.eventbus.EventBus;

public class XBDialogUtil {

    public static Dialog getPrivacyPolicyDialog(Activity activity, View.OnClickListener agreeOnClickListener) {
        @SuppressLint("InflateParams")
        View contentView = View.inflate(activity, R.layout.view_dialog_xb_privacy_policy, null);
        final Dialog dialog = new Dialog(activity, R.style.AlertDialogStyle);
        dialog.setContentView(contentView);
        FrameLayout frameLayout = contentView.findViewById(R.id.frame_layout);
        int screenWidth = DisplayUtil.getScreenWidthPixel(activity);
        // Width is 85% of the screen, rounded; for example 1080 px gives 918.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(Math.round(0.85f * screenWidth), FrameLayout.LayoutParams.WRAP_CONTENT);
        frameLayout.setLayoutParams(layoutParams);
        contentView.findViewById(R.id.cancel_view).setOnClickListener(v -> dialog.dismiss());
        // The dialog is dismissed before the caller's listener runs, and a null listener only
        // closes it.
        contentView.findViewById(R.id.agree_view).setOnClickListener(v -> {
            dialog.dismiss();
            if (agreeOnClickListener != null)
                agreeOnClickListener.onClick(v);
        });

        String mUserRule = activity.getString(R.string.oasis_terms_of_Use);
        String mPrivacyPolicy = activity.getString(R.string.oasis_privacy_policies);
        String content = String.format(activity.getString(R.string.oasis_user_rule_text), mUserRule, mPrivacyPolicy);
        TextView userRuleTextView = contentView.findViewById(R.id.user_rule_text_view);
        int textColor = activity.getColor(R.color.xb_color_0076CC);
        // indexOf finds the first occurrence of each title in the formatted text, so the span
        // covers exactly the substituted title.
        int startIndex = content.indexOf(mUserRule);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content);
        SpannableUtil.setSpannableBuilder(spannableStringBuilder, startIndex, startIndex + mUserRule.length(), textColor, new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Clicks that ViewUtil.isClickIllegal flags are ignored before any navigation.
                if (ViewUtil.isClickIllegal()) {
                    return;
                }
                nextToWebFragment(activity, R.string.oasis_terms_of_Use, "file:///android_asset/userAgreement.html");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Draws the link in the paint's link colour and removes the default underline.
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        });
        startIndex = content.indexOf(mPrivacyPolicy);
        SpannableUtil.setSpannableBuilder(spannableStringBuilder, startIndex, startIndex + mPrivacyPolicy.length(), textColor, new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (ViewUtil.isClickIllegal()) {
                    return;
                }
                nextToWebFragment(activity, R.string.oasis_privacy_policies, "file:///android_asset/newPrivacyPolicy.html");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        });
        // LinkMovementMethod lets the TextView pass touches to the ClickableSpans. Without it the
        // spans are drawn but never fire.
        userRuleTextView.setMovementMethod(LinkMovementMethod.getInstance());
        userRuleTextView.setText(spannableStringBuilder);
        return dialog;
    }

    private static void nextToWebFragment(Activity activity, int titleRes, String url) {
        Intent intent = new Intent(activity, OtherStacksActivity.class);
        intent.putExtra(activity.getString(R.string.param_fragment_name), WebFragment.class.getName());
        WebFragmentMessage message = new WebFragmentMessage(activity.getString(titleRes), url);
        // The event is posted as sticky and before startActivity, so the fragment still receives
        // it when it registers with EventBus after the activity starts.
        EventBus.getDefault().postSticky(message);
        activity.startActivity(intent);
    }
}

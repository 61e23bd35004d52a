/*
 * Fills the "I have read and agree to the terms of use and the privacy policy" line of the sign-in
 * and register screens. The text is formatted with the two titles (oasis_terms_of_Use and
 * oasis_privacy_policies) and each title becomes a link in the given colour, underlined or not,
 * that opens the bundled page (userAgreement.html, newPrivacyPolicy.html) in WebFragment.
 */
package com.h3c.oasis.other.utils.privacy_policies;

import android.app.Activity;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.h3c.oasis.base.domain.message.WebFragmentMessage;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.WebFragment;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.utils.SpannableUtil;

import org.greenrobot.eventbus.EventBus;

public class AgreementPoliciesUtil {

    private static final String USER_AGREEMENT_URL = "file:///android_asset/userAgreement.html";
    private static final String PRIVACY_POLICY_URL = "file:///android_asset/newPrivacyPolicy.html";

    public static void initAgreementPolicies(Activity activity, TextView textView, String text,
                                             boolean underline, int linkColor) {
        if (textView == null || text == null) {
            return;
        }
        String userRule = activity.getString(R.string.oasis_terms_of_Use);
        String privacyPolicy = activity.getString(R.string.oasis_privacy_policies);
        String content = String.format(text, userRule, privacyPolicy);
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        // indexOf finds only the first place a title appears, so if the same words occur earlier
        // in the text the link is put there instead.
        addLink(activity, builder, content, userRule, R.string.oasis_terms_of_Use, USER_AGREEMENT_URL, underline, linkColor);
        addLink(activity, builder, content, privacyPolicy, R.string.oasis_privacy_policies, PRIVACY_POLICY_URL, underline, linkColor);
        // Without LinkMovementMethod the ClickableSpans never get taps; the transparent highlight
        // stops the pressed link from flashing a background.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(android.graphics.Color.TRANSPARENT);
        textView.setText(builder);
    }

    private static void addLink(Activity activity, SpannableStringBuilder builder, String content, String title,
                                int titleRes, String url, boolean underline, int linkColor) {
        int start = content.indexOf(title);
        // A title that the format text did not use gets no link, and no error is raised.
        if (start < 0) {
            return;
        }
        SpannableUtil.setSpannableBuilder(builder, start, start + title.length(), linkColor, new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (ViewUtil.isClickIllegal()) {
                    return;
                }
                WebFragmentMessage message = new WebFragmentMessage(activity.getString(titleRes), url);
                // The message is posted sticky before the activity starts, so WebFragment, which
                // is created later inside OtherStacksActivity, still receives the title and URL
                // when it registers with the bus.
                EventBus.getDefault().postSticky(message);
                Intent intent = new Intent(activity, OtherStacksActivity.class);
                // The class name of the fragment to show travels under the key read from
                // R.string.param_fragment_name.
                intent.putExtra(activity.getString(R.string.param_fragment_name), WebFragment.class.getName());
                activity.startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // ClickableSpan's default look would use the theme's link colour and always
                // underline; this override applies linkColor and the underline flag instead.
                ds.setColor(linkColor);
                ds.setUnderlineText(underline);
            }
        });
    }
}

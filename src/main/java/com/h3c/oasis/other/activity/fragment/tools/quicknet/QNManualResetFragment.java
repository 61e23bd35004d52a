/*
 * Tells the user the device needs a power-off reset. It bolds and darkens the opening of the
 * description text and closes the whole activity when the acknowledge button is pressed. Back
 * removes only this page.
 */
package com.h3c.oasis.other.activity.fragment.tools.quicknet;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.other.R;

/**
 * Description: 需要停电复位
 */
public class QNManualResetFragment extends BaseQNFragment<IBasePresenter> implements View.OnClickListener {
    @Override
    public int getContentView() {
        return R.layout.fragment_qn_manual_reset;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initStatusBarView().setVisibility(View.GONE);
        initBackView(this);
        initTitleView(R.string.oasis_restore_factory_tool);

        TextView descView = findViewById(R.id.low_version_desc_view);
        String restText = getString(R.string.qn_manual_reset);
        // Restyles the text already set in the layout instead of building a new string. The bold
        // and colour spans cover as many leading characters as the qn_manual_reset string has, so
        // that string is expected to open the description and the text must be at least that long.
        SpannableStringBuilder spannableString = new SpannableStringBuilder(descView.getText());
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getColor(R.color.text_color_333));
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        spannableString.setSpan(colorSpan, 0, restText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(styleSpan, 0, restText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        descView.setText(spannableString);

        findViewById(R.id.oasis_app_known_view).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (ViewUtil.isClickIllegal()) return;

        int viewId = v.getId();
        if (viewId == R.id.back) {
            mActivity.finishCurrFragment();
        } else if (viewId == R.id.oasis_app_known_view) {
            mActivity.finish();
        }
    }
}

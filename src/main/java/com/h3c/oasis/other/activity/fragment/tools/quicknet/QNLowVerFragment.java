/*
 * Shows that the found device needs a lower-version setup: a description naming the device's model
 * and serial, a link to the firmware guide, and back and exit buttons. The device info arrives as
 * a sticky EventBus message, is caught on registration in onCreate and is stored in deviceInfo,
 * which initView then reads. When no usable info came, a generic description is shown instead.
 */
package com.h3c.oasis.other.activity.fragment.tools.quicknet;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.h3c.oasis.base.domain.common.StrStrBean;
import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.message.QNOpenLowVerMessage;
import com.h3c.oasis.other.utils.SpannableUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description: 需要低版本开局
 */
public class QNLowVerFragment extends BaseQNFragment<IBasePresenter> implements View.OnClickListener {
    /**
     * Key holds the model and value holds the serial, going by the fallback strings in initView;
     * it stays null if no sticky message was delivered.
     */
    public StrStrBean deviceInfo;

    @Override
    public int getContentView() {
        return R.layout.fragment_qn_low_ver;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initStatusBarView().setVisibility(View.GONE);
        initBackView(this);
        initTitleView(R.string.oasis_app_find_device);

        TextView descView = findViewById(R.id.low_version_desc_view);
        int color = getColor(R.color.oasis_color_0076CC);
        // The generic text is used only when there is no bean or both fields are null or empty;
        // one non-empty field is enough for the detailed text.
        if (deviceInfo == null || (TextUtils.isEmpty(deviceInfo.getKeyStr()) && TextUtils.isEmpty(deviceInfo.getValueStr()))) {
            descView.setText(R.string.qn_open_low_version_desc_2);
        } else {
            // A null field becomes an unknown-model or unknown-serial placeholder, but an empty
            // field is kept as empty. In both cases the field is not coloured below, because the
            // colour checks test the original field. Example: key null and value present gives the
            // unknown-model text, with only the serial coloured.
            String keyStr = deviceInfo.getKeyStr() == null ? getString(R.string.unknown_device_model) : deviceInfo.getKeyStr();
            String valueStr = deviceInfo.getValueStr() == null ? getString(R.string.unknown_device_sn) : deviceInfo.getValueStr();
            String lowVerDesc = String.format(getString(R.string.qn_open_low_version_desc), keyStr, valueStr);
            SpannableStringBuilder spannableString = new SpannableStringBuilder(lowVerDesc);
            if (!TextUtils.isEmpty(deviceInfo.getKeyStr())) {
                // indexOf takes the first occurrence in the formatted text, so the colour lands on
                // the inserted model only when that text does not appear earlier in the template.
                int keyIndex = lowVerDesc.indexOf(keyStr);
                spannableString.setSpan(new ForegroundColorSpan(color), keyIndex, keyIndex + keyStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (!TextUtils.isEmpty(deviceInfo.getValueStr())) {
                int valueIndex = lowVerDesc.indexOf(valueStr);
                spannableString.setSpan(new ForegroundColorSpan(color), valueIndex, valueIndex + valueStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            descView.setMovementMethod(LinkMovementMethod.getInstance());
            descView.setText(spannableString);
        }

        TextView scanTutorialView = findViewById(R.id.scan_tutorial_view);
        String clickDesc = getString(R.string.qn_open_click_scan_tutorial);
        // The whole string is the clickable part; the tap opens the firmware upgrade guide page
        // inside the activity's web view.
        SpannableUtil.setTextViewClickSpan(scanTutorialView, clickDesc, clickDesc, color, new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (ViewUtil.isClickIllegal()) return;
                /*跳转到固件指南*/
                mActivity.nextToH5TipHtml("#/quickNet/upGrade");
            }
        });

        findViewById(R.id.exit_view).setOnClickListener(this);

        LinearLayout linearLayout = findViewById(R.id.linear_layout);
        NestedScrollView scrollView = findViewById(R.id.scroll_view);
        // Posted so that the heights are read after layout. The column gets a minimum height equal
        // to the larger of the scroll view and the activity content area. Example: column 900,
        // scroll view 1200, content 1100 gives a minimum of 1200; a column already taller is left
        // alone.
        linearLayout.post(() -> {
            int linearLayoutHeight = linearLayout.getHeight();
            int contentHeight = Math.max(scrollView.getHeight(), mActivity.getContentLayoutHeight());
            if (linearLayoutHeight < contentHeight) {
                linearLayout.setMinimumHeight(contentHeight);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (ViewUtil.isClickIllegal()) return;

        int viewId = v.getId();
        // Back removes only this page; exit finishes the whole activity.
        if (viewId == R.id.back) {
            mActivity.finishCurrFragment();
        } else if (viewId == R.id.exit_view) {
            mActivity.finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);

        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onParamsEvent(QNOpenLowVerMessage qnOpenLowVerMessage) {
        // Removed once consumed, so a later subscriber or a recreated page does not receive the
        // same device info again.
        EventBus.getDefault().removeStickyEvent(qnOpenLowVerMessage);

        deviceInfo = qnOpenLowVerMessage.getStrStrBean();
    }
}

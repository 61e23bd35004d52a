/*
 * Shows a possibly truncated string in full. With the five-argument constructor, show() checks
 * whether the TextView's first line was ellipsized. If so, it reveals the ImageView and makes the
 * LinearLayout open a dialog with the whole string; otherwise it hides the image. The two-argument
 * constructor sets only the activity and string, for showToast(), which opens the dialog directly.
 */
package com.h3c.oasis.other.utils.wuwei;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.Layout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.h3c.oasis.other.R;

public class StringMore {

    private Activity mContext;
    private TextView mTextView;
    private LinearLayout mLinearLayout;
    private ImageView mImageView;
    private String mString;
    private static final String TAG = "StringMore";

    public StringMore(Activity context, String string, TextView textView, ImageView imageView,
                      LinearLayout layout) {
        mTextView = textView;
        mImageView = imageView;
        mLinearLayout = layout;
        mContext = context;
        mString = string;
    }

    public StringMore(Activity context, String string) {
        mContext = context;
        mString = string;
    }

    /**
     * Null or empty text opens nothing. The content view is set after show(), so it replaces the
     * layout the dialog installs when it is first shown.
     */
    private void strMoreLayoutClick(String str) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(mContext).create();
        dialog.show();
        View rootView = View.inflate(mContext, R.layout.dialog_ssid_show, null);
        TextView textView = rootView.findViewById(R.id.dialog_ssid);
        textView.setText(str);
        dialog.getWindow().setContentView(rootView);
    }

    public void show() {
        // getLayout() stays null until the TextView has been laid out, so show() only logs and
        // does nothing when called before layout.
        Layout layout = mTextView.getLayout();
        if (layout != null) {
            int lines = layout.getEllipsisCount(0);
            if (lines == 0) {
                mImageView.setVisibility(View.GONE);
            } else {
                mImageView.setVisibility(View.VISIBLE);
                mLinearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        strMoreLayoutClick(mString);
                    }
                });
            }
        } else {
            Log.i(TAG, "Layout is null");
        }
    }

    public void showToast() {
        // Nothing is shown while the activity is finishing.
        if (mContext.isFinishing())
            return;
        strMoreLayoutClick(mString);
    }
}

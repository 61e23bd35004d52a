/*
 * Loading overlay that inflates its own layout, shows the loading drawable through Glide, and
 * displays a message. showLoading and hideLoading change this view's own visibility. An optional
 * title area and top area can be shown or hidden separately, and the title area's top margin can
 * be pulled upward. Each constructor calls init, so the child views are bound however the view is
 * created.
 */
package com.h3c.xiaobeiapp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.h3c.xiaobeiapp.R;

/**
 * description：小B专用的加载view
 */
public class XBLoadingView extends RelativeLayout {

    private TextView mMsgView;
    private RelativeLayout relativeLayout;
    private RelativeLayout topLayout;

    public XBLoadingView(Context context) {
        super(context);
        init(context);
    }

    public XBLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XBLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public XBLoadingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        // attachToRoot is true, so the layout's views become children of this RelativeLayout, and
        // the findViewById calls below search them.
        LayoutInflater.from(getContext()).inflate(R.layout.view_xb_layout_loading, this, true);
        mMsgView = findViewById(R.id.xb_loading_content_view);

        relativeLayout = findViewById(R.id.xb_loading_title_back_out);

        topLayout = findViewById(R.id.xb_loading_top);

        ImageView loading_image = findViewById(R.id.loading_image_view);

        // Glide is bound to the passed context, so the image load follows that context's
        // lifecycle.
        Glide.with(context).load(R.drawable.xb_loading).into(loading_image);

    }

    /**
     * The argument is converted as dp and negated. Passing 20 sets a top margin of -20dp in
     * pixels, which moves the title area up. The change runs later from the view's message queue
     * and then reapplies the edited params.
     */
    public void setRelativeLayoutMargin(int dimensionPixelSize) {
        relativeLayout.post(() -> {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) relativeLayout.getLayoutParams();
            params.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -dimensionPixelSize, getResources().getDisplayMetrics());
            relativeLayout.setLayoutParams(params);
        });
    }

    /**
     * GONE also removes the top area's space from the layout.
     */
    public void setTopLayoutVisibility(boolean show){
        if(show){
            topLayout.setVisibility(VISIBLE);
        }else {
            topLayout.setVisibility(GONE);
        }
    }

    public void setLoadingMsg(CharSequence msg) {
        mMsgView.setText(msg);
    }

    public String getLoadingMsg() {
        return mMsgView.getText().toString();
    }

    /**
     * A null msg keeps the previous text instead of clearing it.
     */
    public void showLoading(String msg) {
        if (msg != null) {
            setLoadingMsg(msg);
        }
        setVisibility(VISIBLE);
    }

    /**
     * The title state is applied before the overlay becomes visible.
     */
    public void showLoading(String msg, boolean showTitle) {
        if (showTitle) {
            relativeLayout.setVisibility(VISIBLE);
        } else {
            relativeLayout.setVisibility(GONE);
        }
        showLoading(msg);
    }

    public void hideLoading() {
        setVisibility(GONE);
    }

}

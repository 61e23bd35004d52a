/*
 * FrameLayout whose measured height is capped. Constructors that receive XML attributes read the
 * ratio and fixed-height attributes first, then init merges them into one pixel cap. onMeasure
 * clamps the incoming height to that cap before the normal FrameLayout measuring.
 */
package com.h3c.oasis.base.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.h3c.oasis.base.R;
import com.h3c.oasis.base.utils.DisplayUtil;

/**
 * 允许自定义最大高度的布局
 */

public class MaxHeightLayout extends FrameLayout {

    /**
     * Default cap, as a fraction of screen height.
     */
    private static final float DEFAULT_MAX_RATIO = 0.6f;

    /**
     * Zero means no fixed height was given, so only the ratio applies.
     */
    private static final float DEFAULT_MAX_HEIGHT = 0.0f;

    private float mMaxRatio = DEFAULT_MAX_RATIO;

    /**
     * Holds the attribute dimension until init runs, then the final pixel cap read by onMeasure.
     */
    private float mMaxHeight = DEFAULT_MAX_HEIGHT;

    public MaxHeightLayout(Context context) {
        super(context);
        init();
    }

    public MaxHeightLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
        init();
    }

    public MaxHeightLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
        init();
    }

    public MaxHeightLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttrs(context, attrs);
        init();
    }

    private void init() {
        int screenHeight = DisplayUtil.getScreenHeightPixel(getContext());
        float tempHeight;
        // Example: on a 2000-pixel-tall screen with the default ratio the cap is 0.6 × 2000 =
        // 1200; a fixed height of 800 gives min(800, 1200) = 800, and 1500 still gives 1200, so
        // the ratio always bounds the cap.
        if (mMaxHeight <= 0) {
            tempHeight = mMaxRatio * screenHeight;
        } else {
            tempHeight = Math.min(mMaxHeight, mMaxRatio * screenHeight);
        }
        mMaxHeight = tempHeight;
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightLayout);
        // Only attributes actually set in XML are visited, so unset ones keep their defaults.
        final int N = typedArray.getIndexCount();
        for (int i = 0; i < N; i++) {
            int attr = typedArray.getIndex(i);
            if (attr == R.styleable.MaxHeightLayout_mhv_HeightRatio) {
                mMaxRatio = typedArray.getFloat(attr, DEFAULT_MAX_RATIO);
            } else if (attr == R.styleable.MaxHeightLayout_mhv_HeightDimen) {
                mMaxHeight = typedArray.getDimension(attr, DEFAULT_MAX_HEIGHT);
            }
        }
        // Returns the TypedArray to the framework for reuse; it must not be read afterwards.
        typedArray.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // All three modes are clamped the same way: a size above the cap becomes the cap,
        // truncated to an int.
        if (mode == MeasureSpec.EXACTLY) {
            height = height <= mMaxHeight ? height : (int) mMaxHeight;
        }

        if (mode == MeasureSpec.UNSPECIFIED) {
            height = height <= mMaxHeight ? height : (int) mMaxHeight;
        }

        if (mode == MeasureSpec.AT_MOST) {
            height = height <= mMaxHeight ? height : (int) mMaxHeight;
        }
        // Rebuilt with the original mode, so an EXACTLY parent still imposes an exact size, now at
        // most the cap.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, mode);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}

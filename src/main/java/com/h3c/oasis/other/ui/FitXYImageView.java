/*
 * Adjusts an ImageView's measured size to keep its drawable's aspect ratio. After normal
 * measurement it keeps the width and derives the height, or, when isFixWidth is false, keeps the
 * height and derives the width. isFixWidth comes from the isFixWidth XML attribute and defaults to
 * true.
 */
package com.h3c.oasis.other.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.h3c.oasis.other.R;

/**
 * 图片自动拉伸宽度
 */
public class FitXYImageView extends ImageView {

    /**
     * When true, width drives height; when false, height drives width.
     */
    private boolean isFixWidth;

    public FitXYImageView(Context context) {
        super(context);

        init(context, null);
    }

    public FitXYImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs);
    }

    public FitXYImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, attrs);
    }

    public FitXYImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Without an attribute set, as with the one-argument constructor, there is no TypedArray
        // and the width is fixed.
        TypedArray typedArray = null == attrs
                ? null
                : context.obtainStyledAttributes(attrs, R.styleable.FitXYImageView);

        if (null != typedArray) {
            try {
                isFixWidth = typedArray.getBoolean(R.styleable.FitXYImageView_isFixWidth, true);
            } finally {
                // Recycled in finally, so the TypedArray is released even if reading throws.
                typedArray.recycle();
            }
        } else {
            isFixWidth = true;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        Drawable drawable = getDrawable();

        // Without a drawable, or one without a minimum width and height, the normal measured size
        // is kept.
        if (drawable != null && drawable.getMinimumWidth() > 0 && drawable.getMinimumHeight() > 0) {
            if (isFixWidth) {
                int width = getMeasuredWidth();
                // For example, a measured width of 600 with a 400x200 drawable gives a height of
                // round(600 * 0.5) = 300.
                int height = Math.round(width * ((float) drawable.getMinimumHeight() / drawable.getMinimumWidth()));
                setMeasuredDimension(width, height);
            } else {
                int height = getMeasuredHeight();
                int width = Math.round(height * ((float) drawable.getMinimumWidth() / drawable.getMinimumHeight()));
                setMeasuredDimension(width, height);
            }
        }
    }
}

/*
 * Reads ring-progress settings from XML attributes into fields: progress, text color and size,
 * ring color and width, and background color. Constructors with an AttributeSet override the field
 * defaults, while the one-argument constructor keeps them. No drawing code is defined, so the
 * values are stored only.
 */
package com.h3c.oasis.other.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.h3c.oasis.other.R;

/**
 * 自定义圆形进度view
 */
public class RoundProgressView extends View {

    private int progress = 100; //进度
    private int textColor = 0xffffff;//文字颜色
    private float textSize = 24;// 文字大小
    private int roundColor = 0xffffff;// 圆环的颜色
    private float roundWidth = 2;// 圆环的宽度
    private int bottomColor = 0x333333;// 圆环下级背景的颜色

    public RoundProgressView(Context context) {
        super(context);
    }

    public RoundProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initRoundProgressView(context, attrs);
    }

    public RoundProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initRoundProgressView(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures exactly as a plain View.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void initRoundProgressView(Context context, AttributeSet attrs) {
        /**
         * 获取自定义的属性参数对象
         */
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressView);
        // Each getter falls back to the field's current value, so the initial values stay when an
        // attribute is absent.
        progress = typedArray.getInt(R.styleable.RoundProgressView_progress, progress);
        textColor = typedArray.getColor(R.styleable.RoundProgressView_textColor, textColor);
        // getDimension returns pixels as a float, converting units such as dp or sp.
        textSize = typedArray.getDimension(R.styleable.RoundProgressView_textSize, textSize);
        roundColor = typedArray.getColor(R.styleable.RoundProgressView_roundColor, roundColor);
        roundWidth = typedArray.getDimension(R.styleable.RoundProgressView_roundWidth, roundWidth);
        bottomColor = typedArray.getColor(R.styleable.RoundProgressView_bottomColor, bottomColor);
        // Recycled after the last read; the array must not be used after this.
        typedArray.recycle();// 释放
    }
}

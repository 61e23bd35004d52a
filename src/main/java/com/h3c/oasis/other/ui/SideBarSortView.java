/*
 * Draws a vertical letter index bar and lets the user pick a letter by touching or dragging along
 * it. The padded height is split into equal slots, one per entry of mList, and the selected slot
 * is drawn with its own size and colour. Touch down and move events map the finger's y position to
 * a slot, store it in mSelectIndex, redraw, and notify the listener. onUpdateSideBarText lets
 * outside code move the highlight without firing the listener.
 */
package com.h3c.oasis.other.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.h3c.oasis.other.R;

public class SideBarSortView extends View {
	public SideBarSortView(Context context) {
		super(context);
		initView(context, null);
	}
	public SideBarSortView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);
	}
	public SideBarSortView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context, attrs);
	}
	/** 索引数组 */
	public static String[] mList = {"A", "B", "C", "D","E","F","G","H","I","J","K","L","M","N","O","P","Q","R","S","T","U","V","W","X","Y","Z"};
	/** 被选中索引 */
	private int mSelectIndex = 0;
	/** 用来绘制的Canvas */
	private Canvas mCanvas;
	/** 控制触发的监听 */
	private OnIndexChangedListener mClickListener;

	private float defaultTextSize;
	private float selectedTextSize;
	private int defaultTextColor;
	private int selectedTextColor;
	/** 初始化画笔 */
	public Paint paint = new Paint();

	private void initView(Context context, AttributeSet attrs) {
		// Both states start from the same resource values, so a state without its own XML
		// attribute looks like the other one.
		defaultTextSize = selectedTextSize = context.getResources().getDimensionPixelSize(R.dimen.x20);
		defaultTextColor = selectedTextColor = context.getColor(R.color.text_color_999);
        TypedArray array = null;
        if (attrs != null){
            array = context.obtainStyledAttributes(attrs, R.styleable.SideBarSortView);
        }

        if (array != null){
            defaultTextSize = (float) array.getDimensionPixelSize(R.styleable.SideBarSortView_letterDefaultTextSize,(int)defaultTextSize);
            selectedTextSize = (float) array.getDimensionPixelSize(R.styleable.SideBarSortView_letterSelectedTextSize,(int)selectedTextSize);
            defaultTextColor = array.getColor(R.styleable.SideBarSortView_letterDefaultTextColor,defaultTextColor);
            selectedTextColor = array.getColor(R.styleable.SideBarSortView_letterSelectedTextColor,selectedTextColor);
            array.recycle();
        }
	}

	private void paintText() {
		//（控件高 - 上Padding - 下Padding）/ 索引个数 = 每个索引所占高度
		float singleHeightMayBe = (getHeight() - getPaddingTop() - getPaddingBottom()) * 1.0f / mList.length;
		for (int i = 0; i < mList.length; i++) {
			//设置被选中状态的颜色
			if (i == mSelectIndex){
                paint.setColor(selectedTextColor);
				paint.setTextSize(selectedTextSize);
			}else {
                paint.setColor(defaultTextColor);
				paint.setTextSize(defaultTextSize);
			}
			paint.setAntiAlias(true); //抗锯齿
			paint.setTypeface(Typeface.DEFAULT); //设置字体
			//根据paint这些条件，算出这个文字的宽度，使文字水平居中
			float textDrawX = getWidth() / 2f - paint.measureText(mList[i]) / 2;
			// The baseline is the slot's top plus half a slot plus (|ascent| - descent) / 2, which
			// centres the glyph vertically. With a slot of 20, ascent -12, descent 3, i = 2 and
			// top padding 20, that gives 40 + 4.5 + 10 + 20 = 74.5.
			float textDrawY = singleHeightMayBe * i + ((Math.abs(paint.ascent()) - paint.descent()) / 2 + singleHeightMayBe / 2) + getPaddingTop();
			mCanvas.drawText(mList[i], textDrawX, textDrawY, paint);
			// The reset clears all settings, which is why anti-aliasing and the typeface are set
			// again on every pass.
			paint.reset();
		}
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// paintText draws through this field, so it only works while onDraw is running.
		mCanvas = canvas;
		paintText();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
				float xPos = event.getX();
				if (xPos < 0 || xPos > getWidth()){
					//如果点击在侧边栏之外，直接返回
					return true;
				}
				float y = event.getY() - getPaddingTop();
				//得到手指所落在竖直方向的位置与总高度的比例（去掉padding）
				int areaHeight = getHeight() - getPaddingTop() - getPaddingBottom();
				// Touches in the padding or past the ends return early. In that case the selection
				// is unchanged and the parent request below is skipped.
				if (y <= 0 || y >= areaHeight){
					//如果点击在列表的区域上下限之外，直接中断，这样代表不在列表区域形成事件
					return true;
				}
				// For example, y = 45 in a 520 px area gives 45 / 520 * 26 = 2.25, which truncates
				// to index 2, "C".
				int index = (int) (y / areaHeight * mList.length);
				if (index >= 0 && index < mList.length) {
					// The listener fires only when the slot changes, so dragging within one letter
					// reports it once.
					if (mSelectIndex != index) {
						mSelectIndex = index;
						//重新绘制（会回调onDraw方法），在paintText();方法中按照mSelectIndex索引去绘制不同的字体颜色
						invalidate();
						if (mClickListener != null) {
							mClickListener.onSideBarScrollUpdateItem(mList[index]);
						}
					}
				}
				//请求（父控件）不要拦截当前的事件，表示自己需要处理
				ViewParent parent = getParent();
				if (parent != null){
					parent.requestDisallowInterceptTouchEvent(true);
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				ViewParent viewParent = getParent();
				if (viewParent != null){
					//如果手已经抬起或取消了动作，就允许父控件重新拦截触摸屏事件
					viewParent.requestDisallowInterceptTouchEvent(false);
				}
				break;
			default:
				break;
		}
		// Every event is consumed so that this view keeps receiving the later move and up events
		// of the gesture.
		return true;
	}

	/**
	 * 设置侧边栏选中的文本
	 */
	public void onUpdateSideBarText(String item){
		// An item that matches no entry leaves the selection unchanged. The listener is not
		// called, so syncing from outside does not echo back.
		for (int i = 0; i < mList.length; i++){
			if (mList[i].equals(item)){
				//当前首字母所属分类存在
				if (mSelectIndex != i){
					//字母索引如果有更新
					mSelectIndex = i;
					invalidate();
				}
			}
		}
	}

	/**
	 * This replaces any earlier listener. Passing null stops the notifications.
	 */
	public void setIndexChangedListener(OnIndexChangedListener listener) {
		mClickListener = listener;
	}

	// 用于回传被选中的索引字符
	public interface OnIndexChangedListener {
		/**
		 * 此回调方法主要是更新悬浮项分类
		 * @param item
		 */
		void onSideBarScrollUpdateItem(String item);
	}
}

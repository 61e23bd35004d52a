/*
 * A vertical picker wheel: it draws its items' toString() texts in rows, the middle row being the
 * selected one. Dragging or flinging (through WheelViewGestureListener) scrolls the rows; when the
 * touch ends the wheel settles on the nearest row and reports it to the OnItemSelectedListener.
 */
package com.h3c.oasis.other.ui.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends View {

    /** Rows shown at once; the middle one is the selection. */
    private static final int VISIBLE_ROWS = 5;

    public interface OnItemSelectedListener {
        void onItemSelected(int index, Object item);
    }

    private final List<Object> items = new ArrayList<>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestureDetector;
    private OnItemSelectedListener onItemSelectedListener;
    private int selectedPosition;
    /** Scroll offset in pixels from the selected row; positive moves towards later items. */
    private float offset;
    private float lastY;
    private final float rowHeight;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                context.getResources().getDisplayMetrics());
        rowHeight = textSize * 2.4f;
        textPaint.setTextSize(textSize);
        textPaint.setColor(Color.GRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        selectedPaint.setTextSize(textSize * 1.1f);
        selectedPaint.setColor(Color.BLACK);
        selectedPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.LTGRAY);
        gestureDetector = new GestureDetector(context, new WheelViewGestureListener(this));
    }

    /** Shows the given items and selects the one at selectedPosition (clamped to the list). */
    public void setItems(List<?> list, int selectedPosition) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        offset = 0;
        this.selectedPosition = clamp(selectedPosition);
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    /** The selected item, or null when the wheel is empty. */
    public Object getSelectedItem() {
        if (items.isEmpty()) {
            return null;
        }
        return items.get(selectedPosition);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /** Selects the row at position; with notify the listener hears of it. */
    public void setSelectedItem(int position, boolean notify) {
        offset = 0;
        selectedPosition = clamp(position);
        invalidate();
        if (notify) {
            notifySelected();
        }
    }

    /** Scrolls by a fling velocity (pixels per second, downward positive) and settles. */
    public void scrollBy(float velocity) {
        // A downward fling moves towards earlier items; a tenth of a second of travel.
        offset -= velocity / 10f;
        settle();
    }

    private int clamp(int position) {
        if (items.isEmpty()) {
            return 0;
        }
        return Math.max(0, Math.min(items.size() - 1, position));
    }

    private void settle() {
        int rows = Math.round(offset / rowHeight);
        int newPosition = clamp(selectedPosition + rows);
        offset = 0;
        boolean changed = newPosition != selectedPosition;
        selectedPosition = newPosition;
        invalidate();
        if (changed) {
            notifySelected();
        }
    }

    private void notifySelected() {
        if (onItemSelectedListener != null && !items.isEmpty()) {
            onItemSelectedListener.onItemSelected(selectedPosition, items.get(selectedPosition));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize((int) (rowHeight * VISIBLE_ROWS), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                offset += lastY - event.getY();
                lastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                settle();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        canvas.drawLine(0, centerY - rowHeight / 2, getWidth(), centerY - rowHeight / 2, linePaint);
        canvas.drawLine(0, centerY + rowHeight / 2, getWidth(), centerY + rowHeight / 2, linePaint);
        for (int i = 0; i < items.size(); i++) {
            float y = centerY + (i - selectedPosition) * rowHeight - offset;
            if (y < -rowHeight || y > getHeight() + rowHeight) {
                continue;
            }
            Paint paint = i == selectedPosition ? selectedPaint : textPaint;
            String text = String.valueOf(items.get(i));
            canvas.drawText(text, centerX, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }
}

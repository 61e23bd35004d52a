/*
 * A floor-plan map with AP points on it. The map image fills the layout and each point sits at
 * its fractional position (sx, sy) of the map, so "0.5-0.25" is half way across and a quarter
 * down. A tap on an empty part of the map reports a new PointInfo at that fraction; a tap on an
 * icon reports its point. location marks one point as the selected one until removeLocation.
 * Icons of points with an alarm are drawn red.
 */
package com.h3c.oasis.other.activity.fragment.wifi.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.PointInfo;

import java.util.ArrayList;
import java.util.List;

public class HealthImageDotLayout extends FrameLayout {

    /**
     * The icon and ring sizes are in dp and are turned into pixels by dp().
     */
    private static final int ICON_SIZE_DP = 16;
    private static final int LOCATION_SIZE_DP = 28;

    private final ImageView imageView;
    private final View locationView;
    /**
     * points and iconViews run in parallel: index i of one belongs to index i of the other. Every
     * add and remove changes both at the same index, and invalidateIcon and onSizeChanged rely on
     * that.
     */
    private final List<PointInfo> points = new ArrayList<>();
    private final List<View> iconViews = new ArrayList<>();
    /**
     * This is compared by identity, so only the same PointInfo object counts as located.
     */
    private PointInfo locatedPoint;
    private OnIconClickListener onIconClickListener;
    private OnImageClickListener onImageClickListener;
    private OnLayoutReadyListener onLayoutReadyListener;
    /**
     * It is set once, the first time the layout gets a nonzero size, and is not reset afterwards.
     */
    private boolean layoutReady;

    public HealthImageDotLayout(Context context) {
        this(context, null);
    }

    public HealthImageDotLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HealthImageDotLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        imageView = new ImageView(context);
        // FIT_XY stretches the image over the whole layout, so a fraction of the layout is the
        // same fraction of the image. A scale type that kept the aspect ratio would put points off
        // the map.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Returning true consumes every touch, so the image reports only the lifting of the
        // finger: a drag reports where it ended. For example, a lift at x=300 on a 1200px-wide
        // layout gives sx 0.25.
        imageView.setOnTouchListener((v, event) -> {
            // The size check avoids dividing by zero before the first layout.
            if (event.getAction() == MotionEvent.ACTION_UP && onImageClickListener != null
                    && getWidth() > 0 && getHeight() > 0) {
                PointInfo point = new PointInfo();
                point.setSx(event.getX() / getWidth());
                point.setSy(event.getY() / getHeight());
                onImageClickListener.onImageClick(point);
            }
            return true;
        });
        // The ring is added after the image so that it draws above it; location() later brings it
        // to the front, above icons added after it.
        locationView = new View(context);
        GradientDrawable ring = new GradientDrawable();
        ring.setShape(GradientDrawable.OVAL);
        ring.setStroke(dp(3), Color.parseColor("#1E88E5"));
        locationView.setBackground(ring);
        locationView.setVisibility(GONE);
        addView(locationView, new LayoutParams(dp(LOCATION_SIZE_DP), dp(LOCATION_SIZE_DP)));
    }

    public void setImage(String url) {
        // Glide loads the image asynchronously into the ImageView, and the load is tied to the
        // lifecycle of this view's context.
        Glide.with(getContext()).load(url).into(imageView);
    }

    public void setImage(int resId) {
        imageView.setImageResource(resId);
    }

    /**
     * A null list is ignored, and null entries are skipped by addIcon.
     */
    public void addIcons(List<PointInfo> list) {
        if (list == null) {
            return;
        }
        for (PointInfo point : list) {
            addIcon(point);
        }
    }

    public void addIcon(final PointInfo point) {
        if (point == null) {
            return;
        }
        // Each icon's click listener captures its own point, so a click reports that exact
        // PointInfo object.
        View icon = new View(getContext());
        icon.setBackground(dotFor(point));
        icon.setOnClickListener(v -> {
            if (onIconClickListener != null) {
                onIconClickListener.onIconClick(point);
            }
        });
        points.add(point);
        iconViews.add(icon);
        addView(icon, new LayoutParams(dp(ICON_SIZE_DP), dp(ICON_SIZE_DP)));
        // Placement uses the current size. Before layout the width is 0 and the icon sits at
        // -half, and onSizeChanged moves it to the right place later.
        place(icon, point, ICON_SIZE_DP);
    }

    /**
     * Draws every icon again from its point's current alarm value.
     */
    public void invalidateIcon() {
        for (int i = 0; i < iconViews.size(); i++) {
            // A fresh drawable is built from getAlarm each time, because an existing icon does not
            // follow changes to its point's alarm value.
            iconViews.get(i).setBackground(dotFor(points.get(i)));
        }
    }

    /**
     * Removes the icon added last, as when a pending point is replaced by a new tap.
     */
    public void removeLastIcon() {
        if (iconViews.isEmpty()) {
            return;
        }
        int last = iconViews.size() - 1;
        // If the icon being removed belongs to the located point, the ring is hidden first so that
        // it does not stay over an empty spot.
        if (points.get(last) == locatedPoint) {
            removeLocation(locatedPoint);
        }
        removeView(iconViews.remove(last));
        points.remove(last);
    }

    /**
     * The ring is cleared as well, since no icon is left for it to mark.
     */
    public void removeAllIcon() {
        for (View icon : iconViews) {
            removeView(icon);
        }
        iconViews.clear();
        points.clear();
        if (locatedPoint != null) {
            removeLocation(locatedPoint);
        }
    }

    /**
     * Marks the point as the selected one.
     */
    public void location(PointInfo point) {
        if (point == null) {
            return;
        }
        // Only one point is located at a time: a new call moves the ring. The point does not have
        // to be one of the added icons.
        locatedPoint = point;
        locationView.setVisibility(VISIBLE);
        // bringToFront reorders the children so that the ring draws above icons added after it.
        locationView.bringToFront();
        place(locationView, point, LOCATION_SIZE_DP);
    }

    public void removeLocation(PointInfo point) {
        // Only the same object that was located clears the ring. A different PointInfo with equal
        // coordinates leaves it in place.
        if (point != null && point == locatedPoint) {
            locatedPoint = null;
            locationView.setVisibility(GONE);
        }
    }

    public void setOnIconClickListener(OnIconClickListener listener) {
        this.onIconClickListener = listener;
    }

    public void setOnImageClickListener(OnImageClickListener listener) {
        this.onImageClickListener = listener;
    }

    /**
     * The listener hears once the layout has a size, or at once when it has one already.
     */
    public void setOnLayoutReadyListener(OnLayoutReadyListener listener) {
        this.onLayoutReadyListener = listener;
        // A listener registered after the first layout is called at once, so it does not wait for
        // a size change that may not come.
        if (layoutReady && listener != null) {
            listener.onLayoutReady();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Translations are absolute pixels worked out from the size, so every marker is placed
        // again. For example, at sx 0.5 on a width of 800, a 16dp icon at density 2 (32px) gets
        // translationX 400-16=384.
        for (int i = 0; i < iconViews.size(); i++) {
            place(iconViews.get(i), points.get(i), ICON_SIZE_DP);
        }
        if (locatedPoint != null) {
            place(locationView, locatedPoint, LOCATION_SIZE_DP);
        }
        // The ready callback fires only once, the first time both sides are nonzero; later resizes
        // only move the markers.
        if (w > 0 && h > 0 && !layoutReady) {
            layoutReady = true;
            if (onLayoutReadyListener != null) {
                onLayoutReadyListener.onLayoutReady();
            }
        }
    }

    private GradientDrawable dotFor(PointInfo point) {
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        // Any nonzero alarm is drawn red, and zero is drawn green.
        dot.setColor(point.getAlarm() != 0 ? Color.parseColor("#FF4A4A") : Color.parseColor("#26B281"));
        return dot;
    }

    private void place(View view, PointInfo point, int sizeDp) {
        // Half the view's size is subtracted so that the view is centred on the point rather than
        // having its top-left corner there.
        float half = dp(sizeDp) / 2f;
        view.setTranslationX(point.getSx() * getWidth() - half);
        view.setTranslationY(point.getSy() * getHeight() - half);
    }

    private int dp(int value) {
        // The result is rounded to the nearest pixel, so 16dp at density 2.75 gives 44px.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    public interface OnIconClickListener {
        void onIconClick(PointInfo point);
    }

    public interface OnImageClickListener {
        void onImageClick(PointInfo point);
    }

    public interface OnLayoutReadyListener {
        void onLayoutReady();
    }
}

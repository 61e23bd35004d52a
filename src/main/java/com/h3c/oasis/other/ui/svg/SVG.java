/*
 * A parsed SVG picture (made by SVGBuilder): its size in pixels, its viewBox, and its shapes.
 * getDrawable gives a drawable of that intrinsic size that draws the shapes scaled from the
 * viewBox to its bounds.
 */
package com.h3c.oasis.other.ui.svg;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.util.List;

/**
 * Holds what SVGBuilder parsed, as given; nothing here changes after construction, so every
 * drawable from getDrawable draws the same shapes.
 */
public class SVG {

    /**
     * One path with up to two paints; a null paint means that pass is skipped, and the fill is
     * drawn before the stroke so the outline stays on top.
     */
    static final class Shape {
        final Path path;
        final Paint fill;
        final Paint stroke;

        Shape(Path path, Paint fill, Paint stroke) {
            this.path = path;
            this.fill = fill;
            this.stroke = stroke;
        }
    }

    private final int width;
    private final int height;
    /**
     * Read as min x, min y, width, height at indexes 0 to 3, so it must hold at least four
     * numbers.
     */
    private final float[] viewBox;
    private final List<Shape> shapes;

    SVG(int width, int height, float[] viewBox, List<Shape> shapes) {
        this.width = width;
        this.height = height;
        this.viewBox = viewBox;
        this.shapes = shapes;
    }

    public Drawable getDrawable() {
        return new Drawable() {
            @Override
            public void draw(Canvas canvas) {
                Rect bounds = getBounds();
                // For bounds 200x100 at (10,20) and viewBox [0,0,100,50]: move to (10,20), scale
                // by 2 and 2, then shift by the viewBox origin in viewBox units; this order lets
                // the origin shift be scaled too.
                int save = canvas.save();
                canvas.translate(bounds.left, bounds.top);
                // A viewBox without positive width or height leaves the picture unscaled, drawn at
                // one unit per pixel.
                if (viewBox[2] > 0 && viewBox[3] > 0) {
                    canvas.scale(bounds.width() / viewBox[2], bounds.height() / viewBox[3]);
                }
                canvas.translate(-viewBox[0], -viewBox[1]);
                for (Shape shape : shapes) {
                    if (shape.fill != null) {
                        canvas.drawPath(shape.path, shape.fill);
                    }
                    if (shape.stroke != null) {
                        canvas.drawPath(shape.path, shape.stroke);
                    }
                }
                // Undoes the transforms so the caller's canvas comes back unchanged.
                canvas.restoreToCount(save);
            }

            @Override
            public int getIntrinsicWidth() {
                return width;
            }

            @Override
            public int getIntrinsicHeight() {
                return height;
            }

            // Alpha and colour filters are ignored; each paint keeps the alpha set when it was
            // parsed.
            @Override
            public void setAlpha(int alpha) {
            }

            @Override
            public void setColorFilter(ColorFilter colorFilter) {
            }

            @Override
            public int getOpacity() {
                // Translucent because the shapes need not cover the bounds and their paints may
                // carry alpha.
                return PixelFormat.TRANSLUCENT;
            }
        };
    }
}

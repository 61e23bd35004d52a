/*
 * Reads a small SVG picture (such as the image verification code that the server sends as SVG
 * text) into an SVG whose drawable has the picture's size. readFromString takes the text; build
 * parses it: the width, height and viewBox of the root, and every path with its fill, stroke,
 * stroke width and opacity. Other elements are skipped. A text that is not SVG makes build throw
 * an IllegalArgumentException.
 */
package com.h3c.oasis.other.ui.svg;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.Xml;

import androidx.core.graphics.PathParser;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

public class SVGBuilder {

    /**
     * Kept until build, which parses it anew on each call.
     */
    private String svgText;

    public SVGBuilder readFromString(String svgText) {
        this.svgText = svgText;
        return this;
    }

    public SVG build() {
        if (svgText == null) {
            throw new IllegalArgumentException("no SVG text");
        }
        float width = 0;
        float height = 0;
        float[] viewBox = null;
        List<SVG.Shape> shapes = new ArrayList<>();
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(svgText));
            int event = parser.getEventType();
            // The first start tag must be svg; after it only path tags are read, wherever they
            // sit, and attributes of enclosing groups are not applied.
            boolean rootSeen = false;
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    String name = parser.getName();
                    if (!rootSeen) {
                        if (!"svg".equals(name)) {
                            throw new IllegalArgumentException("not an SVG document");
                        }
                        rootSeen = true;
                        width = parseLength(parser.getAttributeValue(null, "width"));
                        height = parseLength(parser.getAttributeValue(null, "height"));
                        viewBox = parseViewBox(parser.getAttributeValue(null, "viewBox"));
                    } else if ("path".equals(name)) {
                        SVG.Shape shape = parsePath(parser);
                        if (shape != null) {
                            shapes.add(shape);
                        }
                    }
                }
                event = parser.next();
            }
        } catch (IllegalArgumentException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalArgumentException("bad SVG text", e);
        }
        // With no usable viewBox the box is the declared size, so width="120px" height="40" gives
        // [0,0,120,40] and a 1:1 drawing.
        if (viewBox == null) {
            viewBox = new float[]{0, 0, width, height};
        }
        // A missing or non-positive width takes the viewBox width; with neither the intrinsic size
        // is 0.
        if (width <= 0) {
            width = viewBox[2];
        }
        if (height <= 0) {
            height = viewBox[3];
        }
        // Sizes are rounded, so 99.5 becomes 100.
        return new SVG(Math.round(width), Math.round(height), viewBox, shapes);
    }

    private static SVG.Shape parsePath(XmlPullParser parser) {
        String d = parser.getAttributeValue(null, "d");
        // A path without path data draws nothing, so it is dropped.
        if (d == null || d.trim().isEmpty()) {
            return null;
        }
        Path path = PathParser.createPathFromPathData(d);
        if (path == null) {
            return null;
        }
        float opacity = parseFloat(parser.getAttributeValue(null, "opacity"), 1f);
        Paint fill = null;
        String fillValue = parser.getAttributeValue(null, "fill");
        // A missing fill means black; a fill of "none" or an unknown colour gives no fill paint at
        // all.
        Integer fillColor = fillValue == null ? Integer.valueOf(Color.BLACK) : parseColor(fillValue);
        if (fillColor != null) {
            fill = new Paint(Paint.ANTI_ALIAS_FLAG);
            fill.setStyle(Paint.Style.FILL);
            fill.setColor(fillColor);
            // Alpha is the product of both opacities: opacity 0.5 and fill-opacity 0.5 give
            // round(63.75) = 64, replacing any alpha from the colour.
            fill.setAlpha(Math.round(255 * opacity * parseFloat(parser.getAttributeValue(null, "fill-opacity"), 1f)));
        }
        Paint stroke = null;
        // Unlike fill, stroke has no default; it is drawn only when the attribute names a colour.
        Integer strokeColor = parseColor(parser.getAttributeValue(null, "stroke"));
        if (strokeColor != null) {
            stroke = new Paint(Paint.ANTI_ALIAS_FLAG);
            stroke.setStyle(Paint.Style.STROKE);
            stroke.setColor(strokeColor);
            // The width is in viewBox units, since the canvas is scaled before drawing.
            stroke.setStrokeWidth(parseFloat(parser.getAttributeValue(null, "stroke-width"), 1f));
            stroke.setAlpha(Math.round(255 * opacity * parseFloat(parser.getAttributeValue(null, "stroke-opacity"), 1f)));
        }
        return new SVG.Shape(path, fill, stroke);
    }

    /** A colour of "#rgb", "#rrggbb" or a name Color knows; null for none, "none" or unknown. */
    private static Integer parseColor(String value) {
        if (value == null) {
            return null;
        }
        value = value.trim();
        if (value.isEmpty() || "none".equalsIgnoreCase(value)) {
            return null;
        }
        // Short form is doubled, so "#abc" becomes "#aabbcc" before Color.parseColor reads it.
        if (value.length() == 4 && value.charAt(0) == '#') {
            value = "#" + value.charAt(1) + value.charAt(1) + value.charAt(2) + value.charAt(2)
                    + value.charAt(3) + value.charAt(3);
        }
        try {
            return Color.parseColor(value);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static float parseLength(String value) {
        if (value == null) {
            return 0;
        }
        // Only "px" is removed, so "100%" or "10mm" fail to parse, give 0 and let the viewBox
        // supply the size.
        return parseFloat(value.trim().replace("px", ""), 0);
    }

    private static float parseFloat(String value, float fallback) {
        if (value == null) {
            return fallback;
        }
        try {
            return Float.parseFloat(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static float[] parseViewBox(String value) {
        if (value == null) {
            return null;
        }
        // Accepts "0 0 100 50" and "0,0,100,50"; any other count is treated as no viewBox, and an
        // unparsable entry becomes 0.
        String[] parts = value.trim().split("[\\s,]+");
        if (parts.length != 4) {
            return null;
        }
        float[] box = new float[4];
        for (int i = 0; i < 4; i++) {
            box[i] = parseFloat(parts[i], 0);
        }
        return box;
    }
}

// Stand-in for the RandomColor library (not served): random opaque colours.
package com.github.lzyzsd.randomcolor;

import android.graphics.Color;

import java.util.Random;

public class RandomColor {
    private final Random random;

    public RandomColor() {
        random = new Random();
    }

    public RandomColor(long seed) {
        random = new Random(seed);
    }

    /** A random opaque colour: any hue, saturation and brightness of at least a fifth. */
    public int randomColor() {
        float hue = random.nextInt(360);
        float saturation = 0.2f + random.nextFloat() * 0.8f;
        float value = 0.2f + random.nextFloat() * 0.8f;
        return Color.HSVToColor(new float[]{hue, saturation, value});
    }
}

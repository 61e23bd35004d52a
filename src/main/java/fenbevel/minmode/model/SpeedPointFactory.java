/*
 * Builds a SpeedPointBean from a speed value, x and y coordinates and a time label in one call.
 */
package fenbevel.minmode.model;

import com.h3c.oasis.other.domain.trend.SpeedPointBean;

public final class SpeedPointFactory {

    public static SpeedPointBean create(float web, float x, float y, String time) {
        SpeedPointBean bean = new SpeedPointBean();
        bean.setSpeed(web);
        bean.setX(x);
        bean.setY(y);
        bean.setTime(time);
        return bean;
    }
}

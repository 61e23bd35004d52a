/*
 * Copies a value, a display time and a numeric time onto an existing count point bean in place;
 * nothing is created or returned.
 */
package fenbevel.minmode.model;

import com.h3c.oasis.other.domain.trend.CountPointBean;

/**
 * count 设置点状态
 */
public final class CountPointFiller {

    //region／／设置点状态

    /**
     * 设置点状态
     *
     * @param bean 点实体
     */
    public static void fillPoint(CountPointBean bean, float y, String time, long longTime) {
        bean.setY(y);
        bean.setTime(time);
        bean.setLongTime(longTime);
    }
//endregion
}

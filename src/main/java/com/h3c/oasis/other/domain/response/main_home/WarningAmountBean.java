/*
 * Parses a list of warning entries and totals them: getWarningAmount adds up levelCount over every
 * entry. Each WarningAmount also carries a level, a clear count, a type name and a type count that
 * take no part in that total.
 */
package com.h3c.oasis.other.domain.response.main_home;

import com.h3c.oasis.base.domain.BaseResponse;

import java.util.List;

/**
 * Title: WarningAmountBean
 * <p>
 * Description:告警数据解析的类
 */

public class WarningAmountBean extends BaseResponse{

    private List<WarningAmount> data;

    /**
     * @return 返回所有的告警数量
     */
    public int getWarningAmount()
    {
        // Only levelCount is summed. Example: entries with levelCount 2, 0 and 5 give 7, whatever
        // their clearCount. An empty list gives 0, and data must be non-null.
        int amount = 0;
        for (WarningAmount warningAmount : data)
        {
            amount += warningAmount.getLevelCount();
        }
        return amount;
    }

    public List<WarningAmount> getData() {
        return data;
    }

    public void setData(List<WarningAmount> data) {
        this.data = data;
    }

    /**
     * WarningAmount is a non-static inner class, so code that builds one needs an enclosing
     * WarningAmountBean instance.
     */
    public class WarningAmount{
        /**
         * alarmTypeCount is a string, unlike the int counts beside it, and getWarningAmount never
         * reads it.
         */
        private String alarmTypeCount;
        private String alarmTypeName;
        private int clearCount;
        private int level;
        private int levelCount;


        public String getAlarmTypeCount() {
            return alarmTypeCount;
        }

        public String getAlarmTypeName() {
            return alarmTypeName;
        }

        public int getClearCount() {
            return clearCount;
        }

        public int getLevel() {
            return level;
        }

        public int getLevelCount() {
            return levelCount;
        }

        public void setAlarmTypeCount(String alarmTypeCount) {
            this.alarmTypeCount = alarmTypeCount;
        }

        public void setAlarmTypeName(String alarmTypeName) {
            this.alarmTypeName = alarmTypeName;
        }

        public void setClearCount(int clearCount) {
            this.clearCount = clearCount;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setLevelCount(int levelCount) {
            this.levelCount = levelCount;
        }
    }
}

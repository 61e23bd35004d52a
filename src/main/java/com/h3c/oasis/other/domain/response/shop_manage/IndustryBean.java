/*
 * Extends BaseResponse with a list of Industry entries, each an id and a name, and lets callers
 * look an entry up by id.
 */
package com.h3c.oasis.other.domain.response.shop_manage;

import com.h3c.oasis.base.domain.BaseResponse;

import java.util.List;

public class IndustryBean extends BaseResponse {

    public List<Industry> data;


    public List<Industry> getData() {
        return data;
    }

    /**
     * Linear scan that returns the first entry with a matching id, or null when none matches; with
     * duplicate ids the earliest wins, and data must be non-null or the loop throws.
     */
    public Industry getIndustry(long id) {
        for (Industry industry : data) {
            if (industry.getId() == id)
                return industry;
        }
        return null;
    }

    public void setData(List<Industry> data) {
        this.data = data;
    }

    /**
     * A non-static inner class, so every Industry is tied to an enclosing IndustryBean instance.
     */
    public class Industry {

        public long id;
        public String industryName;

        public long getId() {
            return id;
        }

        public String getIndustryName() {
            return industryName;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setIndustryName(String industryName) {
            this.industryName = industryName;
        }

        /**
         * Returns industryName as the text form, which is null when no name was set.
         */
        @Override
        public String toString() {
            return industryName;
        }
    }

}

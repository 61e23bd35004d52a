/*
 * The tenant's custom shop columns, as the user-column request answers them in "data". Each column
 * has an id, a name, a type ("array" columns pick one of their options), whether it may stay empty,
 * and its options and length limits as JSON text; the callback parses those texts into optionsList
 * and lengthObj.
 */
package com.h3c.oasis.other.domain.response.shop_manage;

import java.util.List;

public class UserColumnBean {

    private List<UserColumn> data;

    public List<UserColumn> getData() {
        return data;
    }

    public void setData(List<UserColumn> data) {
        this.data = data;
    }

    public static class UserColumn {
        private int id;
        private String name;
        private String type;
        private boolean nullable;
        private String options;
        private String length;
        private transient List<Options> optionsList;
        private transient Length lengthObj;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public boolean isNullable() {
            return nullable;
        }

        public void setNullable(boolean nullable) {
            this.nullable = nullable;
        }

        public String getOptions() {
            return options;
        }

        /**
         * Returns the option whose value is the given one, or null when none has it.
         */
        public Options getOptions(int value) {
            if (optionsList == null) {
                return null;
            }
            for (Options option : optionsList) {
                if (option.getValue() == value) {
                    return option;
                }
            }
            return null;
        }

        public void setOptions(String options) {
            this.options = options;
        }

        public String getLength() {
            return length;
        }

        public void setLength(String length) {
            this.length = length;
        }

        public List<Options> getOptionsList() {
            return optionsList;
        }

        public void setOptionsList(List<Options> optionsList) {
            this.optionsList = optionsList;
        }

        public Length getLengthObj() {
            return lengthObj;
        }

        public void setLengthObj(Length lengthObj) {
            this.lengthObj = lengthObj;
        }
    }

    /**
     * One choice of an "array" column: the text shown and the number stored.
     */
    public static class Options {
        private String option;
        private int value;

        public String getOption() {
            return option;
        }

        public void setOption(String option) {
            this.option = option;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return option;
        }
    }

    /**
     * Length limits of a text column.
     */
    public static class Length {
        public int min;
        public int max;
    }
}

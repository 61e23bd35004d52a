// Stand-in for the LitePal library (not served): a query built by chained calls
// (select, where, order, limit, offset) and run by find/findFirst/findLast/count.
package org.litepal;

import android.database.Cursor;

import java.util.List;

public class FluentQuery {
    String[] mColumns;
    String[] mConditions;
    String mOrderBy;
    String mLimit;
    String mOffset;

    FluentQuery() {
    }

    public FluentQuery select(String... columns) {
        mColumns = columns;
        return this;
    }

    public FluentQuery where(String... conditions) {
        mConditions = conditions;
        return this;
    }

    public FluentQuery order(String column) {
        mOrderBy = column;
        return this;
    }

    public FluentQuery limit(int value) {
        mLimit = String.valueOf(value);
        return this;
    }

    public FluentQuery offset(int value) {
        mOffset = String.valueOf(value);
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return LitePalEngine.find(modelClass, mColumns, mConditions, mOrderBy, mLimit, mOffset);
    }

    /**
     * The eager flag is ignored in this stub, so associated models are never loaded with the
     * result; in LitePal, passing true also loads them.
     */
    public <T> List<T> find(Class<T> modelClass, boolean isEager) {
        return find(modelClass);
    }

    public <T> T findFirst(Class<T> modelClass) {
        List<T> list = LitePalEngine.find(modelClass, mColumns, mConditions, mOrderBy, "1", mOffset);
        return list.isEmpty() ? null : list.get(0);
    }

    public <T> T findLast(Class<T> modelClass) {
        List<T> list = find(modelClass);
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    public int count(Class<?> modelClass) {
        try (Cursor c = LitePalEngine.query(modelClass, new String[]{"id"}, mConditions, null, mLimit, mOffset)) {
            return c.getCount();
        }
    }
}

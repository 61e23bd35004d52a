// Stand-in for the LitePal library (not served): the static entry point: set-up, queries,
// deletes, batch saves and transactions on the database described by assets/litepal.xml.
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.crud.LitePalSupport;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class LitePal {
    private LitePal() {
    }

    public static void initialize(Context context) {
        LitePalEngine.initialize(context);
    }

    public static SQLiteDatabase getDatabase() {
        return LitePalEngine.getDatabase();
    }

    public static void beginTransaction() {
        getDatabase().beginTransaction();
    }

    public static void setTransactionSuccessful() {
        getDatabase().setTransactionSuccessful();
    }

    public static void endTransaction() {
        getDatabase().endTransaction();
    }

    public static FluentQuery select(String... columns) {
        return new FluentQuery().select(columns);
    }

    public static FluentQuery where(String... conditions) {
        return new FluentQuery().where(conditions);
    }

    public static FluentQuery order(String column) {
        return new FluentQuery().order(column);
    }

    public static FluentQuery limit(int value) {
        return new FluentQuery().limit(value);
    }

    public static int count(Class<?> modelClass) {
        return new FluentQuery().count(modelClass);
    }

    public static <T> T find(Class<T> modelClass, long id) {
        List<T> list = LitePalEngine.find(modelClass, null, new String[]{"id = ?", String.valueOf(id)}, null, null, null);
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * The eager flag is ignored in this stub, so associated models stay unloaded; in LitePal,
     * passing true also loads the model's associations.
     */
    public static <T> T find(Class<T> modelClass, long id, boolean isEager) {
        return find(modelClass, id);
    }

    public static <T> T findFirst(Class<T> modelClass) {
        return new FluentQuery().order("id asc").findFirst(modelClass);
    }

    public static <T> T findLast(Class<T> modelClass) {
        return new FluentQuery().order("id desc").findFirst(modelClass);
    }

    public static <T> List<T> findAll(Class<T> modelClass, long... ids) {
        if (ids == null || ids.length == 0) {
            return LitePalEngine.find(modelClass, null, null, "id asc", null, null);
        }
        StringBuilder where = new StringBuilder("id in (");
        String[] conditions = new String[ids.length + 1];
        for (int i = 0; i < ids.length; i++) {
            where.append(i == 0 ? "?" : ", ?");
            conditions[i + 1] = String.valueOf(ids[i]);
        }
        conditions[0] = where.append(')').toString();
        return LitePalEngine.find(modelClass, null, conditions, "id asc", null, null);
    }

    /** Deletes the row with this id and the rows that point at it; returns the rows deleted. */
    public static int delete(Class<?> modelClass, long id) {
        SQLiteDatabase db = getDatabase();
        db.beginTransaction();
        try {
            int rows = LitePalEngine.delete(modelClass, Collections.singletonList(id));
            db.setTransactionSuccessful();
            return rows;
        } finally {
            db.endTransaction();
        }
    }

    /** Deletes the rows matching the conditions (all rows with none) and the rows that point at them. */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        SQLiteDatabase db = getDatabase();
        db.beginTransaction();
        try {
            int rows = LitePalEngine.delete(modelClass, LitePalEngine.ids(modelClass, conditions));
            db.setTransactionSuccessful();
            return rows;
        } finally {
            db.endTransaction();
        }
    }

    /** Saves every model in one transaction; nothing is kept if one fails. */
    public static <T extends LitePalSupport> boolean saveAll(Collection<T> collection) {
        SQLiteDatabase db = getDatabase();
        List<long[]> before = new ArrayList<>();
        db.beginTransaction();
        try {
            for (T model : collection) {
                before.add(new long[]{model.getBaseObjId()});
                model.saveThrows();
            }
            db.setTransactionSuccessful();
            return true;
        } catch (RuntimeException e) {
            int i = 0;
            for (T model : collection) {
                if (i < before.size()) {
                    model.assignBaseObjId(before.get(i++)[0]);
                }
            }
            return false;
        } finally {
            db.endTransaction();
        }
    }
}

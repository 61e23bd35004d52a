// Stand-in for the LitePal library (not served): the base class of the app's stored models.
// save() inserts the model (or rewrites all fields of a saved one), update(id) writes the fields that
// differ from a new instance plus those named in setToDefault, delete() removes the row. The work
// is done by org.litepal.LitePalEngine over Android's SQLiteDatabase.
package org.litepal.crud;

import android.util.Log;

import org.litepal.LitePal;
import org.litepal.LitePalEngine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LitePalSupport {
    private static final String TAG = "LitePal";

    protected long baseObjId;
    private transient List<String> fieldsToSetToDefault;

    public long getBaseObjId() {
        return baseObjId;
    }

    public boolean isSaved() {
        return baseObjId > 0;
    }

    public void assignBaseObjId(long id) {
        baseObjId = id;
    }

    public void clearSavedState() {
        baseObjId = 0;
    }

    public boolean save() {
        try {
            saveThrows();
            return true;
        } catch (RuntimeException e) {
            Log.e(TAG, "save failed", e);
            return false;
        }
    }

    public void saveThrows() {
        android.database.sqlite.SQLiteDatabase db = LitePal.getDatabase();
        db.beginTransaction();
        try {
            LitePalEngine.save(this);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public boolean saveOrUpdate(String... conditions) {
        if (conditions == null || conditions.length == 0) {
            return save();
        }
        List<Long> ids = LitePalEngine.ids(getClass(), conditions);
        if (ids.isEmpty()) {
            return save();
        }
        for (long id : ids) {
            baseObjId = id;
            if (!save()) {
                return false;
            }
        }
        return true;
    }

    public int update(long id) {
        int rows = LitePalEngine.update(this, id, defaults());
        defaults().clear();
        return rows;
    }

    public int updateAll(String... conditions) {
        int rows = LitePalEngine.updateAll(this, defaults(), conditions);
        defaults().clear();
        return rows;
    }

    public int delete() {
        if (!isSaved()) {
            return 0;
        }
        int rows = LitePalEngine.delete(getClass(), Collections.singletonList(baseObjId));
        clearSavedState();
        return rows;
    }

    /** The named field is written with its default value by the next update. */
    public void setToDefault(String fieldName) {
        defaults().add(fieldName);
    }

    private List<String> defaults() {
        if (fieldsToSetToDefault == null) {
            fieldsToSetToDefault = new ArrayList<>();
        }
        return fieldsToSetToDefault;
    }
}

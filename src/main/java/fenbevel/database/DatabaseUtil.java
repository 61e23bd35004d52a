/*
 * Two storage helpers. One runs a database source on a fresh thread and delivers its result to a
 * callback on the Android main thread. The other writes an int field of a LitePal model by
 * reflection.
 */
package fenbevel.database;

import com.h3c.oasis.other.model.database.BaseDatabaseCallback;
import com.h3c.oasis.other.model.database.BaseDatabaseObserver;
import com.h3c.oasis.other.model.database.BaseDatabaseSource;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;

import org.litepal.crud.LitePalSupport;

public class DatabaseUtil {
    public static void subscribe2(BaseDatabaseSource source, BaseDatabaseCallback callback) {
        Observable.create(source)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseDatabaseObserver(callback));
    }
    public static <T extends LitePalSupport> void setFieldValue(T t, String field, int value) throws NoSuchFieldException, IllegalAccessException {
        // LitePal leaves default values out of updates, so a zero is marked through setToDefault
        // rather than written.
        if (value == 0) {
            t.setToDefault(field);
            return;
        }
        Field f = t.getClass().getDeclaredField(field);
        f.setAccessible(true);
        f.set(t, value);
    }
}

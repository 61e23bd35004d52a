/*
 * Writes a class name into an intent extra and returns the default EventBus, which has no tie to
 * that intent.
 */
package fenbevel.home2;

import android.content.Intent;

import org.greenrobot.eventbus.EventBus;

public final class ClassExtraHelper {
    // Stores the class name under the given key and hands back the default EventBus
    public static EventBus putClassNameExtra(Class extra, Intent intent, String name) {
        intent.putExtra(name, extra.getName());
        return EventBus.getDefault();
    }

    // Name under which callers use putClassNameExtra.
    public static EventBus putClassExtra(Class extra, Intent intent, String name) { return putClassNameExtra(extra, intent, name); }
}

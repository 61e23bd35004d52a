/*
 * Thin wrappers over android.util.Log that print only when the debug flag is on and the message is
 * non-null; the one-argument forms use a shared tag, the two-argument forms a tag from the caller.
 */
package com.h3c.oasis.base.utils;

import android.util.Log;

import com.h3c.oasis.base.app.AppConfig;

public class LogUtil {
    private static final String TAG="TAG";//公共TAG
    /**
     * Read once when the class loads, so changing the debug setting at runtime has no effect on
     * logging.
     */
    private static final boolean FLAG= AppConfig.DEBUG;

    public static void d(String str){
        if(FLAG&& str !=null)Log.d(TAG, str);
    }

    public static void e(String str){
        if(FLAG&& str !=null)Log.e(TAG, str);
    }

    public static void i(String str){
        if(FLAG&& str !=null)Log.i(TAG, str);
    }

    public static void v(String str){
        if(FLAG&& str !=null)Log.v(TAG, str);
    }

    public static void w(String str){
        if(FLAG&& str !=null)Log.w(TAG, str);
    }

    public static void d(String tag, String str){
        if(FLAG&& str !=null)Log.d(tag, str);
    }

    public static void e(String tag, String str){
        if(FLAG&& str !=null)Log.e(tag, str);
    }

    public static void i(String tag, String str){
        if(FLAG&& str !=null)Log.i(tag, str);
    }

    public static void v(String tag, String str){
        if(FLAG&& str !=null)Log.v(tag, str);
    }

    public static void w(String tag, String str){
        if(FLAG&& str !=null)Log.w(tag, str);
    }

}

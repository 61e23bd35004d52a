/*
 * Reads a system property by name. If a Properties object has been injected it is used alone;
 * otherwise the value comes from android.os.SystemProperties through reflection.
 */
package com.h3c.oasis.other.utils.wuwei;

import android.annotation.SuppressLint;

import java.lang.reflect.Method;
import java.util.Properties;

class RomProperties {

    public Properties properties;

    public RomProperties() {

    }

    @SuppressLint("PrivateApi")
    private static String getSystemProperty(String name) throws Exception {
        Class clazz = Class.forName("android.os.SystemProperties");
        // Looks up the static get(String, String) overload. Its second argument is the default,
        // here null.
        @SuppressLint({"DiscouragedPrivateApi", "SoonBlockedPrivateApi"}) Method method = clazz.getMethod("get", new Class[] {String.class, String.class});
        return (String) method.invoke(clazz, new Object[] {name, null});
    }

    public String getProperty(String name) throws Exception {
        if (properties != null) {
            return properties.getProperty(name);
        }
        return getSystemProperty(name);
    }

    public void setBuildProp(Properties properties) {
        this.properties = properties;
    }
}

/*
 * Keeps the list of live activities of the process, newest first: each activity is added at the
 * front when created and removed when destroyed. The Application registers it. Its readers take
 * it so: YMMsgClickHandler runs in the push SDK's tap screen (the newest, index 0) and reads index
 * 1 as the screen that the user was on; XBSplashActivity only looks for a main screen in it.
 */
package com.h3c.oasis.base.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class ActLifeListener implements Application.ActivityLifecycleCallbacks {

    public static List<Activity> activityList = new ArrayList<>();

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activityList.add(0, activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activityList.remove(activity);
    }
}

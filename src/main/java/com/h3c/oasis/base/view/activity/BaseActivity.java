/*
 * Base for activities that logs each lifecycle step with the concrete class name and keeps the
 * public isActivityPause and isActivityStop flags in step with pause/resume and start/stop.
 * onCreate sets the layout from getContentView and then calls initView, so subclasses supply both.
 * It also offers helpers that show or hide the soft keyboard through the input method service.
 */
package com.h3c.oasis.base.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.h3c.oasis.base.utils.LogUtil;

public abstract class BaseActivity extends AppCompatActivity {

    public boolean isActivityPause;
    public boolean isActivityStop;

    public void hideSoftKeyboard(View view) {
        InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (view != null && manager.isActive(view)) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Reports true as soon as finish has been called, not only after destruction, so callers that
     * check it also skip work for an activity on its way out.
     */
    @Override
    public boolean isDestroyed() {
        return isFinishing() || super.isDestroyed();
    }

    public void log(String msg) {
        LogUtil.i("Activity", getClass().getSimpleName() + " " + msg);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        log("onCreate");
        super.onCreate(savedInstanceState);
        // getContentView must return a layout resource id; initView runs only after the content
        // view is set, so views can be looked up there.
        setContentView(getContentView());
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        log("onDestroy");
    }

    @Override
    public void onPause() {
        isActivityPause = true;
        super.onPause();
        log("onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        isActivityPause = false;
        log("onResume");
    }

    @Override
    public void onStart() {
        super.onStart();
        isActivityStop = false;
        log("onStart");
    }

    @Override
    public void onStop() {
        isActivityStop = true;
        super.onStop();
        log("onStop");
    }

    public void showSoftKeyboard(EditText editText) {
        InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (manager != null) {
            editText.requestFocus();
            manager.showSoftInput(editText, 0);
        }
    }

    public abstract int getContentView();

    public abstract void initView();

}

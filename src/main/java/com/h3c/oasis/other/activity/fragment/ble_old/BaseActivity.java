/*
 * Shared base for the older Bluetooth screens. It installs the layout and toolbar and creates a
 * Handler that routes messages back to handleMessage. It also offers helpers for the title bar, a
 * notice dialog, a full-screen loading view and the soft keyboard. The dialog and loading view
 * live in public fields, so onDestroy and the dismiss and hide helpers act on the latest instance.
 * Subclasses supply getLayoutId and override handleMessage to receive what sendMessage posts.
 */
package com.h3c.oasis.other.activity.fragment.ble_old;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.h3c.oasis.base.ui.LoadingView;
import com.h3c.oasis.base.ui.NoticeDialog;
import com.h3c.oasis.other.R;

import fenbevel.dialog.BackKeyListener;
import fenbevel.dialog.DialogBackKeyListener;

public abstract class BaseActivity extends AppCompatActivity implements Handler.Callback {

    public LoadingView loadingView;
    public NoticeDialog noticeDialog;
    public Handler handler;

    public final void setTitleWithBack(String title) {
        setTitleAndBack(title, new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Requires the layout from getLayoutId to contain title_name and image_back; otherwise
     * findViewById returns null and this throws.
     */
    public final void setTitleAndBack(String title, View.OnClickListener backListener) {
        ((TextView) findViewById(R.id.title_name)).setText(title);

        View view = findViewById(R.id.image_back);
        view.setVisibility(View.VISIBLE);
        view.setOnClickListener(backListener);
    }

    /**
     * Builds a fresh dialog on each call, replacing the previous reference, with only a positive
     * button. Touches outside do not cancel it, and the back key goes to DialogBackKeyListener.
     */
    public final void showNotice(String msg, View.OnClickListener sureListener) {
        noticeDialog = new NoticeDialog(this).builder();
        noticeDialog.setCanceledOnTouchOutside(false);
        noticeDialog.setOnKeyListener(new DialogBackKeyListener());
        noticeDialog.setTitle(getString(R.string.oasis_app_notice))
                .setMsg(msg);
        noticeDialog.setPositiveButton(getString(R.string.oasis_app_sure),
                sureListener);
        noticeDialog.isShownNegativeButton(false);
    }

    public final void showNoticeWithCancel(String msg, View.OnClickListener sureListener,
                                        boolean isShownCancelBtn, View.OnClickListener cancelListener) {
        noticeDialog = new NoticeDialog(this).builder();
        noticeDialog.setCanceledOnTouchOutside(false);
        // Unlike showNotice, this variant hands the back key to BackKeyListener.
        noticeDialog.setOnKeyListener(new BackKeyListener());
        noticeDialog
                .setTitle(getString(R.string.oasis_app_notice))
                .setMsg(msg);
        noticeDialog
                .setPositiveButton(getString(R.string.oasis_app_sure), sureListener);
        // The cancel button is added only when requested; otherwise the flag, which is then false,
        // is passed straight through to hide it.
        if (isShownCancelBtn) {
            noticeDialog.setNegativeButton(getString(R.string.oasis_app_cancel), cancelListener);
        } else {
            noticeDialog.isShownNegativeButton(isShownCancelBtn);
        }
    }

    public final void dismissNotice() {
        if (noticeDialog != null && noticeDialog.isShowed()) {
            noticeDialog.dismiss();
        }
    }

    public final void showLoadingById(int msgId) {
        showLoading(getString(msgId));
    }

    public final void showLoading(String title) {
        // loadingView is null until initLoadingView runs, so subclasses must call that after their
        // layout is set.
        loadingView.setLoadingMsg(title);
        loadingView.showLoading();
    }

    public final void hideLoading() {
        loadingView.hideLoading();
    }

    public final void initLoadingView() {
        loadingView = (LoadingView) findViewById(R.id.loading_view);
        // The loading view consumes every touch, so controls beneath it cannot be tapped while it
        // covers them.
        loadingView.setOnTouchListener(new BlockTouchListener());
    }

    @Override
    public void onDestroy() {
        // Dismissing before super.onDestroy keeps a visible dialog from outliving its activity
        // window.
        if (noticeDialog != null && noticeDialog.isShowed()) {
            noticeDialog.dismiss();
        }

        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or Android throws because content
        // was already added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutId());
        final Toolbar mainToolbar = ((Toolbar) findViewById(R.id.toolbar));
        setSupportActionBar(mainToolbar);
        handler = new Handler(this);
    }

    public abstract int getLayoutId();

    /**
     * 隐藏软键盘
     * @param view ：焦点
     */
    public void hideSoftKeyboard(View view) {
        InputMethodManager imm =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // A null view is ignored, and the keyboard is hidden only while the input method is active
        // for that view.
        if (view != null && imm.isActive(view)) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * setText 如果string 为null,设置为""
     */
    public static void setTextSafe(EditText editText, String text) {
        editText.setText(text == null ? "" : text);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returning false leaves every message unhandled unless a subclass overrides this.
        return false;
    }

    /**
     * Wraps an int code and a String payload. handler is only set in onCreate, so calling this
     * earlier throws.
     */
    public final void sendMessage(int what, String msg) {
        Message message = new Message();
        message.what = what;
        message.obj = msg;
        handler.sendMessage(message);
    }
}

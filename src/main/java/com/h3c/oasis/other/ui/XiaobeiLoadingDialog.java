/*
 * Shows a loading dialog that cannot be cancelled, placed near the top of the screen, with a text
 * line and an image that spins. Every change after construction goes through a handler on the main
 * looper: show() sets the text and queues message 1, which starts the endless rotation 500 ms
 * later. Any close call queues message 0, which clears pending messages, stops the animation,
 * dismisses the dialog and calls the EndListener. Set loadingTxt() and endListener() before show()
 * or close, because those steps read the fields then. Every entry point does nothing once the
 * activity is destroyed or finishing.
 */
package com.h3c.oasis.other.ui;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.h3c.oasis.other.R;

public class XiaobeiLoadingDialog {

    private Dialog mLoadingDialog;
    private ImageView loading1;
    private Activity activity;
    private String loadingTxt;
    private int code;
    private TextView xiaobeiTxt;
    private ObjectAnimator rotateAnim;

    public XiaobeiLoadingDialog(Activity ac) {
        this.activity = ac;
        // The view is inflated with a null parent, so the layout params that setContentView gets
        // below decide how its root is sized.
        View v = LayoutInflater.from(ac).inflate(R.layout.dialog_xiaobei_loading, null);
        initView(v);
        mLoadingDialog = new Dialog(ac, R.style.AlertDialogStyle);
        // The back key and outside taps cannot dismiss the dialog; only message 0 in the handler
        // closes it.
        mLoadingDialog.setCancelable(false);
        // 设置布局
        mLoadingDialog.setContentView(v, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        Window window = mLoadingDialog.getWindow();
        //设置对话框显示在顶部
        window.setGravity(Gravity.TOP);
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));//去除黑色四角
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);

        //得到对话框的属性
        WindowManager.LayoutParams lp = window.getAttributes();
        //设置屏幕竖直方向的百分比
        lp.verticalMargin = 0.3f;
        window.setAttributes(lp);

    }

    private void initView(View v) {
        loading1 = (ImageView) v.findViewById(R.id.xiaobei);
        xiaobeiTxt = (TextView) v.findViewById(R.id.configuring_in_progress_please_wait);

    }

    /**
     * Empty or null custom text falls back to the default string resource. The rotation starts 500
     * ms after the dialog appears, so a close() that arrives sooner removes message 1 and the
     * image never spins.
     */
    private void showAnim() {
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        if (TextUtils.isEmpty(loadingTxt)) {
            xiaobeiTxt.setText(R.string.configuration_issuing_in_progress);
        } else {
            xiaobeiTxt.setText(loadingTxt);
        }
        handler.sendEmptyMessageDelayed(1, 500);
    }

    /**
     * 没参数的close，同步调的
     */
    public void close() {
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            releaseWhenFinishing();
            return;
        }
        handler.sendEmptyMessage(0);
    }

    /**
     * Returns this so it can be chained with loadingTxt() and show().
     */
    public XiaobeiLoadingDialog endListener(EndListener endListener) {
        this.endListener = endListener;
        return this;
    }

    public XiaobeiLoadingDialog loadingTxt(String loadingTxt) {
        this.loadingTxt = loadingTxt;
        return this;
    }

    public XiaobeiLoadingDialog show() {
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            return this;
        }
        showAnim();
        mLoadingDialog.show();
        return this;
    }

    public interface EndListener {
        void endListener(int code);
    }

    /**
     * Replaces any listener set earlier; the listener is called with code 0 when the delayed
     * dismissal runs.
     */
    public void close(EndListener endListener) {
        this.endListener = endListener;
        close(0, null, 0);
    }

    public void close(int code) {
        close(code, null, 0);
    }

    /**
     * Only code is stored, and the listener receives it. Dismissal runs 1000 ms later, so the
     * dialog stays up for at least one more rotation.
     */
    public void close(int code, String arg1, int arg2) {
        this.code = code;
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            releaseWhenFinishing();
            return;
        }
        handler.sendEmptyMessageDelayed(0, 1000);
    }

    private void releaseWhenFinishing() {
        handler.removeCallbacksAndMessages(null);
        if (rotateAnim != null) {
            rotateAnim.cancel();
        }
        if (activity != null && !activity.isDestroyed() && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    private EndListener endListener;
    /**
     * The handler is bound to the main looper, so dismiss and animator calls always run on the UI
     * thread, whatever thread called close().
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Checked again here because a delayed message can arrive after the activity has
            // started finishing.
            if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
                return;
            }
            switch (msg.what) {
                case 0:
                    Log.d("TAG", "handleMessage: mLoadingDialog.dismiss");
                    if (handler != null) {
                        // Removing every queued message lets a second pending close(...) or a late
                        // message 1 do nothing. As a result, the dialog is dismissed and the
                        // listener is called only once per batch of close calls.
                        handler.removeCallbacksAndMessages(null);
                    }
                    if (rotateAnim != null && rotateAnim.isRunning()) {
                        rotateAnim.cancel();
                    }
                    if (mLoadingDialog != null) {
                        mLoadingDialog.dismiss();
                    }
                    //结束加载
                    if (endListener != null) {
                        endListener.endListener(code);
                    }
                    break;
                case 1:
                    // A new animator is made each time. The image turns 0→360° in 1000 ms with
                    // linear easing and restarts forever, one full turn per second, until message
                    // 0 cancels it.
                    rotateAnim = ObjectAnimator.ofFloat(loading1, "rotation", 0f, 360f);
                    rotateAnim.setDuration(1000);
                    rotateAnim.setRepeatCount(ObjectAnimator.INFINITE);
                    rotateAnim.setInterpolator(new LinearInterpolator());
                    rotateAnim.setRepeatMode(ValueAnimator.RESTART);
                    rotateAnim.start();
                default:
                    break;
            }
        }
    };
}

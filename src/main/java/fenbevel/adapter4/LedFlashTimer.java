/*
 * Counts down a 60-second LED flash window for one AP row, ticking every second. Each tick
 * measures elapsed time against the bean's getLedTime() rather than the timer's own remaining
 * time. When that window has passed, or the timer finishes, it restores the flash button, hides
 * the timer row, resets the bean's LED time to 0 and rewires the button to send R.id.ap_flash to
 * the host adapter's mOtherClickListener.
 */
package fenbevel.adapter4;

import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.min_mode.ApInfoBean;

public final class LedFlashTimer extends CountDownTimer {
    public final ApFlashListAdapter host;

    public final ApInfoBean machineInfo;
    public final TextView ledTimeTextView;
    public final TextView ledFlashBtn;
    public final LinearLayout ledTimerLinear;
    public final int position;

    public LedFlashTimer(ApFlashListAdapter host1, long millisInFuture,
                          ApInfoBean apInfoBean, TextView mLedTimeTextView, TextView ledFlashBtn, LinearLayout ledTimerLinear, int position1) {
        // 参数countDownInterval为计时的时间间隔
        super(millisInFuture, 1000);
        host = host1;
        this.machineInfo = apInfoBean;
        //带计时的文本框
        this.ledTimeTextView = mLedTimeTextView;
        this.ledFlashBtn = ledFlashBtn;
        this.ledTimerLinear = ledTimerLinear;
        position = position1;
    }

    @Override
    public void onFinish() {
        // 当计时结束时调用该方法
        ledFlashBtn.setVisibility(View.VISIBLE);
        ledTimerLinear.setVisibility(View.GONE);
        machineInfo.setLedTime(0);
        ledFlashBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                host.mOtherClickListener.onOtherClickListener(R.id.ap_flash, position, machineInfo);
            }
        });
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // 每隔countDownInterval长时间，调用该方法
        // millisUntilFinished参数表示剩余的时间
        Log.d("TAG", "onTick: " + millisUntilFinished);
        // Elapsed milliseconds since getLedTime(). For example, 12,500 ms elapsed shows
        // 60 - 12 = "48s".
        int elapsedMillis = (int) (System.currentTimeMillis() - machineInfo.getLedTime());
        Log.d("TAG", "onTick: " + elapsedMillis);

        if (elapsedMillis < 60000 && elapsedMillis >= 0) {
            ledTimeTextView.setText((60 - (elapsedMillis) / 1000) + "s");
        } else {
            // Outside 0 to 60,000 ms the flash window is over, or the clock is behind the stored
            // time. Either way the timer stops itself and resets the row exactly as onFinish does.
            cancel();
            ledFlashBtn.setVisibility(View.VISIBLE);
            ledTimerLinear.setVisibility(View.GONE);
            machineInfo.setLedTime(0);
            ledFlashBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    host.mOtherClickListener.onOtherClickListener(R.id.ap_flash, position, machineInfo);
                }
            });
        }
    }
}

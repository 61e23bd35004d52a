/*
 * Counts down the resend delay on the fragment's oldVcodeButton, one step per run of this
 * TimerTask, and re-enables the button when the count reaches zero. run executes on the timer
 * thread and only posts tick to the activity's UI thread, where the button is changed.
 */
package fenbevel.phonecountdown;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.me.account_manage.impl.BindPhoneFragment;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;

import java.util.TimerTask;

/**
 * @ClassName: BindPhoneResendTimerTask
 * @Description: BindPhoneFragment 中 oldVcodeButton 的重发倒计时 TimerTask
 */
public final class BindPhoneResendTimerTask extends TimerTask
{
    /**
     * 构造方法
     *
     * @param fragment BindPhoneFragment 实例
     */
    public BindPhoneResendTimerTask(BindPhoneFragment fragment)
    {
        super();

        this.fragment = fragment;
    }

    @Override
    public void run()
    {
        // A stopped fragment or destroyed view leaves nothing to update, so nothing is posted.
        if (BindPhoneFragment.peekFragmentStop(fragment) || BindPhoneFragment.peekDestroyView(fragment))
        {
            return;
        }

        BindPhoneFragment.peekActivity(fragment).runOnUiThread(this::tick);
    }

    private void tick()
    {
        // Checked again because the fragment can stop between the post and this UI-thread call.
        if (BindPhoneFragment.fetchFragmentStop(fragment) || BindPhoneFragment.fetchDestroyView(fragment))
        {
            return;
        }

        //每隔一秒，计时器就减一
        remainingSeconds--;

        // Starting from 91, the first tick shows 90 and the 91st tick reaches 0. That tick cancels
        // and clears the timer and restores the get-code label.
        if (remainingSeconds == 0)
        {
            //倒计时任务结束
            if (fragment.oldCountdownTimer != null)
            {
                fragment.oldCountdownTimer.cancel();
                fragment.oldCountdownTimer = null;
            }
            fragment.oldVcodeButton.setText(R.string.fragment_register_get_vcode);
            fragment.oldVcodeButton.setEnabled(true);
        }
        else
        {
            //更新按钮上的剩余秒数
            fragment.oldVcodeButton.setText(String.format(fragment.getString(R.string.oasis_resend_s), remainingSeconds));
        }
    }

    /** 倒计时总时间 */
    public int remainingSeconds = 91;

    /** BindPhoneFragment 实例 */
    public final BindPhoneFragment fragment;
}

/*
 * Drives the resend countdown on the fragment's newVcodeButton. Each timer run posts one tick to
 * the activity's UI thread, and the button label counts down until the count reaches zero and the
 * button is enabled again.
 */
package fenbevel.phonecountdown;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.me.account_manage.impl.BindPhoneFragment;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;

import java.util.TimerTask;

/**
 * @ClassName: BindPhoneRetryTimerTask
 * @Description: BindPhoneFragment 中 newVcodeButton 的重发倒计时 TimerTask
 */
public final class BindPhoneRetryTimerTask extends TimerTask
{
    /**
     * 构造方法
     *
     * @param fragment BindPhoneFragment 实例
     */
    public BindPhoneRetryTimerTask(BindPhoneFragment fragment)
    {
        super();

        this.fragment = fragment;
    }

    @Override
    public void run()
    {
        // Skips posting when the fragment has stopped or its view is gone, so the activity is not
        // touched for a dead screen.
        if (BindPhoneFragment.checkFragmentStop(fragment) || BindPhoneFragment.checkDestroyView(fragment))
        {
            return;
        }

        BindPhoneFragment.fetchActivity(fragment).runOnUiThread(this::tick);
    }

    private void tick()
    {
        // Repeated on the UI thread, because the fragment's state may change after run posted this
        // call.
        if (BindPhoneFragment.peekFragmentStopFlag(fragment) || BindPhoneFragment.peekDestroyViewFlag(fragment))
        {
            return;
        }

        //每隔一秒，计时器就减一
        remainingSeconds--;

        // With the initial 91, the button reads 90 after the first tick. On the 91st tick the
        // count reaches 0: the fragment's oldCountdownTimer is cancelled and cleared, and the
        // button is reset and enabled.
        if (remainingSeconds == 0)
        {
            //倒计时任务结束
            if (fragment.oldCountdownTimer != null)
            {
                fragment.oldCountdownTimer.cancel();
                fragment.oldCountdownTimer = null;
            }
            fragment.newVcodeButton.setText(R.string.fragment_register_get_vcode);
            fragment.newVcodeButton.setEnabled(true);
        }
        else
        {
            //更新按钮上的剩余秒数
            fragment.newVcodeButton.setText(String.format(fragment.getString(R.string.oasis_resend_s), remainingSeconds));
        }
    }

    /** 定时器的总时长 */
    public int remainingSeconds = 91;

    /** BindPhoneFragment 实例 */
    public final BindPhoneFragment fragment;
}

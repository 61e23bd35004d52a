/*
 * Timer task that steps the diagnosis icon's drawable level on every tick. It hops to the main
 * thread because a TimerTask runs on the timer's own thread and cannot touch views.
 */
package fenbevel.shophealth;

import com.h3c.oasis.other.activity.fragment.shop_manage.impl.ShopDiagnosisFragment;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;

import java.util.TimerTask;

public final class DiagnosisIconTimerTask extends TimerTask {

    public final ShopDiagnosisFragment diagnosisFragment;

    public DiagnosisIconTimerTask(ShopDiagnosisFragment diagnosisFragment) {
        this.diagnosisFragment = diagnosisFragment;
    }

    @Override
    public final void run() {
        OtherStacksActivity activity = (OtherStacksActivity) ShopDiagnosisFragment.getActivityHost(diagnosisFragment);
        activity.runOnUiThread(() -> {
            if (!ShopDiagnosisFragment.checkViewDestroyed(diagnosisFragment)) {
                // The level cycles through 0 to 3 and wraps, e.g. 3 + 1 = 4 and 4 % 4 = 0. The
                // destroyed check above keeps it from writing to a view that no longer exists.
                diagnosisFragment.imageLevel = (diagnosisFragment.imageLevel + 1) % 4;
                diagnosisFragment.itemImage.setImageLevel(diagnosisFragment.imageLevel);
            }
        });
    }
}

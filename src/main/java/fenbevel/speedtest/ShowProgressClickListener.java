/*
 * Shows a cancellable, spinning progress HUD labelled with the building string and asks
 * shareHandler to do its work. Dismissing the HUD, including a cancel by the user, passes
 * activity.disposable to RxUtiles.clear.
 */
package fenbevel.speedtest;

import android.content.DialogInterface;
import android.view.View;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.speedtest.SpeedTestResActivity;
import com.h3c.oasis.other.activity.fragment.wifi.view.kprogresshud.KProgressHUD;
import com.h3c.oasis.other.utils.wuwei.RxUtiles;

public final class ShowProgressClickListener implements View.OnClickListener {
    public final SpeedTestResActivity activity;

    public ShowProgressClickListener(SpeedTestResActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.progressHud = KProgressHUD.create(activity).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setLabel(activity.getString(R.string.building)) // 显示的提示语
                .setCancellable(true) // 可取消
                .setAnimationSpeed(2) // 图片动画速率
                .setDimAmount(0.5f) // 灰度透明比例，越大越黑
                .show();
        activity.progressHud.setOnDismiss(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                RxUtiles.clear(activity.disposable);
            }
        });
        // Message 1100 reaches shareHandler 300 ms after the HUD is shown. The HUD is already
        // stored in activity.progressHud by then, so the handler can reach it there.
        activity.shareHandler.sendEmptyMessageDelayed(1100, 300);
    }
}

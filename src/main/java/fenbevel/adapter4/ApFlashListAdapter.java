/*
 * Binds ApInfoBean rows for an AP list, showing name, model and serial number. Each row shows
 * either a flash button or, while an LED flash runs, a countdown with an animated GIF.
 * Per-position timers kept in countDownTimers let a rebind cancel the old timer before starting a
 * new LedFlashTimer, and cancelAllTimers stops them. Button and row taps go to FlashClickListener
 * and ApRootClickListener.
 */
package fenbevel.adapter4;

import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.adapter.BaseAdapter;
import com.h3c.oasis.other.domain.min_mode.ApInfoBean;
import fenbevel.holder.CommonViewHolder;

import java.util.HashMap;
import java.util.List;

public final class ApFlashListAdapter extends BaseAdapter {
    /**
     * Keyed by adapter position; an entry is replaced whenever that position is rebound with a
     * nonzero LED time.
     */
    public HashMap<Integer, CountDownTimer> countDownTimers = new HashMap<>();

    public ApFlashListAdapter(FragmentActivity activity, List data, int layoutId) {
        super(activity, data, layoutId);
    }

    /**
     * Cancels the timers for positions 0 to getItemCount() - 1; the entries are cancelled but stay
     * in the map.
     */
    public final void cancelAllTimers() {
        if (countDownTimers == null) {
            return;
        }
        for (int i = 0; i < getItemCount(); i++) {
            CountDownTimer timer = countDownTimers.get(i);
            if (timer != null) {
                timer.cancel();
            }
        }
    }

    @Override
    public final void onBind(CommonViewHolder holder, Object object, int position) {
        final ApInfoBean apInfo = (ApInfoBean) object;
        LinearLayout mLayout = (LinearLayout) holder.getView(R.id.gif_layout);
        ImageView image = (ImageView) holder.getView(R.id.gif);
        TextView gif_txt = (TextView) holder.getView(R.id.gif_txt);

        TextView name = (TextView) holder.getView(R.id.ap_name);
        TextView sn = (TextView) holder.getView(R.id.ap_sn);
        TextView model = (TextView) holder.getView(R.id.ap_model);
        TextView button = (TextView) holder.getView(R.id.ap_flash);

        name.setText(apInfo.getApName());
        model.setText(getContext().getString(R.string.oasis_model_colon) + apInfo.getApModel());
        sn.setText("SN：" + apInfo.getApSN());

        CountDownTimer countDownTimer = countDownTimers.get(position);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        // A ledTime of 0 means no flash is running, so the button shows. Otherwise ledTime is used
        // as a start time in milliseconds against System.currentTimeMillis().
        if (apInfo.getLedTime() == 0) {
            button.setVisibility(View.VISIBLE);
            mLayout.setVisibility(View.GONE);
        } else {
            button.setVisibility(View.GONE);
            mLayout.setVisibility(View.VISIBLE);
            Glide.with(getContext()).asGif().load(R.mipmap.ap_flash_gif).into(image);
            // Remaining seconds out of 60: when ledTime is 15000 ms in the past, 15000 / 1000 = 15
            // and the text is "45s".
            gif_txt.setText((60 - (int)(System.currentTimeMillis() - apInfo.getLedTime()) / 1000) + "s");
            Log.d("TAG", "onTick: " + " object.getLedTime()" + apInfo.getLedTime());
            CountDownTimer timer = new LedFlashTimer(this,apInfo.getLedTime(), apInfo, gif_txt, button, mLayout,position).start();
            countDownTimers.put(position, timer);
        }
        // The click listener is cleared while the button is hidden, so a recycled row does not
        // keep a stale position.
        if (button.getVisibility() == View.VISIBLE) {
            button.setOnClickListener(new FlashClickListener(this, position, apInfo));
        } else {
            button.setOnClickListener(null);
        }
        View.OnClickListener onClickListener = new ApRootClickListener(this, position, apInfo);
        holder.getView(R.id.root_layout).setOnClickListener(onClickListener);
    }
}

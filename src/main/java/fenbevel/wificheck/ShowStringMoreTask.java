package fenbevel.wificheck;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.h3c.oasis.other.activity.fragment.wifi.wifiCheck.WifiCheckRunActivity;
import com.h3c.oasis.other.utils.wuwei.StringMore;

/**
 * Runnable that builds a new StringMore from the activity, message and the TextView, ImageView and
 * LinearLayout captured at construction, then calls show, so each run acts on those same views.
 */
public final class ShowStringMoreTask implements Runnable {
    public final WifiCheckRunActivity activity;
    public final String message;
    public final TextView textView;
    public final ImageView imageView;
    public final LinearLayout layout;

    public ShowStringMoreTask(WifiCheckRunActivity activity, String message, TextView textView, ImageView imageView, LinearLayout layout) {
        this.activity = activity;
        this.message = message;
        this.textView = textView;
        this.imageView = imageView;
        this.layout = layout;
    }

    @Override
    public void run() {
        new StringMore(activity, message, textView, imageView, layout).show();
    }
}

/*
 * Binds one shop migration per list row, showing its name, a fixed shop image and a status area
 * driven by the migration flag. Flag 2 shows a waiting text with a spinning icon, and flag 4 shows
 * an error icon with a visible retry link. Any other flag hides the status views and the retry
 * link. Each bind attaches new open and retry listeners that capture the current migration, so
 * clicks always refer to the row's current item.
 */
package fenbevel.networkhandover;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.tools.network_handover.bean.ShopMigration;
import com.h3c.oasis.other.activity.fragment.wifi.adapter.BaseAdapter;
import fenbevel.holder.CommonViewHolder;

public final class ShopMigrationAdapter extends BaseAdapter {

    public ShopMigrationAdapter(Context context, int resource) {
        // No list is handed to the base adapter at construction.
        super(context, null, resource);
    }

    @Override
    public final void onBind(CommonViewHolder holder, Object obj, int position) {
        ShopMigration migration = (ShopMigration) obj;
        ImageView shopImageView = (ImageView) holder.getView(R.id.shop_image_view);
        ConstraintLayout layout = (ConstraintLayout) holder.getView(R.id.layout);
        TextView shopName = (TextView) holder.getView(R.id.shop_name);
        TextView type = (TextView) holder.getView(R.id.type);
        ImageView typeImg = (ImageView) holder.getView(R.id.type_img);
        TextView retry = (TextView) holder.getView(R.id.network_receiver_retry);
        ViewUtil.setTextViewText(shopName, migration.getShopName());
        shopImageView.setImageResource(R.mipmap.shop_health_manage_normal_img);
        // Rows are recycled, so a spinning icon left from an earlier flag-2 item is stopped here
        // before the new state is applied.
        typeImg.clearAnimation();
        // Both status views are made visible first, because the fallback branch may have hidden
        // them on a recycled row.
        typeImg.setVisibility(View.VISIBLE);
        type.setVisibility(View.VISIBLE);
        // flag 2: still waiting, spin the loading icon
        if (migration.getFlag() == 2) {
            type.setText(R.string.network_receiver_wait);
            typeImg.setImageResource(R.mipmap.icon_connect_wifi_loading);
            // Pivot at 0.5 of the view's own width and height, so the icon turns about its centre.
            RotateAnimation animation = new RotateAnimation(0, 360,
                    Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
            animation.setFillAfter(true);
            animation.setDuration(3000L);
            animation.setInterpolator(new LinearInterpolator());
            // A repeat count of -1 is Animation.INFINITE: one 3000 ms linear turn restarts until
            // the next bind clears it.
            animation.setRepeatCount(-1);
            animation.setRepeatMode(Animation.RESTART);
            typeImg.startAnimation(animation);
            retry.setVisibility(View.GONE);
        // flag 4: failed, offer a retry
        } else if (migration.getFlag() == 4) {
            type.setText(R.string.network_receiver_error);
            retry.setVisibility(View.VISIBLE);
            typeImg.setImageResource(R.mipmap.icon_red_unpass);
        } else {
            retry.setVisibility(View.GONE);
            type.setVisibility(View.GONE);
            typeImg.setVisibility(View.GONE);
        }
        layout.setOnClickListener(new StatusOpenListener(this, migration));
        // The listener is attached for every flag, but only flag-4 rows make the retry link
        // visible, so only they can receive this click.
        retry.setOnClickListener(new StatusRetryListener(this, migration));
    }
}

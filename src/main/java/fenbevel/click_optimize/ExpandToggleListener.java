/*
 * Expands or collapses one AP row of the interference list when its header is clicked. The
 * region's tag holds the state and is shared with ApInterferenceAdapter, which reads it on every
 * bind, so a recycled row comes back in the same state. Tag 1 means collapsed, with the arrow at
 * 270 degrees; tag 2 means expanded, with the arrow at 0.
 */
package fenbevel.click_optimize;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.h3c.oasis.other.domain.min_mode.RegionAPRes;

public final class ExpandToggleListener implements View.OnClickListener {

    public final RegionAPRes region;
    public final ImageView icon;
    public final LinearLayout layout2G;
    public final LinearLayout layout5G;
    public final LinearLayout layout5G1;

    public ExpandToggleListener(RegionAPRes region, ImageView icon, LinearLayout layout2G, LinearLayout layout5G, LinearLayout layout5G1) {
        this.region = region;
        this.icon = icon;
        this.layout2G = layout2G;
        this.layout5G = layout5G;
        this.layout5G1 = layout5G1;
    }

    @Override
    public void onClick(View v) {
        // ApInterferenceAdapter sets any tag other than 2 to 1 on bind, so testing for 1 is enough
        // to tell the collapsed state.
        if (region.getTag() == 1) {
            icon.setRotation(0);
            region.setTag(2);

            // All three band sections are shown first, then the ones whose band data is null are
            // hidden again.
            layout2G.setVisibility(View.VISIBLE);
            layout5G.setVisibility(View.VISIBLE);
            layout5G1.setVisibility(View.VISIBLE);
            if (region.getRegionResAp5G() == null) {
                layout5G.setVisibility(View.GONE);
            }

            if (region.getRegionResAp2G() == null) {
                layout2G.setVisibility(View.GONE);
            }


            if (region.getRegionResAp5G1() == null) {
                layout5G1.setVisibility(View.GONE);
            }

        } else {
            // Collapsing hides all three band sections whatever data they have.
            layout2G.setVisibility(View.GONE);
            layout5G.setVisibility(View.GONE);
            layout5G1.setVisibility(View.GONE);
            region.setTag(1);
            icon.setRotation(270);
        }
    }
}

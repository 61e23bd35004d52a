/*
 * Glide target for the region map image. When the bitmap arrives and the page is still alive, it
 * records the image's pixel size on the fragment. When updateIcons is false, it also places the
 * point icons on the map view.
 */
package fenbevel.shophealth;

import android.graphics.Bitmap;

import com.bumptech.glide.request.transition.Transition;
import com.h3c.oasis.base.listener.OasisTarget;
import com.h3c.oasis.other.activity.fragment.shop_manage.impl.ShopHealthManageRegionMapFragment;

public final class RegionMapBitmapTarget extends OasisTarget {

    public final ShopHealthManageRegionMapFragment fragment;

    public final boolean updateIcons;

    public RegionMapBitmapTarget(ShopHealthManageRegionMapFragment fragment, boolean updateIcons) {
        this.fragment = fragment;
        this.updateIcons = updateIcons;
    }

    @Override
    public final void onResourceReady(Object resource, Transition transition) {
        Bitmap bitmap = (Bitmap) resource;
        if (!ShopHealthManageRegionMapFragment.isPageDestroyed(fragment)) {
            // The size is recorded on every load, before any icons are added.
            fragment.imageWidth = bitmap.getWidth();
            fragment.imageHeight = bitmap.getHeight();
            // When updateIcons is true, only the size is refreshed and no icons are added here.
            if (!updateIcons) {
                if (fragment.pointInfos != null && fragment.pointInfos.size() > 0) {
                    fragment.regionImageLayout.addIcons(fragment.pointInfos);
                }
            }
        }
    }
}

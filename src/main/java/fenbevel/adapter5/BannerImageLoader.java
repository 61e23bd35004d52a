/*
 * Loads one banner page image for the banner library: an Integer path is used as a local drawable
 * resource id, and any other path is cast to BannerListBean and its image URL loaded with Glide.
 */
package fenbevel.adapter5;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.response.new_home.BannerListBean;
import com.youth.banner.loader.ImageLoader;

public final class BannerImageLoader extends ImageLoader {
    public final HomeAdapter.BannerHolder bannerHolder;
    
    public BannerImageLoader(HomeAdapter.BannerHolder bannerHolder) {
        this.bannerHolder = bannerHolder;
    }
    
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        if (path instanceof Integer) {
            imageView.setImageResource((Integer) path);
        } else {
            // A path that is neither an Integer nor a BannerListBean fails this cast with a
            // ClassCastException; the same local image shows while loading, after a failed load
            // and when the URL is null.
            BannerListBean bannerListBean = (BannerListBean) path;
            Glide.with(context).load(bannerListBean.getImgUrl())
                    .error(R.mipmap.new_home_banner_img_3)
                    .placeholder(R.mipmap.new_home_banner_img_3)
                    .fallback(R.mipmap.new_home_banner_img_3)
                    .into(imageView);
        }
    }
}

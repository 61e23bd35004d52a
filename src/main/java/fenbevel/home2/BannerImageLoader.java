/*
 * Loads banner images for the new home fragment. An Integer item is used directly as a local image
 * resource. Any other item is treated as a BannerListBean, and Glide loads its image URL.
 */
package fenbevel.home2;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.main.impl.NewHomeFragment;
import com.h3c.oasis.other.domain.response.new_home.BannerListBean;
import com.youth.banner.loader.ImageLoader;

public final class BannerImageLoader extends ImageLoader {

    public final NewHomeFragment fragment;

    public BannerImageLoader(NewHomeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void displayImage(Context context, Object obj, ImageView imageView) {
        if (obj instanceof Integer) {
            int src = (Integer) obj;
            imageView.setImageResource(src);
        } else {
            // Any item that is not an Integer must be a BannerListBean, or this cast throws
            // ClassCastException.
            BannerListBean bannerListBean = (BannerListBean) obj;
            int defaultId;
            // One language-specific default banner serves three roles: placeholder while loading,
            // error image when the load fails, and fallback when the URL is null.
            if (CommonConstants.isEnglishVersion()) {
                defaultId = R.mipmap.new_home_banner_img_3_en;
            } else {
                defaultId = R.mipmap.new_home_banner_img_3;
            }

            Glide
                    .with(context)
                    .load(bannerListBean.getImgUrl())
                    .error(defaultId)
                    .placeholder(defaultId)
                    .fallback(defaultId)
                    .into(imageView);
        }
    }
}

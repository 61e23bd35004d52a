/*
 * Shared by the device detail actions to write the encoded shop name segment into the web route
 * they are building.
 */
package fenbevel.shopurl;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;

public final class ShopNameAppender {

    // Appends the URL-encoded shop name, followed by the given separator.
    public static StringBuilder appendShopName(final ShopInfoBean shopInfoBean, final StringBuilder builder, final String insert) {
        // Returns the same builder it was given, so callers can reassign it or keep chaining
        // appends.
        return builder.append(CommonConstants.urlEncode(shopInfoBean.getShopName())).append(insert);
    }

}

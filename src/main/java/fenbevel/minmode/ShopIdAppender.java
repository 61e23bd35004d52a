/*
 * Appends the shop's id and then the separator to the builder, and returns the same builder.
 */
package fenbevel.minmode;

import com.h3c.oasis.other.domain.shop.ShopInfoBean;

public final class ShopIdAppender {

    public static StringBuilder appendShopId(ShopInfoBean shopInfo, StringBuilder builder, String separator) {
        return builder.append(shopInfo.getShopId()).append(separator);
    }
}

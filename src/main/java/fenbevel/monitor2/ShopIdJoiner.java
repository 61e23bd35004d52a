/*
 * Appends the shop ID and then the delimiter to the caller's builder, which is changed in place.
 * It returns the builder's whole text, so with "x_", ID 5 and "-" the result is "x_5-".
 */
package fenbevel.monitor2;

import com.h3c.oasis.other.domain.shop.ShopInfoBean;

/**
 * Appends the shop ID and the given suffix to the builder and returns the built text.
 */
public final class ShopIdJoiner {

    public static String appendShopId(ShopInfoBean shop, StringBuilder sb, String delimiter) {
        return sb.append(shop.getShopId()).append(delimiter).toString();
    }

    // Name under which callers use appendShopId.
    public static String join(ShopInfoBean shop, StringBuilder sb, String delimiter) { return appendShopId(shop, sb, delimiter); }
}

/*
 * HTTP observer for a shop-list query. When the response carries shops, it appends each shop id as
 * a string to the fragment's shop list, then queries AP info with the keyword it was created with.
 * It does nothing if the fragment reports its view destroyed or if the data list is empty.
 */
package fenbevel.stacksTools;

import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.other.activity.fragment.tools.StacksToolsFragment;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;

import java.util.List;

public final class StacksToolsShopObserver extends HttpObserverImpl {

    public final StacksToolsFragment fragment;

    public final String keyword;

    public StacksToolsShopObserver(StacksToolsFragment fragment, String keyword) {
        this.fragment = fragment;
        this.keyword = keyword;
    }

    @Override
    public final void onNext(Object obj) {
        BaseJsonResponse<List<ShopInfoBean>> resp = (BaseJsonResponse<List<ShopInfoBean>>) obj;
        // Checked first so that a response arriving late does not touch the fragment's state.
        if (StacksToolsFragment.isViewDestroyedForScroll(fragment)) {
            return;
        }
        if (!ArrayUtil.isEmpty(resp.getData())) {
            for (ShopInfoBean item : resp.getData()) {
                // Concatenating with an empty string turns the id into text, so the list holds
                // strings.
                StacksToolsFragment.getShopList(fragment).add(item.getShopId() + "");
            }
            // Called once, after every id from this response has been added.
            StacksToolsFragment.queryApInfo(fragment, keyword);
        }
    }
}

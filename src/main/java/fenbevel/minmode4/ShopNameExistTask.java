/*
 * Runnable that passes an integer shop-name check result into the page's getCheckShopNameExist
 * function. It is posted to the UI thread because WebView calls must run there.
 */
package fenbevel.minmode4;

import fenbevel.jsonbuild.StringBuilderUtil;

public final class ShopNameExistTask implements Runnable {
    public final MinModeJsBridge owner;
    public final Integer result;
    public ShopNameExistTask( MinModeJsBridge owner , Integer result ) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public final void run() {
        String js = StringBuilderUtil.startBuilder("javascript:getCheckShopNameExist('").append(result).append("')").toString();
        owner.activity.getWebView().loadUrl(js);
    }
}

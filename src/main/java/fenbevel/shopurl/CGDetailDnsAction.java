/*
 * Builds the DNS configuration route for the CG detail fragment's device and sends it to the web
 * page as a sticky EventBus message, then opens the stack activity. No payload object is set, only
 * the URL. The segments match the AC DNS route: shop id, encoded shop name, serial, encoded alias
 * and custom type.
 */
package fenbevel.shopurl;

import android.content.Intent;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.view.fragment.OasisFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.OasisWebFragment;
import com.h3c.oasis.other.activity.fragment.monitor_new.impl.CGDetailFragment;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.message.OasisWebMessage;

import fenbevel.jsonbuild.StringBuilderUtil;
import fenbevel.webcallback.LocalWebH5Callback;

import org.greenrobot.eventbus.EventBus;

public final class CGDetailDnsAction extends LocalWebH5Callback {

    /**
     * Shop id, shop bean and device bean are read from here when onLocalH5Ready runs.
     */
    public final CGDetailFragment fragment5;

    public CGDetailDnsAction(CGDetailFragment fragment5, OasisFragment fragment2) {
        super(fragment2);
        this.fragment5 = fragment5;
    }

    @Override
    public final void onLocalH5Ready() {
        // Returns before doing anything once the fragment has stopped.
        if (CGDetailFragment.isFragmentStopped(this.fragment5)) {
            return;
        }
        OasisWebMessage webMessage = new OasisWebMessage();
        // For example, shop 7, shop name Cafe, serial SN9, alias GW and type 2 give
        // #/cfg/DNSConfig/7/Cafe/SN9/GW/2.
        StringBuilder dataBuilder = StringBuilderUtil.startBuilder("#/cfg/DNSConfig/");
        dataBuilder.append(this.fragment5.shopId);
        dataBuilder.append('/');
        dataBuilder = ShopNameAppender.appendShopName(this.fragment5.shopBean, dataBuilder, "/");

        dataBuilder.append(this.fragment5.deviceBean.getDevSn());

        dataBuilder.append('/');
        // The alias is encoded like the shop name, while the serial and custom type are appended
        // as they are.
        dataBuilder.append(CommonConstants.urlEncode(this.fragment5.deviceBean.getDevAlias()));

        dataBuilder.append('/');
        dataBuilder.append(this.fragment5.deviceBean.getCustomType());

        webMessage.setUrl(CommonConstants.getLocalWebHtmlPath(dataBuilder.toString(), "is_local=false"));
        // The message must be posted sticky before the activity starts, so that the later
        // subscriber still finds the URL.
        EventBus.getDefault().postSticky(webMessage);
        // The activity returned by getStacksActivity is the context for the explicit intent.
        Intent intent = new Intent(CGDetailFragment.getStacksActivity(this.fragment5), OtherStacksActivity.class);
        intent.putExtra(
                this.fragment5.getString(R.string.param_fragment_name), OasisWebFragment.class.getName());
        this.fragment5.startActivity(intent);
    }
}

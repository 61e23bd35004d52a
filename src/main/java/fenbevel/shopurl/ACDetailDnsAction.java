/*
 * Turns the AC detail fragment's shop and device data into a DNS configuration route and sends it
 * to the web page as a sticky EventBus message. It then starts the stack activity with the web
 * fragment's class name. onLocalH5Ready reads the fragment's public fields, so they must be set
 * before it runs.
 */
package fenbevel.shopurl;

import android.content.Intent;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.view.fragment.OasisFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.OasisWebFragment;
import com.h3c.oasis.other.activity.fragment.monitor_new.impl.ACDetailFragment;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.message.OasisWebMessage;

import fenbevel.jsonbuild.StringBuilderUtil;
import fenbevel.webcallback.LocalWebH5Callback;

import org.greenrobot.eventbus.EventBus;

/* Opens the DNS configuration page of the device in the local web view. */
public final class ACDetailDnsAction extends LocalWebH5Callback {
    /**
     * Source of every shop and device value read while the route is built.
     */
    public final ACDetailFragment fragment2;

    public ACDetailDnsAction(ACDetailFragment fragment2, OasisFragment fragment4) {
        super(fragment4);
        this.fragment2 = fragment2;
    }

    @Override
    public final void onLocalH5Ready() {
        // Returns early when the fragment is stopped, so no message is posted and no activity is
        // started.
        if (ACDetailFragment.isFragmentStopped(this.fragment2)) {
            return;
        }
        OasisWebMessage webMessage = new OasisWebMessage();
        // The route takes five slash-separated segments: shop id, encoded name, serial, encoded
        // alias and custom type, for example #/cfg/DNSConfig/12/MyShop/SN1/AP1/3.
        StringBuilder dataBuilder = StringBuilderUtil.startBuilder("#/cfg/DNSConfig/");
        dataBuilder.append(this.fragment2.shopId);

        dataBuilder.append('/');
        dataBuilder = ShopNameAppender.appendShopName(this.fragment2.shopBean, dataBuilder, "/");
        dataBuilder.append(this.fragment2.deviceBean.getDevSn());

        dataBuilder.append('/');
        // Only the alias and the shop name are encoded; the serial and custom type are appended as
        // they are.
        dataBuilder.append(CommonConstants.urlEncode(this.fragment2.deviceBean.getDevAlias()));

        dataBuilder.append('/');
        dataBuilder.append(this.fragment2.deviceBean.getCustomType());

        webMessage.setUrl(CommonConstants.getLocalWebHtmlPath(dataBuilder.toString(), "is_local=false"));
        // The message is posted sticky before the activity starts, so a subscriber that registers
        // later still receives this URL.
        EventBus.getDefault().postSticky(webMessage);
        Intent intent = new Intent(ACDetailFragment.getStacksActivity(this.fragment2), OtherStacksActivity.class);
        // The key comes from the param_fragment_name string, and the value is the web fragment's
        // class name.
        intent.putExtra(
                this.fragment2.getString(R.string.param_fragment_name), OasisWebFragment.class.getName());
        this.fragment2.startActivity(intent);
    }
}

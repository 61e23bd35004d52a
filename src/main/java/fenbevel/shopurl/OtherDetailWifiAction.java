/*
 * Builds a wireless list route for the other-device detail fragment and attaches a MsgWifiConfig
 * built with true. The message is posted sticky on EventBus, and then the stack activity hosting
 * the web fragment is opened. Like the AC wifi action, the route has no custom type, and trial
 * shops get an extra suffix.
 */
package fenbevel.shopurl;

import android.content.Intent;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.view.fragment.OasisFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.OasisWebFragment;
import com.h3c.oasis.other.activity.fragment.monitor_new.bean.MsgWifiConfig;
import com.h3c.oasis.other.activity.fragment.monitor_new.impl.OtherDetailFragment;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.message.OasisWebMessage;

import fenbevel.cloudnet2.StringConcatenator;
import fenbevel.webcallback.LocalWebH5Callback;

import org.greenrobot.eventbus.EventBus;

public final class OtherDetailWifiAction extends LocalWebH5Callback {

    /**
     * Every route value, including the trial project type, is read from this fragment.
     */
    public final OtherDetailFragment fragment7;

    public OtherDetailWifiAction(OtherDetailFragment fragment7, OasisFragment fragment2) {
        super(fragment2);
        this.fragment7 = fragment7;
    }

    @Override
    public final void onLocalH5Ready() {
        // When the fragment has stopped, the method returns without posting or starting anything.
        if (OtherDetailFragment.isFragmentStop(this.fragment7)) {
            return;
        }

        OasisWebMessage webMessage = new OasisWebMessage();
        webMessage.setMessage(new MsgWifiConfig(true));
        // The segments are shop id, encoded shop name, devSN and encoded alias, for example
        // #/cfg/wirelessList/7/Cafe/SN9/GW.
        StringBuilder urlBuilder = new StringBuilder().append("#/cfg/wirelessList/");
        urlBuilder.append(this.fragment7.shopId);
        urlBuilder.append('/');
        urlBuilder = ShopNameAppender.appendShopName(this.fragment7.shopBean, urlBuilder, "/");

        // The serial is taken from the devSN field, not from deviceBean.
        urlBuilder.append(this.fragment7.devSN);
        urlBuilder.append('/');

        urlBuilder.append(CommonConstants.urlEncode(this.fragment7.deviceBean.getDevAlias()));
        // The route is fixed as a string so the trial check can either append to it or use it
        // unchanged.
        final String fragment7url =  urlBuilder.toString();
        // Trial projects get an extra "/1" path segment
        webMessage.setUrl(CommonConstants.getLocalWebHtmlPath(
                this.fragment7.shopBean.getTrailProjectType().equals("1")? StringConcatenator.concat(fragment7url, "/1") :fragment7url,
                "is_local=false"));
        // The message is posted before startActivity, so the web fragment can still receive it
        // through sticky delivery.
        EventBus.getDefault().postSticky(webMessage);
        // getStacksActivity supplies the context for the explicit intent to OtherStacksActivity.
        Intent intent = new Intent(OtherDetailFragment.getStacksActivity(this.fragment7), OtherStacksActivity.class);
        intent.putExtra(this.fragment7.getString(R.string.param_fragment_name), OasisWebFragment.class.getName());
        this.fragment7.startActivity(intent);
    }

}

/*
 * Sends a wireless list route for the AC detail fragment's device to the web page through a sticky
 * EventBus message, then opens the stack activity. The message also carries a MsgWifiConfig built
 * with true. Trial shops get one more segment, so the route is turned into a string before that
 * choice is made.
 */
package fenbevel.shopurl;

import android.content.Intent;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.view.fragment.OasisFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.OasisWebFragment;
import com.h3c.oasis.other.activity.fragment.monitor_new.bean.MsgWifiConfig;
import com.h3c.oasis.other.activity.fragment.monitor_new.impl.ACDetailFragment;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.message.OasisWebMessage;

import fenbevel.cloudnet2.StringConcatenator;
import fenbevel.webcallback.LocalWebH5Callback;

import org.greenrobot.eventbus.EventBus;

public final class ACDetailWifiAction extends LocalWebH5Callback {

    /**
     * The shop, serial and alias fields read from here must be set before onLocalH5Ready runs.
     */
    public final ACDetailFragment fragment3;

    public ACDetailWifiAction(ACDetailFragment fragment3, OasisFragment fragment2) {
        super(fragment2);
        this.fragment3 = fragment3;
    }

    @Override
    public final void onLocalH5Ready() {
        // Nothing is posted or started once the fragment is stopped.
        if (ACDetailFragment.isFragmentStoppedState(this.fragment3)) {
            return;
        }
        OasisWebMessage webMessage = new OasisWebMessage();
        webMessage.setMessage(new MsgWifiConfig(true));
        // The route has four segments and no custom type, for example
        // #/cfg/wirelessList/12/MyShop/SN1/AP1.
        StringBuilder dataBuilder = new StringBuilder("#/cfg/wirelessList/");
        dataBuilder.append(this.fragment3.shopId);
        dataBuilder.append('/');
        dataBuilder = ShopNameAppender.appendShopName(this.fragment3.shopBean, dataBuilder, "/");
        // The serial comes from the fragment's devSN field, not from deviceBean.
        dataBuilder.append(this.fragment3.devSN);
        dataBuilder.append('/');
        dataBuilder.append(CommonConstants.urlEncode(this.fragment3.deviceBean.getDevAlias()));
        // For a trial type of "1", the example becomes #/cfg/wirelessList/12/MyShop/SN1/AP1/1; any
        // other type keeps the four segments.
        final String tempss = dataBuilder.toString();
        // Trial projects get an extra "/1" path segment
        webMessage.setUrl(CommonConstants.getLocalWebHtmlPath(
                this.fragment3.shopBean.getTrailProjectType().equals("1") ? StringConcatenator.concat(tempss, "/1") : tempss,
                "is_local=false"));
        // Sticky delivery lets the web fragment, which is created after this call, still read the
        // message.
        EventBus.getDefault().postSticky(webMessage);
        // getHostActivity supplies the context for the explicit intent to OtherStacksActivity.
        Intent intent = new Intent(ACDetailFragment.getHostActivity(this.fragment3), OtherStacksActivity.class);
        intent.putExtra(
                this.fragment3.getString(R.string.param_fragment_name),
                OasisWebFragment.class.getName());
        this.fragment3.startActivity(intent);
    }

}

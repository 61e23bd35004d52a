/*
 * Builds an AP radio configuration route for the other-device detail fragment and sends it in a
 * sticky EventBus message with a MsgRadioConfig built with true. Then it starts the stack
 * activity, naming the web fragment as the one to show. The route matches the CG radio one, with
 * the shop id and serial taken from fragment fields.
 */
package fenbevel.shopurl;

import android.content.Intent;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.view.fragment.OasisFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.OasisWebFragment;
import com.h3c.oasis.other.activity.fragment.monitor_new.bean.MsgRadioConfig;
import com.h3c.oasis.other.activity.fragment.monitor_new.impl.OtherDetailFragment;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.message.OasisWebMessage;

import fenbevel.webcallback.LocalWebH5Callback;

import org.greenrobot.eventbus.EventBus;

public final class OtherDetailRadioAction extends LocalWebH5Callback {

    /**
     * The shop id, serial, shop bean and device bean used in the route all come from this
     * fragment.
     */
    public final OtherDetailFragment fragment8;

    public OtherDetailRadioAction(OtherDetailFragment fragment8, OasisFragment fragment2) {
        super(fragment2);
        this.fragment8 = fragment8;
    }

    @Override
    public final void onLocalH5Ready() {
        // A stopped fragment causes an early return, so no activity is launched.
        if (OtherDetailFragment.isFragmentStopped(this.fragment8)) {
            return;
        }
        OasisWebMessage oasisWebMessage = new OasisWebMessage();
        oasisWebMessage.setMessage(new MsgRadioConfig(true));

        StringBuilder dataBuilder = new StringBuilder().append("#/cfg/apRadioConfig/");

        // For example, shop 4, shop name Bar, serial SN2, alias R1 and type 5 give
        // #/cfg/apRadioConfig/4/Bar/SN2/R1/5.
        dataBuilder.append(this.fragment8.shopId);
        dataBuilder.append('/');
        dataBuilder = ShopNameAppender.appendShopName(fragment8.shopBean, dataBuilder, "/");
        dataBuilder.append(this.fragment8.devSN);
        dataBuilder.append('/');
        // Only the alias and the shop name go through urlEncode.
        dataBuilder.append(CommonConstants.urlEncode(fragment8.deviceBean.getDevAlias()));
        dataBuilder.append('/');
        dataBuilder.append(this.fragment8.deviceBean.getCustomType());

        oasisWebMessage.setUrl(CommonConstants.getLocalWebHtmlPath(dataBuilder.toString(), "is_local=false"));
        // Posted sticky before the launch, so the message is still held when the new screen
        // subscribes.
        EventBus.getDefault().postSticky(oasisWebMessage);
        // The activity returned by getHostActivity is the context for the explicit intent.
        Intent intent = new Intent(OtherDetailFragment.getHostActivity(this.fragment8), OtherStacksActivity.class);
        intent.putExtra(this.fragment8.getString(R.string.param_fragment_name), OasisWebFragment.class.getName());
        this.fragment8.startActivity(intent);
    }

}

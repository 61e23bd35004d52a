/*
 * Sends an AP radio configuration route for the CG detail fragment's device to the web page,
 * together with a MsgRadioConfig built with true. The message is posted sticky so that it outlives
 * the post. Then the stack activity is told, by class name, to show the web fragment.
 */
package fenbevel.shopurl;

import android.content.Intent;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.view.fragment.OasisFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.OasisWebFragment;
import com.h3c.oasis.other.activity.fragment.monitor_new.bean.MsgRadioConfig;
import com.h3c.oasis.other.activity.fragment.monitor_new.impl.CGDetailFragment;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.message.OasisWebMessage;

import fenbevel.webcallback.LocalWebH5Callback;

import org.greenrobot.eventbus.EventBus;

public final class CGDetailRadioAction extends LocalWebH5Callback {

    /**
     * Supplies shopId, devSN, shopBean and deviceBean to the route.
     */
    public final CGDetailFragment fragment6;

    public CGDetailRadioAction(CGDetailFragment fragment6, OasisFragment fragment2) {
        super(fragment2);
        this.fragment6 = fragment6;
    }

    @Override
    public final void onLocalH5Ready() {
        // The call stops here if isFragmentStoppedCheck reports the fragment as stopped.
        if (CGDetailFragment.isFragmentStoppedCheck(this.fragment6)) {
            return;
        }

        final OasisWebMessage oasisWebMessage= new OasisWebMessage();
        oasisWebMessage.setMessage(new MsgRadioConfig(true));
        StringBuilder stringBuilder;
        // The route has five segments, for example #/cfg/apRadioConfig/7/Cafe/SN9/GW/2.
        stringBuilder = new StringBuilder().append("#/cfg/apRadioConfig/");
        stringBuilder.append(this.fragment6.shopId);
        stringBuilder.append('/');
        stringBuilder = ShopNameAppender.appendShopName(fragment6.shopBean, stringBuilder, "/");
        // The serial comes from the devSN field, but the alias and custom type come from
        // deviceBean.
        stringBuilder.append(this.fragment6.devSN);
        stringBuilder.append('/');
        stringBuilder.append(CommonConstants.urlEncode(fragment6.deviceBean.getDevAlias()));
        stringBuilder.append('/');
        stringBuilder.append(this.fragment6.deviceBean.getCustomType());
        // The route and is_local=false are passed to getLocalWebHtmlPath to make the page URL.
        oasisWebMessage.setUrl(CommonConstants.getLocalWebHtmlPath(stringBuilder.toString(), "is_local=false"));
        // Sticky posting keeps this message for a subscriber that registers after the post.
        EventBus.getDefault().postSticky(oasisWebMessage);
        Intent intent = new Intent(
                CGDetailFragment.getHostStacksActivity(this.fragment6),
                OtherStacksActivity.class
        );
        // The fragment name extra carries OasisWebFragment's class name under the key from the
        // param_fragment_name string.
        intent.putExtra(this.fragment6.getString(R.string.param_fragment_name), OasisWebFragment.class.getName());
        this.fragment6.startActivity(intent);
    }

}

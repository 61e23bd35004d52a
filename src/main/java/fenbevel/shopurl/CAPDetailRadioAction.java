/*
 * Builds an AP radio configuration route from the CAP detail fragment's shop and device data and
 * wraps it in a message that also carries a MsgRadioConfig built with true. The message is posted
 * sticky on EventBus, and then the stack activity that shows the web fragment is started. The shop
 * id segment is written by ShopIdAppender from the shop bean, not read from a field.
 */
package fenbevel.shopurl;

import android.content.Intent;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.view.fragment.OasisFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.OasisWebFragment;
import com.h3c.oasis.other.activity.fragment.monitor_new.bean.MsgRadioConfig;
import com.h3c.oasis.other.activity.fragment.monitor_new.impl.CAPDetailFragment;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.message.OasisWebMessage;

import fenbevel.minmode.ShopIdAppender;
import fenbevel.webcallback.LocalWebH5Callback;

import org.greenrobot.eventbus.EventBus;

public final class CAPDetailRadioAction extends LocalWebH5Callback {

    /**
     * Holds the shop bean and device bean that every route segment comes from.
     */
    public final CAPDetailFragment fragment4;

    public CAPDetailRadioAction(CAPDetailFragment fragment4, OasisFragment fragment2) {
        super(fragment2);
        this.fragment4 = fragment4;
    }

    @Override
    public final void onLocalH5Ready() {
        // A stopped fragment ends the call before any message or intent is created.
        if (CAPDetailFragment.isFragmentStopped(this.fragment4)) {
            return;
        }
        OasisWebMessage webMessage = new OasisWebMessage();
        webMessage.setMessage(new MsgRadioConfig(true));

        StringBuilder dataBuilder = new StringBuilder().append("#/cfg/apRadioConfig/");
        // "/" is passed as the separator, so the shop name that follows starts its own segment.
        dataBuilder  = ShopIdAppender.appendShopId(this.fragment4.shopBean, dataBuilder, "/");
        dataBuilder  = ShopNameAppender.appendShopName(this.fragment4.shopBean, dataBuilder, "/");
        // The serial, alias and custom type all come from deviceBean, for example giving
        // …/MyShop/SN1/AP1/3.
        dataBuilder.append(this.fragment4.deviceBean.getDevSn());

        dataBuilder.append('/');
        dataBuilder.append(CommonConstants.urlEncode(this.fragment4.deviceBean.getDevAlias()));

        dataBuilder.append('/');
        dataBuilder.append(this.fragment4.deviceBean.getCustomType());

        // The finished route and the is_local=false text are handed to getLocalWebHtmlPath to form
        // the page URL.
        webMessage.setUrl(CommonConstants.getLocalWebHtmlPath(dataBuilder.toString(), "is_local=false"));
        // The message is posted before startActivity, so it is already waiting when the web page
        // subscribes.
        EventBus.getDefault().postSticky(webMessage);
        Intent intent = new Intent(CAPDetailFragment.getBaseActivity(this.fragment4), OtherStacksActivity.class);
        intent.putExtra(
                this.fragment4.getString(R.string.param_fragment_name),
                OasisWebFragment.class.getName());
        this.fragment4.startActivity(intent);
    }
}

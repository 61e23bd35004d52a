/*
 * Shows the details of one Wi-Fi access point and starts loading the store list used to locate it.
 * The AP data comes from a sticky ShopHealthLocationMessage, which the EventBus subscriber stores
 * in areaApBean during registration in initView, before any view is filled. initView then fills
 * the header views from that bean and from the phone's current Wi-Fi link, shows a progress HUD
 * and requests the store list through ShopLocationObserver. The static queryApInfo and getShops
 * take the fragment instance and read its shops list. onDestroy drops the sticky message and
 * unregisters.
 */
package com.h3c.oasis.other.activity.fragment.shop_manage.impl;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.h3c.oasis.base.listener.OasisTextWatcher;
import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.shop_manage.event.ShopHealthLocationMessage;
import com.h3c.oasis.other.activity.fragment.wifi.bean.AreaApBean;
import com.h3c.oasis.other.activity.fragment.wifi.bean.RequestApInfoByBSSID;
import com.h3c.oasis.other.activity.fragment.wifi.net.methods.EngineeringMethods;
import com.h3c.oasis.other.activity.fragment.wifi.view.kprogresshud.KProgressHUD;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.utils.wuwei.ProgressUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import fenbevel.shophealth.ShopLocationObserver;
import fenbevel.shophealth.LocationSsidLogObserver;
import fenbevel.shop_adapter.LocationApAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShopHealthLocationSSIDFragment extends BaseStacksFragment<IBasePresenter, OtherStacksActivity> implements View.OnClickListener {
    /**
     * Set only by onOpenParamsEvent; stays null if no sticky ShopHealthLocationMessage was posted
     * before the fragment registers.
     */
    public AreaApBean areaApBean;
    public CircleImageView brandImageView;                          //logo
    public TextView nameTextView;                           //ap名字

    public TextView gTypeTextView;                              //5G

    public TextView channelWidthTextView;                          //40Mhz

    public TextView bssidTextView;                                 //设备Mac

    public TextView consultSpeedTextView;                         //协商速率

    public TextView channelTextView;                                 //信道

    public WifiManager wifiManager;
    /**
     * Raw list, created empty in initView and passed as-is into the BSSID request by queryApInfo.
     */
    public ArrayList shops;                                     //门店列表
    public EditText findApEditText;                                   //查找设备输入框
    public ImageView findApCancelView;                                //查找设备取消按钮
    public KProgressHUD progressHud;

    @Override
    public int getContentView() {
        return R.layout.fragment_shop_health_location_ssid;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Passes this fragment as the back button's listener, so back presses reach onClick below.
        initBackView(this);
        EventBus.getDefault().register(this);
        brandImageView = (CircleImageView) findViewById(R.id.wifi_brand_image_view);
        nameTextView = (TextView) findViewById(R.id.wifi_name_text_view);
        gTypeTextView = (TextView) findViewById(R.id.wifi_g_type_view);
        channelWidthTextView = (TextView) findViewById(R.id.wifi_channel_width_view);
        bssidTextView = (TextView) findViewById(R.id.wifi_bssid_view);
        consultSpeedTextView = (TextView) findViewById(R.id.wifi_consult_speed_view);
        channelTextView = (TextView) findViewById(R.id.wifi_channel_view);
        ImageView rrisImageView = (ImageView) findViewById(R.id.wifi_rris_image_view);
        TextView rrisTextView = (TextView) findViewById(R.id.wifi_rris_text_view);
        TextView statusTextView = (TextView) findViewById(R.id.wifi_status_text_view);
        new LocationApAdapter(mActivity, R.layout.item_location_ap);
        wifiManager = (WifiManager) mActivity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        findApEditText = (EditText) findViewById(R.id.find_ap);
        findApCancelView = (ImageView) findViewById(R.id.find_ap_cancel);
        brandImageView.setImageResource(areaApBean.getLogo());//logo
        ViewUtil.setTextViewText(nameTextView, areaApBean.getSsid(), R.string.default_count_2);
        ViewUtil.setTextViewText((TextView) findViewById(R.id.title_view), areaApBean.getSsid(), R.string.default_count_2);

        try {
            // Channels up to 13 count as 2.4G and higher ones as 5G, so "6" gives 2.4G and "36"
            // gives 5G; a null or non-numeric channel throws and falls back to the default string.
            if (Integer.parseInt(areaApBean.getChannel().trim()) <= 13) {
                gTypeTextView.setText("2.4G");//判断频段
            } else {
                gTypeTextView.setText("5G");//判断频段
            }
        } catch (Exception e) {
            e.printStackTrace();
            gTypeTextView.setText(R.string.default_count_2);
        }

        channelWidthTextView.setVisibility(View.VISIBLE);

        // Maps the width code: 1 to 40Mhz, 2 to 80Mhz, 3 to 160Mhz, 4 to 80+80, Integer.MIN_VALUE
        // hides the view, and any other code such as 0 shows 20Mhz.
        int bandWidth = areaApBean.getChannelWidth();
        String width = "";
        switch (bandWidth) {
            case 1:
                width = "40Mhz";
                break;
            case 2:
                width = "80Mhz";
                break;
            case 3:
                width = "160Mhz";
                break;
            case 4:
                width = "80+80";
                break;
            case -2147483648:
                channelWidthTextView.setVisibility(View.GONE);
                break;
            default:
                width = "20Mhz";
                break;
        }
        // For the hidden case, width is still the empty string, so the gone view is also cleared.
        channelWidthTextView.setText(width);
        bssidTextView.setText(areaApBean.getMac().toUpperCase());                  //设备Mac
        // The speed comes from the phone's current Wi-Fi connection, not from areaApBean, and
        // getLinkSpeed reports Mbps, e.g. 144 becomes "144Mbps".
        consultSpeedTextView.setText(wifiManager.getConnectionInfo().getLinkSpeed() + "Mbps");//协商速率
        ViewUtil.setTextViewText(channelTextView, areaApBean.getChannel(), R.string.default_count_2);//ap的信道
        shops = new ArrayList();
        progressHud = ProgressUtil.showHud(mActivity, getString(R.string.oasis_getting));

        findApCancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text also fires afterTextChanged, which hides the cancel button on
                // its own.
                findApEditText.setText("");
                findApCancelView.setVisibility(View.GONE);
            }
        });

        findApEditText.addTextChangedListener(new OasisTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The cancel button is visible only while the search box holds at least one
                // character.
                if (findApEditText.getText().toString().length() > 0) {
                    findApCancelView.setVisibility(View.VISIBLE);
                } else {
                    findApCancelView.setVisibility(View.GONE);
                }
                synchronized (ShopHealthLocationSSIDFragment.this) {
                }
            }
        });

        // The HUD is shown just before the store-list request starts.
        progressHud.show();//显示加载进度
        EngineeringMethods.getShopList(new ShopLocationObserver(this));//向服务器请求门店列表
    }


    /**
     * Builds a request with the AP's BSSID and the fragment's current shops list, then sends it
     * with a LocationSsidLogObserver bound to the same fragment.
     */
    public static void queryApInfo(ShopHealthLocationSSIDFragment fragment) {

        RequestApInfoByBSSID requestApInfoByBSSID = new RequestApInfoByBSSID();
        // The lookup takes the MAC regrouped in fours: "aa:bb:cc:dd:ee:ff" is sent as
        // "aabb-ccdd-eeff".
        String bssid = fragment.areaApBean.getMac().replace(":", "");
        bssid = bssid.substring(0, 4) + "-" + bssid.substring(4, 8) + "-" + bssid.substring(8, 12);
        requestApInfoByBSSID.setBSSID(bssid);
        requestApInfoByBSSID.setShops(fragment.shops);
        EngineeringMethods.getApInfoByBSSID(requestApInfoByBSSID, new LocationSsidLogObserver(fragment));
    }

    @Override
    public void onClick(View v) {
        // Ignores clicks that isClickIllegal rejects before checking which view was pressed.
        if (isClickIllegal()) return;
        if (v.getId() == R.id.back) {
            mActivity.finishCurrFragment();
        }
    }

    @Override
    public void onDestroy() {
        // Removing the sticky message by type stops a later instance of this fragment from
        // receiving the same AP data again.
        EventBus.getDefault().removeStickyEvent(ShopHealthLocationMessage.class);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onOpenParamsEvent(ShopHealthLocationMessage ms) {
        // Consumes the sticky message so it is delivered only once; runs on the main thread.
        EventBus.getDefault().removeStickyEvent(ms);
        areaApBean = ms.getAreaApBean();
    }

    /**
     * Static accessor that returns the fragment's live shops list without copying it.
     */
    public static ArrayList getShops(ShopHealthLocationSSIDFragment fragment) {
        return fragment.shops;
    }
}

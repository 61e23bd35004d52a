/*
 * Shows the outcome of a device replacement while the replacement call is made in the background.
 * The shop, the old and new device, deviceType and newDev arrive through a sticky EventBus message
 * that is picked up when the fragment registers in onCreate. initView shows a loading GIF and
 * posts a delayed message to ReplaceHandler. After five seconds the handler calls one of three
 * endpoints: deviceType 0 with newDev goes to requestReplace4Sign, deviceType 0 without newDev
 * goes to requestReplace4Old, and any other deviceType goes to requestApManualReplace. Each
 * response or network error sets replaceState, and onBackKeyDown and onClick read replaceState and
 * replacing to decide whether the user may leave.
 */
package com.h3c.oasis.other.activity.fragment.shop_manage.impl;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.rxjava.OasisObserver;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.view.activity.BaseFragmentActivity;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.CheckApModelRequest;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.DeviceReplace4OldRequest;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.DeviceReplace4SignRequest;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.DeviceReplaceBean;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.OasisResponse;
import com.h3c.oasis.other.activity.fragment.shop_manage.event.DeviceReplaceResMessage;
import com.h3c.oasis.other.activity.fragment.wifi.net.methods.ApiMethods;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.message.shop.FactoryDefaultMessage;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;

import fenbevel.minmode.UrlBuilder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceReplaceResFragment extends BaseStacksFragment<IBasePresenter, OtherStacksActivity>
        implements View.OnClickListener, BaseFragmentActivity.KeyBackEventListener {

    // 旧设备信息
    public DeviceReplaceBean oldDevice;
    /**
     * Selects the endpoint in initView. 0 means a four-field old/sign replacement, and any other
     * value means the AP manual replacement. In requestApManualReplace the value 2 also picks a
     * different success text.
     */
    public int deviceType;

    // 新设备信息
    public DeviceReplaceBean newDevice;

    /**
     * Only read when deviceType is 0. True sends message 2 (sign request), false sends message 1
     * (old request).
     */
    public boolean newDev;
    // 门店基本信息
    public ShopInfoBean shopInfo;

    public ImageView resultImage;
    public TextView resultText;

    /**
     * 0 while no answer has arrived, 1 after a success (code 0), 2 after a server error code or a
     * network error. Navigation away is only allowed once this is nonzero.
     */
    public int replaceState;

    /**
     * Set true in initView and cleared by ReplaceHandler as soon as the delayed message fires,
     * before the request finishes. This means replacing alone does not unlock the back key:
     * replaceState must also be set.
     */
    public boolean replacing;
    /**
     * Created on the thread that builds the fragment. Its delayed message is what starts the
     * network call.
     */
    public ReplaceHandler handler = new ReplaceHandler();

    @Override
    public int getContentView() {
        return R.layout.fragment_device_replace_res;
    }

    @Override
    public boolean isStatusBarWhite() {
        return false;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Registers this fragment as the click listener for the back view, so onClick handles the
        // on-screen back.
        initBackView(this);
        initTitleView(getString(R.string.shop_manager_operation_device_replace));
        resultImage = (ImageView) findViewById(R.id.dev_replace_res_iv);
        resultText = (TextView) findViewById(R.id.dev_replace_res_tv);
        resultImage.setVisibility(View.VISIBLE);
        resultText.setVisibility(View.GONE);
        // The unary plus turns the int resource id into a boxed Integer, so Glide loads it as a
        // resource. RESOURCE caching keeps the decoded GIF.
        Glide.with(mActivity).asGif().load(+R.mipmap.loading4)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(resultImage);
        // Resets both flags for a fresh attempt, so back presses show the "please wait" toast
        // until a result is set.
        replaceState = 0;
        replacing = true;

        LogUtil.d("DeviceReplaceResFragmen", "isNewDev: " + newDev);
        // For example, deviceType 0 with newDev true posts message 2, which is requestReplace4Sign
        // after 5000 ms. deviceType 1 posts message 3, which is requestApManualReplace.
        if (deviceType == 0) {
            if (newDev) {
                handler.sendEmptyMessageDelayed(2, 5 * 1000);
            } else {
                handler.sendEmptyMessageDelayed(1, 5 * 1000);
            }
        } else {
            handler.sendEmptyMessageDelayed(3, 5 * 1000);
        }
    }

    @Override
    public void onDestroy() {
        // Clears any leftover FactoryDefaultMessage sticky event and stops event delivery before
        // the base teardown.
        EventBus.getDefault().removeStickyEvent(FactoryDefaultMessage.class);
        EventBus.getDefault().unregister(this);
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public IBasePresenter initPresenter() {
        // No presenter: the network calls go straight through ApiMethods in this class.
        return null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown again, it takes back the key-back listener that another
        // fragment may have registered meanwhile.
        if (hidden) {
            //不在最前端界面显示
        } else {
            //重新显示到最前端中
            mActivity.registerKeyBackEventListener(this);
        }
    }

    /**
     * Sticky, so a message posted before registration is still delivered when register runs in
     * onCreate. That fills these fields before initView reads deviceType and newDev.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onParamsEvent(DeviceReplaceResMessage event) {
        shopInfo = event.getShopInfoBean();
        oldDevice = event.getOldbean();
        deviceType = event.getDeviceType();
        newDevice = event.getNewBean();
        newDev = event.isNewDev();
        // Removes the sticky copy so that later registrations do not receive these same parameters
        // again.
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Override
    public void onBackKeyDown() {
        LogUtil.d("DeviceReplaceResFragmen", "onClick: " + replacing + " isReplace: " + replaceState);
        // Leaving is allowed only after the handler has fired and a result is known. For example,
        // replacing false with replaceState 1 calls finishLastFragment(3), replaceState 2 pops
        // just this fragment, and anything else shows the waiting toast.
        if (!replacing && replaceState != 0) {
            if (replaceState == 1) {
                mActivity.finishLastFragment(3);
            } else {
                mActivity.finishCurrFragment();
            }
        } else {
            ToastUtil.showToastBottom(R.string.oasis_replacing_waiting);
        }
    }

    @Override
    public void onClick(View v) {
        LogUtil.d("DeviceReplaceResFragmen", "onClick: " + replacing + " isReplace: " + replaceState);
        // Same rule as onBackKeyDown, used for the on-screen back view.
        if (!replacing && replaceState != 0) {
            if (replaceState == 1) {
                mActivity.finishLastFragment(3);
            } else {
                mActivity.finishCurrFragment();
            }
        } else {
            ToastUtil.showToastBottom(R.string.oasis_replacing_waiting);
        }
    }

    /**
     * Sends shop id plus names and serial numbers of the old and new device. oldDevice, newDevice
     * and shopInfo must already be set by onParamsEvent.
     */
    private void requestReplace4Old() {
        DeviceReplace4OldRequest request = new DeviceReplace4OldRequest();
        request.setShopId(shopInfo.getShopId());
        request.setOldDevName(oldDevice.getDevName());
        request.setOldDevSN(oldDevice.getDevSN());
        request.setNewDevName(newDevice.getDevName());
        request.setNewDevSN(newDevice.getDevSN());

        String url = UrlBuilder.appendBaseUrl(new StringBuilder(), "/v3/devreplace/deviceReplace4Old");
        // onNext shows the result icon and text. Code 0 is success (state 1). Any other code is
        // failure (state 2), with 18181 and 17 mapped to fixed strings and other codes showing the
        // server message.
        ApiMethods.deviceReplace4Old(new OasisObserver<OasisResponse>() {
                                         @Override
                                         public void onError(Throwable e) {
                                             showNetworkError();
                                         }

                                         @Override
                                         public void onNext(OasisResponse response) {
                                             resultImage.setVisibility(View.VISIBLE);
                                             resultText.setVisibility(View.VISIBLE);
                                             LogUtil.d("DeviceReplaceResFragmen", "onNext: " + response.getMessage());
                                             if (response.getCode() == 0) {
                                                 resultImage.setImageResource(R.mipmap.icon_dev_replace_success);
                                                 resultText.setText(R.string.oasis_replace_success);
                                                 replaceState = 1;
                                             } else {
                                                 resultImage.setImageResource(R.mipmap.icon_dev_replace_err);
                                                 //更换失败显示
                                                 if (response.getCode() == 18181) {
                                                     resultText.setText(R.string.oasis_lack_license);
                                                 } else if (response.getCode() == 17) {
                                                     resultText.setText(R.string.oasis_no_permission);
                                                 } else {
                                                     resultText.setText(response.getMessage());
                                                 }
                                                 replaceState = 2;
                                             }
                                         }
                                     }
                , url, UserManager.getCookie("NM.Maintain.DeviceReplace")
                , request);
    }

    /**
     * Same fields as the old request, plus replaceWay 1 and the old device's version and model.
     */
    private void requestReplace4Sign() {
        DeviceReplace4SignRequest request = new DeviceReplace4SignRequest();
        request.setShopId(shopInfo.getShopId());
        request.setOldDevName(oldDevice.getDevName());
        request.setOldDevSN(oldDevice.getDevSN());
        request.setNewDevName(newDevice.getDevName());
        request.setNewDevSN(newDevice.getDevSN());
        request.setReplaceWay(1);
        request.setDevVersion(oldDevice.getDevVersion());
        request.setDevModel(oldDevice.getDevModel());


        String url = UrlBuilder.appendBaseUrl(new StringBuilder(), "/v3/devreplace/deviceReplace4Sign");
        // Result handling matches requestReplace4Old. The only difference is that replaceState is
        // set to 2 before the failure text is chosen instead of after.
        ApiMethods.deviceReplace4Sign(new OasisObserver<OasisResponse>() {
                                          @Override
                                          public void onError(Throwable e) {
                                              showNetworkError();
                                          }

                                          @Override
                                          public void onNext(OasisResponse response) {
                                              resultImage.setVisibility(View.VISIBLE);
                                              resultText.setVisibility(View.VISIBLE);
                                              LogUtil.d("DeviceReplaceResFragmen", "onNext: " + response.getMessage());
                                              if (response.getCode() == 0) {
                                                  resultImage.setImageResource(R.mipmap.icon_dev_replace_success);
                                                  resultText.setText(R.string.oasis_replace_success);
                                                  replaceState = 1;
                                              } else {
                                                  replaceState = 2;
                                                  resultImage.setImageResource(R.mipmap.icon_dev_replace_err);
                                                  //更换失败显示
                                                  if (response.getCode() == 18181) {
                                                      resultText.setText(R.string.oasis_lack_license);
                                                  } else if (response.getCode() == 17) {
                                                      resultText.setText(R.string.oasis_no_permission);
                                                  } else {
                                                      resultText.setText(response.getMessage());
                                                  }
                                              }
                                          }
                                      }
                , url, UserManager.getCookie("NM.Maintain.DeviceReplace")
                , request);
    }

    /**
     * This body carries only the shop id, the new serial number, and the old serial number and
     * model.
     */
    private void requestApManualReplace() {
        CheckApModelRequest request = new CheckApModelRequest();
        request.setShopId(shopInfo.getShopId());
        request.setNewApSN(newDevice.getDevSN());

        request.setOldSerialId(oldDevice.getDevSN());
        request.setOldApModel(oldDevice.getDevModel());


        String url = UrlBuilder.appendBaseUrl(new StringBuilder(), "/v3/devreplace/apManualReplace");
        ApiMethods.apManualReplace(new OasisObserver<OasisResponse>() {
                                       @Override
                                       public void onError(Throwable e) {
                                           LogUtil.d("DeviceReplaceResFragmen", "onError: ");
                                           showNetworkError();
                                       }

                                       @Override
                                       public void onNext(OasisResponse response) {
                                           resultImage.setVisibility(View.VISIBLE);
                                           resultText.setVisibility(View.VISIBLE);
                                           LogUtil.d("DeviceReplaceResFragmen", "onNext: " + response.getMessage());
                                           if (response.getCode() == 0) {
                                               resultImage.setImageResource(R.mipmap.icon_dev_replace_success);
                                               LogUtil.d("DeviceReplaceResFragmen", "onNext: deviceType " + deviceType);
                                               if (deviceType == 2) {
                                                   resultText.setText(R.string.oasis_replace_success_online_device);
                                               } else {
                                                   resultText.setText(R.string.oasis_replace_success);
                                               }
                                               replaceState = 1;
                                           } else {
                                               resultImage.setImageResource(R.mipmap.icon_dev_replace_err);
                                               //更换失败显示
                                               if (response.getCode() == 18181) {
                                                   resultText.setText(R.string.oasis_lack_license);
                                               } else if (response.getCode() == 17) {
                                                   resultText.setText(R.string.oasis_no_permission);
                                               } else if (response.getMessage().equals(getString(R.string.oasis_old_not_find))) {
                                                   resultText.setText(R.string.oasis_old_not_find_check_input);
                                               } else {
                                                   resultText.setText(response.getMessage());
                                               }
                                               replaceState = 2;
                                           }
                                       }
                                   }
                , url, UserManager.getCookie("NM.Maintain.DeviceReplace")
                , request);
    }

    /**
     * Marks the attempt as failed (state 2), which unlocks navigation. It also shows the network
     * error text, so a failed call never leaves the user stuck on the loading screen.
     */
    private void showNetworkError() {
        replaceState = 2;
        resultImage.setImageResource(R.mipmap.icon_dev_replace_err);
        resultText.setText(getString(R.string.oasis_network_error));
        resultText.setVisibility(View.VISIBLE);
    }

    /**
     * Runs one request per attempt, chosen by msg.what (1 old, 2 sign, 3 AP manual). Other values
     * only clear replacing.
     */
    class ReplaceHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            replacing = false;
            switch (msg.what) {
                case 1:
                    requestReplace4Old();
                    break;
                case 2:
                    requestReplace4Sign();
                    break;
                case 3:
                    requestApManualReplace();
                    break;
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The listener is registered while started and dropped in onStop, so key-back events reach
        // onBackKeyDown only while this fragment is visible.
        mActivity.registerKeyBackEventListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        mActivity.unregisterKeyBackEventListener();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册event bus
        EventBus.getDefault().register(this);
    }
}

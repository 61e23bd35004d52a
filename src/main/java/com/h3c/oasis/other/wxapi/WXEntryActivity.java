/*
 * The activity that the WeChat SDK calls back after a login authorization or a share. WeChat starts
 * it with the answer in the intent; handleIntent turns that into a BaseResp. An accepted login
 * (SendAuth.Resp with ERR_OK) posts WXEntryActivityLoginMessage with the authorization code, which
 * LoginFragment and XBLoginFragment turn into a getWeChatInfo request. Every answer ends the
 * activity, so the user is back on the screen that asked.
 */
package com.h3c.oasis.other.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.h3c.oasis.base.utils.OasisWXUtil;
import com.h3c.oasis.other.domain.message.user.WXEntryActivityLoginMessage;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信回调页面
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI wxapi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxapi = OasisWXUtil.getInstance(getApplicationContext()).getWxApi(getApplicationContext());
        // An intent that carries no WeChat answer is not handled; the page closes at once.
        if (!wxapi.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (!wxapi.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // 微信登录授权成功，把授权码交给登录页面
        if (baseResp instanceof SendAuth.Resp && baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            EventBus.getDefault().post(new WXEntryActivityLoginMessage(((SendAuth.Resp) baseResp).code));
        }
        finish();
    }
}

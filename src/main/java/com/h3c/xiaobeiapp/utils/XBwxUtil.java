/*
 * Shares text or an image through the WeChat open SDK and reads a text asset into a string. Both
 * share methods create an IWXAPI for the configured app id and show a toast if WeChat is not
 * installed. Otherwise they wrap the content in a WXMediaMessage inside a SendMessageToWX.Req
 * whose scene is chosen from a string.
 */
package com.h3c.xiaobeiapp.utils;

import android.content.Context;

import com.h3c.oasis.base.app.AppConfig;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.xiaobeiapp.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class XBwxUtil {
    public static  void wxShareText(Context context,String content,String wxSendScene){
        // 通过 WXAPIFactory 工厂，获取IWXAPI的实例
        IWXAPI api = WXAPIFactory.createWXAPI(context, AppConfig.WeChat_App_ID);
        if(!api.isWXAppInstalled()){
            ToastUtil.showToastBottom(R.string.oasis_not_install_wechat);
        }else {
            // 初始化一个WXTextObject对象
            WXTextObject textObj = new WXTextObject();
            // The same text serves as both the payload and the message description.
            textObj.text = content;
            // 用WXTextObject对象初始化一个WXMediaMessage对象
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = textObj;
            msg.description = content;
            // 构造一个Req
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = String.valueOf(System.currentTimeMillis()); // transaction字段用于唯一标识一个请求
            req.message = msg;
            // Only "WXSceneSession" and "WXSceneTimeline" set a scene. Any other value, including
            // null, leaves the request's default scene.
            if ("WXSceneSession".equals(wxSendScene)) {
                req.scene = SendMessageToWX.Req.WXSceneSession;
            } else if ("WXSceneTimeline".equals(wxSendScene)) {
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
            }
            // 调用api接口，发送数据到微信
            api.sendReq(req);
        }
    }

    public static void wxShareImage(final Context context,final byte[] imageArray,String wxSendScene){
        IWXAPI api = WXAPIFactory.createWXAPI(context, AppConfig.WeChat_App_ID);
        if (!api.isWXAppInstalled()) {
            ToastUtil.showToastBottom(R.string.oasis_not_install_wechat);
        }else {
            //初始化WXImageObject和WXMediaMessage对象
            WXImageObject imageObject = new WXImageObject();
            // The byte array is passed as it is; no scaling or thumbnail is added here.
            imageObject.imageData = imageArray;
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imageObject;
            // 构造一个Req
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = String.valueOf(System.currentTimeMillis()); // transaction字段用于唯一标识一个请求
            req.message = msg;
            if ("WXSceneSession".equals(wxSendScene)) {
                req.scene = SendMessageToWX.Req.WXSceneSession;
            } else if ("WXSceneTimeline".equals(wxSendScene)) {
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
            }
            // 调用api接口，发送数据到微信
            api.sendReq(req);
        }
    }

    public static String readTxtFile(Context context, String url) {
        StringBuilder buffer=new StringBuilder();
        // url is a path relative to the assets folder, and the file is decoded as UTF-8.
        try (InputStream is = context.getAssets().open(url);
             BufferedReader reader = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8))) {
            String line="";
            // readLine strips line endings and they are not added back, so a file with lines "a"
            // and "b" yields "ab".
            while ((line=reader.readLine())!=null){
                buffer.append(line);
            }
            is.close();
        } catch (IOException e) {
            // On a missing asset or read error the stack trace is printed, and whatever was read
            // so far is returned, possibly an empty string.
            e.printStackTrace();
        }

        return buffer.toString();
    }
}

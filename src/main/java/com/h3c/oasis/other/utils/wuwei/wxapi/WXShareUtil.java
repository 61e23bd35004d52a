/*
 * Sends content to WeChat through the OpenSDK: web pages, files, local images, bitmaps, text,
 * mini-program launches and customer-service chats. Most instance methods wrap a media object in a
 * WXMediaMessage, put it in a SendMessageToWX.Req with a transaction string and scene, and send it
 * through the shared IWXAPI from getWxApi. The static methods create a fresh IWXAPI on each call
 * instead. The wxapi field is shared state: regToWeiXin replaces it, and isWeiXinAppInstall fills
 * it when empty. isWXAppSupportAPI and the customer-service methods depend on that before they
 * read wxapi directly. The Android 11 variants pass a FileProvider content URI and grant the
 * WeChat package read access to it.
 */
package com.h3c.oasis.other.utils.wuwei.wxapi;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.h3c.oasis.base.app.AppConfig;
import com.h3c.oasis.base.app.OasisConstruct;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.other.R;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import fenbevel.minmode.TimestampUtil;
import fenbevel.jsonbuild.StringBuilderUtil;

/**
 * @className：WXShareUtil
 * @description：微信分享
 */
public class WXShareUtil {
    /**
     * Singleton created lazily by getInstance and never reset.
     */
    private static WXShareUtil instance;

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each creating an instance.
     */
    public static WXShareUtil getInstance() {
        if (instance == null) {
            synchronized (WXShareUtil.class) {
                if (instance == null) {
                    instance = new WXShareUtil();
                }
            }
        }
        return instance;
    }

    private WXShareUtil() {

    }

    /**
     * 微信支持的最小的API版本。
     */
    private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;
    /**
     * Edge in pixels of the square thumbnail built by shareImageToWx; the source aspect ratio is
     * not kept.
     */
    private static final int THUMB_SIZE = 100;

    /**
     * Shared API handle, null until getWxApi, isWeiXinAppInstall or regToWeiXin sets it;
     * regToWeiXin always overwrites it with a registered instance.
     */
    private IWXAPI wxapi;

    /**
     * 位图转为字节数组
     *
     * @param bmp       位图
     * @param maxLength 最大大小（KB）
     */
    public static byte[] bmpToByteArray(Bitmap bmp, int maxLength) {

        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so this first pass encodes the full image; JPEG re-encoding starts only
        // if this output is over the limit.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        int options = 100;
        // Integer division rounds down, so with maxLength 30 an output of 31743 bytes gives 30 and
        // is accepted. JPEG qualities 100, 90 … 20 are tried, and the loop breaks when options
        // reaches 10 before encoding at 10. The result can therefore still exceed maxLength.
        while (output.toByteArray().length / 1024 > maxLength) {
            if (options == 10) {
                break;
            }
            output.reset(); //清空output
            bmp.compress(Bitmap.CompressFormat.JPEG, options, output);
            options -= 10;//每次都减少10
        }
        // Holds the PNG if it already fit, otherwise the last JPEG tried.
        byte[] result = output.toByteArray();
        return result;
    }

    /**
     * 微信小程序跳转
     *
     * @param userName 小程序的原始id
     */
    public static void gotoMiniProgram(Context context, String userName) {
        // A new, unregistered API instance per call, separate from the singleton's wxapi.
        IWXAPI api = WXAPIFactory.createWXAPI(context, AppConfig.WeChat_App_ID);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        // Always opens the release build of the mini program.
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        api.sendReq(req);
    }


    /**
     * 把一个文件转化为byte字节数组。
     */
    public static byte[] inputStreamToByte(String path) {
        // Stays null if opening or reading throws, so callers get null instead of an exception.
        byte[] data = null;
        try {
            File f = new File(path);
            FileInputStream input = new FileInputStream(f);
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            int ch;
            // Reads byte by byte and holds the whole file in memory before returning it.
            while ((ch = input.read()) != -1) {
                output.write(ch);
            }
            data = output.toByteArray();
            output.close();
            input.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Overload without title or description, used by sharePic.
     */
    private boolean share(WXMediaMessage.IMediaObject media, Bitmap bitmap, int scene) {
        return share(media, null, bitmap, null, scene);
    }


    /**
     * 分享为网页
     */
    public static void shareWeb(Context context, String sence, String url, String title, String desc, Bitmap thumb) {

        // Uses its own API instance; when WeChat is missing it shows a toast and sends nothing.
        IWXAPI microMsg = WXAPIFactory.createWXAPI(context, AppConfig.WeChat_App_ID);
        if (!microMsg.isWXAppInstalled()) {
            ToastUtil.showToastBottom(R.string.oasis_not_install_wechat);
            return;
        }
        WXWebpageObject wXWebpageObject = new WXWebpageObject();
        wXWebpageObject.webpageUrl = url;
        WXMediaMessage message = new WXMediaMessage(wXWebpageObject);
        message.title = title;
        message.description = desc;
        // A null thumb sends no thumbnail; otherwise the image is stretched to 120×120 regardless
        // of its aspect ratio.
        if (thumb == null) {
            message.setThumbImage(null);
        } else {
            Bitmap bitmap = Bitmap.createScaledBitmap(thumb, 120, 120, true);
            message.setThumbImage(bitmap);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage";
        req.message = message;
        req.scene = SendMessageToWX.Req.WXSceneSession;//默认是分享到对话
        // Exact, case-sensitive match; any other value keeps the chat scene. sence must be
        // non-null.
        if (sence.equals("WXSceneTimeline")) {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;//分享到朋友圈
        }
        microMsg.sendReq(req);
    }

    /**
     * Scales bmp to fit inside width×height while keeping its aspect ratio, using the smaller
     * ratio. For 600×300 into 300×300, rsW 0.5 is not greater than rsH 1.0, so height becomes 150,
     * giving 300×150. For 200×800, rsH 0.375 wins and width becomes 75, giving 75×300. Smaller
     * images are scaled up: 100×50 gives 300×150.
     */
    public static Bitmap thumbBmp(Bitmap bmp, int width, int height) {
        int bmpW = bmp.getWidth();
        int bmpH = bmp.getHeight();
        double rsW = width / (double) bmpW;
        double rsH = height / (double) bmpH;
        if (rsW > rsH) {
            width = (int) (rsH * bmpW);
        } else {
            height = (int) (rsW * bmpH);
        }
        return Bitmap.createScaledBitmap(bmp, width, height, true);
    }

    /**
     * Sends both the raw bytes and the path. fileData receives null if inputStreamToByte failed.
     */
    public void ShareFileToWeiXin(String filePath, String title, int wxSceneType) {
        WXFileObject file = new WXFileObject();
        byte[] buffer = inputStreamToByte(filePath);
        file.fileData = buffer;
        file.filePath = filePath;
        WXMediaMessage msg = new WXMediaMessage(file);
        msg.title = title;
        SendMessageToWX.Req request = new SendMessageToWX.Req();
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.message = msg;
        request.scene = wxSceneType;
        getWxApi().sendReq(request);
    }

    public String buildTransaction(final String type) {
        // A null type falls back to the current time in milliseconds. Any other type is passed to
        // StringBuilderUtil.startBuilder and then TimestampUtil.appendTimestamp.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : TimestampUtil.appendTimestamp(StringBuilderUtil.startBuilder(type));
    }


    /**
     * Returns the response stream only on HTTP 200; any other status returns null. The caller owns
     * the returned stream.
     */
    public InputStream getImageStream(String path) throws Exception {
        URL url = new URL(path);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        // Five-second limit on establishing the connection.
        conn.setConnectTimeout(5 * 1000);
        conn.setRequestMethod("GET");
        if (conn.getResponseCode() == 200) {
            return conn.getInputStream();
        }
        return null;
    }


    /**
     * Creates the handle from the application context without registering it, and reuses it
     * afterwards.
     */
    public IWXAPI getWxApi() {
        if (wxapi == null) {
            wxapi = WXAPIFactory.createWXAPI(OasisConstruct.getContext(), AppConfig.WeChat_App_ID);
        }
        return wxapi;
    }


    public boolean isWXAppSupportAPI() {
        // The && short-circuit means wxapi is read only after isWeiXinAppInstall has filled it. A
        // missing WeChat install also shows a toast here.
        if (isWeiXinAppInstall() && (wxapi.getWXAppSupportAPI() >= TIMELINE_SUPPORTED_VERSION)) {
            return true;
        }
        return false;
    }


    /**
     * Besides returning the result, shows a toast when WeChat is not installed, so callers need
     * not show one.
     */
    public boolean isWeiXinAppInstall() {
        if (wxapi == null) {
            wxapi = WXAPIFactory.createWXAPI(OasisConstruct.getContext(), AppConfig.WeChat_App_ID);
        }
        final boolean bIsWXAppInstalled = wxapi.isWXAppInstalled();
        if (!bIsWXAppInstalled) {
            ToastUtil.showToastBottom(R.string.oasis_not_install_wechat);
        }
        return bIsWXAppInstalled;
    }


    public void regToWeiXin() {
        // The third argument enables signature checking. The new instance replaces any earlier
        // wxapi, and the app ID is then registered on it.
        wxapi = WXAPIFactory.createWXAPI(OasisConstruct.getContext(), AppConfig.WeChat_App_ID, true);
        wxapi.registerApp(AppConfig.WeChat_App_ID);
    }


    /**
     * Unlike the image variant, this does not check that the file exists before building the URI.
     */
    public void shareFileToWeChatAndroid_11(Context context, String fileUrl, String messageExt, int wxSceneType) {
        if (TextUtils.isEmpty(fileUrl)) {
            return;
        }
        File file = new File(fileUrl);
        // The FileProvider authority comes from a string resource, so the file must sit under a
        // path that provider exposes.
        Uri fileUri = FileProvider.getUriForFile(context, context.getString(R.string.oasis_file_provider), file);
        // Without this grant, WeChat could not open the content URI, which is passed as the file
        // path below.
        context.grantUriPermission("com.tencent.mm", fileUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        String contentUrl = fileUri.toString();
        WXMediaMessage msg = new WXMediaMessage();
        WXFileObject fileObject = new WXFileObject();
        fileObject.filePath = contentUrl;
        msg.mediaObject = fileObject;
        // The shown title is the file name, unlike the overload that takes shareTitle.
        msg.title = file.getName();
        // messageExt is set only for non-empty input, so the SDK default is kept otherwise.
        if (!TextUtils.isEmpty(messageExt)) {
            msg.messageExt = messageExt;
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("file");
        req.message = msg;
        req.scene = wxSceneType;
        getWxApi().sendReq(req);
    }

    /**
     * Android 11 分享图片到微信
     */

    public void shareImageToWeChatAndroid_11(Context context, String fileUrl, int wxSceneType) {
        if (TextUtils.isEmpty(fileUrl)) {
            return;
        }
        File file = new File(fileUrl);
        // A missing file returns silently.
        if (!file.exists()) {
            return;
        }
        Uri fileUri = FileProvider.getUriForFile(context, context.getString(R.string.oasis_file_provider), file);
        context.grantUriPermission("com.tencent.mm", fileUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        String contentUrl = fileUri.toString();
        WXImageObject imageObject = new WXImageObject();
        imageObject.setImagePath(contentUrl);
        WXMediaMessage message = new WXMediaMessage(imageObject);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = message;
        req.scene = wxSceneType;
        getWxApi().sendReq(req);
    }

    /**
     * 分享图片到 微信
     *
     * @param imagePath   图片路径
     * @param wxSceneType 分享场景
     */
    public void shareImageToWx(String imagePath, int wxSceneType) {
        WXImageObject imageObject = new WXImageObject();
        //设置图片路径
        imageObject.setImagePath(imagePath);
        WXMediaMessage msg = new WXMediaMessage();
        //设置mediaObject为WXImageObject
        msg.mediaObject = imageObject;
        // Decodes the full image only to build the preview; the path itself is what gets shared.
        Bitmap bmp = BitmapFactory.decodeFile(imagePath);
        if (bmp == null) {
            return;
        }
        // Stretched to THUMB_SIZE on both sides, ignoring the aspect ratio.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
        //设置预览图片
        msg.setThumbImage(thumbBmp);
        //释放bitmap资源
        bmp.recycle();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = wxSceneType;
        getWxApi().sendReq(req);
    }


    /**
     * 分享图片到微信。
     *
     * @param bmp         图片
     * @param wxSceneType 分享场景
     */
    public boolean sharePic(Bitmap bmp, int wxSceneType) {
        WXImageObject imgObj = new WXImageObject(bmp);
        // The thumbnail must be made before bmp is recycled, because a recycled bitmap cannot be
        // drawn from. share then compresses it toward 30 KB.
        Bitmap bitmap = thumbBmp(bmp, 300, 300);
        bmp.recycle();
        return share(imgObj, bitmap, wxSceneType);
    }


    /**
     * 分享文本到 微信
     *
     * @param context 文本内容
     */
    public void shareTextToWx(String context, int wxSceneType) {
        // The install check, with its toast, runs before the empty-text check, so empty text on a
        // missing install still shows the toast.
        if (!isWeiXinAppInstall()) {
            return;
        }
        if (context == null || context.length() == 0) {
            return;
        }
        WXTextObject textObj = new WXTextObject();
        textObj.text = context;
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        // The text is repeated as the description.
        msg.description = context;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("text");
        req.message = msg;
        req.scene = wxSceneType;
        getWxApi().sendReq(req);
    }


    public void toWXOpenCustomerServiceChat(String extraData) {
        if (!isWeiXinAppInstall()) {
            return;
        }
        // wxapi is non-null here because isWeiXinAppInstall filled it. WeChat versions that report
        // a lower supported API level are skipped silently.
        if (wxapi.getWXAppSupportAPI() < 671090490) {
            return;
        }
        WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
        req.corpId = "YOUR_CORP_ID";
        req.url = "https://work.weixin.qq.com/kfid/kfcxxxxx";
        wxapi.sendReq(req);
    }


    /**
     * Title and description are set only when non-null. The thumbnail is passed through
     * bmpToByteArray with a 30 KB target. The return value is whatever sendReq reports.
     */
    private boolean share(WXMediaMessage.IMediaObject media, String title, Bitmap bitmap, String desc, int wxSceneType) {
        WXMediaMessage msg = new WXMediaMessage(media);
        if (title != null) {
            msg.title = title;
        }
        if (desc != null) {
            msg.description = desc;
        }
        if (bitmap != null) {
            byte[] thumb = bmpToByteArray(bitmap, 30);
            msg.thumbData = thumb;
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = wxSceneType;
        return getWxApi().sendReq(req);
    }

    /**
     * Same flow as the overload above; only the chat URL differs.
     */
    public void toWXOpenCustomerServiceChat() {
        if (!isWeiXinAppInstall()) {
            return;
        }
        if (wxapi.getWXAppSupportAPI() < 671090490) {
            return;
        }
        WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
        req.corpId = "YOUR_CORP_ID";
        req.url = "https://work.weixin.qq.com/kfid/YOUR_KF_ID";
        wxapi.sendReq(req);
    }

    /**
     * Same as the other shareFileToWeChatAndroid_11, except the caller supplies the title instead
     * of the file name.
     */
    public void shareFileToWeChatAndroid_11(Context context, String shareTitle, String fileUrl, String extraData, int wxSceneType) {
        if (TextUtils.isEmpty(fileUrl)) {
            return;
        }
        File file = new File(fileUrl);
        Uri fileUri = FileProvider.getUriForFile(context, context.getString(R.string.oasis_file_provider), file);
        context.grantUriPermission("com.tencent.mm", fileUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        String contentUrl = fileUri.toString();
        WXMediaMessage msg = new WXMediaMessage();
        WXFileObject fileObject = new WXFileObject();
        fileObject.filePath = contentUrl;
        msg.mediaObject = fileObject;
        msg.title = shareTitle;
        if (!TextUtils.isEmpty(extraData)) {
            msg.messageExt = extraData;
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("file");
        req.message = msg;
        req.scene = wxSceneType;
        getWxApi().sendReq(req);
    }
}

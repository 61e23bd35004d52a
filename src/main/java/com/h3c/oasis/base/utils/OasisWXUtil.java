/*
 * Wraps the WeChat OpenSDK for sharing, login authorization and customer service. A lazily created
 * singleton holds one IWXAPI built with the configured app ID; each share method fills a
 * WXMediaMessage with a media object, wraps it in a SendMessageToWX.Req with a transaction tag and
 * scene, and sends it through getWxApi. Shares of local files go through a FileProvider URI with
 * read access granted to the WeChat package, while the web page share with a remote icon fetches
 * it on a background thread before sending. Version checks compare the supported API level with
 * fixed thresholds.
 */
package com.h3c.oasis.base.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.h3c.oasis.base.R;
import com.h3c.oasis.base.app.AppConfig;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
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
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 微信帮助类
 */
public class OasisWXUtil {

	/**
	 * Created on the first getInstance call with that call's Context; later calls return it
	 * whatever Context they pass.
	 */
	private static volatile OasisWXUtil instance=null;
	/**
	 * Replaced by regToWeiXin with a signature-checking instance, and recreated by getWxApi or
	 * isWeiXinAppInstall if ever null.
	 */
	private IWXAPI wxapi;


	/**
	 * 将Bitmap转换成byte[]
	 */
	private static byte[] bmpToByteArray(Bitmap bitmap, boolean isRecycled) {
		ByteArrayOutputStream output=new ByteArrayOutputStream();
		// PNG is lossless, so the quality value has no effect; compression must finish before the
		// recycle below frees the pixels.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
		if(isRecycled){
			bitmap.recycle();
		}
		byte[] result=output.toByteArray();
		try {
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	private OasisWXUtil(Context cont) {
		wxapi=WXAPIFactory.createWXAPI(cont, AppConfig.WeChat_App_ID);
	}

	public static OasisWXUtil getInstance(Context cont) {
		// Double-checked locking: the outer test skips the lock once the instance exists, the
		// inner one stops two racing threads from both constructing it.
		if(instance==null) {
			synchronized (OasisWXUtil.class) {
				if (instance == null) {
					instance = new OasisWXUtil(cont);
				}
			}
		}

		return instance;
	}

	/**
	 * 生成一个事务id，以事务类型为前缀
	 * @param type-事务类型
	 */
	public String buildTransaction(final String type){
		// E.g. type "file" at time 1234 ms gives "file1234"; a null type gives just the
		// millisecond value.
		return ( type==null) ? String.valueOf(System.currentTimeMillis()) :
				 (type + System.currentTimeMillis());
	}

	/**
	 * 微信版本支持校验
	 */
	public boolean checkVersionValid() {
		return wxapi.getWXAppSupportAPI()>=654314752;
	}

	public InputStream getImageStream(String path) throws Exception {
		URL url = new URL(path);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(5 * 1000);
		conn.setRequestMethod("GET");
		// Any status other than 200 returns null instead of throwing; connecting is capped at five
		// seconds.
		if (conn.getResponseCode() == 200) {
			return conn.getInputStream();
		}
		conn.disconnect();
		return null;
	}

	public IWXAPI getWxApi(Context cont){
		if(wxapi==null){
			wxapi=WXAPIFactory.createWXAPI(cont, AppConfig.WeChat_App_ID);
		}
		return wxapi;
	}

	public boolean isWXAppSupportAPI(Context cont){
		// Checks installation first, which also shows a toast when missing, and only then compares
		// the supported API level.
		return (isWeiXinAppInstall(cont)?wxapi.getWXAppSupportAPI()>=553779201:false);
	}

	/**
	 * 判断微信是否已经安装，未安装时提示
	 */
	public boolean isWeiXinAppInstall(Context cont){
		if(wxapi==null){
			wxapi=WXAPIFactory.createWXAPI(cont, AppConfig.WeChat_App_ID);
		}
		boolean wxAppInstalled=wxapi.isWXAppInstalled();
		if(!wxAppInstalled){
			ToastUtil.showToastBottom(R.string.oasis_not_install_wechat);
			return false;
		}
		return true;
	}

	public void regToWeiXin(Context cont){
		// Replaces the api created in the constructor, so later sends through this singleton use
		// the registered instance.
		wxapi=WXAPIFactory.createWXAPI(cont, AppConfig.WeChat_App_ID, true);
		wxapi.registerApp(AppConfig.WeChat_App_ID);
	}

	/**
	 * 分享文件
	 *
	 * @param scene-分享场景
	 */
	public void
	shareFileToWeChatAndroid_11(Context cont, File file, String messageExt, int scene){
		// A null or missing file returns silently and nothing is sent.
		if(file==null || !file.exists()){
			return;
		}
		Uri uri=FileProvider.getUriForFile(cont, cont.getString(R.string.oasis_file_provider), file);
		// WeChat runs in its own process and can only read the content URI after this read grant.
		cont.grantUriPermission("com.tencent.mm", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
		String fileUrl=uri.toString();
		WXFileObject multimedia=new WXFileObject();
		multimedia.filePath=fileUrl;
		WXMediaMessage msg=new WXMediaMessage();
		msg.mediaObject=multimedia;
		// The file name, including its extension, becomes the message title.
		msg.title=file.getName();
		if(!TextUtils.isEmpty(messageExt)){
			msg.messageExt=messageExt;
		}
		SendMessageToWX.Req req=new SendMessageToWX.Req();
		req.transaction=buildTransaction("file");
		req.message=msg;
		req.scene=scene;
		getWxApi(cont).sendReq(req);
	}

	/**
	 * 分享文件
	 */
	public void shareFileToWeiXin(Context cont, String fileUrl, String title, String messageExt,
			int scene){
		WXFileObject multimedia=new WXFileObject();
		multimedia.filePath=fileUrl;
		WXMediaMessage msg=new WXMediaMessage();
		msg.mediaObject=multimedia;
		msg.title=title;
		if(!TextUtils.isEmpty(messageExt)){
			msg.messageExt=messageExt;
		}
		SendMessageToWX.Req req=new SendMessageToWX.Req();
		req.transaction=buildTransaction("file");
		req.message=msg;
		req.scene=scene;
		getWxApi(cont).sendReq(req);
	}

	/**
	 * 分享图片
	 *
	 * @param imgFile-
	 *            图片文件
	 * @param bitmap-
	 *            未使用
	 * @param scene-
	 *            分享场景
	 */
	public void
	shareImageToWeChatAndroid_11(Context cont, File imgFile, Bitmap bitmap, int scene){

		if(imgFile==null || !imgFile.exists()){
			return;
		}
		Uri uri=FileProvider.getUriForFile(cont, cont.getString(R.string.oasis_file_provider),
				imgFile);
		cont.grantUriPermission("com.tencent.mm", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
		String imgUrl=uri.toString();
		WXImageObject imgObj=new WXImageObject();
		imgObj.setImagePath(imgUrl);
		WXMediaMessage msg=new WXMediaMessage(imgObj);
		SendMessageToWX.Req req=new SendMessageToWX.Req();

		// Unlike the file and text shares, the transaction here is the bare millisecond time with
		// no type prefix.
		req.transaction=String.valueOf(System.currentTimeMillis());
		req.message=msg;
		req.scene=scene;
		getWxApi(cont).sendReq(req);
	}

	/**
	 * 分享图片
	 * 
	 * @param imgUrl-
	 *            图片路径地址
	 * @param scene-
	 *            分享场景
	 */
	public void shareImageToWx(Context cont, String imgUrl, int scene) {
		WXMediaMessage msg=new WXMediaMessage();
		WXImageObject imgObj=new WXImageObject();
		imgObj.setImagePath(imgUrl);
		msg.mediaObject=imgObj;
		SendMessageToWX.Req req=new SendMessageToWX.Req();
		req.transaction=String.valueOf(System.currentTimeMillis());
		req.message=msg;
		req.scene=scene;
		getWxApi(cont).sendReq(req);
	}

	public void shareTextToWx(Context cont, String text) {
		if(text==null || text.length()==0){
			return;
		}
		// 初始化一个WXTextObject对象
		WXTextObject textObj=new WXTextObject();
		textObj.text=text;
		// 用WXTextObject对象初始化一个WXMediaMessage对象
		WXMediaMessage msg=new WXMediaMessage();
		msg.mediaObject=textObj;
		msg.description=text;
		// 构造一个Req
		SendMessageToWX.Req req=new SendMessageToWX.Req();
		req.transaction=buildTransaction("text"); // transaction字段用于唯一标识一个请求
		req.message=msg;
		// Always sent to a chat session; no scene parameter is offered.
		req.scene=SendMessageToWX.Req.WXSceneSession;
		getWxApi(cont).sendReq(req);// 调用api接口发送数据到微信
	}

	public void shareUrlToWx(Context context, final String url, final String title,
							 final String description, final String iconUrl,
							 final int wxSceneSession){
		final WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url;
		final WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = title;
		msg.description = description;
		// The app icon scaled to 100 by 100 is the default thumbnail, kept if the download below
		// fails.
		Bitmap resource = BitmapFactory.decodeResource(context.getResources(), R.mipmap.round_icon);
		// A one-element array lets the anonymous Runnable replace the thumbnail, since captured
		// locals must be effectively final.
		final Bitmap[] thumbBmp = {Bitmap.createScaledBitmap(resource, 100, 100, true)};
		if (thumbBmp[0] != resource) {
			resource.recycle();
		}

		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// A failed request makes getImageStream return null, so decoding yields null
					// and the scale call throws; the catch then keeps the default thumbnail.
					InputStream in = getImageStream(iconUrl);
					Bitmap bmp = BitmapFactory.decodeStream(in);
					if (in != null) {
						in.close();
					}
					thumbBmp[0] = Bitmap.createScaledBitmap(bmp, 100, 100, true);
					if (thumbBmp[0] != bmp) {
						bmp.recycle();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The thumbnail is turned into PNG bytes and recycled; the request is built and
				// sent from this background thread.
				msg.thumbData = bmpToByteArray(thumbBmp[0], true);// 设置缩略图

				SendMessageToWX.Req req = new SendMessageToWX.Req();
				req.transaction = buildTransaction("webpage");
				req.message = msg;
				req.scene = wxSceneSession;
				getWxApi(context).sendReq(req);
			}
		}).start();
	}

	/**
	 * 分享网页
	 * 
	 * @param url-网址
	 * @param title-标题
	 * @param description-描述
	 * @param bmp-图标
	 */
	public void shareWeb(Context cont, String url, String title, String description, Bitmap bmp) {
		WXWebpageObject webPage=new WXWebpageObject();
		webPage.webpageUrl=url;
		WXMediaMessage msg=new WXMediaMessage(webPage);
		// 标题
		msg.title=title;
		// 描述
		msg.description=description;
		if(bmp==null){
			// With no bitmap the message goes out without a thumbnail; otherwise a 120 by 120 copy
			// is used.
			msg.setThumbImage(null);
		}else{
			Bitmap newBmp=Bitmap.createScaledBitmap(bmp, 120, 120, true);
			msg.setThumbImage(newBmp);
		}
		SendMessageToWX.Req req=new SendMessageToWX.Req();
		// The transaction is the fixed text "webpage" rather than a timestamped tag.
		req.transaction="webpage";
		req.message=msg;
		req.scene=SendMessageToWX.Req.WXSceneSession;
		getWxApi(cont).sendReq(req);
	}

	/**
	 * 打开微信的客服
	 * 
	 * @param kfcorpid-
	 *            公司ID
	 * @param kfurl-
	 *            链接地址
	 */
	public void wechatService(Context cont, String kfcorpid, String kfurl) {
		IWXAPI wxapi=getWxApi(cont);
		// If the installed app reports a lower API level, nothing is sent and the caller gets no
		// signal.
		if(wxapi.getWXAppSupportAPI()>=671090490){
			WXOpenCustomerServiceChat.Req req=new WXOpenCustomerServiceChat.Req();
			req.corpId=kfcorpid;
			req.url=kfurl;
			wxapi.sendReq(req);
		}
	}

	/**
	 * 微信登录授权
	 */
	public void weixinLoginAuthorize() {
		SendAuth.Req req=new SendAuth.Req();
		req.scope="snsapi_userinfo";
		req.state="wechat_sdk_login";
		// Uses the field directly rather than getWxApi; the constructor always sets it, so it is
		// non-null once the singleton exists.
		wxapi.sendReq(req);
	}
}

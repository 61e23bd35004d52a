/*
 * JavaScript bridge between the web page shown in MinModeActivity's WebView and the app. Through
 * its @JavascriptInterface methods the page can read user info, look up BOM device models, check
 * shop names, report back navigation, deliver results, request an image download and signal the
 * opening event. Lookups answer with JSON strings shaped as {"code":0,"data":...} or {"code":1}.
 * Three pieces of state are shared. bomModels is filled by a callback started in the constructor.
 * callbacks holds app-side requests that webToAppCB answers by id. xiaobeiState latches the first
 * xiaobeiOpening call. Because WebView calls bridge methods off the UI thread, UI work is posted
 * with runOnUiThread.
 */
package fenbevel.minmode4;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.h3c.oasis.base.app.OasisConstruct;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.domain.BomModelBean;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.model.callback.MinModeCallback;
import com.h3c.oasis.base.model.callback.OasisCallbackImpl;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.FileUtil;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.other.activity.fragment.min_mode.impl.MinModeLocalShopManageFragment;
import com.h3c.oasis.other.activity.impl.MinModeActivity;
import com.h3c.oasis.other.domain.message.min_mode.MinModeLocalShopManageMessage;
import com.h3c.oasis.other.domain.message.min_mode.XiaobeiOpeningMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import fenbevel.cloudnet3.AddCloudNetShopModel;
import fenbevel.jsonbuild.StringBuilderUtil;
import fenbevel.minmode.LogHelper;
import fenbevel.util.JsonBodyBuilder;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MinModeJsBridge {
    /**
     * This activity supplies the WebView that receives JavaScript calls, and it is finished or
     * navigated by back and opening events.
     */
    public final MinModeActivity activity;
    /**
     * This stays null until the first successful load. Until then, every lookup answers
     * {"code":1}.
     */
    public List<BomModelBean> bomModels;
    /**
     * Pending requests waiting for a page reply are kept here. Each is matched by getId() against
     * appRequestId and removed once answered.
     */
    public ArrayList<MinModeCallback< String >> callbacks = new ArrayList< MinModeCallback< String > >();
    /**
     * The value is 0 until xiaobeiOpening first runs and 1 afterwards.
     */
    public int xiaobeiState ;
    public MinModeJsBridge(MinModeActivity activity){
        this.activity = activity;
        // Models arrive through the callback rather than as a return value, so bomModels may still
        // be null when the page first queries.
        loadBomModels();
        this.xiaobeiState = 0;
    }

    public final void loadBomModels() {
        MinModeCallback<List<BomModelBean>> modelsCallback = new MinModeCallback<List<BomModelBean>>("") {
            @Override
            public void onSuccess( List<BomModelBean> object ) {
                // The list is created once and then cleared and refilled in place, so repeated
                // loads replace the models instead of piling up duplicates.
                if (bomModels == null) {
                    bomModels = new ArrayList<>();
                } else {
                    bomModels.clear();
                }
                bomModels.addAll( object );
            }

            @Override
            public void onFailure( int messageResourceId , String exceptionMessage ) {

            }
        };
        CommonConstants.initBomModel(modelsCallback);
    }

    @JavascriptInterface
    public void checkShopNameExist(String name) {
        // The check runs through AddCloudNetShopModel. The success value is cast to Integer and
        // handed to the page through getCheckShopNameExist, which also receives the exception
        // message on failure.
        AddCloudNetShopModel model = new AddCloudNetShopModel();
        model.checkShopNameExist(name, new OasisCallbackImpl() {
            @Override
            public void onSuccess( Object object ) {
                activity.runOnUiThread(new ShopNameExistTask( MinModeJsBridge.this ,  ( Integer ) object ));
            }
            @Override
            public void onFailure(String exceptionMessage) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The failure message is placed between single quotes as the argument of
                        // getCheckShopNameExist.
                        String js = JsonBodyBuilder.appendToString(StringBuilderUtil.startBuilder("javascript:getCheckShopNameExist('"),exceptionMessage,"')");
                        activity.getWebView().loadUrl(js);
                    }
                });
            }
        });
    }


    @JavascriptInterface
    public String getUserInfo() {
        // The page receives a JSON object with username and loginType. If a put fails, the object
        // is returned with whatever keys were already set.
        JSONObject loginObj = new JSONObject();
        try {
            loginObj.put("username", UserManager.getUserName());
            loginObj.put("loginType", UserManager.getLoginType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return loginObj.toString();
    }

    @JavascriptInterface
    public String queryDevBomInfo() {
        // Code 1 means no models are loaded yet or the list is empty.
        if (ArrayUtil.isEmpty(bomModels)) {
            return "{\"code\":1}";
        }
        return StringBuilderUtil.startBuilder("{\"code\":0,\"data\":").append(new Gson().toJson(bomModels)).append("}").toString();
    }

    @JavascriptInterface
    public String queryDevInfoByBom( String jsonString ) {
        LogUtil.e("Min_Mode" , "bom : " + jsonString);
        BomModelBean devInfo;
        if (TextUtils.isEmpty(jsonString) || ArrayUtil.isEmpty(bomModels)) {
            LogHelper.log("result : " , "{\"code\":1}" , "Min_Mode");
            return "{\"code\":1}";
        }
        // A leading [ selects the array path. A parse failure answers code 1, but an array whose
        // elements match nothing still answers code 0 with an empty data list.
        if (jsonString.startsWith("[")) {
            String arrayResult;
            try {
                arrayResult = bomInfoArrayJson(new JSONArray(jsonString));
            } catch (JSONException ignore) {
                arrayResult = "{\"code\":1}";
            }
            LogHelper.log("result : " , arrayResult , "Min_Mode");
            return arrayResult;
        }
        devInfo = null;
        for ( BomModelBean bomModel : bomModels ) {
            if (jsonString.equalsIgnoreCase( bomModel.getBom() )) {
                devInfo = bomModel;
                break;
            }
        }
        if (devInfo == null) {
            LogHelper.log("result : " , "{\"code\":1}" , "Min_Mode");
            return "{\"code\":1}";
        }
        String resutls = StringBuilderUtil.startBuilder("{\"code\":0,\"data\":").append(new Gson().toJson(devInfo)).append("}").toString();
        LogHelper.log("result : " , resutls , "Min_Mode");
        return resutls;
    }
    @JavascriptInterface
    public String queryDevInfoByModel( String jsonString ) {
        LogUtil.e("Min_Mode" , "model : " + jsonString);
        BomModelBean devInfo;
        if (TextUtils.isEmpty(jsonString) || ArrayUtil.isEmpty(bomModels)) {
            LogHelper.log("result : " , "{\"code\":1}" , "Min_Mode");
            return "{\"code\":1}";
        }
        if (jsonString.startsWith("[")) {
            String arrayResult;
            try {
                arrayResult = devModelInfoArrayJson(new JSONArray(jsonString));
            } catch (JSONException ignore) {
                arrayResult = "{\"code\":1}";
            }
            LogHelper.log("result : " , arrayResult , "Min_Mode");
            return arrayResult;
        }
        devInfo = null;
        for ( BomModelBean bomModel : bomModels ) {
            if (jsonString.equalsIgnoreCase( bomModel.getDevModel() )) {
                devInfo = bomModel;
                break;
            }
        }
        if (devInfo == null) {
            LogHelper.log("result : " , "{\"code\":1}" , "Min_Mode");
            return "{\"code\":1}";
        }
        String result = StringBuilderUtil.startBuilder("{\"code\":0,\"data\":").append(new Gson().toJson(devInfo)).append("}").toString();
        LogHelper.log("result : " , result , "Min_Mode");
        return result;
    }

    @JavascriptInterface
    public void webBackEvent(String type) {
        if ("homepage".equals(type)) {
            OasisConstruct.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.finish();
                }
            });

        } else if ("connectpage".equals(type)) {
            OasisConstruct.runOnUiThread( () -> activity.finishCurrFragment() );
        }
    }

    @JavascriptInterface
    public void webToAppCB(final String result) {
        LogUtil.e("Min_Mode" , "result == " + result );
        FileUtil.writeLog("getH5.log", "webToAppCB result  : " + result, true );
        OasisConstruct.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // A missing appRequestId makes getString throw. The exception is swallowed at
                    // the end, so such a result is dropped silently.
                    String callbackId = jsonObject.getString("appRequestId");
                    if (callbackId.equals( "onScanDeviceFinish" )) {
                        // The message is posted sticky before the fragment opens, so the fragment
                        // still receives it when it subscribes after creation.
                        EventBus.getDefault().postSticky( new MinModeLocalShopManageMessage(result) );
                        activity.nextFragment(MinModeLocalShopManageFragment.class);
                    } else if (callbackId.equals( "downloadImg" )) {
                        downloadImage( jsonObject.getString( "message" ) );
                    } else {
                        MinModeCallback<String> callback = null;
                        // The loop does not break, so if two callbacks share an id, the last
                        // registered one is chosen.
                        for ( MinModeCallback<String> item : callbacks ) {
                            if (item.getId().equals( callbackId )) {
                                callback = item;
                            }
                        }
                        if (callback != null) {
                            // The callback is removed before it runs, so it is answered at most
                            // once. If code is absent, getInt throws after the removal and the
                            // callback gets neither call.
                            callbacks.remove( callback );
                            int code = jsonObject.getInt("code");
                            if (code == 0) {
                                // Code 0 passes the whole raw result string. Any other code passes
                                // that code and the message field to onFailure.
                                callback.onSuccess( result );
                            } else {
                                callback.onFailure( code , JsonUtil.getStringFromJSON( jsonObject , "message" ) );
                            }
                        }
                    }
                } catch (JSONException ignore) {
                }
            }
        });
    }

    /**
     * The image is saved as autonet.png in the app's external Downloads folder. An earlier file of
     * that name is deleted first, and a notification is shown on completion.
     */
    public final void downloadImage( String url ) {
        DownloadManager downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request( Uri.parse(url) );
        // 通知栏通知的显示策略
        request.setNotificationVisibility( DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // 文件名
        request.setTitle("autonet.png");
        // 文件类型
        request.setMimeType("image/png");
        // 设置下载路径
        String file = "autonet.png";
        File fileName = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), file);
        if (fileName.exists()) {
            fileName.delete();
        }
        request.setDestinationInExternalFilesDir(activity, Environment.DIRECTORY_DOWNLOADS, file);
        // 在系统下载管理界面中显示
        request.setVisibleInDownloadsUi( true );
        // 请求开启下载
        downloadManager.enqueue(request);
    }

    // 设备信息
    public final String bomInfoArrayJson( JSONArray jsonArray) {
        // The result lists the models whose BOM matches each array element case-insensitively, in
        // array order, skipping elements with no match. For example, ["A","X","B"] with A and B
        // known gives {"code":0,"data":[{A},{B}]}, and no matches give data [].
        StringBuilder devInfoArray = new StringBuilder();
        Gson gson = new Gson();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                String jsonString = jsonArray.getString( i );
                BomModelBean devInfo = null;
                for ( BomModelBean bomModel : bomModels ) {
                    if (jsonString.equalsIgnoreCase( bomModel.getBom() )) {
                        devInfo = bomModel;
                        break;
                    }
                }
                if (devInfo == null) {
                    continue;
                }
                // The comma goes in only between items. This works because the prefix is inserted
                // after the loop, so the builder holds only items while it runs.
                if (devInfoArray.length() > 0) {
                    devInfoArray.append(",");
                }
                devInfoArray.append( gson.toJson( devInfo ) );
            } catch ( JSONException ignore ) {
            }
        }
        devInfoArray.insert(0, "{\"code\":0,\"data\":[");
        devInfoArray.append("]}");
        return devInfoArray.toString();
    }

    // 设备信息
    public final String devModelInfoArrayJson( JSONArray jsonArray) {
        // This mirrors bomInfoArrayJson but matches each element against getDevModel().
        StringBuilder devInfoArray = new StringBuilder();
        Gson gson = new Gson();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                String jsonString = jsonArray.getString( i );
                BomModelBean devInfo = null;
                for ( BomModelBean bomModel : bomModels ) {
                    if (jsonString.equalsIgnoreCase( bomModel.getDevModel() )) {
                        devInfo = bomModel;
                        break;
                    }
                }
                if (devInfo == null) {
                    continue;
                }
                if (devInfoArray.length() > 0) {
                    devInfoArray.append(",");
                }
                devInfoArray.append( gson.toJson( devInfo ) );
            } catch ( JSONException ignore ) {
            }
        }
        devInfoArray.insert(0, "{\"code\":0,\"data\":[");
        devInfoArray.append("]}");
        return devInfoArray.toString();
    }
    /**
     * Register the callback before the page can answer it. Its id must equal the appRequestId the
     * page sends back to webToAppCB.
     */
    public final void addCallback( MinModeCallback<String> callback ) {
        callbacks.add( callback );
    }

    @JavascriptInterface
    public synchronized void xiaobeiOpening( String hint) {
        // The log entry and the posted message share one timestamp, so the two can be matched up.
        long timestamp = System.currentTimeMillis();
        String phoneInfo = "";
        try {
            if (activity.checkSelfPermission( Manifest.permission.READ_PHONE_STATE ) == PackageManager.PERMISSION_GRANTED) {
                phoneInfo =   "手机厂商 ： " + Build.MANUFACTURER
                            + "\n手机品牌 ： " + Build.BRAND
                            + "\n手机型号 ： " + Build.MODEL
                            + "\n手机名 ： " + Build.DEVICE
                            + "\nSDK 版本 ： " + Build.VERSION.SDK_INT
                            + "\nAndroid 版本 ： " + Build.VERSION.RELEASE + "\n";
            }
        } catch (Exception ignore) {
        }
        FileUtil.writeUncaughtException("QuickNet.log", phoneInfo + hint, true , timestamp );
        // 只有第一次调用会发送消息并关闭页面
        if (xiaobeiState >  0 ){
            return;
        } else {
            xiaobeiState= 1;
        }
        EventBus.getDefault().post( new XiaobeiOpeningMessage( timestamp , hint) );
        OasisConstruct.runOnUiThread( new Runnable() {
            @Override
            public void run() {
                if ( activity != null ) {
                    activity.finish();
                }
            }
        } );
    }
}

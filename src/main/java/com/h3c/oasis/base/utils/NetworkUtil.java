/*
 * Checks connectivity and opens system network settings screens. The public async checks wrap a
 * blocking private check in an RxJava Observable that runs on a new thread and delivers one
 * Boolean, then completion, to the given observer on the main thread. Each blocking check first
 * asks ConnectivityManager for the active network through the app-wide context, then runs the ping
 * command and judges reachability from its text output. The Wi-Fi and mobile tests only read the
 * active network type, and the settings helpers only start system screens, leaving results to the
 * caller's own result handling.
 */
package com.h3c.oasis.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.Fragment;

import com.h3c.oasis.base.app.OasisConstruct;
import com.h3c.oasis.base.rxjava.OasisObserver;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class NetworkUtil {

    private static final String TAG = "NetworkUtil";

    /**
     * 判断是否连接网络，异步方式
     */
    public static void checkNetworkIsAvailable(OasisObserver<Boolean> subscriber){
        // Calls the blocking overload with logging on; the ping can run up to its deadline, which
        // is why the work is moved off the main thread here.
        Observable.create((ObservableEmitter<Boolean> emitter) -> {
            boolean netConnected = checkNetworkIsAvailable(true);
            emitter.onNext(netConnected);
            emitter.onComplete();
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);

    }


    /**
     * 检测是否利用流量
     */
    public static boolean checkNetworkIsMobileData(Context cont){
        ConnectivityManager cm=(ConnectivityManager) cont.
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info=cm.getActiveNetworkInfo();
        // Reports only the type of the active network, not whether it is connected; with no active
        // network it returns false.
        if(info!=null && info.getType()==ConnectivityManager.TYPE_MOBILE){
            return true;
        }else{
            return false;
        }
    }


    /**
     * 检测是否利用wifi
     */
    public static boolean checkNetworkIsWiFi(Context cont){
        ConnectivityManager cm=(ConnectivityManager) cont.
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info=cm.getActiveNetworkInfo();

        if(info!=null && info.getType()==ConnectivityManager.TYPE_WIFI){
            return true;
        }else{
            return false;
        }
    }


    /**
     * 根据 URL 判断网络是否可达，异步方式
     *
     * @param testURL //不用http://前缀，如www.baidu.com
     */
    public static void checkUrlIsAvailable(OasisObserver<Boolean> subscriber, String testURL){
        // Same threading as the connectivity check: ping on a new thread, result delivered on the
        // main thread.
        Observable.create((ObservableEmitter<Boolean> emitter) -> {
            boolean connect = checkUrlIsAvailable(testURL);
            emitter.onNext(connect);
            emitter.onComplete();
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);

    }


    /**
     * 开启流量设置界面
     */
    public static void nextMobileDataSettings(Activity act, int requestCode){
        Intent intent=new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS);
        // The requestCode comes back to this activity's onActivityResult when the settings screen
        // closes.
        act.startActivityForResult(intent, requestCode);
    }


    /**
     * 开启WIFI设置界面
     */
    public static void nextWiFiSettings(Activity act, int requestCode){
        Intent intent=new Intent(Settings.ACTION_WIFI_SETTINGS);
        act.startActivityForResult(intent, requestCode);
    }

    /**
     * 开启流量设置界面
     */
    public static void nextMobileDataSettings(Fragment fragment, int requestCode){
        Intent intent=new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS);
        fragment.startActivityForResult(intent, requestCode);
    }


    /**
     * 开启WIFI设置界面
     */
    public static void nextWiFiSettings(Fragment fragment, int requestCode){
        Intent intent=new Intent(Settings.ACTION_WIFI_SETTINGS);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * 开启WIFI设置界面
     */
    public static void nextWiFiSettings(ActivityResultLauncher<Intent> launcher){
        Intent intent=new Intent(Settings.ACTION_WIFI_SETTINGS);
        // With a launcher the result goes to the callback registered with that launcher instead of
        // to a request code.
        launcher.launch(intent);
    }

    /**
     * 判断是否连接网络，异步方式
     *
     * @param isLog      是否输出网络请求结果
     */
    public static void checkNetworkIsAvailable(OasisObserver<Boolean> subscriber, boolean isLog){
        Observable.create((ObservableEmitter<Boolean> emitter) -> {
            boolean netConnected = checkNetworkIsAvailable(isLog);
            emitter.onNext(netConnected);
            emitter.onComplete();
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);

    }

    /**
     * 根据 URL 判断网络是否可达，同步方式，只判断URL的域名
     *
     * @param netAddress //根据  URL 判断网络是否可达，同步方式
     */
    private static boolean checkUrlIsAvailable(String netAddress){
        ConnectivityManager cm=(ConnectivityManager) OasisConstruct.getContext().
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info=cm.getActiveNetworkInfo();
        // Without an active, available network the ping is skipped and false is returned at once.
        if(info==null || !info.isAvailable()){
            return false;
        }
        String line;
        StringBuilder builder;
        Process p=null;
        BufferedReader in=null;
        try{
            // The address is appended as the ping host, so it must be a bare host name without a
            // scheme; -c 3 sends three packets and -w 2 caps the run at two seconds.
            p=Runtime.getRuntime().exec("ping -c 3 -w 2 "+netAddress);
            in=new BufferedReader(new InputStreamReader(p.getInputStream()));
            builder=new StringBuilder();
            // Lines are joined with no separator; the later test only searches for a phrase that
            // sits within one line.
            while((line=in.readLine())!=null){
                builder.append(line);
            }
            String result=builder.toString();
            LogUtil.e(TAG, result);
            // Empty output or total packet loss means unreachable; any partial reply, such as one
            // of three packets answered, counts as reachable.
            if(TextUtils.isEmpty(result) || result.contains("100% packet loss")){
                return false;
            }else{
                return true;
            }
        }catch(Exception e){
            e.printStackTrace();
            return false;
        }finally{
            closeQuietly(in, p);
        }
    }

    private static void closeQuietly(BufferedReader in, Process p){
        if(in!=null){
            try{
                in.close();
            }catch(Exception ignored){
            }
        }
        if(p!=null){
            p.destroy();
        }
    }

    /**
     * 判断是否连接网络，同步方式
     *
     * @param isLog 是否输出网络请求结果
     */
    private static boolean checkNetworkIsAvailable(boolean isLog){
        ConnectivityManager cm=(ConnectivityManager) OasisConstruct.getContext().
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info=cm.getActiveNetworkInfo();
        if(info==null || !info.isAvailable()){
            return false;
        }
        String line;
        StringBuilder builder;
        Process p=null;
        BufferedReader in=null;
        try{
            // Same flow as the URL check but against a fixed host (the system property
            // "network.check.host" points it elsewhere); the output is logged only when isLog is set.
            p=Runtime.getRuntime().exec("ping -c 3 -w 2 "+System.getProperty("network.check.host", "baidu.com"));
            in=new BufferedReader(new InputStreamReader(p.getInputStream()));
            builder=new StringBuilder();
            while((line=in.readLine())!=null){
                builder.append(line);
            }
            String result=builder.toString();
            if(isLog){
                LogUtil.e(TAG, result);
            }
            if(TextUtils.isEmpty(result) || result.contains("100% packet loss")){
                return false;
            }else{
                return true;
            }
        }catch(Exception e){
            e.printStackTrace();
            return false;
        }finally{
            closeQuietly(in, p);
        }
    }

}

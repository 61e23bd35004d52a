/*
 * Helpers for the login flow: detect an expired session from an HTML response body, read the first
 * attribute of the first form tag in an HTML page, extract the CASTGC value from cookie header
 * strings, and open the login screen. The screen helpers build an Intent for an activity class
 * looked up by name at runtime and name the fragment to show through an extra.
 */
package com.h3c.oasis.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.h3c.oasis.base.R;
import com.h3c.oasis.base.app.AppConfig;
import com.h3c.oasis.base.common.CommonConstants;

import java.io.StringReader;
import java.util.List;

import okhttp3.Request;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 登录帮助类
 */
public class OasisLoginUtil {

    /**
     * 检测返回的请求头， cookie 是否已失效
     */
    public static boolean checkCookieIsInvalid(String respBody, Request request){
        boolean invalid=false;

        // A response carrying an HTML document instead of the expected data is taken as a sign the
        // session cookie expired; respBody must be non-null. The path is logged to show which
        // request hit it.
        if(respBody.contains("<!DOCTYPE html>") && respBody.contains("<html")){
            invalid=true;
            String url=request.url().encodedPath();
            if(!TextUtils.isEmpty(url)){
                LogUtil.e(url);
            }
        }
        return invalid;
    }


    /**
     * 获取 form 标签的 action 属性的值
     *
     * @param svcServerRespBody : 最后获取到的 html 字符串内容
     */
    public static String getCastGCInForm(String svcServerRespBody){
        String actionUrl="";
        //把 ”<html>“ 字符开始的内容截取出来
        if(svcServerRespBody.toLowerCase().contains("<html>")){
            int index=svcServerRespBody.toLowerCase().indexOf("<html>");
            svcServerRespBody=svcServerRespBody.substring(index);
        }

        StringReader stringReader=null;
        try{
            XmlPullParserFactory factory=XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser xmlPullParser=factory.newPullParser();
            stringReader=new StringReader(svcServerRespBody);
            xmlPullParser.setInput(stringReader);
            int eventType=xmlPullParser.getEventType();
            // Iterate events until the first form tag is found
            while(eventType!=XmlPullParser.END_DOCUMENT){
                switch(eventType){
                    case XmlPullParser.START_TAG:
                        if("form".equals(xmlPullParser.getName())){
                            // Takes the form's first attribute by position, so the result is the
                            // action only when action is written first in the tag.
                            actionUrl=xmlPullParser.getAttributeValue(0);
                            return actionUrl;
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                }
                eventType=xmlPullParser.next();
            }
        }catch(Exception e){
            e.printStackTrace();
        }finally{
            StreamUtil.closeStream(stringReader);
        }
        return actionUrl;
    }

    /**
     * 打开登录界面(TGC信息)
     */
    public static void openLoginFragment(Activity act){
        // The activity class is resolved from its name at runtime; the extra, keyed by a string
        // resource, names the login fragment to load.
        Intent intent=new Intent(act, CommonConstants.getClassByName("com.h3c.oasis.other.activity.impl.OtherStacksActivity"));
        intent.putExtra(act.getString(R.string.param_fragment_name), AppConfig.LOGIN_FRGMT_NAME);
        act.startActivity(intent);
    }

    /**
     * 打开登录界面(TGC信息)
     */
    public static void openLoginFragmentNewTask(Context cont){
        Intent intent=new Intent(cont, CommonConstants.getClassByName("com.h3c.oasis.other.activity.impl.OtherStacksActivity"));
        intent.putExtra(cont.getString(R.string.param_fragment_name), AppConfig.LOGIN_FRGMT_NAME);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        cont.startActivity(intent);
    }


    /**
     * 从 cookie 列表中获取 CASTGC 的值
     */
    public static String getCastGCInCookie(List<String> cookieHeaderList){
        String castGC="";
        for(int i=0;i<cookieHeaderList.size();i++){
            String cookie=cookieHeaderList.get(i);
            // Example: "CASTGC=abc123; Path=/cas" gives substring(7, 13) = "abc123"; without a
            // semicolon the value runs to the end. Only the first matching entry is used, and no
            // match gives "".
            if(cookie.contains("CASTGC=")){
                // cookie 以 "CASTGC=" 开头，值从其后开始
                int startIndex="CASTGC=".length();
                int endIndex;
                if(cookie.contains(";")){
                    endIndex=cookie.indexOf(";");
                }else{
                    endIndex=cookie.length();
                }
                castGC=cookie.substring(startIndex, endIndex);
                break;
            }
        }
        return castGC;
    }
}

/*
 * Shared app helpers: spotting permission-denied messages, normalizing the server base URL,
 * building and starting the main-activity Intent from alternating key/value arguments, adjusting
 * error text, and loading drawables. Both main-activity starters go through getMainActivityIntent,
 * which resolves the activity class by name and copies the supported value types into extras.
 */
package com.h3c.oasis.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import com.h3c.oasis.base.R;
import com.h3c.oasis.base.app.AppConfig;
import com.h3c.oasis.base.app.OasisConstruct;
import com.h3c.oasis.base.common.CommonConstants;

import org.json.JSONObject;

public class OasisUtil {

    /**
     * 判断是否为没有访问权限的提示信息
     * @return 为true时，是没有访问权限
     */
    public static boolean checkNotHasPermission(Context cont, String respMsg){
        if(TextUtils.isEmpty(respMsg)){
            return false;
        }

        // The English text is matched against the lower-cased message, so it only hits when that
        // resource string has no upper-case letters.
        return (respMsg.contains(cont.getString(R.string.oasis_no_write_permission))
                || respMsg.contains(cont.getString(R.string.oasis_no_read_permission))
                || respMsg.toLowerCase().contains(cont.getString(R.string.oasis_no_write_permission_en)));
    }

    /***************************
     -------------URL 处理---------------------
     ****************************************/

    /**
     * 获取基本的URL地址，如果缺少端口，则加上端口
     */
    public static String getBaseUrlAndPort(){
        String baseUrl=CommonConstants.getBaseUrl();
        if(!baseUrl.matches("^https://.+:\\d*")){
            baseUrl+=":443";
        }
        return baseUrl;
    }

    /**
     * 回到主界面
     *
     * @param datas //键值交替传入，值可为字符串、Bundle、Parcelable、逻辑、数字
     */
    public static void restartMainActivity(Activity act, Object... datas){
        Intent intent=getMainActivityIntent(act, datas);
        act.startActivity(intent);
    }

    /**
     * 主界面信息
     *
     * @param datas //键值交替传入，值可为字符串、Bundle、Parcelable、逻辑、数字
     */
    public static Intent getMainActivityIntent(Context cont, Object... datas){
        Class cls=CommonConstants.getClassByName(AppConfig.MAIN_ACT_NAME);
        final Intent intent=new Intent(cont, cls);
        // Null, fewer than two, or an odd count of arguments gives a plain Intent with no extras
        // at all.
        if(datas==null || datas.length<2 || datas.length%2!=0){
            return intent;
        }
        for(int i=0;i<datas.length-1;i=i+2){
            // Keys must be Strings or the cast throws; e.g. ("id", 5, "ok", true) puts int 5 under
            // "id" and boolean true under "ok".
            String name=(String) datas[i];
            Object data=datas[i+1];

            if(data instanceof String){
                intent.putExtra(name, (String) data);
            }else if(data instanceof Bundle){
                intent.putExtra(name, (Bundle) data);
            }else if(data instanceof Parcelable){
                intent.putExtra(name, (Parcelable) data);
            }else if(data!=null){
                // Boxed numbers and booleans are told apart by simple class name; any other type,
                // such as Short, is skipped without error.
                String dataType=data.getClass().getSimpleName();
                switch(dataType){
                    case "Integer":
                        intent.putExtra(name, ((Integer) data).intValue());
                        break;
                    case "Long":
                        intent.putExtra(name, ((Long) data).longValue());
                        break;
                    case "Float":
                        intent.putExtra(name, ((Float) data).floatValue());
                        break;
                    case "Boolean":
                        intent.putExtra(name, ((Boolean) data).booleanValue());
                        break;
                    case "Double":
                        intent.putExtra(name, ((Double) data).doubleValue());
                        break;
                    default:
                        break;
                }
            }
        }
        return intent;
    }

    /**
     * 以新任务的方式回到主界面
     *
     * @param datas //键值交替传入，值可为字符串、Bundle、Parcelable、逻辑、数字
     */
    public static void restartMainActivityNewTask(Context cont, Object... datas){
        Intent intent=getMainActivityIntent(cont, datas);
        // Needed when starting from a non-Activity context, which has no task of its own to join.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        cont.startActivity(intent);
    }


    /**
     * 处理需要特殊处理的请求错误信息，例如：有些错误信息需要换成其他文字
     */
    public static String specialDealReqMessage(String reqMsg,int resId){
        if(TextUtils.isEmpty(reqMsg)){
            reqMsg=OasisConstruct.getContext().getString(resId);
        }else{
            // Only in the XB variant, every occurrence of one fixed word is replaced by another;
            // empty input instead takes the text of the given string resource.
            if(CommonConstants.isXBApp()){
                reqMsg=reqMsg.contains("场所")?reqMsg.replace("场所","项目"):reqMsg;
            }
        }
        return reqMsg;
    }

    /**
     * 获取失败的信息，有别于正常信息显示
     */
    public static String getFailureMessage(JSONObject resultJson, String failureMsg){
        String resultDetail=JsonUtil.getStringFromJSON(resultJson, "data");
        if(TextUtils.isEmpty(resultDetail)){
            return failureMsg;
        }

        // E.g. "Save failed" with data "timeout" gives "Save failed(timeout)"; an empty or missing
        // data field returns the message unchanged.
        return failureMsg+"("+resultDetail+")";
    }

    /**
     * 获取 drawable
     */
    public static Drawable getDrawable(Context cont, int drawableId){
        // The null theme means theme attributes inside the drawable are not resolved.
        Drawable drawable=cont.getResources().getDrawable(drawableId,null);
        return drawable;
    }
}

/*
 * Bridges the time-zone screens to the backend and to a bundled asset. getTimeZoneOfShop builds a
 * GET URL from the current user, the shop id and a locale of en or cn, then maps the response's
 * data object into one TimeZoneBean. initTimeZoneList reads the asset on a new thread, picks the
 * en or cn array, converts each entry, sorts the list and hands it to the callback.
 * reqCfgTimeZoneOfShop sends a PUT with the request body to the same URL resource. Its failure
 * text comes from TimeZoneConfigCallback through getLocalizedString.
 */
package fenbevel.region_code;

import android.text.TextUtils;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.FileUtil;
import com.h3c.oasis.base.utils.OkHttpUtil;
import com.h3c.oasis.base.utils.PinYinUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.region_code.bean.ReqCfgTimeZone;
import com.h3c.oasis.other.activity.fragment.region_code.bean.TimeZoneBean;
import com.h3c.oasis.other.model.region_code.ITimeZoneModel;

import fenbevel.devicemonitor2.ReqUrlBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TimeZoneModel extends BaseListModel implements ITimeZoneModel
{
    @Override
    public void getTimeZoneOfShop( long id, OasisCallback<TimeZoneBean> callback )
    {
        // The query is built in a fixed order: user name, then shop, then locale. For shop id 42
        // in a Chinese build, the appended part reads user_name=<current user>&shop=42&locale=cn.
        StringBuilder reqUrlBuilder = new StringBuilder();

        ReqUrlBuilder.appendUrl( R.string.url_get_timezone, reqUrlBuilder, "?user_name=" )
            .append( UserManager.getUserName() ).append( "&" ).append( "shop=" ).append( id )
            .append( "&" ).append( "locale=" );

        //英文或OEM版本请求英文，否则请求中文
        reqUrlBuilder
            .append( CommonConstants.isEnOrOEM() ? "en" : "cn" );
        //发起请求
        getRequestCall( reqUrlBuilder.toString(), getCookie() )
            .enqueue( new CodeJsonCallback<TimeZoneBean>( callback,
                                                          R.string.oasis_request_failure )
            {
                @Override
                public void onResponseSuccess( JSONObject jsonObject )
                    throws JSONException
                {
                    // The server's timezone field becomes the bean's zone and its name field
                    // becomes the bean's value; text and pinyin stay unset. A missing data object
                    // or field throws JSONException out of this method before onSuccess is
                    // reached.
                    JSONObject json = jsonObject.getJSONObject( "data" );
                    TimeZoneBean bean = new TimeZoneBean();
                    bean.setZone( json.getString( "timezone" ) );
                    bean.setValue( json.getString( "name" ) );

                    callback.onSuccess( bean );
                }
            } );
    }

    // 供配置回调获取字符串资源
    public static String getLocalizedString( TimeZoneModel model, int id )
    {
        // TimeZoneConfigCallback is a separate class, so it reads localized strings through this
        // static pass-through to the given model instance.
        return model.getString( id );
    }

    @Override
    public void initTimeZoneList( OasisCallback<List<TimeZoneBean>> callback )
    {
        // Reading and parsing the asset run on a fresh thread, so onSuccess and onFailure are both
        // called from that worker thread, not from the caller's thread. An empty asset ends at the
        // init-failure message.
        new Thread( () -> {
            final String json = FileUtil.readAssetsFile( "oasis_time_zone.txt" );
            if( TextUtils.isEmpty( json ) )
            {
                callback.onFailure( getString( R.string.oasis_init_failure ) );
                return;
            }

            try
            {
                JSONObject object = new JSONObject( json );
                String langTag =
                    CommonConstants.isEnOrOEM() ? "en" : "cn";
                // The asset is one JSON object keyed by language, and the en or cn key is chosen
                // to match the build. A missing key throws and lands in the catch below.
                JSONArray timeZoneListArr = object.getJSONArray( langTag );

                List<TimeZoneBean> list = new ArrayList<>();
                for( int i = 0; i < timeZoneListArr.length(); i++ )
                {
                    JSONObject json2 = timeZoneListArr.getJSONObject( i );
                    TimeZoneBean bean = new TimeZoneBean();
                    bean.setZone( json2.getString( "zone" ) );
                    bean.setValue( json2.getString( "value" ) );
                    String text = json2.getString( "text" );
                    bean.setText( text );

                    //中文环境下生成拼音用于排序
                    if( !TextUtils.isEmpty( text ) && !CommonConstants.isEnOrOEM() )
                    {
                        // Only Chinese builds fill the pinyin field, and only for non-empty text,
                        // so in English builds every entry's pinyin stays unset.
                        String pinyin = PinYinUtil.getPinYin( text );
                        bean.setAppPinYin( pinyin );
                    }
                    list.add( bean );
                }


                //英文环境按文本排序，中文环境按拼音排序，空值排在前面
                list.sort( ( bean1, bean2 ) -> {
                    // English builds compare display text and Chinese builds compare the pinyin
                    // built above. Both use String.compareTo, which orders by UTF-16 code units,
                    // so uppercase letters sort before lowercase. An entry whose compared string
                    // is empty is placed ahead of a non-empty entry.
                    String text1;
                    String text2;
                    if( CommonConstants.isEnOrOEM() )
                    {
                        text1 = bean1.getText();
                        text2 = bean2.getText();
                    }
                    else
                    {
                        text1 = bean1.getAppPinYin();
                        text2 = bean2.getAppPinYin();
                    }
                    if( TextUtils.isEmpty( text1 ) )
                    {
                        return TextUtils.isEmpty( text2 ) ? 0 : -1;
                    }
                    if( TextUtils.isEmpty( text2 ) )
                    {
                        return 1;
                    }
                    return text1.compareTo( text2 );
                } );

                callback.onSuccess( list );
            }
            catch( Exception e )
            {
                // Any error, such as an entry missing zone, value or text, discards the whole
                // list. It reports the same init-failure message as an empty asset.
                callback.onFailure( getString( R.string.oasis_init_failure ) );
            }
        } ).start();
    }

    @Override
    public void reqCfgTimeZoneOfShop( ReqCfgTimeZone req, OasisCallback<Object> callback )
    {
        // Unlike the GET above, this URL carries no query string. The body is built from req and
        // sent as a PUT, and on failure TimeZoneConfigCallback supplies the config-failure text.
        getRequestCall( OkHttpUtil.createPutRequest( CommonConstants.getReqUrl( R.string.url_get_timezone ),
                                                     getCookie(), req ) )
            .enqueue( new TimeZoneConfigCallback( TimeZoneModel.this, callback,
                                                  R.string.oasis_config_failure ) );
    }
}

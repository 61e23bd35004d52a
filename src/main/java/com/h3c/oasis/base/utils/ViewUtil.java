/*
 * Static helpers for an Android UI layer: they build views in code and set their layout params,
 * style TextView and RadioButton widgets, configure WebView instances and their cookies, load
 * images with Glide, and show EditDialog and NoticeDialog popups. The WebView helpers form one
 * path. initWebView or initITWebView attach a view and apply setWebView, webViewLoadUrl installs
 * cookies through setWebViewCookie before each load, and destroyWebView tears the view down and
 * then refills the cookie store through removeWebViewCookie and setWebViewOasisCookie. Every
 * cookie helper acts on the process-wide CookieManager singleton, so a call made for one screen
 * affects every WebView. The only mutable state is the last accepted click time that
 * isClickIllegal keeps.
 */
package com.h3c.oasis.base.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.h3c.oasis.base.R;
import com.h3c.oasis.base.app.OasisConstruct;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.ui.EditDialog;
import com.h3c.oasis.base.ui.EditDialog.PositiveButtonListener;
import com.h3c.oasis.base.ui.NoticeDialog;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * <p>ViewUtil</p>
 * <p>view工具类</p>
 */
public class ViewUtil {

    /**
     * Epoch milliseconds of the last click that isClickIllegal let through. It starts at 0, so the
     * first click is accepted, and it is shared by every caller in the process.
     */
    private static long preClickTime = 0;

    /**
     * Private constructor, because the class holds only static helpers.
     */
    private ViewUtil() {
    }

    /**
     * 点击太快（两次点击间隔不超过300ms）时返回true
     */
    public static boolean isClickIllegal() {

        // Debounce check. With preClickTime at 1,000, a click at 1,200 gives diff 200, which is at
        // most 300, so it is rejected and preClickTime is not touched. A click at 1,350 gives diff
        // 350, so it is accepted and preClickTime moves to 1,350. Rejected clicks never move the
        // window, so a burst is measured from the last accepted click, not the previous tap. The
        // bound is inclusive: a click exactly 300 ms later is still rejected.
        long currentTime = System.currentTimeMillis();

        long diff = currentTime - preClickTime;
        if (diff <= 300) {
            return true;
        } else {
            preClickTime = currentTime;
            return false;
        }
    }

    /**
     * 根据类型，gravity，宽高margin布局，创建控件
     *
     * @param context      上下文
     * @param type         控件类型
     * @param parentLayout 控件所属根布局
     * @param sizes        控件宽高数组
     * @param margins      控件四个外边距
     * @param gravity      控件gravity
     * @param <T>          控件类型
     * @return 创建后的控件
     */
    public static <T extends View> T createView(Context context, Class<T> type, LinearLayout parentLayout,
            int[] sizes, int[] margins, int gravity) {

        // Reflection needs a public constructor that takes only a Context, since getConstructor
        // finds nothing else. A view class without one ends in the catch, and null is returned.
        T view = null;
        try {
            view = type.getConstructor(Context.class).newInstance(context);
            // The view is added before its params are read because addView assigns the parent's
            // default LinearLayout.LayoutParams, and a fresh view's getLayoutParams would be null.
            // If the view already has a parent, addView throws and the created but unattached view
            // is returned.
            parentLayout.addView(view);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
            // sizes must hold width then height, as pixels or the MATCH_PARENT/WRAP_CONTENT
            // constants. margins must hold left, top, right, bottom. A shorter array throws inside
            // the try, which leaves the view attached with only some of its params written. The
            // fields are edited on the object the view already holds, so no setLayoutParams call
            // follows.
            params.width = sizes[0];
            params.height = sizes[1];
            params.leftMargin = margins[0];
            params.topMargin = margins[1];
            params.rightMargin = margins[2];
            params.bottomMargin = margins[3];
            params.gravity = gravity;
        } catch (Exception e) {
            // Any failure, whether from reflection or from short arrays, is only printed. Callers
            // must check the result for null.
            e.printStackTrace();
        }
        return view;
    }

    /**
     * 根据类型，gravity，宽高margin布局，创建控件
     *
     * @param context      上下文
     * @param type         控件类型
     * @param parentLayout 控件所属根布局
     * @param sizes        控件宽高数组
     * @param margins      控件四个外边距
     * @param gravity      控件gravity
     * @param <T>          控件类型
     * @return 创建后的控件
     */
    public static <T extends View> T createView(Context context, Class<T> type, FrameLayout parentLayout,
            int[] sizes, int[] margins, int gravity) {

        // FrameLayout version of the same flow: build through the public Context constructor,
        // attach so FrameLayout.LayoutParams are generated, then edit size, margins and gravity in
        // place.
        T view = null;
        try {
            view = type.getConstructor(Context.class).newInstance(context);
            parentLayout.addView(view);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
            params.width = sizes[0];
            params.height = sizes[1];
            params.leftMargin = margins[0];
            params.topMargin = margins[1];
            params.rightMargin = margins[2];
            params.bottomMargin = margins[3];
            params.gravity = gravity;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * 创建RadioButton
     *
     * @param context      上下文
     * @param parentLayout 控件所属根布局
     * @param sizes        控件宽高数组
     * @return 创建后的RadioButton
     */
    public static RadioButton createRadioButton(Context context, RadioGroup parentLayout, int[] sizes) {

        // Unlike createView, this has no try/catch, so a short sizes array or an addView failure
        // goes up to the caller. The cast relies on RadioGroup.addView supplying
        // RadioGroup.LayoutParams.
        RadioButton radioButton = new RadioButton(context);
        parentLayout.addView(radioButton);
        RadioGroup.LayoutParams params = (RadioGroup.LayoutParams) radioButton.getLayoutParams();
        params.width = sizes[0];
        params.height = sizes[1];
        return radioButton;
    }

    /**
     * 根据类型，gravity，宽高布局，创建控件
     *
     * @param context      上下文
     * @param type         控件类型
     * @param parentLayout 控件所属根布局
     * @param sizes        控件宽高数组
     * @param gravity      控件gravity
     * @param <T>          控件类型
     * @return 创建后的控件
     */
    public static <T extends View> T createView(Context context, Class<T> type, FrameLayout parentLayout, int[] sizes,
            int gravity) {

        // Same as the FrameLayout overload above but without margins. Only sizes[0], sizes[1] and
        // gravity are written, and the margins keep the defaults that addView assigned.
        T view = null;
        try {
            view = type.getConstructor(Context.class).newInstance(context);
            parentLayout.addView(view);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
            params.width = sizes[0];
            params.height = sizes[1];
            params.gravity = gravity;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * 根据类型，gravity，宽高布局，创建控件
     *
     * @param context      上下文
     * @param type         控件类型
     * @param parentLayout 控件所属根布局
     * @param sizes        控件宽高数组
     * @param gravity      控件gravity
     * @param <T>          控件类型
     * @return 创建后的控件
     */
    public static <T extends View> T createView(Context context, Class<T> type, LinearLayout parentLayout, int[] sizes,
            int gravity) {

        // LinearLayout counterpart. Here gravity is the child's layout gravity inside the
        // LinearLayout, written with width and height onto the params that addView generated.
        T view = null;
        try {
            view = type.getConstructor(Context.class).newInstance(context);
            parentLayout.addView(view);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
            params.width = sizes[0];
            params.height = sizes[1];
            params.gravity = gravity;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * 根据类型，宽高布局，创建控件
     *
     * @param context      上下文
     * @param type         控件类型
     * @param parentLayout 控件所属根布局
     * @param sizes        控件宽高数组
     * @param <T>          控件类型
     * @return 创建后的控件
     */
    public static <T extends View> T createView(Context context, Class<T> type, ViewGroup parentLayout, int[] sizes) {

        // Works with any ViewGroup because only the base width and height fields are set and no
        // cast is needed. This is the only overload that takes sizes alone, so every parent type
        // lands here when no margins or gravity are passed.
        T view = null;
        try {
            view = type.getConstructor(Context.class).newInstance(context);
            parentLayout.addView(view);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.width = sizes[0];
            params.height = sizes[1];
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * 根据类型，宽高margin布局，创建控件
     *
     * @param context      上下文
     * @param type         控件类型
     * @param parentLayout 控件所属根布局
     * @param sizes        控件宽高数组
     * @param margins      控件四个外边距
     * @param <T>          控件类型
     * @return 创建后的控件
     */
    public static <T extends View> T createView(Context context, Class<T> type, FrameLayout parentLayout, int[] sizes,
            int[] margins) {

        // Size and margins on FrameLayout.LayoutParams. Gravity stays at the default that addView
        // gave.
        T view = null;
        try {
            view = type.getConstructor(Context.class).newInstance(context);
            parentLayout.addView(view);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
            params.width = sizes[0];
            params.height = sizes[1];
            params.leftMargin = margins[0];
            params.topMargin = margins[1];
            params.rightMargin = margins[2];
            params.bottomMargin = margins[3];
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * 根据类型，宽高margin布局，创建控件
     *
     * @param context      上下文
     * @param type         控件类型
     * @param parentLayout 控件所属根布局
     * @param sizes        控件宽高数组
     * @param margins      控件四个外边距
     * @param <T>          控件类型
     * @return 创建后的控件
     */
    public static <T extends View> T createView(Context context, Class<T> type, LinearLayout parentLayout, int[] sizes,
            int[] margins) {

        // LinearLayout version of size plus margins. The margins are read in the order left, top,
        // right, bottom.
        T view = null;
        try {
            view = type.getConstructor(Context.class).newInstance(context);
            parentLayout.addView(view);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
            params.width = sizes[0];
            params.height = sizes[1];
            params.leftMargin = margins[0];
            params.topMargin = margins[1];
            params.rightMargin = margins[2];
            params.bottomMargin = margins[3];

        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * 销毁清空WebView
     */
    public static void destroyWebView(WebView webView) {

        // The teardown order matters. The bridge named "oasisAppObj" is removed first. about:blank
        // then replaces the current page before history is cleared. Finally the view is detached
        // from its parent before destroy, because a WebView is meant to be destroyed only after it
        // leaves the view hierarchy. A null webView skips all of this but still resets the
        // cookies.
        try {
            if (webView != null) {
                webView.removeJavascriptInterface("oasisAppObj");
                webView.loadUrl("about:blank");
                webView.clearHistory();
                ViewGroup vg = (ViewGroup) webView.getParent();
                if (vg != null) {
                    vg.removeView(webView);
                }
                webView.destroy();
            }
            // The shared cookie store is wiped and then refilled from UserManager.getCookie(), so
            // other WebViews get that cookie set back after this one is gone. Both calls run
            // inside the try, so a failure is only printed.
            removeWebViewCookie();
            setWebViewOasisCookie(UserManager.getCookie());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取默认图片
     */
    public static int getDefaultImgRes() {

        // Returns the English placeholder image when CommonConstants.isEnglishVersion() is true,
        // and the default one otherwise.
        int res = R.mipmap.default_article_image_2;
        if (CommonConstants.isEnglishVersion()) {
            res = R.mipmap.default_article_image_2_en;
        }
        return res;
    }

    /**
     * 使用Glide异步加载图片
     *
     * @param context 上下文
     * @param imgView 待显示的view
     * @param imgUrl  图片地址
     * @param resId   图片资源id
     */
    public static void glideLoadImage(Context context, ImageView imgView, String imgUrl, int resId) {

        RequestBuilder<Drawable> requestBuilder;
        // Glide.with(context) ties the request to that context's lifecycle, and the load runs
        // asynchronously. The same resId is shown while loading, on error, and as the fallback
        // that Glide uses when imgUrl is null.
        requestBuilder = Glide.with(context).load(imgUrl);

        requestBuilder.error(resId).placeholder(resId).fallback(resId).into(imgView);
    }

    /**
     * 初始化WebView并放入布局（启用缓存）
     *
     * @param webViewLayout 放置WebView的布局
     */
    public static void initITWebView(FrameLayout webViewLayout, WebView webView, WebViewClient webViewClient) {

        // Configures a caller-supplied WebView with caching on, through setWebView with true;
        // otherwise it matches the three-argument initWebView. The bridge name is removed first so
        // no earlier registration stays. The -1, -1 params are MATCH_PARENT for both sides, and
        // addView throws if webView already has a parent. A null webViewLayout leaves the view
        // configured but not attached, and a null webViewClient keeps whatever client it had.
        webView.removeJavascriptInterface("oasisAppObj");
        if (webViewLayout != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
            webViewLayout.addView(webView);
            webView.setLayoutParams(params);
        }
        if (webViewClient != null) {
            webView.setWebViewClient(webViewClient);
        }
        setWebView(webView, true);
    }

    /**
     * 初始化指示器小圆点
     *
     * @param context         上下文
     * @param imgLIst         图片集合
     * @param indicaterLayout 指示器布局
     * @param count           数量
     * @param indexCurr       当前显示位置
     */
    public static void initIndicatorView(Context context, List<View> imgLIst, LinearLayout indicaterLayout, int count,
            int indexCurr) {

        // Brings the dot list to exactly count entries and keeps imgLIst in the same order as the
        // dots in indicaterLayout. Example: with 2 dots and count 5, dots for i = 2, 3 and 4 are
        // added. Each is a square of R.dimen.x10 pixels with a left margin of the same size; only
        // a dot created at index 0 has no margin.
        int imgSize = imgLIst.size();
        if (imgSize < count) {
            int width = context.getResources().getDimensionPixelSize(R.dimen.x10);
            for (int i = imgSize; i < count; i++) {
                View imgView = new View(context);
                indicaterLayout.addView(imgView);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imgView.getLayoutParams();
                params.width = width;
                params.height = width;
                if (i > 0) {
                    params.leftMargin = width;
                }
                imgView.setLayoutParams(params);
                imgView.setBackgroundResource(R.drawable.circle_bg_d7d7d7);
                imgLIst.add(imgView);
            }
        } else if (imgSize > count) {
            // The index stays at count because each remove shifts the next dot down and the loop
            // re-reads size. With 5 dots and count 3, the dots at index 3 and 4 go in two passes,
            // from both the list and the layout.
            for (int i = count; i < imgLIst.size(); ) {
                View imgView = imgLIst.remove(i);
                indicaterLayout.removeView(imgView);
            }
        }
        // Only the first dot gets the wider x30 highlight, and only when indexCurr is zero or
        // less; a positive indexCurr changes no dot here. The count > 0 check keeps get(0) from
        // running on an empty list.
        if (indexCurr <= 0 && count > 0) {
            View imgView = imgLIst.get(0);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imgView.getLayoutParams();
            params.width = context.getResources().getDimensionPixelSize(R.dimen.x30);
            imgView.setLayoutParams(params);
            imgView.setBackgroundResource(R.drawable.rounded_rectangle_bg_5b7ef7);
        }
    }

    /**
     * 创建WebView并放入布局（不使用缓存）
     *
     * @param webViewLayout 放置WebView的布局
     */
    public static WebView initWebView(Context context, FrameLayout webViewLayout, WebViewClient webViewClient) {

        // Builds a new WebView from context instead of taking one, then follows the same
        // attach-and-configure steps with caching off. The caller owns the returned view and can
        // release it through destroyWebView.
        WebView webView = new WebView(context);
        webView.removeJavascriptInterface("oasisAppObj");
        if (webViewLayout != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
            webViewLayout.addView(webView);
            webView.setLayoutParams(params);
        }
        if (webViewClient != null) {
            webView.setWebViewClient(webViewClient);
        }
        setWebView(webView, false);
        return webView;
    }

    /**
     * 初始化WebView并放入布局（不使用缓存）
     *
     * @param webViewLayout 放置WebView的布局
     */
    public static void initWebView(FrameLayout webViewLayout, WebView webView, WebViewClient webViewClient) {

        // Same as initITWebView except that setWebView gets false, so LOAD_NO_CACHE is used and
        // database storage is off.
        webView.removeJavascriptInterface("oasisAppObj");
        if (webViewLayout != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
            webViewLayout.addView(webView);
            webView.setLayoutParams(params);
        }
        if (webViewClient != null) {
            webView.setWebViewClient(webViewClient);
        }
        setWebView(webView, false);
    }

    /**
     * 移除cookie
     */
    public static void removeWebViewCookie() {

        // Cookies are accepted first so the store stays usable afterwards. Both removals run
        // asynchronously with callbacks that ignore the result, and flush then writes the store to
        // persistent storage.
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);// 是否允许cookie
        cookieManager.removeSessionCookies(value -> {});
        cookieManager.removeAllCookies(value -> {});
        cookieManager.flush(); // 同步到本地
    }

    /**
     * 设置EditText提示文字大小
     *
     * @param tv      EditText控件
     * @param hint    文字提示内容
     * @param tvswize 提示文字大小（px）
     */
    public static void setEditTextHint(TextView tv, String hint, int tvswize) {

        // The span covers the whole hint, from 0 to its length, and the false flag makes the size
        // raw pixels rather than dip. Only the hint is resized; typed text keeps the view's own
        // size. An empty hint gives a zero-length span.
        SpannableString ss = new SpannableString(hint);
        // 设置提示文字的大小
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(tvswize, false);
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setHint(ss);
    }

    /**
     * 设置首页应用列表的webView
     */
    @SuppressLint("SetJavaScriptEnabled")
    public static void setHomePageWebView(WebView view, boolean forceLogin) {

        // Home page variant of setWebView, with three differences. Zoom is supported through
        // built-in gestures while the on-screen controls stay hidden, mixed content is always
        // allowed, and remote debugging follows the app's debuggable flag. forceLogin does the job
        // that useCache does in setWebView: when true it selects LOAD_DEFAULT and database
        // storage.
        WebSettings webSettings = view.getSettings();

        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // 是否允许文件访问
        webSettings.setAllowFileAccess(true);
        // File access stays on for the WebView, while pages loaded from file URLs may not read
        // other files or other origins.
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowFileAccessFromFileURLs(false);

        // 设置布局算法
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // 是否支持缩放
        webSettings.setSupportZoom(true);
        // 设置可以使用内置缩放机制
        webSettings.setBuiltInZoomControls(true);
        // 隐藏网页的缩放工具
        webSettings.setDisplayZoomControls(false);
        // 支持viewport
        webSettings.setUseWideViewPort(true);
        // 自适应屏幕
        webSettings.setLoadWithOverviewMode(true);
        // 关闭多窗口模式
        webSettings.setSupportMultipleWindows(false);
        // 缓存
        if (forceLogin) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
            OasisConstruct.getContext().getCacheDir().getAbsolutePath();
        } else {
            // 不使用缓存
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        }

        webSettings.setDatabaseEnabled(forceLogin);

        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        // 支持自动加载图片
        webSettings.setLoadsImagesAutomatically(true);
        // 不阻止网络图片加载
        webSettings.setBlockNetworkImage(false);

        // 允许https页面加载http资源
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        webSettings.setMediaPlaybackRequiresUserGesture(false);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        // 调试版本中通过反射开启WebView调试
        try {
            // setWebContentsDebuggingEnabled is static, so invoke takes null as its target. The
            // argument is true only when FLAG_DEBUGGABLE is set in the app's ApplicationInfo. Any
            // reflection failure is swallowed, and the settings applied above stay in place.
            final Class<?> debugWeb = Class.forName("android.webkit.WebView");
            final Method debugMethod = debugWeb.getMethod("setWebContentsDebuggingEnabled", boolean.class);
            if (debugMethod != null) {
                debugMethod.setAccessible(true);
                debugMethod.invoke(null, (Object) ((OasisConstruct.getContext().getApplicationInfo().flags
                        & ApplicationInfo.FLAG_DEBUGGABLE) != 0));
            }
        } catch (final ClassNotFoundException e) {
        } catch (final Exception ignored) {
        }
    }

    /**
     * 便捷设置RadioButton样式
     *
     * @param radioButton 要设置的对象
     * @param colorRes    字体颜色资源id
     * @param bgColorRes  背景颜色资源id
     * @param isChecked   是否选中
     * @param paddings    padding数组值
     * @param text        字体内容
     */
    public static void setRadioButton(RadioButton radioButton, int colorRes, int bgColorRes, boolean isChecked,
            int[] paddings, String text) {

        // Passing null to setButtonDrawable drops the radio indicator, so only text and background
        // show. A ColorStateList lets the text colour vary by state. paddings needs four values:
        // left, top, right, bottom.
        Context context = radioButton.getContext();
        radioButton.setButtonDrawable(null);
        radioButton.setTextColor(context.getResources().getColorStateList(colorRes));
        radioButton.setBackground(context.getResources().getDrawable(bgColorRes));
        radioButton.setChecked(isChecked);
        radioButton.setPadding(paddings[0], paddings[1], paddings[2], paddings[3]);
        radioButton.setText(text);

    }

    /**
     * 便捷设置TextView样式
     *
     * @param textView  要设置的对象
     * @param textSize  字体大小
     * @param textColor 字体颜色值
     * @param text      字体内容
     */
    public static void setTextView(TextView textView, int textSize, int textColor, String text) {

        // Size is in raw pixels (COMPLEX_UNIT_PX), not sp, and textColor is a packed ARGB value,
        // not a resource id. The text goes through setTextViewText so a null string shows as
        // empty.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setTextColor(textColor);
        setTextViewText(textView, text);
    }

    /**
     * 便捷设置TextView样式
     *
     * @param textView  要设置的对象
     * @param textSize  字体大小
     * @param textColor 字体颜色值
     * @param paddings  padding数组值
     * @param text      字体内容
     */
    public static void setTextView(TextView textView, int textSize, int textColor, int[] paddings, String text) {

        // Every setTextView overload ends in this int-colour base or the String-colour one, then
        // adds padding, gravity or background. The int-only overloads differ only in how many ints
        // they take, so swapping gravity and colour still compiles.
        setTextView(textView, textSize, textColor, text);
        textView.setPadding(paddings[0], paddings[1], paddings[2], paddings[3]);
    }

    /**
     * 便捷设置TextView样式
     *
     * @param textView    要设置的对象
     * @param textSize    字体大小
     * @param gravityRes  位置
     * @param textColor   字体颜色值
     * @param paddings    padding数组值
     * @param text        字体内容
     */
    public static void setTextView(TextView textView, int textSize, int gravityRes, int textColor, int[] paddings, String text) {
        // Padding and gravity are applied after the base call. paddings is read left, top, right,
        // bottom and must have four entries.
        setTextView(textView, textSize, textColor, text);
        textView.setPadding(paddings[0], paddings[1], paddings[2], paddings[3]);
        textView.setGravity(gravityRes);
    }

    /**
     * 便捷设置TextView样式
     *
     * @param textView    要设置的对象
     * @param textSize    字体大小
     * @param gravityRes    位置
     * @param textColor   字体颜色值
     * @param text        字体内容
     */
    public static void setTextView(TextView textView, int textSize, int gravityRes, int textColor, String text) {
        // gravityRes is a Gravity flag value passed straight to setGravity, not a resource id.
        setTextView(textView, textSize, textColor, text);
        textView.setGravity(gravityRes);
    }
    
    /**
     * 便捷设置TextView样式
     *
     * @param textView    要设置的对象
     * @param textSize    字体大小
     * @param gravityRes    位置
     * @param textColor   字体颜色值
     * @param bgColorRes  字体背景颜色资源id
     * @param text        字体内容
     */
    public static void setTextView(TextView textView, int textSize, int gravityRes, int textColor, int bgColorRes, String text) {

        // bgColorRes is a resource id for setBackgroundResource. The raw-colour overloads take a
        // String and parse it instead.
        setTextView(textView, textSize, gravityRes, textColor, text);
        textView.setBackgroundResource(bgColorRes);
    }
    
    /**
     * 便捷设置TextView样式
     *
     * @param textView    要设置的对象
     * @param textSize    字体大小
     * @param gravityRes    位置
     * @param textColor   字体颜色值
     * @param bgColorRes  字体背景颜色资源id
     * @param paddings    padding数组值
     * @param text        字体内容
     */
    public static void setTextView(TextView textView, int textSize, int gravityRes, int textColor, int bgColorRes, int[] paddings, String text) {
        
        // Builds on the int-colour overload with padding and gravity, then sets the background
        // resource last.
        setTextView(textView, textSize, gravityRes, textColor, paddings, text);
        textView.setBackgroundResource(bgColorRes);
    }
    
    /**
     * 便捷设置TextView样式
     *
     * @param textView    要设置的对象
     * @param textSize    字体大小
     * @param gravityRes    位置
     * @param textColor   字体颜色值
     * @param bgColor     字体背景颜色值
     * @param paddings    padding数组值
     * @param text        字体内容
     */
    public static void setTextView(TextView textView, int textSize, int gravityRes, String textColor, String bgColor, int[] paddings, String text) {
        // textColor and bgColor both go through Color.parseColor, which accepts forms such as
        // "#RRGGBB" or "#AARRGGBB" and throws IllegalArgumentException on anything else. A bad
        // textColor throws before padding, gravity or background are set.
        setTextView(textView, textSize, gravityRes, textColor, paddings, text);
        textView.setBackgroundColor(Color.parseColor(bgColor));
    }

    /**
     * 便捷设置TextView样式
     *
     * @param textView    要设置的对象
     * @param textSize    字体大小
     * @param gravityRes    位置
     * @param textColor   字体颜色值
     * @param paddings    padding数组值
     * @param text        字体内容
     */
    public static void setTextView(TextView textView, int textSize, int gravityRes, String textColor, int[] paddings, String text) {
        // String-colour counterpart of the int overload with padding and gravity. The text colour
        // is parsed in the String base version.
        setTextView(textView, textSize, textColor, text);
        textView.setPadding(paddings[0], paddings[1], paddings[2], paddings[3]);
        textView.setGravity(gravityRes);
    }
    
    /**
     * 便捷设置TextView样式
     *
     * @param textView    要设置的对象
     * @param textSize    字体大小
     * @param textColor   字体颜色值
     * @param bgColorRes  字体背景颜色资源id
     * @param paddings    padding数组值
     * @param text        字体内容
     */
    public static void setTextView(TextView textView, int textSize, String textColor, int bgColorRes, int[] paddings, String text) {
        // Calls the String-colour padding overload, then sets the background from a resource.
        setTextView(textView, textSize, textColor, paddings, text);
        textView.setBackgroundResource(bgColorRes);
    }

    /**
     * 便捷设置TextView样式
     *
     * @param textView    要设置的对象
     * @param textSize    字体大小
     * @param textColor   字体颜色值
     * @param bgColor     字体背景颜色值
     * @param paddings    padding数组值
     * @param text        字体内容
     */
    public static void setTextView(TextView textView, int textSize, String textColor, String bgColor, int[] paddings, String text) {
        // Text colour and background colour are both parsed strings. The background is parsed
        // last, so a bad bgColor throws after text, size, colour and padding are already set.
        setTextView(textView, textSize, textColor, paddings, text);
        textView.setBackgroundColor(Color.parseColor(bgColor));
    }
    
    /**
     * 便捷设置TextView样式
     *
     * @param textView    要设置的对象
     * @param textSize    字体大小
     * @param gravityRes    位置
     * @param textColor   字体颜色值
     * @param bgColorRes  字体背景颜色资源id
     * @param paddings    padding数组值
     * @param text        字体内容
     */
    public static void setTextView(TextView textView, int textSize, int gravityRes, String textColor, int bgColorRes, int[] paddings, String text) {
        
        // Gravity, padding and the parsed text colour come from the called overload, and the
        // background resource is applied last.
        setTextView(textView, textSize, gravityRes, textColor, paddings, text);
        textView.setBackgroundResource(bgColorRes);

    }
    
    /**
     * 便捷设置TextView样式
     *
     * @param textView    要设置的对象
     * @param textSize    字体大小
     * @param gravityRes    位置
     * @param textColor   字体颜色值
     * @param bgColorRes  字体背景颜色资源id
     * @param text        字体内容
     */
    public static void setTextView(TextView textView, int textSize, int gravityRes, String textColor, int bgColorRes, String text) {
        
        // No padding here. Gravity and the parsed text colour come from the called overload.
        setTextView(textView, textSize, gravityRes, textColor, text);
        textView.setBackgroundResource(bgColorRes);
    }

    /**
     * 便捷设置TextView样式
     *
     * @param textView    要设置的对象
     * @param textSize    字体大小
     * @param gravityRes    位置
     * @param textColor   字体颜色值
     * @param bgColor     字体背景颜色值
     * @param text        字体内容
     */
    public static void setTextView(TextView textView, int textSize, int gravityRes, String textColor, String bgColor, String text) {
        
        // The background colour string is parsed after the text, colour and gravity are in place.
        setTextView(textView, textSize, gravityRes, textColor, text);
        textView.setBackgroundColor(Color.parseColor(bgColor));
    }
    
    
    /**
     * 便捷设置TextView样式
     *
     * @param textView    要设置的对象
     * @param textSize    字体大小
     * @param textColor   字体颜色值
     * @param bgColor     字体背景颜色值
     * @param text        字体内容
     */
    public static void setTextView(TextView textView, int textSize, String textColor, String bgColor, String text) {
        // Simplest String-colour overload with a parsed background: no padding and no gravity.
        setTextView(textView, textSize, textColor, text);
        textView.setBackgroundColor(Color.parseColor(bgColor));
    }

    /**
     * 便捷设置TextView样式
     *
     * @param textView    要设置的对象
     * @param textSize    字体大小
     * @param textColor   字体颜色值
     * @param bgColorRes  字体背景颜色资源id
     * @param text        字体内容
     */
    public static void setTextView(TextView textView, int textSize, String textColor, int bgColorRes, String text) {
        // Parsed text colour plus a background resource id.
        setTextView(textView, textSize, textColor, text);
        textView.setBackgroundResource(bgColorRes);
    }
    
    /**
     * 便捷设置TextView样式
     *
     * @param textView    要设置的对象
     * @param textSize    字体大小
     * @param textColor   字体颜色值
     * @param paddings    padding数组值
     * @param text        字体内容
     */
    public static void setTextView(TextView textView, int textSize, String textColor, int[] paddings, String text) {
        // String-colour overload with padding. The four paddings are left, top, right, bottom.
        setTextView(textView, textSize, textColor, text);
        textView.setPadding(paddings[0], paddings[1], paddings[2], paddings[3]);
    }
    
    /**
     * 便捷设置TextView样式
     *
     * @param textView    要设置的对象
     * @param textSize    字体大小
     * @param gravityRes    位置
     * @param textColor   字体颜色值
     * @param text        字体内容
     */
    public static void setTextView(TextView textView, int textSize, int gravityRes, String textColor, String text) {
        
        // Sets gravity after the String base call.
        setTextView(textView, textSize, textColor, text);
        textView.setGravity(gravityRes);
    }
    
    /**
     * 便捷设置TextView样式
     *
     * @param textView    要设置的对象
     * @param textSize    字体大小
     * @param textColor   字体颜色值
     * @param text        字体内容
     */
    public static void setTextView(TextView textView, int textSize, String textColor, String text) {

        // Base overload for String colours. As in the int version, size is in pixels, but the
        // colour is parsed first here, so an unparseable colour throws after the size is set and
        // before any text is set.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setTextColor(Color.parseColor(textColor));
        setTextViewText(textView, text);
    }

    /**
     * 便捷设置TextView上显示字符串
     *
     * @param textView    要设置的TextView
     * @param valueString 要设置的字符串
     */
    public static void setTextViewText(TextView textView, String valueString) {

        // A null value becomes an empty string before setText.
        if (valueString == null) {
            valueString = "";
        }
        textView.setText(valueString);
    }

    /**
     * 便捷设置TextView上显示字符串
     *
     * @param textView    要设置的TextView
     * @param valueString 要设置的字符串
     * @param resInt      字符串资源对应id
     */
    public static void setTextViewText(TextView textView, String valueString, int resInt) {

        // TextUtils.isEmpty treats null and "" alike, so both show the string resource resInt
        // instead.
        if (TextUtils.isEmpty(valueString)) {
            textView.setText(resInt);
        } else {
            textView.setText(valueString);
        }
    }

    /**
     * 便捷设置TextView上显示字符串
     *
     * @param textView             要设置的TextView
     * @param valueString          要设置的字符串
     * @param defaultValueDescribe 无值描述
     */
    public static void setTextViewText(TextView textView, String valueString, String defaultValueDescribe) {

        // A null or empty valueString shows defaultValueDescribe. A non-empty value, even one that
        // is only whitespace, is shown unchanged.
        if (TextUtils.isEmpty(valueString)) {
            textView.setText(defaultValueDescribe);
        } else {
            textView.setText(valueString);
        }
    }

    /**
     * 便捷设置TextView上显示int
     *
     * @param textView 要设置的TextView
     * @param valueInt 要设置的数值
     */
    public static void setTextViewInt(TextView textView, int valueInt) {

        // The int is turned into a String first because setText(int) would treat it as a string
        // resource id. For 5, the view shows "5" instead of looking up resource 5.
        textView.setText(valueInt + "");
    }

    /**
     * 设置WebView通用配置
     *
     * @param webView
     * @param useCache 是否启用缓存
     */
    public static void setWebView(WebView webView, boolean useCache) {

        // Shared configuration applied by initWebView and initITWebView. useCache picks
        // LOAD_DEFAULT or LOAD_NO_CACHE and also turns database storage on or off. JavaScript, DOM
        // storage, geolocation and automatic image loading are on in both cases. Zoom is off, and
        // mixed content uses compatibility mode, which lets an HTTPS page load some passive HTTP
        // content such as images.
        WebSettings webSettings = webView.getSettings();

        webSettings.setJavaScriptEnabled(true);

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // 是否允许文件访问
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowFileAccessFromFileURLs(false);

        // 设置布局算法
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // 是否支持缩放
        webSettings.setSupportZoom(false);
        // 是否使用内置缩放机制
        webSettings.setBuiltInZoomControls(false);

        // 隐藏网页的缩放工具
        webSettings.setDisplayZoomControls(false);
        // 支持viewport
        webSettings.setUseWideViewPort(true);
        // 自适应屏幕
        webSettings.setLoadWithOverviewMode(true);
        // 关闭多窗口模式
        webSettings.setSupportMultipleWindows(false);
        // 缓存
        if (useCache) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
            OasisConstruct.getContext().getCacheDir().getAbsolutePath();
        } else {
            // 不使用缓存
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        }

        webSettings.setDatabaseEnabled(useCache);

        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        // 支持自动加载图片
        webSettings.setLoadsImagesAutomatically(true);
        // 不阻止网络图片加载
        webSettings.setBlockNetworkImage(false);

        // 允许https页面加载http图片等被动资源
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        // Media may start playing without a user gesture.
        webSettings.setMediaPlaybackRequiresUserGesture(false);
    }

    /**
     * 重新加载URL
     */
    public static void webViewLoadUrl(WebView webView, String forceUrl, String... initCookie) {

        // Short form with no extra cookies. initCookie is passed unchanged to
        // UserManager.getCookie.
        webViewLoadUrl(webView, forceUrl, null, initCookie);
    }

    /**
     * 重新加载URL
     */
    public static void webViewLoadUrl(WebView webView, String forceUrl, Map<String, String> extraCookies,
            String... initCookie) {
        
        // Cookies are written before loadUrl so the request uses the refreshed store.
        // setWebViewCookie clears every cookie first, so cookies set earlier for other pages are
        // gone after this call.
        setWebViewCookie(UserManager.getCookie(initCookie), webView, extraCookies);

        // These headers go with this one loadUrl request, and the map is rebuilt on every call.
        Map<String, String> extraHeaders = new HashMap<>();
        extraHeaders.put("Connection", "Keep-Alive");
        extraHeaders.put("Access-Control-Allow-Origin", "*");
        webView.loadUrl(forceUrl, extraHeaders);
    }

    /**
     * 在webView中插入cookie
     */
    public static void setWebViewOasisCookie(String cookie) {

        // Unlike setWebViewCookie, this neither clears the store nor takes a WebView. It only adds
        // or overwrites cookies for CommonConstants.getDomain().
        CookieManager cookieManager = CookieManager.getInstance();

        cookieManager.setAcceptCookie(true);// 是否允许cookie

        // The pattern has the usual cookie expiry shape: three or four letters and a comma, a one-
        // or two-digit day, three or four letters for the month, a four-digit year, then hours,
        // minutes and seconds. expires holds what StringUtil.getNeedStr returns for it. When that
        // is empty, the cookie is used as given.
        String expiresKey = "[A-Za-z]{3,4}, [0-9]{1,2} [A-Za-z]{3,4} [0-9]{4} [0-9]{1,2}:[0-9]{1,2}:[0-9]{1,2}";
        String expires = StringUtil.getNeedStr(cookie, expiresKey);
        String domain = CommonConstants.getDomain();
        String cookieTemp = "";

        // 将过期时间替换为一天之后
        if (!TextUtils.isEmpty(expires)) {
            // The expiry is moved to one day from now: 24 × 60 × 60 × 1000 = 86,400,000 ms. The
            // date is formatted with English names in GMT, so day and month names fit the cookie
            // format whatever the device locale. String.replace swaps every occurrence of the
            // found text.
            Date date = new Date(System.currentTimeMillis() + 24 * 60 * 60 * 1000);
            SimpleDateFormat formateDate = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss", Locale.ENGLISH);
            formateDate.setTimeZone(TimeZone.getTimeZone("GMT"));
            String dateFmt = formateDate.format(date);

            cookieTemp = cookie.replace(expires, dateFmt);
        } else {
            cookieTemp = cookie;
        }

        // The string is split on ";" and each trimmed piece is set on its own for the domain, so
        // "a=1; b=2" becomes two calls, "a=1" and "b=2". Each callback only logs success or
        // failure, and flush writes the result to persistent storage.
        String[] webCookies = cookieTemp.split(";");

        for (int i = 0; i < webCookies.length; i++) {
            String singleCookie = webCookies[i].trim();
            cookieManager.setCookie(domain, singleCookie, value -> LogUtil.i("WebCookie", "cookie: " + ((value == true) ? "  success\n" : "  failure\n")));
        }
        cookieManager.flush(); // 同步到本地
    }

    /**
     * 在webView中插入cookie
     */
    public static void setWebViewCookie(String cookie, WebView webView, Map<String, String> extraCookies) {

        // Third-party cookies are allowed for the given WebView. Session cookies and then all
        // cookies are removed, with callbacks that ignore the result, so this call replaces the
        // store rather than adding to it.
        CookieManager cookieManager = CookieManager.getInstance();

        cookieManager.setAcceptCookie(true);// 是否允许cookie
        cookieManager.setAcceptThirdPartyCookies(webView, true);
        cookieManager.removeSessionCookies(value -> {});// 清除会话cookies
        cookieManager.removeAllCookies(value -> {});// 清除所有的cookies
        // A null or empty cookie skips the domain cookies, but extraCookies are still installed
        // below.
        if (!TextUtils.isEmpty(cookie)) {

            // Same expiry rewrite as in setWebViewOasisCookie: the text found by the date pattern
            // is replaced by a time 86,400,000 ms ahead. The domain is logged first.
            String expiresKey = "[A-Za-z]{3,4}, [0-9]{1,2} [A-Za-z]{3,4} [0-9]{4} [0-9]{1,2}:[0-9]{1,2}:[0-9]{1,2}";
            String expires = StringUtil.getNeedStr(cookie, expiresKey);
            String domain = CommonConstants.getDomain();
            String cookieTemp = "";
            LogUtil.i(domain);
            // 将过期时间替换为一天之后
            if (!TextUtils.isEmpty(expires)) {
                Date date = new Date(System.currentTimeMillis() + 24 * 60 * 60 * 1000);
                SimpleDateFormat formateDate = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss", Locale.ENGLISH);
                String dateFmt = formateDate.format(date);

                cookieTemp = cookie.replace(expires, dateFmt);
            } else {
                cookieTemp = cookie;
            }

            // Each trimmed piece between ";" becomes its own setCookie call on
            // CommonConstants.getDomain(), with one log line per result.
            String[] webCookies = cookieTemp.split(";");

            for (int i = 0; i < webCookies.length; i++) {
                String singleCookie = webCookies[i].trim();
                cookieManager.setCookie(domain, singleCookie, value -> LogUtil.i("WebCookie", "cookie: " + ((value == true) ? "  success\n" : "  failure\n")));
            }

        }
        // Each map entry is set with the key as the URL or domain and the value as the cookie
        // string. The lambda parameter is named value1 because value already names the entry
        // value. A null or empty map adds nothing.
        if (extraCookies != null && extraCookies.size() > 0) {
            for (Map.Entry<String, String> entry : extraCookies.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                cookieManager.setCookie(key, value, value1 -> LogUtil.i("WebCookie", "domain: " + key + " = cookie: " + ((value1 == true) ? "  success\n" : "  failure\n")));
            }

        }

        // flush runs in every case, including when nothing was added after the clear.
        cookieManager.flush(); // 同步到本地
    }

    /**
     * 展示编辑信息对话框
     *
     * @param context
     * @param title      标题
     * @param editText   编辑框内容
     * @param editHint   编辑框提示
     * @param onEditText 点击确定的回调
     */
    public static EditDialog showEditDialog(Context context, String title, String editText, String editHint,
            PositiveButtonListener onEditText) {

        // builder() is called before any setter. The dialog is shown before it is returned, so the
        // caller keeps a handle to dismiss it. A cancel button is shown, and the confirm button
        // gets a null label and onEditText.
        EditDialog editDialog = new EditDialog(context).builder();
        editDialog.setCanceledOnTouchOutside(false);// 点击外部不关闭
        editDialog.setTitle(title).setEditText(editText).setEditHint(editHint).isShownCancelButton(true)
                .setSureButton(null, onEditText);
        editDialog.show();
        return editDialog;
    }
    
    /**
     * 展示编辑信息对话框
     *
     * @param context
     * @param titleRes    标题资源id
     * @param editHintRes 编辑框提示资源id
     * @param onEditText  点击确定的回调
     */
    public static EditDialog showEditDialog(Context context, int titleRes, int editHintRes,
            PositiveButtonListener onEditText) {
        
        // Resource-id form: title and hint come from string ids, and no starting edit text is set.
        EditDialog editDialog = new EditDialog(context).builder();
        editDialog.setCanceledOnTouchOutside(false);// 点击外部不关闭
        editDialog.setTitle(titleRes).setEditHint(editHintRes).isShownCancelButton(true)
                .setSureButton(null, onEditText);
        editDialog.show();
        return editDialog;
    }

    /**
     * 展示编辑信息对话框
     *
     * @param context
     * @param title      标题
     * @param editHint   编辑框提示
     * @param onEditText 点击确定的回调
     */
    public static EditDialog showEditDialog(Context context, String title, String editHint,
            PositiveButtonListener onEditText) {

        // Like the first overload but without starting edit text.
        EditDialog editDialog = new EditDialog(context).builder();
        editDialog.setCanceledOnTouchOutside(false);// 点击外部不关闭
        editDialog.setTitle(title).setEditHint(editHint).isShownCancelButton(true).setSureButton(null, onEditText);
        editDialog.show();
        return editDialog;
    }

    /**
     * 展示关于对话框
     *
     * @param context 上下文
     */
    public static NoticeDialog showNoticeDialog(Context context, String msg) {

        // Every showNoticeDialog overload passes false to both setCanceledOnTouchOutside and
        // setCancelable, and shows the dialog before returning it. This one alone sets the message
        // gravity to START. It passes null as title, and null as both the positive label and the
        // positive listener.
        NoticeDialog noticeDialog = new NoticeDialog(context).builder();
        noticeDialog.setMsg(msg).setTitle(null).setPositiveButton(null, null);
        noticeDialog.setMsgGravity(Gravity.START);
        noticeDialog.setCanceledOnTouchOutside(false);// 点击外部不关闭
        noticeDialog.setCancelable(false);
        noticeDialog.show();

        return noticeDialog;
    }

    /**
     * 展示带标题的对话框
     *
     * @param context 上下文
     * @param title   标题
     * @param msg     内容
     */
    public static NoticeDialog showNoticeDialog(Context context, String title, String msg) {

        // Variant with a title. Message gravity is left as NoticeDialog sets it.
        NoticeDialog noticeDialog = new NoticeDialog(context).builder();
        noticeDialog.setMsg(msg).setTitle(title).setPositiveButton(null, null);
        noticeDialog.setCanceledOnTouchOutside(false);// 点击外部不关闭
        noticeDialog.setCancelable(false);
        noticeDialog.show();

        return noticeDialog;
    }
    
    /**
     * 展示关于对话框
     *
     * @param context 上下文
     */
    public static NoticeDialog showNoticeDialog(Context context, int msgRes) {
        
        // Message from a string resource id; otherwise like the String version, but without START
        // gravity.
        NoticeDialog noticeDialog = new NoticeDialog(context).builder();
        noticeDialog.setMsg(msgRes).setTitle(null).setPositiveButton(null, null);
        noticeDialog.setCanceledOnTouchOutside(false);// 点击外部不关闭
        noticeDialog.setCancelable(false);
        noticeDialog.show();
        
        return noticeDialog;
    }

    /**
     * 展示关于对话框
     *
     * @param context 上下文
     */
    public static NoticeDialog showNoticeDialog(Context context, String msg, View.OnClickListener onLoginAndComment) {

        // onLoginAndComment becomes the positive button listener, and the label and title are
        // null.
        NoticeDialog noticeDialog = new NoticeDialog(context).builder();
        noticeDialog.setMsg(msg).setTitle(null).setPositiveButton(null, onLoginAndComment);
        noticeDialog.setCanceledOnTouchOutside(false);// 点击外部不关闭
        noticeDialog.setCancelable(false);
        noticeDialog.show();

        return noticeDialog;
    }

    /**
     * 展示关于对话框
     *
     * @param context 上下文
     */
    public static NoticeDialog showNoticeDialog(Context context, int msgRes, View.OnClickListener onLoginAndComment) {

        // Resource-id counterpart of the previous overload.
        NoticeDialog noticeDialog = new NoticeDialog(context).builder();
        noticeDialog.setMsg(msgRes).setTitle(null).setPositiveButton(null, onLoginAndComment);
        noticeDialog.setCanceledOnTouchOutside(false);// 点击外部不关闭
        noticeDialog.setCancelable(false);
        noticeDialog.show();

        return noticeDialog;
    }
    
    /**
     * 展示关于对话框
     *
     * @param context 上下文
     */
    public static NoticeDialog showNoticeDialog(Context context, String msg, String positiveButtonStr,
            View.OnClickListener onLoginAndComment) {

        // Adds a caller-chosen positive label; the title stays null.
        NoticeDialog noticeDialog = new NoticeDialog(context).builder();
        noticeDialog.setMsg(msg).setTitle(null).setPositiveButton(positiveButtonStr, onLoginAndComment);
        noticeDialog.setCanceledOnTouchOutside(false);// 点击外部不关闭
        noticeDialog.setCancelable(false);
        noticeDialog.show();

        return noticeDialog;
    }

    /**
     * 展示关于对话框
     *
     * @param context 上下文
     */
    public static NoticeDialog showNoticeDialog(Context context, int msgRes, int positiveButtonStrRes,
            View.OnClickListener onLoginAndComment) {

        // The message and the positive label both come from string resource ids.
        NoticeDialog noticeDialog = new NoticeDialog(context).builder();
        noticeDialog.setMsg(msgRes).setTitle(null).setPositiveButton(positiveButtonStrRes, onLoginAndComment);
        noticeDialog.setCanceledOnTouchOutside(false);// 点击外部不关闭
        noticeDialog.setCancelable(false);
        noticeDialog.show();

        return noticeDialog;
    }
    
    /**
     * 展示关于对话框
     *
     * @param context 上下文
     */
    public static NoticeDialog showNoticeDialog(Context context, String msg, boolean isShowNegativeButton,
            View.OnClickListener onLoginAndComment) {
        
        // isShowNegativeButton is passed to isShownNegativeButton before the positive button is
        // set.
        NoticeDialog noticeDialog = new NoticeDialog(context).builder();
        noticeDialog.setMsg(msg).setTitle(null).isShownNegativeButton(isShowNegativeButton).setPositiveButton(null, onLoginAndComment);
        noticeDialog.setCanceledOnTouchOutside(false);// 点击外部不关闭
        noticeDialog.setCancelable(false);
        noticeDialog.show();
        
        return noticeDialog;
    }

    /**
     * 展示关于对话框
     *
     * @param context 上下文
     */
    public static NoticeDialog showNoticeDialog(Context context, int msgRes, boolean isShowNegativeButton,
            View.OnClickListener onLoginAndComment) {
        
        // Same as above, with the message taken from a resource id.
        NoticeDialog noticeDialog = new NoticeDialog(context).builder();
        noticeDialog.setMsg(msgRes).setTitle(null).isShownNegativeButton(isShowNegativeButton).setPositiveButton(null, onLoginAndComment);
        noticeDialog.setCanceledOnTouchOutside(false);// 点击外部不关闭
        noticeDialog.setCancelable(false);
        noticeDialog.show();
        
        return noticeDialog;
    }

    /**
     * 展示关于对话框
     *
     * @param context 上下文
     */
    public static NoticeDialog showNoticeDialog(Context context, String msg, View.OnClickListener onLoginAndComment,
            View.OnClickListener onCancelClick) {

        // The negative button uses onCancelClick and the positive one uses onLoginAndComment, both
        // with null labels. The parameter list puts the positive listener first.
        NoticeDialog noticeDialog = new NoticeDialog(context).builder();
        noticeDialog.setMsg(msg).setTitle(null).setNegativeButton(null, onCancelClick).setPositiveButton(null,
                onLoginAndComment);
        noticeDialog.setCanceledOnTouchOutside(false);// 点击外部不关闭
        noticeDialog.setCancelable(false);
        noticeDialog.show();

        return noticeDialog;
    }
    
    /**
     * 展示关于对话框
     *
     * @param context 上下文
     */
    public static NoticeDialog showNoticeDialog(Context context, int msgRes, View.OnClickListener onLoginAndComment,
            View.OnClickListener onCancelClick) {
        
        // Resource-id message with the same listener order: positive first, cancel second.
        NoticeDialog noticeDialog = new NoticeDialog(context).builder();
        noticeDialog.setMsg(msgRes).setTitle(null).setNegativeButton(null, onCancelClick).setPositiveButton(null,
                onLoginAndComment);
        noticeDialog.setCanceledOnTouchOutside(false);// 点击外部不关闭
        noticeDialog.setCancelable(false);
        noticeDialog.show();
        
        return noticeDialog;
    }

    /**
     * 展示关于对话框
     *
     * @param context 上下文
     */
    public static NoticeDialog showNoticeDialog(Context context, String msg, String cancelString, String positiveString,
            View.OnClickListener onLoginAndComment) {

        // Takes the cancel label before the positive label, and the negative button gets no
        // listener.
        NoticeDialog noticeDialog = new NoticeDialog(context).builder();
        noticeDialog.setMsg(msg).setTitle(null).setNegativeButton(cancelString, null).setPositiveButton(positiveString,
                onLoginAndComment);
        noticeDialog.setCanceledOnTouchOutside(false);// 点击外部不关闭
        noticeDialog.setCancelable(false);
        noticeDialog.show();

        return noticeDialog;
    }
    
    /**
     * 展示关于对话框
     *
     * @param context 上下文
     */
    public static NoticeDialog showNoticeDialog(Context context, String msg, String cancelString, String positiveString,
            View.OnClickListener onLoginAndComment, View.OnClickListener onCancelClick) {
        
        // Same label order, cancel then positive, with a listener for each button.
        NoticeDialog noticeDialog = new NoticeDialog(context).builder();
        noticeDialog.setMsg(msg).setTitle(null).setNegativeButton(cancelString, onCancelClick).setPositiveButton(positiveString,
                onLoginAndComment);
        noticeDialog.setCanceledOnTouchOutside(false);// 点击外部不关闭
        noticeDialog.setCancelable(false);
        noticeDialog.show();
        
        return noticeDialog;
    }
    
    /**
     * 展示关于对话框
     *
     * @param context 上下文
     */
    public static NoticeDialog showNoticeDialog(Context context, int msgRes, int cancelStringRes, int positiveStringRes,
            View.OnClickListener onLoginAndComment, View.OnClickListener onCancelClick) {
        
        // All three texts are string resource ids, in the order message, cancel, positive.
        NoticeDialog noticeDialog = new NoticeDialog(context).builder();
        noticeDialog.setMsg(msgRes).setTitle(null).setNegativeButton(cancelStringRes, onCancelClick).setPositiveButton(positiveStringRes,
                onLoginAndComment);
        noticeDialog.setCanceledOnTouchOutside(false);// 点击外部不关闭
        noticeDialog.setCancelable(false);
        noticeDialog.show();
        
        return noticeDialog;
    }
    
    /**
     * 展示关于对话框
     *
     * @param context 上下文
     */
    public static NoticeDialog showNoticeDialog(Context context, String title, String msg, String cancelString, String positiveString,
            View.OnClickListener onLoginAndComment, View.OnClickListener onCancelClick) {
        
        // Title string plus custom labels and listeners for both buttons. The title is set after
        // the message.
        NoticeDialog noticeDialog = new NoticeDialog(context).builder();
        noticeDialog.setMsg(msg).setTitle(title).setNegativeButton(cancelString, onCancelClick).setPositiveButton(positiveString,
                onLoginAndComment);
        noticeDialog.setCanceledOnTouchOutside(false);// 点击外部不关闭
        noticeDialog.setCancelable(false);
        noticeDialog.show();
        
        return noticeDialog;
    }
    
    /**
     * 展示关于对话框
     *
     * @param context 上下文
     */
    public static NoticeDialog showNoticeDialog(Context context,  int titleRes, String msg, int positiveString, int cancelString,
            View.OnClickListener onLoginAndComment, View.OnClickListener onCancelClick) {
        
        // Here the positive label comes before the cancel label, the reverse of the overloads
        // above. The call still sends cancelString to the negative button and positiveString to
        // the positive one, so callers must pass the ids in this order.
        NoticeDialog noticeDialog = new NoticeDialog(context).builder();
        noticeDialog.setMsg(msg).setTitle(titleRes).setNegativeButton(cancelString, onCancelClick).setPositiveButton(positiveString,
                onLoginAndComment);
        noticeDialog.setCanceledOnTouchOutside(false);// 点击外部不关闭
        noticeDialog.setCancelable(false);
        noticeDialog.show();
        
        return noticeDialog;
    }

}

/*
 * Fixed catalogue of short-video, live-streaming and live-shopping sites. Each constant pairs a
 * display-name string resource, a URL and an icon mipmap resource, exposed through three getters.
 * Constant names are spelled out, while their string and icon resources use short names.
 */
package fenbevel.appLinks;

import com.h3c.oasis.other.R;

/**
 * Declaration order sets values() and ordinal(), so adding constants anywhere but the end shifts
 * stored ordinals.
 */
public enum LiveStreamAppLink {
    DOUYIN(R.string.douyin, "https://www.douyin.com/?random-no-cache=", R.mipmap.dy),
    KS(R.string.ks, "https://www.kuaishou.com/?random-no-cache=", R.mipmap.ks),
    XHS(R.string.xhs, "https://www.xiaohongshu.com/?random-no-cache=", R.mipmap.xhs),
    WEISHI(R.string.ws, "https://weishi.qq.com/?random-no-cache=", R.mipmap.ws),
    HUYA(R.string.hyzb, "https://www.huya.com/?random-no-cache=", R.mipmap.hyzb),
    DOUYU(R.string.dyu, "https://www.douyu.com/?random-no-cache=", R.mipmap.dyu),
    YY(R.string.yy, "https://www.yy.com/?random-no-cache=", R.mipmap.yy),
    MEIPAI(R.string.mp, "https://www.meipai.com/?random-no-cache=", R.mipmap.mp),
    NOW(R.string.txnow, "https://now.qq.com/?random-no-cache=", R.mipmap.txnow),
    YIZHIBO(R.string.yzb, "https://www.yizhibo.com/?random-no-cache=", R.mipmap.yzb),
    INKE(R.string.yk, "https://www.inke.cn/?random-no-cache=", R.mipmap.yk),
    HUAJIAO(R.string.hj, "https://www.huajiao.com/?random-no-cache=", R.mipmap.hj),
    EGAME(R.string.qedj, "https://egame.qq.com/?random-no-cache=", R.mipmap.qedj),
    PPSPORT(R.string.ppty, "https://www.ppsport.com/?random-no-cache=", R.mipmap.ppty),
    TAOBAOLIVE(R.string.tbzb, "https://taobaolive.taobao.com/?random-no-cache=", R.mipmap.tbzb),
    PINDUODUO(R.string.pdd, "https://www.pinduoduo.com/?random-no-cache=", R.mipmap.pdd);

    /**
     * Set once in the constructor and never reassigned inside the enum.
     */
    private String url;
    private int name;
    private int res;

    /**
     * Arguments are name, url, res, matching the order used by every constant above.
     */
    LiveStreamAppLink(int name, String url, int res) {
        this.url = url;
        this.name = name;
        this.res = res;
    }

    /**
     * Returns a string resource id that still needs resolving to text.
     */
    public int getName() {
        return name;
    }

    /**
     * Returns the mipmap resource id of the icon.
     */
    public int getRes() {
        return res;
    }

    /**
     * Returns the URL ending in the random-no-cache parameter name with an empty value.
     */
    public String getUrl() {
        return url;
    }
}

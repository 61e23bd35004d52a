/*
 * Fixed catalogue of social, shopping, travel and video sites. Each constant pairs a display-name
 * string resource, a site URL and an icon mipmap resource, which callers read through the three
 * getters. Every URL ends with the random-no-cache query parameter name followed by an equals sign
 * and no value.
 */
package fenbevel.appLinks;

import com.h3c.oasis.other.R;

/**
 * Declaration order sets values() and ordinal(), so inserting or reordering constants shifts any
 * stored ordinal.
 */
public enum SocialAppLink {
    WX(R.string.weixin, "https://weixin.qq.com/?random-no-cache=", R.mipmap.weixin),
    WB(R.string.weibo, "https://weibo.com/?random-no-cache=", R.mipmap.weibo),
    HCP(R.string.hcp, "https://www.12306.cn/?random-no-cache=", R.mipmap.hcp),
    AQY(R.string.aqy, "https://www.iqiyi.com/?random-no-cache=", R.mipmap.aqy),
    BILIBILI(R.string.bilibili, "https://www.bilibili.com/?random-no-cache=", R.mipmap.bilibili),
    ELM(R.string.elm, "https://www.ele.me/?random-no-cache=", R.mipmap.elm),
    FZ(R.string.fz, "https://www.fliggy.com/?random-no-cache=", R.mipmap.fz),
    HJTV(R.string.hjtv, "https://www.hanjutv.com/?random-no-cache=", R.mipmap.hjtv),
    JD(R.string.jd, "https://www.jd.com/?random-no-cache=", R.mipmap.jd),
    MGJ(R.string.mgj, "https://www.mogujie.com/?random-no-cache=", R.mipmap.mgj),
    MGTV(R.string.mgtv, "https://www.mgtv.com/?random-no-cache=", R.mipmap.mgtv),
    MT(R.string.mt, "https://www.meituan.com/?random-no-cache=", R.mipmap.mt),
    TB(R.string.tb, "https://www.taobao.com/?random-no-cache=", R.mipmap.tb),
    TM(R.string.tm, "https://www.tmall.com/?random-no-cache=", R.mipmap.tm),
    TXSP(R.string.txsp, "https://v.qq.com/?random-no-cache=", R.mipmap.txsp),
    WPH(R.string.wph, "https://www.vip.com/?random-no-cache=", R.mipmap.wph),
    XC(R.string.xc, "https://www.ctrip.com/?random-no-cache=", R.mipmap.xc),
    XY(R.string.xy, "https://2.taobao.com/?random-no-cache=", R.mipmap.xy),
    YOUK(R.string.youk, "https://www.youku.com/?random-no-cache=", R.mipmap.youk),
    ZZ(R.string.zz, "https://zhuanzhuan.58.com/?random-no-cache=", R.mipmap.zz);

    /**
     * These fields are not final, but nothing in the enum writes them after construction.
     */
    private String url;
    private int name;
    private int res;

    /**
     * Parameters arrive as name, url, res, matching each constant's argument order. The different
     * assignment order below has no effect.
     */
    SocialAppLink(int name, String url, int res) {
        this.url = url;
        this.name = name;
        this.res = res;
    }

    /**
     * Returns a string resource id, not text, so it must be resolved through a Context.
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
     * Returns the full URL, including the trailing query parameter.
     */
    public String getUrl() {
        return url;
    }
}

/*
 * Fixed catalogue of game sites. Each constant pairs a display-name string resource, a URL and an
 * icon mipmap resource, read through three getters. Several constants use an icon resource whose
 * name differs from the constant's name, for example XYQ uses mipmap mhxy.
 */
package fenbevel.appLinks;

import com.h3c.oasis.other.R;

/**
 * values() returns the constants in declaration order.
 */
public enum GameAppLink {

    LOL(R.string.lol, "https://lol.qq.com/?random-no-cache=", R.mipmap.lol),
    DNF(R.string.dnf, "https://dnf.qq.com/?random-no-cache=", R.mipmap.dnf),
    XYQ(R.string.xyq, "https://xyq.163.com/?random-no-cache=", R.mipmap.mhxy),
    WOW(R.string.wow, "https://wow.blizzard.cn/?random-no-cache=", R.mipmap.wow),
    JX3(R.string.jx3, "https://jx3.xoyo.com/?random-no-cache=", R.mipmap.jws),
    DOTA2(R.string.dota2, "https://www.dota2.com.cn/?random-no-cache=", R.mipmap.dota2),
    LSCS(R.string.lscs, "https://hs.blizzard.cn/?random-no-cache=", R.mipmap.lscs),
    JL(R.string.jl, "https://bns.qq.com/?random-no-cache=", R.mipmap.jl),
    TLBB(R.string.tlbb, "https://tl.changyou.com/?random-no-cache=", R.mipmap.tlbb),
    TYMYD(R.string.tymyd, "https://wuxia.qq.com/?random-no-cache=", R.mipmap.tymyd),
    CF(R.string.cf, "https://cf.qq.com/?random-no-cache=", R.mipmap.cf),
    WD(R.string.wd, "https://wd.gyyx.cn/?random-no-cache=", R.mipmap.wd),
    NSH(R.string.nsh, "https://n.163.com/?random-no-cache=", R.mipmap.nsh),
    GJOL(R.string.gjol, "https://gjol.wangyuan.com/?random-no-cache=", R.mipmap.gjqt),
    /**
     * Unlike the others, this constant's name is lower-case, so name() and valueOf must use "mir2"
     * exactly.
     */
    mir2(R.string.mir2, "https://mir2.sdo.com/?random-no-cache=", R.mipmap.rxcq);

    private String url;
    private int name;
    private int res;

    /**
     * Parameters are name, url, res, in the order each constant lists them.
     */
    GameAppLink(int name, String url, int res) {
        this.url = url;
        this.name = name;
        this.res = res;
    }

    /**
     * Returns the string resource id of the display name.
     */
    public int getName() {
        return name;
    }

    /**
     * Returns the icon's mipmap resource id.
     */
    public int getRes() {
        return res;
    }

    public String getUrl() {
        return url;
    }
}

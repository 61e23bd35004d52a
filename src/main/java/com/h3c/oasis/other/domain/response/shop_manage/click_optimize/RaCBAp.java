/*
 * Holds Ch, Bd, Pw and three interference radio counts for one AP, and RegionResAp uses this one
 * type for both its RaCA and RaCB values. Setters assign the capitalized fields directly; the
 * lowercase parameter names keep them from being shadowed, so no this is needed.
 */
package com.h3c.oasis.other.domain.response.shop_manage.click_optimize;

public class RaCBAp {
    private int Ch;

    private String Bd;

    private int Pw;

    /**
     * All counts are plain ints with no bounds checks, and each one is 0 if never set.
     */
    private int AdjChlInterfRadioCnt;

    private int InterfRadioCnt;

    private int TotalInterfRdCnt;

    public int getAdjChlInterfRadioCnt() {
        return AdjChlInterfRadioCnt;
    }

    public String getBd() {
        return Bd;
    }

    public int getCh() {
        return Ch;
    }

    public int getInterfRadioCnt() {
        return InterfRadioCnt;
    }

    public int getPw() {
        return Pw;
    }

    public int getTotalInterfRdCnt() {
        return TotalInterfRdCnt;
    }

    public void setAdjChlInterfRadioCnt(int adjChlInterfRadioCnt) {
        AdjChlInterfRadioCnt = adjChlInterfRadioCnt;
    }

    public void setBd(String bd) {
        Bd = bd;
    }

    public void setCh(int ch) {
        Ch = ch;
    }

    public void setInterfRadioCnt(int interfRadioCnt) {
        InterfRadioCnt = interfRadioCnt;
    }

    public void setPw(int pw) {
        Pw = pw;
    }

    public void setTotalInterfRdCnt(int totalInterfRdCnt) {
        TotalInterfRdCnt = totalInterfRdCnt;
    }
}

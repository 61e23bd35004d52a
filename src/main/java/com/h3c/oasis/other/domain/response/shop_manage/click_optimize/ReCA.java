/*
 * Holds three interference radio counts, each named with an _Af suffix, for RegionBean and
 * RegionClbBean; ReCB holds the matching three with a _Bf suffix. Each count is an int that reads
 * 0 if never set.
 */
package com.h3c.oasis.other.domain.response.shop_manage.click_optimize;

public class ReCA {


    private int AdjChlInterfRdCnt_Af;

    private int InterfRdCnt_Af;

    private int TotalInterfRdCnt_Af;

    public int getAdjChlInterfRdCnt_Af() {
        return AdjChlInterfRdCnt_Af;
    }

    public int getInterfRdCnt_Af() {
        return InterfRdCnt_Af;
    }

    public int getTotalInterfRdCnt_Af() {
        return TotalInterfRdCnt_Af;
    }

    public void setAdjChlInterfRdCnt_Af(int adjChlInterfRdCnt_Af) {
        AdjChlInterfRdCnt_Af = adjChlInterfRdCnt_Af;
    }

    public void setInterfRdCnt_Af(int interfRdCnt_Af) {
        InterfRdCnt_Af = interfRdCnt_Af;
    }

    public void setTotalInterfRdCnt_Af(int totalInterfRdCnt_Af) {
        TotalInterfRdCnt_Af = totalInterfRdCnt_Af;
    }


}

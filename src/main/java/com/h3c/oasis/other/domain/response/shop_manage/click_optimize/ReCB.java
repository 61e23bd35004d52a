/*
 * Holds three counts named with a _Bf suffix, the counterpart of ReCA's _Af fields, and is stored
 * in RegionBean and RegionClbBean next to a ReCA. Setters write the capitalized fields directly,
 * and nothing checks the values.
 */
package com.h3c.oasis.other.domain.response.shop_manage.click_optimize;

public class ReCB {


    private int AdjChlInterfRdCnt_Bf;

    private int InterfRdCnt_Bf;

    private int TotalInterfRdCnt_Bf;


    public int getAdjChlInterfRdCnt_Bf() {
        return AdjChlInterfRdCnt_Bf;
    }

    public int getInterfRdCnt_Bf() {
        return InterfRdCnt_Bf;
    }

    public int getTotalInterfRdCnt_Bf() {
        return TotalInterfRdCnt_Bf;
    }

    public void setAdjChlInterfRdCnt_Bf(int adjChlInterfRdCnt_Bf) {
        AdjChlInterfRdCnt_Bf = adjChlInterfRdCnt_Bf;
    }

    public void setInterfRdCnt_Bf(int interfRdCnt_Bf) {
        InterfRdCnt_Bf = interfRdCnt_Bf;
    }

    public void setTotalInterfRdCnt_Bf(int totalInterfRdCnt_Bf) {
        TotalInterfRdCnt_Bf = totalInterfRdCnt_Bf;
    }


}

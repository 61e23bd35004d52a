/*
 * Holds one radio's readings and identifiers as a mutable bean. Each private field has one getter
 * and one setter that copy the value straight in or out, with no checks, conversions or derived
 * values. Numeric fields start at 0 and String fields at null until set, so a reader cannot tell
 * an unset number from a real zero. Whoever builds an instance fills it field by field, and
 * readers take the values back out the same way.
 */
package com.h3c.oasis.other.domain.min_mode;

/**
 * @ClassName: RadioBean
 * @Description: 射频信息实体类
 */
public class RadioBean {

    private int ARR ;// 当前配置的速率
    private int ATR;// 自适应的速率
    /**
     * The controller and AP identifiers (acName, acSN, apName, apSN) are free-form strings with no
     * format check, and nothing here ties an AP serial to its controller.
     */
    private String acName;
    private String acSN;
    private String apName;
    private String apSN;
    /**
     * No range is applied to apScore, so any int, including a negative one, is stored as given.
     */
    private int apScore;
    private String Bd;
    private int CCB;
    private int CFR;
    private int COB;
    private int CRB;
    private int CTB;
    private int Ch;
    private String IP4;
    private String MAC;
    private String Md;
    private int NF;
    private int RAD;
    /**
     * RAL is the only floating-point field, so it keeps fractional values that the int fields
     * around it would drop.
     */
    private double RAL;
    private int RALC;

    private int RAR;// 射频速率
    private int RARC;
    private int RARP;
    private int RBB;
    private int RBM ;//射频带宽
    private int RBU;
    private int RI;
    private int RRB;
    private int RRP;
    private int RRS;
    /**
     * RRTB is a long, as are RTB and TBU, so these three can hold values above Integer.MAX_VALUE
     * (2147483647), where the neighbouring int fields would overflow. A caller copying one of them
     * into an int must check the range first.
     */
    private long RRTB;
    private int RRTC;
    private int RRTS;
    private int RS;
    private int RSI;
    private long RTB;
    private int RTP;
    private int RTS;
    private String RWM;
    private int RdC;
    /**
     * Any string is accepted here, and values other than those listed are stored unchanged.
     */
    private String rdTp ;// 射频类型 “11a” “11b”
    /**
     * The shop id is a String here, while some request objects in this package take a long.
     * Callers moving between them must convert, for example from the long 1001 to the text "1001".
     */
    private String shopId;
    private int Ss;
    private int TARP;
    private int TBB;
    private int TBM;
    private long TBU ;

    /**
     * The accessor names keep the field's upper-case spelling. Under JavaBeans naming, getARR
     * yields the property ARR because its first two letters are capitals, whereas getBd yields bd.
     * So for fields such as Bd, Ch, Md and Ss, the field name and the property name differ.
     */
    public int getARR() {
        return ARR;
    }

    public int getATR() {
        return ATR;
    }

    public String getAcName() {
        return acName;
    }

    public String getAcSN() {
        return acSN;
    }

    public String getApName() {
        return apName;
    }

    public String getApSN() {
        return apSN;
    }

    public int getApScore() {
        return apScore;
    }

    public String getBd() {
        return Bd;
    }

    public int getCCB() {
        return CCB;
    }

    public int getCFR() {
        return CFR;
    }

    public int getCOB() {
        return COB;
    }

    public int getCRB() {
        return CRB;
    }

    public int getCTB() {
        return CTB;
    }

    public int getCh() {
        return Ch;
    }

    public String getIP4() {
        return IP4;
    }

    public String getMAC() {
        return MAC;
    }

    public String getMd() {
        return Md;
    }

    public int getNF() {
        return NF;
    }

    public int getRAD() {
        return RAD;
    }

    public double getRAL() {
        return RAL;
    }

    public int getRALC() {
        return RALC;
    }

    public int getRAR() {
        return RAR;
    }

    public int getRARC() {
        return RARC;
    }

    public int getRARP() {
        return RARP;
    }

    public int getRBB() {
        return RBB;
    }

    public int getRBM() {
        return RBM;
    }

    public int getRBU() {
        return RBU;
    }

    public int getRI() {
        return RI;
    }

    public int getRRB() {
        return RRB;
    }

    public int getRRP() {
        return RRP;
    }

    public int getRRS() {
        return RRS;
    }

    public long getRRTB() {
        return RRTB;
    }

    public int getRRTC() {
        return RRTC;
    }

    public int getRRTS() {
        return RRTS;
    }

    public int getRS() {
        return RS;
    }

    public int getRSI() {
        return RSI;
    }

    public long getRTB() {
        return RTB;
    }

    public int getRTP() {
        return RTP;
    }

    public int getRTS() {
        return RTS;
    }

    public String getRWM() {
        return RWM;
    }

    public int getRdC() {
        return RdC;
    }

    public String getRdTp() {
        return rdTp;
    }

    public String getShopId() {
        return shopId;
    }

    public int getSs() {
        return Ss;
    }

    public int getTARP() {
        return TARP;
    }

    public int getTBB() {
        return TBB;
    }

    public int getTBM() {
        return TBM;
    }

    public long getTBU() {
        return TBU;
    }

    public void setARR(int ARR) {
        this.ARR = ARR;
    }

    public void setATR(int ATR) {
        this.ATR = ATR;
    }

    public void setAcName(String acName) {
        this.acName = acName;
    }

    public void setAcSN(String acSN) {
        this.acSN = acSN;
    }

    public void setApName(String apName) {
        this.apName = apName;
    }

    public void setApSN(String apSN) {
        this.apSN = apSN;
    }

    public void setApScore(int apScore) {
        this.apScore = apScore;
    }

    /**
     * The parameter differs from the field only in letter case, so the assignment needs no this
     * qualifier. Renaming the parameter to Bd would make it assign to itself and leave the field
     * untouched.
     */
    public void setBd(String bd) {
        Bd = bd;
    }

    public void setCCB(int CCB) {
        this.CCB = CCB;
    }

    public void setCFR(int CFR) {
        this.CFR = CFR;
    }

    public void setCOB(int COB) {
        this.COB = COB;
    }

    public void setCRB(int CRB) {
        this.CRB = CRB;
    }

    public void setCTB(int CTB) {
        this.CTB = CTB;
    }

    public void setCh(int ch) {
        Ch = ch;
    }

    public void setIP4(String IP4) {
        this.IP4 = IP4;
    }

    public void setMAC(String MAC) {
        this.MAC = MAC;
    }

    public void setMd(String md) {
        Md = md;
    }

    public void setNF(int NF) {
        this.NF = NF;
    }

    public void setRAD(int RAD) {
        this.RAD = RAD;
    }

    /**
     * Stores the double as given, including NaN or infinity, since nothing is checked.
     */
    public void setRAL(double RAL) {
        this.RAL = RAL;
    }

    public void setRALC(int RALC) {
        this.RALC = RALC;
    }

    public void setRAR(int RAR) {
        this.RAR = RAR;
    }

    public void setRARC(int RARC) {
        this.RARC = RARC;
    }

    public void setRARP(int RARP) {
        this.RARP = RARP;
    }

    public void setRBB(int RBB) {
        this.RBB = RBB;
    }

    public void setRBM(int RBM) {
        this.RBM = RBM;
    }

    public void setRBU(int RBU) {
        this.RBU = RBU;
    }

    public void setRI(int RI) {
        this.RI = RI;
    }

    public void setRRB(int RRB) {
        this.RRB = RRB;
    }

    public void setRRP(int RRP) {
        this.RRP = RRP;
    }

    public void setRRS(int RRS) {
        this.RRS = RRS;
    }

    /**
     * Takes a long to match the field, so passing an int widens without loss.
     */
    public void setRRTB(long RRTB) {
        this.RRTB = RRTB;
    }

    public void setRRTC(int RRTC) {
        this.RRTC = RRTC;
    }

    public void setRRTS(int RRTS) {
        this.RRTS = RRTS;
    }

    public void setRS(int RS) {
        this.RS = RS;
    }

    public void setRSI(int RSI) {
        this.RSI = RSI;
    }

    public void setRTB(long RTB) {
        this.RTB = RTB;
    }

    public void setRTP(int RTP) {
        this.RTP = RTP;
    }

    public void setRTS(int RTS) {
        this.RTS = RTS;
    }

    public void setRWM(String RWM) {
        this.RWM = RWM;
    }

    public void setRdC(int rdC) {
        RdC = rdC;
    }

    public void setRdTp(String rdTp) {
        this.rdTp = rdTp;
    }

    /**
     * Stores the String reference as passed, so passing null clears the shop id.
     */
    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setSs(int ss) {
        Ss = ss;
    }

    public void setTARP(int TARP) {
        this.TARP = TARP;
    }

    public void setTBB(int TBB) {
        this.TBB = TBB;
    }

    public void setTBM(int TBM) {
        this.TBM = TBM;
    }

    public void setTBU(long TBU) {
        this.TBU = TBU;
    }
}

/*
 * Carries a device's network setup and passes it across a Parcel: a name, work and protocol modes,
 * a dial type with PPPoE account and password, and static IP, mask, gateway and DNS. It also holds
 * a factory-reset flag, LAN and WAN port counts and a web server port. Parcelling packs the eleven
 * strings into one string array and the four ints into one int array. The Parcel constructor
 * unpacks them by fixed index, so both sides must keep the same order and sizes. copyAToB writes
 * this bean's values into an existing bean, while clone builds a fresh one; both copy all fifteen
 * fields through the setters.
 */
package com.h3c.oasis.other.activity.fragment.ble_old.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MsgDeviceConfigBean implements Parcelable,Cloneable {
    /**
     * 如果操作类型为1则为"01"
     * 如果操作类型为0则为非"01"
     */
    public String retCmd;

    /**
     * 返回报文中的devName字段值，即SSID名称
     */
    public String devName;

    /**
     * workMode, protType, ip, mask, gateway and dns get no format check here; any string, null
     * included, is stored and parcelled as it is.
     */
    public String workMode;

    public String protType;

    /**
     * PPPOE拨号的账号
     */
    public String account;

    /**
     * PPPOE拨号的密码
     */
    public String passwd;

    public String ip;

    public String mask;

    public String gateway;

    public String dns;

    /**
     * 是否恢复出厂配置
     * 1：恢复出厂
     * 0：非恢复出厂
     */
    public int defaultCfg;

    /**
     * 设备lan口个数
     */
    public int lanNum;

    /**
     * 设备wan口个数
     */
    public int wanNum;

    /**
     * 路由器webServer端口
     */
    public int port;

    /**
     * 设置拨号方式
     * 0：DHCP
     * 1：PPPOE拨号
     * 2：静态IP
     */
    public String type;

    public String getRetCmd() {
        return retCmd;
    }

    public void setRetCmd(String retCmd) {
        this.retCmd = retCmd;
    }

    public int getDefaultCfg() {
        return defaultCfg;
    }

    public void setDefaultCfg(int defaultCfg) {
        this.defaultCfg = defaultCfg;
    }

    public String getDevName() {
        return devName;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public int getLanNum() {
        return lanNum;
    }

    public void setLanNum(int lanNum) {
        this.lanNum = lanNum;
    }

    public int getWanNum() {
        return wanNum;
    }

    public void setWanNum(int wanNum) {
        this.wanNum = wanNum;
    }

    public String getProtType() {
        return protType;
    }

    public void setProtType(String protType) {
        this.protType = protType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPasswd() {
        return passwd;
    }

    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getMask() {
        return mask;
    }

    public void setMask(String mask) {
        this.mask = mask;
    }

    public String getGateway() {
        return gateway;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public String getDns() {
        return dns;
    }

    public void setDns(String dns) {
        this.dns = dns;
    }

    public String getWorkMode() {
        return workMode;
    }

    public void setWorkMode(String workMode) {
        this.workMode = workMode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The index order of this array is the contract with the Parcel constructor: retCmd 0,
        // devName 1, workMode 2, protType 3, type 4, account 5, passwd 6, ip 7, mask 8, gateway 9,
        // dns 10. A null element is written as a null string and reads back as null.
        dest.writeStringArray(new String[]{this.retCmd, this.devName, this.workMode,
                this.protType, this.type, this.account, this.passwd, this.ip,
                this.mask, this.gateway, this.dns});
        // The ints go as a second array after the strings: defaultCfg 0, lanNum 1, wanNum 2, port
        // 3.
        dest.writeIntArray(new int[]{this.defaultCfg, this.lanNum, this.wanNum, this.port});
    }

    public MsgDeviceConfigBean(Parcel dest) {
        // readStringArray fills an array the caller supplies, and that array's length must equal
        // the written count. The 11 here must therefore change together with the array in
        // writeToParcel, or the read fails.
        String[] strArr = new String[11];
        dest.readStringArray(strArr);
        this.retCmd = strArr[0];
        this.devName = strArr[1];
        this.workMode = strArr[2];
        this.protType = strArr[3];
        this.type = strArr[4];
        this.account = strArr[5];
        this.passwd = strArr[6];
        this.ip = strArr[7];
        this.mask = strArr[8];
        this.gateway = strArr[9];
        this.dns = strArr[10];
        // The same rule holds for the int array: 4 must match the four ints written. This read
        // must come after the string read, because the ints follow the strings in the parcel.
        int[] intArr = new int[4];
        dest.readIntArray(intArr);
        this.defaultCfg = intArr[0];
        this.lanNum = intArr[1];
        this.wanNum = intArr[2];
        this.port = intArr[3];
    }

    /**
     * Copies from this bean into the argument, not the other way round: after a.copyAToB(b), b
     * holds a's fifteen values and a is unchanged. Strings are shared by reference, and String is
     * immutable, so a later setter on one bean never alters the other.
     */
    public void copyAToB(MsgDeviceConfigBean bean) {
        bean.setRetCmd(this.getRetCmd());
        bean.setDefaultCfg(this.getDefaultCfg());
        bean.setDevName(this.getDevName());
        bean.setLanNum(this.getLanNum());
        bean.setWanNum(this.getWanNum());
        bean.setWorkMode(this.getWorkMode());
        bean.setProtType(this.getProtType());
        bean.setType(this.getType());
        bean.setPort(this.getPort());
        bean.setAccount(this.getAccount());
        bean.setPasswd(this.getPasswd());
        bean.setIp(this.getIp());
        bean.setMask(this.getMask());
        bean.setGateway(this.getGateway());
        bean.setDns(this.getDns());
    }

    public MsgDeviceConfigBean() {
    }

    public static final Parcelable.Creator<MsgDeviceConfigBean> CREATOR = new Parcelable.Creator<MsgDeviceConfigBean>() {
        @Override
        public MsgDeviceConfigBean createFromParcel(Parcel source) {
            return new MsgDeviceConfigBean(source);
        }

        @Override
        public MsgDeviceConfigBean[] newArray(int size) {
            return new MsgDeviceConfigBean[size];
        }
    };

    @Override
    public MsgDeviceConfigBean clone() {
        MsgDeviceConfigBean retBean = new MsgDeviceConfigBean();
        retBean.setRetCmd(this.getRetCmd());
        retBean.setDefaultCfg(this.getDefaultCfg());
        retBean.setDevName(this.getDevName());
        retBean.setLanNum(this.getLanNum());
        retBean.setWanNum(this.getWanNum());
        retBean.setWorkMode(this.getWorkMode());
        retBean.setProtType(this.getProtType());
        retBean.setType(this.getType());
        retBean.setPort(this.getPort());
        retBean.setAccount(this.getAccount());
        retBean.setPasswd(this.getPasswd());
        retBean.setIp(this.getIp());
        retBean.setMask(this.getMask());
        retBean.setGateway(this.getGateway());
        retBean.setDns(this.getDns());
        return retBean;
    }
}

/*
 * Describes one device that the gateway reports, either inside a project or not yet added, with
 * identity, network, version and authentication fields on top of the app state inherited from
 * QNAppBean. compareTo gives devices a natural order: first a fixed rank for each device type,
 * then the serial number. Sorting any list of these beans therefore groups devices of the same
 * type together, in the order set by getDeviceOrder. Editing that rank table changes the order of
 * every sorted device list.
 */
package com.h3c.oasis.other.activity.fragment.tools.quicknet.domain;

import android.text.TextUtils;

/**
 * 网关 接入设备/未加入设备 Bean 信息描述类
 * Comparable<QNDeviceBean> 当前类的实例化对象之间可以比较
 */
public class QNDeviceBean extends QNAppBean implements Comparable<QNDeviceBean>{
    private String serial_number; // 设备序列号
    private int member_id; // 成员号
    private String ip_address; // IP地址
    private String mac_address; // MAC地址
    private String model; // 设备型号
    private int device_type; // 设备类型
    private String hostname; // 设备主机名
    private String software_ver; // 设备软件版本号
    private String role; // 设备角色
    private String status; // 设备状态
    private String sys_name;
    private boolean pass_auth; // 设备是否通过认证
    private boolean isAppLoneDevice;// APP自定义 - true:当前设备属于单独导入的设备，不属于项目中的设备

    /**
     * 用于设备信息排序
     */
    @Override
    public int compareTo(QNDeviceBean other) {
        // A device is ranked by getDeviceOrder first. Serial numbers are compared only when two
        // devices have the same rank.
        if(getDeviceOrder()==other.getDeviceOrder()){
            // A null or empty serial sorts after a non-empty one. If only other's serial is empty
            // the result is -1, so this device comes first. If both are empty the result is 0.
            if (TextUtils.isEmpty(other.getSerial_number())){
                return TextUtils.isEmpty(getSerial_number()) ? 0 : -1;
            }
            if (TextUtils.isEmpty(getSerial_number())){
                return 1;
            }
            // This is plain String.compareTo, so case matters and comparison is by character code,
            // e.g. "A1" sorts before "a1".
            return this.getSerial_number().compareTo(other.getSerial_number());
        }else{
            // The subtraction cannot overflow because getDeviceOrder only returns 0 to 13. For
            // example, device_type 2 (rank 0) against device_type 8 (rank 1) gives -1, so type 2
            // sorts first.
            return this.getDeviceOrder()-other.getDeviceOrder();
        }

    }

    /**
     * 获取设备类型对应order
     */
    private int getDeviceOrder(){
        // Maps device_type to a display rank. Any negative value gets 13, the last place. The
        // types listed below cover 1 to 12 and get ranks 0 to 11. Any other non-negative value,
        // such as 0 or 15, falls to the final else and gets 12.
        if (device_type<0){
            return 13;
        }else if (device_type==2){
            return 0;
        }else if (device_type==8){
            return 1;
        }else if (device_type==7){
            return 2;
        }else if (device_type==3){
            return 3;
        }else if (device_type==5){
            return 4;
        }else if (device_type==1){
            return 5;
        }else if (device_type==12){
            return 6;
        }else if (device_type==4){
            return 7;
        }else if (device_type==6){
            return 8;
        }else if (device_type==9){
            return 9;
        }else if (device_type==10){
            return 10;
        }else if (device_type==11){
            return 11;
        }else {
            return 12;
        }
    }


    public int getDevice_type() {
        return device_type;
    }

    public void setDevice_type(int device_type) {
        this.device_type = device_type;
    }

    public String getHostname() {
        return hostname;
    }

    public void setHostname(String hostname) {
        this.hostname = hostname;
    }

    public String getIp_address() {
        return ip_address;
    }

    public void setIp_address(String ip_address) {
        this.ip_address = ip_address;
    }

    public String getMac_address() {
        return mac_address;
    }

    public void setMac_address(String mac_address) {
        this.mac_address = mac_address;
    }

    public int getMember_id() {
        return member_id;
    }

    public void setMember_id(int member_id) {
        this.member_id = member_id;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public boolean isPass_auth() {
        return pass_auth;
    }

    public void setPass_auth(boolean pass_auth) {
        this.pass_auth = pass_auth;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getSerial_number() {
        return serial_number;
    }

    public void setSerial_number(String serial_number) {
        this.serial_number = serial_number;
    }

    public String getSoftware_ver() {
        return software_ver;
    }

    public void setSoftware_ver(String software_ver) {
        this.software_ver = software_ver;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSys_name() {
        return sys_name;
    }

    public void setSys_name(String sys_name) {
        this.sys_name = sys_name;
    }

    public boolean isAppLoneDevice() {
        return isAppLoneDevice;
    }

    public void setAppLoneDevice(boolean appLoneDevice) {
        isAppLoneDevice = appLoneDevice;
    }
}

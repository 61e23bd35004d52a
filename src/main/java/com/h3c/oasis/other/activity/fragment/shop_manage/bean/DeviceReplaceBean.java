/*
 * Describes one device in a replacement listing: its id, model, name, serial, type, version, MAC
 * address and last upload time, plus an acSN and acStatus.
 */
package com.h3c.oasis.other.activity.fragment.shop_manage.bean;

public class DeviceReplaceBean {

    private String acSN;

    /**
     * acStatus and status are plain ints that default to 0, and nothing in this class says which
     * codes are valid.
     */
    private int acStatus;

    private String devId;

    private String devModel;

    private String devName;

    private String devSN;

    private String devType;

    private String devVersion;

    /**
     * lastUploadTime is kept as a raw string, so no date parsing or format check happens here.
     */
    private String lastUploadTime;

    private String macAddr;

    private int status;

    public String getAcSN(){return acSN;}

    public int getAcStatus(){return acStatus;}

    public String getDevId(){return devId;}

    public String getDevModel(){return devModel;}

    public String getDevName(){return devName;}

    public String getDevSN(){return devSN;}

    public String getDevType(){return devType;}

    public String getDevVersion(){return devVersion;}

    public String getLastUploadTime(){return lastUploadTime;}

    public String getMacAddr(){return macAddr;}

    public int getStatus(){return status;}

    public void setAcSN(String s){acSN = s;}

    public void setAcStatus(int i){acStatus = i;}

    public void setDevId(String s){devId = s;}

    public void setDevModel(String s){devModel = s;}

    public void setDevName(String s){devName = s;}

    public void setDevSN(String s){devSN = s;}

    public void setDevType(String s){devType = s;}

    public void setDevVersion(String s){devVersion = s;}

    public void setLastUploadTime(String s){lastUploadTime = s;}

    public void setMacAddr(String s){macAddr = s;}

    public void setStatus(int i){status = i;}
}

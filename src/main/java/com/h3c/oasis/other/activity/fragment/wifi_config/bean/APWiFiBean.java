/*
 * Holds one access-point WiFi entry as plain state: its network settings (name, SSID, VLAN,
 * radios, enabled and hidden switches, PSK flag and passphrase), two app-side flags and a
 * JSONObject reference. Every accessor reads or writes one field with no checks, so strings and
 * the list stay null until set.
 */
package com.h3c.oasis.other.activity.fragment.wifi_config.bean;

import java.util.List;

import org.json.JSONObject;

public class APWiFiBean {
    private String Name;

    private String SSID;

    private String DefaultVlan;

    private boolean Enable;

    /**
     * The setter stores the caller's list itself, not a copy, so later edits to that list show
     * through getRadio.
     */
    private List<String> Radio;

    private boolean PSK;

    private boolean HideSsid;

    /**
     * appSelect and appShowPsw are kept apart from the network settings, and no method here
     * derives them from the other fields.
     */
    private boolean appSelect;

    private boolean appShowPsw;

    private String PskPassPhraseKey;

    public String getPskPassPhraseKey() {
        return PskPassPhraseKey;
    }

    /**
     * Held by reference: setDataJsonObj neither copies nor parses it, and nothing in this class
     * keeps it in step with the typed fields.
     */
    private JSONObject dataJsonObj;

    public JSONObject getDataJsonObj() {
        return dataJsonObj;
    }

    public void setDataJsonObj(JSONObject dataJsonObj) {
        this.dataJsonObj = dataJsonObj;
    }

    public boolean isAppShowPsw() {
        return appShowPsw;
    }

    public void setAppShowPsw(boolean appShowPsw) {
        this.appShowPsw = appShowPsw;
    }

    public void setPskPassPhraseKey(String pskPassPhraseKey) {
        PskPassPhraseKey = pskPassPhraseKey;
    }

    public boolean isAppSelect() {
        return appSelect;
    }

    public void setAppSelect(boolean appSelect) {
        this.appSelect = appSelect;
    }

    public boolean isHideSsid() {
        return HideSsid;
    }

    public void setHideSsid(boolean hideSsid) {
        HideSsid = hideSsid;
    }

    public boolean isPSK() {
        return PSK;
    }

    public void setPSK(boolean PSK) {
        this.PSK = PSK;
    }

    public String getDefaultVlan() {
        return DefaultVlan;
    }

    public void setDefaultVlan(String defaultVlan) {
        DefaultVlan = defaultVlan;
    }

    public boolean isEnable() {
        return Enable;
    }

    public void setEnable(boolean enable) {
        Enable = enable;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public List<String> getRadio() {
        return Radio;
    }

    public void setRadio(List<String> radio) {
        Radio = radio;
    }

    public String getSSID() {
        return SSID;
    }

    public void setSSID(String SSID) {
        this.SSID = SSID;
    }
}

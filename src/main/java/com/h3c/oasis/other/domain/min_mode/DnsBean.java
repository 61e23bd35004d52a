/*
 * Holds DNS-related values for one device plus a list of IntStrBean entries, with plain getters
 * and setters and no validation.
 */
package com.h3c.oasis.other.domain.min_mode;

import com.h3c.oasis.base.domain.common.IntStrBean;

import java.util.List;

/**
 * DNSbean
 */
public class DnsBean {

    /**
     * Several fields keep capitalized names (FQDN, DDNSStat, DevSN, Username, URL, Password). A
     * mapper that binds by field name, as Gson does by default, would expect keys spelled exactly
     * that way, whatever the setter parameter names say.
     */
    private String FQDN;
    private int DDNSStat;
    private String DevSN;
    private String Username;
    private int URL;
    private String Password;
    /**
     * dns stays null until setDns is called and is kept by reference.
     */
    private List<IntStrBean> dns;

    public int getDDNSStat() {
        return DDNSStat;
    }

    public String getDevSN() {
        return DevSN;
    }

    public List<IntStrBean> getDns() {
        return dns;
    }

    public String getFQDN() {
        return FQDN;
    }

    public String getPassword() {
        return Password;
    }

    public int getURL() {
        return URL;
    }

    public String getUsername() {
        return Username;
    }

    public void setDDNSStat(int DDNSStat) {
        this.DDNSStat = DDNSStat;
    }

    public void setDevSN(String devSN) {
        DevSN = devSN;
    }

    public void setDns(List<IntStrBean> dns) {
        this.dns = dns;
    }

    public void setFQDN(String FQDN) {
        this.FQDN = FQDN;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public void setURL(int URL) {
        this.URL = URL;
    }

    public void setUsername(String username) {
        Username = username;
    }

}

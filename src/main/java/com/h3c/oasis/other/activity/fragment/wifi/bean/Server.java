/*
 * One speed-test server, read from speedtest_servers.xml (DomHelper copies each attribute as text)
 * or from the server list reply, and passed between screens as a serializable extra.
 * The Parcelable SpeedTestServiceBean holds a like record with typed fields, built only from a Parcel.
 */
package com.h3c.oasis.other.activity.fragment.wifi.bean;

import java.io.Serializable;

public class Server implements Serializable {
    private String url;
    private String url2;
    private String lat;
    private String lon;
    private String name;
    private String country;
    private String cc;
    private String sponsor;
    private String id;
    private String host;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl2() {
        return url2;
    }

    public void setUrl2(String url2) {
        this.url2 = url2;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCc() {
        return cc;
    }

    public void setCc(String cc) {
        this.cc = cc;
    }

    public String getSponsor() {
        return sponsor;
    }

    public void setSponsor(String sponsor) {
        this.sponsor = sponsor;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }
}

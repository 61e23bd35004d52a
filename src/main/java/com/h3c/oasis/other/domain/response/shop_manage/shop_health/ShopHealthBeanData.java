/*
 * Collects the five health sections of a shop, each read and written through its own accessor
 * pair. The ap and sta fields share the StationAp type, so AP health and station health have the
 * same score, support and detail shape and can be handled by one routine.
 */
package com.h3c.oasis.other.domain.response.shop_manage.shop_health;

public class ShopHealthBeanData {
    private Alarm alarm;
    private StationAp ap;
    private Device dev;
    private Security security;
    private StationAp sta;

    public Alarm getAlarm() {
        return alarm;
    }

    public StationAp getAp() {
        return ap;
    }

    public Device getDev() {
        return dev;
    }

    public Security getSecurity() {
        return security;
    }

    public StationAp getSta() {
        return sta;
    }

    public void setAlarm(Alarm alarm) {
        this.alarm = alarm;
    }

    public void setAp(StationAp ap) {
        this.ap = ap;
    }

    public void setDev(Device dev) {
        this.dev = dev;
    }

    public void setSecurity(Security security) {
        this.security = security;
    }

    public void setSta(StationAp sta) {
        this.sta = sta;
    }
}

/*
 * Holds the fields of one panel port: display, interface and abbreviated names, int codes for
 * type, port type, interface type, status and combo, an interface index, a lagg id and three speed
 * strings. Every int reads 0 when unset, so an unset code looks the same as a real 0.
 */
package com.h3c.oasis.other.domain.min_mode;

public class AcPanelPort {

    /**
     * The field name starts with a capital A, so anything that matches by field name, such as
     * reflection or Gson, sees AbbreviatedName, while the accessors are getAbbreviatedName and
     * setAbbreviatedName.
     */
    private String AbbreviatedName;
    private int combo;
    private String displayName;
    private int ifIndex;
    private int ifType;
    private String interfaceName;
    private int laggId;
    private int portType;
    /**
     * Speeds are kept as text, so any arithmetic or sorting on them needs parsing first; as
     * strings, "10" sorts before "9".
     */
    private String speed;
    private String speedIn;
    private String speedOut;
    private int status;
    private int type;

    public String getAbbreviatedName() {
        return AbbreviatedName;
    }

    public int getCombo() {
        return combo;
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getIfIndex() {
        return ifIndex;
    }

    public int getIfType() {
        return ifType;
    }

    public String getInterfaceName() {
        return interfaceName;
    }

    public int getLaggId() {
        return laggId;
    }

    public int getPortType() {
        return portType;
    }

    public String getSpeed() {
        return speed;
    }

    public String getSpeedIn() {
        return speedIn;
    }

    public String getSpeedOut() {
        return speedOut;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public void setAbbreviatedName(String AbbreviatedName) {
        this.AbbreviatedName = AbbreviatedName;
    }

    public void setCombo(int combo) {
        this.combo = combo;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setIfIndex(int ifIndex) {
        this.ifIndex = ifIndex;
    }

    public void setIfType(int ifType) {
        this.ifType = ifType;
    }

    public void setInterfaceName(String interfaceName) {
        this.interfaceName = interfaceName;
    }

    public void setLaggId(int laggId) {
        this.laggId = laggId;
    }

    public void setPortType(int portType) {
        this.portType = portType;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public void setSpeedIn(String speedIn) {
        this.speedIn = speedIn;
    }

    public void setSpeedOut(String speedOut) {
        this.speedOut = speedOut;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }
}

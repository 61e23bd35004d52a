/*
 * Holds a reply made of an int code, a message and a list of vector maps. Each map has an address,
 * a name, an id and a selection state that starts false, and maps are compared by id alone.
 */
package com.h3c.oasis.other.activity.fragment.ble_old.bean;

import java.util.List;

public class OasisMapsBean {
    public List<VectorMaps> vectorMaps;
    public int code;
    public String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<VectorMaps> getVectorMaps() {
        return vectorMaps;
    }

    public void setVectorMaps(List<VectorMaps> vectorMaps) {
        this.vectorMaps = vectorMaps;
    }

    /**
     * VectorMaps is an inner, non-static class, so each instance is tied to an enclosing
     * OasisMapsBean and cannot be created without one.
     */
    public class VectorMaps {
        public String address;
        public String mapName;
        public boolean state = false;
        public int vectorMapId;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getMapName() {
            return mapName;
        }

        public void setMapName(String mapName) {
            this.mapName = mapName;
        }

        public boolean isState() {
            return state;
        }

        public void setState(boolean state) {
            this.state = state;
        }

        public int getVectorMapId() {
            return vectorMapId;
        }

        public void setVectorMapId(int vectorMapId) {
            this.vectorMapId = vectorMapId;
        }

        @Override
        public boolean equals(Object obj) {
            // Only vectorMapId decides equality: two maps with id 7 are equal even if their names,
            // addresses or states differ, and List methods such as contains and indexOf follow
            // this rule.
            VectorMaps vectorMaps = (VectorMaps) obj;
            return this.vectorMapId == vectorMaps.getVectorMapId();
        }

        @Override
        public int hashCode() {
            return vectorMapId;
        }

        @Override
        public String toString() {
            // state is left out of this text form.
            return "VectorMaps{" +
                    "address='" + address + '\'' +
                    ", mapName='" + mapName + '\'' +
                    ", vectorMapId=" + vectorMapId +
                    '}';
        }
    }
}

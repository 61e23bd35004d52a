/*
 * Models a notification list response on top of BaseResponse: data holds MessageWebNotify entries,
 * and rowCount holds a count stored separately from that list. Each entry may point to a Location
 * that carries a code, an id and a name. Location and MessageWebNotify are non-static inner
 * classes, so creating either with new needs an enclosing MessageWebNotifyBean instance. All
 * fields are public, so the getters and setters are only one way to reach them and add no checks.
 */
package com.h3c.oasis.other.domain.response.msg;

import com.h3c.oasis.base.domain.BaseResponse;

import java.util.List;

public class MessageWebNotifyBean extends BaseResponse {
    public List<MessageWebNotify> data;
    public int rowCount;

    /**
     * Two int identifiers plus a display name; the setters store values with no range or
     * uniqueness check.
     */
    public class Location {
        public int code;
        public int id;
        public String name;

        public int getCode() {
            return this.code;
        }

        public int getId() {
            return this.id;
        }

        public String getName() {
            return this.name;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public class MessageWebNotify {
        public String createDateTime;
        public long id;
        /**
         * location and locationName are independent fields; setting one never updates the other,
         * so they can disagree, and location may be null while locationName is set.
         */
        public Location location;
        public String locationName;
        public int newState;
        public int notifyType;
        /**
         * newState, notifyType and read_status are bare ints with no allowed values enforced here;
         * unset they read as 0.
         */
        public int read_status;
        /**
         * Exposed through isSelected and setSelected, so bean-style tools see a property named
         * selected.
         */
        public boolean selected;
        public String title;
        public String webnotifyContent;

        public String getCreateDateTime() {
            return this.createDateTime;
        }

        public long getId() {
            return this.id;
        }

        public Location getLocation() {
            return this.location;
        }

        public String getLocationName() {
            return this.locationName;
        }

        public int getNewState() {
            return this.newState;
        }

        public int getNotifyType() {
            return this.notifyType;
        }

        public int getRead_status() {
            return this.read_status;
        }

        public String getTitle() {
            return this.title;
        }

        public String getWebnotifyContent() {
            return this.webnotifyContent;
        }

        public boolean isSelected() {
            return this.selected;
        }

        public void setCreateDateTime(String createDateTime) {
            this.createDateTime = createDateTime;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setLocation(Location location) {
            this.location = location;
        }

        public void setLocationName(String locationName) {
            this.locationName = locationName;
        }

        public void setNewState(int newState) {
            this.newState = newState;
        }

        public void setNotifyType(int notifyType) {
            this.notifyType = notifyType;
        }

        public void setRead_status(int read_status) {
            this.read_status = read_status;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setWebnotifyContent(String webnotifyContent) {
            this.webnotifyContent = webnotifyContent;
        }
    }

    public List<MessageWebNotify> getData() {
        return this.data;
    }

    public int getRowCount() {
        return this.rowCount;
    }

    public void setData(List<MessageWebNotify> data) {
        this.data = data;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }
}

/*
 * Describes one physical entity of a device as plain data: its position (Chassis, Slot, SubSlot,
 * ParentRelPos), its class and containment (ClassType, ContainedIn), and its identifiers and text
 * fields. Accessors only read or assign one field, so unset ints read 0 and strings read null.
 */
package com.h3c.oasis.other.domain.response.device_monitor.if_manage;

public class PhysicalEntitiesBean {

        private int Chassis;
        private int ClassType;
        /**
         * ContainedIn and PhysicalIndex are plain ints, and nothing here checks that ContainedIn
         * matches the PhysicalIndex of any other entity.
         */
        private int ContainedIn;
        private String Description;
        /**
         * IfIndex defaults to 0 when never set, so a stored 0 cannot be told apart from an absent
         * value.
         */
        private int IfIndex;
        private String Name;
        /**
         * ParentRelPos is an int here, while PhyIfStatusBean holds a field of the same name as a
         * String.
         */
        private int ParentRelPos;
        private int PhysicalIndex;
        private int Slot;
        private int SubSlot;
        private String VendorType;

        public int getChassis() {
            return Chassis;
        }

        public void setChassis(int chassis) {
            Chassis = chassis;
        }

        public int getClassType() {
            return ClassType;
        }

        public void setClassType(int classType) {
            ClassType = classType;
        }

        public int getContainedIn() {
            return ContainedIn;
        }

        public void setContainedIn(int containedIn) {
            ContainedIn = containedIn;
        }

        public String getDescription() {
            return Description;
        }

        public void setDescription(String description) {
            Description = description;
        }

        public int getIfIndex() {
            return IfIndex;
        }

        public void setIfIndex(int ifIndex) {
            IfIndex = ifIndex;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public int getParentRelPos() {
            return ParentRelPos;
        }

        public void setParentRelPos(int parentRelPos) {
            ParentRelPos = parentRelPos;
        }

        public int getPhysicalIndex() {
            return PhysicalIndex;
        }

        public void setPhysicalIndex(int physicalIndex) {
            PhysicalIndex = physicalIndex;
        }

        public int getSlot() {
            return Slot;
        }

        public void setSlot(int slot) {
            Slot = slot;
        }

        public int getSubSlot() {
            return SubSlot;
        }

        public void setSubSlot(int subSlot) {
            SubSlot = subSlot;
        }

        public String getVendorType() {
            return VendorType;
        }

        public void setVendorType(String vendorType) {
            VendorType = vendorType;
        }
    }

/*
 * Models a three-level tree inside a BaseResponse: each ShopType groups DetailDevType entries, and
 * each DetailDevType holds Scenario items with an id, customType and name. Every lookup walks down
 * to Scenario ids, so one scenario id finds its ShopType, its DetailDevType within a ShopType, or
 * the Scenario itself within a DetailDevType. toString at each level returns that level's label
 * field: devType, devTypeDetail or name.
 */
package com.h3c.oasis.other.domain.response.shop_manage;

import android.text.TextUtils;

import com.h3c.oasis.base.domain.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class ShopTypeBean extends BaseResponse {

    public List<ShopType> data;

    public List<ShopType> getData() {
        return data;
    }

    /**
     * Nested scan that returns the first ShopType holding a scenario with this id, or null; data
     * and every list on the way must be non-null, since the loops iterate them directly. Example:
     * scenario 7 under the second detail of the third ShopType returns that third ShopType.
     */
    public ShopType getShopType(long id) {
        for (ShopType shopType : data) {
            for (DetailDevType detailDevType : shopType.getSceDetailDevTypeList()) {
                for (Scenario scenario : detailDevType.getScenarioList()) {
                    if (scenario.getId() == id) {
                        return shopType;
                    }
                }
            }
        }
        return null;
    }

    public void setData(List<ShopType> data) {
        this.data = data;
    }

    /**
     * The nested classes are static, unlike the inner classes of the other response beans, so they
     * can be created without a ShopTypeBean instance.
     */
    public static class ShopType {

        public String devType;
        public List<DetailDevType> sceDetailDevTypeList;

        /**
         * The same search one level down: returns the DetailDevType of this ShopType whose
         * scenarioList holds the id, or null.
         */
        public DetailDevType getDetailDevType(long id) {
            for (DetailDevType detailDevType : sceDetailDevTypeList) {
                for (Scenario scenario : detailDevType.getScenarioList()) {
                    if (scenario.getId() == id)
                        return detailDevType;
                }
            }
            return null;
        }

        public String getDevType() {
            return devType;
        }

        public List<DetailDevType> getSceDetailDevTypeList() {
            return sceDetailDevTypeList;
        }

        /**
         * Builds a new ArrayList on each call by joining the scenario lists of all detail types in
         * order; adding to it leaves the stored lists unchanged, though the Scenario objects are
         * shared.
         */
        public List<Scenario> getScenarioList() {
            List<Scenario> scenarioList = new ArrayList<>();
            for (DetailDevType detailDevType : sceDetailDevTypeList) {
                scenarioList.addAll(detailDevType.getScenarioList());
            }
            return scenarioList;
        }

        public void setDevType(String devType) {
            this.devType = devType;
        }

        public void setSceDetailDevTypeList(List<DetailDevType> sceDetailDevTypeList) {
            this.sceDetailDevTypeList = sceDetailDevTypeList;
        }

        @Override
        public String toString() {
            return devType;
        }

        /**
         * Returns the whole stored list when at least one DetailDevType has a non-empty
         * devTypeDetail, and null otherwise, including for an empty list. Example: details ["",
         * "A"] return both entries, the empty one included, while ["", null] return null.
         */
        public List<DetailDevType> getDetailDevType() {
            boolean needReturn = false;
            for (DetailDevType detailDevType : sceDetailDevTypeList) {
                if (!TextUtils.isEmpty(detailDevType.getDevTypeDetail())) {
                    needReturn = true;
                }
            }
            return needReturn ? sceDetailDevTypeList : null;
        }
    }

    public static class DetailDevType {

        public String devTypeDetail;
        public List<Scenario> scenarioList;

        public String getDevTypeDetail() {
            return devTypeDetail;
        }

        /**
         * Returns the first Scenario with a matching id, or null when none matches; scenarioList
         * must be non-null.
         */
        public Scenario getScenario(long id) {
            for (Scenario scenario : scenarioList) {
                if (scenario.getId() == id)
                    return scenario;
            }
            return null;
        }

        public List<Scenario> getScenarioList() {
            return scenarioList;
        }

        public void setDevTypeDetail(String devTypeDetail) {
            this.devTypeDetail = devTypeDetail;
        }

        public void setScenarioList(List<Scenario> scenarioList) {
            this.scenarioList = scenarioList;
        }

        @Override
        public String toString() {
            return devTypeDetail;
        }

    }

    public static class Scenario {

        public long id;
        public int customType;
        public String name;

        public int getCustomType() {
            return customType;
        }

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setCustomType(int customType) {
            this.customType = customType;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}

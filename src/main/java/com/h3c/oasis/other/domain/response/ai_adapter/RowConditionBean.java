/*
 * Holds one condition record as nine int fields: its own id, scene, sub-scene, sub-scene item and
 * type ids, plus a condition id, type and value. It has accessors only and evaluates nothing.
 */
package com.h3c.oasis.other.domain.response.ai_adapter;

public class RowConditionBean {
    /**
     * Every field is a primitive int, so an unset field reads 0 and is never null, and an unset
     * value looks the same as an explicit zero.
     */
    private int condition_id;
    private int condition_type;
    /**
     * This class compares it with nothing; it only holds the number.
     */
    private int condition_value;
    private int id;
    private int scene_id;
    private int sub_scene_id;
    private int sub_scene_item_id;
    private int system_id;
    /**
     * type_id and condition_type are separate fields with no tie enforced between them.
     */
    private int type_id;

    public int getCondition_id() {
        return condition_id;
    }

    public int getCondition_type() {
        return condition_type;
    }

    public int getCondition_value() {
        return condition_value;
    }

    public int getId() {
        return id;
    }

    public int getScene_id() {
        return scene_id;
    }

    public int getSub_scene_id() {
        return sub_scene_id;
    }

    public int getSub_scene_item_id() {
        return sub_scene_item_id;
    }

    public int getSystem_id() {
        return system_id;
    }

    public int getType_id() {
        return type_id;
    }

    public void setCondition_id(int condition_id) {
        this.condition_id = condition_id;
    }

    public void setCondition_type(int condition_type) {
        this.condition_type = condition_type;
    }

    public void setCondition_value(int condition_value) {
        this.condition_value = condition_value;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setScene_id(int scene_id) {
        this.scene_id = scene_id;
    }

    public void setSub_scene_id(int sub_scene_id) {
        this.sub_scene_id = sub_scene_id;
    }

    public void setSub_scene_item_id(int sub_scene_item_id) {
        this.sub_scene_item_id = sub_scene_item_id;
    }

    public void setSystem_id(int system_id) {
        this.system_id = system_id;
    }

    public void setType_id(int type_id) {
        this.type_id = type_id;
    }
}

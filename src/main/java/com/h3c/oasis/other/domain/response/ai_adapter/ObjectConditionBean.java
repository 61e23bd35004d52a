/*
 * A condition on an object of a sub-scene; it has the shape of a RowConditionBean (condition id,
 * type and value, and the ids of the system, scene, sub-scene and type it belongs to).
 */
package com.h3c.oasis.other.domain.response.ai_adapter;

public class ObjectConditionBean extends RowConditionBean {
}

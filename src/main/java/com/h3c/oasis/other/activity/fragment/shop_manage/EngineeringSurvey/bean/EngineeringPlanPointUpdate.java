/*
 * An empty type with no fields or methods of its own.
 */
package com.h3c.oasis.other.activity.fragment.shop_manage.EngineeringSurvey.bean;

public class EngineeringPlanPointUpdate {
}

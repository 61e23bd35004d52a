/*
 * One status entry of a construction acceptance detail row. No code reads its members; it only
 * types the row's status list.
 */
package com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.bean;

public class CAEProjectDetailItemStatus {
}

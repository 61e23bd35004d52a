/*
 * Declares no fields or methods, so an instance carries only its type.
 */
package com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.bean;

public class CAEDetailOutMessage {
}

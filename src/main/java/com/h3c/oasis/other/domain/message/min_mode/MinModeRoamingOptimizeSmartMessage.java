/*
 * No fields or behaviour; an instance conveys only its class.
 */
package com.h3c.oasis.other.domain.message.min_mode;

public class MinModeRoamingOptimizeSmartMessage {

	public MinModeRoamingOptimizeSmartMessage() {
	}
}

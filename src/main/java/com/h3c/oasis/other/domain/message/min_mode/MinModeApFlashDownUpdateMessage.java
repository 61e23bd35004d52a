/*
 * Empty type with only a no-argument constructor and no fields.
 */
package com.h3c.oasis.other.domain.message.min_mode;

public class MinModeApFlashDownUpdateMessage {

	public MinModeApFlashDownUpdateMessage() {
	}
}

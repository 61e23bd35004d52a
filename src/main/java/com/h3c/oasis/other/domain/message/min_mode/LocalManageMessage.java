/*
 * Has no fields; an instance carries no data beyond its class.
 */
package com.h3c.oasis.other.domain.message.min_mode;

public class LocalManageMessage {

	public LocalManageMessage() {
	}
}

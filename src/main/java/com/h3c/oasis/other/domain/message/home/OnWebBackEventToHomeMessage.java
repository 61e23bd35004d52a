/*
 * Empty type with no fields; instances carry no data beyond their class.
 */
package com.h3c.oasis.other.domain.message.home;

public class OnWebBackEventToHomeMessage {

	public OnWebBackEventToHomeMessage() {
	}
}

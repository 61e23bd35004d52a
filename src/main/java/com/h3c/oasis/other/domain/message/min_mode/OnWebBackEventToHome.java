/*
 * Declares no fields or methods, so an instance carries meaning only through its type.
 */
package com.h3c.oasis.other.domain.message.min_mode;

public class OnWebBackEventToHome {
}

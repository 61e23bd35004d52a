/*
 * Declares an empty class with no fields, so an instance conveys only its type.
 */
package com.h3c.oasis.other.domain.message.shop;

public class WifiCookieTimeOutMessage {
}

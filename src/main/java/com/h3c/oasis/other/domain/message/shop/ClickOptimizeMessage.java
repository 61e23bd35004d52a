/*
 * Declares an empty class with no fields, so an instance carries only its type.
 */
package com.h3c.oasis.other.domain.message.shop;

public class ClickOptimizeMessage {
}

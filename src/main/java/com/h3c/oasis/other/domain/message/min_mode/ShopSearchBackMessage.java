/*
 * An empty type that holds no data, so code can tell it apart only by its class.
 */
package com.h3c.oasis.other.domain.message.min_mode;

public class ShopSearchBackMessage {
}

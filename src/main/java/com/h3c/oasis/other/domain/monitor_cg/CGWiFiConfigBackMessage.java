/*
 * Empty class with no fields or methods, so instances carry no data.
 */
package com.h3c.oasis.other.domain.monitor_cg;

public class CGWiFiConfigBackMessage {
}

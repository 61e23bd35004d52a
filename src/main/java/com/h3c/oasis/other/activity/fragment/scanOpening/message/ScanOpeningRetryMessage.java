/*
 * Empty message type with no fields, so an instance carries no data beyond its class.
 */
package com.h3c.oasis.other.activity.fragment.scanOpening.message;

public class ScanOpeningRetryMessage {
}

/*
 * Marker event with no fields; only its type carries meaning.
 */
package com.h3c.oasis.other.activity.fragment.wifi.event;

public class DownloadEvent {
}

/*
 * Empty class with no fields or methods, so its instances carry no data.
 */
package com.h3c.oasis.other.activity.fragment.main;

public class ITEvent {
}

/*
 * An empty class: an instance carries no data, so only its type can tell it apart.
 */
package com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.bean;

public class AcceptanceCriteriaDeleteMessage {
}

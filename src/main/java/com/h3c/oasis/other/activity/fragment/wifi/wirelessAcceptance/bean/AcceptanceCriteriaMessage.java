/*
 * Declares no members, so an instance holds nothing and any meaning rests on its type alone.
 */
package com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.bean;

public class AcceptanceCriteriaMessage {
}

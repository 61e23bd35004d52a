package com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.bean;

/*消息bean类*/
public class WireAcceptanceResMessage {
}

/*
 * EventBus message that a cloud-net shop was added, so shop lists reload.
 */
package com.h3c.oasis.other.domain.message.cloudnet;

public class AddCloudNetShopMessage {
}

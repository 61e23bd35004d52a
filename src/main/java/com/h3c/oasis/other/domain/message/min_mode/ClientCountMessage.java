/*
 * Pairs a long shop id with an int client count; both are primitives, so neither can be null, and
 * no range is checked.
 */
package com.h3c.oasis.other.domain.message.min_mode;

public class ClientCountMessage {
	private long shopId;
	private int clientCount;

	public ClientCountMessage(long shopId, int clientCount) {
		this.shopId = shopId;
		this.clientCount = clientCount;
	}

	public int getClientCount() {
		return clientCount;
	}

	public long getShopId() {
		return shopId;
	}

	public void setClientCount(int clientCount) {
		this.clientCount = clientCount;
	}

	public void setShopId(long shopId) {
		this.shopId = shopId;
	}
}

/*
 * Wraps a Uri array; the public field can be read or replaced without the accessors.
 */
package com.h3c.oasis.other.domain.message.home;

import android.net.Uri;

public class ITFileMessage {
	public Uri[] results;

	public ITFileMessage(Uri[] results) {
		this.results = results;
	}

	public Uri[] getResults() {
		return results;
	}

	public void setResults(Uri[] results) {
		this.results = results;
	}
}

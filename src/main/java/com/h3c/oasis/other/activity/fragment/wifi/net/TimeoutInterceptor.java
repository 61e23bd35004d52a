/*
 * Lets one request override the client's connect, read and write timeouts through request headers
 * holding milliseconds. intercept reads each header with parseTimeout, falling back to the chain's
 * current value, then checks all three with validateTimeout before proceeding on a chain that
 * carries them.
 */
package com.h3c.oasis.other.activity.fragment.wifi.net;

import android.text.TextUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Okhttp设置动态设置接口的连接、读取和写入超时时间
 */
public class TimeoutInterceptor implements Interceptor {
	public static final String CONNECT_TIMEOUT = "CONNECT_TIMEOUT";
	public static final String READ_TIMEOUT = "READ_TIMEOUT";
	public static final String WRITE_TIMEOUT = "WRITE_TIMEOUT";

	/**
	 * 更改超时时间
	 */
	public static final String WAN_CONNECT_TIMEOUT = CONNECT_TIMEOUT + ":600000";
	/**
	 * The WAN constants use the "name:value" header-line form, and each one sets 600000 ms, which
	 * is ten minutes.
	 */
	public static final String WAN_READ_TIMEOUT = READ_TIMEOUT + ":600000";
	public static final String WAN_WRITE_TIMEOUT = WRITE_TIMEOUT + ":600000";

	private int parseTimeout(int defaultTimeout, String header) {
		try {
			if (!TextUtils.isEmpty(header)) {
				// A missing, empty or non-numeric value such as "abc" keeps the default, while
				// "30000" yields 30000.
				defaultTimeout = Integer.parseInt(header);
			}
		} catch (NumberFormatException e) {
			// Ignore it.
		}
		return defaultTimeout;
	}

	private void validateTimeout(int value, String type) {
		// A header of "0" or "-5" parses fine but is rejected here, so the request fails before it
		// is sent.
		if (value <= 0) {
			throw new IllegalArgumentException("Timeout for " + type + " must be a positive integer.");
		}
	}

	@Override
	public Response intercept(Chain chain) throws IOException {
		int connectTimeout = parseTimeout(chain.connectTimeoutMillis(), chain.request().header(CONNECT_TIMEOUT));
		int readTimeout = parseTimeout(chain.readTimeoutMillis(), chain.request().header(READ_TIMEOUT));
		int writeTimeout = parseTimeout(chain.writeTimeoutMillis(), chain.request().header(WRITE_TIMEOUT));
		validateTimeout(connectTimeout, "connect");
		validateTimeout(readTimeout, "read");
		validateTimeout(writeTimeout, "write");
		// The request is passed on unchanged, so the timeout headers are still sent with it.
		return chain.withConnectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
				.withReadTimeout(readTimeout, TimeUnit.MILLISECONDS)
				.withWriteTimeout(writeTimeout, TimeUnit.MILLISECONDS)
				.proceed(chain.request());
	}
}

package com.samsung.solution.app.devicemgt.central.business.supplymgt;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.MultiThreadedHttpConnectionManager;
import org.apache.commons.httpclient.methods.GetMethod;

/**
 * Makes the HTTP clients and GET requests used to ask devices for their supply part numbers; all
 * clients share one pooled connection manager, to which each request returns its connection.
 */
public class HttpClientFactory {

	private final MultiThreadedHttpConnectionManager connectionManager = new MultiThreadedHttpConnectionManager();

	public HttpClient getHttpClient() {
		return new HttpClient(connectionManager);
	}

	public HttpMethod getGetMethod(String url) {
		return new GetMethod(url);
	}
}

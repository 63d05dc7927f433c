/*
 * Posts a JSON object to another device and parses a 200 answer as a JSONObject. Every call opens
 * and disconnects its own connection. A failed connection, a status other than 200, or a runtime
 * error while parsing is logged and becomes null, so callers only need to check for null.
 */
package com.samsung.solution.bcps.usagetracker.core.impl.http;

import com.springsource.json.writer.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import net.obsalio.ce.logging.Logging;

/**
 * HttpComm
 * Sends a request of the usage tracker to another device (JSON body, by POST) and reads its
 * JSON answer.
 */
public class HttpComm {

	private static final int CONNECT_TIMEOUT = 5000;
	private static final int READ_TIMEOUT = 30000;
	private static final String CHARSET = "UTF-8";

	/**
	 * Posts param to http(s)://ip + url; returns the answer, or null when the request fails or
	 * the answer is not a JSON object.
	 */
	public JSONObject execute(boolean ssl, String ip, String url, JSONObject param) {
		HttpURLConnection connection = null;
		try {
			String address = (ssl ? "https://" : "http://") + ip + url;
			connection = (HttpURLConnection) new URL(address).openConnection();
			// An unreachable device fails after 5 seconds; a slow answer gets 30 seconds for each
			// read.
			connection.setConnectTimeout(CONNECT_TIMEOUT);
			connection.setReadTimeout(READ_TIMEOUT);
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/json; charset=" + CHARSET);
			connection.setRequestProperty("Accept", "application/json");

			OutputStream out = connection.getOutputStream();
			try {
				// A null param is sent as an empty object, so the device always receives a JSON
				// body.
				out.write((param == null ? "{}" : param.toString()).getBytes(CHARSET));
			} finally {
				out.close();
			}

			// This call is what sends the request and waits for the status.
			int status = connection.getResponseCode();
			if (status != HttpURLConnection.HTTP_OK) {
				Logging.printv(40000, "[UT-Core][HttpComm] %s : HTTP %d", address, status);
				return null;
			}
			String body = read(connection.getInputStream());
			return new JSONObject(body);
		} catch (IOException e) {
			Logging.printv(40000, "[UT-Core][HttpComm] %s%s : %s", ip, url, e.getMessage());
			return null;
		} catch (RuntimeException e) {
			Logging.printv(40000, "[UT-Core][HttpComm] %s%s : %s", ip, url, e.getMessage());
			return null;
		} finally {
			if (connection != null) {
				// Runs on every path, including the early null returns, so no connection is left
				// open.
				connection.disconnect();
			}
		}
	}

	/**
	 * The whole body is buffered before it is decoded as UTF-8, so a multibyte character split
	 * across two 4096-byte reads still decodes correctly.
	 */
	private String read(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			byte[] data = new byte[4096];
			int size;
			while ((size = in.read(data)) != -1) {
				buffer.write(data, 0, size);
			}
			return buffer.toString(CHARSET);
		} finally {
			in.close();
		}
	}
}

/*
 * Fetches data from a device over HTTP GET and returns the body as strings. The request-based
 * sendCommand builds the URL from the device's address, TLS setting and the request's command,
 * then hands it to the URL-based overload. That overload configures Commons HttpClient, runs the
 * GET and passes the status to checkHttpStatus. checkHttpStatus reads the body on 200, maps other
 * statuses to JlmException codes and always releases the connection. A job-log URL's body is split
 * by extractJoblogs into one JSON string per entry; any other body comes back as a single-element
 * list.
 */
package com.samsung.solution.app.joblogmgt.site.business;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.samsung.solution.app.joblogmgt.common.localapi.common.exception.JlmException;
import com.samsung.solution.app.joblogmgt.common.localapi.common.util.JlmUtils;
import com.samsung.solution.app.joblogmgt.common.localapi.jms.CommonRequest;
import com.samsung.dpd.sopapi.http.commonssslsocketfactory.EasySSLProtocolSocketFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import net.obsalio.devicemanagement.properties.IDeviceEwsProperties;
import net.obsalio.devicemanagement.properties.IDeviceProperties;
import net.obsalio.devicemanagement.properties.types.EnabledEnum;
import net.obsalio.devicemanagement.types.IDevice;

import org.apache.commons.httpclient.Header;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.params.HttpConnectionManagerParams;
import org.apache.commons.httpclient.protocol.Protocol;
import org.apache.commons.io.IOUtils;
import org.osgi.service.log.LogService;

public class NjaDeviceOperationSite {

	// The lenient socket factory, which takes the device's own certificate, is
	// registered under this scheme of its own, so that "https" stays as it is
	// for every other connection of the process.
	private static final String TLS_ENABLED_SCHEME = "nja-device-https";

	private LogService logService;

	public NjaDeviceOperationSite(LogService logService) {

		this.logService = logService;
	}

	public List<String> sendCommand(CommonRequest request) throws Exception {
		boolean isHttps = false;
		int port = 80;
		IDevice device = request.getDevice();
		EnabledEnum isEwsEnable = device
			.getPropertyValue(IDeviceEwsProperties.EnableSecureTls);

		// Only an explicit Enable switches to TLS; a null or any other value keeps plain HTTP on
		// port 80.
		if ((isEwsEnable != null)
				&& (isEwsEnable.equals(EnabledEnum.Enable)))
			isHttps = true;

		String strURL = null;
		if (isHttps) {
			port = device
				.getPropertyValue(IDeviceEwsProperties.SecureTlsPort).intValue();

			strURL = TLS_ENABLED_SCHEME + "://"
					+ request.getDevice().getPropertyValue(
						IDeviceProperties.IpAddress) + ":"
					+ String.valueOf(port) + request.getCommand();
		} else {
			strURL = "http://"
					+ request.getDevice().getPropertyValue(
						IDeviceProperties.IpAddress)
					+ ":" + String.valueOf(port) + request.getCommand();
		}

		this.logService.log(
			3,
			"NjaDeviceOperationSite (sendCommand ) device strURL = "
					+ strURL);

		return sendCommand(strURL, request.getDevice().getPropertyValue(
			IDeviceProperties.IpAddress), request.getRequest(),
			isHttps, port);
	}

	public boolean install(CommonRequest request) {
		return false;
	}

	/**
	 * strIP and port are used only to set up TLS; the plain HTTP target comes from strURL alone.
	 * The request text is only tested for null to decide the Accept header and is never sent.
	 */
	public List<String> sendCommand(String strURL, String strIP, String request,
			boolean isHttps, int port) throws Exception {

		HttpClient httpclient = new HttpClient();

		// Protocol.registerProtocol writes to HttpClient's process-wide registry, so each TLS call
		// replaces the entry and its default port. This must run before the GetMethod is built,
		// because GetMethod resolves the URL's custom scheme through that registry when it is
		// constructed.
		if (isHttps) {
			Protocol https = new Protocol(TLS_ENABLED_SCHEME,
					new EasySSLProtocolSocketFactory(), port);
			httpclient.getHostConfiguration().setHost(strIP, port, https);
			Protocol.registerProtocol(TLS_ENABLED_SCHEME, https);
		}

		HttpConnectionManagerParams params = httpclient
			.getHttpConnectionManager().getParams();

		// The connect timeout is 30 s for every call; only the read timeout depends on the URL.
		params.setConnectionTimeout(30000);

		// Job-log downloads take their socket read timeout from JlmUtils; every other command
		// waits 30 s.
		if (strURL.contains("/joblog/log/")) {
			JlmUtils utils = new JlmUtils();
			httpclient.getParams().setSoTimeout(utils.getHttpSoTimeout());
		} else {
			httpclient.getParams().setSoTimeout(30000);
		}

		GetMethod get = new GetMethod(strURL);
		get.getParams().setBooleanParameter(
			"http.protocol.expect-continue", true);
		if (request != null) {
			get.setRequestHeader(new Header("Accept",
					"application/json; UTF-8"));
		}

		// After this call, checkHttpStatus releases the connection, so the body can be read only
		// inside that method.
		int httpReturnCode = httpclient.executeMethod(get);

		String rawResponse = checkHttpStatus(httpReturnCode, get);

		List<String> replies = new ArrayList();

		// This is the same path test that chose the read timeout, so a job-log URL is parsed into
		// entries here rather than returned raw.
		if (strURL.contains("/joblog/log/")) {
			return extractJoblogs(rawResponse);
		}
		replies.add(rawResponse);
		return replies;
	}

	/**
	 * Expects a top-level object holding a "jobLogList" array. Each element is serialized back to
	 * JSON text, so {"jobLogList":[{"id":1},{"id":2}]} yields ["{\"id\":1}", "{\"id\":2}"]. If the
	 * key is missing, get returns null and getAsJsonArray throws a NullPointerException.
	 */
	private List<String> extractJoblogs(String rawResponse)
			throws HttpException, IOException, JlmException {
		JsonArray jsonArray = new JsonParser().parse(rawResponse)
			.getAsJsonObject().get("jobLogList")
			.getAsJsonArray();
		List<String> joblogs = new ArrayList();

		for (JsonElement joblog : jsonArray) {
			joblogs.add(joblog.toString());
		}

		return joblogs;
	}

	/**
	 * Returns the body text only for 200, or null if there is no body stream. Each other status
	 * becomes a JlmException: 400 InvalidArguments, 401 Unauthorized, 403 Forbidden, 404
	 * HttpPageNotFound, 500 InternalServerError. Anything else, such as 502, becomes
	 * CommunicationFailed.
	 */
	private String checkHttpStatus(int httpReturnCode, GetMethod get)
			throws JlmException {
		String response = null;

		try {
			if (httpReturnCode == 200) {
				InputStream responseStream = get
					.getResponseBodyAsStream();
				if (responseStream != null) {
					response = IOUtils.toString(responseStream,
						get.getResponseCharSet());
				}
			} else {
				if (httpReturnCode == 400) {
					throw new JlmException(
							null,
							JlmException.JlmExceptionCode.InvalidArguments,
							JlmException.JlmExceptionCode.InvalidArguments
								.getErrorCodeDescription(),
							new HttpException(HttpStatus.getStatusText(httpReturnCode)));
				}
				if (httpReturnCode == 401) {
					throw new JlmException(
							null,
							JlmException.JlmExceptionCode.Unauthorized,
							JlmException.JlmExceptionCode.Unauthorized
								.getErrorCodeDescription(),
							new HttpException(HttpStatus.getStatusText(httpReturnCode)));
				}
				if (httpReturnCode == 403) {
					throw new JlmException(
							null,
							JlmException.JlmExceptionCode.Forbidden,
							JlmException.JlmExceptionCode.Forbidden
								.getErrorCodeDescription(),
							new HttpException(HttpStatus.getStatusText(httpReturnCode)));
				}
				if (httpReturnCode == 404) {
					throw new JlmException(
							null,
							JlmException.JlmExceptionCode.HttpPageNotFound,
							JlmException.JlmExceptionCode.HttpPageNotFound
								.getErrorCodeDescription(),
							new HttpException(HttpStatus.getStatusText(httpReturnCode)));
				}
				if (httpReturnCode == 500) {
					throw new JlmException(
							null,
							JlmException.JlmExceptionCode.InternalServerError,
							JlmException.JlmExceptionCode.InternalServerError
								.getErrorCodeDescription(),
							new HttpException(HttpStatus.getStatusText(httpReturnCode)));
				}
				throw new JlmException(
						null,
						JlmException.JlmExceptionCode.CommunicationFailed,
						JlmException.JlmExceptionCode.CommunicationFailed
							.getErrorCodeDescription(),
						new HttpException(HttpStatus.getStatusText(httpReturnCode)));
			}
		} catch (JlmException e) {
			// The status exceptions thrown above land here and are rethrown with the same code and
			// message but no cause.
			throw new JlmException(null, e.getNjaExceptionCode(),
					e.getMessage(), null);
		} catch (Exception e) {
			// Failures while reading the body, such as I/O errors, become CommunicationFailed and
			// keep the original exception as the cause.
			throw new JlmException(
					null,
					JlmException.JlmExceptionCode.CommunicationFailed,
					e.getMessage(), e);
		} finally {
			// This runs on every path, after the body has been copied into a string.
			get.releaseConnection();
		}

		return response;
	}
}

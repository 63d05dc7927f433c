/*
 * Sends form POSTs and multipart file uploads to one device host through an HttpClient owned by
 * each instance. A constructor settles whether the device uses TLS and builds two base URLs, a
 * plain "http" one and a TLS one, and can register credentials for preemptive authentication. Each
 * send method then prefixes the caller's address with one of those bases according to tlsEnabled.
 * When TLS support is unknown, the request goes over plain HTTP first and is repeated on the TLS
 * base. The latest PostMethod is kept in sendMethod so cancel() can abort it, and stored headers
 * and part settings apply to every later request.
 */
package com.samsung.dpd.sopapi.http;

import com.samsung.dpd.sopapi.attributes.Enabled;
import com.samsung.dpd.sopapi.attributes.Ews;
import com.samsung.dpd.sopapi.http.commonssslsocketfactory.EasySSLProtocolSocketFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.apache.commons.httpclient.Credentials;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.UsernamePasswordCredentials;
import org.apache.commons.httpclient.auth.AuthScope;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.FilePart;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.commons.httpclient.methods.multipart.PartSource;
import org.apache.commons.httpclient.methods.multipart.StringPart;
import org.apache.commons.httpclient.params.HttpMethodParams;
import org.apache.commons.httpclient.protocol.Protocol;

public class HttpTransaction {

	/**
	 * Pairs the status code with the executed method, whose connection is still held. The holder
	 * must call releaseConnection() on the response, as sendFile does in its finally block.
	 */
	public static class SendResult {
		private int status;
		private HttpMethod response;

		public SendResult(int status, HttpMethod response)
		{
			this.status = status;
			this.response = response;
		}

		public int getStatus() {
			return status;
		}

		public void setStatus(int status) {
			this.status = status;
		}

		public HttpMethod getResponse() {
			return response;
		}

		public void setResponse(HttpMethod response) {
			this.response = response;
		}
	}
	
	private final static Logger logger = Logger.getLogger(HttpTransaction.class.getName());	
	private final HttpClient httpClient = new HttpClient();
	/**
	 * Timeouts are in milliseconds, so the connection timeout is 10 s and the socket timeout 60 s.
	 * doSendFile writes them into the shared connection manager's params, so they stay in force
	 * for later requests on this client.
	 */
	static final int DEFAULT_CONNECTION_TIMEOUT = 10 * 1000;
	static final int DEFAULT_SOCKET_TIMEOUT = 60 * 1000;
	static final int DEFAULT_HTTP_PORT = 80;
	static final int DEFAULT_HTTPS_PORT = 443;
	// The lenient socket factory, which takes the device's own certificate, is registered under this
	// scheme of its own, so that "https" stays as it is for every other connection of the process.
	static final String TLS_ENABLED_SCHEME = "device-https";
	/**
	 * Extra headers copied onto every request built after they are added. A repeated name replaces
	 * the earlier value.
	 */
	private final Map<String, String> requestHeader = new HashMap<String, String>();
	/**
	 * These three settings are applied to each multipart part that doSendFile builds.
	 */
	private String partsContentCharset = "ISO-8859-1";
	private String partsContentTransferEncodingHeader = "binary"; 
	private String partsContentType = "application/octet-stream";
	private final Enabled tlsEnabled;
	private final String tlsDisabledPath;
	private final String tlsEnabledPath;
	/**
	 * Only the most recent request is kept here, and each send overwrites it, so cancel() reaches
	 * only the last one started.
	 */
	private PostMethod sendMethod;
	private final String hostName;
	
	public HttpTransaction(final String hostName,
            final Integer overridePort,
            final Boolean isTlsEnabledBoolean,
            String ewsLogin, String ewsPassword)
	{
		// A null override falls back to port 80. A TRUE TLS flag later replaces any override with
		// 443.
		int port = overridePort != null ? overridePort.intValue() : DEFAULT_HTTP_PORT;
		this.hostName = hostName;
		
		if (isTlsEnabledBoolean == null) {
			this.tlsEnabled = Enabled.NOT_SUPPORTED;
			//mark HTST TLS as Not Supported
			logger.info(hostName + " EnableSecureTls property is Unknown");
		} else if (isTlsEnabledBoolean.booleanValue()) {
			port = DEFAULT_HTTPS_PORT;
			final Protocol easyHttps = new Protocol(TLS_ENABLED_SCHEME, new EasySSLProtocolSocketFactory(), port); 
			httpClient.getHostConfiguration().setHost(hostName, port, easyHttps);
			Protocol.registerProtocol(TLS_ENABLED_SCHEME, easyHttps);
			// Mark HTST TLS as Enabled
			logger.info(hostName + " EnableSecureTls property is Enabled");
			this.tlsEnabled = Enabled.ENABLE;
		} else {
			// Mark HTST TLS as Disabled
			logger.info(hostName + " EnableSecureTls property is Disabled");
			this.tlsEnabled = Enabled.DISABLE;
		}
		
		tlsDisabledPath = "http://" + hostName + ":" + port + "/";
		logger.fine(hostName + " tlsDisabledPath=" + tlsDisabledPath);
		tlsEnabledPath = (isTlsEnabledBoolean == null ? "https" : TLS_ENABLED_SCHEME) + "://" + hostName + ":" + (isTlsEnabledBoolean == null ? DEFAULT_HTTPS_PORT : port) + "/";
		logger.fine(hostName + " tlsEnabledPath=" + tlsEnabledPath);

		if (ewsLogin != null) {
			final Credentials credentials = new UsernamePasswordCredentials(ewsLogin, ewsPassword);
			// The credentials are scoped to the host and to the port computed above only.
			httpClient.getState().setCredentials(new AuthScope(hostName, port), credentials);
			// Preemptive mode sends the credentials with the first request instead of waiting for
			// a 401 challenge.
			httpClient.getParams().setAuthenticationPreemptive(true);
			logger.fine(hostName + " credentials set");
		}
	}
	
	/**
	 * Ports are fixed at 80 and 443 here. A null Ews, or an Ews without an EnableSecureTls value,
	 * yields NOT_SUPPORTED.
	 */
	public HttpTransaction(String hostName, Ews ews, String ewsLogin, String ewsPassword)
	{
		this.hostName = hostName;
		
		final int port = DEFAULT_HTTP_PORT;
		final int tlsPort = DEFAULT_HTTPS_PORT;
		if (ews != null) {
			if (ews.getEnableSecureTls() != null) {
				logger.fine(hostName + " EnableSecureTls property is present on the device");
				this.tlsEnabled = ews.getEnableSecureTls();
				// Only ENABLE needs the custom scheme. DISABLE and NOT_SUPPORTED keep the default
				// protocols, and a NOT_SUPPORTED retry uses the plain "https" URL.
				switch(this.tlsEnabled) {
				case ENABLE:
					final Protocol easyHttps = new Protocol(TLS_ENABLED_SCHEME, new EasySSLProtocolSocketFactory(), tlsPort);
					httpClient.getHostConfiguration().setHost(hostName, tlsPort, easyHttps);
					Protocol.registerProtocol(TLS_ENABLED_SCHEME, easyHttps);
					logger.info(hostName + " EnableSecureTls froperty is Enabled");
					break;
				default:
					break;
				}	
			} else {
				//mark HTST TLS as Not Supported
				this.tlsEnabled = Enabled.NOT_SUPPORTED;
				logger.info(hostName + " EnableSecureTls property is Not Supported");	
			}
		} else {
			logger.info(hostName + " EnableSecureTls property is Disabled");
			this.tlsEnabled = Enabled.NOT_SUPPORTED;
		}
		
		tlsDisabledPath = "http://" + hostName + ":" + port + "/";
		tlsEnabledPath = (tlsEnabled == Enabled.ENABLE ? TLS_ENABLED_SCHEME : "https") + "://" + hostName + ":" + tlsPort + "/";
		logger.fine(hostName + " tlsDisabledPath=" + tlsDisabledPath);
		logger.fine(hostName + " tlsEnabledPath=" + tlsEnabledPath);

		if (ewsLogin != null) {
			final Credentials credentials = new UsernamePasswordCredentials(ewsLogin, ewsPassword);
			// Credentials are registered for both ports because a request may end up on either
			// base URL.
			httpClient.getState().setCredentials(new AuthScope(hostName, port), credentials);
			httpClient.getState().setCredentials(new AuthScope(hostName, tlsPort), credentials);
			httpClient.getParams().setAuthenticationPreemptive(true);
			logger.fine(hostName + " credentials set");
		}
	}
	
	protected String sendFile(String address, String fileName, InputStream inputStream, Long size) throws TransactionException {
		return sendFile(address, fileName, inputStream, size, null);
	}
	
	protected SendResult sendFileWithResult(String address, String fileName, InputStream inputStream, Long size, List<RequestParam> requestParams) throws TransactionException {
		return sendFileWithResult(address, fileName, inputStream, size, requestParams, true);
	}

	/**
	 * On success the result holds status 200 and an unreleased connection that the caller must
	 * release. useExpectContinue is passed through to doSendFile.
	 */
	protected SendResult sendFileWithResult(String address, String fileName, InputStream inputStream, Long size, List<RequestParam> requestParams, boolean useExpectContinue) throws TransactionException
	{
		SendResult result;
		try {
			switch(tlsEnabled) {
			case ENABLE:
				result = doSendFile(fileName, inputStream, size, tlsEnabledPath + address, requestParams, useExpectContinue);
				break;
			case DISABLE:
				result = doSendFile(fileName, inputStream, size, tlsDisabledPath + address, requestParams, useExpectContinue);
				break;
			default:
				// TLS support unknown: try plain HTTP first, retry over HTTPS on 404
				if (inputStream.markSupported())
					inputStream.mark(size.intValue());
				result = doSendFile(fileName, inputStream, size, tlsDisabledPath + address, requestParams, useExpectContinue);
				if (result.getStatus() == HttpStatus.SC_NOT_FOUND)
				{
					// The first response's connection is released before retrying so the
					// connection manager can reuse it.
					result.getResponse().releaseConnection();
					if (inputStream.markSupported())
						inputStream.reset();
					result = doSendFile(fileName, inputStream, size, tlsEnabledPath + address, requestParams, useExpectContinue);
				}
				break;
			}

			// Every status other than 200, including a 404 from the retry, releases the connection
			// and is raised as a TransactionException carrying the status.
			if (result.getStatus() != HttpStatus.SC_OK)
			{
				result.getResponse().releaseConnection();
				throw new TransactionException.HttpException(result.getStatus());
			}
		} catch (org.apache.commons.httpclient.HttpException e) {
			throw new TransactionException.HttpExceptionRecoverable(e);
		} catch (IOException e) {
			throw new TransactionException.HttpExceptionUnrecoverable(e);
		}
		return result;
		
	}

	protected String sendFile(String address, String fileName, InputStream inputStream, Long size, List<RequestParam> requestParams) throws TransactionException
	{
		SendResult result = null;
		try {
			// sendFileWithResult has already turned non-200 statuses into exceptions, so the body
			// is read from a successful response.
			result = sendFileWithResult(address, fileName, inputStream, size, requestParams);

			if (result.getStatus() != HttpStatus.SC_OK)
				throw new TransactionException.HttpException(result.getStatus());
				
			return result.getResponse().getResponseBodyAsString();
		} catch (org.apache.commons.httpclient.HttpException e) {
			throw new TransactionException.HttpExceptionRecoverable(e);
		} catch (IOException e) {
			throw new TransactionException.HttpExceptionUnrecoverable(e);
		} finally {
			// The connection is released on every path, after the body has been read into a
			// String.
			if (result != null && result.getResponse() != null)
				result.getResponse().releaseConnection();
		}
	}
		
	/**
	 * Returns the response body as a String, wrapping errors the same way as the upload methods.
	 */
	protected String sendRequest(String address, List<RequestParam> requestParams, IResultChecker resultChecker) throws TransactionException
	{
		try {
			HttpMethod method = sendRequestMethod(address, requestParams, resultChecker);
			return method.getResponseBodyAsString();
		} catch (org.apache.commons.httpclient.HttpException e) {
			throw new TransactionException.HttpExceptionRecoverable(e);
		} catch (IOException e) {
			throw new TransactionException.HttpExceptionUnrecoverable(e);
		}
	}
	
	/**
	 * The returned method still holds its connection, so the caller is responsible for releasing
	 * it.
	 */
	protected HttpMethod sendRequestMethod(String address, List<RequestParam> requestParams, IResultChecker resultChecker) throws IOException, TransactionException
	{
		HttpMethod method = null;

		switch(tlsEnabled) {
		case ENABLE:
			method = doSendRequestMethod(tlsEnabledPath + address, requestParams);
			break;
		case DISABLE:
			method = doSendRequestMethod(tlsDisabledPath + address, requestParams);
			break;
		// Unknown TLS support: unlike uploads, any status other than 200 triggers the retry on the
		// TLS base URL, not just 404.
		default:
			method = doSendRequestMethod(tlsDisabledPath + address, requestParams);
			if (method.getStatusCode() != HttpStatus.SC_OK) {
				method.releaseConnection();
				method = doSendRequestMethod(tlsEnabledPath + address, requestParams);
			}
			break;
		}
		// The checker sees only the final response, and it can reject that response by throwing a
		// TransactionException.
		if (resultChecker != null) {
			resultChecker.verify(method);
		}
		
		return method;
	}
	
	private HttpMethod doSendRequestMethod(String uriString, List<RequestParam> requestParams) throws IOException {
		logger.fine(hostName + " The request to " + uriString);
		// Parameters added with addParameter become the POST's form body rather than multipart
		// parts.
		sendMethod = new PostMethod(uriString);

        if (requestParams != null)
            for (RequestParam param : requestParams)
                sendMethod.addParameter(param.getName(), param.getValue());
		
		if (!requestHeader.isEmpty()) {
			for (Map.Entry<String, String> header: requestHeader.entrySet()) {
				sendMethod.addRequestHeader(header.getKey(), header.getValue());
			}
		}
		
		getHttpClient().executeMethod(sendMethod);

		return sendMethod;
	}
	
	/**
	 * The multipart field name is the file name by default. Subclasses can override this to use a
	 * different field name.
	 */
	protected String getFilePartName(String fileName)
	{
		return fileName;
	}
	
	protected SendResult doSendFile(final String fileName, final InputStream stream, final Long size, 
			final String uriString, List<RequestParam> requestParams) throws IOException
	{
		return doSendFile(fileName, stream, size, uriString, requestParams, true);
	}
	
	protected SendResult doSendFile(final String fileName, final InputStream stream, final Long size, 
			final String uriString, List<RequestParam> requestParams, boolean useExpectContinue) throws IOException
	{
	    logger.info(hostName + " send " + fileName + " to " + uriString);
		
		sendMethod = new PostMethod(uriString);
		// With Expect: 100-continue, the server can answer before the body is streamed.
		if (useExpectContinue) {
			sendMethod.getParams().setBooleanParameter(HttpMethodParams.USE_EXPECT_CONTINUE, true);
		}
		sendMethod.setDoAuthentication(true);
		
		
		// The PartSource hands back the caller's stream as it is, so the body is read from its
		// current position. The declared size feeds the entity's length, so it must be non-null.
		final FilePart file = new FilePart(getFilePartName(fileName), new PartSource()
		{
			
			@Override
			public long getLength() {
				return size;
			}
			
			@Override
			public String getFileName() {
				return fileName;
			}
			
			@Override
			public InputStream createInputStream() throws IOException {
				return stream;
			}
		});

		file.setCharSet(partsContentCharset);
		file.setTransferEncoding(partsContentTransferEncodingHeader);
		file.setContentType(partsContentType);
		
		
		List<Part> parts = new ArrayList<Part>();
		if (requestParams != null) {
			for (RequestParam param : requestParams) {
	            StringPart part = new StringPart(param.getName(), param.getValue());
	            part.setTransferEncoding(partsContentTransferEncodingHeader);
	            part.setCharSet(partsContentCharset);
	            // A null content type leaves the Content-Type header off each parameter part.
	            part.setContentType(null);
	            parts.add(part);
	        }
		}
		
		// Parameter parts are written before the file part, in the order the list gives them.
		parts.add(file);
		Part paarts[] = new Part[parts.size()];
		parts.toArray(paarts);
		
		sendMethod.setRequestEntity(
        new MultipartRequestEntity(paarts, 
                                   sendMethod.getParams())
        );
		
		httpClient.getHttpConnectionManager().getParams().setConnectionTimeout(getConnectionTimeOut());
		httpClient.getHttpConnectionManager().getParams().setSoTimeout(getSocketTimeout());
		
		if (!requestHeader.isEmpty()) {
			for (Map.Entry<String, String> header: requestHeader.entrySet()) {
				sendMethod.addRequestHeader(header.getKey(), header.getValue());
			}
		}
		// executeMethod blocks until the response status is read and returns it. The method is
		// returned without releasing its connection.
		int status = httpClient.executeMethod(sendMethod);
		
		return new SendResult(status, sendMethod);
	}

	public HttpClient getHttpClient() {
		return httpClient;
	}

	public void addRequestHeader(String header, String value)
	{
		requestHeader.put(header, value);
	}
	
	public void addRequestHeaders(Map<String, String> headers)
	{
		requestHeader.putAll(headers);
	}

	public String getPartsContentCharset() {
		return partsContentCharset;
	}

	public void setPartsContentCharset(String partsContentCharset) {
		this.partsContentCharset = partsContentCharset;
	}

	public String getPartsContentTransferEncodingHeader() {
		return partsContentTransferEncodingHeader;
	}

	public void setPartsContentTransferEncodingHeader(
			String partsContentTransferEncodingHeader) {
		this.partsContentTransferEncodingHeader = partsContentTransferEncodingHeader;
	}

	public String getPartsContentType() {
		return partsContentType;
	}

	public void setPartsContentType(String partsContentType) {
		this.partsContentType = partsContentType;
	}

	public String getHostName() {
		return hostName;
	}
	
	/**
	 * Aborting the stored method stops the request most recently started by any send method on
	 * this instance.
	 */
	public void cancel() {
		if (sendMethod != null)
			sendMethod.abort();
	}

	/**
	 * Subclasses can override this and getSocketTimeout to change the values doSendFile applies.
	 */
	protected int getConnectionTimeOut()
	{
		return DEFAULT_CONNECTION_TIMEOUT;
	}
	
	protected int getSocketTimeout()
	{
		return DEFAULT_SOCKET_TIMEOUT;
	}

	/**
	 * Hook that sendRequestMethod passes the final response to, for checks of its own.
	 */
	public interface IResultChecker {
		void verify(HttpMethod method) throws TransactionException;
	}
	
	/**
	 * Name/value pair used as a form parameter in doSendRequestMethod or as a StringPart in
	 * doSendFile.
	 */
	public static class RequestParam {
		private final String name;
		private final String value;

		public RequestParam(String name, String value)
		{
			this.name = name;
			this.value = value;
		}

		public String getName() {
			return name;
		}

		public String getValue() {
			return value;
		}
	}
}

/*
 * Sends form requests and multipart file uploads by HTTP POST to one host through a single Commons
 * HttpClient. The constructor reads the device's secure-TLS setting, builds a plain and a secure
 * base URL, and stores credentials for both ports. sendRequest and sendFile choose a base URL from
 * that setting and pass the work to doSendRequest or doSendFile. When the setting is neither
 * ENABLE nor DISABLE, the plain URL is tried first and the secure one only after a 404. Headers
 * added here apply to every later request, and the last PostMethod built is kept so cancel can
 * abort it.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.http;

import com.samsung.dpd.sopapi.attributes.Enabled;
import com.samsung.dpd.sopapi.attributes.Ews;
import com.samsung.dpd.sopapi.http.HttpTransaction;
import com.samsung.dpd.sopapi.http.TransactionException;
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
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.UsernamePasswordCredentials;
import org.apache.commons.httpclient.auth.AuthScope;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.FilePart;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.commons.httpclient.methods.multipart.PartSource;
import org.apache.commons.httpclient.methods.multipart.StringPart;
import org.apache.commons.httpclient.protocol.Protocol;

public class HttpPostTransaction {
	/**
	 * Name/value pair that sendRequest posts as a form parameter and sendFile posts as a text part
	 * placed before the file.
	 */
	public static class RequestParam {
		private final String name;
		private final String value;

		public RequestParam(String name, String value) {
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

	/**
	 * Logs under the HttpTransaction class name, so this class follows that logger's level and
	 * handlers.
	 */
	private final static Logger logger = Logger
			.getLogger(HttpTransaction.class.getName());

	/**
	 * One client per instance; it keeps the host configuration and credentials set in the
	 * constructor for every request.
	 */
	private final HttpClient httpClient = new HttpClient();

	/**
	 * Milliseconds; doSendFile sets it on the client's connection manager, so it also applies to
	 * requests sent after the first upload.
	 */
	final static int DEFAULT_CONNECTION_TIMEOUT = 10000;
	final static int DEFAULT_HTTP_PORT = 80;
	final static int DEFAULT_HTTPS_PORT = 443;

	// The lenient socket factory, which takes the device's own certificate, is
	// registered under this scheme of its own, so that "https" stays as it is
	// for every other connection of the process.
	final static String TLS_ENABLED_SCHEME = "device-post-https";
	private final String tlsDisabledPath;
	private final String tlsEnabledPath;
	/**
	 * Holds ENABLE or DISABLE when the device reports the property, and NOT_SUPPORTED when ews or
	 * the property is null.
	 */
	private final Enabled tlsEnabled;

	/**
	 * Keyed by header name, so adding the same name again replaces its earlier value.
	 */
	private final Map<String, String> requestHeader = new HashMap<String, String>();

	private String partsContentCharset = "ISO-8859-1";

	// binary, 8bit, quoted-printable, base64
	private String partsContentTransferEncodingHeader = "binary";
	private String partsContentType = "application/octet-stream";

	/**
	 * Replaced by each send and not cleared after release, so cancel always targets the most
	 * recent request.
	 */
	private PostMethod sendMethod;

	private final String hostName;

	public HttpPostTransaction(String hostName, Ews ews, String ewsLogin,
			String ewsPassword) {
		this.hostName = hostName;
		final int httpPort = DEFAULT_HTTP_PORT;

		final int httpsPort = DEFAULT_HTTPS_PORT;

		if (ews != null) {
			if (ews.getEnableSecureTls() != null) {
				logger.fine(hostName
						+ " EnableSecureTls property is present on the device");
				tlsEnabled = ews.getEnableSecureTls();
				// Only ENABLE installs the lenient factory. Any other reported value keeps the
				// stock "https" handling.
				switch (tlsEnabled) {
				case ENABLE:
					final Protocol ssl = new Protocol(TLS_ENABLED_SCHEME,
							new EasySSLProtocolSocketFactory(), httpsPort);
					httpClient.getHostConfiguration().setHost(hostName,
							httpsPort, ssl);
					// Registration is process-wide and is what lets the scheme in tlsEnabledPath
					// resolve when a URL is built later.
					Protocol.registerProtocol(TLS_ENABLED_SCHEME, ssl);
					logger.info(hostName
							+ " EnableSecureTls froperty is Enabled");
					break;
				default:
					break;

				}
			} else {
				tlsEnabled = Enabled.NOT_SUPPORTED;
				logger.info(hostName
						+ " EnableSecureTls property is Not Supported");
			}
		} else {
			logger.info(hostName + " EnableSecureTls property is Disabled");
			tlsEnabled = Enabled.NOT_SUPPORTED;
		}

		tlsDisabledPath = "http://" + hostName + ":" + httpPort + "/";
		tlsEnabledPath = (tlsEnabled == Enabled.ENABLE ? TLS_ENABLED_SCHEME
				: "https") + "://" + hostName + ":" + httpsPort + "/";

		logger.fine(hostName + " tlsDisabledPath=" + tlsDisabledPath);
		logger.fine(hostName + " tlsEnabledPath=" + tlsEnabledPath);

		// Credentials are scoped to this host on ports 80 and 443 and sent preemptively, so the
		// first request carries them without waiting for a 401.
		if (ewsLogin != null) {
			final Credentials credentials = new UsernamePasswordCredentials(
					ewsLogin, ewsPassword);
			httpClient.getState().setCredentials(new AuthScope(hostName,
					httpPort), credentials);
			httpClient.getState().setCredentials(new AuthScope(hostName,
					httpsPort), credentials);
			httpClient.getParams().setAuthenticationPreemptive(true);
			logger.fine(hostName + " credentials set");
		}
	}

	public String sendFile(String address, String fileVariableName,
			String fileName, InputStream inputStream, Long size,
			List<RequestParam> requestParams) throws TransactionException {
		SendResult result;
		try {

			switch (tlsEnabled) {
			case ENABLE:
				result = doSendFile(fileName, fileVariableName, inputStream,
						size, tlsEnabledPath + address, requestParams);
				break;
			case DISABLE:
				result = doSendFile(fileName, fileVariableName, inputStream,
						size, tlsDisabledPath + address, requestParams);
				break;
			default:
				// The mark's read limit is the upload size, so reset can rewind to the first byte
				// after the plain attempt has read the stream.
				if (inputStream.markSupported()) {
					inputStream.mark(size.intValue());
				}
				result = doSendFile(fileName, fileVariableName, inputStream,
						size, tlsDisabledPath + address, requestParams);
				// Only a 404 triggers the secure retry. Any other status or exception from the
				// first attempt is final.
				if (result.getStatus() == HttpStatus.SC_NOT_FOUND) {
					if (inputStream.markSupported()) {
						inputStream.reset();
					}
					result = doSendFile(fileName, fileVariableName,
							inputStream, size, tlsEnabledPath + address,
							requestParams);
				}
				break;

			}

			// Any status but 200, including a 404 from the retry, becomes an HttpException
			// carrying that code.
			if (result.getStatus() != HttpStatus.SC_OK) {
				throw new TransactionException.HttpException(result.getStatus());
			}
			// The Commons HttpException catch must come first because it extends IOException; it
			// maps to the recoverable exception, and any other I/O failure maps to the
			// unrecoverable one.
			return result.getResponse();
		} catch (HttpException e) {
			throw new TransactionException.HttpExceptionRecoverable(e);
		} catch (IOException e) {
			throw new TransactionException.HttpExceptionUnrecoverable(e);
		}
	}

	public String sendRequest(String address, List<RequestParam> requestParams)
			throws TransactionException {
		SendResult result;
		try {

			switch (tlsEnabled) {
			case ENABLE:
				result = doSendRequest(tlsEnabledPath + address, requestParams);
				break;
			case DISABLE:
				result = doSendRequest(tlsDisabledPath + address, requestParams);
				break;
			default:
				// No stream is involved here, so the retry simply rebuilds the same parameters
				// against the secure URL.
				result = doSendRequest(tlsDisabledPath + address, requestParams);
				if (result.getStatus() == HttpStatus.SC_NOT_FOUND) {
					result = doSendRequest(tlsEnabledPath + address,
							requestParams);
				}
				break;

			}

			if (result.getStatus() != HttpStatus.SC_OK) {
				throw new TransactionException.HttpException(result.getStatus());
			}
			return result.getResponse();
		} catch (HttpException e) {
			throw new TransactionException.HttpExceptionRecoverable(e);
		} catch (IOException e) {
			throw new TransactionException.HttpExceptionUnrecoverable(e);
		}
	}

	private SendResult doSendRequest(String uri,
			List<RequestParam> requestParams) throws IOException {

		logger.fine(hostName + " The request to " + uri);

		// addParameter gives the request a form-urlencoded body. A null list sends the POST with
		// no parameters.
		sendMethod = new PostMethod(uri);

		if (requestParams != null) {
			for (RequestParam param : requestParams) {
				sendMethod.addParameter(param.getName(), param.getValue());
			}
		}

		if (!requestHeader.isEmpty()) {
			for (Map.Entry<String, String> header : requestHeader.entrySet()) {
				sendMethod.addRequestHeader(header.getKey(), header.getValue());
			}
		}

		try {
			// The body is read before the finally block releases the connection. Reading it after
			// release would lose it.
			final int status = httpClient.executeMethod(sendMethod);

			final String response = sendMethod.getResponseBodyAsString();

			return new SendResult(status, response);

		} finally {
			// Runs even when executeMethod throws, so a failed attempt does not keep its pooled
			// connection before the fallback.
			sendMethod.releaseConnection();
		}

	}

	/**
	 * Status code and body text of one attempt. The public send methods inspect the status to
	 * choose between retry, error and return.
	 */
	static class SendResult {
		private int status;
		private String response;

		public SendResult(int status, String response) {
			this.status = status;
			this.response = response;
		}

		public int getStatus() {
			return status;
		}

		public void setStatus(int status) {
			this.status = status;
		}

		public String getResponse() {
			return response;
		}

		public void setResponse(String response) {
			this.response = response;
		}

	}

	private SendResult doSendFile(final String fileName,
			String fileVariableName, final InputStream stream,
			final Long size, String uriString,
			List<RequestParam> requestParams) throws IOException {

		logger.info(hostName + " send " + fileName + " to " + uriString);

		sendMethod = new PostMethod(uriString);

		// With expect-continue, the server can refuse the request, for example on authentication,
		// before the file body is sent.
		sendMethod.getParams()
				.setBooleanParameter("http.protocol.expect-continue", true);

		sendMethod.setDoAuthentication(true);

		try {
			List<Part> params = new ArrayList<Part>();

			if (requestParams != null) {
				for (RequestParam param : requestParams) {
					params.add(new StringPart(param.getName(), param.getValue()));
				}
			}

			// Returns the caller's own stream rather than a copy, so the upload consumes it. size
			// is unboxed here and must not be null; it should equal the stream's byte count
			// because it is reported as the part length.
			Part file = new FilePart(fileVariableName, new PartSource() {

				public InputStream createInputStream() throws IOException {
					return stream;

				}

				public String getFileName() {
					return fileName;
				}

				public long getLength() {
					return size;
				}
			});

			((FilePart) file).setCharSet(partsContentCharset);

			((FilePart) file)
					.setTransferEncoding(partsContentTransferEncodingHeader);
			((FilePart) file).setContentType(partsContentType);

			// The file part goes last, after all text parts.
			params.add(file);

			Part[] parts = new Part[params.size()];
			params.toArray(parts);

			// The entity is built from the method's parameters, which supply the multipart
			// boundary and charset settings.
			sendMethod.setRequestEntity(new MultipartRequestEntity(parts,
					sendMethod.getParams()));

			// Set on every upload, just before execution, so it covers this request's connect.
			httpClient.getHttpConnectionManager().getParams()
					.setConnectionTimeout(HttpPostTransaction.DEFAULT_CONNECTION_TIMEOUT);

			if (!requestHeader.isEmpty()) {
				for (Map.Entry<String, String> header : requestHeader
						.entrySet()) {
					sendMethod.addRequestHeader(header.getKey(),
							header.getValue());
				}
			}

			final int status = httpClient.executeMethod(sendMethod);

			final String response = sendMethod.getResponseBodyAsString();

			return new SendResult(status, response);

		} finally {
			// Releases the connection even if the upload fails midway, so the 404 retry can open a
			// new one.
			sendMethod.releaseConnection();
		}

	}

	/**
	 * Exposes the shared client; changes made to it affect every later request of this instance.
	 */
	public HttpClient getHttpClient() {
		return httpClient;
	}

	public void addRequestHeader(String header, String value) {
		this.requestHeader.put(header, value);
	}

	public void addRequestHeaders(Map<String, String> headers) {
		this.requestHeader.putAll(headers);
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
	 * Aborts the last request built, which may still be running on another thread. Before any send
	 * there is nothing to abort, and the call does nothing.
	 */
	public void cancel() {
		if (sendMethod != null) {
			sendMethod.abort();
		}

	}
}

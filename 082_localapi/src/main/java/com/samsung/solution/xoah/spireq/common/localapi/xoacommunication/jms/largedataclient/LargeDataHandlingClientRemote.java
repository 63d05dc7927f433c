/*
 * Sends and fetches transfer data over HTTP against one configured URL, passing the file id as an
 * "id" query parameter added to that URL. Uploads POST the caller's stream as the request body and
 * accept only 2xx replies. Downloads GET the data and return the response body as a stream. Both
 * share one HttpClient with a multi-threaded connection manager, created lazily on the first
 * transfer. That client is optionally routed through a proxy whose host, port and login are read
 * from query parameters of the same URL.
 */
package com.samsung.solution.xoah.spireq.common.localapi.xoacommunication.jms.largedataclient;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.apache.activemq.util.URISupport;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.MultiThreadedHttpConnectionManager;
import org.apache.commons.httpclient.UsernamePasswordCredentials;
import org.apache.commons.httpclient.auth.AuthScope;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.InputStreamRequestEntity;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.lang.StringUtils;

public class LargeDataHandlingClientRemote implements ILargeDataHandlingClient{

    private final String connectionUrl;
    private HttpClient httpClient = null;

    public LargeDataHandlingClientRemote(String connectionUrl, String clientId, String key) {
        this.connectionUrl = connectionUrl;
    }

    public InputStream downloadFile(String fileId) throws IOException {

        URL url = createUrl(fileId);

        GetMethod method = new GetMethod(url.toString());
        if (httpClient == null) {
            httpClient = createHttpClient();
        }
        int status = httpClient.executeMethod(method);
        // Any status below 400 counts as success, including 1xx to 3xx. On success the method is
        // not released here, so the connection stays tied to the returned body stream.
        if (status >= HttpStatus.SC_BAD_REQUEST) {
            method.releaseConnection();
            throw new IOException("Download failed with HTTP status " + status);
        }
        return method.getResponseBodyAsStream();
    }

    public void uploadFile(String fileId, InputStream stream) throws IOException {
        URL url = createUrl(fileId);

        PostMethod method = new PostMethod(url.toString());
        method.setRequestEntity(new InputStreamRequestEntity(stream));

        // The client is created lazily on the first transfer and then reused, so proxy settings are
        // read from the URL only once.
        if (httpClient == null) {
            httpClient = createHttpClient();
        }
        try {
            int status = httpClient.executeMethod(method);
            // Only 200 to 299 is accepted; a 302, for example, throws.
            if (status < HttpStatus.SC_OK || status >= HttpStatus.SC_MULTIPLE_CHOICES) {
                throw new IOException("Upload failed with HTTP status " + status);
            }
        } finally {
            // The connection is released on success and on failure alike, since the request body
            // has already been sent.
            method.releaseConnection();
        }
    }

    protected void configureProxy() {
    }

    protected HttpClient createHttpClient() {

        String proxyHost = null;
        int proxyPort = 0;
        String proxyLogin = null;
        String proxyPassword = null;


        try {
            Map<String, String> parameters = URISupport.parseParameters(new URI(connectionUrl));

            String proxyPortStr = parameters.get("proxyPort");
            if (StringUtils.isNotBlank(proxyPortStr)) {
                // A non-numeric port makes parseInt throw NumberFormatException. Only
                // URISyntaxException is caught, so that exception leaves the transfer call.
                proxyPort = Integer.parseInt(proxyPortStr);
            }
            proxyHost = parameters.get("proxyHost");
            proxyLogin = parameters.get("proxyLogin");
            proxyPassword = parameters.get("proxyPassword");
        } catch (URISyntaxException e) {
            // an unparsable URL leaves the client without a proxy
        }

        HttpClient client = new HttpClient(
            new MultiThreadedHttpConnectionManager());
        // A host and a non-zero port are both required; either one alone leaves the client
        // connecting directly.
        if (StringUtils.isNotBlank(proxyHost) && proxyPort != 0) {
            client.getHostConfiguration().setProxy(proxyHost, proxyPort);

            if (StringUtils.isNotBlank(proxyLogin)) {
                // The password may be null when only proxyLogin is given.
                client.getState().setProxyCredentials(
                    new AuthScope(proxyHost, proxyPort),
                    new UsernamePasswordCredentials(proxyLogin, proxyPassword));
            }
        }

        return client;
    }

    private URL createUrl(String fileId) throws MalformedURLException {
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", fileId);

        try {
            // The id is merged into the URL's existing query parameters, so the proxy parameters
            // stay in the request URL as well.
            return URISupport.applyParameters(new URI(connectionUrl), params).toURL();
        } catch (URISyntaxException e) {
            // A syntax error is rethrown as MalformedURLException so callers only see
            // IOExceptions.
            throw new MalformedURLException(e.getMessage());
        }
    }
}

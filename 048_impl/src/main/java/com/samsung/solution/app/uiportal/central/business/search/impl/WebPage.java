/*
 * Fetches one URL and reduces its HTML to plain text. process opens the connection, giving https
 * URLs the socket factory built once in the static block. It parses the page with HTMLParser,
 * resets the parser and collects the page strings with a StringBean, then replaces any remaining
 * angle-bracketed text with spaces. The result is read through getText, which returns null until
 * process has run.
 */
package com.samsung.solution.app.uiportal.central.business.search.impl;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.htmlparser.NodeFilter;
import org.htmlparser.Parser;
import org.htmlparser.beans.StringBean;
import org.htmlparser.filters.NodeClassFilter;
import org.htmlparser.tags.FrameTag;
import org.htmlparser.util.NodeList;
import org.htmlparser.util.ParserException;
import org.osgi.service.log.LogService;

/**
 * Class to fetch a HTML page given an URL and strip out HTML tags
 * using HTMLParser http://htmlparser.sourceforge.net
 */
public class WebPage {

	private LogService logService;
	private String URL = null;
	private String text;
	private static SSLSocketFactory socketFactory;

	static {
		// Create a trust manager that does not validate certificate chains
		TrustManager[] trustToAll = new TrustManager[] { new X509TrustManager() {
			public X509Certificate[] getAcceptedIssuers() {
				return null;
			}

			public void checkClientTrusted(X509Certificate[] certs,
					String authType) {
			}

			public void checkServerTrusted(X509Certificate[] certs,
					String authType) {
			}
		} };
		// Install the all-trusting trust manager
		try {
			SSLContext sc = SSLContext.getInstance("SSL");
			sc.init(null, trustToAll, new SecureRandom());
			socketFactory = sc.getSocketFactory();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	WebPage(LogService logService, String URL) {
		this.logService = logService;
		setURL(URL);
	}

	void setURL(String URL) {
		this.URL = URL;
	}

	String getText() {
		return this.text;
	}

	/**
	 * text is reset to empty on each call, so a failed fetch leaves empty text behind.
	 */
	boolean process() {
		int numRetries = 0;
		// With a maximum of 1 the loop body runs once; after a ParserException numRetries becomes
		// 1, 1 < 1 is false, so there is neither a sleep nor a second attempt.
		int maxRetries = 1;
		boolean urlProcessed = false;
		text = "";
		NodeList list = null;
		URLConnection urlConnection = null;
		Parser parser = null;
		while (!urlProcessed && numRetries < maxRetries) {
			try {
				if (URL.toLowerCase().contains("https://")) {
					//trust all https connections
					HttpsURLConnection connection = (HttpsURLConnection) new URL(
							URL).openConnection();
					connection.setSSLSocketFactory(socketFactory);
					connection.setHostnameVerifier(new HostnameVerifier() {
						public boolean verify(String hostname,
								SSLSession session) {
							return true;
						}
					});
					urlConnection = connection;
				} else {
					urlConnection = new URL(URL).openConnection();
				}
				parser = new Parser(urlConnection);
				// The page is decoded as UTF-8 whatever the server declares.
				parser.setEncoding("utf-8");
				NodeFilter nodeFilter = new NodeClassFilter(FrameTag.class);
				// The frame list is used below only as the sign that the parse succeeded; it is
				// non-null exactly when urlProcessed is true.
				list = parser.extractAllNodesThatMatch(nodeFilter);
				urlProcessed = true;
			} catch (ParserException e1) {
				numRetries++;
				if (numRetries < maxRetries) {
					try {
						Thread.sleep(1000);
					} catch (InterruptedException ie) {
					}
				}
			} catch (MalformedURLException e) {
				numRetries++;
				logService.log(LogService.LOG_ERROR,
						"WebPage(process) MalformedURLException failed for url: " + URL + " msg: " + e.getMessage(), e);
				e.printStackTrace();
			} catch (IOException e) {
				numRetries++;
				logService.log(LogService.LOG_ERROR,
						"WebPage(process) IOException failed for url: " + URL + " msg: " + e.getMessage(), e);
			}
		}
		if (list != null) {
			StringBean sb = new StringBean();
			// With links enabled the bean also writes link URLs into its output.
			sb.setLinks(true);
			try {
				// The first extraction consumed the parser's input; reset rewinds it so the bean
				// visits the whole page. A ParserException here is only printed, and process still
				// returns true with whatever text was gathered.
				parser.reset();
				parser.visitAllNodesWith(sb);
			} catch (ParserException e) {
				e.printStackTrace();
			}
			String contents = sb.getStrings();
			Pattern p = Pattern.compile("<[^>]*>");
			Matcher m = p.matcher(contents);
			// Every run from "<" to the next ">" becomes one space; for example "see <a.html> now"
			// becomes "see   now".
			text = m.replaceAll(" ");
		}
		return urlProcessed;
	}
}

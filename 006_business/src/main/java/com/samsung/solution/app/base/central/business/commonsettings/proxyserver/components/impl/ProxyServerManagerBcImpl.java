/*
 * Applies, checks and saves proxy server settings for the whole JVM, and can read a proxy from the
 * Windows registry. setServerProperties writes a config into the process-wide proxy system
 * properties and default Authenticator, saves it through the DAO and records an event. validate
 * installs a candidate config for a moment, opens a test connection through it, then reapplies
 * whatever the DAO holds, so the saved config decides the global state afterwards.
 * getSystemSettings runs reg query commands through getQueryResult, which reads process output on
 * a ReaderThread, and parses the ProxyServer value into the given config.
 */
package com.samsung.solution.app.base.central.business.commonsettings.proxyserver.components.impl;

import com.samsung.solution.app.base.central.localapi.commonsettings.CommonSettingsException;
import com.samsung.solution.app.base.central.localapi.commonsettings.proxyserver.INonProxy;
import com.samsung.solution.app.base.central.localapi.commonsettings.proxyserver.INonProxyManagerBc;
import com.samsung.solution.app.base.central.localapi.commonsettings.proxyserver.IProxyServerConfig;
import com.samsung.solution.app.base.central.localapi.commonsettings.proxyserver.IProxyServerManagerBc;
import com.samsung.solution.app.base.central.localapi.commonsettings.proxyserver.IProxyServerManagerDao;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.net.Authenticator;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.SocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import net.obsalio.ext.log.EventTypeEnum;
import net.obsalio.ext.log.IEventLogEntry;
import net.obsalio.ext.log.IEventLogService;
import net.obsalio.ext.log.LogException;
import net.obsalio.solutionplatform.aa.SecurityUtils;

import org.apache.commons.io.IOUtils;
import org.osgi.service.log.LogService;

public class ProxyServerManagerBcImpl implements IProxyServerManagerBc {

	private LogService logService;
	private IEventLogService eventLogService;
	/**
	 * Holds the saved config; validate reads it back to restore the global proxy state after each
	 * test.
	 */
	private IProxyServerManagerDao proxyServerManagerDao;
	/**
	 * Supplies the hosts joined into http.nonProxyHosts; setProxyToSystem calls it whenever a
	 * proxy is on, so the setter must run first.
	 */
	private INonProxyManagerBc nonProxyManagerBc;

	private static final String REGQUERY_UTIL = "reg query ";
	private static final String REG_TOKEN = "REG_SZ";
	private static final String HKEY_USERS_CMD = REGQUERY_UTIL + "HKEY_USERS";
	/**
	 * Appended after each user key read from HKEY_USERS to ask for that user's ProxyServer value.
	 */
	private static final String QUERY_FOR_PROXY = "\\Software\\Microsoft\\Windows\\CurrentVersion\\Internet\" \"Settings /v ProxyServer";

	public ProxyServerManagerBcImpl(LogService logService,
			IEventLogService eventLogService) {

		this.logService = logService;
		this.eventLogService = eventLogService;
	}

	public void setProxyServerManagerDao(
			IProxyServerManagerDao proxyServerManagerDao) {
		this.proxyServerManagerDao = proxyServerManagerDao;
	}

	public void setNonProxyManagerBc(INonProxyManagerBc nonProxyManagerBc) {
		this.nonProxyManagerBc = nonProxyManagerBc;
	}

	public void initialized() {
		System.out.println("ProxyServerManagerBcImpl : Initialized.");
		logService.log(LogService.LOG_INFO, "ProxyServerManagerBcImpl : Initialized.");
	}

	/**
	 * Writes a config into JVM-wide state that later connections read. When the proxy is off and
	 * not loaded from the system, hosts are cleared. Otherwise each host is set or cleared, and a
	 * port is set only when non-zero. Credentials are installed only when authentication is on and
	 * the config is not loaded from the system.
	 */
	private void setProxyToSystem(IProxyServerConfig proxyServerConfig) {

		if (!proxyServerConfig.isProxyUsed()
				&& !proxyServerConfig.isLoadFromSystem()) {
			// Only the host properties are cleared here; any port properties stay set.
			Authenticator.setDefault(null);
			System.clearProperty("http.proxyHost");
			System.clearProperty("https.proxyHost");
			System.clearProperty("socksProxyHost");

		} else {
			if (proxyServerConfig.isAuthenticate()
					&& !proxyServerConfig.isLoadFromSystem()) {

				Authenticator
						.setDefault(new ProxyAuthenticator(
								proxyServerConfig.getUserName(),
								proxyServerConfig
										.getPassword()));
			} else {
				Authenticator.setDefault(null);
			}

			if (proxyServerConfig.getHttpProxyHost() != null
					&& !proxyServerConfig.getHttpProxyHost().isEmpty()) {
				System.setProperty("http.proxyHost",
						proxyServerConfig.getHttpProxyHost());
				System.out.println("http.proxyHost : "
						+ proxyServerConfig.getHttpProxyHost());
			} else {
				System.clearProperty("http.proxyHost");
			}
			// A zero port leaves any earlier http.proxyPort value in place.
			if (proxyServerConfig.getHttpProxyPort() != 0) {
				System.setProperty("http.proxyPort",
						Integer.toString(proxyServerConfig.getHttpProxyPort()));
				System.out.println("http.proxyPort : "
						+ Integer.toString(proxyServerConfig.getHttpProxyPort()));
			}

			if (proxyServerConfig.getHttpsProxyHost() != null
					&& !proxyServerConfig.getHttpsProxyHost().isEmpty()) {
				System.setProperty("https.proxyHost",
						proxyServerConfig.getHttpsProxyHost());
				System.out.println("https.proxyHost : "
						+ proxyServerConfig.getHttpsProxyHost());
			} else {
				System.clearProperty("https.proxyHost");
			}
			if (proxyServerConfig.getHttpsProxyPort() != 0) {
				System.setProperty("https.proxyPort",
						Integer.toString(proxyServerConfig.getHttpsProxyPort()));
				System.out.println("https.proxyPort : "
						+ Integer.toString(proxyServerConfig.getHttpsProxyPort()));
			}

			List<INonProxy> commonSettingsNonproxies = nonProxyManagerBc.getAllNonProxies();

			// Each entry is followed by a pipe, so entries a and b give "a|b|", and an empty list
			// sets the property to an empty string.
			StringBuffer nonProxyList = new StringBuffer("");

			for (INonProxy nonProxy : commonSettingsNonproxies) {

				nonProxyList.append(nonProxy.getNonProxy());
				nonProxyList.append("|");
			}
			System.setProperty("http.nonProxyHosts", nonProxyList.toString());
			System.out.println("Non Proxy List : " + nonProxyList.toString());
		}
	}

	/**
	 * Used by validate when the DAO holds no config; it clears the authenticator and the two host
	 * properties only.
	 */
	private void removeProxyFromSystem() {

		Authenticator.setDefault(null);
		System.clearProperty("http.proxyHost");
		System.clearProperty("https.proxyHost");

	}

	@Override
	public IProxyServerConfig getServerProperties() {
		return proxyServerManagerDao.getServerProperties();
	}

	@Override
	public synchronized void setServerProperties(IProxyServerConfig proxyServerConfig) throws CommonSettingsException {
		// Global state is applied before saving, so if the DAO call throws, the JVM already uses
		// the new proxy and no event is logged.
		setProxyToSystem(proxyServerConfig);
		proxyServerManagerDao.setServerProperties(proxyServerConfig);
		IEventLogEntry eventLogEntry = eventLogService.instance(IEventLogService.SystemEventLogIds.Application.toString(),
				"CommonSettings", 
				EventTypeEnum.Information,
				"Proxy Configuration is setup.", 
				"PROXY",
				SecurityUtils.getUserId());
		// A failure to record the event is printed and swallowed, so the call still succeeds once
		// the config is saved.
		try {
			eventLogService.addEvent(IEventLogService.SystemEventLogIds.Application.toString(), eventLogEntry);
		} catch (LogException e) {
			e.printStackTrace();
		}
	}

	/*
	 * This method test validity of proxy server address by connecting to
	 * specified url
	 */
	@Override
	public synchronized boolean validate(IProxyServerConfig proxyServerConfig, String proxyType, String urlTest) throws CommonSettingsException {
		// addr stays null when proxyType is null, is neither http nor https, or when the config
		// neither uses a proxy nor loads from the system; the test then connects directly.
		SocketAddress addr = null;
		Proxy proxy = null;

		// The authenticator is installed even when no proxy will be used; the finally block below
		// resets it from the saved config.
		if (proxyServerConfig.isAuthenticate()) {
			Authenticator
					.setDefault(new ProxyAuthenticator(
							proxyServerConfig.getUserName(),
							proxyServerConfig
									.getPassword()));
		} else {
			Authenticator.setDefault(null);
		}

		if (proxyType != null
				&& (proxyServerConfig.isProxyUsed() || proxyServerConfig.isLoadFromSystem())) {

			if (proxyType.equalsIgnoreCase("http")) {

				if (proxyServerConfig.getHttpProxyHost() != null
						&& proxyServerConfig.getHttpProxyHost() != "") {
					System.setProperty("http.proxyHost",
							proxyServerConfig.getHttpProxyHost());
					System.out.println("http.proxyHost : "
							+ proxyServerConfig.getHttpProxyHost());
				} else {
					System.clearProperty("http.proxyHost");
				}
				if (proxyServerConfig.getHttpProxyPort() != 0) {
					System.setProperty("http.proxyPort", Integer
							.toString(proxyServerConfig.getHttpProxyPort()));
					System.out.println("http.proxyPort : "
							+ Integer.toString(proxyServerConfig.getHttpProxyPort()));
				}
				// The Proxy built from this address routes the test connection directly, apart
				// from the system properties set above.
				addr = new InetSocketAddress(proxyServerConfig.getHttpProxyHost(), proxyServerConfig.getHttpProxyPort());
			} else if (proxyType.equalsIgnoreCase("https")) {
				if (proxyServerConfig.getHttpsProxyHost() != null
						&& proxyServerConfig.getHttpsProxyHost() != "") {
					System.setProperty("https.proxyHost",
							proxyServerConfig.getHttpsProxyHost());
					System.out.println("https.proxyHost : "
							+ proxyServerConfig.getHttpsProxyHost());
				} else {
					System.clearProperty("https.proxyHost");
				}
				if (proxyServerConfig.getHttpsProxyPort() != 0) {
					System.setProperty("https.proxyPort", Integer
							.toString(proxyServerConfig.getHttpsProxyPort()));
					System.out.println("https.proxyPort : "
							+ Integer.toString(proxyServerConfig.getHttpsProxyPort()));
				}
				addr = new InetSocketAddress(
						proxyServerConfig.getHttpsProxyHost(),
						proxyServerConfig.getHttpsProxyPort());
			}
		}

		// Build a java.net.Proxy object
		if (addr != null) {
			// Both the http and https cases use an HTTP-type proxy.
			proxy = new Proxy(Proxy.Type.HTTP, addr);
		}

		try {

			URL url;
			if (urlTest != null && !urlTest.equals("http://")) {
				url = new URL(urlTest);
			} else {
				url = new URL("http://java.sun.com/");
			}

			// Then connect
			URLConnection conn;
			if (proxy != null) {
				conn = url.openConnection(proxy);
			} else {
				conn = url.openConnection(Proxy.NO_PROXY);

			}
			// Failure shows up only as a CommonSettingsException wrapping the I/O error; when
			// connect returns, the method returns true.
			conn.connect();
			if (conn instanceof HttpURLConnection) {
				((HttpURLConnection) conn).disconnect();
			}

		} catch (MalformedURLException e) {
			System.out.println("MalformedURLException : " + e.getMessage());
			throw new CommonSettingsException(e);
		} catch (IOException e) {

			System.out.println("IOException : " + e.getMessage());
			throw new CommonSettingsException(e);
		} 
		finally {
			// Runs on success and failure alike, undoing the candidate settings by reapplying the
			// saved config, or clearing hosts and authenticator when nothing is saved.
			IProxyServerConfig savedConfig = proxyServerManagerDao.getServerProperties();
			if (savedConfig != null) {
				setProxyToSystem(savedConfig);
			} else {
				removeProxyFromSystem();
			}
		}

		return true;
	}

	public void removeSettings(IProxyServerConfig proxyServerConfig) throws CommonSettingsException {
		proxyServerManagerDao.removeSettings(proxyServerConfig);
	}

	@Override
	public IProxyServerConfig getSystemSettings(IProxyServerConfig proxyServerConfig) {

		try {

			// Lists the subkeys under HKEY_USERS, one per output line; each is then queried for
			// its ProxyServer value.
			String usersKey = getQueryResult(HKEY_USERS_CMD, true);

			if (usersKey != null) {
				StringTokenizer tokensOfQuery = new StringTokenizer(usersKey,
						"\n");

				// Each user with a value overwrites the fields, so the last matching user in the
				// listing wins.
				while (tokensOfQuery.hasMoreElements()) {
					String temp1 = tokensOfQuery.nextToken();

					// Drops the last character of each line, such as a carriage return left by
					// splitting on newlines, before trimming and building the query.
					String query = REGQUERY_UTIL + temp1.substring(0, temp1.length() - 1).trim() + QUERY_FOR_PROXY;
					String result = getQueryResult(query, false);

					if (result != null) {
						StringTokenizer tokens = new StringTokenizer(result,
								";");

						// Several entries mean a per-protocol list such as
						// "http=h1:80;https=h2:443". A single entry such as "h1:8080" sets host h1
						// and port 8080 for both http and https.
						if (tokens.countTokens() > 1) {
							while (tokens.hasMoreElements()) {
								String temp = tokens.nextToken();

								StringTokenizer tokens2 = new StringTokenizer(
										temp, "=");
								// An entry without "=" throws NoSuchElementException, which ends
								// the whole parse but keeps the fields already set; types other
								// than http and https are skipped.
								String proxyType = tokens2.nextToken();
								String proxySettings = tokens2.nextToken();

								if (proxyType.equalsIgnoreCase("http")) {

									StringTokenizer tokens3 = new StringTokenizer(
											proxySettings, ":");
									String proxyAddr = tokens3.nextToken();
									String port = tokens3.nextToken();

									if (proxyAddr != null && proxyAddr != "") {
										proxyServerConfig.setHttpProxyHost(proxyAddr);
									}
									// A port of 0 keeps the existing port; a non-numeric port
									// throws NumberFormatException, a subclass of
									// IllegalArgumentException, caught below.
									if (Integer.parseInt(port) != 0) {
										proxyServerConfig.setHttpProxyPort(Integer.parseInt(port));
									}

								} else if (proxyType.equalsIgnoreCase("https")) {

									StringTokenizer tokens3 = new StringTokenizer(
											proxySettings, ":");
									String proxyAddr = tokens3.nextToken();
									String port = tokens3.nextToken();

									if (proxyAddr != null && proxyAddr != "") {
										proxyServerConfig
												.setHttpsProxyHost(proxyAddr);
									}
									if (Integer.parseInt(port) != 0) {
										proxyServerConfig
												.setHttpsProxyPort(Integer
														.parseInt(port));
									}
								}
							}

						} else {
							String temp = tokens.nextToken();
							StringTokenizer tokens2 = new StringTokenizer(temp,
									":");
							String proxyAddr = tokens2.nextToken();
							String port = tokens2.nextToken();

							if (proxyAddr != null && proxyAddr != "") {
								proxyServerConfig.setHttpProxyHost(proxyAddr);
								proxyServerConfig.setHttpsProxyHost(proxyAddr);
							}
							if (Integer.parseInt(port) != 0) {
								proxyServerConfig.setHttpProxyPort(Integer
										.parseInt(port));
								proxyServerConfig.setHttpsProxyPort(Integer
										.parseInt(port));

							}
						}
					}
				}
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (NoSuchElementException e) {
			e.printStackTrace();
		}
		// The passed-in config is filled in place and returned, keeping anything set before a
		// parse failure.
		return proxyServerConfig;
	}

	/**
	 * Runs the command and returns its standard output. With isKey false it returns only the
	 * trimmed text after the first REG_SZ, or null when REG_SZ is absent. Any exception is
	 * swallowed, leaving result null if exec itself fails.
	 */
	public static String getQueryResult(String key, boolean isKey) {
		String result = null;
		try {

			Process process = Runtime.getRuntime().exec(key);

			// Output is drained on a separate thread while waitFor blocks, so a full output pipe
			// cannot stall the child process.
			ReaderThread reader = new ReaderThread(process.getInputStream());
			Thread readingThread = new Thread(reader);

			readingThread.start();

			process.waitFor();
			// join makes sure the whole output has been copied before getResult reads it.
			readingThread.join();

			result = reader.getResult();

			if (!isKey) {
				boolean tokenPresent = result.contains(REG_TOKEN);
				if (tokenPresent) {
					// For a line like "ProxyServer    REG_SZ    h1:8080" this yields "h1:8080".
					result = result.substring(
							result.indexOf(REG_TOKEN) + REG_TOKEN.length())
							.trim();
				} else {
					result = null;
				}
			}
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * Copies one stream into an in-memory StringWriter; getResult is complete only after run has
	 * finished.
	 */
	private static class ReaderThread implements Runnable {

		private InputStream inputStream;
		private StringWriter stringWriter;

		public ReaderThread(InputStream inputStream) {
			this.inputStream = inputStream;
			this.stringWriter = new StringWriter();
		}

		@Override
		public void run() {
			try {
				// Read errors are ignored, so any partial text is kept, and the stream is closed
				// either way.
				IOUtils.copy(inputStream, stringWriter);
			} catch (Exception e) {
			} finally {
				IOUtils.closeQuietly(inputStream);
			}
		}

		public String getResult() {
			return stringWriter.toString();
		}
	}
}

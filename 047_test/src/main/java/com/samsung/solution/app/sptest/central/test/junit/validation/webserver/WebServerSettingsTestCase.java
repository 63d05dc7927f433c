package com.samsung.solution.app.sptest.central.test.junit.validation.webserver;

import com.microdoc.efitnesse.junit.framework.TestCase;

import net.obsalio.webserver.IWebServerService;
import net.obsalio.webserver.IWebServerSettings;

import org.osgi.service.log.LogService;

/**
 * Class to test WebServerSettings.
 * 
 */
public class WebServerSettingsTestCase extends TestCase {

	/** OSGi log service */
	private static LogService logService;

	/** WebServerSettings obtained from the WebServerService */
	private static IWebServerSettings webServerSettings;

	/** OSGi WebServerService interface */
	private static IWebServerService webServerService;

	/**
	 * WebServerSettings test case constructor
	 */
	public WebServerSettingsTestCase() {
		super();
	}

	/**
	 * Webserver test case constructor that can only be used when the object is
	 * created by eFitnesse test framework.
	 * 
	 * @param logService_p
	 *            the OSGi log service
	 * @param webserverService_p
	 *            the WebServerService interface
	 */
	public WebServerSettingsTestCase(LogService logService_p, IWebServerService webserverService_p) {
		super();
		logService = logService_p;
		webServerService = webserverService_p;

	}

	/**
	 * @see TestCase#setUp()
	 */
	@Override
	protected void setUp() throws Exception {
		assertNotNull(logService);
		assertNotNull(webServerService);

		// The settings are fetched once and cached in a static field, so all tests share the
		// object read on the first setUp.
		if (webServerSettings == null) {
			webServerSettings = webServerService.getServerSettings();
		}

	}

	/**
	 * Negative test case <br>
	 * The interface methods should return value that is in valid range.
	 */
	public void testGetHttpAndGetHttps() {
		assertNotNull(webServerSettings);
		int httpPort = webServerSettings.getHttpPort();
		int httpsPort = webServerSettings.getHttpsPort();
		// The bounds are strict, so 0 and 65535 both fail this check although 65535 is a usable
		// port number.
		assertTrue(httpPort > 0 && httpPort < 65535);
		assertTrue(httpsPort > 0 && httpsPort < 65535);
		// HTTP and HTTPS must use different ports.
		assertTrue(httpsPort != httpPort);
	}

	/**
	 * Negative test case <br>
	 * The interface method should return non null string
	 */
	public void testGetIpAddress() {
		String ipAddress = webServerSettings.getIpAddress();
		assertNotNull(ipAddress);
	}

	/**
	 * Negative test case <br>
	 * The interface method should return non-negative value
	 */
	public void testGetSessionTimeout() {
		Long sessionTimeout = webServerSettings.getSessionTimeout();
		assertNotNull(sessionTimeout);
		// Zero passes; only a negative timeout fails.
		assertTrue(sessionTimeout >= 0);
	}

	/**
	 * Negative test case <br>
	 * The interface method should return non-null value.
	 */
	public void testGetSslCertificateAlias() {
		String sslCertificateAlias = webServerSettings.getSslCertificateAlias();
		assertNotNull(sslCertificateAlias);
	}

	/**
	 * Negative test case <br>
	 * The interface method should return false
	 */
	public void testIsSslEnabled() {
		// The settings under test must report SSL as disabled; a server with SSL turned on fails
		// this test.
		assertTrue(!webServerSettings.isSslEnabled());
	}
}

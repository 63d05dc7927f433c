package com.samsung.solution.app.sptest.central.test.junit.validation.webserver;

import com.microdoc.efitnesse.junit.framework.TestCase;

import net.obsalio.spi.webserver.IWebServerSpiService;
import net.obsalio.webserver.WebServerException;

import org.osgi.service.log.LogService;

/**
 * Class to test WebServerSpiService
 * 
 */
public class WebServerSpiServiceTestCase extends TestCase {

	/**
	 * String constant for certificate alias
	 */
	private static final String VALID_CERTIFICATE_ALIAS = "valid certificate alias";

	/**
	 * Integer constant for a valid http port
	 */
	private static final int VALID_HTTP_PORT = 19998;

	/**
	 * Integer constant for a valid https port
	 */
	private static final int VALID_HTTPS_PORT = 19999;

	/**
	 * Integer constant for an invalid http port
	 */
	private static final int INVALID_HTTP_PORT = -10;

	/**
	 * Integer constant for an invalid https port
	 */
	private static final int INVALID_HTTPS_PORT = -5;

	/** OSGi log service */
	private static LogService logService;

	/** WebServerSpi service reference from OSGi */
	private static IWebServerSpiService webServerSpiService;

	/**
	 * WebServerSpiService test case constructor
	 */
	public WebServerSpiServiceTestCase() {
		super();
	}

	/**
	 * Webserver test case constructor that can only be used when the object is
	 * created by eFitnesse test framework.
	 * 
	 * @param logService_p
	 *            the OSGi log service
	 * @param webserverspi_p
	 *            the WebserverSpi service interface
	 */
	public WebServerSpiServiceTestCase(LogService logService_p, IWebServerSpiService webserverspi_p) {
		super();
		logService = logService_p;
		webServerSpiService = webserverspi_p;
	}

	/**
	 * @see TestCase#setUp()
	 */
	@Override
	protected void setUp() throws Exception {
		assertNotNull(logService);
		assertNotNull(webServerSpiService);
	}

	/**
	 * Positive test case <br>
	 * The interface method should accept the webserver settings object.
	 */
	public void testSetServerSettings() {

		// The two ports differ and both lie inside 1 to 65534, so none of the checks exercised by
		// the failure tests below should reject them.
		CustomWebServerSettings validSettings = new CustomWebServerSettings(VALID_CERTIFICATE_ALIAS, VALID_HTTP_PORT,
				VALID_HTTPS_PORT, false);

		try {
			webServerSpiService.setServerSettings(validSettings);

		} catch (WebServerException e) {
			e.printStackTrace();
			logService.log(LogService.LOG_ERROR, "exception: " + e.getMessage(), e);
			fail(e.getMessage());
		}
	}

	/**
	 * Positive test case<br>
	 * The interface method should return successfully with valid settings.
	 */
	public void testValidate() {

		// In this test case, we just wrap this for http
		CustomWebServerSettings validSettings = new CustomWebServerSettings(VALID_CERTIFICATE_ALIAS, VALID_HTTP_PORT,
				VALID_HTTPS_PORT, false);

		try {
			webServerSpiService.validate(validSettings);
		} catch (WebServerException e) {
			e.printStackTrace();
			logService.log(LogService.LOG_ERROR, "exception: " + e.getMessage(), e);
			fail(e.getMessage());
		}

		// The http is actually enabled, and we just use another instance to
		// verify the method runs successfully with https is active
		validSettings = new CustomWebServerSettings(VALID_CERTIFICATE_ALIAS, VALID_HTTP_PORT, VALID_HTTPS_PORT, true);

		// Same ports and alias as the first call; only the last flag changes to true, so
		// validation is also checked with HTTPS active.
		try {
			webServerSpiService.validate(validSettings);
		} catch (WebServerException e) {
			e.printStackTrace();
			logService.log(LogService.LOG_ERROR, "exception: " + e.getMessage(), e);
			fail(e.getMessage());
		}
	}

	/**
	 * Negative test case<br>
	 * The interface method throws webserver exception if certificate alias is
	 * null.
	 */
	public void testValidateFailureNullAlias() {

		// In this test case, we set certificate alias to NULL, and see if the
		// interface method will reject it
		CustomWebServerSettings validSettings = new CustomWebServerSettings(null, VALID_HTTP_PORT, VALID_HTTPS_PORT, false);

		// Reaching the line after validate means no exception was thrown, which is the failure
		// path for this negative test.
		try {
			webServerSpiService.validate(validSettings);
			logService.log(LogService.LOG_ERROR, "validate method did not throw WebServerException when the Certificate Alias is null");
			fail("validate method did not throw WebServerException when the Certificate Alias is null");
		} catch (WebServerException e) {
			// expected to path here
		}
	}

	/**
	 * Negative test case<br>
	 * The interface method throws webserver exception if http port is a
	 * negative value.
	 */
	public void testValidateFailureNegativeHttpPort() {

		// In this test case, we set http port to invalid negative value, and
		// see if the interface method will reject it
		CustomWebServerSettings validSettings = new CustomWebServerSettings(VALID_CERTIFICATE_ALIAS, INVALID_HTTP_PORT,
				VALID_HTTPS_PORT, false);

		try {
			webServerSpiService.validate(validSettings);
			logService.log(LogService.LOG_ERROR,
					"validate method did not throw WebServerException when the HTTP port is negative value");
			fail("validate method did not throw WebServerException when the HTTP port is negative value");
		} catch (WebServerException e) {
			// expected to path here
		}
	}

	/**
	 * Negative test case<br>
	 * The interface method throws webserver exception if https port is a
	 * negative value.
	 */
	public void testValidateFailureNegativeHttpsPort() {

		// In this test case, we set https port to invalid negative value, and see
		// if the interface method will reject it
		CustomWebServerSettings validSettings = new CustomWebServerSettings(VALID_CERTIFICATE_ALIAS, VALID_HTTP_PORT,
				INVALID_HTTPS_PORT, false);

		try {
			webServerSpiService.validate(validSettings);
			logService.log(LogService.LOG_ERROR,
					"validate method did not throw WebServerException when the HTTPS port is negative value");
			fail("validate method did not throw WebServerException when the HTTPS port is negative value");
		} catch (WebServerException e) {
			// expected to path here
		}
	}

	/**
	 * Negative test case<br>
	 * The interface method throws webserver exception if http and https have
	 * same port number.
	 */
	public void testValidateFailureSameHttpHttpsPort() {

		// Both ports take VALID_HTTP_PORT, 19998, so only the equality rule can cause the
		// rejection.
		CustomWebServerSettings validSettings = new CustomWebServerSettings(VALID_CERTIFICATE_ALIAS, VALID_HTTP_PORT,
				VALID_HTTP_PORT, false);

		try {
			webServerSpiService.validate(validSettings);
			logService.log(LogService.LOG_ERROR,
					"validate method did not throw WebServerException when the HTTP and HTTPS ports have the same port number");
			fail("validate method did not throw WebServerException when the HTTP and HTTPS ports have the same port number");
		} catch (WebServerException e) {
			// expected to path here
		}
	}
}

package com.samsung.solution.app.sptest.central.test.junit.validation.webserver;

import com.microdoc.efitnesse.junit.framework.TestCase;

import net.obsalio.webserver.IWebServerService;
import net.obsalio.webserver.IWebServerSettings;

import org.osgi.service.log.LogService;

/**
 * Class to test WebServerService
 * 
 */
public class WebServerServiceTestCase extends TestCase {

	/** OSGi log service */
	private static LogService logService;

	/** OSGi webserver service */
	private static IWebServerService webServerService;

	/**
	 * WebServerService test case constructor.
	 */
	public WebServerServiceTestCase() {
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
	public WebServerServiceTestCase(LogService logService_p, IWebServerService webserverService_p) {
		super();
		// The services are kept in static fields, so every instance built later with the
		// no-argument constructor sees the ones passed here.
		logService = logService_p;
		webServerService = webserverService_p;
	}

	@Override
	protected void setUp() throws Exception {
		// Both services must have been injected by the two-argument constructor at least once, or
		// every test fails here before calling into them.
		assertNotNull(logService);
		assertNotNull(webServerService);
	}

	/**
	 * Negative test case <br>
	 * The interface method should return non-null server settings object.
	 */
	public void testGetServerSettings() {
		IWebServerSettings webServerSettings = webServerService.getServerSettings();
		assertNotNull(webServerSettings);
	}

	/**
	 * Negative test case <br>
	 * The interface method should return non empty string for webserver id.
	 */
	public void testGetId() {
		String id = webServerService.getId();
		assertNotNull(id);
		assertFalse("".equals(id));
	}

	/**
	 * Negative test case <br>
	 * The interface method should return non empty string for provider id.
	 */
	public void testGetProviderId() {
		String providerId = webServerService.getProviderId();
		assertNotNull(providerId);
		assertFalse("".equals(providerId));
	}

	/**
	 * Negative test case <br>
	 * The interface method should return a non-null provider id.
	 */
	public void testGetAlgorithm() {
		String providerId = webServerService.getProviderId();
		assertNotNull(providerId);
	}

	/**
	 * Negative test case <br>
	 * The interface method should return non empty string for service class
	 * name.
	 */
	public void testGetServiceClassName() {

		String serviceClassName = webServerService.getServiceClassName();
		assertNotNull(serviceClassName);
		assertFalse("".equals(serviceClassName));
	}
}

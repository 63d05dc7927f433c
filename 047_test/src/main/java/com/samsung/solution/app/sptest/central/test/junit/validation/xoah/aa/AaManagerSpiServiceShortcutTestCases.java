package com.samsung.solution.app.sptest.central.test.junit.validation.xoah.aa;

import com.microdoc.efitnesse.junit.framework.TestCase;

import java.util.Map;

import net.obsalio.aa.AaLoginUI;
import net.obsalio.aa.AaManager;
import net.obsalio.aa.AaProvider;
import net.obsalio.aa.AuthorityChecker;
import net.obsalio.aa.ConfigurationHolder;
import net.obsalio.ext.aa.IAaProviderService;
import net.obsalio.ext.aa.IXoaUserDetails;
import net.obsalio.solutionplatform.aa.AaExceptionExt;
import net.obsalio.solutionplatform.aa.IAaManagerSpiService;

import org.osgi.service.log.LogService;
import org.springframework.security.Authentication;
import org.springframework.security.AuthenticationException;
import org.springframework.security.AuthenticationManager;
import org.springframework.security.GrantedAuthority;
import org.springframework.security.context.SecurityContext;
import org.springframework.security.context.SecurityContextHolder;
import org.springframework.security.providers.UsernamePasswordAuthenticationToken;

/**
 * 
 * Positive test case to register local authentication provider, leverage those functions 
 * defined in AA SPI interface. 
 * During Integration Test, please make sure, there is only one authentication provider available in system and this 
 * provider has valid user s.user1 and valid password s.user1password registered.
 *
 */
public class AaManagerSpiServiceShortcutTestCases extends TestCase {
	/* Logging service to report test results */
	private static LogService logService;

	/* AaManagerSpiService service reference from OSGi */
	private static IAaManagerSpiService aaManagerService;

	/* key service to service uniThru AaManager to call into Spring AA Library*/
	private static ConfigurationHolder configurationHolderService;
	
	/* key service used to check whether a given role is granted on the current users' account.*/
	private static AuthorityChecker authorityChecker;
	
	/* used to test AA SPI service to register AaProvider local authentication provider into system*/
	private static String TEST_LOCAL_AUTH_PROVIDER = "TEST_LOCAL_AUTH_PROVIDER";
	
	/* uniThru LoginUI name that is configured by default */
	private static String UNITHRU_CORE_AALOGINUI = "UniThru Core AaLoginUi"; 
	
	/* user information that MAY be registered in authentication provider TEST_LOCAL_AUTH_PROVIDER*/
	private String validUserName1 = "s.user1";
	/**
	 * These credentials must be registered with the provider named TEST_LOCAL_AUTH_PROVIDER, or
	 * the positive login checks fail.
	 */
	private String validUserPassword1 = "s.user1password"; 
	
	/* user information that should NOT be registered in authentication provider TEST_LOCAL_AUTH_PROVIDER*/
	private String invalidUserName = "s.user4";
	/**
	 * Only the user name differs from the valid pair, so a rejection can come only from the
	 * unknown user.
	 */
	private String invalidPassword = "s.user1password";

	public AaManagerSpiServiceShortcutTestCases() {
		super();

	}

	/**
	 * The services are stored in static fields and shared with instances made by the no-argument
	 * constructor.
	 */
	public AaManagerSpiServiceShortcutTestCases(LogService	logService_p,
			IAaManagerSpiService aaManagerService_p,
			ConfigurationHolder configurationHolderService_p,
			AuthorityChecker authorityChecker_p) {
		super();
		logService = logService_p;
				
		aaManagerService = aaManagerService_p;
		configurationHolderService = configurationHolderService_p;
		authorityChecker = authorityChecker_p;
		
	}
	
	/**
	 * @see com.microdoc.efitnesse.junit.framework.TestCase#setUp()
	 */
	@Override
	public void setUp() {
		
		/* Assert whenever a service instantiated by OSGi failed */
		assertNotNull(logService);
		// configurationHolderService and authorityChecker are not checked here; a null one shows
		// up only later, as a NullPointerException inside loginTestUser.
		assertNotNull(aaManagerService);
	}
	
	@Override
	public void tearDown() {
		
			// Runs after every test, so each test starts with authentication disabled on the Rui
			// access point even if an earlier one failed midway.
			aaManagerService.disable(IAaManagerSpiService.ExternalAccessPointEnum.Rui);

	}

	/**
	 * 
	 * Positive test case to use AaManagerSpiService Management Session to register a local user into this device,
	 * use registered account to verify its correct registration.
	 * AA SPI - enableAuthentication()
	 */
	public void testEnableAuthentication(){
		Map<String, AaProvider> providersMap = aaManagerService.getAaProviders();
		// The test fails here unless a provider is registered under exactly this name.
		AaProvider provider =  providersMap.get(TEST_LOCAL_AUTH_PROVIDER);
		assertNotNull(provider);

		Map<String, AaLoginUI> loginUiMap = aaManagerService.getLoginUIs();
		AaLoginUI loginUi = loginUiMap.get(UNITHRU_CORE_AALOGINUI);
		assertNotNull(loginUi);
		
		try {
			// The cast requires the looked-up provider to also implement IAaProviderService; the
			// last argument, the configuration, is null, which DEVICE mode is expected to accept.
			aaManagerService.enable(IAaManagerSpiService.ExternalAccessPointEnum.Rui, AaManager.AaMode.DEVICE, 
										(IAaProviderService) provider, loginUi, null);
			
			AaManager.AaMode aaMode = aaManagerService.getAuthenticationMode();
			assertTrue(aaMode == AaManager.AaMode.DEVICE);

			AaProvider currentProvider = aaManagerService.getCurrentAaProvider();
			assertTrue(currentProvider.equals(provider));
			
			loginTestUser(true, validUserName1, validUserPassword1);
		} catch (AaExceptionExt e) {
			e.printStackTrace();
			fail(e.getMessage());
			// fail throws, so this log call is never reached; the failure reaches the report only
			// through the assertion message.
			logService.log(LogService.LOG_ERROR, "testGetAaProviders failed msg: " + e.getMessage());
		}
	}

	/**
	 * 
	 * Negative test case to use AaManagerSpiService Management Session to register a local user into this device,
	 * login should fail with NULL user after Enable Authentication.
	 * AA SPI - enableAuthentication()
	 */
	public void testEnableAuthenticationNoUser(){
		Map<String, AaProvider> providersMap = aaManagerService.getAaProviders();
		AaProvider provider =  providersMap.get(TEST_LOCAL_AUTH_PROVIDER);
		assertNotNull(provider);

		Map<String, AaLoginUI> loginUiMap = aaManagerService.getLoginUIs();
		AaLoginUI loginUi = loginUiMap.get(UNITHRU_CORE_AALOGINUI);
		assertNotNull(loginUi);
		
		try {
			aaManagerService.enable(IAaManagerSpiService.ExternalAccessPointEnum.Rui, AaManager.AaMode.DEVICE, 
					(IAaProviderService) provider, loginUi, null);
			AaManager.AaMode aaMode = aaManagerService.getAuthenticationMode();
			assertTrue(aaMode == AaManager.AaMode.DEVICE);
			AaProvider currentProvider = aaManagerService.getCurrentAaProvider();
			assertTrue(currentProvider.equals(provider));
			
			// A null user and password must be refused by the authentication manager; success or a
			// different exception type fails the test.
			loginTestUser(false, null, null);
		} catch (AaExceptionExt e) {
			e.printStackTrace();
			fail(e.getMessage());
			logService.log(LogService.LOG_ERROR, "testGetAaProviders failed msg: " + e.getMessage());
		}
	}

	/**
	 * 
	 * Negative test case to use AaManagerSpiService Management Session to register a local user into this device,
	 * login should fail with an unregistered user after Enable Authentication.
	 * AA SPI - enableAuthentication()
	 */
	public void testEnableAuthenticationWithInvalidUser(){
		Map<String, AaProvider> providersMap = aaManagerService.getAaProviders();
		AaProvider provider =  providersMap.get(TEST_LOCAL_AUTH_PROVIDER);
		assertNotNull(provider);

		Map<String, AaLoginUI> loginUiMap = aaManagerService.getLoginUIs();
		AaLoginUI loginUi = loginUiMap.get(UNITHRU_CORE_AALOGINUI);
		assertNotNull(loginUi);
		
		try {
			aaManagerService.enable(IAaManagerSpiService.ExternalAccessPointEnum.Rui, AaManager.AaMode.DEVICE, 
					(IAaProviderService) provider, loginUi, null);
			AaManager.AaMode aaMode = aaManagerService.getAuthenticationMode();
			assertTrue(aaMode == AaManager.AaMode.DEVICE);
			AaProvider currentProvider = aaManagerService.getCurrentAaProvider();
			assertTrue(currentProvider.equals(provider));
			
			loginTestUser(false, invalidUserName, invalidPassword);
		} catch (AaExceptionExt e) {
			e.printStackTrace();
			fail(e.getMessage());
			logService.log(LogService.LOG_ERROR, "testGetAaProviders failed msg: " + e.getMessage());
		}
	}

	/**
	 * Positive test to disable local authentication provider after enablement.
	 * AA SPI - disableAuthentication()
	 */
	public void testDisableAuthentication(){
		Map<String, AaProvider> providersMap = aaManagerService.getAaProviders();
		AaProvider provider =  providersMap.get(TEST_LOCAL_AUTH_PROVIDER);
		assertNotNull(provider);

		Map<String, AaLoginUI> loginUiMap = aaManagerService.getLoginUIs();
		AaLoginUI loginUi = loginUiMap.get(UNITHRU_CORE_AALOGINUI);
		assertNotNull(loginUi);
		
		try {
			aaManagerService.enable(IAaManagerSpiService.ExternalAccessPointEnum.Rui, AaManager.AaMode.DEVICE, 
										(IAaProviderService) provider, loginUi, null);
			
			AaManager.AaMode aaMode = aaManagerService.getAuthenticationMode();
			assertTrue(aaMode == AaManager.AaMode.DEVICE);
			AaProvider currentProvider = aaManagerService.getCurrentAaProvider();
			assertTrue(currentProvider.equals(provider));
			
			// After disable, the mode must read NONE and the current provider must be null.
			aaManagerService.disable(IAaManagerSpiService.ExternalAccessPointEnum.Rui);
			
			aaMode = aaManagerService.getAuthenticationMode();
			assertTrue(aaMode.equals(AaManager.AaMode.NONE));

			currentProvider = aaManagerService.getCurrentAaProvider();
			assertNull(currentProvider);
			
			// With authentication disabled, even the valid credentials must be refused.
			loginTestUser(false, validUserName1, validUserPassword1);
		} catch (AaExceptionExt e) {
			e.printStackTrace();
			fail(e.getMessage());
			logService.log(LogService.LOG_ERROR, "testGetAaProviders failed msg: " + e.getMessage());
		}
	}
	
	/**
	 * Positive test - the local authentication provider should be among the registered providers.
	 * AA SPI - getAaProviders()
	 */
	public void testGetAaProviders(){
		Map<String, AaProvider> providersMap = aaManagerService.getAaProviders();
		AaProvider provider =  providersMap.get(TEST_LOCAL_AUTH_PROVIDER);

		assertNotNull(provider);
		
		provider =  providersMap.get(TEST_LOCAL_AUTH_PROVIDER);
		assertNotNull(provider);
	}
	
	/**
	 * Positive test case to use AaManagerSpiService Management Session to register a local user into this device,
	 * change authentication mode to APPLICATION from DEVICE.
	 * AA SPI - enableAuthentication()
	 * AA SPI - setAuthenticationMode
	 */
	public void testSetAuthenticationMode() {
		Map<String, AaProvider> providersMap = aaManagerService.getAaProviders();
		AaProvider provider =  providersMap.get(TEST_LOCAL_AUTH_PROVIDER);
		assertNotNull(provider);

		Map<String, AaLoginUI> loginUiMap = aaManagerService.getLoginUIs();
		AaLoginUI loginUi = loginUiMap.get(UNITHRU_CORE_AALOGINUI);
		assertNotNull(loginUi);
		
		try {
			aaManagerService.enable(IAaManagerSpiService.ExternalAccessPointEnum.Rui, AaManager.AaMode.DEVICE, 
										(IAaProviderService) provider, loginUi, null);
			
			AaManager.AaMode aaMode = aaManagerService.getAuthenticationMode();
			assertTrue(aaMode == AaManager.AaMode.DEVICE);

			AaProvider currentProvider = aaManagerService.getCurrentAaProvider();
			assertTrue(currentProvider.equals(provider));
			
			// Only the mode is switched here; the provider and login UI set by enable stay in
			// place for the login below.
			aaManagerService.setAuthenticationMode(AaManager.AaMode.APPLICATION);
			
			aaMode = aaManagerService.getAuthenticationMode();
			assertTrue(aaMode == AaManager.AaMode.APPLICATION);

			loginTestUser(true, validUserName1, validUserPassword1);
		} catch (AaExceptionExt e) {
			e.printStackTrace();
			fail(e.getMessage());
			logService.log(LogService.LOG_ERROR, "testGetAaProviders failed msg: " + e.getMessage());
		}
		
	}
	
	/**
	 * 
	 * Positive test case to use AaManagerSpiService Management Session to select a given authentication provider
	 * in the Aamode.DEVICE and validate the setting is properly taken.
	 * AA SPI - enableAuthentication()
	 * AA SPI - setCurrentAaPovider
	 */
	public void testSetCurrentAaProvider() {
		Map<String, AaProvider> providersMap = aaManagerService.getAaProviders();
		AaProvider provider =  providersMap.get(TEST_LOCAL_AUTH_PROVIDER);
		assertNotNull(provider);

		Map<String, AaLoginUI> loginUiMap = aaManagerService.getLoginUIs();
		AaLoginUI loginUi = loginUiMap.get(UNITHRU_CORE_AALOGINUI);
		assertNotNull(loginUi);
		
		try {
			aaManagerService.enable(IAaManagerSpiService.ExternalAccessPointEnum.Rui, AaManager.AaMode.DEVICE, 
										(IAaProviderService) provider, loginUi, null);

			AaProvider currentProvider = aaManagerService.getCurrentAaProvider();
			assertTrue(currentProvider.equals(provider));
			
			// Selects the provider that is already current, so the name check only confirms that
			// selecting it again keeps it.
			aaManagerService.setCurrentAaProvider(TEST_LOCAL_AUTH_PROVIDER);
			
			currentProvider = aaManagerService.getCurrentAaProvider();
			assertTrue(currentProvider.getName().equals(TEST_LOCAL_AUTH_PROVIDER));
			
		} catch (AaExceptionExt e) {
			e.printStackTrace();
			fail(e.getMessage());
			logService.log(LogService.LOG_ERROR, "testGetAaProviders failed msg: " + e.getMessage());
		}
	}
	/**
	 * 
	 * Negative test case to use AaManagerSpiService Management Session to register a local user into this device,
	 * should fail to call Enable Authentication with NULL configuration data in Application mode.
	 * AA SPI - enableAuthentication()
	 */
	public void testEnableAuthenticationWithNullConfiguration(){
		Map<String, AaProvider> providersMap = aaManagerService.getAaProviders();
		AaProvider provider =  providersMap.get(TEST_LOCAL_AUTH_PROVIDER);
		assertNotNull(provider);

		Map<String, AaLoginUI> loginUiMap = aaManagerService.getLoginUIs();
		AaLoginUI loginUi = loginUiMap.get(UNITHRU_CORE_AALOGINUI);
		assertNotNull(loginUi);
		
		try {
			// APPLICATION mode with a null configuration must be rejected; any exception counts as
			// a pass.
			aaManagerService.enable(IAaManagerSpiService.ExternalAccessPointEnum.Rui, AaManager.AaMode.APPLICATION, 
					(IAaProviderService) provider, loginUi, null);
			// fail throws an AssertionFailedError, which is an Error and not an Exception, so
			// neither catch below swallows it.
			fail("aaMode is Application, and configuration is NULL, Enable call should fail");
		} catch (AaExceptionExt e) {
			
		} catch (Exception e){
			
		}
	}
	
	/**
	 * login as test managment user.
	 * call this function always at the end of each positive test case, to ensure valid managment user
	 * can be used to registered into system.  
	 * 
	 */
	private void loginTestUser(boolean expectedLoginSuccess, String userName, String password){

		// The token is always created, even for a null user and password, so rejecting them is
		// left to the authentication manager.
		UsernamePasswordAuthenticationToken aToken = new UsernamePasswordAuthenticationToken(userName, password);
		assertNotNull(aToken);

		AuthenticationManager authnManager = configurationHolderService.getAuthenticationManager();

		// do login
		try
		{
			Authentication authentication = authnManager.authenticate(aToken);
			if(!expectedLoginSuccess) {
				fail("Login succeeded although it was expected to fail");
			}
			assertNotNull(authentication);
			
			// A successful login is accepted only if the principal implements IXoaUserDetails; any
			// other type fails the test.
			if(authentication.getPrincipal() instanceof IXoaUserDetails) {
			SecurityContext sc = SecurityContextHolder.getContext();
			// Stores the authentication in the current thread's security context so the authority
			// checks below run as the new user.
			sc.setAuthentication(authentication);
			
			SecurityContextHolder.setContext(sc);

			/* test access to specified role that should be granted to this account*/
			GrantedAuthority[] authList = authentication.getAuthorities();
			assertNotNull(authList);
		
			// Every authority granted at login must be confirmed by authorityChecker; an empty
			// list passes without any check.
			for (GrantedAuthority ga : authList) 
			{
			    boolean authorityGranted = authorityChecker.checkAuthority(ga.getAuthority());
			    assertTrue(authorityGranted);
			}
			
			} else {
				fail("Login fails due to incorrect principal type");
			}
		}
		catch(AuthenticationException e)
		{
			// An AuthenticationException is the expected result for negative logins. A successful
			// login is rejected above when failure was expected.
			if(!expectedLoginSuccess) {
				return;
			} else {
				fail("Authenitcation fails");
			}
		}
		
		
		
	}
	
}

/*
 * Tests the authentication and authorization manager service against service references handed in
 * through the four-argument constructor. Most tests look up the provider named
 * TEST_LOCAL_AUTH_PROVIDER and the login UI from the manager's maps, enable the Rui access point
 * in a given mode, and check the reported mode and current provider. Several tests then try a
 * login through loginTestUser, which uses the configuration holder's authentication manager and
 * checks each granted authority with the authority checker. The references are static, so the
 * four-argument constructor must run before any instance's setUp. tearDown disables Rui after each
 * test, so every test enables it again from a disabled state.
 */
package com.samsung.solution.app.sptest.central.test.junit.validation.xoah.aa;

import com.microdoc.efitnesse.junit.framework.TestCase;

import java.util.Map;

import net.obsalio.aa.AaLoginUI;
import net.obsalio.aa.AaManager;
import net.obsalio.aa.AaManager.AaMode;
import net.obsalio.aa.AaProvider;
import net.obsalio.aa.AuthorityChecker;
import net.obsalio.aa.ConfigurationHolder;
import net.obsalio.ext.aa.IAaProviderService;
import net.obsalio.ext.aa.IXoaUserDetails;
import net.obsalio.solutionplatform.aa.AaExceptionExt;
import net.obsalio.solutionplatform.aa.IAaManagerSpiService;
import net.obsalio.solutionplatform.aa.IAaManagerSpiService.ExternalAccessPointEnum;

import org.osgi.service.log.LogService;
import org.springframework.security.Authentication;
import org.springframework.security.AuthenticationException;
import org.springframework.security.AuthenticationManager;
import org.springframework.security.GrantedAuthority;
import org.springframework.security.context.SecurityContext;
import org.springframework.security.context.SecurityContextHolder;
import org.springframework.security.providers.UsernamePasswordAuthenticationToken;

/**
 * API test cases to verify Authentication/Authorization service
 * 
 */
public class AaManagerSpiServiceTestCases extends TestCase {

    /**
     * Static so that references saved by the four-argument constructor are also seen by instances
     * built with the no-argument constructor. setUp checks only logService and aaManagerService
     * for null; configurationHolderService and authorityChecker are used only inside
     * loginTestUser.
     */
    private static LogService logService = null;
    private static IAaManagerSpiService aaManagerService = null;
    private static ConfigurationHolder configurationHolderService = null;
    private static AuthorityChecker authorityChecker = null;

    /**
     * Keys into the maps returned by getAaProviders and getLoginUIs. A key that is not present
     * yields null, and the assertNotNull after each lookup then fails the test.
     */
    private static String TEST_LOCAL_AUTH_PROVIDER = "TEST_LOCAL_AUTH_PROVIDER";
    private static String UNITHRU_CORE_AALOGINUI = "UniThru Core AaLoginUi";

    /**
     * Credentials that the tests expect the test provider to accept: each login with them expects
     * success while authentication is enabled.
     */
    private String validUserName1 = "s.user1";
    private String validUserPassword1 = "s.user1password";

    /**
     * The password is the same as the valid user's, so a rejected login here can only come from
     * the user name.
     */
    private String invalidUserName = "s.user4";
    private String invalidPassword = "s.user1password";

    /**
     * Leaves the static references untouched, so an instance made this way works only after the
     * four-argument constructor has run once.
     */
    public AaManagerSpiServiceTestCases() {
    }

    public AaManagerSpiServiceTestCases(LogService logService,
            IAaManagerSpiService aaManagerService,
            ConfigurationHolder configurationHolderService,
            AuthorityChecker authorityChecker) {
        // Save log and manager service references
        AaManagerSpiServiceTestCases.logService = logService;
        AaManagerSpiServiceTestCases.aaManagerService = aaManagerService;
        // The configuration holder and authority checker are stored here too, because
        // loginTestUser needs both.
        AaManagerSpiServiceTestCases.configurationHolderService = configurationHolderService;
        AaManagerSpiServiceTestCases.authorityChecker = authorityChecker;
    }

    /**
     * Runs before each test and stops it early if the logging or manager references were never
     * injected.
     */
    public void setUp() {
        assertNotNull(logService);
        assertNotNull(aaManagerService);
    }

    /**
     * Resets the access point after each test, including tests such as testGetAaProviders that
     * never enabled it.
     */
    public void tearDown() {
        aaManagerService.disable(ExternalAccessPointEnum.Rui);
    }

    /**
     * Enables Rui in DEVICE mode with a null last argument and checks that the manager reports
     * DEVICE and that the current provider equals the one passed in. The valid user must then log
     * in and pass every authority check.
     */
    public void testEnableAuthentication() {

        // get AAProvider
        Map<String, AaProvider> providersMap = aaManagerService
                .getAaProviders();
        AaProvider provider = providersMap
                .get(TEST_LOCAL_AUTH_PROVIDER);

        assertNotNull(provider);

        // get LoginUI reference
        Map<String, AaLoginUI> loginUiMap = aaManagerService.getLoginUIs();
        AaLoginUI loginUi = loginUiMap.get(UNITHRU_CORE_AALOGINUI);

        assertNotNull(loginUi);

        try {
            aaManagerService.enable(ExternalAccessPointEnum.Rui,
                    AaMode.DEVICE, (IAaProviderService) provider, loginUi, null);
            AaMode aaMode = aaManagerService.getAuthenticationMode();

            assertTrue(aaMode == AaMode.DEVICE);

            AaProvider currentProvider = aaManagerService.getCurrentAaProvider();
            assertTrue((currentProvider.equals(provider)));

            // Try to login the test user using spring security manager
            loginTestUser(true, validUserName1, validUserPassword1);

        } catch (AaExceptionExt e) {
            e.printStackTrace();
            fail(e.getMessage());
            logService.log(LogService.LOG_ERROR,
                    "testGetAaProviders failed msg: " + e.getMessage());
        }
    }

    /**
     * Same enable sequence as the valid-login test. A token with null user name and null password
     * must then be rejected with an AuthenticationException.
     */
    public void testEnableAuthenticationNoUser() {
        // get AAProvider
        Map<String, AaProvider> providersMap = aaManagerService
                .getAaProviders();
        AaProvider provider = providersMap
                .get(TEST_LOCAL_AUTH_PROVIDER);
        assertNotNull(provider);

        // get LoginUI reference
        Map<String, AaLoginUI> loginUiMap = aaManagerService.getLoginUIs();
        AaLoginUI loginUi = loginUiMap.get(UNITHRU_CORE_AALOGINUI);

        assertNotNull(loginUi);

        try {
            aaManagerService.enable(ExternalAccessPointEnum.Rui,
                    AaMode.DEVICE, (IAaProviderService) provider, loginUi, null);
            AaMode aaMode = aaManagerService.getAuthenticationMode();

            assertTrue(aaMode == AaMode.DEVICE);

            AaProvider currentProvider = aaManagerService.getCurrentAaProvider();
            assertTrue((currentProvider.equals(provider)));

            // Try to login the test user using spring security manager
            loginTestUser(false, null, null);

        } catch (AaExceptionExt e) {
            e.printStackTrace();
            fail(e.getMessage());
            logService.log(LogService.LOG_ERROR,
                    "testGetAaProviders failed msg: " + e.getMessage());
        }
    }

    /**
     * Same enable sequence, then the unknown user name with a real password must be rejected by
     * the authentication manager.
     */
    public void testEnableAuthenticationWithInvalidUser() {

        Map<String, AaProvider> providersMap = aaManagerService
                .getAaProviders();
        AaProvider provider = providersMap
                .get(TEST_LOCAL_AUTH_PROVIDER);

        assertNotNull(provider);

        Map<String, AaLoginUI> loginUiMap = aaManagerService.getLoginUIs();
        AaLoginUI loginUi = loginUiMap.get(UNITHRU_CORE_AALOGINUI);

        assertNotNull(loginUi);

        try {
            aaManagerService.enable(ExternalAccessPointEnum.Rui,
                    AaMode.DEVICE, (IAaProviderService) provider, loginUi, null);
            AaMode aaMode = aaManagerService.getAuthenticationMode();

            assertTrue(aaMode == AaMode.DEVICE);
            AaProvider currentProvider = aaManagerService.getCurrentAaProvider();
            assertTrue((currentProvider.equals(provider)));

            // Try to login the test user using spring security manager
            loginTestUser(false, invalidUserName, invalidPassword);

        } catch (AaExceptionExt e) {
            e.printStackTrace();
            fail(e.getMessage());
            logService.log(LogService.LOG_ERROR,
                    "testGetAaProviders failed msg: " + e.getMessage());
        }
    }

    /**
     * Enables and then disables Rui. Disabling must set the mode to NONE and clear the current
     * provider, after which even the valid credentials must be rejected.
     */
    public void testDisableAuthentication() {
        // get AAProvider
        Map<String, AaProvider> providersMap = aaManagerService
                .getAaProviders();
        AaProvider provider = providersMap
                .get(TEST_LOCAL_AUTH_PROVIDER);
        assertNotNull(provider);

        // get LoginUI reference
        Map<String, AaLoginUI> loginUiMap = aaManagerService.getLoginUIs();
        AaLoginUI loginUi = loginUiMap.get(UNITHRU_CORE_AALOGINUI);

        assertNotNull(loginUi);

        try {
            aaManagerService.enable(ExternalAccessPointEnum.Rui,
                    AaMode.DEVICE, (IAaProviderService) provider, loginUi, null);

            AaMode aaMode = aaManagerService.getAuthenticationMode();

            assertTrue(aaMode == AaMode.DEVICE);

            AaProvider currentProvider = aaManagerService.getCurrentAaProvider();
            assertTrue((currentProvider.equals(provider)));

            aaManagerService.disable(ExternalAccessPointEnum.Rui);

            aaMode = aaManagerService.getAuthenticationMode();

            // Uses equals on the returned mode, so a null mode after disable would throw instead
            // of failing the assertion.
            assertTrue(aaMode.equals(AaMode.NONE));

            currentProvider = aaManagerService.getCurrentAaProvider();

            assertNull(currentProvider);

            /* 
             * Try to login the test user using spring security manager. There is
             * no current authentication provider now.
             */
            loginTestUser(false, validUserName1, validUserPassword1);

        } catch (AaExceptionExt e) {
            e.printStackTrace();
            fail(e.getMessage());
            logService.log(LogService.LOG_ERROR,
                    "testGetAaProviders failed msg: " + e.getMessage());
        }
    }

    /**
     * Checks only that the provider map holds the test provider, without enabling anything. The
     * second lookup reads the same map and gives the same result.
     */
    public void testGetAaProviders() {

        // get AAProvider
        Map<String, AaProvider> providersMap = aaManagerService
                .getAaProviders();
        AaProvider provider = providersMap
                .get(TEST_LOCAL_AUTH_PROVIDER);

        // Check if LocalAuthenticationProvider was returned by AA Manager
        assertNotNull(provider);

        // Try to get LocalAuthenticationProvider
        provider = providersMap.get(TEST_LOCAL_AUTH_PROVIDER);

        // Check if LocalAuthenticationProvider was returned by AA Manager
        assertNotNull(provider);

    }

    /**
     * Enables in DEVICE mode, then switches to APPLICATION through setAuthenticationMode without
     * enabling again. The valid user must still log in afterwards, so the mode switch must keep
     * the current provider usable.
     */
    public void testSetAuthenticationMode() {
        // get AAProvider
        Map<String, AaProvider> providersMap = aaManagerService
                .getAaProviders();
        AaProvider provider = providersMap
                .get(TEST_LOCAL_AUTH_PROVIDER);

        assertNotNull(provider);

        // get LoginUI reference
        Map<String, AaLoginUI> loginUiMap = aaManagerService.getLoginUIs();
        AaLoginUI loginUi = loginUiMap.get(UNITHRU_CORE_AALOGINUI);
        assertNotNull(loginUi);

        try {
            aaManagerService.enable(ExternalAccessPointEnum.Rui,
                    AaMode.DEVICE, (IAaProviderService) provider, loginUi, null);
            AaMode aaMode = aaManagerService.getAuthenticationMode();

            assertTrue(aaMode == AaMode.DEVICE);

            AaProvider currentProvider = aaManagerService.getCurrentAaProvider();
            assertTrue((currentProvider.equals(provider)));

            aaManagerService.setAuthenticationMode(AaManager.AaMode.APPLICATION);

            aaMode = aaManagerService.getAuthenticationMode();
            assertTrue(aaMode == AaManager.AaMode.APPLICATION);

            // Try to login the test user using spring security manager
            loginTestUser(true, validUserName1, validUserPassword1);

        } catch (AaExceptionExt e) {
            e.printStackTrace();
            fail(e.getMessage());
            logService.log(LogService.LOG_ERROR,
                    "testGetAaProviders failed msg: " + e.getMessage());
        }
    }

    /**
     * Selects the provider by name after enable has already made it current. It then checks the
     * result by comparing names rather than with equals.
     */
    public void testSetCurrentAaProvider() {
        // get AAProvider
        Map<String, AaProvider> providersMap = aaManagerService
                .getAaProviders();
        AaProvider provider = providersMap
                .get(TEST_LOCAL_AUTH_PROVIDER);

        assertNotNull(provider);

        // get LoginUI reference
        Map<String, AaLoginUI> loginUiMap = aaManagerService.getLoginUIs();
        AaLoginUI loginUi = loginUiMap.get(UNITHRU_CORE_AALOGINUI);

        assertNotNull(loginUi);

        try {
            aaManagerService.enable(ExternalAccessPointEnum.Rui,
                    AaMode.DEVICE, (IAaProviderService) provider, loginUi, null);

            AaProvider currentProvider = aaManagerService.getCurrentAaProvider();
            assertTrue((currentProvider.equals(provider)));

            // Takes a name rather than a provider object. The name must match a key of
            // getAaProviders for the following getName check to pass.
            aaManagerService.setCurrentAaProvider(TEST_LOCAL_AUTH_PROVIDER);

            currentProvider = aaManagerService.getCurrentAaProvider();
            assertTrue((currentProvider.getName().equals(TEST_LOCAL_AUTH_PROVIDER)));

        } catch (AaExceptionExt e) {
            e.printStackTrace();
            fail(e.getMessage());
            logService.log(LogService.LOG_ERROR,
                    "testGetAaProviders failed msg: " + e.getMessage());
        }
    }

    /**
     * APPLICATION mode with a null final argument is expected to be rejected. The test passes when
     * enable throws AaExceptionExt or any other Exception, because both catch blocks are empty. If
     * enable returns normally, the fail call reports it.
     */
    public void testEnableAuthenticationWithNullConfiguration() {

        // get AAProvider
        Map<String, AaProvider> providersMap = aaManagerService
                .getAaProviders();
        AaProvider provider = providersMap
                .get(TEST_LOCAL_AUTH_PROVIDER);

        assertNotNull(provider);

        // get LoginUI reference
        Map<String, AaLoginUI> loginUiMap = aaManagerService.getLoginUIs();
        AaLoginUI loginUi = loginUiMap.get(UNITHRU_CORE_AALOGINUI);

        assertNotNull(loginUi);

        try {
            aaManagerService.enable(ExternalAccessPointEnum.Rui,
                    AaMode.APPLICATION, (IAaProviderService) provider, loginUi,
                    null);

            fail("aaMode is Application, and configuration is NULL, Enable call should fail");
        } catch (AaExceptionExt e) {
        } catch (Exception e) {
        }
    }

    /*
     * Check if the spring authentication manager authenticates the user as expected
     */
    private void loginTestUser(boolean expectedLoginSuccess, String userName,
            String password) {

        // When expectedLoginSuccess is true, the login must succeed and every granted authority
        // must pass authorityChecker. When it is false, the login passes only if authenticate
        // throws AuthenticationException; a successful login fails the test.
        UsernamePasswordAuthenticationToken token = new UsernamePasswordAuthenticationToken(
                userName, password);

        assertNotNull(token);

        // The manager comes from the configuration holder rather than the service under test. Its
        // outcome therefore shows whether enable and disable on the service reached the shared
        // authentication setup.
        AuthenticationManager authManager = configurationHolderService.getAuthenticationManager();
        try {
            // Throws AuthenticationException on rejection, which jumps to the catch below and
            // skips all checks on the result.
            Authentication authentication = authManager.authenticate(token);
            // Reached only when authentication returned normally, so a login that should have
            // failed ends the test here.
            if (!expectedLoginSuccess) {
                fail("Login succeeded although it was expected to fail");
            }

            assertNotNull(authentication);
            // Only principals of type IXoaUserDetails count as a proper login. Any other principal
            // type fails the test even when authentication succeeded.
            if (authentication.getPrincipal() instanceof IXoaUserDetails) {
                // Ok, Set the authentication
                SecurityContext sc = SecurityContextHolder.getContext();

                // The authentication is stored in the current security context before the
                // authority loop, so any check that reads the current context sees this user.
                sc.setAuthentication(authentication);

                SecurityContextHolder.setContext(sc);

                GrantedAuthority[] authList = authentication.getAuthorities();
                assertNotNull(authList);

                // Every granted authority must pass checkAuthority. An empty array passes without
                // any check, because the loop body never runs.
                for (GrantedAuthority ga : authList) {
                    boolean authorityGranted = authorityChecker.checkAuthority(ga.getAuthority());

                    assertTrue(authorityGranted);
                }
            } else {
                fail("Login fails due to incorrect principal type");
            }
        } catch (AuthenticationException e) {
            // A rejected login is the expected outcome when failure was requested, so the method
            // returns without further checks.
            if (expectedLoginSuccess == false) {
                return;
            }
            // Un-expected exception, authentication failed for a valid user
            fail("Authenitcation fails");
        }

    }
}

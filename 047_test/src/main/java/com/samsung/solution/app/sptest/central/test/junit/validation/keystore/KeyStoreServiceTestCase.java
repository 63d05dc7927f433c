/*
 * Runs JUnit-style tests against a key store service, all for one host setting whose getHostId
 * returns "remote1". An instance must first be built with the two-argument constructor, which
 * stores the logger and the service in static fields. Every later instance reads those fields,
 * including instances made with the no-argument constructor. Before each test, setUp checks that
 * both fields are set, creates the shared host setting once, and deletes the two test aliases and
 * CSR_REQUEST. Each test then creates self-signed certificates through createCertificate and
 * checks the listing, lookup, chain, CSR import and validation calls, or passes null or blank
 * arguments and checks whether an exception comes out.
 */
package com.samsung.solution.app.sptest.central.test.junit.validation.keystore;

import com.microdoc.efitnesse.junit.framework.TestCase;

import java.io.InputStream;
import java.security.cert.Certificate;
import java.util.Collection;
import java.util.List;

import net.obsalio.security.keystore.IKeyStoreService;
import net.obsalio.security.keystore.KeyStoreException;
import net.obsalio.xoacommunication.IXoaSiteConnectionSetting;

import org.osgi.service.log.LogService;

public class KeyStoreServiceTestCase extends TestCase {
	
	private static final String BLANK_STRING = "";
	/**
	 * The validity value is passed as the last argument of createSelfSignedCert, as text rather
	 * than a number.
	 */
	private final static String DAYS = "1000";
	private final static String PROVINCE = "NY";
	private final static String LOCATION = "US";
	private final static String ORGANIZATION = "Sample Org";
	private final static String UNIT = "com.sample";
	private final static String COMMON_NAME = "SampleCommonName";
	private static final String CSR_REQUEST = "CSR_REQUEST";
	private final static String ALIAS_1_LOWERCASE = "certificate_alias_1";
	private final static String ALIAS_2_UPCASE = "CERTIFICATE_ALIAS_2";

	/**
	 * These fields are static so that values given to the two-argument constructor stay visible to
	 * instances created through the no-argument constructor. setUp fails if either one is still
	 * null.
	 */
	private static LogService logService;
	private static IKeyStoreService iKeyStoreService;
	/**
	 * This setting is shared by every test and instance, and every entry the tests create is
	 * stored under it.
	 */
	private static IXoaSiteConnectionSetting iXoaSiteConnectionSetting;
	
	/**
	 * This constructor leaves the static fields unchanged, so its instances pass setUp only if the
	 * two-argument constructor has already run.
	 */
	public KeyStoreServiceTestCase() {}
	
	/**
	 * Assigning here overwrites the logger and the service for every instance, not just this one.
	 */
	public KeyStoreServiceTestCase(LogService logger, IKeyStoreService keyStoreService) {
		logService = logger;
		iKeyStoreService = keyStoreService;
	}
	
	@Override
    protected void setUp() throws Exception {
        assertNotNull(logService);
        assertNotNull(iKeyStoreService);
        // The setting is built only on the first setUp, so every later test reuses the same object
        // and addresses the same host id.
        if (iXoaSiteConnectionSetting == null) {
	        iXoaSiteConnectionSetting = new IXoaSiteConnectionSetting() {
				@Override
				public String getHostId() {
					return "remote1";
				}
			};
		}
        // Both aliases and the CSR_REQUEST entry are removed before every test so that each one
        // starts without them. The
        // exact counts in testAliases and testGetCertificates depend on this. It also requires
        // deleteCert not to throw when the alias is absent.
        iKeyStoreService.deleteCert(iXoaSiteConnectionSetting, ALIAS_1_LOWERCASE);
        iKeyStoreService.deleteCert(iXoaSiteConnectionSetting, ALIAS_2_UPCASE);
        iKeyStoreService.deleteCert(iXoaSiteConnectionSetting, CSR_REQUEST);
    }
	
	/**
	 * tests the returned aliases
	 */
	public void testAliases(){
		// Because setUp removed the test aliases, exactly one entry, ALIAS_1_LOWERCASE, is
		// expected here. Any other alias already stored for this host makes the count wrong.
		createCertificate(ALIAS_1_LOWERCASE);
		Collection<String> aliasList = iKeyStoreService.aliases(iXoaSiteConnectionSetting);
		assertNotNull(aliasList);
		assertEquals(1,aliasList.size());
		for (String string : aliasList) {
			assertEquals(ALIAS_1_LOWERCASE,string);
		}
		// The second create raises the count to 2. The loop below matches both names with
		// case-sensitive equals, so the service must return the upper-case alias with its case
		// unchanged.
		createCertificate(ALIAS_2_UPCASE);
		aliasList = iKeyStoreService.aliases(iXoaSiteConnectionSetting);
		assertEquals(2,aliasList.size());
		boolean alias1found = false;
		boolean alias2found = false;
		for (String string : aliasList) {
			if (string.equals(ALIAS_1_LOWERCASE)) {
				alias1found = true;
			}
			if (string.equals(ALIAS_2_UPCASE)) {
				alias2found = true;
			}
		}
		assertTrue(alias1found);
		assertTrue(alias2found);
	}
	
	/**
	 * tests the returned aliases when passing null as the XoaSiteConnectionSettings
	 */
	public void testAliasesFailureNull(){
		// The test passes only if aliases(null) returns without an exception. Any exception
		// becomes a failure, and the returned collection is never checked.
		try{
			iKeyStoreService.aliases(null);
		} catch (Exception e) {
			logService.log(LogService.LOG_ERROR,"aliases method did not throw any exception when passing null as XoaSiteConnectionSettings");
			fail("aliases method did not throw any exception when passing null as XoaSiteConnectionSettings");
		}
	}
		
	/**
	 * create a self signed certificate
	 */
	public void testCreateSelfSignedCert() {
		try {
			// Creation and lookup share one try block, so a KeyStoreException from either call
			// fails the test with its message.
			iKeyStoreService.createSelfSignedCert(iXoaSiteConnectionSetting, ALIAS_1_LOWERCASE, COMMON_NAME, UNIT, ORGANIZATION, LOCATION, PROVINCE, LOCATION, DAYS);
			assertNotNull(iKeyStoreService.getCertificate(iXoaSiteConnectionSetting, ALIAS_1_LOWERCASE));
		} catch (KeyStoreException e) {
			e.printStackTrace();
			logService.log(LogService.LOG_ERROR,"exception: " + e.getMessage(),e);
			fail(e.getMessage());
		}
	}
	
	/**
	 * create a self signed certificate passing blank strings
	 */
	public void testCreateSelfSignedCertBlankStrings() {
		try {
			// The test passes only when this call ends with a KeyStoreException. A normal return
			// reaches fail, and other exception types are not caught here.
			iKeyStoreService.createSelfSignedCert(iXoaSiteConnectionSetting, BLANK_STRING, BLANK_STRING, BLANK_STRING, BLANK_STRING, BLANK_STRING, BLANK_STRING, BLANK_STRING, BLANK_STRING);
			logService.log(LogService.LOG_ERROR,"createSelfSignedCert method did not throw KeyStoreException when passing blank strings");
			fail("createSelfSignedCert method did not throw KeyStoreException when passing blank strings");
		} catch (KeyStoreException e) {
		}
	}
	
	/**
	 * create a self signed certificate passing null as the XoaSiteConnectionSettings
	 */
	public void testCreateSelfSignedCertFailureNullConnectionSettings() {
		try {
			iKeyStoreService.createSelfSignedCert(null, ALIAS_1_LOWERCASE, COMMON_NAME, UNIT, ORGANIZATION, LOCATION, PROVINCE, LOCATION, DAYS);
			logService.log(LogService.LOG_ERROR,"createSelfSignedCert method did not throw KeyStoreException when passing null as XoaSiteConnectionSettings.");
			fail("createSelfSignedCert method did not throw KeyStoreException when passing null as XoaSiteConnectionSettings.");
		} catch (KeyStoreException e) {
		}
	}

    /**
     * create a self signed certificate passing null strings.
     */
    public void testCreateSelfSignedCertFailureNullStringValues() {
        try {
            // Either a KeyStoreException or a NullPointerException counts as a pass; only a normal
            // return reaches fail.
            iKeyStoreService.createSelfSignedCert(iXoaSiteConnectionSetting, null, null, null, null, null, null, null, null);
            logService.log(LogService.LOG_ERROR,"createSelfSignedCert method did not throw KeyStoreException when passing null strings");
            fail("createSelfSignedCert method did not throw KeyStoreException when passing null strings");
        } catch (KeyStoreException e) {
        } catch (NullPointerException e) {
        }
    }

	/**
	 * Most tests use this helper to create a certificate with fixed subject values under the given
	 * alias. On KeyStoreException it prints and logs the error and calls fail, so the return line
	 * runs only after a successful create. Callers ignore the returned certificate and look it up
	 * again when they need it.
	 */
	private Certificate createCertificate(String alias){
		Certificate certificate = null;
		try {
			certificate = iKeyStoreService.createSelfSignedCert(iXoaSiteConnectionSetting, alias, COMMON_NAME, UNIT, ORGANIZATION, LOCATION, PROVINCE, LOCATION, DAYS);
		} catch (KeyStoreException e) {
			e.printStackTrace();
			logService.log(LogService.LOG_ERROR,"exception: " + e.getMessage(),e);
			fail(e.getMessage());
		}
		return certificate;
	}
	
	/**
	 * tests the creation of the certificate with existing alias
	 */
	public void testCreateSelfSignCertFailure() {
		// setUp removed this alias, so this first create must succeed. The second create with the
		// same alias must then end with a KeyStoreException.
		createCertificate(ALIAS_1_LOWERCASE);
		try {
			iKeyStoreService.createSelfSignedCert(iXoaSiteConnectionSetting, ALIAS_1_LOWERCASE, COMMON_NAME, UNIT, ORGANIZATION, LOCATION, PROVINCE, LOCATION, DAYS);
			logService.log(LogService.LOG_ERROR,"createSelfSignedCert did not throw an exception when creating a second certificate with same alias");
			fail("createSelfSignedCert did not throw an exception when creating a second certificate with same alias");
		} catch (KeyStoreException e) {
		}
	}

	/**
	 * deletes the self signed certificate
	 */
	public void testDeleteCert() {
		try {
			// setUp deleted this alias, so the lookup must return null here.
			assertNull(iKeyStoreService.getCertificate(iXoaSiteConnectionSetting, ALIAS_1_LOWERCASE));
			// Deleting an alias that is not stored must not throw, or the catch fails the test.
			// The alias is created and then deleted again, but the test never looks it up
			// afterwards to confirm removal.
			iKeyStoreService.deleteCert(iXoaSiteConnectionSetting, ALIAS_1_LOWERCASE);
			createCertificate(ALIAS_1_LOWERCASE);
			iKeyStoreService.deleteCert(iXoaSiteConnectionSetting, ALIAS_1_LOWERCASE);
		} catch (KeyStoreException e) {
			e.printStackTrace();
			logService.log(LogService.LOG_ERROR,"exception: " + e.getMessage(),e);
			fail(e.getMessage());
		}
	}
	
	/**
	 * tests the delete of the certificate passing null as the XoaSiteConnectionSettings
	 */
	public void testDeleteCertFailureNullXoaSiteConnection() {
		try {
			// A KeyStoreException or a NullPointerException passes the test; only a normal return
			// reaches fail.
			iKeyStoreService.deleteCert(null, ALIAS_1_LOWERCASE);
			logService.log(LogService.LOG_ERROR,"deleteCert did not throw KeyStoreException when passing null as IXoaSiteConnectionSettings");
			fail("deleteCert did not throw KeyStoreException when passing null as IXoaSiteConnectionSettings");
		} catch (KeyStoreException e) {
		} catch (NullPointerException e){
		}
	}
	
	/**
	 * tests the delete of the certificate passing null as the alias
	 */
	public void testDeleteCertFailureNullAlias() {
		try {
			// The same rule applies for a null alias: either exception type passes, and a normal
			// return fails.
			iKeyStoreService.deleteCert(iXoaSiteConnectionSetting, null);
			logService.log(LogService.LOG_ERROR,"deleteCert did not throw KeyStoreException when passing null as alias");
			fail("deleteCert did not throw KeyStoreException when passing null as alias");
		} catch (KeyStoreException e) {
		} catch (NullPointerException e){
		}
	}

	/**
	 * retrieves a certificate for an alias
	 */
	public void testGetCertificate() {
		try {
			createCertificate(ALIAS_1_LOWERCASE);
			assertNotNull(iKeyStoreService.getCertificate(iXoaSiteConnectionSetting, ALIAS_1_LOWERCASE));
		} catch (Exception e) {
			e.printStackTrace();
			logService.log(LogService.LOG_ERROR,"exception: " + e.getMessage(),e);
			fail(e.getMessage());
		}
	}

	/**
	 * retrieves a certificate passing null as the alias
	 */
	public void testGetCertificateFailureNullAlias() {
		try {
			createCertificate(ALIAS_1_LOWERCASE);
			// Only a NullPointerException is caught, yet the test also passes if getCertificate
			// returns normally, because nothing after the call checks the result.
			iKeyStoreService.getCertificate(iXoaSiteConnectionSetting, null);
			
		} catch (NullPointerException e) {
		}
	}
	
	/**
	 * retrieves a certificate passing null as the XoaSiteConnectionSettings
	 */
	public void testGetCertificateFailureNullXoaSiteConnection() {
		try {
			createCertificate(ALIAS_1_LOWERCASE);
			// The test passes only if the lookup with a null setting returns without throwing. Any
			// exception becomes a failure.
			iKeyStoreService.getCertificate(null, ALIAS_1_LOWERCASE);
		} catch (Exception e) {
			logService.log(LogService.LOG_ERROR,"getCertificate did not throw KeyStoreException when passing null as IXoaSiteConnectionSettings");
			fail("getCertificate did not throw KeyStoreException when passing null as IXoaSiteConnectionSettings");
		} 
	}

	/**
	 * returns the array of the certificates chain
	 */
	public void testGetCertificateChain() {
		try {
			createCertificate(ALIAS_1_LOWERCASE);
			// Only a non-null array is required; its length and contents are not checked.
			Certificate[] chain = iKeyStoreService.getCertificateChain(iXoaSiteConnectionSetting, ALIAS_1_LOWERCASE);
			assertNotNull(chain);
		} catch (Exception e) {
			e.printStackTrace();
			logService.log(LogService.LOG_ERROR,"exception: " + e.getMessage(),e);
			fail(e.getMessage());
		}
	}
	
	/**
	 * returns the array of the certificates chain passing null as the XoaSiteConnectionSettings
	 */
	public void testGetCertificateChainFailureNullXoaSiteConnection() {
		try {
			createCertificate(ALIAS_1_LOWERCASE);
			// The test passes only if the call with a null setting returns normally. Any exception
			// is logged and turned into a failure.
			iKeyStoreService.getCertificateChain(null, ALIAS_1_LOWERCASE);
		} catch (Exception e) {
			e.printStackTrace();
			logService.log(LogService.LOG_ERROR,"exception: " + e.getMessage(),e);
			fail(e.getMessage());
		}
	}
	
	/**
	 * returns the array of the certificates chain passing null as the alias
	 */
	public void testGetCertificateChainFailureNullAlias() {
		try {
			createCertificate(ALIAS_1_LOWERCASE);
			// This call must end with a NullPointerException. A normal return reaches fail, and a
			// KeyStoreException or any other exception is not caught here.
			iKeyStoreService.getCertificateChain(iXoaSiteConnectionSetting, null);
			logService.log(LogService.LOG_ERROR,"exception: could not throw exception when passing the null alias");
			fail("could not throw exception when passing the null alias");
			
		} catch (NullPointerException e) {
		}
	}
	
	/**
	 * tests getting the certificates from the keystore
	 */
	public void testGetCertificates() {
		createCertificate(ALIAS_1_LOWERCASE);
		List<Certificate> certificateList = iKeyStoreService.getCertificates(iXoaSiteConnectionSetting);
		assertNotNull(certificateList);
		// The counting follows testAliases: one certificate after the first create and two after
		// the second. Both counts depend on setUp having removed the aliases and on no other
		// entries being stored for this host.
		assertEquals(1,certificateList.size());
		createCertificate(ALIAS_2_UPCASE);
		certificateList = iKeyStoreService.getCertificates(iXoaSiteConnectionSetting);
		assertNotNull(certificateList);
		assertEquals(2,certificateList.size());
		
	}
	
	/**
	 * tests the getting of certificates from the keystore passing null as the XoaSiteConnectionSettings
	 */
	public void testGetCertificatesFailureNullXoaSiteConnection() {
		try {
			createCertificate(ALIAS_1_LOWERCASE);
			// The test passes only if getCertificates(null) returns normally; the returned list is
			// not checked.
			iKeyStoreService.getCertificates(null);
			
		} catch (Exception e) {
			logService.log(LogService.LOG_ERROR,"getCertificates did not throw KeyStoreException when passing null as IXoaSiteConnectionSettings");
			fail("getCertificates did not throw KeyStoreException when passing null as IXoaSiteConnectionSettings");
		} 
	}

	/**
	 * The stream returned by createCsrRequest is passed straight into importCaCert, and the result
	 * is stored under CSR_REQUEST. That alias is removed in setUp, so it does not stay in the
	 * store for later tests.
	 */
	public void testImportCaCertTestCreateCsrRequest() {
		try {
			createCertificate(ALIAS_1_LOWERCASE);
			assertNotNull(iKeyStoreService.getCertificate(iXoaSiteConnectionSetting, ALIAS_1_LOWERCASE));
			// The CSR is requested for the alias created and checked just above, and the returned
			// stream is then read by importCaCert.
			InputStream inputStream = iKeyStoreService.createCsrRequest(iXoaSiteConnectionSetting, ALIAS_1_LOWERCASE);
			assertNotNull(inputStream);
			iKeyStoreService.importCaCert(iXoaSiteConnectionSetting, CSR_REQUEST, inputStream);
			assertNotNull(iKeyStoreService.getCertificate(iXoaSiteConnectionSetting, CSR_REQUEST));
		} catch (KeyStoreException e) {
			e.printStackTrace();
			logService.log(LogService.LOG_ERROR,"exception: " + e.getMessage(),e);
			fail(e.getMessage());
		}
	}

	public void testValidateCertificateChain(){
		try {
			createCertificate(ALIAS_1_LOWERCASE);
			Certificate certificate = iKeyStoreService.getCertificate(iXoaSiteConnectionSetting, ALIAS_1_LOWERCASE);
			assertNotNull(certificate);
			// A freshly created self-signed certificate under the shared setting must validate as
			// true.
			assertTrue(iKeyStoreService.validateCertificateChain(iXoaSiteConnectionSetting, certificate));
		} catch (Exception e) {
			e.printStackTrace();
			logService.log(LogService.LOG_ERROR,"exception: " + e.getMessage(),e);
			fail(e.getMessage());
		}
		
	}

	public void testValidateCertificateChainFailureNullXoaSiteConnection(){
		try {
			createCertificate(ALIAS_1_LOWERCASE);
			Certificate certificate = iKeyStoreService.getCertificate(iXoaSiteConnectionSetting, ALIAS_1_LOWERCASE);
			// The test passes as long as the call with a null setting returns normally; the
			// boolean result is ignored.
			iKeyStoreService.validateCertificateChain(null, certificate);
		} catch (Exception e) {
			e.printStackTrace();
			logService.log(LogService.LOG_ERROR,"exception: " + e.getMessage(),e);
			fail(e.getMessage());
		}
		
	}

	public void testValidateCertificateChainFailureNullAlias(){
		try {
			createCertificate(ALIAS_1_LOWERCASE);
			// This call passes a null certificate, not an alias. The test passes as long as the
			// call returns normally, and the result is ignored.
			iKeyStoreService.validateCertificateChain(iXoaSiteConnectionSetting, null);
		} catch (Exception e) {
			e.printStackTrace();
			logService.log(LogService.LOG_ERROR,"exception: " + e.getMessage(),e);
			fail(e.getMessage());
		}
		
	}
	
}

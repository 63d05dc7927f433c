/*
 * Checks application packages opened as JAR files in two ways. validatePar requires every
 * non-META-INF entry to be signed through a certificate chain ending at a root certificate loaded
 * once from the classpath. verifyApp reads a verification.key properties entry, matches its app
 * and vendor IDs against the caller's, and hands the remaining property values with the stored key
 * to VerificationKeyString. Both methods open and close their own JarFile, print any exception and
 * return false on failure, and the static helpers keep no mutable state.
 */
package com.samsung.solution.app.xoahappmgt.central.localapi.vv;

import com.samsung.solution.app.xoahappmgt.central.localapi.vv.utils.VerificationKeyString;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SignatureException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.Manifest;
import java.util.zip.ZipEntry;

import org.apache.commons.io.IOUtils;

/**
 * 
 * Class which verify validation.
 */
public class ValidationVerificationChecker implements IValidationVerificationChecker,
		com.samsung.solution.app.xoaeappmgt.central.dao.vv.IValidationVerificationChecker {

	private static final int READ_BUFFER_SIZE = 1024;
	private static final String VERIFICATION_ENTRY = "verification.key";
	private static final String CERT_RES_NAME = "/certStore/Root_Samsung.cer";
	private static final String X509 = "X.509";
	private static final String META_INF_STRING = "META-INF/";
	/**
	 * Loaded once when the class initializes; the last certificate of every chain is checked
	 * against its public key.
	 */
	private static final X509Certificate X509_CERTIFICATE = ValidationVerificationChecker.loadCert();
	
	@Override
	public boolean validatePar(final File file) {	
		
		// Stays false when there is no manifest or no entry outside META-INF, so an unsigned or
		// empty package fails.
		boolean result = false;
		JarFile jarFile = null;
		try {
			jarFile = new JarFile(file);
			
			Manifest mf = jarFile.getManifest();
			if(null != mf){
				byte[] buffer = new byte[ValidationVerificationChecker.READ_BUFFER_SIZE];
				Vector<JarEntry> entriesVec = new Vector<JarEntry>();
				Enumeration<JarEntry> entries = jarFile.entries();
				while (entries.hasMoreElements()) {
					JarEntry je = entries.nextElement();
					if (je.isDirectory()) {
						continue;
					}
					entriesVec.addElement(je);
					// entries must be read completely before their certificates are available
					InputStream is = jarFile.getInputStream(je);
					try {
						// A mismatch between an entry's content and its signed digest throws a
						// SecurityException during these reads, which the outer catch turns into a
						// false result.
						while (is.read(buffer, 0, buffer.length) != -1) {
						}
						
					} finally {
						IOUtils.closeQuietly(is);
					}
				}
				// This second pass is needed because certificates are only known once every entry
				// has been read; META-INF files are skipped since they hold the signature data,
				// and the first entry that fails stops the loop with false.
				Enumeration<JarEntry> e = entriesVec.elements();
				while (e.hasMoreElements()) {
					JarEntry je = e.nextElement();
					if( ! je.getName().startsWith(ValidationVerificationChecker.META_INF_STRING)){
						result = ValidationVerificationChecker.isSignedBySamsung(je);
						if (!result) break;
					}
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != jarFile) {
				try {
					jarFile.close();
				} catch (IOException ex1) {
					ex1.printStackTrace();
				}
			}
		}
		
		return result;
	}

	@Override
	public boolean verifyApp(final File file, final String appId, final String vendorId) {

		boolean result = false;
		
		JarFile jarFile = null;
		try {
			jarFile = new JarFile(file);
			// Without this entry the package is treated as unverified and false is returned.
			ZipEntry zipEntry = jarFile.getEntry(ValidationVerificationChecker.VERIFICATION_ENTRY);
			if (null != zipEntry) {
				InputStream inputStream = jarFile.getInputStream(zipEntry);
				try {
					Map<VerificationPropKey, String> verifProps = ValidationVerificationChecker.extractVerificationProperties(inputStream);
					result = ValidationVerificationChecker.checkVerificationProperties(verifProps, appId, vendorId);
					
				} finally {
					IOUtils.closeQuietly(inputStream);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != jarFile) {
				try {

					jarFile.close();
				} catch (IOException ex1) {
					ex1.printStackTrace();
				}
			}
		}

		return result;
	}
	/**
	 * A certificate array can hold several chains one after another. Each chain is taken in turn,
	 * and the entry passes as soon as any chain verifies link by link: each certificate against
	 * the next one's key, the last against the stored root key, all within their validity period.
	 */
	private static boolean isSignedBySamsung(JarEntry jarEntry) {
        boolean result = false;

        Certificate[] certificates = jarEntry.getCertificates();
        if(null != certificates && certificates.length > 0){
        	//try to find certificate chain for each, and for those that contain Samsung certificate
        	for(int startIndex = 0;;){
	        	X509Certificate[] certChain = ValidationVerificationChecker.getAChain(certificates, startIndex);
	        	// getAChain returns null once startIndex passes the end of the array, ending the
	        	// search with false if no chain verified.
	        	if(certChain == null) break;
	        	startIndex += certChain.length;
				boolean chainOk = true;
				for (int k = 0; k < certChain.length && chainOk; k++) {
					X509Certificate curCert = certChain[k];
					// Each certificate is checked against the next one in its chain and only the
					// last against the bundled root, so a chain of one certificate must be signed
					// directly by the root.
					X509Certificate issuerCert = (k + 1 < certChain.length) ? certChain[k + 1] : ValidationVerificationChecker.X509_CERTIFICATE;
					// Reset before the checks so that any exception below leaves the chain
					// rejected and ends the inner loop.
					chainOk = false;
					try {
						curCert.verify(issuerCert.getPublicKey());
						curCert.checkValidity();
						chainOk = true;
					} catch (InvalidKeyException e) {
						e.printStackTrace();
					} catch (CertificateException e) {
						e.printStackTrace();
					} catch (NoSuchAlgorithmException e) {
						e.printStackTrace();
					} catch (NoSuchProviderException e) {
						e.printStackTrace();
					} catch (SignatureException e) {
						e.printStackTrace();
					}
				}
				result = chainOk;
				if(result == true) break;
        	}
        }
        
        return result;
    } 

	/**
	 * Cuts the longest run from startIndex in which each certificate's issuer DN equals the next
	 * one's subject DN. Example: for [A, B, C] where B is A's issuer but C is not B's, startIndex
	 * 0 stops i at 1 and returns [A, B]; the caller then passes 2 and gets [C].
	 */
	private static X509Certificate[] getAChain(Certificate[] certs, int startIndex)
	{
		if(startIndex > certs.length - 1){
			return null;
		}
		
		int i;
		for(i = startIndex; i < certs.length - 1; i++){
			if(!((X509Certificate)certs[i+1]).getSubjectDN().equals( ((X509Certificate)certs[i]).getIssuerDN() ))
					break;
		}
		int certChainSize  = i - startIndex + 1;

		X509Certificate[] ret = new X509Certificate[certChainSize];
		
		for(int j = 0; j < certChainSize; j++){
			ret[j] = (X509Certificate) certs[startIndex + j];
		}
		
		return ret;
	}
/**
 * Reads the root certificate from the classpath resource; on a certificate parse error it prints
 * the trace and returns null.
 */
private static X509Certificate loadCert() {
		
		
		X509Certificate certificate = null;

		InputStream fis = null;
		try {
			fis = ValidationVerificationChecker.class.getResourceAsStream(ValidationVerificationChecker.CERT_RES_NAME);
			CertificateFactory cf = CertificateFactory.getInstance(ValidationVerificationChecker.X509);
			certificate = (X509Certificate) cf.generateCertificate(fis);
		} catch (CertificateException e) {
			e.printStackTrace();
		} finally {

			IOUtils.closeQuietly(fis);
		}

		return certificate;
	}

	/**
	 * Every enum key is put into the map, with null for properties absent from the file, so
	 * containsKey later holds for all keys.
	 */
	private static Map<VerificationPropKey, String> extractVerificationProperties(InputStream fis) throws IOException {
		
		Map<VerificationPropKey, String> kvpairs = new HashMap<VerificationPropKey, String>();
		Properties props = new Properties();
		props.load(fis);
		for(VerificationPropKey key: VerificationPropKey.values()){
			kvpairs.put(key, props.getProperty(key.getKey()));
		}

		return kvpairs;
	}

	private static boolean checkVerificationProperties(Map<VerificationPropKey, String> verifProps, String appId, String vendorId) {
		
		boolean result = false;
		// A missing App-ID or Vendor-ID in the file fails the check even when the caller passes
		// null, because checkStringEquality rejects a null source.
		if (!ValidationVerificationChecker.checkStringEquality(verifProps.get(VerificationPropKey.KEY_APPLICATION_ID), appId))
			return false;

		if (!ValidationVerificationChecker.checkStringEquality(verifProps.get(VerificationPropKey.KEY_VENDOR_ID), vendorId))
			return false;

		String[] verifValues = ValidationVerificationChecker.fetchVerificationValues(verifProps);
		final String verifKey = verifProps.get(VerificationPropKey.KEY_VERIFICATION_KEY);
		result = ValidationVerificationChecker.verifyValues(verifValues, verifKey);
		return result;
	}

	private static boolean verifyValues(String[] verifValues, String verifKey) {
		
		boolean result = false;
		if (null != verifValues && verifValues.length != 0) {
			// An empty or absent Verification-Key fails without calling the verifier.
			if (null != verifKey && !verifKey.equals("")) 
				result = VerificationKeyString.verify(verifValues, verifKey);

		}

		return result;
	}

	private static String[] fetchVerificationValues(Map<VerificationPropKey, String> verifProps) {
		
		String[] sources = null;
		List<String> sourceList = new ArrayList<String>();
		// Values are collected in enum declaration order, skipping only Verification-Key, and
		// absent ones become empty strings; reordering or adding constants changes the array
		// passed to the verifier.
		for (VerificationPropKey key : VerificationPropKey.values()) {
			if (key != VerificationPropKey.KEY_VERIFICATION_KEY) {
				if (verifProps.containsKey(key)) {
					String value = verifProps.get(key);
					if(null != value){
						sourceList.add(value);					
					} else{
						sourceList.add("");
					}
				}
			}
		}
		// With a map built by extractVerificationProperties this list always holds eight values,
		// so null comes back only for a map lacking those keys.
		if(null != sourceList && sourceList.size() > 0){
			sources = sourceList.toArray(new String[sourceList.size()]);
		}

		return sources;
	}

	private static boolean checkStringEquality(String srcString, String trgString) {
		
		if (null != srcString && srcString.equals(trgString)){
			return true;
		}
	
		return false;
	}

	/**
	 * Maps each property in verification.key to its name in the file; the declaration order is the
	 * order in which values are fed to verification.
	 */
	enum VerificationPropKey {
		
		KEY_VENDOR_NAME("Vendor-Name"), KEY_VENDOR_EMAIL("Vendor-Email"),
		KEY_APPLICATION_NAME("Application-Name"), KEY_VERIFIED_DATE("Verified-Date"), KEY_VENDOR_ID("Vendor-ID"),
		KEY_APPLICATION_ID("App-ID"), KEY_APPLICATION_VERSION("App-Version"), KEY_TARGET_DEVICES("Target-Devices"),
		KEY_VERIFICATION_KEY("Verification-Key");

		private String key = null;

		VerificationPropKey(String key) {
			this.key = key;
		}

		String getKey() {
			return this.key;
		}
	}
}

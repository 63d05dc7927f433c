/*
 * Copies an SSL keystore held in a database value (a String or Clob of base64 text) to a server
 * directory. The first entry is re-protected under KEYSTORE_PASSWORD. The keystore is written
 * there as XOA_Keystore.jks, and its alias is recorded in that directory's webserver.properties.
 * Control runs copySSLCertificates, then persistKeystoreToFileSystem, then updatePropertyFile. The
 * constructor registers the BouncyCastle provider first, and any failure during the copy is
 * rethrown as an SQLException.
 */
package com.samsung.solutions;

import com.sun.mail.util.BASE64DecoderStream;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.Security;
import java.sql.Clob;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Properties;

import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class HttpSettingsManager {
	
	private static final String KEYSTORE_NAME = "XOA_Keystore.jks";
	private static final String DEFAULT_KEYSTORE_TYPE = "JKS";
	private static final String KEYSTORE_PASSWORD = "keypass";
	/**
	 * PASSWORD is the protection the incoming entry must already have, while KEYSTORE_PASSWORD
	 * protects both the re-keyed entry and the written file.
	 */
	static final char[] PASSWORD = { '1', '2', '3', '4', '5', '6' };
	private static Logger logger = Logger.getLogger(HttpSettingsManager.class);

	public HttpSettingsManager() {
		Security.addProvider(new BouncyCastleProvider());
	}

	public void copySSLCertificates(final Object certificate, String keystoreFilePath) throws SQLException {
		try {
			byte[] bytes = new byte[0];
			if (certificate == null) {
				logger.info("HttpSettingsManager.copySSLCertificates Certificate string from source database is null. Certificate will not be copied to destination.");
				return;
			} else if (certificate instanceof String) {
                bytes = certificate.toString().getBytes("UTF-8");
            } else if (certificate instanceof Clob) {
                // The Clob's characters are re-encoded as UTF-8 bytes; any other object type
                // leaves bytes empty, so the check below ends the copy quietly.
                bytes = IOUtils.toByteArray(((Clob)certificate).getCharacterStream(), "UTF-8");
            }
            
            if (bytes.length == 0) {
                logger.info("HttpSettingsManager.copySSLCertificates Certificate string from source database is empty. Certificate will not be copied to destination.");
                return;
            }
            
			InputStream inputStream = new ByteArrayInputStream(bytes);
			
			//Certificate keystore is base64 encoded and needs to be decoded
			BASE64DecoderStream base64DecoderStream = new BASE64DecoderStream(inputStream);
			
			KeyStore keyStore = KeyStore.getInstance(HttpSettingsManager.DEFAULT_KEYSTORE_TYPE);

			// With a null password the JKS data loads without an integrity check.
			keyStore.load(base64DecoderStream, null);
			Enumeration<String> aliases = keyStore.aliases();
			String alias = null;
			if (aliases.hasMoreElements()) {
				alias = aliases.nextElement();

				// Only the first alias is re-keyed; any further entries keep their old protection.
				// The cast fails if that entry is not a private key, and the copy then fails
				// with an SQLException.
				KeyStore.PrivateKeyEntry pkEntry = (KeyStore.PrivateKeyEntry) keyStore.getEntry(alias,
						new KeyStore.PasswordProtection(PASSWORD));

				// Removing and re-adding the entry under the same alias changes only its password,
				// not its name.
				keyStore.deleteEntry(alias);

				keyStore.setEntry(alias, pkEntry, new KeyStore.PasswordProtection((KEYSTORE_PASSWORD).toCharArray()));
			}

			// The path is used as a directory, since both output file names are appended to it.
			keystoreFilePath = new File(keystoreFilePath).getCanonicalPath();

			persistKeystoreToFileSystem(keyStore, KEYSTORE_PASSWORD, keystoreFilePath);

			updatePropertyFile(keystoreFilePath, alias);
		} catch (Exception e) {
			logger.error("HttpSettingsManager.copySSLCertificates Certificate could not be copied to destination.", e);
			throw new SQLException("Certificate could not be copied to destination.", e);
		}

	}

	private void persistKeystoreToFileSystem(final KeyStore keystore, final String keystorePassword, 
			final String certFilePath) throws Exception {
		FileOutputStream stream = null;
		try {
			// Any existing keystore file of that name is overwritten.
			stream = new FileOutputStream(certFilePath + File.separator + KEYSTORE_NAME);
			keystore.store(stream, keystorePassword.toCharArray());
		} finally {
			if (stream != null) {
				try {
					stream.close();
				} catch (Exception e) {
                }
			}
		}
	}

	public void updatePropertyFile(final String serverPath, final String alias) {
		FileOutputStream outStream = null;
		File webserverPropFile = null;
		try {
			webserverPropFile = new File(serverPath + File.separator + "webserver.properties");
			// The file is left untouched when it is missing or the keystore had no alias, so an
			// empty keystore is still written but not recorded.
			if (webserverPropFile.exists() && alias != null && alias.length() > 0) {
				Properties dxProperties = new Properties();

				// The file must be in the XML properties format, or loading throws.
				dxProperties.loadFromXML(new FileInputStream(webserverPropFile));
				dxProperties.setProperty("alias", alias);
				dxProperties.setProperty("bIsCertConfigured", "true");
				outStream = new FileOutputStream(webserverPropFile);
				// The whole file is rewritten, keeping every property loaded above plus the two
				// set here.
				dxProperties.storeToXML(outStream, "");

			}
		} catch (Exception e) {
			logger.error("HttpSettingsManager.updatePropertyFile webserver.properties could not be updated.", e);
			// When called from copySSLCertificates, this is caught again and wrapped as an
			// SQLException, after the keystore file has already been written.
			throw new IllegalStateException("webserver.properties could not be updated.", e);
		} finally {
			if (outStream != null) {
				try {
					outStream.close();
				} catch (IOException e) {
				}
			}
		}
	}

}

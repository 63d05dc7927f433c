package com.samsung.solution.xoah.spireq.central.business.keystore;

import com.samsung.solution.xoah.spireq.central.business.messagecode.XoahSpiReqMesssageCodes;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import net.obsalio.security.keystore.IKeyStoreService;
import net.obsalio.security.keystore.KeyStoreException;
import net.obsalio.xoacommunication.IXoaSiteConnectionSetting;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.osgi.service.log.LogService;

/**
 * The central server's keystore: one PKCS12 file in the install area (osgi.install.area), read on
 * each call and written when an entry is added or removed. The file is made by the first
 * certificate created or imported; its password is kept in the configuration file beside it, made
 * at random the first time. The connection setting is not used: central has one keystore.
 */
public class KeyStoreServiceImpl implements IKeyStoreService {

	private static final String KEYSTORE_TYPE = "PKCS12";
	private static final String PASSWORD_PROPERTY = "password";

	private final LogService logService;
	private final String fileName;
	private final String configurationFileName;

	public KeyStoreServiceImpl(LogService logService, String fileName, String configurationFileName) {
		this.logService = logService;
		this.fileName = fileName;
		this.configurationFileName = configurationFileName;
		// CertficateHelperImpl makes its keys and certificates with the "BC" provider.
		if (Security.getProvider("BC") == null) {
			Security.addProvider(new BouncyCastleProvider());
		}
	}

	public synchronized Collection<String> aliases(IXoaSiteConnectionSetting connectionSetting) {
		try {
			return Collections.list(load().aliases());
		} catch (Exception e) {
			logService.log(LogService.LOG_ERROR, "KeyStoreServiceImpl(aliases): " + e.getMessage(), e);
			return Collections.emptyList();
		}
	}

	/**
	 * The last argument is the validity in days, as the callers pass it.
	 */
	public synchronized Certificate createSelfSignedCert(IXoaSiteConnectionSetting connectionSetting, String alias,
			String commonName, String organizationalUnit, String organization, String locality, String state,
			String country, String email) throws KeyStoreException {
		KeyStore keyStore = loadOrFail();
		try {
			if (keyStore.containsAlias(alias)) {
				throw new KeyStoreException(XoahSpiReqMesssageCodes.KeyCertExists,
						KeyStoreException.KeyStoreExceptionCode.CertExists, alias);
			}
			Certificate certificate = new CertficateHelperImpl().createCertificate(keyStore, alias, commonName,
					organizationalUnit, organization, locality, state, country, email, password(), null);
			store(keyStore);
			return certificate;
		} catch (KeyStoreException e) {
			throw e;
		} catch (Exception e) {
			throw new KeyStoreException(XoahSpiReqMesssageCodes.UnknownEx,
					KeyStoreException.KeyStoreExceptionCode.FailedToGenerateCert, e.getMessage(), e);
		}
	}

	public synchronized InputStream createCsrRequest(IXoaSiteConnectionSetting connectionSetting, String alias)
			throws KeyStoreException {
		KeyStore keyStore = loadOrFail();
		try {
			PrivateKey key = (PrivateKey) keyStore.getKey(alias, password().toCharArray());
			return new CertficateHelperImpl().generateCertificationRequest(key, keyStore.getCertificate(alias));
		} catch (Exception e) {
			throw new KeyStoreException(XoahSpiReqMesssageCodes.CSRGenEx, KeyStoreException.KeyStoreExceptionCode.Unknown,
					e.getMessage(), e);
		}
	}

	public synchronized void importCaCert(IXoaSiteConnectionSetting connectionSetting, String alias,
			InputStream certificate) throws KeyStoreException {
		KeyStore keyStore = loadOrFail();
		try {
			keyStore.setCertificateEntry(alias, CertificateFactory.getInstance("X.509").generateCertificate(certificate));
			store(keyStore);
		} catch (Exception e) {
			throw new KeyStoreException(XoahSpiReqMesssageCodes.UnknownEx, KeyStoreException.KeyStoreExceptionCode.Unknown,
					e.getMessage(), e);
		}
	}

	public synchronized void deleteCert(IXoaSiteConnectionSetting connectionSetting, String alias)
			throws KeyStoreException {
		KeyStore keyStore = loadOrFail();
		try {
			if (keyStore.containsAlias(alias)) {
				keyStore.deleteEntry(alias);
				store(keyStore);
			}
		} catch (Exception e) {
			throw new KeyStoreException(XoahSpiReqMesssageCodes.UnknownEx, KeyStoreException.KeyStoreExceptionCode.Unknown,
					e.getMessage(), e);
		}
	}

	public synchronized List<Certificate> getCertificates(IXoaSiteConnectionSetting connectionSetting) {
		List<Certificate> certificates = new ArrayList<Certificate>();
		for (String alias : aliases(connectionSetting)) {
			certificates.add(getCertificate(connectionSetting, alias));
		}
		return certificates;
	}

	public synchronized Certificate getCertificate(IXoaSiteConnectionSetting connectionSetting, String alias) {
		try {
			return load().getCertificate(alias);
		} catch (Exception e) {
			logService.log(LogService.LOG_ERROR, "KeyStoreServiceImpl(getCertificate): " + e.getMessage(), e);
			return null;
		}
	}

	public synchronized Certificate[] getCertificateChain(IXoaSiteConnectionSetting connectionSetting, String alias) {
		try {
			return load().getCertificateChain(alias);
		} catch (Exception e) {
			logService.log(LogService.LOG_ERROR, "KeyStoreServiceImpl(getCertificateChain): " + e.getMessage(), e);
			return null;
		}
	}

	/**
	 * A certificate is valid when it is within its dates and signed by a certificate of the keystore.
	 */
	public synchronized boolean validateCertificateChain(IXoaSiteConnectionSetting connectionSetting,
			Certificate certificate) {
		try {
			((X509Certificate) certificate).checkValidity();
		} catch (Exception e) {
			return false;
		}
		for (Certificate issuer : getCertificates(connectionSetting)) {
			try {
				certificate.verify(issuer.getPublicKey());
				return true;
			} catch (Exception e) {
				// not signed by this one
			}
		}
		return false;
	}

	public String getAlgorithm() {
		return null;
	}

	public String getId() {
		return KeyStoreServiceImpl.class.getName();
	}

	public String getProviderId() {
		return "Samsung.UniThru";
	}

	public String getServiceClassName() {
		return IKeyStoreService.class.getName();
	}

	private KeyStore loadOrFail() throws KeyStoreException {
		try {
			return load();
		} catch (Exception e) {
			throw new KeyStoreException(XoahSpiReqMesssageCodes.KeyStoreNoFound,
					KeyStoreException.KeyStoreExceptionCode.Unknown, e.getMessage(), e);
		}
	}

	/** The keystore of the file, or an empty one while there is no file. */
	private KeyStore load() throws Exception {
		KeyStore keyStore = KeyStore.getInstance(KEYSTORE_TYPE);
		File file = file(fileName);
		if (file.isFile()) {
			try (InputStream in = new FileInputStream(file)) {
				keyStore.load(in, password().toCharArray());
			}
		} else {
			keyStore.load(null, null);
		}
		return keyStore;
	}

	private void store(KeyStore keyStore) throws Exception {
		try (OutputStream out = new FileOutputStream(file(fileName))) {
			keyStore.store(out, password().toCharArray());
		}
	}

	/** The password of the configuration file; made at random and written there when it has none. */
	private String password() throws Exception {
		File configurationFile = file(configurationFileName);
		Properties configuration = new Properties();
		if (configurationFile.isFile()) {
			try (InputStream in = new FileInputStream(configurationFile)) {
				configuration.load(in);
			}
		}
		String password = configuration.getProperty(PASSWORD_PROPERTY);
		if (password == null) {
			byte[] random = new byte[24];
			new SecureRandom().nextBytes(random);
			password = Base64.getUrlEncoder().withoutPadding().encodeToString(random);
			configuration.setProperty(PASSWORD_PROPERTY, password);
			try (OutputStream out = new FileOutputStream(configurationFile)) {
				configuration.store(out, "The password of the keystore " + fileName);
			}
		}
		return password;
	}

	private static File file(String name) throws Exception {
		String installArea = System.getProperty("osgi.install.area");
		try {
			return new File(new File(new URI(installArea)), name);
		} catch (URISyntaxException e) {
			// An unescaped URL (for example with spaces) is used as the path without its file: prefix.
			return new File(installArea.startsWith("file:") ? installArea.substring("file:".length()) : installArea, name);
		}
	}
}

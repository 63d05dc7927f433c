package net.obsalio.security.keystore;

import java.io.InputStream;
import java.security.cert.Certificate;
import java.util.Collection;
import java.util.List;

import net.obsalio.ext.types.IServiceType;
import net.obsalio.xoacommunication.IXoaSiteConnectionSetting;

/**
 * Provide SSL connection functionality such as createSelfSignedCert, import
 * CA/server certificate, get certificate, get certificate chain, and validate
 * certificate chain.
 * 
 */
public interface IKeyStoreService extends IServiceType {
	/**
	 * @return list of labels where each label ID is unique
	 */
	public Collection<String> aliases(IXoaSiteConnectionSetting connectionSetting);

	/**
	 * Creates a new selfsigned certificat with new keys and signed by self
	 * 
	 * @param connectionSetting
	 *            {@link IXoaSiteConnectionSetting}
	 * @param alias
	 *            set new certificates label. It has to be unique.
	 * @param commonName
	 *            the connection's name
	 * @param organizationalUnit
	 *            the connection's organisation units name, part of a
	 *            distinguished name
	 * @param organization
	 *            the connection's organisation name, part of a distinguished
	 *            name
	 * @param locality
	 *            name, e.g. the name of your city
	 * @param state
	 *            or a province
	 * @param country
	 *            code or name (part of a distinguished name)
	 * @return the new resulting certificate
	 * @throws KeyStoreException
	 */
	public Certificate createSelfSignedCert(IXoaSiteConnectionSetting connectionSetting,
			String alias, String commonName, String organizationalUnit,
			String organization, String locality, String state, String country, String email)
			throws KeyStoreException;

	/**
	 * creates a csr request
	 * 
	 * @param connectionSetting
	 *            {@link IXoaSiteConnectionSetting}
	 * @return the created request as a inputstream which can be attached to an
	 *         email for example
	 * @throws KeyStoreException
	 */
	public InputStream createCsrRequest(IXoaSiteConnectionSetting connectionSetting,
			String alias) throws KeyStoreException;

	/**
	 * imports an received ca certeficate
	 * 
	 * @param connectionSetting
	 *            {@link IXoaSiteConnectionSetting}
	 * @param alias
	 *            set new certificates label. It has to be unique. After import
	 *            you can use the cert using this alias name.
	 * @param certificate
	 *            the certificate as inputstream
	 * @throws KeyStoreException
	 */
	public void importCaCert(IXoaSiteConnectionSetting connectionSetting, String alias,
			InputStream certificate) throws KeyStoreException;

	/**
	 * removes an existing certificate from the keystore
	 * 
	 * @param connectionSetting
	 *            {@link IXoaSiteConnectionSetting}
	 * @param alias
	 *            set certificates label. It has to be unique.
	 * @throws KeyStoreException
	 */
	public void deleteCert(IXoaSiteConnectionSetting connectionSetting, String alias)
			throws KeyStoreException;

	/**
	 * Get all certificates in keystore.
	 * 
	 * @return list of certificates of keystore
	 */
	public List<Certificate> getCertificates(IXoaSiteConnectionSetting connectionSetting);

	/**
	 * get one certificate stored in keystore
	 * 
	 * @param connectionSetting
	 *            {@link IXoaSiteConnectionSetting}
	 * @param alias
	 *            set certificates label. It has to be unique.
	 * @return the certificate stored under this label
	 */
	public Certificate getCertificate(IXoaSiteConnectionSetting connectionSetting,
			String alias);

	/**
	 * get CA certificate chain stored in keystore
	 * 
	 * @param connectionSetting
	 *            {@link IXoaSiteConnectionSetting}
	 * @param alias
	 * @return the certificate chain
	 */
	public Certificate[] getCertificateChain(IXoaSiteConnectionSetting connectionSetting,
			String alias);

	/**
	 * Validate certificate chain
	 * 
	 * @param connectionSetting
	 *            {@link IXoaSiteConnectionSetting}
	 * @param certificate
	 *            certificate for chain validation
	 * @return result of the validation
	 */
	public boolean validateCertificateChain(
			IXoaSiteConnectionSetting connectionSetting, Certificate certificate);
}

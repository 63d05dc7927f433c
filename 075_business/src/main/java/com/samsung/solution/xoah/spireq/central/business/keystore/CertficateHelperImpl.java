/*
 * Creates one RSA 2048-bit key pair per instance, then issues self-signed X.509 version 1
 * certificates with it and stores each, with that private key, in a keystore the caller passes in.
 * createCertificate builds the distinguished name through makeSelfSignedCertDN, uses it as both
 * issuer and subject, signs with the instance key pair and writes a single-certificate chain under
 * the given alias. generateCertificationRequest does not use the instance key pair: it takes any
 * private key and certificate, builds a PKCS#10 request and returns it Base64-encoded between
 * BEGIN and END marker lines.
 */
package com.samsung.solution.xoah.spireq.central.business.keystore;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Calendar;
import java.util.Date;

import javax.security.auth.x500.X500Principal;

import org.bouncycastle.asn1.x509.X509Name;
import org.bouncycastle.jce.PKCS10CertificationRequest;
import org.bouncycastle.util.encoders.Base64Encoder;
import org.bouncycastle.x509.X509V1CertificateGenerator;

public class CertficateHelperImpl {

	private static final String LINE_SEPARATOR_CHAR = System.getProperty("line.separator");

	/**
	 * Set once in the constructor; createCertificate puts the public half into the certificate and
	 * uses the private half both to sign it and as the stored key entry.
	 */
	private KeyPair keyPair;

	/**
	 * Creates new KeyPair for certificate.
	 * 
	 * @throws Exception
	 */
	public CertficateHelperImpl() throws Exception {

		// Requires the Bouncy Castle provider to be registered under "BC", otherwise construction
		// fails; one RSA 2048-bit key pair is made per instance and reused by every certificate it
		// creates.
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA", "BC");
		SecureRandom random = new SecureRandom();
		generator.initialize(2048, random);

		keyPair = generator.generateKeyPair();
	}

	/**
	 * Creates a self-signed certificate and stores it with its private key in
	 * the given keystore.
	 * 
	 * @param keyStore
	 *            keystore the entry is stored in
	 * @param alias
	 *            alias of key
	 * @param commonName
	 *            common name
	 * @param organizationUnit
	 *            organization Unit
	 * @param organizationName
	 *            organization name
	 * @param locality
	 *            locality name
	 * @param state
	 *            state
	 * @param country
	 *            country
	 * @param validity
	 *            for how many days the certificate will be valid.
	 * @param password
	 *            password protecting the key entry
	 * @throws Exception
	 */
	public Certificate createCertificate(KeyStore keyStore, String alias, String commonName, String organizationUnit, String organizationName,
			String locality, String state, String country, String validity, String password,String applicationId) throws Exception {
		X509V1CertificateGenerator certificateGenerator = new X509V1CertificateGenerator();

		/* set issuer dn */
		String dn = makeSelfSignedCertDN(commonName, organizationUnit, organizationName, locality, state, country);
		X500Principal principal = new X500Principal(dn);

		certificateGenerator.setSerialNumber(BigInteger.valueOf(System.currentTimeMillis()));
		// The same principal is set as issuer here and as subject below, and the certificate is
		// signed by the matching private key, which together make it self-signed.
		certificateGenerator.setIssuerDN(principal);

		/* set validity */
		certificateGenerator.setNotBefore(new Date());

		Calendar calendar = Calendar.getInstance();
		// validity is a day count parsed as a decimal int, and a non-numeric value throws
		// NumberFormatException before anything is stored; for example "365" puts the end date 365
		// days after the current moment.
		calendar.add(Calendar.DATE, Integer.parseInt(validity));
		certificateGenerator.setNotAfter(calendar.getTime());

		certificateGenerator.setSubjectDN(principal);
		certificateGenerator.setPublicKey(keyPair.getPublic());
		certificateGenerator.setSignatureAlgorithm("SHA1withRSA");

		X509Certificate certificate = certificateGenerator.generate(keyPair.getPrivate(), "BC");
		Certificate[] chain = new Certificate[1];

		chain[0] = certificate;

		KeyStore.PrivateKeyEntry entry = new KeyStore.PrivateKeyEntry(keyPair.getPrivate(), chain);

		KeyStore.ProtectionParameter pwd = new KeyStore.PasswordProtection(password.toCharArray());

		// KeyStore.setEntry replaces any entry already under this alias; a null password has
		// already failed at toCharArray above.
		keyStore.setEntry(alias, entry, pwd);

		return certificate;
	}

	/**
	 * Joins the non-empty parts in the order CN, OU, O, L, ST, C, separated by comma and space,
	 * with values appended unescaped; an absent common name yields an empty string whatever the
	 * other parts are. Every part except C appends a trailing delimiter, so without a country the
	 * text ends in ", ", which trim and the comma check remove: CN=a and O=b give "CN=a, O=b, ",
	 * then "CN=a, O=b,", then "CN=a, O=b".
	 */
	private String makeSelfSignedCertDN(String commonName, String organizationUnit, String organizationName, String locality, String state,
			String country) {
		String delimiter = ", ";
		StringBuilder stringBuilder = new StringBuilder();

		if (commonName == null || commonName.length() == 0) {
			return "";
		}

		stringBuilder.append("CN=");
		stringBuilder.append(commonName);
		stringBuilder.append(delimiter);

		if (organizationUnit != null && organizationUnit.length() != 0) {
			stringBuilder.append("OU=");
			stringBuilder.append(organizationUnit);
			stringBuilder.append(delimiter);
		}

		if (organizationName != null && organizationName.length() != 0) {
			stringBuilder.append("O=");
			stringBuilder.append(organizationName);
			stringBuilder.append(delimiter);
		}

		if (locality != null && locality.length() != 0) {
			stringBuilder.append("L=");
			stringBuilder.append(locality);
			stringBuilder.append(delimiter);
		}

		if (state != null && state.length() != 0) {
			stringBuilder.append("ST=");
			stringBuilder.append(state);
			stringBuilder.append(delimiter);
		}

		if (country != null && country.length() != 0) {
			stringBuilder.append("C=");
			stringBuilder.append(country);
		}

		String dn = stringBuilder.toString().trim();

		if (dn.endsWith(",")) {
			dn = dn.substring(0, dn.length() - 1);
		}

		return dn;

	}

	/**
	 * Returns null when the certificate is not an X509Certificate or when building the text fails,
	 * because that exception is printed rather than thrown; errors from creating or encoding the
	 * request itself still propagate. The request reuses the certificate's subject, public key and
	 * signature algorithm name, and has no attributes.
	 */
	public InputStream generateCertificationRequest(PrivateKey privateKey, Certificate certificate) throws Exception {
		OutputStream rawOutputStream = null;
		InputStream inputStream = null;

		if (certificate instanceof X509Certificate) {
			X509Name x509Name = new X509Name(((X509Certificate) certificate).getSubjectDN().getName());
			PKCS10CertificationRequest certificationRequest = new PKCS10CertificationRequest(((X509Certificate) certificate).getSigAlgName(),
					x509Name, certificate.getPublicKey(), null, privateKey);

			byte[] derRawBytes = certificationRequest.getEncoded();
			byte[] certBytes = null;

			try {
				rawOutputStream = new ByteArrayOutputStream();
				String beginKeyString = "-----BEGIN NEW CERTIFICATE REQUEST-----";
				byte[] beginKeyBytes = getBytes(beginKeyString);
				String endKeyString = "-----END NEW CERTIFICATE REQUEST-----";
				byte[] endKeyBytes = getBytes(endKeyString);

				// The platform separator is used, so the output has \n or \r\n depending on the
				// system it runs on.
				byte[] separatorBytes = getBytes(LINE_SEPARATOR_CHAR);

				Base64Encoder encoder = new Base64Encoder();
				encoder.encode(derRawBytes, 0, derRawBytes.length, rawOutputStream);

				certBytes = ((ByteArrayOutputStream) rawOutputStream).toByteArray();

				try {
					rawOutputStream.close();
				} catch (IOException e) {
				}

				// A fresh buffer receives the BEGIN line, a separator, the Base64 body, a
				// separator and the END line, with nothing after the END line.
				rawOutputStream = new ByteArrayOutputStream();
				rawOutputStream.write(beginKeyBytes, 0, beginKeyBytes.length);
				rawOutputStream.write(separatorBytes, 0, separatorBytes.length);

				rawOutputStream.write(certBytes, 0, certBytes.length);
				rawOutputStream.write(separatorBytes, 0, separatorBytes.length);

				rawOutputStream.write(endKeyBytes, 0, endKeyBytes.length);
				certBytes = ((ByteArrayOutputStream) rawOutputStream).toByteArray();
				inputStream = new ByteArrayInputStream(certBytes);
			} catch (Exception e1) {
				e1.printStackTrace();
			} finally {
				if (rawOutputStream != null) {
					try {
						rawOutputStream.close();
					} catch (Exception e1) {
					}
				}
			}
		}

		return inputStream;
	}

	/**
	 * Converts each character to a byte by truncating it to its low 8 bits.
	 */
	private byte[] getBytes(String string) {
		char[] charArray = string.toCharArray();
		byte[] result = new byte[charArray.length];
		int count = 0;

		// Exact for the ASCII marker strings and line separators passed here; a character above
		// 0xFF would lose its high bits.
		for (char c : charArray) {
			result[count] = (byte) c;
			count++;
		}

		return result;
	}
}

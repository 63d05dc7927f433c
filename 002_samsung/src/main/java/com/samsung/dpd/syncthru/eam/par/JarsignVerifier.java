/*
 * Checks the jar signature of an archive file and records the outcome in a CodeSignImpl. process
 * runs fixed steps: look for a .SF file, read every entry with verification on to collect signer
 * certificates, copy them into cchain, then check the chain's last certificate against a CA key
 * from a bundled resource, check validity dates, and match the signer's subject name. cchain is
 * instance state filled during process, and the public checks read it afterwards. isVerifiedByCA
 * and the subject-name check read its last element, so they need a non-empty chain.
 */
package com.samsung.dpd.syncthru.eam.par;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PublicKey;
import java.security.SignatureException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import javax.security.auth.x500.X500Principal;

import org.apache.log4j.Logger;

public class JarsignVerifier {
	private static Logger logger = Logger.getLogger(JarsignVerifier.class);
	private final File parfile; 
	/**
	 * Holds the signer certificates of the chosen entry, in the order getCertificates returned
	 * them. It is emptied when any of them is not X.509.
	 */
	private List<X509Certificate> cchain; 
	private final String X509 = "X.509";

	public JarsignVerifier(File parfile) {
		this.parfile = parfile;
		cchain = new ArrayList<X509Certificate>();
	}

	/**
	 * Each flag is set only if its step passes. A missing file, an unsigned regular entry, or a
	 * SecurityException thrown while reading a tampered entry returns the object with integral
	 * still unset and no chain.
	 */
	public CodeSignImpl process() {
		CodeSignImpl codesign = new CodeSignImpl();
		if(null == parfile || !parfile.exists()) {
			logger.error("[IPC] parfile is null or not-existed");
			return codesign;
		}
		if(isThereSFfile()) {
			codesign.setSfFileExist(true);
		}
		
		Certificate[] cert = null;
		try {
			//check if modified 
			if(null == (cert = isIntegral(parfile))) {
				return codesign;
			}
			codesign.setIntegral(true);
			
			//assign cert chain
			if(assignX509Certticiates(cert)){
				X509Certificate[] cchainTmp = new X509Certificate[cchain.size()];
				for(int i = 0; i < cchain.size(); i++) {
					cchainTmp[i] = cchain.get(i);
				}
				codesign.setCertificateChain(cchainTmp);
				
				//Assign Issuer
				X500Principal issuer = cchain.get(0).getIssuerX500Principal();
				if(null != issuer ) {
					codesign.setIssuer(issuer.getName());
				}
				X500Principal signer = cchain.get(0).getSubjectX500Principal();
				if(null != signer ) {
					codesign.setSigner(signer.getName());
				}
				
				//check whether verified by CA last cert in the chain 
				if(isVerifiedByCA()) {
					codesign.setVerified(true);
				}

				//check the validity period of the certificates
				if(isTimeValid()) {
					codesign.setTimeValid(true);
				}
				
				//check if samsung solution
				if(isSamsungSolution()){
					codesign.setSamsungSolution(true);
				}
			}
		}
		catch(SecurityException se) {
			logger.error("[IPC] parfile is tampered : SecurityException");
		}
		
		return codesign;
	}
	
	private boolean assignX509Certticiates(Certificate[] cert) {
		boolean success = false;
		// A non-X.509 certificate marks failure, but the loop still adds every certificate before
		// cchain is cleared. A null or empty array also leaves cchain empty.
		if(null != cert && cert.length > 0) {
			success = true;
			for (int i = 0; i < cert.length; i++) {
				if(!cert[i].getType().equals(X509)) {
					success = false;
				}
				cchain.add((X509Certificate) cert[i]); 
			}
		}
		if(!success) {
			cchain.clear();
		}
		return success;
	}
	
	public List<X509Certificate> getCertificateChain() {
		return cchain;
	}

	private Certificate[] isIntegral(File parfile) {
		JarFile jf = null;
		Certificate[] cert = null;
		InputStream itemStream = null; 
		try {
			// Opening with verify set to true makes JarFile check each entry's digest while it is
			// read, and it throws SecurityException on a mismatch, which process catches.
			jf = new JarFile(parfile, true);
			Enumeration itemEntries = jf.entries();
			while (itemEntries.hasMoreElements()) {
				byte[] b = new byte[2000];
				JarEntry je = (JarEntry) itemEntries.nextElement();
				int nRead = 0;
				itemStream = jf.getInputStream(je);
				// entries must be read fully before their certificates are available
				while ((nRead = itemStream.read(b)) > 0) {
					;
				}
				Certificate[] entryCert = je.getCertificates();
				itemStream.close();
				// Any regular entry outside META-INF without signers makes the archive fail. cert
				// keeps the first non-null certificate array seen, so unsigned META-INF or
				// directory entries earlier in the enumeration do not fix it.
				if (!je.isDirectory() && !je.getName().startsWith("META-INF/")
						&& (null == entryCert || 0 == entryCert.length)) {
					return null;
				}
				if (null == cert)
					cert = entryCert;
			}
		} catch (IOException ie) {
			logger.error("[IPC] Cannot read jar file : " + ie.getMessage());
			cert = null;
			if(null != itemStream) {
				try { itemStream.close(); }
				catch(IOException e) {logger.error("[IPC] cannot close input stream"); }
			}
		} 
		finally{
			try{
				if(null != jf) {
					jf.close();
				}
			}
			catch(IOException e) {
				logger.error("[IPC] cannot close jar file");
			}
		}
		return cert;
	}
	
	/**
	 * Each certificate is checked against the current time, and the check stops at the first one
	 * outside its validity window. An empty chain counts as valid.
	 */
	public boolean isTimeValid() {
		boolean ishonored = true;
		try {
			Iterator certs = cchain.iterator();
			while (certs.hasNext()) {
				Certificate cert = (X509Certificate) certs.next();
				if (cert.getType().equals(X509))
					((X509Certificate) cert).checkValidity();
			}
		} catch (CertificateExpiredException ex) {
			ishonored = false;
			logger.error("[IPC] CertificateExpiredException");
		} catch (CertificateNotYetValidException ex) {
			ishonored = false;
			logger.error("[IPC] CertificateNotYetValidException");
		}
		return ishonored;
	}
	
	/**
	 * The last certificate in the chain is verified with the bundled CA key. With an empty chain
	 * the index is -1 and get throws IndexOutOfBoundsException.
	 */
	public boolean isVerifiedByCA() {
		Certificate signer = cchain.get(cchain.size() -1);
		PublicKey publicKey = getCAPublickey();
		if(isSigned(signer, publicKey)) return true; 
		return false;
	}
	
	/**
	 * The check passes when the lower-cased subject name of the last certificate contains one of
	 * the listed substrings. Otherwise, a single-certificate chain passes only if it verifies
	 * against both the CA key and its own key.
	 */
	public boolean isSamsungSolution() {
		Certificate signer = cchain.get(cchain.size() -1);
		
		if (signer.getType().equals(X509)) {
			String targetname = ((X509Certificate)signer).getSubjectX500Principal().getName();
			if (targetname.toLowerCase().indexOf("samsung")>=0 || 
					targetname.toLowerCase().indexOf("samsungCertificate_1")>=0 ||  
					targetname.toLowerCase().indexOf("\uc0bc\uc131")>=0) { 
				return true;
			} else if(1 == cchain.size()) {
				PublicKey publicKey = getCAPublickey();
				if(isSigned(signer, publicKey)) {
					publicKey = signer.getPublicKey();
					if(isSigned(signer, publicKey)) return true;
				}
			}
		}
		return false;
	}

	/**
	 * Returns null when the resource is missing or yields no certificate. isSigned then returns
	 * false.
	 */
	private PublicKey getCAPublickey() {
		PublicKey publicKey = null;
		InputStream is = this.getClass().getResourceAsStream("/certStore/Root_Samsung.cer");
		if(null != is) {
			try {
				X509CertificateContext x509Context = new X509CertificateContext(is);
				X509Certificate certCA = x509Context.getX509Certificate();
				if (null != certCA) {
					publicKey = certCA.getPublicKey();
				}
			} finally {
				try { is.close(); }
				catch(IOException e) { logger.error("[IPC] cannot close input stream"); }
			}
		}
		return publicKey;
	}
	
	/**
	 * verify checks the certificate's signature with the given key. Each checked exception is
	 * logged and mapped to false.
	 */
	private boolean isSigned(Certificate signer, PublicKey pubKey) {
		if(null == signer || null == pubKey) {
			return false;
		}
		try {
			signer.verify(pubKey);
			return true;
		} catch (SignatureException e1) {
			logger.error("[IPC] SignatureException at isSigned check");
		} catch (InvalidKeyException e1) {
			logger.error("[IPC] InvalidKeyException at isSigned check");
		} catch (CertificateException e1) {
			logger.error("[IPC] CertificateException at isSigned check");
		} catch (NoSuchAlgorithmException e1) {
			logger.error("[IPC] NoSuchAlgorithmException at isSigned check");
		} catch (NoSuchProviderException e1) {
			logger.error("[IPC] NoSuchProviderException at isSigned check");
		}
		return false;
	}
	
	/**
	 * The archive is opened without verification, and the search looks only for a META-INF entry
	 * ending in .SF or .sf. Any failure to open or scan it is logged and reported as no file
	 * found.
	 */
	public boolean isThereSFfile() {
		boolean exist = false; 
		if(!parfile.exists()) return exist;
		JarFile jf = null;
		try {
			jf = new JarFile(parfile, false);
			Enumeration itemEntries = jf.entries();
			while (itemEntries.hasMoreElements()) {
				JarEntry je = (JarEntry) itemEntries.nextElement();
				String filename = je.getName();
				if ( 
						(filename.endsWith(".SF") || filename.endsWith(".sf")) 
						&& filename.startsWith("META-INF/")) {
					exist = true;
					break;
				}
			}
		}
		catch(Exception e) {
			logger.error("[IPC] exception at searching sf file : "+e.getMessage());
		}
		finally{
			try {
			    if(null != jf) {
			        jf.close();
			    }
			}
			catch(IOException e) {
			    logger.error("[IPC] cannot close jar file");
			}
		}
		return exist;
	}
}

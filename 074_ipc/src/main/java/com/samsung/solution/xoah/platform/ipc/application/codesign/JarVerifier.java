package com.samsung.solution.xoah.platform.ipc.application.codesign;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.AccessController;
import java.security.KeyStore;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Enumeration;
import java.util.Vector;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

import org.apache.commons.io.IOUtils;

/**
 * This class provides code sign utilities for verifying the signer of PAR (parFile) file.
 * "verify" method mainly performs actual verification.
 */
public class JarVerifier {
    /**
     * Opens the given URL as a jar file. Jar URL should be (jar:URL!/).
     *
     * @param url_p location of the PAR file
     * @return the opened jar file
     * @throws PrivilegedActionException
     */
    private static JarFile retrieveParFileFromURL(URL url_p) throws PrivilegedActionException, MalformedURLException {
        JarFile jf = null;

        // Only prepend "jar:" if necessary (protocol is not "jar")
        final URL parUrl = url_p.getProtocol().equalsIgnoreCase("jar") ? url_p : new URL("jar:" + url_p.toString()
                + "!/");

        // The connection is opened inside doPrivileged so the file read runs with this class's own
        // permissions rather than those of its callers.
        jf = (JarFile) AccessController.doPrivileged(new PrivilegedExceptionAction() {
            public Object run() throws Exception {
                final JarURLConnection conn = (JarURLConnection) parUrl.openConnection();
                // Caching is off so each call opens a fresh JarFile; the caller closes it, which
                // would otherwise close a shared cached instance.
                conn.setUseCaches(false);
                return conn.getJarFile();
            }
        });

        return jf;
    }

    /**
     * Verifies that every entry of the PAR file outside META-INF is signed by the given certificate.
     *
     * @param parFile_p
     * @param targetCert_p
     * @exception IOException
     * @exception SecurityException
     */
    public static void verify(File parFile_p, X509Certificate targetCert_p) throws IOException {
        JarFile jarFile = null;
        try {
            if (!parFile_p.exists()) {
                throw new IOException("JarVerifier(verify) parFile: " + parFile_p.getAbsolutePath()
                        + " does not exist");
            }

            if (targetCert_p == null) {
                throw new SecurityException("Provider certificate is invalid");
            }

            try {
                if (jarFile == null) {
                    jarFile = retrieveParFileFromURL(parFile_p.toURI().toURL());
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                SecurityException se = new SecurityException();
                se.initCause(ex);
                throw se;
            }
            // Need to loop and read all JAR entries to force a certificate check
            Vector entriesVec = new Vector();

            // An unsigned jar may still have a manifest, so this only rejects jars with no
            // manifest at all; the signer check further down does the real work.
            Manifest man = jarFile.getManifest();
            if (man == null) {
                throw new SecurityException("The provider is not signed");
            }
            byte[] buffer = new byte[8192];

            for (Enumeration entries = jarFile.entries(); entries.hasMoreElements();) {
                JarEntry je = (JarEntry) entries.nextElement();
                if (je.isDirectory()) {
                    continue;
                }
                // Entries are kept so their certificates can be checked after the read, because
                // getCertificates only returns a result once the entry has been read to the end.
                entriesVec.addElement(je);
                InputStream is = jarFile.getInputStream(je);
                int n;
                // Every entry must be read to the end; the digest and signature are checked during
                // the read and a mismatch throws SecurityException.
                while ((n = is.read(buffer, 0, buffer.length)) != -1) {
                    // we just read. this will throw a SecurityException
                    // if a signature/digest check fails.
                }
                is.close();
            }

            // Now check that every entry is signed by the target certificate.
            for (Enumeration e = entriesVec.elements(); e.hasMoreElements();) {
                JarEntry je = (JarEntry) e.nextElement();
                Certificate[] certs = je.getCertificates();
                if ((certs == null) || (certs.length == 0)) {
                    // Unsigned entries are allowed only under META-INF, where the manifest and
                    // signature files themselves live; any other unsigned entry fails.
                    if (!je.getName().startsWith("META-INF/")) { // check class files only
                        throw new SecurityException("The provider has unsigned class files.");
                    }
                } else {
                    // look up the matching target certificate as the signer
                    // of one of the chains in the certs array.
                    boolean signedAsExpected = false;
                    X509Certificate[] certChain;
                    // The certificates of an entry may hold several signer chains back to back;
                    // each step jumps past the current chain to the start of the next one.
                    for (int startIndex = 0; (certChain = getAChain(certs, startIndex)) != null; startIndex += certChain.length) {
                        // Only the first certificate of each chain, the signer, is compared; the
                        // entry passes as soon as one chain's signer equals the target.
                        if (certChain[0].equals(targetCert_p)) {
                            // A chain signer matched the target certificate!
                            signedAsExpected = true;
                            break;
                        }
                    }
                    if (!signedAsExpected) {
                        throw new SecurityException("The provider is not signed by a trusted signer");
                    }
                }
            }
        } finally {
            // The jar is closed on every path, including after a thrown SecurityException.
            if (jarFile != null) {
                jarFile.close();
            }
        }
    }

    /*
     * This method assumes that the certs are in order.
     */
    private static X509Certificate[] getAChain(Certificate[] certs, int startIndex) {
        // Returns null once startIndex is past the end, which ends the caller's loop over chains.
        if (startIndex > certs.length - 1) {
            return null;
        }

        // condition: p length >= 1
        int i;

        // The chain grows while each next certificate's subject equals the current one's issuer.
        // With 5 certs where only the pair at 0 and 1 links, startIndex 0 gives a chain of 2 and
        // the next call starts at 2.
        for (i = startIndex; i < certs.length - 1; i++) {
            if (!((X509Certificate) certs[i + 1]).getSubjectDN().equals(((X509Certificate) certs[i]).getIssuerDN())) {
                break;
            }
        }

        // Always at least 1, because i starts at startIndex and only grows.
        int certChainSize = ((i - startIndex) + 1);

        X509Certificate[] ret = new X509Certificate[certChainSize];

        for (int j = 0; j < certChainSize; j++) {
            ret[j] = (X509Certificate) certs[startIndex + j];
        }

        return ret;
    }

    public static void main(String[] args) {
        InputStream keyStoreIs = null;
        try {
            File keyStoreFile = null;
            String keyStorePassword = null;
            String alias = null;
            // Load KeyStore
            keyStoreFile = new File("L:\\unithru_main_rr\\UniThru\\test\\SEC_store.jks");
            keyStorePassword = "<sec-store-password>";
            alias = "\u00ec\u201a\u00bc\u00ec\u201e\u00b1\u00ec\u00a0\u201e\u00ec\u017e\ufffd";
            keyStoreIs = new FileInputStream(keyStoreFile);
            KeyStore keyStore = KeyStore.getInstance("JKS");
            keyStore.load(keyStoreIs, keyStorePassword.toCharArray());
            Certificate x509Certificate = keyStore.getCertificate(alias);
            System.out.println("test");

            File parFile = new File("L:\\unithru_main_rr\\UniThru\\test\\UniThru.par");
            try {
                JarVerifier.verify(parFile, (X509Certificate) x509Certificate);
            } catch (Exception e) {
                e.printStackTrace();
            }
            parFile = new File("L:\\unithru_main_rr\\UniThru\\test\\JacS.par");
            JarVerifier.verify(parFile, (X509Certificate) x509Certificate);

            keyStoreFile = new File("L:\\unithru_main_rr\\UniThru\\test\\Scanshare_BV105_store.jks");
            keyStorePassword = "<scanshare-store-password>";
            alias = "ScanShare_BV";
            IOUtils.closeQuietly(keyStoreIs);
            keyStoreIs = new FileInputStream(keyStoreFile);
            keyStore = KeyStore.getInstance("JKS");
            keyStore.load(keyStoreIs, keyStorePassword.toCharArray());
            x509Certificate = keyStore.getCertificate(alias);


            parFile = new File("L:\\unithru_main_rr\\UniThru\\test\\JacS.par");
            JarVerifier.verify(parFile, (X509Certificate) x509Certificate);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IOUtils.closeQuietly(keyStoreIs);
        }
    }
}

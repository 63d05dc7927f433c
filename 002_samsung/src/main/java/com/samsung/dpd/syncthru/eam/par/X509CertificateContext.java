/*
 * Loads one X.509 certificate from a file path or from a caller-supplied stream, keeps it for
 * later access, checks it against its validity dates, and can write any certificate's encoded form
 * to a file. Parsing and I/O failures in the constructors are printed, not thrown, so a context
 * can exist with no certificate.
 */
package com.samsung.dpd.syncthru.eam.par;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateFactory;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;

public class X509CertificateContext {

    /**
     * Stays null when the file can't be opened or the data can't be parsed; getX509Certificate
     * then returns null.
     */
    private X509Certificate cert = null;
    private String certfilePath = null;

    public X509CertificateContext(String filePath) {
        certfilePath = filePath;
        FileInputStream fis = null;
        try {
            // This stream is closed in the finally block whether parsing succeeds or not.
            fis = new FileInputStream(certfilePath);
            CertificateFactory cf =
                         CertificateFactory.getInstance("X.509");
            cert =
                (X509Certificate)cf.generateCertificate(fis);
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (null != fis) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The stream is not closed here; the caller keeps ownership and must close it.
     */
    public X509CertificateContext(InputStream in) {
        try {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            cert = (X509Certificate)cf.generateCertificate(in);
        } catch (CertificateException e) {
            e.printStackTrace();
        }
    }

    public String toString() {
        return cert.toString();
    }

    public X509Certificate getX509Certificate() {
        return cert;
    }


    public boolean isExpired() {
        boolean valid = true;
        try {
            // checkValidity compares the current time with the certificate's notBefore and
            // notAfter dates and throws one of the two caught exceptions when the time falls
            // outside them.
            cert.checkValidity();
        } catch (CertificateExpiredException e) {
            e.printStackTrace();
            valid = false;
        } catch (CertificateNotYetValidException e) {
            e.printStackTrace();
            valid = false;
        }
        return valid;
    }
    
    public static void export(Certificate cert, String filePath) {
        FileOutputStream fos = null;
        try {
            // getEncoded returns the certificate's primary encoding, which is DER for X.509, so
            // the file holds binary data, not PEM text; FileOutputStream replaces any existing
            // content at the path.
            byte[] buf = cert.getEncoded();
            fos = new FileOutputStream(filePath);
            fos.write(buf);
        } catch (IOException e) {
            // write failures are ignored
        } catch (CertificateEncodingException e) {
            e.printStackTrace();
        } finally {
            if (null != fos) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}

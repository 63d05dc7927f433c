/*
 * Tests JarVerifier.verify on packages built in a temporary folder: a jar with a manifest but no
 * signatures, a zip with no manifest, and a null certificate. Each case must throw
 * SecurityException, and the test compares the exact message text, so changing those messages in
 * JarVerifier breaks these tests.
 */
package com.samsung.solution.xoah.platform.ipc.application.codesign;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

/** Job 47: the app container installs only packages signed by the trusted provider; others are refused. */
public class JarVerifierTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Any certificate will do as the trusted one: these packages are not signed by it. */
    private static X509Certificate someCertificate() throws Exception {
        KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
        // Reads the JDK trust store. Loading with a null password skips the integrity check, and
        // the certificate under the first alias is used.
        try (InputStream in = new FileInputStream(System.getProperty("java.home") + "/lib/security/cacerts")) {
            ks.load(in, null);
        }
        return (X509Certificate) ks.getCertificate(ks.aliases().nextElement());
    }

    /**
     * With true, builds a JarOutputStream whose manifest holds only Manifest-Version; with false,
     * a plain zip with no manifest. Either way there is one entry, app/App.class, holding two
     * bytes and no signature files.
     */
    private File par(boolean withManifest) throws Exception {
        File f = tmp.newFile();
        Manifest m = new Manifest();
        m.getMainAttributes().putValue("Manifest-Version", "1.0");
        try (ZipOutputStream out = withManifest ? new JarOutputStream(new FileOutputStream(f), m) : new ZipOutputStream(new FileOutputStream(f))) {
            out.putNextEntry(new ZipEntry("app/App.class"));
            out.write(new byte[] {(byte) 0xCA, (byte) 0xFE});
            out.closeEntry();
        }
        return f;
    }

    @Test
    public void refusesAnUnsignedPackage() throws Exception {
        try {
            JarVerifier.verify(par(true), someCertificate());
            fail("an unsigned package must be refused");
        } catch (SecurityException expected) {
            assertEquals("The provider has unsigned class files.", expected.getMessage());
        }
    }

    @Test
    public void refusesAPackageWithoutManifestOrWithoutTrustedCertificate() throws Exception {
        // A real certificate is passed here, so only the missing manifest can explain the refusal.
        try { JarVerifier.verify(par(false), someCertificate()); fail(); } catch (SecurityException expected) {
            assertEquals("The provider is not signed", expected.getMessage());
        }
        // A null certificate is refused with its own message even though this package has a
        // manifest.
        try { JarVerifier.verify(par(true), null); fail(); } catch (SecurityException expected) {
            assertEquals("Provider certificate is invalid", expected.getMessage());
        }
    }
}

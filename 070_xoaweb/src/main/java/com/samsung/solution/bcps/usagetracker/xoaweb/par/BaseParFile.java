/*
 * Builds a PAR archive and copies it to a caller's stream. The archive is a zip holding three
 * JAXB-marshalled XML descriptors, a license text and entries that depend on the subclass.
 * Subclasses fill the protected package, application and license beans and the license stream in
 * their constructors, then call makeParFile. makeParFile writes the fixed entries and then calls
 * back writeExtraFiles for the rest. The zip is built in a temporary file and copied out only
 * after it has been fully closed.
 */
package com.samsung.solution.bcps.usagetracker.xoaweb.par;

import com.samsung.solution.bcps.usagetracker.xoaweb.par.bean.Application;
import com.samsung.solution.bcps.usagetracker.xoaweb.par.bean.License;
import com.samsung.solution.bcps.usagetracker.xoaweb.par.bean.ObjectFactory;
import com.samsung.solution.bcps.usagetracker.xoaweb.par.bean.Package;
import com.samsung.solution.bcps.usagetracker.xoaweb.settings.XOAWebUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

import net.obsalio.ce.logging.Logging;

public abstract class BaseParFile {
    /**
     * Only getPath() of these Files is used, as relative zip entry names; nothing touches the
     * working directory.
     */
    private static final File PAR_PACKAGE_FILE = new File("PackageInfo.xml");
    private static final File APP_FILE = new File("app.xml");
    private static final File LICENSE_FILE = new File("license.xml");

    private static final int BUFFER_SIZE = 1024;

    protected Package parPackage;
    protected Application parApplication;
    protected License parLicense;
    /**
     * Read to its end when the archive is built but not closed here, so whoever opened it must
     * close it.
     */
    protected InputStream licenseInputStream;

    protected BaseParFile() {
    }

    public Package getParPackage() {
        return parPackage;
    }

    public Application getParApplication() {
        return parApplication;
    }

    public License getParLicense() {
        return parLicense;
    }

    /**
     * Builds a new JAXBContext on each call, using this class's loader so the generated bean
     * classes are found; JAXB failures are rethrown as IOException.
     */
    protected static void writeXmlToPar(ZipOutputStream zos, File outputFile, Object jaxbObject) throws IOException {
        try {
            ZipEntry zipEntry = new ZipEntry(outputFile.getPath());
            zos.putNextEntry(zipEntry);
            JAXBContext jaxbContext = JAXBContext.newInstance(ObjectFactory.class.getPackage().getName(), BaseParFile.class.getClassLoader());
            Marshaller marshaller = jaxbContext.createMarshaller();
            marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
            marshaller.marshal(jaxbObject, zos);
            zos.closeEntry();
        } catch (JAXBException e) {
            throw new IOException(e);
        }
    }

    /**
     * A null stream adds no entry at all, which is how a missing license or extra resource is
     * skipped without error.
     */
    protected void writeFileToPar(ZipOutputStream zos, String outputFileName, InputStream inputStream) throws IOException {
        if (inputStream != null) {
            ZipEntry zip = new ZipEntry(outputFileName);
            zos.putNextEntry(zip);
            byte[] dataBlock = new byte[BUFFER_SIZE];
            // count is the number of bytes actually read; a 2500-byte stream is written as 1024,
            // 1024, then 452 bytes.
            for (int count = inputStream.read(dataBlock, 0, BUFFER_SIZE); count != -1; count = inputStream.read(dataBlock, 0, BUFFER_SIZE)) {
                zos.write(dataBlock, 0, count);
            }
            zos.closeEntry();
        }
    }

    protected static void copyFileStringToPar(ZipOutputStream zos, String outputFileName, String srcValue) throws IOException {
        ZipEntry zipEntry = new ZipEntry(outputFileName);
        zos.putNextEntry(zipEntry);
        zos.write(srcValue.getBytes(Charset.forName("utf8")));
        zos.closeEntry();
    }

    protected abstract void writeExtraFiles(ZipOutputStream zos) throws IOException;

    /**
     * parLicense must be set, since its EULA file name is read. Entry names must be unique,
     * because ZipOutputStream rejects a duplicate with a ZipException. So the EULA and extra names
     * must not clash with the three XML names or with each other.
     */
    protected void makeParFile(OutputStream outPutPar) throws IOException {
        File tempParFile = File.createTempFile("temp", ".par");
        ZipOutputStream zos = null;
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(tempParFile);
            zos = new ZipOutputStream(fos);
            writeXmlToPar(zos, PAR_PACKAGE_FILE, parPackage);
            writeXmlToPar(zos, APP_FILE, parApplication);
            writeXmlToPar(zos, LICENSE_FILE, parLicense);
            writeFileToPar(zos, parLicense.getEULAFileName(), licenseInputStream);
            writeExtraFiles(zos);
        } finally {
            // Closing zos writes the zip's central directory and also closes fos, so the temp file
            // is complete only after this.
            if (zos != null) {
                zos.close();
            }
            if (fos != null) {
                fos.close();
            }
        }
        // Reached only if writing succeeded; on an exception the copy is skipped and the temp file
        // stays on disk.
        XOAWebUtil.copyFile(tempParFile, outPutPar);
        boolean bReturn = tempParFile.delete();
        Logging.printv(10000, "[UT-Web] makeParFile - bReturn= %s", new Object[]{bReturn});
    }
}

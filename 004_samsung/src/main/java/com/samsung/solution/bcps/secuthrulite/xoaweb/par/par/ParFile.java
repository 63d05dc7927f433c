/*
 * Base for par archives. A subclass sets the package, application and license beans and the
 * license stream, then calls makeParFile. That method builds a zip in a temp file in a fixed
 * order: PackageInfo.xml, app.xml and license.xml, marshalled by JAXB, then the EULA entry, then
 * the subclass's writeExtraFiles entries. The finished file is copied to the caller's stream and
 * deleted.
 */
package com.samsung.solution.bcps.secuthrulite.xoaweb.par.par;

import com.samsung.solution.bcps.secuthrulite.xoaweb.par.par.bean.Application;
import com.samsung.solution.bcps.secuthrulite.xoaweb.par.par.bean.License;
import com.samsung.solution.bcps.secuthrulite.xoaweb.par.par.bean.ObjectFactory;
import com.samsung.solution.bcps.secuthrulite.xoaweb.par.util.SecuThruFileUtil;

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

/**
 * XML 데이터를 파일에 저장한다.
 * 용도에 따라서 구분할 필요가 있을 수 있음
 */
public abstract class ParFile {
    /**
     * Only getPath is used, so each name serves as a plain top-level entry name inside the zip.
     */
    private final static File PAR_PACKAGE_FILE = new File("PackageInfo.xml");
    private final static File APP_FILE = new File("app.xml");
    private final static File LICENSE_FILE = new File("license.xml");
    /**
     * Chunk size in bytes for copying a stream into an entry.
     */
    private final static int BUFFER_SIZE = 1024;

    protected com.samsung.solution.bcps.secuthrulite.xoaweb.par.par.bean.Package parPackage;
    protected Application parApplication;
    protected License parLicense;
    /**
     * Source of the EULA entry; if it is null, writeFileToPar adds no entry.
     */
    protected InputStream licenseInputStream;

    protected ParFile(){}

    public com.samsung.solution.bcps.secuthrulite.xoaweb.par.par.bean.Package getParPackage(){
        return this.parPackage;
    }
    public Application getParApplication(){
        return this.parApplication;
    }
    public License getParLicense(){
        return this.parLicense;
    }

    /**
     * 특정 JAVA Binding Object를 Zip파일로 기록한다.
     * PackageInfo.xml, app.xml, license.xml을 기록할 때 사용된다.
     * @param zos Zip 파일로 사용될 OutputStream
     * @param outputFile Zip내에서 사용될 파일 이름
     * @param jaxbObject JAVA Binding Object
     * @throws IOException 에러
     */
    protected static void writeXmlToPar(ZipOutputStream zos, File outputFile, Object jaxbObject) throws IOException{
        try{
            ZipEntry zipEntry = new ZipEntry(outputFile.getPath());
            zos.putNextEntry(zipEntry);
            // Built from the package that holds ObjectFactory, so any bean class in that package
            // can be marshalled. It is rebuilt on each call, which is three times per archive.
            JAXBContext jaxbContext = JAXBContext.newInstance(ObjectFactory.class.getPackage().getName(), ParFile.class.getClassLoader());
            Marshaller marshaller = jaxbContext.createMarshaller();
            marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
            marshaller.marshal(jaxbObject, zos);
            zos.closeEntry();
        } catch (JAXBException e) {
            // Wrapping the error in an IOException lets callers handle a single exception type for
            // the whole archive build.
            throw new IOException(e);
        }
    }

    protected void writeFileToPar(ZipOutputStream zos, String outputFileName, InputStream inputStream) throws IOException {
        // This method neither opens nor closes the stream; the caller owns it.
        if(inputStream != null) {
            ZipEntry zip = new ZipEntry(outputFileName);
            zos.putNextEntry(zip);
            byte[] dataBlock = new byte[BUFFER_SIZE];
            // The entry is filled in 1024-byte chunks until read returns -1. For example, a
            // 2500-byte stream is written as 1024, 1024 and then 452 bytes.
            int count = inputStream.read(dataBlock, 0, BUFFER_SIZE);

            while(count != -1) {
                zos.write(dataBlock, 0, count);
                count = inputStream.read(dataBlock, 0, BUFFER_SIZE);
            }
            zos.closeEntry();
        }
    }

    /**
     * XML등 긴 문자열을 data block으로 기록하기 위해 사용한다
     * @param zos Zip 파일로 사용될 OutputStream
     * @param outputFileName Zip내에서 사용될 파일 이름
     * @param srcValue 기록할 값
     */
    protected static void copyFileStringToPar(ZipOutputStream zos, String outputFileName, String srcValue) throws IOException {
        ZipEntry zipEntry = new ZipEntry(outputFileName);
        zos.putNextEntry(zipEntry);
        // The string is encoded as UTF-8 and written in one call, so srcValue must not be null.
        zos.write(srcValue.getBytes(Charset.forName("utf8")));
        zos.closeEntry();
    }
    /**
     * Called after the three XML entries and the EULA entry, while the zip is still open.
     */
    protected abstract void writeExtraFiles(ZipOutputStream zos)throws IOException;
    protected void makeParFile(OutputStream outPutPar) throws IOException {
        // The zip is assembled in a temp file so that outPutPar gets bytes only after the archive
        // is complete and closed.
        File tempParFile = File.createTempFile("temp", ".par");
        ZipOutputStream zos = null;
        FileOutputStream fos = null;

        try{
            fos = new FileOutputStream(tempParFile);
            zos = new ZipOutputStream(fos);
            writeXmlToPar(zos, PAR_PACKAGE_FILE, this.parPackage);
            writeXmlToPar(zos, APP_FILE, this.parApplication);
            writeXmlToPar(zos,LICENSE_FILE , this.parLicense);
            // The entry name comes from the license bean, so parLicense must be set before this
            // runs.
            writeFileToPar(zos, this.parLicense.getEULAFileName(),licenseInputStream);
            writeExtraFiles(zos);
        }finally{
            // Closing the ZipOutputStream writes the zip's central directory, and that must happen
            // before the copy below.
            if(zos != null)zos.close();
            if(fos != null)fos.close();
        }
        SecuThruFileUtil.copyFile(tempParFile, outPutPar);
        // tempFile을 지워준다.
        boolean bReturn = tempParFile.delete();
        // The delete result is logged; false means the temp file is still on disk.
        Logging.printv(10000, "[SPP_XOAWeb] makeParFile - bReturn= %s",bReturn );
    }
}

/*
 * Creates directories and extracts ZIP archives into a target directory, either from a file path
 * through ZipFile or from a stream through ZipInputStream. Both extraction routines pass each
 * entry's destination through requireInside, which compares canonical paths and throws an
 * IOException for any entry that would land outside the target directory. Outcomes are reported as
 * booleans and errors are logged through ServiceContainer's log service. The path-based unzip
 * still lets IOExceptions from opening the archive, from requireInside or from copying propagate,
 * while the stream-based one catches everything.
 */
package net.obsalio.solutionplatform.ipc.par.impl;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import net.obsalio.solutionplatform.utils.impl.ServiceContainer;

import org.apache.commons.io.IOUtils;
import org.osgi.service.log.LogService;

public class FileHandleUtil {
    /**
     * Returns true whenever the string is non-null and non-empty, because the result of mkdirs is
     * ignored; false only signals an unusable argument.
     */
    public static boolean createDir(String dir){
        if (null == dir) {
            return false;
        }
        if (dir.isEmpty()) {
            return false;
        }

        // create target dir
        File targetDir = new File(dir);
        if (!targetDir.exists()) {
            targetDir.mkdirs();
        }
        return true;
    }

    /**
     * @param zipFileFqPath_p
     *            : zip file fully qualified path
     * @param unzipDirPath_p
     * @throws IOException
     */
    public static boolean unzip(String zipFileFqPath_p, String unzipDirPath_p) throws IOException {
        // Stays false only when createDir rejects the target path; it is set to true as soon as
        // the directory is accepted.
        boolean bResult = false;
        ServiceContainer.getLogService().log(LogService.LOG_DEBUG, "[IPC] Zip File: "+zipFileFqPath_p+" Zip Target: "+unzipDirPath_p);
        
        if (createDir(unzipDirPath_p)){
            bResult = true;
            ServiceContainer.getLogService().log(LogService.LOG_DEBUG, "[IPC] ZIP > "+zipFileFqPath_p);
            ZipFile zFile = null;
            ZipEntry zEntry = null;
            try {
                //Open target zip file.
                zFile = new ZipFile(zipFileFqPath_p);
                ServiceContainer.getLogService().log(LogService.LOG_DEBUG, "[IPC] Extract Target File > "+ zipFileFqPath_p);
                //Iterate all files in zip.
                for (Enumeration<? extends ZipEntry> entries = zFile.entries(); entries.hasMoreElements();) {
                    zEntry = entries.nextElement();
                    if (zEntry.isDirectory()) {
                        // Only the top-level directory of the entry is created here.
                        ServiceContainer.getLogService().log(LogService.LOG_DEBUG, "[IPC] Extracting directory: " +
                                zEntry.getName().substring(0,(zEntry.getName().indexOf("/"))));
                        
                        // ZipEntry.isDirectory is true only for names ending in '/', so indexOf
                        // always finds a slash. For example, target "/t" and entry "app/lib/" give
                        // "/t/app"; deeper levels are created later by the FileNotFoundException
                        // retry.
                        String directoryString = unzipDirPath_p + "/"
                                + zEntry.getName().substring(0,(zEntry.getName().indexOf("/")));
                        // A directory entry that escapes the target throws here and leaves unzip;
                        // the finally below still closes the archive.
                        File directory = requireInside(new File(unzipDirPath_p), new File(directoryString));
                        directory.mkdirs();
                        continue;
                    }
                    // Entry names containing ".." or resolving elsewhere are rejected before any
                    // output stream is opened.
                    File file = requireInside(new File(unzipDirPath_p),
                            new File(unzipDirPath_p + File.separator + zEntry.getName()));
                    BufferedOutputStream tempBos = null;
                    InputStream tempIs = null;
                    FileOutputStream fosTemp = null;
                    try {
                        // The separator is appended to the parameter itself, so it is added once
                        // and later entries reuse it; it only affects the logged path.
                        if(!unzipDirPath_p.endsWith("/") && !unzipDirPath_p.endsWith("\\")){
                            unzipDirPath_p += "/"; 
                        }
                        ServiceContainer.getLogService().log(LogService.LOG_DEBUG, "[IPC] Ext File> " + unzipDirPath_p + zEntry.getName());
                        
                        //Open file stream.
                        fosTemp = new FileOutputStream(file);
                        tempBos = new BufferedOutputStream(fosTemp);
                        //Get appropriate InputStream from zip.
                        tempIs = zFile.getInputStream(zEntry);
                        //Copy all bytes to new outputstream.
                        IOUtils.copy(tempIs, tempBos);
                        tempBos.flush();
                    }
                    catch (FileNotFoundException e) {
                        // Reset first, so the flag ends true only if the retry below succeeds;
                        // because the flag is shared across entries, a later successful retry sets
                        // it true again.
                        bResult = false;
                        ServiceContainer.getLogService().log(LogService.LOG_DEBUG, "FileHandleUtil(unzip): [IPC]", e);
                        try {
                            // Retry after creating the parent directories.
                            file.getParentFile().mkdirs();
                            ServiceContainer.getLogService().log(LogService.LOG_DEBUG, "[IPC] Ext File> " + zEntry.getName());
                            
                            //Open file stream.
                            fosTemp = new FileOutputStream(file);
                            tempBos = new BufferedOutputStream(fosTemp);
                            //Open stream and copy all bytes.
                            IOUtils.copy(zFile.getInputStream(zEntry), tempBos);
                            tempBos.flush();
                            bResult = true;
                        }
                        catch (Exception fe) {
                            bResult = false;
                            ServiceContainer.getLogService().log(LogService.LOG_ERROR, "[IPC]", fe);
                        }
                    }
                    finally {
                        // Every stream is closed quietly, whether or not the entry was written;
                        // the buffered stream was already flushed before it reached this point.
                        IOUtils.closeQuietly(fosTemp);
                        IOUtils.closeQuietly(tempIs);
                        IOUtils.closeQuietly(tempBos);
                    }
                }
            }
            finally {
                //Close ZipFile stream.
                try {
                    if (zFile != null) {
                        zFile.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // A failure to close the archive is logged and reported through the return
                    // value rather than thrown.
                    bResult = false;
                    ServiceContainer.getLogService().log(LogService.LOG_ERROR, "[IPC]", e);
                }
            }
        }
        ServiceContainer.getLogService().log(LogService.LOG_DEBUG, "[IPC] Extract File > FINISH");
        return bResult;
    }
    
    /**
     * Never throws: every error is logged and turns the result false. Both the ZipInputStream and
     * the caller's stream are closed in finally, so the caller must not reuse zip_is_p.
     */
    public static boolean unzip(InputStream zip_is_p, File targetLocation){
        boolean bResult = true;
        ZipInputStream zis = new ZipInputStream(zip_is_p);
        String zeName;
        try {
            ZipEntry ze = null;
            while ((ze = zis.getNextEntry()) != null) {
                // Converting to the platform separator lets lastIndexOf(File.separator) below find
                // the parent directory.
                zeName = ze.getName().replace('/', File.separatorChar);
                File path = requireInside(targetLocation,
                        new File(targetLocation.getAbsolutePath() + File.separator + zeName));
                // Creates the entry's parent first, so nested entries work in any order. For
                // example, target "/t" and entry "a/b.txt" give path "/t/a/b.txt" and parent
                // "/t/a"; for "a/" the File drops the trailing slash, so "/t" is created and mkdir
                // then makes "/t/a".
                createDir(path.toString().substring(0, path.toString().lastIndexOf(File.separator)));
                if (ze.isDirectory()) {
                    path.mkdir();
                }
                else {
                    FileOutputStream fos = null;
                    try {
                        fos = new FileOutputStream(path.toString());
                        
                        // getSize is -1 when the stream does not know the size yet. A known size,
                        // such as 10000, gets a 10000-byte buffer filled from offset rb until rb
                        // reaches 10000. An unknown size reuses a 4096-byte buffer at offset 0
                        // until read returns -1. Size 0 skips the loop and leaves an empty file.
                        int size = (int) ze.getSize();
                        byte[] b = new byte[size < 0 ? 4096 : size];
                        int rb = 0;
                        int chunk = 0;
                        while (size < 0 || size - rb > 0) {
                            int off = size < 0 ? 0 : rb;
                            chunk = zis.read(b, off, size < 0 ? b.length : size - rb);
                            // ZipInputStream returns -1 at the end of the current entry, not the
                            // end of the archive.
                            if (chunk == -1) {
                                break;
                            }
                            fos.write(b, off, chunk);
                            rb += chunk;
                        }
                    }
                    catch(Exception e){
                        // A failed entry marks the result false, but the loop continues with the
                        // next entry.
                        bResult = false;
                        ServiceContainer.getLogService().log(LogService.LOG_ERROR, "[IPC]", e);
                    }finally{
                        if(fos != null){
                            fos.close();
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Reached when requireInside rejects an entry or reading the archive fails, which
            // stops extraction of the remaining entries.
            bResult = false;
            ServiceContainer.getLogService().log(LogService.LOG_ERROR, "[IPC]", e);
        } finally {
            try {
                zis.close();
            } catch (IOException e) {
                bResult = false;
                ServiceContainer.getLogService().log(LogService.LOG_ERROR, "[IPC]", e);
            }
            try {
                zip_is_p.close();
            } catch (IOException e) {
                bResult = false;
                ServiceContainer.getLogService().log(LogService.LOG_ERROR, "[IPC]", e);
            }
            
        }
        
        return bResult;

    }

    /**
     * Ensures that the given target lies within the base directory.
     */
    private static File requireInside(File baseDir, File target) throws IOException {
        // Canonical paths resolve ".." and symbolic links, so "/t/a/../../etc/x" becomes "/etc/x"
        // before the comparison.
        String basePath = baseDir.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        // The trailing separator stops a sibling such as "/t2/x" from passing as inside base "/t".
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        // The base directory itself is allowed; any other path must lie strictly beneath it.
        if (!targetPath.equals(basePath) && !targetPath.startsWith(prefix)) {
            throw new IOException("Zip entry is outside of the target directory: " + target.getPath());
        }
        return target;
    }
}

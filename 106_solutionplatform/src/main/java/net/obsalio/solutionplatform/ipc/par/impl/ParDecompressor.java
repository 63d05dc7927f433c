/*
 * Extracts a PAR file into the given directory and returns that path unchanged. It creates the
 * directory and requires free space on that device to exceed the PAR size plus a 100 KB margin,
 * then unpacks with the path-based FileHandleUtil.unzip. On a failed space check or any
 * IOException, the finally block deletes both the PAR file and the directory, and an
 * XOAAppException is thrown.
 */
package net.obsalio.solutionplatform.ipc.par.impl;

import java.io.File;
import java.io.IOException;

import net.obsalio.app.XOAAppException;

import org.apache.commons.io.FileSystemUtils;
import org.apache.commons.io.FileUtils;

class ParDecompressor {
    static String extractFile(String extractionPath_p,
            File parFile_p) throws XOAAppException {

        String newInstallFileDir = null;
        newInstallFileDir = extractionPath_p;
     
        // create target dir
        FileHandleUtil.createDir(newInstallFileDir);

        boolean ioError = false;
        try {

            // get required disk space on a device where spacial zip files will be extracted.
            long parFileSizeKb = parFile_p.length() / 1024;
            // For example, a 5,000,000-byte file gives 4882 KB, plus 100 KB makes 4982 KB, so more
            // than 4982 KB must be free.
            parFileSizeKb += 100; // reserve 100K more space
            
            long freeDiskSpaceKb = FileSystemUtils.freeSpaceKb(extractionPath_p);

            if (freeDiskSpaceKb <= parFileSizeKb) {
                // not enough disk space
                ioError = true;
                // ioError is set before throwing, so finally still cleans up; this exception is
                // not an IOException and skips the catch.
                throw new XOAAppException("no enough space", XOAAppException.EXOAAppExceptionCode.OTHER_ERROR, null);
            }

            // the result of the extraction is not examined
            FileHandleUtil.unzip(parFile_p.getAbsolutePath(), newInstallFileDir);

        }
        catch (IOException e) {
            e.printStackTrace();
            ioError = true;
            // An entry rejected by requireInside arrives here as an IOException and becomes
            // "extraction failed" unless its message mentions space.
            if (e.getMessage() != null && e.getMessage().indexOf("space") >= 0) {
                throw new XOAAppException("no enough space", XOAAppException.EXOAAppExceptionCode.OTHER_ERROR, null);
            }
            throw new XOAAppException("extraction failed", XOAAppException.EXOAAppExceptionCode.OTHER_ERROR, null);

        } finally {
            if(ioError){
                FileUtils.deleteQuietly(parFile_p);
                FileUtils.deleteQuietly(new File(newInstallFileDir));
            }
        }
        
        return newInstallFileDir;
    }
}

package net.obsalio.solutionplatform.ipc.par.impl;

import java.io.File;
import java.io.IOException;

import net.obsalio.app.XOAAppException;
import net.obsalio.solutionplatform.utils.FileHandleUtil;
import net.obsalio.solutionplatform.utils.ZipUtils;

import org.apache.commons.io.FileSystemUtils;
import org.apache.commons.io.FileUtils;

/**
 * Extracting the decompressed file.
 *
 */
class ParDecompressor {

    /**
     * Extracts the PAR file into the extraction path.
     *
     * @param extractionPath extraction path
     * @param parFile extracted pac3/par file
     * @return zip extraction path
     * @throws XOAAppException if there is not enough free space
     */
    static String extractFile(String extractionPath, File parFile) throws XOAAppException {

        String newInstallFileDir = extractionPath;
        FileHandleUtil.createDir(newInstallFileDir);

        boolean ioError = false;
        try {
            // Required space is the PAR size rounded down to KB plus 100 KB, e.g. a 2,048,000-byte
            // file needs more than 2100 KB free.
            long parFileSizeKb = parFile.length() / 1024;
            // Add some safety buffer, to avoid running out of free space on the storage.
            parFileSizeKb += 100;
            // need to check external/internal storage space
            long freeDiskSpaceKb = FileSystemUtils.freeSpaceKb(extractionPath);
            // Equal free space also fails; the thrown exception still runs the finally block,
            // which removes the PAR file and the target directory.
            if (freeDiskSpaceKb <= parFileSizeKb) {
                ioError = true;
                throw new XOAAppException("no enough space", XOAAppException.EXOAAppExceptionCode.OTHER_ERROR, null);
            } else {
                ZipUtils.unzip(parFile, new File(newInstallFileDir));
            }
        } catch (IOException e) {
            e.printStackTrace();
            ioError = true;
            // IOExceptions whose message does not mention "space" are reported as an extraction
            // failure after cleanup.
            if (e.getMessage() != null && e.getMessage().contains("space")) {
                throw new XOAAppException("no enough space", XOAAppException.EXOAAppExceptionCode.OTHER_ERROR, null);
            }
            throw new XOAAppException("extraction failed", XOAAppException.EXOAAppExceptionCode.OTHER_ERROR, null);
        } finally {
            if (ioError) {
                // Remove the PAR file and the partly extracted directory.
                FileUtils.deleteQuietly(parFile);
                FileUtils.deleteQuietly(new File(newInstallFileDir));
            }
        }

        return newInstallFileDir;
    }
}

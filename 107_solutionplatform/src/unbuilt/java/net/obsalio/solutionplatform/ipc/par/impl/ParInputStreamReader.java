/*
 * Copies a downloaded stream into a file on disk and lets callers tell file kinds apart by their
 * leading bytes. downloadFile creates the parent directory, copies the stream and records the
 * saved path in the one instance field. The static readFilehead returns up to the first ten bytes
 * of a file, or null, and isMatchedHeader compares one of the signature constants against that
 * buffer as a prefix. Callers should check readFilehead's result for null before passing it to
 * isMatchedHeader.
 */
package net.obsalio.solutionplatform.ipc.par.impl;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import net.obsalio.app.XOAAppException;
import net.obsalio.solutionplatform.utils.FileHandleUtil;
import net.obsalio.solutionplatform.utils.impl.ServiceContainer;

import org.apache.commons.io.FileSystemUtils;
import org.apache.commons.io.IOUtils;

public class ParInputStreamReader {

    // DATA MEMBER
    private String parFileFqPath = null;
    /**
     * Signature constants, each compared against the start of a file head by isMatchedHeader; this
     * one is ten bytes, the full length of the buffer readFilehead returns.
     */
    public static final byte[] FwHead = new byte[] { (byte) 0x1b, (byte) 0x25, (byte) 0x2d, (byte) 0x31, (byte) 0x32,
            (byte) 0x33, (byte) 0x34, (byte) 0x35, (byte) 0x58, (byte) 0x40 };

    public static final byte[] ParHead = new byte[] { (byte) 0x50, (byte) 0x4b };

    public static final byte[] Fw2Head = new byte[] { (byte) 0x24, (byte) 0x45, (byte) 0x48, (byte) 0x44 };

    public static final byte[] Fw3Head = new byte[] { (byte) 0x48, (byte) 0x44, (byte) 0x53 };

    // FUNCTIONS
    /**
     * Writes the input stream to the download path.
     *
     * @param downLoadPath download path
     * @param inputStream par inputstream
     * @return par file
     * @throws XOAAppException if no enough space or the download fails
     */
    public File downloadFile(String downLoadPath, InputStream inputStream) throws XOAAppException {
        File downLoadPathFile = new File(downLoadPath);
        String parentDirPath = downLoadPathFile.getParent();
        FileHandleUtil.createDir(parentDirPath);

        File file = new File(downLoadPath);

        FileOutputStream fos = null;
        try {
            // The free space is only logged here; running out of space shows up later as an
            // IOException whose message is checked below.
            long freeDiskSpaceKb = FileSystemUtils.freeSpaceKb(parentDirPath);
            ServiceContainer.log(3, "[IPC] freeDiskSpaceM " + freeDiskSpaceKb);

            fos = new FileOutputStream(file);

            // IOUtils.copy reports -1 instead of the count when more than Integer.MAX_VALUE bytes
            // were copied, so the logged number is unreliable for very large files.
            int bytesCopied = IOUtils.copy(inputStream, fos);
            ServiceContainer.log(4, "[IPC] " + bytesCopied + "bytes copied to " + downLoadPath + ".");
        } catch (IOException e) {
            ServiceContainer.log(1, "[IPC] IO Exception : " + file.getAbsolutePath(), e);
            // Other IOExceptions are reported as a failed download.
            if (e.getMessage() != null && e.getMessage().contains("space")) {
                throw new XOAAppException("no enough space", XOAAppException.EXOAAppExceptionCode.OTHER_ERROR, null);
            }
            throw new XOAAppException("download failed", XOAAppException.EXOAAppExceptionCode.OTHER_ERROR, null);
        } finally {
            // The caller's stream is closed here on every path, so the caller must not reuse it
            // afterwards.
            IOUtils.closeQuietly(inputStream);
            IOUtils.closeQuietly(fos);
        }

        // Set only after a successful copy; a failed download throws first and leaves the previous
        // path in place.
        this.parFileFqPath = downLoadPath;

        return new File(parFileFqPath);

    }

    /**
     * Read first 10 bytes.
     *
     * @param file the file
     * @return the byte[]
     */
    public static byte[] readFilehead(File file) {
        boolean isValidFile = false;

        byte[] head10 = new byte[10];
        InputStream is = null;

        if (null != file && file.exists()) {
            try {
                is = new FileInputStream(file);
                // A single read may fill fewer than ten bytes; for a two-byte file the last eight
                // stay zero and the buffer is still returned.
                int bytesRead = is.read(head10);
                ServiceContainer.log(3,
                        "[IPC] reading file head: " + file.getAbsoluteFile() + ". " + bytesRead + "bytes read.");

                isValidFile = bytesRead > 0;

            } catch (IOException e) {
                ServiceContainer.log(1, "[IPC] can't read file: " + file.getAbsoluteFile());
            } finally {
                IOUtils.closeQuietly(is);
            }
        }

        if (!isValidFile) {
            return null;
        }
        return head10;
    }

    /**
     * Checks if is matched header.
     *
     * @param fHeader the f header
     * @param head10 the head10
     * @return true, if is matched header
     */
    public static boolean isMatchedHeader(byte[] fHeader, byte[] head10) {
        // Only fHeader's length is checked, so head10 must be non-null and at least that long, or
        // an exception is thrown.
        for (int i = 0; i < fHeader.length; i++) {
            if (fHeader[i] != head10[i]) {
                return false;
            }
        }
        return true;
    }
}

package net.obsalio.solutionplatform.ipc.par.impl;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import net.obsalio.app.XOAAppException;
import net.obsalio.solutionplatform.ipc.par.IParProcessor;
import net.obsalio.solutionplatform.utils.impl.ServiceContainer;

import org.apache.commons.io.FileSystemUtils;
import org.apache.commons.io.IOUtils;
import org.osgi.service.log.LogService;

public class ParInputStreamReader {

    private String parFileFqPath = null;
    public static final byte[] FwHead = { 0x1B, '%', '-', 0x31, 0x32, 0x33, 0x34, 0x35, 'X', '@' };
    public static final byte[] ParHead = { 'P', 'K' };
    public static final byte[] Fw2Head = { '$', 'E', 'H', 'D' };
    public static final byte[] Fw3Head = { 'H', 'D', 'S' };

    /**
     * 
     * @param downLoadPath_p
     *            is the user extraction path.
     * @param stream_p
     *            : the PAR data, closed by this method.
     * @return
     * @throws XOAAppException
     */
    public IParProcessor downloadPar(final String downLoadPath_p, final InputStream stream_p) throws XOAAppException {
        // Copy download data into this file

        File downLoadPathFile = new File(downLoadPath_p);

        // parent directory of the target file
        String parentDirPath = downLoadPathFile.getParent();
        // file system is create here, if needs.
        FileHandleUtil.createDir(parentDirPath);

        // create target file

        File file = new File(downLoadPath_p);

        FileOutputStream fos = null;
        try {
            long freeDiskSpaceKb = FileSystemUtils.freeSpaceKb(parentDirPath);
            ServiceContainer.getLogService().log(LogService.LOG_INFO, "[IPC] freeDiskSpaceM " + freeDiskSpaceKb);
            fos = new FileOutputStream(file);
            IOUtils.copy(stream_p, fos);
        }
        catch (IOException e) {
            e.printStackTrace();
            ServiceContainer.getLogService().log(LogService.LOG_ERROR, "[IPC] IO Exception : " + file.getAbsolutePath(), e);

            if (e.getMessage() != null && e.getMessage().indexOf("space") >= 0) {
                throw new XOAAppException("no enough space", XOAAppException.EXOAAppExceptionCode.OTHER_ERROR, null);
            }
            throw new XOAAppException("IO Exception : " + file.getAbsolutePath(), XOAAppException.EXOAAppExceptionCode.OTHER_ERROR, null);

        }
        finally {
            IOUtils.closeQuietly(stream_p);
            if (fos != null) {
                IOUtils.closeQuietly(fos);
            }
        }

        parFileFqPath = downLoadPath_p;
        IParProcessor parProcessor = null;
        parProcessor = new ParProcessorImpl(new File(parFileFqPath));
        return parProcessor;
    }

    /**
     * 
     * read file head data.
     * 
     * @param file
     *            : the checked file.
     * @return return file head data. return null if file doesnt exist.
     */
    public static byte[] readFilehead(File file) {
        boolean isValidFile = false;
        byte[] head10 = new byte[10];
        InputStream is = null;
        if (null != file && file.exists()) {
            try {
                is = new FileInputStream(file);
                if (null != is) {
                    is.read(head10);
                    isValidFile = true;
                }
            }
            catch (IOException e) {
                ServiceContainer.getLogService().log(LogService.LOG_ERROR, "[IPC] can't read file: " + file.getAbsoluteFile());
            }
            finally {
                try {
                    if (null != is) {
                        is.close();
                    }
                }
                catch (IOException e) {
                }
            }
        }
        if (!isValidFile) {
            return null;
        }
        return head10;
    }

    /**
     * this method can judge whether the header match this head regulations.
     * 
     * @param fHeader
     *            : the expected header.
     * @param head10
     *            : the file head data.
     * @return : true if head10 starts with fHeader, otherwise false.
     */
    public static boolean isMatchedHeader(byte[] fHeader, byte[] head10) {
        for (int i = 0; i < fHeader.length; i++) {
            if (fHeader[i] != head10[i]) {
                return false;
            }
        }
        return true;
    }

}

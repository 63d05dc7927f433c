/*
 * Copies files, creates directory trees and drains an input stream into a file, each as a static
 * helper that reports success as a boolean. copyFile and inputStreamToFile follow the same
 * pattern: a 4096-byte buffer is filled and written until the source is exhausted, then both
 * streams are closed in finally, where a failed close also turns the result false.
 */
package com.samsung.solution.bcps.secuthrulite.login.core.filestorage.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SecuThruFileUtil {
    public static boolean copyFile(String recvFilePath, String sendFilePath) {
        boolean retBool = true;
        File recvFile = new File(recvFilePath);
        File sendFile = new File(sendFilePath);

        // A missing source only marks the result false here; the FileInputStream constructor below
        // then throws FileNotFoundException, which the catch also turns into false.
        if(!recvFile.exists())
            retBool = false;

        FileInputStream fis = null;
        FileOutputStream fos = null;
        try {
            fis = new FileInputStream(recvFile);
            fos = new FileOutputStream(sendFilePath);

            int c = 0;
            byte[] buf = new byte[4096];

            while ((c = fis.read(buf)) > 0) {
                fos.write(buf, 0, c);
            }
            fos.flush();
        } catch (IOException ex) {
            retBool = false;
            ex.printStackTrace();
        } finally {
            try {
                if (fis != null)
                    fis.close();
            } catch (IOException ioe) {
                retBool = false;
                ioe.printStackTrace();
            }

            try {
                if (fos != null)
                    fos.close();
            } catch (IOException ioe) {
                retBool = false;
                ioe.printStackTrace();
            }
        }

        return retBool;
    }

    /**
     * Returns true when the directory already exists or mkdirs creates it along with any missing
     * parents; null or empty input returns false.
     */
    public static boolean createDir(String dir){
        if (dir == null || "".equals(dir)) {
            return false;
        }

        // 생성요청된 디렉토리가 없다면 생성한다.
        File targetDir = new File(dir);
        if (!targetDir.exists()) {
            if (!targetDir.mkdirs())
                return false;
        }

        return true;
    }

    /**
     * An IOException from reading or writing propagates to the caller, while other exceptions are
     * printed and yield false; in every case the caller's input stream is closed here, so the
     * caller must not reuse it.
     */
    public static boolean inputStreamToFile(InputStream is, File targetFile) throws IOException {
        boolean retBool = true;
        OutputStream os = null;
        try {
            os = new FileOutputStream(targetFile);

            byte[] buf = new byte[4096];
            int count=0;
            while ((count = is.read(buf))>=0) {
                os.write(buf, 0, count);
            }
            os.flush();
        }
        catch(IOException ioe) {
            throw ioe;
        }
        catch (Exception e) {
            e.printStackTrace();
            retBool = false;
        }
        finally {
            try { if (is!=null) is.close(); } catch(IOException ioe) { retBool = false; }
            try { if (os!=null) os.close(); } catch(IOException ioe) { retBool = false; }
        }

        return retBool;
    }
}
